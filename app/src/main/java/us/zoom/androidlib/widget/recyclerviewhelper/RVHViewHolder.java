package us.zoom.androidlib.widget.recyclerviewhelper;

/** A row told when a drag or swipe picks it up and when it is let go. */
public interface RVHViewHolder {
    void onItemSelected(int actionState);

    void onItemClear();
}
