/*
 * Draws recording progress as a row of rounded vertical bars, one per volume sample, followed by a
 * flat background line across the width not yet used. A nested Handler appends the latest volume
 * every delayTime ms, with delayTime chosen so the whole width fills in recordDurationMs.
 * setVolume only changes the value the next tick records. Sizes are computed on the first onDraw,
 * so startRecording does nothing until the view has drawn once. pauseRecording stops the ticks and
 * draws the bars in the normal colour, and resetRecording clears the samples and the paused flag.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class VoiceTalkRecordProgressBar extends ProgressBar {
    private static final String logTag = "VoiceTalkRecordProcessBar";
    //record max duration
    private static final int recordDurationMs = 60000;
    private int backgroundColor;
    private int processColor;
    private int realWidth;
    private int drawHeight;
    private int paddingStart;
    /**
     * Number of bar slots that fit in the padded width, one every lineSpacing pixels.
     */
    private int totalDrawNumber;
    private int processLineHeight;
    private int currentVolume;
    /**
     * Milliseconds between samples. It stays 0 until updateDimensions runs, and startRecording
     * checks for that 0.
     */
    private int delayTime;
    private int lineSpacing;
    private int lineWidth;
    //one level height
    private int lineStep;
    private float progressValue = 0;
    private int normalColor;
    /**
     * Sizes are read from getWidth and getHeight on the first draw only, so a later resize does
     * not recompute them.
     */
    private boolean firstDraw = true;
    private boolean paused = false;


    @Nullable
    private Paint paint;
    @Nullable
    private ArrayList<Integer> volumeHistory;

    public VoiceTalkRecordProgressBar(Context context) {
        this(context, null);
    }

    public VoiceTalkRecordProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTalkRecordProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceTalkRecordProgressBar);
        backgroundColor = ta.getColor(R.styleable.VoiceTalkRecordProgressBar_zm_backgroundColor, getResources().getColor(R.color.zm_v2_light_bg_selected));
        processColor = ta.getColor(R.styleable.VoiceTalkRecordProgressBar_zm_processColor, getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB));
        processLineHeight = (int) ta.getDimension(R.styleable.VoiceTalkRecordProgressBar_zm_ProcessLineHeight, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 1));
        ta.recycle();
        normalColor = getResources().getColor(R.color.zm_v2_tab_bg_normal);
        lineSpacing = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 3);
        lineWidth = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 2);
        lineStep = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 4);
        volumeHistory = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void updateDimensions() {
        int width = getWidth();
        int height = getHeight();
        realWidth = width - getPaddingLeft() - getPaddingRight();
        drawHeight = height - getPaddingTop() - getPaddingBottom();
        paddingStart = getPaddingLeft();
        // Example: a realWidth of 300 px with lineSpacing 3 dp at density 2 (6 px) gives 50 slots,
        // so delayTime = 60000 / 50 = 1200 ms.
        totalDrawNumber = realWidth / lineSpacing;
        delayTime = recordDurationMs / totalDrawNumber;
        setMax(realWidth);
        ZMLog.d(logTag, "mRealWidth:%d, mTotalDrawNumber: %d, mDelayTime:%d", realWidth, totalDrawNumber, delayTime);
    }

    /**
     * Kept as a field so pause and reset can cancel the pending tick.
     */
    @NonNull
    private Handler progressHandler = new ProgressHandler(this);

    public final void startRecording() {
        if (delayTime == 0) {
            return;
        }
        if (volumeHistory == null) {
            return;
        }
        // The first sample is recorded at once with volume 1, and the first tick is scheduled
        // delayTime later.
        currentVolume = 1;
        volumeHistory.add(currentVolume);
        // Each message appends one sample and schedules the next one.
        progressHandler.sendEmptyMessageDelayed(ProgressHandler.MSG_UPDATE, delayTime);
        invalidate();
    }

    public final void pauseRecording() {
        if (volumeHistory == null) {
            return;
        }
        // paused is cleared only by resetRecording, so onDraw keeps using normalColor until then.
        paused = true;
        // cancel all pending tasks
        progressHandler.removeCallbacksAndMessages(null);
        invalidate();
    }

    public final void resetRecording() {
        if (volumeHistory == null) {
            return;
        }
        paused = false;
        // With the history empty, startDrawX becomes 0 and the background line spans the whole
        // width again.
        volumeHistory.clear();
        // cancel all pending tasks
        progressHandler.removeCallbacksAndMessages(null);
        invalidate();
    }

    public final void setVolume(int volume) {
        ZMLog.d(logTag, "volume:%d", volume);
        if (volumeHistory == null) {
            return;
        }
        // A zero volume is stored as 1 so silent samples still draw a bar of lineStep height.
        currentVolume = volume == 0 ? 1 : volume;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (paint == null) {
            return;
        }
        if (volumeHistory == null) {
            return;
        }
        if (firstDraw) {
            updateDimensions();
            firstDraw = false;
        }
        // X offset just past the last sample's slot, where the background line begins.
        int startDrawX = volumeHistory.size() * lineSpacing;
        if (paused) {
            paint.setColor(normalColor);
        } else {
            paint.setColor(processColor);
        }
        paint.setStrokeWidth(lineWidth);
        int center = drawHeight / 2;
        for (int i = 0; i < volumeHistory.size(); i++) {
            float startX = paddingStart + i * lineSpacing;
            // Each bar is centred vertically, with a half-height of volume × (lineStep / 2) using
            // integer halving. With lineStep 8 px, volume 3 gives 3 × 4 = 12, so the bar is 24 px
            // tall. The corner radius of lineWidth / 2 rounds both ends.
            canvas.drawRoundRect(startX, center - volumeHistory.get(i) * (lineStep / 2), startX + lineWidth, center + volumeHistory.get(i) * (lineStep / 2), lineWidth / 2.0F, lineWidth / 2.0F, paint);
        }
        // The remaining track is drawn only while recording and only if slots are left; a paused
        // bar shows just its samples.
        if (!paused && startDrawX < realWidth) {
            paint.setColor(backgroundColor);
            canvas.drawLine(paddingStart + startDrawX, center, paddingStart + realWidth, center, paint);
        }
    }


    private static final class ProgressHandler extends Handler {
        private static final int MSG_UPDATE = 1;
        /**
         * Held weakly so queued messages do not keep a detached bar alive.
         */
        private WeakReference<VoiceTalkRecordProgressBar> barRef;

        private ProgressHandler(@NonNull VoiceTalkRecordProgressBar bar) {
            barRef = new WeakReference<>(bar);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_UPDATE) {
                if (barRef == null) {
                    return;
                }
                VoiceTalkRecordProgressBar bar = barRef.get();
                if (bar == null) {
                    return;
                }
                if (bar.volumeHistory == null) {
                    return;
                }
                // Stops once the count exceeds totalDrawNumber, so recording ends with
                // totalDrawNumber + 1 samples. With 50 slots, the tick at size 50 adds the 51st
                // and the next tick stops.
                if (bar.volumeHistory.size() > bar.totalDrawNumber) {
                    removeCallbacksAndMessages(null);
                    return;
                }
                bar.volumeHistory.add(bar.currentVolume);
                // Each tick schedules the next one, so removing the pending message in pause or
                // reset ends the chain.
                sendEmptyMessageDelayed(MSG_UPDATE, bar.delayTime);
                bar.invalidate();
            }

        }
    }
}
