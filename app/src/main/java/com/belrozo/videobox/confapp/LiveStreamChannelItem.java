/*
 * Carries one live-stream channel's key, display name, viewer URL and live flag, and flattens it
 * to and from an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, and CREATOR is the factory the platform uses to rebuild instances.
 */
package com.belrozo.videobox.confapp;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamChannelItem implements Parcelable{

    private String channelKey;
    private String channelName;
    private String channelViewerURL;
    private boolean channelIsLive;

    public LiveStreamChannelItem(String channelKey,String channelName,String channelViewerURL,boolean channelIsLive) {
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.channelViewerURL = channelViewerURL;
        this.channelIsLive = channelIsLive;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelViewerURL() {
        return channelViewerURL;
    }

    public void setChannelViewerURL(String channelViewerURL) {
        this.channelViewerURL = channelViewerURL;
    }

    public boolean isChannelIsLive() {
        return channelIsLive;
    }

    public void setChannelIsLive(boolean channelIsLive) {
        this.channelIsLive = channelIsLive;
    }

    /**
     * Returns the same static CREATOR instance that the platform looks up by its field name.
     */
    public static Creator<LiveStreamChannelItem> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is key, name, URL, then the live flag. Parcel stores values by position
        // without names, so the Parcel constructor must read them in exactly this order.
        dest.writeString(channelKey);
        dest.writeString(channelName);
        dest.writeString(channelViewerURL);
        // The flag travels as one byte: true as 1 and false as 0.
        dest.writeByte((byte) (channelIsLive ? 1 : 0));
    }


    protected LiveStreamChannelItem(Parcel in) {
        channelKey = in.readString();
        channelName = in.readString();
        channelViewerURL = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        channelIsLive = in.readByte() != 0;
    }

    public static final Creator<LiveStreamChannelItem> CREATOR = new Creator<LiveStreamChannelItem>() {
        @Override
        public LiveStreamChannelItem createFromParcel(Parcel in) {
            return new LiveStreamChannelItem(in);
        }

        @Override
        public LiveStreamChannelItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the platform to fill when it
            // unparcels arrays.
            return new LiveStreamChannelItem[size];
        }
    };
}
