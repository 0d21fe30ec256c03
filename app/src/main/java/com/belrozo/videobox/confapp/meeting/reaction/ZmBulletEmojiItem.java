/*
 * Animates one emoji from right to left across the canvas along a sine wave over five seconds.
 * Items with the same type and skin share one drawable through a static cache that keeps a
 * reference count per key. init either takes a reference to a cached drawable or loads and caches
 * a new one. release drops the reference and evicts the drawable when the last one goes. The first
 * draw after init only picks a random lane and phase. Later draws place the drawable by elapsed
 * time, and once the duration has passed the item turns DRAWN.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Bullet emoji reaction item
 */
@WorkerThread
public class ZmBulletEmojiItem extends ZmAbsEmojiReactionItem {
    @NonNull
    private static final String TAG = "ZmBulletEmojiItem";

    @NonNull
    private static SparseArray<Drawable> sDrawableSparseArray = new SparseArray<>();
    @NonNull
    private static SparseArray<Integer> sCountSparseArray = new SparseArray<>();

    private static final long EMOJI_DURATION = 5000L;
    // 40 dp
    private static final int EMOJI_SIZE_IN_DP = 40;
    /**
     * Emoji edge length in pixels. The first item constructed computes it from 40 dp, and later
     * items reuse the value.
     */
    private static int sEmojiSize = 0;
    @Nullable
    private Drawable mEmojiDrawable;
    // sin function: y = baseY + amplitude * sin(2 * PI / wavelength * x + phase)
    private double baseY;
    private double amplitude;
    private double wavelength;
    private double phase;
    // meeting reaction
    private int mEmojiType = 0;
    private int mEmojiSkin = 0;
    private int mEmojiKey;
    @NonNull
    private String mSender = "";
    private long mStartDrawingTime;

    public ZmBulletEmojiItem(int type, int skin) {
        this.mEmojiType = type;
        this.mEmojiSkin = skin;
        // Type goes in the high 16 bits and skin in the low 16 bits; for example, type 2 with skin
        // 3 gives 2 * 65536 + 3 = 131075.
        this.mEmojiKey = (this.mEmojiType << 16) + this.mEmojiSkin;
        mStatus = Status.UNINITIALLIED;
        if (sEmojiSize == 0) {
            sEmojiSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), EMOJI_SIZE_IN_DP);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Items that are not yet initialized or are already finished draw nothing.
        if (mStatus != Status.UNDRAWN && mStatus != Status.DRAWING) {
            return;
        }
        Drawable drawable = mEmojiDrawable;
        if (drawable == null) {
            return;
        }

        final int canvasHeight = canvas.getHeight();
        final int canvasWidth = canvas.getWidth();

        // status transfer
        if (mStatus == Status.UNDRAWN) {
            // init
            mStartDrawingTime = System.currentTimeMillis();
            // sin function: y = baseY + amplitude * sin(2 * PI / wavelength * x + phase)
            amplitude = canvasHeight / 16;
            // One full sine period spans twice the canvas width, so a single crossing covers half
            // a wave.
            wavelength = canvasWidth * 2;
            // baseY is uniform in [amplitude, height - amplitude - size], e.g. height 1600, size
            // 120: amplitude 100, range 100 to 1380.
            baseY = (canvasHeight - amplitude - sEmojiSize - amplitude) * ZmSecurityUtils.nextDouble() + amplitude;
            // A random phase in [0, 2π) makes items on the same lane follow different curves.
            phase = Math.PI * 2 * ZmSecurityUtils.nextDouble();
            mStatus = Status.DRAWING;
            // The first call only sets up the path and draws nothing. The clock starts here, so
            // the five seconds count from this frame.
            return;
        } else if (mStatus == Status.DRAWING) {
            double drawingTimeOffset = System.currentTimeMillis() - mStartDrawingTime;
            // Past EMOJI_DURATION the item becomes DRAWN without drawing, so the list can release
            // it and remove it.
            if (drawingTimeOffset > EMOJI_DURATION) {
                // have drawn
                mStatus = Status.DRAWN;
                return;
            }
            // calculate position
            double factor = ((double)(drawingTimeOffset)) / EMOJI_DURATION;
            // x runs from canvasWidth at time 0 to -sEmojiSize at the end, so the emoji starts
            // just off the right edge and ends just off the left. For example, with width 1000 and
            // size 120, at 2500 ms factor is 0.5 and x = 1120 * 0.5 - 120 = 440.
            double x = (canvasWidth + sEmojiSize) * (1.0 - factor) - sEmojiSize;
            // y swings by at most amplitude around baseY, and the range chosen for baseY keeps the
            // emoji inside the canvas.
            double y = baseY + amplitude * Math.sin(2 * Math.PI / wavelength * x + phase);

            // Coordinates are truncated to whole pixels.
            drawable.setBounds((int)x, (int)y, (int)(x + sEmojiSize), (int)(y + sEmojiSize));
            drawable.draw(canvas);
        }
    }

    @Override
    @WorkerThread
    public boolean init() {
        // Init runs only once; a repeat call returns false without touching the counts.
        if (mStatus != Status.UNINITIALLIED) {
            return false;
        }

        // On a cache hit the shared drawable is reused and its count is increased below.
        mEmojiDrawable = sDrawableSparseArray.get(mEmojiKey);
        if (mEmojiDrawable == null) {
            // get drawable
            mEmojiDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(mEmojiType, mEmojiSkin);
            if (mEmojiDrawable == null) {
                // On a failed load the key is zeroed and the status stays UNINITIALLIED, so
                // ZmEmojiReactionItemList drops the item.
                mEmojiType = 0;
                mEmojiSkin = 0;
                mEmojiKey = 0;
                // init failed
                return false;
            } else {
                // update count
                sDrawableSparseArray.put(mEmojiKey, mEmojiDrawable);
                // The first holder of this key starts the count at 1.
                sCountSparseArray.put(mEmojiKey, 1);
            }
        } else {
            // update count
            sCountSparseArray.put(mEmojiKey, sCountSparseArray.get(mEmojiKey) + 1);
        }

        // init success
        mStatus = Status.UNDRAWN;
        ZMLog.i(TAG, "init(): count of emoji-" + mEmojiKey + " is " + sCountSparseArray.get(mEmojiKey));
        return true;
    }

    @Override
    @WorkerThread
    public void release() {
        // Prevents a double release, so the count is decremented at most once per item.
        if (mStatus == Status.RELEASED) {
            return;
        }

        // A count of 1 means this item is the last holder, so the drawable is evicted; a later
        // init for the same key loads it again.
        int count = sCountSparseArray.get(mEmojiKey);
        if (count == 1) {
            // remove
            sCountSparseArray.put(mEmojiKey, 0);
            sDrawableSparseArray.delete(mEmojiKey);
        } else if (count > 1) {
            // update count
            sCountSparseArray.put(mEmojiKey, count - 1);
        }

        // release success
        mStatus = Status.RELEASED;
        ZMLog.i(TAG, "release(): count of emoji-" + mEmojiKey + " is " + sCountSparseArray.get(mEmojiKey));
    }
}
