package com.belrozo.annotate;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/**
 * The settings of the whiteboard's text notes that the text menu bar edits: the text size (px)
 * and the text colour (ARGB). A new note takes the values last picked.
 */
public class NoteConfigSaver {

    @NonNull
    public final MutableLiveData<Integer> mTextSizeLiveData = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<Integer> mTextColorLiveData = new MutableLiveData<>();
}
