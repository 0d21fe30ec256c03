package com.belrozo.videobox.sip.server;

/**
 * A call history filter as the repository's history manager fills it: the filter type and
 * whether it is on.
 */
public class SipCallHistoryFilterBean {

    private int filterType;
    private boolean checked;

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }
}
