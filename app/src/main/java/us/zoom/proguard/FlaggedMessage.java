/*
 * Pairs a message string with a boolean flag; both are set once in the constructor and only read
 * afterwards.
 */
package us.zoom.proguard;

public class FlaggedMessage {

    private boolean flagged;

    private String message;

    public FlaggedMessage(boolean flagged, String message) {
        this.flagged = flagged;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
