package com.belrozo.videobox.ptapp;

/**
 * Java side of the native IAgeGatingCallback object.
 */
public interface IAgeGatingCallback {

    void onCancelAgeGating();

    void onConfirmAgeFailed(int reason);
}
