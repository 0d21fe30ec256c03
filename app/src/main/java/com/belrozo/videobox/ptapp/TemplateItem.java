package com.belrozo.videobox.ptapp;

/**
 * Java side of the native TemplateItem object.
 */
public class TemplateItem {

    private String mTemplateName;
    private int mTemplateType;
    private boolean mSelect;
    private String mString1;
    private int mValue;
    private String mString2;

    public TemplateItem(String string1, int value, String string2) {
        mString1 = string1;
        mValue = value;
        mString2 = string2;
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
