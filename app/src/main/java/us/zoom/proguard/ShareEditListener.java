/*
 * Three callbacks: share editing started, share editing stopped, and share error.
 */
package us.zoom.proguard;

public interface ShareEditListener {
    void onStartEdit();

    void onStopEdit();

    void onShareError();
}
