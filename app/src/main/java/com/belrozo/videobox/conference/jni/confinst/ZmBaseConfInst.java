/*
 * Holds one conference instance's session objects (video, audio, share, conference status and user
 * list), each created lazily on first request with this instance's mConfinstType and then cached
 * in its field. Every lazy getter first requires the global Mainboard to exist and be initialized.
 * The public getters also return null until the cached object reports isInit, while
 * getConfInstSession skips that second check. unInitialize tears down the inherited session first
 * and then each object that was ever created. Subclasses supply command handling and user lookup.
 */
package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;

/**
 * This is an abstract for each confInst.
 */
public abstract class ZmBaseConfInst extends ConfInstSession implements IConfInst {
    //confinst objs
    @Nullable
    protected VideoSessionMgr mVideoSessionMgr = null;
    @Nullable
    protected AudioSessionMgr mAudioSessionMgr = null;
    @Nullable
    protected ShareSessionMgr mShareSessionMgr = null;
    @Nullable
    protected CmmUserList mUserList = null;
    @Nullable
    protected CmmConfStatus mConfStatus = null;

    /**
     * Registers this object with both ConfInstMgr registries under mConfinstType while still constructing, so it
     * is reachable there before any subclass constructor body has run.
     */
    protected ZmBaseConfInst(int lInst) {
        super(lInst);
        ConfInstMgr.getInstance().putConfInst(mConfinstType, this);
        // The meeting screen's registry (getActiveShareObj, getShareObjByType) reads the same instances.
        com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().putConfInst(mConfinstType, this);
    }

    /**
     * The five private getters share one pattern. With ignoreNativeStatus false, an object that is
     * not yet initialized is still created and cached, but null is returned. With true, the cached
     * object is returned whatever isInit says. For example, before video is ready, getVideoObj()
     * gives null while getConfInstSession(1) gives the VideoSessionMgr.
     */
    @Nullable
    private VideoSessionMgr getVideoObj(boolean ignoreNativeStatus) {
        if (!isInitialForMainboard()) {
            return null;
        }
        // The object is created at most once and later calls reuse it, even after unInitialize,
        // which leaves the field set.
        if (mVideoSessionMgr == null) {
            mVideoSessionMgr = new VideoSessionMgr(mConfinstType);
        }
        if (!ignoreNativeStatus && !mVideoSessionMgr.isInit()) {
            return null;
        }
        return mVideoSessionMgr;
    }

    @Nullable
    private AudioSessionMgr getAudioObj(boolean ignoreNativeStatus) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mAudioSessionMgr == null) {
            mAudioSessionMgr = new AudioSessionMgr(mConfinstType);
        }
        if (!ignoreNativeStatus && !mAudioSessionMgr.isInit()) {
            return null;
        }
        return mAudioSessionMgr;
    }

    @Nullable
    private ShareSessionMgr getShareObj(boolean ignoreNativeStatus) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mShareSessionMgr == null) {
            mShareSessionMgr = new ShareSessionMgr(mConfinstType);
        }
        if (!ignoreNativeStatus && !mShareSessionMgr.isInit()) {
            return null;
        }
        return mShareSessionMgr;
    }

    @Nullable
    private CmmConfStatus getConfStatusObj(boolean ignoreNativeStatus) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mConfStatus == null) {
            mConfStatus = new CmmConfStatus(mConfinstType);
        }
        if (!ignoreNativeStatus && !mConfStatus.isInit()) {
            return null;
        }
        return mConfStatus;
    }

    @Nullable
    private CmmUserList getUserList(boolean ignoreNativeStatus) {
        if (!isInitialForMainboard()) {
            return null;
        }
        if (mUserList == null) {
            mUserList = new CmmUserList(mConfinstType);
        }
        if (!ignoreNativeStatus && !mUserList.isInit()) {
            return null;
        }
        return mUserList;
    }

    /**
     * unintial all the objects
     */
    @Override
    public void unInitialize() {
        // The inherited session is torn down before the child objects, and any object that was
        // never requested is still null and is skipped.
        super.unInitialize();
        if (mVideoSessionMgr != null) {
            mVideoSessionMgr.unInitialize();
        }
        if (mAudioSessionMgr != null) {
            mAudioSessionMgr.unInitialize();
        }
        if (mShareSessionMgr != null) {
            mShareSessionMgr.unInitialize();
        }
        if (mUserList != null) {
            mUserList.unInitialize();
        }
        if (mConfStatus != null) {
            mConfStatus.unInitialize();
        }
    }

    // 0: this, 3: share, 1: video, 2: audio, 5: conf status, 4: user list
    @Nullable
    public ConfInstSession getConfInstSession(int emType) {
        // Every branch passes true, so callers get the object as soon as the Mainboard is up, even
        // before the object reports isInit. An emType outside 0 to 5, such as 6, yields null, and
        // so do 1 to 5 when the Mainboard is not ready. emType 0 returns this without checking the
        // Mainboard at all.
        if (emType == 0) {
            return this;
        } else if (emType == 3) {
            return getShareObj(true);
        } else if (emType == 1) {
            return getVideoObj(true);
        } else if (emType == 2) {
            return getAudioObj(true);
        } else if (emType == 5) {
            return getConfStatusObj(true);
        } else if (emType == 4) {
            return getUserList(true);
        }
        return null;
    }

    abstract public boolean handleConfCmd(int emCmd);

    abstract public boolean handleUserCmd(int emCmd, long userID);

    @Nullable
    abstract public CmmUser getUserById(long userId);

    /**
     * The public accessors pass false, so they return null until both the Mainboard and the object
     * itself report initialized.
     */
    @Nullable
    public VideoSessionMgr getVideoObj() {
        return getVideoObj(false);
    }

    @Nullable
    public AudioSessionMgr getAudioObj() {
        return getAudioObj(false);
    }

    @Nullable
    public ShareSessionMgr getShareObj() {
        return getShareObj(false);
    }

    @Nullable
    public CmmConfStatus getConfStatusObj() {
        return getConfStatusObj(false);
    }

    @Nullable
    public CmmUserList getUserList() {
        return getUserList(false);
    }

    public boolean isInitialForMainboard() {
        // A null Mainboard and one not yet initialized both count as not ready, and every lazy
        // getter checks this before creating anything.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            return false;
        }
        return true;
    }
}
