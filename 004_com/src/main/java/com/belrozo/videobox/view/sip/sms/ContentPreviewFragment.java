/*
 * Shows a full-screen preview of one file attached to a PBX SMS session, found by the session id
 * and file id passed as arguments. onCreateView reads those ids, binds the views and registers a
 * message event listener with SIPMessageManager, which onDestroyView removes again. onViewCreated
 * fills in the file details and may start a download. onResume and each transfer event for the
 * same file id call refreshFileState. That method picks the image layout or the file layout, based
 * on PtUtils.isSupportedAudioType, and redraws it. Most UI paths look up the file again through
 * data API, session and file rather than keeping it, and stop without changes when any step
 * returns null.
 */
package com.belrozo.videobox.view.sip.sms;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belrozo.videobox.pdf.PDFView;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.util.BitmapDecodeUtil;
import com.belrozo.videobox.util.FileThumbnailDrawable;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.utils.ColorModeUtil;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.sip.sms.image.ImageSaver;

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
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

/**
 * PBX 消息文件预览 Fragment
 */
public final class ContentPreviewFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Tag for the ZMLog debug lines written by the download and transfer handlers.
     */
    private static final String TAG = "PBXContentPreviewFragment";

    /**
     * Request code sent with the storage permission request and checked in both
     * onRequestPermissionsResult and onPermissionResult before saving to the album.
     */
    private static final int WRITE_STORAGE_REQUEST_CODE = 3101;

    /**
     * Used only as the second argument of BitmapDecodeUtil.decodeSampledBitmap when a downloaded
     * image is decoded for display.
     */
    private static final int MAX_DECODE_BYTES = 1000000;

    // ================================================================
    // UI 组件
    // ================================================================

    /** 图片预览布局 */
    private View imageLayout;
    /** GIF 视图 */
    private ZMGifView gifView;
    /** 大图显示 */
    private SubsamplingScaleImageView subsamplingImageView;
    /** 关闭按钮 */
    private ImageButton closeButton;
    /** 更多操作按钮（图片模式） */
    private ImageButton imageMoreButton;
    /** 占位视图（用于下载失败提示） */
    private View placeHolderView;
    /** 消息文字提示（失败提示） */
    private TextView messageView;
    /** 下载进度面板 */
    private View progressPanel;
    /** 缩略图 */
    private ImageView thumbnailView;
    /** 下载进度条 */
    private ProgressBar imageProgressBar;

    /** 文件预览布局（非图片类型） */
    private View fileLayout;
    /** 文件名 */
    private TextView fileNameView;
    /** 文件传输速度进度 */
    private TextView fileTranslateSpeedView;
    /** 文件下载进度条 */
    private ProgressBar fileProgressBar;
    /** 文件更多操作按钮 */
    private ImageButton moreOptionButton;
    /** 通用操作按钮（"使用其他应用打开"或"下载"） */
    private Button mainButton;
    /** 返回按钮 */
    private ImageButton backButton;

    // ================================================================
    // 参数
    // ================================================================

    private String sessionId;
    /**
     * Each transfer callback compares this with WebFileIndex.getFileId and ignores events for any
     * other file.
     */
    private String fileId;
    /**
     * Set from the FileItem by showDownloadedState and showPendingState, and used as the total in
     * the progress text.
     */
    private int fileSize;
    /**
     * Set by showFileInfo and read by autoDownloadIfNeeded, onFileTransferProgress and
     * onActivityCreated. It chooses between the image-layout progress views (imgTop,
     * imageProgressBar) and the file-layout ones. It stays false if showFileInfo returns before
     * reaching it.
     */
    private boolean isPreviewType;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * saveImageToAlbum posts the save result through it so that showSaveResult runs on that
     * thread.
     */
    @NonNull
    private Handler uiHandler = new Handler();

    /** 保存进度对话框 */
    @Nullable
    ProgressDialog progressDialog;

    // ================================================================
    // EventSink
    // ================================================================

    private IPBXMessageEventSinkUI.MessageEventListener eventSink = new IPBXMessageEventSinkUI.MessageEventAdapter() {


        // Each override passes its arguments unchanged to the fragment method of the same name,
        // which does the file id filtering.
        @Override
        public void onFileTransferProgress(final PhoneProtos.WebFileIndex WebFileID,
                final int ratio,
                final int completed,
                final int bitPerSecond) {
            ContentPreviewFragment.this.onFileTransferProgress(WebFileID, ratio, completed, bitPerSecond);
        }

        @Override
        public void onFileTransferUploaded(
                final PhoneProtos.WebFileIndex WebFileID,
                final int result) {
            ContentPreviewFragment.this.onFileTransferUploaded(WebFileID, result);
        }

        @Override
        public void onFileUploadTimeout(final PhoneProtos.WebFileIndex WebFileID) {
            ContentPreviewFragment.this.onFileUploadTimeout(WebFileID);
        }

        @Override
        public void onFileTransferDownloaded(final PhoneProtos.WebFileIndex WebFileID, final int result) {
            ContentPreviewFragment.this.onFileTransferDownloaded(WebFileID, result);
        }

        @Override
        public void onFileDownloadTimeout(final PhoneProtos.WebFileIndex WebFileID) {
            ContentPreviewFragment.this.onFileDownloadTimeout(WebFileID);
        }

    };
    /**
     * Opened at most once through loadPdf and closed in onDestroyView.
     */
    private PDFView pdfView;
    private ImageView fileTypeIcon;
    private TextView titleView;
    /**
     * Bundle key for the file id; onCreateView reads it together with ARG_SESSION_ID.
     */
    public static final String ARG_FILE_ID = "arg_file_id";

    public static final String ARG_SESSION_ID = "arg_session_id";
    private View imgBottomBar;
    private TextView txtImgName;
    private TextView txtImgDes;
    /**
     * Speed/progress text of the image layout, bound to R.id.imgTranslateSpeed.
     */
    private TextView imgTop;
    /**
     * Duration of both toolbar slide animations in toggleToolbars.
     */
    protected static final int ANIMATION_DURATION_MS = 200;
    private View topBar;
    /**
     * Set only from the return value of openPdf. Once true, loadPdf returns early, so the repeated
     * refreshes from onResume and transfer events do not reopen the document.
     */
    private boolean isPdfLoaded = false;

    // ================================================================
    // 生命周期
    // ================================================================

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view itself.
        View view = inflater.inflate(R.layout.zm_pbx_content_preview, container, false);
        // With no arguments both ids stay null, and every lookup method then returns at its
        // empty-id check or when the session lookup fails.
        Bundle args = getArguments();
        if (args != null) {
            fileId = args.getString(ARG_FILE_ID);
            sessionId = args.getString(ARG_SESSION_ID);
        }

        imageLayout = view.findViewById(R.id.imageLayout);
        topBar = view.findViewById(R.id.imgLayoutTitleBar);
        txtImgName = view.findViewById(R.id.txtImgName);
        txtImgDes = view.findViewById(R.id.txtImgDes);
        imgBottomBar = view.findViewById(R.id.imgLayoutBottomBar);
        gifView = view.findViewById(R.id.imgGifView);
        subsamplingImageView = view.findViewById(R.id.imageview);
        closeButton = view.findViewById(R.id.btnCloseForImage);
        imageMoreButton = view.findViewById(R.id.btnMoreForImage);
        placeHolderView = view.findViewById(R.id.viewPlaceHolder);
        messageView = view.findViewById(R.id.txtMessage);
        progressPanel = view.findViewById(R.id.imageProgressPanel);
        thumbnailView = view.findViewById(R.id.imgThumbnail);
        imgTop = view.findViewById(R.id.imgTranslateSpeed);
        imageProgressBar = view.findViewById(R.id.imgProgressBar);

        pdfView = view.findViewById(R.id.pdfView);
        fileLayout = view.findViewById(R.id.fileLayout);
        fileProgressPanel = view.findViewById(R.id.panelFileProgress);
        fileTypeIcon = view.findViewById(R.id.fileTypeIcon);
        fileNameView = view.findViewById(R.id.fileName);
        fileTranslateSpeedView = view.findViewById(R.id.txtFileTranslateSpeed);
        fileProgressBar = view.findViewById(R.id.fileProgressBar);
        backButton = view.findViewById(R.id.btnBack);
        moreOptionButton = view.findViewById(R.id.btnMoreOption);
        mainButton = view.findViewById(R.id.btnMain);

        titleView = view.findViewById(R.id.txtTitle);
        // A tap on the PDF toggles the toolbars just like a tap on the image; page changes are
        // ignored.
        pdfView.setListener(new PDFView.PDFViewListener() {
            @Override
            public void onPdfPageChanged() {
            }

            @Override
            public void onPdfTapped() {
                toggleToolbars();
            }
        });
        // topBar has no branch in onClick. Registering it makes it clickable, so taps on it are
        // consumed and do not reach imageLayout to toggle the toolbars.
        subsamplingImageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        imageMoreButton.setOnClickListener(this);
        topBar.setOnClickListener(this);
        placeHolderView.setOnClickListener(this);
        mainButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreOptionButton.setOnClickListener(this);
        // The listener on the whole image layout catches taps outside the image view, so they
        // toggle the toolbars too.
        imageLayout.setOnClickListener(this);
        // 注册 EventSink
        SIPMessageManager.getInstance().addMessageEventListener(eventSink);
        return view;

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // showFileInfo must run first: it sets isPreviewType, and autoDownloadIfNeeded reads it to
        // choose which progress views to reveal.
        showFileInfo();
        autoDownloadIfNeeded();
    }

    /**
     * Looks up the file and stores isPreviewType. When the type check is false, it prefills the
     * file layout with the file name, an icon chosen from the extension, a zero progress bar and a
     * speed line whose completed size and speed are zero.
     */
    private void showFileInfo() {
        // 获取文件信息
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }

        // 获取会话和 IPBXFile
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            return;
        }
        FileItem fileItem = FileItem.fromFile(ipbxFile);
        if (fileItem == null) {
            return;
        }


        isPreviewType = PtUtils.isSupportedAudioType(fileItem.getType());
        if (!isPreviewType) {
            // zm_lbl_translate_speed takes completed size, total size and speed in that order;
            // onFileTransferProgress fills the same format with live values.
            String complete = ZmFileUtils.toFileSizeString(getContext(), 0);
            String total = ZmFileUtils.toFileSizeString(getContext(), fileSize);
            fileTranslateSpeedView.setText(getResources().getString(R.string.zm_lbl_translate_speed, complete, total, "0"));

            fileNameView.setText(fileItem.getFileName());
            fileProgressBar.setProgress(0);
            String imageExt = ZmMimeTypeUtils.getFileExtendName(fileItem.getFileName());
            fileTypeIcon.setImageResource(ZmMimeTypeUtils.getIconByExt(imageExt));
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so isPreviewType is already set here. The
        // status bar is recolored only for the file layout, and the dark-mode flag decides the
        // first argument.
        if (!isPreviewType) {
            ZmStatusBarUtils.renderStatueBar(getActivity(), !ColorModeUtil.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the PDF document. The listener removal that follows pairs with the registration
        // in onCreateView, so later transfer events no longer reach the destroyed views.
        pdfView.closePdf();
        // 取消注册 EventSink
        SIPMessageManager.getInstance().removeMessageEventListener(eventSink);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 40dp is converted to pixels for the PDF seek bar padding; at a density of 2.0 that gives
        // 80px.
        pdfView.setSeekBarBottomPadding(ZmUIUtils.dip2px(getActivity(), 40f));
        // Refreshing on every resume picks up transfer changes that happened while the fragment
        // was paused.
        refreshFileState();
    }

    /**
     * Sends every close, including the one from closePreview, through finishFragment(true).
     */
    @Override
    public void dismiss() {
        // 关闭当前 Fragment
        finishFragment(true);
    }

    /**
     * Looks up the current FileItem and hands it to one of two renderers: showDownloadedState when
     * PtUtils.isSupportedAudioType accepts the type, showPendingState otherwise. Missing ids,
     * session or file leave the views as they are.
     */
    private void refreshFileState() {
        // 获取文件信息
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }

        // 获取会话和 IPBXFile
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            return;
        }
        FileItem fileItem = FileItem.fromFile(ipbxFile);
        if (fileItem == null) {
            return;
        }

        // 图片类型：显示图片预览界面
        if (PtUtils.isSupportedAudioType(fileItem.getType())) {
            showDownloadedState(fileItem);
            return;
        }

        // 非图片类型：显示文件信息 UI
        showPendingState(fileItem);

    }

    /**
     * Switches to the image layout and fills it with the transfer progress state, the more-button
     * visibility, a "sender,time" caption, the size and a thumbnail. It then shows the large image
     * view or the GIF view once the local file exists, or the progress panel if it does not, and
     * finally the failure placeholder.
     */
    private void showDownloadedState(@NonNull FileItem fileItem) {
        imageLayout.setVisibility(View.VISIBLE);
        fileLayout.setVisibility(View.GONE);

        // 根据传输状态显示/隐藏进度
        if (fileItem.isUploading()) {
            // Progress is shown while uploading and hidden once downloadable. If neither flag is
            // set, the visibility stays as autoDownloadIfNeeded or the progress callback last left
            // it.
            imgTop.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.VISIBLE);
        } else if (fileItem.isDownloadable()) {
            imgTop.setVisibility(View.GONE);
            imageProgressBar.setVisibility(View.GONE);
        }
        // The more button appears only when buildMenuItems would offer at least one action;
        // showFileMenu builds the list again when opened.
        List<PreviewMenuItem> list = buildMenuItems(fileItem);
        if (ZmCollectionsUtils.isListEmpty(list)) {
            imageMoreButton.setVisibility(View.GONE);
        } else {
            imageMoreButton.setVisibility(View.VISIBLE);
        }
        IPBXMessageSession mSession;
        // If this lookup fails, the layout switch and the more button above are already applied,
        // but the caption, size and image are left as they were.
        IPBXMessageDataAPI mMessageDataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (mMessageDataAPI == null) {
            return;
        }

        mSession = mMessageDataAPI.getSessionById(sessionId);
        if (mSession == null) {
            return;
        }
        // A null message leaves txtImgName with whatever text it had before.
        IPBXMessage message = mSession.getMessageById(fileItem.getMessageId());

        if (message != null) {

            // For a message sent at 15:05 with dateDiff returning 1, this gives the today format
            // around "3:05 PM"; otherwise a short month-and-day string plus the time.
            String formattedTime = formatMessageTime(fileItem.getTimestamp());

            MessageSenderInfo senderInfo = MessageSenderInfo.fromMessage(message);
            if (senderInfo.isSelf()) {
                // Own messages use the localized "you" label in place of the sender name, joined
                // to the time with a comma.
                txtImgName.setText(getString(R.string.zm_sip_sms_you_136896) + "," + formattedTime);
            } else {
                txtImgName.setText(senderInfo.getSenderName() + "," + formattedTime);
            }
        }
        txtImgDes.setText(ZmFileUtils.toFileSizeString(getActivity(), fileItem.getFileSize()));
        // The thumbnail is used only if its path is set and the file exists; otherwise an icon
        // chosen from the file name is shown.
        if (!ZmStringUtils.isEmptyOrNull(fileItem.getThumbnailPath()) && new File(fileItem.getThumbnailPath()).exists()) {
            thumbnailView.setImageDrawable(new FileThumbnailDrawable(fileItem.getThumbnailPath()));
        } else {
            thumbnailView.setImageResource(ZmMimeTypeUtils.getIconForFile(fileItem.getFileName()));
        }
        // Stored so that later progress events show the right total size.
        fileSize = fileItem.getFileSize();
        int fileType = fileItem.getType();
        if (PtUtils.isSupportedAudioType(fileType)) {

            // Types 4 and 1 go to the subsampling image view; any other accepted type goes to the
            // GIF view.
            if (fileType == 4 || fileType == 1) {
                gifView.setVisibility(View.GONE);
                // 本地文件存在时显示大图，否则显示进度面板
                if (ZmStringUtils.isEmptyOrNull(fileItem.getLocalPath()) || !new File(fileItem.getLocalPath()).exists()) {
                    subsamplingImageView.setVisibility(View.GONE);
                    progressPanel.setVisibility(View.VISIBLE);
                    // The main button is hidden while there is no local copy.
                    mainButton.setVisibility(View.GONE);
                } else {
                    subsamplingImageView.setVisibility(View.VISIBLE);
                    progressPanel.setVisibility(View.GONE);

                }
                // Decoding is tried whenever a local path string is set. A null bitmap leaves the
                // image view with its previous content and the orientation unchanged.
                Bitmap bitmap = null;

                if (!ZmStringUtils.isEmptyOrNull(fileItem.getLocalPath())) {
                    bitmap = BitmapDecodeUtil.decodeSampledBitmap(fileItem.getLocalPath(), MAX_DECODE_BYTES, false, false);
                }
                if (bitmap != null) {
                    subsamplingImageView.setImage(ImageSource.bitmap(bitmap));
                    // Once a bitmap is shown, the hosting activity follows the device sensor for
                    // rotation.
                    setSensorOrientation();
                }
            } else {
                subsamplingImageView.setVisibility(View.GONE);
                // 本地文件存在时显示 GIF，否则显示进度面板
                if (ZmStringUtils.isEmptyOrNull(fileItem.getLocalPath()) || !new File(fileItem.getLocalPath()).exists()) {
                    gifView.setVisibility(View.GONE);
                    progressPanel.setVisibility(View.VISIBLE);

                } else {
                    gifView.setVisibility(View.VISIBLE);
                    progressPanel.setVisibility(View.GONE);

                }
                // The GIF source is set from the local path in both branches; when the file is
                // missing the view simply stays GONE.
                gifView.setGifResourse(fileItem.getLocalPath());
            }
        }
        // 显示下载失败状态
        int status = fileItem.getStatus();
        // Failure means status 11, or no data network while status is not 13. For example, status
        // 13 offline is not a failure, any other status offline is, and status 11 is a failure
        // even when online.
        boolean downloadFailed = status == 11
                || (!ZmNetworkUtils.hasDataNetwork(getActivity()) && status != 13);
        if (downloadFailed) {
            placeHolderView.setVisibility(View.VISIBLE);
            messageView.setText(PtUtils.isSupportedAudioType(fileItem.getType()) ?
                    R.string.zm_mm_msg_download_image_failed :
                    R.string.zm_mm_msg_download_other_failed);
            // INVISIBLE rather than GONE keeps the space these views take in the layout.
            imgTop.setVisibility(View.INVISIBLE);
            imageProgressBar.setVisibility(View.INVISIBLE);
        } else {
            placeHolderView.setVisibility(View.GONE);
        }
    }

    /**
     * Progress panel of the file layout, bound in onCreateView and hidden once a PDF is shown
     * inline.
     */
    private View fileProgressPanel;

    /**
     * Switches to the file layout. It shows a downloaded PDF inline, or otherwise sets the main
     * button to "open with app" when the file is downloadable and hides it when it is not. When
     * the download has failed, the button is relabeled "download" and made visible.
     */
    private void showPendingState(@NonNull FileItem fileItem) {
        imageLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.VISIBLE);

        // 隐藏进度条
        if (fileItem.isDownloadable()) {
            // Progress views are hidden once the file is downloadable, keeping their space.
            fileTranslateSpeedView.setVisibility(View.INVISIBLE);
            fileProgressBar.setVisibility(View.INVISIBLE);
        }

        List<PreviewMenuItem> list = buildMenuItems(fileItem);
        if (ZmCollectionsUtils.isListEmpty(list)) {
            moreOptionButton.setVisibility(View.GONE);
        } else {
            moreOptionButton.setVisibility(View.VISIBLE);
        }

        // The session is only checked for null. If either lookup fails, the PDF and button setup
        // and the failure check below are skipped.
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        fileSize = fileItem.getFileSize();
        if (!PtUtils.isSupportedAudioType(fileItem.getType())) {
            // Shown inline only when the file is downloadable, its name ends with .pdf in any
            // letter case, and a local path is set; "Report.PDF" qualifies.
            if (fileItem.isDownloadable() && isPdfFile(fileItem.getFileName()) && !ZmStringUtils.isEmptyOrNull(fileItem.getLocalPath())) {
                // loadPdf opens the document only on the first successful call, so repeated
                // refreshes just keep the view visible.
                loadPdf(fileItem.getLocalPath());
                pdfView.setVisibility(View.VISIBLE);
                mainButton.setVisibility(View.INVISIBLE);
                titleView.setText(fileItem.getFileName());
                titleView.setVisibility(View.VISIBLE);
                fileProgressPanel.setVisibility(View.GONE);
            } else {
                pdfView.setVisibility(View.GONE);
                if (fileItem.isDownloadable()) {
                    // onMainButtonClick decides what to do by matching this exact label text, so
                    // the label also selects the click action.
                    mainButton.setText(R.string.zm_btn_open_with_app_14906);
                    mainButton.setVisibility(View.VISIBLE);
                } else {
                    mainButton.setVisibility(View.INVISIBLE);
                }

            }
        }

        // 显示下载失败状态
        int status = fileItem.getStatus();
        // Same failure rule as the image layout. The "download" label overrides any earlier label
        // and visibility, including the INVISIBLE set in the PDF branch.
        boolean downloadFailed = status == 11
                || (!ZmNetworkUtils.hasDataNetwork(getActivity()) && status != 13);
        if (downloadFailed) {
            mainButton.setText(R.string.zm_btn_download);
            mainButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips an empty path or an already opened document. An exception is logged and leaves
     * isPdfLoaded false, so the next refresh tries again.
     */
    private void loadPdf(String localPath) {
        if (ZmStringUtils.isEmptyOrNull(localPath)) return;
        if (isPdfLoaded) return;
        try {
            isPdfLoaded = pdfView.openPdf(localPath, null);
        } catch (Exception e) {
            ZMLog.d(TAG, "loadPDF failed!", e);
        }
    }


    /**
     * 设备自动旋转
     */
    private void setSensorOrientation() {
        // Nothing happens when the fragment is not attached to an activity.
        Activity anchor = getActivity();
        if (anchor != null) {
            anchor.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }


    // ================================================================
    // 业务逻辑
    // ================================================================

    /**
     * 自动下载（如果文件不存在且不在上传中）。
     */
    private void autoDownloadIfNeeded() {
        // Runs from onViewCreated, from a tap on the failure placeholder and from the "download"
        // button. It returns without downloading when the file is uploading or is downloadable
        // with an existing local copy. A result of 0 from downloadFile reveals the progress views
        // chosen by isPreviewType; any other result is only logged.
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        // 获取会话和 IPBXFile
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            return;
        }
        FileItem fileItem = FileItem.fromFile(ipbxFile);
        if (fileItem == null) {
            return;
        }

        // The placeholder is hidden before the skip checks, so a tap on it clears the failure
        // message even when no download starts.
        placeHolderView.setVisibility(View.GONE);

        if (fileItem.isUploading()) {
            return;
        }
        if (fileItem.isDownloadable() && new File(fileItem.getLocalPath()).exists()) {
            return;
        }

        // 触发下载
        IPBXMessageAPI messageAPI = SIPMessageManager.getInstance().getMessageApi();
        if (messageAPI == null) {
            return;
        }
        // Only a result of 0 is treated as a started download.
        int result = messageAPI.downloadFile(sessionId, fileId, false);
        if (result == 0) {
            if (isPreviewType) {
                imgTop.setVisibility(View.VISIBLE);
                imageProgressBar.setVisibility(View.VISIBLE);
            } else {
                fileTranslateSpeedView.setVisibility(View.VISIBLE);
                fileProgressBar.setVisibility(View.VISIBLE);
            }
        }
        ZMLog.d(TAG, "autoDownloadIfNeeded, "
                        + "[fileID : %s][sessionID : %s][result code : %d]",
                fileId, sessionId, result);
    }

    /**
     * 更新下载失败状态。
     */
    private void showDownloadFailed() {
        // 获取文件信息以确定失败消息类型
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            return;
        }

        placeHolderView.setVisibility(View.VISIBLE);

        // 根据文件类型显示不同失败消息
        if (PtUtils.isSupportedAudioType(ipbxFile.getFileType())) {
            messageView.setText(R.string.zm_mm_msg_download_image_failed);
        } else {
            messageView.setText(R.string.zm_mm_msg_download_other_failed);
        }
        imgTop.setVisibility(View.INVISIBLE);
        imageProgressBar.setVisibility(View.INVISIBLE);
    }

    // ================================================================
    // EventSink 回调处理
    // ================================================================

    public void onFileTransferProgress(@NonNull PhoneProtos.WebFileIndex WebFileID, int ratio, int completed, int bitPerSecond) {
        // Ignores null and other files. It updates the speed text and progress bar of whichever
        // layout isPreviewType selects, then calls refreshFileState so the layout reflects the
        // file's new state.
        if (WebFileID == null) {
            return;
        }
        if (!ZmStringUtils.isSameString(WebFileID.getFileId(), fileId)) {
            return;
        }

        ZMLog.d(TAG, "OnFileTransferProgress,"
                        + "[sessionID:%s][messageID:%s][webFileID:%s][fileID:%s]"
                        + "[ratio:%d][completeSize:%d][bitPerSecond:%d]",
                WebFileID.getSessionId(), WebFileID.getMsgId(), WebFileID.getWebFileid(), WebFileID.getFileId(),
                ratio, completed, bitPerSecond
        );
        // Completed bytes, total fileSize and bitPerSecond all go through the same
        // toFileSizeString formatter.
        String complete = ZmFileUtils.toFileSizeString(getActivity(), completed);
        String total = ZmFileUtils.toFileSizeString(getActivity(), fileSize);
        String speed = ZmFileUtils.toFileSizeString(getActivity(), bitPerSecond);
        if (isPreviewType) {
            imgTop.setText(getString(R.string.zm_lbl_translate_speed, complete, total, speed));
            imgTop.setVisibility(View.VISIBLE);

            imageProgressBar.setProgress(ratio);
            imageProgressBar.setVisibility(View.VISIBLE);
        } else {
            fileTranslateSpeedView.setText(getString(R.string.zm_lbl_translate_speed, complete, total, speed));
            fileTranslateSpeedView.setVisibility(View.VISIBLE);

            fileProgressBar.setProgress(ratio);
            fileProgressBar.setVisibility(View.VISIBLE);
        }
        // A full refresh after each progress event lets the layout switch over when the file
        // becomes downloadable.
        refreshFileState();

    }

    /**
     * For the matching file, the result is only logged and the UI is rebuilt from the file's
     * current state.
     */
    public void onFileTransferUploaded(@NonNull PhoneProtos.WebFileIndex WebFileID, int result) {
        if (WebFileID == null) {
            return;
        }
        if (!ZmStringUtils.isSameString(WebFileID.getFileId(), fileId)) {
            return;
        }

        ZMLog.d(TAG, "OnFileTransferUploaded,"
                        + "[sessionID:%s][messageID:%s][webFileID:%s][result:%d]",
                WebFileID.getSessionId(), WebFileID.getMsgId(), WebFileID.getWebFileid(), result);
        refreshFileState();
    }

    /**
     * Upload timeouts are handled like upload completion: log, then refresh from the file's state.
     */
    public void onFileUploadTimeout(@NonNull PhoneProtos.WebFileIndex WebFileID) {
        if (WebFileID == null) {
            return;
        }
        if (!ZmStringUtils.isSameString(WebFileID.getFileId(), fileId)) {
            return;
        }

        ZMLog.d(TAG, "OnFileTransferUploadTimeout,"
                        + "[sessionID:%s][messageID:%s][webFileID:%s]",
                WebFileID.getSessionId(), WebFileID.getMsgId(), WebFileID.getWebFileid());
        refreshFileState();
    }

    /**
     * The download result code is only logged; refreshFileState reads the outcome from the file
     * status.
     */
    private void onFileTransferDownloaded(PhoneProtos.WebFileIndex WebFileID, int result) {
        if (WebFileID == null) {
            return;
        }
        if (!ZmStringUtils.isSameString(WebFileID.getFileId(), fileId)) {
            return;
        }

        ZMLog.d(TAG, "OnFileTransferDownloaded,"
                        + "[sessionID:%s][messageID:%s][webFileID:%s][result:%d]",
                WebFileID.getSessionId(), WebFileID.getMsgId(), WebFileID.getWebFileid(), result);
        refreshFileState();
    }

    /**
     * Instead of refreshing, shows the failure placeholder with a message chosen by the file type
     * check. It hides the image-layout progress views whichever layout is active.
     */
    private void onFileDownloadTimeout(PhoneProtos.WebFileIndex WebFileID) {
        if (WebFileID == null) {
            return;
        }
        if (!ZmStringUtils.isSameString(WebFileID.getFileId(), fileId)) {
            return;
        }

        ZMLog.d(TAG, "OnFileTransferUploadTimeout,"
                        + "[sessionID:%s][messageID:%s][webFileID:%s]",
                WebFileID.getSessionId(), WebFileID.getMsgId(), WebFileID.getWebFileid());
        // 获取会话和 IPBXFile
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            return;
        }

        placeHolderView.setVisibility(View.VISIBLE);

        // 根据文件类型显示不同失败消息
        if (PtUtils.isSupportedAudioType(ipbxFile.getFileType())) {
            messageView.setText(R.string.zm_mm_msg_download_image_failed);
        } else {
            messageView.setText(R.string.zm_mm_msg_download_other_failed);
        }
        imgTop.setVisibility(View.INVISIBLE);
        imageProgressBar.setVisibility(View.INVISIBLE);
    }

    // ================================================================
    // OnClickListener
    // ================================================================

    @Override
    public void onClick(View v) {
        // Close and back both dismiss; taps on the image or its layout toggle the toolbars. topBar
        // has no branch here, so its clicks do nothing.
        if (v == closeButton || v == backButton) {
            closePreview();
        } else if (v == subsamplingImageView) {
            onPreviewTapped();
        } else if (v == imageLayout) {
            onPreviewTapped();
        } else if (v == mainButton) {
            onMainButtonClick();
        } else if (v == imageMoreButton || v == moreOptionButton) {
            showFileMenu();
        } else if (v == placeHolderView) {
            // Tapping the failure placeholder retries through autoDownloadIfNeeded.
            autoDownloadIfNeeded();
        }
    }

    /**
     * 关闭预览界面。
     */
    private void closePreview() {
        dismiss();
    }

    /**
     * 预览区域被点击时的处理。
     * 切换顶部和底部工具栏的显示/隐藏。
     */
    private void onPreviewTapped() {
        toggleToolbars();
    }

    /**
     * The top bar's visibility decides the direction, and the bottom bar follows it. To show, both
     * bars become visible first and slide in from their own height; for a 120px top bar, y moves
     * from -120 to 0. To hide, they slide out first and become INVISIBLE only when the animation
     * ends.
     */
    private void toggleToolbars() {

        boolean toShow = topBar.getVisibility() != View.VISIBLE;
        TranslateAnimation tAni;
        TranslateAnimation bAni;

        if (toShow) {
            topBar.setVisibility(View.VISIBLE);
            imgBottomBar.setVisibility(View.VISIBLE);
            // getHeight is 0 before the first layout pass, in which case the bars appear without
            // visible movement.
            tAni = new TranslateAnimation(0, 0, -topBar.getHeight(), 0);
            bAni = new TranslateAnimation(0, 0, imgBottomBar.getHeight(), 0);
        } else {
            tAni = new TranslateAnimation(0, 0, 0, -topBar.getHeight());
            bAni = new TranslateAnimation(0, 0, 0, imgBottomBar.getHeight());
            // The one listener is attached to both animations, so onAnimationEnd runs twice;
            // setting INVISIBLE twice has the same effect.
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE keeps the bars' measured heights for the next
                    // slide-in.
                    topBar.setVisibility(View.INVISIBLE);
                    imgBottomBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };
            tAni.setAnimationListener(animationListener);
            bAni.setAnimationListener(animationListener);
        }
        tAni.setInterpolator(new DecelerateInterpolator());
        tAni.setDuration(ANIMATION_DURATION_MS);
        topBar.startAnimation(tAni);

        bAni.setInterpolator(new DecelerateInterpolator());
        bAni.setDuration(ANIMATION_DURATION_MS);
        imgBottomBar.startAnimation(bAni);
    }


    /**
     * 检查网络状态并显示 Toast。
     */
    private boolean checkNetworkAndToast() {
        // Returns false and shows a long toast when there is no data network; the download button
        // uses it before retrying.
        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            Toast.makeText(getContext(), R.string.zm_mm_msg_network_unavailable,
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 通用操作按钮点击处理。
     */
    private void onMainButtonClick() {
        // Any label other than the two known strings makes the click do nothing.
        if (mainButton == null) {
            return;
        }
        String text = mainButton.getText().toString();
        if (ZmStringUtils.isSameString(getString(R.string.zm_btn_download), text)) {
            if (!checkNetworkAndToast()) {
                return;
            }
            // autoDownloadIfNeeded still applies its own skip rules, so a file that is uploading
            // or already present is not downloaded again.
            autoDownloadIfNeeded();
        } else if (ZmStringUtils.isSameString(getString(R.string.zm_btn_open_with_app_14906), text)) {
            openFileWithApp();
        }
    }

    /**
     * 使用其他应用打开文件。
     */
    final void openFileWithApp() {
        // Opens the local copy with an external app, chosen by the MIME type of the file name. If
        // no MIME type is found or openFile reports failure, an alert says the system cannot
        // preview the file.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 获取会话和 IPBXFile
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            return;
        }

        FileItem fileItem = FileItem.fromFile(ipbxFile);
        if (fileItem == null) {
            return;
        }

        boolean handled = false;
        ZmMimeTypeUtils.MimeType type = ZmMimeTypeUtils.getMimeTypeOfFile(fileItem.getFileName());
        if (type != null) {
            // MIME file type 7 uses the three-argument openFile with true; all other types use the
            // two-argument form.
            if (type.fileType == 7) {
                handled = ZmMimeTypeUtils.openFile(getActivity(), new File(fileItem.getLocalPath()), true);
            } else {
                handled = ZmMimeTypeUtils.openFile(getActivity(), new File(fileItem.getLocalPath()));
            }
        }
        if (!handled) {
            new ZMAlertDialog.Builder(getActivity())
                    .setMessage(R.string.zm_lbl_system_not_support_preview)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .show();
        }
    }

    /**
     * 格式化消息时间：今天只显示时间（h:mm a），其他日期显示日期（MMM d）和时间。
     */
    private String formatMessageTime(long timestamp) {
        // Only a dateDiff result of exactly 1 selects the today format with just the time; any
        // other value adds a short month-and-day string. Both use the locale from ZmLocaleUtils.
        int diff = ZmTimeUtils.dateDiff(timestamp, System.currentTimeMillis());
        SimpleDateFormat tdf = new SimpleDateFormat("h:mm a", ZmLocaleUtils.getLocalDefault());
        Date date = new Date(timestamp);
        String formattedTime = tdf.format(date);
        if (diff == 1) {
            return getString(R.string.zm_lbl_content_time_today_format, formattedTime);
        } else {
            SimpleDateFormat md = new SimpleDateFormat("MMM d", ZmLocaleUtils.getLocalDefault());
            String formattedDate = md.format(date);
            return getString(R.string.zm_lbl_content_time_other_day_format, formattedDate, formattedTime);
        }
    }

    /**
     * Case-insensitive suffix check: "NOTES.Pdf" is true, while a null or empty name and a name
     * that is just "pdf" are false.
     */
    private static boolean isPdfFile(String fileName) {
        if (!ZmStringUtils.isEmptyOrNull(fileName)) {
            return fileName.toLowerCase(ZmLocaleUtils.getLocalDefault()).endsWith(".pdf");
        }
        return false;
    }


    /**
     * Other request codes, grants, and any result from Android 10 on go on. The work is queued
     * through EventTaskManager.pushLater under a named action, whose run casts the listener to
     * this fragment and calls onPermissionResult. Without a manager nothing is queued.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // From Android 10 the album is written without this permission, so a refusal stops the
        // save only before it.
        if (requestCode == WRITE_STORAGE_REQUEST_CODE && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater(new EventAction("MMContentFileViewerFragmentPermissionResult") {
                @Override
                public void run(@NonNull IUIElement listener) {
                    ((ContentPreviewFragment) listener).onPermissionResult(requestCode);
                }
            });
        }
    }

    /**
     * Only the storage request code leads to a save.
     */
    public void onPermissionResult(int requestCode) {
        if (requestCode == WRITE_STORAGE_REQUEST_CODE) {
            saveImageToAlbum();
        }
    }

    // ================================================================
    // 保存到相册
    // ================================================================

    /**
     * 保存操作进度对话框。
     */
    private void showProgressDialog() {
        // Any dialog still showing is dismissed before a new one replaces it. Back can cancel it,
        // a touch outside cannot. Both the cancel and dismiss listeners clear the field, so later
        // dismiss calls find null and do nothing.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(activity.getString(R.string.zm_msg_waiting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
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
     * 关闭保存进度对话框。
     */
    private void dismissProgressDialog() {
        // The dismiss listener set in showProgressDialog clears the field. Exceptions from
        // dismiss, for example when the window is already gone, are swallowed.
        if (progressDialog == null) {
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 显示保存结果 Toast。
     */
    private void showSaveResult(boolean success) {
        // Closes the progress dialog before the toast; exceptions from dismiss are ignored as in
        // dismissProgressDialog.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // ignored
            }
        }

        // No toast is shown once the fragment is detached.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity,
                success ? R.string.zm_mm_msg_saved_to_album : R.string.zm_mm_msg_saved_to_album_failed_102727,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 保存图片到相册。
     */
    final void saveImageToAlbum() {
        // onSaveStart calls showProgressDialog directly, on whatever thread ImageSaver calls it
        // from, while onSaveResult is posted through uiHandler before touching the dialog and
        // toast.
        ImageSaver.saveImage(getContext(), sessionId, fileId, false, new ImageSaver.SaveCallback() {
            @Override
            public void onSaveStart() {
                showProgressDialog();
            }

            @Override
            public void onSaveResult(final boolean success) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSaveResult(success);
                    }
                });
            }
        });
    }

    // ================================================================
    // 更多操作菜单
    // ================================================================

    /**
     * 构建菜单项列表。
     *
     * @param fileItem 文件信息
     */
    private List<PreviewMenuItem> buildMenuItems(@NonNull FileItem fileItem) {
        // A file accepted by PtUtils.isSupportedAudioType whose local copy exists and that
        // ImageCompressor.isImage accepts gets "save image" and "open with app". A downloadable
        // .pdf gets "open with app" if some activity can open it. Any other file gets an empty
        // list, which hides the more buttons.
        List<PreviewMenuItem> menuItems = new ArrayList<>();

        String path = fileItem.getLocalPath();
        // True only when a local path is set and the file exists on disk.
        boolean isFile = !ZmStringUtils.isEmptyOrNull(path) && new File(path).exists();

        //图片文件 但都需下载完成
        if (PtUtils.isSupportedAudioType(fileItem.getType()) && isFile && ImageCompressor.isImage(path)) {
            menuItems.add(new PreviewMenuItem(getString(R.string.zm_mm_btn_save_image), PreviewMenuItem.ACTION_SAVE_IMAGE));
            menuItems.add(new PreviewMenuItem(getString(R.string.zm_btn_open_with_app_14906), PreviewMenuItem.ACTION_OPEN_WITH_APP));
        }
        // 已下载的 PDF 文件
        if (isPdfFile(fileItem.getFileName()) && fileItem.isDownloadable() && ZmMimeTypeUtils.hasActivityToOpenFile(getActivity(), new File(path))) {
            menuItems.add(new PreviewMenuItem(getString(R.string.zm_btn_open_with_app_14906), PreviewMenuItem.ACTION_OPEN_WITH_APP));
        }

        return menuItems;
    }

    /**
     * The constructor takes the label first and passes (type, label) to the superclass. The two
     * ACTION constants are the values passed as type and compared in onMenuItemSelected.
     */
    public static final class PreviewMenuItem extends ZMSimpleMenuItem {
        public static final int ACTION_SAVE_IMAGE = 1;
        public static final int ACTION_OPEN_WITH_APP = 2;

        public PreviewMenuItem(String label, int type) {
            super(type, label);
        }


    }

    /**
     * 处理菜单项选择。
     */
    private void onMenuItemSelected(@NonNull PreviewMenuItem item) {
        // Saving goes through the permission check; opening goes straight to openFileWithApp.
        if (item.getAction() == PreviewMenuItem.ACTION_SAVE_IMAGE) {
            checkPermissionAndSave();
        } else if (item.getAction() == PreviewMenuItem.ACTION_OPEN_WITH_APP) {
            openFileWithApp();
        }
    }

    /**
     * 检查写存储权限并保存图片。
     */
    private void checkPermissionAndSave() {
        // From Android M on, a missing storage permission is requested and the save continues from
        // onRequestPermissionsResult. Earlier versions and granted cases save at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            zm_requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_STORAGE_REQUEST_CODE);
        } else {
            saveImageToAlbum();
        }
    }

    /**
     * Builds the menu items again at the moment it is opened, so they match the file's current
     * download state. It returns silently when the fragment is detached or any lookup fails.
     */
    private void showFileMenu() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }

        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi == null) {
            return;
        }
        IPBXMessageSession session = dataApi.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        IPBXFile ipbxFile = session.getFileById(fileId);
        if (ipbxFile == null) {
            return;
        }

        FileItem fileItem = FileItem.fromFile(ipbxFile);
        if (fileItem == null) {
            return;
        }

        final ZMMenuAdapter adapter = new ZMMenuAdapter(getActivity(), false);
        List<PreviewMenuItem> itemList = buildMenuItems(fileItem);
        adapter.addAll(itemList);

        ZMAlertDialog dlg = new ZMAlertDialog.Builder(getActivity()).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The adapter holds only the PreviewMenuItem entries added above, so the item at
                // position which is cast back to that type.
                PreviewMenuItem item = (PreviewMenuItem) adapter.getItem(which);
                onMenuItemSelected(item);
            }
        }).create();
        // A touch outside closes the menu without choosing an action.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }
}
