package us.zoom.sdk;

/**
 * An interpreter and the two languages between which they interpret.
 */
public interface IInterpreter {
    long getUserID();

    int getLanguageID1();

    int getLanguageID2();

    boolean isAvailable();
}
