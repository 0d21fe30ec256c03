/*
 * Two states of a presented share: started or stopped.
 */
package com.belrozo.videobox.conference.model;

public enum ZmPresentShareStatus {
    START,
    STOP;
}
