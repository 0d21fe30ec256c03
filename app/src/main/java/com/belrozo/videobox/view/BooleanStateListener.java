/*
 * Callback contract for four on/off notifications, each passing the new boolean state.
 */
package com.belrozo.videobox.view;

public interface BooleanStateListener {
    void onPrimaryToggled(boolean enabled);

    void onSecondaryToggled(boolean enabled);

    void onFirstStateChanged(boolean enabled);

    void onSecondStateChanged(boolean enabled);
}
