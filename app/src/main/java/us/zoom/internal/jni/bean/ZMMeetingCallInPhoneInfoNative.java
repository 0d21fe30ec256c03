package us.zoom.internal.jni.bean;

/**
 * Java side of the native ZMMeetingCallInPhoneInfoNative object.
 */
public class ZMMeetingCallInPhoneInfoNative {


}
