/*
 * Callback invoked with the tapped view when a pager page is clicked.
 */
package com.belrozo.videobox.photopicker;

import android.view.View;

public interface PagerClickListener {
    void onPageClicked(View view);
}
