package com.belrozo.videobox.view.mm;

/** Told when a result list's results changed, so that its screen shows or hides its empty panel. */
public interface EmptyViewUpdateListener {
    void onUpdateEmptyView(boolean isEmpty);
}
