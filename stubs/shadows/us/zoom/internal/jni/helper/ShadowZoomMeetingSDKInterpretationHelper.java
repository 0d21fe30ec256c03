package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Locale;

import us.zoom.internal.jni.bean.InterpretationLanguageDetailNative;
import us.zoom.internal.jni.bean.InterpreterInfoNative;

/**
 * Stand-in for the native SDK language-interpretation calls (see NativeCore): the languages a meeting
 * can be interpreted into are the ISO languages the platform knows (id: their place in that list);
 * the host starts interpretation with its interpreters, whose languages the meeting then offers (the
 * ones the meeting screen lists), and stops it; a participant listens to one of them or to the
 * original audio (-1), under which the original (major) audio plays unless turned off, as on the
 * meeting screen; an interpreter speaks one of its two languages. Start and stop reach the SDK's
 * interpretation sink. Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage, 3 invalid parameter, 12 no permission.
 */
@Implements(ZoomMeetingSDKInterpretationHelper.class)
public class ShadowZoomMeetingSDKInterpretationHelper {

    private static final String SINK = "us.zoom.internal.event.SDKInterpretationUIEventHandler";
    private static final String[] LANGUAGES = Locale.getISOLanguages();

    private static boolean started() {
        SDKMeetingState.fresh();
        return NativeCore.inMeeting() && !NativeCore.interpretationLanguages.isEmpty();
    }

    @Implementation
    protected int isInterpretationEnabledImpl(boolean[] enabled) {
        NativeCore.ensureFresh();
        enabled[0] = NativeCore.inMeeting();
        return 0;
    }

    @Implementation
    protected int isInterpretationStartedImpl(boolean[] out) {
        out[0] = started();
        return 0;
    }

    @Implementation
    protected int isInterpreterImpl(boolean[] interpreter) {
        interpreter[0] = started() && SDKMeetingState.interpreters.containsKey(NativeCore.MY_NODE_ID);
        return 0;
    }

    @Implementation
    protected int getAllLanguageListImpl(ArrayList<InterpretationLanguageDetailNative> languages) {
        for (int id = 0; id < LANGUAGES.length; id++) {
            languages.add(getInterpreteLanDetailByIntIDImpl(id));
        }
        return 0;
    }

    @Implementation
    protected InterpretationLanguageDetailNative getInterpreteLanDetailByIntIDImpl(int languageId) {
        if (languageId < 0 || languageId >= LANGUAGES.length) {
            return null;
        }
        InterpretationLanguageDetailNative detail = new InterpretationLanguageDetailNative();
        detail.languageId = LANGUAGES[languageId];
        detail.displayName = new Locale(LANGUAGES[languageId]).getDisplayLanguage(Locale.ENGLISH);
        return detail;
    }

    /** The languages the meeting offers while interpretation runs. */
    @Implementation
    protected int[] getAvailableInterpreteLansListImpl() {
        if (!started()) {
            return new int[0];
        }
        return NativeCore.interpretationLanguageIds();
    }

    @Implementation
    protected int startInterpretationImpl(ArrayList<InterpreterInfoNative> interpreters) {
        SDKMeetingState.fresh();
        if (!NativeCore.inMeeting() || !NativeCore.isHost) {
            return SDKMeetingState.hostResult(false);
        }
        if (started()) {
            return 2;
        }
        int result = setInterpreters(interpreters);
        if (result == 0) {
            NativeCore.raise(SINK, "OnInterpretationStart", new Class<?>[0]);
        }
        return result;
    }

    @Implementation
    protected int updateInterpreterListImpl(ArrayList<InterpreterInfoNative> interpreters) {
        if (!started() || !NativeCore.isHost) {
            return started() ? 12 : 2;
        }
        int result = interpreters.isEmpty() ? 0 : setInterpreters(interpreters);
        if (result == 0) {
            NativeCore.raise(SINK, "OnInterpreterListChanged", new Class<?>[0]);
        }
        return result;
    }

    /** Keeps the interpreters (each a participant, by its GUID, with two known languages) and offers their languages. */
    private static int setInterpreters(ArrayList<InterpreterInfoNative> interpreters) {
        java.util.Map<Long, InterpreterInfoNative> kept = new java.util.LinkedHashMap<>();
        java.util.Map<Integer, String> languages = new java.util.LinkedHashMap<>();
        for (InterpreterInfoNative interpreter : interpreters) {
            long userId = userOf(interpreter.getUserGuid());
            int first = java.util.Arrays.asList(LANGUAGES).indexOf(interpreter.getFirstLanguageID());
            int second = java.util.Arrays.asList(LANGUAGES).indexOf(interpreter.getSecondLanguageID());
            if (userId == 0 || first < 0 || second < 0 || first == second) {
                return 3;
            }
            kept.put(userId, new InterpreterInfoNative(interpreter.getUserGuid(), interpreter.getUserEmail(), first, second,
                    LANGUAGES[first], LANGUAGES[second]));
            languages.put(first, new Locale(LANGUAGES[first]).getDisplayLanguage(Locale.ENGLISH));
            languages.put(second, new Locale(LANGUAGES[second]).getDisplayLanguage(Locale.ENGLISH));
        }
        if (kept.isEmpty()) {
            return 3;
        }
        SDKMeetingState.interpreters.clear();
        SDKMeetingState.interpreters.putAll(kept);
        NativeCore.interpretationLanguages.clear();
        NativeCore.interpretationLanguages.putAll(languages);
        if (!languages.containsKey(NativeCore.listeningLanguage)) {
            NativeCore.listeningLanguage = -1;
        }
        return 0;
    }

    private static long userOf(String guid) {
        for (long userId : new ArrayList<>(NativeCore.others.keySet())) {
            if (String.valueOf(userId).equals(guid)) {
                return userId;
            }
        }
        return String.valueOf(NativeCore.MY_NODE_ID).equals(guid) ? NativeCore.MY_NODE_ID : 0;
    }

    @Implementation
    protected int getInterpreterListImpl(ArrayList<InterpreterInfoNative> interpreters) {
        if (started()) {
            interpreters.addAll(SDKMeetingState.interpreters.values());
        }
        return 0;
    }

    @Implementation
    protected int stopInterpretationImpl() {
        if (!started()) {
            return 2;
        }
        if (!NativeCore.isHost) {
            return 12;
        }
        SDKMeetingState.interpreters.clear();
        NativeCore.interpretationLanguages.clear();
        NativeCore.listeningLanguage = -1;
        NativeCore.raise(SINK, "OnInterpretationStop", new Class<?>[0]);
        return 0;
    }

    @Implementation
    protected int setParticipantActiveLanImpl(int languageId) {
        if (!started()) {
            return 2;
        }
        if (languageId != -1 && !NativeCore.interpretationLanguages.containsKey(languageId)) {
            return 3;
        }
        NativeCore.listeningLanguage = languageId;
        return 0;
    }

    @Implementation
    protected int getParticipantActiveLanImpl(int[] languageId) {
        languageId[0] = started() ? NativeCore.listeningLanguage : -1;
        return 0;
    }

    /** The original audio plays under the language, or is turned off; an interpreter does not listen to it. */
    @Implementation
    protected int turnOnOrTurnOffMajorAudioImpl(boolean turnOff) {
        if (!started() || myLanguages() != null) {
            return 2;
        }
        NativeCore.originalAudioOn = !turnOff;
        return 0;
    }

    @Implementation
    protected int isMajorAudioTurnOffImpl(boolean[] turnedOff) {
        NativeCore.ensureFresh();
        turnedOff[0] = !NativeCore.originalAudioOn;
        return 0;
    }

    /** My two languages (first, second) while I am one of the interpreters, else null. */
    private static int[] myLanguages() {
        InterpreterInfoNative me = started() ? SDKMeetingState.interpreters.get(NativeCore.MY_NODE_ID) : null;
        return me == null ? null : new int[] {me.getFirstLanguage(), me.getSecondLanguage()};
    }

    @Implementation
    protected int getInterpreterLansImpl(int[] languageIds) {
        int[] mine = myLanguages();
        if (mine == null) {
            return started() ? 12 : 2;
        }
        System.arraycopy(mine, 0, languageIds, 0, 2);
        return 0;
    }

    /** The interpreter speaks one of its two languages. */
    @Implementation
    protected int setInterpreterActiveLanImpl(int languageId) {
        int[] mine = myLanguages();
        if (mine == null) {
            return started() ? 12 : 2;
        }
        if (languageId != mine[0] && languageId != mine[1]) {
            return 3;
        }
        SDKMeetingState.interpreterActiveLan = languageId;
        return 0;
    }

    @Implementation
    protected int getInterpreterActiveLanImpl(int[] languageId) {
        int[] mine = myLanguages();
        if (mine == null) {
            return started() ? 12 : 2;
        }
        int active = SDKMeetingState.interpreterActiveLan;
        languageId[0] = active == mine[0] || active == mine[1] ? active : -1;
        return 0;
    }
}
