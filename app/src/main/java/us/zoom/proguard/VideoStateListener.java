package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Receives video running state changes and local rotation updates.
 */
public interface VideoStateListener {
    
    void startRunning(@NonNull String str);

    void stopRunning(boolean z);

    void onMyVideoRotationChanged(int rotation);
}
