package com.belrozo.videobox.ptapp;

/**
 * Java side of the native CustomDCInfo object.
 */
public class CustomDCInfo {

    private String mDc;
    private String mName;
    private boolean mSelect;
    private String mString;
    private Object mObject;

    public CustomDCInfo(String string, Object object) {
        mString = string;
        mObject = object;
    }

    public String getDc() {
        return mDc;
    }

    public String getName() {
        return mName;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSelect(boolean enable) {
        mSelect = enable;
    }
}
