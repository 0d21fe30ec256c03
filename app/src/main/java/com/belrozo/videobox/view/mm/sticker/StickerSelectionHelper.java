/*
 * Tracks the fileId of the sticker being held and shows an enlarged copy of its picture in a
 * PopupWindow above the sticker's view. Each select call first closes the previous popup, so at
 * most one is shown. clearSelection drops both the id and the popup, and isSelecting reports
 * whether an id is held.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The sticker the user holds a finger on: while held, a larger copy of it floats above the list;
 * letting go clears it.
 */
public class StickerSelectionHelper {
    private static final int PREVIEW_SIZE_DP = 120;

    @NonNull
    private final Context context;
    @Nullable
    private String selectedId;
    @Nullable
    private PopupWindow preview;

    public StickerSelectionHelper(@NonNull Context context) {
        this.context = context;
    }

    public boolean isSelecting() {
        return selectedId != null;
    }

    @Nullable
    public String getSelectedId() {
        return selectedId;
    }

    /** Holds the sticker fileId shown by stickerView and floats its enlarged picture above it. */
    public void select(@NonNull View stickerView, @Nullable String fileId) {
        // The id is stored even when no popup can be shown below, so isSelecting can be true with
        // no preview.
        dismissPreview();
        selectedId = fileId;
        if (fileId == null) {
            return;
        }
        Drawable drawable = stickerView instanceof ImageView ? ((ImageView) stickerView).getDrawable() : null;
        // A view that is not an ImageView, has no picture or is not attached to a window gets no
        // popup; showAtLocation needs a window token.
        if (drawable == null || stickerView.getWindowToken() == null) {
            return;
        }
        int size = ZmUIUtils.dip2px(context, PREVIEW_SIZE_DP);
        ImageView image = new ImageView(context);
        // Drawables made from the constant state do not share bounds with the original, so sizing
        // the preview leaves the list's picture alone.
        image.setImageDrawable(drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable());
        preview = new PopupWindow(image, size, size);
        int[] location = new int[2];
        stickerView.getLocationOnScreen(location);
        // The popup is centered over the view with its bottom at the view's top. Example: a view
        // at x=300, width 100, popup size 360 gives x=170 and y=top-360, and negative values are
        // clamped to 0.
        int x = location[0] + stickerView.getWidth() / 2 - size / 2;
        int y = location[1] - size;
        preview.showAtLocation(stickerView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public void clearSelection() {
        selectedId = null;
        dismissPreview();
    }

    private void dismissPreview() {
        if (preview != null) {
            preview.dismiss();
            preview = null;
        }
    }
}
