/*
 * Wraps a PopupWindow around a menu list and reports which menu item was tapped. The constructor
 * finds the first ListView inside the content, or builds one when there is none and an adapter is
 * given. It wires that list's row taps to the click listener and then to dismiss. Any closing,
 * whether by a tap, a touch outside or dismiss, reaches the dismiss listener.
 */
package us.zoom.androidlib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A popup holding a menu: the content view given (its first list, or a list made for it, shows the
 * adapter's rows) appears at a place on the screen; a tap on a row reports the row's menu item and
 * closes the popup.
 */
public class ZMPopupMenu {

    public interface OnDismissListener {
        void onDismiss(ZMPopupMenu popupMenu);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(IZMMenuItem item);
    }

    @NonNull
    private final Activity mActivity;
    @NonNull
    private final PopupWindow mPopup;
    @Nullable
    private final View mAnchor;
    @Nullable
    private OnDismissListener mOnDismissListener;
    @Nullable
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public ZMPopupMenu(@NonNull Activity activity, @NonNull Context context, @NonNull View contentView,
                       @Nullable final ListAdapter adapter, @Nullable View anchor, int width, int height,
                       boolean focusable) {
        mActivity = activity;
        mAnchor = anchor;
        ListView list = findList(contentView);
        View content = contentView;
        // With no list in the content but an adapter present, a new ListView replaces the given
        // content entirely, so contentView is then not shown.
        if (list == null && adapter != null) {
            list = new ListView(context);
            content = list;
        }
        // Without an adapter the content is shown as it is, and no row taps are handled here.
        if (list != null && adapter != null) {
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only items that implement IZMMenuItem reach the listener; other items are
                    // skipped, but the popup still closes.
                    Object item = adapter.getItem(position);
                    if (mOnMenuItemClickListener != null && item instanceof IZMMenuItem) {
                        mOnMenuItemClickListener.onMenuItemClick((IZMMenuItem) item);
                    }
                    dismiss();
                }
            });
        }
        mPopup = new PopupWindow(content, width, height, focusable);
        // With a background set, a touch outside the popup closes it.
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    // Runs for every way the popup closes, including the dismiss after a row tap.
                    mOnDismissListener.onDismiss(ZMPopupMenu.this);
                }
            }
        });
    }

    @Nullable
    private static ListView findList(@NonNull View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnMenuItemClickListener(@Nullable OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Shows the menu at the gravity and offsets, in the anchor's window (or the activity's). */
    public void show(int gravity, int x, int y) {
        // No window is attached to an activity that is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        // The parent supplies only the window; gravity and offsets place the popup within that
        // window.
        View parent = mAnchor != null ? mAnchor : mActivity.getWindow().getDecorView();
        mPopup.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void dismiss() {
        // Does nothing when the popup is not showing, so a second call is harmless.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }
}
