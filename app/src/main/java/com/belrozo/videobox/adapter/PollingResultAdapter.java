/*
 * A RecyclerView adapter that renders poll results, binding each AnswerItem to one of six layouts
 * chosen by its item type code. Result rows look up their question in the shared PollingSession
 * through the id kept in the item's extra field. They draw a multi-colour progress bar with a
 * percentage of the session's total voter count, except that grid types 2 and 3 divide by the
 * parent question's answered count, one segment per answer. Legend rows build coloured labels when
 * bound, and the bars are handed the same colour list.
 */
package com.belrozo.videobox.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.graphics.drawable.DrawableCompat;

import us.zoom.proguard.PollingAnswer;
import com.belrozo.videobox.PollingHelper;
import us.zoom.proguard.PollingQuestion;
import com.belrozo.videobox.PollingSession;
import com.belrozo.videobox.quiz.AnswerItem;
import com.belrozo.videobox.quiz.ChoiceItem;
import com.belrozo.videobox.quiz.LabeledItem;
import com.belrozo.videobox.quiz.MultiChoiceItem;
import com.belrozo.videobox.quiz.PlainItem;
import com.belrozo.videobox.quiz.RangeItem;
import com.belrozo.videobox.quiz.SpacerItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.androidlib.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.uicommon.widget.bar.ZmMultiColorProgressBar;
import us.zoom.videomeetings.R;

public class PollingResultAdapter extends ZMBaseMultiItemRecyclerViewAdapter<AnswerItem, ZMBaseRecyclerViewItemHolder> {
    @Nullable
    private PollingSession session;
    @NonNull
    private HashMap<String, HashSet<ChoiceItem>> answersByQuestion = new HashMap<>();
    /**
     * When true, getItemId derives ids from item hash codes instead of the base adapter's default.
     */
    private final boolean stableIds;
    /**
     * Sixteen hex colours, filled once by the constructor. The colour at index i tints the i-th
     * legend label, and the whole list is passed to each progress bar.
     */
    @NonNull
    private List<String> colorPalette = new ArrayList<>();

    /**
     * Each item type code is tied to a layout here, and convertItem switches on the same codes: 22
     * question heading, 9 image, 20 result with bar, 24 legend, 21 own answer, 25 divider.
     */
    public PollingResultAdapter(List<AnswerItem> data, @NonNull PollingSession pollingSession, boolean stableIds) {
        super(data);
        session = pollingSession;
        this.stableIds = stableIds;

        addItemType(22, R.layout.zm_polling_list_item_question_result);
        addItemType(9, R.layout.zm_polling_list_item_image);
        addItemType(20, R.layout.zm_polling_list_item_custom_result);
        addItemType(24, R.layout.zm_polling_list_item_candidates);
        addItemType(21, R.layout.zm_polling_list_item_my_answer);
        addItemType(25, R.layout.zm_polling_list_item_answer_divider);

        initColorPalette();
    }

    /**
     * The order is significant because legend labels take their colour by position.
     */
    private void initColorPalette() {
        colorPalette.add("#0E72EC");
        colorPalette.add("#272AE4");
        colorPalette.add("#DE793B");
        colorPalette.add("#00A3B8");
        colorPalette.add("#E8CF4F");
        colorPalette.add("#FF3B38");
        colorPalette.add("#B06CF8");
        colorPalette.add("#6692F5");
        colorPalette.add("#F59B5C");
        colorPalette.add("#D75F80");
        colorPalette.add("#C967BF");
        colorPalette.add("#464081");
        colorPalette.add("#F77E79");
        colorPalette.add("#025057");
        colorPalette.add("#0784D7");
        colorPalette.add("#7C5305");
    }

    /**
     * Builds one label per choice, each with a palette-tinted colour icon, adds it to the
     * container and the Flow, then chains the labels left to right with a ConstraintSet. With no
     * choices the holder is left as it was.
     */
    private void addOptionViews(@NonNull MultiChoiceItem item, @NonNull ZMBaseRecyclerViewItemHolder helper) {
        int count = item.getChoices().size();
        if (count < 1) {
            return;
        }

        ConstraintLayout contanier = helper.getView(R.id.optionsContanier);
        // Any child beyond the first means an earlier bind of this holder already added labels,
        // possibly for another question, so they are cleared before the new ones are added.
        if (contanier.getChildCount() > 1) {
            Flow oldFlow = helper.getView(R.id.flow);
            // The Flow's references are cleared first so that it keeps no ids of labels about to
            // be removed.
            oldFlow.setReferencedIds(new int[0]);
            // Removing from the last index down keeps the remaining indices valid while the loop
            // runs.
            for (int i = contanier.getChildCount() - 1; i >= 0; i--) {
                if (contanier.getChildAt(i) != oldFlow) {
                    contanier.removeViewAt(i);
                }
            }
        }

        Flow flow = helper.getView(R.id.flow);

        ConstraintSet constraintSet = new ConstraintSet();
        List<TextView> textViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(mContext);
            tv.setText((CharSequence) item.getChoices().get(i));
            // Each label needs its own generated id, since both the ConstraintSet connections and
            // the Flow refer to views by id.
            tv.setId(View.generateViewId());
            tv.setTextSize(13f);
            Drawable colorDrawable = mContext.getDrawable(R.drawable.zm_icon_color);
            if (colorDrawable == null) {
                return;
            }
            // mutate gives this label its own drawable state, so the tint does not carry over to
            // other users of the same icon.
            Drawable wrapped = DrawableCompat.wrap(colorDrawable).mutate();
            // The choice's position picks its colour: choice 0 gets "#0E72EC", choice 1 gets
            // "#272AE4", and so on.
            DrawableCompat.setTint(wrapped, Color.parseColor(colorPalette.get(i)));
            tv.setCompoundDrawablesWithIntrinsicBounds(wrapped, null, null, null);
            tv.setCompoundDrawablePadding(ZmUIUtils.dip2px(mContext, 4));
            tv.setPadding(0, 0, ZmUIUtils.dip2px(mContext, 16), 0);
            textViews.add(tv);

            // Inserting at index i keeps the labels in choice order ahead of any existing
            // children, such as the Flow.
            contanier.addView(tv, i);
        }
        //设置约束集合 改变约束
        constraintSet.clone(contanier);
        // With three choices, label 0 runs from the container start to label 1, label 1 sits
        // between labels 0 and 2, and label 2 runs from label 1 to the container end; every label
        // is pinned to the container top.
        for (int i = 0; i < count; i++) {
            TextView tv = textViews.get(i);
            flow.addView(tv);
            constraintSet.connect(textViews.get(i).getId(), ConstraintSet.TOP, contanier.getId(), ConstraintSet.TOP, 0);
            constraintSet.constrainDefaultWidth(textViews.get(i).getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
            // This branch handles the first of two or more labels; a lone label falls to the next
            // branch.
            if (i == 0 && (i + 1) < count) {
                constraintSet.connect(textViews.get(i).getId(), ConstraintSet.START, contanier.getId(), ConstraintSet.START, 0);
                constraintSet.connect(textViews.get(i).getId(), ConstraintSet.END, textViews.get(i + 1).getId(), ConstraintSet.START, 0);
            } else if (textViews.size() - 1 >= 0 && i == textViews.size() - 1) {
                if (i == 0) {
                    // a single option has no previous view to anchor to
                    constraintSet.connect(textViews.get(i).getId(), ConstraintSet.START, contanier.getId(), ConstraintSet.START, 0);
                } else {
                    constraintSet.connect(textViews.get(i).getId(), ConstraintSet.START, textViews.get(i - 1).getId(), ConstraintSet.END, 0);
                }
                constraintSet.connect(textViews.get(i).getId(), ConstraintSet.END, contanier.getId(), ConstraintSet.END, 0);
            } else {
                constraintSet.connect(textViews.get(i).getId(), ConstraintSet.START, textViews.get(i - 1).getId(), ConstraintSet.END, 0);
                constraintSet.connect(textViews.get(i).getId(), ConstraintSet.END, textViews.get(i + 1).getId(), ConstraintSet.START, 0);
            }
            // A bias of 0 places each label at the start edge of the space its constraints allow.
            constraintSet.setHorizontalBias(textViews.get(i).getId(), 0);
        }
        //应用约束
        constraintSet.applyTo(contanier);
    }

    private boolean isNumericAnswerType(int type) {
        return type == 0
                || type == 1
                || type == 6
                || type == 4
                || type == 5
                || type == 7;
    }

    /**
     * The item's extra gives the question id, and its start value carries the question type used
     * to choose the fill. Types 0, 1 and 7 show the share of voters who picked this answer, and
     * types 4, 5 and 6 the share who answered the question. Types 2 and 3 take the parent id from
     * the item's value and the sub-question index from its end value, then show one segment per
     * answer and their sum. The bar is left unchanged if the session, question or parent is
     * missing.
     */
    private void updateProgressBar(@NonNull ZMBaseRecyclerViewItemHolder item, @NonNull RangeItem rangeItem, @NonNull ZmMultiColorProgressBar bar) {
        ZMLog.d("ZMBaseRecyclerViewAdapter", "updateProgressForEachAnswer: ");
        String id = ((AnswerItem) rangeItem).getExtra();
        if (session == null || id == null) {
            return;
        }

        bar.setPalette(colorPalette);

        PollingQuestion question = session.getQuestionById(((AnswerItem) rangeItem).getExtra());
        if (question == null) {
            return;
        }
        ZMLog.d("ZMBaseRecyclerViewAdapter", "updateProgressForEachAnswer: question.getQuestionText() " + question.getQuestionText() + ", QuestionType " + rangeItem.getStart());
        int percent = 0;
        int questionType = rangeItem.getStart();
        switch (questionType) {
            case 0:
            case 1:
            case 7:
                PollingAnswer answer = ((AnswerItem) rangeItem).getAnswer();
                percent = getSelectedPercent(answer);

                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                // The percent is already an integer, so the format shows no fraction: 42 becomes
                // "42%".
                item.setText(R.id.answerPercent, nf.format(percent) + "%");
                bar.setPercentages(new int[]{percent});
                break;
            case 5:
            case 6:
            case 4:
                percent = getAnsweredPercent(question);
                NumberFormat nf0 = NumberFormat.getNumberInstance();
                nf0.setMaximumFractionDigits(1);
                item.setText(R.id.answerPercent, nf0.format(percent) + "%");
                bar.setPercentages(new int[]{percent});
                break;
            case 2:
            case 3:
                String parentId = rangeItem.getValue();
                if (parentId == null) {
                    return;
                }

                PollingQuestion parent = session.getQuestionById(parentId);
                if (parent == null) {
                    return;
                }

                // The parent's answered count is the denominator for every answer of the chosen
                // sub-question.
                int totalAnswered = parent.getAnsweredCount();

                int index = rangeItem.getEnd();
                PollingQuestion subQuestion = parent.getSubQuestionAt(index);
                if (subQuestion == null) {
                    return;
                }
                // When nobody answered the parent, this returns {0}, so the bar gets one empty
                // segment and the text reads "0%".
                int[] weights = computeAnswerWeights(subQuestion, totalAnswered);
                int length = weights.length;
                if (length == 0) {
                    return;
                }

                // The segment values are summed for the text, so weights {50, 33} display "83%".
                int percentWeigth = 0;
                for (int i = 0; i < length; i++) {
                    percentWeigth += weights[i];

                    ZMLog.d("ZMBaseRecyclerViewAdapter", "updateProgressForEachAnswer: i " + i + ", weight[i] " + weights[i]);
                }

                NumberFormat nf1 = NumberFormat.getNumberInstance();
                nf1.setMaximumFractionDigits(1);
                item.setText(R.id.answerPercent, nf1.format(percentWeigth) + "%");
                bar.setPercentages(weights);
                break;
        }
    }

    /**
     * Selected count as a whole percent of all voters, rounded down by integer division: 2 of 3
     * voters gives 66. It returns 0 when the session or answer is missing or nobody voted.
     */
    private int getSelectedPercent(@Nullable PollingAnswer answer) {
        if (session == null || answer == null) {
            return 0;
        }

        int total = session.getTotalVotedUserCount();
        if (total == 0) {
            return 0;
        }

        return (100 * answer.getSelectedCount()) / total;
    }

    /**
     * The question's answered count as a whole percent of all voters, rounded down: 7 of 8 gives
     * 87. With no session or no voters it returns 0.
     */
    private int getAnsweredPercent(@NonNull PollingQuestion question) {
        if (session == null) {
            return 0;
        }

        int total = session.getTotalVotedUserCount();
        if (total == 0) {
            return 0;
        }

        int count = question.getAnsweredCount();
        return (count * 100) / total;
    }

    /**
     * One weight per answer, equal to 100 times its selected count divided by the total, rounded
     * down. With a total of 4 and counts 3 and 1 the result is {75, 25}. Null answers weigh 0, a
     * zero total gives {0}, and a question with no answers gives an empty array.
     */
    private int[] computeAnswerWeights(@NonNull PollingQuestion question, int totalAnswerCount) {
        if (totalAnswerCount == 0) {
            return new int[]{0};
        }

        int size = question.getAnswerCount();
        if (size == 0) {
            return new int[]{};
        }

        int[] weight = new int[size];
        for (int i = 0; i < size; i++) {
            PollingAnswer answer = question.getAnswerAt(i);
            if (answer == null) {
                weight[i] = 0;
            } else {
                answer.getSelectedCount();
                answer.getTextAnswer();
                answer.getAnswerText();
                weight[i] = 100 * answer.getSelectedCount() / totalAnswerCount;
            }
        }

        return weight;
    }

    /**
     * Nothing is bound unless both the session and the context are present. Each case checks the
     * item's concrete class before casting and otherwise leaves the holder untouched. Dividers
     * (25) need no data.
     */
    protected void convertItem(ZMBaseRecyclerViewItemHolder item, AnswerItem data) {
        ZMLog.d("ZMBaseRecyclerViewAdapter", "convert: ");
        if (session == null || mContext == null) {
            return;
        }

        switch (data.getItemType()) {
            case 21:
                if (!(data instanceof SpacerItem)) {
                    break;
                }

                // For own-answer rows the title holds the text to display; an empty title leaves
                // the row as it was.
                String answerText = data.getTitle();

                if (ZmStringUtils.isEmptyOrNull(answerText)) {
                    return;
                }

                item.setText(R.id.myAnswer, answerText);
                ZMLog.d("ZMBaseRecyclerViewAdapter", "convert: item.getText() " + data.getTitle());
                break;
            case 25:
                break;
            case 24:
                if (data instanceof MultiChoiceItem) {
                    addOptionViews((MultiChoiceItem) data, item);
                }
                break;
            case 9:
                if (data instanceof PlainItem) {
                    ImageView imageView = item.getView(R.id.image);
                    // The title is parsed as a URI string for the image source.
                    imageView.setImageURI(Uri.parse(data.getTitle()));
                }
                break;
            case 22:
                if (!(data instanceof LabeledItem)) {

                    break;
                }

                // A heading is only bound when the item carries a question id in its extra field.
                if (ZmStringUtils.isEmptyOrNull(data.getExtra())) {
                    return;
                }
                ZMSpanny spanny = PollingHelper.buildQuestionText((LabeledItem) data, mContext);
                item.setText(R.id.questionText, spanny);
                // The content description is the visible text with each "*" replaced by the
                // zm_msg_required_292937 string.
                item.setContentDescription(R.id.questionText, spanny.toString().replace("*", mContext.getString(R.string.zm_msg_required_292937)));

                if (session == null) {
                    return;
                }

                PollingQuestion question = session.getQuestionById(data.getExtra());
                if (question == null) {
                    return;
                }
                break;
            case 20:
                if (!(data instanceof RangeItem)) {
                    break;
                }

                ZMLog.d("ZMBaseRecyclerViewAdapter", "convert: item.getText() " + data.getTitle());
                ZmMultiColorProgressBar bar = item.getView(R.id.progressBar);
                if (bar == null) {
                    return;
                }

                updateProgressBar(item, (RangeItem) data, bar);

                // The answer text comes from the item title; safeString is applied before it is
                // set.
                item.setText(R.id.answerContent, ZmStringUtils.safeString(data.getTitle()));

                break;
            default:
                break;
        }
    }

    /**
     * With stable ids on, the header count is subtracted from the adapter position to index the
     * data list, and the default id is used when no item is found there.
     */
    @Override
    public long getItemId(int position) {
        if (!stableIds) {
            return super.getItemId(position);
        }

        AnswerItem item = (AnswerItem) getItem(position - getHeaderLayoutCount());
        if (item == null) {
            return super.getItemId(position);
        }

        return item.hashCode();
    }

    @Override
    protected void convert(ZMBaseRecyclerViewItemHolder holder, AnswerItem item) {
        convertItem(holder, item);
    }
}
