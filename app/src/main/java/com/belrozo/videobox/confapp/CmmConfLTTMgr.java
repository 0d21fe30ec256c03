/*
 * Forwards language-related queries and settings to native code through a handle given at
 * construction. Each public method first checks the handle. When it is 0 the method returns null,
 * 0 or false, or does nothing, and no native method runs. Otherwise the handle is passed as the
 * first argument, and the native result is returned unchanged.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

/**
 * Java side of the native CmmConfLTTMgr object.
 */
public class CmmConfLTTMgr {

    /**
     * Assigned only in the constructor, so a manager built with 0 stays inert for its whole life.
     */
    private long mNativeHandle;

    /**
     * The handle is not validated, so 0 is accepted and simply turns every public method into a
     * fallback return.
     */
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

    /**
     * A zero handle yields 0, so a caller cannot tell from the result alone whether native code
     * ran or returned 0 itself.
     */
    public int getMeetingSpeakingLanguageId() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMeetingSpeakingLanguageIdImpl(mNativeHandle);
    }

    @Nullable
    public CharSequence getMeetingTranslationLanguage() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingTranslationLanguageImpl(mNativeHandle);
    }

    public int getMeetingTranslationLanguageId() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMeetingTranslationLanguageIdImpl(mNativeHandle);
    }

    /**
     * The language is a long while the other ids here are int, so an int id such as one from
     * getMeetingTranslationLanguageId widens to long without a cast.
     */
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

    /**
     * With a zero handle the value is silently dropped, and no error or flag records that the
     * setting was not applied.
     */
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

    /**
     * Like the setters, this has no effect and reports nothing when the handle is 0.
     */
    public void textSubscriptionOn(boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        textSubscriptionOnImpl(mNativeHandle, enable);
    }

    private native int[] getAvailableMeetingSpeakingLanguagesImpl(long nativeHandle);
    private native int[] getAvailableMeetingTranslationLanguagesImpl(long nativeHandle);
    private native String getLanguageTextFromLangIdImpl(long nativeHandle, int languageId);
    private native int getMeetingSpeakingLanguageIdImpl(long nativeHandle);
    private native CharSequence getMeetingTranslationLanguageImpl(long nativeHandle);
    private native int getMeetingTranslationLanguageIdImpl(long nativeHandle);
    private native int getWritingDirectionImpl(long nativeHandle, long language);
    private native boolean isShowOriginalAndTranslatedImpl(long nativeHandle);
    private native void setMeetingSpeakingLanguageImpl(long nativeHandle, int value);
    private native void setMeetingTranslationLanguageImpl(long nativeHandle, int value);
    private native void textSubscriptionOnImpl(long nativeHandle, boolean enable);
}
