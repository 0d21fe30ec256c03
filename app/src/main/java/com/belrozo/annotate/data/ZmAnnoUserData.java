/*
 * Holds the participant list of an annotation share and derives three capped views of it from the
 * full list mData: mVisibleData, capped by ZmAnnotateGlobalInst.getMaxShowUserCount();
 * mAvatarViewData, capped at four; and mTempAvatarData, which leaves out the user returned by
 * getCDCUser(). setAnnoUserInfoList rebuilds every list from scratch. onUserJoined, onUserLeft and
 * onUserRoleChanged patch the lists in place, and clear empties them. The getters hand out the
 * live lists, so callers see later changes.
 */
package com.belrozo.annotate.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class ZmAnnoUserData {

    private static final String TAG = "ZmAnnoUserData";
    /**
     * Cap on the avatar list, also applied to the temp list when a user joins.
     */
    private static final int TAG_AVATAR_NUMBERS = 4;
    @NonNull
    //实际user数量
    private final ArrayList<ZmWhiteboardShareUserItem> mData = new ArrayList<>();
    @NonNull
    private ArrayList<ZmWhiteboardShareUserItem> mVisibleData = new ArrayList<>();
    @NonNull
    private final ArrayList<ZmWhiteboardShareUserItem> mAvatarViewData = new ArrayList<>();
    @NonNull
    private final ArrayList<ZmWhiteboardShareUserItem> mTempAvatarData = new ArrayList<>();
    /**
     * Set only when a CDC user is known and at least one other user was copied, and it makes
     * getTempAvatarListSize subtract one.
     */
    private boolean needExclude = false;


    /**
     * Fills mTempAvatarData with up to showSize users other than the CDC user, or copies
     * mAvatarViewData if there is none, e.g. users [A,B,C,D,E], CDC user B, showSize 4 gives
     * [A,C,D,E]. With no manager it returns before clearing, so the old contents stay.
     */
    private void setTempAvatarData(@NonNull List<ZmWhiteboardShareUserItem> items, int showSize) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege cdcUser =
                mgr.getAnnoUIControllerMgr().getCDCUser();
        mTempAvatarData.clear();
        if (cdcUser == null) {
            needExclude = false;
            mTempAvatarData.addAll(mAvatarViewData);
            return;
        }
        // skip the CDC user itself
        for (int pos = 0; pos < items.size(); pos++) {
            // Stops once showSize users are taken, so users past that point are never scanned.
            if (mTempAvatarData.size() >= showSize) {
                return;
            }
            if (cdcUser.getUserIndex() != mData.get(pos).getUserIndex()) {
                mTempAvatarData.add(mData.get(pos));
                needExclude = true;
            }
        }
    }


    @Nullable
    public ZmWhiteboardShareUserItem getFirstDCSUser() {
        if (mTempAvatarData.isEmpty()) {
            return null;
        }
        return mTempAvatarData.get(0);
    }

    @NonNull
    public ArrayList<ZmWhiteboardShareUserItem> getShowDCSUserList() {
        return mVisibleData;
    }

    public int getRealUserCount() {
        return mData.size();
    }

    @NonNull
    public ArrayList<ZmWhiteboardShareUserItem> getDCSUserAvatarViewList() {
        return mAvatarViewData;
    }

    @NonNull
    public ArrayList<ZmWhiteboardShareUserItem> getTempAvatarViewList() {
        return mTempAvatarData;
    }


    /**
     * Counts every user minus the excluded CDC user, e.g. 5 users with needExclude gives 4.
     */
    public int getTempAvatarListSize() {
        if (needExclude) {
            return mData.size() - 1;
        } else {
            return mData.size();
        }
    }

    public int getTempRole() {
        if (mTempAvatarData.isEmpty()) {
            return 4;
        } else {
            return mTempAvatarData.get(0).getRole();
        }
    }





    /**
     * Rebuilds all lists from the new user info, e.g. 5 users with maxCount 3 gives visible
     * [1..3], avatars [1..4], then the temp list from those four-or-fewer slots.
     */
    public void setAnnoUserInfoList(@NonNull List<AnnotationProtos.AnnoUserInfo> annoUserInfoList) {
        List<ZmWhiteboardShareUserItem> itemList = ZmWhiteboardShareUserItem.convertList(annoUserInfoList);

        mData.clear();
        mData.addAll(itemList);

        int maxCount = ZmAnnotateGlobalInst.getMaxShowUserCount();
        mVisibleData.clear();
        // The subList branch is needed because subList(0, maxCount) would throw when maxCount
        // exceeds the size.
        if (mData.size() <= maxCount) {
            mVisibleData.addAll(mData);
        } else {
            mVisibleData.addAll(itemList.subList(0, maxCount));
        }
        int showAvatarCount = Math.min(mData.size(), TAG_AVATAR_NUMBERS);//一开始只能可能最大值是4
        mAvatarViewData.clear();
        for (int i = 0; i < showAvatarCount; i++) {
            mAvatarViewData.add(mData.get(i));
        }
        setTempAvatarData(itemList, showAvatarCount);
    }


    /**
     * Adds a user that is not already in mData (contains uses equals) and appends it to each
     * derived list that still has room. Returns false for a duplicate and leaves every list
     * unchanged.
     */
    public boolean onUserJoined(@NonNull ZmWhiteboardShareUserItem item) {
        if (!mData.contains(item)) {
            mData.add(item);
            if (mVisibleData.size() < ZmAnnotateGlobalInst.getMaxShowUserCount()) {
                mVisibleData.add(item);
            }
            if (mAvatarViewData.size() < TAG_AVATAR_NUMBERS) {
                mAvatarViewData.add(item);
            }
            if (mTempAvatarData.size() < TAG_AVATAR_NUMBERS) {
                mTempAvatarData.add(item);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the user everywhere and tops up the visible and avatar lists with the next user from
     * mData, e.g. mData [A,B,C,D,E], visible [A,B,C], B leaves: visible becomes [A,C] and gains
     * mData.get(2), which is D. The temp list is only shrunk, never refilled.
     */
    public boolean onUserLeft(@NonNull ZmWhiteboardShareUserItem item) {
        if (mData.remove(item)) {
            mVisibleData.remove(item);

            int size = mVisibleData.size();

            if (mData.size() > size) {
                ZMLog.d(TAG, "onUserLeft data size=%d mVisibleData size =%d", mData.size(), size);
                mVisibleData.add(mData.get(size));
            }
            // The avatar list is refilled only if the leaving user was in it and mData still has
            // someone past its end.
            if (mAvatarViewData.remove(item) && mData.size() > mAvatarViewData.size()) {
                mAvatarViewData.add(mData.get(mAvatarViewData.size()));
            }
            mTempAvatarData.remove(item);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps in the new item wherever an equal entry sits. It returns true only when the user is in
     * the avatar list, and mData is updated only in that case.
     */
    public boolean onUserRoleChanged(@NonNull ZmWhiteboardShareUserItem userItem) {
        final int indexD = mAvatarViewData.indexOf(userItem);

        if (indexD != -1) {
            mAvatarViewData.set(indexD, userItem);
            int tempPos = mTempAvatarData.indexOf(userItem);
            if (tempPos != -1) {
                mTempAvatarData.set(tempPos, userItem);
            }
            int pos = mData.indexOf(userItem);
            if (pos != -1) {
                mData.set(pos, userItem);
            }
            return true;
        }
        int index = mTempAvatarData.indexOf(userItem);
        if (index != -1) {
            mTempAvatarData.set(index, userItem);
        }
        return false;

    }


    /**
     * Judged by the avatar list rather than mData.
     */
    public boolean hasUser() {
        return !mAvatarViewData.isEmpty();
    }


    public void clear() {
        mData.clear();
        mVisibleData.clear();
        mAvatarViewData.clear();
        mTempAvatarData.clear();
        needExclude = false;
    }

}
