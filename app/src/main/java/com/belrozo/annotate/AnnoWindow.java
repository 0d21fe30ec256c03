/*
 * Wraps a native annotation window object held by a handle from nativeInit. Touch, text-edit, info
 * and DPI calls are forwarded to native methods with that handle, but only while the current
 * conference's annotation session exists and has started up; otherwise they are dropped. Frame and
 * editing events are relayed to one registered listener and ignored while none is set. The handle
 * is freed once, by clearInstance or finalize.
 */
package com.belrozo.annotate;

import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.androidlib.util.IListener;

public class AnnoWindow implements ZmAnnotationMgr.IAnnoModule {
    static final String TAG = "Annotate_Window";
    /**
     * Created lazily on the first getInstance call and dropped by clearInstance.
     */
    private static AnnoWindow mInstance = null;

	/**
	 * 0 means there is no native object, either because nativeInit failed or because the handle
	 * was already released.
	 */
	private long mNativeHandle = 0;
	@Nullable
	private IAnnoWindowListener mListener;

    public static AnnoWindow getInstance() {
        if (mInstance == null) {
            mInstance = new AnnoWindow();
        }
        return mInstance;
    }

    /**
     * Catching Throwable also covers a missing native library, so a failed init is only logged and
     * leaves the handle at 0.
     */
    public AnnoWindow() {
        try {
            AnnoUtil.log(TAG, "AnnoWindow nativeInit");
            mNativeHandle = nativeInit();
        }catch (Throwable e) {
            AnnoUtil.log(TAG, "init AnnoWindow failed");
        }
    }

    private native long nativeInit();
    private native void nativeUninit(long handle);
    private native void setAnnotateInfoImpl(long handle, boolean bEnable, int type);
    private native void touchDownImpl(long handle, boolean touchValid, int seqID, float x, float y);
    private native void touchMoveImpl(long handle, boolean touchValid, int seqID, float x, float y);
    private native void touchUpImpl(long handle, boolean touchValid, int seqID, float x, float y);
    private native void editTextDidEndEditingImpl(long handle, short []text, AnnotateTextData mTextData);
    private native void setIsHDpiImpl(long handle, boolean isHDpi);

    @Override
    protected void finalize() throws Throwable {
        // Frees the handle only if clearInstance has not already zeroed it.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    /**
     * Zeroing the handle keeps finalize from freeing it again. The singleton is dropped from
     * mInstance, so the next getInstance creates a fresh one.
     */
    @Override
    public void release() {
        clearInstance();
    }

    /**
     * Clears the shared instance only if it is this object, so releasing a separately constructed
     * window leaves the singleton in place.
     */
    public void clearInstance(){
        if(mNativeHandle != 0){
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one, and null has the same effect
     * as unregistering.
     */
    public  void registerListener(@Nullable IAnnoWindowListener iAnnoWindowListener) {
         mListener = iAnnoWindowListener;
    }

    public void unregisterAnnotateListener() {
         mListener = null;
    }

    public void setAnnotateInfoImpl(boolean bEnable, int type) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null ) {
            AnnoUtil.log(TAG, "stopShare annotationSession is null");
            return;
        }
        if (annotationSession.isStartUp()) {
            setAnnotateInfoImpl(mNativeHandle, bEnable, type);
        } 
    }
         
    public void touchDown(int seqID, float x, float y) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null ) {
            AnnoUtil.log(TAG, "stopShare annotationSession is null");
            return;
        }
        if (annotationSession.isStartUp()) {
            // The touch is passed as invalid while the session is in text-box mode, so native code
            // can tell these touches apart from drawing.
            boolean isTextBox = annotationSession.isTextBox();
            touchDownImpl(mNativeHandle, !isTextBox, seqID, x, y);
        }
    }

    public void touchMove(int seqID, float x, float y) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null ) {
            AnnoUtil.log(TAG, "stopShare annotationSession is null");
            return;
        }
        if (annotationSession.isStartUp()) {
            boolean isTextBox = annotationSession.isTextBox();
            touchMoveImpl(mNativeHandle, !isTextBox, seqID, x, y);
        }
    }

    public void touchUp(int seqID, float x, float y) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null ) {
            AnnoUtil.log(TAG, "stopShare annotationSession is null");
            return;
        }
        if (annotationSession.isStartUp()) {
            boolean isTextBox = annotationSession.isTextBox();
            // The release point is first sent as a move that is always marked valid, then as the
            // up event with the text-box-dependent flag.
            touchMoveImpl(mNativeHandle, true, seqID, x, y);
            touchUpImpl(mNativeHandle, !isTextBox, seqID, x, y);
        }
    }

    public void editTextDidEndEditing(short []text, AnnotateTextData mTextData) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null ) {
            AnnoUtil.log(TAG, "stopShare annotationSession is null");
            return;
        }
        if (annotationSession.isStartUp()) {
            editTextDidEndEditingImpl(mNativeHandle, text, mTextData);
        } 
    }

    public void setIsHDpi(boolean isHDpi) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null ) {
            AnnoUtil.log(TAG, "stopShare annotationSession is null");
            return;
        }
        if (annotationSession.isStartUp()) {
            setIsHDpiImpl(mNativeHandle, isHDpi);
        } 
    }

	public void setAnnoWindowFrame(int left, int top) {
		if (mListener == null) {
			return;
		}
		mListener.setAnnoWindowFrame(left, top);
	}

	/**
	 * Applies the scale to the session, not the listener, but still does nothing unless a listener
	 * is registered.
	 */
	public void updateScreenDpiScale(float screenDpiScale) {
		if (mListener == null) {
			return;
		}
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null ) {
            AnnoUtil.log(TAG, "stopShare annotationSession is null");
            return;
        }
		annotationSession.updateScreenDpiScale(screenDpiScale);
	}

	public void beginEditing(int left, int top) {
        if (mListener == null) {
            return;
        }
		mListener.beginEditing(left, top);
	}

	public void endEditing() {
        if (mListener == null) {
            return;
        }
		mListener.endEditing();
	}

	/**
	 * Receives the window's frame origin and the start and end of text editing; AnnoViewMgr
	 * implements it.
	 */
	public interface IAnnoWindowListener extends IListener {
		void setAnnoWindowFrame(int left, int top);
		void beginEditing(int left, int top);
		void endEditing();
	}
}
