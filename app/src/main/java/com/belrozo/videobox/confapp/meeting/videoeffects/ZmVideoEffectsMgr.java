package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;

import java.io.InputStream;
import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

/**
 * The video effects as a whole: which pages the device and the meeting allow, the edit mode the
 * pages share, and applying the chosen background and filter to a video render.
 */
public class ZmVideoEffectsMgr {
    private static final String TAG = "ZmVideoEffectsMgr";

    @Nullable
    private static ZmVideoEffectsMgr instance;

    private boolean mIsInEditMode = false;

    @NonNull
    public static synchronized ZmVideoEffectsMgr getInstance() {
        if (instance == null) {
            instance = new ZmVideoEffectsMgr();
        }
        return instance;
    }

    private ZmVideoEffectsMgr() {
    }

    /**
     * Backgrounds need a device that can separate the person from the background and a meeting
     * that allows them; filters and effects need the same video processing.
     */
    @NonNull
    private ArrayList<VideoEffectsActivity.Tab> getEnabledTabs() {
        ArrayList<VideoEffectsActivity.Tab> tabs = new ArrayList<>();
        if (!DeviceCapabilities.isVbSupported()) {
            return tabs;
        }
        if (ZmVirtualBackgroundMgr.getInstance().isWebEnableVB()) {
            tabs.add(VideoEffectsActivity.Tab.Backgrounds);
        }
        tabs.add(VideoEffectsActivity.Tab.Filters);
        tabs.add(VideoEffectsActivity.Tab.Effects);
        return tabs;
    }

    public boolean canSetVideoEffects() {
        return !getEnabledTabs().isEmpty();
    }

    /**
     * Opens the video effects screen on the pages allowed here; nothing happens when none is.
     */
    public void checkStartConfiguringVE(@Nullable Context context) {
        ArrayList<VideoEffectsActivity.Tab> tabs = getEnabledTabs();
        ZMLog.i(TAG, "checkStartConfiguringVE, tabs=" + tabs);
        if (tabs.isEmpty()) {
            return;
        }
        mIsInEditMode = false;
        ZmVirtualBackgroundMgr.getInstance().init();
        ZmVideoFilterMgr.getInstance().init();
        ZmStudioEffectMgr.getInstance().init();
        VideoEffectsActivity.show(context, tabs);
    }

    public boolean isInEditMode() {
        return mIsInEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        mIsInEditMode = inEditMode;
    }

    public void reloadAllData() {
        ZmVirtualBackgroundMgr.getInstance().reloadData();
        ZmVideoFilterMgr.getInstance().reloadData();
        ZmStudioEffectMgr.getInstance().reloadData();
    }

    /**
     * Applies the chosen background, filter and effect to the video render.
     */
    public void checkApplyVEOnRender(long renderHandle) {
        ZmVirtualBackgroundMgr.getInstance().applyVBOnRender(renderHandle);
        ZmVideoFilterMgr.getInstance().applyVFOnRender(renderHandle);
        ZmStudioEffectMgr.getInstance().applySEOnRender();
    }

    public void cleanUp() {
        mIsInEditMode = false;
        ZmVirtualBackgroundMgr.getInstance().cleanUp();
        ZmVideoFilterMgr.getInstance().cleanUp();
    }

    /**
     * Decodes an image file or content URI into ARGB pixels for the video processing; the width
     * and height go into whInTwoByte[0] and [1]. An image that can't be read gives no pixels and
     * a 0 x 0 size.
     */
    @NonNull
    public int[] decodeImage(@Nullable String path, @NonNull int[] whInTwoByte) {
        whInTwoByte[0] = 0;
        whInTwoByte[1] = 0;
        if (path == null || path.isEmpty()) {
            return new int[0];
        }
        Bitmap bitmap = null;
        try {
            if (path.startsWith("content:") || path.startsWith("file:")) {
                try (InputStream in = VideoBoxApplication.getNonNullInstance().getContentResolver()
                        .openInputStream(Uri.parse(path))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e, "decodeImage failed: %s", path);
        }
        if (bitmap == null) {
            return new int[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        whInTwoByte[0] = width;
        whInTwoByte[1] = height;
        return pixels;
    }
}
