package com.belrozo.videobox.common.conf;

/**
 * What the meeting's bandwidth limit takes from this user, as CmmConfStatus.getMyBandwidthLimitInfo
 * returns it: whether sending and receiving video are disabled.
 */
public class MyBandwidthLimitInfo {

    private final boolean mDisableSendVideo;
    private final boolean mDisableReceiveVideo;

    public MyBandwidthLimitInfo(boolean disableSendVideo, boolean disableReceiveVideo) {
        mDisableSendVideo = disableSendVideo;
        mDisableReceiveVideo = disableReceiveVideo;
    }

    public boolean isDisableSendVideo() {
        return mDisableSendVideo;
    }

    public boolean isDisableReceiveVideo() {
        return mDisableReceiveVideo;
    }
}
