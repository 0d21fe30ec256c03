package com.belrozo.videobox.util;

/**
 * Why a GIF could not be fetched or decoded; handed to GifDownloadCallback.onDownloadFailed.
 */
public class GifException extends Exception {

    public GifException(String message) {
        super(message);
    }
}
