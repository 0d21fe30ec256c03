/*
 * Pairs a nullable label with a count. The label is fixed in the constructor, and the count can be
 * changed later through setCount.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class ChatMessageDeleted {

    @Nullable
    private String label;
    private int count;

    public ChatMessageDeleted(@Nullable String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
