package us.zoom.proguard;

/**
 * The core's notice that the language the user speaks differs from the meeting's speaking
 * language set for live transcription; posted through
 * ZmConfLiveDataType.SPEAKING_LANGUAGE_INCORRECT so the screen can offer to change it.
 */
public class SpeakingLanguageInfo {
}
