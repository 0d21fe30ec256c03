/*
 * Combines several extensions into one and forwards every lifecycle, host geometry, status, render
 * and accessibility call to each child. The children are kept in a TreeSet ordered by
 * IZmRenderUnitExtension.Comparator, so every forwarded call visits them in that order. The host
 * unit is passed down when setHostUnit runs, which means children should be added first. Size
 * reports from children arrive at onChildSizeChange, which only logs here, for subclasses to
 * override.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.TreeSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;

public abstract class ZmBaseRenderUnitExtensionGroup implements IZmRenderUnitExtension {

    private static final String TAG = "ZmBaseRenderUnitExtensionGroup";

    @Nullable
    protected IZmRenderUnit mHostUnit;

    @Override
    public void setHostUnit(@NonNull IZmRenderUnit unit) {
        mHostUnit = unit;
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.setHostUnit(mHostUnit);
        }
    }

    /**
     * A TreeSet keeps only one of any children that compare as equal, so add ignores such a
     * duplicate. Changing the set while a forwarded call iterates it makes the iterator throw
     * ConcurrentModificationException.
     */
    @NonNull
    private TreeSet<IZmRenderUnitExtension> mChildrenSet = new TreeSet<>(new IZmRenderUnitExtension.Comparator());

    /**
     * This sets neither the child's parent nor its host; callers must do both themselves.
     */
    protected void addChild(@NonNull IZmRenderUnitExtension child) {
        mChildrenSet.add(child);
    }

    @Override
    public void checkStartExtension() {
        // Children start in comparator order; checkUpdateExtension and checkStopExtension below
        // use the same order.
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.checkStartExtension();
        }
    }

    @Override
    public void checkUpdateExtension() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.checkUpdateExtension();
        }
    }

    @Override
    public void checkStopExtension() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.checkStopExtension();
        }
    }

    @Override
    public void onHostUnitSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        // Each child receives the same old and new values, unchanged.
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onHostUnitSizeChanged(oldWidth, oldHeight, newWidth, newHeight);
        }
    }

    @Override
    public void onHostUnitPositionChanged(int oldLeft, int oldTop, int newLeft, int newTop) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onHostUnitPositionChanged(oldLeft, oldTop, newLeft, newTop);
        }
    }

    @Override
    public void appendAccText(@NonNull StringBuilder accText) {
        // Every child appends to the same builder, so the accessibility text follows the
        // comparator order of the children.
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.appendAccText(accText);
        }
    }

    @Override
    public void doRenderOperations(@NonNull List<RenderItem> renderItemList) {
        // Every child adds to or reads the same list in turn, so a later child sees the items
        // added by earlier ones.
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.doRenderOperations(renderItemList);
        }
    }

    /**
     * Reached through ZmBaseRenderUnitExtension.onMySizeChanged when a child's observed view
     * changes size; subclasses override it to react.
     */
    protected void onChildSizeChange(@NonNull IZmRenderUnitExtension child, int oldWidth,
                                     int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, "onChildSizeChange() called with: child = [" + child + "], oldWidth = [" +
                oldWidth + "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "]," +
                " newHeight = [" + newHeight + "]");
    }

    /**
     * The calls that take ActiveAudioInfo and the calls without arguments are separate overloads,
     * and each is forwarded as it is.
     */
    @Override
    public void onVideoStatusChanged(@NonNull ActiveAudioInfo audioInfo) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onVideoStatusChanged(audioInfo);
        }
    }

    @Override
    public void onPictureReady(@NonNull ActiveAudioInfo audioInfo) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onPictureReady(audioInfo);
        }
    }

    @Override
    public void onVideoStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onVideoStatusChanged();
        }
    }

    @Override
    public void onSkintoneChanged(@NonNull EmojiReactionInfo data) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onSkintoneChanged(data);
        }
    }

    @Override
    public void onPictureReady() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onPictureReady();
        }
    }

    @Override
    public void onActiveVideoChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onActiveVideoChanged();
        }
    }

    /**
     * The before-switch and after-switch calls reach every child, so a child can pause work in the
     * first and resume it in the second.
     */
    @Override
    public void onBeforeSwitchCamera() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onBeforeSwitchCamera();
        }
    }

    @Override
    public void onAfterSwitchCamera() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAfterSwitchCamera();
        }
    }

    @Override
    public void onNameChanged(@NonNull EmojiReactionInfo data) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNameChanged(data);
        }
    }

    @Override
    public void onNameTagChanged(@NonNull EmojiReactionInfo data) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNameTagChanged(data);
        }
    }

    @Override
    public void onAudioStatusChanged(@NonNull ActiveAudioInfo audioInfo) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAudioStatusChanged(audioInfo);
        }
    }

    @Override
    public void onAudioStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAudioStatusChanged();
        }
    }

    @Override
    public void onNetworkStatusChanged(@NonNull ActiveAudioInfo audioInfo) {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNetworkStatusChanged(audioInfo);
        }
    }

    @Override
    public void onNetworkStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNetworkStatusChanged();
        }
    }

    /**
     * The remaining whitelist, spotlight, avatar and restriction notifications take no data and
     * are forwarded unchanged.
     */
    @Override
    public void onSpotlightStatusChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onSpotlightStatusChanged();
        }
    }

    @Override
    public void onAvatarPermissionChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAvatarPermissionChanged();
        }
    }

    @Override
    public void onAttentionWhitelistChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onAttentionWhitelistChanged();
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onVideoFocusModeWhitelistChanged();
        }
    }

    @Override
    public void onNetworkRestrictionModeChanged() {
        for (IZmRenderUnitExtension child : mChildrenSet) {
            child.onNetworkRestrictionModeChanged();
        }
    }
}
