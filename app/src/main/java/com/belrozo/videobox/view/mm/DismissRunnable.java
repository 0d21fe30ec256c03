/*
 * Dismisses the popup reachable through the given click listener. It is posted to the anchor view,
 * so the popup closes only after the selection callback has returned.
 */
package com.belrozo.videobox.view.mm;

class DismissRunnable implements Runnable {

    final ItemClickListener itemClickListener;

    DismissRunnable(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void run() {
        this.itemClickListener.popup.dismiss();
    }

}
