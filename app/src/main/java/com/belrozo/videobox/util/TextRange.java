package com.belrozo.videobox.util;

/**
 * Half-open range [start, end) of a message's text that a link covers.
 */
public class TextRange {
    public int start;
    public int end;
}
