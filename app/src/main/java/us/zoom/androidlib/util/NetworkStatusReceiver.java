/*
 * Each connectivity broadcast makes onReceive build a fresh snapshot from ConnectivityManager,
 * WifiManager and ZmNetworkUtils and hand it to every listener; nothing is kept between
 * broadcasts. registerReceiver and unregisterReceiver act on the caller's application context. The
 * mRegistered flag makes a repeated register or unregister call do nothing.
 */
package us.zoom.androidlib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmNetworkUtils;

/**
 * Listens to the system's connectivity broadcasts and tells its listeners the new state: connected or
 * not, the network kind (ZmNetworkUtils.getDataNetworkType), the network's type name, whether Wi-Fi is
 * in use, its signal level (0-4) and its SSID.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    /** A listener with an empty answer, for overriding. */
    public static class SimpleNetworkStatusListener implements IListener {
        public void networkStatusChanged(boolean isConnected, int networkType, @Nullable String typeName,
                                         boolean isWifiConnected, int wifiSignalLevel, @Nullable String wifiSsid) {
        }
    }

    @NonNull
    private final ListenerList mListeners = new ListenerList();
    @NonNull
    private final Context mContext;
    private boolean mRegistered;

    public NetworkStatusReceiver(@NonNull Context context) {
        // Keeping the application context lets onReceive query system services without holding a
        // screen; a context with no application context is kept as given.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressWarnings("deprecation")
    public void registerReceiver(@NonNull Context context) {
        if (mRegistered) {
            return;
        }
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mRegistered = true;
    }

    public void unregisterReceiver(@NonNull Context context) {
        if (!mRegistered) {
            return;
        }
        context.getApplicationContext().unregisterReceiver(this);
        mRegistered = false;
    }

    public void addListener(@Nullable SimpleNetworkStatusListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(@Nullable SimpleNetworkStatusListener listener) {
        mListeners.remove(listener);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Wi-Fi counts only when the active network is connected and is Wi-Fi; otherwise level
        // stays 0 and ssid stays null.
        boolean wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
        int level = 0;
        String ssid = null;
        if (wifi) {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            if (wifiInfo != null) {
                // Five levels map the RSSI to 0 through 4, from the weakest signal to the
                // strongest.
                level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                // The SSID is passed on exactly as the system gives it, which may include
                // surrounding quotes.
                ssid = wifiInfo.getSSID();
            }
        }
        // The network kind is read separately from ZmNetworkUtils, so it is reported even when the
        // active network is not connected.
        int type = ZmNetworkUtils.getDataNetworkType(mContext);
        String typeName = info == null ? null : info.getTypeName();
        for (IListener l : mListeners.getAll()) {
            ((SimpleNetworkStatusListener) l).networkStatusChanged(connected, type, typeName, wifi, level, ssid);
        }
    }
}
