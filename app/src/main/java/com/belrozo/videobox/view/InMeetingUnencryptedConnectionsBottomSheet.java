/*
 * Shows a bottom sheet describing the meeting's unencrypted connections. buildUnencryptedText
 * reads the conference state from ConfMgr and builds lines, each starting with a separator: a
 * live-stream line, summary count lines when the exception count is above EXCEPTION_THRESHOLD,
 * then individual entries from buildExceptionList and describeUnencrypted. The fragment shows this
 * text in a scrollable TextView and rebuilds it on view creation, on resume and on each
 * UNENCRYPTED_CHANGE inner message. The message handler is registered in onResume and removed in
 * onPause, so live updates only arrive while the sheet is resumed. The back button reopens the
 * meeting info sheet and closes this one.
 */
package com.belrozo.videobox.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class InMeetingUnencryptedConnectionsBottomSheet extends ZMBaseBottomSheetFragment {
    public static final String TAG = "InMeetingUnencryptedConnectionsBottomSheet";
    /**
     * Above this count, plain user ids are folded into one count line and are not listed one by
     * one; group and other ids are still listed individually. Example: with a count of 12 and 3
     * plain ids, one plural line reading 3 is shown. With a count of 10, no summary line appears
     * and each of the 3 is listed.
     */
    public static final int EXCEPTION_THRESHOLD = 10;
    @Nullable
    private TextView verifyHintView;
    @Nullable
    private TextView backButton;
    @Nullable
    private InnerMsgHandler msgHandler;

    /**
     * Forwards conference inner messages to the sheet; only UNENCRYPTED_CHANGE is acted on, and
     * true is returned only in that case.
     */
    private static class InnerMsgHandler extends InnerMsgHolder<InMeetingUnencryptedConnectionsBottomSheet> {

        InnerMsgHandler(@NonNull InMeetingUnencryptedConnectionsBottomSheet host) {
            super(host);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            InMeetingUnencryptedConnectionsBottomSheet host = mRef.get();
            // Messages arriving while the host is gone or not resumed are not consumed; the
            // refresh in onResume catches up on any change missed meanwhile.
            if (host == null || !host.isResumed()) {
                return false;
            }

            ZmConfInnerMsgType type = msg.getMsgType();

            T data = msg.getData();

            if (type == ZmConfInnerMsgType.UNENCRYPTED_CHANGE) {
                host.refresh();
                return true;
            }

            return false;
        }
    }

    /**
     * The message types subscribed in onResume and unsubscribed in onPause; it holds only
     * UNENCRYPTED_CHANGE.
     */
    private static final HashSet<ZmConfInnerMsgType> MSG_TYPES = new HashSet<>();

    static {
        MSG_TYPES.add(ZmConfInnerMsgType.UNENCRYPTED_CHANGE);
    }

    /**
     * shouldShow from the base class decides whether a sheet is created; each call that passes
     * creates a new instance and commits it synchronously.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }

        InMeetingUnencryptedConnectionsBottomSheet fragment = new InMeetingUnencryptedConnectionsBottomSheet();
        fragment.showNow(fragmentManager, TAG);
    }

    public static boolean hide(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    /**
     * Does nothing before onViewCreated has found the text view.
     */
    private void refresh() {
        ZMLog.d(TAG, "refresh");
        if (verifyHintView != null) {
            verifyHintView.setText(buildUnencryptedText());
        }
    }

    /**
     * Returns an empty string when there is no conference context or status, or when the
     * unencrypted-data prompt is disabled.
     */
    @NonNull
    public static String buildUnencryptedText() {
        StringBuilder textBuilder = new StringBuilder();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return "";
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return "";
        }
        if (!confContext.isUnencryptedDataPromptEnabled()) {
            return "";
        }
        // Decides below whether plain user ids become a count line or individual entries.
        long unencryptedExceptionCount = ConfMgr.getInstance().getUnencryptedExceptionCount();

        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();

        String separator = resources.getString(R.string.zm_encryption_separator_211920);

        if (confStatus.isLiveUnencrypted()) {
            textBuilder.append(separator).append(resources.getString(R.string.zm_encryption_live_stream_211920)).append("\n");
        }

        ArrayList<Long> usersIdList = new ArrayList<>();
        ArrayList<Long> usersGroupIdList = new ArrayList<>();
        ArrayList<Long> usersOtherIdList = new ArrayList<>();
        ArrayList<Long> attendeesIdList = new ArrayList<>();
        ArrayList<Long> attendeesGroupIdList = new ArrayList<>();
        ArrayList<Long> attendeesOtherIdList = new ArrayList<>();
        boolean isWebinar = confContext.isWebinar();
        // The three lists are filled as output parameters, and the return value tells whether any
        // entry exists. Attendees are only queried in webinars, so their lists stay empty
        // otherwise.
        boolean hasUnencryptedUser = ConfMgr.getInstance().getUnencryptedUsers(usersIdList, usersGroupIdList, usersOtherIdList);
        boolean hasUnencryptedAttendee = false;
        if (isWebinar) {
            hasUnencryptedAttendee = ConfMgr.getInstance().getUnencryptedAttendees(attendeesIdList, attendeesGroupIdList, attendeesOtherIdList);
        }
        if (unencryptedExceptionCount > EXCEPTION_THRESHOLD) { //除外情况数量大于10的情况
            int unencryptedUserSize = usersIdList.size();
            //非webinar
            if (!isWebinar) {
                //有非加密用户
                if (unencryptedUserSize > 0) {
                    textBuilder.append(separator).append(resources.getQuantityString(R.plurals.zm_exception_telephone_participant_211920, unencryptedUserSize, unencryptedUserSize)).append("\n");
                }

            } else {//webinar
                int unencryptedAttendeeSize = attendeesIdList.size();

                //有非加密panelist user和attendee
                if (unencryptedUserSize > 0 && unencryptedAttendeeSize > 0) {
                    textBuilder.append(separator).append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, unencryptedUserSize, unencryptedUserSize))
                            .append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_attendee_tail_211920, unencryptedAttendeeSize, unencryptedAttendeeSize))
                            .append("\n");
                } else if (unencryptedUserSize > 0) { //有非加密panelist user
                    textBuilder.append(separator).append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, unencryptedUserSize, unencryptedUserSize))
                            .append("\n");
                } else if (unencryptedAttendeeSize > 0) { //有非加密attendee
                    textBuilder.append(separator).append(resources.getQuantityString(R.plurals.zm_exception_telephone_attendee_211920, unencryptedAttendeeSize, unencryptedAttendeeSize))
                            .append("\n");
                }
            }
        }

        // Detail entries follow the summary lines, with users listed before attendees.
        if (hasUnencryptedUser) {
            textBuilder.append(buildExceptionList(usersIdList, usersGroupIdList, usersOtherIdList, unencryptedExceptionCount, false));
        }
        if (hasUnencryptedAttendee) {
            textBuilder.append(buildExceptionList(attendeesIdList, attendeesGroupIdList, attendeesOtherIdList, unencryptedExceptionCount, true));
        }


        ZMLog.d(TAG, "getUnencryptedExceptionString, result = " + textBuilder.toString());
        return textBuilder.toString();
    }

    /**
     * Appends one separator-prefixed line per other id, then per group id, then, only when
     * exceptionCount is at most EXCEPTION_THRESHOLD, per plain id. isQA switches lookups from
     * conference users to Q&A buddies. Plain ids are skipped when the user or buddy no longer
     * resolves. Other and group ids are not checked, so an unresolved one yields a line holding
     * only the separator.
     */
    @NonNull
    private static String buildExceptionList(ArrayList<Long> usersIdList, ArrayList<Long> usersGroupIdList, ArrayList<Long> usersOtherIdList,
                                             long exceptionCount, boolean isQA) {
        StringBuilder textBuilder = new StringBuilder();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        String separator = resources.getString(R.string.zm_encryption_separator_211920);
        for (int i = 0; i < usersOtherIdList.size(); i++) {
            textBuilder.append(separator).append(describeUnencrypted(usersOtherIdList.get(i), isQA)).append("\n");
        }
        for (int i = 0; i < usersGroupIdList.size(); i++) {
            textBuilder.append(separator).append(describeUnencrypted(usersGroupIdList.get(i), isQA)).append("\n");
        }
        if (exceptionCount <= EXCEPTION_THRESHOLD) {
            for (int i = 0; i < usersIdList.size(); i++) {
                if (!isQA) {
                    // Checking the lookup first means a user who has left adds no line at all.
                    CmmUser user = ConfMgr.getInstance().getUserById(usersIdList.get(i));
                    if (user != null) {
                        textBuilder.append(separator).append(describeUnencrypted(usersIdList.get(i), false)).append("\n");
                    }
                } else {
                    ZoomQAComponent zoomQAComponent = ConfMgr.getInstance().getQAComponent();
                    if (zoomQAComponent != null) {
                        ZoomQABuddy buddy = zoomQAComponent.getBuddyByNodeID(usersIdList.get(i));
                        if (buddy != null) {
                            textBuilder.append(separator).append(describeUnencrypted(usersIdList.get(i), true)).append("\n");
                        }
                    }
                }
            }
        }
        return textBuilder.toString();
    }

    @NonNull
    private static String describeUnencrypted(long userId, boolean isQA) {
        if (!isQA) {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user == null) {
                return "";
            }
            return user.getUnencryptedInfo();
        } else {
            ZoomQAComponent zoomQAComponent = ConfMgr.getInstance().getQAComponent();
            if (zoomQAComponent == null) {
                return "";
            }
            ZoomQABuddy buddy = zoomQAComponent.getBuddyByNodeID(userId);
            if (buddy == null) {
                return "";
            }
            return buddy.getUnencryptedInfo();
        }
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_in_meeting_info_unencrypted_connections, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Opens the info sheet before dismissing this one; both calls use the
                    // activity's fragment manager.
                    InMeetingInfoBottomSheet.show(getActivity().getSupportFragmentManager());
                    dismiss(getActivity().getSupportFragmentManager(), TAG);
                }
            }
        });
        verifyHintView = view.findViewById(R.id.txtVerifyHint);
        // Lets the TextView scroll its own text inside the sheet.
        verifyHintView.setMovementMethod(ScrollingMovementMethod.getInstance());
        verifyHintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only when the text has more lines than the configured maximum does the TextView
                // claim the gesture. DOWN and MOVE stop the parent from intercepting so the text
                // can scroll, and UP releases it. Shorter text always leaves the parent free to
                // intercept. Returning false keeps the TextView's own scrolling and selection
                // handling.
                if (verifyHintView.getLayout().getLineCount() > getResources().getInteger(R.integer.zm_unencrypted_connections_show_max_lines)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    //不允许ScrollView截断点击事件，TextView可以选择复制文字
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Created here but only registered in onResume.
        msgHandler = new InnerMsgHandler(this);
        // Fills the text right away instead of waiting for onResume.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the text to pick up changes made while paused, when messages were not
        // delivered.
        refresh();
        if (msgHandler != null) {
            ConfUICommandHelper.addConfInnerMsgTypes(this,
                    ZmUISessionType.Dialog,
                    msgHandler,
                    MSG_TYPES);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (msgHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this,
                    ZmUISessionType.Dialog,
                    msgHandler,
                    MSG_TYPES, true);
        }
    }
}
