/*
 * Builds the Intent that opens PhotoPickerActivity and starts it for a result. Each Builder setter
 * writes one option into a Bundle and returns the builder, so calls can be chained. createIntent
 * points the intent at the activity and copies the bundle into it. The start overloads do nothing
 * when the owning activity is destroyed; otherwise they pass the intent to ActivityStartHelper,
 * using DEFAULT_REQUEST_CODE when no code is given.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.photopicker.PhotoPickerActivity;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;

public class PhotoPicker {
    /**
     * The request code sent by start overloads that take none, so result handlers for those
     * launches must compare against 233.
     */
    public final static int DEFAULT_REQUEST_CODE = 233;

    public final static int DEFAULT_MAX_COUNT = 4;
    public final static int DEFAULT_COLUMN_COUNT = 9;
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public final static String EXTRA_SHOW_GIF = "SHOW_GIF";
    public final static String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public final static String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_COLUMN = "column";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    public static final String EXTRA_ORIGINAL_GIF = "ORIGINAL_GIF";
    public static final String EXTRA_IS_PBX_MMS = "IS_PBX_MMS";
    public static final String EXTRA_ONLY_SHOW_SELECTED = "ONLY_SHOW_SELECTED";
    public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";
    public static final String EXTRA_SESSION_ID = "from_session_id";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {


        /**
         * Options collect here until createIntent. Each setter overwrites its key, so setting an
         * option twice keeps the last value.
         */
        private Bundle extras;
        /**
         * Created once per Builder. createIntent changes and returns this same object, so a second
         * call with another context retargets an intent already handed out.
         */
        private Intent intent;

        public Builder() {
            extras = new Bundle();
            intent = new Intent();
        }

        public Intent createIntent(@NonNull Context context) {
            intent.setClass(context, PhotoPickerActivity.class);
            // putExtras merges into any extras the intent already holds, and keys present in both
            // take the builder's values.
            intent.putExtras(extras);
            return intent;
        }

        @NonNull
        public Builder setMaxCount(int count) {
            extras.putInt(EXTRA_MAX_COUNT, count);
            return this;
        }

        /**
         * set grid column for media
         *
         * @param column number of grid columns
         * @return Builder
         */
        @NonNull
        public Builder setColumn(int column) {
            extras.putInt(EXTRA_COLUMN, column);
            return this;
        }

        @NonNull
        public Builder setShowGif(boolean show) {
            extras.putBoolean(EXTRA_SHOW_GIF, show);
            return this;
        }

        @NonNull
        public Builder setShowCamera(boolean show) {
            extras.putBoolean(EXTRA_SHOW_CAMERA, show);
            return this;
        }

        @NonNull
        public Builder setOnlyShowSelected(boolean show) {
            extras.putBoolean(EXTRA_ONLY_SHOW_SELECTED, show);
            return this;
        }

        @NonNull
        public Builder setOriginalPhotos(ArrayList<String> originalPhotos) {
            extras.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, originalPhotos);
            return this;
        }

        @NonNull
        public Builder setOriginalGifs(ArrayList<String> originalGifs) {
            extras.putStringArrayList(EXTRA_ORIGINAL_GIF, originalGifs);
            return this;
        }

        @NonNull
        public Builder setPreviewEnabled(boolean previewEnabled) {
            extras.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        @NonNull
        public Builder setCurrentItem(int currentItem) {
            // This key has no constant and is written as a literal string.
            extras.putInt("ARG_CURRENT_ITEM", currentItem);
            return this;
        }

        @NonNull
        public Builder setPbxMms(boolean isPbxMms) {
            extras.putBoolean(EXTRA_IS_PBX_MMS, isPbxMms);
            return this;
        }

        @NonNull
        public Builder setShowVideo(boolean isShow) {
            extras.putBoolean(EXTRA_SHOW_VIDEO, isShow);
            return this;
        }

        public Builder setFromSessionId(String sessionId) {
            extras.putString(EXTRA_SESSION_ID, sessionId);
            return this;
        }

        public void start(@NonNull Activity activity) {
            // Delegates with DEFAULT_REQUEST_CODE, so the launch carries 233.
            start(activity, DEFAULT_REQUEST_CODE);
        }

        /**
         * Nothing is started when the activity is finishing or destroyed; no error is
         * raised.
         */
        public void start(@NonNull Activity activity, int requestCode) {
            // createIntent runs only after the check passes, so a skipped launch leaves the intent
            // unchanged.
            if (!ZMActivity.isActivityDestroyed(activity)) {
                ActivityStartHelper.startActivityForResult(activity, createIntent(activity), requestCode);
            }
        }

        /**
         * The fragment itself goes to ActivityStartHelper, while its activity serves only as the
         * intent's Context.
         */
        public void start(@NonNull Fragment fragment, int requestCode) {
            FragmentActivity activity = fragment.getActivity();
            // A fragment with no activity returns here, before the destroyed check.
            if (activity == null) {
                return;
            }
            if (!ZMActivity.isActivityDestroyed(activity)) {
                ActivityStartHelper.startActivityForResult(fragment, createIntent(activity), requestCode);
            }
        }

        public void start(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
            // The destroyed check uses the fragment's activity, but the intent is built from the
            // separate context argument, and the two need not be the same.
            if (!ZMActivity.isActivityDestroyed(fragment.getActivity())) {
                ActivityStartHelper.startActivityForResult(fragment, createIntent(context), requestCode);
            }
        }

        public void start(@NonNull Context context, @NonNull Fragment fragment) {
            // Like the overload above, but always uses DEFAULT_REQUEST_CODE.
            if (!ZMActivity.isActivityDestroyed(fragment.getActivity())) {
                ActivityStartHelper.startActivityForResult(fragment, createIntent(context), DEFAULT_REQUEST_CODE);
            }
        }

    }
}
