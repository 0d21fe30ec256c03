/*
 * Builds and runs a bottom action sheet that lists ways to invite people to the current meeting.
 * show() packs the invite texts, meeting link, meeting number, passwords and three request codes
 * into fragment arguments. onViewCreated() unpacks them into an InviteInfo that lives until
 * onDestroy(). initDataSet() and setData() build the menu rows from SDK plug-in actions, installed
 * apps resolved through ZmMimeTypeUtils, and flags read from the conference context, tagging each
 * row with an integer action code. onActionClick() switches on that code to send email or SMS,
 * copy the link, open call-out, room-system or buddy invite screens, or pass a MeetingInfo to a
 * plug-in action.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.InviteActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.CallOutFragment;
import com.belrozo.videobox.fragment.RoomSystemInviteFragment;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.login.model.LoginHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.sdk.ActionItem;
import com.belrozo.videobox.sdk.MeetingInfo;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.sdk.SdkHolder;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ParamsList;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * participant list: invite action sheet
 */
public class PListInviteActionSheet extends ZmBaseActionSheet {

    /**
     * Fragment tag used by both show() and dismiss(), so dismiss() finds the same instance that
     * show() added.
     */
    private static final String TAG = "PListInviteActionSheet";
    /**
     * Argument keys written in show() and read back in initInviteInfo(); a renamed key on one side
     * makes the other read null or 0.
     */
    private static final String ARG_TOPIC = "topic";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_SMS_CONTENT = "smsContent";
    private static final String ARG_MEETING_URL = "meetingUrl";
    private static final String ARG_MEETING_ID = "meetingId";
    private static final String ARG_MEETING_PSW = "meetingPassword";
    private static final String ARG_MEETING_RAW_PSW = "meetingRawPassword";
    private static final String ARG_REQUEST_CODE_FOR_INVITE_BUDDIES =
            "requestCodeForInviteBuddies";
    private static final String ARG_REQUEST_CODE_FOR_INVITE_BY_PHONE =
            "requestCodeForInviteByPhone";
    private static final String ARG_REQUEST_CODE_FOR_INVITE_ROOM_SYSTEM =
            "requestCodeForInviteRoomSystem";

    /**
     * Three request codes are stored: the buddies code is reused by the "other apps", buddies and
     * rooms actions, the phone code by call-out, and the room-system code by the room-system
     * dialog.
     */
    public static void show(FragmentManager fm, String topic, String content,
                            String smsContent, String meetingUrl, long meetingNo, String password,
                            String rawPassword, int requestCodeForInviteBuddies,
                            int requestCodeForInviteByPhone,
                            int requestCodeForInviteRoomSystem) {
        // When no separate SMS text is given, SMS invites reuse the general content, so a null or
        // empty smsContent still yields a message body.
        if (ZmStringUtils.isEmptyOrNull(smsContent)) {
            smsContent = content;
        }
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC, topic);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_SMS_CONTENT, smsContent);
        args.putString(ARG_MEETING_URL, meetingUrl);
        args.putLong(ARG_MEETING_ID, meetingNo);
        args.putString(ARG_MEETING_PSW, password);
        args.putString(ARG_MEETING_RAW_PSW, rawPassword);
        args.putInt(ARG_REQUEST_CODE_FOR_INVITE_BUDDIES, requestCodeForInviteBuddies);
        args.putInt(ARG_REQUEST_CODE_FOR_INVITE_BY_PHONE, requestCodeForInviteByPhone);
        args.putInt(ARG_REQUEST_CODE_FOR_INVITE_ROOM_SYSTEM, requestCodeForInviteRoomSystem);

        // The Bundle is built before this check, but no dialog is created or shown when shouldShow
        // rejects the tag.
        if (!shouldShow(fm, TAG, null)) {
            return;
        }

        PListInviteActionSheet dialog = new PListInviteActionSheet();
        dialog.setArguments(args);
        // showNow commits the fragment transaction at once rather than queueing it.
        dialog.showNow(fm, TAG);
    }

    /**
     * Returns whatever the base dismiss reports for this sheet's tag.
     */
    public static boolean dismiss(@Nullable FragmentManager fm) {
        return dismiss(fm, TAG);
    }

    /**
     * Plain holder for the values unpacked from the arguments; the constructor assigns each
     * parameter as given, so the "" and 0 initializers are always replaced and string fields may
     * end up null.
     */
    public static class InviteInfo {
        String mTopic = "";
        String mContent = "";
        String mSmsContent = "";
        String mMeetingUrl = "";
        long mMeetingId = 0L;
        String mPassword = "";
        String mRawPassword = "";
        int mRequestCodeForInviteBuddies = 0;
        int mRequestCodeForInviteByPhone = 0;
        int mRequestCodeForInviteRoomSystem = 0;

        public InviteInfo(String topic,
                          String content,
                          String smsContent,
                          String meetingUrl,
                          long meetingNo,
                          String password,
                          String rawPassword,
                          int requestCodeForInviteBuddies,
                          int requestCodeForInviteByPhone,
                          int requestCodeForInviteRoomSystem) {
            mTopic = topic;
            mContent = content;
            mSmsContent = smsContent;
            mMeetingUrl = meetingUrl;
            mMeetingId = meetingNo;
            mPassword = password;
            mRawPassword = rawPassword;
            mRequestCodeForInviteBuddies = requestCodeForInviteBuddies;
            mRequestCodeForInviteByPhone = requestCodeForInviteByPhone;
            mRequestCodeForInviteRoomSystem = requestCodeForInviteRoomSystem;
        }
    }

    /**
     * Set in onViewCreated and only read by getExtraHeight(); while it is null the extra height is
     * 0.
     */
    @Nullable
    private TextView mHeader;

    /**
     * Null before onViewCreated and after onDestroy; onActionClick and the click helpers do
     * nothing while it is null.
     */
    @Nullable
    private InviteInfo mInviteInfo;


    /**
     * Runs from onViewCreated, so mInviteInfo exists only once the view is built; with no
     * arguments it stays null and every action click becomes a no-op.
     */
    private void initInviteInfo() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        String topic = args.getString(ARG_TOPIC);
        String content = args.getString(ARG_CONTENT);
        String smsContent = args.getString(ARG_SMS_CONTENT);
        String meetingUrl = args.getString(ARG_MEETING_URL);
        // Absent keys fall back to Bundle defaults: null for strings and 0 for the long and the
        // ints.
        long meetingNo = args.getLong(ARG_MEETING_ID, 0);
        String password = args.getString(ARG_MEETING_PSW);
        String rawPassword = args.getString(ARG_MEETING_RAW_PSW);
        int requestCodeForInviteBuddies = args.getInt(ARG_REQUEST_CODE_FOR_INVITE_BUDDIES);
        int requestCodeForInviteByPhone = args.getInt(ARG_REQUEST_CODE_FOR_INVITE_BY_PHONE);
        int requestCodeForInviteRoomSystem = args.getInt(ARG_REQUEST_CODE_FOR_INVITE_ROOM_SYSTEM);
        mInviteInfo = new InviteInfo(topic, content, smsContent, meetingUrl, meetingNo, password,
                rawPassword, requestCodeForInviteBuddies, requestCodeForInviteByPhone,
                requestCodeForInviteRoomSystem);
    }

    /**
     * Gives up silently when the conference context, its meeting item or mInviteInfo is missing;
     * otherwise it opens the call-out screen with the meeting's call-out type and country list.
     */
    private void onClickInviteByPhone(@NonNull Activity activity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return;
        }
        if (mInviteInfo == null) {
            return;
        }
        int type = meetingItem.getSupportCallOutType();
        List<MeetingInfoProtos.CountryCode> code = meetingItem.getCalloutCountryCodesList();
        ArrayList<SelectCountryCodeFragment.CountryCodeItem> items = null;
        // With an empty or null country list, items stays null and CallOutFragment receives null
        // instead of an empty list.
        if (code != null && code.size() > 0) {
            items = new ArrayList<>();
            for (MeetingInfoProtos.CountryCode countryCode : code) {
                String codestr = countryCode.getCode();
                // Drops one leading plus sign, so a code of "+44" is stored as "44" and a code of
                // "44" is left as it is.
                if (codestr.startsWith("+")) {
                    codestr = codestr.substring(1);
                }
                items.add(new SelectCountryCodeFragment.CountryCodeItem(codestr,
                        countryCode.getId(), countryCode.getName(), countryCode.getNumber(),
                        countryCode.getDisplaynumber(), countryCode.getCalltype()));
            }
        }
        // The host activity must be a ZMActivity; any other activity type throws
        // ClassCastException here.
        CallOutFragment.show((ZMActivity) activity, type, items,
                mInviteInfo.mRequestCodeForInviteByPhone);
        EmojiReactionTracker.trackEvent(12);
    }

    /**
     * Builds the intent on the passed activity but starts it through the fragment's own
     * startActivity.
     */
    private void onClickInviteByZoomPhone(@NonNull Activity activity) {
        Intent intent = new Intent(activity, IntegrationActivity.class);
        // NEW_TASK is added to the flags, so the integration activity may open in a task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(IntegrationActivity.ACTION_INVITE_BY_ZOOM_PHONE);
        startActivity(intent);
    }

    /**
     * Copies mMeetingUrl as an unlabeled plain-text clip; when the clipboard service or
     * mInviteInfo is missing, nothing is copied but the tracking event still fires.
     */
    private void onClickCopyLink(@NonNull Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && mInviteInfo != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, mInviteInfo.mMeetingUrl));
        }
        EmojiReactionTracker.trackEvent(67);
        // This copies the meeting link, records the event and speaks the confirmation. The
        // announcement is made only when announcements are allowed and spoken feedback is on.
        if (ConfLeaveHelper.canAnnounceForAccessibility()
                && ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(activity.getWindow().getDecorView(),
                    R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        }
    }

    /**
     * Call-out appears only when all of these hold: a conference context exists, the
     * "no_dial_out_to_phone" app param is not true, a meeting item exists, its call-out type is
     * nonzero, telephony is not off, and ConfLeaveHelper does not block call-out.
     */
    private boolean isCalloutSupported() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        // A missing param counts as false, so call-out stays allowed unless the param is set to
        // true.
        boolean bAbandonCallOut = confContext.getAppContextParams().getBoolean("no_dial_out_to_phone", false);
        if (bAbandonCallOut) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }
        return meetingItem.getSupportCallOutType() != 0 && !meetingItem.getTelephonyOff()
                && !ConfLeaveHelper.isCallOutBlocked();
    }

    /**
     * Delegates wholly to PTAppDelegation; the result decides whether the action-89 row is added.
     */
    private boolean isZoomPhoneSupported() {
        return PTAppDelegation.getInstance().isZoomPhoneSupported();
    }

    /**
     * Room-system invites depend only on the meeting item's H.323 flag; setData further excludes
     * end-to-end encrypted meetings.
     */
    private boolean isRoomSystemSupported() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }
        return meetingItem.getIsH323Enabled();
    }

    /**
     * Returns a bit mask: bit 1 gates SMS rows, bit 2 email rows, bit 4 the copy-link row. With no
     * context, no params or no "invite_options" key, 255 is returned, so all three are shown; a
     * value of 5 (binary 101) would show SMS and copy link but hide email.
     */
    private int getInviteOptions() {
        ParamsList params = null;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            params = confContext.getAppContextParams();
        }
        // 255: all invite options enabled
        if (params == null) {
            return 255;
        }
        return params.getInt("invite_options", 255);
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_plist_invite_action_sheet;
    }

    /**
     * Invite info is unpacked here rather than in onCreate, so it is rebuilt from the arguments
     * each time the view is recreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInviteInfo();
        mHeader = view.findViewById(R.id.header);
    }

    /**
     * Clearing the info after destroy means a late click finds it null and does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mInviteInfo = null;
    }

    /**
     * Returns true when a known action code ran, false for any unknown code. It also returns true
     * without doing anything when there is no activity or no invite info.
     */
    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null || mInviteInfo == null) {
            return true;
        }

        int action = item.getAction();

        boolean consumed = true;
        switch (action) {
            case 80: // email
                ZmMimeTypeUtils.sendEmailVia(item.mResolveInfo, activity, null,
                        mInviteInfo.mTopic, mInviteInfo.mContent, null);
                EmojiReactionTracker.trackEvent(66);
                break;
            case 81: // sms
                ZmMimeTypeUtils.sendSMSVia(item.mResolveInfo, activity, null,
                        mInviteInfo.mSmsContent);
                EmojiReactionTracker.trackEvent(11);
                break;
            // Hands every invite field plus the buddies request code to the resolved app chosen in
            // setData for action 82.
            case 82: // other meeting invite apps
                ZmMimeTypeUtils.sendZoomMeetingInvitationVia(item.mResolveInfo, activity,
                        mInviteInfo.mMeetingUrl, mInviteInfo.mTopic, mInviteInfo.mContent,
                        mInviteInfo.mMeetingId, mInviteInfo.mPassword, mInviteInfo.mRawPassword,
                        mInviteInfo.mRequestCodeForInviteBuddies);
                break;
            case 87: // call out
                onClickInviteByPhone(activity);
                break;
            case 85: // zoom buddies
                InviteActivity.startInvite(activity, true, mInviteInfo.mRequestCodeForInviteBuddies);
                break;
            case 86: // zoom rooms
                InviteActivity.startInviteZoomRooms(activity, mInviteInfo.mRequestCodeForInviteBuddies);
                EmojiReactionTracker.trackEvent(13);
                break;
            case 84: // copy link
                onClickCopyLink(activity);
                break;
            case 83: // facebook / google buddies
                InviteActivity.startInvite(activity, false, mInviteInfo.mRequestCodeForInviteBuddies);
                EmojiReactionTracker.trackEvent(10);
                break;
            case 88: // room system
                RoomSystemInviteFragment.show((ZMActivity) activity, null,
                        mInviteInfo.mRequestCodeForInviteRoomSystem);
                EmojiReactionTracker.trackEvent(14);
                break;
            case 89: // zoom phone
                onClickInviteByZoomPhone(activity);
                break;
            // Plug-in rows carry their ActionItem in mMenuItemData, set in setData. The item's own
            // callback is called with a MeetingInfo built from the invite fields, and a plug-in
            // with no callback is ignored.
            case 62231: // sdk plug-in action
                ActionItem actionItem = item.mMenuItemData;
                if (actionItem.getAction() != null) {
                    MeetingInfo info = null;
                    if (mInviteInfo != null) {
                        info = SdkHolder.getInstance().getUnitFactory().createUnitInfo(
                                mInviteInfo.mTopic,
                                mInviteInfo.mContent,
                                mInviteInfo.mMeetingUrl,
                                mInviteInfo.mMeetingId,
                                mInviteInfo.mPassword,
                                mInviteInfo.mRawPassword
                        );
                    }
                    actionItem.getAction().onItemClick(getActivity(), info);
                }
                break;
            // Unknown codes are reported as not consumed.
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    /**
     * Height of the header plus its vertical margins, measured with an AT_MOST Integer.MAX_VALUE
     * spec on both axes so the text takes its natural size.
     */
    @Override
    public int getExtraHeight() {
        if (mHeader == null) {
            return 0;
        }

        // The header's layout params must be MarginLayoutParams; any other type throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mHeader.getLayoutParams();
        mHeader.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));

        return mHeader.getMeasuredHeight() + params.topMargin + params.bottomMargin;

    }

    /**
     * Without a context, neither an adapter nor rows are created; otherwise a fresh adapter is
     * made and then filled by setData.
     */
    @Override
    protected void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);

        setData(context);
    }

    /**
     * Row order is fixed by the order of the blocks below: plug-in actions, resolved invite apps
     * (82), then, unless the invite-only config stops early, SMS (81), email (80), login-based
     * buddy invite (83), buddies (85), rooms (86), copy link (84), call out (87), phone (89) and
     * room system (88).
     */
    @Override
    protected void setData(@NonNull Context context) {
        List<MeetingMenuItem> dataSet = new ArrayList<>();

        // getActions() is called up to three times; each plug-in row gets the fixed code 62231,
        // which onActionClick uses to route to the plug-in.
        if (SdkConfState.getInstance().getActions() != null &&
                !SdkConfState.getInstance().getActions().isEmpty()) {
            int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
            for (ActionItem actionItem : SdkConfState.getInstance().getActions()) {
                MeetingMenuItem item = new MeetingMenuItem(actionItem.getTitle()
                        , 62231, color);
                item.setIconRes(actionItem.getIconResId());
                item.mMenuItemData = actionItem;

                dataSet.add(item);
            }
        }

        // Read once here and tested against bits 1, 2 and 4 further down.
        int inviteOptions = getInviteOptions();

        // start with others
        List<ResolveInfo> resolveInfos = ZmMimeTypeUtils.queryZoomMeetingInviteActivities(context);
        int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
        // One row per resolved activity, labeled with the activity's label and icon rather than
        // the application's, all sharing action code 82.
        for (ResolveInfo resolveInfo : resolveInfos) {
            MeetingMenuItem item = new MeetingMenuItem(
                    resolveInfo,
                    String.valueOf(ZmMimeTypeUtils.getActivityLabel(context, resolveInfo)),
                    ZmMimeTypeUtils.getActivityIcon(context, resolveInfo),
                    82,
                    color);
            dataSet.add(item);
        }

        // special config: invite by others only
        if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_invite_by_only_action_meeting_invite, false)) {

            // With the invite-only config set, the list holds just the plug-in and resolved-app
            // rows, and the adapter is filled before the early return.
            if (mMenuAdapter != null) {
                mMenuAdapter.setData(dataSet);
            }

            return;
        }

        // invite by sms
        if ((inviteOptions & 1) != 0) {
            // SMS and email rows carry their ResolveInfo so onActionClick can send through that
            // exact app; here the application label and icon are used.
            List<ResolveInfo> smsInfos = ZmMimeTypeUtils.querySMSActivities(context);
            for (ResolveInfo resolveInfo : smsInfos) {
                MeetingMenuItem item = new MeetingMenuItem(
                        resolveInfo,
                        String.valueOf(ZmMimeTypeUtils.getApplicationLabel(context, resolveInfo)),
                        ZmMimeTypeUtils.getApplicationIcon(context, resolveInfo),
                        81,
                        color);
                dataSet.add(item);
            }
        }

        // email
        if ((inviteOptions & 2) != 0) {
            List<ResolveInfo> emailInfos = ZmMimeTypeUtils.queryEmailActivities(context);
            for (ResolveInfo resolveInfo : emailInfos) {
                MeetingMenuItem item = new MeetingMenuItem(
                        resolveInfo,
                        String.valueOf(ZmMimeTypeUtils.getApplicationLabel(context, resolveInfo)),
                        ZmMimeTypeUtils.getApplicationIcon(context, resolveInfo),
                        80,
                        color);
                dataSet.add(item);
            }
        }

        // invite by Zoom: buddy & zoom rooms
        PTAppDelegation ptApp = PTAppDelegation.getInstance();
        // The login type selects which single buddy-invite row (code 83) may be added, and only
        // when the user is web-signed-on and LoginHelper reports the feature disabled for that
        // type.
        int type = ptApp.getPTLoginType();
        boolean isWebLogin = ptApp.isWebSignedOn();

        if (isWebLogin && LoginHelper.isFeatureDisabled(type)) {
            int id = 0;
            int iconId = 0;
            switch (type) {
                case 0: // facebook login
                    if (ConfMgr.getInstance().isFacebookImEnabled()) {
                        id = R.string.zm_lbl_invite_buddy_fb;
                        iconId = R.drawable.zm_ic_setting_fb;
                    }
                    break;
                case 2: // google login
                    if (ConfMgr.getInstance().isGoogleImEnabled()) {
                        id = R.string.zm_lbl_invite_buddy_google;
                        iconId = R.drawable.zm_ic_setting_google;
                    }
                    break;
            }

            // The row is added only when the switch set both resource ids: login type 0 or 2 with
            // that type's IM flag on in ConfMgr. Any other type leaves both at 0.
            if (id > 0 && iconId > 0) {
                dataSet.add(new MeetingMenuItem(context.getString(id),
                        83,
                        color));
            }
        }

        // Stays false without a conference context, which also hides the buddies and rooms rows.
        boolean hasZoomIM = false;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            hasZoomIM = confContext.hasZoomIM();
        }
        // Buddies invite needs web sign-on, IM in the conference, and the app not running in SDK
        // mode.
        if (isWebLogin && hasZoomIM && !VideoBoxApplication.getInstance().isSDKMode()) {
            dataSet.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_invite_buddy_zoom),
                    85,
                    color));
        }

        // 0x8000: zoom rooms invite allowed
        if (isWebLogin && hasZoomIM && !VideoBoxApplication.getInstance().isSDKMode()
                && (confContext != null) && (confContext.getUserOption2()
                & 0x8000L) != 0) {
            // Same conditions as the buddies row, plus the 0x8000 bit of the conference's user
            // option 2; for example, an option value of 0x8001 passes and 0x0001 does not.
            dataSet.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_invite_zoom_rooms),
                    86,
                    color));
        }

        // copy link
        if (!ZmResourcesUtils.getBoolean(context, R.bool.zm_config_no_copy_url, false)) {
            // Copy link needs both the resource config not to disable it and bit 4 of
            // invite_options to be set.
            if ((inviteOptions & 4) != 0) {
                dataSet.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_copy_invite_link_155922),
                        84,
                        color));
            }
        }

        // callout
        if (isCalloutSupported()) {
            dataSet.add(new MeetingMenuItem(context.getString(R.string.zm_room_system_title_call_out),
                    87,
                    color));
        }

        // zoom phone
        if (isZoomPhoneSupported()) {
            // Shown whenever PTAppDelegation reports support, with no check on invite_options.
            dataSet.add(new MeetingMenuItem(context.getString(R.string.zm_invite_by_zoom_phone_label_240490),
                    89,
                    color));
        }

        // invite room system
        boolean isE2EEnc = false;
        // The conference context is fetched twice; if it is missing, the meeting is treated as not
        // encrypted, but isRoomSystemSupported() then returns false anyway.
        if (ConfMgr.getInstance().getConfContext() != null) {
            isE2EEnc = ConfMgr.getInstance().getConfContext().isE2EEncMeeting();
        }
        if (isRoomSystemSupported() && !isE2EEnc) {
            boolean ignoreCallIn = PreferenceUtil.readBooleanValue("sdk_no_invite_room_call_in", false);
            boolean ignoreCallOut = PreferenceUtil.readBooleanValue("sdk_no_invite_room_call_out", false);
            // The row is hidden only when both preferences are true; call-in ignored with call-out
            // allowed, for example, still shows it.
            if (!(ignoreCallIn && ignoreCallOut)) {
                dataSet.add(new MeetingMenuItem(context.getString(R.string.zm_lbl_invite_room_system),
                        88,
                        color));
            }
        }


        // mMenuAdapter is created in initDataSet before this method runs; if setData is reached
        // first, the built list is dropped.
        if (mMenuAdapter != null) {
            mMenuAdapter.setData(dataSet);
        }
    }

}
