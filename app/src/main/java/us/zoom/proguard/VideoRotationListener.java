package us.zoom.proguard;

/**
 * Told when the screen turns and when the user's own video turns, so a preview can follow.
 */
public interface VideoRotationListener {
    void onRotationChanged(int screenRotation);

    void onMyVideoRotationChanged(int rotation);
}
