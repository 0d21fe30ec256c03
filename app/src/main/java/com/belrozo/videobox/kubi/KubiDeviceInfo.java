/*
 * Wraps a Bluetooth device and its signal strength as a Parcelable value so it can travel inside
 * intents and bundles. fromSearchResult builds one from a Kubi scan result and drops results that
 * have no device. Parceling writes the device and then rssi, and unparceling reads them back in
 * that order. Equality and hashing use only the device address and name, so two sightings of one
 * device with different rssi values compare equal.
 */
package com.belrozo.videobox.kubi;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.revolverobotics.kubisdk.KubiSearchResult;

import us.zoom.androidlib.utils.ZmStringUtils;

public class KubiDeviceInfo implements Parcelable {

    /**
     * Android needs this creator to rebuild instances from a Parcel; createFromParcel delegates to
     * the private Parcel constructor.
     */
    public static final Creator<KubiDeviceInfo> CREATOR
            = new Creator<KubiDeviceInfo>() {
        @Override
        public KubiDeviceInfo createFromParcel(@NonNull Parcel in) {
            return new KubiDeviceInfo(in);
        }

        @Override
        public KubiDeviceInfo[] newArray(int size) {
            return new KubiDeviceInfo[size];
        }
    };

    @Nullable
    private BluetoothDevice device = null;

    private int rssi = 0;

    /**
     * Returns null when the result is null or has no device, so callers must handle null rather
     * than get an empty wrapper.
     */
    @Nullable
    public static KubiDeviceInfo fromSearchResult(@Nullable KubiSearchResult result) {
        if (result == null) {
            return null;
        }

        BluetoothDevice device = result.getDevice();
        if (device == null) {
            return null;
        }

        int rssi = result.getRSSI();

        return new KubiDeviceInfo(device, rssi);
    }

    /**
     * The no-argument constructor leaves device null and rssi 0, so getName and getAddress return
     * null.
     */
    public KubiDeviceInfo() {

    }

    public KubiDeviceInfo(@Nullable BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }
    private KubiDeviceInfo(@NonNull Parcel in) {
        readFromParcel(in);
    }
    /**
     * The read order must match writeToParcel (device, then int rssi); swapping either side would
     * misread the parcel.
     */
    private void readFromParcel(Parcel in) {
        device = in.readParcelable(KubiDeviceInfo.class.getClassLoader());
        rssi = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(device, 0);
        dest.writeInt(rssi);
    }

    @Nullable
    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    @Nullable
    public String getName() {
        if (device == null) {
            return null;
        }
        return device.getName();
    }

    @Nullable
    public String getAddress() {
        if (device == null) {
            return null;
        }
        return device.getAddress();
    }

    /**
     * rssi is left out of the comparison, so the same device seen at -40 and at -70 counts as one
     * device.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KubiDeviceInfo)) {
            return false;
        }
        KubiDeviceInfo other = (KubiDeviceInfo) obj;
        return ZmStringUtils.isSameString(getAddress(), other.getAddress())
                && ZmStringUtils.isSameString(getName(), other.getName());
    }

    /**
     * Hashes the same two fields equals compares, so equal objects get equal hashes; with a null
     * address and a null name the result is 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        String address = getAddress();
        String name = getName();
        int result = address == null ? 0 : address.hashCode();
        result = 31 * result + (name == null ? 0 : name.hashCode());
        return result;
    }
}
