/*
 * Collects branding fields through setters so the object can be passed to native code, as
 * ConfMgr.setSessionBrandingAppearance does. The class has setters only, so no Java method reads
 * the values back.
 */
package com.belrozo.videobox.confapp;

/**
 * Java side of the native CmmSessionBrandingAppearanceConfig object.
 */
public class CmmSessionBrandingAppearanceConfig {

    private String mDesc;
    private String mName;
    private String mNametagId;
    private String mPronouns;
    private String mUserGuid;
    private int mValidFields;

    public CmmSessionBrandingAppearanceConfig() {

    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNametagId(String template_id) {
        mNametagId = template_id;
    }

    public void setPronouns(String pronouns) {
        mPronouns = pronouns;
    }

    public void setUserGuid(String string) {
        mUserGuid = string;
    }

    /**
     * The value is stored as given, with no check against the fields actually set.
     */
    public void setValidFields(int value) {
        mValidFields = value;
    }
}
