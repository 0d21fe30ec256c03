/*
 * Carries two boolean meeting flags, each returned unchanged by its getter, with no method here
 * that changes them.
 */
package com.belrozo.videobox.ptapp;

/**
 * Java side of the native UrlActionInfo object.
 */
public class UrlActionInfo {

    private boolean mCnMeeting;
    private boolean mCurrHostCnMeeting;

    public UrlActionInfo() {

    }

    public boolean isCnMeeting() {
        return mCnMeeting;
    }

    public boolean isCurrHostCnMeeting() {
        return mCurrHostCnMeeting;
    }
}
