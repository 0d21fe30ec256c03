/*
 * Answer item with a fixed item type of 25 and no fields of its own. The shorter constructors pass
 * null for the answer and extra to the three-argument one.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class BlankItem extends AnswerItem {

    public BlankItem(@Nullable String title) {
        this(title, null, null);
    }

    public BlankItem(String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public BlankItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        super(title, answer, extra);
        itemType = 25;
    }
}
