/*
 * Shows the host-side Q&A settings panel: whether anonymous questions are allowed, whether
 * attendees see all questions or only answered ones, and, in all-questions mode, whether attendees
 * may comment and upvote. Every value is read from the default conference instance and context
 * rather than stored in the fragment. Each tap sends a numeric command through handleConfCmd and
 * updates the matching control only if that call returns true. While resumed, a weakly referenced
 * handler listens for conference status changes and calls refreshState so the panel re-syncs with
 * the conference. The view is built either by onCreateView or by createContentView inside an alert
 * dialog.
 */
package com.belrozo.videobox.fragment.meeting.qa.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.videomeetings.R;

public class QaMoreDialog extends ZMDialogFragment implements View.OnClickListener{
    private View      allowAskQaOption;
    private View      canCommentOption;
    private View      canUpVoteOption;
    private CheckedTextView allowAskQaCheck;
    private CheckedTextView canUpVoteCheck;
    private CheckedTextView canCommentCheck;
    private TextView  canCommentText;
    private TextView  canUpVoteText;
    private View      allQuestionsLayout;
    private View      answerQaOnlyLayout;
    private ImageView allQuestionsCheckIcon;
    private ImageView answerQaOnlyCheckIcon;
    private TextView  allQuestionsText;
    private TextView  answerQaOnlyText;
    private View      divider;
    private ImageButton backButton;

    /**
     * Created on the first onResume and kept across pauses; onResume re-points it at this fragment
     * and onPause unregisters it, so status events reach the panel only while it is resumed.
     */
    @Nullable
    private UiCommandHandler uiHandler;

    /**
     * Opens the panel through SimpleActivity with the class name and an empty Bundle; the numeric
     * arguments are passed through unchanged.
     */
    public static void show(@NonNull ZMActivity activity) {
        Bundle args = new Bundle();
        SimpleActivity.show(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(), QaMoreDialog.class.getName(), args, 0, 3, false, 2);
    }

    /**
     * Looks the fragment up by its class name as the tag, which is how the other static helpers
     * find it; does nothing if the manager is null or no such fragment is present.
     */
    public static void dismissDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        QaMoreDialog dialog = (QaMoreDialog) fragmentManager.findFragmentByTag(QaMoreDialog.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Refreshes an existing panel from outside the fragment, but only when the activity is active
     * and the fragment is attached, so the view fields that refreshState touches exist.
     */
    public static void refreshFromActivity(@Nullable ZMActivity act) {
        if (act == null) {
            return;
        }
        if (act.isActive()) {
            QaMoreDialog fragment =
                (QaMoreDialog) act.getSupportFragmentManager().findFragmentByTag(QaMoreDialog.class.getName());
            if (fragment != null && fragment.isAdded()) {
                fragment.refreshState();
            }
        }
    }

    /**
     * Back presses and, on the dialog path, outside touches can close the panel.
     */
    public QaMoreDialog() {
        this.setCancelable(true);
    }

    /**
     * Builds the content for the alert-dialog path from the same layout and ids as onCreateView,
     * but leaves the back button unwired, so tapping it there does nothing.
     */
    private View createContentView() {
        View view = View.inflate(
                new ContextThemeWrapper(getActivity(),
                        R.style.ZMDialog_Material),
                R.layout.zm_dialog_qa_more,
                null);
        allowAskQaOption = view.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = view.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = view.findViewById(R.id.optionChkCanUpVote);
        allowAskQaOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);
        allowAskQaCheck = view.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = view.findViewById(R.id.chkCanUpVote);
        canCommentCheck = view.findViewById(R.id.chkCanComment);
        canCommentText = view.findViewById(R.id.txtCanComment);
        canUpVoteText = view.findViewById(R.id.txtCanUpVote);
        allQuestionsLayout = view.findViewById(R.id.llAllQuestions);
        answerQaOnlyLayout = view.findViewById(R.id.llAnswerQaOnly);
        allQuestionsCheckIcon = view.findViewById(R.id.imgSelectedAllQuestions);
        answerQaOnlyCheckIcon = view.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = view.findViewById(R.id.txtAllQuestions);
        answerQaOnlyText = view.findViewById(R.id.txtAnswerQaOnly);
        divider = view.findViewById(R.id.viewDivider);

        allQuestionsLayout.setOnClickListener(this);
        answerQaOnlyLayout.setOnClickListener(this);
        // Must come after every view lookup, because updateViewMode writes to all the option, icon
        // and text fields.
        refreshState();

        return view;
    }

    /**
     * Syncs the anonymous check from the conference and hands the view mode to updateViewMode,
     * which also sets the comment and upvote checks when all questions are shown.
     */
    private void refreshState() {
        // The fields are null until a view has been inflated, so a refresh before that returns
        // without touching the conference state.
        if (allowAskQaCheck == null) {
            return;
        }
        IDefaultConfInst defaultConfInst = ConfInstMgr.getInstance().getDefaultConfInst();
        allowAskQaCheck.setChecked(defaultConfInst.isAllowAskQuestionAnonymously());

        boolean allowAttendeeViewAllQuestion = defaultConfInst.isAllowAttendeeViewAllQuestion();
        updateViewMode(allowAttendeeViewAllQuestion);
    }

    private void closeDialog() {
        finishFragment(true);
    }

    /**
     * Sends a request only when the conference currently allows viewing all questions, so tapping
     * the already selected option sends nothing.
     */
    private void showAnswerOnly() {
        boolean allowAttendeeViewAllQuestion = ConfInstMgr.getInstance().getDefaultConfInst().isAllowAttendeeViewAllQuestion();
        if (allowAttendeeViewAllQuestion) {
            /// if the UI mode does not match the status, trigger a request
            if (ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(135)) {
                updateViewMode(false);  // change the UI here
            }
        }
    }

    /**
     * Mirror of showAnswerOnly: acts only when the conference is in answered-only mode.
     */
    private void showAllQuestions() {
        boolean allowAttendeeViewAllQuestion = ConfInstMgr.getInstance().getDefaultConfInst().isAllowAttendeeViewAllQuestion();
        if (!allowAttendeeViewAllQuestion) {
            /// if the UI mode does not match the status, trigger a request
            if (ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(134)) {
                updateViewMode(true); // change the UI here
            }
        }
    }

    /**
     * The check is set to the inverse of the value read before the call rather than read again; a
     * later status event corrects it through refreshState.
     */
    private void toggleAllowAskAnonymously() {
        boolean currentStatus = ConfInstMgr.getInstance().getDefaultConfInst().isAllowAskQuestionAnonymously();

        // Example: if anonymous asking is currently on, 133 is sent and on success the check
        // becomes unchecked; if it is off, 132 is sent and the check becomes checked.
        int toStatus = currentStatus ? 133 : 132;
        if (ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(toStatus)) {
            allowAskQaCheck.setChecked(!currentStatus);
        }
    }

    /**
     * Same pattern as the anonymous toggle: on comments gives 139, off gives 138, and the check
     * flips only when the command is accepted.
     */
    private void toggleCanComment() {
        boolean canComment = ConfInstMgr.getInstance().getDefaultConfInst().isAllowAttendeeAnswerQuestion();
        int toStatus = canComment ? 139 : 138;
        if (ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(toStatus)) {
            canCommentCheck.setChecked(!canComment);
        }
    }

    /**
     * On upvotes gives 137, off gives 136, and the check flips only on success.
     */
    private void toggleCanUpVote() {
        boolean canUpvote = ConfInstMgr.getInstance().getDefaultConfInst().isAllowAttendeeUpvoteQuestion();
        int toStatus = canUpvote ? 137 : 136;
        if (ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(toStatus)) {
            canUpVoteCheck.setChecked(!canUpvote);
        }
    }

    /**
     * Applies one of the two view modes to the rows and sets which of them are enabled from the
     * context's changeable flags. If the context is null, nothing is changed, including the mode
     * icons.
     */
    private void updateViewMode(boolean allowAllQuestion) {
        IDefaultConfInst defaultConfInst = ConfInstMgr.getInstance().getDefaultConfInst();
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        int txt_primary = getResources().getColor(R.color.zm_v2_txt_primary);
        int txt_secondary = getResources().getColor(R.color.zm_v2_txt_secondary);

        // When the mode cannot be changed, both mode rows stop taking clicks and are dimmed to 0.3
        // alpha with secondary text, but the selected icon still shows the current mode.
        if (defaultConfContext.isAllowAttendeeViewAllQuestionChangable()) {
            allQuestionsLayout.setEnabled(true);
            answerQaOnlyLayout.setEnabled(true);
            allQuestionsCheckIcon.setAlpha(1f);
            answerQaOnlyCheckIcon.setAlpha(1f);
            allQuestionsText.setTextColor(txt_primary);
            answerQaOnlyText.setTextColor(txt_primary);
        } else {
            allQuestionsLayout.setEnabled(false);
            answerQaOnlyLayout.setEnabled(false);
            allQuestionsCheckIcon.setAlpha(0.3f);
            answerQaOnlyCheckIcon.setAlpha(0.3f);
            allQuestionsText.setTextColor(txt_secondary);
            answerQaOnlyText.setTextColor(txt_secondary);
        }

        // The comment and upvote rows exist only in all-questions mode, so their checks are
        // re-read here each time that mode is applied.
        if (allowAllQuestion) {
            allQuestionsCheckIcon.setVisibility(View.VISIBLE);
            answerQaOnlyCheckIcon.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.VISIBLE);
            canCommentOption.setVisibility(View.VISIBLE);
            canUpVoteOption.setVisibility(View.VISIBLE);
            canUpVoteCheck.setChecked(defaultConfInst.isAllowAttendeeUpvoteQuestion());
            canCommentCheck.setChecked(defaultConfInst.isAllowAttendeeAnswerQuestion());

            if (defaultConfContext.isAllowAttendeeUpvoteQuestionChangable()) {
                canUpVoteOption.setEnabled(true);
                canUpVoteCheck.setEnabled(true);
                canUpVoteText.setTextColor(txt_primary);
            } else {
                canUpVoteOption.setEnabled(false);
                canUpVoteCheck.setEnabled(false);
                canUpVoteText.setTextColor(txt_secondary);
            }
            if(defaultConfContext.isAllowAttendeeAnswerQuestionChangable()) {
                canCommentOption.setEnabled(true);
                canCommentCheck.setEnabled(true);
                canCommentText.setTextColor(txt_primary);
            } else {
                canCommentOption.setEnabled(false);
                canCommentCheck.setEnabled(false);
                canCommentText.setTextColor(txt_secondary);
            }
        } else {
            // GONE rather than INVISIBLE, so the hidden comment and upvote rows and the divider
            // take no space in answered-only mode.
            allQuestionsCheckIcon.setVisibility(View.INVISIBLE);
            answerQaOnlyCheckIcon.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            canCommentOption.setVisibility(View.GONE);
            canUpVoteOption.setVisibility(View.GONE);
        }

    }


    /**
     * Fragment-hosted path: the same lookups as createContentView, plus the back button, which
     * closes the panel through onClick.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_dialog_qa_more, container, false);
        allowAskQaOption = view.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = view.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = view.findViewById(R.id.optionChkCanUpVote);
        backButton = view.findViewById(R.id.btnBack);
        allowAskQaOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);
        allowAskQaCheck = view.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = view.findViewById(R.id.chkCanUpVote);
        canCommentCheck = view.findViewById(R.id.chkCanComment);
        canCommentText = view.findViewById(R.id.txtCanComment);
        canUpVoteText = view.findViewById(R.id.txtCanUpVote);
        allQuestionsLayout = view.findViewById(R.id.llAllQuestions);
        answerQaOnlyLayout = view.findViewById(R.id.llAnswerQaOnly);
        allQuestionsCheckIcon = view.findViewById(R.id.imgSelectedAllQuestions);
        answerQaOnlyCheckIcon = view.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = view.findViewById(R.id.txtAllQuestions);
        answerQaOnlyText = view.findViewById(R.id.txtAnswerQaOnly);
        divider = view.findViewById(R.id.viewDivider);

        allQuestionsLayout.setOnClickListener(this);
        answerQaOnlyLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshState();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dialog path: the content comes from createContentView, and the cancel button's listener has
     * an empty body.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTheme(R.style.ZMDialog_Material)
                .setView(createContentView())
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * Unregisters the handler so a paused panel gets no status events.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (uiHandler != null) {
            ConfUIRegistry.removeConfUICommand(this, ZmUISessionType.Dialog, uiHandler, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    /**
     * Reuses the handler if it already exists, so only one instance is ever registered for this
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (uiHandler == null) {
            uiHandler = new UiCommandHandler(this);
        } else {
            uiHandler.setTarget(this);
        }

        ConfUIRegistry.addConfUICommand(this, ZmUISessionType.Dialog, uiHandler, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);

        // Events that arrived while paused were missed, so the panel re-reads the conference state
        // when it resumes.
        refreshState();
    }

    /**
     * Routes taps by view id; the two mode rows send a request only when they would change the
     * current mode.
     */
    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.optionChkAllowAskQA) {
            toggleAllowAskAnonymously();
        } else if (id == R.id.optionChkCanComment) {
            toggleCanComment();
        } else if (id == R.id.optionChkCanUpVote) {
            toggleCanUpVote();
        } else if (id == R.id.llAnswerQaOnly) {
            showAnswerOnly();
        } else if (id == R.id.llAllQuestions) {
            showAllQuestions();
        } else if (id == R.id.btnBack) {
            closeDialog();
        }
    }

    /**
     * Holds the fragment weakly through WeakConfEventHandler, so a registered handler does not
     * keep a destroyed panel in memory.
     */
    private static class UiCommandHandler extends WeakConfEventHandler<QaMoreDialog> {

        public UiCommandHandler(@NonNull QaMoreDialog target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            WeakReference<QaMoreDialog> mRef = super.mRef;
            // Returns false, meaning the command was not handled, when no reference is held or the
            // fragment has already been collected.
            if (mRef == null) {
                return false;
            }
            QaMoreDialog target = mRef.get();
            if (target == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getCmdInfo().getType();
            T data = cmd.getData();
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusInfo) {
                    final int statusCode = ((ConfStatusInfo) data).getStatusCode();
                    // Only these status codes trigger a refresh; any other status, a different
                    // payload or another command type returns false.
                    if (statusCode == 32
                            || statusCode == 34
                            || statusCode == 35
                            || statusCode == 36
                    ) {
                        target.refreshState();
                        return true;
                    }
                }
                return false;
            }

            return false;
        }
    }
}
