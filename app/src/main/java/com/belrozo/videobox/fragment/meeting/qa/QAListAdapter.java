/*
 * Binds a conference Q&A list to RecyclerView rows by turning each QAListItem into one of five row
 * layouts, chosen by its item type: question, live-answer status, answer, action bar or divider.
 * The Q&A component is fetched once in the constructor from the default conference instance.
 * During binding it resolves sender names, tells whether a sender is the local user and adds guest
 * labels. Every row is drawn by bindItemView, reached through convert, which reads the question
 * attached to the row before it switches on type. A map of expanded question IDs is flipped by
 * toggleExpand and read when action rows are drawn, and callers refresh one question row through
 * updateUpVoteQuestion.
 */
package com.belrozo.videobox.fragment.meeting.qa;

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

/**
 * Row layouts are registered by integer type in the constructor, and bindItemView switches on the
 * same integers, so the values each QAListItem returns from getItemType must match both places.
 */
public class QAListAdapter extends ZMBaseMultiItemRecyclerViewAdapter<QAListItem, ZMBaseRecyclerViewItemHolder> {
    // Adapter 是否使用id作为唯一标示
    private final boolean useStableIds;
    
    /**
     * Used as a set: each key maps to itself and only presence is checked. getExpandedItemIds
     * returns this same map, so callers share it and can change it.
     */
    @NonNull
    private HashMap<String, String> expandedItemIds = new HashMap<>();

    /**
     * May be null; bindItemView then returns at once and binds nothing on any row.
     */
    @Nullable
    private final ZoomQAComponent qaComponent;

    public QAListAdapter(List<QAListItem> data, boolean useStableIds) {
        super(data);
        // Assigned only here and final, so the adapter keeps whatever component the default
        // instance returned at construction time.
        qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
        this.useStableIds = useStableIds;

        // 1 问题, 2 直播回答, 3 回答, 4 操作, 5 分隔线
        addItemType(1, R.layout.zm_qa_list_item_question);
        addItemType(2, R.layout.zm_qa_list_item_live_answer);
        addItemType(3, R.layout.zm_qa_list_item_answer);
        addItemType(4, R.layout.zm_qa_list_item_action);
        addItemType(5, R.layout.zm_qa_list_item_divider);
    }

    @NonNull
    public HashMap<String, String> getExpandedItemIds() {
        return expandedItemIds;
    }

    /**
     * 更新数据
     */
    @Override
    public void setData(List<QAListItem> data) {
        // Delegates the whole replacement to setNewData. expandedItemIds is not cleared here, so
        // the expansion state of question IDs survives a data refresh.
        setNewData(data);
    }

    /**
     * Finds the first question row (type 1) whose item key equals itemId, asks for that position
     * to be redrawn and returns true. It returns false on an empty list or when no row matches,
     * and only the first match is refreshed.
     */
    public boolean updateUpVoteQuestion(@NonNull String itemId) {
        List<QAListItem> adapterData = getData();
        if (ZmCollectionsUtils.isListEmpty(adapterData)) {
            return false;
        }
        QAListItem item;
        // i is incremented for every entry, null ones included, so it stays equal to the list
        // index passed to notifyItemChanged.
        int i = 0;
        for (QAListItem baseQaItem : adapterData) {
            item = baseQaItem;
            if (item != null
                    && item.getItemType() == 1
                    && itemId.equals(item.getItemKey())) {
                notifyItemChanged(i);
                ZMLog.i("ZMBaseRecyclerViewAdapter", "updateUpVoteQuestion %s success!", itemId);
                return true;
            }
            i++;
        }
        return false;
    }

    @Override
    public void toggleExpand(int position) {
        if (position < getItemCount()) {
            QAListItem item = getItem(position);
            if (item != null && item.getItemType() == 4) {
                ZoomQABasicItem basicQuestion = item.getQuestion();
                if (basicQuestion != null) {
                    String questionId = basicQuestion.getItemID();
                    if (!ZmStringUtils.isEmptyOrNull(questionId)) {
                        if (expandedItemIds.containsKey(questionId)) {
                            expandedItemIds.remove(questionId);
                        } else {
                            expandedItemIds.put(questionId, questionId);
                        }
                    }
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // With stable IDs on, the ID is the item's hashCode. If stable IDs are off or the item is
        // null, the base ID is used.
        if (useStableIds) {
            // position 包含头部，需减去头部数量
            QAListItem data = getItem(position - getHeaderLayoutCount());
            if (data != null) {
                return data.hashCode();
            }
        }
        return super.getItemId(position);
    }

    protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable QAListItem data) {
        bindItemView(holder, data);
    }

    protected void bindItemView(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable QAListItem data) {
        // Without the Q&A component no name lookup or self check is possible, so the row is left
        // as it is.
        if (qaComponent == null || data == null) {
            return;
        }
        ZoomQAQuestion question = data.getQuestion();
        // Every row type, dividers included, needs an attached question; without one nothing is
        // bound.
        if (question == null) {
            return;
        }
        switch (data.getItemType()) {
            case 1: // 问题
                holder.setText(R.id.txtQuestion, question.getText());
                // The user's own questions show the localized "you" label in place of a name.
                if (qaComponent.isJIDMyself(question.getSenderJID())) {
                    holder.setText(R.id.txtQuestionName, mContext.getString(R.string.zm_qa_you));
                } else {
                    // 访客用户名称后面加 zm_lbl_role_guest 标签
                    String userName;
                    // The anonymous check comes before the guest check, so an anonymous guest gets
                    // the anonymous text with no guest tag.
                    if (question.isAnonymous()) {
                        userName = mContext.getString(R.string.zm_qa_msg_anonymous_attendee_asked_41047);
                    } else {
                        if (qaComponent.isDisplayAsGuest(question.getSenderJID())) {
                            userName = String.format("%s %s", qaComponent.getUserNameByJID(question.getSenderJID()), mContext.getString(R.string.zm_lbl_role_guest_128136));
                        } else {
                            userName = qaComponent.getUserNameByJID(question.getSenderJID());
                        }
                    }
                    holder.setText(R.id.txtQuestionName, ZmStringUtils.safeString(userName));
                }
                holder.setText(R.id.txtQuestionTime, ZmTimeUtils.formatTimeCap(mContext, question.getTimeStamp()));

                // When upvoting is enabled, the row shows the count, the vote icon and a clickable
                // upvote area. Otherwise setGone on that area is called with false.
                boolean isFullView = QaListHelper.isUpvoteEnabled();
                if (isFullView) {
                    int upVoteCount = question.getUpvoteNum();
                    // The count is visible only when it is non-zero: 0 hides it and 5 shows "5".
                    holder.setVisible(R.id.txtUpVoteCount, upVoteCount != 0);
                    holder.setText(R.id.txtUpVoteCount, String.valueOf(question.getUpvoteNum()));

                    View llUpvote = holder.getView(R.id.llUpvote);
                    boolean isMySelfUpvoted = question.isMySelfUpvoted();
                    // true is passed in this upvote-enabled branch and false in the disabled
                    // branch.
                    holder.setGone(R.id.llUpvote, true);
                    if (isMySelfUpvoted) {
                        holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvoted);
                    } else {
                        holder.setImageResource(R.id.imgUpVote, R.drawable.zm_ic_qa_upvote);
                    }
                    holder.addOnClickListener(R.id.llUpvote);

                    // With 0 votes the generic upvote description is used. With 3 votes the count
                    // 3 is formatted into the "my upvote" string if the user has upvoted, and into
                    // the "others" string if not.
                    if (upVoteCount == 0) {
                        llUpvote.setContentDescription(mContext.getString(R.string.zm_accessibility_upvpote_45121));
                    } else {
                        llUpvote.setContentDescription(
                                mContext.getString(
                                        (isMySelfUpvoted ? R.string.zm_accessibility_my_upvpote_45121 : R.string.zm_accessibility_others_upvpote_45121),
                                        upVoteCount));
                    }
                } else {
                    holder.setGone(R.id.llUpvote, false);
                }

                holder.setGone(R.id.dividerLine, question.getAnswerCount() > 0);

                // Question text and name are disabled whenever upvoting is on or attendees may
                // answer, and are enabled only when neither holds.
                if (isFullView || QaListHelper.canAttendeeAnswer()) {
                    holder.getView(R.id.txtQuestion).setEnabled(false);
                    holder.getView(R.id.txtQuestionName).setEnabled(false);
                } else {
                    holder.getView(R.id.txtQuestion).setEnabled(true);
                    holder.getView(R.id.txtQuestionName).setEnabled(true);
                }
                holder.setGone(R.id.txtStatusHint, false);

                // Colors and the status hint are set again on every bind because holders are
                // reused across rows.
                holder.setTextColor(R.id.txtQuestionName, mContext.getResources().getColor(R.color.zm_v2_txt_primary));
                holder.setTextColor(R.id.txtQuestion, mContext.getResources().getColor(R.color.zm_v2_txt_primary));

                AvatarView avatarView = (AvatarView) holder.getView(R.id.avatarView);
                AvatarView.ParamsBuilder params = new AvatarView.ParamsBuilder();
                String senderJid = question.getSenderJID();
                // The avatar is chosen in a fixed order. A missing sender JID or no matching user
                // gives the blank avatar. View-only, H.323 and phone-only users get fixed icons,
                // checked in that order. Anyone else gets their name, plus the small picture path
                // only when the conference status is missing or allows avatars.
                if (!ZmStringUtils.isEmptyOrNull(senderJid)) {
                    CmmUser cmmUser = ConfInstMgr.getInstance().getDefaultConfInst().getUserByQAAttendeeJID(senderJid);
                    if (cmmUser != null) {
                        IConfStatus confStatus = ConfInstMgr.getInstance().getCurrentConfStatus();
                        if (cmmUser.isViewOnlyUser()) {
                            params.setResource(R.drawable.zm_no_avatar, null);
                        } else if (cmmUser.isH323User()) {
                            params.setResource(R.drawable.zm_h323_avatar, null);
                        } else if (cmmUser.isPureCallInUser()) {
                            params.setResource(R.drawable.avatar_phone_green, null);
                        } else if (confStatus == null || confStatus.isAvatarAllowed()) {
                            params.setName(qaComponent.getUserNameByJID(senderJid), senderJid)
                                    .setPath(cmmUser.getSmallPicPath());
                        } else {
                            params.setName(qaComponent.getUserNameByJID(senderJid), senderJid);
                        }
                    } else {
                        params.setResource(R.drawable.zm_no_avatar, null);
                    }
                } else {
                    params.setResource(R.drawable.zm_no_avatar, null);
                }
                avatarView.show(params);
                break;
            case 2: // 直播回答
                // Example: if the question has live answers and no one is answering now, it shows
                // the answered message. Otherwise it shows the waiting message with the names from
                // QaListHelper.
                if (question.hasLiveAnswers() && question.getLiveAnsweringCount() == 0) {
                    holder.setText(R.id.txtLivingAnswerDesc, mContext.getString(R.string.zm_qa_msg_question_ansered_41047));
                } else {
                    holder.setText(R.id.txtLivingAnswerDesc, mContext.getString(R.string.zm_qa_msg_waiting_live_answer_41047, QaListHelper.getLiveAnsweringNames(mContext, question)));
                }
                break;
            case 3: // 回答
                // Answer rows are cast to AnswerListItem, and getAnswerIndex() is read as the index of
                // the answer within its question. An index past the answer count, or a null
                // answer, leaves the row unbound.
                AnswerListItem questionItem2 = (AnswerListItem) data;
                int index = questionItem2.getAnswerIndex();
                if (index >= question.getAnswerCount()) {
                    break;
                }
                ZoomQAAnswer answer = question.getAnswerAt(index);
                if (answer == null) {
                    break;
                }
                String senderJID = answer.getSenderJID();
                // Self-detection here compares against getMyJID, while the question branch uses
                // isJIDMyself. An empty sender JID never counts as self.
                if (!ZmStringUtils.isEmptyOrNull(senderJID) && ZmStringUtils.isSameString(qaComponent.getMyJID(), senderJID)) {
                    holder.setText(R.id.txtAnswerName, mContext.getString(R.string.zm_qa_you));
                } else {
                    String answerName;
                    // Answers have no anonymous branch; only the guest tag can be added to the
                    // name.
                    if (qaComponent.isDisplayAsGuest(senderJID)) {
                        answerName = String.format("%s %s", qaComponent.getUserNameByJID(senderJID), mContext.getString(R.string.zm_lbl_role_guest_128136));
                    } else {
                        answerName = qaComponent.getUserNameByJID(senderJID);
                    }
                    holder.setText(R.id.txtAnswerName, ZmStringUtils.safeString(answerName));
                }
                
                holder.setText(R.id.txtAnswerTime, ZmTimeUtils.formatTimeCap(mContext, answer.getTimeStamp()));
                holder.setText(R.id.txtAnswer, answer.getText());
                ZMTextView answerView = (ZMTextView) holder.getView(R.id.txtAnswer);
                // The link movement method is set so that links added by TextViewUtil can react to
                // taps inside the answer text.
                answerView.setMovementMethod(ZMTextView.LocalLinkMovementMethod.getInstance());
                TextViewUtil.addLinks((TextView) holder.getView(R.id.txtAnswer));
                // The private-answer label's flag follows answer.isPrivate().
                holder.setGone(R.id.txtPrivateAnswer, answer.isPrivate());
                AvatarView avatarViewAnswer = (AvatarView) holder.getView(R.id.avatarView);
                AvatarView.ParamsBuilder paramsAnswer = new AvatarView.ParamsBuilder();
                if (!ZmStringUtils.isEmptyOrNull(senderJID)) {
                    CmmUser cmmUserAnswer = ConfInstMgr.getInstance().getDefaultConfInst().getUserByQAAttendeeJID(senderJID);
                    if (cmmUserAnswer != null) {
                        IConfStatus confStatus = ConfInstMgr.getInstance().getCurrentConfStatus();
                        if (cmmUserAnswer.isViewOnlyUser()) {
                            paramsAnswer.setResource(R.drawable.zm_no_avatar, null);
                        } else if (cmmUserAnswer.isH323User()) {
                            paramsAnswer.setResource(R.drawable.zm_h323_avatar, null);
                        } else if (cmmUserAnswer.isPureCallInUser()) {
                            paramsAnswer.setResource(R.drawable.avatar_phone_green, null);
                        } else if (confStatus == null || confStatus.isAvatarAllowed()) {
                            paramsAnswer.setName(qaComponent.getUserNameByJID(senderJID), senderJID)
                                    .setPath(cmmUserAnswer.getSmallPicPath());
                        } else {
                            paramsAnswer.setName(qaComponent.getUserNameByJID(senderJID), senderJID);
                        }
                        // The avatar order matches the question branch, but show is called
                        // separately in each outcome instead of once at the end.
                        avatarViewAnswer.show(paramsAnswer);
                    } else {
                        avatarViewAnswer.show(paramsAnswer
                                .setResource(R.drawable.zm_no_avatar, null));
                    }
                } else {
                    avatarViewAnswer.show(paramsAnswer
                            .setResource(R.drawable.zm_no_avatar, null));
                }
                // Answer rows always set these three views enabled, unlike question rows, whose
                // enabled state depends on the upvote and answering settings.
                holder.getView(R.id.txtPrivateAnswer).setEnabled(true);
                holder.getView(R.id.txtAnswerName).setEnabled(true);
                holder.getView(R.id.txtAnswer).setEnabled(true);
                break;
            case 4: // 操作
                ActionListItem actionItem = (ActionListItem) data;
                // The action area is bound only when feedbacks exist or attendees can answer.
                // Otherwise llActionArea gets false and nothing else is set.
                boolean isShowView = actionItem.hasFeedbacks()
                        || QaListHelper.canAttendeeAnswer();
                if (isShowView) {
                    holder.setGone(R.id.llActionArea, true);
                    ImageView imgDropdown = (ImageView) holder.getView(R.id.imgDropdown);
                    // Expansion is looked up by this row's item key, while toggleExpand stores the
                    // question's item ID. The dropdown arrow is rotated 180 degrees when expanded
                    // and 0 degrees when not.
                    String questionId = data.getItemKey();
                    boolean isExpanded = questionId != null
                            && expandedItemIds.containsKey(questionId);
                    imgDropdown.setRotation(isExpanded ? 180 : 0);

                    if (actionItem.hasFeedbacks()) {
                        holder.setVisible(R.id.plMoreFeedback, true);
                        if (isExpanded) {
                            holder.setText(R.id.txtMoreFeedback, mContext.getString(R.string.zm_qa_msg_collapse_feedback_41047));
                        } else {
                            // Collapsed rows show the feedback count, so 4 feedbacks formats the
                            // count string with 4. Expanded rows show the collapse label instead.
                            holder.setText(R.id.txtMoreFeedback, mContext.getString(R.string.zm_qa_msg_count_feedbacks_41047, actionItem.getFeedbackCount()));
                        }
                        holder.addOnClickListener(R.id.plMoreFeedback);
                    } else {
                        holder.setVisible(R.id.plMoreFeedback, false);
                    }
                    // The answer button is visible and registered for clicks only when attendees
                    // are allowed to answer.
                    if (QaListHelper.canAttendeeAnswer()) {
                        holder.setVisible(R.id.btnAnswer, true);
                        holder.addOnClickListener(R.id.btnAnswer);
                    } else {
                        holder.setVisible(R.id.btnAnswer, false);
                    }
                } else {
                    holder.setGone(R.id.llActionArea, false);
                    break;
                }
                break;
            // Divider rows (type 5) and any unknown type bind nothing beyond their layout.
            default:
                break;
        }
    }
}
