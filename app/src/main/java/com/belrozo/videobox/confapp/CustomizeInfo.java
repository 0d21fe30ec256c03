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
    private String mString1;
    private Object mObject2;
    private String mString2;
    private String mString3;

    public CustomizeInfo() {

    }

    public CustomizeInfo(Object object1, String string1, Object object2, String string2, String string3) {
        mObject1 = object1;
        mString1 = string1;
        mObject2 = object2;
        mString2 = string2;
        mString3 = string3;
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
