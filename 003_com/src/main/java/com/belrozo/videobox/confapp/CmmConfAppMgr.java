/*
 * Wraps native calls about the apps in use in a meeting; each app arrives as protobuf bytes parsed
 * into ConfAppProtos.ConfAppItem and is wrapped in a ConfAppItemHelper for display. getInstance
 * builds the singleton, makes sure the event sink UI exists, then registers the native event sink.
 * A helper reads the app's access scopes, builds an icon avatar, formats "used by" text and builds
 * a UserInfo for each user. The static fields sUserList, sAvatarAllowed and sIsWebinar are shared
 * state written by prepareForAnalysis and getUserInfos and read by UserInfo, so they must be
 * filled before UserInfo objects are built. The tip display count is kept natively.
 */
package com.belrozo.videobox.confapp;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class CmmConfAppMgr {
    private static final String TAG = "CmmConfAppMgr";
    @Nullable
    private static CmmConfAppMgr instance;
    @NonNull
    private static VideoBoxApplication sVideoBoxApplication = VideoBoxApplication.getNonNullInstance();
    @Nullable
    private static CmmUserList sUserList;
    /**
     * Refreshed by both prepareForAnalysis and getUserInfos, and false when no conference status
     * is available.
     */
    private static boolean sAvatarAllowed;
    /**
     * Written only by prepareForAnalysis, so UserInfo's webinar fallback depends on that method
     * having run.
     */
    private static boolean sIsWebinar;
    /**
     * Held only in memory; a new instance after clearInstance starts at false, while the native
     * display count survives.
     */
    boolean isTipShowed = false;
    @Nullable
    private List<ConfAppItemHelper> mConfAppItemHelpers;
    @Nullable
    private ArrayList<ConfAppProtos.ConfAppItem> mConfAppItems;

    @NonNull
    public static synchronized CmmConfAppMgr getInstance() {
        if (instance == null) {
            instance = new CmmConfAppMgr();
            CmmConfAppEventSinkUI.getInstance();
            instance.setEventSink();
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh instance and registers the sink again; cached helpers
     * and the tip flag are lost.
     */
    public static synchronized void clearInstance() {
        instance = null;
    }

    @NonNull
    private List<ConfAppProtos.ConfAppItem> getConfAppItems() {
        this.mConfAppItems = new ArrayList();
        int confAppItemCount = getConfAppItemCount();
        for (int i = 0; i < confAppItemCount; i++) {
            ConfAppProtos.ConfAppItem confAppItemByIndex = getConfAppItemByIndex(i);
            if (confAppItemByIndex != null) {
                ZMLog.i(TAG, "onRequestConfAppList, List[" + i + "] = " + confAppItemByIndex.toString(), new Object[0]);
                this.mConfAppItems.add(confAppItemByIndex);
            }
        }
        return this.mConfAppItems;
    }

    @Nullable
    private native String getConfAppDescriptionTitleImpl();

    @Nullable
    private native String getConfAppDescriptionSummaryImpl();

    private native void setEventSinkImpl();

    private native boolean isConfAppListUpdatedImpl();

    private native boolean requestConfAppListImpl();

    private native boolean requestConfAppLearnMoreLinkImpl(@NonNull String str);

    private native int getConfAppItemCountImpl();

    @Nullable
    private native byte[] getConfAppItemByIndexImpl(int i);

    @Nullable
    private native byte[] getConfAppItemByIdImpl(@NonNull String str);

    private native int getAppSignalTipDisplayTimesImpl();

    private native boolean addAppSignalTipDisplayTimesImpl();

    @NonNull
    private static String getNameWithRoster(@Nullable String str, @Nullable String str2) {
        if (ZmStringUtils.isEmptyOrNull(str2)) {
            return ZmStringUtils.safeString(str);
        }
        return sVideoBoxApplication.getString(R.string.zm_name_with_role_224697, str, str2);
    }

    @NonNull
    private static String getNameWithRoster(@NonNull ConfAppProtos.ConfAppUserItem confAppUserItem) {
        return getNameWithRoster(confAppUserItem.getName(), getUserRosterInfo(confAppUserItem.getIsYou(), confAppUserItem.getIsHost()));
    }

    @NonNull
    private static String getUserRosterInfo(boolean z, boolean z2) {
        StringBuilder sb = new StringBuilder();
        if (z2 && z) {
            sb.append(sVideoBoxApplication.getString(R.string.zm_lbl_waiting_room_chat_title_host)).append(sVideoBoxApplication.getString(R.string.zm_mm_group_action_comma_213614)).append(sVideoBoxApplication.getString(R.string.zm_qa_you));
        } else if (z2) {
            sb.append(sVideoBoxApplication.getString(R.string.zm_lbl_waiting_room_chat_title_host));
        } else if (z) {
            sb.append(sVideoBoxApplication.getString(R.string.zm_qa_you));
        }
        return sb.toString();
    }

    /**
     * Returns true only when a default conference context exists, its meeting item is non-null,
     * and the app manager yields at least one helper. sIsWebinar is written before the
     * meeting-item check, so it is updated even when false is returned. The argument is passed on
     * to getConfAppItemHelpers, where true allows a non-empty cached list to be reused.
     */
    public static boolean prepareForAnalysis(boolean z) {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return false;
        }
        sIsWebinar = defaultConfContext.isWebinar();
        if (defaultConfContext.getMeetingItem() == null) {
            return false;
        }
        IConfStatus currentConfStatus = ConfInstMgr.getInstance().getCurrentConfStatus();
        sAvatarAllowed = currentConfStatus != null ? currentConfStatus.isAvatarAllowed() : false;
        CmmConfAppMgr confAppMgr = ConfInstMgr.getInstance().getDefaultConfInst().getConfAppMgr();
        if (confAppMgr == null || confAppMgr.getConfAppItemHelpers(z).isEmpty()) {
            return false;
        }
        return true;
    }

    public boolean canShow() {
        // The native count caps the tip across instances; for example, a count of 3 still allows
        // it, while 4 does not.
        return !this.isTipShowed && getAppSignalTipDisplayTimes() < 4;
    }

    /**
     * Only true increments the native counter; false clears the in-memory flag without lowering
     * the count.
     */
    public void setTipShowed(boolean z) {
        this.isTipShowed = z;
        if (z) {
            addAppSignalTipDisplayTimesImpl();
            ZMLog.i(TAG, "getAppSignalTipDisplayTimes = " + getAppSignalTipDisplayTimes(), new Object[0]);
        }
    }

    public void setEventSink() {
        ZMLog.i(TAG, "setEventSink", new Object[0]);
        setEventSinkImpl();
    }

    @Nullable
    public String getConfAppDescriptionTitle() {
        ZMLog.i(TAG, "getConfAppDescriptionTitle", new Object[0]);
        return getConfAppDescriptionTitleImpl();
    }

    @Nullable
    public String getConfAppDescriptionSummary() {
        String confAppDescriptionSummaryImpl = getConfAppDescriptionSummaryImpl();
        ZMLog.i(TAG, "getConfAppDescriptionSummary, result = " + confAppDescriptionSummaryImpl, new Object[0]);
        return confAppDescriptionSummaryImpl;
    }

    public boolean isConfAppListUpdated() {
        boolean isConfAppListUpdatedImpl = isConfAppListUpdatedImpl();
        ZMLog.i(TAG, "isConfAppListUpdated, result=" + isConfAppListUpdatedImpl, new Object[0]);
        return isConfAppListUpdatedImpl;
    }

    public boolean requestConfAppList() {
        boolean requestConfAppListImpl = requestConfAppListImpl();
        ZMLog.i(TAG, "requestConfAppList, result=" + requestConfAppListImpl, new Object[0]);
        return requestConfAppListImpl;
    }

    public boolean requestConfAppLearnMoreLink(@Nullable String str) {
        ZMLog.i(TAG, "requestConfAppLearnMoreLink, appId=" + str, new Object[0]);
        // Empty or null app ids are rejected without calling into native code.
        if (ZmStringUtils.isEmptyOrNull(str)) {
            return false;
        }
        return requestConfAppLearnMoreLinkImpl(str);
    }

    public int getConfAppItemCount() {
        ZMLog.i(TAG, "getConfAppItemCount", new Object[0]);
        return getConfAppItemCountImpl();
    }

    public int getAppSignalTipDisplayTimes() {
        return getAppSignalTipDisplayTimesImpl();
    }

    @NonNull
    public List<ConfAppItemHelper> getConfAppItemHelpers(boolean z) {
        ZMLog.i(TAG, "getConfAppItemHelpers, start", new Object[0]);
        if (z && this.mConfAppItemHelpers != null && this.mConfAppItemHelpers.size() > 0) {
            ZMLog.i(TAG, "getConfAppItemHelpers, cache end, mConfAppItemHelpers.size() = " + this.mConfAppItemHelpers.size(), new Object[0]);
            return this.mConfAppItemHelpers;
        }
        this.mConfAppItemHelpers = new ArrayList();
        for (ConfAppProtos.ConfAppItem confAppItem : getConfAppItems()) {
            this.mConfAppItemHelpers.add(new ConfAppItemHelper(confAppItem));
        }
        ZMLog.i(TAG, "getConfAppItemHelpers, end, mConfAppItemHelpers.size() = " + this.mConfAppItemHelpers.size(), new Object[0]);
        return this.mConfAppItemHelpers;
    }

    @Nullable
    public ConfAppProtos.ConfAppItem getConfAppItemByIndex(int i) {
        ZMLog.i(TAG, "getConfAppItemByIndex, index=" + i, new Object[0]);
        byte[] confAppItemByIndexImpl = getConfAppItemByIndexImpl(i);
        if (confAppItemByIndexImpl == null) {
            return null;
        }
        ConfAppProtos.ConfAppItem confAppItem = null;
        try {
            confAppItem = ConfAppProtos.ConfAppItem.parseFrom(confAppItemByIndexImpl);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return confAppItem;
    }

    @Nullable
    public ConfAppProtos.ConfAppItem getConfAppItemById(@Nullable String str) {
        ZMLog.i(TAG, "getConfAppItemById, appId=" + str, new Object[0]);
        if (ZmStringUtils.isEmptyOrNull(str)) {
            return null;
        }
        byte[] confAppItemByIdImpl = getConfAppItemByIdImpl(str);
        if (confAppItemByIdImpl == null) {
            return null;
        }
        ConfAppProtos.ConfAppItem confAppItem = null;
        try {
            confAppItem = ConfAppProtos.ConfAppItem.parseFrom(confAppItemByIdImpl);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return confAppItem;
    }

    /**
     * Display name and avatar for one user of an app, built from the shared static state.
     */
    public static class UserInfo {
        public static final int TYPE_NORMAL = 3;
        private final String user_name;
        private final String user_roster;
        @NonNull
        private final AvatarView.AvatarParams mUserAvatarBuilder;

        /**
         * A null item leaves the name and role empty and the avatar params at their defaults.
         * Otherwise the user list is searched by GUID first. When that finds no one and the
         * meeting is not a webinar, only default avatar params remain.
         */
        public UserInfo(int i, ConfAppProtos.ConfAppUserItem confAppUserItem) {
            this.mUserAvatarBuilder = new AvatarView.AvatarParams();
            if (confAppUserItem != null) {
                this.user_name = confAppUserItem.getName();
                this.user_roster = CmmConfAppMgr.getUserRosterInfo(confAppUserItem.getIsYou(), confAppUserItem.getIsHost());
                CmmUser userByGuid = CmmConfAppMgr.sUserList != null ? CmmConfAppMgr.sUserList.getUserByGuid(confAppUserItem.getGuid()) : null;
                if (userByGuid != null) {
                    updateAvatar(CmmConfAppMgr.sAvatarAllowed, userByGuid);
                } else if (CmmConfAppMgr.sIsWebinar) {
                    // Webinar attendees are not in the user list; fall back to the Q&A buddy
                    ZoomQAComponent qAComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
                    ZoomQABuddy buddyByGuid = qAComponent != null ? qAComponent.getBuddyByGuid(confAppUserItem.getGuid()) : null;
                    if (buddyByGuid != null) {
                        this.mUserAvatarBuilder.setNames(buddyByGuid.getName(), buddyByGuid.getName());
                    }
                }
            } else {
                this.user_name = "";
                this.user_roster = "";
            }
        }

        /**
         * Names are always set from the screen name. With avatars disallowed the picture path is
         * cleared. When allowed, phone-only users get the phone drawable, H.323 users get the
         * H.323 drawable and everyone else gets their small picture path.
         */
        private void updateAvatar(boolean z, @NonNull CmmUser cmmUser) {
            this.mUserAvatarBuilder.setNames(cmmUser.getScreenName(), cmmUser.getScreenName());
            if (!z) {
                this.mUserAvatarBuilder.setPicPath("");
            } else if (cmmUser.isPureCallInUser()) {
                this.mUserAvatarBuilder.setDrawable(R.drawable.avatar_phone_green, null);
            } else if (cmmUser.isH323User()) {
                this.mUserAvatarBuilder.setDrawable(R.drawable.zm_h323_avatar, null);
            } else {
                this.mUserAvatarBuilder.setPicPath(cmmUser.getSmallPicPath());
            }
        }

        @Nullable
        public String getDisplayName() {
            return CmmConfAppMgr.getNameWithRoster(this.user_name, this.user_roster);
        }

        public AvatarView.AvatarParams getAvatarParamsBuilder() {
            return this.mUserAvatarBuilder;
        }
    }

    /**
     * Per-app display state built from one ConfAppItem; the UI-related fields stay with the helper
     * until getConfAppItemHelpers rebuilds the list.
     */
    public static class ConfAppItemHelper {
        @NonNull
        private final ConfAppProtos.ConfAppItem mConfAppItem;
        /**
         * Written by getUsedByInfo and read by needShowUserList, so it reads 0 until getUsedByInfo
         * has run.
         */
        int mDisplayUsersCount;
        boolean isSupportAudio;
        boolean isSupportChat;
        boolean isSupportFiles;
        boolean isSupportVideo;
        @Nullable
        private AvatarView.AvatarParams mAppAvatarBuilder;
        @Nullable
        private String mIconLocalPath;
        private boolean mIsLoadingLearnMoreLink;
        @Nullable
        private CharSequence mUsedByInfo = null;
        @Nullable
        private List<UserInfo> mUserInfos = null;

        /**
         * All scope flags start false. Matching is case-insensitive, and scopes other than the
         * four known names are ignored.
         */
        public ConfAppItemHelper(@NonNull ConfAppProtos.ConfAppItem confAppItem) {
            this.isSupportAudio = false;
            this.isSupportVideo = false;
            this.isSupportChat = false;
            this.isSupportFiles = false;
            this.mDisplayUsersCount = 0;
            this.mConfAppItem = confAppItem;
            // Scopes are read until the first empty entry
            for (int i = 0; i < this.mConfAppItem.getAppAccessScopsCount(); i++) {
                String appAccessScops = this.mConfAppItem.getAppAccessScops(i);
                if (ZmStringUtils.isEmptyOrNull(appAccessScops)) {
                    break;
                } else if (appAccessScops.equalsIgnoreCase("audio")) {
                    this.isSupportAudio = true;
                } else if (appAccessScops.equalsIgnoreCase("video")) {
                    this.isSupportVideo = true;
                } else if (appAccessScops.equalsIgnoreCase("chat")) {
                    this.isSupportChat = true;
                } else if (appAccessScops.equalsIgnoreCase("files")) {
                    this.isSupportFiles = true;
                }
            }
            setIconLocalPath(this.mConfAppItem.getIconLocalPath());
        }

        @NonNull
        public ConfAppProtos.ConfAppItem getConfAppItem() {
            return this.mConfAppItem;
        }

        @NonNull
        public CharSequence getUsedByInfo() {
            ZMLog.i(CmmConfAppMgr.TAG, "getUsedByInfo, start", new Object[0]);
            if (this.mUsedByInfo != null) {
                ZMLog.i(CmmConfAppMgr.TAG, "getUsedByInfo, cache end", new Object[0]);
                return this.mUsedByInfo;
            }
            this.mDisplayUsersCount = 0;
            StringBuilder sb = new StringBuilder();
            int usedUserGuidsCount = this.mConfAppItem.getUsedUserGuidsCount();
            if (usedUserGuidsCount == 0) {
                sb.append(CmmConfAppMgr.sVideoBoxApplication.getString(R.string.zm_third_app_notice_list_host_account_285462));
            } else if (usedUserGuidsCount == 1) {
                sb.append(CmmConfAppMgr.getNameWithRoster(this.mConfAppItem.getUsers(0)));
                this.mDisplayUsersCount = 1;
            } else {
                sb.append(CmmConfAppMgr.sVideoBoxApplication.getString(R.string.zm_third_app_notice_list_people_133459, Integer.valueOf(usedUserGuidsCount)));
                this.mDisplayUsersCount = usedUserGuidsCount;
            }
            String sb2 = sb.toString();
            String string = CmmConfAppMgr.sVideoBoxApplication.getString(R.string.zm_third_app_notice_list_approved_by_start_285462, sb2);
            if (needShowUserList()) {
                // With two or more users, the inserted piece is found with indexOf and underlined;
                // flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                int indexOf = string.indexOf(sb2);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                spannableStringBuilder.setSpan(new UnderlineSpan(), indexOf, sb2.length() + indexOf, 33);
                ZMLog.i(CmmConfAppMgr.TAG, "getUsedByInfo, end", new Object[0]);
                return spannableStringBuilder;
            }
            ZMLog.i(CmmConfAppMgr.TAG, "getUsedByInfo, end", new Object[0]);
            return string;
        }

        public boolean needShowUserList() {
            // True for two or more users, as counted by the last getUsedByInfo call.
            return this.mDisplayUsersCount >= 2;
        }

        @NonNull
        public List<UserInfo> getUserInfos() {
            ZMLog.i(CmmConfAppMgr.TAG, "getUserInfos, start", new Object[0]);
            if (this.mUserInfos != null) {
                ZMLog.i(CmmConfAppMgr.TAG, "getUserInfos, get cache end", new Object[0]);
                return this.mUserInfos;
            }
            ArrayList arrayList = new ArrayList();
            // Refreshes the shared user list and avatar permission before any UserInfo is built,
            // since UserInfo reads both.
            CmmConfAppMgr.sUserList = ConfInstMgr.getInstance().getConfInst(1).getUserList();
            if (CmmConfAppMgr.sUserList == null) {
                return arrayList;
            }
            IConfStatus currentConfStatus = ConfInstMgr.getInstance().getCurrentConfStatus();
            CmmConfAppMgr.sAvatarAllowed = currentConfStatus != null ? currentConfStatus.isAvatarAllowed() : false;
            for (ConfAppProtos.ConfAppUserItem confAppUserItem : this.mConfAppItem.getUsersList()) {
                arrayList.add(new UserInfo(3, confAppUserItem));
            }
            this.mUserInfos = arrayList;
            ZMLog.i(CmmConfAppMgr.TAG, "getUserInfos, end", new Object[0]);
            return this.mUserInfos;
        }

        /**
         * Replaces the icon avatar params. An empty or null path falls back to the default app
         * icon drawable.
         */
        public void setIconLocalPath(@NonNull String str) {
            this.mIconLocalPath = str;
            this.mAppAvatarBuilder = new AvatarView.AvatarParams();
            if (!ZmStringUtils.isEmptyOrNull(this.mIconLocalPath)) {
                this.mAppAvatarBuilder.setPicPath(this.mIconLocalPath);
            } else {
                this.mAppAvatarBuilder.setDrawable(R.drawable.zm_ic_app_icon, null);
            }
        }

        @NonNull
        public AvatarView.AvatarParams getAvatarParamsBuilder() {
            // Rebuilds the params from the item's stored icon path when none exist yet.
            if (this.mAppAvatarBuilder == null) {
                setIconLocalPath(this.mConfAppItem.getIconLocalPath());
            }
            return this.mAppAvatarBuilder;
        }

        public boolean isLoadingLearnMoreLink() {
            return this.mIsLoadingLearnMoreLink;
        }

        /**
         * UI state held on the helper only; a rebuilt helper list starts it at false again.
         */
        public void setLoadingLearnMoreLink(boolean z) {
            this.mIsLoadingLearnMoreLink = z;
        }

        public boolean isSupportAudio() {
            return this.isSupportAudio;
        }

        public boolean isSupportVideo() {
            return this.isSupportVideo;
        }

        public boolean isSupportChat() {
            return this.isSupportChat;
        }

        public boolean isSupportFiles() {
            return this.isSupportFiles;
        }
    }
}
