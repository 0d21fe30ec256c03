package com.belrozo.videobox;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the app's side asks of the meeting's service when the meeting runs in a process of its own.
 */
public interface IConfService extends IInterface {
    boolean isCurrentMeetingHost() throws RemoteException;

    boolean notifyPTStartLogin(String message) throws RemoteException;

    boolean tryRetrieveMicrophone() throws RemoteException;

    boolean onAlertWhenAvailable(String title, String content, String confInst, boolean isLockConf,
                                 String extendInfo) throws RemoteException;

    boolean disableConfAudio() throws RemoteException;

    boolean isInFront() throws RemoteException;

    void sendMessage(byte[] body) throws RemoteException;
}
