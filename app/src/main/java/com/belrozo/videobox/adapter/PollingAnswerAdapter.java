/*
 * Binds polling answer rows into a multi-type recycler list, picking a layout and a bind routine
 * from each item's numeric type and its concrete class. Each bind routine writes the answer's
 * text, checked state and spoken description. While the current poll is running and showAnswers is
 * on, it also grades the user's answer against the correct answers held by a SparseLabelItem,
 * which must be the last data item. Grading stores its result through setSelected on the item, and
 * the type-23 summary row counts those flags to decide whether to report all correct or to list
 * the expected answers. Text rows report focus changes through ItemFocusListener, and
 * setAnswerChecked and setItemChecked change check state and refresh the list.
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

import us.zoom.proguard.PollingAnswer;
import com.belrozo.videobox.PollingController;
import com.belrozo.videobox.PollingHelper;
import us.zoom.proguard.PollingQuestion;
import com.belrozo.videobox.PollingSession;
import com.belrozo.videobox.quiz.AnswerItem;
import com.belrozo.videobox.quiz.ChoiceItem;
import com.belrozo.videobox.quiz.CheckItem;
import com.belrozo.videobox.quiz.CounterItem;
import com.belrozo.videobox.quiz.HintItem;
import com.belrozo.videobox.quiz.NoteItem;
import com.belrozo.videobox.quiz.PlainItem;
import com.belrozo.videobox.quiz.RangeBoundItem;
import com.belrozo.videobox.quiz.ReviewItem;
import com.belrozo.videobox.quiz.ScoreItem;
import com.belrozo.videobox.quiz.SparseLabelItem;
import com.belrozo.videobox.quiz.SwitchItem;

import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.videomeetings.R;

public class PollingAnswerAdapter extends ZMBaseMultiItemRecyclerViewAdapter<AnswerItem, ZMBaseRecyclerViewItemHolder> {
   /**
    * When true and the current poll is running, rows that hold an answer show a correct or
    * incorrect icon instead of their normal control.
    */
   private boolean showAnswers = false;
   private static final String TAG = "ZmPollingAnswerAdapter";
   /**
    * Receives focus changes from the text entry rows and may stay null. Each callback reads this
    * field when focus changes rather than at bind time, so a listener set after rows are bound
    * still takes effect.
    */
   @Nullable
   private ItemFocusListener focusListener;
   /**
    * When true, getItemId derives ids from item hash codes instead of using the base adapter's
    * default.
    */
   private final boolean stableIds;
   /**
    * When true, the short, long and fill-in text fields are made non-focusable, so the user cannot
    * type into them.
    */
   private boolean readOnly;

   /**
    * Registers one layout per view type, and these numbers must match the cases in bindItem. Type
    * 23 is the correct-answers summary row, which the grading helpers read only when it is the
    * last data item.
    */
   public PollingAnswerAdapter(List<AnswerItem> data, boolean showAnswers, boolean stableIds, boolean readOnly) {
      super(data);
      this.showAnswers = showAnswers;
      this.stableIds = stableIds;
      this.readOnly = readOnly;
      this.addItemType(0, R.layout.zm_polling_list_item_single_choice);
      this.addItemType(1, R.layout.zm_polling_list_item_multiple_choice);
      this.addItemType(2, R.layout.zm_polling_list_item_matching);
      this.addItemType(3, R.layout.zm_polling_list_item_rank_order);
      this.addItemType(4, R.layout.zm_polling_list_item_short_answer);
      this.addItemType(5, R.layout.zm_polling_list_item_long_answer);
      this.addItemType(6, R.layout.zm_polling_list_item_fill_blank);
      this.addItemType(7, R.layout.zm_polling_list_item_nps);
      this.addItemType(8, R.layout.zm_polling_list_item_dropdown);
      this.addItemType(9, R.layout.zm_polling_list_item_image);
      this.addItemType(23, R.layout.zm_polling_list_item_correct_answers);
   }

   /**
    * Types 0 and 7 allow one checked answer per question, and setAnswerChecked uses this to clear
    * the question's other answers.
    */
   private boolean isSingleSelectType(int type) {
      return type == 0 || type == 7;
   }

   /**
    * The single flag picks radio wording (selected or not selected, radio button) over checkbox
    * wording (checked or not checked, checkbox). The description joins the answer text, that state
    * and the control kind with commas.
    */
   private void bindChoice(boolean single, @NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull AnswerItem item, @NonNull PollingAnswer impl) {
      holder.setText(R.id.txtContent, ZmStringUtils.safeString(impl.getAnswerText()));
      holder.setContentDescription(R.id.txtContent, String.format(Locale.getDefault(), "%s, %s, %s", impl.getAnswerText(), this.mContext.getString(impl.isChecked() ? (single ? R.string.zm_msg_selected_292937 : R.string.zm_msg_checked_292937) : (single ? R.string.zm_msg_not_selected_292937 : R.string.zm_msg_not_checked_292937)), this.mContext.getString(single ? R.string.zm_msg_radio_button_292937 : R.string.zm_msg_checkbox_292937)));
      // The check image is enabled only when the answer is checked, and the grading branch below
      // forces it enabled and selected.
      holder.setEnable(R.id.imgCheck, impl.isChecked());
      ImageView imgCorrect = (ImageView)holder.getView(R.id.imgCorrect);
      if (imgCorrect != null) {
         // Grading needs all four conditions: a running poll, showAnswers on, this answer checked,
         // and the last list item holding the correct answers. Otherwise the icon is hidden, which
         // also resets a recycled holder.
         if (PollingController.getInstance().isCurrentPollingRunning()
                 && this.showAnswers
                 && impl.isChecked()
                 && this.isLastItemCorrectAnswers()) {
            holder.setEnable(R.id.imgCheck, true);
            holder.setSelect(R.id.imgCheck, true);
            imgCorrect.setVisibility(View.VISIBLE);
            // Any stored correct answer equal to this text counts, whatever its slot. The result
            // is kept on the item so isAnswerCountMatching can count it.
            boolean right = this.isRightAnswer(impl.getAnswerText());
            item.setSelected(right);
            imgCorrect.setImageDrawable(this.mContext.getDrawable(right
                    ? R.drawable.zm_icon_correct
                    : R.drawable.zm_icon_incorrect));
            // Replaces the description set above, so spoken feedback reports correct or wrong
            // instead of the checked state.
            holder.setContentDescription(R.id.txtContent, String.format(Locale.getDefault(), "%s, %s", impl.getAnswerText(), this.mContext.getString(right ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)));
         } else {
            imgCorrect.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Matching rows show the prompt as the title and either the chosen option text or a hint in the
    * dropdown label. The flagged state records whether an answer exists.
    */
   private void bindDropdown(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull NoteItem item, @Nullable PollingAnswer impl) {
      holder.setText(R.id.questionContent, ZmStringUtils.safeString(item.getTitle()));
      if (this.hasAnswer(item)) {
         item.setFlagged(true);
         holder.setText(R.id.dropDownHint, ZmStringUtils.safeString(impl.getAnswerText()));
      } else {
         item.setFlagged(false);
         holder.setText(R.id.dropDownHint, this.mContext.getString(R.string.zm_msg_match_dropdown_hint_233656));
      }

      ImageView imgCorrect = (ImageView)holder.getView(R.id.imgCorrect);
      ImageView imgDown = (ImageView)holder.getView(R.id.btnDropdown);
      if (imgCorrect != null && imgDown != null) {
         // The arrow is kept out of focus so the row's popupList view, registered as the click
         // target below, handles the interaction.
         imgDown.setFocusable(false);
         imgDown.setFocusableInTouchMode(false);
         if (PollingController.getInstance().isCurrentPollingRunning()
                 && this.showAnswers
                 && this.hasAnswer(item)) {
            imgDown.setVisibility(View.GONE);
            imgCorrect.setVisibility(View.VISIBLE);
            // item.getLevel() picks the correct-answer slot this row is graded against. A slot
            // with no text leaves the icon visible but empty and marks the item unselected.
            if (this.hasCorrectAnswerAt(item.getLevel())) {
               // Compared case-insensitively against the text after the colon in that slot.
               boolean right = this.isRightAnswerAt(impl.getAnswerText(), item.getLevel(), false);
               item.setSelected(right);
               imgCorrect.setImageDrawable(this.mContext.getDrawable(right ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
               holder.setContentDescription(R.id.dropDownHint, String.format(Locale.getDefault(), "%s, %s", impl.getAnswerText(), this.mContext.getString(right ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)));
            } else {
               item.setSelected(false);
               imgCorrect.setImageDrawable(null);
            }
         } else {
            imgDown.setVisibility(View.VISIBLE);
            imgCorrect.setVisibility(View.GONE);
         }

         holder.addOnClickListener(R.id.popupList);
      }
   }

   /**
    * Same flow as bindDropdown, used for rank-order rows. It differs only in the hint shown when
    * nothing is chosen.
    */
   private void bindRankDropdown(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull ReviewItem item, @Nullable PollingAnswer impl) {
      holder.setText(R.id.questionContent, ZmStringUtils.safeString(item.getTitle()));
      if (this.hasAnswer(item)) {
         item.setFlagged(true);
         holder.setText(R.id.dropDownHint, ZmStringUtils.safeString(impl.getAnswerText()));
      } else {
         item.setFlagged(false);
         holder.setText(R.id.dropDownHint, this.mContext.getString(R.string.zm_msg_rank_dropdown_hint_233656));
      }

      ImageView imgCorrect = (ImageView)holder.getView(R.id.imgCorrect);
      ImageView imgDown = (ImageView)holder.getView(R.id.btnDropdown);
      if (imgCorrect != null && imgDown != null) {
         imgDown.setFocusable(false);
         imgDown.setFocusableInTouchMode(false);
         if (PollingController.getInstance().isCurrentPollingRunning() && this.showAnswers && this.hasAnswer(item)) {
            imgDown.setVisibility(View.GONE);
            imgCorrect.setVisibility(View.VISIBLE);
            if (this.hasCorrectAnswerAt(item.getLevel())) {
               boolean right = this.isRightAnswerAt(impl.getAnswerText(), item.getLevel(), false);
               item.setSelected(right);
               imgCorrect.setImageDrawable(this.mContext.getDrawable(right ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
               holder.setContentDescription(R.id.dropDownHint, String.format(Locale.getDefault(), "%s, %s", impl.getAnswerText(), this.mContext.getString(right ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)));
            } else {
               item.setSelected(false);
               imgCorrect.setImageDrawable(null);
            }
         } else {
            imgDown.setVisibility(View.VISIBLE);
            imgCorrect.setVisibility(View.GONE);
         }

         holder.addOnClickListener(R.id.popupList);
      }
   }

   /**
    * Shows the saved text answer, or clears the field and shows a hint. Without the clear, a
    * reused holder could keep another row's text.
    */
   private void bindShortAnswer(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull final AnswerItem item, @NonNull PollingAnswer impl) {
      final View v = holder.getView(R.id.shortAnswer);
      // The click target is registered even when the view is not an EditText, though text and
      // focus handling below need one.
      holder.addOnClickListener(R.id.shortAnswer);
      if (v instanceof EditText) {
         final EditText editText = (EditText)v;
         editText.setFocusable(!this.readOnly);
         editText.setFocusableInTouchMode(!this.readOnly);
         if (this.hasAnswer(item)) {
            String text = impl.getTextAnswer();
            editText.setText(text);
         } else {
            editText.setText("");
            editText.setHint(R.string.zm_msg_short_answer_hint_233656);
         }

         // A new listener is set on every bind and captures this row's item, so focus events from
         // a recycled field report the item now shown.
         editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View vx, boolean hasFocus) {
               ZMLog.d("ZmPollingAnswerAdapter", "onFocusChange() called with: v = [" + vx + "], hasFocus = [" + hasFocus + "]");
               if (PollingAnswerAdapter.this.focusListener != null) {
                  PollingAnswerAdapter.this.focusListener.onItemFocusChanged(item, vx, hasFocus);
               }

            }
         });
      }
   }

   /**
    * Long-answer counterpart of bindShortAnswer, with its own view id and hint.
    */
   private void bindLongAnswer(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull final AnswerItem item, @NonNull PollingAnswer impl) {
      View v = holder.getView(R.id.longAnswer);
      holder.addOnClickListener(R.id.longAnswer);
      if (v instanceof EditText) {
         final EditText editText = (EditText)v;
         editText.setFocusable(!this.readOnly);
         editText.setFocusableInTouchMode(!this.readOnly);
         if (this.hasAnswer(item)) {
            String text = impl.getTextAnswer();
            editText.setText(text);
         } else {
            editText.setText("");
            editText.setHint(R.string.zm_msg_long_answer_hint_233656);
         }

         editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View vx, boolean hasFocus) {
               ZMLog.d("ZmPollingAnswerAdapter", "onFocusChange() called with: v = [" + vx + "], hasFocus = [" + hasFocus + "]");
               if (PollingAnswerAdapter.this.focusListener != null) {
                  PollingAnswerAdapter.this.focusListener.onItemFocusChanged(item, vx, hasFocus);
               }
            }
         });
      }
   }

   /**
    * Fill-in-the-blank rows label the blank with the item's title and edit the answer's text
    * rather than its checked state.
    */
   private void bindFillBlank(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull final HintItem item, @NonNull PollingAnswer impl) {
      holder.setText(R.id.answerId, ZmStringUtils.safeString(item.getTitle()));
      EditText editText = (EditText)holder.getView(R.id.blankAnswer);
      editText.setFocusable(!this.readOnly);
      editText.setFocusableInTouchMode(!this.readOnly);
      // Clears any delegate left from an earlier bind of this recycled holder. One is set again
      // below only when the answer is graded and spoken feedback is on.
      editText.setAccessibilityDelegate(null);
      if (this.hasAnswer(item)) {
         editText.setText(impl.getTextAnswer());
         // An empty hint keeps placeholder text from showing over an existing answer.
         editText.setHint("");
      } else {
         editText.setText("");
         editText.setHint(this.mContext.getString(R.string.zm_msg_polling_enter_answer_233656));
      }

      editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            ZMLog.d("ZmPollingAnswerAdapter", "onFocusChange() called with: v = [" + v + "], hasFocus = [" + hasFocus + "]");
            if (PollingAnswerAdapter.this.focusListener != null) {
               PollingAnswerAdapter.this.focusListener.onItemFocusChanged(item, v, hasFocus);
            }

         }
      });
      ImageView imgCorrect = (ImageView)holder.getView(R.id.imgCorrect);
      if (imgCorrect != null) {
         if (PollingController.getInstance().isCurrentPollingRunning() && this.showAnswers && this.hasAnswer(item)) {
            imgCorrect.setVisibility(View.VISIBLE);
            // Stays case-insensitive when the item has no question id, there is no current poll,
            // or the question is not found in the session.
            boolean isTextAnswerCaseSensitive = false;
            PollingSession session = PollingController.getInstance().getCurrentPolling();
            if (!ZmStringUtils.isEmptyOrNull(item.getExtra()) && session != null) {
               PollingQuestion q = session.getQuestionById(item.getExtra());
               if (q != null) {
                  isTextAnswerCaseSensitive = q.isCaseSensitive();
               }
            }

            // item.getWeight() picks the correct-answer slot for this blank. For example, weight 1
            // with the stored text "1:Blue" compares the typed text with "Blue".
            if (this.hasCorrectAnswerAt(item.getWeight())) {
               boolean right = this.isRightAnswerAt(impl.getTextAnswer(), item.getWeight(), isTextAnswerCaseSensitive);
               imgCorrect.setImageDrawable(this.mContext.getDrawable(right ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
               item.setSelected(right);
               // With spoken feedback on, the hint is dropped and the node text is replaced, so
               // the reader announces the typed answer followed by correct or wrong.
               if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.mContext)) {
                  editText.setHint("");
                  editText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                     @Override
                     public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText(String.format(Locale.getDefault(), "%s, %s", impl.getTextAnswer(), PollingAnswerAdapter.this.mContext.getString(right ? R.string.zm_msg_correct_answer_292937 : R.string.zm_msg_wrong_answer_292937)));
                     }
                  });
               }
            } else {
               imgCorrect.setImageDrawable(null);
               item.setSelected(false);
            }
         } else {
            imgCorrect.setVisibility(View.GONE);
         }
      }

   }

   /**
    * The score shown is item.getTally(). The description combines the score phrase, the button
    * role and the selected state, and answerTxt is registered as a clickable child.
    */
   private void bindNps(@NonNull ZMBaseRecyclerViewItemHolder holder, CounterItem item, @NonNull PollingAnswer impl) {
      holder.setText(R.id.answerTxt, ZmStringUtils.safeString(String.valueOf(item.getTally())));
      holder.setContentDescription(R.id.answerTxt, String.format(Locale.getDefault(), "%s, %s, %s", this.mContext.getString(R.string.zm_msg_x_score_292937, new Object[]{item.getTally()}), this.mContext.getString(R.string.zm_msg_button_292937), this.mContext.getString(impl.isChecked() ? R.string.zm_msg_selected_292937 : R.string.zm_msg_not_selected_292937)));
      holder.setSelect(R.id.answerTxt, impl.isChecked());
      holder.addOnClickListener(R.id.answerTxt);
   }

   /**
    * Unlike the other rows, the shown answer is read from the poll question through PollingHelper,
    * not from the item's own answer. The question is looked up by the item's extra id in the
    * current session, and nothing is bound when the context, session or question is missing.
    */
   private void bindPopupDropdown(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull CheckItem item) {
      PollingSession session = PollingController.getInstance().getCurrentPolling();
      if (this.mContext != null && session != null) {
         PollingQuestion q = session.getQuestionById(ZmStringUtils.safeString(item.getExtra()));
         if (q != null) {
            String answer = PollingHelper.getSelectedAnswer(this.mContext, q);
            // Tested before the placeholder is substituted, so the select-an-answer prompt is
            // never graded.
            boolean hasUserAnswer = !ZmStringUtils.isEmptyOrNull(answer);
            if (!hasUserAnswer) {
               answer = this.mContext.getString(R.string.zm_msg_polling_select_answer_233656);
            }

            answer = ZmStringUtils.safeString(answer);
            holder.setText(R.id.questionContent, answer);
            holder.setContentDescription(R.id.questionContent, String.format(Locale.getDefault(), "%s, %s", answer, this.mContext.getString(R.string.zm_msg_button_292937)));
            item.getAnswer();

            ImageView imgCorrect = (ImageView)holder.getView(R.id.imgCorrect);
            ImageView imgDown = (ImageView)holder.getView(R.id.popupList);
            if (imgCorrect != null && imgDown != null) {
               imgDown.setFocusable(false);
               imgDown.setFocusableInTouchMode(false);
               if (PollingController.getInstance().isCurrentPollingRunning()
                       && this.showAnswers
                       && hasUserAnswer) {
                  imgDown.setVisibility(View.GONE);
                  imgCorrect.setVisibility(View.VISIBLE);
                  // Graded with isRightAnswer, which accepts a match with any stored correct
                  // answer. The result is stored as both selected and checked, and checked is
                  // cleared whenever the row is not graded.
                  boolean right = this.isRightAnswer(answer);
                  imgCorrect.setImageDrawable(this.mContext.getDrawable(right ? R.drawable.zm_icon_correct : R.drawable.zm_icon_incorrect));
                  item.setSelected(right);
                  item.setChecked(right);
               } else {
                  imgDown.setVisibility(View.VISIBLE);
                  imgCorrect.setVisibility(View.GONE);
                  item.setChecked(false);
               }
            }
         }
      }
   }

   /**
    * Fills the summary row that either states all answers were correct or lists the expected ones.
    */
   private void bindCorrectAnswers(@NonNull SparseLabelItem item, @NonNull ZMBaseRecyclerViewItemHolder holder) {
      // Nothing is written unless the current poll is running, so the layout's own text remains.
      if (PollingController.getInstance().isCurrentPollingRunning()) {
         SparseArray<String> correctAnswers = item.getLabels();
         int weight = item.getIndex();
         ImageView imgCorrectOrWrong = (ImageView)holder.getView(R.id.imgCorrect);
         // Counts as all correct when the number of selected items equals the number of non-empty
         // correct answers. Those selected flags are set as rows are bound, so the outcome depends
         // on which rows have been bound.
         if (this.isAnswerCountMatching()) {
            holder.setText(R.id.correctAnswers, this.mContext.getString(R.string.zm_msg_polling_correcr_answers_233656));
            imgCorrectOrWrong.setBackground(this.mContext.getDrawable(R.drawable.zm_icon_correct));
         } else {
            imgCorrectOrWrong.setBackground(this.mContext.getDrawable(R.drawable.zm_icon_incorrect));
            StringBuffer answer = new StringBuffer();
            int length = correctAnswers.size();
            // With no labels, the incorrect icon is set but no text or description is written.
            if (length == 0) {
               return;
            }

            // An item.getIndex() of 0 shows only the label at key 0, and returns early if that
            // label is empty. Any other value lists every non-empty label.
            if (weight == 0) {
               answer.append(this.mContext.getString(R.string.zm_msg_polling_correcr_answer_is_233656));
               String value = (String)correctAnswers.get(0);
               if (ZmStringUtils.isEmptyOrNull(value)) {
                  return;
               }
               answer.append(value);
               holder.setText(R.id.correctAnswers, answer.toString());
            } else {
               // Non-empty labels at keys 0 to size-1 are joined with newlines. For example,
               // {0:"A", 1:"", 2:"C"} gives "A\nC" with a count of 2, which selects the plural
               // heading and a newline. A count of 1 puts the singular heading straight before the
               // text.
               int arrayCount = 0;
               StringBuffer tempBuf = new StringBuffer();
               int i = 0;

               for(int size = length; i < size; ++i) {
                  String value = (String)correctAnswers.get(i);
                  if (!ZmStringUtils.isEmptyOrNull(value)) {
                     if (arrayCount > 0) {
                        tempBuf.append("\n");
                     }

                     tempBuf.append(value);
                     ++arrayCount;
                  }
               }

               if (arrayCount > 1) {
                  answer.append(this.mContext.getString(R.string.zm_msg_polling_correcr_answers_are_233656));
                  answer.append("\n");
                  answer.append(tempBuf);
               } else {
                  answer.append(this.mContext.getString(R.string.zm_msg_polling_correcr_answer_is_233656));
                  answer.append(tempBuf);
               }

               holder.setText(R.id.correctAnswers, answer.toString());
            }

            // The spoken description starts with the wrong-answer phrase, followed by the same
            // text shown on screen.
            holder.setContentDescription(R.id.correctAnswers, String.format(Locale.getDefault(), "%s, %s", this.mContext.getString(R.string.zm_msg_wrong_answer_292937), answer.toString()));
         }
      }

   }

   /**
    * The correct answers are the labels of the last data item when it is a SparseLabelItem.
    * Otherwise this returns null, and every grading helper then returns false.
    */
   @Nullable
   private SparseArray<String> getCorrectAnswers() {
      if (this.mData.isEmpty()) {
         return null;
      } else {
         int size = this.mData.size();
         AnswerItem item = (AnswerItem)this.mData.get(size - 1);
         return item instanceof SparseLabelItem ? ((SparseLabelItem)item).getLabels() : null;
      }
   }

   /**
    * bindChoice calls this so it grades a choice only when the correct-answers row is present.
    */
   private boolean isLastItemCorrectAnswers() {
      if (this.mData.isEmpty()) {
         return false;
      } else {
         int size = this.mData.size();
         AnswerItem item = (AnswerItem)this.mData.get(size - 1);
         if (item instanceof SparseLabelItem) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Returns false for an empty list or when there are no labels. Otherwise it compares the number
    * of items of any type whose isSelected is true with the number of non-empty labels.
    */
   private boolean isAnswerCountMatching() {
      if (this.mData.isEmpty()) {
         return false;
      } else {
         this.mData.size();
         int answersCount = 0;

         for (AnswerItem aMData : this.mData) {
            if (aMData.isSelected()) {
               ++answersCount;
            }
         }

         SparseArray<String> labels = this.getCorrectAnswers();
         if (labels != null && labels.size() != 0) {
            int correctAnswersCount = 0;

            for(int i = 0; i < labels.size(); ++i) {
               String text = (String)labels.get(i);
               if (!ZmStringUtils.isEmptyOrNull(text)) {
                  ++correctAnswersCount;
               }
            }

            return answersCount == correctAnswersCount;
         } else {
            return false;
         }
      }
   }

   /**
    * Compares the whole answer with every stored correct answer. isRightAnswerAt, by contrast,
    * reads one slot and compares only the text after its colon.
    */
   private boolean isRightAnswer(@Nullable String answer) {
      ZMLog.d("ZmPollingAnswerAdapter", "isRightAnswer() called with: answer = [" + answer + "]");
      SparseArray<String> correctAnswers = this.getCorrectAnswers();
      if (correctAnswers == null) {
         return false;
      } else {
         for(int i = 0; i < correctAnswers.size(); ++i) {
            String text = (String)correctAnswers.get(i);
            if (ZmStringUtils.isSameString(answer, text)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * True only when index is below the label count and the label under that key holds text.
    * SparseArray.get looks values up by key, so index is used as a key.
    */
   private boolean hasCorrectAnswerAt(int index) {
      SparseArray<String> correctAnswers = this.getCorrectAnswers();
      if (correctAnswers != null && index < correctAnswers.size()) {

         String answer = (String)correctAnswers.get(index);
         return !ZmStringUtils.isEmptyOrNull(answer);
      } else {
         return false;
      }
   }

   /**
    * Reads the correct answer stored under key index. Missing or empty text, or an index at or
    * beyond the label count, yields false.
    */
   private boolean isRightAnswerAt(@Nullable String answer, int index, boolean isTextAnswerCaseSensitive) {
      ZMLog.d("ZmPollingAnswerAdapter", "isRightAnswer() called with: answer = [" + answer + "], index = [" + index + "]");
      SparseArray<String> correctAnswers = this.getCorrectAnswers();
      if (correctAnswers != null && index < correctAnswers.size()) {
         ZMLog.d("ZmPollingAnswerAdapter", "isRightAnswer: correctAnswers " + (String)correctAnswers.get(index));

         String correctAnswer = (String)correctAnswers.get(index);
         if (ZmStringUtils.isEmptyOrNull(correctAnswer)) {
            return false;
         }

         // Only the part after the ':' is compared with the given answer.
         String[] values = correctAnswer.split("\\:");
         // split gives exactly two parts only for text with a single colon and something after it,
         // because trailing empty parts are dropped. So "A:Paris" is compared with "Paris", while
         // "Paris", "A:" and "a:b:c" never match.
         return values.length == 2 && ZmStringUtils.isSameString(answer, values[1], isTextAnswerCaseSensitive);
      } else {
         return false;
      }
   }

   /**
    * An item has an answer when its PollingAnswer exists and is either checked or has non-empty
    * text. The bind routines use this to choose between answer text and a hint.
    */
   private boolean hasAnswer(@NonNull AnswerItem item) {
      if (item.getAnswer() == null) {
         return false;
      } else {
         return item.getAnswer().isChecked() || !ZmStringUtils.isEmptyOrNull(item.getAnswer().getTextAnswer());
      }
   }

   /**
    * Replaces the whole list through the base adapter's setNewData.
    */
   @Override
   public void setData(List<AnswerItem> data) {
      super.setNewData(data);
   }

   /**
    * Does nothing when the item has no question id in extra or no PollingAnswer. Otherwise it sets
    * the check state, clears sibling answers for single-select types, and refreshes the list.
    */
   public void setAnswerChecked(@NonNull AnswerItem item, boolean checked) {
      String questionId = item.getExtra();
      if (ZmStringUtils.isEmptyOrNull(questionId)) {
         return;
      }

      PollingAnswer answer = item.getAnswer();
      if (answer == null) {
         return;
      }

      answer.setChecked(checked);
      List<AnswerItem> data = this.getData();
      if (data.isEmpty()) {
         return;
      }

      // For single-select types, uncheck the other answers of the same question.
      for (AnswerItem localItem1 : data) {
         // The single-select test uses the changed item's type, and skips rows with no answer. For
         // a type 0 or 7 item, every other row whose extra equals the question id is unchecked.
         if (localItem1.equals(item) || !this.isSingleSelectType(item.getItemType()) || localItem1.getAnswer() == null) {
            continue;
         }
         if (ZmStringUtils.isSameString(localItem1.getExtra(), questionId)) {
            localItem1.getAnswer().setChecked(false);
         }
      }

      // The whole list is refreshed because the cleared rows can be anywhere in it.
      this.notifyDataSetChanged();
   }

   /**
    * True when any item other than the one at index has an answer. It returns false for an empty
    * list or an index beyond size, and an index equal to size tests every item.
    */
   public boolean hasAnswerExcept(int index) {
      int size = this.mData.size();
      if (size >= index && size >= 1) {

         for(int i = 0; i < size; ++i) {
            if (i != index) {
               AnswerItem item = (AnswerItem)this.mData.get(i);
               if (item != null && this.hasAnswer(item)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Unlike setAnswerChecked, this changes only the item at position and refreshes only that row,
    * leaving the question's other answers as they were. A missing item or answer leaves everything
    * unchanged.
    */
   public void setItemChecked(int position, boolean checked) {
      AnswerItem item = (AnswerItem)this.getItem(position);
      if (item == null) {
         return;
      }

      PollingAnswer answer = item.getAnswer();
      if (answer == null) {
         return;
      }

      answer.setChecked(checked);
      this.notifyItemChanged(position);
   }

   /**
    * If the first item is already a PlainItem, its title becomes text and that row is refreshed.
    * Otherwise a new PlainItem built from tag is inserted at position 0, shifting every other row
    * down by one.
    */
   public void updateHeaderItem(@NonNull String text, @NonNull String tag) {
      AnswerItem answerItem = (AnswerItem)this.getItem(0);
      if (answerItem instanceof PlainItem) {
         answerItem.setTitle(text);
         this.notifyItemChanged(0);
      } else {
         answerItem = new PlainItem(tag);
         this.mData.add(0, answerItem);
         this.notifyItemInserted(0);
      }

   }

   /**
    * Switches on the item type and checks the concrete class before casting, so an item whose type
    * and class disagree is left unbound. Most types also skip binding when there is no
    * PollingAnswer, but types 2, 3, 9 and 23 bind without one.
    */
   protected void bindItem(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull AnswerItem item) {
      PollingAnswer impl = item.getAnswer();
      switch(item.getItemType()) {
      case 0:
         if (item instanceof ChoiceItem) {
            if (impl != null) {
               this.bindChoice(true, holder, item, impl);
            }
         }
         break;
      case 1:
         if (item instanceof SwitchItem) {
            if (impl != null) {
               this.bindChoice(false, holder, item, impl);
            }
         }
         break;
      case 2:
         if (item instanceof NoteItem) {
            this.bindDropdown(holder, (NoteItem)item, impl);
         }
         break;
      case 3:
         if (item instanceof ReviewItem) {
            this.bindRankDropdown(holder, (ReviewItem)item, impl);
         }
         break;
      case 4:
         if (item instanceof RangeBoundItem) {
            if (impl != null) {
               this.bindShortAnswer(holder, item, impl);
            }
         }
         break;
      case 5:
         if (item instanceof ScoreItem) {
            if (impl != null) {
               this.bindLongAnswer(holder, item, impl);
            }
         }
         break;
      case 6:
         if (item instanceof HintItem) {
            if (impl != null) {
               this.bindFillBlank(holder, (HintItem)item, impl);
            }
         }
         break;
      case 7:
         if (item instanceof CounterItem) {
            if (impl != null) {
               this.bindNps(holder, (CounterItem)item, impl);
            }
         }
         break;
      case 8:
         if (item instanceof CheckItem) {
            if (impl != null) {
               // The popup dropdown reads its answer from the question, so impl is only tested
               // here and not passed on.
               this.bindPopupDropdown(holder, (CheckItem)item);
            }
         }
         break;
      case 9:
         if (item instanceof PlainItem) {
            PlainItem plainItem = (PlainItem)item;
            // The image row keeps its image URI in the item's title.
            ImageView img = (ImageView)holder.getView(R.id.image);
            img.setImageURI(Uri.parse(plainItem.getTitle()));
         }
         break;
      case 23:
         if (item instanceof SparseLabelItem) {
            this.bindCorrectAnswers((SparseLabelItem)item, holder);
         }
      }

   }

   /**
    * With stable ids, the id is the hash code of the item at the position minus the header count.
    * It falls back to the base id when no item is found, and items with equal hash codes get equal
    * ids.
    */
   @Override
   public long getItemId(int position) {
      if (!this.stableIds) {
         return super.getItemId(position);
      } else {
         AnswerItem item = (AnswerItem)this.getItem(position - this.getHeaderLayoutCount());
         return item != null ? (long)item.hashCode() : super.getItemId(position);
      }
   }

   public void setItemFocusChangedListener(@NonNull ItemFocusListener listener) {
      this.focusListener = listener;
   }

   /**
    * Called by the base adapter for each row, and all binding happens in bindItem.
    */
   @Override
   protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull AnswerItem item) {
      this.bindItem(holder, item);
   }

   /**
    * Lets the host learn when a short, long or fill-in text row gains or loses focus, together
    * with the item that row showed when it was bound.
    */
   public interface ItemFocusListener {
      void onItemFocusChanged(@NonNull AnswerItem item, @NonNull View view, boolean hasFocus);
   }
}
