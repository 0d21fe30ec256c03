/*
 * Parcelable payload that carries one nullable string, exposed through getMessage. When run on an
 * activity, it shows an error dialog with that string inserted into the timeout-decline text. Both
 * branches of doAction return false, so the caller cannot tell from the result whether a dialog
 * was shown.
 */
package com.belrozo.videobox.conference.model.intent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.ChatErrorDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.proguard.IntegrationPayload;
import us.zoom.videomeetings.R;

/**
 * Shows the timeout-decline message for the given text.
 */
public class TimeoutDeclineAction extends IntegrationPayload {

    public static final Parcelable.Creator<TimeoutDeclineAction> CREATOR = new Parcelable.Creator<TimeoutDeclineAction>() {
        @Override
        public TimeoutDeclineAction createFromParcel(Parcel source) {
            return new TimeoutDeclineAction(source);
        }

        @Override
        public TimeoutDeclineAction[] newArray(int size) {
            return new TimeoutDeclineAction[size];
        }
    };

    @Nullable
    private String message;

    public TimeoutDeclineAction(@Nullable String message) {
        this.message = message;
    }

    /**
     * Reads the single string in the order writeToParcel writes it; readFromParcel does the same
     * for an existing instance.
     */
    protected TimeoutDeclineAction(Parcel in) {
        this.message = in.readString();
    }

    /**
     * @return the text inserted into the displayed message.
     */
    @Nullable
    public String getMessage() {
        return message;
    }

    @Override
    public boolean doAction(@NonNull ZMActivity activity) {
        // With a null message, no dialog is built and nothing is shown.
        if (message == null) {
            return false;
        }
        // message fills the format argument of the resource string. The dialog is added under
        // ChatErrorDialog's class name as its tag, so every instance uses the same tag.
        ZMDialogFragment dialog = (ZMDialogFragment) ChatErrorDialog.newInstance(activity.getString(R.string.zm_msg_xxx_is_timeout_decline_134181, message), true);
        dialog.show(activity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeString(this.message);
    }

    public void readFromParcel(Parcel source) {
        this.message = source.readString();
    }
}
