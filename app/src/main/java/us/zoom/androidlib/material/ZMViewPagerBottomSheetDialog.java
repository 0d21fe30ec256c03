/*
 * Gives the sheet a collapsed starting height right away, and a fixed sheet height when the dialog
 * starts. setMaxHeight only stores a number that onStart applies, so it must be called before the
 * dialog starts to affect that showing. onStart finds the sheet by walking the window's view tree
 * depth-first for the first FrameLayout whose CoordinatorLayout behavior is a BottomSheetBehavior.
 */
package us.zoom.androidlib.material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;

/**
 * A bottom sheet for paged content (tabs over a pager): it opens at its peek height and can be
 * dragged up to, and no higher than, its maximum height.
 */
public class ZMViewPagerBottomSheetDialog extends ZMBaseBottomSheetDialog {

    /**
     * Height in pixels for the sheet view; zero or less leaves the sheet's own height untouched.
     */
    private int mMaxHeight;

    public ZMViewPagerBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public void setPeekHeight(int peekHeight) {
        getBehavior().setPeekHeight(peekHeight);
        // Collapsing right after the change makes the sheet settle at the new peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findSheet();
        // A null result means there was no window or no matching view in the tree, and then
        // nothing is resized.
        if (sheet != null && mMaxHeight > 0) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = mMaxHeight;
            sheet.setLayoutParams(lp);
        }
    }

    @Nullable
    private View findSheet() {
        View root = getWindow() == null ? null : getWindow().getDecorView();
        return find(root);
    }

    @Nullable
    private View find(@Nullable View v) {
        if (v == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
                && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) lp).getBehavior()
                instanceof BottomSheetBehavior && v instanceof FrameLayout) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
