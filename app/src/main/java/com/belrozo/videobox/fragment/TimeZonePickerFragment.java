/*
 * Hosts a time zone list and hands the chosen zone id back to whoever opened it. A selection from
 * TimeZoneListView wraps the id in an Intent under RESULT_TIME_ZONE_NAME_KEY, while the back
 * button finishes with no extra. finishWithResult decides how to close: when shown as a dialog it
 * only dismisses and drops the intent; otherwise it sets RESULT_OK on the host activity and
 * finishes it.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.config.AppConfig;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.TimeZoneListView;

public class TimeZonePickerFragment extends ZMDialogFragment implements TimeZoneListView.Listener,
        View.OnClickListener {

    /**
     * Uses returned intent. The key used for setting the name of the results intent
     * extra fields.
     */
    public static final String RESULT_TIME_ZONE_NAME_KEY = "time_zone_selected_name";

    private TimeZoneListView timeZoneListView;
    private View backButton;

    public static void show(@Nullable Fragment target, @Nullable Bundle bundle, int requestCode) {
        // A null target is ignored, and a null bundle is replaced with an empty one.
        if (target == null) {
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        SimpleActivity.show(target, TimeZonePickerFragment.class.getName(), bundle, requestCode);
    }

    private void closePicker() {
        // Closing still reports RESULT_OK, only without the zone extra, so callers must test for
        // the extra rather than the result code.
        finishWithResult(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The status bar is recolored only outside dark mode, so the light flag passed here is
        // always true.
        if (activity != null && !AppConfig.isDarkMode()) {
            ZmStatusBarUtils.renderStatueBar(activity, !AppConfig.isDarkMode(), R.color.zm_white);
        }
        View view = inflater.inflate(us.zoom.videomeetings.R.layout.zm_time_zone_picker_layout, container, false);
        timeZoneListView = (TimeZoneListView) view.findViewById(us.zoom.videomeetings.R.id.timeZoneListView);
        backButton = view.findViewById(us.zoom.videomeetings.R.id.btnBack);
        backButton.setOnClickListener(this);
        timeZoneListView.setListener(this);
        return view;
    }

    @Override
    public void onSelected(String tzId) {
        // Null or empty ids are ignored and the picker stays open.
        if (ZmStringUtils.isEmptyOrNull(tzId)) {
            return;
        }
        sendTimeZoneResultAndDismiss(tzId);
    }

    /** Returns the chosen zone to the host activity; the tablet dialog posts it as a fragment result. */
    protected void sendTimeZoneResultAndDismiss(@NonNull String timezoneName) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_TIME_ZONE_NAME_KEY, timezoneName);
        finishWithResult(intent);
    }

    public void finishWithResult(@Nullable Intent intent) {
        Activity ownerActivity = getActivity();
        // In dialog mode this method delivers the intent nowhere.
        if (getShowsDialog()) {
            super.dismiss();
        } else if (ownerActivity != null) {
            if (intent == null) {
                ownerActivity.setResult(Activity.RESULT_OK);
            } else {
                ownerActivity.setResult(Activity.RESULT_OK, intent);
            }
            ownerActivity.finish();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == us.zoom.videomeetings.R.id.btnBack) {
            closePicker();
        }
    }
}
