package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * Java side of the native IConfContext object.
 */
public interface IConfContext extends IDefaultConfContext {

    CmmUser getMyself();

    boolean isDirectShareClient();

    boolean isVideoOn();
}
