package us.zoom.proguard;

/**
 * Checker that is always disabled. {@link #isEnabled()} always return {@code false}
 */
public class DisabledChecker implements EnabledChecker {

    /**
     * Return {@code false}.
     */
    @Override
    public boolean isEnabled() {
        // Holds no state, so every instance gives the same result.
        return false;
    }
}
