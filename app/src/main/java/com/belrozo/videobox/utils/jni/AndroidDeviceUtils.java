/*
 * Reports facts about the device (video-box support, OS release, manufacturer and model) and reads
 * or clears the crash and freeze list kept by CrashReportManager. Each device getter catches any
 * Throwable and passes it to the thread's default uncaught-exception handler. It then returns
 * false or an empty string instead of a value.
 */
package com.belrozo.videobox.utils.jni;

import android.os.Build;

import androidx.annotation.NonNull;

import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.crashreport.CrashFreezeInfo;

import java.util.List;

import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.CrashReportManager;

public class AndroidDeviceUtils {
	
	
	private static boolean isDeviceSupportVB() {
		try {
			// The support check is only allowed on the main thread; if the exception helper
			// returns instead of throwing, the caller gets false.
			if (!ZmAppUtils.isMainThread()) {
				ZmExceptionDumpUtils.throwIllegalThreadStateException("isDeviceSupportVB must be called from the main thread");
				return false;
			}
			return DeviceCapabilities.isVbSupported();
		} catch (Throwable e) {
			Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
		}
		return false;
	}
	
	
	@NonNull
	private static String getOSVersion() {
		
		try {
			// Trimming removes surrounding whitespace, so a release of " 13 " is returned as "13";
			// the manufacturer and model getters below do the same.
			return ZmStringUtils.safeString(Build.VERSION.RELEASE).trim();
		} catch (Throwable e) {
			Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
		}
		return "";
	}
	
	@NonNull
	private static String getManufacturer() {
		try {
			return ZmStringUtils.safeString(Build.MANUFACTURER).trim();
		} catch (Throwable e) {
			Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
		}
		return "";
	}
	
	@NonNull
	private static String getModel() {
		try {
			return ZmStringUtils.safeString(Build.MODEL).trim();
		} catch (Throwable e) {
			Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
		}
		return "";
	}
	
	@NonNull
	private static List<CrashFreezeInfo> getCrashFreezeInfo(boolean viaJNI) {
		// The viaJNI flag is passed unchanged to CrashReportManager, as it is in the clear method
		// below.
		return CrashReportManager.getCrashList(viaJNI);
	}
	private static void clearCrashFreezeInfo(boolean viaJNI) {
		CrashReportManager.clearCrashList(viaJNI);
	}
}
