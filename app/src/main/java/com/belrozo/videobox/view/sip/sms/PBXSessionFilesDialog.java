/*
 * Full-screen page listing either the files or the images of one PBX message session, identified
 * by the session id and mode passed as arguments to launch. The list view raises download
 * requests, which are either started at once or checked first by the app core and may end in a
 * refusal or a confirmation dialog. Download results arrive through a message event listener
 * registered between onStart and onStop and are passed to the list only for this session. A call
 * event listener, registered from onCreateView to onDestroyView, closes the page when some PBX
 * feature options change or messaging is disabled.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.view.sip.sms.FileTransferHelper.FileDownloader;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class PBXSessionFilesDialog extends ZMDialogFragment implements View.OnClickListener, SmsSessionCallback {
    /**
     * Mode values read from ARG_FILE_MODE; updateTitle passes the same number to the list as its
     * content type.
     */
    public static final int FILE_MODE_FILES = 0;
    public static final int FILE_MODE_IMAGES = 1;

    private static final String ARG_SESSION_ID = "arg_session_id";
    private static final String ARG_FILE_MODE = "arg_file_mode";

    /**
     * Request code used for every launch of the file downloader from this page.
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * Longest displayed file name in the download warning; longer names are shortened in the
     * middle.
     */
    private static final int MAX_FILE_NAME_LENGTH = 36;

    @Nullable
    private String sessionId;
    private int fileMode;

    private TextView titleView;
    private PBXContentFilesListView filesListView;
    private TextView loadingErrorView;

    /**
     * Forwards download-finished events to onFileIndexUpdated, which drops events for other
     * sessions.
     */
    private IPBXMessageEventSinkUI.MessageEventListener webFileIndexListener = new IPBXMessageEventSinkUI.MessageEventAdapter() {
        @Override
        public void onWebFileDownloaded(PhoneProtos.WebFileIndex fileIndex, int status) {
            onFileIndexUpdated(fileIndex, status);
        }
    };

    // PBX 功能选项变化后，按需关闭界面
    private SIPCallEventListenerUI.SipCallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> notificationList) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(success, notificationList);
            // Failed requests are ignored; on success the page closes if the watched option bit
            // changed or messaging is now disabled.
            if (success) {
                if (PhoneNumberFormatter.isOptionBitChanged(notificationList, 35184372088832L)) {
                    finishFragment(true);
                    return;
                }
                if (SipCallSupport.isMessagingDisabled()) {
                    finishFragment(true);
                    return;
                }
            }
        }

        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> notificationList) {
            super.OnPBXFeatureOptionsChanged(notificationList);
            // An empty or null change list means nothing changed, so the page stays open.
            if (notificationList == null || notificationList.size() == 0) {
                return;
            }

            if (PhoneNumberFormatter.isOptionBitChanged(notificationList, 35184372088832L)) {
                finishFragment(true);
            } else if (PhoneNumberFormatter.isOptionBitChanged(notificationList, 1024L) && !SipCallSupport.isSmsEnabled()) {
                finishFragment(true);
            } else if (SipCallSupport.isMessagingDisabled()) {
                finishFragment(true);
            }
        }
    };

    /**
     * Does nothing for an empty or null session id, so the page never opens without a session to
     * list.
     */
    public static void launch(Fragment fragment, String sessionId, int fileMode, int reqCode) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putInt(ARG_FILE_MODE, fileMode);
        SimpleActivity.show(fragment,
                PBXSessionFilesDialog.class.getName(),
                args, reqCode, true,
                1);
    }

    private void updateTitle() {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        // A mode other than the two constants leaves both the title and the content type
        // unchanged.
        switch (fileMode) {
            case FILE_MODE_FILES:
                filesListView.setContentType(0);
                titleView.setText(R.string.zm_mm_lbl_group_files);
                break;
            case FILE_MODE_IMAGES:
                filesListView.setContentType(1);
                titleView.setText(R.string.zm_mm_lbl_group_images);
                break;
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_pbx_session_content, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        filesListView = view.findViewById(R.id.listViewFiles);
        titleView = view.findViewById(R.id.txtTitle);


        // The list view shows this panel itself when it has no items.
        View viewEmpty = view.findViewById(R.id.panelEmptyView);
        filesListView.setupEmptyView(viewEmpty);
        loadingErrorView = (TextView) view.findViewById(R.id.txtLoadingError);
        // The error string is rendered as HTML, and tapping it calls retryLoading through onClick.
        loadingErrorView.setText(Html.fromHtml(getString(R.string.zm_lbl_content_load_error)));
        loadingErrorView.setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString(ARG_SESSION_ID);
            // Without arguments sessionId stays null, and updateTitle and findMessage then do
            // nothing.
            fileMode = args.getInt(ARG_FILE_MODE, FILE_MODE_FILES);
        }
        filesListView.setSessionId(sessionId);
        filesListView.setOnPbxContentFileClickListener(this);

        // Registered here and removed in onDestroyView, so the page can be closed by option
        // changes only while its view exists.
        CmmSIPCallManager.getInstance().addCallListener(callEventListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Download events are received only while the page is started; events that arrive while it
        // is stopped are not seen.
        SIPMessageManager.getInstance().addMessageEventListener(this.webFileIndexListener);
    }

    @Override
    public void onStop() {
        SIPMessageManager.getInstance().removeMessageEventListener(this.webFileIndexListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CmmSIPCallManager.getInstance().removeCallListener(callEventListener);
    }

    @Override
    public void dismiss() {
        // Closing goes through finishFragment instead of normal dialog dismissal, and the back
        // button uses the same path.
        finishFragment(true);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.txtLoadingError) { // failed to load, retry loading
            retryLoading();
        }
    }

    @Override
    public boolean canHandle(String fileMd5) {
        // Returning false means this page never claims a file by its MD5.
        return false;
    }

    /**
     * Requests without a file key or without file ids are dropped.
     */
    @Override
    public void onDownloadRequested(String fileKey, List<String> fileIds) {
        if (ZmStringUtils.isEmptyOrNull(fileKey) || ZmCollectionsUtils.isCollectionEmpty(fileIds)) {
            return;
        }

        // Images mode skips all checks and downloads at once.
        if (fileMode != FILE_MODE_FILES) {
            downloadFiles(fileKey, fileIds);
            return;
        }

        final MessageHeader message = findMessage(fileKey);
        if (message == null) {
            return;
        }

        // Only the first file of the message is checked, even when several file ids are requested.
        final SipFileItem item = message.getFiles().get(0);
        if (item == null) {
            return;
        }

        // Eligible file types, the user's own messages, and starred or pinned files download
        // without asking the core.
        if (PtUtils.isMeetingTypeEligible(item.getType())
                || message.isFromMe()
                || item.isStarred()
                || item.isPinned()) {
            downloadFiles(fileKey, fileIds);
            return;
        }

        final PTAppProtos.PBXMessageContact contact = message.getFromContact();
        String phoneNumber = "";
        if (contact != null && !ZmStringUtils.isEmptyOrNull(contact.getPhoneNumber())) {
            phoneNumber = contact.getPhoneNumber();
            // 获取 jid
            phoneNumber = ZmStringUtils.safeString(PhoneSearchHelper.getInstance().getZoomBuddyJidByNumber(phoneNumber));
        }
        // The core is asked whether this file name may be downloaded from this sender; an empty
        // phone number is passed when the sender has none.
        final int fileTypeAllowed = PTApp.getInstance().isFileTypeAllowDownloadInPBX(item.getFileName(), phoneNumber);
        // Result 0 refuses with a message dialog, 2 asks the user to confirm, and any other value
        // downloads directly.
        if (fileTypeAllowed == 0) {
            MessageDialogFragment.newInstance(getString(R.string.zm_msg_file_format_not_support_downloading_msg_151901), getString(R.string.zm_msg_file_format_not_support_downloading_title_151901))
                    .show(getFragmentManager(), MessageDialogFragment.class.getName());
        } else if (fileTypeAllowed == 2) { // 弹出安全提示
            final ZMActivity activity = (ZMActivity) getActivity();
            // No confirmation is shown while the host activity is missing or finishing, and no
            // download starts either.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final String fileName = ZmMimeTypeUtils.getEllipsizeFileNameAtMiddle(item.getFileName(), MAX_FILE_NAME_LENGTH);
            new ZMAlertDialog.Builder(activity)
                    .setMessage(getString(R.string.zm_alert_download_file_message_174389, message.getDisplayName(), fileName))
                    .setTitle(R.string.zm_alert_download_file_title_174389)
                    .setPositiveButton(R.string.zm_btn_download,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadFiles(fileKey, fileIds);
                                }
                            })
                    .setNegativeButton(R.string.zm_btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .create()
                    .show();
        } else {
            downloadFiles(fileKey, fileIds);
        }
    }

    /**
     * Makes the list reload its data after a loading error.
     */
    private void retryLoading() {
        filesListView.loadData(true);
    }

    @Nullable
    private MessageHeader findMessage(@Nullable String fileKey) {
        if (ZmStringUtils.isEmptyOrNull(fileKey) || ZmStringUtils.isEmptyOrNull(sessionId)) {
            return null;
        }
        IPBXMessageDataAPI messageDataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (messageDataApi == null) {
            return null;
        }

        IPBXMessageSession session = messageDataApi.getSessionById(sessionId);
        if (session == null) {
            return null;
        }

        IPBXFile file = session.getFileById(fileKey);
        if (file == null) {
            return null;
        }

        String messageId = file.getMessageId();
        if (ZmStringUtils.isEmptyOrNull(messageId)) {
            return null;
        }

        IPBXMessage message = session.getMessageById(messageId);
        if (message == null) {
            return null;
        }

        return MessageHeader.fromMessage(message);
    }

    private void downloadFiles(@NonNull String fileKey, @NonNull List<String> fileIds) {
        // The same REQUEST_CODE is used for every download, whether confirmed or not.
        FileDownloader.launch(this, sessionId, fileKey, fileIds, REQUEST_CODE);
    }

    private void onFileIndexUpdated(PhoneProtos.WebFileIndex fileIndex, int result) {
        if (fileIndex == null) {
            return;
        }
        // Events for other sessions are ignored; the null check covers events arriving before the
        // view is created.
        if (!ZmStringUtils.isSameString(fileIndex.getSessionId(), this.sessionId)) {
            return;
        }
        if (filesListView != null) {
            filesListView.onFileTransferDownloaded(fileIndex, result);
        }
    }
}
