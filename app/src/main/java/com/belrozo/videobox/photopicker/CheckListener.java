/*
 * Callback told when the item view at a position is checked or unchecked.
 */
package com.belrozo.videobox.photopicker;

import android.view.View;

public interface CheckListener {
    void onItemChecked(View view, int position, boolean isChecked);
}
