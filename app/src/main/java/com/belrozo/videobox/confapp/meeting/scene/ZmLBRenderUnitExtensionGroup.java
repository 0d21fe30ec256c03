/*
 * Combines a label extension and a name tag extension for one render unit and keeps the name tag
 * raised above the label. Four things recompute the tag's bottom margin and send it to the tag as
 * a SET_NAME_TAG_BOTTOM_MARGIN render operation: start, update, a change in the label's size and
 * the UPDATE_NAME_TAG_BOTTOM_MARGIN operation. The group reports the label's layer, the wider of
 * the two widths and the sum of the two heights.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ZmRenderOperationType;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.RenderItem;

/**
 * Groups the label and the name tag extensions of a render unit.
 * The name tag is kept above the label.
 */
public class ZmLBRenderUnitExtensionGroup extends ZmBaseRenderUnitExtensionGroup {
    private static final String TAG = "ZmLBRenderUnitExtension";

    @NonNull
    private ZmLabelRenderUnitExtension mLabel;
    @NonNull
    private ZmNameTagRenderUnitExtension mNameTag;

    public ZmLBRenderUnitExtensionGroup(@NonNull ZmLabelRenderUnitExtension label, @NonNull ZmNameTagRenderUnitExtension nameTag) {
        mLabel = label;
        mNameTag = nameTag;

        mLabel.setParent(this);
        mNameTag.setParent(this);

        addChild(mLabel);
        addChild(mNameTag);
    }

    /**
     * Computes the name tag's bottom margin in pixels. The base value is the label height plus
     * LABEL_MARGIN_PX, which puts the tag above the label. For a main video unit the margin is
     * raised further, using the bottom bar height and offset from the conference view model. Does
     * nothing when no host unit is attached.
     */
    private void checkUpdateNameTagBottomMargin() {
        IZmRenderUnit renderUnit = mHostUnit;
        if (renderUnit == null) {
            return;
        }

        // These defaults stay in effect when the view is not in a ZmFoldableConfActivity or no
        // view model is found: not folded, zero bar height and zero offset.
        boolean isInConf = false;
        int barHeight = 0;
        int overlapDphHeight = 0;
        boolean isMainVideoRenderUnit = false;

        FragmentActivity activity = ZmUIUtils.getActivityFromView(renderUnit.getAttachedView());
        if (activity instanceof ZmFoldableConfActivity) {
            ZmFoldableConfActivity foldableConfActivity = (ZmFoldableConfActivity) activity;
            ConfViewModel confVm = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(foldableConfActivity, ConfViewModel.class.getName());
            if (confVm != null) {
                isInConf = confVm.isFolded();
                barHeight = confVm.getBarHeightInfo().getBottomBarHeight();
                overlapDphHeight = confVm.getBottomOffset();
            }
        }

        if (mHostUnit instanceof ZmUserVideoRenderUnit) {
            isMainVideoRenderUnit = ((ZmUserVideoRenderUnit) mHostUnit).isMainVideo();
        }

        int gap = mLabel.getExtensionHeight() + ZmLabelRenderUnitExtension.LABEL_MARGIN_PX;
        // Distance from the bottom of the unit's area to the bottom of the view; it stays 0 when
        // the unit has no cover.
        int coverBottomGap = 0;
        if (mHostUnit.getCover() != null) {
            coverBottomGap = mHostUnit.getViewHeight() - mHostUnit.getRenderUnitArea().getBottom();
        }

        // Worked example with a base gap of 48 and an offset of 60. Folded gives max(48, 60) = 60.
        // Not folded, with a cover gap of 120 and a bar of 100, gives max(60 - 20, 48) = 48. Not
        // folded, with a cover gap of 30 and a bar of 100, gives max(48, 70) + 60 = 130. Non-main
        // units keep 48.
        if (isMainVideoRenderUnit) {
            if (isInConf) {
                gap = Math.max(gap, overlapDphHeight);
            } else {
                if (coverBottomGap >= barHeight) {
                    // Ensure the tag at least stays above the label
                    gap = Math.max(overlapDphHeight - (coverBottomGap - barHeight), gap);
                } else {
                    gap = Math.max(gap, barHeight - coverBottomGap);
                    gap += overlapDphHeight;
                }
            }
        }

        // The margin is not set on the view directly; it is sent as an operation so the tag
        // applies it in its own doRenderOperations.
        List<RenderItem> opList = new ArrayList<>();
        opList.add(new RenderItem(ZmRenderOperationType.SET_NAME_TAG_BOTTOM_MARGIN, gap));
        mNameTag.doRenderOperations(opList);
    }

    @Override
    public void checkStartExtension() {
        super.checkStartExtension();
        checkUpdateNameTagBottomMargin();
    }

    @Override
    public void checkUpdateExtension() {
        super.checkUpdateExtension();
        checkUpdateNameTagBottomMargin();
    }

    @Override
    public int getLayerIndex() {
        return mLabel.getLayerIndex();
    }

    @Override
    public int getExtensionWidth() {
        return Math.max(mLabel.getExtensionWidth(), mNameTag.getExtensionWidth());
    }

    /**
     * The heights are summed because the tag sits stacked above the label.
     */
    @Override
    public int getExtensionHeight() {
        return mLabel.getExtensionHeight() + mNameTag.getExtensionHeight();
    }

    /**
     * Only the label's size enters the gap, so a size change in the name tag needs no recompute.
     */
    @Override
    protected void onChildSizeChange(@NonNull IZmRenderUnitExtension child, int oldWidth, int oldHeight, int width, int height) {
        super.onChildSizeChange(child, oldWidth, oldHeight, width, height);
        if (child == mLabel) {
            checkUpdateNameTagBottomMargin();
        }
    }

    @Override
    public void doRenderOperations(@NonNull List<RenderItem> opList) {
        super.doRenderOperations(opList);

        for (RenderItem op : opList) {
            switch (op.getOperationType()) {
                case UPDATE_NAME_TAG_BOTTOM_MARGIN:
                    checkUpdateNameTagBottomMargin();
                    break;
            }
        }
    }
}
