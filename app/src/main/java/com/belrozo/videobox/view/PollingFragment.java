/*
 * Shows the poll held by PollingController as a non-cancelable dialog whose RecyclerView lists the
 * viewer's questions, either stacked vertically or as a horizontal pager that snaps one question
 * per page. A Builder packs the display flags into fragment arguments. onCreateView binds the
 * views and then calls loadArguments, which reads those flags, checks the poll state and builds
 * the title, list, tips, bottom buttons and banner in that order. The navigation buttons move
 * currentIndex through scrollToQuestion, which refreshes the buttons and banner; submitting either
 * scrolls back to a question that needs an answer or asks the hosting ZmPollingActivity for
 * polling data. The dialog window is resized on start, on rotation and on keyboard changes, and
 * image downloads reported by the activity are applied to the matching row through the fragment's
 * event task queue.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;

import com.belrozo.videobox.PollingController;
import com.belrozo.videobox.PollingHelper;
import com.belrozo.videobox.PollingSession;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.adapter.PollingQuestionAdapter;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMKeyboardDetector;
import us.zoom.uicommon.widget.panel.ZmLegelNoticeQuestionPanel;
import us.zoom.videomeetings.R;

/**
 * View fields stay null until onCreateView binds them, so the update methods check the ones they
 * use and return without effect while any of them is missing.
 */
public class PollingFragment extends ZMDialogFragment
        implements View.OnClickListener,
        ZmPollingActivity.PollingImageListener, ZMKeyboardDetector.KeyboardListener {
    private static final String TAG = "ZmPollingFragment";

    // ============================== Argument keys ============================
    private static final String KEY_POLLING_ITEM = "ARG_POLLING_ITEM";

    private static final String KEY_POLLING_ID = "ARG_POLLING_ID";

    /**
     * Keys from here down are written by newInstance and read back by loadArguments, and the
     * strings must match on both sides. A key that is never written makes loadArguments use its
     * default.
     */
    private static final String KEY_POLLING_QUESTION_INDEX = "ARG_POLLING_QUESTION_INDEX";

    private static final String KEY_IS_LEGAL_NOTICE_AVAILABLE = "ARG_IS_LEGAL_NOTICE_AVALIABLE";

    private static final String KEY_IS_DISPLAY_IN_RANDOM = "ARG_IS_DISPLAY_IN_RANDOM";

    private static final String KEY_IS_SHOW_ONE_QUESTION_ENABLE = "ARG_IS_SHOW_ONE_QUESTION_ENABLE";

    private static final String KEY_IS_SHOW_ANSWER_TO_ALL_ENABLE = "ARG_IS_SHOW_ANSWER_TO_ALL_ENABLE";

    @Nullable
    private TextView titleView = null;
    @Nullable
    private TextView pollingTitleView = null;
    @Nullable
    private TextView progressView = null;
    @Nullable
    private Button rightButton = null;
    @Nullable
    private RecyclerView recyclerView = null;
    @Nullable
    private Button previousButton = null;
    @Nullable
    private Button nextButton = null;
    @Nullable
    private TextView requiredTipView = null;
    @Nullable
    private TextView maxLengthTipView = null;
    /**
     * bottomBar is shown for the one-question pager and verticalBottomBar for the stacked list.
     * updateBottomButtons shows at most one of them and hides both for a read-only poll.
     */
    @Nullable
    private Group bottomBar = null;
    @Nullable
    private Group verticalBottomBar = null;
    /**
     * setAnsweredCount writes progress here in list mode and to progressView in pager mode.
     */
    @Nullable
    private TextView verticalProgressView = null;
    @Nullable
    private Button submitButton = null;
    @Nullable
    private ZmLegelNoticeQuestionPanel legalNoticePanel = null;
    @Nullable
    private TextView bannerView = null;

    /**
     * Reports keyboard open and close to this fragment. On tablets its keyboard height is
     * subtracted from the dialog height.
     */
    @Nullable
    private ZMKeyboardDetector keyboardDetector;

    /**
     * Set by updateBottomButtons in pager mode when currentIndex is at or past the last question.
     * onClick then sends btnNext to submitAnswer instead of goToNext.
     */
    private boolean isLastQuestion = false;
    /**
     * Layout animation that setupRecyclerView applies only while the fragment is visible.
     * scrollToQuestion sets it back to the slide-in-left animation.
     */
    @AnimRes
    private int animationRes = R.anim.zm_slide_in_left_layout_animation;

    /**
     * Replaced on each setupRecyclerView call. updateBottomButtons, submitAnswer and
     * onPollingImageReady do nothing while it is null.
     */
    @Nullable
    private PollingQuestionAdapter adapter = null;
    /**
     * The pager helpers are kept so that a later rebuild of the list can detach them before
     * attaching new ones. Without this, each call from setShowAnswerToAll would add one more touch
     * listener.
     */
    @Nullable
    private PagerSnapHelper snapHelper = null;
    @Nullable
    private RecyclerView.OnItemTouchListener pagerTouchListener = null;

    /**
     * These display flags are copied from the arguments bundle in loadArguments. isHostOrPanelist
     * comes from PollingController instead.
     */
    private boolean isLegalNoticeAvailable = false;
    private boolean isShowOneQuestion = false;
    private boolean isShowAnswerToAll = false;
    private boolean isDisplayInRandom = false;
    private boolean isHostOrPanelist = false;
    /**
     * Zero-based position of the question on screen. It starts at the question index argument and
     * is read back from the layout manager before each next or previous step, because the user can
     * also swipe the pager.
     */
    private int currentIndex = 0;
    /**
     * Taken from the session, not from the adapter's list. It bounds navigation and is the total
     * in the progress text.
     */
    private int questionCount = 0;

    /**
     * The framework can recreate the fragment through this constructor, so all of its settings
     * must come from the arguments bundle.
     */
    public PollingFragment() {
    }

    /**
     * Copies the builder's five values into arguments so they survive recreation. The builder's
     * context is not stored.
     */
    @NonNull
    public static PollingFragment newInstance(@NonNull Builder builder) {
        PollingFragment fragment = new PollingFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_POLLING_QUESTION_INDEX, builder.questionIndex);
        args.putBoolean(KEY_IS_LEGAL_NOTICE_AVAILABLE, builder.legalNoticeAvailable);
        args.putBoolean(KEY_IS_DISPLAY_IN_RANDOM, builder.displayInRandom);
        args.putBoolean(KEY_IS_SHOW_ONE_QUESTION_ENABLE, builder.showOneQuestion);
        args.putBoolean(KEY_IS_SHOW_ANSWER_TO_ALL_ENABLE, builder.showAnswerToAll);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Finds the fragment only if it was added under its class name as the tag. A null manager or
     * no match does nothing.
     */
    public static void dismissPolling(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        PollingFragment fragment =
                (PollingFragment)fragmentManager.findFragmentByTag(PollingFragment.class.getName());
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Flags default to false and the question index to 0. The setters return the builder so calls
     * can be chained.
     */
    public static class Builder {

        @Nullable
        private Context context;
        private boolean legalNoticeAvailable = false;
        private boolean displayInRandom = false;
        private boolean showOneQuestion = false;
        private boolean showAnswerToAll = false;
        private int questionIndex = 0;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setLegalNoticeAvailable(boolean legalNoticeAvailable) {
            this.legalNoticeAvailable = legalNoticeAvailable;
            return this;
        }

        public Builder setDisplayInRandom(boolean displayInRandom) {
            this.displayInRandom = displayInRandom;
            return this;
        }

        public Builder setShowOneQuestion(boolean showOneQuestion) {
            this.showOneQuestion = showOneQuestion;
            return this;
        }

        public Builder setShowAnswerToAll(boolean showAnswerToAll) {
            this.showAnswerToAll = showAnswerToAll;
            return this;
        }

        public Builder setQuestionIndex(int questionIndex) {
            this.questionIndex = questionIndex;
            return this;
        }

        public PollingFragment build() {
            return PollingFragment.newInstance(this);
        }

        /**
         * Builds a new fragment on every call but adds it, synchronously through showNow, only
         * when shouldShow returns true for this manager and tag. The caller gets the instance back
         * either way.
         */
        public PollingFragment show(@NonNull FragmentManager fragmentManager,
                                    @NonNull String tag) {
            PollingFragment pollingFragment = build();
            if (shouldShow(fragmentManager, tag, null)) {
                pollingFragment.showNow(fragmentManager, tag);
            }
            return pollingFragment;
        }
    }


    /**
     * Needs a context, a dialog and its window, so a call made before the dialog exists returns
     * without resizing.
     */
    private void updateDialogLayout() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // tablets get a dialog sized relative to the display, phones fill the screen
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // With a 2000x1200 tablet display the window becomes 1200 wide and 960 tall. With a 400
        // pixel keyboard open the height drops to 560.
        if (ZmDeviceUtils.isTablet(context)) {
            ZMLog.d(TAG, "onStart: ");
            width = (int)(0.6f * ZmUIUtils.getDisplayWidth(context));
            height = (int)(0.8f * ZmUIUtils.getDisplayHeight(context));
            if (keyboardDetector != null && keyboardDetector.isKeyboardOpen()) {
                int keyboardHeight = keyboardDetector.getKeyboardHeight();
                ZMLog.d(TAG, "updateLayout: getKeyboardHeight " + keyboardHeight);
                height = height - keyboardHeight;
            }
        } else {
            // Phones keep both sizes at MATCH_PARENT. Only the poll name line changes: it is
            // hidden in landscape and shown in portrait.
            if (pollingTitleView != null) {
                if (ZmUIUtils.isLandscapeMode(context)) {
                    pollingTitleView.setVisibility(View.GONE);
                } else {
                    pollingTitleView.setVisibility(View.VISIBLE);
                }
            }
        }
        window.setLayout(width, height);
    }

    /**
     * Runs from onCreateView after the views are bound. With no arguments it returns before
     * anything is set. With no current poll it sets the flags but builds no UI.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        currentIndex = args.getInt(KEY_POLLING_QUESTION_INDEX, 0);
        isLegalNoticeAvailable = args.getBoolean(KEY_IS_LEGAL_NOTICE_AVAILABLE, false);
        isShowOneQuestion = args.getBoolean(KEY_IS_SHOW_ONE_QUESTION_ENABLE, false);
        isShowAnswerToAll = args.getBoolean(KEY_IS_SHOW_ANSWER_TO_ALL_ENABLE, false);
        isDisplayInRandom = args.getBoolean(KEY_IS_DISPLAY_IN_RANDOM, false);
        isHostOrPanelist = PollingController.getInstance().isPanelistOfPolling()
                || PollingController.getInstance().isHostOfPolling();

        PollingSession pollingItem = PollingController.getInstance().getCurrentPolling();
        if (pollingItem == null) {
            return;
        }

        // questionCount is set even for a poll whose state fails the check below.
        questionCount = questionCount(pollingItem);

        // Only states 1 and 3 build the UI. Any other state leaves the layout as it was inflated.
        if (!isPollingActive(pollingItem)) {
            return;
        }

        // Order matters here: updateBottomButtons returns early while adapter is null, so
        // setupRecyclerView has to run before it.
        updateTitle();
        setupRecyclerView();
        updateTipVisibility(false, false);
        updateBottomButtons();
        updateBanner();
    }

    private void updateTitle() {
        PollingSession pollingItem = PollingController.getInstance().getCurrentPolling();
        if (pollingTitleView == null || rightButton == null || pollingItem == null || titleView == null) {
            return;
        }

        pollingTitleView.setText(ZmStringUtils.safeString(pollingItem.getPollingName()));

        // Poll type 3 gets the quiz title and every other type gets the polling title.
        if (isPollingTypeThree(pollingItem)) {
            titleView.setText(R.string.zm_msg_quiz_233656);
        } else {
            titleView.setText(R.string.zm_msg_polling_title_233656);
        }

        // The top-right submit button appears only in pager mode, for a voter, while the poll is
        // not in state 3.
        if (isPollingEnded(pollingItem) || !isShowOneQuestion || isHostOrPanelist) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from scratch. It detaches the earlier pager helpers, picks a layout
     * manager, creates a new adapter and attaches it, so it can run again, as setShowAnswerToAll
     * does.
     */
    private void setupRecyclerView() {
        PollingSession pollingItem = PollingController.getInstance().getCurrentPolling();
        if (recyclerView == null || pollingItem == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Spoken feedback is passed to the adapter and, further down, also turns off item change
        // animations.
        boolean isReadBackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());

        // isVisible is false while onCreateView is still running, so the first build from
        // loadArguments gets no layout animation.
        if (isVisible()) {
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(getContext(), animationRes);
            recyclerView.setLayoutAnimation(controller);
        }

        // Remove the snap helper and touch listener of an earlier pager build.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
        if (pagerTouchListener != null) {
            recyclerView.removeOnItemTouchListener(pagerTouchListener);
            pagerTouchListener = null;
        }

        // Setup layout manager.
        if (isPollingEnded(pollingItem) || !isShowOneQuestion) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL, false));
            // Clear any previous fling listener so the snap helper can attach
            recyclerView.setOnFlingListener(null);
            // Snap one question at a time.
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);

            // Block touch events once the polling has ended
            pagerTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv,
                                                     @NonNull MotionEvent e) {
                    ZMLog.d(TAG,
                            "onInterceptTouchEvent: scroll state " + rv.getScrollState());
                    if (isPollingEnded(pollingItem)) {
                        return true;
                    }
                    return false;
                }
            };
            recyclerView.addOnItemTouchListener(pagerTouchListener);
        }

        // isDisplayInRandom is passed through to PollingHelper. A null result returns before any
        // adapter is created.
        ArrayList questions = (ArrayList) PollingHelper.getViewerQuestions(pollingItem, isDisplayInRandom);
        if (questions == null) {
            return;
        }

        adapter = new PollingQuestionAdapter(context,
                questions,
                isHostOrPanelist,
                isShowAnswerToAll,
                isReadBackEnabled);
        adapter.setListener(new PollingQuestionAdapter.PollingCallback() {
            @Override
            public void setSubmitEnabled(boolean enabled) {
                // The enable state is applied only while the submit button is visible, so a hidden
                // button keeps its last state.
                if (submitButton == null || submitButton.getVisibility() != View.VISIBLE) {
                    return;
                }
                submitButton.setEnabled(enabled);
            }

            @Override
            public void setAnsweredCount(int count) {

                if (verticalProgressView == null || progressView == null) {
                    return;
                }

                // For 2 answered out of 5 questions, the progress string gets 2 and 5. In pager
                // mode it goes to progressView and otherwise to verticalProgressView.
                if (isShowOneQuestion) {
                    progressView.setText(getString(R.string.zm_msg_progress_233656, count, questionCount));
                } else {
                    verticalProgressView.setText(getString(R.string.zm_msg_progress_233656, count, questionCount));
                }
            }
        });
        adapter.setItems(questions);

        if (isReadBackEnabled) {
            recyclerView.setItemAnimator(null);
        }
        // Apply the adapter to the recycler view.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Acts only in one-question mode. In list mode both tips keep the visibility they had when
     * inflated.
     */
    private void updateTipVisibility(boolean isRequiredShow, boolean isMaxLengthShow) {
        if (requiredTipView == null || maxLengthTipView == null || !isShowOneQuestion) {
            return;
        }

        requiredTipView.setVisibility(isRequiredShow ? View.VISIBLE : View.GONE);
        maxLengthTipView.setVisibility(isMaxLengthShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs the adapter, so it has no effect until setupRecyclerView has created one.
     */
    private void updateBottomButtons() {
        PollingSession pollingItem = PollingController.getInstance().getCurrentPolling();
        if (previousButton == null
                || nextButton == null || bottomBar == null || verticalBottomBar == null) {
            return;
        }
        if (progressView == null || requiredTipView == null
                || pollingItem == null || verticalProgressView == null
                || submitButton == null || adapter == null) {
            return;
        }
        // Voting controls are hidden for a poll in state 3 and for hosts and panelists, the same
        // cases in which updateBanner shows a banner.
        if (isPollingEnded(pollingItem) || isHostOrPanelist) {
            bottomBar.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
            verticalBottomBar.setVisibility(View.GONE);
            return;
        }

        if (isShowOneQuestion) {
            verticalBottomBar.setVisibility(View.GONE);

            bottomBar.setVisibility(View.VISIBLE);
            previousButton.setVisibility(currentIndex > 0 ? View.VISIBLE : View.GONE);
            // With 5 questions, index 4 counts as the last one and gets the submit background.
            // Index 3 keeps the next background.
            if (currentIndex >= questionCount - 1) {
                isLastQuestion = true;
                nextButton.setBackgroundResource(R.drawable.zm_poll_submit_btn);
            } else {
                isLastQuestion = false;
                nextButton.setBackgroundResource(R.drawable.zm_poll_next_btn);
            }
            // Next stays enabled for any index below questionCount, including the last question,
            // where it acts as submit.
            nextButton.setEnabled(currentIndex < questionCount);

        } else {
            bottomBar.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
            verticalBottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void updateBanner() {
        PollingSession pollingItem = PollingController.getInstance().getCurrentPolling();
        if (bannerView == null || legalNoticePanel == null || pollingItem == null) {
            return;
        }

        // State 3 takes priority over the host and panelist banner. Only voters can see the legal
        // notice panel wired.
        if (isPollingEnded(pollingItem)) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setText(R.string.zm_msg_quiz_participants_view_result_banner_233656);
            bannerView.setBackgroundColor(getResources().getColor(R.color.zm_v1_blue_C900));
        } else if (isHostOrPanelist) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setText(R.string.zm_msg_polling_host_and_panelist_cannot_vote_233656);
            bannerView.setBackgroundColor(getResources().getColor(R.color.zm_v2_btn_gray));
        } else {
            bannerView.setVisibility(View.GONE);

            // Clicks on the panel reach onClick under the panelLegalNotice id, which opens the
            // legal notice dialog.
            if (isLegalNoticeAvailable) {
                legalNoticePanel.setQuestion(R.string.zm_legal_notice_question_polling_260953);
                ((FrameLayout)legalNoticePanel).setOnClickListener(this);
            }
        }
    }

    /**
     * Reads the position back from the pager first, since a swipe may have moved it. On the last
     * question it submits instead of advancing.
     */
    private void goToNext() {
        syncCurrentIndex();

        if (currentIndex >= questionCount - 1) {
            // Refreshing the buttons first sets isLastQuestion and the submit background before
            // submitAnswer runs.
            updateBottomButtons();
            submitAnswer();
            return;
        }
        currentIndex++;
        scrollToQuestion(currentIndex);
    }

    /**
     * Steps back one from the position read back from the pager. scrollToQuestion drops a negative
     * target, so nothing scrolls there.
     */
    private void goToPrevious() {
        syncCurrentIndex();

        currentIndex--;
        scrollToQuestion(currentIndex);
    }

    /**
     * Takes the first visible adapter position from a LinearLayoutManager, so button navigation
     * continues from where a swipe left the pager. Other layout managers leave currentIndex as it
     * is.
     */
    private void syncCurrentIndex() {
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int index = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (index != currentIndex) {
                currentIndex = index;
            }
        }
    }

    /**
     * Accepts only targets from 0 to questionCount - 1. With 5 questions, 4 scrolls and 5 is
     * dropped without any refresh.
     */
    private void scrollToQuestion(int index) {
        if (index < 0 || index > questionCount - 1) {
            return;
        }
        currentIndex = index;
        animationRes = R.anim.zm_slide_in_left_layout_animation;

        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(currentIndex);
        }

        updateBottomButtons();
        updateBanner();
    }

    /**
     * Unlike updateTipVisibility, this acts in either display mode and also chooses the tip text:
     * enter-answer when enterAnswer is true, select-answer otherwise.
     */
    private void updateAnswerTip(boolean isShow, boolean enterAnswer) {
        if (requiredTipView == null) {
            return;
        }
        if (isShow) {
            requiredTipView.setVisibility(View.VISIBLE);
            requiredTipView.setText(enterAnswer ? R.string.zm_msg_polling_enter_answer_tip_233656 :
                    R.string.zm_msg_polling_select_answer_tip_233656);
        } else {
            requiredTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a ZmPollingActivity host and an adapter. commitFocusedText runs before the checks
     * below read the adapter.
     */
    private void submitAnswer() {
        ZmPollingActivity activity = (ZmPollingActivity) getActivity();
        if (activity == null || adapter == null) {
            return;
        }

        adapter.commitFocusedText();

        // An index other than -1 scrolls to that question and shows the required tip. If none is
        // returned but the adapter reports no answers, it shows the first question instead. Only
        // when neither holds does it ask the activity for polling data.
        int index = adapter.findFirstUnanswered();
        if (-1 != index) {
            scrollToQuestion(index);
            updateTipVisibility(true, false);
        } else if (adapter.hasNoAnswers()) {
            scrollToQuestion(0);
            updateTipVisibility(true, false);
        } else {
            activity.requestPollingData();
        }
    }

    /**
     * Opens only with a ZmPollingActivity host and a current poll. The tip text depends on whether
     * the poll is anonymous.
     */
    private void showLegalNotice() {
        PollingSession pollingItem = PollingController.getInstance().getCurrentPolling();
        Activity activity = getActivity();
        if (activity instanceof ZmPollingActivity && pollingItem != null) {
            ZMLegalNoticeAlertDialog.show(
                    ((ZmPollingActivity)activity).getSupportFragmentManager(),
                    1,
                    R.string.zm_legal_notice_question_polling_260953,
                    pollingItem.isAnonymous()
                            ? R.string.zm_legal_notice_tip_anonymous_polling_260953 :
                            R.string.zm_legal_notice_tip_polling_260953);
        }
    }

    /**
     * Closes by finishing the host activity, not by dismissing this dialog.
     */
    private void closeFragment() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // -------------------------- getters and helpers ----------------------

    @Nullable
    private String pollingName(@NonNull PollingSession pollingItem) {
        return pollingItem.getPollingName();
    }

    private int questionCount(@NonNull PollingSession pollingItem) {
        return pollingItem.getQuestionCount();
    }

    private boolean isPollingTypeOne(@NonNull PollingSession pollingItem) {
        return pollingItem.getPollingType() == 1;
    }

    private boolean isPollingTypeTwo(@NonNull PollingSession pollingItem) {
        return pollingItem.getPollingType() == 2;
    }

    private boolean isPollingTypeThree(@NonNull PollingSession pollingItem) {
        return pollingItem.getPollingType() == 3;
    }

    /**
     * Accepts states 1 and 3. loadArguments uses it to decide whether to build the UI.
     */
    private boolean isPollingActive(@NonNull PollingSession pollingItem) {
        int state = pollingItem.getPollingState();
        return state == 1 || state == 3;
    }

    /**
     * State 3 alone selects the read-only list, the result banner and the hidden voting controls.
     */
    private boolean isPollingEnded(@NonNull PollingSession pollingItem) {
        return pollingItem.getPollingState() == 3;
    }

    /**
     * Both keyboard events recompute the window size. This changes the result on tablets, where
     * the keyboard height is subtracted.
     */
    @Override
    public void onKeyboardOpen() {
        updateDialogLayout();
    }

    @Override
    public void onKeyboardClosed() {
        updateDialogLayout();
    }

    // ---------------------------- callbacks from host ---------------------

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // full-screen dialog with a transparent window background
        ZMLog.d(TAG, "onCreateDialog: ");
        // The style has to be set before super.onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither outside touches nor cancel close the dialog, and the back key is consumed below,
        // which leaves the close button or an explicit dismiss to end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.zm_transparent);
        }
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // consume the back key so the dialog stays open
                    ZMLog.d(TAG, "onKey: ");
                    return true;
                }
                // All other keys go on to the dialog's default handling.
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_polling_fragment, container, false);
        rightButton = view.findViewById(R.id.btnRight);
        titleView = view.findViewById(R.id.txtTitle);
        pollingTitleView = view.findViewById(R.id.pollingTitle);
        recyclerView = view.findViewById(R.id.pollRecyclerView);
        progressView = view.findViewById(R.id.progress);
        requiredTipView = view.findViewById(R.id.requiredTip);
        maxLengthTipView = view.findViewById(R.id.maxlengthTip);

        // btnRight shares the submit path with submitBtn through onClick.
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.btnRight).setOnClickListener(this);


        legalNoticePanel = view.findViewById(R.id.panelLegalNotice);

        bannerView = view.findViewById(R.id.banner);

        previousButton = view.findViewById(R.id.btnPrevious);
        previousButton.setOnClickListener(this);

        nextButton = view.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        bottomBar = view.findViewById(R.id.bottomBar);
        verticalBottomBar = view.findViewById(R.id.verticalBottomBar);
        verticalProgressView = view.findViewById(R.id.verticalProgress);

        submitButton = view.findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);

        keyboardDetector = view.findViewById(R.id.keyboardDetector);
        keyboardDetector.setKeyboardListener(this);

        // loadArguments runs only after every view field is bound, because the update methods it
        // calls return early on null views.
        loadArguments();

        return view;
    }

    /**
     * Clicks that isFastClick reports for the view are dropped before the id is dispatched.
     */
    @Override
    public void onClick(View view) {
        // FastClick (debounce)
        if (view == null || ZmUIUtils.isFastClick(view)) {
            return;
        }

        int id = view.getId();

        if (id == R.id.btnClose) {
            closeFragment();
        } else if (id == R.id.btnRight || id == R.id.submitBtn) {
            submitAnswer();
        } else if (id == R.id.btnPrevious) {
            goToPrevious();
        } else if (id == R.id.btnNext) {
            // In pager mode on the last question, next acts as submit.
            if (isLastQuestion) {
                submitAnswer();
            } else {
                goToNext();
            }
        } else if (id == R.id.panelLegalNotice) {
            showLegalNotice();
        }
    }

    /**
     * Registers for image callbacks only when the context is a ZmPollingActivity. onDestroy clears
     * the same registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        if (context instanceof ZmPollingActivity) {
            ((ZmPollingActivity) context).setListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // updateDialogLayout needs getDialog to return a dialog, which the started dialog fragment
        // provides here.
        updateDialogLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context instanceof ZmPollingActivity) {
            ((ZmPollingActivity) context).clearListener();
        }
    }

    /**
     * Rebuilds the whole list with a new adapter so the new flag reaches it.
     */
    public void setShowAnswerToAll(boolean isShowAnswerToAll) {
        this.isShowAnswerToAll = isShowAnswerToAll;

        setupRecyclerView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ZMLog.d(TAG, "onConfigurationChanged: ");
        // Rotation changes the display size on tablets and the poll name visibility on phones, so
        // the layout is recomputed.
        updateDialogLayout();
    }

    /**
     * Queues the update on the fragment's event task queue instead of touching views directly. The
     * action checks that its target is a PollingFragment, passes the image to the adapter, then
     * refreshes the row for imageId directly.
     */
    @Override
    public void onPollingImageReady(@NonNull String imageId,
                                    @NonNull String localImagePath,
                                    @NonNull String imageName) {
        if (adapter == null || recyclerView == null) {
            return;
        }
        final EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        eventTaskManager.push(new EventAction("sinkOnPollingImageDownloadCompelete") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof PollingFragment) {
                    adapter.onPlaceholder(imageId, localImagePath, imageName);

                    // If that question's row is not laid out, findViewHolderForLayoutPosition
                    // returns null, and only the adapter's data changes until the row is bound
                    // again.
                    int index = adapter.indexOfQuestion(imageId);
                    RecyclerView.ViewHolder vh =
                            recyclerView.findViewHolderForLayoutPosition(index);
                    if (vh instanceof PollingQuestionAdapter.QuestionViewHolder) {
                        ((PollingQuestionAdapter.QuestionViewHolder) vh)
                                .updateImage(localImagePath, imageName);
                    }
                }
            }
        });
    }
}
