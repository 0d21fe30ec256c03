/*
 * Holds a room system's name, IP, E.164 number, device type and encryption mode, and derives an
 * address and a display name from them by fallback.
 */
package us.zoom.sdk;

import us.zoom.androidlib.utils.ZmStringUtils;

public class RoomSystemDevice {
	
	/**
	 * Device type codes; BOTH's value 3 equals the bitwise OR of H323 (1) and SIP (2).
	 */
	public static final int ROOMDEVICE_H323 =	1;
	public static final int ROOMDEVICE_SIP = 2;
	public static final int ROOMDEVICE_BOTH = 3;
	public final static int ROOMENCRYPT_NO = 0;		// Room System No Encrypt 
	public final static int ROOMENCRYPT_YES = 1;		// Room System Yes Encrypt 
	public final static int ROOMENCRYPT_AUTO = 2;			// Auto Encrypt

	private String mName;
	private String mIp;
	private String mE164num;
	/**
	 * Without arguments, an instance defaults to H323 with automatic encryption.
	 */
	private int mDeviceType = ROOMDEVICE_H323;
	private int mEncrypt = ROOMENCRYPT_AUTO;
	
	public RoomSystemDevice(){}
	
	/**
	 * The values are stored as given and are not checked against the constants.
	 */
	public RoomSystemDevice(String Name, String Ip, String E164num, int DeviceType, int Encrypt){
		mName = Name;
		mIp = Ip;
		mE164num = E164num;
		mDeviceType = DeviceType;
		mEncrypt = Encrypt;

	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public String getIp() {
		return mIp;
	}
	
	public void setIp(String ip) {
		mIp = ip;
	}

	public String getE164num() {
		return mE164num;
	}
	
	public void setE164num(String E164num) {
		mE164num = E164num;
	}

	public int getDeviceType() {
		return mDeviceType;
	}
	
	public void setDeviceType(int DeviceType) {
		mDeviceType = DeviceType;
	}

	public int getEncrypt() {
		return mEncrypt;
	}
	
	public void setEncrypt(int Encrypt) {
		mEncrypt = Encrypt;
	}
	/**
	 * The IP is preferred, then the E.164 number, else an empty string, so the result is never
	 * null; an empty IP with number "12345" gives "12345".
	 */
	public String getAddress(){
		if (!ZmStringUtils.isEmptyOrNull(mIp))
			return mIp;
		if (!ZmStringUtils.isEmptyOrNull(mE164num))
			return mE164num;
		return "";
	} 

	/**
	 * Falls back to the address when the name is null or empty.
	 */
	public String getDisplayName() {
		if (!ZmStringUtils.isEmptyOrNull(mName))
			return mName;
		return getAddress();
	}
}
