/*
 * Callback reporting a selection change: checked state, new selected count, the item and its
 * position.
 */
package com.belrozo.videobox.photopicker;

import com.belrozo.videobox.photopicker.model.PhotoItem;

public interface SelectionListener {
    void onSelectionChanged(boolean isChecked,
                            int selectedImageCount,
                            PhotoItem photoItem,
                            int position);
}
