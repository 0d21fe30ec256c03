/*
 * Reports the install state of a conference app, along with its id, the local path of its icon and
 * a learn-more link. All four values are set once by the constructor. The three strings may be
 * null and are kept as passed, so consumers must check them before use, for instance before
 * loading the icon from iconLocalPath.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * confapp安装状态
 */
public class ConfAppResult {
    /**
     * 是否安装
     */
    private final boolean result;
    /**
     * app id
     */
    @Nullable
    private final String appId;
    /**
     * app的icon
     */
    @Nullable
    private final String iconLocalPath;
    /**
     * 学习更多的链接
     */
    @Nullable
    private final String learnMoreLink;

    /**
     * No argument is checked or normalised; a true result may still arrive with null strings.
     */
    public ConfAppResult(boolean result,
                         @Nullable String appId,
                         @Nullable String iconLocalPath,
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

    @Nullable
    public String getIconLocalPath() {
        return iconLocalPath;
    }

    @Nullable
    public String getLearnMoreLink() {
        return learnMoreLink;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints ZmConfAppResult with each string in quotes; a null string shows as 'null'.
        return "ZmConfAppResult{" +
                "result=" + result +
                ", appId='" + appId + '\'' +
                ", iconLocalPath='" + iconLocalPath + '\'' +
                ", learnMoreLink='" + learnMoreLink + '\'' +
                '}';
    }
}
