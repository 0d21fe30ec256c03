/*
 * Answer item with no fields of its own and a fixed item type of 21. The shorter constructors pass
 * null for the answer and extra to the three-argument one.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class SpacerItem extends AnswerItem {

    public SpacerItem(@Nullable String title) {
        this(title, null, null);
    }

    public SpacerItem(String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public SpacerItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        super(title, answer, extra);
        itemType = 21;
    }
}
