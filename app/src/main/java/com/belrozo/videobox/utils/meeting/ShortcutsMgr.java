/*
 * Turns a launcher shortcut id into one of three actions: start the personal meeting, join the
 * next upcoming meeting, or show upcoming meetings. It runs the action only while the user is
 * web-signed-on and a front activity is active. The constructor resolves the id and tries at once,
 * and parseShortcutIntent lets the owner retry later with a flag saying whether the meeting list
 * is loaded. needProcessShortcut is the shared pending flag, cleared when an action completes,
 * when no shortcut matched, after a 30-second wait, or by release. For join-next with no list yet,
 * the object registers itself as a meeting status listener and retries from onMeetingListLoadDone.
 */
package com.belrozo.videobox.utils.meeting;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ShortcutsMgr implements ZMPTIMeetingMgr.IMeetingStatusListener {
    private static final String LOG_TAG = "ZmShortcutsMgr";

    /**
     * Kinds of shortcut; an id maps to one of these by comparing it with string resources.
     */
    private static final int NO_SHORTCUT = -1;
    private static final int START_PMI_SHORTCUT = 0;
    private static final int JOIN_NEXT_SHORTCUT = 1;
    private static final int SHOW_UPCOMING_SHORTCUT = 2;

    /**
     * True while a recognised shortcut still awaits handling; handleShortcutIntent and
     * onMeetingListLoadDone do nothing once it is false.
     */
    private  boolean needProcessShortcut=false;
    private int  shortcutType=NO_SHORTCUT;

    /**
     * Created lazily on the first wait and bound to the looper of the thread that makes it.
     */
    @Nullable
    private Handler handler;
    public ShortcutsMgr(@Nullable String shortcutId, @Nullable IMView imView) {
        // Set before resolving, so that the first handleShortcutIntent call does not bail out at
        // once.
        needProcessShortcut = true;
        shortcutType = getShortcutType(shortcutId);
        // 尝试快捷方式
        handleShortcutIntent(shortcutType, imView);
    }
    private int getShortcutType(@Nullable String shortcutId){
        if (ZmStringUtils.isEmptyOrNull(shortcutId)) {
            return NO_SHORTCUT;
        }
        // String resources are read through the front activity, so without one even a valid id
        // maps to NO_SHORTCUT and the pending flag is dropped.
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return NO_SHORTCUT;
        }
        if (ZmStringUtils.isSameString(shortcutId, activity.getString(R.string.zm_start_pmi_meeting_id_304115))) {
            return START_PMI_SHORTCUT;
        } else if (ZmStringUtils.isSameString(shortcutId, activity.getString(R.string.zm_join_next_meeting_id_304115))) {
            return JOIN_NEXT_SHORTCUT;
        } else if (ZmStringUtils.isSameString(shortcutId, activity.getString(R.string.zm_show_upcoming_meeting_id_304115))) {
            return SHOW_UPCOMING_SHORTCUT;
        }
        return NO_SHORTCUT;
    }


    /**
     * Returns true when the shortcut counts as finished, which includes the PMI-disabled case
     * where nothing starts, so it is not retried.
     */
    private boolean handleStartPmiShortcut(@NonNull ZMActivity zmActivity){
        ZMLog.d(LOG_TAG, "handleShortcutIntent handleStartPMIMeetingShortcut");
        //admin disabled pmi////
        if (ScheduleMeetingUtils.isCurrentUserPmiDisabled()) {
            return true;
        }
        ZMLog.d(LOG_TAG, "handleStartPMIMeetingShortcut isDisablePmiFromWeb==false");
        // With a call already active, it joins the PMI scheduled item rather than starting a new
        // meeting; a missing item returns false and leaves the shortcut pending.
        if (PTApp.getInstance().hasActiveCall()) {
            ScheduledMeetingItem item = ScheduleMeetingUtils.getPmiScheduledMeeting();
            if (item != null) {
                MeetingActionUtils.joinMeeting(zmActivity, item, false);
                return true;
            }
            return false;
        }

        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return false;
        }

        ZmMeetingUtils.startMeeting(zmActivity, meetingHelper.alwaysMobileVideoOn(), true);
        return true;
    }

    /**
     * Returns false for a null list, an empty list or a null first item, which makes the caller
     * wait for the list to load; for a list [A, B] it joins A.
     */
    private boolean handleJoinNextShortcut(@NonNull ZMActivity zmActivity){
        ZMLog.d(LOG_TAG, "handleJoinNextMeetingShortcut");
        List<ScheduledMeetingItem> latestUpcomingMeetingItems = RecordPathProvider.getLatestUpcomingMeetingItems();
        if (latestUpcomingMeetingItems == null) {
            return false;
        }
        ZMLog.d(LOG_TAG, "handleJoinNextMeetingShortcut latestUpcomingMeetingItems != null");
        if (latestUpcomingMeetingItems.size() == 0) {
            return false;
        }
        ZMLog.d(LOG_TAG, "handleJoinNextMeetingShortcut latestUpcomingMeetingItems.size() != 0");
        ScheduledMeetingItem item = latestUpcomingMeetingItems.get(0);
        if (item != null) {
            MeetingActionUtils.joinMeeting(zmActivity, item, false);
            return true;
        }
        ZMLog.d(LOG_TAG, "handleJoinNextMeetingShortcut item==null");
        return false;
    }

    /**
     * 处理shortcut 意图。
     */
    private void handleShortcutIntent(int shortcutType, @Nullable IMView imView) {
        ZMLog.i(LOG_TAG, "handleShortcutIntent shortcuts =" + shortcutType + " mNeedProcessShortCut==" + needProcessShortcut + " PTApp.getInstance().isWebSignedOn()==" + PTApp.getInstance().isWebSignedOn());
        if (!needProcessShortcut) {
            return;
        }
        if (shortcutType==NO_SHORTCUT){
            needProcessShortcut = false;
            return;
        }
        // Not signed on yet: the flag stays set so a later parseShortcutIntent call can retry.
        if (!PTApp.getInstance().isWebSignedOn()){
            return;
        }
        final ZMActivity zmActivity = ZMActivity.getFrontActivity();
        if(zmActivity==null||!zmActivity.isActive()){
            return;
        }
        switch (shortcutType){
            case START_PMI_SHORTCUT:
                if (handleStartPmiShortcut(zmActivity)){
                    needProcessShortcut = false;
                }
                break;
            case JOIN_NEXT_SHORTCUT:
                boolean done = handleJoinNextShortcut(zmActivity);
                if (done){
                    needProcessShortcut = false;
                    // Drops any listener registered by an earlier wait for the list.
                    unregisterMeetingListener();
                }else {
                    awaitMeetingListLoad();
                }
                break;
            case SHOW_UPCOMING_SHORTCUT:
                // A null view, as passed from onMeetingListLoadDone, leaves this shortcut pending.
                if (imView == null) {
                    return;
                }
                imView.showUpcomingMeetings();
                needProcessShortcut = false;
            default:
        }
    }

    private void awaitMeetingListLoad(){
        // 注册监听会议数据加载完的回调
        ZMPTIMeetingMgr.getInstance().addIMeetingStatusListener(this);
        if (handler == null) {
            handler = new Handler();
        }
        // 30秒后移除监听，重置状态（needProcessShortcut=false）。
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On timeout the shortcut is abandoned and load callbacks stop reaching this
                // object.
                needProcessShortcut = false;
                unregisterMeetingListener();
            }
        }, 1000*30);
    }
    private void unregisterMeetingListener(){
        ZMPTIMeetingMgr.getInstance().removeIMeetingStatusListener(this);
    }

    /**
     * Owner calls this when done; it clears the pending flag and removes both the listener and any
     * timeout.
     */
    public void release(){
        needProcessShortcut = false;
        unregisterMeetingListener();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * 解析快捷方式意图。
     * @param isMeetingListLoaded 会议数据已经加载完
     */
    public void parseShortcutIntent(boolean isMeetingListLoaded, @Nullable IMView imView) {
        ZMLog.d(LOG_TAG, "parseShortcutIntent isMeetingLoadDone==" + isMeetingListLoaded + " imView==" + imView);
        final ZMActivity zmActivity = ZMActivity.getFrontActivity();
        if(zmActivity==null||!zmActivity.isActive()){return;}
        // This branch runs only while the shortcut is pending and the user is signed on.
        if(needProcessShortcut&&PTApp.getInstance().isWebSignedOn()&&isMeetingListLoaded&&shortcutType==JOIN_NEXT_SHORTCUT){
            // 即将开始的会议数据 已经加载好了
            boolean done = handleJoinNextShortcut(zmActivity);
            if (done){
                needProcessShortcut = false;
            }

        }else {
            handleShortcutIntent(shortcutType, imView);
        }
    }

    @Override
    public void onMeetingListLoadDone(ZMPTIMeetingMgr.SourceMeetingList sourceMeetingList) {
        //会议数据加载完成的回调
        if (needProcessShortcut) {
            ZMLog.d(LOG_TAG, " handleJoinNextMeetingShortcut onMeetingListLoadDone");
            // Passes true so join-next takes the fast path; with no view, show-upcoming cannot
            // complete from here.
            parseShortcutIntent(true, null);
        }

    }

}
