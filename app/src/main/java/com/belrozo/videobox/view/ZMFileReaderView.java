/*
 * Shows a text file as a scrolling list with one TextView row per line. setTxtFile checks the
 * path, ignores a repeat of the current path, cancels any pending load and starts a ZMAsyncTask
 * that reads every line in doInBackground. onPostExecute then hands the lines to the adapter,
 * which replaces what is shown. The view, its task and the adapter share filePath, loadTask and
 * the adapter's line list. Detaching the view cancels a pending load and forgets the path, so the
 * same file can be set again later.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMFileReaderView extends RecyclerView {
    private final String logTag = "ZMFileReaderTextView";
    @Nullable
    private String filePath;
    @NonNull
    TextLineAdapter adapter;
    @Nullable
    private ZMAsyncTask<String, String, Boolean> loadTask;

    public ZMFileReaderView(Context context) {
        super(context);
        adapter = new TextLineAdapter(getContext());
        setupRecyclerView();
    }

    public ZMFileReaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new TextLineAdapter(getContext());
        setupRecyclerView();
    }

    public ZMFileReaderView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new TextLineAdapter(getContext());
        setupRecyclerView();
    }

    /**
     * The rows are bare TextViews created without layout params, so these defaults give each row
     * the full width and the height of its text.
     */
    private void setupRecyclerView() {
        setLayoutManager(
                new LinearLayoutManager(getContext()) {
                    @Override
                    public LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT
                        );
                    }
                }
        );
        setAdapter(adapter);
    }

    public void setTxtFile(@Nullable String filePath) {
        // A null or empty path is ignored without logging, and the lines already shown stay.
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return;
        }
        File file = new File(filePath);
        // A missing path or a directory is logged and rejected before filePath changes, so the
        // previous path still counts as current.
        if (!(file.exists() && !file.isDirectory())) {
            ZMLog.e(logTag, "setTxtFile invalid file");
            return;
        }
        if (ZmStringUtils.isSameString(filePath, this.filePath)) {
            // set same file
            return;
        }
        // Recorded before the load runs, so a later call with this path returns early even if this
        // load fails.
        this.filePath = filePath;
        if (loadTask != null) {
            // Cancelling first means only the task for the newest path goes on.
            loadTask.cancel(true);
        }
        // The task receives its file through execute(filePath), so files[0] below is that path.
        loadTask = new ZMAsyncTask<String, String, Boolean>() {
            @NonNull
            private final List<String> lines = new ArrayList<>();

            @Override
            protected Boolean doInBackground(String... files) {
                // Try-with-resources closes the stream whether reading ends normally or throws,
                // and InputStreamReader decodes with the platform default charset.
                try(BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(files[0])))) {
                    String line;
                    while((line = in.readLine()) != null)
                        lines.add(line);
                    return true;
                } catch (Exception e) {
                    ZMLog.e(logTag, e, "setTxtFile doInBackground failed");
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                // An empty file, or a read that failed before its first line, leaves the current
                // rows on screen; a three-line file replaces them with three rows.
                if (ZmCollectionsUtils.isCollectionEmpty(lines)) {
                    return;
                }
                loadTask = null;
                // Replaces any lines already in the adapter.
                adapter.lines.clear();
                adapter.appendLines(lines);
            }
        };
        loadTask.execute(filePath);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // filePath is cleared only while a load is pending, so after a finished load, setting the
        // same path again still returns early.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
            filePath = null;
        }
    }

    private static class TextLineAdapter extends Adapter<ZMFileReaderView.TextLineHolder> {
        @NonNull
        private Context context;
        @NonNull
        private List<String> lines = new ArrayList<>();

        private TextLineAdapter(@NonNull Context context) {
            this.context = context;
        }

        private void appendLines(@NonNull List<String> lines) {
            this.lines.addAll(lines);
            // All rows are rebound because the whole list may have changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ZMFileReaderView.TextLineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ZMFileReaderView.TextLineHolder(new TextView(context));
        }

        @Override
        public void onBindViewHolder(@NonNull ZMFileReaderView.TextLineHolder holder, int position) {
            // Guards against a position past the end of the list, binding nothing in that case.
            if (position >= lines.size()) {
                return;
            }
            holder.bindText(lines.get(position));
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }

    private static class TextLineHolder extends ViewHolder {
        @NonNull
        private final TextView textView;

        public TextLineHolder(@NonNull TextView textView) {
            super(textView);
            this.textView = textView;
        }

        private void bindText(@Nullable String text) {
            textView.setText(text);
        }
    }
}
