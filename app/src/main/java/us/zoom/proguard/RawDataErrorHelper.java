/*
 * Maps an ordinal index to its MobileRTCRawDataError constant; an out-of-range index throws
 * ArrayIndexOutOfBoundsException.
 */
package us.zoom.proguard;

import us.zoom.sdk.MobileRTCRawDataError;

public class RawDataErrorHelper {
    public static MobileRTCRawDataError getErrorByIndex(int index) {
        return MobileRTCRawDataError.values()[index];
    }
}
