/*
 * Scene live data keys; only SWITCH_SCENCE uses the single store.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

public enum ZmSceneLiveDataType {
    ON_SCENE_CHANGED,
    ON_SCENE_CHANGING,
    SCENE_UIPOS_INFO_CHANGED,
    SCENE_UIPOS_RESOTRE,
    SWITCH_SCENCE;
}
