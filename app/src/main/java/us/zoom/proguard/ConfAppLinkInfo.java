package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * What the core reports for one meeting app: the request's result, the app's id, and the local
 * path of its icon or the link to learn more about it (whichever the event carries; the other is
 * empty).
 */
public class ConfAppLinkInfo {

    private final boolean result;
    @Nullable
    private final String appId;
    @Nullable
    private final String iconLocalPath;
    @Nullable
    private final String learnMoreLink;

    public ConfAppLinkInfo(boolean result, @Nullable String appId, @Nullable String iconLocalPath,
            @Nullable String learnMoreLink) {
        this.result = result;
        this.appId = appId;
        this.iconLocalPath = iconLocalPath;
        this.learnMoreLink = learnMoreLink;
    }

    public boolean isResult() {
        return result;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    /** The app's id, by the name the user lists use. */
    @Nullable
    public String getId() {
        return appId;
    }

    @Nullable
    public String getIconLocalPath() {
        return iconLocalPath;
    }

    @Nullable
    public String getIconPath() {
        return iconLocalPath;
    }

    @Nullable
    public String getLearnMoreLink() {
        return learnMoreLink;
    }

}
