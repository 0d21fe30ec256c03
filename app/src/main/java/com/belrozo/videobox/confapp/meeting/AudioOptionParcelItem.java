package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A meeting's audio option as the audio option page edits it: the audio type (0 computer audio,
 * 1 telephone, 2 both, 3 third-party audio), the dial-in countries chosen out of all the account
 * offers, and whether toll-free numbers are included.
 */
public class AudioOptionParcelItem implements Parcelable {

    private int mSelectedAudioType;
    @Nullable
    private List<String> mSelectedDialInCountries;
    @Nullable
    private List<String> mAllDialInCountries;
    private boolean includeTollFree;

    public AudioOptionParcelItem() {
    }

    public int getmSelectedAudioType() {
        return mSelectedAudioType;
    }

    public void setmSelectedAudioType(int selectedAudioType) {
        this.mSelectedAudioType = selectedAudioType;
    }

    /** The chosen dial-in countries, shown in the order chosen. */
    @Nullable
    public List<String> getmShowSelectedDialInCountries() {
        return mSelectedDialInCountries;
    }

    public void setmSelectedDialInCountries(@Nullable List<String> selectedDialInCountries) {
        this.mSelectedDialInCountries = selectedDialInCountries;
    }

    @Nullable
    public List<String> getmAllDialInCountries() {
        return mAllDialInCountries;
    }

    public void setmAllDialInCountries(@Nullable List<String> allDialInCountries) {
        this.mAllDialInCountries = allDialInCountries;
    }

    public boolean isIncludeTollFree() {
        return includeTollFree;
    }

    public void setIncludeTollFree(boolean includeTollFree) {
        this.includeTollFree = includeTollFree;
    }

    /** Dial-in countries matter only when attendees can join by telephone (telephone or both). */
    public boolean isCanEditCountry() {
        return mSelectedAudioType == 1 || mSelectedAudioType == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match.
        dest.writeInt(this.mSelectedAudioType);
        dest.writeStringList(this.mSelectedDialInCountries);
        dest.writeStringList(this.mAllDialInCountries);
        dest.writeByte(this.includeTollFree ? (byte) 1 : (byte) 0);
    }

    protected AudioOptionParcelItem(Parcel in) {
        this.mSelectedAudioType = in.readInt();
        this.mSelectedDialInCountries = in.createStringArrayList();
        this.mAllDialInCountries = in.createStringArrayList();
        this.includeTollFree = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AudioOptionParcelItem> CREATOR = new Parcelable.Creator<AudioOptionParcelItem>() {
        @Override
        public AudioOptionParcelItem createFromParcel(@NonNull Parcel source) {
            return new AudioOptionParcelItem(source);
        }

        @Override
        public AudioOptionParcelItem[] newArray(int size) {
            return new AudioOptionParcelItem[size];
        }
    };
}
