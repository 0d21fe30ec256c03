/*
 * Wraps native calls that order meeting users for layouts and answer spotlight, focus-mode and
 * layout questions. The public methods turn Java inputs into the arrays the native side takes.
 * They turn each returned node-id array into a list of CmmUser, skipping zero ids. The singleton
 * is created lazily under the class lock, so concurrent first calls share one instance. initialize
 * passes the ZmUIDelegate singleton to nativeInit, and the remaining methods pass straight through
 * to their native counterparts.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;

public class ZmNativeUIMgr {
    private static final String TAG = "ZmNativeUIMgr";

    @Nullable
    private static ZmNativeUIMgr mInstance;

    @NonNull
    public static synchronized ZmNativeUIMgr getInstance() {
        if (mInstance == null) {
            mInstance = new ZmNativeUIMgr();
        }
        return mInstance;
    }

    private ZmNativeUIMgr() {

    }

    private native long[] getOrderedUsersForGalleryViewImpl(boolean hasSelfVideo, boolean notSubscribeOnly, @NonNull long[] extraUserIds);

    private native long[] getOrderedUsersForGalleryViewByTypeImpl(int confInstType, boolean hasSelfVideo, boolean notSubscribeOnly, @NonNull long[] extraUserIds);

    private native long[] getOrderedUsersForSpolightedViewImpl();

    private native boolean fillVideoFocusModeWhitelistImpl(long userId, long mediaOption);

    private native boolean canSubscribeUserVideoUnderVideoFocusModeImpl(long userId);

    private native long[] getBOModeratorsImpl();

    private native long getOriginalHostImpl();
    private native boolean isLayoutCompatibleImpl(@NonNull String layout, boolean isSrcPlist);

    private native void nativeInit(ZmUIDelegate uiDelegate);

    private native boolean disableImmersiveViewImpl();

    private native boolean isUserSpotlightedImpl(int confInstType, long userId);

    private native boolean saveImageDataImpl(@NonNull String identifier, @NonNull Bitmap bitmap);

    public void initialize() {
        nativeInit(ZmUIDelegate.getInstance());
    }

    /**
     * Get UI Ordered user list for gallery mode
     */
    @NonNull
    public ArrayList<CmmUser> getOrderedUsersForGalleryView(boolean hasSelfVideo, boolean notSubscribeOnly, @Nullable HashSet<Long> extraUserIds) {
        // Passing 0 as confInstType selects the native call that takes no instance type.
        return getOrderedUsersForGalleryView(0, hasSelfVideo, notSubscribeOnly, extraUserIds);
    }

    /**
     * The same, for the users of one conference instance (0: the current one).
     */
    @NonNull
    public ArrayList<CmmUser> getOrderedUsersForGalleryView(int confInstType, boolean hasSelfVideo, boolean notSubscribeOnly, @Nullable HashSet<Long> extraUserIds) {
        long[] ids;
        // A null or empty set becomes a zero-length array, because the native parameter must not
        // be null.
        if (extraUserIds == null || extraUserIds.isEmpty()) {
            ids = new long[0];
        } else {
            int size = extraUserIds.size();
            ids = new long[size];
            int i = 0;
            for (Long userNodeId : extraUserIds) {
                // Guards the array bound if iteration yields more elements than size reported.
                if (i >= size) {
                    break;
                }
                // Unboxing a null element of the set would throw NullPointerException here.
                ids[i++] = userNodeId;
            }
        }
        // Example: a confInstType of 0 calls getOrderedUsersForGalleryViewImpl, while 2 calls
        // getOrderedUsersForGalleryViewByTypeImpl with 2.
        long[] userNodes = confInstType == 0
                ? getOrderedUsersForGalleryViewImpl(hasSelfVideo, notSubscribeOnly, ids)
                : getOrderedUsersForGalleryViewByTypeImpl(confInstType, hasSelfVideo, notSubscribeOnly, ids);
        ArrayList<CmmUser> params = new ArrayList<>();
        for (long userNodeId : userNodes) {
            // Zero ids are dropped: a native result of {5, 0, 7} yields two users, for nodes 5 and
            // 7, in that order.
            if (userNodeId != 0) {
                params.add(new CmmUser(userNodeId));
            }
        }
        return params;
    }

    /**
     * Get UI Ordered user list for spotlight mode
     * @return the users in spotlight mode
     */
    @NonNull
    public ArrayList<CmmUser> getOrderedUsersForSpolightedView() {
        // Converted like the gallery list, keeping native order and dropping zero ids.
        long[] userNodes = getOrderedUsersForSpolightedViewImpl();
        ArrayList<CmmUser> params = new ArrayList<>();
        for (long userNodeId : userNodes) {
            if (userNodeId != 0) {
                params.add(new CmmUser(userNodeId));
            }
        }
        return params;
    }

    public boolean fillVideoFocusModeWhitelist(long mediaMask, long mediaOption) {
        return fillVideoFocusModeWhitelistImpl(mediaMask, mediaOption);
    }

    public boolean canSubscribeUserVideoUnderVideoFocusMode(long userId) {
        return canSubscribeUserVideoUnderVideoFocusModeImpl(userId);
    }

    /**
     * The BO main Moderator
     */
    @NonNull
    public ArrayList<CmmUser> getBOModerators() {
        // Same conversion: order is kept and zero ids are skipped, so the list may be empty but
        // never null.
        long[] userNodes = getBOModeratorsImpl();
        ArrayList<CmmUser> params = new ArrayList<>();
        for (long userNodeId : userNodes) {
            if (userNodeId != 0) {
                params.add(new CmmUser(userNodeId));
            }
        }
        return params;
    }

    /**
     * The original main host
     * @return the original host, or null if there is none
     */
    @Nullable
    public CmmUser getOriginalHost() {
        long userNodeId = getOriginalHostImpl();
        // A zero node id is taken as no original host.
        if (userNodeId != 0) {
            return new CmmUser(userNodeId);
        }
        return null;
    }

    public boolean isLayoutCompatible(@NonNull String version, boolean assetsFile) {
        return isLayoutCompatibleImpl(version, assetsFile);
    }

    /** The host leaves the immersive view: everyone goes back to the normal layout. */
    public boolean disableImmersiveView() {
        return disableImmersiveViewImpl();
    }

    public boolean isUserSpotlighted(int confInstType, long userId) {
        return isUserSpotlightedImpl(confInstType, userId);
    }

    /** Hands an animation frame to the renderer under its identifier; false when not kept. */
    public boolean saveImageData(@NonNull String identifier, @NonNull Bitmap bitmap) {
        return saveImageDataImpl(identifier, bitmap);
    }
}
