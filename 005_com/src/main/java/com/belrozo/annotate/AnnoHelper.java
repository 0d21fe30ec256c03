/*
 * Saves annotation page snapshots to the photo album and makes accessibility announcements,
 * through one shared, lazily created instance. saveImageToAlbum writes the page bitmap as a PNG
 * into a temporary data directory. It then copies the file into a DCIM folder named after the
 * current recording and deletes the temporary copy. The recording name is cached after the first
 * successful lookup.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * @brief helper class.
 */
public class AnnoHelper {
    private static final String TAG = "Annotate_Helper";

    private static AnnoHelper mInstance;

    private Paint mTestPaint;
    private Context mContext;
    private String mRecordPath;

    /**
     * The instance is created on the first call and reused after that, so the cached record path
     * and context are shared.
     */
    public static AnnoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AnnoHelper();
        }
        return mInstance;
    }

    public AnnoHelper() {
        mTestPaint = new Paint();
        mContext = null;
        mRecordPath = "";

        mTestPaint.setStrokeWidth(2);
        mTestPaint.setColor(Color.GREEN);
        mTestPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A cached name is returned as it is; otherwise the name is cached only when a current
     * recording path exists, so a missing manager or a null path gives "" and the lookup runs
     * again on the next call.
     */
    private String getRecordPath() {
        if (!mRecordPath.isEmpty()) {
            return mRecordPath;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        RecordMgr recordMgr = confMgr.getRecordMgr();
        if (null == recordMgr) {
            return mRecordPath;
        }
        String path = recordMgr.getCurrentRecPath();
        if (path == null) {
            return mRecordPath;
        }

        // keep only the part after the last '/', followed by a separator
        int pos = path.lastIndexOf("/") + 1;
        // For "a/b/rec1" the last '/' is at index 3, so pos is 4 and the result is "rec1/"; a path
        // without '/' gives pos 0 and keeps the whole string.
        mRecordPath = path.substring(pos) + File.separator;
        return mRecordPath;
    }

    private String getSavePageSnapshotDir() {
        String path = getRecordPath();
        // From Android 10 on this is the relative path "DCIM/zoom/<name>/", and before that an
        // absolute path under external storage; an empty record name makes it end at "zoom/".
        if (ZmOsUtils.isAtLeastQ()) {
            return "DCIM" + java.io.File.separator + "zoom" + java.io.File.separator + path;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + java.io.File.separator + "DCIM" + java.io.File.separator + "zoom" + java.io.File.separator + path;
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Falls back to the application instance and keeps it for later calls.
     */
    public Context getContext() {
        if (mContext == null) {
            mContext = VideoBoxApplication.getNonNullInstance();
        }
        return mContext;
    }

    public String getPageSnapshotTempDir() {
        return AppUtil.getDataPath(true, true) + File.separator + "temp" + File.separator;
    }

    public String getPageSnapshotFileName(int pageId) {
        return pageId + ".png";
    }

    public String getSavePageSnapshotPath(int pageId) {
        String path = getSavePageSnapshotDir();
        File f = new File(path);
        // The result of mkdirs is not checked; the path is returned either way.
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    public boolean saveImageToAlbum(AnnoPageInfo pageInfo) {
        String path = getSavePageSnapshotPath(pageInfo.mPageId);
        String fileNameInDCIM = getPageSnapshotFileName(pageInfo.mPageId);
        boolean result = false;
        String tempDir = getPageSnapshotTempDir();
        File savePageSnapshotDir = new File(tempDir);
        if (!savePageSnapshotDir.exists()) {
            savePageSnapshotDir.mkdirs();
        }
        File file = new File(tempDir + fileNameInDCIM);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            pageInfo.mPageSnapshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The flush puts the whole PNG on disk before the copy reads the temp file.
            fos.flush();
            // result becomes true only if the copy succeeds; exceptions are printed and leave it
            // false.
            if (ZmFileUtils.copyImageFileToDCIM(VideoBoxApplication.getNonNullInstance(), file.getAbsolutePath(), path, fileNameInDCIM)) {
                File f = new File(path, fileNameInDCIM);
                ZmUIUtils.updateFileFromDatabase(ConfMgr.getApplicationContext(), f);
                result = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The temp file is removed whether the copy worked or not.
            if (file.exists()) {
                file.delete();
            }
        }
        return result;
    }

    public void announceForAccessibilityCompat(View view, String str) {
        // Announces only while spoken feedback is enabled.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, str);
        }
    }

}
