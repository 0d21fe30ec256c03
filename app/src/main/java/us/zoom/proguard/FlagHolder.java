/*
 * Wraps one boolean that is set in the constructor and can only be read after that.
 */
package us.zoom.proguard;

public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
