package us.zoom.internal.jni.bean;

/**
 * Java side of the native InterpretationLanguageDetailNative object.
 */
public class InterpretationLanguageDetailNative {

    public String displayName;
    public String languageId;
}
