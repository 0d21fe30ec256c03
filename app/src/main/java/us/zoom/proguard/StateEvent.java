/*
 * An event carrying handled and enabled flags and an optional message, where each constructor sets
 * a different subset of them.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class StateEvent {
    private boolean handled = false;
    @Nullable
    private String message;
    private boolean enabled;

    public StateEvent() {
        this.handled = false;
        // Only this constructor sets enabled to true. The others leave it false, so
        // ContactRequestsRouteDialogFragment never closes on such events.
        this.enabled = true;
    }

    /**
     * Leaves enabled false and message null.
     */
    public StateEvent(boolean handled) {
        this.handled = handled;
    }

    /**
     * Leaves enabled false.
     */
    public StateEvent(@Nullable String message) {
        this.message = message;
        this.handled = false;
    }

    public boolean isHandled() {
        return this.handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
