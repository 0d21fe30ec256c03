package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

/**
 * Java side of the native CmmConfLTTMgr object.
 */
public class CmmConfLTTMgr {

    private long mNativeHandle;

    public CmmConfLTTMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    public int[] getAvailableMeetingSpeakingLanguages() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAvailableMeetingSpeakingLanguagesImpl(mNativeHandle);
    }

    @Nullable
    public int[] getAvailableMeetingTranslationLanguages() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAvailableMeetingTranslationLanguagesImpl(mNativeHandle);
    }

    @Nullable
    public String getLanguageTextFromLangId(int languageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLanguageTextFromLangIdImpl(mNativeHandle, languageId);
    }

    public int getMeetingSpeakingLanguageId() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMeetingSpeakingLanguageIdImpl(mNativeHandle);
    }

    public void getMeetingTranslationLanguage() {
        if (mNativeHandle == 0) {
            return;
        }
        getMeetingTranslationLanguageImpl(mNativeHandle);
    }

    public int getMeetingTranslationLanguageId() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMeetingTranslationLanguageIdImpl(mNativeHandle);
    }

    public int getWritingDirection(long language) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getWritingDirectionImpl(mNativeHandle, language);
    }

    public boolean isShowOriginalAndTranslated() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShowOriginalAndTranslatedImpl(mNativeHandle);
    }

    public void setMeetingSpeakingLanguage(int value) {
        if (mNativeHandle == 0) {
            return;
        }
        setMeetingSpeakingLanguageImpl(mNativeHandle, value);
    }

    public void setMeetingTranslationLanguage(int value) {
        if (mNativeHandle == 0) {
            return;
        }
        setMeetingTranslationLanguageImpl(mNativeHandle, value);
    }

    public void textSubscriptionOn(boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        textSubscriptionOnImpl(mNativeHandle, enable);
    }

    private native int[] getAvailableMeetingSpeakingLanguagesImpl(long mNativeHandle);
    private native int[] getAvailableMeetingTranslationLanguagesImpl(long mNativeHandle);
    private native String getLanguageTextFromLangIdImpl(long mNativeHandle, int languageId);
    private native int getMeetingSpeakingLanguageIdImpl(long mNativeHandle);
    private native void getMeetingTranslationLanguageImpl(long mNativeHandle);
    private native int getMeetingTranslationLanguageIdImpl(long mNativeHandle);
    private native int getWritingDirectionImpl(long mNativeHandle, long language);
    private native boolean isShowOriginalAndTranslatedImpl(long mNativeHandle);
    private native void setMeetingSpeakingLanguageImpl(long mNativeHandle, int value);
    private native void setMeetingTranslationLanguageImpl(long mNativeHandle, int value);
    private native void textSubscriptionOnImpl(long mNativeHandle, boolean enable);
}
