/*
 * Mutable pair of an enabled flag and an integer count, defaulting to false and zero until set.
 */
package us.zoom.proguard;

public class SwitchCountState {
    private boolean enabled;
    private int count;

    public SwitchCountState() {
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
