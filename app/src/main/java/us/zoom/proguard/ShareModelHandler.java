package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

/**
 * The share model of a meeting window, told when the meeting screen switches to another view mode
 * (a share of one's own ends when the screen goes silent).
 */
public interface ShareModelHandler {

    void onViewModeChanged(@NonNull ZmConfViewMode viewMode);
}
