/*
 * Turns a list of Q&A entries into recycler rows. Each item's type (1 question, 2 live-answer
 * status, 3 answer, 5 divider, 6 panelist actions, 7 expand/collapse feedback, 8 waiting for a
 * live answer) selects a layout registered in the constructor. renderItem then fills that layout
 * from the item's question and the conference Q&A component. Between registerListener and
 * unregisterListener, a composing listener redraws the list whenever someone starts or stops
 * typing. toggleExpand records open feedback groups in a map that the expand/collapse rows read,
 * and the questions mode fixed at construction gives dismissed questions a read-only look.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQABasicItem;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.util.TextViewUtil;
import com.belrozo.videobox.view.AvatarView;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.androidlib.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.videomeetings.R;

public class ZoomQAListAdapter
  extends ZMBaseMultiItemRecyclerViewAdapter<QAListItem, ZMBaseRecyclerViewItemHolder>
{
  /**
   * Key and value are both the item id and only key presence is checked, so the map works as a
   * set. It is returned by reference, so callers see every toggle.
   */
  @NonNull
  private HashMap<String, String> expandedItemIds = new HashMap<>();
  /**
   * Holds a ZMQuestionsMode ordinal that rendering compares against
   * MODE_DISMISSED_QUESTIONS.ordinal(). The constructor always overwrites this initial value.
   */
  private int questionsMode = ZMQuestionsMode.MODE_OPEN_QUESTIONS.ordinal();
  /**
   * Looked up once in the constructor. While it is null, renderItem leaves every row's views
   * untouched.
   */
  @Nullable
  private final ZoomQAComponent qaComponent;
  @Nullable
  private ZoomQAUI.SimpleZoomQAUIListener qaUiListener;
  /**
   * When true, getItemId derives ids from item hash codes instead of using the base adapter's
   * default.
   */
  private final boolean useStableIds;
  
  public ZoomQAListAdapter(List<QAListItem> list, int questionsMode, boolean useStableIds)
  {
    super(list);
    this.qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
    this.questionsMode = questionsMode;
    this.useStableIds = useStableIds;
    // These type numbers must match QAListItem.getItemType(). Type 5 has no case in renderItem, so
    // divider rows show only their layout.
    addItemType(1, R.layout.zm_qa_list_item_question);
    addItemType(2, R.layout.zm_qa_list_item_live_answer);
    addItemType(3, R.layout.zm_qa_list_item_answer);
    addItemType(6, R.layout.zm_qa_list_item_panelist_action);
    addItemType(7, R.layout.zm_qa_list_item_expand_collapse);
    addItemType(8, R.layout.zm_qa_list_item_waiting_live_answer);
    addItemType(5, R.layout.zm_qa_list_item_divider);
    // Every composing event refreshes the whole list. Typing text is drawn on question rows (type
    // 1) and also hides the live-answer rows (type 2), so more than one row can change.
    this.qaUiListener = new ZoomQAUI.SimpleZoomQAUIListener()
    {
      @Override
      public void onUserComposing(String jid)
      {
        ZoomQAListAdapter.this.notifyDataSetChanged();
      }
      
      @Override
      public void onUserEndComposing(String jid)
      {
        ZoomQAListAdapter.this.notifyDataSetChanged();
      }
    };
  }
  
  /**
   * Pair each call with unregisterListener so that the listener added to the ZoomQAUI instance is
   * removed again.
   */
  public void registerListener()
  {
    if (this.qaUiListener == null) {
      return;
    }
    ZoomQAUI.getInstance().addListener(this.qaUiListener);
  }
  
  public void unregisterListener()
  {
    if (this.qaUiListener == null) {
      return;
    }
    ZoomQAUI.getInstance().removeListener(this.qaUiListener);
  }
  
  @NonNull
  public HashMap<String, String> getExpandedItemIds()
  {
    return this.expandedItemIds;
  }
  
  /**
   * position counts header rows, so the header count is subtracted to index the data. For example,
   * with one header, position 3 reads data item 2. If no item is found, the base adapter's id is
   * used.
   */
  @Override
  public long getItemId(int position)
  {
    if (this.useStableIds)
    {
      QAListItem item = getItem(position - getHeaderLayoutCount());
      if (item != null) {
        // Equal items yield equal ids, so ids stay stable as long as QAListItem.hashCode does.
        return item.hashCode();
      }
    }
    return super.getItemId(position);
  }
  
  @Override
  public void setData(List<QAListItem> list)
  {
    setNewData(list);
  }
  
  /**
   * Walks the data list for the question row (type 1) whose id matches and refreshes only that
   * row. Returns false on an empty list or when nothing matches. The notified index is the item's
   * position in the data list.
   */
  public boolean updateUpVoteQuestion(@NonNull String questionId)
  {
    List<QAListItem> items = getData();
    if (ZmCollectionsUtils.isListEmpty(items)) {
      return false;
    }
    int position = 0;
    for (QAListItem item : items)
    {
      if ((item != null) && (item.getItemType() == 1) && (questionId.equals(item.getQuestionId())))
      {
        notifyItemChanged(position);
        ZMLog.i("ZMBaseRecyclerViewAdapter", "updateUpVoteQuestion %s success!", new Object[] { questionId });
        return true;
      }
      position++;
    }
    return false;
  }
  
  /**
   * Acts only on expand/collapse rows (type 7). Positions past the end, null items, other types, a
   * missing question and an empty id all return without change. No row is redrawn here, so the
   * caller must refresh the list to show the new state.
   */
  @Override
  public void toggleExpand(int position)
  {
    if (position >= getItemCount()) {
      return;
    }
    QAListItem item = getItem(position);
    if (item != null)
    {
      if (item.getItemType() != 7) {
        return;
      }
      ZoomQABasicItem basicItem = item.getQuestion();
      if (basicItem == null) {
        return;
      }
      String itemId = basicItem.getItemID();
      if (ZmStringUtils.isEmptyOrNull(itemId)) {
        return;
      }
      // Works as a toggle: an id already present is removed (collapse), and an absent id is added
      // (expand).
      if (this.expandedItemIds.containsKey(itemId))
      {
        this.expandedItemIds.remove(itemId);
        return;
      }
      this.expandedItemIds.put(itemId, itemId);
    }
  }
  
  protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable QAListItem item)
  {
    renderItem(holder, item);
  }
  
  /**
   * Every row type needs both the Q&A component and the item's question. If either is missing, the
   * holder keeps whatever its views already showed.
   */
  protected void renderItem(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable QAListItem item)
  {
    if (this.qaComponent == null) {
      return;
    }
    if (item == null) {
      return;
    }
    ZoomQAQuestion question = item.getQuestion();
    if (question == null) {
      return;
    }
    switch (item.getItemType())
    {
    case 1: 
    {
      holder.setText(R.id.txtQuestion, question.getText());
      String senderName;
      // The anonymous label takes priority over the guest check. A guest's name gets the guest
      // role label appended after a space via "%s %s".
      if (question.isAnonymous()) {
        senderName = mContext.getString(R.string.zm_qa_msg_anonymous_attendee_asked_41047);
      } else if (qaComponent.isDisplayAsGuest(question.getSenderJID())) {
        senderName = String.format("%s %s", new Object[] { qaComponent.getUserNameByJID(question.getSenderJID()), mContext.getString(R.string.zm_lbl_role_guest_128136) });
      } else {
        senderName = qaComponent.getUserNameByJID(question.getSenderJID());
      }
      holder.setText(R.id.txtQuestionName, ZmStringUtils.safeString(senderName));
      holder.setText(R.id.txtQuestionTime, ZmTimeUtils.formatTimeCap(mContext, question.getTimeStamp()));
      holder.setGone(R.id.txtStatusHint, false);
      // When upvoting is disabled, the whole upvote block is hidden (see the else branch below).
      if (QaListHelper.isUpvoteEnabled())
      {
        int upvoteNum = question.getUpvoteNum();
        // A zero count is made invisible rather than gone, so the upvote layout keeps its size.
        holder.setVisible(R.id.txtUpVoteCount, upvoteNum != 0);
        holder.setText(R.id.txtUpVoteCount, String.valueOf(upvoteNum));
        View upvoteView = holder.getView(R.id.llUpvote);
        boolean mySelfUpvoted = question.isMySelfUpvoted();
        holder.setGone(R.id.llUpvote, true);
        // In dismissed mode the control is disabled, shows the disabled icon and registers no
        // click. In other modes the icon shows whether the user has voted, and taps are reported
        // through the adapter's child-click callback.
        if (questionsMode == ZMQuestionsMode.MODE_DISMISSED_QUESTIONS.ordinal())
        {
          upvoteView.setEnabled(false);
          holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvote_disable);
        }
        else
        {
          upvoteView.setEnabled(true);
          holder.setImageResource(R.id.imgUpVote, mySelfUpvoted ? R.drawable.zm_ic_qa_upvoted : R.drawable.zm_ic_qa_upvote);
          holder.addOnClickListener(R.id.llUpvote);
        }
        // For accessibility, zero votes gets a plain label. Otherwise the count is formatted into
        // a string chosen by the user's own vote; for example, 3 votes including the user's own
        // uses the my-upvote string with 3.
        if (upvoteNum == 0)
        {
          upvoteView.setContentDescription(mContext.getString(R.string.zm_accessibility_upvpote_45121));
        }
        else
        {
          int descriptionRes;
          if (mySelfUpvoted) {
            descriptionRes = R.string.zm_accessibility_my_upvpote_45121;
          } else {
            descriptionRes = R.string.zm_accessibility_others_upvpote_45121;
          }
          upvoteView.setContentDescription(mContext.getString(descriptionRes, new Object[] { upvoteNum }));
        }
      }
      else
      {
        holder.setGone(R.id.llUpvote, false);
      }
      // The helper decides the divider first. In dismissed mode the second call overrides it based
      // on whether the question has any answers.
      holder.setGone(R.id.dividerLine, !QaListHelper.shouldShowDivider(question));
      if (this.questionsMode == ZMQuestionsMode.MODE_DISMISSED_QUESTIONS.ordinal()) {
        holder.setGone(R.id.dividerLine, question.getAnswerCount() > 0);
      }
      AvatarView avatarView = (AvatarView)holder.getView(R.id.avatarView);
      AvatarView.AvatarParams avatarParams = new AvatarView.AvatarParams();
      String senderJID = question.getSenderJID();
      fillAvatarParams(avatarParams, senderJID);
      avatarView.show(avatarParams);
      String typingText = QaListHelper.getTypingText(mContext, question);
      // A null or empty typing text hides the typing row and ends rendering of this row early.
      if (ZmStringUtils.isEmptyOrNull(typingText))
      {
        holder.setVisible(R.id.llTyping, false);
        break;
      }
      holder.setText(R.id.txtTyping, typingText);
      // Screen readers should not read the trailing ellipsis.
      if (typingText.contains("...")) {
        holder.getView(R.id.txtTyping).setContentDescription(typingText.subSequence(0, typingText.length() - 3));
      }
      holder.setVisible(R.id.llTyping, true);
      break;
    }
    case 2: 
    {
      // While someone is typing, the live-answer row is hidden because the question row shows the
      // typing hint instead.
      if (!ZmStringUtils.isEmptyOrNull(QaListHelper.getTypingText(mContext, question)))
      {
        holder.setVisible(R.id.llLivingAnswer, false);
        break;
      }
      holder.setVisible(R.id.llLivingAnswer, true);
      // The question counts as answered only when live answers exist and nobody is still
      // answering. Otherwise the waiting text lists the names of those currently answering.
      if ((question.hasLiveAnswers()) && (question.getLiveAnsweringCount() == 0))
      {
        holder.setText(R.id.txtLivingAnswerDesc, mContext.getString(R.string.zm_qa_msg_question_ansered_41047));
        break;
      }
      holder.setText(R.id.txtLivingAnswerDesc, mContext.getString(R.string.zm_qa_msg_waiting_live_answer_41047, new Object[] { QaListHelper.getLiveAnsweringNames(mContext, question) }));
      break;
    }
    case 3: 
    {
      // Type 3 items are AnswerListItem instances. The index must be below getAnswerCount(), or
      // the row is left unchanged.
      int answerIndex = ((AnswerListItem)item).getAnswerIndex();
      if (answerIndex >= question.getAnswerCount()) {
        break;
      }
      ZoomQAAnswer answer = question.getAnswerAt(answerIndex);
      if (answer == null) {
        break;
      }
      String senderJID = answer.getSenderJID();
      // The sender JID is compared with the user's own JID, and matching answers are labelled with
      // the "you" string instead of a name.
      if ((!ZmStringUtils.isEmptyOrNull(senderJID)) && (ZmStringUtils.isSameString(qaComponent.getMyJID(), senderJID)))
      {
        holder.setText(R.id.txtAnswerName, mContext.getString(R.string.zm_qa_you));
      }
      else
      {
        String senderName;
        if (this.qaComponent.isDisplayAsGuest(senderJID)) {
          senderName = String.format("%s %s", new Object[] { this.qaComponent.getUserNameByJID(senderJID), mContext.getString(R.string.zm_lbl_role_guest_128136) });
        } else {
          senderName = this.qaComponent.getUserNameByJID(senderJID);
        }
        holder.setText(R.id.txtAnswerName, ZmStringUtils.safeString(senderName));
      }
      holder.setText(R.id.txtAnswerTime, ZmTimeUtils.formatTimeCap(mContext, answer.getTimeStamp()));
      holder.setText(R.id.txtAnswer, answer.getText());
      ((ZMTextView)holder.getView(R.id.txtAnswer)).setMovementMethod(ZMTextView.LocalLinkMovementMethod.getInstance());
      TextViewUtil.addLinks((TextView)holder.getView(R.id.txtAnswer));
      // The private-answer marker is shown only when the answer is private.
      holder.setGone(R.id.txtPrivateAnswer, answer.isPrivate());
      AvatarView avatarView = (AvatarView)holder.getView(R.id.avatarView);
      AvatarView.AvatarParams avatarParams = new AvatarView.AvatarParams();
      fillAvatarParams(avatarParams, senderJID);
      avatarView.show(avatarParams);
      break;
    }
    case 6: 
    {
      // In dismissed mode both panelist buttons are hidden. Otherwise the negative button follows
      // the helper, and both buttons report clicks.
      if (questionsMode == ZMQuestionsMode.MODE_DISMISSED_QUESTIONS.ordinal())
      {
        holder.setGone(R.id.txtNegative, false);
        holder.setGone(R.id.txtPositive, false);
        break;
      }
      if (QaListHelper.shouldHideNegativeAction(question)) {
        holder.setGone(R.id.txtNegative, false);
      } else {
        holder.setGone(R.id.txtNegative, true);
      }
      holder.addOnClickListener(R.id.txtPositive);
      holder.addOnClickListener(R.id.txtNegative);
      break;
    }
    case 7: 
    {
      // Type 7 items are FeedbackListItem instances. The expanded state is looked up with the
      // item's question id. A 180-degree rotation flips the arrow, and the collapsed label shows
      // the feedback count, for example 4.
      FeedbackListItem expandCollapseItem = (FeedbackListItem)item;
      ImageView dropdownView = (ImageView)holder.getView(R.id.imgDropdown);
      String questionId = item.getQuestionId();
      boolean expanded = (questionId != null) && (expandedItemIds.containsKey(questionId));
      if (expanded)
      {
        dropdownView.setRotation(180.0F);
        holder.setText(R.id.txtMoreFeedback, mContext.getString(R.string.zm_qa_msg_collapse_feedback_41047));
      }
      else
      {
        dropdownView.setRotation(0.0F);
        holder.setText(R.id.txtMoreFeedback, mContext.getString(R.string.zm_qa_msg_count_feedbacks_41047, new Object[] { Integer.valueOf(expandCollapseItem.getFeedbackCount()) }));
      }
      holder.addOnClickListener(R.id.plMoreFeedback);
      break;
    }
    case 8: 
    {
      // The waiting text uses the "you" string as the answerer's name, and the positive button
      // reports clicks.
      Context context = mContext;
      holder.setText(R.id.txtWaitingLiveAnswer, context.getString(R.string.zm_qa_msg_waiting_live_answer_41047, new Object[] { context.getString(R.string.zm_qa_you) }));
      holder.addOnClickListener(R.id.txtPositive);
      break;
    }
    default: 
      break;
    }
  }
  
  // Picks the avatar source for the given sender: a placeholder image, the name only, or the name with the picture.
  private void fillAvatarParams(@NonNull AvatarView.AvatarParams avatarParams, @Nullable String senderJID)
  {
    // An empty JID, or a JID with no matching conference user, falls back to the placeholder
    // image.
    if (ZmStringUtils.isEmptyOrNull(senderJID))
    {
      avatarParams.setResource(R.drawable.zm_no_avatar, null);
      return;
    }
    CmmUser user = ConfInstMgr.getInstance().getDefaultConfInst().getUserByQAAttendeeJID(senderJID);
    if (user == null)
    {
      avatarParams.setResource(R.drawable.zm_no_avatar, null);
      return;
    }
    // View-only, H.323 and phone-only users get fixed images before avatar permission is checked.
    // When the conference status is null, the picture path is set.
    IConfStatus confStatus = ConfInstMgr.getInstance().getCurrentConfStatus();
    if (user.isViewOnlyUser()) {
      avatarParams.setResource(R.drawable.zm_no_avatar, null);
    } else if (user.isH323User()) {
      avatarParams.setResource(R.drawable.zm_h323_avatar, null);
    } else if (user.isPureCallInUser()) {
      avatarParams.setResource(R.drawable.avatar_phone_green, null);
    } else if ((confStatus != null) && (!confStatus.isAvatarAllowed())) {
      // When avatars are not allowed, only the name and JID are passed and no picture path is set.
      avatarParams.setName(qaComponent.getUserNameByJID(senderJID), senderJID);
    } else {
      avatarParams.setName(qaComponent.getUserNameByJID(senderJID), senderJID).setPath(user.getSmallPicPath());
    }
  }
}
