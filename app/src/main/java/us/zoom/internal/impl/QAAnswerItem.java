/*
 * Adapts a ZoomQAAnswer to IAnswerItem and returns a default ("", 0, null or false) whenever no
 * answer is held. Sender lookups resolve the answer's sender JID through the QA component of
 * ConfMgr. The question and item ids are copied at construction. After clearAnswer drops the
 * answer, getStoredQuestionID and getStoredItemID therefore still identify it, while the interface
 * getters fall back to defaults.
 */
package us.zoom.internal.impl;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQABasicItem;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import us.zoom.sdk.IAnswerItem;

public class QAAnswerItem implements IAnswerItem {

    /**
     * Null for the no-arg constructor or after clearAnswer; every getter checks it first.
     */
    private ZoomQAAnswer answer;

    /**
     * This and itemID are copies taken at construction, so they survive clearAnswer; both stay
     * null for the no-arg constructor.
     */
    private String questionID;

    private String itemID;

    public QAAnswerItem() {
        super();
    }

    public QAAnswerItem(ZoomQAAnswer answer) {
        this.answer = answer;
        if (answer != null) {
            this.questionID = answer.getQuestionID();
            this.itemID = answer.getItemID();
        }
    }

    @Override
    public String getAnswerID() {
        // Gives an empty string rather than null when no answer is held, unlike getText and
        // getQuestionID.
        ZoomQABasicItem item = answer;
        if (item == null) {
            return "";
        }
        return item.getItemID();
    }

    @Override
    public int getState() {
        ZoomQABasicItem item = answer;
        if (item == null) {
            return 0;
        }
        return item.getState();
    }

    @Override
    public long getTimeStamp() {
        ZoomQABasicItem item = answer;
        if (item == null) {
            return 0;
        }
        return item.getTimeStamp();
    }

    @Override
    public String getText() {
        ZoomQABasicItem item = answer;
        if (item == null) {
            return null;
        }
        return item.getText();
    }

    @Override
    public String getSenderName() {
        if (answer == null) {
            return null;
        }
        ConfMgr cfmMgr = ConfMgr.getInstance();
        ZoomQAComponent qaComponent = cfmMgr.getQAComponent();
        if (qaComponent == null) {
            return null;
        }
        String senderJID = answer.getSenderJID();
        if (TextUtils.isEmpty(senderJID)) {
            return null;
        }
        // For the local user the name comes from ConfMgr's own user record; if that record is
        // missing, the JID lookup below is used instead.
        if (qaComponent.isJIDMyself(senderJID)) {
            cfmMgr = ConfMgr.getInstance();
            if (cfmMgr != null) {
                CmmUser myself = cfmMgr.getMyself();
                if (myself != null) {
                    return myself.getScreenName();
                }
            }
        }
        return qaComponent.getUserNameByJID(senderJID);
    }

    @Override
    public String getQuestionID() {
        if (answer == null) {
            return null;
        }
        return answer.getQuestionID();
    }

    @Override
    public boolean isPrivate() {
        if (answer == null) {
            return false;
        }
        return answer.isPrivate();
    }

    @Override
    public boolean isLiveAnswer() {
        if (answer == null) {
            return false;
        }
        return answer.isLiveAnswer();
    }

    @Override
    public boolean isSenderMyself() {
        if (answer == null) {
            return false;
        }
        ConfMgr cfmMgr = ConfMgr.getInstance();
        ZoomQAComponent qaComponent = cfmMgr.getQAComponent();
        if (qaComponent == null) {
            return false;
        }
        String senderJID = answer.getSenderJID();
        if (TextUtils.isEmpty(senderJID)) {
            return false;
        }
        return qaComponent.isJIDMyself(senderJID);
    }

    /**
     * Drops the wrapped answer so the interface getters return defaults, while the stored ids stay
     * available.
     */
    void clearAnswer() {
        this.answer = null;
    }

    String getStoredQuestionID() {
        return this.questionID;
    }

    String getStoredItemID() {
        return this.itemID;
    }
}
