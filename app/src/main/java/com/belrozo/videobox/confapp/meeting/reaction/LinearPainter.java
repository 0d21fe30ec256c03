/*
 * Draws one bullet emoji that rises straight up the canvas inside one of eight equal vertical
 * lanes and fades out over the second half of its life. init picks the lane once and must run
 * before paint. paint is then called each frame with the time elapsed so far.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import us.zoom.androidlib.utils.ZmSecurityUtils;

public class LinearPainter extends ZmAbsBulletEmojiPainter{
    private static final String TAG = "LinearPainter";

    private static final int NUMBER_OF_VIRTICAL_ZONES = 8;
    private int mZoneWidth;
    private int mZoneIndex;
    private int mStartX;

    protected LinearPainter(int emojiSize, long duration) {
        super(emojiSize, duration);
    }

    @Override
    public void init(@NonNull Canvas canvas) {
        mZoneIndex = ZmSecurityUtils.nextInt(NUMBER_OF_VIRTICAL_ZONES);
        mZoneWidth = canvas.getWidth() / NUMBER_OF_VIRTICAL_ZONES;
        // Example: a canvas 800 wide gives lanes of 100, and lane 3 starts at x 300.
        mStartX = mZoneIndex * mZoneWidth;
    }

    @Override
    public void paint(@NonNull Canvas canvas, @NonNull Drawable drawable, long timeElapsed) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // Centres the emoji in its lane; with lanes of 100 and emojiSize 40, left is 300 + 30 =
        // 330.
        int left = (int) (mStartX + (mZoneWidth - mEmojiSize) * 1f / 2f);
        // Top moves linearly from the bottom edge at time 0 to the top edge at the full duration;
        // height 600, duration 3000, elapsed 1500 gives top 300.
        int top = (int) (canvasHeight * (1 - (timeElapsed * 1f / mEmojiDuration)));
        int right = left + mEmojiSize;
        int bottom = top + mEmojiSize;
        int alpha = 255;

        //从Emoji出现的位置开始计算Emoji的透明度，在单个Emoji动画过去一半时间之后开始有淡出效果
        if (timeElapsed > mEmojiDuration / 2) {
            // Alpha falls linearly from 255 at half time to 0 at the end; elapsed 2250 of 3000
            // gives 750 / 1500 * 255 = 127.
            alpha = (int) ((mEmojiDuration - timeElapsed) * 1f
                    / (mEmojiDuration * 1f / 2) * 255);
        }

        drawable.setBounds(left, top, right, bottom);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
