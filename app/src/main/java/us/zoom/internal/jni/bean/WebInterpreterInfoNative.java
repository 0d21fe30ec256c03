package us.zoom.internal.jni.bean;

/**
 * Java side of the native WebInterpreterInfoNative object.
 */
public class WebInterpreterInfoNative {


}
