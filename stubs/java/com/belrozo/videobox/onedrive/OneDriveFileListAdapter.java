// Stands in for the OneDrive cloud-drive file list, a sign-in service that can't be had here.
package com.belrozo.videobox.onedrive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMFileListBaseAdapter;

/** The files of a OneDrive account. No account can be signed in here, so every folder is empty. */
public class OneDriveFileListAdapter extends ZMFileListBaseAdapter {

    @NonNull
    @Override
    protected String getRootDir() {
        return "/";
    }

    @Override
    protected void openDir(@NonNull String dir) {
        mCurrentDir = dir;
        mEntries.clear();
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public String getParentDir() {
        return null;
    }
}
