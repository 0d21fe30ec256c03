/*
 * Five constants naming render operations; the shown code only declares them and gives them no
 * behaviour.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

public enum ZmRenderOperationType {
    SET_EMOJI_BOTTOM_MARGIN,
    SET_NAME_TAG_BOTTOM_MARGIN,
    SET_SHOW_LABEL_EXTENSION,
    SET_SHOW_ZOOM_LOGO,
    UPDATE_NAME_TAG_BOTTOM_MARGIN;
}
