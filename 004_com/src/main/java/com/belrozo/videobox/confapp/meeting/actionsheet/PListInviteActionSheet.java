/*
 * Shows a bottom action sheet listing ways to invite people into the running meeting, and carries
 * out the one the user picks. show() packs the invite texts, meeting id, passwords and three
 * request codes into fragment arguments. onViewCreated builds the menu through setData and unpacks
 * those arguments into an InviteInfo. setData gathers items from SDK-registered invite entries,
 * installed apps that accept meeting invites, SMS and email apps, and internal options gated by
 * conference state and the invite_options bitmask, tagging each item with an action code.
 * onActionClick switches on that code and uses InviteInfo to start the matching activity,
 * fragment, share intent or clipboard copy.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.InviteActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.CalloutInviteFragment;
import com.belrozo.videobox.fragment.RoomSystemInviteFragment;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.login.helper.LoginHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.sdk.SdkManager;
import com.belrozo.videobox.util.ActivityUtil;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ParamsList;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.sdk.MeetingInviteMenuItem;
import us.zoom.videomeetings.R;

/**
 * 在会议时的邀请内容
 */
public class PListInviteActionSheet extends ZmBaseActionSheet {

    /**
     * Serves both as the fragment tag passed to showNow and as the lookup key for shouldShow and
     * dismiss, so every instance of this sheet is tracked under this one tag.
     */
    private static final String TAG = "PListInviteActionSheet";

    /**
     * Bundle keys that show writes and initInviteInfo reads back; renaming a key on only one side
     * silently yields null or 0 values.
     */
    private static final String ARG_TOPIC = "topic";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_SMS_CONTENT = "smsContent";
    private static final String ARG_MEETING_URL = "meetingUrl";
    private static final String ARG_MEETING_ID = "meetingId";
    private static final String ARG_MEETING_PSW = "meetingPassword";
    private static final String ARG_MEETING_RAW_PSW = "meetingRawPassword";

    private static final String ARG_REQUEST_CODE_FOR_INVITE_BUDDIES = "requestCodeForInviteBuddies";
    private static final String ARG_REQUEST_CODE_FOR_INVITE_BY_PHONE = "requestCodeForInviteByPhone";
    private static final String ARG_REQUEST_CODE_FOR_INVITE_ROOM_SYSTEM = "requestCodeForInviteRoomSystem";

    /**
     * Looked up only after super.onViewCreated, so getExtraHeight reports 0 until the view exists.
     */
    @Nullable
    private TextView mHeader;

    /**
     * Built from the arguments in onViewCreated and cleared in onDestroy; while it is null,
     * onActionClick ignores every click.
     */
    @Nullable
    private InviteInfo mInviteInfo;

    /**
     * Builds the argument bundle first, then creates and attaches the sheet only if shouldShow
     * allows it for TAG; otherwise the bundle is dropped.
     */
    public static void show(FragmentManager fragmentManager,
            String topic,
            String content,
            String smsContent,
            String meetingUrl,
            long meetingId,
            String meetingPassword,
            String mRawPassword,
            int requestCodeForInviteBuddies,
            int requestCodeForInviteByPhone,
            int requestCodeForInviteRoomSystem) {
        Bundle args = new Bundle();
        // An empty or null SMS text falls back to the general content, so the SMS path gets the
        // same text as the other channels; for example smsContent "" with content "Join us" stores
        // "Join us" under ARG_SMS_CONTENT.
        if (ZmStringUtils.isEmptyOrNull(smsContent)) {
            smsContent = content;
        }
        args.putString(ARG_TOPIC, topic);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_SMS_CONTENT, smsContent);
        args.putString(ARG_MEETING_URL, meetingUrl);
        args.putLong(ARG_MEETING_ID, meetingId);
        args.putString(ARG_MEETING_PSW, meetingPassword);
        args.putString(ARG_MEETING_RAW_PSW, mRawPassword);
        args.putInt(ARG_REQUEST_CODE_FOR_INVITE_BUDDIES, requestCodeForInviteBuddies);
        args.putInt(ARG_REQUEST_CODE_FOR_INVITE_BY_PHONE, requestCodeForInviteByPhone);
        args.putInt(ARG_REQUEST_CODE_FOR_INVITE_ROOM_SYSTEM, requestCodeForInviteRoomSystem);
        if (shouldShow(fragmentManager, TAG, null)) {
            PListInviteActionSheet fragment = new PListInviteActionSheet();
            fragment.setArguments(args);
            // showNow commits synchronously, so the fragment is attached under TAG by the time
            // show returns.
            fragment.showNow(fragmentManager, TAG);
        }
    }

    /**
     * Removes the sheet registered under TAG; the result comes straight from the base class
     * helper.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, TAG);
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_plist_invite_action_sheet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter and its items, then the invite data, are prepared before the base class's
        // onViewCreated runs; the header is looked up afterward.
        initDataSet();
        initInviteInfo();
        super.onViewCreated(view, savedInstanceState);
        mHeader = view.findViewById(R.id.header);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the invite texts and passwords with the fragment, so any later click becomes a
        // no-op.
        mInviteInfo = null;
    }

    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem action) {
        FragmentActivity activity = getActivity();
        // With no host activity or no invite data, nothing runs, yet the method still returns
        // true; only an unknown action code reaches the default branch and returns false.
        if (activity != null && mInviteInfo != null) {
            switch (action.getAction()) {
                // Each case handles the action code that setData attached to the item, so a new
                // menu entry needs a matching code in both places.
                case 87:
                    onClickInviteByPhone(activity);
                    break;
                case 80:
                    // The item's resolveInfo sends the mail straight to the app the user picked,
                    // carrying the topic and the full invite content.
                    ZmMimeTypeUtils.sendEmailVia(action.resolveInfo, activity, null, mInviteInfo.mTopic, mInviteInfo.mContent, null);
                    EmojiReactionTracker.trackEvent(66);
                    break;
                case 85:
                    InviteActivity.startWithAddressBook(activity, true, mInviteInfo.mRequestCodeForInviteBuddies);
                    break;
                case 83:
                    InviteActivity.startWithAddressBook(activity, false, mInviteInfo.mRequestCodeForInviteBuddies);
                    EmojiReactionTracker.trackEvent(10);
                    break;
                case 86:
                    InviteActivity.startWithZoomRooms(activity, mInviteInfo.mRequestCodeForInviteBuddies);
                    EmojiReactionTracker.trackEvent(13);
                    break;
                case 88:
                    // The cast assumes the host is a ZMActivity and throws ClassCastException
                    // otherwise; the same holds for the phone callout path.
                    RoomSystemInviteFragment.startRoomSystem((ZMActivity) activity, mInviteInfo.mRequestCodeForInviteRoomSystem);
                    EmojiReactionTracker.trackEvent(14);
                    break;
                case 81:
                    // Uses mSmsContent, which show already replaced with the general content when
                    // it was empty.
                    ZmMimeTypeUtils.sendSMSVia(action.resolveInfo, activity, null, mInviteInfo.mSmsContent);
                    EmojiReactionTracker.trackEvent(11);
                    break;
                case 82:
                    // Forwards the URL, topic, content, id and both password forms, so the
                    // receiving app gets the full invitation.
                    ZmMimeTypeUtils.sendZoomMeetingInvitationVia(
                            action.resolveInfo, activity,
                            mInviteInfo.mMeetingUrl,
                            mInviteInfo.mTopic,
                            mInviteInfo.mContent,
                            mInviteInfo.mMeetingId,
                            mInviteInfo.mPassword,
                            mInviteInfo.mRawPassword,
                            mInviteInfo.mRequestCodeForInviteBuddies);
                    break;
                case 84:
                    onClickCopyLink(activity);
                    break;
                // SDK-registered entry: setData stored the original MeetingInviteMenuItem on the
                // item, and its own callback receives the invite details; nothing happens if that
                // entry has no callback.
                case 62231:
                    MeetingInviteMenuItem inviteMenuItem = action.inviteMenuItem;
                    if (inviteMenuItem.getAction() != null) {
                        MeetingInviteMenuItem.MeetingInviteItemInfo itemInfo = null;
                        if (mInviteInfo != null) {
                            itemInfo = new MeetingInviteMenuItem.MeetingInviteItemInfo(
                                    mInviteInfo.mTopic,
                                    mInviteInfo.mContent,
                                    mInviteInfo.mMeetingUrl,
                                    mInviteInfo.mMeetingId, mInviteInfo.mPassword,
                                    mInviteInfo.mRawPassword);
                        }
                        inviteMenuItem.getAction().onItemClick(getActivity(), itemInfo);
                    }
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    @Override
    public int getExtraHeight() {
        // Without a header, the sheet claims no extra height.
        if (mHeader == null) {
            return 0;
        }
        // The cast assumes the header sits in a parent whose layout params carry margins; other
        // params would throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mHeader.getLayoutParams();
        // AT_MOST with Integer.MAX_VALUE on both axes lets the header report its natural size; for
        // example, a measured height of 48 plus 8 top and 8 bottom margin returns 64.
        mHeader.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
        return mHeader.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    private void initInviteInfo() {
        Bundle arguments = getArguments();
        // Without arguments mInviteInfo stays null, so every action click is ignored.
        if (arguments == null) {
            return;
        }
        String topic = arguments.getString(ARG_TOPIC);
        String content = arguments.getString(ARG_CONTENT);
        String smsContent = arguments.getString(ARG_SMS_CONTENT);
        String meetingUrl = arguments.getString(ARG_MEETING_URL);
        // Missing keys read as null strings, a meeting id of 0 and request codes of 0.
        long meetingId = arguments.getLong(ARG_MEETING_ID, 0);
        String meetingPassword = arguments.getString(ARG_MEETING_PSW);
        String mRawPassword = arguments.getString(ARG_MEETING_RAW_PSW);

        int requestCodeForInviteBuddies = arguments.getInt(ARG_REQUEST_CODE_FOR_INVITE_BUDDIES);
        int requestCodeForInviteByPhone = arguments.getInt(ARG_REQUEST_CODE_FOR_INVITE_BY_PHONE);
        int requestCodeForInviteRoomSystem = arguments.getInt(ARG_REQUEST_CODE_FOR_INVITE_ROOM_SYSTEM);

        mInviteInfo = new InviteInfo(topic, content, smsContent, meetingUrl, meetingId, meetingPassword, mRawPassword,
                requestCodeForInviteBuddies, requestCodeForInviteByPhone, requestCodeForInviteRoomSystem);
    }

    /**
     * Without a context no adapter is created; setData's own null check on the adapter covers the
     * later refreshes.
     */
    private void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    /**
     * Items are appended in a fixed order: SDK entries, meeting-invite apps, SMS apps, email apps,
     * then internal options, and the adapter receives that list as built.
     */
    @Override
    protected void setData(@NonNull Context context) {
        List<MeetingMenuItem> meetingMenuItems = new ArrayList<>();

        /**
         * 加入第三方邀请
         */
        if (null != SdkManager.getInstance().getMeetingInviteMenuItems() &&
                !SdkManager.getInstance().getMeetingInviteMenuItems().isEmpty()) {
            // Each SDK entry becomes an item with code 62231 that keeps the original entry, so
            // onActionClick can call back into it.
            for (MeetingInviteMenuItem menuItem : SdkManager.getInstance().getMeetingInviteMenuItems()) {
                MeetingMenuItem item = new MeetingMenuItem(menuItem.getTitle(), 62231);
                item.setIconRes(menuItem.getIconResId());
                item.inviteMenuItem = menuItem;
                meetingMenuItems.add(item);
            }
        }

        // Bit 1 enables SMS apps, bit 2 email apps and bit 4 the copy-link item; the fallback 255
        // sets all three.
        final int inviteOptions = getInviteOptions();

        // Meeting-invite apps are listed whatever invite_options says.
        List<ResolveInfo> zoomInviteAppList = ZmMimeTypeUtils.queryZoomMeetingInviteActivities(context);
        for (ResolveInfo appInfo : zoomInviteAppList) {
            meetingMenuItems.add(
                    new MeetingMenuItem(appInfo,
                            ZmMimeTypeUtils.getActivityLabel(context, appInfo),
                            ZmMimeTypeUtils.getActivityIcon(context, appInfo),
                            82));
        }

        // 仅显示会议邀请应用时，不再添加其他邀请方式
        if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_invite_by_only_action_meeting_invite, false)) {
            // When the config flag is set, the list ends here with the SDK entries and
            // meeting-invite apps only; the option bits and the sign-in checks are never
            // consulted.
            if (mMenuAdapter != null) {
                mMenuAdapter.setData(meetingMenuItems);
            }
            return;
        }

        // For example, invite_options 5 (binary 101) lists SMS apps and the copy link but no email
        // apps.
        final boolean sendSMSByClient = (inviteOptions & 1) != 0;
        if (sendSMSByClient) {
            List<ResolveInfo> appList = ZmMimeTypeUtils.querySMSActivities(context);
            for (ResolveInfo appInfo : appList) {
                meetingMenuItems.add(
                        new MeetingMenuItem(appInfo,
                                ZmMimeTypeUtils.getApplicationLabel(context, appInfo),
                                ZmMimeTypeUtils.getApplicationIcon(context, appInfo),
                                81));
            }
        }

        final boolean sendEmailByClient = (inviteOptions & 2) != 0;
        if (sendEmailByClient) {
            List<ResolveInfo> appList = ZmMimeTypeUtils.queryEmailActivities(context);
            for (ResolveInfo appInfo : appList) {
                meetingMenuItems.add(
                        new MeetingMenuItem(appInfo,
                                ZmMimeTypeUtils.getApplicationLabel(context, appInfo),
                                ZmMimeTypeUtils.getApplicationIcon(context, appInfo),
                                80));
            }
        }

        PTAppDelegation.getInstance().getPTLoginType();
        // The sign-in state gates both the contacts item and the rooms item; when signed in,
        // LoginHelper.onWebSignedOn runs each time the menu is built.
        boolean isWebSignedOn = PTAppDelegation.getInstance().isWebSignedOn();
        if (isWebSignedOn) {
            LoginHelper.onWebSignedOn();
        }
        boolean enableZoomIM = false;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            enableZoomIM = confContext.hasZoomIM();
        }
        // The contacts item needs web sign-in, IM enabled for the conference and a non-SDK build,
        // all three together.
        if (isWebSignedOn && enableZoomIM && !VideoBoxApplication.getInstance().isSDKMode()) { // 邀请联系人
            meetingMenuItems.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_invite_buddy_zoom),
                    85));
        }
        // The rooms item adds one more test, bit 0x8000 of getUserOption2; with no conference
        // context the result is false.
        final boolean enabledZR = isWebSignedOn && enableZoomIM && !VideoBoxApplication.getInstance().isSDKMode()
                && (confContext != null
                && (confContext.getUserOption2() & 0x8000L) != 0L);
        if (enabledZR) {
            meetingMenuItems.add(
                    new MeetingMenuItem(context.getString(R.string.zm_lbl_invite_zoom_rooms),
                            86));
        }
        if (isCalloutSupported()) {
            meetingMenuItems.add(
                    new MeetingMenuItem(context.getString(R.string.zm_callout_title_invite_202248),
                            87));
        }
        boolean isE2EEncMeeting = false;
        if (ConfMgr.getInstance().getConfContext() != null) {
            isE2EEncMeeting = ConfMgr.getInstance().getConfContext().isE2EEncMeeting();
        }
        if (isRoomSystemSupported() && !isE2EEncMeeting) {//房间系统视频会议暂不支持端对端加密会议
            // The room system item appears unless both SDK preferences, no call-in and no
            // call-out, are true.
            boolean noCallIn = PreferenceUtil.readBooleanValue("sdk_no_invite_room_call_in", false);
            boolean noCallOut = PreferenceUtil.readBooleanValue("sdk_no_invite_room_call_out", false);
            if (!noCallIn || !noCallOut) {
                meetingMenuItems.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_invite_room_system),
                        88));
            }
        }
        // Copy link needs the no-copy-URL config flag off and bit 4 of invite_options set.
        final boolean copylink = !ZmResourcesUtils.getBoolean(context, R.bool.zm_config_no_copy_url, false)
                && (inviteOptions & 4) != 0;
        if (copylink) {
            meetingMenuItems.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_copy_invite_link_155922), 84));
        }
        if (mMenuAdapter != null) {
            mMenuAdapter.setData(meetingMenuItems);
        }
    }


    /**
     * Starts the phone callout screen with the meeting's callout type and its country list,
     * returning silently when the conference, meeting item or invite data is missing.
     */
    private void onClickInviteByPhone(@NonNull Activity activity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meeting = confContext.getMeetingItem();
        if (meeting == null) {
            return;
        }
        if (mInviteInfo == null) {
            return;
        }
        final int supportCallOutType = meeting.getSupportCallOutType();
        ArrayList<SelectCountryCodeFragment.CountryCodeItem> countryCodeItems = null;
        List<MeetingInfoProtos.CountryCode> countryCodeList = meeting.getCalloutCountryCodesList();
        // An empty or missing country list passes null to the callout screen rather than an empty
        // list.
        if (countryCodeList != null && countryCodeList.size() > 0) {
            countryCodeItems = new ArrayList<>();
            SelectCountryCodeFragment.CountryCodeItem item;
            for (MeetingInfoProtos.CountryCode countryCode : countryCodeList) {
                String code = countryCode.getCode();
                // A leading plus is stripped, for example "+44" becomes "44".
                if (code.startsWith("+")) {
                    code = code.substring(1);
                }
                item = new SelectCountryCodeFragment.CountryCodeItem(code, countryCode.getId(),
                        countryCode.getName(), countryCode.getNumber(),
                        countryCode.getDisplaynumber(),
                        countryCode.getCalltype());
                countryCodeItems.add(item);
            }
        }
        CalloutInviteFragment.startCallOut((ZMActivity) activity, supportCallOutType,
                countryCodeItems, mInviteInfo.mRequestCodeForInviteByPhone);
        EmojiReactionTracker.trackEvent(12);
    }

    private void onClickCopyLink(@NonNull Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL is copied as plain text with no label; the tracking event below is recorded even
        // when the clipboard or invite data is unavailable.
        if (clipboard != null && mInviteInfo != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, mInviteInfo.mMeetingUrl));
        }
        EmojiReactionTracker.trackEvent(67);
        //Note：只在开启talkback时，点击复制项发出talkback复制成功通知
        if (ActivityUtil.isActivityAlive(activity) && ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(
                    activity.getWindow().getDecorView(),
                    R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        }
    }

    /**
     * Returns false if any one of these holds: no conference, the dial-out-to-phone app parameter
     * is set, no meeting item, callout type 0, telephony off, or the PSTN hide check passes;
     * otherwise true.
     */
    private boolean isCalloutSupported() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        if (confContext.getAppContextParams().getBoolean("no_dial_out_to_phone", false)) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meeting = confContext.getMeetingItem();
        if (meeting == null) {
            return false;
        }
        if (meeting.getSupportCallOutType() == 0 || meeting.getTelephonyOff()) {
            return false;
        }
        if (ZmMeetingUtils.isPSTNHideInviteByPhone2()) {
            return false;
        }
        return true;
    }

    /**
     * True only when a meeting item exists and H.323 is enabled for it.
     */
    private boolean isRoomSystemSupported() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meeting = confContext.getMeetingItem();
        if (meeting == null) {
            return false;
        }
        if (!meeting.getIsH323Enabled()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the invite_options app parameter, or 255 when the conference context, its parameters
     * or the key is missing, which turns on every option bit.
     */
    private int getInviteOptions() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return 255;
        }
        ParamsList appContextParams = confContext.getAppContextParams();
        return appContextParams != null ? appContextParams.getInt("invite_options", 255) : 255;
    }

    /**
     * Holds the invite values for the sheet's lifetime; the empty-string defaults are replaced by
     * whatever the constructor receives, including null for keys absent from the arguments.
     */
    public static class InviteInfo {

        String mTopic = "";

        String mContent = "";

        String mSmsContent = "";

        String mMeetingUrl = "";

        long mMeetingId = 0;

        String mPassword = "";

        String mRawPassword = "";

        int mRequestCodeForInviteBuddies = 0;

        int mRequestCodeForInviteByPhone = 0;

        int mRequestCodeForInviteRoomSystem = 0;

        public InviteInfo(String mTopic, String mContent, String mSmsContent,
                String mMeetingUrl, long mMeetingId, String mPassword, String mRawPassword,
                int mRequestCodeForInviteBuddies, int mRequestCodeForInviteByPhone,
                int mRequestCodeForInviteRoomSystem) {
            this.mTopic = mTopic;
            this.mContent = mContent;
            this.mSmsContent = mSmsContent;
            this.mMeetingUrl = mMeetingUrl;
            this.mMeetingId = mMeetingId;
            this.mPassword = mPassword;
            this.mRawPassword = mRawPassword;
            this.mRequestCodeForInviteBuddies = mRequestCodeForInviteBuddies;
            this.mRequestCodeForInviteByPhone = mRequestCodeForInviteByPhone;
            this.mRequestCodeForInviteRoomSystem = mRequestCodeForInviteRoomSystem;
        }
    }

}
