/*
 * Every query here pulls serialized AnnotationProtos bytes from a private native method and parses
 * them, turning null, empty or unparseable data into null or an empty list, so callers never see a
 * parse exception. Every other public method passes its arguments straight to a native
 * counterpart, with Java lists turned into String arrays, and returns the native result unchanged.
 * The class keeps no state of its own, and the reqId of an async request is chosen by the caller.
 */
package com.belrozo.annotate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;

/**
 * Java side of the native cloud whiteboard UI controller: page commands, zoom, the title, the
 * collaborators (DCS users) with their roles, share links and avatars, and the whiteboard's
 * settings. Users and privileges come from native as serialized AnnotationProtos messages; the
 * async requests answer through AnnoUIControllerEventSink.
 */
public class AnnoUIControllerMgr {
    /**
     * Tag of the log lines written when a native payload does not parse.
     */
    @NonNull
    private static final String TAG = "AnnoUIControllerMgr";

    @Nullable
    public AnnotationProtos.UserInfoAndPrivilege getCDCUser() {
        byte[] data = getCDCUserImpl();
        // An empty array would parse into a default message with every field unset, so it is
        // turned into null here instead.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return AnnotationProtos.UserInfoAndPrivilege.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, "getCDCUser parse failed");
            return null;
        }
    }

    @Nullable
    public AnnotationProtos.AnnoUserInfo getDCSUser(int userId) {
        byte[] data = getDCSUserImpl(userId);
        // Same rule as getCDCUser: no bytes or bad bytes give null, never a default message.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return AnnotationProtos.AnnoUserInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, "getDCSUser parse failed");
            return null;
        }
    }

    /**
     * forceUpdate asks native to rebuild its list instead of answering from its cache.
     */
    @NonNull
    public List<AnnotationProtos.AnnoUserInfo> getDCSUserAll(boolean forceUpdate) {
        // The whole list arrives wrapped in one DASUserListResponse message rather than one
        // message per user.
        byte[] data = getDCSUserAllImpl(forceUpdate);
        if (data == null || data.length == 0) {
            return new ArrayList<>();
        }
        try {
            // The list comes from the parsed message's repeated field, so treat it as read-only;
            // the fallback paths instead give a new, empty ArrayList.
            return AnnotationProtos.DASUserListResponse.parseFrom(data).getAnnoUserInfoListList();
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, "getDCSUserAll parse failed");
            return new ArrayList<>();
        }
    }

    public int setDCSUserRoleAll(int role) {
        // The int from native is handed back as is; this layer gives it no meaning.
        return setDCSUserRoleAllImpl(role);
    }

    public boolean asyncQueryUsers(@NonNull String key) {
        return asyncQueryUsersImpl(key);
    }

    public boolean asyncRequestDASUserList(int reqId) {
        return asyncRequestDASUserListImpl(reqId);
    }

    public boolean asyncRequestChangingDASUserRole(int reqId, @NonNull List<String> userIds, int role) {
        // Native takes a String array; an empty list becomes a zero-length array, not null.
        return asyncRequestChangingDASUserRoleImpl(reqId, userIds.toArray(new String[0]), role);
    }

    public boolean asyncRequestDASUserRemove(int reqId, @NonNull List<String> userIds) {
        return asyncRequestDASUserRemoveImpl(reqId, userIds.toArray(new String[0]));
    }

    public boolean asyncRequestShareLink(int reqId, int scope, int role) {
        // Scope and role pass through as raw ints, so their values must match what native expects.
        return asyncRequestShareLinkImpl(reqId, scope, role);
    }

    public boolean asyncRequestSharing(int reqId, @NonNull List<String> emails, int role) {
        return asyncRequestSharingImpl(reqId, emails.toArray(new String[0]), role);
    }

    public boolean asyncRequestUserAvatar(int reqId, @NonNull String userId, @NonNull String url) {
        return asyncRequestUserAvatarImpl(reqId, userId, url);
    }

    public boolean isProfileAvatarVisible() {
        return isProfileAvatarVisibleImpl();
    }

    public boolean makePermanent() {
        return makePermanentImpl();
    }

    public boolean newPage() {
        return newPageImpl();
    }

    /**
     * Pages are named by a long page id here, unlike getPageSnapshot, which takes a position.
     */
    public boolean deletePage(long pageId) {
        return deletePageImpl(pageId);
    }

    public boolean switchPage(long pageId) {
        return switchPageImpl(pageId);
    }

    public boolean loadWbPage(long pageId) {
        return loadWbPageImpl(pageId);
    }

    public int getWbPageStatus(long pageId) {
        return getWbPageStatusImpl(pageId);
    }

    /**
     * Native hands each page's info as its own serialized AnnoWbPageInfo; one that does not parse
     * is left out.
     */
    @NonNull
    public List<AnnotationProtos.AnnoWbPageInfo> getPageInfoList() {
        // A fresh list on each call, so a caller may keep or change it.
        List<AnnotationProtos.AnnoWbPageInfo> pages = new ArrayList<>();
        byte[][] data = getPageInfoListImpl();
        // A null outer array means no pages and gives an empty list.
        if (data == null) {
            return pages;
        }
        for (byte[] page : data) {
            // Null or empty entries are skipped for the same reason as in getCDCUser.
            if (page == null || page.length == 0) {
                continue;
            }
            try {
                pages.add(AnnotationProtos.AnnoWbPageInfo.parseFrom(page));
            } catch (InvalidProtocolBufferException e) {
                // The loop goes on, so one bad page drops only that page from the result.
                ZMLog.e(TAG, "getPageInfoList parse failed");
            }
        }
        return pages;
    }

    /**
     * Asks native for the snapshot of the page at this 1-based position; it arrives through the
     * event sink.
     */
    public boolean getPageSnapshot(int pageIndex) {
        // The index is a position in the page list, not a page id.
        return getPageSnapshotImpl(pageIndex);
    }

    public boolean zoomIn() {
        return zoomInImpl();
    }

    public boolean zoomOut() {
        return zoomOutImpl();
    }

    public boolean resetScale() {
        return resetScaleImpl();
    }

    public boolean setTitle(@NonNull String title) {
        return setTitleImpl(title);
    }

    /**
     * The Java name differs from the native one; both must be kept in step when renamed.
     */
    public boolean onGetCloudSavingSetting() {
        return getCloudSavingSettingImpl();
    }

    public boolean onGetExportSetting() {
        return getExportSettingImpl();
    }

    /**
     * Native methods bind by class, name and signature, so renaming or moving any of these breaks
     * the link to the native library.
     */
    private native byte[] getCDCUserImpl();

    private native byte[] getDCSUserImpl(int userId);

    private native byte[] getDCSUserAllImpl(boolean forceUpdate);

    private native int setDCSUserRoleAllImpl(int role);

    private native boolean asyncQueryUsersImpl(String key);

    private native boolean asyncRequestDASUserListImpl(int reqId);

    private native boolean asyncRequestChangingDASUserRoleImpl(int reqId, String[] userIds, int role);

    private native boolean asyncRequestDASUserRemoveImpl(int reqId, String[] userIds);

    private native boolean asyncRequestShareLinkImpl(int reqId, int scope, int role);

    private native boolean asyncRequestSharingImpl(int reqId, String[] emails, int role);

    private native boolean asyncRequestUserAvatarImpl(int reqId, String userId, String url);

    private native boolean isProfileAvatarVisibleImpl();

    private native boolean makePermanentImpl();

    private native boolean newPageImpl();

    private native boolean deletePageImpl(long pageId);

    private native boolean switchPageImpl(long pageId);

    private native boolean loadWbPageImpl(long pageId);

    private native int getWbPageStatusImpl(long pageId);

    /**
     * One serialized AnnoWbPageInfo per element, parsed one by one in getPageInfoList.
     */
    private native byte[][] getPageInfoListImpl();

    private native boolean getPageSnapshotImpl(int pageIndex);

    private native boolean zoomInImpl();

    private native boolean zoomOutImpl();

    private native boolean resetScaleImpl();

    private native boolean setTitleImpl(String title);

    private native boolean getCloudSavingSettingImpl();

    private native boolean getExportSettingImpl();
}
