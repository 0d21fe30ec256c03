/*
 * Shows a non-focusable popup with a caption and a percentage, sized to its content. Call init
 * before showing the popup, because init inflates the layout, fills both labels and installs the
 * content view. After that, updatePercentage rewrites only the percentage label.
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

    private TextView mTvDisplayText;
    private TextView mTvPercentage;

    /**
     * Builds the popup content with the activity's inflater. The percentage is shown as given with
     * a percent sign appended, so 42 becomes "42%", and nothing clamps it to the range 0 to 100.
     */
    public void init(@NonNull ZMActivity activity,
            @Nullable String text,
            int percentage) {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.zm_view_meeting_download_progress, null);
        mTvDisplayText =
                contentView.findViewById(R.id.displayText);
        mTvPercentage =
                contentView.findViewById(R.id.percentage);

        mTvDisplayText.setText(ZmStringUtils.safeString(text));
        mTvPercentage.setText(percentage + "%");

        super.setContentView(contentView);
        super.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setFocusable(false);
        super.setOutsideTouchable(false);
    }

    /**
     * Calls made before init has set the label are ignored without any error.
     */
    public void updatePercentage(int percentage) {
        if (mTvPercentage != null) {
            mTvPercentage.setText(percentage + "%");
        }
    }
}
