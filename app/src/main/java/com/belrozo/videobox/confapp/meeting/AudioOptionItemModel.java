package com.belrozo.videobox.confapp.meeting;

/**
 * One row of the audio-option list: its row type (0 header, 1 selected dial-in country, 2 footer)
 * and the data the row is bound from.
 */
public class AudioOptionItemModel<T> {

    public final int type;

    public final T data;

    public AudioOptionItemModel(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
