package us.zoom.proguard;

/**
 * A getter and setter pair over a single int value.
 */
public interface IntValueHolder {
    void setValue(int value);
    int getValue();
}
