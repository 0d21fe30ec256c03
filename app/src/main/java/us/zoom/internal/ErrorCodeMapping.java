/*
 * Maps a native result code to the raw-data error enum by ordinal; a code outside the enum's range
 * throws ArrayIndexOutOfBoundsException.
 */
package us.zoom.internal;

import us.zoom.sdk.MobileRTCRawDataError;

public class ErrorCodeMapping {

	public static MobileRTCRawDataError mapping(int ret){
		return MobileRTCRawDataError.values()[ret];
	}

}
