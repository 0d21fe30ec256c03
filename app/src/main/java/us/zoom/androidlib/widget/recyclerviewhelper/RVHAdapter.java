package us.zoom.androidlib.widget.recyclerviewhelper;

/** An adapter whose rows can be dragged to another place or swiped away. */
public interface RVHAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position, int direction);

    boolean isCanSwipe();
}
