package us.zoom.androidlib.widget;

/** An entry of a phone list, known by its id (a call id, a number). */
public interface IZMSIPListItem extends IZMListItem {
    String getId();
}
