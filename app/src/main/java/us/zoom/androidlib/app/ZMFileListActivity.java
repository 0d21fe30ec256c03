/*
 * Shows a folder-by-folder file picker and returns the chosen file to whoever started it. A static
 * starter packs the file-source class name, suffix filter, start folder, button text and prompt
 * into the intent. onCreate builds that source by reflection and lays out the optional prompt, the
 * list and the confirm button. Taps on folders and presses of Back move the source between
 * folders. mSelected and the button's enabled state are kept in step: a file is selected exactly
 * when the button is enabled, and every folder change clears both.
 */
package us.zoom.androidlib.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import java.io.File;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Lets the user pick a file from a source (ZMFileListBaseAdapter): folders open on a tap, Back goes
 * up, a tap on a file selects it, and the button (with the caller's text) hands it back as the
 * result: its uri as the data, and its path and name as RESULT_FILE_PATH and RESULT_FILE_NAME.
 */
public class ZMFileListActivity extends ZMActivity {

    public static final String RESULT_FILE_PATH = "selected_file_path";
    public static final String RESULT_FILE_NAME = "selected_file_name";
    /**
     * These extra keys are written by intent() and read back in onCreate, so the two must use the
     * same keys.
     */
    private static final String ARG_ADAPTER = "adapter_class";
    private static final String ARG_FILTER = "file_filter";
    private static final String ARG_START_DIR = "start_dir";
    private static final String ARG_BUTTON = "button_text";
    private static final String ARG_PROMPT = "prompt";
    private static final String TAG = "ZMFileListActivity";

    @Nullable
    private ZMFileListBaseAdapter mAdapter;
    @Nullable
    private ZMFileListBaseAdapter.Entry mSelected;
    @Nullable
    private Button mConfirm;

    /**
     * The source travels as its class name because a Class object cannot be put into an intent.
     * onCreate resolves that name with Class.forName, so the class must be concrete and have a
     * no-argument constructor. A buttonRes of 0 means the default OK text.
     */
    @NonNull
    private static Intent intent(@NonNull android.content.Context context,
                                 @NonNull Class<? extends ZMFileListBaseAdapter> adapter, @Nullable String[] filter,
                                 @Nullable String startDir, @StringRes int buttonRes, @Nullable String prompt) {
        Intent i = new Intent(context, ZMFileListActivity.class);
        i.putExtra(ARG_ADAPTER, adapter.getName());
        i.putExtra(ARG_FILTER, filter);
        i.putExtra(ARG_START_DIR, startDir);
        i.putExtra(ARG_BUTTON, buttonRes);
        i.putExtra(ARG_PROMPT, prompt);
        return i;
    }

    /**
     * Does nothing when activity is null. The result comes back to the activity's onActivityResult
     * under requestCode.
     */
    public static void startFileListActivity(@Nullable Activity activity,
                                             @NonNull Class<? extends ZMFileListBaseAdapter> adapter, int requestCode,
                                             @Nullable String[] filter, @Nullable String startDir,
                                             @StringRes int buttonRes, @Nullable String prompt) {
        if (activity != null) {
            activity.startActivityForResult(intent(activity, adapter, filter, startDir, buttonRes, prompt), requestCode);
        }
    }

    /**
     * Skips the launch when the fragment is null or has no context, for example when it is not
     * attached. The result is delivered to the fragment.
     */
    public static void startFileListActivity(@Nullable Fragment fragment,
                                             @NonNull Class<? extends ZMFileListBaseAdapter> adapter, int requestCode,
                                             @Nullable String[] filter, @Nullable String startDir,
                                             @StringRes int buttonRes, @Nullable String prompt) {
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(intent(fragment.getContext(), adapter, filter, startDir, buttonRes, prompt),
                    requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            // Every failure lands in the catch below, and the screen closes as canceled: a missing
            // extra (Class.forName(null) throws), an unknown or abstract class, a missing
            // constructor, or a class that is not a source.
            mAdapter = (ZMFileListBaseAdapter) Class.forName(in.getStringExtra(ARG_ADAPTER))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            ZMLog.e(TAG, e, "no file source");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The start folder, or the source's root when it is null, is opened before the list gets
        // the adapter, so the first layout already shows entries.
        mAdapter.init(this, in.getStringArrayExtra(ARG_FILTER), in.getStringExtra(ARG_START_DIR));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String prompt = in.getStringExtra(ARG_PROMPT);
        if (prompt != null) {
            TextView tv = new TextView(this);
            // The prompt gets 16dp of horizontal and 8dp of vertical padding, the same as the rows
            // the source draws.
            int pad = ZmUIUtils.dip2px(this, 16);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setText(prompt);
            root.addView(tv);
        }
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for a position out of range, and onEntryClick ignores null.
                onEntryClick(mAdapter.getItem(position));
            }
        });
        // A height of 0 with weight 1 gives the list all the space the prompt and button leave,
        // which keeps the button at the bottom.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        int buttonRes = in.getIntExtra(ARG_BUTTON, 0);
        mConfirm = new Button(this);
        // A missing or 0 extra falls back to the platform's OK string.
        mConfirm.setText(buttonRes != 0 ? getString(buttonRes) : getString(android.R.string.ok));
        mConfirm.setEnabled(false);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSelected is null whenever the button is disabled, and returnFile ignores null.
                returnFile(mSelected);
            }
        });
        root.addView(mConfirm);
        setContentView(root);
    }

    /**
     * A folder tap navigates and drops the selection, because the selected file is no longer
     * listed. A file tap selects that file, replacing any earlier choice, and enables the button.
     */
    private void onEntryClick(@Nullable ZMFileListBaseAdapter.Entry entry) {
        if (entry == null || mAdapter == null) {
            return;
        }
        if (entry.isDir) {
            mAdapter.goTo(entry.path);
            mSelected = null;
            if (mConfirm != null) {
                mConfirm.setEnabled(false);
            }
            return;
        }
        mSelected = entry;
        if (mConfirm != null) {
            mConfirm.setEnabled(true);
        }
    }

    private void returnFile(@Nullable ZMFileListBaseAdapter.Entry entry) {
        if (entry == null) {
            return;
        }
        Intent result = new Intent();
        result.setData(Uri.fromFile(new File(entry.path)));
        result.putExtra(RESULT_FILE_PATH, entry.path);
        result.putExtra(RESULT_FILE_NAME, entry.name);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The parent is null at the source's root or when there is no source. For the local source
        // at the storage root, Back therefore cancels the picker instead of going up.
        String parent = mAdapter == null ? null : mAdapter.getParentDir();
        if (parent != null) {
            mAdapter.goTo(parent);
            mSelected = null;
            if (mConfirm != null) {
                mConfirm.setEnabled(false);
            }
            return;
        }
        // The picker is cancelled only from the root; the default back handling then finishes the
        // activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
