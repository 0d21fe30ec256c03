/*
 * Dialog fragment for the host's Q&A settings: anonymous questions, whether attendees see all
 * questions or only answered ones, and, when all are visible, attendee commenting and upvoting.
 * Each tap reads the current setting from the ConfMgr singleton, sends the opposite conference
 * command through handleConfCmd, and changes the widget only if that call returns true.
 * refreshState re-reads the settings into the widgets after inflation, on resume, and when the
 * UiCommandHandler sees a matching status change. The handler is registered in onResume and
 * removed in onPause, so status updates reach the dialog only while it is resumed.
 */
package com.belrozo.videobox.fragment.meeting.qa.more;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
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

import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class QaMoreDialog extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Row containers that take the clicks; the CheckedTextViews below only show the state.
     */
    private View allowAskQaOption;
    private View canCommentOption;
    private View canUpVoteOption;

    private CheckedTextView allowAskQaCheck;
    private CheckedTextView canCommentCheck;
    private CheckedTextView canUpVoteCheck;

    private TextView commentText;
    private TextView upVoteText;

    /**
     * Two mutually exclusive rows for question visibility; after updateViewState runs with a
     * conference context, exactly one of their icons is VISIBLE.
     */
    private View allQuestionsView;
    private View answerOnlyView;
    private ImageView allQuestionsIcon;
    private ImageView answerOnlyIcon;
    private TextView allQuestionsText;
    private TextView answerOnlyText;
    private View dividerView;
    private ImageButton backButton;

    /**
     * Created on the first resume and then kept, so the same listener object is removed in onPause
     * and added again in onResume.
     */
    @Nullable
    private UiCommandHandler uiCommandListener;

    /**
     * Cancelable, so the user can close the dialog without choosing anything.
     */
    public QaMoreDialog() {
        setCancelable(true);
    }

    public static void show(@NonNull ZMActivity activity) {
        Bundle args = new Bundle();
        // The dialog is hosted by SimpleInMeetingActivity, named by this class's name, with an
        // empty argument bundle; the other numeric arguments are passed as they stand.
        SimpleInMeetingActivity.show(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(), QaMoreDialog.class.getName(), args, 0, 3, false, 2);
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        // The tag is the class name; if no fragment has that tag, nothing happens.
        QaMoreDialog moreDialog = (QaMoreDialog) fragmentManager.findFragmentByTag(
                QaMoreDialog.class.getName());
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
    }

    private static void dismissIfShown(@Nullable ZMActivity zmActivity) {
        // Returns for a null or inactive activity; when an added instance is found, its settings
        // are re-read and the dialog stays open.
        if (zmActivity == null || !zmActivity.isActive()) {
            return;
        }
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        QaMoreDialog moreDialog = (QaMoreDialog) fm.findFragmentByTag(
                QaMoreDialog.class.getName());
        if (moreDialog != null && moreDialog.isAdded()) {
            moreDialog.refreshState();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound to the fields here and again in inflateView; the refresh and click
        // handlers use whichever set was bound last.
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
        commentText = view.findViewById(R.id.txtCanComment);
        upVoteText = view.findViewById(R.id.txtCanUpVote);

        allQuestionsView = view.findViewById(R.id.llAllQuestions);
        answerOnlyView = view.findViewById(R.id.llAnswerQaOnly);
        allQuestionsIcon = view.findViewById(R.id.imgSelectedAllQuestions);
        answerOnlyIcon = view.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = view.findViewById(R.id.txtAllQuestions);
        answerOnlyText = view.findViewById(R.id.txtAnswerQaOnly);
        dividerView = view.findViewById(R.id.viewDivider);

        allQuestionsView.setOnClickListener(this);
        answerOnlyView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Runs only after every field is bound, because updateViewState uses them without null
        // checks.
        refreshState();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTheme(R.style.ZMDialog_Material);

        View view = inflateView();
        builder.setView(view);
        // The empty handler means Cancel sends no conference command.
        builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // just cancel the dlg.
            }
        });

        ZMAlertDialog dlg = builder.create();
        // Tapping outside the dialog also cancels it.
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before any resume has created the handler.
        if (uiCommandListener != null) {
            ConfUIHelper.removeUICommandByFragment(this, ZmUISessionType.Dialog, uiCommandListener,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uiCommandListener == null) {
            uiCommandListener = new UiCommandHandler(this);
        } else {
            // Re-points the kept handler at this instance before registering it again.
            uiCommandListener.setTarget(this);
        }
        ConfUIHelper.addUICommandByFragment(this, ZmUISessionType.Dialog, uiCommandListener,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        // Picks up changes made while paused, when status commands were not delivered to this
        // dialog.
        refreshState();
    }

    private View inflateView() {
        // The themed context gives the layout the same dialog style as the builder.
        ContextThemeWrapper ctx = new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material);
        View view = View.inflate(ctx, R.layout.zm_dialog_qa_more, null);

        allowAskQaOption = view.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = view.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = view.findViewById(R.id.optionChkCanUpVote);

        allowAskQaOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);

        allowAskQaCheck = view.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = view.findViewById(R.id.chkCanUpVote);
        canCommentCheck = view.findViewById(R.id.chkCanComment);
        commentText = view.findViewById(R.id.txtCanComment);
        upVoteText = view.findViewById(R.id.txtCanUpVote);

        allQuestionsView = view.findViewById(R.id.llAllQuestions);
        answerOnlyView = view.findViewById(R.id.llAnswerQaOnly);
        allQuestionsIcon = view.findViewById(R.id.imgSelectedAllQuestions);
        answerOnlyIcon = view.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = view.findViewById(R.id.txtAllQuestions);
        answerOnlyText = view.findViewById(R.id.txtAnswerQaOnly);
        dividerView = view.findViewById(R.id.viewDivider);

        allQuestionsView.setOnClickListener(this);
        answerOnlyView.setOnClickListener(this);

        refreshState();

        return view;
    }

    private void refreshState() {
        // Returns early until one of the inflation paths has bound the views, for example when a
        // status change arrives before the view exists.
        if (allowAskQaCheck == null) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        allowAskQaCheck.setChecked(confMgr.isAllowAskQuestionAnonymously());
        // The current view-all setting chooses which visibility row is marked and whether the
        // comment and upvote rows appear.
        updateViewState(confMgr.isAllowAttendeeViewAllQuestion());
    }

    @Override
    public void onClick(@NonNull View v) {
        // Any other id is ignored.
        int i = v.getId();
        if (i == R.id.optionChkAllowAskQA) {
            onAllowAskQaClick();
        } else if (i == R.id.optionChkCanComment) {
            onCanCommentClick();
        } else if (i == R.id.optionChkCanUpVote) {
            onCanUpVoteClick();
        } else if (i == R.id.llAnswerQaOnly) {
            onAnswerOnlyClick();
        } else if (i == R.id.llAllQuestions) {
            onAllQuestionsClick();
        } else if (i == R.id.btnBack) {
            closeFragment();
        }
    }

    private void closeFragment() {
        finishFragment(true);
    }

    private void onAnswerOnlyClick() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // The command is sent only when the setting actually changes, so tapping the row that is
        // already selected does nothing.
        if (confMgr.isAllowAttendeeViewAllQuestion()) {
            // conf command: attendees may no longer view all questions
            boolean res = confMgr.handleConfCmd(126);
            // On failure the rows keep their old state until the next refresh.
            if (res) {
                updateViewState(false);
            }
        }
    }


    private void onAllQuestionsClick() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Mirror of onAnswerOnlyClick: only acts when viewing all questions is currently off.
        if (confMgr.isAllowAttendeeViewAllQuestion() == false) {
            // conf command: attendees may view all questions
            boolean res = confMgr.handleConfCmd(125);
            if (res) {
                updateViewState(true);
            }
        }
    }


    private void onAllowAskQaClick() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean isAllowAskQaAnonymously = confMgr.isAllowAskQuestionAnonymously();
        // Example: if anonymous asking is allowed, 124 is sent and on success the check is
        // cleared; if not, 123 is sent and the check is set. On failure the check keeps its old
        // state.
        if (confMgr.handleConfCmd(isAllowAskQaAnonymously ? 124 : 123)) {
            allowAskQaCheck.setChecked(!isAllowAskQaAnonymously);
        }
    }


    private void onCanCommentClick() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean isAllowCanComment = confMgr.isAllowAttendeeAnswerQuestion();
        // Same pattern as the anonymous toggle: 130 when commenting is allowed, 129 when it is
        // not, and the check flips only on success.
        if (confMgr.handleConfCmd(isAllowCanComment ? 130 : 129)) {
            canCommentCheck.setChecked(!isAllowCanComment);
        }
    }

    private void onCanUpVoteClick() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean isAllowCanUpVote = confMgr.isAllowAttendeeUpvoteQuestion();
        // Same pattern for upvoting: 128 when allowed, 127 when not.
        if (confMgr.handleConfCmd(isAllowCanUpVote ? 128 : 127)) {
            canUpVoteCheck.setChecked(!isAllowCanUpVote);
        }
    }

    private void updateViewState(boolean isAllowViewAll) {

        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext context = confMgr.getConfContext();
        // Without a conference context the views are left exactly as they were.
        if (context == null) {
            return;
        }
        Resources resource = getResources();
        // When the host cannot change the visibility setting, both rows are disabled and dimmed to
        // 0.3 alpha with secondary text; otherwise they are enabled at full alpha with primary
        // text.
        if (context.isAllowAttendeeViewAllQuestionChangable()) {
            allQuestionsView.setEnabled(true);
            answerOnlyView.setEnabled(true);
            allQuestionsIcon.setAlpha(1f);
            answerOnlyIcon.setAlpha(1f);
            allQuestionsText.setTextColor(resource.getColor(R.color.zm_v2_txt_primary));
            answerOnlyText.setTextColor(resource.getColor(R.color.zm_v2_txt_primary));
        } else {
            allQuestionsView.setEnabled(false);
            answerOnlyView.setEnabled(false);
            allQuestionsIcon.setAlpha(0.3f);
            answerOnlyIcon.setAlpha(0.3f);
            allQuestionsText.setTextColor(resource.getColor(R.color.zm_v2_txt_secondary));
            answerOnlyText.setTextColor(resource.getColor(R.color.zm_v2_txt_secondary));
        }

        // The comment and upvote rows are shown and their checks re-read from ConfMgr only on this
        // path; each row is enabled or greyed out on its own according to whether the context lets
        // it change.
        if (isAllowViewAll) {
            allQuestionsIcon.setVisibility(View.VISIBLE);
            answerOnlyIcon.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            canCommentOption.setVisibility(View.VISIBLE);
            canUpVoteOption.setVisibility(View.VISIBLE);
            canUpVoteCheck.setChecked(confMgr.isAllowAttendeeUpvoteQuestion());
            canCommentCheck.setChecked(confMgr.isAllowAttendeeAnswerQuestion());
            if (context.isAllowAttendeeUpvoteQuestionChangable()) {
                canUpVoteOption.setEnabled(true);
                canUpVoteCheck.setEnabled(true);
                upVoteText.setTextColor(resource.getColor(R.color.zm_v2_txt_primary));
            } else {
                canUpVoteOption.setEnabled(false);
                canUpVoteCheck.setEnabled(false);
                upVoteText.setTextColor(resource.getColor(R.color.zm_v2_txt_secondary));
            }

            if (context.isAllowAttendeeAnswerQuestionChangable()) {
                canCommentOption.setEnabled(true);
                canCommentCheck.setEnabled(true);
                commentText.setTextColor(resource.getColor(R.color.zm_v2_txt_primary));
            } else {
                canCommentOption.setEnabled(false);
                canCommentCheck.setEnabled(false);
                commentText.setTextColor(resource.getColor(R.color.zm_v2_txt_secondary));
            }
        } else {

            // GONE, not INVISIBLE, so the hidden rows and divider take no space; their checks are
            // not updated here and are re-read when this path runs with view-all allowed.
            allQuestionsIcon.setVisibility(View.INVISIBLE);
            answerOnlyIcon.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            canCommentOption.setVisibility(View.GONE);
            canUpVoteOption.setVisibility(View.GONE);

        }
    }

    /**
     * Holds the dialog through the weak reference in WeakConfUIListener, so a registered listener
     * does not keep a dismissed dialog alive.
     */
    private final static class UiCommandHandler extends
            WeakConfUIListener<QaMoreDialog> {

        public UiCommandHandler(@NonNull QaMoreDialog source) {
            super(source);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            // Returns false when there is no reference or the dialog has been collected.
            if (this.mRef == null) {
                return false;
            }
            QaMoreDialog fragment = this.mRef.get();
            if (fragment == null) {
                return false;
            }
            ZmConfUICmdType cmdType = cmd.getType();
            Object data = cmd.getData();
            // Only status-changed commands carrying ConfStatusData are considered; every other
            // command returns false.
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusData) {
                    ConfStatusData eData = (ConfStatusData) data;
                    int status = eData.getStatus();
                    // Q&A related conference status changes
                    if (status == 30 || status == 32
                            || status == 33 || status == 34) {
                        // Only the four listed status values cause a refresh, and true is returned
                        // only in that case.
                        fragment.refreshState();
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
