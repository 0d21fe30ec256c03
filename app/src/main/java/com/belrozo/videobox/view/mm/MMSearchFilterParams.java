/*
 * Holds the choices of a message search filter as a serializable value object. getFiltersCount
 * counts the choices that are active, and getFiltersCountText turns that count into a title label.
 * equals compares every field, and hashCode is derived from toString, which prints every field.
 * Two instances with the same choices therefore compare equal and hash alike.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.Serializable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MMSearchFilterParams implements Serializable {
    private static final String TAG = "MMSearchFilterParams";

    private int fileType;
    @Nullable
    private String searchInSelectedSessionId;
    @Nullable
    private String sentBySelectedJid;

    private int whenType;

    private long startTime;

    private long endTime;

    private int atType;

    /**
     * The value 3 changes what is counted: the file type is no longer counted, and the at-me
     * choice is counted instead.
     */
    private int filtersType;
    /**
     * The ignore flags only exclude a choice from getFiltersCount; they still take part in equals,
     * hashCode and toString.
     */
    private boolean ignoreFileType;
    private boolean ignoreSelectedSession;
    private boolean ignoreSentBy;

    /**
     * These sentinel ids stand for no session restriction and no sender restriction, and
     * getFiltersCount does not count them.
     */
    public MMSearchFilterParams() {
        searchInSelectedSessionId = "filter_selected_type_all_session_id";
        sentBySelectedJid = "search_member_selected_type_anyone_jid";
    }

    public int getFiltersType() {
        return this.filtersType;
    }

    public void setFiltersType(int filtersType) {
        this.filtersType = filtersType;
    }

    public boolean isIgnoreFileType() {
        return this.ignoreFileType;
    }

    public void setIgnoreFileType(boolean ignoreFileType) {
        this.ignoreFileType = ignoreFileType;
    }

    public boolean isIgnoreSelectedSession() {
        return this.ignoreSelectedSession;
    }

    public void setIgnoreSelectedSession(boolean ignoreSelectedSession) {
        this.ignoreSelectedSession = ignoreSelectedSession;
    }

    public boolean isIgnoreSentBy() {
        return this.ignoreSentBy;
    }

    public void setIgnoreSentBy(boolean ignoreSentBy) {
        this.ignoreSentBy = ignoreSentBy;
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

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    /** Only messages that mention me: atType 1; 0 means any message. */
    public boolean isAtMeOnly() {
        return atType == 1;
    }

    /**
     * Maps the boolean onto atType as 1 or 0, replacing any other value that was there.
     */
    public void setAtMeOnly(boolean atMeOnly) {
        this.atType = atMeOnly ? 1 : 0;
    }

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
        return this.whenType;
    }

    public void setWhenType(int whenType) {
        this.whenType = whenType;
    }

    /**
     * Null strings print as empty text. The result also feeds hashCode, so any field added here
     * changes the hashes.
     */
    @Override
    @NonNull
    public String toString() {
        return "MMFilterParams{" +
                "fileType=" + fileType +
                "," + "searchInSelectedSessionId=" + (searchInSelectedSessionId != null ? searchInSelectedSessionId : "") +
                "," + "sentBySelectedJid=" + (sentBySelectedJid != null ? sentBySelectedJid : "") +
                "," + "whenType=" + whenType +
                ", startTime=" + startTime +
                "," + "endTime=" + endTime +
                "," + "atType=" + atType +
                "," + "filtersType=" + filtersType+
                "," + "ignoreFileType=" + ignoreFileType+
                "," + "ignoreSelectedSession=" + ignoreSelectedSession+
                "," + "ignoreSentBy=" + ignoreSentBy+
                '}';
    }

    @Override
    public int hashCode() {
        // Equal objects have identical field values and so identical strings and hashes. A null id
        // and an empty id print the same and hash alike without being equal, which the hashCode
        // contract allows.
        return toString().hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals this one.
        if (obj == null || MMSearchFilterParams.class != obj.getClass()) {
            return false;
        }
        MMSearchFilterParams MMSearchFilterParams = (MMSearchFilterParams) obj;
        boolean result = fileType == MMSearchFilterParams.getFileType()
                && (searchInSelectedSessionId != null ? searchInSelectedSessionId.equals(MMSearchFilterParams.getSearchInSelectedSessionId()) : MMSearchFilterParams.getSearchInSelectedSessionId() == null)
                && (sentBySelectedJid != null ? sentBySelectedJid.equals(MMSearchFilterParams.getSentBySelectedJid()) : MMSearchFilterParams.getSentBySelectedJid() == null)
                && whenType == MMSearchFilterParams.getWhenType()
                && startTime == MMSearchFilterParams.getStartTime()
                && endTime == MMSearchFilterParams.getEndTime()
                && atType == MMSearchFilterParams.getAtType() && filtersType == MMSearchFilterParams.getFiltersType()

                && ignoreFileType == MMSearchFilterParams.isIgnoreFileType()
                && ignoreSelectedSession == MMSearchFilterParams.isIgnoreSelectedSession()
                && ignoreSentBy == MMSearchFilterParams.isIgnoreSentBy();

        // Recomputes each field comparison for the debug log on every equals call, including calls
        // made by hash-based collections.
        ZMLog.d(TAG, "equals\n" +
                        "result:" + result + '\n' +
                        "fileType == filterParams.getFileType(): " + (fileType == MMSearchFilterParams.getFileType()) + '\n' +
                        "searchInSelectedSessionId: " + (searchInSelectedSessionId != null ? searchInSelectedSessionId.equals(MMSearchFilterParams.getSearchInSelectedSessionId()) : (MMSearchFilterParams.getSearchInSelectedSessionId() == null)) + '\n' +
                        "sentBySelectedJid: " + (sentBySelectedJid != null ? sentBySelectedJid.equals(MMSearchFilterParams.getSentBySelectedJid()) : (MMSearchFilterParams.getSentBySelectedJid() == null)) + '\n' +
                        "whenType: " + (whenType == MMSearchFilterParams.getWhenType()) + '\n' +
                        "startTime: " + (startTime == MMSearchFilterParams.getStartTime()) + '\n' +
                        "endTime: " + (endTime == MMSearchFilterParams.getEndTime()) + '\n' +
                        "atType: " + (atType == MMSearchFilterParams.getAtType()) + '\n' +
                        "filtersType: " + (filtersType == MMSearchFilterParams.getFiltersType()) + '\n' +
                        "ignoreFileType: " + (ignoreFileType == MMSearchFilterParams.isIgnoreFileType()) + '\n' +
                        "ignoreSelectedSession: " + (ignoreSelectedSession == MMSearchFilterParams.isIgnoreSelectedSession()) + '\n' +
                        "ignoreSentBy: " + (ignoreSentBy == MMSearchFilterParams.isIgnoreSentBy()) + '\n');

        return result;
    }

    @NonNull
    public String getFiltersCountText() {
        // A count of zero gives the plain title; any other count is formatted into the title with
        // the number.
        int count = getFiltersCount();
        if (count == 0) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_filters_title_212356);
        } else {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_filters_title_with_count_212356, count);
        }
    }

    /**
     * Worked example: with filtersType 0, fileType 2, session "abc", the sender sentinel, whenType
     * 1 and atType 1, the count is 1 + 1 + 0 + 1 + 0 = 3. With filtersType 3 and the same values,
     * the file type adds 0 and at-me adds 1, so the count is still 3.
     */
    public int getFiltersCount() {
        int count = 0;
        if (!ignoreFileType) {
            if (filtersType != 3) {
                if (getFileType() != 1) {
                    // This is the first check, so count is still 0 here and becomes 1.
                    count = 0 + 1;
                }
            }
        }

        if (!ignoreSelectedSession) {
            if (!ZmStringUtils.isEmptyOrNull(searchInSelectedSessionId) &&
                    !ZmStringUtils.isSameStringForNotAllowNull(searchInSelectedSessionId, "filter_selected_type_all_session_id")) {
                count++;
            }
        }

        if (!ignoreSentBy) {
            if (!ZmStringUtils.isEmptyOrNull(sentBySelectedJid) &&
                    !ZmStringUtils.isSameStringForNotAllowNull(sentBySelectedJid, "search_member_selected_type_anyone_jid")) {
                count++;
            }
        }

        // The time choice is counted whenever it is nonzero, since no ignore flag applies to it.
        if ((getWhenType() != 0)) {
            count++;
        }

        // The at-me choice counts only when filtersType is 3, which is the case where the file
        // type is not counted.
        if (filtersType == 3) {
            if (getAtType() == 1) {
                count++;
            }
        }
        return count;
    }
}
