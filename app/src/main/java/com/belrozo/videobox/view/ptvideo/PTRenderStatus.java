package com.belrozo.videobox.view.ptvideo;

/**
 * Where a camera preview view stands: not set up yet, set up (GL view and renderer made), showing
 * a camera, or released.
 */
public enum PTRenderStatus {
    UnInitialize,
    Initialized,
    Running,
    Released
}
