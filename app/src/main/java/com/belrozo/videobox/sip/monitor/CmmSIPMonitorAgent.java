/*
 * Wraps one native agent record behind a long handle, giving its id, jid, name, extension number
 * and extension level. Each getter returns null, or 0 for the level, when the handle is 0, and
 * otherwise forwards the handle to its native method.
 */
package com.belrozo.videobox.sip.monitor;

import androidx.annotation.Nullable;

/**
 * agent info
 */
public class CmmSIPMonitorAgent {

    /**
     * Assigned once in the constructor and never changed, so an object built with 0 answers every
     * getter with null or 0.
     */
    private long nativeHandle;

    private CmmSIPMonitorAgent(long handle) {
        nativeHandle = handle;
    }

    /**
     * id
     *
     * @return
     */
    @Nullable
    private String getId() {
        if (nativeHandle == 0)
            return null;

        return getIDImpl(nativeHandle);
    }

    /**
     * jid
     *
     * @return
     */
    @Nullable
    private String getJid() {
        if (nativeHandle == 0)
            return null;

        return getJidImpl(nativeHandle);
    }

    /**
     * 名字
     *
     * @return
     */
    @Nullable
    private String getName() {
        if (nativeHandle == 0)
            return null;

        return getNameImpl(nativeHandle);
    }

    /**
     * 号码
     *
     * @return
     */
    @Nullable
    private String getExtensionNumber() {
        if (nativeHandle == 0)
            return null;

        return getExtensionNumberImpl(nativeHandle);
    }

    /**
     * level
     *
     * @return 0 if there is no native handle
     */
    private int getExtensionLevel() {
        if (nativeHandle == 0)
            return 0;

        return getExtensionLevelImpl(nativeHandle);
    }


    /**
     * Only reached through the guarded getters above, so these never receive a 0 handle from this
     * class.
     */
    private native String getIDImpl(long nativeHandle);
    private native String getJidImpl(long nativeHandle);
    private native String getNameImpl(long nativeHandle);
    private native String getExtensionNumberImpl(long nativeHandle);
    private native int getExtensionLevelImpl(long nativeHandle);
}
