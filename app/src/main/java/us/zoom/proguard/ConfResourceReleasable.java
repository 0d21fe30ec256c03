package us.zoom.proguard;

/**
 * Single-method contract that lets callers release conference resources without knowing the
 * implementing class.
 */
public interface ConfResourceReleasable {

    /**
     * Release conf related resource.
     */
    void releaseConfResource();
}
