/*
 * Keeps a registry of conference instances keyed by an integer instance type, and resolves share
 * managers, annotation sessions and conference status through it. Instances are registered with
 * putConfInst. getConfInst falls back to fixed singletons when a type is unregistered, while the
 * share, annotation and status lookups return null instead.
 */
package com.belrozo.videobox.share.ui.controller;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;

import us.zoom.androidlib.util.ZMLog;

public class ConfInstMgr {

    private static final String TAG = "ZmConfInstMgr";

    @Nullable
    private static ConfInstMgr sInstance;

    /**
     * A later put with the same type replaces the earlier instance; nothing here removes entries.
     */
    private SparseArray<ZmBaseConfInst> mInstances;

    /**
     * The singleton
     */
    @NonNull
    public static synchronized ConfInstMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ConfInstMgr();
        }
        return sInstance;
    }

    private ConfInstMgr() {
        mInstances = new SparseArray<>();
    }

    public void putConfInst(int type, @NonNull ZmBaseConfInst confInst) {
        mInstances.put(type, confInst);
    }

    /**
     * Never returns null: an unregistered type 2 gives ZmBoMasterConfInst.getInstance(), and any
     * other unregistered type, say 7, gives ConfMgr.getInstance().
     */
    @NonNull
    public ZmBaseConfInst getConfInst(int type) {
        ZmBaseConfInst confInst = mInstances.get(type);
        if (confInst != null) {
            return confInst;
        }

        if (type == 2) {
            return ZmBoMasterConfInst.getInstance();
        }
        return ConfMgr.getInstance();
    }

    @Nullable
    public ShareSessionMgr getActiveShareMgr() {
        // The key is ShareUIMgr's current share type, so this returns null whenever that type has
        // no registered instance, even where getConfInst would fall back.
        int activeConfinstType = ShareUIMgr.getInstance().getShareType();
        ZMLog.d(TAG, "getActiveShareObj activeConfinstType=%d", activeConfinstType);
        ZmBaseConfInst confInst = mInstances.get(activeConfinstType);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        if (confInst == null) {
            return null;
        }

        return confInst.getShareObj();
    }

    @Nullable
    public ShareSessionMgr getShareMgr(int confinstType) {
        ZmBaseConfInst confInst = mInstances.get(confinstType);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        if (confInst == null) {
            return null;
        }

        return confInst.getShareObj();
    }

    @Nullable
    public synchronized AnnotationSession getAnnotationSession(int confinstType) {
        ShareSessionMgr shareSessionMgr = getShareMgr(confinstType);
        ZMLog.d(TAG, "getActiveShareObj shareSessionMgr=" + shareSessionMgr);
        if (shareSessionMgr == null) {
            return null;
        }
        return shareSessionMgr.getAnnotationSession();
    }

    @Nullable
    public CmmConfStatus getConfStatus(int confinstType) {
        ZmBaseConfInst confInst = mInstances.get(confinstType);
        if (confInst != null) {
            return confInst.getConfStatusObj();
        }
        return null;
    }
}
