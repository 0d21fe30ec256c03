/*
 * Binds a list of poll questions into a RecyclerView. Each row gets its own nested
 * PollingAnswerAdapter, filled with answer items from the current PollingSession, and that inner
 * adapter's clicks, child clicks and focus changes are routed back to handlers here. The handlers
 * write choices or typed text into the session's PollingAnswer objects. They then mark the owning
 * question row through updateQuestionStatus, which sets the row's hidden flag to mean answered.
 * After a change, refreshState works out whether submit is allowed and how many rows are answered,
 * and passes both to the PollingCallback; nothing is reported until setListener has been called.
 * Input is ignored while the adapter is locked or the current poll is reported running.
 */
package com.belrozo.videobox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import us.zoom.proguard.PollingAnswer;
import com.belrozo.videobox.PollingController;
import com.belrozo.videobox.PollingHelper;
import us.zoom.proguard.PollingQuestion;
import com.belrozo.videobox.PollingSession;
import com.belrozo.videobox.quiz.AnswerItem;
import com.belrozo.videobox.quiz.ChoiceItem;
import com.belrozo.videobox.quiz.CounterItem;
import com.belrozo.videobox.quiz.HintItem;
import com.belrozo.videobox.quiz.LabeledItem;
import com.belrozo.videobox.quiz.NoteItem;
import com.belrozo.videobox.quiz.PlainItem;
import com.belrozo.videobox.quiz.RangeBoundItem;
import com.belrozo.videobox.quiz.ReviewItem;
import com.belrozo.videobox.quiz.ScoreItem;
import com.belrozo.videobox.quiz.SwitchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.videomeetings.R;

/**
 * Outer adapter with one row per LabeledItem in items; every bind builds a fresh inner answer list
 * for its row, so no answer adapter is shared between rows.
 */
public class PollingQuestionAdapter extends RecyclerView.Adapter<PollingQuestionAdapter.QuestionViewHolder> {

    private static final String TAG = "ZmPollingQuestionAdapter";

    /**
     * Column count of the grid used for rows whose index is 7; a leading PlainItem spans all five
     * columns and every other answer takes one.
     */
    private static final int SPAN_COUNT = 5;

    @NonNull
    private ArrayList<LabeledItem> items = new ArrayList<>();
    @Nullable
    private Context context;

    @Nullable
    private PollingCallback listener;

    /**
     * When true, getItemId returns the row object's hashCode instead of the default id.
     */
    private final boolean stableIds;
    /**
     * When true, the click, child-click and focus handlers return early, and bound answer lists
     * intercept every touch.
     */
    private boolean locked = false;

    /**
     * Passed to PollingHelper.getViewerAnswers and to each inner adapter, so it shapes which
     * answer items a row gets.
     */
    private boolean previewMode = false;

    @Nullable
    private EditText focusedEditText = null;

    @Nullable
    private AnswerItem focusedItem = null;
    /**
     * Cached result of the most recent countAnswered call.
     */
    private int answeredCount = 0;

    /**
     * The list is stored by reference, not copied, so later edits to it by the caller change what
     * this adapter shows; no listener is set here.
     */
    public PollingQuestionAdapter(@NonNull Context context, @NonNull ArrayList<LabeledItem> items, boolean locked, boolean previewMode, boolean stableIds) {
        this.context = context;
        this.items = items;
        this.locked = locked;
        this.previewMode = previewMode;
        this.stableIds = stableIds;
    }

    /**
     * Treats a missing session as started, which allows focus handling; otherwise it requires the
     * session state to equal 1.
     */
    private boolean isPollingStarted() {
        PollingSession pollingSession = PollingController.getInstance().getCurrentPolling();
        if (pollingSession == null) {
            return true;
        }
        return pollingSession.getPollingState() == 1;
    }

    /**
     * Bounds-checked lookup that returns null for any position outside items instead of throwing.
     */
    @Nullable
    private LabeledItem getItemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Linear scan for the first row whose extra equals questionId; with duplicate ids, only the
     * first matching row is ever updated.
     */
    @Nullable
    private LabeledItem findQuestionById(@NonNull String questionId) {
        if (items.isEmpty()) {
            return null;
        }
        for (LabeledItem entity : items) {
            if (ZmStringUtils.isSameString(questionId, entity.getExtra())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Toggles a ChoiceItem. A checked item is unchecked only at its own position, while an
     * unchecked one goes through setAnswerChecked. The question is then marked answered exactly
     * when the item ends up checked, so unchecking the only selected choice marks the row
     * unanswered.
     */
    private void onRadioItemClicked(
            @NonNull PollingAnswerAdapter adapter, int position, View view) {
        AnswerItem answerItem = adapter.getItem(position);
        if (answerItem instanceof ChoiceItem && answerItem.getAnswer() != null) {
            // The state is read before toggling and every later step uses this old value, so
            // !isChecked is the new state throughout.
            boolean isChecked = answerItem.getAnswer().isChecked();
            ((ChoiceItem) answerItem).setChecked(!isChecked);

            if (isChecked) {
                adapter.setItemChecked(position, false);
            } else {
                adapter.setAnswerChecked(((ChoiceItem) answerItem), true);
            }

            updateQuestionStatus(answerItem, !isChecked);

            // With spoken feedback on, the answer text, its new selected state and the control
            // role are announced as one comma-separated string.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.context)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(view, String.format(Locale.getDefault(), "%s, %s, %s",
                        answerItem.getAnswer().getAnswerText(),
                        context.getString(
                                !isChecked
                                        ? R.string.zm_msg_selected_292937
                                        : R.string.zm_msg_not_selected_292937
                        ),
                        context.getString(R.string.zm_msg_radio_button_292937)
                ));
            }
        }
    }

    /**
     * 当checkbox的勾选状态发生改变时
     */
    private void onCheckboxClicked(
            @NonNull PollingAnswerAdapter adapter, int position, View view) {
        // Checkbox toggle. Example: unchecking box 2 while box 0 stays checked gives isChecked
        // true and hasAnswerExcept(2) true, so the question stays answered. Unchecking the last
        // checked box yields false and marks the row unanswered.
        AnswerItem answerItem = adapter.getItem(position);
        if (answerItem instanceof SwitchItem && answerItem.getAnswer() != null) {
            SwitchItem switchItem = (SwitchItem) answerItem;
            boolean isChecked = switchItem.isChecked();
            // Computed before the toggle so hasAnswerExcept sees the other boxes as they are;
            // checking a box always leaves the question answered.
            boolean hasAnswer = !isChecked || adapter.hasAnswerExcept(position);
            switchItem.setChecked(!isChecked);
            adapter.setItemChecked(position, !isChecked);

            updateQuestionStatus(answerItem, hasAnswer);

            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.context)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(view, String.format(Locale.getDefault(), "%s, %s, %s",
                        answerItem.getAnswer().getAnswerText(),
                        context.getString(
                                !isChecked
                                        ? R.string.zm_msg_checked_292937
                                        : R.string.zm_msg_not_checked_292937
                        ),
                        context.getString(R.string.zm_msg_checkbox_292937)
                ));
            }
        }
    }

    /**
     * Handles only NoteItem and ReviewItem. Their level picks which sub-question of the session
     * question at the item's count supplies the popup entries. Choosing an entry with non-empty
     * text shows that text in the anchor's dropDownHint view, checks the answer id in the
     * sub-question, flags the item and refreshes submit state.
     */
    private void showAnswerSelector(@NonNull PollingAnswerAdapter adapter, @NonNull View anchor, int position) {
        AnswerItem clickedItem = adapter.getItem(position);
        ZMLog.d(TAG, "showSelector() called with: anchor = [" + anchor + "], position = [" + position + "]");
        PollingSession pollingSession = PollingController.getInstance().getCurrentPolling();
        if (context == null || pollingSession == null || clickedItem == null) {
            return;
        }
        int levelIndex = -1;
        if (clickedItem instanceof NoteItem) {
            levelIndex = ((NoteItem) clickedItem).getLevel();
        } else if (clickedItem instanceof ReviewItem) {
            levelIndex = ((ReviewItem) clickedItem).getLevel();
        } else {
            return;
        }

        // The popup is given the anchor's width so the list lines up under the tapped row.
        ListPopupWindow popup = new ListPopupWindow(this.context);
        popup.setWidth(anchor.getWidth());
        popup.setAnchorView(anchor);

        ArrayList<PollingAnswer> answers = new ArrayList<>();
        // Items without a question id are ignored, although the session lookup itself uses
        // getCount() as the question index rather than the id.
        if (ZmStringUtils.isEmptyOrNull(clickedItem.getExtra())) {
            return;
        }
        PollingQuestion question = pollingSession.getQuestionAt(clickedItem.getCount());
        if (question == null) {
            return;
        }
        ZMLog.d(TAG, "showSelector: question text : %s,  item.getQuestionId() : %s, subQuestion count %d",
                question.getQuestionText(), clickedItem.getExtra(), question.getSubQuestionCount());
        // The level selects the sub-question; if there is none, the method returns without showing
        // a popup.
        PollingQuestion subQuestion = question.getSubQuestionAt(levelIndex);
        if (subQuestion == null) {
            return;
        }
        ZMLog.d(TAG, "showSelector: subQuestion text " + subQuestion.getQuestionText());
        int answerCount = subQuestion.getAnswerCount();
        // Null answers are skipped, so the popup lists only the non-null answers, in their
        // original order.
        for (int i = 0; i < answerCount; i++) {
            PollingAnswer answer = subQuestion.getAnswerAt(i);
            if (answer != null) {
                ZMLog.d(TAG, "showSelector: getAnswerText " + answer.getAnswerText());
                answers.add(answer);
            }
        }
        ZmDropDownAdapter dropDownAdapter = new ZmDropDownAdapter(context, answers);
        popup.setAdapter(dropDownAdapter);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Entries with empty text are ignored entirely, even if they carry an answer id,
                // and the popup stays open.
                PollingAnswer clickedAnswer = (PollingAnswer) dropDownAdapter.getItem(index);
                ZMLog.d(TAG, "onItemClick: answer " + clickedAnswer);
                if (clickedAnswer == null) {
                    return;
                }
                String text = clickedAnswer.getAnswerText();
                if (ZmStringUtils.isEmptyOrNull(text)) {
                    return;
                }
                TextView hintTextView = (TextView) anchor.findViewById(R.id.dropDownHint);
                if (hintTextView != null) {
                    hintTextView.setText(text);
                }

                String answerId = clickedAnswer.getAnswerId();
                if (!ZmStringUtils.isEmptyOrNull(answerId)) {
                    // Only an answer with a non-empty id updates the model and the submit state,
                    // but the popup closes either way once the text has been shown.
                    subQuestion.chekAnswer(answerId, true);
                    applyChoiceChange(clickedItem, adapter);
                    refreshState();
                }
                popup.dismiss();
            }
        });
        popup.setBackgroundDrawable(this.context.getDrawable(R.drawable.zm_full_round_rect_bg));
        if (popup.isShowing()) {
            return;
        }
        popup.show();
    }

    /**
     * Lists the answers of the session question at the item's count. The chosen answer is checked
     * and its text written into the anchor's questionContent view. For question types 0 and 7,
     * every other answer in the list is unchecked so the pick is exclusive; for other types,
     * earlier picks stay checked. The question is then marked answered unconditionally.
     */
    private void showDropDownMenu(@NonNull AnswerItem clickedItem, @NonNull View anchor, int position) {
        ZMLog.d(TAG, "showDropDownMenu() called with: item = [" + clickedItem + "], anchor = [" + anchor + "], position = [" + position + "]");
        PollingSession polling = PollingController.getInstance().getCurrentPolling();
        if (context == null || polling == null) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(this.context);
        popup.setWidth(anchor.getWidth());
        popup.setAnchorView(anchor);
        ArrayList<PollingAnswer> answers = new ArrayList<>();
        if (ZmStringUtils.isEmptyOrNull(clickedItem.getExtra())) {
            return;
        }
        PollingQuestion pollingQuestion = polling.getQuestionAt(clickedItem.getCount());
        if (pollingQuestion == null) {
            return;
        }
        int answerCount = pollingQuestion.getAnswerCount();
        for (int i = 0; i < answerCount; i++) {
            PollingAnswer answer = pollingQuestion.getAnswerAt(i);
            if (answer != null) {
                ZMLog.d(TAG, "showDropDownMenu: getAnswerText " + answer.getAnswerText());
                answers.add(answer);
            }
        }
        ZmDropDownAdapter dropDownAdapter = new ZmDropDownAdapter(this.context, answers);
        popup.setAdapter(dropDownAdapter);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PollingAnswer answer2 = (PollingAnswer) dropDownAdapter.getItem(position);
                ZMLog.d(TAG, "onItemClick: answer " + answer2);
                if (answer2 == null) {
                    return;
                }
                // answer2 serves only as a null guard; the object actually checked is taken from
                // answers at the same position.
                PollingAnswer answer = answers.get(position);
                if (answer != null) {
                    answer.setChecked(true);
                    String text = answer.getAnswerText();
                    TextView textView = (TextView) anchor.findViewById(R.id.questionContent);
                    if (textView != null && !ZmStringUtils.isEmptyOrNull(text)) {
                        textView.setText(answer.getAnswerText());
                    }
                }
                int questionType = pollingQuestion.getQuestionType();
                // Example: with three answers and position 1 picked, answers 0 and 2 are set
                // unchecked and only answer 1 stays checked.
                if (questionType == 0 || questionType == 7) {
                    for (int i = 0; i < answers.size(); i++) {
                        if (i != position) {
                            answers.get(i).setChecked(false);
                        }
                    }
                }
                ZMLog.d(TAG, "onItemClick: " + pollingQuestion.getTextAnswer());

                // Always passes true, so any pick from the menu counts as answering the question,
                // whatever the clicked item's own answer holds.
                updateQuestionStatus(clickedItem, true);
                refreshState();
                popup.dismiss();
            }
        });
        popup.setBackgroundDrawable(this.context.getDrawable(R.drawable.zm_full_round_rect_bg));
        if (popup.isShowing()) {
            return;
        }
        popup.show();
    }

    /**
     * Tapping an already checked value does nothing, so a value cannot be deselected this way.
     * Otherwise the item is activated, checked through the inner adapter and its question marked
     * answered; the caller runs refreshState afterwards.
     */
    private void onNpsClicked(@NonNull PollingAnswerAdapter adapter, int position) {
        AnswerItem answerItem = adapter.getItem(position);
        if (answerItem instanceof CounterItem && answerItem.getAnswer() != null) {
            if (answerItem.getAnswer().isChecked()) {
                return;
            }
            ((CounterItem) answerItem).setActive(true);
            adapter.setAnswerChecked(((CounterItem) answerItem), true);
            updateQuestionStatus(answerItem, true);
            ZMLog.d(TAG, "onNPS: isChecked " + answerItem.getAnswer().isChecked());
        }
    }

    /**
     * Acts only on RangeBoundItem, ScoreItem and HintItem fields. Every focus change, gained or
     * lost, records the EditText for commitFocusedText, but the text is saved only when focus
     * leaves, so typing alone does not update the stored answer.
     */
    private void onEditAnswerFocus(@NonNull AnswerItem answerItem, @NonNull View view, boolean hasFocus) {
        if (!(answerItem instanceof RangeBoundItem)
                && !(answerItem instanceof ScoreItem)
                && !(answerItem instanceof HintItem)) {
            return;
        }

        ZMLog.d(TAG, "onEditAnswer: question index " + answerItem.getCount());
        if (!(view instanceof EditText)) {
            return;
        }

        EditText editText = (EditText) view;
        this.focusedEditText = editText;
        editText.setFocusable(true);
        String text = editText.getText().toString();
        ZMLog.d(TAG, "onFocusChange: content " + text);

        if (hasFocus) {
            return;
        }
        setTextAnswer(answerItem, text);
    }

    /**
     * Length gate before saving. RangeBoundItem text must be longer than getMin() and ScoreItem
     * text longer than getPoints(); with a min of 3, "abc" (length 3) is rejected and "abcd"
     * accepted. Rejected or null text leaves the stored answer unchanged, and other item types
     * always pass.
     */
    private void setTextAnswer(@NonNull AnswerItem answerEntity, @Nullable String textAnswer) {
        ZMLog.d(TAG, "setTextAnswer() called with: entity = [" + answerEntity + "], textAnswer = [" + textAnswer + "]");
        boolean fallWithin;
        if (answerEntity instanceof RangeBoundItem) {
            fallWithin = textAnswer != null && textAnswer.length() > ((RangeBoundItem) answerEntity).getMin();
        } else if (answerEntity instanceof ScoreItem) {
            fallWithin = textAnswer != null && textAnswer.length() > ((ScoreItem) answerEntity).getPoints();
        } else {
            fallWithin = true;
        }

        if (!fallWithin) {
            return;
        }

        // An item without a PollingAnswer is ignored even when its text passed the gate.
        PollingAnswer pollingAnswer = answerEntity.getAnswer();
        if (pollingAnswer != null) {
            pollingAnswer.setTextAnswer(textAnswer);
            // Answered normally means the text is non-empty. A HintItem instead depends on all the
            // blanks of its parent question, which is found by the hint id.
            boolean isAnswered = !ZmStringUtils.isEmptyOrNull(textAnswer);
            PollingSession pollingSession = PollingController.getInstance().getCurrentPolling();
            if (pollingSession != null && answerEntity instanceof HintItem) {
                //填空题的小题需要从父题判断是否已全部作答
                String hintId = ((HintItem) answerEntity).getHint();
                // With an empty hint id the text has already been stored, but no status update or
                // refresh happens.
                if (ZmStringUtils.isEmptyOrNull(hintId)) {
                    return;
                }
                PollingQuestion pollingQuestion = pollingSession.getQuestionById(hintId);
                if (pollingQuestion != null) {
                    // If the parent question cannot be found, the non-empty result computed above
                    // stands.
                    isAnswered = isFillInBlankAnswered(pollingQuestion);
                }
            }
            updateQuestionStatus(answerEntity, isAnswered);
            refreshState();
        }
    }

    /**
     * 判断填空题是否已经作答
     */
    private boolean isFillInBlankAnswered(@NonNull PollingQuestion parentQuestion) {
        ZMLog.d(TAG, "isFillInBlankQuestionAnswered: question text " +  parentQuestion.getQuestionText());
        // Each non-null sub-question must have a first answer with non-empty text. Null
        // sub-questions are skipped, and a parent with zero sub-questions counts as answered.
        int subQuestionCount = parentQuestion.getSubQuestionCount();
        for (int i = 0; i < subQuestionCount; i++) {
            PollingQuestion subQuestion = parentQuestion.getSubQuestionAt(i);
            if (subQuestion != null) {
                PollingAnswer pollingAnswer = subQuestion.getAnswerAt(0);
                if (pollingAnswer == null || ZmStringUtils.isEmptyOrNull(pollingAnswer.getTextAnswer())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Flags the chosen NoteItem or ReviewItem, then checks every item in the inner adapter. The
     * row named by the item's note id is marked answered only if all items pass isItemAnswered.
     * For example, two note items with one flagged keep the row unanswered until the second is
     * picked, and any item of another type except PlainItem keeps it unanswered.
     */
    private void applyChoiceChange(@NonNull AnswerItem choice, @NonNull PollingAnswerAdapter adapter) {
        int size = adapter.getItemCount();
        String noteQuestionId = "";
        if (choice instanceof NoteItem) {
            NoteItem noteItem = (NoteItem) choice;
            noteItem.setFlagged(true);
            noteQuestionId = noteItem.getNote();
        }
        if (choice instanceof ReviewItem) {
            ReviewItem reviewItem = (ReviewItem) choice;
            reviewItem.setFlagged(true);
            noteQuestionId = reviewItem.getNote();
        }

        if (ZmStringUtils.isEmptyOrNull(noteQuestionId)) {
            return;
        }

        boolean isAllAnswered = true;
        for (int i = 0; i < size; i++) {
            AnswerItem entity = adapter.getItem(i);
            if (!isItemAnswered(entity)) {
                isAllAnswered =false;
            }
        }

        LabeledItem entity = findQuestionById(noteQuestionId);
        if (entity != null) {
            entity.setHidden(isAllAnswered);
        }
    }

    /**
     * PlainItem always counts as answered; null, and any type other than these three, counts as
     * not answered.
     */
    private boolean isItemAnswered(@Nullable AnswerItem choice) {
        if (choice == null) {
            return false;
        }
        if (choice instanceof NoteItem) {
            return ((NoteItem) choice).isFlagged();
        }
        if (choice instanceof ReviewItem) {
            return ((ReviewItem) choice).isFlagged();
        }
        if (choice instanceof PlainItem) {
            return true;
        }
        return false;
    }

    /**
     * Takes the row id from the item's extra, or from its hint for a HintItem, and sets that row's
     * hidden flag to isAnswered. It returns false when there is no answer or no id, and otherwise
     * returns the answer's checked state, which the callers in this class ignore.
     */
    private boolean updateQuestionStatus(@NonNull AnswerItem choiceItem, boolean isAnswered) {
        ZMLog.d(TAG, "updateQuestionStatus() called with: position = [" + choiceItem.getCount() + "], isAnswered = [" + isAnswered + "]");
        String questionId = choiceItem.getExtra();
        if (choiceItem instanceof HintItem) {
            questionId = ((HintItem) choiceItem).getHint();
        }
        if (choiceItem.getAnswer() == null || ZmStringUtils.isEmptyOrNull(questionId)) {
            return false;
        }
        LabeledItem questionEntity = findQuestionById(questionId);
        if (questionEntity != null) {
            questionEntity.setHidden(isAnswered);
        }
        return choiceItem.getAnswer().isChecked();
    }

    /**
     * Row indexes 4, 5 and 6 are the only ones commitFocusedText treats as holding typed text.
     */
    private boolean isTextType(int index) {
        return index == 4
                || index == 6
                || index == 5;
    }

    /**
     * Replaces any previous callback, which first receives values on the next refreshState.
     */
    public void setListener(@NonNull PollingCallback callback) {
        this.listener = callback;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_polling_list_item_question, parent, false);
        return new QuestionViewHolder(itemView);
    }

    /**
     * Builds a new inner adapter on every bind from the session's answers for the row's count; its
     * listeners close over this outer adapter's fields. If the session, context or answers are
     * missing, the method returns early and the recycled holder keeps whatever it showed last.
     */
    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder questionViewHolder, final int position) {
        LabeledItem questionEntity = getItemAt(position);
        PollingSession pollingSession = PollingController.getInstance().getCurrentPolling();
        if (questionEntity == null || pollingSession == null || context == null) {
            return;
        }
        boolean accessibilityOn = ZmAccessibilityUtils.isSpokenFeedbackEnabled(context);
        List<AnswerItem> viewerAnswers = PollingHelper.getViewerAnswers(context, pollingSession, questionEntity.getCount(), this.previewMode);
        if (viewerAnswers == null) {
            return;
        }
        // Computed once per bind, so if the running state or the lock changes later, the row keeps
        // its old interception until it is bound again.
        boolean interceptTouch = PollingController.getInstance().isCurrentPollingRunning() || this.locked;
        PollingAnswerAdapter innerAdapter = new PollingAnswerAdapter(viewerAnswers, this.previewMode, accessibilityOn, interceptTouch);
        ZMLog.d(TAG, "onBindViewHolder: innerAdapter " + innerAdapter);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            // Stable ids are turned on only while spoken feedback is enabled.
            innerAdapter.setHasStableIds(true);
        }
        innerAdapter.setOnItemClickListener(new ZMBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull ZMBaseRecyclerViewAdapter<?, ? extends ZMBaseRecyclerViewItemHolder> adapter,
                                    @NonNull View view, int position) {
                ZMLog.d(TAG, "onItemClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                if (!(adapter instanceof PollingAnswerAdapter)) {
                    return;
                }
                AnswerItem answerItem = ((PollingAnswerAdapter) adapter).getItem(position);
                // focusedItem is set before the lock and running checks, so even a blocked tap
                // changes which item commitFocusedText will use.
                focusedItem = answerItem;
                if (answerItem == null || locked) {
                    return;
                }
                if (PollingController.getInstance().isCurrentPollingRunning()) {
                    return;
                }
                // Only types 0, 1 and 8 act on a plain tap; for any other type the tap just
                // reaches refreshState.
                switch (answerItem.getItemType()) {
                    case 0:
                        onRadioItemClicked(((PollingAnswerAdapter) adapter), position, view);
                        break;
                    case 1:
                        onCheckboxClicked(((PollingAnswerAdapter) adapter), position, view);
                        break;
                    case 8:
                        showDropDownMenu(answerItem, view, position);
                        break;
                }
                refreshState();
            }
        });
        innerAdapter.setOnItemChildClickListener(new ZMBaseRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ZMBaseRecyclerViewAdapter<?, ? extends ZMBaseRecyclerViewItemHolder> adapter,
                                         View childView, int position) {
                ZMLog.d(TAG, "onItemChildClick() called with: adapter = [" + adapter + "], view = [" + childView + "], position = [" + position + "]");
                // Saves any pending typed text first, even when this child click is then ignored.
                commitFocusedText();
                if (!(adapter instanceof PollingAnswerAdapter)) {
                    return;
                }
                AnswerItem answerItem = ((PollingAnswerAdapter) adapter).getItem(position);
                if (answerItem == null || locked || PollingController.getInstance().isCurrentPollingRunning()) {
                    return;
                }
                focusedItem = answerItem;
                switch (answerItem.getItemType()) {
                    case 2:
                    case 3:
                        showAnswerSelector(((PollingAnswerAdapter) adapter), childView, position);
                    case 7:
                        // onNpsClicked acts only on CounterItem entries and leaves other items
                        // untouched.
                        onNpsClicked(((PollingAnswerAdapter) adapter), position);
                        refreshState();
                        break;
                }
            }
        });
        innerAdapter.setItemFocusChangedListener(new PollingAnswerAdapter.ItemFocusListener() {
            @Override
            public void onItemFocusChanged(@NonNull AnswerItem choiceItem, @NonNull View view, boolean hasFocus) {
                // Focus handling also requires isPollingStarted, which the click listeners do not
                // check.
                if (locked || PollingController.getInstance().isCurrentPollingRunning() || !isPollingStarted()) {
                    return;
                }
                focusedItem = choiceItem;
                AnswerItem answerItem = choiceItem;
                switch (answerItem.getItemType()) {
                    case 4:
                    case 5:
                    case 6:
                        onEditAnswerFocus(answerItem, view, hasFocus);
                        break;
                }
            }
        });
        // Answers are laid out in a single vertical list unless the row index calls for the grid.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        if (questionEntity.getIndex() == 7) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // getSpanSize is only asked about positions that exist, so get(0) has an
                    // element whenever it runs; a PlainItem at position 0 takes all SPAN_COUNT
                    // columns.
                    boolean firstItemIsPlainItem = viewerAnswers.get(0) instanceof PlainItem;
                    if (position == 0 && firstItemIsPlainItem) {
                        return SPAN_COUNT;
                    }
                    return 1;
                }
            });
            layoutManager = gridLayoutManager;
        }
        // Hands the row the adapter, the layout and the same interception flag the inner adapter
        // received.
        questionViewHolder.bindQuestion(context, questionEntity, innerAdapter, layoutManager, interceptTouch);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // With stableIds, the row object's hashCode becomes the id; otherwise, or for an
        // out-of-range position, the default RecyclerView id is returned.
        if (stableIds) {
            AnswerItem entity = (AnswerItem) getItemAt(position);
            if (entity != null) {
                return entity.hashCode();
            }
        }
        return super.getItemId(position);
    }

    /**
     * Swaps in the new list by reference, redraws every row, then reports submit state for the new
     * rows.
     */
    public void setItems(@NonNull ArrayList<LabeledItem> list) {
        this.items = list;
        notifyDataSetChanged();
        refreshState();
    }

    public void onPlaceholder(@NonNull String responseUid, @NonNull String questionId, @NonNull String filePath) {

    }

    /**
     * Returns the position of the first row whose extra equals the id, or -1 when no row matches.
     */
    public int indexOfQuestion(@NonNull String questionId) {
        for (int i = 0; i < items.size(); i++) {
            AnswerItem entity = (AnswerItem) items.get(i);
            if (ZmStringUtils.isSameString(questionId, entity.getExtra())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 提交正在编辑的文字类题目
     */
    public void commitFocusedText() {
        // Saves the recorded EditText's current text for the last focused item without waiting for
        // focus loss. It returns early unless the item's row, found by extra or by hint for a
        // HintItem, has a text index and an EditText has been recorded. The text then goes through
        // the same length gate in setTextAnswer as a save on focus loss.
        if (focusedItem == null || ZmStringUtils.isEmptyOrNull(focusedItem.getExtra())) {
            return;
        }
        String questionId = focusedItem.getExtra();
        if (focusedItem instanceof HintItem) {
            questionId = ((HintItem) focusedItem).getHint();
        }
        if (ZmStringUtils.isEmptyOrNull(questionId)) {
            return;
        }
        LabeledItem pollingQuestion = findQuestionById(questionId);
        if (pollingQuestion == null) {
            return;
        }
        int index = pollingQuestion.getIndex();
        if (!isTextType(index) || focusedEditText == null) {
            return;
        }
        setTextAnswer(focusedItem, focusedEditText.getText().toString());
    }

    /**
     * Returns the position of the first row that is marked but not hidden (not recorded as
     * answered), or -1; refreshState treats -1 as nothing blocking submit.
     */
    public int findFirstUnanswered() {
        if (items.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            LabeledItem item = items.get(i);
            if (item.isMarked() && !item.isHidden()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only for a non-empty list in which no row is marked and no row is hidden; an empty list
     * returns false. For example, three rows that are neither marked nor answered give true, which
     * keeps submit disabled.
     */
    public boolean hasNoAnswers() {
        if (items.isEmpty()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            LabeledItem item = items.get(i);
            if (item.isMarked()) {
                return false;
            }
            if (item.isHidden()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts rows whose hidden flag is set, the flag that updateQuestionStatus writes, and caches
     * the total in answeredCount.
     */
    public int countAnswered() {
        int selected = 0;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            LabeledItem answerItem = getItemAt(i);
            if (answerItem == null) {
                continue;
            }
            if (answerItem.isHidden()) {
                selected++;
            }
        }
        answeredCount = selected;
        return selected;
    }

    /**
     * Submit is enabled when every marked row is answered and at least one row is marked or
     * answered. For example, rows [marked and answered, unmarked] give true, while [marked,
     * unmarked and answered] give false; an empty list also gives true. The answered count is sent
     * after the flag.
     */
    public void refreshState() {
        if (listener == null) {
            return;
        }
        boolean enabled = findFirstUnanswered() == -1 && !hasNoAnswers();
        listener.setSubmitEnabled(enabled);
        listener.setAnsweredCount(countAnswered());
    }

    /**
     * Receiver for the values refreshState computes; both methods are called together, with the
     * enable flag first.
     */
    public interface PollingCallback {

        void setSubmitEnabled(boolean enabled);

        void setAnsweredCount(int count);

    }

    /**
     * Holds one question row: its text view and nested answer list, plus the inner adapter and
     * touch listener from the last bind so a rebind can replace them.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        private TextView questionText;
        @Nullable
        private RecyclerView answerRv;

        @Nullable
        private PollingAnswerAdapter innerAdapter;

        @Nullable
        private RecyclerView.OnItemTouchListener touchListener;

        /**
         * Either view may be missing from the layout, in which case bindQuestion does nothing.
         */
        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.questionText);
            answerRv = itemView.findViewById(R.id.answerRv);
        }

        /**
         * Rows with index -1 or an empty id are skipped before any view is touched, so they keep
         * the previous content of a recycled holder.
         */
        public void bindQuestion(@NonNull Context context, @NonNull LabeledItem question,
                                 @NonNull PollingAnswerAdapter adapter, @NonNull RecyclerView.LayoutManager layoutManager,
                                 boolean interceptTouch) {
            if (questionText == null || answerRv == null
                    || question.getIndex() == -1) {
                return;
            }
            String questionId = ((AnswerItem) question).getExtra();
            if (ZmStringUtils.isEmptyOrNull(questionId)) {
                return;
            }
            ZMSpanny spanny = PollingHelper.buildQuestionText(question, context);
            questionText.setText(spanny);
            // The spoken description replaces each asterisk in the question text with the
            // localized required word.
            questionText.setContentDescription(spanny.toString().replace("*", context.getString(R.string.zm_msg_required_292937)));
            questionText.setFocusableInTouchMode(true);
            this.innerAdapter = adapter;
            answerRv.setAdapter(adapter);
            answerRv.setLayoutManager(layoutManager);
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) answerRv.getItemAnimator();
            if (itemAnimator != null) {
                // With change animations off, updated answer items redraw in place instead of
                // running the default change animation.
                itemAnimator.setSupportsChangeAnimations(false);
            }
            // The old listener is removed before a new one is added, so a recycled holder always
            // carries exactly one touch listener.
            if (touchListener != null) {
                answerRv.removeOnItemTouchListener(touchListener);
            }
            touchListener = new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    super.onTouchEvent(rv, e);
                    ZMLog.d(TAG, "onTouchEvent: ");
                }

                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // When interceptTouch is set, every touch is consumed here and the answer
                    // items receive none.
                    if (interceptTouch) {
                        return true;
                    }
                    return super.onInterceptTouchEvent(rv, e);
                }
            };
            answerRv.addOnItemTouchListener(touchListener);
        }

        /**
         * Forwards a file path for the given message id to the inner adapter's header item, and
         * does nothing before the first successful bind.
         */
        public void updateImage(@NonNull String messageId, @NonNull String filePath) {
            ZMLog.d(TAG, "updateImage() called with: url = [" + messageId + "], path = [" + filePath + "]");
            if (innerAdapter == null) {
                return;
            }
            innerAdapter.updateHeaderItem(messageId, filePath);
        }
    }

}
