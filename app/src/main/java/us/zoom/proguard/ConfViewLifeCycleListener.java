package us.zoom.proguard;

/**
 * A view's listener for the lifecycle of the meeting activity it sits in. Registered through
 * ConfUIRegistry.addConfViewLifeCycle; the activity's ConfViewLifeCycleManager calls it.
 */
public interface ConfViewLifeCycleListener extends ZmActivityCallbacks {
}
