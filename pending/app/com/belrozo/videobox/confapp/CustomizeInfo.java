package com.belrozo.videobox.confapp;

import java.io.Serializable;

/**
 * Java side of the native CustomizeInfo object.
 */
public class CustomizeInfo implements Serializable {

    private String mDescription;
    private String mLinkText;
    private String mLinkUrl;
    private CharSequence mTitle;
    private boolean mEmpty;
    private int mType;
    private Object mObject1;
    private Object mObject2;
    private Object mObject3;
    private Object mObject4;
    private Object mObject5;

    public CustomizeInfo() {

    }

    public CustomizeInfo(Object object1, Object object2, Object object3, Object object4, Object object5) {
        mObject1 = object1;
        mObject2 = object2;
        mObject3 = object3;
        mObject4 = object4;
        mObject5 = object5;
    }

    public String description;
    public int linkUrl;
    public int title;
    public int type;
    public String getDescription() {
        return mDescription;
    }

    public String getLinkText() {
        return mLinkText;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    public void setType(int value) {
        mType = value;
    }
}
