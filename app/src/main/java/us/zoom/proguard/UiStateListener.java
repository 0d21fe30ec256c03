/*
 * Contract for a UI element whose per-state flags, enabled flag, title and visibility callers set.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public interface UiStateListener {
    void setStateAt(int state, boolean enable);

    void setEnabled(boolean enabled);

    void setTitle(@Nullable String title);

    boolean isEnabled();

    void setVisible(boolean isVisible);
}
