/*
 * A RoundBackgroundSpan built from a Context that holds one SipCallData, which callers read or
 * replace. It adds no behaviour of its own.
 */
package com.belrozo.videobox.view;

import android.content.Context;

import com.belrozo.videobox.richtext.SipCallData;

public class SipCallItemHolder extends us.zoom.proguard.RoundBackgroundSpan {
    /**
     * Package-private, so code in this package can also assign it without going through the
     * setter.
     */
    SipCallData sipCallData;
    
    public SipCallItemHolder(Context context,
            SipCallData sipCallData) {
        super(context);
        this.sipCallData = sipCallData;
    }

    /**
     * @return the sipCallData
     */
    public SipCallData getSipCallData() {
        return sipCallData;
    }

    /**
     * @param sipCallData the sipCallData to set
     */
    public void setSipCallData(SipCallData sipCallData) {
        this.sipCallData = sipCallData;
    }
    
}
