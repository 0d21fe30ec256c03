/*
 * Carries a toggle's enabled, selected and checked states and its label, plus the details of a
 * co-host change, as a plain bean. Every flag starts false and both strings start null until set.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class ToggleOptions {
    private boolean enabled;
    private boolean selected;
    private boolean checked;
    private @Nullable String text;
    /** A co-host change: whether it is about the user himself, that user's name, and whether the user is the host. */
    private boolean self;
    private @Nullable String screenName;
    private boolean host;
    /** The co-host change of the user himself is told without a tip, and whether it closes the More sheet. */
    private boolean tipSuppressed;
    private boolean dismissMoreSheet;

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

    public boolean isSelf() {
        return this.self;
    }

    /**
     * Reads the same field as isSelf, so both names return the value stored by setSelf.
     */
    public boolean isMyself() {
        return this.self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * Returns the value given to setScreenName; the getter and setter have different names but
     * share one field.
     */
    public @Nullable String getUserName() {
        return this.screenName;
    }

    public void setScreenName(@Nullable String screenName) {
        this.screenName = screenName;
    }

    public boolean isHost() {
        return this.host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    /**
     * Set only through setTipSuppressed; nothing in this class derives it from the self flag.
     */
    public boolean isTipSuppressed() {
        return this.tipSuppressed;
    }

    public void setTipSuppressed(boolean tipSuppressed) {
        this.tipSuppressed = tipSuppressed;
    }

    /**
     * The reader's name differs from the setter's: setDismissMoreSheet stores what
     * needDismissMoreSheet returns.
     */
    public boolean needDismissMoreSheet() {
        return this.dismissMoreSheet;
    }

    public void setDismissMoreSheet(boolean dismissMoreSheet) {
        this.dismissMoreSheet = dismissMoreSheet;
    }
}
