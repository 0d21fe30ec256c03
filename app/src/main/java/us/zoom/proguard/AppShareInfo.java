package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * An app asked the meeting to share its content: the app, its vendor, and the address of what it
 * shares.
 */
public class AppShareInfo {
    @Nullable
    private final String previewUrl;

    public AppShareInfo(int confInstType, @Nullable String app, @Nullable String vendor, @Nullable String previewUrl,
            boolean fromDeepLink) {
        this.previewUrl = previewUrl;
    }

    /** The address shared for the app. */
    @Nullable
    public String getShareContent() {
        return previewUrl;
    }
}
