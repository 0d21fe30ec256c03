package us.zoom.proguard;

/**
 * A render view that redraws its video list when the users it shows change.
 */
public interface VideoListRefreshable {
    void refresh();
}
