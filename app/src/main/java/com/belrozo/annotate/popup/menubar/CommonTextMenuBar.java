package com.belrozo.annotate.popup.menubar;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.annotate.NoteConfigSaver;

/**
 * The menu bar of a selected text note: the colour button of CommonSimpleMenuBar, with the note
 * settings it edits.
 */
public abstract class CommonTextMenuBar extends CommonSimpleMenuBar {

    public CommonTextMenuBar(Context context, @NonNull NoteConfigSaver configSaver) {
        super(context, configSaver);
    }
}
