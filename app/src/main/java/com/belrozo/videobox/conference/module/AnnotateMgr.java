package com.belrozo.videobox.conference.module;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

/**
 * The meeting's annotation state across its conference instances: each instance's last active
 * share status, whether I present (annotation on) or watch, whether the host shares in the green
 * room, and the view handle of the annotation in focus in the main view (0: any).
 */
public class AnnotateMgr {

    /** Mode types: watching the share, or presenting with annotation on. */
    public static final int MODE_WATCHING = 1;
    public static final int MODE_PRESENTING = 2;

    @NonNull
    private static final AnnotateMgr instance = new AnnotateMgr();

    @NonNull
    private final SparseIntArray mShareStatus = new SparseIntArray();
    private boolean mViewingShare;
    private boolean mAnnotateEnabled;
    private boolean mGreenRoomShare;
    private long mMainAnnotationFocusHandle;

    @NonNull
    public static AnnotateMgr getInstance() {
        return instance;
    }

    private AnnotateMgr() {
    }

    public synchronized void setShareStatus(int confInstType, int status) {
        mShareStatus.put(confInstType, status);
    }

    /** The last active share status recorded for the instance; 0 when none. */
    public synchronized int getShareStatus(int confInstType) {
        return mShareStatus.get(confInstType, 0);
    }

    public synchronized void setViewingShare(boolean viewingShare) {
        mViewingShare = viewingShare;
    }

    public synchronized void setAnnotateEnabled(boolean enabled) {
        mAnnotateEnabled = enabled;
    }

    /** Presenting with annotation on, or watching, whatever the instance. */
    public synchronized int getModeType(int confInstType) {
        return mAnnotateEnabled ? MODE_PRESENTING : MODE_WATCHING;
    }

    public synchronized void setGreenRoomShare(boolean greenRoomShare) {
        mGreenRoomShare = greenRoomShare;
    }

    /** The host shares from the green room. */
    public synchronized boolean isHostInGR() {
        return mGreenRoomShare;
    }

    /**
     * A share in the green room lives in an instance of its own, so the share is looked up across
     * the instances.
     */
    public synchronized boolean isMultiConfInstEnabled() {
        return mGreenRoomShare;
    }

    public synchronized void setMainAnnotationFocusHandle(long viewHandle) {
        mMainAnnotationFocusHandle = viewHandle;
    }

    public synchronized long getMainAnnotationFocusHandle() {
        return mMainAnnotationFocusHandle;
    }
}
