/*
 * Holds one interpreter's user id, email, availability and two languages, each language kept as
 * both a numeric id and a string id. The numeric values and availability are exposed through
 * IInterpreter, while the string ids and email are readable only inside the package. The user id
 * and the languages can be replaced after construction, but email and availability are fixed.
 */
package us.zoom.internal.impl;

import us.zoom.sdk.IInterpreter;

/**
 * An interpreter of the roster. The user is found by email when they join, so the node id may be
 * set later.
 */
class InterpreterImpl implements IInterpreter {
    /**
     * Not final because setNodeId overwrites it, and getUserID returns whatever was written last.
     */
    private long userId;
    private int languageID1;
    private String firstLanguageID;
    private int languageID2;
    private String secondLanguageID;
    private final boolean available;
    private final String userEmail;

    InterpreterImpl(long userId, int languageID1, String firstLanguageID, int languageID2, String secondLanguageID,
                    boolean available, String userEmail) {
        this.userId = userId;
        this.available = available;
        this.userEmail = userEmail;
        // The constructor goes through setLanguages, so construction and later updates assign the
        // four language fields the same way.
        setLanguages(languageID1, languageID2, firstLanguageID, secondLanguageID);
    }

    /**
     * The argument order differs from the constructor's: both numeric ids come first, then both
     * string ids.
     */
    void setLanguages(int languageID1, int languageID2, String firstLanguageID, String secondLanguageID) {
        this.languageID1 = languageID1;
        this.languageID2 = languageID2;
        this.firstLanguageID = firstLanguageID;
        this.secondLanguageID = secondLanguageID;
    }

    void setNodeId(long userId) {
        this.userId = userId;
    }

    String getFirstLanguageID() {
        return firstLanguageID;
    }

    String getSecondLanguageID() {
        return secondLanguageID;
    }

    String getUserEmail() {
        return userEmail;
    }

    @Override
    public long getUserID() {
        return userId;
    }

    @Override
    public int getLanguageID1() {
        return languageID1;
    }

    @Override
    public int getLanguageID2() {
        return languageID2;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }
}
