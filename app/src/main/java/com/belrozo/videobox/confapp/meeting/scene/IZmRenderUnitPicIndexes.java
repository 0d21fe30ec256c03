/*
 * Named integer constants, one through seven, for the picture positions of a render unit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

public interface IZmRenderUnitPicIndexes {
    int INDEX_AVATAR = 1;
    int INDEX_WATERMARK = 2;
    int INDEX_BORDER = 3;
    int INDEX_LABEL = 4;
    int INDEX_NAME_TAG = 5;
    int INDEX_AUDIO_CONNECTING_ANIM = 6;
    int INDEX_EMOJI = 7;
}
