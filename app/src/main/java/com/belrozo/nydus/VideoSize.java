/*
 * Holds a width and height pair, and zero on both means no known size. reset and isEmpty use that
 * rule, and equals and hashCode compare only the two numbers, so sizes can serve as map keys.
 */
package com.belrozo.nydus;

import androidx.annotation.NonNull;

/**
 * Width and height of a video or share stream; 0 x 0 means no size is known.
 */
public class VideoSize {
    public int width;
    public int height;

    public VideoSize() {
    }

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void reset() {
        width = 0;
        height = 0;
    }

    /**
     * Both values must be zero. A size such as 0x5 does not count as empty.
     */
    public boolean isEmpty() {
        return width == 0 && height == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also lets a subclass compare equal when its width and height match.
        if (!(o instanceof VideoSize)) {
            return false;
        }
        VideoSize other = (VideoSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // For example, 1280x720 hashes to 31 * 1280 + 720 = 40400.
        return 31 * width + height;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
