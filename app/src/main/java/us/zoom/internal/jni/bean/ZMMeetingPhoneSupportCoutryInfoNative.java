package us.zoom.internal.jni.bean;

/**
 * Java side of the native ZMMeetingPhoneSupportCoutryInfoNative object.
 */
public class ZMMeetingPhoneSupportCoutryInfoNative {


}
