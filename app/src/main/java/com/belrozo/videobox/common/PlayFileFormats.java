/*
 * Integer codes for the format of a file to play: container and encoded formats use 1 to 4, and
 * raw PCM by sample rate uses 7 to 9.
 */
package com.belrozo.videobox.common;

public interface PlayFileFormats {

    public final static int kFileFormatWavFile = 1;
    public final static int kFileFormatCompressedFile = 2;
    public final static int kFileFormatAviFile = 3;
    public final static int kFileFormatPreencodedFile = 4;

    public final static int kFileFormatPcm16kHzFile = 7;
    public final static int kFileFormatPcm8kHzFile = 8;
    public final static int kFileFormatPcm32kHzFile = 9;

}
