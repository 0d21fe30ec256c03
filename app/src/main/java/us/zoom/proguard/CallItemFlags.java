/*
 * Tests bit flags on a SIP call item's flag mask; the two named helpers call hasFlag with a fixed
 * constant.
 */
package us.zoom.proguard;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;

public class CallItemFlags {
    public static final long FLAG_1 = 0x1L;
    public static final long FLAG_2 = 0x2L;
    public static final long FLAG_8 = 0x8L;

    public static boolean hasFlag2(CmmSIPCallItem callItem) {
        return hasFlag(callItem, FLAG_2);
    }

    public static boolean hasFlag8(CmmSIPCallItem callItem) {
        return hasFlag(callItem, FLAG_8);
    }

    /**
     * 判断call是否包含flag标志
     *
     * @param callItem
     * @param flag     {@link #FLAG_1}, {@link #FLAG_2}, {@link #FLAG_8}
     * @return true:包含flag标志, false:不包含flag标志
     */
    public static boolean hasFlag(CmmSIPCallItem callItem, long flag) {
        // A null call item reports no flags.
        if (callItem == null) {
            return false;
        }

        // Every bit of flag must be set, so FLAG_1 | FLAG_2 needs both; a flag of 0 yields true
        // for any non-null item.
        return (callItem.getFlags() & flag) == flag;
    }
}
