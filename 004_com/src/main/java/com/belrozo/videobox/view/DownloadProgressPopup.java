/*
 * Shows a small popup with a text label and a percentage value inflated from a layout. init must
 * run first, because it builds the content view and keeps the two text views; after that,
 * updatePercentage rewrites only the percentage text, for example 42 shows as "42%".
 */
package com.belrozo.videobox.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DownloadProgressPopup extends PopupWindow {

    private static final String TAG = "ZmDownloadProgressBar";

    @Nullable
    private TextView mTvDisplayText;
    @Nullable
    private TextView mTvPercentage;

    public void init(@NonNull ZMActivity activity, @Nullable String displayText, int percentage) {

        // The layout is inflated with no parent, so the popup's own WRAP_CONTENT width and height
        // set below decide its size.
        View root = LayoutInflater.from(activity).inflate(R.layout.zm_view_meeting_download_progress, null);
        mTvDisplayText = root.findViewById(R.id.displayText);
        mTvPercentage = root.findViewById(R.id.percentage);

        mTvDisplayText.setText(ZmStringUtils.safeString(displayText));
        mTvPercentage.setText(percentage + "%");

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so the popup does not take key focus from the
        // activity while it shows.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void updatePercentage(int percentage) {
        // Before init the field is still null, so a call made too early changes nothing and does
        // not throw.
        if (mTvPercentage != null) {
            mTvPercentage.setText(percentage + "%");
        }
    }
}
