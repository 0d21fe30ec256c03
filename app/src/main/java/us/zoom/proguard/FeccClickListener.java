package us.zoom.proguard;

/**
 * Receives the far-end camera control presses of a control pad. type: 1 a new press of value,
 * 2 the same press held (repeated every 300 ms), 3 the press of value released.
 */
public interface FeccClickListener {
    void onFeccClick(int type, int value);
}
