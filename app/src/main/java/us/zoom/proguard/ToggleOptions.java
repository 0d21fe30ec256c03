package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Plain state bag. All flags start false and text starts null until they are set.
 */
public class ToggleOptions {
    private boolean enabled;
    private boolean selected;
    private boolean checked;
    private @Nullable String text;

    public ToggleOptions() {
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public @Nullable String getText() {
        return this.text;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }
}
