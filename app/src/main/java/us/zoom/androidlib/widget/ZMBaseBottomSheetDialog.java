/*
 * Lays the dialog's content into a bottom sheet inside a coordinator. Every setContentView variant
 * hands its view to wrap. On its first call, wrap builds one coordinator holding a full-size tap
 * catcher and, above it, a sheet frame run by the behaviour; each call then swaps the sheet's
 * content. The field mCancelable is read by the tap catcher and by the behaviour's hideable
 * setting, so setCancelable works before or after the sheet exists. getBehavior builds the views
 * early when no content has been set yet.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A dialog whose content is a bottom sheet: it slides up from the bottom, follows its
 * ZMBaseBottomSheetBehavior (drag, expand, hide) and is cancelled when the sheet is dragged away or
 * the dim area is tapped (if cancelable).
 */
public class ZMBaseBottomSheetDialog extends AppCompatDialog {

    @Nullable
    private ZMBaseBottomSheetBehavior<FrameLayout> mBehavior;
    @Nullable
    private CoordinatorLayout mCoordinator;
    @Nullable
    private FrameLayout mSheet;
    private boolean mCancelable = true;

    public ZMBaseBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // The window feature must be requested before any content is set, so the constructor is
        // the place for it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen so the coordinator spans it: the tap catcher covers the
            // area around the sheet, and the behaviour can move the sheet within the whole height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // With a null root, the inflated layout's own root layout attributes are not applied; the
        // view is sized by the sheet frame.
        super.setContentView(wrap(getLayoutInflater().inflate(layoutResId, null)));
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(wrap(view));
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        // The params are not used; the view goes into the sheet with the frame's default params,
        // as in the one-argument form.
        super.setContentView(wrap(view));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Kept so the tap catcher and a later wrap see the value; the behaviour only exists after
        // wrap has run.
        mCancelable = cancelable;
        if (mBehavior != null) {
            mBehavior.setHideable(cancelable);
        }
    }

    @NonNull
    public ZMBaseBottomSheetBehavior<FrameLayout> getBehavior() {
        if (mBehavior == null) {
            // Builds the coordinator, sheet and behaviour without content, so the return below is
            // never null.
            wrap(null);
        }
        return mBehavior;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A sheet dragged away is left hidden; showing the dialog again brings it back collapsed
        // instead of off-screen.
        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @NonNull
    private View wrap(@Nullable View content) {
        if (mCoordinator == null) {
            Context context = getContext();
            mCoordinator = new CoordinatorLayout(context);
            View touchOutside = new View(context);
            touchOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only cancel while the dialog is shown and cancelable.
                    if (mCancelable && isShowing()) {
                        cancel();
                    }
                }
            });
            // Added first, so it lies under the sheet and covers the rest of the screen.
            mCoordinator.addView(touchOutside, new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The sheet takes its background from the theme's bottom sheet style, as the library's sheets do.
            mSheet = new FrameLayout(context, null, com.google.android.material.R.attr.bottomSheetStyle);
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The sheet's final position comes from the behaviour's state, not from this gravity.
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            mBehavior = new ZMBaseBottomSheetBehavior<>();
            // A dialog that can't be cancelled gets a sheet that can't be dragged to hidden.
            mBehavior.setHideable(mCancelable);
            mBehavior.addBottomSheetCallback(new ZMBaseBottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        cancel();
                    }
                }
            });
            // The coordinator only drives the sheet through a behaviour set on its layout params.
            lp.setBehavior(mBehavior);
            mCoordinator.addView(mSheet, lp);
        }
        if (content != null && mSheet != null) {
            // The sheet holds one content view, so a new one replaces the old.
            mSheet.removeAllViews();
            // A view that still has a parent can't be added to another, so it is first detached.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mSheet.addView(content);
        }
        // The same coordinator comes back on every call.
        return mCoordinator;
    }
}
