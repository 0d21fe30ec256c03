package com.belrozo.annotate.data;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The cloud whiteboard's export to the photo album and its feedback page.
 */
public class ZmAnnoUtils {

    /** Answered by ZmAnnoterServiceImpl, which then saves the pages. */
    public static final int REQUEST_SAVE_TO_ALBUM = 1031;

    /**
     * Saves the whiteboard's page snapshots to the album; without the storage permission it is
     * asked for first, and the save follows when it is granted.
     */
    public static void notifyToSave() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null && activity.zm_checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.zm_requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SAVE_TO_ALBUM);
            return;
        }
        ZmAnnotateGlobalInst.getInstance().savePageSnapShotsToAlbum();
    }

    /**
     * The whiteboard's web home from the core, where feedback on the new whiteboard is given.
     */
    @NonNull
    public static String getNewWhiteboardFeedbackUrl() {
        return ZmStringUtils.safeString(PTApp.getInstance().getWhiteBoardHomeUrl());
    }
}
