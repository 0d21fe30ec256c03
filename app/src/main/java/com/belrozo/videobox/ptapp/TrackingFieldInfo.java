/*
 * Holds one tracking field as an id, a field name, two string values and a required flag, all
 * changeable through setters. Equality and hashing use all five values, so instances with the same
 * contents are equal, and changing a field while an instance sits in a hash set or map changes its
 * hash. As a Parcelable, writeToParcel and the protected Parcel constructor, reached through
 * CREATOR, must handle the same values in the same order.
 */
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class TrackingFieldInfo implements Parcelable {

    private String trackingId;

    private String trackingField;

    private String trackingValue;

    private String trackingMtValue;

    private boolean required;

    public TrackingFieldInfo(String trackingId, String trackingField, String trackingValue, String trackingMtValue, boolean required) {
        this.trackingId = trackingId;
        this.trackingField = trackingField;
        this.trackingValue = trackingValue;
        this.trackingMtValue = trackingMtValue;
        this.required = required;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null and accepts subclasses.
        if (!(o instanceof TrackingFieldInfo)) return false;
        TrackingFieldInfo that = (TrackingFieldInfo) o;
        // Objects.equals treats two null strings as equal, so fields left unset on both sides
        // compare equal.
        return this.isRequired() == that.isRequired() && Objects.equals(this.getTrackingId(), that.getTrackingId()) && Objects.equals(this.getTrackingField(), that.getTrackingField()) && Objects.equals(this.getTrackingValue(), that.getTrackingValue()) && Objects.equals(this.getTrackingMtValue(), that.getTrackingMtValue());
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so equal objects always get equal
        // hashes; the boolean is boxed for Objects.hash.
        return Objects.hash(this.getTrackingId(), this.getTrackingField(), this.getTrackingValue(), this.getTrackingMtValue(), this.isRequired());
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingField() {
        return trackingField;
    }

    public void setTrackingField(String trackingField) {
        this.trackingField = trackingField;
    }

    public String getTrackingValue() {
        return trackingValue;
    }

    public void setTrackingValue(String trackingValue) {
        this.trackingValue = trackingValue;
    }

    public String getTrackingMtValue() {
        return trackingMtValue;
    }

    public void setTrackingMtValue(String trackingMtValue) {
        this.trackingMtValue = trackingMtValue;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the parcel layout, four strings and then one byte, and the Parcel
        // constructor reads them back in that order; a null string written here reads back as
        // null.
        dest.writeString(this.trackingId);
        dest.writeString(this.trackingField);
        dest.writeString(this.trackingValue);
        dest.writeString(this.trackingMtValue);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.required ? (byte) 0x01 : (byte) 0x00);
    }

    protected TrackingFieldInfo(Parcel in) {
        this.trackingId = in.readString();
        this.trackingField = in.readString();
        this.trackingValue = in.readString();
        this.trackingMtValue = in.readString();
        // Any nonzero byte reads as true, so the 0x01 written for true maps back to true.
        this.required = in.readByte() != 0x00;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TrackingFieldInfo> CREATOR = new Parcelable.Creator<TrackingFieldInfo>() {
        @Override
        public TrackingFieldInfo createFromParcel(Parcel source) {
            return new TrackingFieldInfo(source);
        }

        @Override
        public TrackingFieldInfo[] newArray(int size) {
            // Returns an array of size null slots for unparceling typed arrays.
            return new TrackingFieldInfo[size];
        }
    };
}
