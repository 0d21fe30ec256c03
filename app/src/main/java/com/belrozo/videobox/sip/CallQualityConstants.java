/*
 * Integer codes grading call quality as other, good or bad.
 */
package com.belrozo.videobox.sip;

/**
 * 0-Other,
 */
public interface CallQualityConstants {
    int QUALITY_OTHER = 0;
    //Good,
    int QUALITY_GOOD = 1;
    //Bad
    int QUALITY_BAD = 2;
}
