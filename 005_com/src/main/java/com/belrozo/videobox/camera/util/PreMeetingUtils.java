/*
 * Static helpers that start or join meetings and then open the conference screen.
 * runWhenConfProcessReady checks the application every 20 ms until the conference process is
 * ready, then runs the task; if its time budget runs out first, it clears the preloaded-UI flag
 * instead. joinScheduledMeeting chooses between three paths: starting a meeting the user may
 * start, opening a direct join URL, or passing a join URL to ZmCheckExistingCall. joinMeetingById
 * builds a ZMJoinById either from the meeting number or from the meeting ID.
 * handleJoinOnZoomResult and launchConfActivityWhenReady can defer work to the activity's event
 * task manager and dismiss the shared waiting dialog, and launchConfIntent builds and starts the
 * final intent.
 */
package com.belrozo.videobox.camera.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.schedule.ScheduledMeetingHelper;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.LinkOpener;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class PreMeetingUtils {
    private static final String TAG = "PreMeetingUtils";
    @NonNull
    public static final String JOIN_ON_ZOOM_WAITING_DIALOG = "join_onzoom_waiting_dialog";
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that first loads
     * this class, so every delayed retry runs on that thread.
     */
    @NonNull
    private static Handler handler = new Handler();

    /**
     * 运行在conf进程创建后
     */
    public static void runWhenConfProcessReady(@NonNull Runnable runnable, long timeoutms) {
        // Readiness is checked again on each call, so a process that becomes ready during a wait
        // is picked up on the next 20 ms check.
        if (VideoBoxApplication.getInstance().isConfProcessReady()) {
            runnable.run();
        } else {
            // Each retry takes 20 off the budget. For timeoutms 100, the later calls get 80, 60,
            // 40, 20 and 0, and the call with 0 stops. The budget counts retries rather than
            // measured time, so the real wait can be longer. A budget of zero or less gives up at
            // once if the process is not ready.
            if (timeoutms > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runWhenConfProcessReady(runnable, timeoutms - 20);
                    }
                }, 20);
            } else {
                // Giving up only resets the preloaded flag; the runnable is dropped and never
                // runs.
                VideoBoxApplication.getInstance().setConfUIPreloaded(false);
            }

        }
    }

    /**
     * 开启一个已经安排的会议
     */
    public static void joinScheduledMeeting(@NonNull Context context, @NonNull ScheduledMeetingItem meetingItem, boolean ignoreForbidJoin) {
        boolean business = meetingItem.ismIsCanStartMeetingForMySelf();
        boolean joinByTicket = isJoinByTicketEnabled();
        boolean isDirect = meetingItem.ismIsEventDirectMeeting();
        String schedulerMeetingUrl = "";
        // A direct event meeting without ticket joining is started locally if the user may start
        // it. Otherwise its direct join URL is opened through openURL, which bypasses the
        // existing-call check.
        if (isDirect && !joinByTicket) {
            if (business) {
                startScheduledMeeting(context, meetingItem, ignoreForbidJoin);
            } else {
                schedulerMeetingUrl = meetingItem.getmEventDirectMeetingJoinUrl();
                ZmUIUtils.openURL(context, schedulerMeetingUrl);
            }
        } else {
            // The meeting is treated as self-scheduled only when the user may start it, it has no
            // join URL domain and it is not a direct event meeting.
            if (business && ZmStringUtils.isEmptyOrNull(meetingItem.getmJoinUrlDomain()) && !isDirect) {
                //join a meeting which schedule by yourself
                startScheduledMeeting(context, meetingItem, ignoreForbidJoin);
            } else {
                //join a meeting which use the way as invitation
                schedulerMeetingUrl = meetingItem.getPersonalLink();
                // The personal link is kept only for meetings that are not direct. A direct
                // meeting reaching this branch has ticket joining on, and uses the join meeting
                // URL if startable, otherwise the direct event URL.
                if (isDirect) {
                    if (business) {
                        schedulerMeetingUrl = meetingItem.getJoinMeetingUrl();
                    } else {
                        schedulerMeetingUrl = meetingItem.getmEventDirectMeetingJoinUrl();
                    }
                }
                // ZmCheckExistingCall needs a ZMActivity, so a plain Context makes this path do
                // nothing.
                if (context instanceof ZMActivity) {
                    new ZmCheckExistingCall((ZMActivity) context, meetingItem, schedulerMeetingUrl);
                }
            }
        }
    }

    private static void startScheduledMeeting(@NonNull Context context, @NonNull ScheduledMeetingItem meetingItem, boolean ignoreForbidJoin) {
        // Like the join path, starting needs a ZMActivity; any other context is silently ignored.
        if (context instanceof ZMActivity) {
            ZMStartMeeting startMeeting = new ZMStartMeeting(meetingItem.getMeetingNo(), meetingItem.getId());
            int startResult = startMeeting.startConfrence(context);
            // Only a start result of 0 notifies ScheduledMeetingHelper, and ignoreForbidJoin
            // decides which notification is sent.
            if (startResult == 0) {
                if (ignoreForbidJoin) {
                    ScheduledMeetingHelper.onMeetingStartedIgnoringForbidJoin(meetingItem);
                } else {
                    ScheduledMeetingHelper.onMeetingStarted(meetingItem);
                }
            }
        }
    }

    /**
     * 通过会议ID加入会议
     */
    public static void joinMeetingById(@NonNull Context context, long meetingNumber, @Nullable String meetingID, @Nullable String password, @Nullable String participantID, @Nullable String displayName, boolean b,
                                       @Nullable String pwd) {
        ZMJoinById joinMeeting = null;
        String strUserName = "";
        // With no current profile the user name stays empty rather than null.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            strUserName = userProfile.getUserName();
        }
        // A meeting number of 0, or b set, selects the ID-based constructor, which takes meetingID
        // and b. participantID and displayName are then not passed on.
        if (meetingNumber == 0 || b) {
            joinMeeting = new ZMJoinById(strUserName, meetingID, password, b, pwd);
        } else {
            joinMeeting = new ZMJoinById(meetingNumber, strUserName, password, participantID, displayName, pwd);
        }
        joinMeeting.startConfrence(context);
    }

    public static boolean isJoinByTicketEnabled() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        // No logged-in profile means ticket joining counts as disabled.
        return userProfile != null ? userProfile.isJoinMeetingByTicketEnable() : false;
    }

    /**
     * Queues handling of the join-on-Zoom result on the activity's event task manager.
     */
    public static void handleJoinOnZoomResult(@NonNull ZMActivity activity, String idDisplayCheck, String urlInMessage, String title,
                                              int optionCheckBox, int result) {
        ZMLog.i(PreMeetingUtils.TAG, "joinOnZoomResult", new Object[0]);
        // The action is queued rather than run now, so it acts on the target the task manager
        // delivers, which may not be the activity passed in. All later UI work uses that target.
        activity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkJoinOnZoomResult", new EventAction("sinkJoinOnZoomResult") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (!(target instanceof ZMActivity)) {
                    return;
                }
                ZMActivity activity1 = (ZMActivity) target;
                ZMLog.i(PreMeetingUtils.TAG, "joinOnZoomResult activity1==" + activity1, new Object[0]);
                ZmDialogUtils.dismissWaitingDialog(activity1.getSupportFragmentManager(), JOIN_ON_ZOOM_WAITING_DIALOG);
                // A result of 0 only dismisses the waiting dialog; any other result goes on to the
                // handling below.
                if (result != 0) {
                    // If the activity is not active, the outcome is dropped without showing
                    // anything.
                    if (activity1.isActive()) {
                        // Result 6 with a non-empty title opens the title as a link. Any other
                        // result, or result 6 with an empty title, falls through to a message
                        // dialog.
                        if (result == 6 && !ZmStringUtils.isEmptyOrNull(title)) {
                            LinkOpener.openLink(activity1, title, "");
                        } else {
                            // If either message string is present, both go to the dialog.
                            // Otherwise the dialog gets optionCheckBox as text, so 3 becomes "3".
                            if (!ZmStringUtils.isEmptyOrNull(idDisplayCheck) || !ZmStringUtils.isEmptyOrNull(urlInMessage)) {
                                MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(urlInMessage, idDisplayCheck);
                                messageDialog.showNow(activity1.getSupportFragmentManager(), MessageDialogFragment.class.getName());
                            } else {
                                MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(optionCheckBox + "");
                                messageDialog.showNow(activity1.getSupportFragmentManager(), MessageDialogFragment.class.getName());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 运行在conf进程创建后，在Q上延后启动conf
     */
    public static void launchConfActivityWhenReady(@NonNull Context context, @NonNull ZMConfIntentWrapper wrapper, boolean android10) {
        // On Android 10 or later, with a ZMActivity and the flag set, the launch is deferred to
        // the task manager and passes true so the waiting dialog is dismissed. In every other case
        // it launches immediately with the caller's flag.
        if(android10 && context instanceof ZMActivity && ZmOsUtils.isAtLeastQ()) {
            ((ZMActivity) context).getNonNullEventTaskManagerOrThrowException().pushLater("sinkConfProcessReadly", new EventAction("sinkConfProcessReadly") {
                @Override
                public void run(@NonNull IUIElement target) {
                    if (target instanceof ZMActivity) {
                        launchConfActivityAfterDialog((ZMActivity) target, wrapper, true);
                    }
                }
            });
        } else {
            launchConfActivityAfterDialog(context, wrapper, android10);
        }
    }

    private static void launchConfActivityAfterDialog(@NonNull Context context, @NonNull ZMConfIntentWrapper wrapper, boolean android10) {
        // The dialog is dismissed only while the activity is active, but the launch below happens
        // either way.
        if (android10 && context instanceof ZMActivity && ((ZMActivity) context).isActive()) {
            ZmDialogUtils.dismissWaitingDialog(((ZMActivity) context).getSupportFragmentManager(), JOIN_ON_ZOOM_WAITING_DIALOG);
        }
        launchConfIntent(context, wrapper);
    }

    /**
     * 实际启动conf界面
     */
    public static void launchConfIntent(@NonNull Context context, @NonNull ZMConfIntentWrapper intentWrapper) {
        try {
            // createIntent may return null, in which case nothing is started and nothing is
            // logged.
            Intent intent = intentWrapper.createIntent(context);
            if (intent != null) {
                ZMLog.d(TAG, "launchConfActivity", new Object[0]);
                // The wrapper itself travels with the intent under the key "confintent".
                intent.putExtra("confintent", intentWrapper);
                ActivityStartHelper.startActivity(context, intent);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, "runOnConfProcessReady: e"+e, new Object[0]);
        }
    }
}
