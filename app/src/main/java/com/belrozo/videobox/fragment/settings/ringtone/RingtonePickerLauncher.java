/*
 * Builds a full-screen single-choice list from the ringtones that PTApp's ringtone manager
 * returns, checks the row whose id came in the arguments, and plays each tapped row through one
 * MediaPlayer held in player. selectedRingtoneId is the shared state. onCreateView reads it from
 * the arguments, onItemClick overwrites it, and deliverResult copies it into the result bundle.
 * stopRingtone runs before each new ringtone starts, when the result is delivered and on pause, so
 * a new player never starts while an earlier one is still held.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.common.ZMRingtoneMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Picks a ringtone from the ones the core offers: a tap selects one and plays it, Done hands the
 * choice back ("selected_ringtone_id", together with the arguments the caller passed in) and
 * closes the picker.
 */
public class RingtonePickerLauncher extends ZMDialogFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "RingtonePickerLauncher";
    /**
     * The same key names the preselected id in the incoming arguments and the chosen id in the
     * result extras.
     */
    public static final String ARG_SELECTED_RINGTONE_ID = "selected_ringtone_id";

    /**
     * Kept in the same order as the adapter's names, so a list position indexes straight into it
     * in onItemClick.
     */
    @NonNull
    private final List<PTAppProtos.RingtoneDataProto> ringtones = new ArrayList<>();
    /**
     * Stays at the argument value, or null, until a row is tapped, and that value is what Done
     * returns.
     */
    @Nullable
    private String selectedRingtoneId;
    @Nullable
    private ListView listView;
    /**
     * Null while nothing plays; it is set only after start() succeeded.
     */
    @Nullable
    private MediaPlayer player;

    /** Opens the picker full screen; the pick comes back to the fragment's onActivityResult. */
    public static void show(@Nullable Fragment fragment, int requestCode, @Nullable String selectedRingtoneId,
                            @Nullable Bundle args) {
        // A null fragment opens nothing and reports nothing.
        if (fragment == null) {
            return;
        }
        // A non-null args bundle is not copied, so the caller's own Bundle gains the selected id.
        Bundle bundle = args == null ? new Bundle() : args;
        bundle.putString(ARG_SELECTED_RINGTONE_ID, selectedRingtoneId);
        SimpleActivity.showForResult(fragment, RingtonePickerLauncher.class.getName(), bundle, requestCode, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // This is reread on every view creation, so a tap made before the view is recreated is
        // replaced by the argument value.
        selectedRingtoneId = args == null ? null : args.getString(ARG_SELECTED_RINGTONE_ID);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(inflater.getContext());
        done.setText(R.string.zm_btn_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverResult();
            }
        });
        root.addView(done);
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        // Height 0 with weight 1 makes the list fill whatever height the Done button leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // This must come after listView is assigned; otherwise loadRingtones returns before
        // setting the adapter.
        loadRingtones();
        return root;
    }

    private void loadRingtones() {
        // Clearing first keeps rows from doubling when the view is created again.
        ringtones.clear();
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        // With no manager or a null list the picker shows no rows, and Done returns only the
        // preselected id.
        List<PTAppProtos.RingtoneDataProto> list = ringtoneMgr == null ? null : ringtoneMgr.getRingtoneList();
        if (list != null) {
            ringtones.addAll(list);
        }
        List<String> names = new ArrayList<>();
        for (PTAppProtos.RingtoneDataProto ringtone : ringtones) {
            names.add(ringtone.getDisplayName());
        }
        if (listView == null) {
            return;
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(),
                android.R.layout.simple_list_item_single_choice, names));
        // In single-choice mode each setItemChecked(true) unchecks the previous row, so if two
        // ringtones share the id, the last one stays checked.
        for (int i = 0; i < ringtones.size(); i++) {
            if (TextUtils.equals(ringtones.get(i).getId(), selectedRingtoneId)) {
                listView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= ringtones.size()) {
            return;
        }
        PTAppProtos.RingtoneDataProto ringtone = ringtones.get(position);
        // The selection is recorded before playback, so it holds even when the path is empty or
        // playing fails.
        selectedRingtoneId = ringtone.getId();
        playRingtone(ringtone.getPath());
    }

    private void playRingtone(@Nullable String path) {
        stopRingtone();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous and blocks until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (Exception e) {
            ZMLog.e(TAG, e, "playRingtone failed");
            // A player that failed is released here and never stored, so player keeps pointing
            // only at a started one.
            mediaPlayer.release();
        }
    }

    /** Stops the ringtone being played, if any. */
    public void stopRingtone() {
        if (player != null) {
            try {
                // stop() can throw IllegalStateException in some player states; release() still
                // runs afterwards.
                player.stop();
            } catch (IllegalStateException e) {
                ZMLog.e(TAG, e, "stopRingtone");
            }
            player.release();
            player = null;
        }
    }

    /** The pick: the caller's arguments with the chosen ringtone id. */
    protected void deliverResult() {
        Bundle args = getArguments();
        // Copying leaves the fragment's arguments untouched while the result still carries every
        // extra the caller passed.
        Bundle result = args == null ? new Bundle() : new Bundle(args);
        result.putString(ARG_SELECTED_RINGTONE_ID, selectedRingtoneId);
        onFragmentResult(result);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle data) {
        super.onFragmentResult(data);
        stopRingtone();
        // deliverResult never passes null; a null from elsewhere stops playback without finishing.
        if (data != null) {
            finishFragment(Activity.RESULT_OK, new Intent().putExtras(data));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen silences the preview.
        stopRingtone();
    }
}
