package us.zoom.module.data.types;

/** The polling module's messages to the other modules; a message carries the constant's ordinal(). */
public enum ZmPollingExternalMsgType {
    EXT_MSG_POLLING_STATUS_CHANGED,
    EXT_MSG_POLLING_SUMBMIT,
    EXT_MSG_POLLING_RETRIEVE_DOC_FAILED
}
