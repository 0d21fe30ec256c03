/*
 * Read and check-state contract for one poll answer. The text-answer pair is optional and by
 * default stores nothing and returns null.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public interface PollingAnswer {
    @Nullable
    String getAnswerId();

    @Nullable
    String getAnswerText();

    int getSelectedCount();

    boolean isChecked();

    void setChecked(boolean checked);

    default void setTextAnswer(@Nullable String text) {
    }

    @Nullable
    default String getTextAnswer() {
        return null;
    }
}
