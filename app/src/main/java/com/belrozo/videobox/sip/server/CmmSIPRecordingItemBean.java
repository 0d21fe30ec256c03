/*
 * Carries one call recording between Android components by flattening it into a Parcel and
 * rebuilding it from one. Values arrive through the setters. The Parcel constructor reads them
 * back in the exact order writeToParcel writes them. The only derived value is isRecordingEnabled,
 * which combines the play permission with the restriction flag, and the audio file is nested as
 * its own Parcelable.
 */
package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A call recording: the call it belongs to, its parties, what the user may do with it (play,
 * download, delete) and its audio file.
 */
public class CmmSIPRecordingItemBean implements Parcelable {

    @Nullable
    private String id;
    @Nullable
    private String ownerId;
    private long createTime;
    private boolean inbound;
    @Nullable
    private String fromUserName;
    @Nullable
    private String fromPhoneNumber;
    @Nullable
    private String toUserName;
    @Nullable
    private String toPhoneNumber;
    private boolean canPlay;
    private boolean canDownload;
    private boolean canDelete;
    private boolean deletePending;
    @Nullable
    private String extensionId;
    private int recordingType;
    private int fromNumberType;
    private int toNumberType;
    private boolean restrictedRecording;
    @Nullable
    private AudioFileItem recordingAudioFile;

    /**
     * Leaves the strings and the audio file null, the numbers 0 and the flags false until the
     * setters fill them.
     */
    public CmmSIPRecordingItemBean() {
    }

    /**
     * Reads fields in the same order and with the same widths as writeToParcel writes them. A
     * field added, removed or moved in one method must change in the other at the same place, or
     * every later value is read from the wrong bytes.
     */
    protected CmmSIPRecordingItemBean(@NonNull Parcel in) {
        id = in.readString();
        ownerId = in.readString();
        createTime = in.readLong();
        // Booleans travel as one byte each and any non-zero byte reads back as true, so a written
        // 1 becomes true and a written 0 becomes false.
        inbound = in.readByte() != 0;
        fromUserName = in.readString();
        fromPhoneNumber = in.readString();
        toUserName = in.readString();
        toPhoneNumber = in.readString();
        canPlay = in.readByte() != 0;
        canDownload = in.readByte() != 0;
        canDelete = in.readByte() != 0;
        deletePending = in.readByte() != 0;
        extensionId = in.readString();
        recordingType = in.readInt();
        fromNumberType = in.readInt();
        toNumberType = in.readInt();
        restrictedRecording = in.readByte() != 0;
        // AudioFileItem's own class loader lets the Parcel find and rebuild the nested type, and a
        // null written by writeToParcel reads back as null.
        recordingAudioFile = in.readParcelable(AudioFileItem.class.getClassLoader());
    }

    /**
     * Android rebuilds beans through this public static CREATOR, and newArray gives an array of
     * the requested size with every slot null.
     */
    public static final Creator<CmmSIPRecordingItemBean> CREATOR = new Creator<CmmSIPRecordingItemBean>() {
        @Override
        public CmmSIPRecordingItemBean createFromParcel(Parcel in) {
            return new CmmSIPRecordingItemBean(in);
        }

        @Override
        public CmmSIPRecordingItemBean[] newArray(int size) {
            return new CmmSIPRecordingItemBean[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ownerId);
        dest.writeLong(createTime);
        dest.writeByte((byte) (inbound ? 1 : 0));
        dest.writeString(fromUserName);
        dest.writeString(fromPhoneNumber);
        dest.writeString(toUserName);
        dest.writeString(toPhoneNumber);
        dest.writeByte((byte) (canPlay ? 1 : 0));
        dest.writeByte((byte) (canDownload ? 1 : 0));
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeByte((byte) (deletePending ? 1 : 0));
        dest.writeString(extensionId);
        dest.writeInt(recordingType);
        dest.writeInt(fromNumberType);
        dest.writeInt(toNumberType);
        dest.writeByte((byte) (restrictedRecording ? 1 : 0));
        // Passes the caller's flags on, so the nested file is written with the same flags as this
        // bean.
        dest.writeParcelable(recordingAudioFile, flags);
    }

    /**
     * Zero, because this bean reports no file descriptors among its contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setOwnerId(@Nullable String ownerId) {
        this.ownerId = ownerId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setInbound(boolean inbound) {
        this.inbound = inbound;
    }

    public void setFromUserName(@Nullable String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromPhoneNumber(@Nullable String fromPhoneNumber) {
        this.fromPhoneNumber = fromPhoneNumber;
    }

    public void setToUserName(@Nullable String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToPhoneNumber(@Nullable String toPhoneNumber) {
        this.toPhoneNumber = toPhoneNumber;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setDeletePending(boolean deletePending) {
        this.deletePending = deletePending;
    }

    public void setExtensionId(@Nullable String extensionId) {
        this.extensionId = extensionId;
    }

    public void setRecordingType(int recordingType) {
        this.recordingType = recordingType;
    }

    public void setFromNumberType(int fromNumberType) {
        this.fromNumberType = fromNumberType;
    }

    public void setToNumberType(int toNumberType) {
        this.toNumberType = toNumberType;
    }

    public void setRestrictedRecording(boolean restrictedRecording) {
        this.restrictedRecording = restrictedRecording;
    }

    /**
     * The same setters under the names the repository's history manager uses.
     */
    public void setIsInbound(boolean inbound) {
        // Forwards to setInbound, so either name writes the same field, and the same holds for the
        // two aliases below.
        setInbound(inbound);
    }

    public void setIsDeletePending(boolean deletePending) {
        setDeletePending(deletePending);
    }

    public void setIsRestrictedRecording(boolean restrictedRecording) {
        setRestrictedRecording(restrictedRecording);
    }

    public void setRecordingAudioFile(@Nullable AudioFileItem recordingAudioFile) {
        this.recordingAudioFile = recordingAudioFile;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made to it show in this bean,
     * and it is null when no file was set.
     */
    @Nullable
    public AudioFileItem getAudioFileItem() {
        return recordingAudioFile;
    }

    /**
     * The recording can be played: the user may play it and it is not restricted.
     */
    public boolean isRecordingEnabled() {
        // Example: canPlay true with restrictedRecording false gives true, while canPlay false, or
        // restrictedRecording true, gives false whatever the other flag holds.
        return canPlay && !restrictedRecording;
    }
}
