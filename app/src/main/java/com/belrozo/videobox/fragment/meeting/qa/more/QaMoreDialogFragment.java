/*
 * Shows a host's Q&A settings and pushes changes to the conference: anonymous asking, whether
 * attendees see all questions or only answered ones, and, while all questions are visible, whether
 * attendees may comment and upvote. Each tap reads the current value from the ConfMgr singleton
 * and sends a conference command. The matching control is updated only when that command is
 * accepted. syncWithConf reloads every control from ConfMgr; it runs when the view is built, on
 * resume, from refreshFrom, and when the status listener sees one of four event types. The
 * listener is registered in onResume and removed in onPause.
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

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class QaMoreDialogFragment extends ZMDialogFragment
        implements View.OnClickListener {

    /**
     * Tappable row for anonymous asking; its CheckedTextView below only shows the state, and
     * clicks go to the row.
     */
    private View allowAskQaOption;
    private CheckedTextView allowAskQaCheck;

    /**
     * Comment row, kept visible only while attendees may view all questions.
     */
    private View canCommentOption;
    private CheckedTextView canCommentCheck;
    private TextView canCommentText;

    /**
     * Upvote row, shown and hidden together with the comment row.
     */
    private View canUpVoteOption;
    private CheckedTextView canUpVoteCheck;
    private TextView canUpVoteText;

    /**
     * Controls for the two-way choice between all questions and answered-only questions; exactly
     * one check icon is visible at a time.
     */
    private View divider;
    private View allQuestionsLayout;
    private View answerOnlyLayout;
    private ImageView allQuestionsCheckIcon;
    private ImageView answerOnlyCheckIcon;
    private TextView allQuestionsText;
    private TextView answerOnlyText;

    /**
     * Created on the first onResume and reused afterwards, so the same holder is added and removed
     * on each resume and pause.
     */
    @Nullable
    private QaMoreUiListener uiListener;

    private ImageButton backButton;

    /**
     * Opens this fragment by class name through SimpleActivity with an empty bundle; the other
     * arguments are passed through unchanged.
     */
    public static void show(@NonNull ZMActivity activity) {
        Bundle bundle = new Bundle();
        ZmContextGroupSessionType type = ZmContextGroupSessionType.CONF_NORMAL;
        SimpleActivity.show(activity, 2, QaMoreDialogFragment.class.getName(),
            bundle, 0, 3, false, 2);
    }

    /**
     * Finds the fragment by its class-name tag; a null manager or no matching fragment makes this
     * a no-op.
     */
    public static void dismissFrom(@Nullable FragmentManager fragmentManager) {
        if(fragmentManager == null) {
            return;
        }

        QaMoreDialogFragment dialog = (QaMoreDialogFragment) fragmentManager.findFragmentByTag(QaMoreDialogFragment.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Skips inactive activities, and isAdded keeps syncWithConf from running on a fragment whose
     * views are not attached.
     */
    public static void refreshFrom(@Nullable ZMActivity activity) {
        if(activity == null || !activity.isActive()) {
            return;
        }

        QaMoreDialogFragment dialog = (QaMoreDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(QaMoreDialogFragment.class.getName());
        if (dialog != null && dialog.isAdded()) {
            dialog.syncWithConf();
        }
    }

    public QaMoreDialogFragment() {
        super();
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cancel button's handler is empty, so the button only closes the dialog; all setting
        // changes have already been sent by the row taps.
        Dialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTheme(R.style.ZMDialog_Material)
                .setView(createDialogView())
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
     * Inflates with a dialog-themed context and no parent, because AlertDialog attaches the view
     * itself. This path binds no back button, so backButton stays unset here. syncWithConf runs
     * last because applyAllQuestionsState dereferences every bound field.
     */
    private View createDialogView() {
        View ret = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material), R.layout.zm_dialog_qa_more, null);

        allowAskQaOption = ret.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = ret.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = ret.findViewById(R.id.optionChkCanUpVote);
        allowAskQaOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);

        allowAskQaCheck = (CheckedTextView) ret.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = (CheckedTextView) ret.findViewById(R.id.chkCanUpVote);
        canCommentCheck = (CheckedTextView) ret.findViewById(R.id.chkCanComment);

        canCommentText = ret.findViewById(R.id.txtCanComment);
        canUpVoteText = ret.findViewById(R.id.txtCanUpVote);

        allQuestionsLayout = ret.findViewById(R.id.llAllQuestions);
        answerOnlyLayout = ret.findViewById(R.id.llAnswerQaOnly);
        allQuestionsCheckIcon = ret.findViewById(R.id.imgSelectedAllQuestions);
        answerOnlyCheckIcon = ret.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = ret.findViewById(R.id.txtAllQuestions);
        answerOnlyText = ret.findViewById(R.id.txtAnswerQaOnly);

        divider = ret.findViewById(R.id.viewDivider);

        allQuestionsLayout.setOnClickListener(this);
        answerOnlyLayout.setOnClickListener(this);

        syncWithConf();
        return ret;
    }

    private void syncWithConf() {
        // A null check means no view has been built yet, so a refresh before view creation does
        // nothing.
        if(allowAskQaCheck == null) return;

        ConfMgr confMgr = ConfMgr.getInstance();
        allowAskQaCheck.setChecked(confMgr.isAllowAskQuestionAnonymously());

        // The comment and upvote checks are set inside this call, and only when all questions are
        // visible.
        applyAllQuestionsState(confMgr.isAllowAttendeeViewAllQuestion());
    }

    private void closeFragment() {
        finishFragment(true);
    }

    /**
     * Acts only when viewing all questions is currently on, sending 131. If the command is
     * rejected, the UI is left unchanged. Otherwise the UI switches at once rather than waiting
     * for a status event. Example: allowed is true, 131 is accepted, and
     * applyAllQuestionsState(false) hides the comment and upvote rows. If allowed is already
     * false, nothing is sent.
     */
    private void disableViewAllQuestions() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean allowViewAllQuestions = confMgr.isAllowAttendeeViewAllQuestion();
        if(allowViewAllQuestions) {
            if(!confMgr.handleConfCmd(131)) {
                return;
            }

            applyAllQuestionsState(false);
        }
    }

    /**
     * Mirror of the method above: only when viewing all questions is off, it sends 130 and on
     * success shows the comment and upvote rows.
     */
    private void enableViewAllQuestions() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean allowViewAllQuestions = confMgr.isAllowAttendeeViewAllQuestion();
        if(!allowViewAllQuestions) {
            if(!confMgr.handleConfCmd(130)) {
                return;
            }

            applyAllQuestionsState(true);
        }
    }

    /**
     * The command depends on the value read before sending. For example, true sends 129 and on
     * success the check becomes false; false sends 128 and the check becomes true. The check is
     * set from that earlier value and not read again.
     */
    private void toggleAnonymousAsk() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean bAnonymousAskQuestion = confMgr.isAllowAskQuestionAnonymously();
        if(confMgr.handleConfCmd(bAnonymousAskQuestion?129:128)) {
            allowAskQaCheck.setChecked(!bAnonymousAskQuestion);
        }
    }

    /**
     * Same toggle pattern for commenting: 135 when currently allowed, 134 when not. The check
     * flips only if handleConfCmd returns true.
     */
    private void toggleAnswerPermission() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean allowAttendeeAnswerQuestion = confMgr.isAllowAttendeeAnswerQuestion();
        if(confMgr.handleConfCmd(allowAttendeeAnswerQuestion?135:134)) {
            canCommentCheck.setChecked(!allowAttendeeAnswerQuestion);
        }
    }

    /**
     * Same toggle pattern for upvoting: 133 when currently allowed, 132 when not.
     */
    private void toggleUpvotePermission() {
        ConfMgr confMgr = ConfMgr.getInstance();
        boolean bAttendeeUpvoteQuestion = confMgr.isAllowAttendeeUpvoteQuestion();
        if(confMgr.handleConfCmd(bAttendeeUpvoteQuestion?133:132)) {
            canUpVoteCheck.setChecked(!bAttendeeUpvoteQuestion);
        }
    }

    /**
     * Draws the all-questions choice from the argument, but the enabled state and the comment and
     * upvote checks come from ConfMgr and its context. Without a conference context, every view
     * keeps its previous state.
     */
    private void applyAllQuestionsState(boolean bAllowViewAll) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext ctx = confMgr.getConfContext();

        if(ctx == null) {// no conference context
            return;
        }

        Resources res = getResources();

        // When the host may not change this setting, both rows are disabled and dimmed to 0.3
        // alpha with secondary text, yet they still show the current choice.
        if(ctx.isAllowAttendeeViewAllQuestionChangable()) {
            allQuestionsLayout.setEnabled(true);
            answerOnlyLayout.setEnabled(true);
            allQuestionsCheckIcon.setAlpha(1.0f);
            answerOnlyCheckIcon.setAlpha(1.0f);
            allQuestionsText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
            answerOnlyText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
        } else {
            allQuestionsLayout.setEnabled(false);
            answerOnlyLayout.setEnabled(false);
            allQuestionsCheckIcon.setAlpha(0.3f);
            answerOnlyCheckIcon.setAlpha(0.3f);
            allQuestionsText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
            answerOnlyText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
        }

        // Showing all questions reveals the comment and upvote rows and refreshes their checks, so
        // values changed while the rows were hidden are picked up.
        if(bAllowViewAll) {
            allQuestionsCheckIcon.setVisibility(View.VISIBLE);
            answerOnlyCheckIcon.setVisibility(View.INVISIBLE);

            divider.setVisibility(View.VISIBLE);
            canCommentOption.setVisibility(View.VISIBLE);
            canUpVoteOption.setVisibility(View.VISIBLE);

            canUpVoteCheck.setChecked(confMgr.isAllowAttendeeUpvoteQuestion());
            canCommentCheck.setChecked(confMgr.isAllowAttendeeAnswerQuestion());

            // Each sub-option has its own changeable flag, so one may be locked while the other
            // stays editable.
            if(ctx.isAllowAttendeeUpvoteQuestionChangable()) {
                canUpVoteOption.setEnabled(true);
                canUpVoteCheck.setEnabled(true);
                canUpVoteText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
            } else {
                canUpVoteOption.setEnabled(false);
                canUpVoteCheck.setEnabled(false);
                canUpVoteText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
            }

            if(ctx.isAllowAttendeeAnswerQuestionChangable()) {
                canCommentOption.setEnabled(true);
                canCommentCheck.setEnabled(true);
                canCommentText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
            } else {
                canCommentOption.setEnabled(false);
                canCommentCheck.setEnabled(false);
                canCommentText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
            }

        } else {
            allQuestionsCheckIcon.setVisibility(View.INVISIBLE);
            answerOnlyCheckIcon.setVisibility(View.VISIBLE);

            // GONE removes the rows from layout space; their checks are not refreshed on this
            // branch.
            divider.setVisibility(View.GONE);
            canCommentOption.setVisibility(View.GONE);
            canUpVoteOption.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the same layout as createDialogView plus the back button, and attaches to the given
     * container. Fields are assigned before syncWithConf for the same reason as in
     * createDialogView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.zm_dialog_qa_more, container, false);

        allowAskQaOption = ret.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = ret.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = ret.findViewById(R.id.optionChkCanUpVote);
        backButton = ret.findViewById(R.id.btnBack);
        allowAskQaOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);

        allowAskQaCheck = (CheckedTextView) ret.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = (CheckedTextView) ret.findViewById(R.id.chkCanUpVote);
        canCommentCheck = (CheckedTextView) ret.findViewById(R.id.chkCanComment);

        canCommentText = ret.findViewById(R.id.txtCanComment);
        canUpVoteText = ret.findViewById(R.id.txtCanUpVote);

        allQuestionsLayout = ret.findViewById(R.id.llAllQuestions);
        answerOnlyLayout = ret.findViewById(R.id.llAnswerQaOnly);
        allQuestionsCheckIcon = ret.findViewById(R.id.imgSelectedAllQuestions);
        answerOnlyCheckIcon = ret.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = ret.findViewById(R.id.txtAllQuestions);
        answerOnlyText = ret.findViewById(R.id.txtAnswerQaOnly);

        divider = ret.findViewById(R.id.viewDivider);

        allQuestionsLayout.setOnClickListener(this);
        answerOnlyLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        syncWithConf();
        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Removal is skipped when no listener was ever created, which happens only if onResume never
     * ran.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (uiListener != null) {
            ConfUICommandHelper.removeUICommand(this, ZmUISessionType.Dialog,
                    uiListener, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    /**
     * Reuses the existing holder and points it back at this instance before adding it again.
     * syncWithConf runs after registration so changes made while paused are reflected.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (uiListener == null) {
            uiListener = new QaMoreUiListener(this);
        } else {
            uiListener.setTarget(this);
        }
        ConfUICommandHelper.addUICommand(this, ZmUISessionType.Dialog,
                uiListener, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);

        syncWithConf();
    }

    /**
     * Dispatches on view id; clicks from views with any other id are ignored.
     */
    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.optionChkAllowAskQA) {
            toggleAnonymousAsk();
        } else if (id == R.id.optionChkCanComment) {
            toggleAnswerPermission();
        } else if (id == R.id.optionChkCanUpVote) {
            toggleUpvotePermission();
        } else if (id == R.id.llAnswerQaOnly) {
            disableViewAllQuestions();
        } else if (id == R.id.llAllQuestions) {
            enableViewAllQuestions();
        } else if (id == R.id.btnBack) {
            closeFragment();
        }
    }

    /**
     * Turns conference status events into UI refreshes for the fragment it targets.
     */
    private static class QaMoreUiListener
            extends UIEventHolder<QaMoreDialogFragment> {

        public QaMoreUiListener(@NonNull QaMoreDialogFragment target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(QaMoreUiListener.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            // mRef comes from UIEventHolder; a null holder or an empty reference means the
            // fragment is gone, and the command is reported as not handled.
            if (mRef == null) {
                return false;
            }

            QaMoreDialogFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getCmdType();
            Object data = cmd.getData();
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                // Status-change commands must carry a ConfEvent; any other payload is left
                // unhandled.
                if (!(data instanceof ConfEvent)) {
                    return false;
                }
                ConfEvent event = (ConfEvent) data;
                int indicatorEvent = event.getEventType();
                // Q&A permission change events
                switch (indicatorEvent) {
                    case 32:
                    case 34:
                    case 35:
                    case 36:
                        fragment.syncWithConf();
                        return true;
                }
            }
            return false;
        }
    }
}
