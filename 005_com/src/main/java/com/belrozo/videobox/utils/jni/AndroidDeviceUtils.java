/*
 * Collects device facts (virtual background support, OS release, manufacturer and model) through
 * private static methods that share one error pattern: any Throwable is caught, passed to the
 * default uncaught exception handler for the current thread, and replaced by false or an empty
 * string. The string methods wrap the Build field with safeString and then trim it, so callers get
 * only the bare text.
 */
package com.belrozo.videobox.utils.jni;

import android.os.Build;

import androidx.annotation.NonNull;

import com.belrozo.videobox.common.DeviceCapabilities;

import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class AndroidDeviceUtils {
    private static final String TAG = "AndroidDeviceUtils";

    private static boolean isDeviceSupportVB() {
        try {
            // The support check must run on the main thread; a call from any other thread throws
            // here, and the catch below reports that and answers false.
            if(!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException(
                        "isDeviceSupportVB must be called from the main thread");
            }

            return DeviceCapabilities.isVirtualBackgroundSupported();
        } catch (Throwable e) {
            // Report the error to the default uncaught exception handler.
            Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();
            // Reporting goes through the handler instead of rethrowing, so the caller still gets a
            // plain false.
            handler.uncaughtException(Thread.currentThread(), e);
            return false;
        }
    }

    @NonNull
    private static String getOSVersion() {
        try {
            // Trimming strips surrounding whitespace, so a release string of " 14 " is returned as
            // "14".
            return ZmStringUtils.safeString(Build.VERSION.RELEASE).trim();
        } catch (Throwable e) {
            // Report the error to the default uncaught exception handler.
            Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
            return "";
        }
    }

    @NonNull
    private static String getManufacturer() {
        try {
            return ZmStringUtils.safeString(Build.MANUFACTURER).trim();
        } catch (Throwable e) {
            // Report the error to the default uncaught exception handler.
            Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
            return "";
        }
    }

    @NonNull
    private static String getModel() {
        try {
            return ZmStringUtils.safeString(Build.MODEL).trim();
        } catch (Throwable e) {
            // Report the error to the default uncaught exception handler.
            Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);
            return "";
        }
    }
}
