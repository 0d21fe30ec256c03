/*
 * Lists folders on the device's external storage through java.io.File, starting at its root.
 * openDir rebuilds mEntries on each call: hidden items are skipped, folders come first, then the
 * files the suffix filter accepts, each group sorted by name ignoring case. getParentDir stops
 * going up once the current folder is the root.
 */
package us.zoom.androidlib.app;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The device's own storage as a source of files. */
public class ZMLocalFileListAdapter extends ZMFileListBaseAdapter {

    @NonNull
    @Override
    protected String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    protected void openDir(@NonNull String dir) {
        // The folder becomes current before it is listed. An unreadable folder, for which
        // listFiles returns null, is still current but shows no entries.
        mCurrentDir = dir;
        mEntries.clear();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        List<Entry> dirs = new ArrayList<>();
        List<Entry> plain = new ArrayList<>();
        for (File f : files) {
            if (f.isHidden()) {
                continue;
            }
            if (f.isDirectory()) {
                // Folders are listed whatever the filter says, with size 0, so the user can always
                // go into them.
                dirs.add(new Entry(f.getName(), f.getAbsolutePath(), true, 0));
            } else if (accepts(f.getName())) {
                plain.add(new Entry(f.getName(), f.getAbsolutePath(), false, f.length()));
            }
        }
        Comparator<Entry> byName = new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.name.compareToIgnoreCase(b.name);
            }
        };
        Collections.sort(dirs, byName);
        Collections.sort(plain, byName);
        mEntries.addAll(dirs);
        mEntries.addAll(plain);
    }

    @Nullable
    @Override
    public String getParentDir() {
        // The check is a plain string match with the root path. For example, with root
        // /storage/emulated/0, the folder /storage/emulated/0/Download gives the root as its
        // parent, and the root itself gives null.
        if (mCurrentDir == null || mCurrentDir.equals(getRootDir())) {
            return null;
        }
        File parent = new File(mCurrentDir).getParentFile();
        return parent == null ? null : parent.getAbsolutePath();
    }
}
