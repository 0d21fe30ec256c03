package com.belrozo.videobox.conference.jni.confinst;

import us.zoom.proguard.ConfUserChecker;

/**
 * Java side of the native IConfStatus object.
 */
public interface IConfStatus extends IDefaultConfStatus, ConfUserChecker {

    boolean isAvatarAllowed();

    boolean isShareDisabledByInfoBarrier();
}
