/*
 * One process-wide instance holds the FingerprintManager set by initFingerManager;
 * isSupportFingerprint returns false until that call has been made with a context.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Whether the device can sign the user in with a fingerprint (a reader and an enrolled finger). */
public class FingerprintUtil {

    @Nullable
    private static FingerprintUtil sInstance;
    @Nullable
    private FingerprintManager mManager;

    @NonNull
    public static synchronized FingerprintUtil getsInstance() {
        if (sInstance == null) {
            sInstance = new FingerprintUtil();
        }
        return sInstance;
    }

    public void initFingerManager(@Nullable Context context) {
        // A null context clears any manager set earlier, so later checks return false.
        mManager = context == null ? null
                : (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public boolean isSupportFingerprint() {
        if (mManager == null) {
            return false;
        }
        try {
            // Needs both a reader and at least one enrolled fingerprint; a missing permission
            // throws SecurityException, which counts as no support.
            return mManager.isHardwareDetected() && mManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
