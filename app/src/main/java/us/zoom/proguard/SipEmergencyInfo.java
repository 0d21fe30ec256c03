/*
 * Holds the emergency location details of one SIP call-history entry as plain private fields:
 * address id and text, a default-address flag, two emergency numbers, gps and gps address, bssid,
 * public and private IPs and an isByoc flag. fromProto makes a new instance, tests each proto
 * field's has-method and copies only those present through the matching setter, then returns the
 * instance. Every getter returns whatever was last stored, and no field depends on another, so any
 * one can be changed after fromProto without touching the rest.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * Mutable holder filled from a call-history emergency proto.
 */
public class SipEmergencyInfo {
    private String addrId;
    private String addr;
    /**
     * A primitive flag starts false and has no unset state, unlike the String fields, which start
     * null.
     */
    private boolean isDefaultAddr;
    private String emergencyNumber;
    private String gps;
    private String gpsAddr;
    private String bssid;
    private String publicIp;
    private String privateIp;
    private boolean isByoc;
    private String emergencyNationalNumber;

    /**
     * Copies the fields that are set in the proto.
     */
    public static SipEmergencyInfo fromProto(PTAppProtos.CmmSIPCallHistoryEmergencyInfoProto proto) {
        // proto must not be null; it is read without a check.
        SipEmergencyInfo info = new SipEmergencyInfo();
        // Absent string fields stay null, so null means not sent while an empty string means sent
        // empty.
        if (proto.hasAddrId()) {
            // Each has-check guards only its own copy, so one absent field never skips another and
            // the order of these blocks does not change the result.
            info.setAddrId(proto.getAddrId());
        }
        if (proto.hasAddr()) {
            info.setAddr(proto.getAddr());
        }
        // Absent booleans stay false, so a missing flag cannot be told from an explicit false.
        if (proto.hasIsDefaultAddr()) {
            info.setDefaultAddr(proto.getIsDefaultAddr());
        }
        if (proto.hasEmergencyNumber()) {
            info.setEmergencyNumber(proto.getEmergencyNumber());
        }
        if (proto.hasGps()) {
            info.setGps(proto.getGps());
        }
        if (proto.hasGpsAddr()) {
            info.setGpsAddr(proto.getGpsAddr());
        }
        if (proto.hasBssid()) {
            info.setBssid(proto.getBssid());
        }
        if (proto.hasPublicIp()) {
            info.setPublicIp(proto.getPublicIp());
        }
        if (proto.hasPrivateIp()) {
            info.setPrivateIp(proto.getPrivateIp());
        }
        if (proto.hasIsByoc()) {
            info.setByoc(proto.getIsByoc());
        }
        if (proto.hasEmergencyNationalNumber()) {
            info.setEmergencyNationalNumber(proto.getEmergencyNationalNumber());
        }
        // A new instance is made on every call, so changing it through the setters does not affect
        // other results of fromProto.
        return info;
    }


    public String getAddrId() {
        return addrId;
    }

    /**
     * Setters store the value as given, with no null or format check, so a caller can overwrite a
     * value that fromProto copied.
     */
    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isDefaultAddr() {
        return isDefaultAddr;
    }

    public void setDefaultAddr(boolean defaultAddr) {
        isDefaultAddr = defaultAddr;
    }

    public String getEmergencyNumber() {
        return emergencyNumber;
    }

    public void setEmergencyNumber(String emergencyNumber) {
        this.emergencyNumber = emergencyNumber;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getGpsAddr() {
        return gpsAddr;
    }

    public void setGpsAddr(String gpsAddr) {
        this.gpsAddr = gpsAddr;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getPrivateIp() {
        return privateIp;
    }

    public void setPrivateIp(String privateIp) {
        this.privateIp = privateIp;
    }

    public boolean isByoc() {
        return isByoc;
    }

    public void setByoc(boolean byoc) {
        isByoc = byoc;
    }

    /**
     * Kept apart from emergencyNumber: fromProto fills each from its own proto field, so either
     * may be null while the other is set.
     */
    public String getEmergencyNationalNumber() {
        return emergencyNationalNumber;
    }

    public void setEmergencyNationalNumber(String emergencyNationalNumber) {
        this.emergencyNationalNumber = emergencyNationalNumber;
    }
}
