/*
 * Parcelable payload that carries one nullable string. When run on an activity, it shows an error
 * dialog with that string inserted into the did-not-answer text. Writing and reading both handle
 * only that string, so a parcel round trip keeps it, null included.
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
 * On call without answer, the message to display.
 */
public class NoAnswerAction extends IntegrationPayload {

    public static final Parcelable.Creator<NoAnswerAction> CREATOR = new Parcelable.Creator<NoAnswerAction>() {
        @Override
        public NoAnswerAction createFromParcel(Parcel source) {
            return new NoAnswerAction(source);
        }

        @Override
        public NoAnswerAction[] newArray(int size) {
            return new NoAnswerAction[size];
        }
    };

    @Nullable
    private String message;

    public NoAnswerAction(@Nullable String message) {
        this.message = message;
    }

    /**
     * Must read in the same order writeToParcel writes. With a single field, that is just the
     * message string.
     */
    protected NoAnswerAction(Parcel in) {
        message = in.readString();
    }

    @Override
    public boolean doAction(@NonNull ZMActivity activity) {
        if (message == null) {
            return false;
        }
        // message is passed as the format argument of the string resource. The dialog is added
        // with ChatErrorDialog's class name as its fragment tag.
        ZMDialogFragment dialog = (ZMDialogFragment) ChatErrorDialog.newInstance(activity.getString(R.string.zm_msg_xxx_did_not_answer_93541, message), true);
        dialog.show(activity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
        // Returns false here as well as in the null case, so the caller gets false whether or not
        // a dialog appeared.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
    }

    public void readFromParcel(Parcel source) {
        this.message = source.readString();
    }
}
