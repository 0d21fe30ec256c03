/*
 * Binds a meeting Q&A list whose rows are questions, live-answer status lines, answers, action
 * areas or dividers, each read from the ZoomQAQuestion held by its list item. The constructor ties
 * each item type number to a layout, and convert sends every row to bindQuestionItem, which
 * switches on that number. Action rows read a shared map of item IDs that toggleExpand adds to or
 * removes from, so a toggle followed by a rebind flips the dropdown arrow and the feedback label.
 * updateUpvoteQuestion redraws one question row, found by key.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQABasicItem;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.util.TextViewUtil;
import com.belrozo.videobox.view.AvatarView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.androidlib.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.videomeetings.R;

public class QuestionListAdapter
  extends ZMBaseMultiItemRecyclerViewAdapter<QAListItem, ZMBaseRecyclerViewItemHolder>
{
  /**
   * Fetched once at construction; when null, every bind returns at once and leaves the row as
   * inflated.
   */
  @Nullable
  private final ZoomQAComponent qaComponent;
  /**
   * Used as a set: each key maps to itself, and a key's presence marks that action row as toggled
   * open. getUpvotedItemIds returns this same instance, so callers share it.
   */
  @NonNull
  private HashMap<String, String> upvotedItemIds = new HashMap<>();
  /**
   * When true, getItemId builds IDs from the items' hashCode.
   */
  private final boolean useStableIds;
  
  public QuestionListAdapter(List<QAListItem> items, boolean useStableIds)
  {
    super(items);
    this.qaComponent = ConfMgr.getInstance().getQAComponent();
    this.useStableIds = useStableIds;
    // These type numbers are the same values that bindQuestionItem and updateUpvoteQuestion test
    // against getItemType.
    addItemType(1, R.layout.zm_qa_list_item_question);
    addItemType(2, R.layout.zm_qa_list_item_live_answer);
    addItemType(3, R.layout.zm_qa_list_item_answer);
    addItemType(4, R.layout.zm_qa_list_item_action);
    addItemType(5, R.layout.zm_qa_list_item_divider);
  }
  
  /**
   * Refreshes only the first question-type item whose key matches and returns true. It returns
   * false on an empty list or when nothing matches. The counter grows in step with the iterator,
   * so it equals the data index: a match on the third element calls notifyItemChanged(2).
   */
  public boolean updateUpvoteQuestion(@NonNull String itemKey)
  {
    List localList = getData();
    if (!ZmCollectionsUtils.isListEmpty(localList))
    {
      Iterator localIterator = localList.iterator();
      for (int i = 0; localIterator.hasNext(); i++)
      {
        QAListItem localQAListItem = (QAListItem)localIterator.next();
        if ((localQAListItem != null) && (localQAListItem.getItemType() == 1) && (itemKey.equals(localQAListItem.getItemKey())))
        {
          notifyItemChanged(i);
          ZMLog.i("ZMBaseRecyclerViewAdapter", "updateUpVoteQuestion %s success!", new Object[] { itemKey });
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public void setData(List<QAListItem> data)
  {
    // Replaces the whole list through setNewData.
    setNewData(data);
  }
  
  /**
   * Acts only on action-type items whose question has a non-empty ID, and each call flips that
   * ID's presence in the map. A first call adds it and a second removes it. It calls no notify
   * method, so the arrow and label change only when the row is next bound.
   */
  @Override
  public void toggleExpand(int position)
  {
    // A position at or past the end is ignored.
    if (position >= getItemCount()) {
      return;
    }
    Object localObject = (QAListItem)getItem(position);
    if (localObject == null) {
      return;
    }
    if (((QAListItem)localObject).getItemType() != 4) {
      return;
    }
    localObject = ((QAListItem)localObject).getQuestion();
    if (localObject == null) {
      return;
    }
    localObject = ((ZoomQABasicItem)localObject).getItemID();
    if (ZmStringUtils.isEmptyOrNull((String)localObject)) {
      return;
    }
    if (this.upvotedItemIds.containsKey(localObject))
    {
      this.upvotedItemIds.remove(localObject);
      return;
    }
    this.upvotedItemIds.put((String)localObject, (String)localObject);
  }
  
  @NonNull
  public HashMap<String, String> getUpvotedItemIds()
  {
    return this.upvotedItemIds;
  }
  
  /**
   * Returns early when there is no QA component or the item carries no question, so such rows keep
   * whatever a recycled holder last showed.
   */
  protected void bindQuestionItem(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull QAListItem item)
  {
    if (this.qaComponent == null) {
      return;
    }
    ZoomQAQuestion localZoomQAQuestion = item.getQuestion();
    if (localZoomQAQuestion == null) {
      return;
    }
    // item types: 1 question, 2 live answer state, 3 answer, 4 action area, 5 divider
    switch (item.getItemType())
    {
    default: 
      return;
    case 5: 
      return;
    case 4: 
    {
      // The action area is passed true only when there are feedbacks or attendees may answer.
      // Otherwise it is passed false.
      if ((((ActionListItem)item).hasFeedbacks()) || (QaListHelper.canAttendeeAnswer()))
      {
        holder.setGone(R.id.llActionArea, true);
        ImageView localImageView = (ImageView)holder.getView(R.id.imgDropdown);
        String str = item.getItemKey();
        int i;
        // Expanded state is looked up by the item's key, against the same map that toggleExpand
        // edits.
        if ((str != null) && (this.upvotedItemIds.containsKey(str))) {
          i = 1;
        } else {
          i = 0;
        }
        float f;
        // 180 degrees turns the dropdown icon over while expanded, and 0 restores it.
        if (i != 0) {
          f = 180.0F;
        } else {
          f = 0.0F;
        }
        localImageView.setRotation(f);
        if (((ActionListItem)item).hasFeedbacks())
        {
          holder.setVisible(R.id.plMoreFeedback, true);
          // When expanded, this shows the collapse label. Otherwise it formats the count, so three
          // feedbacks fill the count string with 3.
          if (i != 0) {
            holder.setText(R.id.txtMoreFeedback, this.mContext.getString(R.string.zm_qa_msg_collapse_feedback_41047));
          } else {
            holder.setText(R.id.txtMoreFeedback, this.mContext.getString(R.string.zm_qa_msg_count_feedbacks_41047, new Object[] { Integer.valueOf(((ActionListItem)item).getFeedbackCount()) }));
          }
          // Clicks on these views are left to the listener registered on the adapter, as are those
          // on the answer button and the upvote area.
          holder.addOnClickListener(R.id.plMoreFeedback);
        }
        else
        {
          holder.setVisible(R.id.plMoreFeedback, false);
        }
        if (QaListHelper.canAttendeeAnswer())
        {
          holder.setVisible(R.id.btnAnswer, true);
          holder.addOnClickListener(R.id.btnAnswer);
        }
        else
        {
          holder.setVisible(R.id.btnAnswer, false);
        }
      }
      else
      {
        holder.setGone(R.id.llActionArea, false);
      }
      return;
    }
    case 3: 
    {
      // An index past the end, such as index 2 when there are 2 answers, binds nothing.
      int j = ((AnswerListItem)item).getAnswerIndex();
      if (j >= localZoomQAQuestion.getAnswerCount()) {
        return;
      }
      ZoomQAAnswer localZoomQAAnswer = localZoomQAQuestion.getAnswerAt(j);
      if (localZoomQAAnswer == null) {
        return;
      }
      String str = localZoomQAAnswer.getSenderJID();
      String localName;
      // A sender matching my JID shows the "you" string. An empty or foreign JID is resolved
      // through getUserNameByJID.
      if ((!ZmStringUtils.isEmptyOrNull(str)) && (ZmStringUtils.isSameString(this.qaComponent.getMyJID(), str))) {
        localName = this.mContext.getString(R.string.zm_qa_you);
      } else {
        localName = this.qaComponent.getUserNameByJID(str);
      }
      holder.setText(R.id.txtAnswerName, localName);
      holder.setText(R.id.txtAnswerTime, ZmTimeUtils.formatTimeCap(this.mContext, localZoomQAAnswer.getTimeStamp()));
      holder.setText(R.id.txtAnswer, localZoomQAAnswer.getText());
      ZMTextView localZMTextView = (ZMTextView)holder.getView(R.id.txtAnswer);
      localZMTextView.setMovementMethod(ZMTextView.LocalLinkMovementMethod.getInstance());
      TextViewUtil.addLinks((TextView)holder.getView(R.id.txtAnswer));
      holder.setGone(R.id.txtPrivateAnswer, localZoomQAAnswer.isPrivate());
      AvatarView localAvatarView = (AvatarView)holder.getView(R.id.avatarView);
      AvatarView.AvatarParamsBuilder localAvatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
      // Avatar precedence is view-only, then H.323, then call-in, then name, JID and picture. An
      // unknown user or an empty JID gets the no-avatar drawable.
      if (!ZmStringUtils.isEmptyOrNull(str))
      {
        CmmUser localCmmUser = ConfMgr.getInstance().getUserByQAAttendeeJID(str);
        if (localCmmUser != null)
        {
          if (localCmmUser.isViewOnlyUser()) {
            localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_no_avatar, null);
          } else if (localCmmUser.isH323User()) {
            localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_h323_avatar, null);
          } else if (localCmmUser.isPureCallInUser()) {
            localAvatarParamsBuilder.setAvatarResource(R.drawable.avatar_phone_green, null);
          } else {
            localAvatarParamsBuilder.setNameAndJid(this.qaComponent.getUserNameByJID(str), str).setPicPath(localCmmUser.getSmallPicPath());
          }
          localAvatarView.setAvatarParams(localAvatarParamsBuilder);
        }
        else
        {
          localAvatarView.setAvatarParams(localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_no_avatar, null));
        }
      }
      else
      {
        localAvatarView.setAvatarParams(localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_no_avatar, null));
      }
      holder.getView(R.id.txtPrivateAnswer).setEnabled(true);
      holder.getView(R.id.txtAnswerName).setEnabled(true);
      holder.getView(R.id.txtAnswer).setEnabled(true);
      return;
    }
    case 2: 
      // The answered text needs both live answers and zero people still answering. Any other case
      // lists the names still answering.
      if ((localZoomQAQuestion.hasLiveAnswers()) && (localZoomQAQuestion.getLiveAnsweringCount() == 0)) {
        holder.setText(R.id.txtLivingAnswerDesc, this.mContext.getString(R.string.zm_qa_msg_question_ansered_41047));
      } else {
        holder.setText(R.id.txtLivingAnswerDesc, this.mContext.getString(R.string.zm_qa_msg_waiting_live_answer_41047, new Object[] { QaListHelper.getLiveAnsweringNames(this.mContext, localZoomQAQuestion) }));
      }
      return;
    case 1: 
      break;
    }
    // Only type 1 reaches here, through the break; every other case has already returned.
    holder.setText(R.id.txtQuestion, localZoomQAQuestion.getText());
    String localName;
    // Self is checked before anonymity, so my own anonymous question still shows "you".
    if (this.qaComponent.isJIDMyself(localZoomQAQuestion.getSenderJID())) {
      localName = this.mContext.getString(R.string.zm_qa_you);
    } else if (localZoomQAQuestion.isAnonymous()) {
      localName = this.mContext.getString(R.string.zm_qa_msg_anonymous_attendee_asked_41047);
    } else {
      localName = this.qaComponent.getUserNameByJID(localZoomQAQuestion.getSenderJID());
    }
    holder.setText(R.id.txtQuestionName, ZmStringUtils.safeString(localName));
    holder.setText(R.id.txtQuestionTime, ZmTimeUtils.formatTimeCap(this.mContext, localZoomQAQuestion.getTimeStamp()));
    // Kept in bool because it also decides, further down, whether the question texts are enabled.
    boolean bool = QaListHelper.canAttendeeUpvote();
    if (bool)
    {
      int j = localZoomQAQuestion.getUpvoteNum();
      // The variable i is later reused to hold a string resource ID.
      int i = R.id.txtUpVoteCount;
      boolean bool2;
      // With zero votes the count view is passed false and the plain upvote description is used.
      // With four votes, including mine, the my-upvote string is formatted with 4.
      if (j == 0) {
        bool2 = false;
      } else {
        bool2 = true;
      }
      holder.setVisible(i, bool2);
      holder.setText(R.id.txtUpVoteCount, String.valueOf(localZoomQAQuestion.getUpvoteNum()));
      View localView = holder.getView(R.id.llUpvote);
      boolean bool1 = localZoomQAQuestion.isMySelfUpvoted();
      holder.setGone(R.id.llUpvote, true);
      if (bool1) {
        holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvoted);
      } else {
        holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvote);
      }
      holder.addOnClickListener(R.id.llUpvote);
      if (j == 0)
      {
        localView.setContentDescription(this.mContext.getString(R.string.zm_accessibility_upvpote_45121));
      }
      else
      {
        Context localContext = this.mContext;
        if (bool1) {
          i = R.string.zm_accessibility_my_upvpote_45121;
        } else {
          i = R.string.zm_accessibility_others_upvpote_45121;
        }
        localView.setContentDescription(localContext.getString(i, new Object[] { Integer.valueOf(j) }));
      }
    }
    else
    {
      holder.setGone(R.id.llUpvote, false);
    }
    int k = R.id.dividerLine;
    // The divider is passed true only when the question has at least one answer.
    int i = localZoomQAQuestion.getAnswerCount();
    boolean bool1 = true;
    if (i <= 0) {
      bool1 = false;
    }
    holder.setGone(k, bool1);
    // The question texts are enabled only when neither upvoting nor answering is allowed.
    if ((!bool) && (!QaListHelper.canAttendeeAnswer()))
    {
      holder.getView(R.id.txtQuestion).setEnabled(true);
      holder.getView(R.id.txtQuestionName).setEnabled(true);
    }
    else
    {
      holder.getView(R.id.txtQuestion).setEnabled(false);
      holder.getView(R.id.txtQuestionName).setEnabled(false);
    }
    // The status hint and text colours are reset on every bind so a recycled holder does not keep
    // earlier styling.
    holder.setGone(R.id.txtStatusHint, false);
    holder.setTextColor(R.id.txtQuestionName, this.mContext.getResources().getColor(R.color.zm_v2_txt_primary));
    holder.setTextColor(R.id.txtQuestion, this.mContext.getResources().getColor(R.color.zm_v2_txt_primary));
    AvatarView localAvatarView = (AvatarView)holder.getView(R.id.avatarView);
    AvatarView.AvatarParamsBuilder localAvatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
    String str = localZoomQAQuestion.getSenderJID();
    if (!ZmStringUtils.isEmptyOrNull(str))
    {
      CmmUser localCmmUser = ConfMgr.getInstance().getUserByQAAttendeeJID(str);
      if (localCmmUser != null)
      {
        if (localCmmUser.isViewOnlyUser()) {
          localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_no_avatar, null);
        } else if (localCmmUser.isH323User()) {
          localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_h323_avatar, null);
        } else if (localCmmUser.isPureCallInUser()) {
          localAvatarParamsBuilder.setAvatarResource(R.drawable.avatar_phone_green, null);
        } else {
          localAvatarParamsBuilder.setNameAndJid(this.qaComponent.getUserNameByJID(str), str).setPicPath(localCmmUser.getSmallPicPath());
        }
        localAvatarView.setAvatarParams(localAvatarParamsBuilder);
      }
      else
      {
        localAvatarView.setAvatarParams(localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_no_avatar, null));
      }
    }
    else
    {
      localAvatarView.setAvatarParams(localAvatarParamsBuilder.setAvatarResource(R.drawable.zm_no_avatar, null));
    }
  }
  
  @Override
  public long getItemId(int position)
  {
    // Adapter positions include header rows, so the header count is subtracted before the lookup.
    // A missing item falls back to the base class ID. With IDs on, they stay stable only as long
    // as each item's hashCode does.
    if (this.useStableIds)
    {
      QAListItem localQAListItem = (QAListItem)getItem(position - getHeaderLayoutCount());
      if (localQAListItem != null) {
        return localQAListItem.hashCode();
      }
    }
    return super.getItemId(position);
  }
  
  protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull QAListItem item)
  {
    // Every row type takes the same path; bindQuestionItem chooses the layout logic from the item
    // type.
    bindQuestionItem(holder, item);
  }
}
