package com.belrozo.videobox.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting account's cloud-recording page (the conference's recording management URL), where the
 * host frees storage when the cloud recording storage is full.
 */
public class CmrWebFragment extends WebFragmentLauncher {

    public static void show(@NonNull ZMActivity activity, int requestCode) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        Bundle args = new Bundle();
        args.putString(ARG_URL, confContext == null ? null : confContext.getRecordingManagementURL());
        args.putString(ARG_TITLE, activity.getString(R.string.zm_title_recording_management));
        SimpleActivity.show(activity, CmrWebFragment.class.getName(), args, requestCode);
    }
}
