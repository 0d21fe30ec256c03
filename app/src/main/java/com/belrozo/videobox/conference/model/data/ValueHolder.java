/*
 * Mutable pair of a long value and an enabled flag; either one can be changed through its setter
 * at any time.
 */
package com.belrozo.videobox.conference.model.data;

/**
 * 辅助类
 */
public class ValueHolder {
    public ValueHolder(long mValue, boolean mEnabled) {
        value = mValue;
        enabled = mEnabled;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long mValue) {
        this.value = mValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean mEnabled) {
        this.enabled = mEnabled;
    }

    /**
     * Declared after the methods; both fields start from the constructor arguments and have no
     * other default.
     */
    private long value;
    private boolean enabled;


}
