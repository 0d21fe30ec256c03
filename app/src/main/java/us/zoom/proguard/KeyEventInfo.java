/*
 * Immutable pair of a key code and the KeyEvent it came with; both are set once in the
 * constructor, and neither is checked for null.
 */
package us.zoom.proguard;

import android.view.KeyEvent;

/**
 * 保存 keyCode 和 {@link KeyEvent}
 */
public class KeyEventInfo {
    private final int keyCode;
    private final KeyEvent keyEvent;

    public KeyEventInfo(int keyCode, KeyEvent keyEvent) {
        this.keyCode = keyCode;
        this.keyEvent = keyEvent;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public KeyEvent getKeyEvent() {
        return keyEvent;
    }
}
