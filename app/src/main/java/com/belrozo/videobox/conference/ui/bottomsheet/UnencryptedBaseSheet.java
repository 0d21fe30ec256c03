/*
 * Builds a text listing of the meeting's unencrypted connections and shows it in a scrollable hint
 * under a back button. getUnencryptedExceptionString reads the conference context, status and
 * instance, then adds a live-stream line, an optional summary of telephone users, one line per
 * unencrypted user and, in webinars, one line per attendee. buildUserExceptions and
 * getUnencryptedInfo turn node IDs into those lines through the user list or the Q&A component.
 * The hint is rebuilt when the view is created and on each resume, and subclasses provide the back
 * action.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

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

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public abstract class UnencryptedBaseSheet extends ZMBaseBottomSheetFragment {

    /**
     * Set in onViewCreated; its click calls goBack.
     */
    @Nullable
    private TextView backButton;
    /**
     * Holds ten, the same count that the builders below compare the exception total against.
     */
    public static final int MAX_LISTED_EXCEPTIONS = 10;

    /**
     * Set in onViewCreated; refreshVerifyHint does nothing while it is null.
     */
    @Nullable
    private TextView verifyHintText;

    /**
     * Returns an empty string when the context or status is missing or the unencrypted-data prompt
     * is off. Each entry is the separator string, its text and a newline.
     */
    @NonNull
    public static String getUnencryptedExceptionString() {
        StringBuilder sb = new StringBuilder();
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return "";
        }
        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (defaultConfStatus == null) {
            return "";
        }
        if (!defaultConfContext.isUnencryptedDataPromptEnabled()) {
            return "";
        }
        long unencryptedExceptionCount = ConfInstMgr.getInstance().getDefaultConfInst().getUnencryptedExceptionCount();
        Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
        String separator = resources.getString(R.string.zm_encryption_separator_211920);
        // The live-stream line, when present, comes first, ahead of any telephone summary or
        // per-user lines.
        if (defaultConfStatus.isLiveUnencrypted()) {
            sb.append(separator);
            sb.append(resources.getString(R.string.zm_encryption_live_stream_211920));
            sb.append("\n");
        }
        ArrayList userTelephoneIds = new ArrayList();
        ArrayList userOtherIds = new ArrayList();
        ArrayList userFirstIds = new ArrayList();
        ArrayList attendeeTelephoneIds = new ArrayList();
        ArrayList attendeeOtherIds = new ArrayList();
        ArrayList attendeeFirstIds = new ArrayList();
        boolean isWebinar = defaultConfContext.isWebinar();
        // The ID lists start empty and are read after these calls, so the calls fill them, and
        // each call's boolean result decides whether its lists are appended below. Attendees are
        // queried only in webinars, so elsewhere their lists stay empty and their flag is false.
        boolean unencryptedUsers = ConfInstMgr.getInstance().getDefaultConfInst().getUnencryptedUsers(userTelephoneIds, userOtherIds, userFirstIds);
        boolean unencryptedAttendees = isWebinar ? ConfInstMgr.getInstance().getDefaultConfInst().getUnencryptedAttendees(attendeeTelephoneIds, attendeeOtherIds, attendeeFirstIds) : false;
        // With more than ten exceptions, telephone users are summarized by count instead of listed
        if (unencryptedExceptionCount > 10) {
            // Example: a webinar with 3 panelist and 4 attendee telephone IDs gives one line, the
            // panelist count followed by the attendee tail. With 0 panelist phones it gives only
            // the attendee line, and a non-webinar with 3 gives one participant line. The test
            // uses the instance's exception total, not the list sizes.
            int size = userTelephoneIds.size();
            if (size > 0) {
                if (!isWebinar) {
                    sb.append(separator);
                    sb.append(resources.getQuantityString(R.plurals.zm_exception_telephone_participant_211920, size, new Object[]{Integer.valueOf(size)}));
                    sb.append("\n");
                } else {
                    int attendeeSize = attendeeTelephoneIds.size();
                    if (attendeeSize > 0) {
                        sb.append(separator);
                        sb.append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, size, new Object[]{Integer.valueOf(size)}));
                        sb.append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_attendee_tail_211920, attendeeSize, new Object[]{Integer.valueOf(attendeeSize)}));
                        sb.append("\n");
                    } else {
                        sb.append(separator);
                        sb.append(resources.getQuantityString(R.plurals.zm_exception_telephone_panelist_211920, size, new Object[]{Integer.valueOf(size)}));
                        sb.append("\n");
                    }
                }
            } else if (isWebinar) {
                int attendeeSize = attendeeTelephoneIds.size();
                if (attendeeSize > 0) {
                    sb.append(separator);
                    sb.append(resources.getQuantityString(R.plurals.zm_exception_telephone_attendee_211920, attendeeSize, new Object[]{Integer.valueOf(attendeeSize)}));
                    sb.append("\n");
                }
            }
        }
        // Users come before attendees. With a total of ten or fewer, telephone entries are listed
        // one by one inside buildUserExceptions instead of the summary above.
        if (unencryptedUsers) {
            sb.append(buildUserExceptions(userTelephoneIds, userOtherIds, userFirstIds, unencryptedExceptionCount, false));
        }
        if (unencryptedAttendees) {
            sb.append(buildUserExceptions(attendeeTelephoneIds, attendeeOtherIds, attendeeFirstIds, unencryptedExceptionCount, true));
        }
        ZMLog.d("zm", "getUnencryptedExceptionString, result = " + sb.toString());
        return sb.toString();
    }

    /**
     * Appends first IDs, then other IDs, then telephone IDs. First and other IDs are always
     * appended, so an ID that no longer resolves yields a line holding only the separator.
     * Telephone IDs are listed only when the total is ten or less and the user (or, for attendees,
     * the Q&A buddy) can still be found.
     */
    @NonNull
    private static String buildUserExceptions(ArrayList<Long> telephoneIds, ArrayList<Long> otherIds, ArrayList<Long> firstIds, long exceptionCount, boolean isAttendee) {
        StringBuilder sb = new StringBuilder();
        String separator = VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_encryption_separator_211920);
        for (int i = 0; i < firstIds.size(); i++) {
            sb.append(separator);
            sb.append(getUnencryptedInfo(((Long) firstIds.get(i)).longValue(), isAttendee));
            sb.append("\n");
        }
        for (int i = 0; i < otherIds.size(); i++) {
            sb.append(separator);
            sb.append(getUnencryptedInfo(((Long) otherIds.get(i)).longValue(), isAttendee));
            sb.append("\n");
        }
        if (exceptionCount <= 10) {
            for (int i = 0; i < telephoneIds.size(); i++) {
                if (!isAttendee) {
                    if (ConfInstMgr.getInstance().getDefaultUserList().getUserById(((Long) telephoneIds.get(i)).longValue()) != null) {
                        sb.append(separator);
                        sb.append(getUnencryptedInfo(((Long) telephoneIds.get(i)).longValue(), false));
                        sb.append("\n");
                    }
                } else {
                    ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
                    if (qaComponent != null && qaComponent.getBuddyByNodeID(((Long) telephoneIds.get(i)).longValue()) != null) {
                        sb.append(separator);
                        sb.append(getUnencryptedInfo(((Long) telephoneIds.get(i)).longValue(), true));
                        sb.append("\n");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Resolves a node ID through the default user list, or through the Q&A component for
     * attendees. Returns an empty string when the component or the entry is missing.
     */
    @NonNull
    private static String getUnencryptedInfo(long nodeId, boolean isAttendee) {
        String info = "";
        if (!isAttendee) {
            CmmUser userById = ConfInstMgr.getInstance().getDefaultUserList().getUserById(nodeId);
            if (userById == null) {
                return info;
            }
            return userById.getUnencryptedInfo();
        }
        ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
        if (qaComponent == null) {
            return info;
        }
        ZoomQABuddy buddyByNodeID = qaComponent.getBuddyByNodeID(nodeId);
        if (buddyByNodeID == null) {
            return info;
        }
        return buddyByNodeID.getUnencryptedInfo();
    }

    /**
     * Inflated unattached; the parent is used only for its layout parameters.
     */
    protected View onGetContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.zm_in_meeting_info_unencrypted_connections, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.backButton = (TextView) view.findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnencryptedBaseSheet.this.goBack();
            }
        });
        this.verifyHintText = (TextView) view.findViewById(R.id.txtVerifyHint);
        // ScrollingMovementMethod lets the hint scroll inside its own bounds when the list runs
        // past its visible lines.
        this.verifyHintText.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.verifyHintText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only keep the touch from the parent when the text is long enough to scroll
                if (UnencryptedBaseSheet.this.verifyHintText.getLayout().getLineCount() <= UnencryptedBaseSheet.this.getResources().getInteger(R.integer.zm_unencrypted_connections_show_max_lines)) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                // Down and move claim the gesture, so the parent sheet does not drag while the
                // text scrolls. Up releases it. Returning false still lets the TextView handle the
                // event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Fills the hint once the views exist; onResume repeats this so the list follows changes
        // made while the sheet was in the background.
        refreshVerifyHint();
    }

    /**
     * Called when the back button is tapped.
     */
    protected abstract void goBack();

    /**
     * Rebuilds the whole string from the conference on each call and replaces the hint text with
     * it.
     */
    protected void refreshVerifyHint() {
        ZMLog.d("zm", "refresh");
        TextView textView = this.verifyHintText;
        if (textView != null) {
            String unencryptedExceptionString = getUnencryptedExceptionString();
            textView.setText(unencryptedExceptionString);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVerifyHint();
    }
}
