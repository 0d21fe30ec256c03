package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.recyclerview.ZMMultiItemEntity;

/**
 * A row of the poll list (PollingListAdapter): the poll's name, whether it is a quiz, and whether
 * it is the chosen one. The list has one kind of row, 0.
 */
public class PollingListItem implements ZMMultiItemEntity {

    @Nullable
    private final String title;
    private final boolean quiz;
    private boolean checked;

    public PollingListItem(@Nullable String title, boolean quiz) {
        this.title = title;
        this.quiz = quiz;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public boolean isQuiz() {
        return quiz;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
