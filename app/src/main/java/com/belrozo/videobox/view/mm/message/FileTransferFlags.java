/*
 * Defines long bit masks. Each BIT_n constant is the single bit 1L shifted left by n, and the rest
 * are ORs of such bits, used with bitwise tests. The _ALIAS constants equal their base bits, and
 * FLAG_NONE is the empty mask.
 */
package com.belrozo.videobox.view.mm.message;

public interface FileTransferFlags {
  public static final long BIT_0 = 1L;
  public static final long BIT_1 = 2L;
  public static final long BIT_2 = 4L;
  public static final long BIT_20 = 1048576L;
  public static final long BIT_20_ALIAS = 1048576L;
  public static final long BIT_21 = 2097152L;
  public static final long BIT_22 = 4194304L;
  public static final long BIT_23 = 8388608L;
  public static final long BIT_24 = 16777216L;
  public static final long BIT_25 = 33554432L;
  public static final long BIT_26 = 67108864L;
  public static final long BIT_27 = 134217728L;
  public static final long BIT_28 = 268435456L;
  public static final long BIT_3 = 8L;
  public static final long BIT_39 = 549755813888L;
  public static final long BIT_40 = 1099511627776L;
  public static final long BIT_40_ALIAS = 1099511627776L;
  public static final long BIT_59 = 576460752303423488L;
  public static final long BIT_60 = 1152921504606846976L;
  /**
   * Bit 63 is the sign bit of a long, so this mask equals Long.MIN_VALUE and reads as negative.
   */
  public static final long BIT_63 = -9223372036854775808L;
  /**
   * Holds bits 0 and 1 together (1 | 2 = 3).
   */
  public static final long BITS_0_1 = 3L;
  /**
   * Despite the name, this holds only bits 20 and 25, not the range between them, and the next
   * constant holds only bits 23 and 25.
   */
  public static final long BITS_20_25 = BIT_20 | BIT_25;
  public static final long BITS_23_25 = BIT_23 | BIT_25;
  public static final long FLAG_NONE = 0;
}
