package com.belrozo.videobox.confapp;

/**
 * Java side of the native IVideoUnit object.
 */
public interface IVideoUnit {

    void getHeight();

    float getLeft();

    float getTop();

    int getUser();

    void getWidth();

    void removeUser();
}
