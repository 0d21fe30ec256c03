/*
 * Presents a conference Q&A question through the SDK's IQAItemInfo. Most getters read straight
 * from the wrapped ZoomQAQuestion, while the name and myself checks also ask ConfMgr's QA
 * component, which turns sender and live-answerer JIDs into names. The conference objects are
 * looked up afresh on each call rather than stored, and release() drops only the question.
 */
package us.zoom.internal;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.impl.QAAnswerItem;
import us.zoom.sdk.IAnswerItem;
import us.zoom.sdk.IQAItemInfo;

/**
 * Exposes a ZoomQAQuestion through IQAItemInfo. After release() every getter returns its empty
 * default.
 */
public class QaItemImpl implements IQAItemInfo {
    /**
     * Set by the constructor and cleared by release(); every getter checks it for null before use.
     */
    private ZoomQAQuestion question;

    public QaItemImpl(ZoomQAQuestion question) {
        this.question = question;
    }

    public void release() {
        question = null;
    }

    @Override
    public String getQuestionID() {
        return question == null ? null : question.getItemID();
    }

    @Override
    public int getState() {
        return question == null ? 0 : question.getState();
    }

    @Override
    public long getTimeStamp() {
        return question == null ? 0 : question.getTimeStamp();
    }

    @Override
    public String getText() {
        return question == null ? null : question.getText();
    }

    @Override
    public String getSenderName() {
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (question == null || qaComponent == null) {
            return null;
        }
        String jid = question.getSenderJID();
        if (TextUtils.isEmpty(jid)) {
            return null;
        }
        // A sender JID that is mine is named by my screen name. If ConfMgr has no myself, the code
        // falls through to the component's lookup by JID.
        if (qaComponent.isJIDMyself(jid)) {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself != null) {
                return myself.getScreenName();
            }
        }
        return qaComponent.getUserNameByJID(jid);
    }

    @Override
    public boolean isAnonymous() {
        return question != null && question.isAnonymous();
    }

    @Override
    public boolean isMarkedAsAnswered() {
        return question != null && question.isMarkedAsAnswered();
    }

    @Override
    public boolean isMarkedAsDismissed() {
        return question != null && question.isMarkedAsDismissed();
    }

    @Override
    public int getUpvoteNum() {
        return question == null ? 0 : question.getUpvoteNum();
    }

    @Override
    public boolean hasLiveAnswers() {
        return question != null && question.hasLiveAnswers();
    }

    @Override
    public boolean hasTextAnswers() {
        return question != null && question.hasTextAnswers();
    }

    @Override
    public boolean isMySelfUpvoted() {
        return question != null && question.isMySelfUpvoted();
    }

    @Override
    public boolean amILiveAnswering() {
        return question != null && question.amILiveAnswering();
    }

    /**
     * Null when there is no question or it has no answers.
     */
    @Override
    public List<IAnswerItem> getAnswerList() {
        // Builds a new list of new QAAnswerItem wrappers on each call, reading answers by index
        // from 0 to the count minus 1, so callers never share entries across calls.
        if (question == null || question.getAnswerCount() == 0) {
            return null;
        }
        int count = question.getAnswerCount();
        List<IAnswerItem> answers = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            answers.add(new QAAnswerItem(question.getAnswerAt(i)));
        }
        return answers;
    }

    @Override
    public boolean isSenderMyself() {
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (question == null || qaComponent == null) {
            return false;
        }
        String jid = question.getSenderJID();
        // Returns false for a missing or empty sender JID without asking the component.
        return !TextUtils.isEmpty(jid) && qaComponent.isJIDMyself(jid);
    }

    /**
     * The names of those answering live, comma separated, mine first.
     */
    @Override
    public String getLiveAnswerName() {
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (question == null || qaComponent == null) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        if (question.amILiveAnswering()) {
            names.append(qaComponent.getUserNameByJID(qaComponent.getMyJID()));
        }
        for (int i = 0; i < question.getLiveAnsweringCount(); i++) {
            String jid = question.getLiveAnsweringJIDAt(i);
            if (qaComponent.isJIDMyself(jid)) {
                continue;
            }
            String name = qaComponent.getUserNameByJID(jid);
            // Empty names are left out, and a comma is added only when something precedes it, so
            // the result never starts with a comma or holds two in a row.
            if (!TextUtils.isEmpty(name)) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(name);
            }
        }
        return names.toString();
    }

    @Override
    public boolean isLiveAnswering() {
        // True when the core lists any live answerer or reports me as answering, so it can be true
        // while getLiveAnswerName holds only my name.
        return question != null && (question.getLiveAnsweringCount() > 0 || question.amILiveAnswering());
    }
}
