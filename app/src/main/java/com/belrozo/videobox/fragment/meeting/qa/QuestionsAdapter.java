/*
 * Binds question-and-answer list rows of several item types into a RecyclerView, where each row's
 * integer type picks both its layout and how it is filled. convert hands every row to bindItem,
 * which reads the question and answers from the row item and the conference Q&A component, then
 * fills text, avatars, visibility and click targets. Expanded-feedback state lives in a map keyed
 * by item ID; toggleExpand changes it and type 7 rows read it when bound. A Q&A UI listener
 * rebinds the whole list on composing events once registerListener has added it to the ZoomQAUI
 * singleton, until unregisterListener removes it.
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
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.fragment.meeting.qa.AnswerListItem;
import com.belrozo.videobox.fragment.meeting.qa.FeedbackListItem;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;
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

public class QuestionsAdapter
  extends ZMBaseMultiItemRecyclerViewAdapter<QAListItem, ZMBaseRecyclerViewItemHolder>
{
  /**
   * Used as a set: key and value are both the item ID, and a key's presence means that row's
   * feedback is expanded.
   */
  @NonNull
  private HashMap<String, String> expandedItems = new HashMap<>();
  /**
   * bindItem compares this with 4 to disable upvoting, hide panelist actions and change divider
   * rules; any other value takes the normal path.
   */
  private int listMode = 2;
  @Nullable
  private final ZoomQAComponent qaComponent;
  private ZoomQAUI.SimpleZoomQAUIListener qaListener;
  /**
   * When true, getItemId derives IDs from the items instead of using the base adapter's IDs.
   */
  private final boolean stableIds;
  
  public QuestionsAdapter(List<QAListItem> items, int listMode, boolean stableIds)
  {
    super(items);
    this.listMode = listMode;
    this.stableIds = stableIds;
    // Registers each row type's layout; getItemType on a QAListItem must return one of these
    // values for the row to inflate.
    addItemType(1, R.layout.zm_qa_list_item_question);
    addItemType(2, R.layout.zm_qa_list_item_live_answer);
    addItemType(3, R.layout.zm_qa_list_item_answer);
    addItemType(6, R.layout.zm_qa_list_item_panelist_action);
    addItemType(7, R.layout.zm_qa_list_item_expand_collapse);
    addItemType(8, R.layout.zm_qa_list_item_waiting_live_answer);
    addItemType(5, R.layout.zm_qa_list_item_divider);
    this.qaComponent = ConfMgr.getInstance().getQAComponent();
    this.qaListener = new ZoomQAUI.SimpleZoomQAUIListener()
    {
      @Override
      public void onUserComposing(String questionId)
      {
        // The question ID is not mapped to a row, so every row is rebound; question rows and
        // live-answer rows read the typing text again during bind.
        QuestionsAdapter.this.notifyDataSetChanged();
      }
      
      @Override
      public void onUserEndComposing(String questionId)
      {
        QuestionsAdapter.this.notifyDataSetChanged();
      }
    };
  }
  
  @NonNull
  public HashMap<String, String> getExpandedItems()
  {
    // Returns the live map rather than a copy, so callers that change it change what type 7 rows
    // show.
    return this.expandedItems;
  }
  
  @Override
  public long getItemId(int position)
  {
    if (this.stableIds)
    {
      // Subtracts the header count to turn an adapter position into a data index; with one header,
      // position 3 reads data item 2.
      QAListItem localQAListItem = (QAListItem)getItem(position - getHeaderLayoutCount());
      if (localQAListItem != null) {
        // The ID is the item's hashCode, so a row keeps its ID only while that hashCode stays the
        // same.
        return localQAListItem.hashCode();
      }
    }
    return super.getItemId(position);
  }
  
  public void registerListener()
  {
    if (this.qaListener != null) {
      ZoomQAUI.getInstance().addListener(this.qaListener);
    }
  }
  
  @Override
  public void setData(List<QAListItem> data)
  {
    // Replaces the whole list through the base adapter's setNewData.
    setNewData(data);
  }
  
  @Override
  public void toggleExpand(int position)
  {
    // Changes only the expanded map and notifies nothing, so the row shows its new state at its
    // next bind.
    if (position < getItemCount())
    {
      QAListItem localQAListItem = (QAListItem)getItem(position);
      if ((localQAListItem != null) && (localQAListItem.getItemType() == 7))
      {
        ZoomQABasicItem localZoomQABasicItem = localQAListItem.getQuestion();
        if (localZoomQABasicItem != null)
        {
          String localItemID = localZoomQABasicItem.getItemID();
          if (!ZmStringUtils.isEmptyOrNull(localItemID)) {
            // Flips membership: an expanded ID is removed and a collapsed ID is added; an empty or
            // null ID changes nothing.
            if (this.expandedItems.containsKey(localItemID)) {
              this.expandedItems.remove(localItemID);
            } else {
              this.expandedItems.put(localItemID, localItemID);
            }
          }
        }
      }
    }
  }
  
  /**
   * Scans the data for the first type 1 row whose question ID matches and rebinds only that row,
   * returning true; returns false when the list is empty or nothing matches.
   */
  public boolean updateUpVoteQuestion(@NonNull String questionId)
  {
    List localList = getData();
    if (!ZmCollectionsUtils.isListEmpty(localList))
    {
      int i = 0;
      Object iterator = localList.iterator();
      while (((Iterator)iterator).hasNext())
      {
        QAListItem localQAListItem = (QAListItem)((Iterator)iterator).next();
        if ((localQAListItem != null) && (localQAListItem.getItemType() == 1) && (questionId.equals(localQAListItem.getQuestionId())))
        {
          // i counts positions in the data list, incremented once per item whether or not it
          // matched.
          notifyItemChanged(i);
          Object[] arrayOfObject = new Object[1];
          arrayOfObject[0] = questionId;
          ZMLog.i("ZMBaseRecyclerViewAdapter", "updateUpVoteQuestion %s success!", arrayOfObject);
          return true;
        }
        i += 1;
      }
    }
    return false;
  }
  
  /**
   * Returns without binding when the Q&A component or the row's question is null; type 1 leaves
   * the switch and is filled by the code after it, and unlisted types return unbound.
   */
  protected void bindItem(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull QAListItem item)
  {
    Object localObject12 = this.qaComponent;
    if (localObject12 == null) {
      return;
    }
    Object question = item.getQuestion();
    if (question == null) {
      return;
    }
    switch (item.getItemType())
    {
    default: 
      return;
    case 8: 
      int j = R.id.txtWaitingLiveAnswer;
      Context localContext = this.mContext;
      // Fills the waiting message with the localized word for "you", so this row always refers to
      // the local user.
      holder.setText(j, localContext.getString(R.string.zm_qa_msg_waiting_live_answer_41047, new Object[] { localContext.getString(R.string.zm_qa_you) }));
      holder.addOnClickListener(R.id.txtPositive);
      return;
    case 7: 
      FeedbackListItem localFeedbackListItem = (FeedbackListItem)item;
      ImageView localImageView = (ImageView)holder.getView(R.id.imgDropdown);
      boolean bool = false;
      // Expanded state is looked up by the row's question ID; a null ID counts as collapsed.
      localObject12 = item.getQuestionId();
      if ((localObject12 != null) && (this.expandedItems.containsKey(localObject12))) {
        bool = true;
      }
      if (bool)
      {
        // A 180-degree rotation flips the dropdown arrow and the label offers to collapse;
        // collapsed rows show the arrow unrotated with the feedback count.
        localImageView.setRotation(180.0F);
        holder.setText(R.id.txtMoreFeedback, this.mContext.getString(R.string.zm_qa_msg_collapse_feedback_41047));
      }
      else
      {
        localImageView.setRotation(0.0F);
        holder.setText(R.id.txtMoreFeedback, this.mContext.getString(R.string.zm_qa_msg_count_feedbacks_41047, new Object[] { Integer.valueOf(localFeedbackListItem.getFeedbackCount()) }));
      }
      holder.addOnClickListener(R.id.plMoreFeedback);
      return;
    case 6: 
      // 4 is the dismissed questions mode
      if (this.listMode == 4)
      {
        // The second setGone argument is a visibility flag, so false hides both action buttons,
        // and no click listeners are attached in this mode.
        holder.setGone(R.id.txtNegative, false);
        holder.setGone(R.id.txtPositive, false);
        return;
      }
      // The negative button is hidden when the helper says so; the positive button is always shown
      // outside mode 4.
      if (QaListHelper.shouldHideNegativeAction((ZoomQAQuestion)question)) {
        holder.setGone(R.id.txtNegative, false);
      } else {
        holder.setGone(R.id.txtNegative, true);
      }
      holder.addOnClickListener(R.id.txtPositive);
      holder.addOnClickListener(R.id.txtNegative);
      return;
    case 3: 
      int i = ((AnswerListItem)item).getAnswerIndex();
      // Guards against an answer index past the question's current answer count; the row then
      // stays unbound.
      if (i >= ((ZoomQAQuestion)question).getAnswerCount()) {
        return;
      }
      localObject12 = ((ZoomQAQuestion)question).getAnswerAt(i);
      if (localObject12 == null) {
        return;
      }
      String localSenderJID = ((ZoomQAAnswer)localObject12).getSenderJID();
      // Shows the localized "you" when the answer's sender JID equals the local user's JID;
      // otherwise the sender's name is looked up by JID.
      if ((!ZmStringUtils.isEmptyOrNull(localSenderJID)) && (ZmStringUtils.isSameString(this.qaComponent.getMyJID(), localSenderJID))) {
        holder.setText(R.id.txtAnswerName, this.mContext.getString(R.string.zm_qa_you));
      } else {
        holder.setText(R.id.txtAnswerName, this.qaComponent.getUserNameByJID(localSenderJID));
      }
      holder.setText(R.id.txtAnswerTime, ZmTimeUtils.formatTimeCap(this.mContext, ((ZoomQAAnswer)localObject12).getTimeStamp()));
      holder.setText(R.id.txtAnswer, ((ZoomQAAnswer)localObject12).getText());
      ((ZMTextView)holder.getView(R.id.txtAnswer)).setMovementMethod(ZMTextView.LocalLinkMovementMethod.getInstance());
      
      TextViewUtil.setupLinks((TextView)holder.getView(R.id.txtAnswer));
      // The private-answer label is visible only for private answers.
      holder.setGone(R.id.txtPrivateAnswer, ((ZoomQAAnswer)localObject12).isPrivate());
      
      localObject12 = (AvatarView)holder.getView(R.id.avatarView);
      Object avatarParams = new AvatarView.AvatarParamsBuilder();
      if (!ZmStringUtils.isEmptyOrNull(localSenderJID))
      {
        // Avatar choice: view-only users get the no-avatar image, H.323 users the H.323 image,
        // call-in users the phone image, others their name and small picture; an empty JID or
        // unknown user gets the no-avatar image.
        CmmUser localCmmUser = ConfMgr.getInstance().getUserByQAAttendeeJID(localSenderJID);
        if (localCmmUser != null)
        {
          if (localCmmUser.isViewOnlyUser()) {
            ((AvatarView.AvatarParamsBuilder)avatarParams).setResource(R.drawable.zm_no_avatar, null);
          } else if (localCmmUser.isH323User()) {
            ((AvatarView.AvatarParamsBuilder)avatarParams).setResource(R.drawable.zm_h323_avatar, null);
          } else if (localCmmUser.isPureCallInUser()) {
            ((AvatarView.AvatarParamsBuilder)avatarParams).setResource(R.drawable.avatar_phone_green, null);
          } else {
            ((AvatarView.AvatarParamsBuilder)avatarParams).setName(this.qaComponent.getUserNameByJID(localSenderJID), localSenderJID).setPath(localCmmUser.getSmallPicPath());
          }
        }
        else {
          ((AvatarView.AvatarParamsBuilder)avatarParams).setResource(R.drawable.zm_no_avatar, null);
        }
      }
      else
      {
        ((AvatarView.AvatarParamsBuilder)avatarParams).setResource(R.drawable.zm_no_avatar, null);
      }
      ((AvatarView)localObject12).setAvatar((AvatarView.AvatarParamsBuilder)avatarParams);
      return;
    case 2: 
      // While someone is typing, this live-answer block is hidden; the question row shows the
      // typing text instead.
      if (!ZmStringUtils.isEmptyOrNull(QaListHelper.getTypingText(this.mContext, (ZoomQAQuestion)question)))
      {
        holder.setVisible(R.id.llLivingAnswer, false);
        return;
      }
      holder.setVisible(R.id.llLivingAnswer, true);
      if (((ZoomQAQuestion)question).hasLiveAnswers())
      {
        // Live answers with nobody still answering mean the question is answered; otherwise the
        // waiting message lists the names of those answering.
        if (((ZoomQAQuestion)question).getLiveAnsweringCount() == 0)
        {
          holder.setText(R.id.txtLivingAnswerDesc, this.mContext.getString(R.string.zm_qa_msg_question_ansered_41047));
          return;
        }
        j = R.id.txtLivingAnswerDesc;
        localContext = this.mContext;
        holder.setText(j, localContext.getString(R.string.zm_qa_msg_waiting_live_answer_41047, new Object[] { QaListHelper.getLiveAnsweringNames(localContext, (ZoomQAQuestion)question) }));
        return;
      }
      j = R.id.txtLivingAnswerDesc;
      localContext = this.mContext;
      // With no live answers the same waiting message and name list are shown as when some are
      // still answering.
      holder.setText(j, localContext.getString(R.string.zm_qa_msg_waiting_live_answer_41047, new Object[] { QaListHelper.getLiveAnsweringNames(localContext, (ZoomQAQuestion)question) }));
      return;
    case 1: 
      break;
    }
    // Type 1 question rows: text, asker, time, upvote control, divider, avatar and typing
    // indicator.
    int j = R.id.txtQuestion;
    Object localObject6 = ((ZoomQAQuestion)question).getText();
    holder.setText(j, (CharSequence)localObject6);
    String localQuestionName;
    // Anonymous questions show a fixed label instead of the sender's name; otherwise a null name
    // becomes a safe string.
    if (((ZoomQAQuestion)question).isAnonymous()) {
      localQuestionName = this.mContext.getString(R.string.zm_qa_msg_anonymous_attendee_asked_41047);
    } else {
      localQuestionName = ZmStringUtils.safeString(this.qaComponent.getUserNameByJID(((ZoomQAQuestion)question).getSenderJID()));
    }
    holder.setText(R.id.txtQuestionName, localQuestionName);
    holder.setText(R.id.txtQuestionTime, ZmTimeUtils.formatTimeCap(this.mContext, ((ZoomQAQuestion)question).getTimeStamp()));
    // The status hint is always hidden on question rows.
    holder.setGone(R.id.txtStatusHint, false);
    if (QaListHelper.isUpvoteEnabled())
    {
      int i = ((ZoomQAQuestion)question).getUpvoteNum();
      // The count label is hidden at zero upvotes but its text is still set.
      holder.setVisible(R.id.txtUpVoteCount, i != 0);
      holder.setText(R.id.txtUpVoteCount, String.valueOf(i));
      localObject6 = holder.getView(R.id.llUpvote);
      boolean bool = ((ZoomQAQuestion)question).isMySelfUpvoted();
      
      // The upvote control is first made visible; in mode 4 it gets the disabled icon and is then
      // hidden again, so it ends up hidden without a click listener.
      holder.setGone(R.id.llUpvote, true);
      // 4 is the dismissed questions mode
      if (this.listMode == 4)
      {
        ((View)localObject6).setEnabled(false);
        holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvote_disable);
        holder.setGone(R.id.llUpvote, false);
      }
      else
      {
        ((View)localObject6).setEnabled(true);
        holder.setImageResource(R.id.imgUpVote, bool ? R.drawable.zm_ic_qa_upvoted : R.drawable.zm_ic_qa_upvote);
        holder.addOnClickListener(R.id.llUpvote);
      }
      // Accessibility text: with zero votes a plain upvote label; otherwise it says whether the
      // local user voted, plus the vote count.
      if (i == 0)
      {
        ((View)localObject6).setContentDescription(this.mContext.getString(R.string.zm_accessibility_upvpote_45121));
      }
      else
      {
        Context localContext = this.mContext;
        int k;
        if (bool) {
          k = R.string.zm_accessibility_my_upvpote_45121;
        } else {
          k = R.string.zm_accessibility_others_upvpote_45121;
        }
        ((View)localObject6).setContentDescription(localContext.getString(k, new Object[] { Integer.valueOf(i) }));
      }
    }
    else
    {
      holder.setGone(R.id.llUpvote, false);
    }
    holder.setGone(R.id.dividerLine, !QaListHelper.shouldShowDivider((ZoomQAQuestion)question));
    // In mode 4 the helper's divider result is replaced: the visibility flag is true exactly when
    // the question has answers.
    if (this.listMode == 4) {
      holder.setGone(R.id.dividerLine, ((ZoomQAQuestion)question).getAnswerCount() > 0);
    }
    Object avatarView = (AvatarView)holder.getView(R.id.avatarView);
    localObject6 = new AvatarView.AvatarParamsBuilder();
    String localSenderJID = ((ZoomQAQuestion)question).getSenderJID();
    if (!ZmStringUtils.isEmptyOrNull(localSenderJID))
    {
      localObject12 = ConfMgr.getInstance().getUserByQAAttendeeJID(localSenderJID);
      if (localObject12 != null)
      {
        if (((CmmUser)localObject12).isViewOnlyUser()) {
          ((AvatarView.AvatarParamsBuilder)localObject6).setResource(R.drawable.zm_no_avatar, null);
        } else if (((CmmUser)localObject12).isH323User()) {
          ((AvatarView.AvatarParamsBuilder)localObject6).setResource(R.drawable.zm_h323_avatar, null);
        } else if (((CmmUser)localObject12).isPureCallInUser()) {
          ((AvatarView.AvatarParamsBuilder)localObject6).setResource(R.drawable.avatar_phone_green, null);
        } else {
          ((AvatarView.AvatarParamsBuilder)localObject6).setName(this.qaComponent.getUserNameByJID(localSenderJID), localSenderJID).setPath(((CmmUser)localObject12).getSmallPicPath());
        }
      }
      else {
        ((AvatarView.AvatarParamsBuilder)localObject6).setResource(R.drawable.zm_no_avatar, null);
      }
    }
    else
    {
      ((AvatarView.AvatarParamsBuilder)localObject6).setResource(R.drawable.zm_no_avatar, null);
    }
    ((AvatarView)avatarView).setAvatar((AvatarView.AvatarParamsBuilder)localObject6);
    

    // The same typing text decides visibility on type 2 rows, so the typing line here and the
    // live-answer block there are never shown together.
    localObject6 = QaListHelper.getTypingText(this.mContext, (ZoomQAQuestion)question);
    if (!ZmStringUtils.isEmptyOrNull((String)localObject6))
    {
      holder.setText(R.id.txtTyping, (CharSequence)localObject6);
      // When the text contains "...", the spoken description drops its last three characters, so
      // "Host is typing..." is read as "Host is typing".
      if (((String)localObject6).contains("...")) {
        holder.getView(R.id.txtTyping).setContentDescription((CharSequence)((String)localObject6).subSequence(0, ((String)localObject6).length() - 3));
      }
      holder.setVisible(R.id.llTyping, true);
    }
    else
    {
      holder.setVisible(R.id.llTyping, false);
    }
  }
  
  /**
   * Base-adapter hook called for each row as it is bound; all work is done in bindItem.
   */
  protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, @NonNull QAListItem item)
  {
    bindItem(holder, item);
  }
  
  public void unregisterListener()
  {
    if (this.qaListener != null) {
      ZoomQAUI.getInstance().removeListener(this.qaListener);
    }
  }
}
