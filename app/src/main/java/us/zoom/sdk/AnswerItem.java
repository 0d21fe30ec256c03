/*
 * Wraps a ZoomQAAnswer so callers can read a Q&A answer through IAnswerItem. Every getter returns
 * null, 0 or false when no answer is wrapped, as happens after the public no-argument constructor.
 * Sender lookups resolve the sender JID through the ConfMgr Q&A component, and they use the local
 * user's screen name when the JID is the caller's own.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

public class AnswerItem implements IAnswerItem {
	
	/**
	 * Null after the public constructor; set once by the protected one.
	 */
	private ZoomQAAnswer answer;
	
	public AnswerItem() {
		
	}
	
	/**
	 * To encapsulate the ZoomQAAnswer object to AnswerItem
	 */
	protected AnswerItem(ZoomQAAnswer answer) {
		this.answer = answer;
	}

	@Override
	public String getAnswerID() {
		if(null == answer) {
			return null;
		}
		return this.answer.getItemID();
	}

	@Override
	public int getState() {
		if(null == answer) {
			return 0;
		}
		return this.answer.getState();
	}

	@Override
	public long getTimeStamp() {
		if(null == answer) {
			return 0;
		}
		return this.answer.getTimeStamp();
	}

	@Override
	public String getText() {
		if(null == answer) {
			return null;
		}
		return this.answer.getText();
	}

	@Override
	public String getSenderName() {
		if(null == answer) {
			return null;
		}
		ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
		if(qacomponent == null) {
			return null;
		}
		String jid = this.answer.getSenderJID();
		// A null or empty JID yields a null name before any lookup.
		if(TextUtils.isEmpty(jid)) {
			return null;
		}
		
		// For one's own JID, the screen name from getMyself is used. If that user is null, the
		// method falls through to the component's lookup by JID.
		if(qacomponent.isJIDMyself(jid)){
			ConfMgr confMgr = ConfMgr.getInstance();
			if(null != confMgr) {
				CmmUser user = confMgr.getMyself();
				if(null != user) {
					return user.getScreenName();
				}
			}
		}
		return qacomponent.getUserNameByJID(jid);
	}

	@Override
	public String getQuestionID() {
		if(null == answer) {
			return null;
		}
		return this.answer.getQuestionID();
	}
	
	@Override
	public boolean isPrivate() {
		if(null == answer) {
			return false;
		}
		return this.answer.isPrivate();
	}
	
	@Override
	public boolean isLiveAnswer(){
		if(null == answer) {
			return false;
		}
		return this.answer.isLiveAnswer();
	}

	@Override
	public boolean isSenderMyself() {
		if(null == answer) {
			return false;
		}
		ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
		if(qacomponent == null) {
			return false;
		}
		String jid = this.answer.getSenderJID();
		// A null or empty sender JID counts as not myself.
		if(TextUtils.isEmpty(jid)) {
			return false;
		}
		
		return qacomponent.isJIDMyself(jid);
	}

}
