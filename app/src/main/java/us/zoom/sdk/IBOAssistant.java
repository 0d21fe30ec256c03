package us.zoom.sdk;

/**
 * What an assistant may do in breakout rooms.
 */
public interface IBOAssistant {
    boolean joinBO(String boId);

    boolean leaveBO();
}
