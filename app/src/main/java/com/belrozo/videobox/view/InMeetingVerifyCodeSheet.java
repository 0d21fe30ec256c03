/*
 * Shows a bottom sheet that lists the meeting's unencrypted connections as separator-prefixed
 * lines in a scrollable text view. buildUnencryptedText builds the text from ConfMgr state and
 * uses buildUnencryptedListText and buildUserInfoText for the per-connection lines. The text is
 * rebuilt on view creation, on each resume and on each UNENCRYPTED_CHANGE message delivered while
 * the sheet is resumed. The inner-message handler is registered in onResume and removed in
 * onPause. The back button reopens InMeetingInfoBottomSheet and dismisses this sheet, the reverse
 * of the swap that sheet performs.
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
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public final class InMeetingVerifyCodeSheet extends ZMBaseBottomSheetFragment {

    public final static String TAG = "InMeetingVerifyCodeSheet";

    @Nullable
    private InMeetingVerifyCodeSheet.VerifyCodeInnerMsgHandler innerMsgHandler;

    @Nullable
    private TextView verifyHintView;

    @Nullable
    private TextView  backButton;

    /**
     * When the exception count is above this value, user IDs are reported as plural count lines
     * instead of one line each; call-in and guest IDs are listed one per line either way.
     */
    public final static int EXCEPTION_THRESHOLD = 10;

    /**
     * Static and shared by every instance: only UNENCRYPTED_CHANGE, passed to both the add and the
     * remove call.
     */
    private final static HashSet<ZmConfInnerMsgType> unencryptedCmds = new HashSet<>();

    static {
        unencryptedCmds.add(ZmConfInnerMsgType.UNENCRYPTED_CHANGE);
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            new InMeetingVerifyCodeSheet().showNow(fragmentManager, TAG);
        }
    }

    public static boolean hide(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_in_meeting_info_unencrypted_connections, container,
                false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backButton = view.findViewById(R.id.back);
        // Opens the info sheet before dismissing this one; it does nothing when the fragment is
        // detached from its activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    InMeetingInfoBottomSheet.show(getActivity().getSupportFragmentManager());
                    dismiss(getActivity().getSupportFragmentManager(), TAG);
                }
            }
        });

        verifyHintView = (TextView) view.findViewById(R.id.txtVerifyHint);
        // The hint text scrolls inside its own view through ScrollingMovementMethod; the touch
        // listener below decides when the parent may take a drag.
        verifyHintView.setMovementMethod(ScrollingMovementMethod.getInstance());
        verifyHintView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text fits within the max-lines integer resource there is nothing to
                // scroll, so the parent is allowed to intercept. Otherwise DOWN and MOVE stop the
                // parent from intercepting and UP releases it.
                if (verifyHintView.getLayout().getLineCount() <= getResources()
                        .getInteger(R.integer.zm_unencrypted_connections_show_max_lines)) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    verifyHintView.getParent().requestDisallowInterceptTouchEvent(false);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    verifyHintView.getParent().requestDisallowInterceptTouchEvent(true);
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    verifyHintView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the text view's own touch handling, and so the movement
                // method, still process the event.
                return false;
            }
        });
        // The handler is created before the first refresh; onResume refreshes again and then
        // registers it.
        innerMsgHandler = new VerifyCodeInnerMsgHandler(this);
        refresh();
    }

    private void refresh() {
        ZMLog.d(TAG, "refresh");
        // Does nothing until onViewCreated has bound verifyHintView.
        if (verifyHintView != null) {
            verifyHintView.setText(buildUnencryptedText());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        if (innerMsgHandler != null) {
            ConfUIHelper.addInnerMsgTypesByFragment(this, ZmUISessionType.Dialog,
                    innerMsgHandler, unencryptedCmds);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same handler and type set that onResume registered.
        if (innerMsgHandler != null) {
            ConfUIHelper.removeInnerMsgTypesByFragmentFlagged(this, ZmUISessionType.Dialog,
                    innerMsgHandler, unencryptedCmds, true);
        }
    }

    @NonNull
    private static String buildUnencryptedText() {
        StringBuilder sb = new StringBuilder();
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
        //@formatter:off
        long size = ConfMgr.getInstance().getUnencryptedExceptionCount();
        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        String separate = resources.getString(R.string.zm_encryption_separator_211920);
        if (confStatus.isLiveUnencrypted()) {
            sb.append(separate).append(resources.getString(R.string.zm_encryption_live_stream_211920)).append("\n");
        }

        // Six lists are filled as output arguments with user, guest and call-in IDs, for
        // participants and, in webinars only, for attendees; the boolean each call returns decides
        // whether that group's lines are built.
        ArrayList<Long> listIntpUserId = new ArrayList<>();
        ArrayList<Long> listIntpGuestId = new ArrayList<>();
        ArrayList<Long> listIntpCallInId = new ArrayList<>();
        ArrayList<Long> listAttIntpUserId = new ArrayList<>();
        ArrayList<Long> listAttIntpGuestId = new ArrayList<>();
        ArrayList<Long> listAttIntpCallInId = new ArrayList<>();
        boolean isInternalUser = false;
        boolean isWebinarAttendee = false;
        boolean isWebinarItp = confContext.isWebinar();
        isInternalUser = ConfMgr.getInstance().getUnencryptedUsers(listIntpUserId, listIntpGuestId, listIntpCallInId);
        if (isWebinarItp) {
            isWebinarAttendee = ConfMgr.getInstance().getUnencryptedAttendees(listAttIntpUserId, listAttIntpGuestId, listAttIntpCallInId);
        }
        // Example: a count of 12 in a webinar with 3 panelist user IDs and 2 attendee user IDs
        // gives one line joining the panelist plural for 3 and the attendee tail for 2; with 0
        // attendees, only the panelist plural appears. Outside webinars, the participant plural is
        // used.
        if(size > EXCEPTION_THRESHOLD){
            int userCount = listIntpUserId.size();
            if(!isWebinarItp){
                if(userCount > 0){
                    sb.append(separate).append(resources.getQuantityString(R.plurals.zm_exception_telephone_participant_211920, userCount, userCount)).append("\n");
                }
            }else{
                int attendCount = listAttIntpUserId.size();
                if(userCount > 0 && attendCount > 0){
                    sb.append(separate).append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, userCount, userCount))
                            .append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_attendee_tail_211920, attendCount, attendCount)).append("\n");
                }else if(userCount > 0){
                    sb.append(separate).append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, userCount, userCount)).append("\n");
                }else if(attendCount > 0){
                    sb.append(separate).append(resources.getQuantityString(R.plurals.zm_exception_telephone_attendee_211920, attendCount, attendCount)).append("\n");
                }
            }
        }
        // Participant lines look up conference users; attendee lines pass isqanda true and look up
        // Q&A buddies by node ID.
        if (isInternalUser) {
            sb.append(buildUnencryptedListText(listIntpUserId, listIntpGuestId, listIntpCallInId, size, false));
        }
        if(isWebinarAttendee){
            sb.append(buildUnencryptedListText(listAttIntpUserId,listAttIntpGuestId,listAttIntpCallInId, size, true));
        }

        ZMLog.d(TAG, "getUnencryptedExceptionString, result = " + sb.toString());
        return sb.toString();
        //@formatter:on
    }

    @NonNull
    private static String buildUnencryptedListText(ArrayList<Long> listUserforExceptionId, ArrayList<Long> listGuestforExceptionId
            , ArrayList<Long> listCallInforExceptionId,long size, boolean isqanda) {
        StringBuilder sb = new StringBuilder();
        ConfMgr.getInstance().getConfStatusObj();

        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        String separate = resources.getString(R.string.zm_encryption_separator_211920);
        // Each ID becomes separator, info text and newline; an ID that resolves to no user or
        // buddy still produces a separator line with empty info.
        for (int i = 0; i < listCallInforExceptionId.size(); i++) {
            sb.append(separate).append(buildUserInfoText(listCallInforExceptionId.get(i), isqanda)).append("\n");
        }

        for (int i = 0; i < listGuestforExceptionId.size(); i++) {
            sb.append(separate).append(buildUserInfoText(listGuestforExceptionId.get(i), isqanda)).append("\n");
        }
        if(size <= EXCEPTION_THRESHOLD){
            for (int i = 0; i < listUserforExceptionId.size(); i++) {
                // User IDs are appended only when the user or Q&A buddy lookup succeeds; a null
                // Q&A component skips that entry.
                if(!isqanda){
                    CmmUser user = ConfMgr.getInstance().getUserById(listUserforExceptionId.get(i));
                    if (user != null) {
                        sb.append(separate).append(buildUserInfoText(listUserforExceptionId.get(i), isqanda)).append("\n");
                    }
                }else{
                    ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
                    if(qaComponent == null) {
                        continue;
                    }
                    ZoomQABuddy zoomQABuddy  = qaComponent.getBuddyByNodeID(listUserforExceptionId.get(i));
                    if (zoomQABuddy != null) {
                        sb.append(separate).append(buildUserInfoText(listUserforExceptionId.get(i), isqanda)).append("\n");
                    }
                }
            }
        }

        return sb.toString();
    }

    @NonNull
    private static String buildUserInfoText(long userId, boolean isqanda) {
        if(!isqanda){
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            StringBuilder sb = new StringBuilder();
            if (user == null) {
                return "";
            }
            return user.getUnencryptedInfo();
        }else{
            ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
            if(qaComponent == null)
                return "";
            ZoomQABuddy zoomQABuddy = qaComponent.getBuddyByNodeID(userId);
            if(zoomQABuddy == null)
                return "";
            return zoomQABuddy.getUnencryptedInfo();
        }

    }

    /**
     * Reaches the sheet through mRef.get() and acts only while the sheet exists and is resumed.
     */
    private static final class VerifyCodeInnerMsgHandler extends
            WeakInnerMsgListener<InMeetingVerifyCodeSheet> {

        public VerifyCodeInnerMsgHandler(@NonNull InMeetingVerifyCodeSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            InMeetingVerifyCodeSheet target = mRef.get();
            if (target == null || !target.isResumed()) {
                return false;
            }
            // An UNENCRYPTED_CHANGE rebuilds the whole text through refresh; other message types
            // return false.
            if (msg.getType() == ZmConfInnerMsgType.UNENCRYPTED_CHANGE) {
                target.refresh();
                return true;
            }
            return false;
        }
    }
}
