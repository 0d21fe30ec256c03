/*
 * Drives a RecyclerView list of poll rows. Each item's type code picks a layout, and a per-type
 * binder fills it from the item's PollingAnswer. Binders also write back onto the item (answered,
 * right-answer and marked-right flags), and isAllCorrectAnswersFilled later reads those flags.
 * Correct-answer marking needs three things: the PollingMgr2 singleton's flag, the
 * showCorrectAnswers field, and a CorrectAnswersItem as the last element of the data list, whose
 * SparseArray every check reads. Selection setters change the answer and notify rows so that the
 * list rebinds them through convert and bindItem. Text rows forward focus changes to the optional
 * listener.
 */
package com.belrozo.videobox.adapter;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.PollingMgr2;
import com.belrozo.videobox.entity.CorrectAnswersItem;
import com.belrozo.videobox.entity.DropdownItem;
import com.belrozo.videobox.entity.PollingItem;
import com.belrozo.videobox.entity.RadioAnswerItem;
import com.belrozo.videobox.entity.RankingItem;

import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.proguard.ImageItem;
import us.zoom.proguard.FillBlankItem;
import us.zoom.proguard.LongAnswerItem;
import us.zoom.proguard.MatchItem;
import us.zoom.proguard.MultipleChoiceItem;
import us.zoom.proguard.PollingAnswer;
import us.zoom.proguard.PollingData;
import us.zoom.proguard.PollingQuestion;
import us.zoom.proguard.QuestionTextFormatter;
import us.zoom.proguard.RangeTextItem;
import us.zoom.proguard.RankItem;
import us.zoom.videomeetings.R;

/**
 * The UI adapter for polling answers
 */
public class PollingAnswerAdapter extends ZMBaseMultiItemRecyclerViewAdapter<PollingItem, ZMBaseRecyclerViewItemHolder> {

    /**
     * Tag for the debug log lines written by the focus callbacks and the answer checks.
     */
    private static final String TAG = "ZmPollingAnswerAdapter";

    /**
     * Only the constructor sets this. Marking also needs PollingMgr2's correct-answer flag. When
     * both are on, answered choice, match, rank, fill-blank and dropdown rows show a correct or
     * incorrect icon.
     */
    private boolean showCorrectAnswers = false;
    /**
     * When true, the short, long and fill-blank EditTexts are made non-focusable in both touch and
     * key mode, so the user can't edit them. Any stored text is still shown.
     */
    private boolean readOnly;

    /**
     * callback for item view focus changed events
     */
    public interface OnItemFocusChangeListener {

        /**
         * the callback of View.OnFocusChangeListener
         * @see View.OnFocusChangeListener#onFocusChange(View v, boolean hasFocus)
         */
        void onItemFocusChanged(@NonNull PollingItem item, @NonNull View v, boolean hasFocus);
    }

    /**
     * Null until setItemFocusChangedListener is called. Every focus callback checks for null
     * before forwarding.
     */
    @Nullable
    private OnItemFocusChangeListener listener;

    /**
     * Fixed at construction. When true, getItemId returns item hash codes instead of the base
     * adapter's id.
     */
    private final boolean useItemIds;

    /**
     * Codes 0 to 9 map to the question-row layouts and 23 to the correct-answers summary row.
     * bindItem switches on the same codes, so a new type needs a layout here and a case there.
     */
    public PollingAnswerAdapter(List<PollingItem> data, boolean showCorrectAnswers, boolean useItemIds, boolean isReadOnly) {
        super(data);
        this.showCorrectAnswers = showCorrectAnswers;
        this.useItemIds = useItemIds;
        this.readOnly = isReadOnly;
        addItemType(0, R.layout.zm_polling_list_item_single_choice);
        addItemType(1, R.layout.zm_polling_list_item_multiple_choice);
        addItemType(2, R.layout.zm_polling_list_item_matching);
        addItemType(3, R.layout.zm_polling_list_item_rank_order);
        addItemType(4, R.layout.zm_polling_list_item_short_answer);
        addItemType(5, R.layout.zm_polling_list_item_long_answer);
        addItemType(6, R.layout.zm_polling_list_item_fill_blank);
        addItemType(7, R.layout.zm_polling_list_item_nps);
        addItemType(8, R.layout.zm_polling_list_item_dropdown);
        addItemType(9, R.layout.zm_polling_list_item_image);
        addItemType(23, R.layout.zm_polling_list_item_correct_answers);
    }

    /**
     * Replaces the whole list. A header ImageItem added earlier by updateHeader, or a trailing
     * CorrectAnswersItem, survives only if the new list contains it.
     */
    @Override
    public void setData(List<PollingItem> questions) {
        setNewData(questions);
    }

    /**
     * update the selected flag of the answer.
     */
    public void setAnswerChecked(@NonNull PollingItem pollingItem, boolean isChecked) {
        String questionId = pollingItem.getQuestionId();
        // Sibling answers are found by question id. Without an id the method returns before
        // changing anything, not even the given answer.
        if (ZmStringUtils.isEmptyOrNull(questionId)) {
            return;
        }
        PollingAnswer answer = pollingItem.getAnswer();
        if (answer == null) {
            return;
        }
        // The answer is changed before the scan, so the row notified at the end redraws with its
        // new state.
        answer.setChecked(isChecked);
        List<PollingItem> items = getData();
        if (!items.isEmpty()) {
            // Defaults to row 0. If no row equals pollingItem, row 0 is the one refreshed after
            // the loop.
            int updatePosition = 0;
            for (int i = 0; i < items.size(); i++) {
                PollingItem item = items.get(i);
                if (item == null) {
                    continue;
                }
                // The item itself is skipped here, so the sibling step below never unchecks it.
                if (item.equals(pollingItem)) {
                    updatePosition = i;
                    continue;
                }
                // exclude the current item
                if (isSingleSelectType(pollingItem.getItemType()) && item.getAnswer() != null) {
                    // Only rows of the same question are touched, and only for single-select
                    // kinds. For example, checking option B of a radio question unchecks and
                    // redraws options A and C. Multi-select siblings stay as they were.
                    if (ZmStringUtils.isSameString(item.getQuestionId(), questionId)) {
                        item.getAnswer().setChecked(false);
                        notifyItemChanged(i);
                    }
                }
            }
            // Sent after the loop, so the changed row redraws once.
            notifyItemChanged(updatePosition);

        }
    }

    /**
     * check if any answers had answered except those at the given position
     */
    public boolean hasOtherAnswers(int currentPosition) {
        // Returns false for an empty list or a position past the end. If currentPosition equals
        // the size or is negative, no index is skipped. For example, with size 3 and position 3,
        // all three rows are checked.
        int totalCount = mData.size();
        if (totalCount < currentPosition || totalCount < 1) {
            return false;
        }
        for (int i = 0; i < totalCount; i++) {
            if (i == currentPosition) {
                continue;
            }
            PollingItem item = mData.get(i);
            if (item == null) {
                continue;
            }
            // Uses isAnswered (checked, or non-empty text). The first answered row ends the scan.
            if (isAnswered(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * set the checked state of the item at the given position
     * @param position index of the item in the dataset to update
     * @param isChecked whether the item is checked
     */
    public void setItemChecked(int position, boolean isChecked) {
        // A null item or an item without an answer leaves the list untouched. Unlike
        // setAnswerChecked, siblings are never unchecked here, so the caller keeps single-select
        // exclusivity.
        PollingItem item = getItem(position);
        if (item == null) {
            return;
        }
        PollingAnswer answer = item.getAnswer();
        if (answer == null) {
            return;
        }
        answer.setChecked(isChecked);
        notifyItemChanged(position);
    }

    /**
     * If row 0 is already an ImageItem, only its content is set to id, and title and description
     * go unused. Otherwise a new ImageItem built from title and description is inserted at 0, id
     * goes unused, and every other row shifts down by one.
     */
    public void updateHeader(@NonNull String id, @NonNull String title, @NonNull String description) {
        PollingItem item = getItem(0);
        if (item instanceof ImageItem) {
            item.setContent(id);
            // update the whole list to trigger view update
            notifyDataSetChanged();
        } else {
            // add header
            ImageItem imageItem = new ImageItem(title, null, description);
            // Adding straight to mData sends no insert notification, so the notifyDataSetChanged
            // call below is what redraws the list.
            mData.add(0, imageItem);
            // update the whole list to trigger view update
            notifyDataSetChanged();
        }
    }

    /**
     * Each case binds only when the item's runtime class matches its type code. On a mismatch
     * nothing is written, so a recycled view keeps its old content. Most kinds also skip a null
     * answer. Match, rank, correct-answers and image rows bind without one.
     */
    protected void bindItem(@NonNull ZMBaseRecyclerViewItemHolder helper, @Nullable PollingItem item) {
        if (item == null) {
            return;
        }
        PollingAnswer answer = item.getAnswer();
        // choose item view binder
        switch (item.getItemType()) {
            case 0:
                if (item instanceof RadioAnswerItem && answer != null) {
                    bindChoiceItem(true, helper, item, answer);
                }
                break;
            case 1:
                if (item instanceof MultipleChoiceItem && answer != null) {
                    bindChoiceItem(false, helper, item, answer);
                }
                break;
            case 2:
                if (item instanceof MatchItem) {
                    bindMatchItem(helper, (MatchItem) item, answer);
                }
                break;
            case 3:
                if (item instanceof RankItem) {
                    bindRankItem(helper, (RankItem) item, answer);
                }
                break;
            case 4:
                if (item instanceof RangeTextItem && answer != null) {
                    bindShortAnswer(helper, item, answer);
                }
                break;
            case 5:
                if (item instanceof LongAnswerItem && answer != null) {
                    bindLongAnswer(helper, item, answer);
                }
                break;
            case 6:
                if (item instanceof FillBlankItem && answer != null) {
                    bindFillBlank(helper, (FillBlankItem) item, answer);
                }
                break;
            case 7:
                if (item instanceof RankingItem && answer != null) {
                    bindRatingItem(helper, (RankingItem) item, answer);
                }
                break;
            case 23:
                if (item instanceof CorrectAnswersItem) {
                    bindCorrectAnswers((CorrectAnswersItem) item, helper);
                }
                break;
            case 8:
                if (item instanceof DropdownItem && answer != null) {
                    bindDropdownItem(helper, (DropdownItem) item);
                }
                break;
            case 9:
                if (item instanceof ImageItem) {
                    ImageItem imageItem = (ImageItem) item;
                    ImageView imageView = helper.getView(R.id.image);
                    // The image item's content string is parsed as a URI for the view. The content
                    // description comes from the question's image description, and it is null when
                    // that lookup fails.
                    imageView.setImageURI(Uri.parse(imageItem.getContent()));
                    imageView.setContentDescription(getImageDescription(imageItem));
                }
                break;
        }
    }

    /**
     * when enabled, uses the item's hash code as a stable id
     */
    @Override
    public long getItemId(int position) {
        // The position is shifted by the header count so that the id belongs to the data item. The
        // id is only as stable as that item's hashCode().
        if (useItemIds) {
            PollingItem item = getItem(position - getHeaderLayoutCount());
            if (item != null) {
                return item.hashCode();
            }
        }
        return super.getItemId(position);
    }

    /**
     * Replaces any earlier listener. One listener serves the short, long and fill-blank rows.
     */
    public void setItemFocusChangedListener(@NonNull OnItemFocusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull ZMBaseRecyclerViewItemHolder helper, @Nullable PollingItem item) {
        // The base adapter's bind hook. All binding goes through bindItem.
        bindItem(helper, item);
    }

    /**
     * Shared by radio rows (isSingleChoiceMode true) and checkbox rows. The mode changes only the
     * spoken state word ("selected" or "checked") and the control word. The description joins
     * answer text, state and control with commas.
     */
    private void bindChoiceItem(boolean isSingleChoiceMode, @NonNull ZMBaseRecyclerViewItemHolder helper,
                                @NonNull PollingItem item, @NonNull PollingAnswer answer) {
        helper.setText(R.id.txtContent, ZmStringUtils.safeString(answer.getAnswerText()));
        helper.setContentDescription(R.id.txtContent, String.format(Locale.getDefault(), "%s, %s, %s",
                answer.getAnswerText(),
                mContext.getString(isSingleChoiceMode
                        ? (answer.isChecked() ? R.string.zm_msg_selected_292937 : R.string.zm_msg_not_selected_292937)
                        : (answer.isChecked() ? R.string.zm_msg_checked_292937 : R.string.zm_msg_not_checked_292937)),
                mContext.getString(isSingleChoiceMode ? R.string.zm_msg_radio_button_292937 : R.string.zm_msg_checkbox_292937)
        ));
        // The check image's enabled state mirrors the checked flag.
        helper.setEnable(R.id.imgCheck, answer.isChecked());
        ImageView imgCorrect = helper.getView(R.id.imgCorrect);
        // Layouts without imgCorrect return here, before setAnswered, so the item's answered flag
        // is not updated for them.
        if (imgCorrect == null) {
            return;
        }
        boolean isChecked = answer.isChecked();
        // The answered flag mirrors the checked state. isAllCorrectAnswersFilled relies on it.
        item.setAnswered(isChecked);
        // The icon appears only when both marking flags are on, this option is checked, and the
        // last list item is a CorrectAnswersItem. isRightAnswer2 matches the whole answer text
        // against any entry, whatever its index. The spoken description then becomes text plus
        // correct or wrong.
        if ((PollingMgr2.getInstance().isCorrectAnswerEnabled() && showCorrectAnswers) && isChecked && hasCorrectAnswers()) {
            helper.setSelect(R.id.imgCheck, true);
            imgCorrect.setVisibility(View.VISIBLE);
            boolean isRightAnswer = isRightAnswer2(answer.getAnswerText());
            item.setRightAnswer(isRightAnswer);
            imgCorrect.setImageDrawable(mContext.getDrawable(isRightAnswer ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
            helper.setContentDescription(R.id.txtContent, String.format(Locale.getDefault(), "%s, %s",
                    answer.getAnswerText(),
                    mContext.getString(isRightAnswer ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)
            ));
        } else {
            // With no marking, the icon is hidden and the item's right-answer flag keeps whatever
            // value it had.
            imgCorrect.setVisibility(View.GONE);
        }
    }

    /**
     * isAnswered returns false for a null answer, so answer is non-null wherever it is read below.
     * The row shows the chosen answer text or the match hint.
     */
    private void bindMatchItem(@NonNull ZMBaseRecyclerViewItemHolder helper, @NonNull MatchItem item, @Nullable PollingAnswer answer) {
        helper.setText(R.id.questionContent, ZmStringUtils.safeString(item.getContent()));
        if (isAnswered(item)) {
            item.setAnswered(true);
            helper.setText(R.id.dropDownHint, ZmStringUtils.safeString(answer.getAnswerText()) );
        } else {
            item.setAnswered(false);
            helper.setText(R.id.dropDownHint, mContext.getString(R.string.zm_msg_match_dropdown_hint_233656));
        }
        final ImageView dropdown = helper.getView(R.id.btnDropdown);
        ImageView imgCorrect = helper.getView(R.id.imgCorrect);
        if (imgCorrect == null || dropdown == null) {
            return;
        }
        // The arrow image is kept out of focus. The click target is the popupList container
        // registered at the end.
        dropdown.setFocusable(false);
        dropdown.setFocusableInTouchMode(false);
        // In marking mode the arrow is hidden and the icon shown. The check uses the
        // correct-answer entry at the item's own index, with case sensitivity off.
        if ((PollingMgr2.getInstance().isCorrectAnswerEnabled() && showCorrectAnswers) && isAnswered(item)) {
            dropdown.setVisibility(View.GONE);
            imgCorrect.setVisibility(View.VISIBLE);
            if (hasCorrectAnswerAt(item.getIndex())) {
                boolean isRightAnswer = isRightAnswerAt(answer.getAnswerText(), item.getIndex(), false);
                item.setRightAnswer(isRightAnswer);
                imgCorrect.setImageDrawable(mContext.getDrawable(isRightAnswer ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
                helper.setContentDescription(R.id.dropDownHint, String.format(Locale.getDefault(), "%s, %s",
                        answer.getAnswerText(),
                        mContext.getString(isRightAnswer ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)
                ));
            } else {
                // No entry at this index: the icon stays visible but empty, and the item counts as
                // not right.
                item.setRightAnswer(false);
                imgCorrect.setImageDrawable(null);
            }
        } else {
            dropdown.setVisibility(View.VISIBLE);
            imgCorrect.setVisibility(View.GONE);
        }
        // Registered on every bind, whichever branch ran, so the popup stays clickable in marking
        // mode too.
        helper.addOnClickListener(R.id.popupList);
    }

    /**
     * Same flow as bindMatchItem, with the rank hint string and the same index-based check against
     * the "left:right" form of the entry.
     */
    private void bindRankItem(@NonNull ZMBaseRecyclerViewItemHolder helper, @NonNull RankItem item, @Nullable PollingAnswer answer) {
        helper.setText(R.id.questionContent, ZmStringUtils.safeString(item.getContent()));
        if (isAnswered(item)) {
            item.setAnswered(true);
            helper.setText(R.id.dropDownHint, ZmStringUtils.safeString(answer.getAnswerText()));
        } else {
            item.setAnswered(false);
            helper.setText(R.id.dropDownHint, mContext.getString(R.string.zm_msg_rank_dropdown_hint_233656));
        }
        final ImageView dropdown = helper.getView(R.id.btnDropdown);
        ImageView imgCorrect = helper.getView(R.id.imgCorrect);
        if (imgCorrect == null || dropdown == null) {
            return;
        }
        dropdown.setFocusable(false);
        dropdown.setFocusableInTouchMode(false);
        if ((PollingMgr2.getInstance().isCorrectAnswerEnabled() && showCorrectAnswers) && isAnswered(item)) {
            dropdown.setVisibility(View.GONE);
            imgCorrect.setVisibility(View.VISIBLE);
            if (hasCorrectAnswerAt(item.getIndex())) {
                boolean isRightAnswer = isRightAnswerAt(answer.getAnswerText(), item.getIndex(), false);
                item.setRightAnswer(isRightAnswer);
                imgCorrect.setImageDrawable(mContext.getDrawable(isRightAnswer ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
                helper.setContentDescription(R.id.dropDownHint, String.format(Locale.getDefault(), "%s, %s",
                        answer.getAnswerText(),
                        mContext.getString(isRightAnswer ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)
                ));
            } else {
                item.setRightAnswer(false);
                imgCorrect.setImageDrawable(null);
            }
        } else {
            dropdown.setVisibility(View.VISIBLE);
            imgCorrect.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.popupList);
    }

    private void bindShortAnswer(@NonNull ZMBaseRecyclerViewItemHolder helper, @NonNull final PollingItem item, @NonNull PollingAnswer answer) {
        // The click listener is registered before the EditText check. It is therefore set even
        // when the view is not an EditText.
        View view = helper.getView(R.id.shortAnswer);
        helper.addOnClickListener(R.id.shortAnswer);
        if (!(view instanceof EditText)) {
            return;
        }
        EditText shortAnswer = (EditText) view;
        shortAnswer.setFocusable(!readOnly);
        shortAnswer.setFocusableInTouchMode(!readOnly);
        if (isAnswered(item)) {
            // Text rows read getTextAnswer, not the getAnswerText that choice rows use.
            shortAnswer.setText(answer.getTextAnswer());
            item.setAnswered(true);
        } else {
            // Clearing is needed because a recycled view may still hold another item's text.
            shortAnswer.setText("");
            shortAnswer.setHint(R.string.zm_msg_short_answer_hint_233656);
            item.setAnswered(false);
        }
        // Set on each bind and capturing the current item, so a recycled view reports the item it
        // now shows.
        shortAnswer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ZMLog.d(TAG, "onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
                if (listener != null) {
                    listener.onItemFocusChanged(item, v, hasFocus);
                }
            }
        });
    }

    /**
     * Same flow as bindShortAnswer, with the long-answer view and hint.
     */
    private void bindLongAnswer(@NonNull ZMBaseRecyclerViewItemHolder helper, @NonNull final PollingItem item, @NonNull PollingAnswer answer) {
        View view = helper.getView(R.id.longAnswer);
        helper.addOnClickListener(R.id.longAnswer);
        if (!(view instanceof EditText)) {
            return;
        }
        EditText longAnswer = (EditText) view;
        longAnswer.setFocusable(!readOnly);
        longAnswer.setFocusableInTouchMode(!readOnly);
        if (isAnswered(item)) {
            longAnswer.setText(answer.getTextAnswer());
            item.setAnswered(true);
        } else {
            longAnswer.setText("");
            longAnswer.setHint(R.string.zm_msg_long_answer_hint_233656);
            item.setAnswered(false);
        }
        longAnswer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ZMLog.d(TAG, "onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
                if (listener != null) {
                    listener.onItemFocusChanged(item, v, hasFocus);
                }
            }
        });
    }

    private void bindFillBlank(@NonNull ZMBaseRecyclerViewItemHolder helper, @NonNull final FillBlankItem item, @NonNull final PollingAnswer answer) {
        helper.setText(R.id.answerId, ZmStringUtils.safeString(item.getContent()));
        EditText blankAnswer = helper.getView(R.id.blankAnswer);
        blankAnswer.setFocusable(!readOnly);
        blankAnswer.setFocusableInTouchMode(!readOnly);
        // Clears any delegate from an earlier marking bind, so a recycled view does not speak a
        // stale result.
        blankAnswer.setAccessibilityDelegate(null);
        if (isAnswered(item)) {
            blankAnswer.setText(answer.getTextAnswer());
            // The hint is cleared whenever there is text, so it never overlaps the answer.
            blankAnswer.setHint("");
            item.setAnswered(true);
        } else {
            blankAnswer.setText("");
            blankAnswer.setHint(mContext.getString(R.string.zm_msg_polling_enter_answer_233656));
            item.setAnswered(false);
        }
        blankAnswer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ZMLog.d(TAG, "onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
                if (listener != null) {
                    listener.onItemFocusChanged(item, v, hasFocus);
                }
            }
        });

        // The focus listener is installed before this check, so layouts without an icon still
        // report focus.
        ImageView imgCorrect = helper.getView(R.id.imgCorrect);
        if (imgCorrect == null) {
            return;
        }
        if ((PollingMgr2.getInstance().isCorrectAnswerEnabled() && showCorrectAnswers) && isAnswered(item)) {
            imgCorrect.setVisibility(View.VISIBLE);
            // Defaults to false. It takes the question's own setting when the item has a question
            // id and PollingMgr2 has data containing that question.
            boolean isCaseSensitive = false;
            PollingData pollingData = PollingMgr2.getInstance().getPollingData();
            if (!ZmStringUtils.isEmptyOrNull(item.getQuestionId()) && pollingData != null) {
                PollingQuestion question = pollingData.getQuestionById(item.getQuestionId());
                if (question != null) {
                    isCaseSensitive = question.isCaseSensitive();
                }
            }
            if (hasCorrectAnswerAt(item.getIndex())) {
                // Compares the typed text with the part after the colon of the entry at the item's
                // index.
                boolean isRightAnswer = isRightAnswerAt(answer.getTextAnswer(), item.getIndex(), isCaseSensitive);
                imgCorrect.setImageDrawable(mContext.getDrawable(isRightAnswer ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
                item.setRightAnswer(isRightAnswer);
                // With spoken feedback on, the hint is cleared and the node text becomes the
                // answer plus correct or wrong. The delegate captures isRightAnswer as it was at
                // bind time.
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(mContext)) {
                    blankAnswer.setHint("");
                    blankAnswer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host,
                                                                      AccessibilityNodeInfo info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            info.setText(String.format(Locale.getDefault(), "%s, %s",
                                    answer.getTextAnswer(),
                                    mContext.getString(isRightAnswer ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)
                            ));
                        }
                    });
                }
            } else {
                // No entry at this index: empty icon, and the item counts as not right.
                imgCorrect.setImageDrawable(null);
                item.setRightAnswer(false);
            }
        } else {
            imgCorrect.setVisibility(View.GONE);
        }
    }

    private void bindRatingItem(@NonNull ZMBaseRecyclerViewItemHolder helper, @NonNull final RankingItem item, @NonNull final PollingAnswer answer) {
        // The label is the answer id when it is non-empty, otherwise the score as a string. The
        // description joins the score phrase, the button word and the selection state. Type 7 is
        // single-select, so setAnswerChecked unchecks sibling scores.
        if (!ZmStringUtils.isEmptyOrNull(answer.getAnswerId())) {
            helper.setText(R.id.answerTxt, answer.getAnswerId());
        } else {
            helper.setText(R.id.answerTxt, ZmStringUtils.safeString(String.valueOf(item.getScore())));
        }
        helper.setContentDescription(R.id.answerTxt, String.format(Locale.getDefault(), "%s, %s, %s",
                mContext.getString(R.string.zm_msg_x_score_292937, item.getScore()),
                mContext.getString(R.string.zm_msg_button_292937),
                mContext.getString(answer.isChecked() ? R.string.zm_msg_selected_292937 : R.string.zm_msg_not_selected_292937)
        ));
        helper.setSelect(R.id.answerTxt, answer.isChecked());
        helper.addOnClickListener(R.id.answerTxt);
        item.setAnswered(answer.isChecked());
    }

    private void bindDropdownItem(@NonNull ZMBaseRecyclerViewItemHolder helper, @NonNull DropdownItem item) {
        // The answer shown comes from QuestionTextFormatter on the question in PollingMgr2's data,
        // not from the item's PollingAnswer. A missing context, data set or question returns
        // before anything is bound.
        PollingData pollingData = PollingMgr2.getInstance().getPollingData();
        if (mContext == null || pollingData == null) {
            return;
        }
        PollingQuestion question = pollingData.getQuestionById(ZmStringUtils.safeString(item.getQuestionId()));
        if (question == null) {
            return;
        }
        String answer = QuestionTextFormatter.getSelectedAnswer(question);
        String testAnswer = mContext.getString(R.string.zm_msg_polling_select_answer_233656);
        // An empty selection means not answered, and the label shows the select-answer prompt
        // instead. The prompt is never checked as an answer, because the check below runs only
        // when answered.
        boolean answered = !ZmStringUtils.isEmptyOrNull(answer);
        if (!answered) {
            answer = testAnswer;
        }
        item.setAnswered(answered);
        // update data
        String dropdownHint = ZmStringUtils.safeString(answer);
        helper.setText(R.id.questionContent, dropdownHint);
        helper.setContentDescription(R.id.questionContent, String.format(Locale.getDefault(), "%s, %s",
                dropdownHint,
                mContext.getString(R.string.zm_msg_button_292937)
        ));

        item.getAnswer();

        ImageView imgCorrect = helper.getView(R.id.imgCorrect);
        // Here the arrow is the popupList view, unlike the btnDropdown used by match and rank
        // rows.
        final ImageView dropdown = helper.getView(R.id.popupList);
        if (imgCorrect == null || dropdown == null) {
            return;
        }
        dropdown.setFocusable(false);
        dropdown.setFocusableInTouchMode(false);
        if ((PollingMgr2.getInstance().isCorrectAnswerEnabled() && showCorrectAnswers) && answered) {
            dropdown.setVisibility(View.GONE);
            imgCorrect.setVisibility(View.VISIBLE);
            // Whole-text match against every entry. The result sets both the right-answer flag and
            // the marked-right flag.
            boolean isRightAnswer = isRightAnswer2(answer);
            item.setRightAnswer(isRightAnswer);
            item.setMarkedRight(isRightAnswer);
            imgCorrect.setImageDrawable(mContext.getDrawable(isRightAnswer ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
        } else {
            dropdown.setVisibility(View.VISIBLE);
            imgCorrect.setVisibility(View.GONE);
            // Only the marked-right flag is reset here. The right-answer flag keeps its last
            // value.
            item.setMarkedRight(false);
        }
    }

    private void bindCorrectAnswers(@NonNull CorrectAnswersItem item, @NonNull ZMBaseRecyclerViewItemHolder helper) {
        // Only PollingMgr2's flag is checked, not showCorrectAnswers. With the flag off, the row
        // keeps whatever its views already held.
        if (!PollingMgr2.getInstance().isCorrectAnswerEnabled()) {
            return;
        }
        SparseArray<String> correctAnswers = item.getCorrectAnswers();
        int questionType = item.getQuestionType();
        ImageView imgCorrect = helper.getView(R.id.imgCorrect);
        // All answered rows are right and together they cover every entry. The row shows the
        // all-correct text, with the icon set as a background rather than an image.
        if (isAllCorrectAnswersFilled()) {
            helper.setText(R.id.correctAnswers, mContext.getString(R.string.zm_msg_polling_correcr_answers_233656));
            imgCorrect.setBackground(mContext.getDrawable(R.drawable.zm_icon_correct));
        } else {
            imgCorrect.setBackground(mContext.getDrawable(R.drawable.zm_icon_incorrect));
            StringBuffer sb = new StringBuffer();
            int count = correctAnswers.size();
            // An empty array returns after setting the incorrect icon, leaving the text unset.
            if (count == 0) {
                return;
            }
            // For types other than 0, non-empty entries are joined with newlines. For example,
            // entries {0:"A", 1:"", 2:"C"} give "A\nC" with size 2, so the plural heading, a
            // newline, then "A\nC". A single entry gets the singular prefix inline.
            if (questionType != 0) {
                StringBuffer answer = new StringBuffer();
                int size = 0;
                for (int i = 0; i < count; i++) {
                    // Entries are read by key, so only keys 0 through size-1 are read. A missing
                    // key yields null and is skipped.
                    String value = correctAnswers.get(i);
                    if (ZmStringUtils.isEmptyOrNull(value)) {
                        continue;
                    }
                    if (size > 0) {
                        answer.append("\n");
                    }
                    answer.append(value);
                    size++;
                }
                if (size > 1) {
                    sb.append(mContext.getString(R.string.zm_msg_polling_correcr_answers_are_233656)).append("\n").append(answer);
                } else {
                    sb.append(mContext.getString(R.string.zm_msg_polling_correcr_answer_is_233656)).append(answer);
                }
                helper.setText(R.id.correctAnswers, sb.toString());
            } else {
                // Type 0 shows only the entry at key 0 after the singular prefix. If that entry is
                // empty, the method returns with the text unset.
                sb.append(mContext.getString(R.string.zm_msg_polling_correcr_answer_is_233656));
                String answer = correctAnswers.get(0);
                if (ZmStringUtils.isEmptyOrNull(answer)) {
                    return;
                }
                sb.append(answer);
                helper.setText(R.id.correctAnswers, sb.toString());
            }
            // Spoken as the wrong-answer word, then the same text that is shown.
            helper.setContentDescription(R.id.correctAnswers, String.format(Locale.getDefault(), "%s, %s",
                    mContext.getString(R.string.zm_msg_wrong_answer_292937),
                    sb.toString()
            ));
        }
    }

    @Nullable
    private SparseArray<String> getCorrectAnswers() {
        // Only the last row is looked at. If that row is not a CorrectAnswersItem, the result is
        // null and no row can be marked right by index or text.
        if (mData.isEmpty()) {
            return null;
        }
        PollingItem item = mData.get(mData.size() - 1);
        if (item instanceof CorrectAnswersItem) {
            return ((CorrectAnswersItem) item).getCorrectAnswers();
        }
        return null;
    }

    /**
     * True only when the last row is the correct-answers summary. Choice rows require this before
     * showing any icon.
     */
    private boolean hasCorrectAnswers() {
        if (mData.isEmpty()) {
            return false;
        }
        PollingItem item = mData.get(mData.size() - 1);
        return item instanceof CorrectAnswersItem;
    }

    /**
     * Uses flags set by earlier binds, so it reflects only rows bound so far. Any answered row not
     * marked right gives false at once. Otherwise the count of right rows must equal the count of
     * non-empty entries. For example, entries {0:"A", 1:"B"} with two right rows give 2 == 2,
     * true. One right row and one unanswered row give 1 vs 2, false.
     */
    private boolean isAllCorrectAnswersFilled() {
        if (mData.isEmpty()) {
            return false;
        }
        int filled = 0;
        for (PollingItem item : mData) {
            if (item.isRightAnswer()) {
                filled++;
            } else if (item.isAnswered()) {
                return false;
            }
        }
        SparseArray<String> correctAnswers = getCorrectAnswers();
        if (correctAnswers == null || correctAnswers.size() == 0) {
            return false;
        }
        int answerCount = 0;
        int total = correctAnswers.size();
        for (int i = 0; i < total; i++) {
            String value = correctAnswers.get(i);
            if (!ZmStringUtils.isEmptyOrNull(value)) {
                answerCount++;
            }
        }
        // every non-empty correct answer is matched by a correctly answered item
        return filled == answerCount;
    }

    /**
     * Exact whole-text comparison with every entry, with no index and no colon split. Returns
     * false when there is no summary row.
     */
    private boolean isRightAnswer2(@Nullable String answer) {
        ZMLog.d(TAG, "isRightAnswer() called with: answer = [" + answer + "]");
        SparseArray<String> correctAnswers = getCorrectAnswers();
        if (correctAnswers == null) {
            return false;
        }
        for (int i = 0; i < correctAnswers.size(); i++) {
            String correctAnswer = correctAnswers.get(i);
            if (ZmStringUtils.isSameString(answer, correctAnswer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only if the entry at this key exists within size and is non-empty. A missing summary or
     * an index at or beyond the size gives false.
     */
    private boolean hasCorrectAnswerAt(int index) {
        SparseArray<String> correctAnswers = getCorrectAnswers();
        if (correctAnswers == null || index >= correctAnswers.size()) {
            return false;
        }
        String correctAnswer = correctAnswers.get(index);
        return !ZmStringUtils.isEmptyOrNull(correctAnswer);
    }

    /**
     * An entry must have exactly one colon, and the answer is compared with the part after it. For
     * example, "Paris:France" splits into ["Paris", "France"], and answer "France" is right.
     * "a:b:c" splits into three parts and never matches.
     */
    private boolean isRightAnswerAt(@Nullable String answer, int index, boolean isCaseSensitive) {
        ZMLog.d(TAG, "isRightAnswer() called with: answer = [" + answer + "], index = [" + index + "]");
        SparseArray<String> correctAnswers = getCorrectAnswers();
        if (correctAnswers == null || index >= correctAnswers.size()) {
            return false;
        }
        ZMLog.d(TAG, "isRightAnswer: correctAnswers " + correctAnswers.get(index));
        String correctAnswer = correctAnswers.get(index);
        if (ZmStringUtils.isEmptyOrNull(correctAnswer)) {
            return false;
        }
        String[] splits = correctAnswer.split("\\:");
        return splits.length == 2 && ZmStringUtils.isSameString(answer, splits[1], isCaseSensitive);
    }

    /**
     * Answered means checked, or a non-empty text answer. A null answer is never answered, and the
     * binders rely on that before reading the answer.
     */
    private boolean isAnswered(@NonNull PollingItem item) {
        PollingAnswer answer = item.getAnswer();
        if (answer == null) {
            return false;
        }
        return answer.isChecked() || !ZmStringUtils.isEmptyOrNull(answer.getTextAnswer());
    }

    /**
     * Formats the question's image description into the accessibility string. Returns null when
     * the question id is empty, the poll data or context is missing, or no question matches.
     */
    @Nullable
    private String getImageDescription(@NonNull PollingItem item) {
        PollingData pollingData = PollingMgr2.getInstance().getPollingData();
        if (!ZmStringUtils.isEmptyOrNull(item.getQuestionId()) && pollingData != null && mContext != null) {
            PollingQuestion question = pollingData.getQuestionById(item.getQuestionId());
            if (question != null) {
                String desc = question.getImageDescription();
                return mContext.getString(R.string.zm_ax_polling_image_item_338160, desc);
            }
        }
        return null;
    }

    /**
     * Types 0 (radio choice) and 7 (rating) allow one answer per question. setAnswerChecked uses
     * this to uncheck siblings.
     */
    private boolean isSingleSelectType(int pollingItemType) {
        return pollingItemType == 0
                || pollingItemType == 7;
    }
}
