/*
 * Parcelable payload with no fields that, when run on an activity, returns to the conference by
 * one of three paths. Without an application instance or an initialized Mainboard, it only cancels
 * a notification. With the SDK enabled, it relabels the activity's intent and passes it to
 * ConfSdkController. Otherwise it calls MeetingUiHelper.returnToConf. Every path returns true.
 */
package com.belrozo.videobox.conference.model.intent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.sdk.ConfSdkController;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.IntegrationPayload;

/**
 * Back to meeting.
 */
public class ReturnToConfAction extends IntegrationPayload {

    public ReturnToConfAction() {
    }

    protected ReturnToConfAction(Parcel in) {
    }

    @Override
    public boolean doAction(@NonNull ZMActivity activity) {
        // The null check on getMainboard() comes first, so short-circuit evaluation keeps
        // isInitialized from being called on null.
        if (VideoBoxApplication.getInstance() == null
                || Mainboard.getMainboard() == null
                || !Mainboard.getMainboard().isInitialized()) {
            //if app is not running , just cancel the notification.
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null, in which case cancelling is skipped and true is
            // still returned.
            if (nm != null) {
                //cancel old notification
                nm.cancel(4);
            }
            return true;
        }
        if (ConfSdkController.getInstance().isSdkEnabled()) {
            // setAction changes the activity's own intent in place, so the new action is visible
            // to anything that reads getIntent() afterward.
            Intent intent = activity.getIntent();
            intent.setAction("action.RETURN_TO_CONF");
            ConfSdkController.getInstance().handleReturnToConfNotify(activity, intent);
            return true;
        }
        MeetingUiHelper.returnToConf((Context) activity);
        return true;
    }

    public static final Parcelable.Creator<ReturnToConfAction> CREATOR = new Parcelable.Creator<ReturnToConfAction>() {
        @Override
        public ReturnToConfAction createFromParcel(Parcel source) {
            return new ReturnToConfAction(source);
        }

        @Override
        public ReturnToConfAction[] newArray(int size) {
            return new ReturnToConfAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, which matches the empty parcel constructor and the empty readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public void readFromParcel(Parcel source) {
    }
}
