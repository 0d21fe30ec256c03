/*
 * Holds one call-history row in a single Parcelable shape, built either from a local
 * CallHistoryItem or from a SipCallHistoryItem. Each constructor copies its source's getters into
 * the public fields, and both fall back to the raw number when the display name is empty. The
 * Parcel constructor and writeToParcel must keep the same field order so an item survives being
 * passed through a Bundle or Intent. isRecordingEnabled prefers the attached recording bean and
 * otherwise uses isMonitorable.
 */
package com.belrozo.videobox.view.sip;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.AudioFileItem;
import com.belrozo.videobox.sip.server.CallHistoryItem;
import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean;
import com.belrozo.videobox.sip.server.SipCallHistoryItem;

import us.zoom.androidlib.utils.ZmStringUtils;

public class SipCallRecordItem implements Parcelable {

    public String id;
    /**
     * True when built from a CallHistoryItem and false when built from a SipCallHistoryItem.
     */
    public boolean isLocal;
    public boolean isCallIn;
    public boolean isOutbound;
    public String phoneNumber;

    @Nullable
    public AudioFileItem recordingInfo;
    public long createTime;
    public String displayName;
    public String rawNumber;
    public boolean isRecorded;
    @Nullable
    public CmmSIPRecordingItemBean recordingItem;

    /**
     * These three flags default to true; only the SipCallHistoryItem constructor overwrites them,
     * so items built from CallHistoryItem keep true.
     */
    public boolean isMonitorable = true;
    public boolean isPlayable = true;

    public boolean isAllowed = true;

    public int callType;
    public int direction;

    public String callState;
    public boolean isMissed;

    /**
     * Starts as an empty string and is replaced only when a CallHistoryItem reports a recording
     * path; the SipCallHistoryItem constructor leaves it empty.
     */
    public String recordingPath = "";

    public SipCallRecordItem(@NonNull CallHistoryItem item) {
        this.id = item.getId();
        this.isLocal = true;
        this.isCallIn = item.isCallIn();
        this.isOutbound = item.isOutbound();
        this.createTime = item.getCreateTime();
        this.phoneNumber = item.getPhoneNumber();
        this.recordingInfo = item.getRecordingInfo();
        this.rawNumber = item.getRawNumber();
        this.displayName = item.getDisplayName();
        this.isRecorded = item.isRecorded();
        recordingItem = item.getRecordingItem();
        // When the history item has no recording info of its own, the audio file of its recording
        // bean is used; if both are null, recordingInfo stays null.
        if (this.recordingInfo == null && recordingItem != null) {
            this.recordingInfo = recordingItem.getAudioFileItem();
        }
        this.callType = item.getCallType();
        this.direction = item.getDirection();
        this.callState = item.getCallState();
        this.isMissed = item.isMissed();
        // The direction picks the path: outbound items take the outbound recording path, all
        // others the inbound one.
        if (item.hasRecordingPath()) {
            this.recordingPath = item.isOutbound() ?
                    item.getOutboundRecordingPath()
                    : item.getInboundRecordingPath();
        }
        // Empty or null display names fall back to the raw number, for example "" with raw number
        // "1001" becomes "1001".
        if (ZmStringUtils.isEmptyOrNull(displayName)) {
            this.displayName = rawNumber;
        }
    }

    /**
     * Builds the isLocal == false variant; isOutbound is fixed to true whatever the source says.
     */
    public SipCallRecordItem(@NonNull SipCallHistoryItem item) {
        this.id = item.getId();
        this.isLocal = false;
        this.isCallIn = item.isSaved();
        this.isOutbound = true;
        this.createTime = item.getCreateTime();
        // Only the first audio item is kept; a null or empty list leaves recordingInfo null.
        if (item.getItems() != null && item.getItems().size() > 0) {
            this.recordingInfo = item.getItems().get(0);
        }
        this.phoneNumber = item.getPhoneNumber();
        this.rawNumber = item.getFormattedNumber();
        this.displayName = item.getCallerName();
        this.isRecorded = item.isReported();
        this.isMonitorable = item.isNew();
        this.isPlayable = item.isAnonymous();
        this.isAllowed = item.isRead();
        this.callType = item.getSpamType();
        this.direction = item.getBlockType();
        this.callState = item.getStatusText();
        this.isMissed = item.isSpamDetected();
        if (ZmStringUtils.isEmptyOrNull(displayName)) {
            this.displayName = rawNumber;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans come back from single
     * bytes, where any non-zero byte means true.
     */
    protected SipCallRecordItem(Parcel in) {
        id = in.readString();
        createTime = in.readLong();
        isCallIn = in.readByte() != 0;
        isOutbound = in.readByte() != 0;
        phoneNumber = in.readString();
        recordingInfo = in.readParcelable(AudioFileItem.class.getClassLoader());
        isLocal = in.readByte() != 0;
        displayName = in.readString();
        rawNumber = in.readString();
        isRecorded = in.readByte() != 0;
        recordingItem = in.readParcelable(CmmSIPRecordingItemBean.class.getClassLoader());
        isMonitorable = in.readByte() != 0;
        isPlayable = in.readByte() != 0;
        isAllowed = in.readByte() != 0;
        callType = in.readInt();;
        direction = in.readInt();;
        callState = in.readString();
        isMissed = in.readByte() != 0;
        recordingPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(createTime);
        dest.writeByte((byte) (isCallIn ? 1 : 0));
        dest.writeByte((byte) (isOutbound ? 1 : 0));
        dest.writeString(phoneNumber);
        // writeParcelable handles a null recordingInfo or recordingItem by writing a null marker,
        // and the matching readParcelable then returns null.
        dest.writeParcelable(recordingInfo, flags);
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeString(displayName);
        dest.writeString(rawNumber);
        dest.writeByte((byte) (isRecorded ? 1 : 0));
        dest.writeParcelable(recordingItem, flags);
        dest.writeByte((byte) (isMonitorable ? 1 : 0));
        dest.writeByte((byte) (isPlayable ? 1 : 0));
        dest.writeByte((byte) (isAllowed ? 1 : 0));
        dest.writeInt(callType);
        dest.writeInt(direction);
        dest.writeString(callState);
        dest.writeByte((byte) (isMissed ? 1 : 0));
        dest.writeString(recordingPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SipCallRecordItem> CREATOR = new Creator<SipCallRecordItem>() {
        @Override
        public SipCallRecordItem createFromParcel(Parcel in) {
            return new SipCallRecordItem(in);
        }

        @Override
        public SipCallRecordItem[] newArray(int size) {
            return new SipCallRecordItem[size];
        }
    };

    /**
     * 有录音条目时以其为准，否则取isMonitorable
     */
    public boolean isRecordingEnabled() {
        if (recordingItem != null) {
            return recordingItem.isRecordingEnabled();
        }
        return isMonitorable;
    }

    /**
     * Unlike isRecordingEnabled, this has no recording-bean fallback and returns the flag alone.
     */
    public boolean isPlayEnabled() {
        return isPlayable;
    }
}
