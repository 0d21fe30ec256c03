package com.belrozo.videobox.confapp.component;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.share.model.ShareContentViewType;

/**
 * The share part of the meeting screen: what it shares or shows, and the share commands the
 * toolbar, the share sheet and the SDK give it. The screen registers it with ZMConfComponentMgr.
 */
public abstract class ZmBaseConfShareComponent {

    /** The active sharer changed: the share view follows. */
    public abstract void onShareActiveUser();

    /** The kind of content the share view shows now. */
    @NonNull
    public abstract ShareContentViewType getShareType();

    /** The user picked what to share in the share sheet. */
    public abstract void selectShareType(@NonNull ShareOptionType type);

    public abstract void switchToShareCamera();

    public abstract void switchToShareCameraPicture(@NonNull Bitmap picture);

    public abstract void startShareWebview(@NonNull String url);

    /** The picture of what I share, or null when I share nothing drawn. */
    @Nullable
    public abstract Bitmap getShareBitmap();

    /** Shows or hides the share view as the share state asks. */
    public abstract void checkShareViewVisibility();

    /** Opens the choice of what to share. */
    public abstract void showShareChoice();
}
