package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * A remote call-control command from the PBX (a desk phone or another app driving this one): which
 * call, what to do with it (the action type), which kind of command it is (1 dials an extension)
 * and until when it holds.
 */
public class CallControlCommand implements Parcelable {

    @Nullable
    private final String callId;
    private final int actionType;
    private final int commandType;
    @Nullable
    private final String extensionNumber;
    private final long expireTime;

    public CallControlCommand(@NonNull PTAppProtos.CmmPbxDirectCallControlProto proto) {
        callId = proto.getCallId();
        actionType = proto.getActionType();
        commandType = proto.getCommandType();
        extensionNumber = proto.hasExtensionNumber() ? proto.getExtensionNumber() : null;
        expireTime = proto.getExpireTime();
    }

    protected CallControlCommand(@NonNull Parcel in) {
        callId = in.readString();
        actionType = in.readInt();
        commandType = in.readInt();
        extensionNumber = in.readString();
        expireTime = in.readLong();
    }

    public static final Creator<CallControlCommand> CREATOR = new Creator<CallControlCommand>() {
        @Override
        public CallControlCommand createFromParcel(Parcel in) {
            return new CallControlCommand(in);
        }

        @Override
        public CallControlCommand[] newArray(int size) {
            return new CallControlCommand[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeInt(actionType);
        dest.writeInt(commandType);
        dest.writeString(extensionNumber);
        dest.writeLong(expireTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getCallId() {
        return callId;
    }

    public int getActionType() {
        return actionType;
    }

    public int getCommandType() {
        return commandType;
    }

    /**
     * The user's setting for remote control is kept per action.
     */
    public int getControlType() {
        return actionType;
    }

    @Nullable
    public String getExtensionNumber() {
        return extensionNumber;
    }

    /**
     * A command with an expiry time (ms) is void once that time has passed.
     */
    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    /**
     * A dial command (type 1) needs the extension to dial; the others need the call they act on.
     */
    public boolean isValid() {
        return commandType == 1 ? !TextUtils.isEmpty(extensionNumber) : !TextUtils.isEmpty(callId);
    }

    /**
     * Equal by content, so the copy that comes back from the confirmation screen (parcelled through
     * its intent) finds the callback SIPCallControlManager keeps under the command's hash.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof CallControlCommand)) {
            return false;
        }
        CallControlCommand other = (CallControlCommand) o;
        return actionType == other.actionType && commandType == other.commandType && expireTime == other.expireTime
                && TextUtils.equals(callId, other.callId) && TextUtils.equals(extensionNumber, other.extensionNumber);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(callId, actionType, commandType, extensionNumber, expireTime);
    }
}
