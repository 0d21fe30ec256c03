/*
 * Manages interpretation. The host side adds, edits and removes interpreters and starts or stops
 * the feature. Listeners join a language channel or turn the main audio off, and interpreters pick
 * their active language. Events go to the IMeetingInterpretationControllerEvent given to setEvent.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * Interpretation of the meeting into other languages.
 */
public interface InMeetingInterpretationController {
    void setEvent(IMeetingInterpretationControllerEvent event);

    boolean isInterpretationEnabled();

    boolean isInterpretationStarted();

    boolean isInterpreter();

    IInterpretationLanguage getInterpretationLanguageByID(int languageID);

    List<IInterpretationLanguage> getAllLanguageList();

    List<IInterpreter> getInterpreterList();

    /**
     * addInterpreter and modifyInterpreter take the two languages as int ids, the same type that
     * IInterpretationLanguage.getLanguageID returns.
     */
    boolean addInterpreter(long userId, int firstLanguage, int secondLanguage);

    boolean removeInterpreter(long userId);

    boolean modifyInterpreter(long userId, int firstLanguage, int secondLanguage);

    MobileRTCSDKError startInterpretation();

    MobileRTCSDKError stopInterpretation();

    List<IInterpretationLanguage> getAvailableLanguageList();

    /**
     * joinLanguageChannel and setInterpreterActiveLan take a languageIndex, while addInterpreter
     * and modifyInterpreter take language ids, so callers should check which value each one
     * expects.
     */
    MobileRTCSDKError joinLanguageChannel(int languageIndex);

    int getJoinedLanguageID();

    MobileRTCSDKError turnOffMajorAudio();

    MobileRTCSDKError turnOnMajorAudio();

    boolean isMajorAudioTurnOff();

    List<Integer> getInterpreterLans();

    MobileRTCSDKError setInterpreterActiveLan(int languageIndex);

    int getInterpreterActiveLan();
}
