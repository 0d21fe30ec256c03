package com.belrozo.videobox.utils.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.cmmlib.ZoomAppPropData;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.broadcast.session.JoinFailData;
import com.belrozo.videobox.broadcast.session.NetWorkErrorJmfParam;
import com.belrozo.videobox.broadcast.session.FullJmfParam;
import com.belrozo.videobox.common.CommonConfig;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.LeaveReasonErrorDesc;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.param.ZMConfIntentParam;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.bostatus.RecordingStateHolder;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.dialog.AudioDeviceSelectDialog;
import com.belrozo.videobox.dialog.CallingOutDialog;
import com.belrozo.videobox.dialog.RaiseHandForPhoneDialog;
import com.belrozo.videobox.dialog.StartMeetingPromptDialog;
import com.belrozo.videobox.dialog.StartRecordingDisclaimerDialog;
import com.belrozo.videobox.fragment.CallMeFragment;
import com.belrozo.videobox.fragment.ConfChatFragment;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.fragment.meeting.qa.QAPanelistFragment;
import com.belrozo.videobox.fragment.meeting.qa.QAViewerFragment;
import us.zoom.proguard.PollingDoc;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sdk.SdkManager;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.util.MeetingSettingsUtil;
import us.zoom.proguard.InviteLinkHelper;
import com.belrozo.videobox.util.PhoneAudioHelper;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.PromptDialogUtil;
import us.zoom.proguard.UserAudioHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.ColorModeUtil;
import com.belrozo.videobox.view.ConfToolbar;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.InMeetingInfoBottomSheet;
import com.belrozo.videobox.view.PListView;
import com.belrozo.videobox.view.ParticipantListItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.TipDialogUtil;
import com.belrozo.videobox.view.ToastTipFragment;
import com.belrozo.videobox.view.video.AbsNewVideoScene;
import com.belrozo.videobox.view.video.RemoteControlScene;
import com.belrozo.videobox.view.video.ImmersiveVideoSceneMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.webrtc.voiceengine.VoiceEngineCompat;
import org.webrtc.voiceengine.VoiceEngineMode;

import us.belrozo.mdm.PolicyUIHelper;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ParamsList;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmMeetingUtils {
    private static final String LOG_TAG = "ZmMeetingUtils";

    private ZmMeetingUtils() {
    }

    public static void updateToolbarButtons(@NonNull ConfToolbar confToolbar, @Nullable CmmUser cmmUser) {
        ConfMgr confMgr = ConfMgr.getInstance();
        // 448 is the base mask when not connected (256 + 128 + 64). Later steps add bits or clear
        // them; e.g. connected with audio type 0 and chat off gives 448 + 32 = 480, then 480 &
        // ~256 = 224.
        int buttons = 448;
        if (confMgr.isConfConnected()) {
            CmmConfContext confContext = confMgr.getConfContext();
            if (confContext == null) {
                // With no conference context the method returns before setButtons, so the toolbar
                // keeps whatever buttons it had before.
                return;
            }
            if (cmmUser != null) {
                ConfAppProtos.CmmAudioStatus audioStatusObj = cmmUser.getAudioStatusObj();
                if (audioStatusObj != null) {
                    if (audioStatusObj.getAudiotype() == 2) {
                        buttons += 2;
                    } else if (cmmUser.isViewOnlyUserCanTalk()) {
                        // 34 is 32 + 2, so a view-only user who can talk gets both bits that the
                        // other two branches set separately.
                        buttons += 34;
                    } else {
                        buttons += 32;
                    }
                }
            }
            if (confContext.isQANDAOFF()) {
                // -129 is ~128, so this clears only the 128 bit and leaves the other bits as they
                // are.
                buttons &= -129;
            }
            if (confContext.isChatOff()) {
                // -257 is ~256. The same bit is cleared again by the sdk_no_chat preference below,
                // so either setting hides it.
                buttons &= -257;
            } else {
                int[] unreadChatMessageIndexes = confMgr.getUnreadChatMessageIndexes();
                if (unreadChatMessageIndexes != null) {
                    // The unread count is pushed only while chat is on and the index array is
                    // non-null; otherwise the chat badge is not touched.
                    confToolbar.setChatsButton(unreadChatMessageIndexes.length);
                }
            }
            if (PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                buttons &= -257;
            }
            CmmConfStatus confStatusObj = confMgr.getConfStatusObj();
            if (confStatusObj != null && !confStatusObj.isAllowRaiseHand()) {
                // -65 is ~64. This clears the 64 bit only when a status object exists and
                // disallows raising hands. A missing status object leaves it set.
                buttons &= -65;
            }
        }
        confToolbar.setButtons(buttons);
    }

    public static boolean isMyselfOrChatTarget(@Nullable ConfActivity confActivity, long userId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return true;
        }
        if (confStatusObj.isMyself(userId)) {
            return true;
        }
        ConfChatFragment chatFragment = ConfChatFragment.findFragment(confActivity.getSupportFragmentManager());
        if (chatFragment != null) {
            return confStatusObj.isSameUser(userId, chatFragment.getUserId());
        }
        return false;
    }

    public static boolean isAudioConnected() {
        if (ConfMgr.getInstance().getAudioObj() == null) {
            ZMLog.e(LOG_TAG, "isAudioConnected: get audioMgr failed");
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        // Audio type 2 means not connected; any other type, including unknown values, counts as
        // connected.
        return 2L != audioStatusObj.getAudiotype();
    }

    public static boolean isAudioMuted() {
        if (ConfMgr.getInstance().getAudioObj() == null) {
            ZMLog.e(LOG_TAG, "isAudioMuted: get audioMgr failed");
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        return audioStatusObj.getIsMuted();
    }

    public static boolean isAudioUnMuted() {
        if (ConfMgr.getInstance().getAudioObj() == null) {
            ZMLog.e(LOG_TAG, "isAudioUnMuted: get audioMgr failed");
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        // An unmuted state is reported only with connected audio, so a type-2 user is neither
        // muted nor unmuted here.
        if (audioStatusObj == null || audioStatusObj.getAudiotype() == 2L) {
            return false;
        }
        return !audioStatusObj.getIsMuted();
    }

    public static boolean connectVoIP() {
        if (ConfMgr.getInstance().getAudioObj() == null) {
            ZMLog.e(LOG_TAG, "connectVoIP: get audioMgr failed");
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        long audiotype = audioStatusObj.getAudiotype();
        // Type 0 returns false without any action. Type 1 hangs up the phone leg first. Any other
        // type goes straight to turning the session on.
        if (0L == audiotype) {
            return false;
        }
        if (1L == audiotype) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                confStatusObj.hangUp();
            }
        }
        return turnOnOffAudioSession(true);
    }

    public static boolean turnOnOffAudioSession(boolean on) {
        boolean phoneAudioDisabled = false;
        if (on) {
            // Any exception from the phone-audio helper is logged and swallowed, and the session
            // is still switched on with phoneAudioDisabled left false.
            try {
                PhoneAudioHelper.init();
                phoneAudioDisabled = PhoneAudioHelper.disablePhoneAudio();
            } catch (Exception e) {
                ZMLog.e(LOG_TAG, (Throwable) e, "disablePhoneAudio");
            }
        }
        // The phone-audio helper has already run by this point, even when the audio manager turns
        // out to be missing.
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            ZMLog.e(LOG_TAG, "turnOnOffAudioSession: get audioMgr failed");
            return false;
        }
        boolean turnOnOffAudioSession = audioObj.turnOnOffAudioSession(on);
        // The recording-state holder is notified only after the session call, and only when
        // turning on and phone audio was actually disabled.
        if (on && phoneAudioDisabled) {
            RecordingStateHolder.getInstance().onPhoneAudioDisabled();
        }
        return turnOnOffAudioSession;
    }

    public static void switchAudioSource(@NonNull ZMActivity zMActivity) {
        if (HeadsetUtil.getInstance().isBTAndWiredHeadsetsOn()) {
            AudioDeviceSelectDialog.show(zMActivity.getSupportFragmentManager());
        } else {
            toggleLoudSpeaker((Context) zMActivity);
        }
    }

    public static void toggleLoudSpeaker(@NonNull Context context) {
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        int audioMode = VoiceEngineMode.getMode();
        // Switching is allowed only when the returned mode is 0, or negative while the
        // recording-state holder reports communication mode.
        boolean canSwitch = audioMode == 0
                || (audioMode < 0 && RecordingStateHolder.getInstance().isInCommunicationMode());
        boolean isFeatureTelephonySupported = VoiceEngineCompat.isFeatureTelephonySupported(context);
        boolean isHeadsetOn = HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                || HeadsetUtil.getInstance().isWiredHeadsetOn();
        // Besides canSwitch, the device must support telephony or have a headset, and audio must
        // be in communication mode or on VoIP (type 0).
        if (canSwitch && (isFeatureTelephonySupported || isHeadsetOn)
                && (RecordingStateHolder.getInstance().isInCommunicationMode() || getMyAudioType() == 0)) {
            // The speaker is turned off only when it is on and Bluetooth SCO is not both active
            // and supported. With SCO in use, a toggle always turns the speaker on.
            if (audioObj.getLoudSpeakerStatus() && (!HeadsetUtil.getInstance().isBluetoothScoAudioOn()
                    || !VoiceEngineCompat.isBluetoothScoSupported())) {
                setLoudSpeakerStatus(false);
                return;
            }
            setLoudSpeakerStatus(true);
        }
    }

    public static boolean needShowJoinLeaveTip() {
        boolean policyOn;
        // A failed policy query (277) is treated as off, so no join/leave tips are shown.
        ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(277);
        if (!result.isSuccess()) {
            ZMLog.e(LOG_TAG, "queryBooleanPolicy failed");
            policyOn = false;
        } else {
            policyOn = result.getResult();
        }
        if (!policyOn) {
            return false;
        }
        if (ConfMgr.getInstance().isPutOnHoldOnEntryOn()) {
            return false;
        }
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        boolean isViewOnlyUser = myself == null ? false : myself.isViewOnlyUser();
        if (isViewOnlyUser) {
            return false;
        }
        if (isDirectShareClient()) {
            return false;
        }
        return !PreferenceUtil.readBooleanValue("no_user_join_or_leave_tip", false);
    }

    public static boolean canAdmitOthers() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (myself == null || confStatusObj == null) {
            return false;
        }
        boolean isHostOrModerator = false;
        if (myself.isHostCoHost() || myself.isBOModerator()) {
            isHostOrModerator = true;
        }
        boolean inSilentMode = myself.inSilentMode();
        // Hosts, cohosts and BO moderators can admit unless they are in silent mode. Anyone can
        // admit when the status object allows it with no host present.
        if ((isHostOrModerator && (!inSilentMode)) || confStatusObj.canIAdmitOthersWhenNoHost()) {
            return true;
        }
        return false;
    }

    public static boolean isInBOMeeting() {
        BOMgr bOMgr = ConfMgr.getInstance().getBOMgr();
        if (bOMgr == null || !bOMgr.isInBOMeeting()) {
            return false;
        }
        return true;
    }

    public static void switchAudioRoute(@NonNull Context context, long audioType, int route) {
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        int audioMode = VoiceEngineMode.getMode();
        boolean canSwitch = audioMode == 0
                || (audioMode < 0 && RecordingStateHolder.getInstance().isInCommunicationMode());
        boolean isFeatureTelephonySupported = VoiceEngineCompat.isFeatureTelephonySupported(context);
        HeadsetUtil instance = HeadsetUtil.getInstance();
        boolean isHeadsetOn = instance.isBluetoothHeadsetOn() || instance.isWiredHeadsetOn();
        if (canSwitch && (isFeatureTelephonySupported || isHeadsetOn)
                && (audioType == 0 || RecordingStateHolder.getInstance().isInCommunicationMode())) {
            // Routes 1 and 2, and route 3 with a Bluetooth headset, prefer the speaker off; every
            // other route prefers it on. The route is stored in either case.
            if ((route == 3 && instance.isBluetoothHeadsetOn()) || route == 2 || route == 1) {
                audioObj.setPreferedLoudSpeakerStatus(0);
            } else {
                audioObj.setPreferedLoudSpeakerStatus(1);
            }
            RecordingStateHolder.getInstance().setAudioRoute(route);
        }
    }

    private static void setLoudSpeakerStatus(boolean on) {
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj != null) {
            audioObj.setPreferedLoudSpeakerStatus(on ? 1 : 0);
            // applyAudioRoute runs after the preference is set, so the route it applies reflects
            // the new speaker state.
            RecordingStateHolder.getInstance().applyAudioRoute();
            EmojiReactionTracker.trackLoudSpeaker(on);
        }
    }

    public static void muteAudio() {
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            ZMLog.e(LOG_TAG, "muteAudio: get audioMgr failed");
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            long confOption = confContext.getConfOption();
            // The self-mute flag is set before user command 57. When the command fails, it is
            // restored from the old flag held in the conference option.
            audioObj.setMutebySelfFlag(true);
            if (!ConfMgr.getInstance().handleUserCmd(57, 0L)) {
                audioObj.setMutebySelfFlag(confContext.getOldMuteMyselfFlag(confOption));
            }
        }
    }

    public static boolean hasSilentModeUsersToAdmit() {
        ConfMgr instance = ConfMgr.getInstance();
        CmmConfContext confContext = instance.getConfContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        BOMgr bOMgr = instance.getBOMgr();
        CmmUserList userList = instance.getUserList();
        if (confContext == null || myself == null || bOMgr == null || userList == null) {
            return false;
        }
        boolean isWebinar = confContext.isWebinar();
        boolean isHostCoHost = myself.isHostCoHost();
        boolean isInBOMeeting = bOMgr.isInBOMeeting();
        boolean isMMRSupportWaitingRoomMsg = confContext.isMMRSupportWaitingRoomMsg();
        boolean supportPutUserinWaitingListUponEntryFeature = confContext.supportPutUserinWaitingListUponEntryFeature();
        int silentModeUserCount = userList.getSilentModeUserCount();
        // All of these must hold: not a webinar, not in a BO meeting, host or cohost, both
        // waiting-room features supported, and at least one silent-mode user.
        if (isWebinar || isInBOMeeting || !isHostCoHost || !supportPutUserinWaitingListUponEntryFeature || !isMMRSupportWaitingRoomMsg || silentModeUserCount <= 0) {
            return false;
        }
        return true;
    }

    public static void showAudioControlTip(@NonNull ZMActivity zMActivity, int tipType) {
        // Tip types 5 to 8 each map to a 3-second tip with its own tag; any other type shows
        // nothing.
        if (tipType == 5) {
            TipDialogUtil.showTip(zMActivity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_MUTED_BY_HOST.name(), null, zMActivity.getString(R.string.zm_msg_muted_by_host_150992), 3000L);
        } else if (tipType == 6) {
            TipDialogUtil.showTip(zMActivity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_MUTED_BY_HOST_MUTEALL.name(), null, zMActivity.getString(R.string.zm_msg_muted_by_host_mute_all_150992), 3000L);
        } else if (tipType == 7) {
            TipDialogUtil.showTip(zMActivity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_UNMUTED_BY_HOST.name(), null, zMActivity.getString(R.string.zm_msg_unmuted_by_host_150992), 3000L);
        } else if (tipType == 8) {
            TipDialogUtil.showTip(zMActivity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_UNMUTED_BY_HOST_UNMUTEALL.name(), null, zMActivity.getString(R.string.zm_msg_unmuted_by_host_unmute_all_150992), 3000L);
        }
    }

    public static boolean isViewOnlyWithoutTalk() {
        if (!ConfMgr.getInstance().isViewOnlyMeeting() || isViewOnlyUserCanTalk()) {
            return false;
        }
        return true;
    }

    private static boolean isViewOnlyMeetingNotOnMMR() {
        if (!ConfMgr.getInstance().isViewOnlyMeeting() || ConfMgr.getInstance().isViewOnlyClientOnMMR()) {
            return false;
        }
        return true;
    }

    public static boolean isConfViewReady() {
        ConfStatusMgr instance = ConfStatusMgr.getInstance();
        // The view counts as ready with two or more users, or whenever no call prompt is pending.
        if (instance.getUserCount() >= 2 || !instance.shouldShowCallPrompt()) {
            return true;
        }
        return false;
    }

    public static boolean isViewOnlyUserCanTalk() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null || !myself.isViewOnlyUserCanTalk()) {
            return false;
        }
        return true;
    }

    public static void setLiveLayoutMode(int layoutMode) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null && myself.isHost()) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                // Only the host changes the mode, and only when it differs. Any layout mode other
                // than 0 is passed on as false.
                if (confStatusObj.getAttendeeVideoLayoutMode() != layoutMode) {
                    confStatusObj.setLiveLayoutMode(layoutMode == 0);
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    private static void setAttendeeVideoControlMode(int videoControlMode) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null && myself.isHost()) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                confStatusObj.setAttendeeVideoControlMode(videoControlMode);
                ZMLog.e(ZmMeetingUtils.class.getName(), "setAttendeeVideoControlMode: ====videoControlMode=%d", new Object[]{Integer.valueOf(confStatusObj.getAttendeeVideoControlMode())});
            }
        }
    }

    public static boolean isHideNoVideoUsers() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        // No-video users are hidden when the video manager asks for it, or, regardless of that,
        // for a view-only client on MMR.
        if (videoObj == null || !videoObj.hideNoVideoUserInWallView()) {
            if (!ConfMgr.getInstance().isViewOnlyClientOnMMR()) {
                return false;
            }
            return true;
        }
        return true;
    }

    public static boolean isFollowHostVideoOrder() {
        // Host video order is never followed inside a BO meeting or when the host's client lacks
        // drag-group layout support.
        if (isInBOMeeting()) {
            return false;
        }
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return false;
        }
        CmmUser hostUser = userList.getHostUser();
        if (hostUser == null) {
            return false;
        }
        if (!hostUser.clientSupportDragGroupLayout()) {
            return false;
        }
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return false;
        }
        return confStatusObj.getFollowHostVideoOrder();
    }

    public static boolean canPrivateChat() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null || ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        // Hosts and cohosts may always chat privately, even with chat or private chat turned off;
        // view-only meetings never allow it.
        if (myself.isHost() || myself.isCoHost()) {
            return true;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || confContext.isChatOff() || confContext.isPrivateChatOFF()) {
            return false;
        }
        return true;
    }

    public static boolean isHostCoHostOrBOModerator() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        if (myself.isHost() || myself.isCoHost() || myself.isBOModerator()) {
            return true;
        }
        return false;
    }

    public static boolean isBOModerator() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null || !myself.isBOModerator()) {
            return false;
        }
        return true;
    }

    public static boolean isHostOrCoHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        if (myself.isHost() || myself.isCoHost()) {
            return true;
        }
        return false;
    }

    public static boolean isMyselfHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        return isMasterConfHost(myself.getNodeId());
    }

    /** Whether I am the host of the master meeting (the same check as isMyselfHost). */
    public static boolean isMyselfMasterHost() {
        return isMyselfHost();
    }

    public static boolean isUserHostOrCoHost(long userId) {
        if (isMasterConfHost(userId) || isCoHostOrBOModerator(userId)) {
            return true;
        }
        return false;
    }

    private static boolean isUserHost(long userId) {
        CmmUser userById = ConfMgr.getInstance().getUserById(userId);
        if (userById == null) {
            return false;
        }
        return userById.isHost();
    }

    public static boolean isCoHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        if (myself.isCoHost()) {
            return true;
        }
        return false;
    }

    public static boolean isHandRaised(String userId) {
        ZoomRaiseHandInWebinar raiseHandAPIObj = ConfMgr.getInstance().getRaiseHandAPIObj();
        // Without the raise-hand API object every hand counts as lowered.
        return raiseHandAPIObj != null ? raiseHandAPIObj.getRaisedHandStatus(userId) : false;
    }

    public static boolean isUserTalking(long userId) {
        CmmUser userById = ConfMgr.getInstance().getUserById(userId);
        if (userById == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = userById.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        if (audioStatusObj.getIsTalking()) {
            return true;
        }
        return false;
    }

    public static boolean isWebinar() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.isWebinar()) {
            return false;
        }
        return true;
    }

    public static boolean needHighlightGuest(@Nullable CmmUser cmmUser) {
        if (cmmUser == null) {
            return false;
        }
        // A view-only user who can talk is judged through the Q&A buddy list and never by the
        // in-meeting guest flag.
        if (cmmUser.isViewOnlyUserCanTalk()) {
            ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(cmmUser.getNodeId());
            if (buddy != null && needHighlightQAGuest(buddy)) {
                return true;
            }
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isHighlightGuestFeatureEnabled() || !cmmUser.isGuest() || confContext.amIGuest()) {
            return false;
        }
        return true;
    }

    public static boolean amIGuest() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.amIGuest();
    }

    private static boolean needHighlightQAGuestById(long nodeId) {
        ZoomQABuddy buddy = UserAudioHelper.getQaBuddyByNodeId(nodeId);
        if (buddy != null && needHighlightQAGuest(buddy)) {
            return true;
        }
        return false;
    }

    public static boolean needHighlightQAGuest(@Nullable ZoomQABuddy zoomQABuddy) {
        if (zoomQABuddy == null) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isHighlightGuestFeatureEnabled() && zoomQABuddy.isGuest() && !confContext.amIGuest()) {
            return true;
        }
        return false;
    }

    @Nullable
    public static ConfAppProtos.CmmAudioStatus getMyAudioStatus() {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return null;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return null;
        }
        return myself.getAudioStatusObj();
    }

    public static String getWaterMarkText() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        StringBuffer stringBuffer = new StringBuffer();
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        // The result is never null: an empty string means no watermark, and createWaterMarkBitmap
        // then returns null.
        if (confContext != null && confContext.isSupportConfidentialWaterMarker() && confStatusObj != null && confStatusObj.isWatermarkOn()) {
            String confidentialWaterMarker = confContext.getConfidentialWaterMarker();
            if (!ZmStringUtils.isEmptyOrNull(confidentialWaterMarker)) {
                stringBuffer.append(confidentialWaterMarker);
            }
        }
        return stringBuffer.toString();
    }

    public static boolean needShowPresenterNameToWaterMark() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.needShowPresenterNameToWaterMark()) {
            return false;
        }
        return true;
    }

    // Draws the watermark text rotated along the bitmap's diagonal.
    @Nullable
    public static Bitmap createWaterMarkBitmap(int width, int height, int colorRes) {
        String waterMarkText = getWaterMarkText();
        if (ZmStringUtils.isEmptyOrNull(waterMarkText)) {
            return null;
        }
        // A portrait area is scaled up by height/width on both sides, which keeps its aspect
        // ratio: 100x200 becomes 200x400. The integer divisions here and below need a positive
        // width.
        if (width < height) {
            int oldHeight = height;
            height = height * height / width;
            width = oldHeight;
        }
        TextPaint textPaint = new TextPaint();
        VideoBoxApplication instance = VideoBoxApplication.getNonNullInstance();
        textPaint.setTypeface(new TextView(instance).getTypeface());
        textPaint.setTextSize((float) ZmUIUtils.sp2px(instance, 36.0f));
        textPaint.setColor(instance.getResources().getColor(colorRes));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        int textWidth = (int) (textPaint.measureText(waterMarkText) / 1.0f);
        StaticLayout staticLayout = new StaticLayout(waterMarkText, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        int textHeight = staticLayout.getHeight();
        int bitmapWidth;
        // Example: area 400x300, text 200x50 px. The term is (50 * 400/300 + 200) *
        // cos(atan(0.75)) = 266.7 * 0.8, so the bitmap is 213 px wide.
        if (width >= height) {
            bitmapWidth = (int) ((textHeight * ((double) width / height) + textWidth) * Math.cos(Math.atan((float) height / width)));
        } else {
            bitmapWidth = (int) ((textHeight * ((double) height / width) + textWidth) * Math.sin(Math.atan((float) width / height)));
        }
        // The bitmap keeps the area's aspect ratio; in the example above 213 * 300 / 400 = 159 px
        // high.
        int bitmapHeight = bitmapWidth * height / width;
        Bitmap createBitmap;
        try {
            // Bitmap.createBitmap throws for a zero or negative size, which a very short text or a
            // tiny area can produce; that case yields null, as an empty text does.
            createBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception unused) {
            return null;
        }
        Canvas canvas = new Canvas(createBitmap);
        Matrix matrix = new Matrix();
        // The canvas is turned about the bitmap centre by the angle of its own diagonal. The angle
        // is negative, so on screen the text rises from left to right.
        matrix.setRotate(-((float) Math.toDegrees(Math.atan((float) bitmapHeight / bitmapWidth))), bitmapWidth / 2, bitmapHeight / 2);
        canvas.setMatrix(matrix);
        // Translating after setMatrix places the text block in the middle of the rotated canvas,
        // so it sits on the diagonal's midpoint.
        canvas.translate((bitmapWidth - textWidth) / 2, (bitmapHeight - textHeight) / 2);
        staticLayout.draw(canvas);
        // The second, outlined pass is drawn only when high-contrast text is off. A stroke width
        // of 0 makes Paint draw a one-pixel hairline at any scale.
        if (!ZmAccessibilityUtils.isHighTextContrastEnabled(instance)) {
            textPaint.setColor(436207616);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(0.0f);
            // A new layout is built so the outline pass uses the paint as it is now, with the
            // stroke style and the new colour.
            new StaticLayout(waterMarkText, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false).draw(canvas);
        }
        return createBitmap;
    }

    public static void showChatFromFragment(@Nullable ZMFragment zMFragment, long userId) {
        if (zMFragment != null) {
            ZMActivity zMActivity = (ZMActivity) zMFragment.getActivity();
            if (zMActivity != null) {
                showChat(zMActivity, userId);
            }
        }
    }

    public static void showChat(@Nullable ZMActivity zMActivity, long userId) {
        if (!PreferenceUtil.readBooleanValue("sdk_no_chat", false) && zMActivity != null) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            // User id 0 opens group chat, which needs no further check. A non-zero id is a private
            // chat and needs a context with private chat allowed.
            if (userId != 0) {
                if (confContext == null || confContext.isPrivateChatOFF()) {
                    return;
                }
            }
            ConfChatFragment.show(zMActivity, 0, userId);
        }
    }

    public static boolean isActiveMeeting(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
        boolean isActive = PTApp.getInstance().hasActiveCall() && VideoBoxApplication.getInstance().isConfProcessRunning();
        // When the meeting numbers differ, the item still counts as active if its id equals the
        // active call id.
        if (isActive && !(PTApp.getInstance().getActiveMeetingNo() == scheduledMeetingItem.getMeetingNo())) {
            String activeCallId = PTApp.getInstance().getActiveCallId();
            isActive = activeCallId != null && activeCallId.equals(scheduledMeetingItem.getId());
        }
        return isActive;
    }

    @Nullable
    private static String getAlterHostDescByMeetingNumber(@Nullable Context context, long meetingNumber) {
        if (context == null) {
            return null;
        }
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItemByNumber = meetingHelper.getMeetingItemByNumber(meetingNumber);
        if (meetingItemByNumber == null) {
            return null;
        }
        return getAlterHostDesc(context, meetingItemByNumber.getAlterHostList());
    }

    // Names the first alternative host and counts the others.
    @Nullable
    public static String getAlterHostDesc(@NonNull Context context, @Nullable List<MeetingInfoProtos.AlterHost> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Only the first non-null entry is named, with its first and last name or else its email.
        // The loop always stops after that entry.
        for (MeetingInfoProtos.AlterHost alterHost : list) {
            if (alterHost == null) {
                continue;
            }
            String firstName = alterHost.getFirstName();
            if (ZmStringUtils.isEmptyOrNull(firstName)) {
                firstName = alterHost.getLastName();
                sb.append(ZmStringUtils.safeString(firstName));
            } else {
                sb.append(firstName);
                if (!ZmStringUtils.isEmptyOrNull(alterHost.getLastName())) {
                    sb.append(" ").append(alterHost.getLastName());
                }
            }
            if (ZmStringUtils.isEmptyOrNull(firstName)) {
                sb.append(alterHost.getEmail());
            }
            break;
        }
        // The count covers every other list entry, null entries included; e.g. three hosts give
        // the first one's name plus 2.
        if (list.size() > 1) {
            return context.getString(R.string.zm_desc_alterhost_21201, new Object[]{sb.toString(), Integer.valueOf(list.size() - 1)});
        }
        return sb.toString();
    }

    @NonNull
    public static List<MeetingInfoProtos.AlterHost> buildAlterHosts(@Nullable List<IMAddrBookItem> list, @NonNull Set<String> set) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        List<MeetingInfoProtos.AlterHost> alterHosts = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return alterHosts;
        }
        for (IMAddrBookItem iMAddrBookItem : list) {
            MeetingInfoProtos.AlterHost.Builder newBuilder = MeetingInfoProtos.AlterHost.newBuilder();
            String safeString = ZmStringUtils.safeString(iMAddrBookItem.getAccountEmail());
            // Emails of manually typed entries are added to the caller's set, which
            // saveManualAlterHostCache later uses to filter what it stores.
            if (iMAddrBookItem.isManualInput()) {
                set.add(safeString);
            }
            String jid = iMAddrBookItem.getJid();
            newBuilder.setEmail(safeString);
            newBuilder.setPmi(iMAddrBookItem.getPmi());
            newBuilder.setFirstName(ZmStringUtils.safeString(iMAddrBookItem.getScreenName()));
            if (zoomMessenger == null) {
                alterHosts.add(newBuilder.build());
            } else {
                ZoomBuddy buddyWithJID;
                // When the JID resolves to a known buddy, the buddy's names replace the screen
                // name and the JID becomes the host ID.
                if (!ZmStringUtils.isEmptyOrNull(jid) && (buddyWithJID = zoomMessenger.getBuddyWithJID(jid)) != null) {
                    newBuilder.setHostID(jid);
                    newBuilder.setFirstName(ZmStringUtils.safeString(buddyWithJID.getFirstName()));
                    newBuilder.setLastName(ZmStringUtils.safeString(buddyWithJID.getLastName()));
                }
                alterHosts.add(newBuilder.build());
            }
        }
        return alterHosts;
    }

    public static void saveManualAlterHostCache(@Nullable List<MeetingInfoProtos.AlterHost> list, @NonNull Set<String> set) {
        if (list != null && !list.isEmpty()) {
            Set<String> hashSet = new HashSet<>();
            for (MeetingInfoProtos.AlterHost alterHost : list) {
                String email = alterHost.getEmail();
                // Only emails present in the manual-input set are kept; with none of them, the
                // existing cache is left untouched.
                if (set.contains(email)) {
                    hashSet.add(email);
                }
            }
            if (!hashSet.isEmpty()) {
                ZoomAppPropData instance = ZoomAppPropData.getInstance();
                if (instance != null) {
                    Set<String> cachedEmails = getAlterHostCache();
                    if (!(cachedEmails == null || cachedEmails.isEmpty())) {
                        // New emails are merged into the existing cache and never pruned here, so
                        // the stored set only grows.
                        hashSet.addAll(cachedEmails);
                    }
                    try {
                        instance.setKeyValue("android.alternate.host.cache", new JSONArray(hashSet).toString());
                    } catch (Exception e) {
                        ZMLog.e(LOG_TAG, e.toString());
                    }
                }
            }
        }
    }

    @Nullable
    public static Set<String> getAlterHostCache() {
        ZoomAppPropData instance = ZoomAppPropData.getInstance();
        if (instance == null) {
            return null;
        }
        // Returns null, not an empty set, when the key is absent or the stored JSON cannot be
        // parsed.
        String queryWithKey = instance.queryWithKey("android.alternate.host.cache", null);
        if (ZmStringUtils.isEmptyOrNull(queryWithKey)) {
            return null;
        }
        try {
            Set<String> hashSet = new HashSet<>();
            JSONArray jSONArray = new JSONArray(queryWithKey);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                hashSet.add(jSONArray.get(i).toString());
            }
            return hashSet;
        } catch (Exception unused) {
            return null;
        }
    }

    public static void startRecordingWithDisclaimer(@NonNull ZMActivity zMActivity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With no context or no disclaimer required, recording starts at once. When a disclaimer
        // is required but its info is null, nothing happens.
        if (confContext == null || !confContext.needPromptStartRecordingDisclaimer()) {
            startCMR();
            return;
        }
        CustomizeInfo startRecordingDisclaimer = confContext.getStartRecordingDisclaimer();
        if (startRecordingDisclaimer != null) {
            // The disclaimer type is set to 3 before the dialog receives it.
            startRecordingDisclaimer.setType(3);
            StartRecordingDisclaimerDialog.showDialog(zMActivity, startRecordingDisclaimer);
        }
    }

    public static boolean startCMR() {
        RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
        if (recordObj == null || !recordObj.canStartCMR()) {
            return false;
        }
        if (!recordObj.startCMR()) {
            return false;
        }
        // Tracking runs only after startCMR succeeds.
        EmojiReactionTracker.trackRecording(true, true);
        return true;
    }

    public static boolean stopRecord(boolean force) {
        RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
        if (recordObj == null) {
            return false;
        }
        // Whether CMR was running or paused is read before stopping, because stopRecord changes
        // those states.
        boolean wasCMRRunning = recordObj.isCMRInProgress() || recordObj.isCMRPaused();
        // A CMR recording in progress is always stopped with force, whatever the caller passed.
        if (recordObj.stopRecord(force || recordObj.isCMRInProgress())) {
            EmojiReactionTracker.trackRecording(false, wasCMRRunning);
        }
        return true;
    }

    public static boolean resumeCMR() {
        RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
        if (recordObj == null) {
            return false;
        }
        if (!recordObj.canControlCMR()) {
            return false;
        }
        if (recordObj.canControlCMR()) {
            return recordObj.resumeCMR();
        }
        return false;
    }

    public static boolean pauseCMR() {
        RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
        if (recordObj == null || !recordObj.canControlCMR()) {
            return false;
        }
        return recordObj.pauseCMR();
    }

    // Maps a leave reason to the code passed to notifyConfLeaveReason.
    public static int getLeaveReasonCode(int reason) {
        // Example: reason 9 reports 13 and reason 23 reports 29. Any reason not listed here, such
        // as 10, reports 34.
        switch (reason) {
            case 1:
                return 14;
            case 3:
                return 15;
            case 5:
                return 22;
            case 6:
                return 17;
            case 8:
                return 18;
            case 9:
                return 13;
            case 11:
                return 16;
            case 12:
                return 23;
            case 13:
                return 20;
            case 14:
                return 21;
            case 15:
                return 7;
            case 16:
                return 31;
            case 19:
                return 24;
            case 20:
                return 25;
            case 21:
                return 26;
            case 22:
                return 27;
            case 23:
                return 29;
            default:
                return 34;
        }
    }

    public static void endOrLeaveCall(@Nullable ConfActivity confActivity, long confNumber) {
        if (confActivity != null && confNumber != 0) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            // Only the current conference, a call started with launch reason 1, is ended or left.
            // The original host ends it for everyone; others just leave.
            if (confContext != null && confNumber == confContext.getConfNumber()) {
                int launchReason = confContext.getLaunchReason();
                if (confContext.isCall() && launchReason == 1) {
                    if (!confContext.getOrginalHost()) {
                        leaveCall(confActivity);
                    } else {
                        endCall(confActivity);
                    }
                }
            }
        }
    }

    public static void leaveWithReason(@NonNull ConfActivity confActivity, int reason) {
        leaveWithReason(confActivity, reason, false);
    }

    public static void leaveWithReason(@NonNull ConfActivity confActivity, int reason, boolean withErrorDesc) {
        boolean isNeedReportProblem = ConfMgr.getInstance().isNeedReportProblem();
        // Reason 10 leaves the conference and finishes the activity without reporting a leave
        // reason.
        if (reason == 10) {
            ZMLog.i(LOG_TAG, "leaveAndUpdate");
            ConfMgr.getInstance().leaveConference();
            JoinFailData joinFailData = new JoinFailData(isNeedReportProblem, reason, null);
            ZmPtBroadCastReceiver.sendBroadcast(confActivity, new IpcData<>(16, joinFailData));
            confActivity.finish(true);
            return;
        } else if (reason == 23) {
            ZMLog.i(LOG_TAG, "leaveAndLogin");
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(getLeaveReasonCode(reason)), true, false);
            JoinFailData loginFailData = new JoinFailData(isNeedReportProblem, reason, null);
            ZmPtBroadCastReceiver.sendBroadcast(confActivity, new IpcData<>(16, loginFailData));
            confActivity.finish(true);
            return;
        } else {
            JoinFailData leaveData = null;
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            LeaveReasonErrorDesc leaveReasonErrorDesc = null;
            if (withErrorDesc && confContext != null) {
                leaveReasonErrorDesc = confContext.getLeaveReasonErrorDesc();
            }
            if (confContext != null) {
                // Reason 9 sends the participant limit, plus the live-stream URL for webinars that
                // have one. Reason 1 sends the last network error code.
                if (reason == 9) {
                    FullJmfParam limitData = new FullJmfParam(isNeedReportProblem, reason, leaveReasonErrorDesc == null ? null : leaveReasonErrorDesc.toJson());
                    limitData.setParticipantLimits(confContext.getParticipantLimit());
                    String liveStreamViewUrl;
                    if (confContext.isWebinar() && !ZmStringUtils.isEmptyOrNull(liveStreamViewUrl = confContext.getLiveStreamViewUrl())) {
                        limitData.setWlsUrl(liveStreamViewUrl);
                    }
                    leaveData = limitData;
                } else if (reason == 1) {
                    NetWorkErrorJmfParam networkErrorData = new NetWorkErrorJmfParam(isNeedReportProblem, reason, leaveReasonErrorDesc == null ? null : leaveReasonErrorDesc.toJson());
                    networkErrorData.setLastNetworkErrorCode(ConfMgr.getInstance().getLastNetworkErrorCode());
                    leaveData = networkErrorData;
                }
            }
            // The reason is reported before the broadcast and before leaveCall. The third argument
            // is true only for reason 1.
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(getLeaveReasonCode(reason)), true, reason == 1);
            // Any other reason, or a missing context, falls back to plain JoinFailData with the
            // optional error description.
            if (leaveData == null) {
                leaveData = new JoinFailData(isNeedReportProblem, reason, leaveReasonErrorDesc == null ? null : leaveReasonErrorDesc.toJson());
            }
            ZmPtBroadCastReceiver.sendBroadcast(confActivity, new IpcData<>(16, leaveData));
            leaveCall(confActivity);
        }
    }

    public static void leaveConf(@NonNull ConfActivity confActivity) {
        int confStatus = ConfMgr.getInstance().getConfStatus();
        // Statuses 8 and 9 report leave reason "10"; every other status reports "1". quitConf uses
        // the same rule.
        if (confStatus == 8 || confStatus == 9) {
            ConfMgr.getInstance().notifyConfLeaveReason("10", true);
        } else {
            ConfMgr.getInstance().notifyConfLeaveReason("1", true);
        }
        leaveCall(confActivity);
    }

    public static void moveMeetingAndLeave(@Nullable ConfActivity confActivity) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem != null) {
                // The meeting is handed over with its number and password before this client
                // leaves; without a meeting item it just leaves.
                PTAppDelegation.getInstance().moveMeeting(false, meetingItem.getMeetingNumber(), meetingItem.getPassword());
            }
        }
        leaveCall(confActivity);
    }

    public static void leaveCall(@Nullable ConfActivity confActivity) {
        if (confActivity != null) {
            ZMLog.i(LOG_TAG, "leaveCall");
            // The activity is finished before the conference is left; endCall keeps the same
            // order.
            confActivity.finish(true);
            ConfMgr.getInstance().leaveConference();
        }
    }

    public static void quitConf(ConfActivity confActivity) {
        int confStatus = ConfMgr.getInstance().getConfStatus();
        if (confStatus == 8 || confStatus == 9) {
            ConfMgr.getInstance().notifyConfLeaveReason("10", true);
        } else {
            ConfMgr.getInstance().notifyConfLeaveReason("1", true);
        }
        leaveCall(confActivity);
    }

    public static void showLeaveAlert(final ConfActivity confActivity, String title, String message) {
        new ZMAlertDialog.Builder(confActivity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(us.zoom.androidlib.R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                leaveCall(confActivity);
            }
        }).create().show();
    }

    public static void endCall(@Nullable ConfActivity confActivity) {
        if (confActivity != null) {
            ZMLog.i(LOG_TAG, "endCall");
            confActivity.finish(true);
            ConfMgr.getInstance().endConference();
        }
    }

    public static void endOtherMeeting() {
        ZMLog.i(LOG_TAG, "endOtherMeeting");
        ConfMgr.getInstance().handleConfCmd(69);
    }

    public static String getLiveChannelName() {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null && confStatusObj.isLiveOn()) {
            int liveChannelsCount = confStatusObj.getLiveChannelsCount();
            // The first channel that is on wins; an empty string means live streaming is off or no
            // channel is on.
            for (int i = 0; i < liveChannelsCount; i++) {
                if (confStatusObj.isLiveChannelsOn(i)) {
                    return confStatusObj.getLiveChannelsName(i);
                }
            }
        }
        return "";
    }

    public static String getLiveChannelUrl() {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null && confStatusObj.isLiveOn()) {
            int liveChannelsCount = confStatusObj.getLiveChannelsCount();
            for (int i = 0; i < liveChannelsCount; i++) {
                if (confStatusObj.isLiveChannelsOn(i)) {
                    return confStatusObj.getLiveChannelUrL(i);
                }
            }
        }
        return "";
    }

    public static boolean inSilentMode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.inSilentMode();
    }

    public static boolean isDirectShareClient() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.isDirectShareClient();
    }

    public static boolean isVideoMergedOnShare() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.isVideoMergedOnShare();
    }

    private static int getVideoMergedUserCount() {
        if (!isVideoMergedOnShare()) {
            return 0;
        }
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return 0;
        }
        int userCount = userList.getUserCount();
        int mergedCount = 0;
        for (int i = 0; i < userCount; i++) {
            CmmUser userAt = userList.getUserAt(i);
            if (userAt != null && userAt.isVideoMergedOnSharingDoc()) {
                // Only users merged onto the sharing document are counted, and only while merging
                // is on.
                mergedCount++;
            }
        }
        return mergedCount;
    }

    public static boolean isSendingShare() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        // Statuses 1 and 2 count as sending and 3 as viewing; these two checks never overlap.
        if (2 != shareObj.getShareStatus() && 1 != shareObj.getShareStatus()) {
            return false;
        }
        return true;
    }

    public static boolean isViewingShare() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        if (3 == shareObj.getShareStatus()) {
            return true;
        }
        return false;
    }

    public static boolean isPPTShare() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.isPPTShare();
    }

    public static void showQA(ConfActivity confActivity) {
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            QAViewerFragment.show(confActivity);
        } else {
            QAPanelistFragment.show(confActivity);
        }
    }

    private static boolean autoConnectVoIP(boolean force) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || confContext.notSupportVoIP() || PolicyUIHelper.isVoipDisabled()) {
            return false;
        }
        // Without force, VoIP is connected automatically only for calls or launch reason 1. In all
        // cases it needs a meeting item whose self-telephony flag is off.
        if (confContext.isCall() || confContext.getLaunchReason() == 1 || force) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            // connectVoIP is called last, so nothing is switched on when the meeting item is
            // missing or uses its own telephony.
            return meetingItem != null && !meetingItem.getIsSelfTelephonyOn() && connectVoIP();
        }
        return false;
    }

    public static boolean autoConnectAudio(@NonNull ZMActivity activity) {
        int option = MeetingSettingsUtil.getAutoConnectAudioOption();
        // Options 0 and 1 both try VoIP without forcing it, so they connect only for calls or
        // launch reason 1.
        if (option == 0) {
            return autoConnectVoIP(false);
        }
        if (option == 1) {
            return autoConnectVoIP(false);
        }
        if (option == 2) {
            return autoCallMyPhone(activity);
        }
        if (option == 3) {
            // Option 3 chooses by network: type 1 forces VoIP, type 2 calls the user's phone, and
            // any other type connects nothing.
            switch (ZmNetworkUtils.getDataNetworkType(activity)) {
                case 1:
                    return autoConnectVoIP(true);
                case 2:
                    return autoCallMyPhone(activity);
                default:
                    break;
            }
        }
        return false;
    }

    public static int getZoomConfType(@NonNull CmmConfContext cmmConfContext) {
        boolean isAudioOnlyMeeting = cmmConfContext.isAudioOnlyMeeting();
        boolean isShareOnlyMeeting = cmmConfContext.isShareOnlyMeeting();
        boolean isCall = cmmConfContext.isCall();
        ZMLog.d(LOG_TAG, "getZoomConfType, isAudioOnlyMeeting=%b, isShareOnlyMeeting=%b, isCall=%b", Boolean.valueOf(isAudioOnlyMeeting), Boolean.valueOf(isShareOnlyMeeting), Boolean.valueOf(isCall));
        // Audio-only call 0, share-only call 2, plain call 1, share-only meeting 4. Audio-only and
        // plain meetings both give 3.
        if (isAudioOnlyMeeting) {
            if (isCall) {
                return 0;
            }
            return 3;
        } else if (isShareOnlyMeeting) {
            if (isCall) {
                return 2;
            }
            return 4;
        } else if (isCall) {
            return 1;
        } else {
            return 3;
        }
    }

    public static boolean disableConfAudio() {
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            ZMLog.e(LOG_TAG, "disableConfAudio: get audioMgr failed");
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        // A missing audio status is treated as type 2, the same value the other audio helpers use
        // for no audio.
        long audioType = 2L;
        if (audioStatusObj != null) {
            audioType = audioStatusObj.getAudiotype();
        }
        // The microphone is unselected only for VoIP (type 0), and before disconnectAudio runs.
        if (audioType == 0L) {
            audioObj.unSelectMicrophone();
        }
        disconnectAudio();
        // The UI command carries the audio type as it was before disconnecting, narrowed to int.
        ContextGroupSessionManager.getInstance().processUICommand(new UiCommand(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO, Integer.valueOf((int) audioType)));
        return true;
    }

    public static void disconnectAudio() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return;
        }
        long audiotype = audioStatusObj.getAudiotype();
        // Type 0 turns the VoIP session off and type 1 hangs up the phone leg. Other types,
        // including 2, do nothing.
        if (0L == audiotype) {
            turnOnOffAudioSession(false);
        } else if (1L == audiotype) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                confStatusObj.hangUp();
            }
        }
    }

    public static void handleCallOutStatusChanged(@NonNull final ZMActivity zMActivity, long ret) {
        ZMLog.d(LOG_TAG, "handleCallOutStatusChanged ret=".concat(String.valueOf(ret)));
        // The long status is narrowed to int before matching; only the values listed below have
        // any effect.
        int status = (int) ret;
        // Statuses 0 and 4 to 16 close the calling dialog and set the auto-called flag, so
        // autoCallMyPhone will not dial again. Other statuses leave the dialog open.
        switch (status) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                CallingOutDialog.dismiss(zMActivity.getSupportFragmentManager());
                ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(true);
                break;
            default:
                break;
        }
        // Statuses 4, 7 and 9 offer a retry with the stored number. No dialog appears when no
        // callable number is stored.
        if (status == 4 || status == 7 || status == 9) {
            final String phoneNumber = getCallMePhoneNumber();
            if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
                PromptDialogUtil.showDialog(zMActivity, zMActivity.getString(R.string.zm_title_fail_to_call_41171), phoneNumber, R.string.zm_btn_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        startCallOut(zMActivity, phoneNumber);
                    }
                });
            }
        } else if (status == 12 || status == 14 || status == 15) {
            PromptDialogUtil.showMessage(zMActivity, R.string.zm_msg_number_not_support_41171, R.string.zm_btn_ok);
        } else if (status == 5) {
            final String phoneNumber = getCallMePhoneNumber();
            if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
                PromptDialogUtil.showDialog(zMActivity, zMActivity.getString(R.string.zm_title_fail_to_call_41171), phoneNumber, R.string.zm_btn_modify_41171, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        ZmMeetingUtils.showCallMyPhone((ZMActivity) zMActivity);
                    }
                });
            }
        }
    }

    private static boolean autoCallMyPhone(@NonNull ZMActivity zMActivity) {
        // Once a call-out was started or ended, the flag blocks further automatic calls for this
        // conference.
        if (ConfDataHelper.getInstance().ismIsAutoCalledOrCanceledCall()) {
            return false;
        }
        String phoneNumber;
        if (checkIfNeedAutoCallMyPhone() && !ZmStringUtils.isEmptyOrNull(phoneNumber = getCallMePhoneNumber())) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                return false;
            }
            ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
            if (audioStatusObj == null) {
                return false;
            }
            // VoIP (type 0) is switched off before dialling out, so the device does not stay on
            // both audio paths.
            if (0L == audioStatusObj.getAudiotype()) {
                turnOnOffAudioSession(false);
            }
            startCallOut(zMActivity, phoneNumber);
            return true;
        }
        return false;
    }

    private static void startCallOut(@NonNull ZMActivity zMActivity, @NonNull String phoneNumber) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null) {
            ConfDataHelper instance = ConfDataHelper.getInstance();
            // Both flags are raised before startCallOut and cleared again only when it returns
            // false. On success they stay set until a status change is handled.
            instance.setmIsAutoCalledOrCanceledCall(true);
            instance.setmIsNeedHandleCallOutStatusChangedInMeeting(true);
            if (confStatusObj.startCallOut(phoneNumber)) {
                CallingOutDialog.show(zMActivity, phoneNumber);
                return;
            }
            instance.setmIsAutoCalledOrCanceledCall(false);
            instance.setmIsNeedHandleCallOutStatusChangedInMeeting(false);
        }
    }

    private static boolean checkIfNeedAutoCallMyPhone() {
        // Each early return below logs why no automatic call is placed; the order only affects
        // which reason is logged.
        if (ConfMgr.getInstance().isJoinWithOutAudio()) {
            ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone isJoinWithOutAudio=%b", Boolean.valueOf(ConfMgr.getInstance().isJoinWithOutAudio()));
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.isPTLogin()) {
            ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone no login");
            return false;
        } else if (confContext.getLaunchReason() == 1 && confContext.isCall() && !confContext.isShareOnlyMeeting()) {
            ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone launchReason=%d isCall=%b isShareOnlyMeeting=%b", Integer.valueOf(confContext.getLaunchReason()), Boolean.valueOf(confContext.isCall()), Boolean.valueOf(confContext.isShareOnlyMeeting()));
            return false;
        } else {
            ParamsList appContextParams = confContext.getAppContextParams();
            if (appContextParams.getBoolean("no_dial_out_to_phone", false)) {
                ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone CONF_PARAM_NO_DIAL_OUT is true");
                return false;
            }
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem == null) {
                ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone meetingItem is null");
                return false;
            } else if (meetingItem.getTelephonyOff()) {
                ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone meetingItem Telephony is Off");
                return false;
            } else if (meetingItem.getSupportCallOutType() == 0) {
                ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone not support call out");
                return false;
            } else if (meetingItem.getCalloutCountryCodesCount() == 0) {
                ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone call out country number is 0");
                return false;
            } else {
                ZMLog.i(LOG_TAG, "checkIfNeedAutoCallMyPhone isViewOnlyMeeting=%b inSilentMode=%b", Boolean.valueOf(ConfMgr.getInstance().isViewOnlyMeeting()), Boolean.valueOf(confContext.inSilentMode()));
                if (ConfMgr.getInstance().isViewOnlyMeeting() || confContext.inSilentMode()) {
                    return false;
                }
                return true;
            }
        }
    }

    @Nullable
    private static String getCallMePhoneNumber() {
        String readStringValue = PreferenceUtil.readStringValue("callme.phone_number", null);
        if (ZmStringUtils.isEmptyOrNull(readStringValue)) {
            return null;
        }
        SelectCountryCodeFragment.CountryCodeItem readFromPreference = SelectCountryCodeFragment.CountryCodeItem.readFromPreference("callme.select_country");
        // A number is returned only when both the stored number and a stored country code are
        // present. It is formatted with that country code.
        if (readFromPreference == null || ZmStringUtils.isEmptyOrNull(readFromPreference.countryCode)) {
            return null;
        }
        return ZmPhoneNumberUtils.formatNumber(readStringValue, readFromPreference.countryCode);
    }

    public static void showCallMyPhone(@NonNull ZMActivity zMActivity) {
        Intent intent = new Intent(zMActivity.getPackageName() + ".intent.action.CallMyPhone");
        // The CallMyPhone action is built from the package name. When it resolves but launching
        // throws, the error is logged and the fallback fragment is not shown.
        if (ZmMimeTypeUtils.hasActivityForIntent(zMActivity, intent)) {
            try {
                // REQUEST_CALL_ME is the request code the result arrives with in onActivityResult.
                ActivityLauncher.startActivityForResult(zMActivity, intent, ZMConfRequestConstant.REQUEST_CALL_ME);
                return;
            } catch (Exception e) {
                ZMLog.w(LOG_TAG, (Throwable) e, "");
                return;
            }
        }
        CallMeFragment.show(zMActivity);
    }

    public static long getMyAudioType() {
        // 2 is returned whenever the type cannot be read, the same value used elsewhere in this
        // class for no connected audio.
        if (!ConfMgr.getInstance().isConfConnected()) {
            return 2;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return 2;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return 2;
        }
        return audioStatusObj.getAudiotype();
    }

    public static boolean isMyself(long userId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null || !confStatusObj.isMyself(userId)) {
            return false;
        }
        return true;
    }

    public static boolean isSameUser(long userId, long otherUserId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null || !confStatusObj.isSameUser(userId, otherUserId)) {
            return false;
        }
        return true;
    }

    public static boolean raiseMyHand(@NonNull ZMActivity zMActivity, @Nullable View view) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        if (needChooseRaiseHandUser((Context) zMActivity)) {
            return false;
        }
        // Returns true even when the raise command fails; only the spoken announcement depends on
        // it. A false result means the user must be chosen first.
        if (ConfMgr.getInstance().handleUserCmd(41, myself.getNodeId()) && view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(zMActivity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, R.string.zm_description_msg_myself_already_raise_hand_17843);
        }
        return true;
    }

    public static boolean needChooseRaiseHandUser(@NonNull Context context) {
        // Phones never choose. Elsewhere choosing is needed only with no connected audio, self
        // telephony off, and at least one pure call-in user.
        if (ZmUIUtils.isPhone(context)) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }
        boolean noAudio = audioStatusObj.getAudiotype() == 2L && !meetingItem.getIsSelfTelephonyOn();
        if (noAudio) {
            int pureCallinUserCount = ConfMgr.getInstance().getPureCallinUserCount();
            // Webinars with no pure call-in users count view-only telephony users instead.
            if (pureCallinUserCount == 0 && isWebinar()) {
                pureCallinUserCount += ConfMgr.getInstance().getViewOnlyTelephonyUserCount();
            }
            if (pureCallinUserCount > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    // Snaps a sensor orientation to 0/90/180/270, or -1 when in between.
    public static int normalizeRotation(int orientation) {
        int rotation;
        // Each target accepts ±10 degrees, bounds excluded: 355 and 5 give 0, 95 gives 90, 265
        // gives 270. 10, 45 and 280 give -1.
        if (orientation > 350 || orientation < 10) {
            rotation = 0;
        } else if (orientation > 80 && orientation < 100) {
            rotation = 90;
        } else if (orientation > 170 && orientation < 190) {
            rotation = 180;
        } else if (orientation <= 260 || orientation >= 280) {
            return -1;
        } else {
            rotation = 270;
        }
        return rotation;
    }

    public static boolean isAllowParticipantRename() {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return false;
        }
        return confStatusObj.isAllowParticipantRename();
    }

    @NonNull
    public static String getMeetingHostName() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        String hostName = "";
        if (meetingItem == null) {
            return hostName;
        }
        hostName = meetingItem.getMeetingHostName();
        // The host name is never null; missing context, item or name all give an empty string.
        if (hostName == null) {
            return "";
        }
        return hostName;
    }

    public static boolean isPollingDone(String pollingId) {
        PollingMgr pollObj = ConfMgr.getInstance().getPollObj();
        if (pollObj == null) {
            return false;
        }
        PollingDoc pollingDocById = pollObj.getPollingDocById(pollingId);
        // Only polling state 3 counts as done; an unknown id gives false.
        boolean isDone = pollingDocById != null && pollingDocById.getPollingState() == 3;
        return isDone;
    }

    private static int getVideoUserCountForGallery() {
        ConfMgr instance = ConfMgr.getInstance();
        int videoUserCount = instance.getVideoUserCount();
        CmmUser myself = instance.getMyself();
        // My own sending video is left out when it is hidden from the gallery, but the count never
        // drops below 1 this way.
        if (!ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView() && myself != null && isSendingVideo(myself)) {
            if (videoUserCount > 1) {
                videoUserCount--;
            }
        }
        return videoUserCount;
    }

    public static boolean isSendingVideo(@Nullable CmmUser cmmUser) {
        // MMR users, pure call-in users and users in silent mode never count as sending video.
        if (cmmUser == null || cmmUser.isMMRUser() || cmmUser.isPureCallInUser() || cmmUser.inSilentMode()) {
            return false;
        }
        ConfAppProtos.CmmVideoStatus videoStatusObj = cmmUser.getVideoStatusObj();
        return videoStatusObj != null && videoStatusObj.getIsSending();
    }

    public static boolean canShowGalleryView() {
        // The gallery is never offered while a share view is active or in view-only meetings.
        if (ShareUtils.isShareVisible() || ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        boolean hideNoVideoUsers = isHideNoVideoUsers();
        boolean ismIsShowMyVideoInGalleryView = ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView();
        if (hideNoVideoUsers) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            ConfMgr instance = ConfMgr.getInstance();
            int videoUserCount = instance.getVideoUserCount();
            CmmUser myselfInList = instance.getMyself();
            if (!ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView() && myselfInList != null && isSendingVideo(myselfInList)) {
                if (videoUserCount > 1) {
                    videoUserCount--;
                }
            }
            if (isSendingVideo(myself)) {
                if ((!ismIsShowMyVideoInGalleryView || videoUserCount < 2) && (ismIsShowMyVideoInGalleryView || videoUserCount <= 0)) {
                    return false;
                }
                return true;
            } else if (videoUserCount >= 2) {
                return true;
            } else {
                return false;
            }
        }
        // Without hiding, the gallery needs at least two users in the list.
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return false;
        }
        if (userList.getUserCount() >= 2) {
            return true;
        }
        return false;
    }

    public static void onJoinInputConfirmed(@NonNull ConfActivity confActivity, String password, String screenName) {
        // With a password the screen name is saved only when non-empty. Without one it is saved as
        // given, empty or not, before confirming the join.
        if (!ZmStringUtils.isEmptyOrNull(password)) {
            if (!ZmStringUtils.isEmptyOrNull(screenName)) {
                PreferenceUtil.saveStringValue("screen_name", screenName);
            }
            ConfMgr.getInstance().onUserInputPassword(password, screenName, false);
            return;
        }
        PreferenceUtil.saveStringValue("screen_name", screenName);
        ConfMgr.getInstance().onUserConfirmToJoin(true, screenName);
        // The conference view is switched to only when the retained fragment asks for it and no
        // call prompt is pending.
        if (confActivity.getRetainedFragment().needSwitchToConfView() && !ConfStatusMgr.getInstance().shouldShowCallPrompt()) {
            confActivity.switchViewTo(ZMConfEnumViewMode.CONF_VIEW);
        }
    }

    public static boolean isVoIPEnabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With no context, VoIP, dial-in and call-me all report enabled, so isAllAudioDisabled is
        // then false.
        if (confContext == null) {
            ZMLog.d(LOG_TAG, "isVoIPEnabled() confContext==null");
            return true;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return true;
        }
        ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("isVoIPEnabled() meetingItem.getVoipOff()==").append(meetingItem.getVoipOff()).append(" ZMPolicyUIHelper.isDisableDeviceAudio()==").append(PolicyUIHelper.isDisableDeviceAudio()).toString());
        if (meetingItem.getVoipOff() || PolicyUIHelper.isDisableDeviceAudio()) {
            return false;
        }
        return true;
    }

    public static boolean isDialInEnabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            ZMLog.d(LOG_TAG, "isDialInEnabled() confContext==null");
            return true;
        } else if (confContext.notSupportTelephony()) {
            return false;
        } else {
            return confContext.isSupportCallIn();
        }
    }

    public static boolean isCallMeEnabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            ZMLog.d(LOG_TAG, "isCallMeEnabled() confContext==null");
            return true;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem != null && meetingItem.getTelephonyOff()) {
            ZMLog.d(LOG_TAG, "isCallMeEnabled() getTelephonyOff");
            return false;
        } else if (confContext.getAppContextParams().getBoolean("no_dial_out_to_phone", false)) {
            ZMLog.d(LOG_TAG, "isCallMeEnabled() ConfParams.CONF_PARAM_NO_DIAL_OUT");
            return false;
        } else if (confContext.notSupportTelephony()) {
            return false;
        } else {
            boolean supportCallOut = meetingItem != null && meetingItem.getSupportCallOutType() != 0;
            boolean phoneNotMatchCallout = getUserPhoneInfo() != null && isPSTNPhoneNumberNotMatchCallout();
            // In view-only meetings call-me also needs attendee toll-free call-out. Elsewhere
            // call-out support or a phone mismatching call-out is enough.
            if (ConfMgr.getInstance().isViewOnlyMeeting()) {
                if (supportCallOut || phoneNotMatchCallout) {
                    return confContext.isAttendeeTollFreeCallOutEnabled();
                }
                return false;
            } else if (!supportCallOut && !phoneNotMatchCallout) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isAllAudioDisabled() {
        return (isVoIPEnabled() || isDialInEnabled() || isCallMeEnabled()) ? false : true;
    }

    private static boolean isPSTNOnlyUseTelephone() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }
        ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("isPSTNOnlyUseTelephone()==").append(meetingItem.getPstnOnlyUseTelephone()).toString());
        return meetingItem.getPstnOnlyUseTelephone();
    }

    private static boolean isPSTNUseOwnPhoneNumber() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }
        ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("isPSTNUseOwnPhoneNumber()==").append(meetingItem.getPstnUseOwnPhoneNumber()).toString());
        return meetingItem.getPstnUseOwnPhoneNumber();
    }

    private static boolean isPSTNPhoneNumberNotMatchCallout() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }
        ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("isPSTNPhoneNumberNotMatchCallout()==").append(meetingItem.getPstnPhoneNumberNotMatchCallout()).toString());
        return meetingItem.getPstnPhoneNumberNotMatchCallout();
    }

    public static boolean isPSTNOnlyUseOwnPhoneNumber() {
        boolean onlyUseTelephone;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            onlyUseTelephone = false;
        } else {
            MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
            if (meetingItem == null) {
                onlyUseTelephone = false;
            } else {
                ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("isPSTNOnlyUseTelephone()==").append(meetingItem.getPstnOnlyUseTelephone()).toString());
                onlyUseTelephone = meetingItem.getPstnOnlyUseTelephone();
            }
        }
        // True only when telephony is restricted to the phone and the user's own number must be
        // used.
        if (onlyUseTelephone) {
            boolean useOwnPhoneNumber;
            confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                useOwnPhoneNumber = false;
            } else {
                MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
                if (meetingItem == null) {
                    useOwnPhoneNumber = false;
                } else {
                    ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("isPSTNUseOwnPhoneNumber()==").append(meetingItem.getPstnUseOwnPhoneNumber()).toString());
                    useOwnPhoneNumber = meetingItem.getPstnUseOwnPhoneNumber();
                }
            }
            if (useOwnPhoneNumber) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPhoneInfoNotMatchCallout() {
        if (getUserPhoneInfo() == null || !isPSTNPhoneNumberNotMatchCallout()) {
            return false;
        }
        return true;
    }

    public static boolean isPSTNHideInviteByPhone() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return false;
        }
        ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("isPSTNHideInviteByPhone()==").append(meetingItem.getPstnHideInviteByPhone()).toString());
        return meetingItem.getPstnHideInviteByPhone();
    }

    @Nullable
    public static MeetingInfoProtos.UserPhoneInfo getUserPhoneInfo() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return null;
        }
        MeetingInfoProtos.UserPhoneInfoList userPhoneInfos = confContext.getUserPhoneInfos();
        if (userPhoneInfos == null) {
            ZMLog.d("ZmMeetingUtilsAudio", "isPSTNgetUserPhoneInfo()== null");
            return null;
        }
        List userPhoneInfosList = userPhoneInfos.getUserPhoneInfosList();
        if (userPhoneInfosList == null || userPhoneInfosList.size() == 0) {
            return null;
        }
        ZMLog.d("ZmMeetingUtilsAudio", new StringBuilder("getUserPhoneInfo==").append(userPhoneInfosList.size()).append(" ").append(((MeetingInfoProtos.UserPhoneInfo) userPhoneInfosList.get(0)).getCountryCode()).append(" ").append(((MeetingInfoProtos.UserPhoneInfo) userPhoneInfosList.get(0)).getCountryId()).append(" ").append(((MeetingInfoProtos.UserPhoneInfo) userPhoneInfosList.get(0)).getPhoneNumber()).toString());
        // Only the first phone entry is used; an empty or missing list gives null.
        return (MeetingInfoProtos.UserPhoneInfo) userPhoneInfosList.get(0);
    }

    public static boolean hasAudioOption() {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        if (ConfMgr.getInstance().getConfContext() == null) {
            return false;
        }
        // Any connected audio counts as an option; with type 2, one enabled audio method is
        // enough.
        if (2L != audioStatusObj.getAudiotype()) {
            return true;
        }
        if (isVoIPEnabled() || isCallMeEnabled() || isDialInEnabled()) {
            return true;
        }
        return false;
    }

    /** The meeting is a one-to-one call, whose screen shows the single video of the other side. */
    public static boolean isDisplayingSingleVideo() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isCall();
    }

    public static boolean isInVideoCompanionMode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isInVideoCompanionMode()) {
            return false;
        }
        return true;
    }

    public static boolean isPairedZRCompanionMode() {
        if (!isInVideoCompanionMode() || AppUtil.isTabletOrTV() || !PTAppDelegation.getInstance().isPairedZR()) {
            return false;
        }
        return true;
    }

    public static boolean canControlZRMeeting() {
        if (isPairedZRCompanionMode() && PTAppDelegation.getInstance().canControlZRMeeting()) {
            return true;
        }
        return false;
    }

    public static boolean isSendVideoDisabled(int reason) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        int disableSendVideoReason = confContext.getDisableSendVideoReason();
        // Matches on equality or any shared bit. With 6 disabled, reason 2 matches (6 & 2 = 2) and
        // reason 1 does not; reason 0 matches only when nothing is disabled.
        if (disableSendVideoReason != reason && (disableSendVideoReason & reason) <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isRecvVideoDisableReasonMatched() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        int disableRecvVideoReason = confContext.getDisableRecvVideoReason();
        if (disableRecvVideoReason != 0 && (disableRecvVideoReason & 0) <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isInterpretationStarted(@Nullable InterpretationMgr interpretationMgr) {
        // Interpretation counts as started only when it is both enabled and started.
        if (interpretationMgr == null || !interpretationMgr.isInterpretationEnabled() || !interpretationMgr.isInterpretationStarted()) {
            return false;
        }
        return true;
    }

    public static boolean isInterpreterInInterpretation(@Nullable InterpretationMgr interpretationMgr) {
        if (interpretationMgr == null) {
            return false;
        }
        if (!isInterpretationStarted(interpretationMgr)) {
            return false;
        }
        return interpretationMgr.isInterpreter();
    }

    public static boolean isListeningInterpretation(@Nullable InterpretationMgr interpretationMgr) {
        // Listening to interpretation needs it enabled and started, the user not an interpreter,
        // and VoIP audio active.
        if (interpretationMgr == null || !interpretationMgr.isInterpretationEnabled() || !interpretationMgr.isInterpretationStarted() || interpretationMgr.isInterpreter() || !isVoIPAudioActive()) {
            return false;
        }
        return true;
    }

    public static boolean isVoIPAudioActive() {
        // While the call prompt is shown VoIP never counts as active, whatever the audio type.
        if (ConfStatusMgr.getInstance().shouldShowCallPrompt()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
        if (audioStatusObj == null) {
            return false;
        }
        if (0L == audioStatusObj.getAudiotype()) {
            return true;
        }
        return false;
    }

    public static void stopAudio(AudioSessionMgr audioSessionMgr) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            long confOption = confContext.getConfOption();
            // Mirror of muteAudio: the flag is set first and rolled back to the conference
            // option's old value only when stopAudio fails.
            audioSessionMgr.setMutebySelfFlag(true);
            if (!audioSessionMgr.stopAudio()) {
                audioSessionMgr.setMutebySelfFlag(confContext.getOldMuteMyselfFlag(confOption));
            }
        }
    }

    public static boolean checkNetwork(@NonNull Fragment fragment) {
        if (!ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getInstance())) {
            // The dialog is shown only when the fragment is still attached; false is returned
            // either way.
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                MessageDialogFragment.newInstance(R.string.zm_alert_network_disconnected).show(fragmentManager, MessageDialogFragment.class.getName());
            }
            return false;
        }
        return true;
    }

    public static void addToPListGroup(@NonNull ParticipantListItem participantListItem, @NonNull CmmUser cmmUser, @NonNull HashMap<String, List<ParticipantListItem>> hashMap, @Nullable CmmConfStatus cmmConfStatus) {
        // Group precedence here is host, computer audio, interpreter, cohost/BO moderator, raised
        // hand, myself, then unmuted or others. Each participant lands in exactly one group.
        if (isMasterConfHost(participantListItem.nodeId)) {
            List<ParticipantListItem> hostList = hashMap.get(PListView.StatusPListItem.Host.name());
            if (hostList == null) {
                hostList = new ArrayList<>();
                hashMap.put(PListView.StatusPListItem.Host.name(), hostList);
            }
            hostList.add(participantListItem);
        } else if (cmmUser.isSharingPureComputerAudio()) {
            List<ParticipantListItem> computerAudioList = hashMap.get(PListView.StatusPListItem.ComputerAudio.name());
            if (computerAudioList == null) {
                computerAudioList = new ArrayList<>();
                hashMap.put(PListView.StatusPListItem.ComputerAudio.name(), computerAudioList);
            }
            computerAudioList.add(participantListItem);
        } else if (cmmUser.isInterpreter()) {
            List<ParticipantListItem> interpreterList = hashMap.get(PListView.StatusPListItem.Interpreter.name());
            if (interpreterList == null) {
                interpreterList = new ArrayList<>();
                hashMap.put(PListView.StatusPListItem.Interpreter.name(), interpreterList);
            }
            interpreterList.add(participantListItem);
        } else if (isCoHostOrBOModerator(participantListItem.nodeId)) {
            List<ParticipantListItem> cohostList = hashMap.get(PListView.StatusPListItem.Cohost.name());
            if (cohostList == null) {
                cohostList = new ArrayList<>();
                hashMap.put(PListView.StatusPListItem.Cohost.name(), cohostList);
            }
            cohostList.add(participantListItem);
        } else if (cmmUser.getRaiseHandState()) {
            List<ParticipantListItem> raisedHandsList = hashMap.get(PListView.StatusPListItem.RaisedHands.name());
            if (raisedHandsList == null) {
                raisedHandsList = new ArrayList<>();
                hashMap.put(PListView.StatusPListItem.RaisedHands.name(), raisedHandsList);
            }
            raisedHandsList.add(participantListItem);
        } else {
            // Myself is checked only after the role and raised-hand groups, so a host or cohost
            // never lands in MySelf here.
            if (cmmConfStatus != null && cmmConfStatus.isMyself(participantListItem.nodeId)) {
                List<ParticipantListItem> myselfList = hashMap.get(PListView.StatusPListItem.MySelf.name());
                if (myselfList == null) {
                    myselfList = new ArrayList<>();
                    hashMap.put(PListView.StatusPListItem.MySelf.name(), myselfList);
                }
                myselfList.add(participantListItem);
                return;
            }
            ConfAppProtos.CmmAudioStatus audioStatusObj = cmmUser.getAudioStatusObj();
            List<ParticipantListItem> groupList;
            // Users with no audio status, with audio type 2, or muted all count as Others; only
            // connected, unmuted audio goes to UnmuteAudio.
            if (audioStatusObj == null || audioStatusObj.getAudiotype() == 2L || audioStatusObj.getIsMuted()) {
                groupList = hashMap.get(PListView.StatusPListItem.Others.name());
                if (groupList == null) {
                    groupList = new ArrayList<>();
                    hashMap.put(PListView.StatusPListItem.Others.name(), groupList);
                }
            } else {
                groupList = hashMap.get(PListView.StatusPListItem.UnmuteAudio.name());
                if (groupList == null) {
                    groupList = new ArrayList<>();
                    hashMap.put(PListView.StatusPListItem.UnmuteAudio.name(), groupList);
                }
            }
            groupList.add(participantListItem);
        }
    }

    public static int getPListItemType(@NonNull ParticipantListItem participantListItem) {
        CmmUser cmmUser = participantListItem.user;
        if (cmmUser == null) {
            // A list item without a cached user is looked up by node id. If that user is gone too,
            // only the myself and host checks can apply, and the rest falls to Others.
            cmmUser = ConfMgr.getInstance().getUserById(participantListItem.nodeId);
        }
        return getPListItemTypeForUser(participantListItem, cmmUser);
    }

    public static int getPListItemTypeForUser(@NonNull ParticipantListItem participantListItem, @Nullable CmmUser cmmUser) {
        // This ordering differs from addToPListGroup: myself is checked first, and raised hands
        // come before cohost and interpreter. Changing one does not change the other.
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null && confStatusObj.isMyself(participantListItem.nodeId)) {
            return PListView.StatusPListItem.MySelf.ordinal();
        }
        if (isMasterConfHost(participantListItem.nodeId)) {
            return PListView.StatusPListItem.Host.ordinal();
        }
        if (cmmUser != null) {
            if (cmmUser.isSharingPureComputerAudio()) {
                return PListView.StatusPListItem.ComputerAudio.ordinal();
            }
            if (cmmUser.getRaiseHandState()) {
                return PListView.StatusPListItem.RaisedHands.ordinal();
            }
            if (isCoHostOrBOModerator(participantListItem.nodeId)) {
                return PListView.StatusPListItem.Cohost.ordinal();
            }
            if (cmmUser.isInterpreter()) {
                return PListView.StatusPListItem.Interpreter.ordinal();
            }
            ConfAppProtos.CmmAudioStatus audioStatusObj = cmmUser.getAudioStatusObj();
            if (audioStatusObj != null && audioStatusObj.getAudiotype() != 2L && !audioStatusObj.getIsMuted()) {
                return PListView.StatusPListItem.UnmuteAudio.ordinal();
            }
        }
        return PListView.StatusPListItem.Others.ordinal();
    }

    // Fills the first list in group order up to the limit; everything after goes to the second list.
    public static void splitPListItems(@NonNull HashMap<String, List<ParticipantListItem>> hashMap, @NonNull List<ParticipantListItem> firstList, @NonNull List<ParticipantListItem> restList) {
        boolean overflow = false;
        // Groups are visited in the declaration order of StatusPListItem, not in map order. Map
        // keys that are not enum names are never copied to either list.
        for (PListView.StatusPListItem item : PListView.StatusPListItem.values()) {
            List<ParticipantListItem> group = hashMap.get(item.name());
            if (group == null || group.isEmpty()) {
                continue;
            }
            if (overflow) {
                restList.addAll(group);
            } else if (group.size() + firstList.size() > CommonConfig.itemLimit) {
                overflow = true;
                // firstList must not already exceed CommonConfig.itemLimit on entry. A negative
                // remaining count would reach subList with a negative start index.
                int remaining = CommonConfig.itemLimit - firstList.size();
                if (remaining > 0) {
                    firstList.addAll(group.subList(0, remaining));
                }
                if (remaining < group.size()) {
                    restList.addAll(group.subList(remaining, group.size()));
                }
            } else {
                firstList.addAll(group);
            }
        }
    }

    public static boolean canShare(@NonNull ConfParams confParams) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (confContext.isScreenShareDisabled()) {
            return false;
        }
        if (confParams.isShareButtonDisabled()) {
            return false;
        }
        return true;
    }

    public static boolean isInRemoteControl(@Nullable ImmersiveVideoSceneMgr sceneHost) {
        if (sceneHost == null) {
            return false;
        }
        AbsNewVideoScene activeScene = sceneHost.getCurrentScene();
        if (!(activeScene instanceof RemoteControlScene)) {
            return false;
        }
        return ((RemoteControlScene) activeScene).isInRemoteControlMode();
    }

    public static boolean hasRemoteControlPrivilege() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        // Remote control is possible only while viewing a share (status 3).
        if (shareObj.getShareStatus() != 3) {
            return false;
        }
        ConfMgr instance = ConfMgr.getInstance();
        if (instance.getMyself() == null) {
            return false;
        }
        return shareObj.hasRemoteControlPrivilegeWithUserId(instance.getMyself().getNodeId());
    }

    public static void returnToConf(@NonNull Context context) {
        ZMLog.i(LOG_TAG, "returnToConf, context=%s", context.toString());
        Intent intent = new Intent(context, getConfActivityImplClass(context));
        // Brings an existing conference activity forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            // Android requires a new task when starting an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(ZMConfIntentParam.ACTION_RETURN_TO_CONF);
        ActivityLauncher.startActivity(context, intent);
        EmojiReactionTracker.trackReturnToConf();
    }

    public static void returnToPList(@NonNull Context context) {
        ZMLog.i(LOG_TAG, "returnToPList, context=%s", context.toString());
        Intent intent = new Intent(context, getConfActivityImplClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setAction(ZMConfIntentParam.ACTION_RETURN_TO_PLIST);
        ActivityLauncher.startActivity(context, intent);
        EmojiReactionTracker.trackReturnToConf();
    }

    public static void returnToConfShare(@NonNull Context context, @NonNull String urlAction) {
        ZMLog.i(LOG_TAG, "returnToConf, context=%s", context.toString());
        Intent intent = new Intent(context, getConfActivityImplClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(ZMConfIntentParam.ACTION_RETURN_TO_CONF_SHARE);
        intent.putExtra("urlAction", urlAction);
        ActivityLauncher.startActivity(context, intent);
        EmojiReactionTracker.trackReturnToConf();
    }

    private static void returnToConfShareLocalFile(@NonNull Context context, @NonNull Uri uri, boolean showShareFileTip) {
        ZMLog.i(LOG_TAG, "returnToConf, context=%s", context.toString());
        Intent intent = new Intent(context, getConfActivityImplClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(ZMConfIntentParam.ACTION_RETURN_TO_CONF_SHARE_LOCAL_FILE);
        intent.putExtra("shareFile", uri);
        intent.putExtra("showShareFileTip", showShareFileTip);
        ActivityLauncher.startActivity(context, intent);
        EmojiReactionTracker.trackReturnToConf();
    }

    public static void returnToIntegration(Context context) {
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(IntegrationActivity.ACTION_RETURN_TO_INTEGRATION);
        ActivityLauncher.startActivity(context, intent);
    }

    @NonNull
    public static Class<?> getConfActivityImplClass(@NonNull Context context) {
        ColorModeUtil.checkMainThread("getConfActivityImplClass");
        // The class name comes from a string resource; if it cannot be loaded, ConfActivityNormal
        // is used.
        String string = context.getString(R.string.zm_config_conf_activity);
        Class cls = null;
        try {
            cls = Class.forName(string);
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, (Throwable) e, null);
        }
        if (cls == null) {
            cls = ConfActivityNormal.class;
        }
        return cls;
    }

    public static boolean isAlwaysDisabled() {
        return false;
    }

    public static void toggleRaiseHand(@Nullable ZMActivity zMActivity, @Nullable View view) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return;
        }
        if (myself.getRaiseHandState()) {
            // Command 42 lowers a raised hand; raising goes through raiseMyHand, and the
            // phone-user dialog opens when it returns false.
            if (ConfMgr.getInstance().handleUserCmd(42, myself.getNodeId()) && view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(zMActivity)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(view, R.string.zm_description_msg_myself_already_lower_hand_17843);
            }
        } else if (zMActivity != null && !raiseMyHand(zMActivity, view)) {
            RaiseHandForPhoneDialog.show(zMActivity, myself.getNodeId());
        }
    }

    public static boolean isBOControllerInSession() {
        if (!BOUtil.isInBOMeeting() && (!BOUtil.isInBOController() || BOUtil.getBOControlStatus() != 2)) {
            return false;
        }
        return BOUtil.isInBOController();
    }

    @NonNull
    public static String getMeetingTopic() {
        String meetingTopic = ConfMgr.getInstance().getMeetingTopic();
        if (!ZmStringUtils.isEmptyOrNull(meetingTopic)) {
            return meetingTopic;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return "";
        }
        // With no topic set, the name is built from my screen name; without myself it is empty.
        return ZmStringUtils.safeString(String.format(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_mi_meeting_topic_name_105983), new Object[]{myself.getScreenName()}));
    }

    @NonNull
    public static String getMeetingNumberText() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }
        return ZmStringUtils.safeString(ZmStringUtils.formatConfNumber(meetingItem.getMeetingNumber()));
    }

    @NonNull
    public static String getMeetingPassword() {
        String str = "";
        // Inside a BO meeting the password is always empty.
        if (BOUtil.isInBOMeeting()) {
            return str;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return str;
        }
        return ZmStringUtils.safeString(confContext.getRawMeetingPassword());
    }

    @NonNull
    public static String getJoinMeetingUrl() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }
        return ZmStringUtils.safeString(meetingItem.getJoinMeetingUrlForInvite());
    }

    @NonNull
    public static String getMyAttendeeId() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return "";
        }
        return String.valueOf(myself.getAttendeeID());
    }

    public static void copyInviteLinkAndShowTip(@Nullable ZMActivity zMActivity, final boolean showAtTop, boolean showToast) {
        if (zMActivity != null && InviteLinkHelper.copyInviteLink(zMActivity)) {
            final String string = zMActivity.getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
            // The tip is shown only when copying succeeded. A toast shows it at once; otherwise it
            // is queued until the activity can show UI.
            if (showToast) {
                Toast.makeText(zMActivity, string, 1).show();
                return;
            }
            zMActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkCopyInviteLinkAndShowTip", new EventAction("sinkCopyInviteLinkAndShowTip") {
                public final void run(@NonNull IUIElement iUIElement) {
                    ZMLog.i(ZmMeetingUtils.LOG_TAG, "copyInviteLinkAndShowTip");
                    if (iUIElement instanceof ZMActivity) {
                        ToastTipFragment.showToast(((ZMActivity) iUIElement).getSupportFragmentManager(), string, 4000L, showAtTop);
                        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled((ZMActivity) iUIElement)) {
                            ZmAccessibilityUtils.announceForAccessibilityCompat(((ZMActivity) iUIElement).getWindow().getDecorView(), R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
                            return;
                        }
                        return;
                    }
                    // The queued action expects a ZMActivity and throws when run on any other UI
                    // element.
                    throw new NullPointerException("ZmMeetingUtils copyInviteLinkAndShowTip");
                }
            });
        }
    }

    public static void showBroadcastingTip(@Nullable ZMActivity zMActivity, final boolean showAtTop) {
        if (zMActivity != null) {
            final String string = zMActivity.getString(R.string.zm_msg_tip_webinar_practice_is_live_166972);
            zMActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkShowBroadcastingTip", new EventAction("sinkShowBroadcastingTip") {
                public final void run(@NonNull IUIElement iUIElement) {
                    ZMLog.i(ZmMeetingUtils.LOG_TAG, "showBroadcastingTip");
                    if (iUIElement instanceof ZMActivity) {
                        ToastTipFragment.showToast(((ZMActivity) iUIElement).getSupportFragmentManager(), string, 5000L, showAtTop);
                        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled((ZMActivity) iUIElement)) {
                            ZmAccessibilityUtils.announceForAccessibilityCompat(((ZMActivity) iUIElement).getWindow().getDecorView(), R.string.zm_msg_tip_webinar_practice_is_live_166972);
                            return;
                        }
                        return;
                    }
                    throw new NullPointerException("ZmMeetingUtils showBroadcastingTip");
                }
            });
        }
    }

    public static void updateMeetingNumberMaxWidth(@NonNull ZMActivity zMActivity, @Nullable View view) {
        if (view != null) {
            int orientation = zMActivity.getResources().getConfiguration().orientation;
            TextView textView = (TextView) view.findViewById(R.id.txtMeetingNumber);
            // Portrait allows 4/9 of the display width and landscape 5/8, e.g. 480 px of 1080.
            // Multiplying first keeps integer precision.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                textView.setMaxWidth((ZmUIUtils.getDisplayWidth(zMActivity) * 4) / 9);
            } else {
                textView.setMaxWidth((ZmUIUtils.getDisplayWidth(zMActivity) * 5) / 8);
            }
        }
    }

    public static void refreshMeetingTitle(@Nullable final ZMActivity zMActivity, @Nullable View view, @Nullable ConfParams confParams, boolean showMeetingInfo, boolean lightStyle) {
        if (zMActivity == null || view == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.txtMeetingNumber);
        ImageView imgEncryption = (ImageView) view.findViewById(R.id.encryption);
        ImageView imgDropDown = (ImageView) view.findViewById(R.id.dropDown);
        // When the SDK disables the meeting id text, the title and both icons are hidden and no
        // content description is set.
        if (confParams != null && confParams.isMeetingIdTextDisabled()) {
            textView.setVisibility(View.GONE);
            imgEncryption.setVisibility(View.GONE);
            imgDropDown.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // Title priority: E2E title, then BO meeting name, then a custom SDK meeting id, then
        // meeting info on non-touch tablets/TV or AR headsets, else the app name.
        if (confContext.isE2EEncMeeting()) {
            // Sizes in sp follow the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            textView.setText(R.string.zm_e2e_meeting_title_171869);
        } else if (!BOUtil.isInBOMeeting()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            String customMeetingId = null;
            if (SdkManager.getInstance().getConfParams() != null) {
                customMeetingId = SdkManager.getInstance().getConfParams().getCustomMeetingId();
            }
            if (!ZmStringUtils.isEmptyOrNull(customMeetingId)) {
                textView.setText(customMeetingId);
            } else if ((!ZmDeviceUtils.isTouchScreenSupported(zMActivity) && ZmDeviceUtils.isTabletOrTV(zMActivity)) || ZmDeviceWhitelistUtils.isARHeadset()) {
                textView.setText(R.string.zm_title_meeting_info_211508);
            } else {
                textView.setText(R.string.zm_app_name);
            }
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            textView.setText(BOUtil.getMyBOMeetingName(2));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append((CharSequence) textView.getText());
        stringBuilder.append(", ");
        if (showMeetingInfo) {
            stringBuilder.append(zMActivity.getString(R.string.zm_lbl_meeting_info));
            stringBuilder.append(", ");
            stringBuilder.append(zMActivity.getString(R.string.zm_sip_sms_session_member_item_detail_desc_137657));
            stringBuilder.append(", ");
        }
        int dropDownRes;
        int encryptionEcbRes;
        int encryptionGcmRes;
        int encryptionE2eRes;
        if (!lightStyle) {
            dropDownRes = R.drawable.ic_drop_down_on_dark;
            encryptionEcbRes = R.drawable.ic_encryption_ecb_on_dark;
            encryptionGcmRes = R.drawable.ic_encryption_gcm_on_dark;
            encryptionE2eRes = R.drawable.ic_encryption_e2e_on_dark;
        } else {
            dropDownRes = R.drawable.ic_drop_down;
            encryptionEcbRes = R.drawable.ic_encryption_ecb;
            encryptionGcmRes = R.drawable.ic_encryption_gcm;
            encryptionE2eRes = R.drawable.ic_encryption_e2e;
        }
        // Before Android N the ECB and GCM icons ignore lightStyle and use the same icons for both
        // styles.
        if (!ZmOsUtils.isAtLeastN()) {
            encryptionEcbRes = R.drawable.icon_ecb;
            encryptionGcmRes = R.drawable.icon_gcm;
        }
        // Without meeting info the drop-down becomes transparent and the encryption icon is hidden
        // again below.
        if (!showMeetingInfo) {
            dropDownRes = R.drawable.zm_transparent;
        }
        Drawable dropDownDrawable = zMActivity.getDrawable(dropDownRes);
        if (dropDownDrawable != null) {
            dropDownDrawable.setBounds(0, 0, dropDownDrawable.getMinimumWidth(), dropDownDrawable.getMinimumHeight());
        }
        boolean isE2EEncMeeting = false;
        if (ConfMgr.getInstance().getConfContext() != null) {
            isE2EEncMeeting = ConfMgr.getInstance().getConfContext().isE2EEncMeeting();
        }
        Drawable encryptionDrawable;
        if (isE2EEncMeeting) {
            encryptionDrawable = zMActivity.getDrawable(encryptionE2eRes);
            stringBuilder.append(zMActivity.getString(R.string.zm_e2e_meeting_encryption_msg_171869));
        } else {
            int confEncryptionAlg = confContext.getConfEncryptionAlg();
            if (confEncryptionAlg == 1) {
                encryptionDrawable = zMActivity.getDrawable(encryptionEcbRes);
                stringBuilder.append(zMActivity.getString(R.string.zm_lbl_encryption_ecb_155209));
            } else if (confEncryptionAlg == 2) {
                boolean hasUnencryptedData = false;
                if (ConfMgr.getInstance().getConfContext() != null) {
                    hasUnencryptedData = ConfMgr.getInstance().hasUnencryptedData();
                }
                // GCM shows the unencrypted icon when the conference reports unencrypted data, but
                // the announced text stays the GCM label.
                encryptionDrawable = zMActivity.getDrawable(hasUnencryptedData ? R.drawable.ic_unencrypted : encryptionGcmRes);
                stringBuilder.append(zMActivity.getString(R.string.zm_lbl_encryption_gcm_155209));
            } else {
                // Any other algorithm gets a transparent icon and adds nothing, so the description
                // ends with ", ".
                encryptionDrawable = zMActivity.getDrawable(R.drawable.zm_transparent);
            }
        }
        if (encryptionDrawable != null) {
            encryptionDrawable.setBounds(0, 0, encryptionDrawable.getMinimumWidth(), encryptionDrawable.getMinimumHeight());
        }
        imgEncryption.setVisibility(View.VISIBLE);
        imgEncryption.setBackground(encryptionDrawable);
        imgDropDown.setVisibility(View.VISIBLE);
        imgDropDown.setBackground(dropDownDrawable);
        if (showMeetingInfo) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    InMeetingInfoBottomSheet.show(zMActivity.getSupportFragmentManager());
                }
            });
        } else {
            imgEncryption.setVisibility(View.GONE);
        }
        view.setContentDescription(stringBuilder.toString());
    }

    public static void announceCountryCodeSelected(@Nullable View view, @Nullable String countryName) {
        // The announcement is made only when spoken feedback is on.
        if (view != null && countryName != null) {
            Context context = view.getContext();
            if (context != null) {
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                    ZmAccessibilityUtils.announceForAccessibilityCompat(view, context.getString(R.string.zm_accessibility_region_country_code_selected_46328, new Object[]{countryName}));
                }
            }
        }
    }

    public static void showChatFromBundle(Activity activity, Bundle bundle) {
        if (activity != null) {
            boolean isWebinar;
            long userId;
            if (!ConfMgr.getInstance().isConfConnected()) {
                isWebinar = false;
            } else {
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext == null) {
                    isWebinar = false;
                } else {
                    isWebinar = confContext.isWebinar();
                }
            }
            if (bundle != null) {
                long sender = bundle.getLong("sender");
                long receiver = bundle.getLong("receiver");
                // Webinars and private messages open the chat with the sender; otherwise group
                // chat (0) opens. The activity must be a ZMActivity.
                if (isWebinar || receiver != 0) {
                    userId = sender;
                } else {
                    userId = 0;
                }
            } else {
                userId = 0;
            }
            ConfChatFragment.show((ZMActivity) activity, ZMConfRequestConstant.REQUEST_CHAT, userId);
        }
    }

    public static String getJoinMeetingUrlForInviteCopy(String defaultUrl) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            // The default URL is returned only when there is no conference context.
            defaultUrl = confContext.getJoinMeetingUrlForInviteCopy(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_passcode_171920));
        }
        return defaultUrl;
    }

    public static void saveCountryCodeToLocal(String countryCode) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        ZMLog.i(LOG_TAG, "saveCountryCodeToLocal: country: " + countryCode);
        confContext.saveCountryCodeToLocal(countryCode);
    }

    @Nullable
    public static String getSavedCountryCode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        String savedCountryCode = confContext.getSavedCountryCode();
        ZMLog.i(LOG_TAG, "getSavedCountryCode: savedCountryId: " + savedCountryCode);
        return savedCountryCode;
    }

    public static boolean isInPracticeSession() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.isWebinar()) {
            return false;
        }
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // Only hosts and cohosts of a webinar can be in the practice session; everyone else gets
        // false.
        if (myself == null || (!myself.isHost() && !myself.isCoHost())) {
            return false;
        }
        if (!confContext.isPracticeSessionFeatureOn() || !confStatusObj.isInPracticeSession()) {
            return false;
        }
        return true;
    }

    public static boolean canAnnotate() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null || confContext.isAnnoationOff() || !ShareUtils.isSharingOrViewing() || !shareObj.senderSupportAnnotation(0L)) {
            return false;
        }
        return true;
    }

    public static boolean canManageUser(@NonNull CmmUser operator, @NonNull CmmUser target) {
        // Hosts manage anyone, cohosts anyone but hosts and cohosts. BO moderators manage others
        // unless the target is a moderator or the master host.
        if (operator.isHost()) {
            return true;
        }
        if (operator.isCoHost() && !target.isHostCoHost()) {
            return true;
        }
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return false;
        }
        if (confStatusObj.isMasterConfHost(operator.getNodeId())) {
            return true;
        }
        if (!operator.isBOModerator() || target.isBOModerator() || confStatusObj.isMasterConfHost(target.getNodeId())) {
            return false;
        }
        return true;
    }

    private static long getNodeIdHighBits(long nodeId) {
        // Arithmetic shift drops the low 10 bits and keeps the sign, e.g. 5120 >> 10 = 5.
        return nodeId >> 10;
    }

    public static long getHostNodeId() {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            // 0 stands for no node throughout these lookups; isCoHostOrBOModerator treats 0 as no
            // user.
            return 0;
        }
        CmmUser hostUser = userList.getHostUser();
        if (hostUser == null) {
            return 0;
        }
        return hostUser.getNodeId();
    }

    public static long getMyNodeId() {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return 0;
        }
        CmmUser myself = userList.getMyself();
        if (myself == null) {
            return 0;
        }
        return myself.getNodeId();
    }

    public static long getNodeIdByGuid(@Nullable String guid) {
        if (ZmStringUtils.isEmptyOrNull(guid)) {
            return 0;
        }
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return 0;
        }
        CmmUser userByGuid = userList.getUserByGuid(guid);
        if (userByGuid == null) {
            return 0;
        }
        return userByGuid.getNodeId();
    }

    public static void adjustBottomMarginAboveToolbar(@NonNull ConfActivity confActivity, @NonNull View view) {
        ConfToolbar confToolbar = (ConfToolbar) confActivity.findViewById(R.id.confToolbar);
        // The margin is set only while the toolbar is not GONE, and uses its current height, which
        // is 0 before layout.
        if (confToolbar.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.bottomMargin = confToolbar.getHeight() + confActivity.getResources().getDimensionPixelSize(R.dimen.zm_margin_large);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    @Nullable
    public static PTAppProtos.InvitationItem getInvitationItemFromIntent(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        // Any parse exception is logged and the method returns null.
        try {
            return PTAppProtos.InvitationItem.parseFrom(intent.getByteArrayExtra("invitation"));
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder("getInvitationItemFromIntent: Exception ");
            stringBuilder.append(e);
            ZMLog.w(LOG_TAG, stringBuilder.toString());
            return null;
        }
    }

    public static boolean isSupportedShareFile(@NonNull String fileName) {
        // Locale.US keeps lowercasing independent of the device language, so extensions like
        // ".JPG" still match everywhere.
        String toLowerCase = fileName.toLowerCase(Locale.US);
        if (toLowerCase.endsWith(".pdf") || toLowerCase.endsWith(".gif") || toLowerCase.endsWith(".bmp") || toLowerCase.endsWith(".jpg") || toLowerCase.endsWith(".png")) {
            return true;
        }
        if (toLowerCase.endsWith(".jpeg")) {
            return true;
        }
        return false;
    }

    public static void shareIMFile(@Nullable final ZMActivity zMActivity, @Nullable final Uri uri) {
        if (uri != null && zMActivity != null) {
            // Files are shared only from the PT app process, and only when the path is readable.
            if (!VideoBoxApplication.getNonNullInstance().isPTApp()) {
                return;
            }
            if (!ZmFileUtils.isReadablePath(uri.getPath())) {
                ZMLog.e(LOG_TAG, "shareIMFile failed, localFile = ".concat(String.valueOf(uri)));
                return;
            }
            ZMLog.i(LOG_TAG, "shareIMFile: localFile:".concat(String.valueOf(uri)));
            // During an active call the file goes to the running conference; otherwise the user is
            // asked to start a meeting with it.
            if (PTApp.getInstance().hasActiveCall() && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
                boolean showShareFileTip = false;
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    showShareFileTip = zoomMessenger.imChatGetOption() == 2 && zoomMessenger.accountChatGetOption() == 2;
                }
                returnToConfShareLocalFile((Context) zMActivity, uri, showShareFileTip);
                return;
            }
            StartMeetingPromptDialog.show(zMActivity, new StartMeetingPromptDialog.DialogCallback() {
                @Override
                public final void onConfirm() {
                    boolean videoOn = false;
                    boolean usePMI = false;
                    MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                    if (meetingHelper != null) {
                        videoOn = meetingHelper.alwaysMobileVideoOn();
                        usePMI = meetingHelper.usePMIByDefault();
                    }
                    // 3 starts with video on and 4 with it off; usePMI is only logged here.
                    int startGroupCall = ConfActivity.startGroupCall(zMActivity, null, videoOn ? 3 : 4, uri);
                    ZMLog.i(ZmMeetingUtils.LOG_TAG, "logStartMeeting: videoOn=%b, usePMI=%b, ret=%d", new Object[]{Boolean.valueOf(videoOn), Boolean.valueOf(usePMI), Integer.valueOf(startGroupCall)});
                    if (startGroupCall != 0) {
                        ZMLog.e(ZmMeetingUtils.LOG_TAG, "logStartMeeting: videoOn=%b, usePMI=%b, start meeting failed!", new Object[]{Boolean.valueOf(videoOn), Boolean.valueOf(usePMI)});
                        IMView.StartMeetingFailedDialog.show(zMActivity.getSupportFragmentManager(), IMView.StartMeetingFailedDialog.class.getName(), startGroupCall);
                    }
                }
            });
        }
    }

    public static boolean isNoVideoMeetingUI() {
        if (!ConfMgr.getInstance().isNoVideoMeeting()) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (confContext.isNoVideoMeetingUIEnable()) {
            return true;
        }
        return false;
    }

    public static boolean isMasterConfHost(long userId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return false;
        }
        return confStatusObj.isMasterConfHost(userId);
    }

    public static boolean isCoHostOrBOModerator(long userId) {
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null || userId == 0) {
            return false;
        }
        // The master conference host is never reported here, so callers can test host and cohost
        // separately.
        if (confStatusObj.isMasterConfHost(userId)) {
            return false;
        }
        CmmUser userById = ConfMgr.getInstance().getUserById(userId);
        if (userById == null) {
            return false;
        }
        if (!userById.isCoHost() && !userById.isBOModerator()) {
            return false;
        }
        return true;
    }

    public static void startMeeting(@Nullable FragmentActivity fragmentActivity, boolean videoOn, boolean usePMI) {
        if (fragmentActivity != null) {
            MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
            if (meetingHelper != null) {
                // Both preferences are saved before the conference starts, so they stay set even
                // when the start fails.
                meetingHelper.setAlwaysMobileVideoOn(videoOn);
                meetingHelper.setAlwaysUsePMI(usePMI);
            }
            int startConference = ConfActivity.startConference(fragmentActivity, videoOn ? 3 : 4);
            ZMLog.i(LOG_TAG, "logStartMeeting: videoOn=%b, usePMI=%b, ret=%d", new Object[]{Boolean.valueOf(videoOn), Boolean.valueOf(usePMI), Integer.valueOf(startConference)});
            if (startConference != 0) {
                ZMLog.e(LOG_TAG, "logStartMeeting: videoOn=%b, usePMI=%b, start meeting failed!", new Object[]{Boolean.valueOf(videoOn), Boolean.valueOf(usePMI)});
                IMView.StartMeetingFailedDialog.show(fragmentActivity.getSupportFragmentManager(), IMView.StartMeetingFailedDialog.class.getName(), startConference);
                return;
            }
            // Start tracking runs only when startConference returned 0.
            EmojiReactionTracker.trackStartMeeting(videoOn, usePMI);
        }
    }
}
