/*
 * Callback that receives a view together with its associated event data.
 */
package us.zoom.proguard;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewEventListener {
    void onViewEvent(@NonNull View view, @NonNull ViewEventData viewEventData);
}
