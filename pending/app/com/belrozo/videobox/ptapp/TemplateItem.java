package com.belrozo.videobox.ptapp;

/**
 * Java side of the native TemplateItem object.
 */
public class TemplateItem {

    private String mTemplateName;
    private int mTemplateType;
    private boolean mSelect;
    private String mString;
    private int mValue;
    private Object mObject;

    public TemplateItem(String string, int value, Object object) {
        mString = string;
        mValue = value;
        mObject = object;
    }

    public String getTemplateName() {
        return mTemplateName;
    }

    public int getTemplateType() {
        return mTemplateType;
    }

    public boolean isSelect() {
        return mSelect;
    }
}
