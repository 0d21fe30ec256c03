/*
 * Keeps one process-wide instance that passes color, line-width, tool-selection and save requests
 * from annotation UI code to at most one drawing-view listener and one color listener. A later
 * register call replaces the listener of its kind, and the matching unregister call clears it.
 * Every relay does nothing when its listener is absent. The instance also holds a conference
 * instance type that callers read and write directly.
 */
package com.belrozo.annotate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.share.ColorPickListener;
import com.belrozo.videobox.share.DrawViewListener;

public class AnnoUIDelegate {
    @Nullable
    private DrawViewListener mDrawingViewListener;
    @Nullable
    private ColorPickListener mColorChangedListener;

    //instance
    private static AnnoUIDelegate instance = null;
    
    // conf instance type
    private int mConfInstType = 1;
    
    //factory method
    public static @NonNull
    AnnoUIDelegate getInstance() {
        // Created lazily on first call. clearInstance drops it only in SDK mode, so outside that
        // mode the same object keeps its listeners and type across uses.
        if (instance == null)
            instance = new AnnoUIDelegate();
        return instance;
    }

    private AnnoUIDelegate() {
    }
    
    /**
     * @brief clear current instance in SDK mode
     */
    public static void clearInstance() {
        if (SdkModeHelper.isSDKMode()) {
            instance = null;
        }
    }
    
    public void registDrawingViewListener(@Nullable DrawViewListener drawingViewListener) {
        mDrawingViewListener = drawingViewListener;
    }
    
    public void registColorChangedListener(@Nullable ColorPickListener colorChangedListener) {
        mColorChangedListener = colorChangedListener;
    }
    
    public void unregistDrawingViewListener() {
        mDrawingViewListener = null;
    }
    
    public void unregistColorChangedListener() {
        mColorChangedListener = null;
    }
    
    public void onColorPicked(int color) {
        if (mColorChangedListener != null)
            mColorChangedListener.onColorPicked(color);
    }
    
    public void onAnnoLineWidthChanged(int width) {
        if (mDrawingViewListener != null)
            mDrawingViewListener.onAnnoWidthChanged(width);
    }
    
    public void onToolSelected(AnnoToolType type) {
        if (mDrawingViewListener != null)
            mDrawingViewListener.onToolSelected(type);
    }
    
    /**
     * Returns the drawing listener's own result, or false when none is registered, so a false
     * result cannot tell a failed save from a missing listener.
     */
    public boolean saveAnnotation() {
        if (mDrawingViewListener != null)
            return mDrawingViewListener.saveAnnotation();
        return false;
    }


	/**
	 * get conf instance type
	 */
	public int getConfInstType() {
		return mConfInstType;
	}

	/**
	 * set conf instance type
	 */
	public void setConfInstType(int confInstType) {
		this.mConfInstType = confInstType;
	}
}
