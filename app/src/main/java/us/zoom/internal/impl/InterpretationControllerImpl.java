/*
 * Implements the in-meeting interpretation controller on top of the native interpretation helper.
 * It keeps a local cache of languages and interpreters and translates between public language
 * indexes (positions in the languages list) and native integer language ids. The constructor
 * registers a MeetingEventListener, which clears this cache on one conference status and, on
 * others, reloads languages and attaches sinkUiListener to forward native callbacks to the app's
 * eventListener. Interpreter edits update interpreters and interpretersByUserId together and reach
 * native code through buildInterpreterInfos only while interpretation is started. Most public
 * methods check enablement and permission first, returning null, false, -1 or an error code on
 * failure.
 */
package us.zoom.internal.impl;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.confapp.SDKCmmUserList;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKInterpretationUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.bean.InterpretationLanguageDetailNative;
import us.zoom.internal.jni.bean.InterpreterInfoNative;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKInterpretationHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKParticipantHelper;
import us.zoom.sdk.IInterpretationLanguage;
import us.zoom.sdk.IInterpreter;
import us.zoom.sdk.IMeetingInterpretationControllerEvent;
import us.zoom.sdk.InMeetingInterpretationController;
import us.zoom.sdk.MobileRTCSDKError;

class InterpretationControllerImpl implements InMeetingInterpretationController {
    /**
     * App-supplied callback target, set by setEvent and cleared by resetState; while it is null,
     * every forwarded interpretation event is dropped.
     */
    IMeetingInterpretationControllerEvent eventListener;
    /**
     * Cached languages in the order native code returned them, so an entry's position is the
     * language index the public API takes and returns; filled only while empty.
     */
    private List<IInterpretationLanguage> languages = new ArrayList(1);
    /**
     * The same language objects as languages, keyed by their string language id, so native details
     * can be mapped back to cached entries and positions.
     */
    private Map<String, IInterpretationLanguage> languagesById = new HashMap(1);
    /**
     * Package-visible so MeetingEventListener can add, remove and rebind entries; it must stay in
     * step with interpretersByUserId.
     */
    List<IInterpreter> interpreters = new ArrayList(1);
    /**
     * Interpreters keyed by conference node id; loadInterpreters stores an entry that matched no
     * conference user under key 0.
     */
    Map<Long, IInterpreter> interpretersByUserId = new HashMap(1);
    /**
     * Attached to the interpretation event handler by ListenerReattachTask, not by the
     * constructor; the callbacks with empty bodies are ignored on purpose.
     */
    SDKInterpretationUIEventHandler.ISDKInterpretationSinkUIEventListener sinkUiListener = new SDKInterpretationUIEventHandler.SimpleInterpretationSinkUIEventListener() {
        @Override // us.zoom.internal.event.SDKInterpretationUIEventHandler.SimpleInterpretationSinkUIEventListener, us.zoom.internal.event.SDKInterpretationUIEventHandler.ISDKInterpretationSinkUIEventListener
        public void OnInterpretationStart() {
            if (InterpretationControllerImpl.this.eventListener != null) {
                InterpretationControllerImpl.this.eventListener.onInterpretationStart();
            }
        }

        @Override // us.zoom.internal.event.SDKInterpretationUIEventHandler.SimpleInterpretationSinkUIEventListener, us.zoom.internal.event.SDKInterpretationUIEventHandler.ISDKInterpretationSinkUIEventListener
        public void OnInterpreterListChanged() {
        }

        @Override // us.zoom.internal.event.SDKInterpretationUIEventHandler.SimpleInterpretationSinkUIEventListener, us.zoom.internal.event.SDKInterpretationUIEventHandler.ISDKInterpretationSinkUIEventListener
        public void OnInterpretationStop() {
            if (InterpretationControllerImpl.this.eventListener != null) {
                InterpretationControllerImpl.this.eventListener.onInterpretationStop();
            }
        }

        // actionType selects the event: 0 role change, 1 the current user's language pair, 2 a
        // user's active language, 3 the available language list; any other value, or an unknown
        // user, sends nothing.
        @Override // us.zoom.internal.event.SDKInterpretationUIEventHandler.SimpleInterpretationSinkUIEventListener, us.zoom.internal.event.SDKInterpretationUIEventHandler.ISDKInterpretationSinkUIEventListener
        public void OnInterpreterInfoChanged(long userId, int actionType) {
            if (InterpretationControllerImpl.this.eventListener != null) {
                CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(userId);
                if (user == null) {
                    return;
                }
                // The listener API and isMyself take an int, so the long node id is narrowed here.
                int uid = (int) userId;
                if (actionType == 0) {
                    InterpretationControllerImpl.this.eventListener.onInterpreterRoleChanged(uid, user.isInterpreter());
                } else if (actionType == 1) {
                    SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
                    if (confStatus == null) {
                        return;
                    }
                    // Language-pair changes are reported only for the local user, and only while
                    // that user is an interpreter.
                    if (!confStatus.isMyself(uid) || !user.isInterpreter()) {
                        return;
                    }
                    // Native code fills both slots with native language ids; on failure the event
                    // is dropped instead of sending partial data.
                    int[] languages = new int[2];
                    if (!ErrorCodeConverter.isSuccess(ZoomMeetingSDKInterpretationHelper.getInstance().getInterpreterLans(languages))) {
                        return;
                    }
                    int language1 = InterpretationControllerImpl.this.findLanguageIndexByNativeId(languages[0]);
                    int language2 = InterpretationControllerImpl.this.findLanguageIndexByNativeId(languages[1]);
                    // The second language of the new pair is made the active one before the
                    // listener is told, so the listener sees a pair whose active language is
                    // already set.
                    ZoomMeetingSDKInterpretationHelper.getInstance().setInterpreterActiveLan(languages[1]);
                    InterpretationControllerImpl.this.eventListener.onInterpreterLanguageChanged(language1, language2);
                } else if (actionType == 2) {
                    // The user's native active language is mapped to a cache position, or -1 if
                    // the cache has no matching entry.
                    int languageIndex = InterpretationControllerImpl.this.findLanguageIndexByNativeId(user.getInterpreterActiveLan());
                    InterpretationControllerImpl.this.eventListener.onInterpreterActiveLanguageChanged(uid, languageIndex);
                } else if (actionType == 3) {
                    // May pass null when native code reports no available languages.
                    InterpretationControllerImpl.this.eventListener.onAvailableLanguageListUpdated(InterpretationControllerImpl.this.collectAvailableLanguages());
                }
            }
        }

        @Override // us.zoom.internal.event.SDKInterpretationUIEventHandler.SimpleInterpretationSinkUIEventListener, us.zoom.internal.event.SDKInterpretationUIEventHandler.ISDKInterpretationSinkUIEventListener
        public void OnParticipantActiveLanInvalid() {
        }

        @Override // us.zoom.internal.event.SDKInterpretationUIEventHandler.SimpleInterpretationSinkUIEventListener, us.zoom.internal.event.SDKInterpretationUIEventHandler.ISDKInterpretationSinkUIEventListener
        public void OnParticipantActiveLanChanged(long userId) {
        }
    };
    /**
     * Registered once in the constructor; it drives resetState, loadLanguages, loadInterpreters
     * and the interpreter rebinding on join and leave.
     */
    private SDKConfUIEventHandler.ISDKConfUIListener confUiListener = new MeetingEventListener(this);

    /**
     * When interpretation is not supported at construction time, languages stay empty until
     * getAllLanguageList or ListenerReattachTask loads them.
     */
    InterpretationControllerImpl() {
        SDKConfUIEventHandler.getInstance().addListener(this.confUiListener);
        if (MeetingStateHelper.isInterpretationSupported(false)) {
            loadLanguages();
        }
    }

    /**
     * Called on conference status 1. It empties every cache and drops the app listener, so
     * setEvent must be called again to keep receiving events.
     */
    final void resetState() {
        List<IInterpretationLanguage> list = this.languages;
        if (list != null) {
            list.clear();
        }
        List<IInterpreter> list2 = this.interpreters;
        if (list2 != null) {
            list2.clear();
        }
        Map<Long, IInterpreter> map = this.interpretersByUserId;
        if (map != null) {
            map.clear();
        }
        Map<String, IInterpretationLanguage> map2 = this.languagesById;
        if (map2 != null) {
            map2.clear();
        }
        this.eventListener = null;
    }

    /**
     * Fills the cache at most once while it is non-empty. Each native detail becomes an entry
     * created with its position; for example, a third detail gets index 2 and is also stored under
     * its string id in languagesById.
     */
    final void loadLanguages() {
        // Null checks let the method recover if the collections were never created.
        if (this.languages == null) {
            this.languages = new ArrayList();
        }
        if (this.languagesById == null) {
            this.languagesById = new HashMap();
        }
        if (this.languages.isEmpty()) {
            ArrayList<InterpretationLanguageDetailNative> languagesOriginal = new ArrayList<>();
            ZoomMeetingSDKInterpretationHelper.getInstance().getAllLanguageList(languagesOriginal);
            int count = languagesOriginal.size();
            for (int i = 0; i < count; i++) {
                InterpretationLanguageDetailNative element = languagesOriginal.get(i);
                FileSearchHelper language = new FileSearchHelper(i, element.languageId, element.displayName);
                this.languages.add(language);
                this.languagesById.put(element.languageId, language);
            }
        }
    }

    /**
     * Rebuilds the interpreter cache from native data, but returns early when the cached count
     * equals the native count, so a change that keeps the count is not picked up here.
     */
    final void loadInterpreters() {
        ArrayList<InterpreterInfoNative> interpreterListOld = new ArrayList<>();
        ZoomMeetingSDKInterpretationHelper.getInstance().getInterpreterList(interpreterListOld);
        List<IInterpreter> list = this.interpreters;
        if (list != null && list.size() == interpreterListOld.size()) {
            return;
        }
        // Both collections are cleared together so the list and the map hold the same entries.
        this.interpreters.clear();
        this.interpretersByUserId.clear();
        CmmUser cmmUser = null;
        Iterator<InterpreterInfoNative> iterator = interpreterListOld.iterator();
        while (iterator.hasNext()) {
            InterpreterInfoNative element = iterator.next();
            long userId = 0;
            int nativeLanguageId00 = element.getFirstLanguage();
            int nativeLanguageId01 = element.getSecondLanguage();
            String languageId00 = element.getFirstLanguageID();
            String languageId01 = element.getSecondLanguageID();
            String userGuid = element.getUserGuid();
            String userEmail = element.getUserEmail();
            // A native id of -1 means only the string id is known; the cached language's
            // getLanguageID value is used instead, and -1 stays when the string id is not cached.
            if (nativeLanguageId00 == -1) {
                IInterpretationLanguage language = this.languagesById.get(languageId00);
                if (language != null) {
                    nativeLanguageId00 = language.getLanguageID();
                }
            }
            if (nativeLanguageId01 == -1) {
                IInterpretationLanguage language2 = this.languagesById.get(languageId01);
                if (language2 != null) {
                    nativeLanguageId01 = language2.getLanguageID();
                }
            }
            // The user is matched by GUID first and by email only if that leaves userId at 0; with
            // no match, userId stays 0.
            if (!TextUtils.isEmpty(userGuid)) {
                SDKCmmUserList userList = ZoomMeetingSDKBridgeHelper.getInstance().getConfUserList();
                if (userList != null) {
                    cmmUser = userList.getUserByGuid(userGuid);
                    if (cmmUser != null) {
                        userId = cmmUser.getNodeId();
                    }
                }
            }
            if (userId == 0 && (cmmUser = findUserByEmail(userEmail)) != null) {
                userId = cmmUser.getNodeId();
            }
            // Marked available only when a conference user was found; an entry may still be stored
            // with userId 0 and available false.
            boolean available = false;
            if (cmmUser != null) {
                available = true;
            }
            InterpreterImpl interpreter = new InterpreterImpl(userId, nativeLanguageId00, languageId00, nativeLanguageId01, languageId01, available, userEmail);
            this.interpreters.add(interpreter);
            this.interpretersByUserId.put(Long.valueOf(interpreter.getUserID()), interpreter);
        }
    }

    /**
     * Linear, case-insensitive email scan of the conference user list; returns null for an empty
     * email, a missing list or no match.
     */
    private CmmUser findUserByEmail(String userEmail) {
        if (TextUtils.isEmpty(userEmail)) {
            return null;
        }
        SDKCmmUserList userList = ZoomMeetingSDKBridgeHelper.getInstance().getConfUserList();
        if (userList == null) {
            return null;
        }
        int count = userList.getUserCount();
        for (int i = 0; i < count; i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && userEmail.equalsIgnoreCase(user.getEmail())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Rejects unknown users, view-only users in a view-only meeting, and language ids not found by
     * getInterpretationLanguageByID. An existing entry for the same user is replaced. The change
     * is pushed to native code only while interpretation runs; otherwise it stays local until
     * startInterpretation sends the whole list.
     */
    private boolean addInterpreterInternal(long userId, int firstLanguage, int secondLangauge) {
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(userId);
        if (user == null) {
            return false;
        }
        if (MeetingStateHelper.isViewOnlyMeeting() && (user.isViewOnlyUser() || user.isViewOnlyUserCanTalk())) {
            return false;
        }
        IInterpretationLanguage language1 = getInterpretationLanguageByID(firstLanguage);
        if (language1 == null) {
            return false;
        }
        IInterpretationLanguage language2 = getInterpretationLanguageByID(secondLangauge);
        if (language2 == null) {
            return false;
        }
        // The old entry is removed from both collections before the new one is added, so a user
        // never has two entries.
        IInterpreter interpreter = this.interpretersByUserId.get(Long.valueOf(userId));
        if (interpreter != null) {
            IInterpreter interpreter2 = this.interpretersByUserId.remove(Long.valueOf(userId));
            if (interpreter2 != null) {
                this.interpreters.remove(interpreter2);
            }
        }
        InterpreterImpl interpreter3 = new InterpreterImpl(userId, firstLanguage, language1.getLanguageAbbreviations(), secondLangauge, language2.getLanguageAbbreviations(), true, user.getEmail());
        this.interpreters.add(interpreter3);
        this.interpretersByUserId.put(Long.valueOf(interpreter3.getUserID()), interpreter3);
        // When interpretation is not started, the method returns true without any native call.
        return isInterpretationStarted() ? syncInterpreters() : true;
    }

    /**
     * Converts each cached interpreter into the native form. Every entry must be an
     * InterpreterImpl because of the cast. The GUID is empty for users no longer in the meeting,
     * and a language index with no available native id becomes -1.
     */
    private ArrayList<InterpreterInfoNative> buildInterpreterInfos() {
        ArrayList<InterpreterInfoNative> interpreterNatives = new ArrayList<>(this.interpreters.size());
        for (IInterpreter interpreter : this.interpreters) {
            InterpreterImpl interpreterImpl = (InterpreterImpl) interpreter;
            String firstLanguageId = interpreterImpl.getFirstLanguageID();
            String secondLanguageId = interpreterImpl.getSecondLanguageID();
            String email = interpreterImpl.getUserEmail();
            CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(interpreter.getUserID());
            String userGuid = user == null ? "" : user.getUserGUID();
            int nativeFirstLan = findNativeLanguageId(interpreter.getLanguageID1());
            int nativeSecondLan = findNativeLanguageId(interpreter.getLanguageID2());
            InterpreterInfoNative interpreterNative = new InterpreterInfoNative(userGuid, email, nativeFirstLan, nativeSecondLan, firstLanguageId, secondLanguageId);
            interpreterNatives.add(interpreterNative);
        }
        return interpreterNatives;
    }

    /**
     * Sends the full cached interpreter list to native code and converts its result code.
     */
    private MobileRTCSDKError startInterpretationInternal() {
        ArrayList<InterpreterInfoNative> interpreterNatives = buildInterpreterInfos();
        int startResult = ZoomMeetingSDKInterpretationHelper.getInstance().startInterpretation(interpreterNatives);
        return ErrorCodeConverter.toSdkError(startResult);
    }

    /**
     * Pushes the cached list to native code. When the list is empty, interpretation is stopped and
     * the stop result replaces the update result. For example, removing the last interpreter
     * yields an empty list, which calls stopInterpretation.
     */
    private boolean syncInterpreters() {
        ArrayList<InterpreterInfoNative> interpreterNatives = buildInterpreterInfos();
        boolean result = ErrorCodeConverter.isSuccess(ZoomMeetingSDKInterpretationHelper.getInstance().updateInterpreterList(interpreterNatives));
        if (interpreterNatives.size() == 0) {
            int stopResult = ZoomMeetingSDKInterpretationHelper.getInstance().stopInterpretation();
            result = stopResult == 0;
        }
        return result;
    }

    /**
     * Maps each available native id to its detail, then to the cached object by string id. Ids
     * with no detail or no cached entry are skipped, and the method returns null rather than an
     * empty list when native code reports none.
     */
    private List<IInterpretationLanguage> collectAvailableLanguages() {
        int[] languageIds = ZoomMeetingSDKInterpretationHelper.getInstance().getAvailableInterpreterLans();
        if (languageIds == null || languageIds.length == 0) {
            return null;
        }
        List<IInterpretationLanguage> availableLanguages = new ArrayList<>(languageIds.length);
        for (int nativeId : languageIds) {
            InterpretationLanguageDetailNative langue = ZoomMeetingSDKInterpretationHelper.getInstance().getInterpreteLanDetailByIntID(nativeId);
            if (langue != null) {
                String id = langue.languageId;
                IInterpretationLanguage language = this.languagesById.get(id);
                if (language != null) {
                    availableLanguages.add(language);
                }
            }
        }
        return availableLanguages;
    }

    /**
     * Allowed only for users who can control interpretation, while it is started and they are not
     * an interpreter. The native call takes a turn-off flag, hence the negation: enabled true
     * passes false.
     */
    private MobileRTCSDKError setMajorAudioEnabled(boolean enabled) {
        if (!isInterpretationEnabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!MeetingStateHelper.canControlInterpretation()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!isInterpretationStarted() || isInterpreter()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int result = ZoomMeetingSDKInterpretationHelper.getInstance().turnOnOrTurnOffMajorAudio(!enabled);
        return ErrorCodeConverter.toSdkError(result);
    }

    /**
     * Maps a native id to a cache position through its detail and string id; returns -1 when the
     * cache is empty, the detail is missing or the id is not cached.
     */
    private int findLanguageIndexByNativeId(int nativeLanguageId) {
        IInterpretationLanguage language;
        if (this.languages.isEmpty()) {
            return -1;
        }
        InterpretationLanguageDetailNative interpreteLanguageDetail = ZoomMeetingSDKInterpretationHelper.getInstance().getInterpreteLanDetailByIntID(nativeLanguageId);
        if (interpreteLanguageDetail == null || (language = this.languagesById.get(interpreteLanguageDetail.languageId)) == null) {
            return -1;
        }
        return this.languages.indexOf(language);
    }

    /**
     * Maps a cache position to a native id by matching string ids, searching only the languages
     * native code currently reports as available. A cached language that is not available
     * therefore gives -1, as do out-of-range indexes and empty ids.
     */
    private int findNativeLanguageId(int languageIndex) {
        IInterpretationLanguage language;
        if (this.languages.isEmpty() || this.languages.size() <= languageIndex || languageIndex < 0 || (language = this.languages.get(languageIndex)) == null) {
            return -1;
        }
        String languageId = language.getLanguageAbbreviations();
        if (TextUtils.isEmpty(languageId)) {
            return -1;
        }
        int[] languageIds = ZoomMeetingSDKInterpretationHelper.getInstance().getAvailableInterpreterLans();
        if (languageIds == null || languageIds.length == 0) {
            return -1;
        }
        int found = -1;
        for (int languageInt : languageIds) {
            if (languageId.equals(ZoomMeetingSDKInterpretationHelper.getInstance().getInterpreteLanDetailByIntID(languageInt).languageId)) {
                found = languageInt;
                break;
            }
        }
        return found;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public void setEvent(IMeetingInterpretationControllerEvent event) {
        this.eventListener = event;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public boolean isInterpretationEnabled() {
        // Unsupported meetings are reported as disabled without asking native code; the helper
        // writes its answer into the one-element array.
        if (!MeetingStateHelper.isInterpretationSupported(false)) {
            return false;
        }
        boolean[] result = new boolean[1];
        ZoomMeetingSDKInterpretationHelper.getInstance().isInterpretationEnabled(result);
        return result[0];
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public boolean isInterpretationStarted() {
        if (!MeetingStateHelper.isInterpretationSupported(false)) {
            return false;
        }
        boolean[] result = new boolean[1];
        ZoomMeetingSDKInterpretationHelper.getInstance().isInterpretationStarted(result);
        return result[0];
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public boolean isInterpreter() {
        // A user is never reported as an interpreter while interpretation is disabled.
        if (!isInterpretationEnabled()) {
            return false;
        }
        boolean[] result = new boolean[1];
        ZoomMeetingSDKInterpretationHelper.getInstance().isInterpreter(result);
        return result[0];
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public IInterpretationLanguage getInterpretationLanguageByID(int languageID) {
        List<IInterpretationLanguage> languageList;
        if (MeetingStateHelper.canManageInterpretation()) {
            languageList = getAllLanguageList();
        } else {
            languageList = getAvailableLanguageList();
        }
        if (languageList == null) {
            return null;
        }
        for (IInterpretationLanguage language : languageList) {
            if (language.getLanguageID() == languageID) {
                return language;
            }
        }
        return null;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public List<IInterpretationLanguage> getAllLanguageList() {
        if (!isInterpretationEnabled()) {
            return null;
        }
        if (!MeetingStateHelper.canManageInterpretation()) {
            return null;
        }
        if (this.languages.isEmpty()) {
            loadLanguages();
        }
        if (this.languages.isEmpty()) {
            return null;
        }
        List<IInterpretationLanguage> allLanguages = new ArrayList<>(this.languages.size());
        allLanguages.addAll(this.languages);
        return allLanguages;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public List<IInterpreter> getInterpreterList() {
        if (!isInterpretationEnabled()) {
            return null;
        }
        if (!MeetingStateHelper.canManageInterpretation()) {
            return null;
        }
        if (this.interpreters.size() == 0) {
            loadInterpreters();
        }
        List<IInterpreter> interpreterList = new ArrayList<>(this.interpreters.size());
        interpreterList.addAll(this.interpreters);
        return interpreterList;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public boolean addInterpreter(long userId, int firstLanguage, int secondLanguage) {
        // A negative user id or the same language twice is rejected before any native call.
        if (userId < 0 || firstLanguage == secondLanguage) {
            return false;
        }
        if (!isInterpretationEnabled()) {
            return false;
        }
        if (!MeetingStateHelper.canManageInterpretation()) {
            return false;
        }
        return addInterpreterInternal(userId, firstLanguage, secondLanguage);
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public boolean removeInterpreter(long userId) {
        if (!isInterpretationEnabled()) {
            return false;
        }
        if (!MeetingStateHelper.canManageInterpretation()) {
            return false;
        }
        IInterpreter interpreter = this.interpretersByUserId.get(Long.valueOf(userId));
        if (interpreter == null) {
            return false;
        }
        if (isInterpretationStarted()) {
            this.interpreters.remove(interpreter);
            this.interpretersByUserId.remove(Long.valueOf(userId));
            return syncInterpreters();
        }
        return false;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public boolean modifyInterpreter(long userId, int firstLanguage, int secondLanguage) {
        IInterpretationLanguage language1;
        IInterpretationLanguage language2;
        if (userId < 0 || firstLanguage == secondLanguage) {
            return false;
        }
        if (!isInterpretationEnabled()) {
            return false;
        }
        if (!MeetingStateHelper.canManageInterpretation()) {
            return false;
        }
        IInterpreter interpreter = this.interpretersByUserId.get(Long.valueOf(userId));
        if (interpreter == null || firstLanguage < 0 || secondLanguage < 0 || firstLanguage >= this.languages.size() || secondLanguage >= this.languages.size() || (language1 = this.languages.get(firstLanguage)) == null || (language2 = this.languages.get(secondLanguage)) == null) {
            return false;
        }
        // The old values are saved so the cached entry can be restored when the native update
        // fails.
        int oldFirstLanguage = interpreter.getLanguageID1();
        int oldSecondLanguage = interpreter.getLanguageID2();
        InterpreterImpl interpreterImpl = (InterpreterImpl) interpreter;
        String oldFirstLanguageId = interpreterImpl.getFirstLanguageID();
        String oldSecondLanguageId = interpreterImpl.getSecondLanguageID();
        interpreterImpl.setLanguages(firstLanguage, secondLanguage, language1.getLanguageAbbreviations(), language2.getLanguageAbbreviations());
        if (isInterpretationStarted()) {
            boolean result = syncInterpreters();
            if (!result) {
                interpreterImpl.setLanguages(oldFirstLanguage, oldSecondLanguage, oldFirstLanguageId, oldSecondLanguageId);
            }
            return result;
        }
        return true;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public MobileRTCSDKError startInterpretation() {
        List<IInterpreter> list = this.interpreters;
        if (list == null || list.isEmpty()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!isInterpretationEnabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (isInterpretationStarted()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingStateHelper.canControlInterpretation()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingStateHelper.canManageInterpretation()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        return startInterpretationInternal();
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public MobileRTCSDKError stopInterpretation() {
        if (!isInterpretationEnabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!MeetingStateHelper.canManageInterpretation()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!isInterpretationStarted()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingStateHelper.canControlInterpretation()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int stopResult = ZoomMeetingSDKInterpretationHelper.getInstance().stopInterpretation();
        return ErrorCodeConverter.toSdkError(stopResult);
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public List<IInterpretationLanguage> getAvailableLanguageList() {
        if (!isInterpretationEnabled()) {
            return null;
        }
        if (!isInterpretationStarted()) {
            return null;
        }
        return collectAvailableLanguages();
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public MobileRTCSDKError joinLanguageChannel(int languageIndex) {
        if (!isInterpretationEnabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!MeetingStateHelper.canControlInterpretation()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!isInterpretationStarted() || isInterpreter()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // -1 is passed through unchanged; any other index must map to a native language
        int nativeLanguageId = languageIndex == -1 ? -1 : findNativeLanguageId(languageIndex);
        if (languageIndex != -1 && nativeLanguageId == -1) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        int result = ZoomMeetingSDKInterpretationHelper.getInstance().setParticipantActiveLan(nativeLanguageId);
        return ErrorCodeConverter.toSdkError(result);
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public int getJoinedLanguageID() {
        if (!isInterpretationEnabled()) {
            return -1;
        }
        if (!isInterpretationStarted() || isInterpreter()) {
            return -1;
        }
        int[] language = new int[1];
        ZoomMeetingSDKInterpretationHelper.getInstance().getParticipantActiveLan(language);
        return findLanguageIndexByNativeId(language[0]);
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public MobileRTCSDKError turnOffMajorAudio() {
        return setMajorAudioEnabled(false);
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public MobileRTCSDKError turnOnMajorAudio() {
        return setMajorAudioEnabled(true);
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public boolean isMajorAudioTurnOff() {
        if (!isInterpretationEnabled()) {
            return false;
        }
        if (!isInterpretationStarted()) {
            return false;
        }
        return ZoomMeetingSDKInterpretationHelper.getInstance().isMajorAudioTurnOff();
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public List<Integer> getInterpreterLans() {
        if (!isInterpretationEnabled()) {
            return null;
        }
        if (!isInterpretationStarted()) {
            return null;
        }
        if (!isInterpreter()) {
            return null;
        }
        int[] languages = new int[2];
        if (!ErrorCodeConverter.isSuccess(ZoomMeetingSDKInterpretationHelper.getInstance().getInterpreterLans(languages))) {
            return null;
        }
        List<Integer> list = new ArrayList<>(languages.length);
        for (int i = 0; i < languages.length; i++) {
            int fullLanguage = findLanguageIndexByNativeId(languages[i]);
            if (fullLanguage >= 0) {
                list.add(Integer.valueOf(fullLanguage));
            }
        }
        return list;
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public MobileRTCSDKError setInterpreterActiveLan(int languageIndex) {
        if (!isInterpretationEnabled()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!isInterpretationStarted()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!isInterpreter()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        IInterpreter interpreter = this.interpretersByUserId.get(Long.valueOf(user.getNodeId()));
        if (interpreter != null && languageIndex != interpreter.getLanguageID1() && languageIndex != interpreter.getLanguageID2()) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        int nativeLanguageId = findNativeLanguageId(languageIndex);
        if (nativeLanguageId == -1) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        int result = ZoomMeetingSDKInterpretationHelper.getInstance().setInterpreterActiveLan(nativeLanguageId);
        return ErrorCodeConverter.toSdkError(result);
    }

    @Override // us.zoom.sdk.InMeetingInterpretationController
    public int getInterpreterActiveLan() {
        if (!isInterpretationEnabled()) {
            return -1;
        }
        if (!isInterpretationStarted()) {
            return -1;
        }
        if (!isInterpreter()) {
            return -1;
        }
        int[] language = new int[1];
        int result = ZoomMeetingSDKInterpretationHelper.getInstance().getInterpreterActiveLan(language);
        if (result != 0) {
            return -1;
        }
        return findLanguageIndexByNativeId(language[0]);
    }
}
