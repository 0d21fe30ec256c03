/*
 * Polling item that adds an optional label and a count. Every constructor except the name-only one
 * leads into the six-argument one, which sets type to 3 and fills in correct and count.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.entity.PollingItem;

public class TypedEntry extends PollingItem {

    @Nullable
    private String label;

    /**
     * Stays 0 unless the six-argument constructor is called directly, because the shorter chains
     * pass 0.
     */
    private int count = 0;

    public TypedEntry(String name, @Nullable PollingAnswer item) {
        this(name, item, null);
    }

    public TypedEntry(@Nullable String name) {
        super(name, null);
    }

    public TypedEntry(@Nullable String name, @Nullable PollingAnswer item, @Nullable String label) {
        this(name, item, null, label, 0, 0);
    }

    public TypedEntry(@Nullable String pid, @Nullable PollingAnswer aid, @Nullable String content, @Nullable String label, int correct, int count) {
        super(pid, aid, content);
        this.label = label;
        type = 3;
        this.correct = correct;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Nullable
    public String getLabel() {
        return label;
    }
}
