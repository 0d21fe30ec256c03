package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import com.belrozo.videobox.view.video.AbsWaterMarkVideoScene;

/**
 * Java side of the native GLImage object.
 */
public class GLImage {

    private String mUnitName;
    private AbsWaterMarkVideoScene mVideoScene;
    private boolean mVisible;

    public void onCreate() {
        // TODO
    }

    public boolean onTouchEvent(MotionEvent event) {
        // TODO
        return false;
    }

    public void setBackground(Bitmap bitmap, int backgroundAlpha) {
        // TODO
    }

    public void setUnitName(String string) {
        mUnitName = string;
    }

    public void setVideoScene(AbsWaterMarkVideoScene absWaterMarkVideoScene) {
        mVideoScene = absWaterMarkVideoScene;
    }

    public void setVisible(boolean enable) {
        mVisible = enable;
    }

    public void updateUnitInfo(RendererUnitInfo layoutInfo) {
        // TODO
    }
}
