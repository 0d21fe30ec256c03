package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

/**
 * The meeting state model of a meeting window: it keeps the view mode across a re-created screen
 * and is told when the meeting screen switches to another view mode.
 */
public interface SaveStateHandler {

    void onConfViewModeChanged(@NonNull ZmConfViewMode viewMode);
}
