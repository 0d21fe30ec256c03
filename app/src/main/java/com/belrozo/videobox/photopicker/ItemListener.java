/*
 * Callbacks that let a photo list ask whether an item may be selected, and report clicks and
 * deletions.
 */
package com.belrozo.videobox.photopicker;

import android.view.View;

public interface ItemListener {
    boolean canSelect(String path, int position);
    void onItemClicked(View view, String path, int position);

    void onItemDeleted(int position);
}
