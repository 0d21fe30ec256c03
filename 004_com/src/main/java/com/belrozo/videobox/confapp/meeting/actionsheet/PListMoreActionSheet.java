/*
 * Shows an action sheet of meeting-wide host actions and keeps it current while participant status
 * changes. setData builds the items from the static checks canUnmuteAll and canClearAllFeedbacks,
 * and hasItemsToShow uses the same checks, so a caller can avoid opening an empty sheet.
 * onViewCreated registers a weakly held listener for USER_STATUS_CHANGED, which onDestroyView
 * removes again; status 41 or 42 makes the sheet rebuild itself through sinkUpdateActionSheet.
 * Clearing all feedback also lowers every raised hand and then dismisses the sheet.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class PListMoreActionSheet extends ZmBaseActionSheet {

    /**
     * Fragment tag used by show, shouldShow and dismiss to find the single instance of this sheet.
     */
    private static final String TAG = "PListMoreActionSheet";


    public static void show(@NonNull FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            PListMoreActionSheet fragment = new PListMoreActionSheet();
            fragment.showNow(fragmentManager, TAG);
        }
    }


    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, TAG);
    }

    /**
     * Uses the same conditions that setData uses to add items, so true means the sheet will have
     * at least one entry.
     */
    public static boolean hasItemsToShow() {
        return canUnmuteAll()
                || canClearAllFeedbacks();
    }


    //const start
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes;

    static {
        // The only conference UI command this sheet subscribes to; the same set is passed when
        // registering and when removing.
        mMonitorConfUICmdTypes = new HashSet<>();
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    }
    //const end

    @Nullable
    private MyWeakConfUIExternalHandler mMyWeakConfUIExternalHandler;


    @Override
    protected int onGetlayout() {
        return R.layout.zm_action_sheet;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initDataSet();
        super.onViewCreated(view, savedInstanceState);
        // The handler survives view recreation; setTarget points it at this fragment instead of
        // building a second one.
        if (mMyWeakConfUIExternalHandler == null) {
            mMyWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mMyWeakConfUIExternalHandler.setTarget(this);
        }
        // Registration happens after the view exists and is paired with the removal in
        // onDestroyView using the same session type and command set.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, mMyWeakConfUIExternalHandler, mMonitorConfUICmdTypes);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMyWeakConfUIExternalHandler != null) {
            // Removes the listener with the same arguments it was added with, so no status
            // callbacks reach a destroyed view.
            ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog, mMyWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }

    }

    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem action) {
        // Codes 21 and 22 match those set in setData; any other code is ignored, but the click is
        // still reported as handled.
        switch (action.getAction()) {
            case 21:
                unmuteAll();
                break;
            case 22:
                clearAllFeedback();
                break;
            default:
                break;
        }
        return true;
    }

    private void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }


    @Override
    protected void setData(@NonNull Context context) {
        List<MeetingMenuItem> meetingMenuItems = new ArrayList<>();
        if (canUnmuteAll()) {
            meetingMenuItems.add(new MeetingMenuItem(context.getString(R.string.zm_button_ask_unmute_all_163690), 21));
        }
        if (canClearAllFeedbacks()) {
            meetingMenuItems.add(new MeetingMenuItem(context.getString(R.string.zm_button_clear_all_feedback_163690), 22));
        }
        if (mMenuAdapter != null) {
            mMenuAdapter.setData(meetingMenuItems);
        }
    }


    private static boolean canUnmuteAll() {
        return false;
    }

    /**
     * True only when at least one hand is raised and the current user is host or co-host.
     */
    private static boolean canLowerAllHands() {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (userList != null && userList.getRaiseHandCount() > 0 && myself != null) {
            return myself.isHostCoHost();
        }
        return false;
    }

    /**
     * True if hands can be lowered; otherwise feedback must be enabled, at least one feedback
     * present, and the user host, co-host or breakout moderator. For example, no raised hands, 3
     * feedbacks and a co-host gives true.
     */
    private static boolean canClearAllFeedbacks() {

        if (canLowerAllHands()) {
            return true;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.isFeedbackEnable()) {
            return false;
        }

        CmmFeedbackMgr feedbackMgr = ConfMgr.getInstance().getFeedbackMgr();
        if (feedbackMgr == null || feedbackMgr.getAllFeedbackCount() <= 0) {
            return false;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }

        return myself.isHost() || myself.isCoHost() || myself.isBOModerator();
    }

    private void unmuteAll() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The accessibility announcement is made only when the command succeeds, but the sheet is
        // dismissed and the event tracked either way.
        if (ConfMgr.getInstance().handleUserCmd(56, 0)) {
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(getView(), R.string.zm_accessibility_unmuted_all_23049);
            }
        }
        dismiss();
        EmojiReactionTracker.trackUnmuteAll(false);
    }

    /**
     * A failed lowerAllHand is only logged; the user command and the dismissal still run.
     */
    private void lowerAllHands() {
        if (getContext() == null) {
            return;
        }
        ZoomRaiseHandInWebinar raiseHandAPIObj = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (raiseHandAPIObj != null) {
            boolean ret = raiseHandAPIObj.lowerAllHand();
            if (!ret) {
                ZMLog.w(TAG, "lower item hand  is failed");
            }
        }
        ConfMgr.getInstance().handleUserCmd(43, 0);
        dismiss();
    }

    /**
     * The tracking event is recorded only when a feedback manager exists, while lowerAllHands runs
     * in every case and closes the sheet.
     */
    private void clearAllFeedback() {
        CmmFeedbackMgr feedbackMgr = ConfMgr.getInstance().getFeedbackMgr();
        if (feedbackMgr != null) {
            feedbackMgr.clearAllFeedback();
            EmojiReactionTracker.trackFeedbackEvent(89);
        }
        //清除所有反馈时，同时放下所有举手
        lowerAllHands();
    }

    /**
     * Holds the sheet weakly, so the listener never keeps a closed sheet in memory; callbacks
     * return false once it is gone.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<PListMoreActionSheet> {
        private static final String TAG = "MyWeakConfUIExternalHandler in "+ PListMoreActionSheet.TAG ;


        public MyWeakConfUIExternalHandler(@NonNull PListMoreActionSheet target) {
            super(target);
        }

        @Override
        public boolean onUserStatusChanged(int status, long lParam, int arg2) {
            if (mRef == null) {
                return false;
            }
            PListMoreActionSheet strongRef = mRef.get();
            if (strongRef == null) {
                return false;
            }
            // Statuses 41 and 42 rebuild the sheet's items; every other status is left unhandled
            // and returns false.
            switch (status) {
                case 41:
                case 42:
                    strongRef.sinkUpdateActionSheet();
                    return true;
            }
            return false;
        }
    }
}
