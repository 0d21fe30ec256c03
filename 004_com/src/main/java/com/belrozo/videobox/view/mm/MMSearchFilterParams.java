/*
 * Holds the settings of a message search filter as a mutable, serializable bean: file type,
 * session, sender, time range, at-me flag and three ignore flags. Callers fill it through setters.
 * getFiltersCount then decides which settings count as active, and getFiltersCountText turns that
 * count into a localized label. toString, hashCode and equals all read the same eleven fields, so
 * two instances with matching settings compare equal and hash alike.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.Serializable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * All instance fields are primitives or strings, so serialization carries the whole state; TAG is
 * static and is not part of it.
 */
public class MMSearchFilterParams implements Serializable {

    private static final String TAG = "MMSearchFilterParams";

    /**
     * Counts as an active filter when it is anything but 1, unless ignoreFileType is set or
     * filtersType is 3; the default 0 therefore counts.
     */
    private int fileType;

    /**
     * id of selected session
     */
    @Nullable
    private String searchInSelectedSessionId = "filter_selected_type_all_session_id";
    /**
     * send by JID of selected buddy item
     */
    @Nullable
    private String sentBySelectedJid = "search_member_selected_type_anyone_jid";

    /**
     * 0 means:any time
     */
    private int whenType;

    /**
     * startTime and endTime are stored, printed and compared, but getFiltersCount ignores them;
     * only whenType decides whether a time filter counts.
     */
    private long startTime;
    private long endTime;

    /**
     * Adds to the filter count only while filtersType is 3.
     */
    private boolean isAtMeOnly;

    /**
     * The value 3 switches getFiltersCount from counting the file type to counting the at-me flag.
     */
    private int filtersType;
    /**
     * Each ignore flag drops its matching filter (file type, session, sender) from the count
     * without clearing the stored value, so equals still compares both the flag and the value.
     */
    private  boolean ignoreFileType;
    private  boolean ignoreSelectedSession;
    private  boolean ignoreSentBy;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Nullable
    public String getSearchInSelectedSessionId() {
        return searchInSelectedSessionId;
    }

    public void setSearchInSelectedSessionId(@Nullable String searchInSelectedSessionId) {
        this.searchInSelectedSessionId = searchInSelectedSessionId;
    }

    @Nullable
    public String getSentBySelectedJid() {
        return sentBySelectedJid;
    }

    public void setSentBySelectedJid(@Nullable String sentBySelectedJid) {
        this.sentBySelectedJid = sentBySelectedJid;
    }

    public int getWhenType() {
        return whenType;
    }

    public void setWhenType(int whenType) {
        this.whenType = whenType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isAtMeOnly() {
        return isAtMeOnly;
    }

    public void setAtMeOnly(boolean atMeOnly) {
        isAtMeOnly = atMeOnly;
    }

    public int getFiltersType() {
        return filtersType;
    }

    public void setFiltersType(int filtersType) {
        this.filtersType = filtersType;
    }

    public boolean isIgnoreFileType() {
        return ignoreFileType;
    }

    public void setIgnoreFileType(boolean ignoreFileType) {
        this.ignoreFileType = ignoreFileType;
    }

    public boolean isIgnoreSelectedSession() {
        return ignoreSelectedSession;
    }

    public void setIgnoreSelectedSession(boolean ignoreSelectedSession) {
        this.ignoreSelectedSession = ignoreSelectedSession;
    }

    public boolean isIgnoreSentBy() {
        return ignoreSentBy;
    }

    public void setIgnoreSentBy(boolean ignoreSentBy) {
        this.ignoreSentBy = ignoreSentBy;
    }

    @NonNull
    @Override
    public String toString() {
        // Null strings print as empty, so a null id and an empty id yield the same text, and
        // hashCode inherits this. Any new field must be appended here as well as in equals to keep
        // the two in step.
        final StringBuilder sb = new StringBuilder("MMFilterParams{")
                .append("fileType=").append(fileType)
                .append(",searchInSelectedSessionId=").append((searchInSelectedSessionId != null) ? searchInSelectedSessionId : "")
                .append(",sentBySelectedJid=").append((sentBySelectedJid != null) ? sentBySelectedJid : "")
                .append(",whenType=").append(whenType)
                .append(", startTime=").append(startTime)
                .append(",endTime=").append(endTime)
                .append(",isAtMeOnly=").append(isAtMeOnly)
                .append(",filtersType=").append(filtersType)
                .append(",ignoreFileType=").append(ignoreFileType)
                .append(",ignoreSelectedSession=").append(ignoreSelectedSession)
                .append(",ignoreSentBy=").append(ignoreSentBy)
                .append('}');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Hashing the full text keeps hashCode consistent with equals, because equal instances
        // build identical strings. Unequal ones, such as a null id versus an empty id, may share a
        // hash, which hashing permits.
        return toString().hashCode();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MMSearchFilterParams filterParams = (MMSearchFilterParams) o;
        // The strings compare null-safely: a null id matches only another null id.
        boolean result = fileType == filterParams.getFileType()
                && ((searchInSelectedSessionId != null) ? searchInSelectedSessionId.equals(filterParams.getSearchInSelectedSessionId()) : filterParams.getSearchInSelectedSessionId() == null)
                && ((sentBySelectedJid != null) ? sentBySelectedJid.equals(filterParams.getSentBySelectedJid()) : filterParams.getSentBySelectedJid() == null)
                && whenType == filterParams.getWhenType()
                && startTime == filterParams.getStartTime()
                && endTime == filterParams.getEndTime()
                && isAtMeOnly == filterParams.isAtMeOnly()
                && filtersType == filterParams.getFiltersType()
                && ignoreFileType == filterParams.isIgnoreFileType()
                && ignoreSelectedSession == filterParams.isIgnoreSelectedSession()
                && ignoreSentBy == filterParams.isIgnoreSentBy();
        // On every call, logs the overall result and each field's comparison at debug level, so a
        // mismatch can be traced to its field.
        ZMLog.d(TAG, "equals\n" +
                "result:" + result + '\n' +
                "fileType == filterParams.getFileType(): " + (fileType == filterParams.getFileType()) + '\n' +
                "searchInSelectedSessionId: " + ((searchInSelectedSessionId != null) ? searchInSelectedSessionId.equals(filterParams.getSearchInSelectedSessionId()) : filterParams.getSearchInSelectedSessionId() == null) + '\n' +
                "sentBySelectedJid: " + ((sentBySelectedJid != null) ? sentBySelectedJid.equals(filterParams.getSentBySelectedJid()) : filterParams.getSentBySelectedJid() == null) + '\n' +
                "whenType: " + (whenType == filterParams.getWhenType()) + '\n' +
                "startTime: " + (startTime == filterParams.getStartTime()) + '\n' +
                "endTime: " + (endTime == filterParams.getEndTime()) + '\n' +
                "isAtMeOnly: " + (isAtMeOnly == filterParams.isAtMeOnly()) + '\n' +
                "filtersType: " + (filtersType == filterParams.getFiltersType()) + '\n' +
                "ignoreFileType: " + (ignoreFileType == filterParams.isIgnoreFileType()) + '\n' +
                "ignoreSelectedSession: " + (ignoreSelectedSession == filterParams.isIgnoreSelectedSession()) + '\n' +
                "ignoreSentBy: " + (ignoreSentBy == filterParams.isIgnoreSentBy()) + '\n');
        return result;
    }

    @NonNull
    public String getFiltersCountText(){
        // Zero selects the plain title. Otherwise the count is the format argument, for example 2
        // when a file type and a specific session are both set.
        int filtersCount = getFiltersCount();
        if (filtersCount == 0) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_filters_title_212356);
        }
        return  VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_filters_title_with_count_212356, filtersCount);
    }
    /**
     * Get filters count
     */
    public int getFiltersCount() {
        int filtersCount = 0;
        // Worked case: a fresh instance has ignoreFileType false, filtersType 0 and fileType 0, so
        // this check alone adds 1.
        if (!ignoreFileType && filtersType != 3 && getFileType() != 1) {
            filtersCount++;
        }
        // The session and the sender count only when they are not ignored, not empty, and not the
        // default literal the field starts with. That literal is repeated here, so it must match
        // the field initializer.
        if (!ignoreSelectedSession &&
                !ZmStringUtils.isEmptyOrNull(searchInSelectedSessionId) &&
                !ZmStringUtils.isSameStringForNotAllowNull(searchInSelectedSessionId,
                        "filter_selected_type_all_session_id")) {
            filtersCount++;
        }
        if (!ignoreSentBy &&
                !ZmStringUtils.isEmptyOrNull(sentBySelectedJid) &&
                !ZmStringUtils.isSameStringForNotAllowNull(sentBySelectedJid,
                        "search_member_selected_type_anyone_jid")) {
            filtersCount++;
        }
        // Any non-zero whenType counts once, whatever startTime and endTime hold.
        if (getWhenType() != 0) {
            filtersCount++;
        }
        // At-me counts only under filtersType 3, the case that skipped the file-type check above,
        // so the two are never both counted. The result therefore ranges from 0 to 4.
        if (filtersType == 3 && isAtMeOnly()) {
            filtersCount++;
        }
        return filtersCount;
    }

}
