/*
 * Caches ordered gallery user lists for each conference instance type, in three kinds: normal,
 * immersive and spotlight. startListening syncs types 1 and 4 at once and then runs SyncRunnable
 * on a Handler every SYNC_DELAY ms. Each tick re-syncs only the types that onGalleryDataChanged
 * has flagged in mNeedSync, and sends a GALLERY_DATA_CHANGED UI command for each of them. The
 * getters return the cached list, syncing first when needRealTime is set or the cache has no
 * entry; the page getters then slice that list. The object is a lazily created singleton, and
 * destroyInstance stops the timer before dropping it.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.os.Handler;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfUICommand;

public class ZmGalleryDataCache {
    private static final String TAG = "ZmGalleryDataCache";

    /**
     * Used with postDelayed, so it is in milliseconds: one check of the dirty flags per second.
     */
    private static final long SYNC_DELAY = 1000;

    @Nullable
    private static ZmGalleryDataCache sInstance;

    @NonNull
    private SparseArray<List<CmmUser>> mNormalGalleryData = new SparseArray<>();
    @NonNull
    private SparseArray<List<CmmUser>> mImmersiveGalleryData = new SparseArray<>();
    @NonNull
    private SparseArray<List<CmmUser>> mSpolightGalleryData = new SparseArray<>();

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that first
     * calls getInstance.
     */
    @NonNull
    private Handler mHandler = new Handler();
    @NonNull
    private SyncRunnable mSyncRunnable = new SyncRunnable();
    /**
     * Dirty flags by type: onGalleryDataChanged sets them true, and every sync of a type sets that
     * type back to false.
     */
    @NonNull
    private SparseArray<Boolean> mNeedSync = new SparseArray<>();

    private boolean mIsListening = false;

    @NonNull
    public static ZmGalleryDataCache getInstance() {
        if (sInstance == null) {
            sInstance = new ZmGalleryDataCache();
        }
        return sInstance;
    }

    public static void destroyInstance() {

        // Stopping first removes the pending tick, so the timer does not keep posting for an
        // instance that is dropped.
        if (sInstance != null) {
            sInstance.stopListening();
        }

        sInstance = null;
    }

    private ZmGalleryDataCache() {
    }

    @NonNull
    private List<CmmUser> getGalleryUsersForPage(@NonNull List<CmmUser> users, int page, int pageSize) {

        // A negative page or a page size of zero or less gives an empty list.
        if (page < 0 || pageSize <= 0) {
            return new ArrayList<>();
        }

        // Example: page 2, size 4, 10 users gives start 8 and end min(12, 10) = 10, so users 8 and
        // 9 are returned; page 3 gives start 12, which is past index 9, so the list is empty.
        int startIdx = page * pageSize;
        int endIdx = startIdx + pageSize;
        endIdx = Math.min(endIdx, users.size());

        // Also catches a start index that went negative because page * pageSize overflowed.
        if (startIdx < 0 || startIdx > users.size() - 1) {
            return new ArrayList<>();
        }

        if (endIdx <= startIdx || endIdx > users.size()) {
            return new ArrayList<>();
        }

        // subList returns a view backed by the cached list, not a copy.
        return users.subList(startIdx, endIdx);
    }

    private void syncAllConfType() {
        syncData(1);
        syncData(4);
    }

    private void syncData(int confInstType) {
        syncNormalData(confInstType);
        // immersive and spotlight data exist only for conf inst type 1
        switch (confInstType) {
            case 1:
                syncImmersiveData(confInstType);
                syncSpotlightData(confInstType);
                break;
        }
    }

    private void syncNormalData(int confInstType) {
        // The normal list follows the setting for showing one's own video and the host-priority
        // setting.
        boolean includeMyself = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
        boolean isHostInHighPriority = !InMeetingUtils.isHostInLowPriority();
        ArrayList<CmmUser> users =
                ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(confInstType, includeMyself, isHostInHighPriority, null);
        MeetingVideoUtils.excludeSelfFromList(confInstType, users);
        mNormalGalleryData.put(confInstType, users);

        // The flag is cleared even though a normal sync alone does not refresh the immersive or
        // spotlight lists.
        mNeedSync.put(confInstType, false);
    }

    private void syncImmersiveData(int confInstType) {
        // The immersive list always passes true for both flags and filters by the users currently
        // in the immersive scene.
        ArrayList<CmmUser> users = ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(confInstType, true, true, ZmImmersiveMgr.getInstance().getInSceneUserSet());
        MeetingVideoUtils.excludeSelfFromList(confInstType, users);
        mImmersiveGalleryData.put(confInstType, users);

        mNeedSync.put(confInstType, false);
    }

    private void syncSpotlightData(int confInstType) {
        // The spotlight list is fetched without a type; confInstType only chooses the cache key
        // and is passed to excludeSelfFromList.
        ArrayList<CmmUser> users = ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView();
        MeetingVideoUtils.excludeSelfFromList(confInstType, users);
        mSpolightGalleryData.put(confInstType, users);

        mNeedSync.put(confInstType, false);
    }

    private void notifyGalleryDataChanged(int confInstType) {
        // The command is keyed by the same type and carries it as its payload.
        ConfCmdTypeKey key = new ConfCmdTypeKey(confInstType, ZmConfUICmdType.GALLERY_DATA_CHANGED);
        ConfUICommand cmd = new ConfUICommand(key, confInstType);
        ConfControllerMgr.getInstance().getProcessor().processUICommand(cmd);
    }

    public void startListening() {
        // Calling it twice must not post the runnable twice, which would double the tick rate.
        if (mIsListening) {
            return;
        }

        // Syncing up front lets the getters return data before the first tick.
        syncAllConfType();

        mIsListening = true;

        mHandler.postDelayed(mSyncRunnable, SYNC_DELAY);
    }

    public void stopListening() {
        if (!mIsListening) {
            return;
        }

        // Clearing the flag also makes a tick that still runs return without posting itself again.
        mIsListening = false;

        mHandler.removeCallbacks(mSyncRunnable);
    }

    @NonNull
    public List<CmmUser> getNormalGalleryUsersForPage(int confType, boolean needRealTime, int page, int pageSize) {
        List<CmmUser> users = getNormalGalleryUsers(confType, needRealTime);

        return getGalleryUsersForPage(users, page, pageSize);
    }

    @NonNull
    public List<CmmUser> getImmersiveGalleryUsersForPage(int confType, boolean needRealTime, int page, int pageSize) {
        List<CmmUser> users = getImmersiveGalleryUsers(confType, needRealTime);

        return getGalleryUsersForPage(users, page, pageSize);
    }

    @NonNull
    public List<CmmUser> getSpotlightGalleryUsersForPage(int confType, boolean needRealTime, int page, int pageSize) {
        List<CmmUser> users = getSpotlightGalleryUsers(confType, needRealTime);

        return getGalleryUsersForPage(users, page, pageSize);
    }

    @NonNull
    public List<CmmUser> getNormalGalleryUsers(int confInstType, boolean needRealTime) {

        // Without needRealTime the list can be as old as the last sync of this type.
        if (needRealTime) {
            syncNormalData(confInstType);
        }

        List<CmmUser> users = mNormalGalleryData.get(confInstType);

        // A missing entry triggers one sync; if the entry is still missing, the error goes to
        // ZmExceptionDumpUtils and, if that call returns, an empty list is used so the result is
        // never null.
        if (users == null) {
            syncNormalData(confInstType);

            users = mNormalGalleryData.get(confInstType);
            if (users == null) {
                ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("users cannot be null!"));
                users = new ArrayList<>();
            }
        }

        return users;
    }

    @NonNull
    public List<CmmUser> getImmersiveGalleryUsers(int confInstType, boolean needRealTime) {
        // Same rule as the normal getter, applied to the immersive list.
        if (needRealTime) {
            syncImmersiveData(confInstType);
        }

        List<CmmUser> users = mImmersiveGalleryData.get(confInstType);

        if (users == null) {
            syncImmersiveData(confInstType);

            users = mImmersiveGalleryData.get(confInstType);
            if (users == null) {
                ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("users cannot be null!"));
                users = new ArrayList<>();
            }
        }

        return users;
    }

    @NonNull
    public List<CmmUser> getSpotlightGalleryUsers(int confInstType, boolean needRealTime) {
        // Same rule again, for the spotlight list.
        if (needRealTime) {
            syncSpotlightData(confInstType);
        }

        List<CmmUser> users = mSpolightGalleryData.get(confInstType);

        if (users == null) {
            syncSpotlightData(confInstType);

            users = mSpolightGalleryData.get(confInstType);
            if (users == null) {
                ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("users cannot be null!"));
                users = new ArrayList<>();
            }
        }

        return users;
    }

    public void onGalleryDataChanged() {
        // This only flags types 1 and 4; the next tick does the work, so many calls within one
        // interval lead to one sync and one notification per type.
        mNeedSync.put(1, true);
        mNeedSync.put(4, true);
    }

    public void onGalleryDataChanged(int confInstType) {
        mNeedSync.put(confInstType, true);
    }

    private class SyncRunnable implements Runnable {
        @Override
        public void run() {
            if (!mIsListening) {
                return;
            }

            // Visits every flagged type, including any added through the single-type overload.
            // syncData only overwrites existing keys, so the size stays valid during the loop.
            int sz = mNeedSync.size();
            for (int i = 0; i < sz; ++i) {
                int confInstType = mNeedSync.keyAt(i);
                Boolean needSyncObj = mNeedSync.valueAt(i);
                boolean needSync = needSyncObj != null && needSyncObj;
                if (needSync) {
                    syncData(confInstType);
                    notifyGalleryDataChanged(confInstType);
                }
            }

            // Posting again at the end means the next tick comes SYNC_DELAY after this one
            // finishes.
            mHandler.postDelayed(mSyncRunnable, SYNC_DELAY);
        }
    }
}
