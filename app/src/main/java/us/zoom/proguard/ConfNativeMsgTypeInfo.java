/*
 * Immutable key pairing an integer conference type with a ZmConfNativeMsgType. equals and hashCode
 * both use the two fields, so instances built from the same values can stand in for each other as
 * map keys or set members.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import java.util.Objects;

public class ConfNativeMsgTypeInfo {
    @NonNull
    private final ZmConfNativeMsgType mZmConfNativeMsgType;

    private final int mConfIntType;

    public ConfNativeMsgTypeInfo(int confIntType, @NonNull ZmConfNativeMsgType type) {
        mZmConfNativeMsgType = type;
        mConfIntType = confIntType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfNativeMsgTypeInfo{" +
                "mZmConfNativeMsgType=" + mZmConfNativeMsgType +
                ", mConfIntType=" + mConfIntType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfNativeMsgTypeInfo info = (ConfNativeMsgTypeInfo) o;
        // The message type is compared by reference, not through equals.
        return mConfIntType == info.mConfIntType && mZmConfNativeMsgType == info.mZmConfNativeMsgType;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects share a hash.
        return Objects.hash(mZmConfNativeMsgType, mConfIntType);
    }

    @NonNull
    public ZmConfNativeMsgType getNativeMsgType() {
        return mZmConfNativeMsgType;
    }

    public int getConfIntType() {
        return mConfIntType;
    }
}
