/*
 * Read-only contract for call records, with a constant marking anonymous numbers.
 */
package com.belrozo.videobox.sip.server;

public interface SipCallRecord {
    String ANONYMOUS_NUMBER = "+anonymous";

    String getId();
    long getCreateTime();
    boolean isReported();
    boolean isAnonymous();
}
