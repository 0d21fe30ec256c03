/*
 * Keys each meeting activity's UI command and inner message nodes by session kind.
 */
package com.belrozo.videobox.conference.context;

public enum ZmUISessionType {
    Context,
    Dialog,
    Immersive,
    Main_Thumbnail,
    Texture,
    Tip,
    View;
}
