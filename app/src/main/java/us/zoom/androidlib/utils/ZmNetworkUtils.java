/*
 * Reports the device's data connection through the platform services: whether any connection is
 * up, what kind it is, its local IPv4 address and the Wi-Fi access point's BSSID. The connectivity
 * checks share activeNetwork, which reads the active network from ConnectivityManager.
 * getDataNetworkType turns that network's type into one of the NETWORK_ codes, and mobile networks
 * are refined by mobileGeneration using their subtype. The IP lookup enumerates network interfaces
 * directly and never touches the context, while the BSSID comes from WifiManager.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's data connection. */
public final class ZmNetworkUtils {

    /**
     * Codes returned by getDataNetworkType; NETWORK_WIFI also covers Ethernet, and among the
     * mobile codes a higher number means a newer generation.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_OTHER = 5;

    private ZmNetworkUtils() {
    }

    /**
     * Null when the context is null, the connectivity service is unavailable or no network is
     * active, so callers must treat null as having no connection.
     */
    @Nullable
    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(@Nullable Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True only when an active network exists and reports itself connected; a network that is
     * still connecting gives false.
     */
    @SuppressWarnings("deprecation")
    public static boolean hasDataNetwork(@Nullable Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 0 none, 1 Wi-Fi or Ethernet, 2 2G, 3 3G, 4 4G or newer, 5 another kind. */
    @SuppressWarnings("deprecation")
    public static int getDataNetworkType(@Nullable Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // A mobile network on LTE, for example, arrives as TYPE_MOBILE with subtype
        // NETWORK_TYPE_LTE and ends up as NETWORK_4G (4); any type not listed here, such as
        // TYPE_BLUETOOTH, gives NETWORK_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileGeneration(info.getSubtype());
            default:
                return NETWORK_OTHER;
        }
    }

    /**
     * Maps a TelephonyManager subtype to a NETWORK_ code; only mobile networks are passed here.
     */
    private static int mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            // IWLAN is grouped with LTE and NR, so it counts as 4G.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_OTHER;
            // Every subtype not named above, including UMTS and HSPA and any subtype added later,
            // is counted as 3G.
            default:
                return NETWORK_3G;
        }
    }

    /** The device's first non-loopback IPv4 address, or null. */
    @Nullable
    public static String getNetworkIP(@Nullable Context context) {
        try {
            // Interfaces are walked in the order the platform lists them, so "first" means the
            // first match in that order.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, and the loopback test on the address also
                    // catches loopback addresses on interfaces not flagged as loopback.
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The BSSID of the Wi-Fi access point in use, or null. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static String getBssid(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        // The service is taken from the application context so the manager is not bound to a
        // short-lived context such as an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
