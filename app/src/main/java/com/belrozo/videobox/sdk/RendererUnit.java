package com.belrozo.videobox.sdk;

/**
 * A unit that renders one video or share into the meeting's GL scene, as a UnitFactory makes it.
 */
public interface RendererUnit {
}
