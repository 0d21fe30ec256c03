/*
 * Holds up to three optional UI references for a user's thumbnail, active video and share views.
 * Each setter logs the new reference at debug level and replaces the old one, and clear drops all
 * three.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;

import us.zoom.androidlib.util.ZMLog;

/**
 * 用户ActiveVideo/Share Proxy
 */
public class UserShareUiProxy {
    /**
     * Tag for the setters' debug logs.
     */
    private static final String TAG = "ZmUserShareUIProxy";

    /**
     * 用户缩略图Proxy
     */
    @Nullable
    private UiProxy userThumbnailUI;
    /**
     * 用户ActiveVideo proxy代理
     */
    @Nullable
    private ProxyUiHost userActiveVideoUI;
    /**
     * 用户共享Proxy
     */
    @Nullable
    private ShareUi userShareUI;

    @Nullable
    public UiProxy getUserThumbnailUI() {
        return userThumbnailUI;
    }

    public void setUserThumbnailUI(@Nullable UiProxy userThumbnailUI) {
        ZMLog.d(TAG, "setmUserThumbnailUI userThumbnailUI=" + userThumbnailUI);

        this.userThumbnailUI = userThumbnailUI;
    }

    @Nullable
    public ProxyUiHost getUserActiveVideoUI() {
        return userActiveVideoUI;
    }

    public void setUserActiveVideoUI(@Nullable ProxyUiHost userActiveVideoUI) {
        ZMLog.d(TAG, "setmUserActiveVideoUI userActiveVideoUI=" + userActiveVideoUI);

        this.userActiveVideoUI = userActiveVideoUI;
    }

    @Nullable
    public ShareUi getUserShareUI() {
        return userShareUI;
    }

    public void setUserShareUI(@Nullable ShareUi userShareUI) {
        ZMLog.d(TAG, "setUserShareUI userShareUI=" + userShareUI);

        this.userShareUI = userShareUI;
    }

    /**
     * 清理所有ui引用
     */
    public void clear() {
        // Assigns the fields directly rather than through the setters, so nothing is logged; the
        // getters return null afterwards until set again.
        userActiveVideoUI = null;
        userThumbnailUI = null;
        userShareUI = null;
    }
}
