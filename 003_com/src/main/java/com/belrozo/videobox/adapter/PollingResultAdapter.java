/*
 * Binds polling result rows in a multi-type RecyclerView list. Each PollingItem's item type picks
 * a layout registered in the constructor and a branch in bindItem, which convert calls for every
 * row. Result rows read live counts from the active poll held by the PollingMgr2 singleton and
 * turn them into percentages shown as text and in a multi-colour progress bar; hosts see raw
 * counts beside the percent, others only the percent. Candidate rows build tinted labels at
 * runtime inside a ConstraintLayout laid out by a Flow, using the same palette list that is handed
 * to the progress bar. refreshData rebinds every row after the poll data changes.
 */
package com.belrozo.videobox.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.graphics.drawable.DrawableCompat;

import com.belrozo.videobox.PollingMgr2;
import com.belrozo.videobox.entity.CandidateOptionsItem;
import com.belrozo.videobox.entity.CorrectAnswersItem;
import com.belrozo.videobox.entity.PollingItem;
import com.belrozo.videobox.entity.PollingQuestionEntity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.androidlib.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.proguard.AnswerPercentItem;
import us.zoom.proguard.CustomResultItem;
import us.zoom.proguard.ImageItem;
import us.zoom.proguard.PollingAnswer;
import us.zoom.proguard.PollingData;
import us.zoom.proguard.PollingQuestion;
import us.zoom.proguard.QuestionTextFormatter;
import us.zoom.proguard.TypedSessionEntity;
import us.zoom.uicommon.widget.bar.ZmMultiColorProgressBar;
import us.zoom.videomeetings.R;

public class PollingResultAdapter extends ZMBaseMultiItemRecyclerViewAdapter<PollingItem, ZMBaseRecyclerViewItemHolder> {
    private static final String TAG = "ZMBaseRecyclerViewAdapter";
    /**
     * When true, getItemId shifts the position by the header count and derives the id from the
     * item's hash code instead of the base class id.
     */
    private final boolean headerEnabled;

    /**
     * Colour strings indexed by position: candidate label i is tinted with entry i, and the whole
     * list is passed to each result progress bar.
     */
    @NonNull
    private List<String> palette = new ArrayList<>();

    /**
     * Appends rather than replaces, so it must run once; only the constructor calls it, giving
     * sixteen entries.
     */
    private void initPalette() {
        palette.add("#0E72EC");
        palette.add("#272AE4");
        palette.add("#DE793B");
        palette.add("#00A3B8");
        palette.add("#E8CF4F");
        palette.add("#FF3B38");
        palette.add("#B06CF8");
        palette.add("#6692F5");
        palette.add("#F59B5C");
        palette.add("#D75F80");
        palette.add("#C967BF");
        palette.add("#464081");
        palette.add("#F77E79");
        palette.add("#025057");
        palette.add("#0784D7");
        palette.add("#7C5305");
    }

    /**
     * Item type numbers map to row layouts here; bindItem switches on the same numbers, so a type
     * added here needs a matching case there.
     */
    public PollingResultAdapter(List<PollingItem> itemList, boolean headerEnabled) {
        super(itemList);
        this.headerEnabled = headerEnabled;
        // item view type -> layout
        addItemType(22, R.layout.zm_polling_list_item_question_result);
        addItemType(9, R.layout.zm_polling_list_item_image);
        addItemType(20, R.layout.zm_polling_list_item_custom_result);
        addItemType(24, R.layout.zm_polling_list_item_candidates);
        addItemType(21, R.layout.zm_polling_list_item_my_answer);
        addItemType(25, R.layout.zm_polling_list_item_answer_divider);
        addItemType(26, R.layout.zm_polling_list_item_answer_precent);
        addItemType(23, R.layout.zm_polling_list_item_correct_answers);
        // The palette field initializer has already run after super returns, so the list exists
        // and is empty here.
        initPalette();
    }

    private void bindCorrectAnswers(@NonNull CorrectAnswersItem item, @NonNull ZMBaseRecyclerViewItemHolder holder) {
        // Nothing is bound unless the active poll is shared; the row keeps whatever it showed
        // before.
        if (!PollingMgr2.getInstance().isActivePollShared()) {
            return;
        }

        // SparseArray.get takes a key, not an index, so the code below reads keys 0 up to size
        // minus one.
        SparseArray correctAnswers = item.getCorrectAnswers();
        int question_type = item.getQuestionType();
        ImageView imgView = holder.getView(R.id.imgCorrect);
        imgView.setVisibility(View.GONE);
        StringBuffer sbCorrectAnswers = new StringBuffer();
        int length = correctAnswers.size();
        if (length == 0) {
            return;
        }

        // Question type 0 shows only the entry at key 0 after the singular prefix; an empty entry
        // leaves the text unset.
        if (question_type == 0) {
            sbCorrectAnswers.append(
                    super.mContext.getString(R.string.zm_msg_polling_correcr_answer_is_233656));
            String correctAnswer = (String) correctAnswers.get(0);
            if (ZmStringUtils.isEmptyOrNull(correctAnswer)) {
                return;
            }
            sbCorrectAnswers.append(correctAnswer);
            holder.setText(R.id.correctAnswers, sbCorrectAnswers.toString());
        } else {
            // Non-empty entries are joined with newlines; e.g. entries "A", "", "C" give count 2
            // and "A\nC", so the plural prefix and a newline go before them, while a single entry
            // follows the singular prefix directly.
            int correctAnswerCount = 0;
            StringBuffer sbCorrectAnswerTexts = new StringBuffer();
            for (int i = 0; i < length; i++) {
                String correctAnswer = (String) correctAnswers.get(i);
                if (!ZmStringUtils.isEmptyOrNull(correctAnswer)) {
                    if (correctAnswerCount > 0) {
                        sbCorrectAnswerTexts.append("\n");
                    }
                    sbCorrectAnswerTexts.append(correctAnswer);
                    correctAnswerCount++;
                }
            }
            if (correctAnswerCount > 1) {
                sbCorrectAnswers.append(
                            super.mContext.getString(R.string.zm_msg_polling_correcr_answers_are_233656))
                            .append("\n")
                            .append(sbCorrectAnswerTexts);
            } else {
                sbCorrectAnswers.append(
                            super.mContext.getString(R.string.zm_msg_polling_correcr_answer_is_233656))
                            .append(sbCorrectAnswerTexts);
            }
            holder.setText(R.id.correctAnswers, sbCorrectAnswers.toString());
        }

        // The spoken description joins the wrong-answer string and the built text with a comma.
        holder.setContentDescription(R.id.correctAnswers, String.format(
                Locale.getDefault(), "%s, %s",
                PollingResultAdapter.super.mContext.getString(R.string.zm_msg_wrong_answer_292937),
                sbCorrectAnswers.toString()));
    }

    /**
     * Rebuilds one tinted TextView per candidate, adds each to the Flow, and chains them
     * horizontally with a ConstraintSet so they pack from the start edge.
     */
    private void bindCandidateOptions(@NonNull CandidateOptionsItem item, @NonNull ZMBaseRecyclerViewItemHolder holder) {
        int size = item.getCandidates().size();
        if (size < 1) {
            return;
        }
        ConstraintLayout constraintLayout = holder.getView(R.id.optionsContanier);
        // More than one child means an earlier bind already added labels, possibly for another
        // question, so they are cleared before the new ones are added.
        if (constraintLayout.getChildCount() > 1) {
            Flow oldFlow = holder.getView(R.id.flow);
            oldFlow.setReferencedIds(new int[0]);
            // Walks backwards so removing a child does not shift the index of children still to be
            // visited; only the Flow helper survives.
            for (int i = constraintLayout.getChildCount() - 1; i >= 0; i--) {
                if (constraintLayout.getChildAt(i) != oldFlow) {
                    constraintLayout.removeViewAt(i);
                }
            }
        }
        Flow flow = holder.getView(R.id.flow);
        ConstraintSet constraintSet = new ConstraintSet();
        List<TextView> textViewList = new ArrayList<>();
        // Each label needs a generated id because ConstraintSet and the Flow refer to views only
        // by id.
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(super.mContext);
            textView.setText(item.getCandidates().get(i));
            textView.setId(View.generateViewId());
            textView.setTextSize(13);
            Drawable drawable = super.mContext.getDrawable(R.drawable.zm_icon_color);
            // A missing drawable ends the method before any constraints are applied, leaving
            // labels already added in place.
            if (drawable == null) {
                return;
            }
            // mutate gives this label its own drawable state, so tinting it does not recolour
            // other labels sharing the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(drawable, Color.parseColor(palette.get(i)));
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(ZmUIUtils.dip2px(super.mContext, 4.0f));
            textView.setPadding(0, 0, ZmUIUtils.dip2px(super.mContext, 16.0f), 0);
            textViewList.add(textView);
            // Inserting at index i keeps the labels ahead of the Flow, which ends up as the last
            // child.
            constraintLayout.addView(textView, i);
        }
        // Cloning after the labels are added lets the set include their ids; cloning earlier would
        // leave them out.
        constraintSet.clone(constraintLayout);
        for (int i = 0; i < size; i++) {
            flow.addView(textViewList.get(i));
            constraintSet.connect(textViewList.get(i).getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP, 0);
            constraintSet.constrainDefaultWidth(textViewList.get(i).getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
            // For three labels: label 0 runs from the parent start to label 1, label 1 from label
            // 0 to label 2, and label 2 from label 1 to the parent end; a single label goes
            // through the second branch and spans parent start to parent end.
            if (i == 0 && i + 1 < size) {
                constraintSet.connect(textViewList.get(i).getId(), ConstraintSet.START, constraintLayout.getId(), ConstraintSet.START, 0);
                constraintSet.connect(textViewList.get(i).getId(), ConstraintSet.END, textViewList.get(i + 1).getId(), ConstraintSet.START, 0);
            } else if (0 <= textViewList.size() - 1 && i == textViewList.size() - 1) {
                constraintSet.connect(textViewList.get(i).getId(), ConstraintSet.START, i == 0 ? constraintLayout.getId() : textViewList.get(i - 1).getId(), i == 0 ? ConstraintSet.START : ConstraintSet.END, 0);
                constraintSet.connect(textViewList.get(i).getId(), ConstraintSet.END, constraintLayout.getId(), ConstraintSet.END, 0);
            } else {
                constraintSet.connect(textViewList.get(i).getId(), ConstraintSet.START, textViewList.get(i - 1).getId(), ConstraintSet.END, 0);
                constraintSet.connect(textViewList.get(i).getId(), ConstraintSet.END, textViewList.get(i + 1).getId(), ConstraintSet.START, 0);
            }
            // Bias 0 pushes each label to the start of its chained space instead of centring it.
            constraintSet.setHorizontalBias(textViewList.get(i).getId(), 0.0f);
        }
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Used when a custom result row holds an item of another class, so a recycled row does not
     * keep an old percentage.
     */
    private void clearAnswerPercent(@NonNull ZMBaseRecyclerViewItemHolder holder) {
        holder.setText(R.id.answerPercent, "");
    }

    /**
     * Sets the percent text and progress for one answer row, choosing the statistics by question
     * type; every lookup that fails returns with the row unchanged.
     */
    private void bindProgressForEachAnswer(@NonNull ZMBaseRecyclerViewItemHolder holder,
                                @NonNull CustomResultItem item,
                                @NonNull ZmMultiColorProgressBar progressBar) {
        ZMLog.d(TAG, "updateProgressForEachAnswer: ", new Object[0]);
        PollingData pollingActivePoll = PollingMgr2.getInstance().getActivePoll();
        if (pollingActivePoll == null || item.getQuestionId() == null) {
            return;
        }
        // The palette is set before the question lookup, so it reaches the bar even when a later
        // check returns early.
        progressBar.setPalette(palette);
        PollingQuestion question = pollingActivePoll.getQuestionById(item.getQuestionId());
        if (question == null) {
            return;
        }

        ZMLog.d(TAG, "updateProgressForEachAnswer: question.getQuestionText() " + question.getQuestionText() +
                ", QuestionType " + item.getQuestionType(), new Object[0]);
        int type = item.getQuestionType();
        // Types 0, 1, 8 and 7 compare the item's selected count with the question's answered
        // count; e.g. 3 of 12 gives "(3/12)25%" for a host and "25%" for others.
        if (type == 0 || type == 1 || type == 8 || type == 7) {
            int[] showParams = buildSelectionStats(question, item.getSelectedCount());
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMaximumFractionDigits(1);
            if (PollingMgr2.getInstance().isHost()) {
                holder.setText(R.id.answerPercent, String.format("(%d/%d)%s%%", showParams[0],
                                showParams[1], formatter.format(showParams[2])));
            } else {
                holder.setText(R.id.answerPercent, String.format("%s%%", formatter.format(showParams[2])));
            }
            if (item.getAnswer() != null) {
                ZMLog.d(TAG, "updateProgressForEachAnswer(type=%d): selected = %d,answered = %d", type,
                        item.getAnswer().getSelectedCount(), question.getAnsweredCount());
            }
            progressBar.updateProgress(new int[]{showParams[2]});
        } else if (type == 5 || type == 6 || type == 4) {
            int[] showParams = buildVoteStats(pollingActivePoll, question);
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMaximumFractionDigits(1);
            if (PollingMgr2.getInstance().isHost()) {
                holder.setText(R.id.answerPercent,
                        super.mContext.getString(
                                R.string.zm_msg_polling_question_answered_271813,
                                showParams[0],
                                showParams[1],
                                showParams[2]));
            } else {
                holder.setText(R.id.answerPercent, String.format("%s%%", formatter.format(showParams[2])));
            }
            if (item.getAnswer() != null) {
                ZMLog.d(TAG, "updateProgressForEachAnswer(type=%d): selected = %d,answered = %d", type,
                        item.getAnswer().getSelectedCount(), question.getAnsweredCount());
            }
            progressBar.updateProgress(new int[]{showParams[2]});
        } else if (type == 2 || type == 3) {
            String question_id = item.getParentQuestionId();
            if (question_id == null) {
                return;
            }
            PollingQuestion parent_question = pollingActivePoll.getQuestionById(question_id);
            if (parent_question == null) {
                return;
            }
            int ansered = parent_question.getAnsweredCount();
            PollingQuestion sub_question = parent_question.getSubQuestionAt(item.getSubQuestionIndex());
            if (sub_question == null) {
                return;
            }
            int[] percents;
            percents = computePercentages(sub_question, ansered);
            // An empty array means the sub-question has answers to count against but no answer
            // entries, so no text or progress is set.
            if (percents.length == 0) {
                return;
            }
            int selected = countSelected(sub_question, ansered);
            int show_percent_int = ansered == 0 ? 0 : Math.round(selected * 100.0f / ansered);
            NumberFormat formatter = NumberFormat.getNumberInstance();
            formatter.setMaximumFractionDigits(1);
            if (PollingMgr2.getInstance().isHost()) {
                holder.setText(R.id.answerPercent, String.format("(%d/%d)%s%%", selected, ansered, formatter.format(show_percent_int)));
            } else {
                holder.setText(R.id.answerPercent, String.format("%s%%", formatter.format(show_percent_int)));
            }
            if (item.getAnswer() != null) {
                ZMLog.d(TAG, "updateProgressForEachAnswer(type=%d): selected = %d,answered = %d", type,
                        item.getAnswer().getSelectedCount(), sub_question.getAnsweredCount());
            }
            progressBar.updateProgress(percents);
        }
    }

    /**
     * Returns {selected, answered, percent}; with a null question or zero answered it returns all
     * zeros so the percent is never computed against zero.
     */
    private int[] buildSelectionStats(@Nullable PollingQuestion item, int selected) {
        int[] percents = new int[]{0, 0, 0};
        if (item == null) {
            return percents;
        }
        int answered = item.getAnsweredCount();
        if (answered == 0) {
            return percents;
        }
        percents[0] = selected;
        percents[1] = answered;
        // Math.round on the float share, e.g. 1 of 3 gives 33.33 and rounds to 33.
        percents[2] = Math.round(selected * 100.0f / answered);

        return percents;
    }

    /**
     * Returns {question answered count, poll voted user count, percent}, or zeros when nobody has
     * voted; e.g. 5 of 8 gives 62.5, which Math.round lifts to 63.
     */
    private int[] buildVoteStats(@NonNull PollingData poll, @NonNull PollingQuestion question) {
        int[] percents = new int[]{0, 0, 0};
        int votedUserCount = poll.getTotalVotedUserCount();
        if (votedUserCount == 0) {
            return percents;
        }
        int votedCount = question.getAnsweredCount();
        percents[0] = votedCount;
        percents[1] = votedUserCount;
        percents[2] = Math.round(votedCount * 100.0f / votedUserCount);

        return percents;
    }

    /**
     * Sums the selected counts of every non-null answer; zero answered returns 0 without reading
     * the answers.
     */
    private int countSelected(@NonNull PollingQuestion question, int answered) {
        if (answered == 0) {
            return 0;
        }
        int answerCount = question.getAnswerCount();
        int selected = 0;
        for (int i = 0; i < answerCount; i++) {
            PollingAnswer answer = question.getAnswerAt(i);
            if (answer != null) {
                selected += answer.getSelectedCount();
            }
        }

        return selected;
    }

    /**
     * Gives each answer's share of selectedCount as a whole percent, with null answers as 0; a
     * zero count yields a single 0 entry and a question with no answers yields an empty array,
     * which the caller treats as nothing to draw.
     */
    private int[] computePercentages(@NonNull PollingQuestion question, int selectedCount) {
        if (selectedCount == 0) {
            return new int[]{0};
        }

        int answerCount = question.getAnswerCount();
        if (answerCount == 0) {
            return new int[]{};
        }
        int[] percents = new int[answerCount];
        for (int i = 0; i < answerCount; i++) {
            PollingAnswer answer = question.getAnswerAt(i);
            if (answer == null) {
                percents[i] = 0;
            } else {
                percents[i] = Math.round(answer.getSelectedCount() * 100.0f / selectedCount);
            }
        }

        return percents;
    }

    /**
     * Rebinds every row so newly fetched counts are read from the active poll again.
     */
    public void refreshData() {
        this.notifyDataSetChanged();
    }

    /**
     * An item whose class does not match its type falls through its case untouched, except for the
     * custom result case, which clears the percent text.
     */
    protected void bindItem(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable PollingItem item) {
        ZMLog.d(TAG, "convert: ", new Object[0]);
        if (super.mContext == null) {
            return;
        }
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case 22: // question name
                if (item instanceof PollingQuestionEntity) {
                    // Question rows without an id are skipped entirely.
                    if (ZmStringUtils.isEmptyOrNull(item.getQuestionId())) {
                        return;
                    }
                    ZMSpanny questionText = QuestionTextFormatter.buildQuestionText((PollingQuestionEntity) item, super.mContext);
                    holder.setText(R.id.questionText, questionText);
                    // Screen readers hear the required-field string in place of each asterisk the
                    // formatted question text contains.
                    holder.setContentDescription(R.id.questionText,
                            questionText.toString()
                                    .replace("*", super.mContext.getString(R.string.zm_msg_required_292937)));
                    ZMLog.d(TAG, "QUESTION_NAME convert: " + questionText, new Object[0]);
                }
                break;
            case 9: // image
                if (item instanceof ImageItem) {
                    ((ImageView) holder.getView(R.id.image)).setImageURI(Uri.parse(item.getText()));
                    ZMLog.d(TAG, "IMAGE convert: " + item.getText(), new Object[0]);
                }
                break;
            case 20: // custom result
                if (item instanceof CustomResultItem) {
                    ZMLog.d(TAG, "CUSTOM_RESULT convert: item.getText() " + item.getText(), new Object[0]);
                    ZmMultiColorProgressBar progressBar = holder.getView(R.id.progressBar);
                    if (progressBar == null) {
                        return;
                    }
                    // The progress bar and percent are set before the answer text; each returns
                    // independently, so the answer text is written even when no statistics are
                    // available.
                    bindProgressForEachAnswer(holder, (CustomResultItem) item, progressBar);
                    holder.setText(R.id.answerContent, ZmStringUtils.safeString(item.getText()));
                } else {
                    clearAnswerPercent(holder);
                }
                break;
            case 24: // candidate options
                if (item instanceof CandidateOptionsItem) {
                    bindCandidateOptions((CandidateOptionsItem) item, holder);
                    ZMLog.d(TAG, "CANDIDATE_OPTIONS convert: " + item.getText(), new Object[0]);
                }
                break;
            case 21: // my answer
                if (item instanceof TypedSessionEntity) {
                    String text = item.getText();
                    // Empty answer text returns without writing, so the row keeps its previous
                    // text.
                    if (ZmStringUtils.isEmptyOrNull(text)) {
                        return;
                    }
                    holder.setText(R.id.myAnswer, text);
                    ZMLog.d(TAG, "MY_ANSWER convert: " + item.getText(), new Object[0]);
                }
                break;
            case 23: // correct answers
                if (item instanceof CorrectAnswersItem) {
                    bindCorrectAnswers((CorrectAnswersItem) item, holder);
                }
                break;
            case 26: // answer percent
                // The active poll is looked up first, and the row is filled only when it exists.
                PollingData pollingData = PollingMgr2.getInstance().getActivePoll();
                if (item instanceof AnswerPercentItem && pollingData != null) {
                    int participantCount = ((AnswerPercentItem) item).getAnsweredCount();
                    int totalCount = pollingData.getTotalVotedUserCount();
                    // A negative answered count or a non-positive total gives 0; otherwise e.g. 4
                    // of 16 answered rounds to 25.
                    int percent = participantCount < 0 || totalCount <= 0 ? 0 : Math.round(participantCount * 100.0f / totalCount);
                    holder.setText(R.id.answerPercent,
                            PollingResultAdapter.super.mContext.getResources().getString(
                                    R.string.zm_msg_polling_question_answered_271813,
                                    participantCount,
                                    totalCount,
                                    percent));
                    ZMLog.d(TAG, "ANSWER_PERCENT convert: " + ((TextView) holder.getView(R.id.answerPercent)).getText(), new Object[0]);
                }
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        if (headerEnabled) {
            // Subtracting the header count maps the adapter position to the data list; a null item
            // falls back to the base id.
            PollingItem poll = getItem(position - getHeaderLayoutCount());
            if (poll != null) {
                return poll.hashCode();
            }
        }

        return super.getItemId(position);
    }

    @Override
    protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable Object item) {
        bindItem(holder, (PollingItem) item);
    }
}
