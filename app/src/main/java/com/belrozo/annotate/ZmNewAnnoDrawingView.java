/*
 * Share-screen annotation drawing view that inflates its own layout and hides the annotate panel
 * in picture-in-picture mode. It also reacts to conference UI commands for line width, tool choice
 * and saving. The command observers are registered through a ConfLiveDataRegistry each time the
 * view is attached, with the hosting ZMActivity as lifecycle owner, and released on detach.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.share.model.ShareContentViewType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class ZmNewAnnoDrawingView extends ZmBaseAnnoDrawingView {

    /**
     * Owns the live-data subscriptions; releaseLiveData on detach undoes what the attach
     * registered.
     */
    @NonNull
    protected ConfLiveDataRegistry mAddOrRemoveConfLiveDataImpl = new ConfLiveDataRegistry();

    /**
     * Found in the inflated layout during init and null until then; setPipMode does nothing while
     * it is null.
     */
    @Nullable
    private View mAnnotatePanel;

    public ZmNewAnnoDrawingView(@NonNull Context context) {
        super(context);
    }

    public ZmNewAnnoDrawingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNewAnnoDrawingView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps each command type to an observer. Width and tool changes are ignored when their value
     * is null, while save runs on every emission whatever its payload.
     */
    private void initConfUICmdLiveData(@NonNull final ZMActivity activity) {
        HashMap<ZmConfUICmdType, Observer<?>> observers = new HashMap<>();

        observers.put(ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null) {
                    onAnnoWidthChanged(integer);
                }
            }
        });
        observers.put(ZmConfUICmdType.ANNOTATE_ON_TOOL_SELECTED, new Observer<AnnoToolType>() {
            @Override
            public void onChanged(AnnoToolType annoToolType) {
                if (annoToolType != null) {
                    onToolSelected(annoToolType);
                }
            }
        });
        observers.put(ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                saveAnnotation();
            }
        });
        mAddOrRemoveConfLiveDataImpl.observeConfUICmdLiveDatas(activity, activity, observers);
    }

    /**
     * Left empty, so repaint requests have no effect in this view.
     */
    @Override
    public void onRepaint() {
    }

    /**
     * After the base init, finds the annotate panel in mView and applies the initial PiP state
     * from whether conference resources are released. A null mView is reported through
     * ZmExceptionDumpUtils instead.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        if (mView != null) {
            mAnnotatePanel = mView.findViewById(R.id.annotatePanel);
            setPipMode(ConfUiStatusMgr.getInstance().isResourceReleased());
        } else {
            ZmExceptionDumpUtils.throwNullPointException("init mView is null");
        }
    }

    /**
     * True only when the share view model exists and reports the whiteboard view type.
     */
    @Override
    protected boolean isSharingWhiteboard() {
        ShareConfPipModel sessionCmpDataModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getConfViewModel((ZMActivity) getContext(), ShareSessionModel.class.getName());
        return sessionCmpDataModel != null && sessionCmpDataModel.getShareViewType() == ShareContentViewType.WhiteBoard;
    }

    /**
     * In PiP mode the panel becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    @Override
    public void setPipMode(boolean pipMode) {
        if (mAnnotatePanel == null) {
            return;
        }
        mAnnotatePanel.setVisibility(pipMode ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Inflated without a parent, so the root's layout params come from whoever adds the returned
     * view.
     */
    @Override
    protected View getView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.zm_new_share_draw_view, null, false);
    }

    /**
     * Observers are registered after the base attach and skipped in the layout editor; each attach
     * registers them again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }
        initConfUICmdLiveData(activity);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAddOrRemoveConfLiveDataImpl.releaseLiveData();
    }

}
