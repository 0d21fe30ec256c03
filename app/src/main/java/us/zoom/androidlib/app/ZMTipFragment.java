package us.zoom.androidlib.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.R;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.androidlib.widget.ZMTipLayer;

/**
 * A fragment that shows a tip: show() adds it under a tag, and the ZMTip that onCreateTip builds goes
 * into the screen's tip layer (the view R.id.tipLayer, or the activity's content). dismiss() takes both
 * away; show with a duration dismisses it by itself after that time. isTipShown tells whether a tip of a
 * tag is up.
 */
public abstract class ZMTipFragment extends ZMFragment {

    private static final Set<String> sShownTips = new HashSet<>();

    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private ZMTip mTip;
    @Nullable
    private String mTipTag;
    /** Whether the shown tip takes the accessibility focus; a subclass clears it in onCreateTip. */
    protected boolean mAutoFocus = true;

    @NonNull
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static boolean isTipShown(@Nullable String tag) {
        return tag != null && sShownTips.contains(tag);
    }

    @Nullable
    public abstract ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
                                      @Nullable Bundle savedInstanceState);

    public void show(@Nullable FragmentManager fm, @Nullable String tag) {
        show(fm, tag, 0);
    }

    /** Shows the tip; a positive duration (ms) dismisses it after that time. */
    public void show(@Nullable FragmentManager fm, @Nullable String tag, long durationMs) {
        if (fm == null || fm.isDestroyed()) {
            return;
        }
        mTipTag = tag;
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        if (tag != null) {
            sShownTips.add(tag);
        }
        if (durationMs > 0) {
            mHandler.postDelayed(mDismissRunnable, durationMs);
        }
    }

    @Nullable
    public ZMTip getTip() {
        return mTip;
    }

    /** A tip's content is the tip itself, shown in the tip layer rather than as the fragment's view. */
    @Nullable
    @Override
    public View getContentView() {
        return mTip;
    }

    public boolean isShowing() {
        return mTip != null && mTip.getParent() != null && mTip.getVisibility() == View.VISIBLE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mTip = onCreateTip(inflater.getContext(), inflater, savedInstanceState);
        if (mTip != null) {
            ViewGroup layer = findTipLayer();
            if (layer instanceof ZMTipLayer) {
                ((ZMTipLayer) layer).addTip(mTip);
            } else if (layer != null) {
                layer.addView(mTip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (mAutoFocus) {
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(mTip);
            }
        }
        return null;
    }

    @Nullable
    private ViewGroup findTipLayer() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        View layer = activity.findViewById(R.id.tipLayer);
        if (layer instanceof ViewGroup && layer.isShown()) {
            return (ViewGroup) layer;
        }
        View content = activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }

    /** Takes the tip off the screen and the fragment out of its manager. */
    public void dismiss() {
        mHandler.removeCallbacks(mDismissRunnable);
        removeTip();
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void removeTip() {
        if (mTip != null) {
            mTip.dismiss();
            mTip = null;
        }
        String tag = mTipTag != null ? mTipTag : getTag();
        if (tag != null) {
            sShownTips.remove(tag);
        }
    }

    @Override
    public void onDestroyView() {
        removeTip();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mDismissRunnable);
        removeTip();
        super.onDestroy();
    }
}
