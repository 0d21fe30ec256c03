/*
 * A progress popup that shows itself as soon as it is constructed, with the live-stream preparing
 * text and the caller's display type on the given activity.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.view.DownloadProgressPopup;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class LiveStreamLoadingView extends DownloadProgressPopup {

    public LiveStreamLoadingView(@NonNull ZMActivity activity,int displayType) {
        show(activity,activity.getString(R.string.zm_lobby_preparing_livesteam_335919),displayType);
    }

    @Override
    public void setDisplayText(@NonNull String text) {
        super.setDisplayText(text);
        // Once the text view exists, each new text is also passed to MeetingUiHelper.announceText.
        // Before that, only the base class update happens.
        if (displayTextView != null) {
            MeetingUiHelper.announceText(text,displayTextView);
        }
    }
}
