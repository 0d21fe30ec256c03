package us.zoom.sdk;

/**
 * A language of the meeting's interpretation.
 */
public interface IInterpretationLanguage {
    int getLanguageID();

    String getLanguageAbbreviations();

    String getLanguageName();
}
