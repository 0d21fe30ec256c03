/*
 * Wraps the native QA helper behind the SDK's in-meeting QA interface. It keeps a local cache of
 * question and answer wrappers and passes QA events on to registered listeners. The constructor
 * registers two event listeners and loads the current questions. Conference-status events either
 * forward permission changes or wipe the cache, while QA events update the cache before listeners
 * are told. Query and action methods check meeting state, whether QA is on, and often whether the
 * local user is privileged, then either filter the cached questions or call the native helper.
 */
package us.zoom.internal.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.QaItemImpl;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKQAUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKQAHelper;
import us.zoom.sdk.IAnswerItem;
import us.zoom.sdk.IQAItemInfo;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.videomeetings.R;

/**
 * Caches QA wrappers and keeps them in step with the QA callbacks. The questions list and
 * questionMap hold the same QaItemImpl objects. The answers list, answerMap and the lists inside
 * answersByQuestion hold the same QAAnswerItem objects. Any add or remove must touch every
 * structure that holds the item.
 */
public class InMeetingQAControllerImpl implements InMeetingQAController  {
    private static final String TAG = "InMeetingQAController";
    
    /**
     * Holds the registered listeners. Every notify method casts each entry to InMeetingQAListener,
     * and entries are only added through addQAListener, whose signature ensures that type.
     */
    private ListenerList listeners = new ListenerList();
    
    /**
     * Questions in cache order. loadQuestions fills it by native index and getQuestion appends
     * later ones. All question list getters filter this list rather than querying the native side.
     */
    private List<IQAItemInfo> questions = new ArrayList<>();
    
    /**
     * Lookup by question ID. getQuestion uses it to avoid refetching, and the add and receive
     * events use it to decide whether a fetch is needed.
     */
    private Map<String, IQAItemInfo> questionMap = new HashMap<>();
    
    /**
     * Answers in the order getAnswer first fetched them. Answers are never loaded in bulk, only on
     * demand or on add and receive events.
     */
    private List<IAnswerItem> answers = new ArrayList<>();
    
    /**
     * Lookup by answer ID. It is the first structure checked when an answer is fetched or deleted.
     */
    private Map<String, IAnswerItem> answerMap = new HashMap<>();
    
    /**
     * Groups answers under the question ID each answer reported when fetched. Group lists are
     * created lazily in getAnswer and dropped whole when their question is deleted.
     */
    private Map<String, List<IAnswerItem>> answersByQuestion = new HashMap<>();
    
    /**
     * Upper bound, in characters, for question, answer and comment text. Longer input is cut
     * rather than rejected; for example, a 1500-character question is sent as its first 1024
     * characters.
     */
    private static final int MAX_LENGTH = 1024;
    
    
    /**
     * Conference-status listener registered in the constructor. Every branch returns false.
     */
    private SDKConfUIEventHandler.ISDKConfUIListener confUiListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {

        @Override
        public boolean onConfStatusChanged2(int event, long data) {
           // 32, 34, 35, 36: QA permission changes, data == 1 means allowed; 1 and 2 reset the cache
           if(event == 32){
               // Only a data value of exactly 1 counts as allowed, so 0 or any other value is
               // passed on as false.
               notifyAnonymousAskStatus(data == 1 ? true : false);
           }else if(event == 34){
               notifyAttendeeViewAllStatus(data == 1 ? true : false);
           }else if(event == 35){
               notifyAttendeeVoteupStatus(data == 1 ? true : false);
           }else if(event == 36){
               notifyAttendeeCommentStatus(data == 1 ? true : false);
           } else if (event == 1 
                   || event == 2){
               // These events empty every cache structure without refetching and without telling
               // listeners. Entries come back through refreshQuestions, getQuestion or later add
               // and receive events.
               resetAll();
           }
           return false;
        }     
    };
    
    
    /**
     * Clears the cache only. Unlike loadQuestions, it does not query the native side again.
     */
    private void resetAll(){
        clearAll();
    }
    
    /**
     * Handler on the main looper. The four permission notices and the two deletion notices are
     * posted through it, so listeners get them on the main thread, after the posting callback has
     * returned.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posts the anonymous-question permission change. The meeting state is checked when the
     * runnable runs, not when it is posted, so a change that arrives just as the meeting state
     * becomes invalid is dropped.
     */
    private void notifyAnonymousAskStatus(final boolean isAllow){
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if(!MeetingStateHelper.checkMeetingState(false)) {
                    return;
                }
                
                final IListener[] lists = listeners.getAll();
                if(lists != null) {
                    for(IListener listener: lists) {
                        InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                        qaListener.onAllowAskQuestionAnonymousStatus(isAllow);
                    }
                }
            }
        });
    }
        
    /**
     * Same pattern as notifyAnonymousAskStatus, for the attendee view-all permission.
     * isAttendeeCanViewAllQuestions is still read from the native side, so this notice does not
     * change the cache.
     */
    private void notifyAttendeeViewAllStatus(final boolean isAllow){
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if(!MeetingStateHelper.checkMeetingState(false)) {
                    return;
                }
                
                final IListener[] lists = listeners.getAll();
                if(lists != null) {
                    for(IListener listener: lists) {
                        InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                        qaListener.onAllowAttendeeViewAllQuestionStatus(isAllow);
                    }
                }
            }
        });
    }
    
    /**
     * Same pattern for the vote-up permission. voteupQuestion reads the flag again on each call,
     * so no cached value needs updating.
     */
    private void notifyAttendeeVoteupStatus(final boolean isAllow){
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if(!MeetingStateHelper.checkMeetingState(false)) {
                    return;
                }
                
                final IListener[] lists = listeners.getAll();
                if(lists != null) {
                    for(IListener listener: lists) {
                        InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                        qaListener.onAllowAttendeeVoteupQuestionStatus(isAllow);
                    }
                }
            }
        });
    }
    
    /**
     * Same pattern for the comment permission. isQACommentEnabled queries the native side each
     * time.
     */
    private void notifyAttendeeCommentStatus(final boolean isAllow){
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if(!MeetingStateHelper.checkMeetingState(false)) {
                    return;
                }
                
                final IListener[] lists = listeners.getAll();
                if(lists != null) {
                    for(IListener listener: lists) {
                        InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                        qaListener.onAllowAttendeeCommentQuestionStatus(isAllow);
                    }
                }
            }
        });
    }
    
    /**
     * QA event listener registered in the constructor. Add and receive events fetch the item into
     * the cache before listeners hear of it, the refresh event reloads all questions, and delete
     * events purge the cache first. The sender-name, composing and end-composing events do
     * nothing.
     */
    private SDKQAUIEventHandler.ISDKQAUIListener qaUiListener = new SDKQAUIEventHandler.SimpleSDKQAUIListener() {
      
        @Override
        public void notifyConnectStart() {
            notifyConnectStarted();
        }
        
        @Override
        public void notifyConnectResult(boolean success) {
            notifyQAConnected(success);
        }
        
        @Override
        public void onAddQuestion(String questionID, boolean result) {
            // A false result means the add failed. Only a successful add with an ID not yet cached
            // triggers a fetch.
            notifyQuestionAdded(questionID, result);
        }
        
        @Override
        public void onAddAnswer(String answerID, boolean result) {
            notifyAnswerAdded(answerID, result);
        }
        
        @Override
        public void onRefreshQAUI() {
          // Rebuilds the question list from the native side. Cached answers and their groups are
          // kept.
          refreshQuestions();
        }
        
        @Override
        public void onReceiveQuestion(String questionID) {
            notifyQuestionReceived(questionID);
        }
        
        @Override
        public void onReceiveAnswer(String answerID) {
            notifyAnswerReceived(answerID);
        }
        
        @Override
        public void onAnswerSenderNameChanged(String senderJID, String newUserName) {
            
        }
        
        @Override
        public void onQuestionMarkedAsDismissed(String questionID) {
            notifyQuestionDismissed(questionID);
        }
        
        @Override
        public void onReopenQuestion(String questionID) {
            notifyQuestionReopened(questionID);
        }
        
        @Override
        public void onUserComposing(String senderJID) {
            
        }
        
        @Override
        public void onUserEndComposing(String senderJID) {
            
        }
        
        @Override
        public void onUserLivingReply(String senderJID) {
            notifyUserLivingReply(senderJID);
        }
        
        @Override
        public void onUserEndLiving(String senderJID) {
            notifyUserEndLiving(senderJID);
        }
        
        @Override
        public void onUpvoteQuestion(String questionID, boolean isRemove) {
            notifyQuestionUpvoted(questionID, isRemove);
        }
        
        @Override
        public void onRevokeUpvoteQuestion(String questionID, boolean isRemove) {
            notifyUpvoteRevoked(questionID, isRemove);
        }
        
        @Override
        public void onUserDeleteAnswers(List<String> answerIDs) {
            if(answerIDs != null){
                for(String answerId : answerIDs){
                    // Removing from answerMap both finds the wrapper and makes a repeated ID in
                    // the list harmless, because the second remove returns null and skips the
                    // rest.
                    IAnswerItem answer = answerMap.remove(answerId);
                    if(answer != null){
                        answers.remove(answer);
                        
                        QAAnswerItem answerImpl = (QAAnswerItem)answer;
                        // Uses the question ID stored on the wrapper to find its group, so the
                        // answer leaves answerMap, answers and answersByQuestion together.
                        String questionId = answerImpl.getStoredQuestionID();
                        if(!TextUtils.isEmpty(questionId)){
                            List<IAnswerItem> answers = answersByQuestion.get(questionId);
                            if(answers != null){
                                answers.remove(answerImpl);
                            }
                        }
                        // The wrapper is cleared only after it is unlinked from every structure.
                        // Callers still holding a reference see a cleared answer.
                        answerImpl.clearAnswer();
                    }
                }
            }
            // Runs outside the null check, so listeners are told even when answerIDs is null or
            // none of the IDs were cached.
            notifyAnswersDeleted(answerIDs);
        }
        
        @Override
        public void onUserDeleteQuestions(List<String> questionIDs) {
            if(questionIDs != null){
                for(String questionId : questionIDs){
                    // Only a cached question starts the cascade. An uncached ID still reaches
                    // listeners through notifyQuestionsDeleted below.
                    IQAItemInfo question = questionMap.remove(questionId);
                    if(question != null){
                        // Removing the group gives every cached answer for this question in one
                        // step. Those answers are then dropped from answerMap and answers too. For
                        // example, a question with two cached answers loses both from all three
                        // answer structures.
                        List<IAnswerItem> relatedAnswers = answersByQuestion.remove(questionId);
                        if(relatedAnswers != null){
                            for(IAnswerItem answer : relatedAnswers){
                                String answerId = ((QAAnswerItem)answer).getStoredItemID();
                                if(answerId != null){
                                    answerMap.remove(answerId);
                                }
                            }
                            // Removes the whole group from the flat list before the wrappers are
                            // cleared. This way no structure keeps a cleared answer.
                            answers.removeAll(relatedAnswers);
                            for(IAnswerItem answer : relatedAnswers){
                                ((QAAnswerItem)answer).clearAnswer();
                            }
                        }
                        // The question wrapper leaves the list and is released last, after its
                        // answers have been cleared.
                        questions.remove(question);
                        ((QaItemImpl)question).release();
                    }
                }
            }
            // Called even when questionIDs is null, so listeners get the raw list as delivered.
            notifyQuestionsDeleted(questionIDs);
        }
        
    };
    
    /**
     * Empties all five structures together so none keeps wrappers the others have lost. Wrappers
     * are not released or cleared here; only the references are dropped.
     */
    private void clearAll(){
        questions.clear();
        answers.clear();
        answerMap.clear();
        questionMap.clear();
        answersByQuestion.clear();
    }
    
    /**
     * If the meeting state check inside loadQuestions fails, the cache starts empty. It then fills
     * through later events, refreshQuestions or getQuestion.
     */
    public InMeetingQAControllerImpl(){
        SDKConfUIEventHandler.getInstance().addListener(confUiListener);
        SDKQAUIEventHandler.getInstance().addListener(qaUiListener);
        loadQuestions();
    }
    
    /**
     * Rebuilds the question cache by native index from 0 to getQuestionCount minus 1, skipping
     * null entries. For example, a count of 3 where index 1 returns null caches two questions. The
     * cache is cleared before the state check, so an invalid meeting state leaves it empty.
     */
    private void loadQuestions(){
        clearAll();
        if(!MeetingStateHelper.checkMeetingState(false)) {
            return;
        }
        
        final long qaCount = ZoomMeetingSDKQAHelper.getInstance().getQuestionCount();
        // qaCount is a long and i an int, so each comparison widens i to long.
        for(int i = 0 ; i < qaCount ; i ++ ){
            ZoomQAQuestion zoomqa = ZoomMeetingSDKQAHelper.getInstance().getQuestionAt(i);
            if(zoomqa != null){
                IQAItemInfo qa = new QaItemImpl(zoomqa);
                questions.add(qa);
                questionMap.put(qa.getQuestionID(), qa);
            }
        }
    }
    
    /**
     * Posted to the main thread with no meeting-state check, unlike the permission notices. The
     * deletion is therefore delivered even if the meeting state has become invalid in the
     * meantime.
     */
    private void notifyQuestionsDeleted(final List<String> questionIDs) {
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                
                final IListener[] lists = listeners.getAll();
                if(lists != null) {
                    for(IListener listener: lists) {
                        InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                        qaListener.onDeleteQuestion(questionIDs);
                    }
                }
            }
        });
    }
    
    /**
     * Same as notifyQuestionsDeleted, for answers. The cache was already purged by
     * onUserDeleteAnswers before this is posted.
     */
    private void notifyAnswersDeleted(final List<String> answerIDs) {
        mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                
                final IListener[] lists = listeners.getAll();
                if(lists != null) {
                    for(IListener listener: lists) {
                        InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                        qaListener.onDeleteAnswer(answerIDs);
                    }
                }
            }
        });
    }
    
    
    /**
     * Called directly on the thread that delivered the event, not through mainHandler. The same
     * holds for every notify method below.
     */
    private void notifyUpvoteRevoked(final String questionId, final boolean isReomve) {
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onRevokeUpvoteQuestion(questionId, isReomve);
            }
        }
    }

    
    /**
     * Only forwards the event. Cached question wrappers are not touched here.
     */
    private void notifyQuestionUpvoted(final String questionId, final boolean isRemove) {
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onUpvoteQuestion(questionId, isRemove);
            }
        }
    }
    
    
    /**
     * Forwards the sender JID received from the event, passed under the questionId parameter name.
     */
    private void notifyUserEndLiving(final String questionId) {
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onUserEndLiving(questionId);
            }
        }
    }

    
    private void notifyUserLivingReply(final String questionId) {
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onUserLivingReply(questionId);
            }
        }
    }

    
    /**
     * Forwards only. Whether the cached wrapper reflects the reopened state depends on QaItemImpl,
     * which this class does not refresh here.
     */
    private void notifyQuestionReopened(final String questionId) {
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onReopenQuestion(questionId);
            }
        }
    }
    
    private void notifyQuestionDismissed(final String questionId) {
       final IListener[] lists = listeners.getAll();
       if(lists != null) {
           for(IListener listener: lists) {
               InMeetingQAListener qaListener = (InMeetingQAListener)listener;
               qaListener.onQuestionMarkedAsDismissed(questionId);
           }
       }
    }
    
    /**
     * On success, pulls the new question into the cache via getQuestion, so a listener that calls
     * getQuestion or a list getter can find it. getQuestion's own state check may still leave it
     * unfetched.
     */
    private void notifyQuestionAdded(String questionId, boolean result){
        if(result && !questionMap.containsKey(questionId))
            getQuestion(questionId);
       final IListener[] lists = listeners.getAll();
       if(lists != null) {
           for(IListener listener: lists) {
               InMeetingQAListener qaListener = (InMeetingQAListener)listener;
               qaListener.onAddQuestion(questionId, result);
           }
       }
    }
    
    private void refreshQuestions(){
        loadQuestions();
    }
    
    /**
     * On success, the ID is looked up in answerMap and fetched through getAnswer. That puts the
     * answer in answerMap, answers and its question's group before listeners are told.
     */
    private void notifyAnswerAdded(String questionId, boolean result){
        if(result && !answerMap.containsKey(questionId)){
            getAnswer(questionId);
        }
        
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onAddAnswer(questionId, result);
            }
        }
    }
    
    private void notifyConnectStarted(){
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener) listener;
                qaListener.onQAConnectStarted();
            }
        }
    }
    
    private void notifyQAConnected(boolean connectSuccess){
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onQAConnected(connectSuccess);
            }
        }
    }
    
    /**
     * Unlike the add path there is no result flag, so any received question ID not yet cached is
     * fetched.
     */
    private void notifyQuestionReceived(String questionId){
        if(!questionMap.containsKey(questionId))
            getQuestion(questionId);
        
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onReceiveQuestion(questionId);
            }
        }
    }
    
    /**
     * Any received ID not in answerMap is fetched through getAnswer before listeners are told, so
     * their lookups find the answer cached.
     */
    private void notifyAnswerReceived(String questionId){

        if(!answerMap.containsKey(questionId)){
            getAnswer(questionId);
        }
        
        final IListener[] lists = listeners.getAll();
        if(lists != null) {
            for(IListener listener: lists) {
                InMeetingQAListener qaListener = (InMeetingQAListener)listener;
                qaListener.onReceiveAnswer(questionId);
            }
        }
    }
    
    /**
     * Returns true for host or co-host. In a webinar it also returns true for any user who is
     * neither view-only nor view-only-can-talk. It returns false when the local user can't be
     * obtained; for example, a webinar user flagged view-only yields false. Many methods use this
     * to split host-side features from attendee-side ones.
     */
    private boolean isPrivilegedUser() {
        ZoomMeetingSDKBridgeHelper helper = ZoomMeetingSDKBridgeHelper.getInstance();
        CmmUser user = helper.getMyself();
        if(user == null)
            return false;
        
        if (user.isHost() 
                || user.isCoHost()) {
            return true;
        } 
        
        if (MeetingStateHelper.isWebinarMeeting() 
                && !user.isViewOnlyUser() 
                && !user.isViewOnlyUserCanTalk())
            return true;
        
        return false;
        
    }
    
    @Override
    public void addQAListener(InMeetingQAListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeQAListener(InMeetingQAListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the flag through a one-element out array filled by the native helper. The array starts
     * false, so the result stays false if the helper leaves it untouched.
     */
    @Override
    public boolean isQAEnabled() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;
        
        boolean[] outSupport = new boolean[1];
        ZoomMeetingSDKQAHelper.getInstance().queryQAEnabled(outSupport);
        return outSupport[0];
    }

    /**
     * Each count method reuses the matching list getter and turns null into 0. A result of 0
     * therefore covers no questions, no permission and QA being off alike.
     */
    @Override
    public int getOpenQuestionCount() {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return 0;
        
        if(!isQAEnabled())
            return 0;
        
        List<IQAItemInfo> list = getOpenQuestionList();
        return list == null ? 0 : list.size();
    }

    /**
     * Counts the same visibility-filtered list that getAllQuestionList returns, so a restricted
     * attendee sees a smaller count than a host.
     */
    @Override
    public int getAllQuestionCount() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return 0;
        
        if(!isQAEnabled())
            return 0;
        
        List<IQAItemInfo> list = getAllQuestionList();
        return list == null ? 0 : list.size();
    }

    /**
     * Privileged users always get 0, because getMyQuestionList serves only the asking side.
     */
    @Override
    public int getMyQuestionCount() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return 0;
        
        if(!isQAEnabled())
            return 0;
        
        if(isPrivilegedUser())
            return 0;
        
        List<IQAItemInfo> list = getMyQuestionList();
        return list == null ? 0 : list.size();
    }

    /**
     * Counts are taken from the cached list, so questions never fetched into the cache are not
     * counted.
     */
    @Override
    public int getDismissedQuestionCount() {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return 0;
        
        if(!isQAEnabled())
            return 0;
        
        if(!isPrivilegedUser())
            return 0;
        
        List<IQAItemInfo> list = getDismissedQuestionList();
        return list == null ? 0 : list.size();
    }

    @Override
    public int getAnsweredQuestionCount() {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return 0;
        
        if(!isQAEnabled())
            return 0;

        if(!isPrivilegedUser())
            return 0;
        
        List<IQAItemInfo> list = getAnsweredQuestionList();
        return list == null ? 0 : list.size();
    }

    /**
     * Builds a new list each call, so callers may modify it, but the wrappers inside are shared
     * with the cache. Unlike the other list getters it returns an empty list, not null, when
     * nothing is cached.
     */
    @Override
    public List<IQAItemInfo> getAllQuestionList() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return null;
        
        if(!isQAEnabled())
            return null;
        
        boolean isAttendeeCanViewAll = isAttendeeCanViewAllQuestions();
        // Together with the view-all flag this decides the filter below. For example, a view-only
        // attendee without view-all sees only answered questions and their own.
        boolean isViewOnlyAttendee = MeetingStateHelper.isViewOnlyAttendee();
        List<IQAItemInfo> list = new ArrayList<>(questions.size());
        
        //attendees who cannot view all questions only see answered questions and their own
        if(isViewOnlyAttendee && !isAttendeeCanViewAll){
            for (IQAItemInfo qa : questions) {
                if (qa.isMarkedAsAnswered() || qa.isSenderMyself()) {
                    list.add(qa);
                }
            }
        }else{
            list.addAll(questions);
        }

        return list;
    }

    /**
     * Only for non-privileged users. Returns null when the cache is empty, and an empty list when
     * none of the cached questions were sent by the local user.
     */
    @Override
    public List<IQAItemInfo> getMyQuestionList() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return null;
        
        if(!isQAEnabled())
            return null;
        
        if(isPrivilegedUser())
            return null;
        
        List<IQAItemInfo> questionList = questions;
        if(questionList.isEmpty()) 
            return null;
        
        List<IQAItemInfo> list = new ArrayList<>();
        for (IQAItemInfo qa : questionList) {
            if (qa.isSenderMyself()) {
                list.add(qa);
            }
        }
        return list;
    }

    /**
     * Open means neither answered nor dismissed. Like the other host lists, this uses the host
     * meeting-state check instead of the general one.
     */
    @Override
    public List<IQAItemInfo> getOpenQuestionList() {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return null;
        
        if(!isQAEnabled())
            return null;

        if(!isPrivilegedUser())
            return null;
        
        List<IQAItemInfo> questionList = questions;
        if(questionList.isEmpty()) 
            return null;
        
        List<IQAItemInfo> list = new ArrayList<>();
        for (IQAItemInfo qa : questionList) {
            if (!qa.isMarkedAsAnswered() && !qa.isMarkedAsDismissed()) {
                list.add(qa);
            }
        }
        return list;
    }

    /**
     * Returns only dismissed questions, so a question that is both dismissed and answered appears
     * here and not in getAnsweredQuestionList.
     */
    @Override
    public List<IQAItemInfo> getDismissedQuestionList() {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return null;
        
        if(!isQAEnabled())
            return null;
        
        if(!isPrivilegedUser())
            return null;

        List<IQAItemInfo> questionList = questions;
        if(questionList.isEmpty()) 
            return null;
        
        List<IQAItemInfo> list = new ArrayList<>();
        for (IQAItemInfo qa : questionList) {
            if (qa.isMarkedAsDismissed()) {
                list.add(qa);
            }
        }
        return list;
    }

    /**
     * A question counts as answered if it is not dismissed and is either marked answered or has
     * any text or live answer. For example, an unmarked question with one live answer is included,
     * but a dismissed one with text answers is not.
     */
    @Override
    public List<IQAItemInfo> getAnsweredQuestionList() {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return null;
        
        if(!isQAEnabled())
            return null;

        if(!isPrivilegedUser())
            return null;
        
        List<IQAItemInfo> questionList = questions;
        if(questionList.isEmpty()) 
            return null;
        
        List<IQAItemInfo> list = new ArrayList<>();
        for (IQAItemInfo qa : questionList) {
            if (!qa.isMarkedAsDismissed()) {
                if (qa.isMarkedAsAnswered() || qa.hasTextAnswers() || qa.hasLiveAnswers()) {
                    list.add(qa);
                }
            }
        }
        return list;
    }

    /**
     * Read fresh from the native helper on each call. addQuestion relies on it to reject anonymous
     * requests.
     */
    @Override
    public boolean isAskQuestionAnonymouslyEnabled() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        return ZoomMeetingSDKQAHelper.getInstance().isAnonymousQuestionEnabled();
    }

    /**
     * Success is a native return of 0. Unlike the other setters, this one does not check
     * isQAEnabled.
     */
    @Override
    public boolean enableAnonymousQuestion(boolean enable) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        return ZoomMeetingSDKQAHelper.getInstance().setAnonymousQuestionEnabled(enable) == 0;
    }

    @Override
    public boolean isAttendeeCanViewAllQuestions() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        return ZoomMeetingSDKQAHelper.getInstance().isAttendeeViewAllEnabled();

    }

    /**
     * A return of 0 from the native setter counts as success. Listeners learn of the change later
     * through conference-status event 34, not from this call.
     */
    @Override
    public boolean enableAttendeeViewAllQuestion(boolean enable) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        return ZoomMeetingSDKQAHelper.getInstance().setAttendeeViewAllEnabled(enable) == 0;
    }

    @Override
    public boolean isQAVoteupEnabled() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        return ZoomMeetingSDKQAHelper.getInstance().isVoteupEnabled();
    }

    /**
     * Same gating as the other host setters: host meeting state, then QA enabled, then a native
     * result of 0.
     */
    @Override
    public boolean enableQAVoteup(boolean enable) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        return ZoomMeetingSDKQAHelper.getInstance().setVoteupEnabled(enable) == 0;
    }

    /**
     * Uses the same out-array pattern as isQAEnabled. The flag stays false if the helper does not
     * write it.
     */
    @Override
    public boolean isQACommentEnabled() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;

        if(!isQAEnabled())
            return false;
        
        boolean[] enabled = new boolean[1];
        ZoomMeetingSDKQAHelper.getInstance().queryCommentEnabled(enabled);
        return enabled[0];
    }

    @Override
    public boolean enableQAComment(boolean enable) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        return ZoomMeetingSDKQAHelper.getInstance().setCommentEnabled(enable) == 0;
    }

    /**
     * Rejects an empty ID or empty content, then truncates content to MAX_LENGTH before the native
     * call. Success is a return of 0.
     */
    @Override
    public boolean commentQuestion(String questionID, String content) {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        if(TextUtils.isEmpty(questionID)) {
            return false;
        }
        
        if(TextUtils.isEmpty(content))
            return false;
        
        if(content.length() > MAX_LENGTH){
            content = content.substring(0, MAX_LENGTH);
        }
        
        return ZoomMeetingSDKQAHelper.getInstance().commentQuestion(questionID, content) == 0;
    }

    /**
     * Only non-privileged users may ask. An anonymous request is rejected when anonymous asking is
     * off, while a named request always passes that check.
     */
    @Override
    public boolean addQuestion(String questionContent, boolean isAnonymous) {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        if(isPrivilegedUser()) {
            return false;
        }
        if(!isAskQuestionAnonymouslyEnabled() && isAnonymous)
            return false;
        
        if(TextUtils.isEmpty(questionContent))
            return false;
        
        if(questionContent.length() > MAX_LENGTH){
            questionContent = questionContent.substring(0, MAX_LENGTH);
        }
        
        return ZoomMeetingSDKQAHelper.getInstance().addQuestion(questionContent, isAnonymous ? true : false) == 0;
    }

    /**
     * Reads the question straight from the native helper, not the cache, and addresses the answer
     * to the question's sender JID. A dismissed question, or one without a sender JID, cannot be
     * answered privately.
     */
    @Override
    public boolean answerQuestionPrivate(String questionID, String answerContent) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
               
        if(!isQAEnabled())
            return false;
        
        if(TextUtils.isEmpty(questionID) || TextUtils.isEmpty(answerContent)) {
            return false;
        }
        
        if(!isPrivilegedUser()) {
            return false;
        }
        
        ZoomQAQuestion question = ZoomMeetingSDKQAHelper.getInstance().getQuestionById(questionID);
        if(question == null){
            return false;
        }
        
        if(question.isMarkedAsDismissed()) {
            return false;
        }
        
        if(answerContent.length() > MAX_LENGTH){
            answerContent = answerContent.substring(0, MAX_LENGTH);
        }
        
        String jid = question.getSenderJID();
        if(TextUtils.isEmpty(jid)){
            return false;
        }
        
        // Success here is judged by ErrorCodeConverter, not by comparing with 0 as
        // answerQuestionPublic does.
        int result = ZoomMeetingSDKQAHelper.getInstance().answerQuestion(questionID, answerContent, jid);
        if(!ErrorCodeConverter.isSuccess(result)){
            return false;
        }
        
        return true;
    }

    /**
     * Passes null as the recipient JID, which separates it from the private path. The question is
     * looked up through getQuestion, which also caches it on a miss.
     */
    @Override
    public boolean answerQuestionPublic(String questionID, String answerContent) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        if(!isPrivilegedUser())
            return false;

        if(TextUtils.isEmpty(questionID) || TextUtils.isEmpty(answerContent)) {
            return false;
        }

        if(!isPrivilegedUser()) {
            return false;
        }
        
        IQAItemInfo question = getQuestion(questionID);
        if(question == null || question.isMarkedAsDismissed()){
            return false;
        }
        
        if(answerContent.length() > MAX_LENGTH){
            answerContent = answerContent.substring(0, MAX_LENGTH);
        }
        
        return ZoomMeetingSDKQAHelper.getInstance().answerQuestion(questionID, answerContent, null) == 0;
    }

    /**
     * Cache-first lookup. On a miss it builds a wrapper from the native question and appends it to
     * both the list and the map. Returns null whenever the meeting state check fails, even for a
     * cached ID.
     */
    @Override
    public IQAItemInfo getQuestion(String questionID) {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return null;
        
        IQAItemInfo question = questionMap.get(questionID);
        if(question == null){
            ZoomQAQuestion zoomqa = ZoomMeetingSDKQAHelper.getInstance().getQuestionById(questionID);
            if(zoomqa == null)
                return null;
            
            IQAItemInfo qa = new QaItemImpl(zoomqa);
            // The wrapper is added to the map and the list together, so the two stay in step.
            if(!questionMap.containsKey(questionID)){
                questionMap.put(questionID, qa);
                questions.add(qa);
            }
            
            question = qa;
        }

        return question;
    }

    /**
     * Only asks the native side to dismiss. Cached wrappers change only through QaItemImpl and the
     * dismissed event.
     */
    @Override
    public boolean dismissQuestion(String questionID) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        if(!isPrivilegedUser())
            return false;
        
        if(TextUtils.isEmpty(questionID))
            return false;
        
        return ZoomMeetingSDKQAHelper.getInstance().dismissQuestion(questionID) == 0;
    }

    /**
     * Privileged users only. The result goes through ErrorCodeConverter, unlike dismissQuestion's
     * comparison with 0.
     */
    @Override
    public boolean reopenQuestion(String questionID) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        if(!isPrivilegedUser())
            return false;
        
        if(TextUtils.isEmpty(questionID))
            return false;
        
        int result = ZoomMeetingSDKQAHelper.getInstance().reopenQuestion(questionID);
        
        return ErrorCodeConverter.isSuccess(result);
    }

    /**
     * Requires both view-all and vote-up to be enabled. isVoteup is passed straight through, so
     * the same gates apply to casting and withdrawing a vote.
     */
    @Override
    public boolean voteupQuestion(String questionID, boolean isVoteup) {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        boolean isAttendeeCanViewAll = isAttendeeCanViewAllQuestions();
        boolean isSupportVoteup = isQAVoteupEnabled();
        
        if(!isAttendeeCanViewAll || !isSupportVoteup){
            return false;
        }
        
        if(TextUtils.isEmpty(questionID)){
            return false;
        }

        int result = ZoomMeetingSDKQAHelper.getInstance().voteupQuestion(questionID, isVoteup);
        
        return ErrorCodeConverter.isSuccess(result);
    }

    /**
     * Privileged users only. The ID goes to the native helper as given, and success is judged by
     * ErrorCodeConverter.
     */
    @Override
    public boolean startLiving(String questionID) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        if(!isPrivilegedUser())
            return false;
        
        int result = ZoomMeetingSDKQAHelper.getInstance().startLiving(questionID);
        
        return ErrorCodeConverter.isSuccess(result);
    }

    /**
     * Mirrors startLiving with the same gates and result check.
     */
    @Override
    public boolean endLiving(String questionID) {
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
        
        if(!isPrivilegedUser())
            return false;
        
        int result = ZoomMeetingSDKQAHelper.getInstance().endLiving(questionID);
        
        return ErrorCodeConverter.isSuccess(result);
    }

    /**
     * Cache-first lookup. On a miss the new wrapper goes into answerMap, answers and the group for
     * the question ID the answer reports, and that group list is created if absent. For example,
     * fetching two answers to one question builds one group of two.
     */
    @Override
    public IAnswerItem getAnswer(String answerID) {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return null;
        
        IAnswerItem answer = answerMap.get(answerID);
        if(answer != null){
            return answer;
        }else{
            ZoomQAAnswer zoomqaa = ZoomMeetingSDKQAHelper.getInstance().getAnswerById(answerID);
            if(zoomqaa == null)
                return null;
            
            IAnswerItem answerImpl = new QAAnswerItem(zoomqaa);
            answerMap.put(answerID, (QAAnswerItem)answerImpl);
            answers.add((QAAnswerItem)answerImpl);
            
            String id = answerImpl.getQuestionID();
            List<IAnswerItem> relatedAnswers = answersByQuestion.get(id);
            if(relatedAnswers == null){
                relatedAnswers = new ArrayList<>();
                answersByQuestion.put(id, relatedAnswers);
            }
            relatedAnswers.add((QAAnswerItem)answerImpl);
            
            return (QAAnswerItem)answerImpl;
        }
    }
    
    /**
     * Returns a new list holding the same wrappers when the group has entries, so changing the
     * result does not alter the cache. A missing or empty group is returned as is: null, or the
     * cached empty list. There is no meeting-state check here.
     */
    public List<IAnswerItem> getAnswersForQuestion(String questionId) {
        List<IAnswerItem> internalAnswers = answersByQuestion.get(questionId);
        if (internalAnswers == null || internalAnswers.isEmpty()) return internalAnswers;
        List<IAnswerItem> results = new ArrayList<>(internalAnswers.size());
        results.addAll(internalAnswers);
        return results;
    }

    /**
     * Only asks the native side to delete. The cache is purged later, when onUserDeleteAnswers
     * arrives.
     */
    @Override
    public boolean deleteAnswer(String answerID) {
        if(TextUtils.isEmpty(answerID)) 
            return false;
        
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;

        return ErrorCodeConverter.isSuccess(ZoomMeetingSDKQAHelper.getInstance().deleteAnswer(answerID));
    }

    /**
     * As with deleteAnswer, the cached question and its answers stay until onUserDeleteQuestions
     * runs.
     */
    @Override
    public boolean deleteQuestion(String questionID) {
        if(TextUtils.isEmpty(questionID)) 
            return false;
        
        if(!MeetingStateHelper.checkHostMeetingState()) 
            return false;
        
        if(!isQAEnabled())
            return false;
     
        return ErrorCodeConverter.isSuccess(ZoomMeetingSDKQAHelper.getInstance().deleteQuestion(questionID));
    }

    /**
     * Skips the meeting-state and QA checks the other getters run.
     */
    @Override
    public boolean isQALegalNoticeAvailable() {
        return ZoomMeetingSDKQAHelper.getInstance().isLegalNoticeAvailable();
    }

    /**
     * Returns an empty string when the meeting state is invalid or the meeting is not a webinar.
     * Otherwise it returns a fixed string resource.
     */
    @Override
    public String getQALegalNoticesPrompt() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return "";
        
        if(!MeetingStateHelper.isWebinarMeeting())
            return "";

        return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_legal_notice_question_qa_260953);
    }

    /**
     * Picks one of four resources from the view-all and anonymous flags. For example, view-all on
     * with anonymous off picks the public resource, and both off picks the standard one.
     */
    @Override
    public String getQALegalNoticesExplained() {
        if(!MeetingStateHelper.checkMeetingState(false)) 
            return "";
        
        if(!MeetingStateHelper.isWebinarMeeting())
            return "";
        
        final boolean isAttendeeViewAllQuestions = isAttendeeCanViewAllQuestions();
        final boolean allowAnonymousQuestion = isAskQuestionAnonymouslyEnabled();
        
        // The starting value matches the both-off branch, so every path below overwrites it.
        int IdRes = R.string.zm_legal_notice_qa_standard_260939;
        if(isAttendeeViewAllQuestions){
            if(allowAnonymousQuestion)
                IdRes = R.string.zm_legal_notice_qa_public_anonymous_260939;
            else
                IdRes = R.string.zm_legal_notice_qa_public_260939;
        }else{
            if(allowAnonymousQuestion)
                IdRes = R.string.zm_legal_notice_qa_anonymous_260939;
            else
                IdRes = R.string.zm_legal_notice_qa_standard_260939;
        }
        
        return VideoBoxApplication.getNonNullInstance().getString(IdRes); 
    }


}
