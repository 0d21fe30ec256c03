/*
 * Holds one interpreter as native code reports it: user GUID, email, and for each of two languages
 * a numeric code and a string id. All six fields are set once in the constructor and the getters
 * return them unchanged.
 */
package us.zoom.internal.jni.bean;

/**
 * Java side of the native InterpreterInfoNative object.
 */
public class InterpreterInfoNative {

    private int mFirstLanguage;
    private String mFirstLanguageID;
    private int mSecondLanguage;
    private String mSecondLanguageID;
    private String mUserEmail;
    private String mUserGuid;

    /**
     * The argument order is GUID, email, both numeric languages, then both string ids, which is
     * not the field order. Two swapped arguments of the same type would not be caught by the
     * compiler.
     */
    public InterpreterInfoNative(String userGuid, String email, int nativeFirstLan, int nativeSecondLan, String firstLanguageId, String secondLanguageId) {
        mUserGuid = userGuid;
        mUserEmail = email;
        mFirstLanguage = nativeFirstLan;
        mSecondLanguage = nativeSecondLan;
        mFirstLanguageID = firstLanguageId;
        mSecondLanguageID = secondLanguageId;
    }

    public int getFirstLanguage() {
        return mFirstLanguage;
    }

    public String getFirstLanguageID() {
        return mFirstLanguageID;
    }

    public int getSecondLanguage() {
        return mSecondLanguage;
    }

    public String getSecondLanguageID() {
        return mSecondLanguageID;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public String getUserGuid() {
        return mUserGuid;
    }
}
