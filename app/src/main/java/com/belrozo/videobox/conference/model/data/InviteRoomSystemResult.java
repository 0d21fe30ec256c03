/*
 * Result of inviting a room system into the meeting. It gives the success flag plus the invited
 * system's name, IP address, E.164 number, a type code and an encryption type code. The
 * constructor copies its six arguments into final fields, and the getters return them unchanged,
 * so one instance describes one invitation attempt. Any of the strings may be null, even when
 * result is true, because nothing here ties them to success.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 邀请 room system 的结果
 */
public class InviteRoomSystemResult {
    /**
     * 是否成功
     */
    private final boolean result;
    /**
     * 名字
     */
    @Nullable
    private final String name;
    /**
     * ip地址
     */
    @Nullable
    private final String ip;
    /**
     * 电话
     */
    @Nullable
    private final String e164Num;
    /**
     * 类型
     */
    private final int type;
    /**
     * 加密的类型
     */
    private final int encryptedType;

    /**
     * The two int codes are stored without range checks; their meaning comes from the sender.
     */
    public InviteRoomSystemResult(boolean result,
                                  @Nullable String name,
                                  @Nullable String ip,
                                  @Nullable String e164Num,
                                  int type,
                                  int encryptedType) {
        this.result = result;
        this.name = name;
        this.ip = ip;
        this.e164Num = e164Num;
        this.type = type;
        this.encryptedType = encryptedType;
    }

    public boolean isResult() {
        return result;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getIp() {
        return ip;
    }

    @Nullable
    public String getE164Num() {
        return e164Num;
    }

    public int getType() {
        return type;
    }

    public int getEncryptedType() {
        return encryptedType;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmInviteRoomSystemResult with the keys e164num and encrypted_type.
        return "ZmInviteRoomSystemResult{" +
                "result=" + result +
                ", name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", e164num='" + e164Num + '\'' +
                ", type=" + type +
                ", encrypted_type=" + encryptedType +
                '}';
    }
}
