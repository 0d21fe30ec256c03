package us.zoom.androidlib.widget.recyclerview;

/** An item of a list with several row kinds: its kind picks the row layout. */
public interface ZMMultiItemEntity {
    int getItemType();
}
