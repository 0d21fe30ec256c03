package com.belrozo.videobox.share;

/**
 * Told which colour the user picked on an annotation colour control.
 */
public interface ColorPickListener {
    void onColorPicked(int color);
}
