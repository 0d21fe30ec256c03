/*
 * Read-only holder of a user's name-tag text, colours and validity flag. Nothing in Java assigns
 * its fields, so an instance made with new keeps 0, null and false. The tags that
 * CmmUser.getUserNameTag returns come from native code.
 */
package com.belrozo.videobox.confapp;

/**
 * Java side of the native CmmUserNameTag object.
 */
public class CmmUserNameTag {

    private int mAccentColor;
    private int mBGColor;
    private String mDesc;
    private String mName;
    private String mPronouns;
    private int mTextColor;
    private boolean mValid;

    public int getAccentColor() {
        return mAccentColor;
    }

    public int getBGColor() {
        return mBGColor;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getName() {
        return mName;
    }

    public String getPronouns() {
        return mPronouns;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public boolean isValid() {
        return mValid;
    }
}
