/*
 * Holds vendor name constants and checks a given name, ignoring case, against the vendor name
 * stored as an app string resource.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

public class DeviceVendorUtils {
    public static final String VENDOR_ZOOM = "zoom";
    public static final String VENDOR_CHINA = "china";
    public static final String VENDOR_INTUNE = "intune";
    public static final String VENDOR_MDM = "mdm";

    /**
     * Reads the resource through the application instance on every call. vendorName must not be
     * null, because equalsIgnoreCase is called on it.
     */
    public static boolean isVendorName(@NonNull String vendorName) {
        return vendorName.equalsIgnoreCase(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_config_vendor_name));
    }
}
