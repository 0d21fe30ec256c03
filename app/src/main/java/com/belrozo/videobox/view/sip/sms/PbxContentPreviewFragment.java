/*
 * Displays one PBX message attachment, picked by the session and file ids in the fragment
 * arguments. It shows either an image or GIF with a download panel, or a file card with an inline
 * PDF viewer and one action button. Rendering looks the file up through the message data API, its
 * session and a SipFileItem, and refreshState chooses the image or file layout. That render runs
 * on resume and again on most transfer events for this file, which arrive through a listener added
 * in onCreateView and removed in onDestroyView. onViewCreated must call loadFileInfo before
 * autoDownloadIfNeeded, because that method and onActivityCreated read the isImageFile flag it
 * sets. Saving an image asks for storage permission first, then starts FileTransferHelper's
 * downloader with a DownloadCallback, whose result is posted to handler and ends in
 * showSaveResult.
 */
package com.belrozo.videobox.view.sip.sms;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.pdf.PDFView;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageFileManager;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.util.BitmapDecodeUtil;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.FileDrawable;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.view.BaseReactionContextMenuDialog;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.SimpleReactionContextMenuDialog;
import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * A full-screen viewer for PBX message files: images, GIFs, PDFs and other files.
 */
public class PbxContentPreviewFragment extends ZMDialogFragment implements
        View.OnClickListener {
    /**
     * Log tag passed to every ZMLog.d call in this class.
     */
    private static final String TAG = "PBXContentPreviewFragment";
    /**
     * Duration in milliseconds given to both the title bar and bottom bar slide animations in
     * animateToolbars.
     */
    protected static final int ANIM_DURATION = 200;
    /**
     * Request code handed to zm_requestPermissions when storage access is missing;
     * onStoragePermissionResult saves only when it gets this code back.
     */
    private static final int REQUEST_WRITE_STORAGE = 3101;
    /**
     * Size bound passed to BitmapDecodeUtil.decodeFile when the still image shown in imageView is
     * decoded.
     */
    private static final int MAX_DECODE_SIZE = 1000000;
    /**
     * Argument keys read in onCreateView. If either value is missing the id stays null, and every
     * lookup method below then returns early without touching the views.
     */
    public static final String ARG_FILE_ID = "arg_file_id";
    public static final String ARG_SESSION_ID = "arg_session_id";

    // ──────────────── view references ────────────────
    private View imageLayout;
    private ZMGifView gifView;
    private SubsamplingScaleImageView imageView;
    private ImageButton closeButton;
    private ImageButton moreButton;
    private View titleBar;
    private TextView nameText;
    private TextView descText;
    private View bottomBar;
    private View placeHolder;
    private TextView messageText;
    private View progressPanel;
    private ImageView thumbnail;
    private TextView speedText;
    private ProgressBar progressBar;
    private PDFView pdfView;
    private View fileLayout;
    private View fileProgressPanel;
    private ImageView fileIcon;
    private TextView fileNameText;
    private TextView fileSpeedText;
    private ProgressBar fileProgressBar;
    private ImageButton backButton;
    private ImageButton moreOptionButton;
    private Button mainButton;
    private TextView titleText;
    private SimpleReactionContextMenuDialog contextMenu;

    /** Total size of the file, shown in the transfer progress text. */
    private int fileSize;

    // ──────────────── state ────────────────
    private boolean pdfLoaded = false;
    private String fileId;
    private String sessionId;
    private boolean isImageFile;
    @Nullable
    private ProgressDialog progressDialog;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. DownloadCallback posts a PostRunnable here, so showSaveResult runs on that
     * thread.
     */
    @NonNull
    Handler handler = new Handler();
    /**
     * Adapter that forwards the five transfer events to the fragment methods of the same names. It
     * is registered with SIPMessageManager in onCreateView and removed in onDestroyView, so events
     * reach the fragment only while its view exists.
     */
    private IPBXMessageEventSinkUI.MessageEventListener messageListener = new IPBXMessageEventSinkUI.MessageEventAdapter() {
        @Override
        public void onFileTransferProgress(PhoneProtos.WebFileIndex webFileIndex, int ratio,
                      int completeSize, int bitPerSecond) {
            PbxContentPreviewFragment.this.onFileTransferProgress(webFileIndex, ratio, completeSize,
                    bitPerSecond);
        }

        @Override
        public void onFileTransferUploaded(PhoneProtos.WebFileIndex webFileIndex, int result) {
            PbxContentPreviewFragment.this.onFileTransferUploaded(webFileIndex, result);
        }

        @Override
        public void onFileTransferUploadTimeout(PhoneProtos.WebFileIndex webFileIndex) {
            PbxContentPreviewFragment.this.onFileTransferUploadTimeout(webFileIndex);
        }

        @Override
        public void onFileTransferDownloaded(PhoneProtos.WebFileIndex webFileIndex, int result) {
            PbxContentPreviewFragment.this.onFileTransferDownloaded(webFileIndex, result);
        }

        @Override
        public void onFileTransferDownloadTimeout(PhoneProtos.WebFileIndex webFileIndex) {
            PbxContentPreviewFragment.this.onFileTransferDownloadTimeout(webFileIndex);
        }
    };

    // ──────────────── file info ────────────────

    private void loadFileInfo() {
        // Resolves the ids through the data API, the session, the IPBXFile and then a SipFileItem.
        // A missing link at any step ends the method silently and leaves isImageFile at its
        // default of false.
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile file = session.getFileById(fileId);
        if (file == null) {
            return;
        }
        SipFileItem fileItem = SipFileItem.fromFile(file);
        if (fileItem == null) {
            return;
        }
        // Kept in a field because autoDownloadIfNeeded, onActivityCreated and
        // onFileTransferProgress all use it later to pick between the image widgets and the
        // file-card widgets.
        isImageFile = PtUtils.isMeetingTypeEligible(fileItem.getType());
        if (!isImageFile) {
            // Fills the file card with a zero-of-total label and zero speed before any progress
            // arrives. The total comes from fileSize, which only the preview methods assign, so it
            // still holds 0 when this runs from the first onViewCreated, before onResume.
            String completeSize = ZmFileUtils.toFileSizeString(getContext(), 0);
            String totalSize = ZmFileUtils.toFileSizeString(getContext(), fileSize);
            fileSpeedText.setText(getResources().getString(
                    R.string.zm_lbl_translate_speed, completeSize,
                    totalSize, "0"));
            fileNameText.setText(fileItem.getFileName());
            fileProgressBar.setProgress(0);
            // The icon is chosen from the extension of the file name, so a file with no extension
            // gets whatever ZmMimeTypeUtils returns for an empty extension.
            String fileExt = ZmMimeTypeUtils.getFileExtendName(fileItem.getFileName());
            int iconRes = ZmMimeTypeUtils.getIconByExt(fileExt);
            fileIcon.setImageResource(iconRes);
        }
    }

    /**
     * Re-renders from the current file state. It is called from onResume and after every progress,
     * download, upload or upload-timeout event that matches fileId. Each call builds a fresh
     * SipFileItem, so the views follow the latest status.
     */
    private void refreshState() {
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile file = session.getFileById(fileId);
        if (file == null) {
            return;
        }
        SipFileItem fileItem = SipFileItem.fromFile(file);
        if (fileItem == null) {
            return;
        }
        // Uses the same type test as loadFileInfo, so the layout shown here matches the
        // isImageFile flag set at view creation.
        if (PtUtils.isMeetingTypeEligible(fileItem.getType())) {
            showImagePreview(fileItem);
        } else {
            showFilePreview(fileItem);
        }
    }

    private void showImagePreview(@NonNull SipFileItem fileItem) {
        // Only one of the two layouts is visible at a time; showFilePreview swaps them the other
        // way.
        imageLayout.setVisibility(View.VISIBLE);
        fileLayout.setVisibility(View.GONE);
        // A pinned item shows the transfer speed and bar, and a starred item hides them. When
        // neither flag is set, the widgets keep their current visibility.
        if (fileItem.isPinned()) {
            speedText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (fileItem.isStarred()) {
            speedText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        // The more button appears only when buildMenuItems returns entries. showContextMenu builds
        // the same list, so the button and the menu agree.
        List<FileActionItem> menuItems = buildMenuItems(fileItem);
        if (ZmCollectionsUtils.isListEmpty(menuItems)) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        // The message is looked up by the file item's message id. The sender line is set only when
        // a message is found; otherwise the previous text stays.
        IPBXMessage xMessage = session.getMessageById(fileItem.getMessageId());
        if (xMessage != null) {
            String dateFormat = formatTimestamp(fileItem.getTimestamp());
            MessageHeader senderName = MessageHeader.fromMessage(xMessage);
            nameText.setText(senderName.getDisplayName() + "," + dateFormat);
        }
        // The size label and fileSize both take their value from getSize().
        descText.setText(ZmFileUtils.toFileSizeString(getActivity(), fileItem.getSize()));
        // Uses the local preview file as the thumbnail when its path is set and the file exists.
        // Otherwise it falls back to the type icon for the file name.
        String preview = fileItem.getPreview();
        if (!ZmStringUtils.isEmptyOrNull(preview) && new File(preview).exists()) {
            Drawable drawable = new FileDrawable(fileItem.getPreview());
            thumbnail.setImageDrawable(drawable);
        } else {
            int iconRes = ZmMimeTypeUtils.getIconForFile(fileItem.getFileName());
            thumbnail.setImageResource(iconRes);
        }
        // Stored so onFileTransferProgress can show the total next to the bytes completed.
        fileSize = fileItem.getSize();
        int itemType = fileItem.getType();
        if (PtUtils.isMeetingTypeEligible(itemType)) {
            // Types 4 and 1 go to the zoomable still-image view; any other eligible type falls
            // through to the GIF view below.
            if (itemType == 4 || itemType == 1) {
                gifView.setVisibility(View.GONE);
                String url = fileItem.getUrl();
                boolean fileExists = !ZmStringUtils.isEmptyOrNull(url)
                        && new File(url).exists();
                // With the file already on disk, the image shows and the progress panel hides.
                // Otherwise the progress panel takes its place and the main button is hidden.
                if (fileExists) {
                    imageView.setVisibility(View.VISIBLE);
                    progressPanel.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                    progressPanel.setVisibility(View.VISIBLE);
                    mainButton.setVisibility(View.GONE);
                }
                String bitmapPath = fileItem.getUrl();
                if (!ZmStringUtils.isEmptyOrNull(bitmapPath)) {
                    // A non-null bitmap is placed in the zoomable view, and only then is the
                    // requested orientation changed by lockOrientation.
                    Bitmap bTmp = BitmapDecodeUtil.decodeFile(bitmapPath, MAX_DECODE_SIZE,
                            false, false);
                    if (bTmp != null) {
                        imageView.setImage(ImageSource.bitmap(bTmp));
                        lockOrientation();
                    }
                }
            } else {
                // The GIF view gets the url even when the file is absent; its visibility alone
                // decides whether it is seen.
                imageView.setVisibility(View.GONE);
                String url = fileItem.getUrl();
                boolean fileExists = !ZmStringUtils.isEmptyOrNull(url)
                        && new File(url).exists();
                if (fileExists) {
                    gifView.setVisibility(View.VISIBLE);
                    progressPanel.setVisibility(View.GONE);
                } else {
                    gifView.setVisibility(View.GONE);
                    progressPanel.setVisibility(View.VISIBLE);
                }
                gifView.setGifResourse(fileItem.getUrl());
            }
        }
        // The status comes from getStatus(). Status 11 always shows the failure placeholder. Any
        // status other than 13 shows it when there is no data network, so status 13 never does.
        int status = fileItem.getStatus();
        boolean shouldDownloadBroken = false;
        if (status == 11
                || (status != 13 && !ZmNetworkUtils.hasDataNetwork(getActivity()))) {
            shouldDownloadBroken = true;
        }
        if (shouldDownloadBroken) {
            placeHolder.setVisibility(View.VISIBLE);
            if (PtUtils.isMeetingTypeEligible(fileItem.getType())) {
                messageText.setText(R.string.zm_mm_msg_download_image_failed);
            } else {
                messageText.setText(R.string.zm_mm_msg_download_other_failed);
            }
            // INVISIBLE rather than GONE, so the placeholder overlay does not shift the
            // surrounding layout.
            speedText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the file card. For non-image items it either opens a PDF inline or sets the main
     * button to Open or Download. The button's text later tells onMainButtonClick what to do.
     */
    private void showFilePreview(@NonNull SipFileItem fileItem) {
        imageLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.VISIBLE);
        // A starred item hides the file progress widgets; autoDownloadIfNeeded and
        // onFileTransferProgress make them visible again.
        if (fileItem.isStarred()) {
            fileSpeedText.setVisibility(View.INVISIBLE);
            fileProgressBar.setVisibility(View.INVISIBLE);
        }
        List<FileActionItem> menuItems = buildMenuItems(fileItem);
        if (ZmCollectionsUtils.isListEmpty(menuItems)) {
            moreOptionButton.setVisibility(View.GONE);
        } else {
            moreOptionButton.setVisibility(View.VISIBLE);
        }
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        // Same role as in showImagePreview: the total size used by onFileTransferProgress.
        fileSize = fileItem.getSize();
        if (!PtUtils.isMeetingTypeEligible(fileItem.getType())) {
            // The PDF shows inline only when the item is starred, the name ends in .pdf with any
            // case (for example "Notes.PDF"), and the url is non-empty.
            boolean available = fileItem.isStarred()
                    && isPdfFile(fileItem.getFileName())
                    && !ZmStringUtils.isEmptyOrNull(fileItem.getUrl());
            if (available) {
                // loadPdf ignores calls after a successful open, so repeated renders from progress
                // events do not reopen the document.
                loadPdf(fileItem.getUrl());
                pdfView.setVisibility(View.VISIBLE);
                mainButton.setVisibility(View.INVISIBLE);
                titleText.setText(fileItem.getFileName());
                titleText.setVisibility(View.VISIBLE);
                fileProgressPanel.setVisibility(View.GONE);
            } else {
                pdfView.setVisibility(View.GONE);
                if (fileItem.isStarred()) {
                    // The text set here is what onMainButtonClick compares against to choose
                    // between opening the file and downloading it.
                    mainButton.setText(R.string.zm_btn_open_with_app_14906);
                    mainButton.setVisibility(View.VISIBLE);
                } else {
                    mainButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Same failure rule as the image path. Because it runs after the branch above, a failed
        // download replaces any Open text with Download and makes the button visible.
        int status = fileItem.getStatus();
        boolean shouldDownloadBroken = false;
        if (status == 11
                || (status != 13 && !ZmNetworkUtils.hasDataNetwork(getActivity()))) {
            shouldDownloadBroken = true;
        }
        if (shouldDownloadBroken) {
            mainButton.setText(R.string.zm_btn_download);
            mainButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the PDF once per fragment. An empty path returns early, and so does a document that is
     * already open.
     */
    private void loadPdf(String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        if (pdfLoaded) {
            return;
        }
        try {
            // The result of openPdf is stored, so a failed open leaves pdfLoaded false and the
            // next render tries again. A thrown exception is logged and also leaves the flag
            // false.
            pdfLoaded = pdfView.openPdf(path, null);
        } catch (Exception e) {
            ZMLog.d(TAG, "loadPDF failed!", e);
        }
    }

    /**
     * Sets the activity's requested orientation to SCREEN_ORIENTATION_SENSOR, so the device sensor
     * decides the orientation. It is called only after a still image has been displayed.
     */
    private void lockOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    // ──────────────── auto-download ────────────────

    private void autoDownloadIfNeeded() {
        // Reached from onViewCreated, from a tap on the placeholder, and from the main button when
        // it reads Download. Each call resolves the file again before deciding whether to request
        // it.
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile file = session.getFileById(fileId);
        if (file == null) {
            return;
        }
        SipFileItem fileItem = SipFileItem.fromFile(file);
        if (fileItem == null) {
            return;
        }
        // The placeholder is hidden before the skip checks, so tapping it hides the failure
        // message even when no new request is made.
        placeHolder.setVisibility(View.GONE);
        // Nothing is requested for a pinned item, or for a starred item whose local file already
        // exists.
        if (fileItem.isPinned()) {
            return;
        }
        if (fileItem.isStarred()) {
            File urlFile = new File(fileItem.getUrl());
            if (urlFile.exists()) {
                return;
            }
        }
        SIPMessageManager manager = SIPMessageManager.getInstance();
        // Requires the message API as well as the data API; without it no request is queued.
        if (manager.getMessageApi() == null) {
            return;
        }
        PhoneProtos.PBXExtension extension = session.getExtension();
        SIPMessageFileManager fileManager = SIPMessageFileManager.getInstance();
        boolean isSend = false;
        boolean isImageFile = true;
        // Every request is made with send false and image true. The extension id is passed when
        // the session has one, and null otherwise.
        fileManager.addDownloadRequest(fileItem, isSend, isImageFile,
                extension == null ? null : extension.getId());
        // This reads the field set by loadFileInfo, not the local of the same name above, to
        // choose which progress widgets to reveal.
        if (this.isImageFile) {
            speedText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            fileSpeedText.setVisibility(View.VISIBLE);
            fileProgressBar.setVisibility(View.VISIBLE);
        }
        ZMLog.d(TAG, "autoDownloadIfNeeded, [fileID : %s][sessionID : %s]",
                fileId, sessionId);
    }

    /**
     * Shows the failure placeholder after a download timeout. The message is chosen from
     * IPBXFile.getFileType rather than from a SipFileItem. Only the image layout's progress
     * widgets are hidden, whatever the file type.
     */
    private void showDownloadFailed() {
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile file = session.getFileById(fileId);
        if (file == null) {
            return;
        }
        placeHolder.setVisibility(View.VISIBLE);
        if (PtUtils.isMeetingTypeEligible(file.getFileType())) {
            messageText.setText(R.string.zm_mm_msg_download_image_failed);
        } else {
            messageText.setText(R.string.zm_mm_msg_download_other_failed);
        }
        speedText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    // ──────────────── IPBXMessageEventSinkUI.MessageEventListener ────────────────

    /**
     * Callback when file download completes.
     */
    private void onFileTransferDownloaded(PhoneProtos.WebFileIndex webFileIndex, int ret) {
        // Events for other files are dropped by comparing the event's file id with fileId. A match
        // re-renders through refreshState, which picks up the new status.
        if (webFileIndex == null) {
            return;
        }
        if (ZmStringUtils.isSameString(webFileIndex.getFileId(), fileId)) {
            ZMLog.d(TAG,
                    "OnFileTransferDownloaded,[sessionID:%s][messageID:%s][webFileID:%s][result:%d]",
                    webFileIndex.getSessionId(), webFileIndex.getMsgId(),
                    webFileIndex.getWebFileid(), ret);
            refreshState();
        }
    }

    /**
     * Callback when the file transfer times out; shows the failure placeholder.
     */
    private void onFileTransferDownloadTimeout(PhoneProtos.WebFileIndex webFileIndex) {
        // Unlike the other events, a timeout does not re-render; it shows the failure placeholder
        // directly.
        if (webFileIndex == null) {
            return;
        }
        if (ZmStringUtils.isSameString(webFileIndex.getFileId(), fileId)) {
            ZMLog.d(TAG,
                    "OnFileTransferUploadTimeout,[sessionID:%s][messageID:%s][webFileID:%s]",
                    webFileIndex.getSessionId(), webFileIndex.getMsgId(),
                    webFileIndex.getWebFileid());
            showDownloadFailed();
        }
    }

    // ──────────────── navigation / toolbars ────────────────

    private void closeSelf() {
        dismiss();
    }

    /**
     * Taps on imageLayout arrive here, while taps on imageView and PDF page taps call
     * animateToolbars directly; all three paths lead to the same animation.
     */
    private void toggleToolbars() {
        animateToolbars();
    }

    private void animateToolbars() {
        // The title bar's visibility alone decides the direction, and the bottom bar is moved the
        // same way.
        boolean show = titleBar.getVisibility() != View.VISIBLE;
        TranslateAnimation titleAnim;
        TranslateAnimation bottomAnim;
        if (show) {
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            // When showing, both bars are made visible first and then slide in from their own
            // height. For example, a 120 px title bar starts at y = -120 and ends at 0, and the
            // bottom bar starts 120 px below its place if it is as tall.
            titleAnim = new TranslateAnimation(0, 0,
                    -titleBar.getHeight(), 0);
            bottomAnim = new TranslateAnimation(0, 0,
                    bottomBar.getHeight(), 0);
        } else {
            // When hiding, the bars stay visible while they slide out and become INVISIBLE only at
            // the end. One listener is shared by both animations, so it runs twice and sets both
            // bars each time.
            titleAnim = new TranslateAnimation(0, 0, 0,
                    -titleBar.getHeight());
            bottomAnim = new TranslateAnimation(0, 0, 0,
                    bottomBar.getHeight());
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    titleBar.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                }
            };
            titleAnim.setAnimationListener(listener);
            bottomAnim.setAnimationListener(listener);
        }
        // Both animations use the same decelerating curve and ANIM_DURATION, so the two bars move
        // together.
        titleAnim.setInterpolator(new DecelerateInterpolator());
        titleAnim.setDuration(ANIM_DURATION);
        titleBar.startAnimation(titleAnim);

        bottomAnim.setInterpolator(new DecelerateInterpolator());
        bottomAnim.setDuration(ANIM_DURATION);
        bottomBar.startAnimation(bottomAnim);
    }

    /**
     * Returns the data network state and shows a long toast when there is no network. Its only
     * caller uses it to gate a manual download.
     */
    private boolean checkNetwork() {
        boolean hasNetwork = ZmNetworkUtils.hasDataNetwork(getContext());
        if (!hasNetwork) {
            ZMToast.show(getContext(), R.string.zm_mm_msg_network_unavailable, Toast.LENGTH_LONG);
        }
        return hasNetwork;
    }

    /**
     * The button's mode is read from its current label. The text is compared with the Download and
     * Open-with-app strings, so any other label does nothing.
     */
    private void onMainButtonClick() {
        if (mainButton == null) {
            return;
        }
        CharSequence btnText = mainButton.getText();
        String text = btnText.toString();
        if (ZmStringUtils.isSameString(getString(R.string.zm_btn_download), text)) {
            if (!checkNetwork()) {
                return;
            }
            autoDownloadIfNeeded();
        } else if (ZmStringUtils.isSameString(getString(R.string.zm_btn_open_with_app_14906),
                text)) {
            openWithApp();
        }
    }

    /**
     * Opens the local file in an external app. The file is resolved again from the ids; any
     * missing link returns without a dialog.
     */
    private void openWithApp() {
        if (getActivity() == null) {
            return;
        }
        boolean isOpened = false;
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile file = session.getFileById(fileId);
        if (file == null) {
            return;
        }
        SipFileItem fileItem = SipFileItem.fromFile(file);
        if (fileItem == null) {
            return;
        }
        // A name with no known mime type leaves isOpened false and leads to the alert. Type 7
        // passes an extra true argument to openFile.
        ZmMimeTypeUtils.MimeType type = ZmMimeTypeUtils.getMimeTypeOfFile(fileItem.getFileName());
        if (type != null) {
            if (type.fileType == 7) {
                isOpened = ZmMimeTypeUtils.openFile(getActivity(),
                        new File(fileItem.getUrl()), true);
            } else {
                isOpened = ZmMimeTypeUtils.openFile(getActivity(),
                        new File(fileItem.getUrl()));
            }
        }
        // The alert is shown whenever openFile reports false, as well as when no mime type was
        // found.
        if (!isOpened) {
            new ZMAlertDialog.Builder(getActivity())
                    .setMessage(R.string.zm_lbl_system_not_support_preview)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .show();
        }
    }

    // ──────────────── utility helpers ────────────────

    private String formatTimestamp(long timestamp) {
        // Builds the date part of the sender line. The time is always formatted as "h:mm a" with
        // the default locale, for example "9:05 PM".
        String dateText;
        int dateDiff = ZmTimeUtils.dateDiff(timestamp, System.currentTimeMillis());
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a",
                ZmLocaleUtils.getLocalDefault());
        String timeStr = sdf.format(date);
        // A dateDiff of 1 uses the today template with the time alone. Any other value adds a
        // month abbreviation and day from the "MMM d" pattern to the other-day template.
        if (dateDiff == 1) {
            dateText = getString(R.string.zm_lbl_content_time_today_format,
                    new Object[]{timeStr});
        } else {
            sdf = new SimpleDateFormat("MMM d", ZmLocaleUtils.getLocalDefault());
            dateText = sdf.format(date);
            dateText = getString(R.string.zm_lbl_content_time_other_day_format,
                    new Object[]{dateText, timeStr});
        }
        return dateText;
    }

    /**
     * Case-insensitive suffix test on the name; null or empty names return false.
     */
    private boolean isPdfFile(String filename) {
        if (ZmStringUtils.isEmptyOrNull(filename)) {
            return false;
        }
        String locale = filename.toLowerCase(ZmLocaleUtils.getLocalDefault());
        return locale.endsWith(".pdf");
    }

    /**
     * Shows a progress dialog while the image is being saved.
     */
    final void showProgressDialog() {
        // Called by DownloadCallback when a save starts. Without an attached activity nothing is
        // shown, and showSaveResult later finds no dialog to dismiss.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only one dialog is kept: an earlier one is dismissed before the new one is created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(activity.getString(R.string.zm_msg_waiting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        // Both the cancel and dismiss listeners clear the field, so after the user backs out,
        // dismissProgressDialog finds null and does nothing.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDialog = null;
            }
        });
        progressDialog.show();
    }

    /**
     * Exceptions from dismiss are swallowed; the field is cleared by the dismiss listener set in
     * showProgressDialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Runs through PostRunnable on handler once the save ends. It always dismisses the dialog
     * first, then shows a short toast for success or failure when an activity is still attached.
     */
    void showSaveResult(boolean result) {
        dismissProgressDialog();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int resId = R.string.zm_mm_msg_saved_to_album_failed_102727;
        if (result) {
            resId = R.string.zm_mm_msg_saved_to_album;
        }
        ZMToast.show(activity, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Starts the save through FileTransferHelper's downloader with the current ids and a false
     * flag. DownloadCallback shows the progress dialog on start and posts the result to handler.
     */
    private void saveImage() {
        FileTransferHelper.FileDownloader.download(getContext(), sessionId, fileId, false,
                new DownloadCallback(this));
    }

    // ──────────────── context menu ────────────────

    /**
     * Build the menu items at runtime based on the file state.
     */
    private List<FileActionItem> buildMenuItems(@NonNull SipFileItem fileItem) {
        // The list is rebuilt on every call from the current file state; both the more-button
        // visibility and the context menu use it.
        List<FileActionItem> menuItems = new ArrayList<>();
        String path = fileItem.getUrl();
        // Save and Open are offered for an image type only when its local path exists and
        // BitmapFileUtil reports it as a supported image.
        if (PtUtils.isMeetingTypeEligible(fileItem.getType()) && !ZmStringUtils.isEmptyOrNull(path)
                && new File(path).exists() && BitmapFileUtil.isSupportedImage(path)) {
            menuItems.add(new FileActionItem(
                    getString(R.string.zm_mm_btn_save_image),
                    FileActionItem.ACTION_SAVE_IMAGE));
            menuItems.add(new FileActionItem(
                    getString(R.string.zm_btn_open_with_app_14906),
                    FileActionItem.ACTION_OPEN_WITH_APP));
        }
        // A starred PDF gets Open only when an activity exists that can open the local file.
        if (isPdfFile(fileItem.getFileName()) && fileItem.isStarred()
                && ZmMimeTypeUtils.hasActivityToOpenFile(getActivity(), new File(path))) {
            menuItems.add(new FileActionItem(
                    getString(R.string.zm_btn_open_with_app_14906),
                    FileActionItem.ACTION_OPEN_WITH_APP));
        }
        return menuItems;
    }

    /**
     * Codes other than the two action constants are ignored.
     */
    private void handleMenuAction(@NonNull FileActionItem action) {
        if (action.getAction() == FileActionItem.ACTION_SAVE_IMAGE) {
            requestWritePermission();
        } else if (action.getAction() == FileActionItem.ACTION_OPEN_WITH_APP) {
            openWithApp();
        }
    }

    private void requestWritePermission() {
        // From Android M on, the runtime permission is checked first. If it is missing, the
        // request is sent and saving resumes in onStoragePermissionResult. Below M, or when it is
        // already granted, saving starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[1];
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                zm_requestPermissions(permissions, REQUEST_WRITE_STORAGE);
                return;
            }
            saveImage();
            return;
        }
        saveImage();
    }

    /**
     * Resolves the file again and shows the action menu. It returns silently when there is no
     * activity, ids or file, or when the action list is empty.
     */
    private void showContextMenu() {
        if (getActivity() == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return;
        }
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile file = session.getFileById(fileId);
        if (file == null) {
            return;
        }
        SipFileItem fileItem = SipFileItem.fromFile(file);
        if (fileItem == null) {
            return;
        }
        ContextMenuAdapter adapter = new ContextMenuAdapter(
                getActivity());
        List<FileActionItem> menuItems = buildMenuItems(fileItem);
        // An empty list means no menu at all, which matches the more button being hidden in that
        // state.
        if (ZmCollectionsUtils.isCollectionEmpty(menuItems)) {
            return;
        }
        adapter.addAll(menuItems);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        SimpleReactionContextMenuDialog dialog =
                SimpleReactionContextMenuDialog.builder(getActivity())
                .setAdapter(adapter, new BaseReactionContextMenuDialog.ContextMenuListener() {
                    @Override
                    public void onContextMenuClick(View view, int pos) {
                        // The tapped row is read back from the adapter by position and cast to
                        // FileActionItem before dispatch.
                        FileActionItem item = (FileActionItem) adapter.getItem(pos);
                        if (item == null) {
                            return;
                        }
                        handleMenuAction(item);
                    }
                })
                .create();
        // The dialog is kept in contextMenu and then shown through the fragment manager.
        contextMenu = dialog;
        dialog.show(fragmentManager);
    }

    // ──────────────── lifecycle ────────────────

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reads the ids and binds every view before any render method runs. Those methods use
        // these fields without null checks.
        View root = inflater.inflate(R.layout.zm_pbx_content_preview, container,
                false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            fileId = arguments.getString(ARG_FILE_ID);
            sessionId = arguments.getString(ARG_SESSION_ID);
        }
        imageLayout = root.findViewById(R.id.imageLayout);
        titleBar = root.findViewById(R.id.imgLayoutTitleBar);
        nameText = root.findViewById(R.id.txtImgName);
        descText = root.findViewById(R.id.txtImgDes);
        bottomBar = root.findViewById(R.id.imgLayoutBottomBar);
        gifView = root.findViewById(R.id.imgGifView);
        imageView = root.findViewById(R.id.imageview);
        closeButton = root.findViewById(R.id.btnCloseForImage);
        moreButton = root.findViewById(R.id.btnMoreForImage);
        placeHolder = root.findViewById(R.id.viewPlaceHolder);
        messageText = root.findViewById(R.id.txtMessage);
        progressPanel = root.findViewById(R.id.imageProgressPanel);
        thumbnail = root.findViewById(R.id.imgThumbnail);
        speedText = root.findViewById(R.id.imgTranslateSpeed);
        progressBar = root.findViewById(R.id.imgProgressBar);
        pdfView = root.findViewById(R.id.pdfView);
        fileLayout = root.findViewById(R.id.fileLayout);
        fileProgressPanel = root.findViewById(R.id.panelFileProgress);
        fileIcon = root.findViewById(R.id.fileTypeIcon);
        fileNameText = root.findViewById(R.id.fileName);
        fileSpeedText = root.findViewById(R.id.txtFileTranslateSpeed);
        fileProgressBar = root.findViewById(R.id.fileProgressBar);
        backButton = root.findViewById(R.id.btnBack);
        moreOptionButton = root.findViewById(R.id.btnMoreOption);
        mainButton = root.findViewById(R.id.btnMain);
        titleText = root.findViewById(R.id.txtTitle);
        // Page taps in the PDF viewer toggle the toolbars, just as image taps do; page changes are
        // ignored.
        pdfView.setListener(new PDFView.PdfViewListener() {
            @Override
            public void onPageChanged() {
            }

            @Override
            public void onPageClick() {
                animateToolbars();
            }
        });
        imageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        placeHolder.setOnClickListener(this);
        mainButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreOptionButton.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        // Registering here, after all views are bound, means transfer events that call
        // refreshState find the views ready.
        SIPMessageManager.getInstance().addMessageEventListener(messageListener);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the PDF and unregisters the listener added in onCreateView, so no events reach
        // a fragment without views.
        pdfView.closePdf();
        SIPMessageManager.getInstance().removeMessageEventListener(messageListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // loadFileInfo must run first: autoDownloadIfNeeded reads the isImageFile flag it sets.
        loadFileInfo();
        autoDownloadIfNeeded();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For non-image files, the status bar is drawn with a white color and dark icons unless
        // the app is in dark mode. Image files leave the status bar as it is.
        if (!isImageFile) {
            ZmStatusBarUtils.renderStatueBar(getActivity(),
                    !AppConfig.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 40 dp is converted to pixels for the current screen, for example 80 px at a density of
        // 2.0. refreshState then does the full render each time the fragment resumes.
        pdfView.setSeekBarBottomPadding(
                ZmUIUtils.dip2px(getActivity(), 40.0f));
        refreshState();
    }

    @Override
    public void dismiss() {
        // closeSelf also ends here, so every close path finishes the fragment through
        // finishFragment(true).
        finishFragment(true);
    }

    // ──────────────── message callbacks ────────────────

    /**
     * Callback when file transfer progress changes.
     */
    public void onFileTransferProgress(@NonNull PhoneProtos.WebFileIndex webFileIndex, int ratio,
                  int completeSize, int bitPerSecond) {
        // Matching events update the size label as completed of total at the given speed. The
        // speed value is formatted with the same file-size formatter as the byte counts.
        if (webFileIndex == null) {
            return;
        }
        if (ZmStringUtils.isSameString(webFileIndex.getFileId(), fileId)) {
            ZMLog.d(TAG,
                    "OnFileTransferProgress,[sessionID:%s][messageID:%s][webFileID:%s]"
                    + "[fileID:%s][ratio:%d][completeSize:%d][bitPerSecond:%d]",
                    webFileIndex.getSessionId(), webFileIndex.getMsgId(),
                    webFileIndex.getWebFileid(), webFileIndex.getFileId(),
                    ratio, completeSize, bitPerSecond);
            // For example, completeSize 512000 with fileSize 1024000 and ratio 50 shows the two
            // formatted sizes and sets the progress bar to 50. The total comes from fileSize,
            // stored by the last render.
            String completeSizeStr = ZmFileUtils.toFileSizeString(getActivity(),
                    completeSize);
            String totalSizeStr = ZmFileUtils.toFileSizeString(getActivity(),
                    fileSize);
            String speedStr = ZmFileUtils.toFileSizeString(getActivity(),
                    bitPerSecond);
            if (isImageFile) {
                speedText.setText(getString(R.string.zm_lbl_translate_speed,
                        completeSizeStr, totalSizeStr, speedStr));
                speedText.setVisibility(View.VISIBLE);
                progressBar.setProgress(ratio);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                fileSpeedText.setText(getString(R.string.zm_lbl_translate_speed,
                        completeSizeStr, totalSizeStr, speedStr));
                fileSpeedText.setVisibility(View.VISIBLE);
                fileProgressBar.setProgress(ratio);
                fileProgressBar.setVisibility(View.VISIBLE);
            }
            // A full re-render follows each progress update, so the layout and placeholder track
            // status changes during the transfer.
            refreshState();
        }
    }

    /**
     * Callback when uploaded.
     */
    public void onFileTransferUploaded(@NonNull PhoneProtos.WebFileIndex webFileIndex, int ret) {
        // Upload completion for this file only logs and re-renders; result codes are not
        // inspected.
        if (webFileIndex == null) {
            return;
        }
        if (ZmStringUtils.isSameString(webFileIndex.getFileId(), fileId)) {
            ZMLog.d(TAG,
                    "OnFileTransferUploaded,[sessionID:%s][messageID:%s][webFileID:%s][result:%d]",
                    webFileIndex.getSessionId(), webFileIndex.getMsgId(),
                    webFileIndex.getWebFileid(), ret);
            refreshState();
        }
    }

    /**
     * Callback when upload timeout.
     */
    public void onFileTransferUploadTimeout(@NonNull PhoneProtos.WebFileIndex webFileIndex) {
        // An upload timeout for this file re-renders rather than showing the download failure
        // placeholder.
        if (webFileIndex == null) {
            return;
        }
        if (ZmStringUtils.isSameString(webFileIndex.getFileId(), fileId)) {
            ZMLog.d(TAG,
                    "OnFileTransferUploadTimeout,[sessionID:%s][messageID:%s][webFileID:%s]",
                    webFileIndex.getSessionId(), webFileIndex.getMsgId(),
                    webFileIndex.getWebFileid());
            refreshState();
        }
    }

    @Override
    public void onClick(View v) {
        // Close and Back both dismiss, and both more buttons open the same context menu. A tap on
        // the placeholder retries the download.
        if (v == closeButton || v == backButton) {
            closeSelf();
        } else if (v == imageView) {
            animateToolbars();
        } else if (v == imageLayout) {
            toggleToolbars();
        } else if (v == mainButton) {
            onMainButtonClick();
        } else if (v == moreButton || v == moreOptionButton) {
            showContextMenu();
        } else if (v == placeHolder) {
            autoDownloadIfNeeded();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The permission result is not handled at once. It is queued as an EventAction on the
        // fragment's EventTaskManager, and the action casts its receiver back to this fragment and
        // forwards the three arguments. With no manager the result is dropped.
        EventTaskManager eventManager = getEventTaskManager();
        if (eventManager != null) {
            eventManager.pushLater(new EventAction(
                    "MMContentFileViewerFragmentPermissionResult") {
                @Override
                public void run(@NonNull IUIElement receiver) {
                    ((PbxContentPreviewFragment) receiver).onStoragePermissionResult(
                            requestCode, permissions, grantResults);
                }
            });
        }
    }

    /**
     * An empty grantResults array counts as not granted below Android 10.
     */
    public void onStoragePermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
        // Only REQUEST_WRITE_STORAGE leads to a save, and before Android 10 only when granted;
        // from then on the album is written without this permission. Other codes are ignored.
        if (requestCode == REQUEST_WRITE_STORAGE && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            saveImage();
        }
    }

    /** Context menu entry for a file action. */
    public static class FileActionItem extends ZMSimpleMenuItem {
        /** Action code for save-image */
        public static final int ACTION_SAVE_IMAGE = 1;
        /** Action code for open-with-app */
        public static final int ACTION_OPEN_WITH_APP = 2;

        /**
         * Convenience constructor that creates an enabled item.
         */
        public FileActionItem(String label, int action) {
            this(label, action, true);
        }

        /**
         * The action code is passed to the base menu item together with the label, the enabled
         * flag and an icon chosen from the action.
         */
        public FileActionItem(String label, int action, boolean enabled) {
            super(action, label, enabled,
                    iconForAction(action));
        }

        @DrawableRes
        private static int iconForAction(int action) {
            // Only the save action has an icon; every other action, including open-with-app,
            // passes -1.
            if (action == ACTION_SAVE_IMAGE) {
                return ZMSimpleMenuItem.ICON_SAVE_IMAGE;
            } else {
                return -1;
            }
        }
    }
}
