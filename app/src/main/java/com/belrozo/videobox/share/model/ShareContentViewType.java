package com.belrozo.videobox.share.model;

/**
 * the type of share content
 */
public enum ShareContentViewType {
    /**
     * unknown type
     */
    UnKnown,

    /**
     * file type image
     */
    IMAGE,
    /**
     * white board
     */
    WhiteBoard,
    /**
     * pdf file
     */
    PDF,
    /**
     * web page
     */
    WebView,

    /**
     * drawing view
     */
    DrawView,

    /**
     * camera share
     */
    Camera,

    /**
     * picture in camera share
     */
    CameraPic,
    /**
     * screen share
     */
    Screen
}
