package com.belrozo.videobox.camera.util;

/**
 * The leave helper under the package the share and camera callers import; all its helpers are
 * those of the meeting module's ConfLeaveHelper.
 */
public class ConfLeaveHelper extends com.belrozo.videobox.conference.module.ConfLeaveHelper {
}
