package com.belrozo.videobox.share.ui.handler;

/**
 * Asked whether a conference message of the given type and kind is one the receiver handles.
 */
public interface HandleChecker {
    boolean shouldHandle(int msgType, int what);
}
