/*
 * Draws one bullet emoji that rises from the bottom of the canvas while swaying sideways along a
 * sine curve, then fades over the last third of its duration. init fixes the lane, sway size,
 * wavelength and a random phase. paint derives each frame's position from the elapsed time alone.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import us.zoom.androidlib.utils.ZmSecurityUtils;

public class SmokePainter extends ZmAbsBulletEmojiPainter {
    private static final String TAG = "SmokePainter";

    private static final int NUMBER_OF_VIRTICAL_ZONES = 8;
    private int mZoneWidth;
    private int mZoneIndex;
    private int mStartX;

    private double baseX;
    private double phase;
    private double amplitude;
    private double wavelength;

    protected SmokePainter(int emojiSize, long duration) {
        super(emojiSize, duration);
    }

    @Override
    public void init(@NonNull Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        mZoneIndex = ZmSecurityUtils.nextInt(NUMBER_OF_VIRTICAL_ZONES);
        // Splits the width into ten zones but picks a lane only from the middle eight, leaving one
        // zone of margin on each side for the sway.
        mZoneWidth = width / (NUMBER_OF_VIRTICAL_ZONES + 2);
        // Example: width 1000 gives zones of 100, and lane indexes 0 to 7 start at x 100 to 800.
        mStartX = (mZoneIndex + 1) * mZoneWidth;
        // The sway reaches two thirds of a zone on each side; with zones of 100 that is about
        // 66.7.
        amplitude = mZoneWidth * 1.0 / 3.0 * 2;
        // A wavelength of half the canvas height gives two full sways during the rise.
        wavelength = height * 1.0 / 2;
        // The centring offset uses integer division before widening: a zone of 100 and emojiSize
        // 45 give 55 / 2 = 27.
        baseX = mStartX * 1.0 + (mZoneWidth - mEmojiSize) / 2;

        // A random phase in [0, 2π) means emojis in the same lane do not sway in step.
        phase = 2 * 1f * Math.PI * ZmSecurityUtils.nextDouble();
    }

    @Override
    public void paint(@NonNull Canvas canvas, @NonNull Drawable drawable, long timeElapsed) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        int top = (int) (canvasHeight * (1 - (timeElapsed * 1f / mEmojiDuration)));
        // The sine is driven by the vertical position, so the horizontal offset depends on how far
        // the emoji has risen.
        int left = (int) (baseX + amplitude * Math.sin(2 * Math.PI / wavelength * top + phase));
        int right = left + mEmojiSize;
        int bottom = top + mEmojiSize;
        int alpha = 255;

        //从Emoji进入画面后最后1/3的时间开始计算Emoji的透明度
        long fadeStartTime = mEmojiDuration * 2 / 3;
        // With duration 3000 the fade starts at 2000, and elapsed 2500 gives 500 / 1000 * 255 =
        // 127.
        if (timeElapsed > fadeStartTime) {
            alpha = (int) ((mEmojiDuration - timeElapsed) * 1f
                    / ((mEmojiDuration - fadeStartTime) * 1f) * 255);
        }

        drawable.setBounds(left, top, right, bottom);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
