/*
 * Each lifecycle callback forwards to mTaskMgr. Start and resume forward after super, pause and
 * stop before it, and destroy ends the manager before super. onCreateView wraps the subclass's
 * content in a vertical layout with the bar on top. The bar's visibility is kept in mShowTopbar,
 * so setTopbar works whether called before or after the view exists. The static shouldShow and
 * dismiss use ZMDialogFragment's tag rules unchanged.
 */
package us.zoom.androidlib.app;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The base of the program's bottom sheets. The sheet shows the view onGetContentView gives, under a
 * small drag bar (setTopbar(false) hides it), opens fully expanded, and runs its EventTaskManager's
 * queued actions while it is resumed.
 */
public class ZMBaseBottomSheetFragment extends BottomSheetDialogFragment implements us.zoom.androidlib.util.IUIElement {

    @NonNull
    private final EventTaskManager mTaskMgr = new EventTaskManager();
    /**
     * Stays null until onCreateView builds the bar, and stays null when there is no content.
     */
    @Nullable
    private View mTopbar;
    /**
     * Remembered so that a setTopbar call made before the view exists still applies when the bar
     * is built.
     */
    private boolean mShowTopbar = true;

    /** Whether a sheet of this tag may be shown now (see ZMDialogFragment.shouldShow). */
    public static boolean shouldShow(@Nullable FragmentManager fm, @Nullable String tag, @Nullable Object param) {
        return ZMDialogFragment.shouldShow(fm, tag, param);
    }

    /** Dismisses the sheet of the tag; false when there was none. */
    public static boolean dismiss(@Nullable FragmentManager fm, @Nullable String tag) {
        return ZMDialogFragment.dismiss(fm, tag);
    }

    /** The sheet's content; subclasses give it through one of the two forms. */
    @Nullable
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        // By default this falls through to the two-argument form, which returns null. A subclass
        // must override one of the two, or the sheet gets no view.
        return onGetContentView(inflater, container);
    }

    @Nullable
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = onGetContentView(inflater, container, savedInstanceState);
        // With no content, the sheet builds neither its wrapper nor the bar.
        if (content == null) {
            return null;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTopbar = new View(inflater.getContext());
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(Color.GRAY);
        // A 2dp radius is half the bar's 4dp height, so its ends are fully rounded.
        bar.setCornerRadius(ZmUIUtils.dip2px(inflater.getContext(), 2));
        mTopbar.setBackground(bar);
        mTopbar.setVisibility(mShowTopbar ? View.VISIBLE : View.GONE);
        // The bar is 36dp wide and 4dp tall, centred, with 8dp of margin above and below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ZmUIUtils.dip2px(inflater.getContext(), 36),
                ZmUIUtils.dip2px(inflater.getContext(), 4));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = lp.bottomMargin = ZmUIUtils.dip2px(inflater.getContext(), 8);
        root.addView(mTopbar, lp);
        // The content fills the width and wraps its height, so the sheet is as tall as its
        // content.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Shows or hides the drag bar above the content. */
    public void setTopbar(boolean show) {
        mShowTopbar = show;
        // Before onCreateView only the flag changes, and onCreateView reads it.
        if (mTopbar != null) {
            mTopbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The expanded state is forced only when the dialog is a BottomSheetDialog; a null or
        // other dialog is left alone.
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) dialog).getBehavior();
            // With skipCollapsed, dragging the sheet down from expanded hides it instead of
            // stopping at the peek height.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        mTaskMgr.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mTaskMgr.onResume(this);
    }

    @Override
    public void onPause() {
        // Pausing the task manager before super mirrors onResume, which resumes it after super.
        mTaskMgr.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        mTaskMgr.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mTaskMgr.onUIDestroy(this);
        // UI-destroy is reported before the manager is destroyed, so it still runs.
        mTaskMgr.destroy();
        super.onDestroy();
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return mTaskMgr;
    }

    /**
     * This returns the same final field as getEventTaskManager, so it is never null.
     */
    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return mTaskMgr;
    }
}
