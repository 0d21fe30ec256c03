/*
 * Static helpers for the in-meeting screen that read the current meeting through the ConfInstMgr
 * singleton's default context, instance and status. They push the results into views, the toolbar
 * and tips. Callers hand in the activity or view to update; the helpers keep no state of their
 * own. Most of them return quietly when the activity, view or meeting context is null, so they can
 * run before the meeting is connected. The exception is updateToolbarButtons, which still sets the
 * buttons when the meeting is not connected yet.
 */
package com.belrozo.videobox.conference.helper;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.bottomsheet.NewInMeetingInfoSheet;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.ConfToolbar;
import com.belrozo.videobox.view.panel.LeaveBtnAction;
import com.belrozo.videobox.view.video.AbstractVideoView;
import com.belrozo.videobox.view.video.ConfVideoView;
import com.belrozo.videobox.view.video.VideoItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.ConfViewState;
import us.zoom.proguard.InviteLinkHelper;
import us.zoom.proguard.ToastTipFragment;
import us.zoom.videomeetings.R;

public class ConfUiHelper {
    private static final String LOG_TAG = "ZmOldMeetingHelper";

    /**
     * Answers the join prompt. An empty or null password means the user only confirmed a screen
     * name. Any non-empty password is submitted together with the name instead.
     */
    public static void joinConfWithScreenName(@NonNull ConfActivity confActivity,
            String password, String screenName) {
        if (ZmStringUtils.isEmptyOrNull(password)) {
            // The name is saved under "screen_name" even when it is empty, unlike the password
            // branch below.
            PreferenceUtil.saveStringValue("screen_name", screenName);
            ConfInstMgr.getInstance().getDefaultConfInst().onUserConfirmToJoin(true, screenName);
            boolean isResume = confActivity.getRetainedFragment().isResume();
            // Switching to the conference view only while the retained fragment is resumed and no
            // leave is in progress keeps a paused or closing activity from changing views.
            if (isResume && !ConfLeaveHelper.getInstance().isLeaving()) {
                confActivity.switchViewTo(ZMConfEnumViewMode.CONF_VIEW);
            }
        } else {
            if (!ZmStringUtils.isEmptyOrNull(screenName)) {
                PreferenceUtil.saveStringValue("screen_name", screenName);
            }
            // The name is forwarded as given, even when it is empty and was not saved above.
            ConfInstMgr.getInstance().getDefaultConfInst().onUserInputPassword(password, screenName, false);
        }
    }


    /**
     * Does nothing for a null activity, one that is not a ConfActivity, or one without a breakout
     * component; otherwise it triggers the end-all-breakout-rooms leave action.
     */
    public static void endAllBreakoutRooms(@Nullable FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        if (activity instanceof ConfActivity) {
            ConfActivity cf = (ConfActivity) activity;
            BOComponent comp = cf.getmBOComponent();
            if (comp == null) {
                return;
            }
            comp.selectBOLeaveType(LeaveBtnAction.BO_TYPE_END_ALL_BO_BTN);
        }
    }


    /**
     * Fills the meeting title bar: the title text, the encryption and drop-down icons, an
     * accessibility description and, when showMeetingInfo is set, a click that opens the meeting
     * info sheet. The three child views must exist in the layout, because they are used without
     * null checks.
     */
    public static void updateMeetingInfoView(@Nullable final ZMActivity activity, @Nullable View view,
            @Nullable ConfParams confParams, boolean showMeetingInfo, boolean isWhiteTheme) {
        if (activity == null || view == null) {
            return;
        }

        // in case of confInst null pointer
        final IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }

        final TextView txtMeetingNumber = (TextView) view.findViewById(R.id.txtMeetingNumber);
        ImageView encryption = (ImageView) view.findViewById(R.id.encryption);
        ImageView dropDown = (ImageView) view.findViewById(R.id.dropDown);

        txtMeetingNumber.setVisibility(View.VISIBLE);
        // Title priority: an end-to-end encrypted meeting gets a fixed title at 14sp. Outside a
        // breakout room the title is the topic at 16sp, with a fallback string. Inside a breakout
        // room it is the room name at 16sp.
        if (confContext.isE2EEncMeeting()) {
            txtMeetingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtMeetingNumber.setText(
                    activity.getString(R.string.zm_e2e_meeting_title_171869));
        } else if (!BreakoutManager.isInBoMeeting()) {
            txtMeetingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            String topic = InMeetingUtils.getMeetingTopic();
            if (!ZmStringUtils.isEmptyOrNull(topic)) {
                txtMeetingNumber.setText(topic);
            } else if ((!ZmDeviceUtils.isTouchScreenSupported(activity) && ZmDeviceUtils.isTabletOrTV(activity))
                    || ZmDeviceWhitelistUtils.isARHeadset()) {
                txtMeetingNumber.setText(R.string.zm_title_meeting_info_211508);
            } else {
                txtMeetingNumber.setText(R.string.zm_app_name);
            }
        } else {
            txtMeetingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtMeetingNumber.setText(BreakoutManager.getMyBoMeetingName(2));
        }

        Drawable encryptionIcon = null;
        Drawable dropDownIcon = null;

        StringBuilder contentDescriptionSb = new StringBuilder();

        // The description starts with the chosen title and then grows in a fixed order. With a
        // topic "Weekly", showMeetingInfo set and algorithm 2, it reads "Weekly, <meeting info>,
        // <detail>, <GCM label>".
        contentDescriptionSb.append((CharSequence) txtMeetingNumber.getText());
        contentDescriptionSb.append(", ");

        if (showMeetingInfo) {
            contentDescriptionSb.append(activity.getString(R.string.zm_lbl_meeting_info));
            contentDescriptionSb.append(", ");
            contentDescriptionSb.append(activity.getString(R.string.zm_sip_sms_session_member_item_detail_desc_137657));
            contentDescriptionSb.append(", ");
        }

        // Icons for a dark background are the default; isWhiteTheme swaps all four for the light
        // variants.
        int dropDownIconId = R.drawable.ic_drop_down_on_dark,
                encryptionIconIdE2e = R.drawable.ic_encryption_e2e_on_dark,
                encryptionIconIdEcb = R.drawable.ic_encryption_ecb_on_dark,
                encryptionIconIdGcm = R.drawable.ic_encryption_gcm_on_dark;

        if (isWhiteTheme) {
            dropDownIconId = R.drawable.ic_drop_down;
            encryptionIconIdE2e = R.drawable.ic_encryption_e2e;
            encryptionIconIdEcb = R.drawable.ic_encryption_ecb;
            encryptionIconIdGcm = R.drawable.ic_encryption_gcm;
        }

        // With meeting info hidden, the drop-down keeps its slot but shows a transparent drawable.
        // Below Android N the GCM icon is always icon_gcm, whatever the theme.
        dropDownIconId = showMeetingInfo ? dropDownIconId : R.drawable.zm_transparent;
        encryptionIconIdGcm = ZmOsUtils.isAtLeastN() ? encryptionIconIdGcm : R.drawable.icon_gcm;

        dropDownIcon = activity.getDrawable(dropDownIconId);
        // Bounds are set to the drawable's minimum size. The null check covers getDrawable
        // returning nothing.
        if (dropDownIcon != null) {
            dropDownIcon.setBounds(0, 0, dropDownIcon.getMinimumWidth(), dropDownIcon.getMinimumHeight());
        }

        IDefaultConfContext currentConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // The context is read again with a null check, and the encryption choice follows this
        // result, not the earlier title check.
        boolean isE2EMeeting = currentConfContext != null ? currentConfContext.isE2EEncMeeting() : false;

        if (isE2EMeeting) {
            int resID = encryptionIconIdE2e;
            encryptionIcon = activity.getDrawable(resID);
            contentDescriptionSb.append(activity.getString(R.string.zm_e2e_meeting_encryption_msg_171869));
        } else {
            // Algorithm 1 shows the ECB icon and label, and 2 the GCM ones. Any other value gets a
            // transparent icon and adds no encryption text to the description.
            int encType = confContext.getConfEncryptionAlg();
            if (encType == 1) {
                encryptionIcon = activity.getDrawable(encryptionIconIdEcb);
                contentDescriptionSb.append(activity.getString(R.string.zm_lbl_encryption_ecb_155209));
            } else if (encType == 2) {
                int resId = encryptionIconIdGcm;
                boolean needShowDataNotEncrypted = ConfInstMgr.getInstance().getDefaultConfInst().hasUnencryptedData();
                // When the meeting reports unencrypted data, the icon changes to ic_unencrypted,
                // but the description still names GCM.
                if (needShowDataNotEncrypted) {
                    resId = R.drawable.ic_unencrypted;
                }
                encryptionIcon = activity.getDrawable(resId);
                contentDescriptionSb.append(activity.getString(R.string.zm_lbl_encryption_gcm_155209));
            } else {
                encryptionIcon = activity.getDrawable(R.drawable.zm_transparent);
            }
        }
        if (encryptionIcon != null) {
            encryptionIcon.setBounds(0, 0, encryptionIcon.getMinimumWidth(), encryptionIcon.getMinimumHeight());
        }

        // The encryption icon is made visible first and then hidden again below when meeting info
        // is off, so it only shows together with the info sheet entry.
        encryption.setVisibility(View.VISIBLE);
        encryption.setBackground(encryptionIcon);

        dropDown.setVisibility(View.VISIBLE);
        dropDown.setBackground(dropDownIcon);

        if (showMeetingInfo) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewInMeetingInfoSheet.show(activity.getSupportFragmentManager());
                }
            });
        } else {
            encryption.setVisibility(View.GONE);
        }
        view.setContentDescription(contentDescriptionSb.toString());

    }

    public static void adjustBottomMargin(@NonNull ConfActivity zmActivity, @NonNull View bottomMarginView) {
        ConfToolbar confToolbar = ((ZMActivity) zmActivity).findViewById(R.id.confToolbar);
        if (confToolbar.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomMarginView.getLayoutParams();
            lp.bottomMargin = confToolbar.getHeight() + ((ZMActivity) zmActivity).getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large);
            bottomMarginView.setLayoutParams(lp);
        }
    }

    // toolbarState holds the toolbar button bit flags
    public static void updateToolbarButtons(@NonNull ConfToolbar toolbar, @Nullable CmmUser myself) {
        // The starting flags 384 (0x100 | 0x80) are exactly the two bits that the chat and Q&A
        // checks below may clear. Before connection they are the full button set.
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        int toolbarState = 384;
        boolean b = confInst.isConfConnected();
        if (!b) {
            toolbar.setButtons(toolbarState);
            return;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // A connected meeting without a context returns without calling setButtons, so the toolbar
        // keeps whatever buttons it showed before.
        if (confContext == null) {
            return;
        }

        if (myself != null) {
            ConfAppProtos.CmmAudioStatus audioStatus = myself.getAudioStatusObj();
            if (audioStatus != null) {
                long audioType = audioStatus.getAudiotype();
                // Bit 2 is added when the audio type is 2 or a view-only user may talk; without a
                // user or audio status it stays off.
                if (audioType == 2L || myself.isViewOnlyUserCanTalk()) {
                    toolbarState |= 2;
                }
            }
        }

        if (!ConfViewState.getInstance().hasSplitFlag()) {
            toolbarState |= 32;
        }

        boolean isBulletEmojiShowing = ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl()
                .isBulletEmojiAllowdNow();
        // Exactly one of 1024 or 64 is added. Worked trace: connected, not split, emoji off, chat
        // and Q&A on, raise hand shown, audio type 2 gives 384 | 2 | 32 | 64 = 482.
        if (isBulletEmojiShowing) {
            toolbarState |= 1024;
        } else {
            toolbarState |= 64;
        }

        if (confContext.isQANDAOFF()) {
            toolbarState &= ~0x80;
        }

        if (confContext.isChatOff()) {
            toolbarState &= ~0x100;
        } else {
            // The unread badge is updated only while chat is on. A null index array leaves the
            // badge as it was.
            int[] indexes = confInst.getUnreadChatMessageIndexes();
            if (indexes != null) {
                toolbar.setChatsButton(indexes.length);
            }
        }

        // get conf status to check if necessary to show on toolbar
        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (defaultConfStatus != null) {
            boolean isShowRaiseHand = defaultConfStatus.isShowRaiseHand();
            if (!isShowRaiseHand) {
                // When the emoji branch chose 1024, bit 0x40 is already clear and this step
                // changes nothing.
                toolbarState &= ~0x40; // disable hand raising if needed
            }
        }

        toolbar.setButtons(toolbarState);
    }

    /**
     * Copies the invite link and tells the user. A failed copy shows nothing. Otherwise useToast
     * shows a long toast at once, and the other path queues an event that shows a tip fragment
     * when the UI element runs it.
     */
    public static void copyInviteLinkAndShowTip(@Nullable ZMActivity activity, boolean isWebinar, boolean
            useToast) {
         if (activity == null) {
            return;
        }
        if(!InviteLinkHelper.copyInviteLink(activity)) return;
        final String tip = activity.getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        if (useToast) {
            ZMToast.show(activity, tip, Toast.LENGTH_LONG);
        } else {
            // The event is pushed under a fixed name, so the tip is shown on the activity instance
            // that runs the event, which may not be the one passed in.
            activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkCopyInviteLinkAndShowTip",
                    new EventAction("sinkCopyInviteLinkAndShowTip") {
                        @Override
                        public void run(@NonNull IUIElement element) {
                            ZMLog.i(LOG_TAG, "copyInviteLinkAndShowTip");
                            if (element instanceof ZMActivity) {
                                ZMActivity activity = (ZMActivity) element;
                                // The tip stays for 4000 ms, with isWebinar passed as the last
                                // argument. With spoken feedback on, the same text is also
                                // announced from the decor view.
                                ToastTipFragment.showMessage(activity.getSupportFragmentManager(), tip,
                                        4000L, isWebinar);
                                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                                    View decorView = activity.getWindow().getDecorView();
                                    ZmAccessibilityUtils.announceForAccessibilityCompat(decorView, R.string
                                            .zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
                                }
                            } else {
                                // Running against something other than a ZMActivity is reported
                                // through the exception dump utility instead of showing a tip.
                                ZmExceptionDumpUtils.throwNullPointException(
                                        "ZmOldMeetingHelper copyInviteLinkAndShowTip");
                            }
                        }
                    });
        }
    }

    /**
     * Returns whether the meeting is a webinar, whether or not a tip was shown. The tip, a string
     * resource id shown for showtime, appears only to a webinar user who is not view-only or is a
     * view-only user allowed to talk.
     */
    public static boolean showWebinarTipIfNeeded(@NonNull ZMActivity zmActivity, boolean showIcon, int tip, int
            showtime) {
        boolean isWebinar = false;
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        // The current user is read from the current instance, while the webinar check uses the
        // default context.
        CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (context != null && context.isWebinar()) {
            isWebinar = true;
        }
        if (isWebinar && myself != null && (myself.isViewOnlyUserCanTalk() || !myself.isViewOnlyUser())) {
            ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), zmActivity.getString(tip),
                    showtime, showIcon);
        }
        return isWebinar;
    }

    /**
     * True only for a non-null item whose view is a ConfVideoView in speaker mode. Any other view
     * type counts as not speaker.
     */
    public static boolean isSpeakerVideoView(@Nullable VideoItem videoItem) {
        if (videoItem == null) {
            return false;
        }
        AbstractVideoView view = videoItem.getVideoView();
        if (!(view instanceof ConfVideoView)) {
            return false;
        }

        ConfVideoView confVideoView = (ConfVideoView) view;
        return confVideoView.isSpeakerView();
    }

    /** Key events are not handled while the meeting screen is closing or shrunk to picture-in-picture. */
    public static boolean shouldIgnoreKeyEvent(@NonNull ZMActivity activity) {
        return activity.isFinishing() || activity.isDestroyed() || MeetingUiHelper.isInPipMode(activity);
    }
}
