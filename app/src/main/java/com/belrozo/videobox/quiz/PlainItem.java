/*
 * Answer item with no fields of its own and a fixed item type of 9. The shorter constructors fill
 * the answer and extra with null before the three-argument one runs.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class PlainItem extends AnswerItem {

    public PlainItem(@Nullable String title) {
        this(title, null);
    }

    public PlainItem(@Nullable String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public PlainItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        super(title, answer, extra);
        itemType = 9;
    }

}
