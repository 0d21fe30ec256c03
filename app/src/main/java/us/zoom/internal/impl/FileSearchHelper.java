package us.zoom.internal.impl;

import us.zoom.sdk.IInterpretationLanguage;

/**
 * One language of the interpretation list: its index in the core's list, its abbreviation (the
 * core's language id) and its display name.
 */
class FileSearchHelper implements IInterpretationLanguage {
    private final int languageID;
    private final String languageAbbreviations;
    private final String languageName;

    FileSearchHelper(int languageID, String languageAbbreviations, String languageName) {
        this.languageID = languageID;
        this.languageAbbreviations = languageAbbreviations;
        this.languageName = languageName;
    }

    @Override
    public int getLanguageID() {
        return languageID;
    }

    @Override
    public String getLanguageAbbreviations() {
        return languageAbbreviations;
    }

    @Override
    public String getLanguageName() {
        return languageName;
    }
}
