package us.zoom.androidlib.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * A source of files for ZMFileListActivity (the device's storage, a cloud drive): it lists the
 * entries of a folder, filtered by file suffix, and tells folders from files.
 */
public abstract class ZMFileListBaseAdapter extends BaseAdapter {

    /** An entry of a folder. */
    public static class Entry {
        @NonNull
        public final String name;
        @NonNull
        public final String path;
        public final boolean isDir;
        public final long size;

        public Entry(@NonNull String name, @NonNull String path, boolean isDir, long size) {
            this.name = name;
            this.path = path;
            this.isDir = isDir;
            this.size = size;
        }
    }

    @NonNull
    protected final List<Entry> mEntries = new ArrayList<>();
    @Nullable
    protected String[] mFileFilter;
    @Nullable
    protected String mCurrentDir;

    /** Prepares the source: the suffixes shown (null for all) and the folder to start in (null for its root). */
    public void init(@NonNull Context context, @Nullable String[] fileFilter, @Nullable String startDir) {
        mFileFilter = fileFilter;
        openDir(startDir == null ? getRootDir() : startDir);
    }

    @NonNull
    protected abstract String getRootDir();

    /** Lists the folder's entries: folders first, then the files the filter allows. */
    protected abstract void openDir(@NonNull String dir);

    /** The folder above the current one, or null at the root. */
    @Nullable
    public abstract String getParentDir();

    @Nullable
    public String getCurrentDir() {
        return mCurrentDir;
    }

    protected boolean accepts(@NonNull String fileName) {
        if (mFileFilter == null || mFileFilter.length == 0) {
            return true;
        }
        String lower = fileName.toLowerCase();
        for (String suffix : mFileFilter) {
            if (suffix != null && lower.endsWith(suffix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public void goTo(@NonNull String dir) {
        openDir(dir);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Nullable
    @Override
    public Entry getItem(int position) {
        return position >= 0 && position < mEntries.size() ? mEntries.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int pad = ZmUIUtils.dip2px(parent.getContext(), 16);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        Entry e = getItem(position);
        tv.setText(e == null ? "" : (e.isDir ? e.name + "/" : e.name));
        return tv;
    }
}
