package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * An invisible view, laid out to fill its screen, that tells when the soft keyboard opens or closes:
 * the view shrinks by the keyboard's height (with the window resizing for the keyboard) and grows
 * back when it closes.
 */
public class ZMKeyboardDetector extends View {

    /** Told when the keyboard opens and closes. */
    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClosed();
    }

    @Nullable
    private KeyboardListener mListener;
    private int mFullHeight;
    private int mKeyboardHeight;
    private boolean mKeyboardOpen;

    public ZMKeyboardDetector(@NonNull Context context) {
        super(context);
    }

    public ZMKeyboardDetector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(@Nullable KeyboardListener listener) {
        mListener = listener;
    }

    public boolean isKeyboardOpen() {
        return mKeyboardOpen;
    }

    /** The height the keyboard took when it last opened, in pixels. */
    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            mFullHeight = h;
            return;
        }
        mFullHeight = Math.max(mFullHeight, h);
        int threshold = ZmUIUtils.dip2px(getContext(), 100);
        boolean open = mFullHeight - h > threshold;
        if (open) {
            mKeyboardHeight = mFullHeight - h;
        }
        if (open == mKeyboardOpen) {
            return;
        }
        mKeyboardOpen = open;
        if (mListener != null) {
            if (open) {
                mListener.onKeyboardOpen();
            } else {
                mListener.onKeyboardClosed();
            }
        }
    }
}
