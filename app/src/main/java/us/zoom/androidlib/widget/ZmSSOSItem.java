package us.zoom.androidlib.widget;

/** A name and value row (of a sign-on settings list). */
public interface ZmSSOSItem {
    String getItemName();

    String getItemValue();
}
