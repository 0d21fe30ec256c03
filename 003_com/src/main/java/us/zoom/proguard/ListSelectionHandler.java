/*
 * Contract for objects that report a count, refresh, and test and handle ListItem entries.
 */
package us.zoom.proguard;

public interface ListSelectionHandler {
    int getCount();
    void refresh();
    boolean canHandle(ListItem listItem);
    void handleItem(ListItem listItem);
}
