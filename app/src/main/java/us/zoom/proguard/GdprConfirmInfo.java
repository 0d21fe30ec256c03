/*
 * Immutable holder for one GDPR confirmation item: a numeric id and type plus non-null title and
 * subtitle strings, all set once in the constructor and read through getters.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class GdprConfirmInfo {
    private final int id;
    private final int type;
    @NonNull
    private final String title;
    @NonNull
    private final String subtitle;

    public GdprConfirmInfo(int id, int type, @NonNull String title, @NonNull String subtitle) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getSubtitle() {
        return subtitle;
    }
}
