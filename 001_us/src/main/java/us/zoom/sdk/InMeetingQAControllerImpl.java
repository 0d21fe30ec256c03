/*
 * Exposes in-meeting question-and-answer features by wrapping the native Q&A component from
 * ConfMgr and caching question and answer wrappers by id. A bridge listener registered in the
 * constructor receives conference and Q&A callbacks, refreshes the cache where needed, and passes
 * each event to every registered InMeetingQAListener. The four setting-status events are posted to
 * the main looper, while the other events reach listeners on the thread that delivered the
 * callback. Query methods first require a meeting and enabled Q&A, and some also require a role,
 * then either return native counts or filter the cached question list. Action methods also require
 * a valid QA call and check question state and text length before forwarding to the native
 * component. The cache is built at construction, rebuilt on a refresh callback and cleared when
 * leaving the meeting.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingQAControllerImpl implements InMeetingQAController {
    private static final String TAG = "InMeetingQAController";
    /**
     * Every entry is cast to InMeetingQAListener when events are sent, which holds because
     * addQAListener only accepts that type.
     */
    private ListenerList mListenerList = new ListenerList();

    /**
     * Filled first in native index order by resetAllList, then extended at the end whenever
     * getQuestion wraps an id not seen before. Every list getter filters this list, so a question
     * reaches them only after one of those two paths has cached it.
     */
    private List<IQAItemInfo> allQuestionList = new ArrayList<IQAItemInfo>();  // all available questions
    /**
     * Updated together with allQuestionList in both resetAllList and getQuestion, so its
     * containsKey checks are what keep a question from being appended to the list twice.
     */
    private Map<String, IQAItemInfo> questionMap = new HashMap<String, IQAItemInfo>(); // <question id, question>
    
    /**
     * Appended to only by getAnswer and emptied by clearAll.
     */
    private List<IAnswerItem> allAnswerList = new ArrayList<IAnswerItem>(); // all available answers
    private Map<String, IAnswerItem> answerMap = new HashMap<String, IAnswerItem>(); // <anwser id, answer>
    
    /**
     * Built up by getAnswer, which files each newly fetched answer under its question id.
     * resetAllList clears it without reloading answers, so after a refresh a question's answers
     * return only as getAnswer fetches them again.
     */
    private Map<String, List<IAnswerItem>> questionAnswerListMap = new HashMap<String, List<IAnswerItem>>(); // <question id, answer list> 
    
    // maximum length of question and answer text
    private static final int MAX_LENGTH = 1024;
    /**
     * Bound to the main looper. Only the four setting-status sinks use it, so only those events
     * reach listeners on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Empties the cache on one of the leave events routed from onConfStatusChanged2. Listeners are
     * not told.
     */
    private void sinkLeaveMeeting() {
        this.clearAll();
    }

    /**
     * Posted rather than called directly. The listener array is read when the runnable runs, not
     * when the bridge event arrives, so a listener added or removed in between is handled as of
     * run time.
     */
    private void sinkOnAllowAskQuestionAnonymousStatus(final boolean enable) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                IListener[] listeners = mListenerList.getAll();
                if (listeners != null) {
                    for (IListener listener : listeners) {
                        InMeetingQAListener l = (InMeetingQAListener) listener;
                        l.onAllowAskQuestionAnonymousStatus(enable);
                    }
                }
            }
        });
    }

    /**
     * Same posting pattern as the anonymous-status sink. The flag is true only when the bridge
     * event's data equalled 1.
     */
    private void sinkOnAllowAttendeeViewAllQuestionStatus(final boolean enable) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                IListener[] listeners = mListenerList.getAll();
                if (listeners != null) {
                    for (IListener listener : listeners) {
                        InMeetingQAListener l = (InMeetingQAListener) listener;
                        l.onAllowAttendeeViewAllQuestionStatus(enable);
                    }
                }
            }
        });
    }

    /**
     * Posted to the main looper like the other setting-status sinks. Nothing in the cache changes.
     */
    private void sinkOnAllowAttendeeVoteupQuestionStatus(final boolean enable) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                IListener[] listeners = mListenerList.getAll();
                if (listeners != null) {
                    for (IListener listener : listeners) {
                        InMeetingQAListener l = (InMeetingQAListener) listener;
                        l.onAllowAttendeeVoteupQuestionStatus(enable);
                    }
                }
            }
        });
    }

    /**
     * Last of the four posted setting-status sinks. The captured flag is final so the anonymous
     * Runnable can read it.
     */
    private void sinkOnAllowAttendeeCommentQuestionStatus(final boolean enable) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                IListener[] listeners = mListenerList.getAll();
                if (listeners != null) {
                    for (IListener listener : listeners) {
                        InMeetingQAListener l = (InMeetingQAListener) listener;
                        l.onAllowAttendeeCommentQuestionStatus(enable);
                    }
                }
            }
        });
        
    }

    /**
     * Clears all five collections together so that no map can point at a wrapper missing from its
     * list. The listeners and any runnables already posted to the handler are left untouched.
     */
    private void clearAll() {
        allQuestionList.clear();
        allAnswerList.clear();
        answerMap.clear();
        questionMap.clear();
        questionAnswerListMap.clear();
    }

    /**
     * The mSDKConfUIListener field initializer runs before this constructor body, so the listener
     * passed here is already set. Building the cache right away means a controller created
     * mid-meeting starts with the current questions, and one created outside a meeting starts
     * empty.
     */
    public InMeetingQAControllerImpl() {
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
        resetAllList();
    }

    /**
     * Clearing first keeps repeated refreshes from appending the same questions again. Questions
     * are copied by index from 0 to count-1 and null entries are skipped; for example, a count of
     * 3 with index 1 null leaves two wrappers. Answers are not loaded here.
     */
    private void resetAllList() {
        clearAll();
        
        if (SDKMeetingInterfaceHelper.isInMeeting()) {
            ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
            if (null != qacomponent) 
            {
                int count = qacomponent.getQuestionCount();
                for (int i = 0; i < count; ++i) 
                {
                    ZoomQAQuestion question = qacomponent.getQuestionAt(i);
                    if (null != question) 
                    {
                        IQAItemInfo iqaItemInfo = new QAItemInfo(question);
                        allQuestionList.add(iqaItemInfo);
                        questionMap.put(iqaItemInfo.getQuestionID(), iqaItemInfo);
                    }
                }
            } 
        }
    }

    /**
     * Returns false when there is no ConfMgr instance, otherwise the native isValidCallForQA
     * result. Every action method calls this as its first check.
     */
    private boolean enableCall() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (null == confMgr) {
            return false;
        }

        return confMgr.isValidCallForQA();
    }

    /**
     * Unlike the setting-status sinks, this and the sinks that follow call listeners directly on
     * the callback's thread. Nothing in the cache is touched.
     */
    private void sinkOnRevokeUpvoteQuestion(String question_id, boolean order_changed) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onRevokeUpvoteQuestion(question_id, order_changed);
            }
        }
    }

    /**
     * Passes the upvote event straight through. The order_changed flag is forwarded exactly as
     * received.
     */
    private void sinkOnUpvoteQuestion(String question_id, boolean order_changed) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onUpvoteQuestion(question_id, order_changed);
            }
        }
        
    }

    /**
     * Passes the end of a live reply through to listeners without touching the cached question.
     */
    private void sinkOnUserEndLiving(String questionID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onUserEndLiving(questionID);
            }
        }
    }

    /**
     * Passes a live reply through to listeners without touching the cached question.
     */
    private void sinkOnUserLivingReply(String questionID) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onUserLivingReply(questionID);
            }
        }
    }

    /**
     * The cached wrapper for the question is neither replaced nor refetched here.
     */
    private void sinkOnReopenQuestion(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onReopenQuestion(question_id);
            }
        }
    }

    /**
     * The dismissed question's wrapper stays in the cache. It is neither removed nor replaced.
     */
    private void sinkOnQuestionMarkedAsDismissed(String question_id) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onQuestionMarkedAsDismissed(question_id);
            }
        }
    }

    /**
     * On success the question is cached before listeners are notified, so a listener that calls
     * getQuestion or a list getter from inside onAddQuestion already finds it. On failure nothing
     * is fetched, but listeners are still told with bSuccess false.
     */
    private void sinkOnAddQuestion(String questionID, boolean bSuccess) {
        if (bSuccess && !questionMap.containsKey(questionID))
        {
            // The return value is discarded. The call is made for its caching side effect.
            getQuestion(questionID);
        }
        
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onAddQuestion(questionID, bSuccess);
            }
        }
    }

    /**
     * Rebuilds the question cache from the native component. Listeners get no event for this.
     */
    private void sinkOnRefreshQAUI() {
        resetAllList();
    }

    /**
     * On success the answer is fetched into answerMap and filed under its question before
     * listeners run, so getAnswerListById already includes it.
     */
    private void sinkOnAddAnswer(String answerID, boolean bSuccess) {
        if (bSuccess && !answerMap.containsKey(answerID))
        {
            getAnswer(answerID);
        }
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onAddAnswer(answerID, bSuccess);
            }
        }
    }

    /**
     * Passes the start of the Q&A connection through to listeners.
     */
    private void sinkNotifyConnectStart() {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onQAConnectStarted();
            }
        }
    }

    /**
     * Forwards the connection outcome unchanged.
     */
    private void sinkNotifyConnectResult(boolean bConnectSuccess) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onQAConnected(bConnectSuccess);
            }
        }
    }

    /**
     * Caches the incoming question if needed and then notifies listeners. Listeners are notified
     * even when getQuestion returns null, for example outside a meeting.
     */
    private void sinkReceiveQuestion(String questionID) {
        if (!questionMap.containsKey(questionID)) {
            getQuestion(questionID);
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onReceiveQuestion(questionID);
            }
        }
    }

    /**
     * As with questions, listeners hear about the answer even when getAnswer could not fetch or
     * cache it.
     */
    private void sinkReceiveAnswer(String answerID) {
        if (!answerMap.containsKey(answerID)) {
            getAnswer(answerID);
        }

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingQAListener l = (InMeetingQAListener) listener;
                l.onReceiveAnswer(answerID);
            }
        }
    }

    /**
     * Listeners added here receive every sink's events until they are removed.
     */
    @Override
    public void addQAListener(InMeetingQAListener listener) {
        mListenerList.add(listener);        
    }

    @Override
    public void removeQAListener(InMeetingQAListener listener) {
        mListenerList.remove(listener);        
    }

    /**
     * Depends only on the conference context's flag. It does not check meeting state, which is why
     * callers check isInMeeting before calling it.
     */
    @Override
    public boolean isQAEnabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        return !confContext.isQANDAOFF();
    }

    /**
     * Only callers who pass isMySelfHostOrPanleList get a non-zero count. The value comes from the
     * native component, not from the cached list, so it can differ from the size of
     * getOpenQuestionList before a refresh.
     */
    @Override
    public int getOpenQuestionCount() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }

        if (!isQAEnabled()) {
            return 0;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return 0;
        }

        if (!isMySelfHostOrPanleList()) {
            return 0;
        }
        return qacomponent.getOpenQuestionCount();
    }

    /**
     * No role check here, so any participant gets the native total once in a meeting with Q&A
     * enabled.
     */
    @Override
    public int getAllQuestionCount() {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return 0;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }

        if (!isQAEnabled()) {
            return 0;
        }

        return qacomponent.getQuestionCount();
    }

    /**
     * The role check is the reverse of the other counts: callers who pass isMySelfHostOrPanleList
     * always get 0.
     */
    @Override
    public int getMyQuestionCount() {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return 0;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }

        if (!isQAEnabled()) {
            return 0;
        }

        if (isMySelfHostOrPanleList()) {
            return 0;
        }

        return qacomponent.getMyQuestionCount();
    }

    /**
     * Same gating as the open count: zero unless in a meeting, Q&A is on and
     * isMySelfHostOrPanleList passes.
     */
    @Override
    public int getDismissedQuestionCount() {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return 0;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }

        if (!isQAEnabled()) {
            return 0;
        }

        if (!isMySelfHostOrPanleList()) {
            return 0;
        }
        return qacomponent.getDismissedQuestionCount();
    }

    /**
     * Native answered count, given to role-qualified callers only.
     */
    @Override
    public int getAnsweredQuestionCount() {
        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return 0;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return 0;
        }

        if (!isQAEnabled()) {
            return 0;
        }

        if (!isMySelfHostOrPanleList()) {
            return 0;
        }
        return qacomponent.getAnsweredQuestionCount();
    }

    /**
     * Returns a new list so callers can change it without affecting the cache, but the elements
     * are the cached wrappers themselves. Returns null when gated off, and an empty list when the
     * cache is empty.
     */
    @Override
    public List<IQAItemInfo> getAllQuestionList() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        if (!isQAEnabled()) {
            return null;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (null == qacomponent) {
            return null;
        }
        List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(allQuestionList.size());
        list.addAll(allQuestionList);
        return list;
    }

    /**
     * The native count decides both the early null and the initial capacity. If the native count
     * is 0 the result is null even if cached wrappers report isSenderMyself. A mismatch is only
     * logged; for example, a native count of 2 with one cached own question returns a one-element
     * list and logs an error.
     */
    @Override
    public List<IQAItemInfo> getMyQuestionList() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        if (!isQAEnabled()) {
            return null;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (null == qacomponent) {
            return null;
        }

        if (isMySelfHostOrPanleList()) {
            return null;
        }

        int count = qacomponent.getMyQuestionCount();
        if (count == 0) {
            return null;
        }
        List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(count);
        for (IQAItemInfo itemInfo : allQuestionList) {
            if (itemInfo.isSenderMyself()) {
                list.add(itemInfo);
            }
        }

        if (count != list.size()) {
            Log.e(TAG, "getMyQuestionList size != native size");
        }
        return list;
    }

    /**
     * A question counts as open when it is neither marked answered nor dismissed. As with the
     * other filtered lists, a native count of 0 gives null rather than an empty list.
     */
    @Override
    public List<IQAItemInfo> getOpenQuestionList() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        if (!isQAEnabled()) {
            return null;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (null == qacomponent) {
            return null;
        }

        if (!isMySelfHostOrPanleList()) {
            return null;
        }

        int count = qacomponent.getOpenQuestionCount(); 
        if (count == 0)
        {
            return null;
        }
        List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(count);
        for (IQAItemInfo itemInfo : allQuestionList) {
            if (!itemInfo.isMarkedAsAnswered() && !itemInfo.isMarkedAsDismissed()) {
                list.add(itemInfo);
            }
        }
        if (count != list.size())
        {
            Log.e(TAG, "getOpenQuestionList size != native size");
        }
        return list;
    }

    /**
     * Keeps only dismissed questions. Any mismatch with the native count is logged, not corrected.
     */
    @Override
    public List<IQAItemInfo> getDismissedQuestionList() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        if (!isQAEnabled()) {
            return null;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (null == qacomponent) {
            return null;
        }

        if (!isMySelfHostOrPanleList()) {
            return null;
        }

        
        int count = qacomponent.getDismissedQuestionCount();
        if (count == 0)
        {
            return null;
        }
        List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(count);
        for (IQAItemInfo itemInfo : allQuestionList) {
            if (itemInfo.isMarkedAsDismissed()) {
                list.add(itemInfo);
            }
        }
        if (count != list.size())
        {
            Log.e(TAG, "getDismissedQuestionList size != native size");
        }
        return list;
    }

    /**
     * Keeps questions that are not dismissed and have any of three signals: marked answered, text
     * answers or live answers. For example, an undismissed question with one text answer but no
     * answered mark is included.
     */
    @Override
    public List<IQAItemInfo> getAnsweredQuestionList() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        if (!isQAEnabled()) {
            return null;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (null == qacomponent) {
            return null;
        }

        if (!isMySelfHostOrPanleList()) {
            return null;
        }

        int count = qacomponent.getAnsweredQuestionCount(); 
        if (count == 0)
        {
            return null;
        }
        List<IQAItemInfo> list = new ArrayList<IQAItemInfo>(count);
        for (IQAItemInfo itemInfo : allQuestionList) {
            if (!itemInfo.isMarkedAsDismissed() && (itemInfo.isMarkedAsAnswered() || itemInfo.hasTextAnswers() || itemInfo.hasLiveAnswers())) {
                list.add(itemInfo);
            }
        }
        if (count != list.size())
        {
            Log.e(TAG, "getAnsweredQuestionList size != native size");
        }
        return list;
    }

    /**
     * Returns true for a host or co-host. In a webinar it also returns true for a user who is
     * neither view-only nor view-only-can-talk. For example, a view-only webinar attendee gets
     * false, and so does a plain attendee outside a webinar.
     */
    private boolean isMySelfHostOrPanleList()
    {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        CmmUser myself = confMgr.getMyself();
        if (myself == null) {
            return false;
        }

        if (myself.isHost() || myself.isCoHost()) {
            return true;
        }

        if (SDKMeetingInterfaceHelper.isWebinar()) {
            if (!myself.isViewOnlyUser() && !myself.isViewOnlyUserCanTalk()) {
                return true;
            }

        }
        
        return false;
    }

    /**
     * Used by the four setting toggles. It lacks the webinar branch of isMySelfHostOrPanleList, so
     * only a host or co-host passes.
     */
    private boolean isMySelfHostOrCoHost() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        CmmUser myself = confMgr.getMyself();
        if (myself == null) {
            return false;
        }

        if (myself.isHost() || myself.isCoHost()) {
            return true;
        }
        
        return false;
    }

    /**
     * Reads the native setting directly, with no role check, so any participant can query it.
     */
    @Override
    public boolean isAskQuestionAnonymouslyEnabled() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        return confMgr.isAllowAskQuestionAnonymously();
    }

    /**
     * Unlike the other three toggles, this sends its command without comparing against the current
     * setting. The code sent depends on enable, and the result of handleConfCmd is returned as-is.
     */
    @Override
    public boolean enableAnonymousQuestion(boolean enable) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        if (!isMySelfHostOrCoHost()) {
            return false;
        }

        return confMgr.handleConfCmd(enable ? 120 : 121);
    }

    @Override
    public boolean isAttendeeCanViewAllQuestions() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        return confMgr.isAllowAttendeeViewAllQuestion();
    }

    /**
     * Sends a command only when the requested value differs from the current one. When they
     * already match, it returns true without contacting the native side.
     */
    @Override
    public boolean enableAttendeeViewAllQuestion(boolean enable) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        if (!isMySelfHostOrCoHost()) {
            return false;
        }

        // isAttendeeCanViewAllQuestions repeats the meeting and Q&A checks just passed, so here it
        // only supplies the current setting.
        boolean isAllowAttendeeViewAllQuestion = isAttendeeCanViewAllQuestions();
        if (enable && !isAllowAttendeeViewAllQuestion) {
            return confMgr.handleConfCmd(122);
        } else if (!enable && isAllowAttendeeViewAllQuestion){
            return confMgr.handleConfCmd(123);
        }
        return true;
    }

    @Override
    public boolean isQAVoteupEnabled() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        return confMgr.isAllowAttendeeUpvoteQuestion();
    }

    /**
     * Same compare-then-send pattern as enableAttendeeViewAllQuestion, with its own pair of
     * command codes.
     */
    @Override
    public boolean enableQAVoteup(boolean enable) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        if (!isMySelfHostOrCoHost()) {
            return false;
        }

        // Reads the current setting through isQAVoteupEnabled so that a request matching it
        // returns true without sending.
        boolean isAllowAttendeeUpVoteQuestion = isQAVoteupEnabled();
        if (enable && !isAllowAttendeeUpVoteQuestion) {
            return confMgr.handleConfCmd(124);
        } else if (!enable && isAllowAttendeeUpVoteQuestion){
            return confMgr.handleConfCmd(125);
        }
        return true;
    }

    @Override
    public boolean isQACommentEnabled() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        return confMgr.isAllowAttendeeAnswerQuestion();
    }

    /**
     * Same compare-then-send pattern as the other two guarded toggles. The setting read back is
     * the one isQACommentEnabled reports.
     */
    @Override
    public boolean enableQAComment(boolean enable) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return false;
        }

        if (!isMySelfHostOrCoHost()) {
            return false;
        }

        boolean isAllowAttendeeAnswerQuestion = isQACommentEnabled();
        if (enable && !isAllowAttendeeAnswerQuestion) {
            return confMgr.handleConfCmd(126);
        } else if (!enable && isAllowAttendeeAnswerQuestion){
            return confMgr.handleConfCmd(127);
        }
        return true;
    }

    /**
     * Has no role check but requires both the comment setting and the view-all setting. Content
     * longer than MAX_LENGTH is cut rather than rejected; for example, 1500 characters become the
     * first 1024.
     */
    @Override
    public boolean commentQuestion(String questionID, String content) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        if (!isQACommentEnabled()) {
            return false;
        }

        if (!isAttendeeCanViewAllQuestions()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null) {
            return false;
        }

        if (TextUtils.isEmpty(questionID) || TextUtils.isEmpty(content)) {
            return false;
        }

        if (content.length() > MAX_LENGTH) {
            content = content.substring(0, MAX_LENGTH);
        }

        // getQuestion also caches the question. Only a known, dismissed question blocks the
        // comment; an id that cannot be resolved still goes on to the native call.
        IQAItemInfo iqaItemInfo = getQuestion(questionID);

        if (null != iqaItemInfo && iqaItemInfo.isMarkedAsDismissed()) {
            return false;
        }

        // Passes the same null third argument as answerQuestionPublic. Success is judged only by
        // whether a non-empty message id came back.
        String msgId = qacomponent.addAnswer(questionID, content, null);
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }

        return true;
    }

    /**
     * Only callers who fail isMySelfHostOrPanleList may ask. An anonymous question is refused
     * unless anonymous asking is allowed, while a named question skips that check.
     */
    @Override
    public boolean addQuestion(String content, boolean bAnonymously) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        if (isMySelfHostOrPanleList()) {
            return false;
        }

        if (!isAskQuestionAnonymouslyEnabled() && bAnonymously) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent(); 
        if (qacomponent == null) 
        {
            return false;
        }
        
        if (TextUtils.isEmpty(content))
        {
            return false;
        }
        
        if (content.length() > MAX_LENGTH)
        {
            content = content.substring(0, MAX_LENGTH);
        }

        // A non-empty message id means the native side accepted the question. The question itself
        // reaches the cache later, through sinkOnAddQuestion.
        String msgId = qacomponent.addQuestion(content, null, bAnonymously);
        if (!TextUtils.isEmpty(msgId))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads the native question directly rather than the cache, so its dismissed state is current.
     * The reply is addressed with the asker's sender JID, and an empty JID fails the call.
     */
    @Override
    public boolean answerQuestionPrivate(String questionID, String content) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return false;
        }
        
        if (TextUtils.isEmpty(questionID) || TextUtils.isEmpty(content))
        {
            return false;
        }
        
        if (!isMySelfHostOrPanleList()) {
            return false;
        }

        ZoomQAQuestion question = qacomponent.getQuestionByID(questionID);
        if (null == question) {
            return false;
        }

        if (question.isMarkedAsDismissed()) {
            return false;
        }

        if (content.length() > MAX_LENGTH)
        {
            content = content.substring(0, MAX_LENGTH);
        }

        String destJID = question.getSenderJID();
        if (TextUtils.isEmpty(destJID))
        {
            return false;
        }

        // The third argument is the asker's JID, which is where this differs from
        // answerQuestionPublic and commentQuestion.
        String msgId = qacomponent.addAnswer(questionID, content, destJID);
        if (TextUtils.isEmpty(msgId))
        {
            return false;
        }
        
        return true;
    }

    /**
     * Like answerQuestionPrivate but passes a null third argument. It also refuses dismissed or
     * unknown questions.
     */
    @Override
    public boolean answerQuestionPublic(String questionID, String content) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        if (!isMySelfHostOrPanleList()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return false;
        }
        
        if (TextUtils.isEmpty(questionID) || TextUtils.isEmpty(content))
        {
            return false;
        }
        
        if (!isMySelfHostOrPanleList()) {
            return false;
        }
        
        ZoomQAQuestion question = qacomponent.getQuestionByID(questionID);
        if (null == question) {
            return false;
        }

        if (question.isMarkedAsDismissed()) {
            return false;
        }

        if (content.length() > MAX_LENGTH)
        {
            content = content.substring(0, MAX_LENGTH);
        }

        String msgId = qacomponent.addAnswer(questionID, content, null);
        if (TextUtils.isEmpty(msgId))
        {
            return false;
        }

        return true;
    }

    /**
     * Checks the cache first. On a miss it looks up the native question, wraps it, and adds it to
     * both questionMap and allQuestionList, so later calls and list getters see the same wrapper.
     * It does not check isQAEnabled, and it returns null outside a meeting or when the id is
     * unknown natively.
     */
    @Override
    public IQAItemInfo getQuestion(String questionId) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return null;
        }

        IQAItemInfo question = questionMap.get(questionId);
        if (null == question) 
        {
            ZoomQAQuestion zoomQAQuestion = qacomponent.getQuestionByID(questionId);
            if (null == zoomQAQuestion) {
                return null;
            }
            question = new QAItemInfo(zoomQAQuestion);
            if (!questionMap.containsKey(questionId)) {
                questionMap.put(questionId, question);
                allQuestionList.add(question);
            }
        }

        return question;
    }

    /**
     * Besides requiring an open question, this refuses while anyone, including the caller, is
     * live-answering it.
     */
    @Override
    public boolean dismissQuestion(String questionID) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        if (!isMySelfHostOrPanleList()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return false;
        }

        if (TextUtils.isEmpty(questionID))
        {
            return false;
        }

        ZoomQAQuestion zoomQAQuestion = qacomponent.getQuestionByID(questionID);
        if (null == zoomQAQuestion) {
            return false;
        }

        if (zoomQAQuestion.isMarkedAsDismissed()) {
            return false;
        }

        if (zoomQAQuestion.getLiveAnsweringCount() > 0 || zoomQAQuestion.amILiveAnswering()) {
            return false;
        }

        return qacomponent.dismissQuestion(questionID);
    }

    /**
     * Fails only when the cached question is known and not dismissed. An id that getQuestion
     * cannot resolve is still passed to the native reopen call.
     */
    @Override
    public boolean reopenQuestion(String questionID) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        if (!isMySelfHostOrPanleList()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return false;
        }
        
        if (TextUtils.isEmpty(questionID))
        {
            return false;
        }

        IQAItemInfo iqaItemInfo = getQuestion(questionID);
        
        if (null != iqaItemInfo && !iqaItemInfo.isMarkedAsDismissed()) {
            return false;
        }
        return qacomponent.reopenQuestion(questionID);
    }

    /**
     * Requires both the view-all and upvote settings. A request that matches the caller's current
     * vote is refused; for example, isUpVote true on a question already upvoted by the caller
     * returns false.
     */
    @Override
    public boolean voteupQuestion(String questionID, boolean isUpVote) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }
        
        if (!isAttendeeCanViewAllQuestions()) {
            return false;
        }

        if (!isQAVoteupEnabled()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return false;
        }
        
        if (TextUtils.isEmpty(questionID))
        {
            return false;
        }

        IQAItemInfo iqaItemInfo = getQuestion(questionID);
        if (null != iqaItemInfo && (iqaItemInfo.isMarkedAsDismissed() || isUpVote == iqaItemInfo.isMySelfUpvoted())) {
            return false;
        }
        
        // The flag picks between adding and revoking the caller's vote. Both calls return the
        // native result.
        if (isUpVote)
            return qacomponent.upvoteQuestion(questionID);
        else
            return qacomponent.revokeUpvoteQuestion(questionID);
    }

    /**
     * A live answer can start only on a question that is neither dismissed nor answered and that
     * nobody is already live-answering.
     */
    @Override
    public boolean startLiving(String questionId) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }
        
        if (!isMySelfHostOrPanleList()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return false;
        }

        ZoomQAQuestion question = qacomponent.getQuestionByID(questionId);
        if (null == question) {
            return false;
        }

        if (question.isMarkedAsDismissed() || question.isMarkedAsAnswered()) {
            return false;
        }

        if (question.getLiveAnsweringCount() > 0 || question.amILiveAnswering()) {
            return false;
        }

        return qacomponent.startLiving(questionId);
    }

    /**
     * Only the user currently live-answering can end it. Every other case returns false.
     */
    @Override
    public boolean endLiving(String questionId) {
        if (!enableCall()) {
            return false;
        }

        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (!isQAEnabled()) {
            return false;
        }

        if (!isMySelfHostOrPanleList()) {
            return false;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return false;
        }
        ZoomQAQuestion question = qacomponent.getQuestionByID(questionId);
        if (null == question) {
            return false;
        }

        if (question.amILiveAnswering()) {
            return qacomponent.endLiving(questionId);
        }

        return false;
    }
    
    /**
     * Checks the cache first. On a miss it wraps the native answer and files it in answerMap,
     * allAnswerList and the list for its question id, creating that list on first use. For
     * example, two answers to question Q fetched in turn leave questionAnswerListMap mapping Q to
     * a two-element list.
     */
    @Override
    public IAnswerItem getAnswer(String answerID) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return null;
        }

        ZoomQAComponent qacomponent = ConfMgr.getInstance().getQAComponent();
        if (qacomponent == null)
        {
            return null;
        }

        IAnswerItem cacheAnswerItem = answerMap.get(answerID);
        if (null != cacheAnswerItem)
        {
            return cacheAnswerItem;
        }

        ZoomQAAnswer answer = qacomponent.getAnswerByID(answerID);
        if (null == answer)
        {
            return null;
        }
        
        IAnswerItem newAnswerItem = new AnswerItem(answer);
        answerMap.put(answerID, newAnswerItem);
        allAnswerList.add(newAnswerItem);

        String questionId = newAnswerItem.getQuestionID();
        List<IAnswerItem> list = questionAnswerListMap.get(questionId);
        if (null == list)
        {
            list = new ArrayList<IAnswerItem>();
            questionAnswerListMap.put(questionId, list);
        }
        list.add(newAnswerItem);

        return newAnswerItem;
    }

    /**
     * Returns a copy when the list has entries. When the question has no stored list it returns
     * null, and when the stored list is empty it returns that same list.
     */
    protected List<IAnswerItem> getAnswerListById(String questionId)
    {
        List<IAnswerItem> list = questionAnswerListMap.get(questionId);
        if (null == list || list.isEmpty())
        {
            return list;
        }
        
        List<IAnswerItem> tempList = new ArrayList<IAnswerItem>(list.size());
        //拷贝一份数据
        tempList.addAll(list);
        
        return tempList;
    }

    /**
     * Initialized before the constructor body runs, so the constructor can register it with the
     * bridge.
     */
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {

        // Routes four event codes to the setting-status sinks, with data equal to 1 meaning true
        // and any other value false. Two further codes clear the cache.
        @Override
        public boolean onConfStatusChanged2(int event, long data) {

            if (30 == event) {
                sinkOnAllowAskQuestionAnonymousStatus(data == 1);
            }
            else if (32 == event) {
                sinkOnAllowAttendeeViewAllQuestionStatus(data == 1);
            }
            else if (33 == event) {
                sinkOnAllowAttendeeVoteupQuestionStatus(data == 1);
            }
            else if (34 == event) {
                sinkOnAllowAttendeeCommentQuestionStatus(data == 1);
            }
            else if (1 == event | 2 == event) {
                // The non-short-circuit | evaluates both comparisons but gives the same result as
                // ||.
                sinkLeaveMeeting();
            }
            // Returns false for every event, including the ones handled above.
            return false;
        }

        @Override
        public void notifyConnectStart() {
            sinkNotifyConnectStart();
        }

        @Override
        public void notifyConnectResult(boolean bConnectSuccess) {
            sinkNotifyConnectResult(bConnectSuccess);
        }

        @Override
        public void onAddQuestion(String questionID, boolean bSuccess) {
            sinkOnAddQuestion(questionID, bSuccess);
        }

        @Override
        public void onAddAnswer(String answerID, boolean bSuccess) {
            sinkOnAddAnswer(answerID, bSuccess);
        }

        @Override
        public void onRefreshQAUI() {
            sinkOnRefreshQAUI();
        }

        @Override
        public void onReceiveQuestion(String questionID) {
            sinkReceiveQuestion(questionID);
        }

        @Override
        public void onReceiveAnswer(String answerID) {
            sinkReceiveAnswer(answerID);
        }

        // The sender-name change is accepted and ignored. Listeners hear nothing of it.
        @Override
        public void onAnswerSenderNameChanged(String sender_jid, String question_id) {
            
        }

        @Override
        public void onQuestionMarkedAsDismissed(String question_id) {
            sinkOnQuestionMarkedAsDismissed(question_id);
        }

        @Override
        public void onReopenQuestion(String question_id) {
            sinkOnReopenQuestion(question_id);
        }

        // Composing start and end events are received but not forwarded.
        @Override
        public void onUserComposing(String questionID) {

        }

        @Override
        public void onUserEndComposing(String questionID) {

        }

        // Each remaining callback passes its arguments unchanged to the matching sink.
        @Override
        public void onUserLivingReply(String questionID) {
            sinkOnUserLivingReply(questionID);
        }

        @Override
        public void onUserEndLiving(String questionID) {
            sinkOnUserEndLiving(questionID);
        }

        @Override
        public void onUpvoteQuestion(String question_id, boolean order_changed) {
            sinkOnUpvoteQuestion(question_id, order_changed);
        }

        @Override
        public void onRevokeUpvoteQuestion(String question_id, boolean order_changed) {
            sinkOnRevokeUpvoteQuestion(question_id, order_changed);
        }
    };
}
