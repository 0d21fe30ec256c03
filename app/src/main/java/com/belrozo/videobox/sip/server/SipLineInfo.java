/*
 * Copies the fields of one PTAppProtos.CmmSIPLine into plain fields when constructed and returns
 * them through getters. There are no setters, so the values stay as they were read. The permission
 * value is kept as a raw long without being decoded here.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * 专线信息类
 * 用于获取和属性查看
 */
public class SipLineInfo {
    private String lineId;
    private String userId;
    private String ownerName;
    private String ownerNumber;
    private String countryCode;
    private String countryName;
    private String areaCode;
    private long permission;
    private boolean isShared;
    private boolean canPickUpAlt;
    private boolean canPickUp;
    private boolean canPlaceCall;

    /**
     * 构造函数
     *
     * @param lineModel 专线数据模型
     */
    public SipLineInfo(PTAppProtos.CmmSIPLine lineModel) {
        // Each field is read from the model once; later getter calls return these copies and do
        // not read the model again.
        this.lineId = lineModel.getID();
        this.userId = lineModel.getUserID();
        this.ownerName = lineModel.getOwnerName();
        this.ownerNumber = lineModel.getOwnerNumber();
        this.countryCode = lineModel.getCountryCode();
        this.countryName = lineModel.getCountryName();
        this.areaCode = lineModel.getAreaCode();
        this.permission = lineModel.getPermission();
        this.isShared = lineModel.getIsShared();
        this.canPickUpAlt = lineModel.getCanPickUpCall();
        this.canPickUp = lineModel.getCanPickUpCall();
        this.canPlaceCall = lineModel.getCanPlaceCall();
    }

    @Nullable
    public String getLineId() {
        return lineId;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    @Nullable
    public String getOwnerNumber() {
        return ownerNumber;
    }


    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    public String getCountryName() {
        return countryName;
    }

    @Nullable
    public String getAreaCode() {
        return areaCode;
    }

    public long getPermission() {
        return permission;
    }

    public boolean isShared() {
        return isShared;
    }

    public boolean isCanPickUpAlt() {
        return canPickUpAlt;
    }

    public boolean isCanPickUp() {
        return canPickUp;
    }

    public boolean isCanPlaceCall() {
        return canPlaceCall;
    }
}
