/*
 * Callback that receives the position of a selected item.
 */
package us.zoom.proguard;

public interface SelectionListener {
    public void onSelected(int position);
}
