package us.zoom.proguard;

/**
 * Enabled checker.
 */
public interface EnabledChecker {

    /**
     * Check if enabler is enabled.
     *
     * @return {@code true} if enabler is enabled.
     */
    boolean isEnabled();
}
