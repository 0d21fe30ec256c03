/*
 * getVideoMenuItems and handleMenuItemClick share the ACTION_ codes. The first turns the
 * participant's state, my role and the pin mode into an ordered list of MeetingMenuItems. The
 * second switches on the clicked item's code and calls the scene model, the instance's user
 * commands, the rename dialog or the fragment. Both look up the instance by its type in
 * ConfInstMgr and keep no state between calls. userId finds the CmmUser and the pinned video,
 * while targetUserId is the id that the audio, host, rename and promote actions send.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.ZmVideoMenuFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.dialog.RenameDialog;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The actions of the menu shown over one participant's video: pin or unpin the video, mute or
 * unmute the audio, rename, make another participant host, and in a webinar promote the attendee or downgrade the panelist. Which
 * actions are offered follows my role and the participant's state; a click runs the action.
 */
public final class VideoMenuDataUtils {
    /**
     * getVideoMenuItems stores these codes in the items and handleMenuItemClick switches on them,
     * so each must stay distinct, and a new action needs a branch in both methods.
     */
    public static final int ACTION_PIN_VIDEO = 100;
    public static final int ACTION_UNPIN_VIDEO = 101;
    public static final int ACTION_MUTE_AUDIO = 102;
    public static final int ACTION_UNMUTE_AUDIO = 103;
    public static final int ACTION_RENAME = 104;
    public static final int ACTION_PROMOTE_TO_PANELIST = 105;
    public static final int ACTION_DOWNGRADE_TO_ATTENDEE = 106;
    public static final int ACTION_MAKE_HOST = 107;

    /** The meeting's user commands that the audio actions send. */
    private static final int CMD_MUTE_AUDIO = 47;
    private static final int CMD_UNMUTE_AUDIO = 48;
    /** Passes the host role to the participant (USER_CMD.CMD_USER_PASSHOST). */
    private static final int CMD_PASS_HOST = 34;

    /**
     * Holds only static members and is never instantiated.
     */
    private VideoMenuDataUtils() {
    }

    /**
     * The actions for the participant userId of the instance confInstType; targetUserId is the
     * same participant as the commands know them. canPin offers pinning the video.
     */
    @NonNull
    public static List<MeetingMenuItem> getVideoMenuItems(int confInstType, long userId, long targetUserId, boolean canPin) {
        // The list is never null, and an unknown participant gets an empty menu rather than an
        // error.
        List<MeetingMenuItem> items = new ArrayList<>();
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confInstType);
        CmmUser user = confInst.getUserById(userId);
        if (user == null) {
            return items;
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        // These two flags gate every item except pinning, so what a participant sees depends on
        // whether the target is themselves and on the host check.
        boolean isMe = InMeetingUtils.isMyself(confInstType, userId);
        boolean iAmHost = InMeetingUtils.isHostOrCoHost();

        VideoSessionMgr videoMgr = confInst.getVideoObj();
        // Pinning needs both canPin and a video manager. Unpin is offered only when manual mode is
        // on and this user is the selected one, so in manual mode with someone else selected the
        // item reads Pin.
        if (canPin && videoMgr != null) {
            if (videoMgr.isManualMode() && videoMgr.isSelectedUser(userId)) {
                items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_unpin_video), ACTION_UNPIN_VIDEO, true, 0));
            } else {
                items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_pin_video), ACTION_PIN_VIDEO, true, 0));
            }
        }

        ConfAppProtos.CmmAudioStatus audio = user.getAudioStatusObj();
        // An audio item needs an audio status whose type is not 2, viewed by the participant or by
        // a host. A host looking at a muted participant gets Unmute.
        if (audio != null && audio.getAudiotype() != 2L && (isMe || iAmHost)) {
            if (audio.getIsMuted()) {
                items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_unmute_audio), ACTION_UNMUTE_AUDIO, true, 0));
            } else {
                items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_mute_audio), ACTION_MUTE_AUDIO, true, 0));
            }
        }

        if (isMe ? ConfLeaveHelper.isParticipantRenameAllowed() || iAmHost : iAmHost) {
            items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_rename_participant), ACTION_RENAME, true, 0));
        }

        // Passing the host role is offered only to someone else who is not already host.
        if (iAmHost && !isMe && !user.isHost()) {
            items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_make_host), ACTION_MAKE_HOST, true, 0));
        }

        // In a webinar, a view-only user can be promoted, any other non-host and non-co-host can
        // be downgraded, and a host or co-host gets neither item.
        if (iAmHost && !isMe && InMeetingUtils.isWebinar()) {
            if (user.isViewOnlyUser()) {
                items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_promote_to_panelist), ACTION_PROMOTE_TO_PANELIST, true, 0));
            } else if (!user.isHostCoHost()) {
                items.add(new MeetingMenuItem(context.getString(R.string.zm_mi_downgrade_to_attendee), ACTION_DOWNGRADE_TO_ATTENDEE, true, 0));
            }
        }
        // Items appear in the order of the checks above: pin, audio, rename, make host, then
        // webinar role.
        return items;
    }

    /** Runs the clicked action; true when the menu is to close. */
    public static boolean handleMenuItemClick(@NonNull MeetingMenuItem item, @NonNull ZmVideoMenuFragment fragment,
                                              int confInstType, long targetUserId, long userId) {
        FragmentActivity activity = fragment.getActivity();
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confInstType);
        // Every known action returns true so the menu closes; only an unknown code returns false.
        switch (item.getAction()) {
            case ACTION_PIN_VIDEO:
            case ACTION_UNPIN_VIDEO: {
                SceneConfModel sceneConfModel = ConfViewModelProvider.getInstance()
                        .getViewModel(activity, SceneConfModel.class.getName());
                // Without a scene model the menu still closes, and the pin state stays as it was.
                if (sceneConfModel == null) {
                    return true;
                }
                // Pinning names userId, while unpinning takes no user and clears the current pin.
                if (item.getAction() == ACTION_PIN_VIDEO) {
                    sceneConfModel.onPinVideo(userId);
                } else {
                    sceneConfModel.unpinVideo();
                }
                return true;
            }
            case ACTION_MUTE_AUDIO:
                // The mute, unmute and host commands go to the core with targetUserId, not userId.
                confInst.handleUserCmd(CMD_MUTE_AUDIO, targetUserId);
                return true;
            case ACTION_UNMUTE_AUDIO:
                confInst.handleUserCmd(CMD_UNMUTE_AUDIO, targetUserId);
                return true;
            case ACTION_MAKE_HOST:
                confInst.handleUserCmd(CMD_PASS_HOST, targetUserId);
                return true;
            case ACTION_RENAME:
                // The dialog opens only when the host activity is a ZMActivity; otherwise nothing
                // is shown but the menu still closes.
                if (activity instanceof ZMActivity) {
                    RenameDialog.show((ZMActivity) activity, targetUserId);
                }
                return true;
            case ACTION_PROMOTE_TO_PANELIST:
            case ACTION_DOWNGRADE_TO_ATTENDEE: {
                // The name is looked up by userId and is an empty string when the user or the
                // screen name is missing. The boolean passed on is true for promote and false for
                // downgrade.
                CmmUser user = confInst.getUserById(userId);
                String name = user == null || user.getScreenName() == null ? "" : user.getScreenName();
                fragment.handlePromoteOrDowngrade(new PromoteOrDowngradeItem(targetUserId, name,
                        item.getAction() == ACTION_PROMOTE_TO_PANELIST));
                return true;
            }
            default:
                return false;
        }
    }
}
