package com.belrozo.videobox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The binder interface PhoneZRCService hands to the room controller app: one stored value by key.
 * Written the way the aidl tool writes an interface and its Stub.
 */
public interface IPhoneZRCService extends IInterface {

    String getValue(String key) throws RemoteException;

    /** The service side: unpacks each call from its parcel and answers it. */
    abstract class Stub extends Binder implements IPhoneZRCService {
        static final String DESCRIPTOR = "com.belrozo.videobox.IPhoneZRCService";
        static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags)
                throws RemoteException {
            if (code == INTERFACE_TRANSACTION && reply != null) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getValue && reply != null) {
                data.enforceInterface(DESCRIPTOR);
                String result = getValue(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
