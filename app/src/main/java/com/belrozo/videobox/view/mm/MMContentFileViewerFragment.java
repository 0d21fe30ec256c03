/*
 * Looks up one chat file when its view is created, shows its name, size and owner, and hands the
 * downloaded copy to the platform to open. The static show methods pack the ids into arguments and
 * start this fragment in a screen of its own. loadFile reads the arguments back, trying the file
 * store's web id first and falling back to the session, message and index. The Open button is
 * enabled only while a local copy exists, and a click checks for the copy again.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.io.File;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Shows a file of a chat message: its name, size and owner, and opens the downloaded copy in an app
 * that views its type. The file is found by its web id ("zoomFileWebId") when given, else by the
 * message and the file's index in it ("sessionId", "messageId", "zoomFileIndex").
 */
public class MMContentFileViewerFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Argument keys written by buildArguments and read back by loadFile; both sides must use the
     * same names.
     */
    private static final String ARG_SESSION_ID = "sessionId";
    private static final String ARG_MESSAGE_ID = "messageId";
    private static final String ARG_MESSAGE_XMPP_ID = "messageXPPId";
    private static final String ARG_FILE_WEB_ID = "zoomFileWebId";
    private static final String ARG_FILE_INDEX = "zoomFileIndex";

    @Nullable
    private MMZoomFile mFile;

    @NonNull
    private static Bundle buildArguments(@Nullable String sessionId, @Nullable String messageId,
                                         @Nullable String messageXmppId, long fileIndex, @Nullable String fileWebId) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putString(ARG_MESSAGE_ID, messageId);
        args.putString(ARG_MESSAGE_XMPP_ID, messageXmppId);
        args.putString(ARG_FILE_WEB_ID, fileWebId);
        // The index travels as a long; a bundle missing it reads back as 0.
        args.putLong(ARG_FILE_INDEX, fileIndex);
        return args;
    }

    /** Opens the viewer of the message's file in a screen of its own. */
    public static void show(@Nullable ZMActivity activity, @Nullable String sessionId, @Nullable String messageId,
                            @Nullable String messageXmppId, long fileIndex, @Nullable String fileWebId,
                            int requestCode) {
        // With no activity nothing is shown, and no result will come back for the request code.
        if (activity == null) {
            return;
        }
        SimpleActivity.show(activity, MMContentFileViewerFragment.class.getName(),
                buildArguments(sessionId, messageId, messageXmppId, fileIndex, fileWebId), requestCode);
    }

    public static void showAsActivity(@Nullable ZMActivity activity, @Nullable String sessionId,
                                      @Nullable String messageId, @Nullable String messageXmppId, long fileIndex,
                                      @Nullable String fileWebId, int requestCode) {
        // Same as show; both open the viewer in a screen of its own.
        show(activity, sessionId, messageId, messageXmppId, fileIndex, fileWebId, requestCode);
    }

    /** The file the arguments name; null when the file store knows none. */
    @Nullable
    static MMZoomFile loadFile(@Nullable Bundle args) {
        if (args == null) {
            return null;
        }
        String webId = args.getString(ARG_FILE_WEB_ID);
        // A web id wins when given, but if the file store has no file for it, the lookup falls
        // back to the message below.
        if (!ZmStringUtils.isEmptyOrNull(webId)) {
            MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
            ZoomFile zoomFile = mgr == null ? null : mgr.getFileWithWebFileID(webId);
            if (zoomFile != null) {
                MMZoomFile file = MMZoomFile.initWithZoomFile(zoomFile, mgr);
                return file;
            }
        }
        return MMZoomFile.initWithMessage(args.getString(ARG_SESSION_ID), args.getString(ARG_MESSAGE_ID),
                args.getLong(ARG_FILE_INDEX));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_content_file_viewer, container, false);
        // Read again each time the view is created, so a recreated view reflects the file's
        // current state.
        mFile = loadFile(getArguments());
        TextView name = view.findViewById(R.id.txtFileName);
        TextView size = view.findViewById(R.id.txtFileSize);
        TextView owner = view.findViewById(R.id.txtFileOwner);
        Button open = view.findViewById(R.id.btnOpen);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        open.setOnClickListener(this);
        // An unknown file shows a notice in the name field, leaves size and owner blank and
        // disables Open; Back still works.
        if (mFile == null) {
            name.setText(R.string.zm_msg_file_unavailable);
            open.setEnabled(false);
            return view;
        }
        name.setText(mFile.getFileName());
        size.setText(ZmFileUtils.toFileSizeString(inflater.getContext(), mFile.getFileSize()));
        owner.setText(mFile.getOwnerName());
        // Enabled only if the file has already been downloaded when the view is built.
        open.setEnabled(localFile() != null);
        return view;
    }

    /** The downloaded copy of the file, if it is on the device. */
    @Nullable
    private File localFile() {
        String path = mFile == null ? null : mFile.getLocalPath();
        // No path, or a path whose file is gone, counts as not downloaded.
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finishFragment(true);
        } else if (v.getId() == R.id.btnOpen) {
            // The copy is looked up again at click time, since it can be removed after the view
            // was built; a false result from the opener shows a toast.
            if (!ZmMimeTypeUtils.openFile(getActivity(), localFile())) {
                android.widget.Toast.makeText(requireContext(), R.string.zm_msg_no_app_to_open_file,
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
