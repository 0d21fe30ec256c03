/*
 * Holds one audio file's format, download state, duration, id, local name and owner, and carries
 * them between processes as a Parcelable. The Parcel constructor and writeToParcel must read and
 * write the fields in the same order and with the same types, and booleans travel as one byte
 * each. Setters fill the fields, but only the id and the local name can be read back, and the name
 * is withheld until the file is marked local.
 */
package com.belrozo.videobox.sip.server;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An audio file of the phone (a call recording or a voicemail): its id, owner, format, length, and
 * whether and where it is downloaded.
 */
public class AudioFileItem implements Parcelable {

    private int audioFileFormat;
    private boolean fileDownloading;
    private int fileDuration;
    private int fileDownloadPercent;
    private boolean fileInLocal;
    @Nullable
    private String id;
    @Nullable
    private String localFileName;
    @Nullable
    private String ownerId;
    private int ownerType;

    public AudioFileItem() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, so a field added or moved in one must
     * be mirrored in the other or every later field is misread. Any nonzero byte reads as true.
     */
    protected AudioFileItem(@NonNull Parcel in) {
        audioFileFormat = in.readInt();
        fileDownloading = in.readByte() != 0;
        fileDuration = in.readInt();
        fileDownloadPercent = in.readInt();
        fileInLocal = in.readByte() != 0;
        id = in.readString();
        localFileName = in.readString();
        ownerId = in.readString();
        ownerType = in.readInt();
    }

    /**
     * Android's Parcel machinery uses this to rebuild items; newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Creator<AudioFileItem> CREATOR = new Creator<AudioFileItem>() {
        @Override
        public AudioFileItem createFromParcel(Parcel in) {
            return new AudioFileItem(in);
        }

        @Override
        public AudioFileItem[] newArray(int size) {
            return new AudioFileItem[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Same order as the Parcel constructor; keep the two in step.
        dest.writeInt(audioFileFormat);
        dest.writeByte((byte) (fileDownloading ? 1 : 0));
        dest.writeInt(fileDuration);
        dest.writeInt(fileDownloadPercent);
        dest.writeByte((byte) (fileInLocal ? 1 : 0));
        dest.writeString(id);
        dest.writeString(localFileName);
        dest.writeString(ownerId);
        dest.writeInt(ownerType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAudioFileFormat(int audioFileFormat) {
        this.audioFileFormat = audioFileFormat;
    }

    public void setFileDownloading(boolean fileDownloading) {
        this.fileDownloading = fileDownloading;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }

    public void setFileDownloadPercent(int fileDownloadPercent) {
        this.fileDownloadPercent = fileDownloadPercent;
    }

    public void setFileInLocal(boolean fileInLocal) {
        this.fileInLocal = fileInLocal;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    /**
     * The downloaded file, or null while it is not on the device.
     */
    @Nullable
    public String getLocalFileName() {
        // The stored name stays when fileInLocal is false: after setLocalFileName("a") this
        // returns null until setFileInLocal(true), then "a".
        return fileInLocal ? localFileName : null;
    }

    public void setLocalFileName(@Nullable String localFileName) {
        this.localFileName = localFileName;
    }

    public void setOwnerId(@Nullable String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }
}
