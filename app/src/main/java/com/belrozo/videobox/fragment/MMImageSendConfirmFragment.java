/*
 * Previews the picture behind a content URI and, on Send, copies its bytes into a folder, then
 * returns the copy's absolute path to the hosting activity as a RESULT_OK intent. showAsActivity
 * puts the URI and the optional folder path into the arguments and opens the fragment through
 * SimpleActivity with the caller's request code. onCreateView parses the URI once, and both the
 * preview and the Send handler use it. The preview's stream is closed before Send can run, and
 * copyToDataFolder opens a new one. Cancel finishes without setting a result, so the caller sees
 * the default RESULT_CANCELED.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * Shows a picture picked from the gallery before it is sent. Send copies it into the chat's data
 * folder and answers with that copy's path ("imagePath"); Cancel answers nothing.
 */
public class MMImageSendConfirmFragment extends ZMFragment {
    /**
     * Extra key in the result intent; its value is the absolute path returned by copyToDataFolder.
     */
    public static final String RESULT_IMAGE_PATH = "imagePath";
    private static final String ARG_IMAGE_URI = "imageUri";
    private static final String ARG_DATA_PATH = "dataPath";

    /**
     * Nothing opens when the fragment or the URI is null. A null sessionDataPath is stored as is,
     * and copyToDataFolder then uses the app's cache directory.
     */
    public static void showAsActivity(@Nullable Fragment fragment, @Nullable String imageUri,
                                      @Nullable String sessionDataPath, int requestCode) {
        if (fragment == null || imageUri == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URI, imageUri);
        args.putString(ARG_DATA_PATH, sessionDataPath);
        SimpleActivity.show(fragment, MMImageSendConfirmFragment.class.getName(), args, requestCode,
                SimpleActivity.ANIM_NONE, false, SimpleActivity.ORIENTATION_UNSPECIFIED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_image_send_confirm, container, false);
        // showAsActivity only launches with a non-null URI string, so the parse has a value to
        // work on.
        Uri uri = Uri.parse(requireArguments().getString(ARG_IMAGE_URI));
        // If the stream can't be opened or the bytes don't decode, the ImageView simply stays
        // without a bitmap.
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            ((ImageView) view.findViewById(R.id.imgPreview)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException | SecurityException e) {
            // The preview stays blank; Send still copies the picture.
        }
        // Passing null skips setResult in finish, so Cancel never hands back a path.
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> finish(null));
        view.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // The copy is made only when Send is tapped, so Cancel leaves nothing written in the
            // folder.
            String path = copyToDataFolder(uri);
            if (path == null) {
                // The screen stays open after a failed copy, so the user can tap Send again or
                // cancel.
                Toast.makeText(requireContext(), R.string.zm_msg_load_file_fail_without_name, Toast.LENGTH_LONG).show();
                return;
            }
            finish(path);
        });
        return view;
    }

    /** The path of the copy in the chat's data folder, or null when it couldn't be made. */
    @Nullable
    private String copyToDataFolder(@NonNull Uri uri) {
        // With no data path in the arguments, the copy goes to the cache directory.
        String dataPath = requireArguments().getString(ARG_DATA_PATH);
        File dir = dataPath == null ? requireContext().getCacheDir() : new File(dataPath);
        // mkdirs runs only when the folder is missing. A false result from it means the folder
        // could not be made, and no copy is attempted.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // For a URI ending in "media/42" the last segment is "42", giving a target named
        // "IMG_<current millis>_42". Taking getName() of the segment drops any slash-separated
        // part, so the file stays inside dir. A null segment becomes "image".
        String name = uri.getLastPathSegment();
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + "_"
                + (name == null ? "image" : new File(name).getName()));
        // try-with-resources closes both streams on every exit, including the early return below
        // and any exception.
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the n bytes just read, up to 8192.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            // Any read, write or permission failure is reported to the caller as null.
            return null;
        }
        return target.getAbsolutePath();
    }

    /**
     * Does nothing once the fragment is detached. A result intent is set only when a path is
     * given.
     */
    private void finish(@Nullable String imagePath) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (imagePath != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_IMAGE_PATH, imagePath));
        }
        activity.finish();
    }
}
