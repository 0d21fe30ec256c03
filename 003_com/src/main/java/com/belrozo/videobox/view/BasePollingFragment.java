/*
 * Shows the active polling's questions in a dialog fragment and drives answering, navigation and
 * submission. onCreateView binds every view and then calls initState, which reads the question
 * index argument and the active PollingData from ZmPollingMgr, then fills the header, the question
 * list, the tips, the bottom bar and the banner in that order; updateBottomBar needs the adapter
 * that setupRecyclerView creates. Clicks go through onClick, either to the previous/next methods,
 * which keep currentIndex in step with the list's first visible row, or to submitOrAdvance, which
 * saves answers and either jumps to an unanswered question or asks ZmPollingActivity to submit.
 * The fragment registers as a PollingListener in onCreateView and unregisters in onDestroyView,
 * and its document and image events run later as tasks pushed to the EventTaskManager. Subclasses
 * supply refreshLayout, which runs on start, on configuration change and when the keyboard opens
 * or closes.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.ZmPollingMgr;
import com.belrozo.videobox.adapter.PollingQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMKeyboardDetector;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.androidlib.widget.ZmLegelNoticeQuestionPanel;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.proguard.PollingData;
import us.zoom.proguard.PollingListener;
import us.zoom.proguard.QuestionTextFormatter;
import us.zoom.proguard.ViewEventData;
import us.zoom.videomeetings.R;

/**
 * Base dialog fragment that shows a polling: title bar, question list,
 * and the previous/next/submit buttons.
 */
public abstract class BasePollingFragment extends ZMDialogFragment implements
        View.OnClickListener, ZMKeyboardDetector.KeyboardListener, PollingListener {

    /**
     * Log tag passed to every ZMLog.d call in this class.
     */
    private static final String TAG = "ZmBasePollingFragment";

    /**
     * All view fields stay null until onCreateView binds them, which is why each update method
     * returns early when a view it needs is null.
     */
    @Nullable
    private ZMRecyclerView recyclerView = null;

    /**
     * Bound to R.id.btnRight. In edit mode it reads Edit and leads to editPolling; otherwise it is
     * shown only for an anonymous, not-ended polling the user may vote in, and leads to
     * submitOrAdvance.
     */
    @Nullable
    private Button rightButton = null;
    @Nullable
    private TextView titleText = null;
    @Nullable
    protected TextView pollingTitle = null;
    @Nullable
    private TextView progressText = null;
    @Nullable
    private Button previousButton = null;
    @Nullable
    private Button nextButton = null;
    @Nullable
    private TextView requiredTip = null;
    @Nullable
    private TextView maxLengthTip = null;
    /**
     * Horizontal-mode bar with previous/next and progressText, shown only for anonymous polls the
     * user can still answer.
     */
    @Nullable
    private Group bottomBar = null;
    /**
     * Vertical-mode bar, shown for non-anonymous polls the user can answer; it holds
     * verticalProgress and the submit button.
     */
    @Nullable
    private Group verticalBottomBar = null;
    @Nullable
    private TextView verticalProgress = null;
    @Nullable
    private TextView pollTypeText = null;
    @Nullable
    private TextView questionCountTip = null;
    @Nullable
    private Button submitButton = null;
    /**
     * Shown only in edit mode, where it carries the poll type and question count.
     */
    @Nullable
    private LinearLayout previewBanner = null;
    @Nullable
    private ZmLegelNoticeQuestionPanel legalNoticePanel = null;
    @Nullable
    private TextView bannerText = null;

    /**
     * Soft keyboard detector
     */
    @Nullable
    private ZMKeyboardDetector keyboardDetector;

    /**
     * Whether the current question is the last one
     */
    private boolean isLastQuestion = false;
    /**
     * Animation Res for RecyclerView
     */
    @AnimRes
    private int slideAnimRes = R.anim.zm_slide_in_left_layout_animation;

    /**
     * RecyclerView 的 Adapter
     */
    @Nullable
    private PollingQuestionAdapter adapter = null;
    /**
     * Whether the user is host or panelist and so cannot vote
     */
    private boolean cannotVote = false;
    /**
     * Question index
     */
    private int currentIndex = 0;
    /**
     * Total number of questions
     */
    private int questionCount = 0;
    /**
     * Whether the polling is shown in edit/preview mode
     */
    private boolean isEditMode = false;

    /**
     * Dismisses this dialog when the active polling is no longer in the polling list.
     */
    private void initPollingData() {
        // With no EventTaskManager the membership check is skipped and the dialog stays open.
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        // The check does not run inline; it runs when the manager executes the pushed EventAction,
        // so it sees the polling state at that later moment.
        eventTaskManager.push(
                new EventAction("sinkOnPollingImageDownloadComplete") {
                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        String pollingID = ZmPollingMgr.getInstance().getActivePollingId();
                        // An empty or null active id means no polling is active, so the dialog
                        // closes without searching.
                        if (ZmStringUtils.isEmptyOrNull(pollingID)) {
                            dismiss();
                            return;
                        }
                        List<ViewEventData> list = QuestionTextFormatter.getPollingList();
                        boolean findPolling = false;
                        // Linear search that stops at the first row whose id equals the active id.
                        // For example, with ids [a, b] and active id b it stops at i = 1 and the
                        // dialog stays; with active id c no row matches and the dialog is
                        // dismissed.
                        for (int i = 0; i < list.size(); i++) {
                            if (pollingID.equals(list.get(i).getPollingId())) {
                                findPolling = true;
                                break;
                            }
                        }
                        if (!findPolling) {
                            dismiss();
                        }
                    }
                }
        );
    }

    /**
     * Refresh Polling pictures
     *
     * @param pollingId polling id
     * @param imageUrl Image url
     * @param imagePath Image path
     */
    private void refreshPollingImage(@NonNull String pollingId, @NonNull String imageUrl, @NonNull String imagePath) {
        // Both fields are checked here, but the task reads them again when it runs, so it uses
        // whatever adapter setupRecyclerView set most recently.
        if (adapter == null || recyclerView == null) {
            return;
        }
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        eventTaskManager.push(
                new EventAction("sinkOnPollingImageDownloadComplete") {
                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        // The task does nothing unless the UI element it is handed is a
                        // BasePollingFragment.
                        if (!(iuiElement instanceof BasePollingFragment)) {
                            return;
                        }
                        // Items are refreshed before the lookup so the position refers to the
                        // current item list and not to an earlier one.
                        adapter.refreshItems();
                        int position = adapter.findPositionById(pollingId);
                        // RecyclerView returns null for a position that is not currently laid out,
                        // so the instanceof check fails and no holder is rebound.
                        RecyclerView.ViewHolder viewHolder =
                                recyclerView.findViewHolderForLayoutPosition(position);
                        if (viewHolder instanceof PollingQuestionAdapter.QuestionHolder) {
                            ((PollingQuestionAdapter.QuestionHolder) viewHolder).bind(imageUrl, imagePath, pollingId);
                        }
                    }
                }
        );
    }

    private void initState() {
        // Without arguments nothing is filled in: currentIndex stays 0, edit mode stays off and
        // the inflated views keep their layout defaults.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Defaults to the first question when the argument is absent.
        currentIndex = arguments.getInt("ARG_POLLING_QUESTION_INDEX", 0);
        // Hosts and panelists get cannotVote = true. This is worked out before the null-data
        // return, so it is set even when no polling is active.
        cannotVote = ZmPollingMgr.getInstance().isHost() || ZmPollingMgr.getInstance().isPanelist();
        PollingData pollingData = ZmPollingMgr.getInstance().getActivePollingData();
        if (pollingData == null) {
            return;
        }

        // Edit mode is chosen when the state is 0 or 2 (see isEditable).
        isEditMode = isEditable(pollingData);
        questionCount = questionCountOf(pollingData);

        // A polling whose state is none of 0, 1, 2 or 3 is neither editable nor running, so the
        // header, list and bars are left untouched.
        if (!isEditMode && !isPollingRunning(pollingData)) {
            return;
        }

        // These three flags are read once here and passed down so that every update step in this
        // pass uses the same values.
        boolean isAnonymous = ZmPollingMgr.getInstance().isAnonymous();
        boolean isShowAnswerToAll = ZmPollingMgr.getInstance().isShowAnswerToAll();
        boolean isDisplayRandom = ZmPollingMgr.getInstance().isDisplayRandom();

        // The order matters: updateBottomBar returns early unless setupRecyclerView has already
        // created the adapter.
        updateHeader(pollingData, isAnonymous);
        setupRecyclerView(pollingData, isAnonymous, isShowAnswerToAll, isDisplayRandom);
        // Both tips start hidden. They are only shown later, by submitOrAdvance, when an
        // unanswered question is found.
        updateTipVisibility(false, false, isAnonymous);
        updateBottomBar(pollingData, isAnonymous);
        updatePreviewBanner(pollingData);
    }

    /**
     * The state of the update title bar is edited or viewed
     */
    private void updateHeader(@NonNull PollingData pollingData, boolean isAnonymous) {
        if (pollingTitle == null || rightButton == null || titleText == null) {
            return;
        }
        pollingTitle.setText(ZmStringUtils.safeString(pollingData.getPollingName()));
        // The Edit button is visible only when the state is 0 and ZmPollingMgr.canEditPolling() is
        // true, the same two checks editPolling repeats before it opens the URL.
        if (isEditMode) {
            rightButton.setText(R.string.zm_polling_btn_edit_271813);
            if (pollingData.getPollingState() == 0 && ZmPollingMgr.getInstance().canEditPolling()) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
            // Type 3 is the value isQuizType treats as a quiz, so quizzes get the quiz detail
            // title and every other type gets the poll title.
            if (pollingData.getPollingType() == 3) {
                titleText.setText(R.string.zm_polling_msg_quiz_detail_271813);
            } else {
                titleText.setText(R.string.zm_polling_msg_poll_detail_271813);
            }
        } else {
            titleText.setText(pollingData.getPollingType() == 3
                    ? R.string.zm_msg_quiz_233656
                    : R.string.zm_msg_polling_title_233656);
            // Outside edit mode the right button appears only for an anonymous polling that has
            // not ended and that the user is allowed to vote in.
            if (!isPollingEnded(pollingData) && isAnonymous && !cannotVote) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set up RecyclerView
     */
    private void setupRecyclerView(@NonNull PollingData pollingData, boolean isAnonymous, boolean isShowAnswerToAll, boolean isDisplayRandom) {
        if (recyclerView == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // When spoken feedback is on, this flag is passed to the adapter and also turns off the
        // list's item animator further down.
        final boolean isAccessibilityEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        // The slide-in layout animation is attached only while the fragment is visible, so the
        // first build before the fragment is shown does not animate.
        if (isVisible()) {
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(getContext(), slideAnimRes);
            recyclerView.setLayoutAnimation(controller);
        }
        // Ended polls and non-anonymous polls list every question vertically. Otherwise questions
        // page horizontally with scrolling disabled on the list, and the previous/next buttons
        // move between them through showQuestion.
        if (isPollingEnded(pollingData) || !isAnonymous) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setDisableScroll(true);
        }
        // If no items come back, the method returns before creating an adapter. The layout manager
        // has already been replaced, and the adapter field keeps its earlier value, which is null
        // on the first call.
        ArrayList data = (ArrayList) QuestionTextFormatter.getPollingItems(pollingData, isDisplayRandom);
        if (data == null) {
            return;
        }
        // A new adapter is built on every call, so refreshContent rebuilds the whole list and
        // drops the old adapter's listener.
        adapter = new PollingQuestionAdapter(
                context,
                data,
                cannotVote,
                isShowAnswerToAll,
                isAccessibilityEnabled);
        adapter.setAnswerChangeListener(new PollingQuestionAdapter.AnswerChangeListener() {

            @Override
            public void onAnswerStateChanged(boolean hasAnswer) {
                // The submit button is enabled or disabled only while it is visible, so a hidden
                // submit button keeps its previous enabled state.
                if (submitButton != null && submitButton.getVisibility() == View.VISIBLE) {
                    submitButton.setEnabled(hasAnswer);
                }
            }

            @Override
            public void onAnswerCountChanged(int answeredCount) {
                if (verticalProgress == null || progressText == null) {
                    return;
                }
                // Progress goes to the bar that is actually in use. For example, with 2 of 5
                // questions answered in an anonymous poll, progressText shows the progress string
                // formatted with 2 and 5, and verticalProgress is left alone.
                if (isAnonymous) {
                    progressText.setText(getString(R.string.zm_msg_progress_233656,
                            answeredCount, questionCount));
                } else {
                    verticalProgress.setText(getString(R.string.zm_msg_progress_233656,
                            answeredCount, questionCount));
                }
            }
        });
        adapter.setData(data);
        // Item animations are removed when spoken feedback is on.
        if (isAccessibilityEnabled) {
            recyclerView.setItemAnimator(null);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Updates the visibility of the required and max-length tips.
     */
    private void updateTipVisibility(boolean showRequired, boolean showMaxLength, boolean isAnonymous) {
        // Edit mode never shows answer tips, whatever flags are passed.
        if (isEditMode) {

            return;
        }
        if (requiredTip == null || maxLengthTip == null) {

            return;
        }
        // Only anonymous (horizontal) polls change the tips; for other polls both tips keep
        // whatever visibility they already had.
        if (isAnonymous) {
            requiredTip.setVisibility(showRequired ? View.VISIBLE : View.GONE);
            maxLengthTip.setVisibility(showMaxLength ? View.VISIBLE : View.GONE);
        }
    }

    private void updateBottomBar(@NonNull PollingData pollingData, boolean isAnonymous) {
        // Every bottom-bar view and the adapter must exist; otherwise the bars keep their inflated
        // state.
        if (previousButton == null || nextButton == null || bottomBar == null ||
                progressText == null || requiredTip == null || verticalBottomBar == null ||
                verticalProgress == null || submitButton == null || adapter == null) {

            return;
        }
        boolean isPollingEnded = isPollingEnded(pollingData);
        // Ended polls and users who cannot vote get neither bar, so no answer can be moved through
        // or submitted from here.
        if (isPollingEnded || cannotVote) {
            bottomBar.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
            verticalBottomBar.setVisibility(View.GONE);
            return;
        }
        if (isAnonymous) {
            verticalBottomBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);

            // Previous is hidden on the first question.
            previousButton.setVisibility(currentIndex > 0 ? View.VISIBLE : View.GONE);
            // For example, with questionCount 5 and currentIndex 4, 4 >= 4 marks the last
            // question, so Next takes the submit background and onClick routes it to
            // submitOrAdvance. With questionCount 0, index 0 also counts as last, since 0 >= -1.
            boolean lastQuestion = currentIndex >= questionCount - 1;
            if (lastQuestion) {
                isLastQuestion = true;
                nextButton.setBackgroundResource(R.drawable.zm_poll_submit_btn);
            } else {
                isLastQuestion = false;
                nextButton.setBackgroundResource(R.drawable.zm_poll_next_btn);
            }
            // Next is enabled while the index is below the count. For example, a polling with 0
            // questions leaves it disabled.
            nextButton.setEnabled(currentIndex < questionCount);
        } else {
            bottomBar.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
            verticalBottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void updatePreviewBanner(@NonNull PollingData pollingData) {
        // The banner needs the list view as well, because its layout params are changed below.
        if (previewBanner == null || pollTypeText == null || questionCountTip == null ||
                recyclerView == null || bannerText == null || legalNoticePanel == null) {

            return;
        }
        if (isEditMode) {
            previewBanner.setVisibility(View.VISIBLE);
            if (pollingData.getPollingType() == 3) {
                pollTypeText.setText(R.string.zm_msg_quiz_title_271813);
            } else {
                pollTypeText.setText(R.string.zm_msg_polling_title_233656);
            }
            // The question count acts both as the plural quantity and as the format argument. For
            // example, 1 selects the singular form and fills in 1.
            questionCountTip.setText(getResources().getQuantityString(
                    R.plurals.zm_question_count_271813,
                    pollingData.getQuestionCount(),
                    pollingData.getQuestionCount()
            ));
            // goneBottomMargin is the margin ConstraintLayout applies when the view the list's
            // bottom is constrained to is GONE. In preview it is 0, so the list sits flush.
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).goneBottomMargin = 0;
                recyclerView.setLayoutParams(layoutParams);
            }
        } else {
            previewBanner.setVisibility(View.GONE);
            // An ended polling shows the view-results banner on the blue background and gives the
            // list a small gone-margin below it.
            if (isPollingEnded(pollingData)) {
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(R.string.zm_msg_quiz_participants_view_result_banner_233656);
                bannerText.setBackgroundColor(getResources().getColor(R.color.zm_v1_blue_C900));
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) layoutParams).goneBottomMargin = getResources().getDimensionPixelSize(R.dimen.zm_margin_small_size);
                    recyclerView.setLayoutParams(layoutParams);
                }
            } else if (cannotVote) {
                bannerText.setVisibility(View.VISIBLE);
                bannerText.setText(R.string.zm_msg_polling_host_and_panelist_cannot_vote_233656);
                bannerText.setBackgroundColor(getResources().getColor(R.color.zm_v2_btn_gray));
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) layoutParams).goneBottomMargin = getResources().getDimensionPixelSize(R.dimen.zm_margin_small_size);
                    recyclerView.setLayoutParams(layoutParams);
                }
            } else {
                bannerText.setVisibility(View.GONE);

                // The legal notice panel is filled and made clickable only when ZmPollingMgr
                // reports a notice. Its clicks reach onClick with the panelLegalNotice id and open
                // showLegalNotice.
                if (ZmPollingMgr.getInstance().isLegalNoticeAvailable()) {
                    legalNoticePanel.refreshUI(R.string.zm_legal_notice_question_polling_260953);
                    legalNoticePanel.setOnClickListener(BasePollingFragment.this);
                }
            }
        }
    }

    private void goToNextQuestion(boolean isAnonymous) {
        // The index is first taken from the list's first visible row, since the list may have
        // moved without currentIndex changing. For example, if currentIndex is 1 but row 2 is
        // showing, it becomes 2 and then 3. showQuestion ignores indices outside 0 to
        // questionCount - 1.
        syncCurrentIndex();
        currentIndex++;
        showQuestion(currentIndex, isAnonymous);
    }

    private void goToPreviousQuestion(boolean isAnonymous) {
        // Same sync as goToNextQuestion, then one step back. From the first question the result is
        // -1, which showQuestion rejects, so the list does not move.
        syncCurrentIndex();
        currentIndex--;
        showQuestion(currentIndex, isAnonymous);
    }

    /**
     * Synchronizes currentIndex with the first visible item of the RecyclerView.
     */
    private void syncCurrentIndex() {
        if (recyclerView == null) {
            return;
        }
        // The sync only happens with a LinearLayoutManager, which is what setupRecyclerView always
        // installs.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // With no visible row this returns RecyclerView.NO_POSITION (-1), which is then copied
            // in, so a following Next lands on index 0.
            int firstVisible = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            if (firstVisible != currentIndex) {
                currentIndex = firstVisible;
            }
        }
    }

    private void showQuestion(int index, boolean isAnonymous) {
        // The valid range is 0 to questionCount - 1. For example, with 5 questions, index 5 or -1
        // returns at once and the list is left as it is.
        if (index < 0 || index > questionCount - 1) {
            return;
        }
        currentIndex = index;
        // This is the animation setupRecyclerView attaches the next time it rebuilds the list
        // while the fragment is visible.
        slideAnimRes = R.anim.zm_slide_in_left_layout_animation;
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(index);
        }
        // Only the bottom bar and the banner are refreshed for the new index; the header and the
        // list items are not rebuilt.
        PollingData pollingData = ZmPollingMgr.getInstance().getActivePollingData();
        if (pollingData != null) {
            updateBottomBar(pollingData, isAnonymous);
            updatePreviewBanner(pollingData);
        }
    }

    /**
     * For anonymous polls the required tip is shown with enter-answer or select-answer wording;
     * otherwise it is hidden.
     */
    private void updateAnswerTip(boolean isAnonymous, boolean isEnterAnswer) {
        if (requiredTip == null) {
            return;
        }
        if (isAnonymous) {
            requiredTip.setVisibility(View.VISIBLE);
            requiredTip.setText(isEnterAnswer
                    ? R.string.zm_msg_polling_enter_answer_tip_233656
                    : R.string.zm_msg_polling_select_answer_tip_233656);
        } else {
            requiredTip.setVisibility(View.GONE);
        }
    }

    private void editPolling() {
        PollingData pollingData = ZmPollingMgr.getInstance().getActivePollingData();
        if (pollingData == null) {
            return;
        }
        // These guards match the visibility rule for the Edit button in updateHeader: state 0 and
        // canEditPolling() both have to hold.
        if (pollingData.getPollingState() != 0) {
            return;
        }
        if (!ZmPollingMgr.getInstance().canEditPolling()) {
            return;
        }
        String url = ZmPollingMgr.getInstance().getEditPollingUrl();
        // With no activity or an empty edit URL the click only logs and does nothing else.
        if (getActivity() == null || ZmStringUtils.isEmptyOrNull(url)) {
            ZMLog.d(TAG, "can edit poll because of empty url or activity is null");
            return;
        }
        ZMLog.d(TAG, "edit polling with ", url);
        ZmIntentUtils.openURL(getActivity(), url);
    }

    private void submitOrAdvance(boolean isAnonymous) {
        // The host activity has to be a ZmPollingActivity; any other FragmentActivity makes this
        // cast throw ClassCastException.
        ZmPollingActivity pollingActivity = (ZmPollingActivity) getActivity();
        if (pollingActivity == null || adapter == null) {
            return;
        }
        // Answers are saved first, so the unanswered search below counts what the user has just
        // entered.
        adapter.saveAnswers();

        // -1 means the adapter found no unanswered question.
        int firstUnansweredIndex = adapter.findFirstUnansweredIndex();
        if (-1 != firstUnansweredIndex) {
            // The user is taken to the first gap and shown the required tip. For example, if
            // questions 0 and 2 are answered but 1 is not, the list moves to 1.
            showQuestion(firstUnansweredIndex, isAnonymous);
            updateTipVisibility(true, false, isAnonymous);
        } else {
            // Submit
            if (adapter.hasUnansweredQuestion()) {
                showQuestion(0, isAnonymous);
                updateTipVisibility(true, false, isAnonymous);
            } else {
                pollingActivity.submitAndShowWaiting();
            }
        }
    }

    private void showLegalNotice() {
        // Legal notices are not offered in edit mode, where the dialog is a preview.
        if (isEditMode) {
            return;
        }
        PollingData pollingData = ZmPollingMgr.getInstance().getActivePollingData();

        FragmentActivity activity = getActivity();
        // The dialog needs a ZmPollingActivity host and an active polling; otherwise the click
        // does nothing.
        if (activity instanceof ZmPollingActivity && pollingData != null) {
            // The tip text depends on the polling's own isAnonymous flag rather than the
            // manager-wide flag used elsewhere in this class.
            ZMLegalNoticeAlertDialog.show(activity.getSupportFragmentManager(), 1,
                    R.string.zm_legal_notice_question_polling_260953,
                    pollingData.isAnonymous() ? R.string.zm_legal_notice_tip_anonymous_polling_260953 :
                            R.string.zm_legal_notice_tip_polling_260953);
        }
    }

    private void finishActivity() {
        // Outside edit mode, closing finishes the whole host activity instead of only dismissing
        // this dialog.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Nullable
    private String pollingNameOf(@NonNull PollingData pollingData) {
        // May return null; updateHeader wraps the name in safeString before showing it.
        return pollingData.getPollingName();
    }

    private int questionCountOf(@NonNull PollingData pollingData) {
        return pollingData.getQuestionCount();
    }

    /**
     * Type codes as this class reads them: 1 is a poll, 2 a survey and 3 a quiz.
     */
    private boolean isPollType(@NonNull PollingData pollingData) {
        return pollingData.getPollingType() == 1;
    }

    private boolean isSurveyType(@NonNull PollingData pollingData) {
        return pollingData.getPollingType() == 2;
    }

    private boolean isQuizType(@NonNull PollingData pollingData) {
        return pollingData.getPollingType() == 3;
    }

    private boolean isPollingRunning(@NonNull PollingData pollingData) {
        // The state is logged on every call, so initState logs it each time it reaches this check.
        int state = pollingData.getPollingState();
        ZMLog.d(TAG, "Polling <%s> state is %d", pollingData.getPollingName(), state);
        // States 1 and 3 both count as running. Since isPollingEnded also returns true for 3, an
        // ended polling still passes initState's running check and gets its views filled.
        return state == 1 || state == 3;
    }

    private boolean isEditable(@NonNull PollingData pollingData) {
        int state = pollingData.getPollingState();

        // States 0 and 2 put the fragment into edit/preview mode.
        return state == 0 || state == 2;
    }

    private boolean isPollingEnded(@NonNull PollingData pollingData) {
        int state = pollingData.getPollingState();

        // Only state 3 counts as ended; this choice drives the vertical layout, the result banner
        // and the hidden bars.
        return state == 3;
    }

    @Override
    public void onKeyboardOpen() {
        // Both keyboard events trigger the same relayout in the subclass.
        refreshLayout();
    }

    @Override
    public void onKeyboardClosed() {
        refreshLayout();
    }

    /**
     * Subclasses adjust layout here. It is called from onStart, onConfigurationChanged and both
     * keyboard callbacks, so it can run before or after initState has filled the views.
     */
    protected abstract void refreshLayout();

    /**
     * Set the back key to respond
     */
    protected void setDialogKeyListener(@NonNull Dialog dialog) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back is always consumed, so it never reaches the dialog's default handling. It
                // dismisses only in edit mode and otherwise does nothing.
                if (i == KeyEvent.KEYCODE_BACK) {
                    ZMLog.d(TAG, "onKey: ");
                    if (isEditMode) {
                        dismiss();
                    }
                    return true;
                }
                // Any other key is left to the dialog's normal handling.
                return false;
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_polling_fragment, container, false);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        pollingTitle = (TextView) view.findViewById(R.id.pollingTitle);
        recyclerView = (ZMRecyclerView) view.findViewById(R.id.pollRecyclerView);
        progressText = (TextView) view.findViewById(R.id.progress);
        requiredTip = (TextView) view.findViewById(R.id.requiredTip);
        maxLengthTip = (TextView) view.findViewById(R.id.maxlengthTip);

        // The close and right buttons share this fragment as their listener, and onClick tells
        // them apart by view id.
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.btnRight).setOnClickListener(this);

        legalNoticePanel = (ZmLegelNoticeQuestionPanel) view.findViewById(R.id.panelLegalNotice);
        bannerText = (TextView) view.findViewById(R.id.banner);

        previousButton = (Button) view.findViewById(R.id.btnPrevious);
        previousButton.setOnClickListener(this);
        nextButton = (Button) view.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        bottomBar = (Group) view.findViewById(R.id.bottomBar);
        pollTypeText = (TextView) view.findViewById(R.id.pollTypeText);
        questionCountTip = (TextView) view.findViewById(R.id.questionCountTip);
        previewBanner = (LinearLayout) view.findViewById(R.id.previewBanner);
        verticalBottomBar = (Group) view.findViewById(R.id.verticalBottomBar);
        verticalProgress = (TextView) view.findViewById(R.id.verticalProgress);
        submitButton = (Button) view.findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);
        // The detector reports keyboard open and close back to this fragment, which then calls
        // refreshLayout.
        keyboardDetector = (ZMKeyboardDetector) view.findViewById(R.id.keyboardDetector);
        keyboardDetector.setKeyboardListener(this);
        // Every view has to be bound before this call, because each update step returns early when
        // a view it needs is null.
        initState();

        // Registered here and removed in onDestroyView, so polling callbacks only arrive while the
        // view exists.
        ZmPollingMgr.getInstance().addListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that ZmUIUtils.isFastClick reports as too fast are dropped, so one submit
        // does not fire twice.
        if (v == null || ZmUIUtils.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        // In edit mode close only dismisses the dialog; otherwise it finishes the activity.
        if (id == R.id.btnClose) {
            if (isEditMode) {
                dismiss();
            } else {
                finishActivity();
            }
        } else if (id == R.id.btnRight || id == R.id.submitBtn) {
            if (isEditMode) {
                editPolling();
            } else {
                submitOrAdvance(ZmPollingMgr.getInstance().isAnonymous());
            }
        } else if (id == R.id.btnPrevious) {
            goToPreviousQuestion(ZmPollingMgr.getInstance().isAnonymous());
        } else if (id == R.id.btnNext) {
            // isLastQuestion is set by updateBottomBar, so on the final question Next submits
            // instead of advancing.
            if (isLastQuestion) {
                submitOrAdvance(ZmPollingMgr.getInstance().isAnonymous());
            } else {
                goToNextQuestion(ZmPollingMgr.getInstance().isAnonymous());
            }
        } else if (id == R.id.panelLegalNotice) {
            showLegalNotice();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Layout is refreshed each time the fragment starts, after initState has already run in
        // onCreateView.
        refreshLayout();
    }

    /**
     * Refresh content
     */
    public void refreshContent() {
        // Only the question list is rebuilt; the header, the bottom bar and the banner keep their
        // current state.
        boolean isDisplayRandom = ZmPollingMgr.getInstance().isDisplayRandom();
        boolean isAnonymous = ZmPollingMgr.getInstance().isAnonymous();
        boolean isShowAnswerToAll = ZmPollingMgr.getInstance().isShowAnswerToAll();
        PollingData pollingData = ZmPollingMgr.getInstance().getActivePollingData();
        if (pollingData != null) {
            setupRecyclerView(pollingData, isAnonymous, isShowAnswerToAll, isDisplayRandom);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout is refreshed on each configuration change.
        ZMLog.d(TAG, "onConfigurationChanged: ");
        refreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the fragment confirms the active polling is still in the manager's list
        // and dismisses itself otherwise. initPollingData makes the same check against
        // QuestionTextFormatter's list instead.
        boolean findPolling = false;
        int pollingCount = ZmPollingMgr.getInstance().getPollingCount();
        String pollingID = ZmPollingMgr.getInstance().getActivePollingId();
        if (ZmStringUtils.isEmptyOrNull(pollingID)) {
            dismiss();
            return;
        }
        // Rows with a null object or an empty id are skipped; the loop stops at the first id equal
        // to the active one.
        for (int i = 0; i < pollingCount; i++) {
            PollingData pollingData = ZmPollingMgr.getInstance().getPollingAt(i);
            if (pollingData != null &&
                    !ZmStringUtils.isEmptyOrNull(pollingData.getPollingId()) &&
                    pollingID.equals(pollingData.getPollingId())) {
                findPolling = true;
                break;
            }
        }
        if (!findPolling) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onCreateView, so callbacks stop once the views are gone.
        ZmPollingMgr.getInstance().removeListener(this);
    }

    // PollingListener

    /**
     * Called when the Polling result is submitted.
     */
    @Override
    public void onPollingSubmitResult(int result) {
        // Only logs; a submit result does not change the views here.
        ZMLog.d(TAG, "onPollingSubmitResult");
    }

    /**
     * Called when the status of a polling changes.
     *
     * @param pollingId Polling id
     * @param state     Polling state
     */
    @Override
    public void onPollingStatusChanged(String pollingId, int state) {
        // Only logs; a status change does not change the views here.
        ZMLog.d(TAG, "onPollingStatusChanged %s, status=%d", pollingId, state);
    }

    /**
     * Download Polling image complete
     */
    @Override
    public void onPollingImageDownloaded(String pollingId, String downloadUrl, String filePath) {
        ZMLog.d(TAG, "onPollingImageDownloaded %s, url=%s, path=%s", pollingId, downloadUrl, filePath);
        // All three values must be non-empty before the image refresh is queued.
        if (ZmStringUtils.isEmptyOrNull(pollingId)
                || ZmStringUtils.isEmptyOrNull(downloadUrl)
                || ZmStringUtils.isEmptyOrNull(filePath)) {
            return;
        }
        refreshPollingImage(pollingId, downloadUrl, filePath);
    }

    /**
     * Called when the polling results change.
     */
    @Override
    public void onPollingResultChanged(String pollingId) {
        // Only logs.
        ZMLog.d(TAG, "onPollingResultChanged");
    }

    /**
     * Received the polling document.
     */
    @Override
    public void onPollingDocReceived() {
        ZMLog.d(TAG, "onPollingDocReceived");
        // A newly received document may no longer contain the active polling, so membership is
        // checked again and the dialog is dismissed if it is gone.
        initPollingData();
    }

    /**
     * Wraps a single int that the constructor sets.
     */
    public static class ValueHolder {

        /**
         * Protected, so subclasses and code in the same package can read and change it directly.
         */
        protected int value = 0;

        public ValueHolder(int initVal) {
            value = initVal;
        }

    }
}
