/*
 * Parcelable wrapper that carries a picked file Uri and a pure-sharing flag to the meeting screen.
 * createIntent brings that screen to the front, and adds a new task when the context is not an
 * activity. doIntent first stores the Uri in the ConfDataHelper singleton, then calls
 * returnToShareLocalFile with no arguments. That order is why the share step can find the file
 * there.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.util.ZMLog;

/**
 * Brings the meeting screen back to share a local file picked outside it: the file is handed to
 * the meeting (ConfDataHelper) and the screen shares it.
 */
public class ZMReturnToShareLocalFileIntentWrapper extends ZMConfIntentWrapper {

    private static final String TAG = "ZMReturnToShareLocalFile";

    @Nullable
    private Uri mUri;
    /** The meeting was started only to share (a pure sharing session). */
    private boolean mIsPureSharingSession;

    public ZMReturnToShareLocalFileIntentWrapper(@Nullable Uri uri, boolean isPureSharingSession) {
        super();
        mUri = uri;
        mIsPureSharingSession = isPureSharingSession;
    }

    protected ZMReturnToShareLocalFileIntentWrapper(@NonNull Parcel in) {
        // Reads in writeToParcel's order: first the Uri, then one byte that means true when it is
        // nonzero. A null Uri written by writeParcelable comes back as null.
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mIsPureSharingSession = in.readByte() != 0;
    }

    @Nullable
    @Override
    public Intent createIntent(@NonNull Context context) {
        Intent intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Without an activity to start from, Android needs FLAG_ACTIVITY_NEW_TASK; from an
        // activity the existing task is reused.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void doIntent(@NonNull IConfDoIntent doIntent) {
        ZMLog.d(TAG, "doIntent " + this);
        // The Uri reaches the share step only through the shared ConfDataHelper instance, not as
        // an argument. So it is stored before returnToShareLocalFile is called.
        ConfDataHelper.getInstance().setShareInfoFromPT(mUri);
        doIntent.returnToShareLocalFile();
    }

    @NonNull
    @Override
    public String toString() {
        return "ZMReturnToShareLocalFileIntentWrapper{mUri=" + mUri + ", mIsPureSharingSession=" + mIsPureSharingSession + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUri, flags);
        // The boolean is packed as a byte, 1 for true and 0 for false, because the Parcel
        // constructor tests it for nonzero.
        dest.writeByte((byte) (mIsPureSharingSession ? 1 : 0));
    }

    public static final Creator<ZMReturnToShareLocalFileIntentWrapper> CREATOR = new Creator<ZMReturnToShareLocalFileIntentWrapper>() {
        @Override
        public ZMReturnToShareLocalFileIntentWrapper createFromParcel(Parcel in) {
            return new ZMReturnToShareLocalFileIntentWrapper(in);
        }

        @Override
        public ZMReturnToShareLocalFileIntentWrapper[] newArray(int size) {
            return new ZMReturnToShareLocalFileIntentWrapper[size];
        }
    };
}
