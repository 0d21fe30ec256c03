/*
 * Reports the progress or completion of downloading a meeting layout setting: the layout id, the
 * path of the XML file, a return code and a progress value. The constructor accepts null strings
 * but passes them through ZmStringUtils.safeString before storing them, which is what lets the
 * fields and getters be declared @NonNull.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 会议 layout设置下载的结果
 */
public class VideoLayoutDownloadResult {
    /**
     * 布局id
     */
    @NonNull
    private final String layoutId;

    /**
     * 地址
     */
    @NonNull
    private final String xmlPath;

    /**
     * 结果
     */
    private final int retCode;

    /**
     * 进度
     */
    private final int progress;

    public VideoLayoutDownloadResult(@Nullable String mLayoutId,
                                     @Nullable String mXmlPath,
                                     int mRetCode,
                                     int mProgress) {
        // Without this step, a null id from the caller would reach a field declared @NonNull.
        this.layoutId = ZmStringUtils.safeString(mLayoutId);
        // The XML path gets the same treatment, so getXmlPath never hands back the raw nullable
        // argument.
        this.xmlPath = ZmStringUtils.safeString(mXmlPath);
        this.retCode = mRetCode;
        this.progress = mProgress;
    }

    @NonNull
    public String getLayoutId() {
        return layoutId;
    }

    @NonNull
    public String getXmlPath() {
        return xmlPath;
    }

    /**
     * The return code and progress are stored as given, with no range check on progress.
     */
    public int getRetCode() {
        return retCode;
    }

    public int getProgress() {
        return progress;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmVideoLayoutDownloadResult{" +
                "mLayoutId='" + layoutId + '\'' +
                ", mXmlPath='" + xmlPath + '\'' +
                ", mRetCode=" + retCode +
                ", mProgress=" + progress +
                '}';
    }
}
