/*
 * Draws one bullet emoji that flies across the canvas from the right edge until it has left the
 * left edge, bobbing up and down on a sine curve without fading. init picks a random base height
 * and phase once, and paint must come after it. paint derives each frame's position from the
 * elapsed time.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import us.zoom.androidlib.utils.ZmSecurityUtils;

public class WavePainter extends ZmAbsBulletEmojiPainter {
    private static final String TAG = "WavePainter";

    private double baseY;
    private double phase;
    private double amplitude;
    private double wavelength;

    protected WavePainter(int emojiSize, long duration) {
        super(emojiSize, duration);
    }

    @Override
    public void init(@NonNull Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Integer division: a height of 640 gives an amplitude of 40.
        amplitude = (height / 16);
        // The wavelength is twice the width, so only half a wave shows across the screen.
        wavelength = width * 2;
        double yMax = height - amplitude - mEmojiSize;
        double yMin = amplitude + mEmojiSize;
        // The base height is kept between yMin and yMax so the bob plus the emoji size stays on
        // the canvas; height 640 and size 40 give a range of 80 to 560.
        baseY = yMin + (yMax - yMin) * ZmSecurityUtils.nextDouble();

        phase = 2 * Math.PI * ZmSecurityUtils.nextDouble();
    }

    @Override
    public void paint(@NonNull Canvas canvas, @NonNull Drawable drawable, long timeElapsed) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // Left goes from canvasWidth at time 0 to minus emojiSize at the full duration, so the
        // emoji starts just off the right edge and ends just off the left.
        double left = (1 - (timeElapsed * 1.0 / mEmojiDuration)) * (canvasWidth + mEmojiSize) - mEmojiSize;
        // The bob is a function of horizontal position, so the wave shape is fixed in screen
        // space.
        double top = baseY + amplitude * Math.sin(2 * Math.PI / wavelength * left + phase);
        double right = left + mEmojiSize;
        double bottom = top + mEmojiSize;

        drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
        drawable.draw(canvas);
    }
}
