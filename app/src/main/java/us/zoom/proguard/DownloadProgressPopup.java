/*
 * Popup that shows a file name and a percentage. init must run first to inflate the layout; after
 * that, updatePercentage rewrites only the percentage text.
 */
package us.zoom.proguard;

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


    @Nullable
    private TextView mTvDisplayText;

    @Nullable
    private TextView mTvPercentage;

    public void init(@NonNull ZMActivity activity, @Nullable String filename, int percentage) {
        View view = LayoutInflater.from(activity).inflate(R.layout.zm_view_meeting_download_progress, null);

        mTvDisplayText = view.findViewById(R.id.displayText);
        mTvPercentage = view.findViewById(R.id.percentage);

        mTvDisplayText.setText(ZmStringUtils.safeString(filename));
        // The value is shown as given with a percent sign, so 42 becomes "42%"; nothing clamps it
        // to 0..100.
        mTvPercentage.setText(percentage + "%");

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable and ignores outside touches, so it does not take input from
        // the window beneath it.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void updatePercentage(int percentage) {
        // Before init the view is null, and the update is dropped.
        if (mTvPercentage != null) {
            mTvPercentage.setText(percentage + "%");
        }
    }

}
