package us.zoom.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.StringUtil;

/**
 * This class stands for a specific question. It provides questions details.
 */
public class QAItemInfo implements IQAItemInfo {
	/**
	 * Wraps one native question. Every accessor falls back to null, 0 or false when no question is
	 * held.
	 */
	private ZoomQAQuestion question;
	
	/**
	 * Leaves the question null, so every accessor returns its empty default.
	 */
	public QAItemInfo() {
	}
	
	protected QAItemInfo(ZoomQAQuestion q) {
		question = q ;
	}
	
	/**
	 * Gets the unique identification of current question.
	 * @return the unique identification
	 */
	@Override
	public String getQuestionID() {
		if (null == question)
			return null;
		return question.getItemID();
	}
	
	/**
	 * Gets the state identification of current question.
	 * @return the identification state
	 */
	@Override
	public int getState() {
		if (null == question)
			return 0;
		return question.getState();
	}
	
	/**
	 * Gets the timestamp of current question.
	 * @return the timestamp 
	 */
	@Override
	public long getTimeStamp() {
		if (null == question)
			return 0;
		return question.getTimeStamp();  
	}
	
	/**
	 * Gets the text of current question.
	 * @return the text
	 */
	@Override
	public String getText() {
		if (null == question)
			return null;
		return question.getText();
	}
	
	/**
	 * Gets the sender's name of current question.
	 * @return the name
	 */
	@Override
	public String getSenderName() {
		if (null == question)
			return null;
		
		// Null when the QA component or the sender JID is missing.
		ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
		if(qacomponent == null) {
			return null;
		}
		String jid = question.getSenderJID();
		if (TextUtils.isEmpty(jid)) {
			return null;
		}
		// For my own questions, my conference screen name is preferred. If getMyself returns null,
		// this falls through to the JID lookup below.
		if (qacomponent.isJIDMyself(jid)) {
			ConfMgr confMgr = ConfMgr.getInstance();
			if (null != confMgr) {
				CmmUser user = confMgr.getMyself();
				if (null != user)
					return user.getScreenName();
			}
		}
		
		return qacomponent.getUserNameByJID(jid);
	}
	
	/**
	 * Qurries whether current question is anonymous.
	 * @return true if anonymous, otherwise false.
	 */
	@Override
	public boolean isAnonymous() {
		if (null == question)
			return false;
		return question.isAnonymous();
	}
	
	/**
	 * False when no question is held.
	 */
	public boolean isMarkedAsRead() {
		if (null == question)
			return false;
		return question.isMarkedAsReaded();
	}

	/**
	 * Queries whether current question is answered.
	 * @return true if answered, otherwise false.
	 */
	@Override
	public boolean isMarkedAsAnswered() {
		if (null == question)
			return false;
		return question.isMarkedAsAnswered();
	}
	
	/**
	 * Queries whether current question is marked as dismissed.
	 * @return true if dismissed, otherwise false.
	 */
	@Override
	public boolean isMarkedAsDismissed() {
		if (null == question)
			return false;
		return question.isMarkedAsDismissed();
	}

	/**
	 * Gets the up vote number of current question.
	 * @return up vote number.
	 */
	@Override
	public int getUpvoteNum() {
		if (null == question)
			return 0;
		return question.getUpvoteNum();
	}

	/**
	 * Queries whether current question is answered by live audio/video.
	 * @return true if answered by live audio/video.
	 */
	@Override
	public boolean hasLiveAnswers() {
		if (null == question)
			return false;
		return question.hasLiveAnswers();
	}
	
	/**
	 * Queries whether current question is answered by text.
	 * @return true if answered by text.
	 */
	@Override
	public boolean hasTextAnswers() {
		if (null == question)
			return false;
		return question.hasTextAnswers();
	}
	
	/**
	 * Queries whether current myself has been upvoted on current question.
	 * @return true if myself is a up voter of the question.
	 */
	@Override
	public boolean isMySelfUpvoted() {
		if (null == question)
			return false;
		return question.isMySelfUpvoted();
	}
	
	/**
	 * Queries whether myself is live answering the question.
	 * @return true if myself is live answering.
	 */
	@Override
	public boolean amILiveAnswering() {
		if (null == question)
			return false;
		return question.amILiveAnswering();
	}

	/**
	 * Gets a list of answers of current question.
	 * @return a list of answers.
	 */
	@Override
	public List<IAnswerItem> getAnswerList() {
		// Returns null, not an empty list, when there is no question or it has no answers.
		if (null == question)
			return null;
		
		int count = question.getAnswerCount();
		if (count == 0)
			return null;
		
		// The controller's list for this question ID is preferred. The list is built from the
		// native answers only when the controller has none. The cast assumes the controller is an
		// InMeetingQAControllerImpl.
		InMeetingQAControllerImpl qaController = (InMeetingQAControllerImpl)ZoomSDK.getInstance().getInMeetingService().getInMeetingQAController();
		List<IAnswerItem> itemlist = qaController.getAnswerListById(question.getItemID());
		if (null == itemlist) {
			itemlist = new ArrayList<IAnswerItem>(count);
			for (int i = 0; i < count; i++) {
				ZoomQAAnswer answer = question.getAnswerAt(i);
				itemlist.add(new AnswerItem(answer));
			}
		}
		
		// A size mismatch is only logged; the list is still returned as is.
		if (count != itemlist.size())
			Log.e("InMeetingQAController", "getAnswerList size != native size");
		
		return itemlist;
	}

	/**
	 * True only when the sender JID is non-empty and is my own JID.
	 */
	@Override
	public boolean isSenderMyself() {
		if (null == question)
			return false;
		
		ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
		if(qacomponent == null) {
			return false;
		}
		
		String jid = question.getSenderJID();
		if (TextUtils.isEmpty(jid)) {
			return false;
		}
		
		return qacomponent.isJIDMyself(jid);
	}

	/**
	 * Gets name list of live answering of the question.
	 * @return the name list, comma deliminated
	 */
	@Override
	public String getLiveAnswerName() {
		if (null == question)
			return null;
		
		ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
		if(qacomponent == null) {
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
		if (question.amILiveAnswering()) {
			buffer.append(qacomponent.getUserNameByJID(qacomponent.getMyJID()));
		}
		
		if (question.getLiveAnsweringCount() > 0) {
			for (int i = 0, count = question.getLiveAnsweringCount(); i < count; i++) {
				String jid = question.getLiveAnsweringJIDAt(i);
				if (!qacomponent.isJIDMyself(jid)) {
					String name = qacomponent.getUserNameByJID(jid);
					if(!StringUtil.isEmptyOrNull(name)){
						// names that could not be resolved are skipped, so no stray separators appear
						if(buffer.length() > 0){
							buffer.append(",");
						}
						buffer.append(name);
					}
				}
			}
		}
		
		return buffer.toString();
	}

	@Override
	public boolean isLiveAnswering() {
		if (null == question)
			return false;
		
		// Returns false when the QA component is missing, even though the answer itself depends
		// only on the question.
		ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
		if(qacomponent == null) {
			return false;
		}
		
		return question.getLiveAnsweringCount() > 0 || question.amILiveAnswering();
	}
}
