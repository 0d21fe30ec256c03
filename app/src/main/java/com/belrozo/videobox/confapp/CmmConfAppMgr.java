/*
 * Turns the meeting's app list, which native methods expose as a count plus serialized protobuf
 * bytes, into display-ready helpers. getConfAppItemHelpers asks native for the count, parses each
 * item with getConfAppItemByIndex and wraps it in a ConfAppItemHelper. Each helper works out the
 * app's access scopes, its icon, its "approved by" text and per-user UserInfo entries. UserInfo
 * constructors read static fields (user list, avatar permission, webinar flag), so getUserInfos or
 * prepareForAnalysis must fill those first. The helper list, and each helper's user list, are
 * cached once built.
 */
package com.belrozo.videobox.confapp;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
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

  @Nullable
  private ArrayList<ConfAppProtos.ConfAppItem> mConfAppItems;

  /**
   * Null until the first getConfAppItemHelpers call. Each rebuild replaces the whole list rather
   * than merging into it.
   */
  @Nullable
  private List<ConfAppItemHelper> mConfAppItemHelpers;

  /**
   * Shared lookup for UserInfo constructors, assigned by getUserInfos. While it is null, no
   * in-meeting avatar lookup happens.
   */
  @Nullable
  private static CmmUserList sUserList;

  @NonNull
  private static VideoBoxApplication sVideoBoxApplication = VideoBoxApplication.getNonNullInstance();

  /**
   * Held only in memory on the singleton, so it starts false again whenever a new instance is
   * created.
   */
  boolean isTipShowed = false;

  @Nullable
  private static String sOriginalHostName;

  @Nullable
  private static String sOriginalHostRoster;

  @Nullable
  private static CmmUser sOriginalHost;

  /**
   * Written by both prepareForAnalysis and getUserInfos; the most recent writer wins when UserInfo
   * builds avatars.
   */
  private static boolean sAvatarAllowed;

  /**
   * Set only by prepareForAnalysis. While it stays false, UserInfo never falls back to the Q&A
   * buddy lookup.
   */
  private static boolean sIsWebinar;

  @NonNull
  public static synchronized CmmConfAppMgr getInstance() {
    // Lazy creation under the class lock. The UI event sink singleton is created before the native
    // sink is registered, and registration happens exactly once per instance.
    if (instance == null) {
      instance = new CmmConfAppMgr();
      CmmConfAppEventSinkUI.getInstance();
      instance.setEventSink();
    }

    return instance;
  }

  public static synchronized void clearInstance() {
    // Outside SDK mode this does nothing, so the singleton and its cached helpers survive.
    if (SdkModeHelper.isSDKMode()) {
      instance = null;
    }

  }


  @NonNull
  private List<ConfAppProtos.ConfAppItem> getConfAppItems() {
    // Reassigns the field on every call. Indexes whose native bytes are missing or fail to parse
    // are skipped, so the result can hold fewer items than the count, for example 2 items for a
    // count of 3.
    mConfAppItems = new ArrayList<>();
    final int count = getConfAppItemCount();
    for (int i = 0; i < count; i++) {
      ConfAppProtos.ConfAppItem confAppItem = getConfAppItemByIndex(i);
      if (confAppItem != null) {
        ZMLog.i(TAG, "onRequestConfAppList, List[" + i + "] = " + confAppItem.toString());
        mConfAppItems.add(confAppItem);
      }
    }
    return mConfAppItems;
  }


  private native void setEventSinkImpl();
  @Nullable
  private native String getConfAppDescriptionTitleImpl();
  @Nullable
  private native String getConfAppDescriptionSummaryImpl();
  private native boolean isConfAppListUpdatedImpl();
  private native boolean requestConfAppListImpl();
  private native boolean requestConfAppLearnMoreLinkImpl(@NonNull String confAppID);
  private native int getConfAppItemCountImpl();
  @Nullable
  private native byte[] getConfAppItemByIndexImpl(int index);
  @Nullable
  private native byte[] getConfAppItemByIdImpl(@NonNull String confAppID);

  /**
   * 获取带角色的用户名称，如：张三（主持人）
   */
  @NonNull
  private static String getNameWithRoster(@Nullable String displayName, @Nullable String desc) {
    // An empty or null role gives the bare name; otherwise the name and role are formatted through
    // the zm_name_with_role resource.
    if (ZmStringUtils.isEmptyOrNull(desc)) {
      return ZmStringUtils.safeString(displayName);
    }
    return sVideoBoxApplication.getString(R.string.zm_name_with_role_224697, displayName, desc);
  }

  @NonNull
  private static String getNameWithRoster(@NonNull ConfAppProtos.ConfAppUserItem userItem) {
    return getNameWithRoster(userItem.getName(), getUserRosterInfo(
            userItem.getIsYou(), userItem.getIsHost()));
  }

  /**
   * 获取用户角色信息
   */
  @NonNull
  private static String getUserRosterInfo(boolean isSelfUser, boolean isConfHost) {
    // Four cases: host and self gives host label, comma, "you" label; host only gives the host
    // label; self only gives the "you" label; neither gives an empty string.
    StringBuilder stringBuilder = new StringBuilder();
    if (isConfHost && isSelfUser) {
      stringBuilder.append(sVideoBoxApplication.getString(R.string.zm_lbl_waiting_room_chat_title_host))
              .append(sVideoBoxApplication.getString(R.string.zm_mm_group_action_comma_213614))
              .append(sVideoBoxApplication.getString(R.string.zm_qa_you));
    } else if (isConfHost) {
      stringBuilder.append(sVideoBoxApplication.getString(R.string.zm_lbl_waiting_room_chat_title_host));
    } else if (isSelfUser) {
      stringBuilder.append(sVideoBoxApplication.getString(R.string.zm_qa_you));
    }
    return stringBuilder.toString();
  }

  //预加载第三方应用所需的一些数据
  public static boolean prepareForAnalysis(boolean cacheSupport) {
    // Returns false at the first missing piece (context, meeting item, master user list or app
    // manager). Statics assigned before that point keep their new values, e.g. sIsWebinar is
    // already updated when the meeting item is null.
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext == null) {
      return false;
    }

    sIsWebinar = confContext.isWebinar();

    MeetingInfoProtos.MeetingInfoProto meetingInfoProto = confContext.getMeetingItem();
    if (meetingInfoProto == null) {
      return false;
    }

    sOriginalHostName = ZmStringUtils.safeString(meetingInfoProto.getMeetingHostName());

    CmmUser localUserInfo = ConfMgr.getInstance().getMyself();
    CmmMasterUserList masterUserList = ConfMgr.getInstance().getMasterUserList();
    if (masterUserList == null) {
      return false;
    }
    sOriginalHost = ZmNativeUIMgr.getInstance().getOriginalHost();
    CmmUser confHostInfo = masterUserList.getHostUser();

    // Both flags compare against the meeting's host ID. The first checks the local user, the
    // second checks whoever currently holds the host role.
    boolean isSelfUser = localUserInfo != null
            && localUserInfo.getConfUserID().equals(meetingInfoProto.getMeetingHostID());
    boolean isConfHost = confHostInfo != null
            && confHostInfo.getConfUserID().equals(meetingInfoProto.getMeetingHostID());
    // Example: the meeting host ID matches the current host, but the local user lacks the host
    // role, so the local user is not treated as "you" even when its ID matched.
    if (isConfHost && (localUserInfo == null || !localUserInfo.isHost())) {
      //本地账号不是主持人时，不视为本人
      isSelfUser = false;
    }

    sOriginalHostRoster = getUserRosterInfo(isSelfUser, isConfHost);

    //获取化身是否授权
    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
    sAvatarAllowed = confStatus != null && confStatus.isAvatarAllowed();

    CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
    if (confAppMgr == null) {
      return false;
    }
    // True only when at least one helper exists; cacheSupport lets a non-empty earlier list be
    // reused.
    return !confAppMgr.getConfAppItemHelpers(cacheSupport).isEmpty();
  }


  public static class UserInfo {
    public static final int TYPE_NORMAL = 0x03;
    //用户名称
    private final String user_name;

    //用户名称附带角色信息
    private final String user_roster;

    @NonNull
    private final AvatarView.AvatarParamsBuilder mUserAvatarBuilder = new AvatarView.AvatarParamsBuilder();

    /**
     * A null item gives empty name and role and a default avatar builder. Otherwise the GUID is
     * looked up in sUserList first, and only for webinars does it fall back to the Q&A component,
     * which sets names but no picture.
     */
    public UserInfo(int type, ConfAppProtos.ConfAppUserItem confAppUserItem) {
      if (confAppUserItem != null) {
        user_name = confAppUserItem.getName();
        user_roster = getUserRosterInfo(confAppUserItem.getIsYou(), confAppUserItem.getIsHost());

        CmmUser confUser = sUserList == null ? null
                : sUserList.getUserByGuid(confAppUserItem.getGuid());
        if (confUser != null) {
          updateAvatar(sAvatarAllowed, confUser);
        } else if (sIsWebinar) {
          //网络研讨会的普通参会者，无法用ConfAppUserItem取到用户信息
          ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
          ZoomQABuddy buddy = qaComponent == null ? null
                  : qaComponent.getBuddyByGuid(confAppUserItem.getGuid());
          if (buddy != null) {
            mUserAvatarBuilder.setNames(buddy.getName(), buddy.getName());
          }
        }
      } else {
        user_name = "";
        user_roster = "";
      }
    }

    /**
     * Names are always set. The permission check comes first, so when avatars are not allowed even
     * phone and H.323 users get an empty picture path instead of their icons.
     */
    private void updateAvatar(boolean avatarAllowed, CmmUser user) {
      mUserAvatarBuilder.setNames(user.getScreenName(), user.getScreenName());
      if (!avatarAllowed) {
        mUserAvatarBuilder.setPicPath("");
      } else if (user.isPureCallInUser()) {
        mUserAvatarBuilder.setDrawableResource(R.drawable.avatar_phone_green, null);
      } else if (user.isH323User()) {
        mUserAvatarBuilder.setDrawableResource(R.drawable.zm_h323_avatar, null);
      } else {
        mUserAvatarBuilder.setPicPath(user.getSmallPicPath());
      }
    }

    /**
     * 获取显示的用户名称: 如果是主持人，（主持人）；如果是本人，（您）
     */
    @Nullable
    public String getDisplayName() {
      // Combines the stored name with the role built in the constructor, e.g. a name plus the host
      // label formatted by zm_name_with_role.
      return getNameWithRoster(user_name, user_roster);
    }

    public String getName() {
      return user_name;
    }

    public AvatarView.AvatarParamsBuilder getAvatarParamsBuilder() {
      return mUserAvatarBuilder;
    }
  }

  public static class ConfAppItemHelper {
    @NonNull
    private final ConfAppProtos.ConfAppItem mConfAppItem;

    @Nullable
    private List<UserInfo> mUserInfos = null;

    @Nullable
    private String mIconLocalPath;

    @Nullable
    private AvatarView.AvatarParamsBuilder mAppAvatarBuilder;

    @Nullable
    private CharSequence mUsedByInfo = null;

    private boolean mIsLoadingLearnMoreLink;

    int mDisplayUsersCount = 0;

    boolean isSupportAudio = false;
    boolean isSupportVideo = false;
    boolean isSupportChat = false;
    boolean isSupportFiles = false;

    /**
     * Scopes are matched case-insensitively and unknown ones are ignored. The scan stops at the
     * first empty scope, e.g. ["Audio","chat","","video"] sets audio and chat but leaves video
     * false.
     */
    public ConfAppItemHelper(@NonNull ConfAppProtos.ConfAppItem confAppItem) {
      mConfAppItem = confAppItem;
      String curAccessAPI = "";
      for (int i = 0; i < mConfAppItem.getAppAccessScopsCount(); i++) {
        curAccessAPI = mConfAppItem.getAppAccessScops(i);
        if (ZmStringUtils.isEmptyOrNull(curAccessAPI)) {
          break;
        }

        if (curAccessAPI.equalsIgnoreCase("audio")) {
          isSupportAudio = true;
        } else if (curAccessAPI.equalsIgnoreCase("video")) {
          isSupportVideo = true;
        } else if (curAccessAPI.equalsIgnoreCase("chat")) {
          isSupportChat = true;
        } else if (curAccessAPI.equalsIgnoreCase("files")) {
          isSupportFiles = true;
        }
      }

      // The app avatar builder is created eagerly, so getAvatarParamsBuilder normally returns it
      // without rebuilding.
      setIconLocalPath(mConfAppItem.getIconLocalPath());
    }

    @NonNull
    public ConfAppProtos.ConfAppItem getConfAppItem() {
      return mConfAppItem;
    }

    @NonNull
    public CharSequence getUsedByInfo() {
      ZMLog.i(TAG, "getUsedByInfo, start");
      if (mUsedByInfo != null) {
        ZMLog.i(TAG, "getUsedByInfo, cache end");
        return mUsedByInfo;
      }
      // Reset before recounting, so needShowUserList reflects only the latest call.
      mDisplayUsersCount = 0;

      StringBuilder userBuilder = new StringBuilder();
      final int count = mConfAppItem.getUsedUserGuidsCount();
      // Zero users shows the host-account label with count 0. One user shows that user's name and
      // role with count 1. Two or more, e.g. 3, shows the people-count text with count 3.
      if (count == 0) {
        userBuilder.append(sVideoBoxApplication.getString(R.string.zm_third_app_notice_list_host_account_285462));
      } else if (count == 1) {
        //只有一个的时候显示名字
        userBuilder.append(getNameWithRoster(mConfAppItem.getUsers(0)));
        mDisplayUsersCount = 1;
      } else {
        userBuilder.append(sVideoBoxApplication.getString(R.string.zm_third_app_notice_list_people_133459, count));
        mDisplayUsersCount = count;
      }
      String userInfo = userBuilder.toString();
      // The user text is then embedded in the "approved by" template.
      String appendUserInfo = sVideoBoxApplication.getString(
              R.string.zm_third_app_notice_list_approved_by_start_285462, userInfo);

      //显示具体的用户信息
      if (needShowUserList()) {
        // Underlines the first occurrence of the user text inside the formatted sentence. This
        // only happens for two or more users, where a list can be shown; otherwise plain text is
        // returned.
        int indexStart = appendUserInfo.indexOf(userInfo);
        SpannableStringBuilder ssb = new SpannableStringBuilder(appendUserInfo);
        ssb.setSpan(new UnderlineSpan(), indexStart, indexStart + userInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ZMLog.i(TAG, "getUsedByInfo, end");
        return ssb;
      }
      ZMLog.i(TAG, "getUsedByInfo, end");
      return appendUserInfo;
    }

    /**
     * Depends on mDisplayUsersCount from getUsedByInfo, so it returns false until that method has
     * run.
     */
    public boolean needShowUserList() {
      return mDisplayUsersCount >= 2;
    }

    @NonNull
    public List<UserInfo> getUserInfos() {
      ZMLog.i(TAG, "getUserInfos, start");
      // Only a successful build is cached. A null user list returns a fresh empty list uncached,
      // so the next call tries again.
      if (mUserInfos != null) {
        ZMLog.i(TAG, "getUserInfos, get cache end");
        return mUserInfos;
      }
      List<UserInfo> userInfos = new ArrayList<>();
      // The static user list and avatar flag must be assigned before the loop, because each
      // UserInfo constructor reads them.
      sUserList = ConfMgr.getInstance().getUserList();
      if (sUserList == null) {
        return userInfos;
      }
      CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
      sAvatarAllowed = confStatus != null && confStatus.isAvatarAllowed();
      for (ConfAppProtos.ConfAppUserItem confAppUserItem : mConfAppItem.getUsersList()) {
        userInfos.add(new UserInfo(UserInfo.TYPE_NORMAL, confAppUserItem));
      }
      mUserInfos = userInfos;
      ZMLog.i(TAG, "getUserInfos, end");
      return mUserInfos;
    }

    /**
     * Replaces the builder on every call; an empty or null path falls back to the default app icon
     * drawable.
     */
    public void setIconLocalPath(@NonNull String iconLocalPath) {
      this.mIconLocalPath = iconLocalPath;
      mAppAvatarBuilder = new AvatarView.AvatarParamsBuilder();
      if (!ZmStringUtils.isEmptyOrNull(this.mIconLocalPath)) {
        this.mAppAvatarBuilder.setPicPath(this.mIconLocalPath);
      } else {
        this.mAppAvatarBuilder
                .setDrawableResource(R.drawable.zm_ic_app_icon, null);
      }

    }

    @NonNull
    public AvatarView.AvatarParamsBuilder getAvatarParamsBuilder() {
      // Rebuilds from the item's stored icon path if no builder exists yet.
      if (mAppAvatarBuilder == null) {
        setIconLocalPath(mConfAppItem.getIconLocalPath());
      }
      return mAppAvatarBuilder;
    }

    /**
     * 是否正在请求LearnMoreLink
     */
    public boolean isLoadingLearnMoreLink() {
      return mIsLoadingLearnMoreLink;
    }

    /**
     * Only stores the flag; callers set it when a request starts and clear it when it ends.
     */
    public void setLoadingLearnMoreLink(boolean isLoading) {
      this.mIsLoadingLearnMoreLink = isLoading;
    }

    public boolean isSupportAudio() {
      return isSupportAudio;
    }

    public boolean isSupportVideo() {
      return isSupportVideo;
    }

    public boolean isSupportChat() {
      return isSupportChat;
    }

    public boolean isSupportFiles() {
      return isSupportFiles;
    }
  }

  //应用ICON是否展示过tips
  public boolean isTipShowed() {
    return isTipShowed;
  }

  public void setTipShowed(boolean tipShowed) {
    isTipShowed = tipShowed;
  }

  public void setEventSink() {
    ZMLog.i(TAG, "setEventSink");
    this.setEventSinkImpl();
  }

  @Nullable
  public String getConfAppDescriptionTitle() {
    ZMLog.i(TAG, "getConfAppDescriptionTitle");
    return this.getConfAppDescriptionTitleImpl();
  }

  @Nullable
  public String getConfAppDescriptionSummary() {
    String result = this.getConfAppDescriptionSummaryImpl();
    ZMLog.i(TAG, "getConfAppDescriptionSummary, result = " + result);
    return result;
  }

  public boolean isConfAppListUpdated() {
    boolean result = this.isConfAppListUpdatedImpl();
    ZMLog.i(TAG, "isConfAppListUpdated, result=" + result);
    return result;
  }

  public boolean requestConfAppList() {
    boolean result = this.requestConfAppListImpl();
    ZMLog.i(TAG, "requestConfAppList, result=" + result);
    return result;
  }

  public boolean requestConfAppLearnMoreLink(@Nullable String confAppId) {
    ZMLog.i(TAG, "requestConfAppLearnMoreLink, appId=" + confAppId);
    // An empty or null ID returns false without calling native.
    if (ZmStringUtils.isEmptyOrNull(confAppId)) {
      return false;
    }
    return requestConfAppLearnMoreLinkImpl(confAppId);
  }

  public int getConfAppItemCount() {
    ZMLog.i(TAG, "getConfAppItemCount");
    return this.getConfAppItemCountImpl();
  }

  @NonNull
  public List<ConfAppItemHelper> getConfAppItemHelpers(boolean cacheSupport) {
    ZMLog.i(TAG, "getConfAppItemHelpers, start");
    // The cache is used only when requested and non-empty, so an empty cached list always triggers
    // a fresh native query.
    if (cacheSupport && mConfAppItemHelpers != null && mConfAppItemHelpers.size() > 0) {
      ZMLog.i(TAG, "getConfAppItemHelpers, cache end, mConfAppItemHelpers.size() = " + mConfAppItemHelpers.size());
      return mConfAppItemHelpers;
    }

    // A rebuild drops the old helpers along with their cached user infos, usage text and loading
    // flags.
    mConfAppItemHelpers = new ArrayList<>();
    for (ConfAppProtos.ConfAppItem confAppItem : getConfAppItems()) {
      mConfAppItemHelpers.add(new ConfAppItemHelper(confAppItem));
    }

    ZMLog.i(TAG, "getConfAppItemHelpers, end, mConfAppItemHelpers.size() = " + mConfAppItemHelpers.size());
    return mConfAppItemHelpers;
  }

  @Nullable
  public ConfAppProtos.ConfAppItem getConfAppItemByIndex(int index) {
    ZMLog.i(TAG, "getConfAppItemByIndex, index=" + index);
    // Null bytes give null. A parse failure prints the stack trace and also returns null, so
    // callers see one result for both cases.
    byte[] bytes = getConfAppItemByIndexImpl(index);
    if (bytes == null) {
      return null;
    }
    ConfAppProtos.ConfAppItem result = null;
    try {
      result = ConfAppProtos.ConfAppItem.parseFrom(bytes);
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return result;
  }

  @Nullable
  public ConfAppProtos.ConfAppItem getConfAppItemById(@Nullable String confAppID) {
    ZMLog.i(TAG, "getConfAppItemById, appId=" + confAppID);
    // An empty or null ID returns null before any native call; missing or unparsable bytes are
    // handled as in getConfAppItemByIndex.
    if (ZmStringUtils.isEmptyOrNull(confAppID)) {
      return null;
    }
    byte[] bytes = getConfAppItemByIdImpl(confAppID);
    if (bytes == null) {
      return null;
    }
    ConfAppProtos.ConfAppItem result = null;
    try {
      result = ConfAppProtos.ConfAppItem.parseFrom(bytes);
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return result;
  }
}
