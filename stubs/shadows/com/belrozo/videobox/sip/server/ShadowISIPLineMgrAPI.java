/*
 * Builds the user and the line afresh on each call from the account NativeCore reports as signed
 * in, after refreshing it, so no line state is kept here. A lookup by id returns bytes only for
 * that one user or line, and when nobody is signed in every lookup gives null and no registration
 * event is raised.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipRegisterResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native phone line manager (see NativeCore): the signed-in user owns one line.
 * Starting the line manager registers that line and unregistering takes it back; each result is
 * raised through ISIPLineMgrEventSinkUI as the core raises it (status 6 registered, 0 not).
 */
@Implements(ISIPLineMgrAPI.class)
public class ShadowISIPLineMgrAPI {

    /** Register status of a registered line, and of a line that is not registered. */
    static final int REG_STATUS_REGISTERED = 6;
    static final int REG_STATUS_UNREGISTERED = 0;

    @Nullable
    private static String lineId() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? "line-" + NativeCore.signedInAccount : null;
    }

    @Nullable
    private static PTAppProtos.CmmSIPLine myLine() {
        String lineId = lineId();
        if (lineId == null) {
            return null;
        }
        return PTAppProtos.CmmSIPLine.newBuilder()
                .setID(lineId)
                .setUserID(NativeCore.signedInAccount)
                .setOwnerName(NativeCore.signedInName())
                .build();
    }

    @Nullable
    private static PTAppProtos.CmmSIPUser mySelf() {
        PTAppProtos.CmmSIPLine line = myLine();
        if (line == null) {
            return null;
        }
        return PTAppProtos.CmmSIPUser.newBuilder()
                .setID(NativeCore.signedInAccount)
                .setJid(NativeCore.signedInAccount)
                .setUserName(NativeCore.signedInName())
                .addLines(line)
                .setLineCount(1)
                .build();
    }

    static void raiseRegisterResult(int status) {
        String lineId = lineId();
        if (lineId == null) {
            return;
        }
        PhoneProtos.CmmSIPCallRegResultProto result = PhoneProtos.CmmSIPCallRegResultProto.newBuilder()
                .setRegStatus(status)
                .setRespCode(status == REG_STATUS_REGISTERED ? 200 : 0)
                .build();
        ISIPLineMgrEventSinkUI.getInstance().OnRegisterResult(lineId, new SipRegisterResult(result));
    }

    @Implementation
    protected byte[] getMySelfImpl(long nativeHandle) {
        PTAppProtos.CmmSIPUser user = mySelf();
        return user == null ? null : user.toByteArray();
    }

    @Implementation
    protected byte[] getUserByIDImpl(long nativeHandle, String userId) {
        PTAppProtos.CmmSIPUser user = mySelf();
        return user != null && user.getID().equals(userId) ? user.toByteArray() : null;
    }

    @Implementation
    protected byte[] getLineByIDImpl(long nativeHandle, String lineId) {
        PTAppProtos.CmmSIPLine line = myLine();
        return line != null && line.getID().equals(lineId) ? line.toByteArray() : null;
    }

    @Implementation
    protected void startImpl(long nativeHandle) {
        raiseRegisterResult(REG_STATUS_REGISTERED);
    }

    @Implementation
    protected void unregisterMyLineImpl(long nativeHandle) {
        raiseRegisterResult(REG_STATUS_UNREGISTERED);
    }

    @Implementation
    protected void unregisterAllImpl(long nativeHandle) {
        raiseRegisterResult(REG_STATUS_UNREGISTERED);
    }
}
