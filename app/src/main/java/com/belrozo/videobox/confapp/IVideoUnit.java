package com.belrozo.videobox.confapp;

/**
 * Java side of the native IVideoUnit object.
 */
public interface IVideoUnit {

    float getHeight();

    float getLeft();

    float getTop();

    int getUser();

    float getWidth();

    void removeUser();
}
