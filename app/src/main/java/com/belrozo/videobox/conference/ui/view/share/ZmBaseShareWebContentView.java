package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.share.ShareWebContentView;

/**
 * The web page share of the meeting screen: ShareWebContentView with a bar across the top that
 * shows the shared page's address and that the subclass shows and hides with the meeting's
 * toolbar. The page's touches, and the share's start (a page loaded) and stop (the view
 * released), go to the subclass.
 */
public abstract class ZmBaseShareWebContentView extends ShareWebContentView {

    @NonNull
    protected final Context mActivityContext;

    /** Where the current touch went down; the subclass keeps it. */
    protected float mTouchDownY;

    /** The bar with the page's address, in a vertical LinearLayout at the top. */
    @Nullable
    protected TextView mToolbar;

    private boolean mShareStarted;

    public ZmBaseShareWebContentView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ZmBaseShareWebContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmBaseShareWebContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivityContext = context;
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new TextView(context);
        mToolbar.setSingleLine(true);
        bar.addView(mToolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Nullable
    protected FragmentActivity getActivity() {
        return mActivityContext instanceof FragmentActivity ? (FragmentActivity) mActivityContext : null;
    }

    protected abstract void handleShareTouch(@NonNull MotionEvent event);

    protected abstract void onShareStarted();

    protected abstract void onShareStopped();

    /** Every touch on the page is seen by handleShareTouch before the page gets it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handleShareTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean loadWebUrl(@Nullable String url) {
        if (!super.loadWebUrl(url)) {
            return false;
        }
        if (mToolbar != null) {
            mToolbar.setText(url);
        }
        if (!mShareStarted) {
            mShareStarted = true;
            onShareStarted();
        }
        return true;
    }

    @Override
    public void releaseResource() {
        super.releaseResource();
        if (mShareStarted) {
            mShareStarted = false;
            onShareStopped();
        }
    }
}
