package com.belrozo.videobox;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the meeting's side asks of the app's service when the meeting runs in a process of its own.
 */
public interface IPTService extends IInterface {
    boolean sendMeetingParingCode(long meetingNumber, String pairingCode) throws RemoteException;

    boolean callOutRoomSystem(String roomName, int roomDeviceType) throws RemoteException;

    boolean cancelCallOutRoomSystem() throws RemoteException;

    String[] getH323Gateway() throws RemoteException;

    String getH323Password() throws RemoteException;
}
