/*
 * Contract for a meeting UI container: attach receives a context, parameters and the orientation,
 * and the control and status container getters may each return null.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.control.BaseMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.StatusContainer;

public interface MeetingContainerListener {

    void attach(
            @NonNull Context context,
            @NonNull MeetingContainerParams meetingContainerParams,
            boolean isLandscape
    );

    @Nullable
    BaseMeetingControlContainer getMeetingControlContainer();

    @Nullable
    StatusContainer getMeetingStatusContainer();

    /**
     * The default returns false, leaving the key event unconsumed.
     */
    default public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
