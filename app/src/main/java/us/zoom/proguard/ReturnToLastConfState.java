/*
 * Mutable record of where to return in a meeting: a task id, with -1 meaning unset, and a UI class
 * name that may be null. hasReturnTarget reports whether either one is set.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 用于标识在从其他页面返回会议时的会议界面ui
 */
public class ReturnToLastConfState {
    /**
     * 会议task id, -1 表示未设置
     */
    private int confTaskId = -1;
    /**
     * 会议ui对应的类名
     */
    @Nullable
    private String mLastConfUIClassName = null;

    public int getConfTaskId() {
        return confTaskId;
    }

    public void setConfTaskId(int confTaskId) {
        this.confTaskId = confTaskId;
    }

    @Nullable
    public String getLastConfUIClassName() {
        return mLastConfUIClassName;
    }

    public void setLastConfUIClassName(@Nullable String mLastConfUIClassName) {
        this.mLastConfUIClassName = mLastConfUIClassName;
    }

    public boolean hasReturnTarget() {
        // Either field alone is enough: id -1 with a class name gives true, and id 5 with a null
        // name also gives true; only -1 with no name gives false.
        return !ZmStringUtils.isEmptyOrNull(mLastConfUIClassName) || confTaskId != -1;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmReturnToLastConfUI{" +
                "mConfTaskId=" + confTaskId +
                ", mLastConfUIClassName='" + mLastConfUIClassName + '\'' +
                '}';
    }
}
