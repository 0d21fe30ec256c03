/*
 * Answer item of item type 24 that wraps a list of choice strings. The constructor stores the
 * caller's list reference in place of the initial empty list, and getChoices returns that same
 * list, so changes made on either side show through.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.PollingAnswer;

public class MultiChoiceItem extends AnswerItem {

    @NonNull
    List<String> choices = new ArrayList<>();

    public MultiChoiceItem(@Nullable String title, @Nullable PollingAnswer answer,
                           @Nullable String extra, @NonNull List<String> choices) {
        super(title, answer, extra);
        itemType = 24;
        this.choices = choices;
    }

    @NonNull
    public List<String> getChoices() {
        return choices;
    }
}
