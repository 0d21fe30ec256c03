/*
 * Turns what the user types or picks below a conversation into outgoing messages, sent either
 * through the messenger or, for a phone session, through the SIP message API. Every text edit goes
 * to onInputChanged. That method opens or closes the pick popup and keeps the send button's
 * enabled state in line with the draft and the waiting attachments. Picked pictures and files
 * return through onActivityResult. They are compressed or copied off the main thread, either on
 * one shared executor (preprocess) or on RxJava's io scheduler, and the results come back on the
 * main thread to be sent. The mention list, the robot target and the waiting attachments are
 * shared by these paths, and clearInput resets the first two after each text send.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.SlashCommandPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

/**
 * The message bar under a conversation: typed text, @-mentions and robot commands from the
 * popup, pictures and files from the device, a scheduled send, and for a phone (PBX) session the
 * text with its pictures as an MMS. Its listeners are the ChatInput* classes.
 */
public class MMChatInputFragment extends ZMFragment {

    private static final String TAG = "MMChatInputFragment";
    public static final String ARG_SESSION_ID = "sessionId";
    public static final String ARG_IS_GROUP = "isGroup";
    /** The other party's number for a phone (PBX) session; absent for a chat session. */
    public static final String ARG_PBX_TO_NUMBER = "pbxToNumber";
    /** Text handed in from elsewhere (e.g. shared from another app) to start the draft with. */
    public static final String ARG_SHARE_TEXT = "shareText";

    /**
     * Request codes tell onActivityResult which picker returned. The MENU_ values are the actions
     * of the attachment menu rows, matched in onAttachmentMenuItemClick.
     */
    static final int REQUEST_PICK_IMAGE = 1001;
    static final int REQUEST_PICK_FILE = 1002;
    static final int REQUEST_TAKE_PHOTO = 1003;
    static final int MENU_SEND_PICTURE = 1;
    static final int MENU_SEND_FILE = 2;
    static final int MENU_TAKE_PHOTO = 3;

    /**
     * Static, so every instance shares it: readying jobs from all input bars run one at a time, in
     * the order they were submitted.
     */
    private static final ExecutorService SEND_EXECUTOR = Executors.newSingleThreadExecutor();

    /** A row of the attachment menu. */
    public static class MenuItem extends ZMSimpleMenuItem {
        public MenuItem(int action, @Nullable String label) {
            super(action, label);
        }
    }

    /** Pictures or files picked together, to be readied and then sent. */
    public static class SendRequest {
        /**
         * True means the paths are compressed as pictures; false means they are readied as plain
         * files.
         */
        final boolean images;
        @NonNull
        final List<String> paths;

        public SendRequest(boolean images, @NonNull List<String> paths) {
            this.images = images;
            this.paths = paths;
        }
    }

    @Nullable
    private String sessionId;
    /**
     * Decides which of the messenger's two id arguments gets sessionId: the group id when true,
     * the buddy id when false.
     */
    private boolean isGroup;
    @Nullable
    private String pbxToNumber;
    @Nullable
    private EditText inputView;
    @Nullable
    private ImageButton sendButton;
    @Nullable
    private View morePanel;
    @Nullable
    private SlashCommandPopupView commandPopup;
    /** The robot a typed command goes to, set when a command is picked from the popup. */
    @Nullable
    private String commandRobotJid;
    /**
     * Jids mentioned with "@", possibly including the everyone jid. onSelectContact skips
     * duplicates, and clearInput empties the list.
     */
    private final List<String> atList = new ArrayList<>();
    /** Pictures and files waiting for the user to send or drop them. */
    private final List<String> pendingAttachments = new ArrayList<>();
    /**
     * Set by takePhoto before the camera starts and read when the REQUEST_TAKE_PHOTO result
     * arrives, so it must survive the trip out to the camera.
     */
    @Nullable
    private String photoPath;
    /**
     * Draft captured by scheduleSend. runScheduledTask reads it and nulls it.
     */
    @Nullable
    private String scheduledText;
    /** The chat a scheduled draft goes to. */
    @Nullable
    private String scheduledJid;
    /**
     * Non-null while preprocess is running and the dialog could be created; finishPreprocess
     * dismisses it and nulls it.
     */
    @Nullable
    private ZMAlertDialog progressDialog;
    /**
     * Main-looper handler that brings worker results back to the UI thread and times scheduled
     * sends.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Position of the row last picked in the popup. */
    int selectedPosition = -1;
    /** The readying of picked pictures or files that is running, if any. */
    @Nullable
    Future<?> pendingTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, sessionId and pbxToNumber stay null and isGroup stays false. The bar
        // then takes the chat path, and chat sends return early for lack of a session id.
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString(ARG_SESSION_ID);
            isGroup = args.getBoolean(ARG_IS_GROUP);
            pbxToNumber = args.getString(ARG_PBX_TO_NUMBER);
        }
        View view = inflater.inflate(R.layout.zm_mm_chat_input, container, false);
        inputView = view.findViewById(R.id.edtMessage);
        sendButton = view.findViewById(R.id.btnSend);
        morePanel = view.findViewById(R.id.panelMoreOpts);
        // Each listener gets the fragment so it can call back into the package-level methods
        // below.
        sendButton.setOnClickListener(new ChatInputSendClickListener(this));
        view.findViewById(R.id.btnMoreOpts).setOnClickListener(new ChatInputMoreOptionsClickListener(this));
        view.findViewById(R.id.btnSendFile).setOnClickListener(new ChatInputSendFileClickListener(this));
        view.findViewById(R.id.btnSendPicture).setOnClickListener(new ChatInputSendPictureClickListener(this));
        view.findViewById(R.id.btnTakePhoto).setOnClickListener(new ChatInputTakePhotoClickListener(this));
        view.findViewById(R.id.btnAddAttachment).setOnClickListener(new ChatInputAddAttachmentClickListener(this));
        view.findViewById(R.id.btnClosePanel).setOnClickListener(new ChatInputClosePanelClickListener(this));
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every edit, including setText calls made by clearInput,
                // applyCommandText and replaceTypedToken.
                onInputChanged(s.toString());
            }
        });
        // Observable.just with no scheduler emits synchronously on this thread, so the share text
        // is handled before the view is returned.
        if (args != null && !TextUtils.isEmpty(args.getString(ARG_SHARE_TEXT))) {
            Observable.just(args.getString(ARG_SHARE_TEXT)).subscribe(new ChatInputShareTextConsumer(this));
        }
        // Sets the starting state: with an empty bar and no attachments the button starts
        // disabled.
        updateSendButton();
        return view;
    }

    /**
     * A null or empty number both count as a chat session.
     */
    public boolean isPbxSession() {
        return !TextUtils.isEmpty(pbxToNumber);
    }

    @NonNull
    public String getTempFileDir() {
        // A "chat_send" folder in the app cache. The path is returned whether or not mkdirs
        // succeeded; a failure is only logged.
        File dir = new File(VideoBoxApplication.getNonNullInstance().getCacheDir(), "chat_send");
        if (!dir.exists() && !dir.mkdirs()) {
            ZMLog.d(TAG, "getTempFileDir, mkdirs failed");
        }
        return dir.getAbsolutePath();
    }

    @Nullable
    public String getText() {
        // Null only while no view has been created.
        return inputView == null ? null : inputView.getText().toString();
    }

    /** Appends text handed in from elsewhere to the draft. */
    void onTextReceived(@NonNull String text) {
        if (inputView != null) {
            inputView.append(text);
        }
    }

    private void onInputChanged(@NonNull String text) {
        // Emptying the bar drops the robot target, so the next text goes out as an ordinary chat
        // message.
        if (text.isEmpty()) {
            commandRobotJid = null;
        }
        updateSendButton();
        // The first character picks the popup mode: "@jo" gives mention mode, "#dev" hashtag mode
        // and "/x" slash-command mode.
        if (text.startsWith("/") || text.startsWith("@") || text.startsWith("#")) {
            int mode = text.startsWith("@") ? SlashCommandPopupView.MODE_MENTION
                    : text.startsWith("#") ? SlashCommandPopupView.MODE_HASHTAG : SlashCommandPopupView.MODE_SLASH_COMMAND;
            // The popup is built once and reused while the text keeps a trigger character. Its
            // mode and listener are fixed at creation, and it is only rebuilt after dismissPopup
            // has nulled it.
            if (commandPopup == null && getContext() != null && inputView != null) {
                commandPopup = new SlashCommandPopupView(getContext(), inputView, mode, sessionId, isGroup);
                commandPopup.setOnCommandClickListener(mode == SlashCommandPopupView.MODE_MENTION
                        ? new ChatInputMentionClickListener(this)
                        : mode == SlashCommandPopupView.MODE_HASHTAG ? new ChatInputHashtagClickListener(this) : new ChatInputCommandClickListener(this));
            }
            if (commandPopup != null && inputView != null) {
                // The filter is the text after the trigger, e.g. "@jo" filters by "jo", together
                // with the cursor position.
                commandPopup.updateFilter(text.substring(1), inputView.getSelectionStart());
            }
        } else {
            // Any text that does not start with a trigger closes the popup.
            dismissPopup(this);
        }
    }

    private void updateSendButton() {
        if (sendButton != null) {
            // Enabled when there is text or any waiting attachment. For example, an empty bar with
            // two queued phone pictures still enables sending.
            sendButton.setEnabled(!TextUtils.isEmpty(getText()) || !pendingAttachments.isEmpty());
        }
    }

    /** The send button: the draft goes out, as a robot command, an MMS or a chat message. */
    void onPrimaryButtonClick() {
        String text = getText();
        // The queue is copied and then cleared, so pictures picked while the send runs are not
        // mixed into this one.
        if (!pendingAttachments.isEmpty()) {
            List<String> paths = new ArrayList<>(pendingAttachments);
            pendingAttachments.clear();
            // In a phone session the text travels with the pictures as one MMS and the method
            // returns, so no separate text message follows.
            if (isPbxSession()) {
                sendPbxMMSImages(text == null ? "" : text, paths);
                clearInput();
                return;
            }
            // In a chat the pictures are readied and sent by preprocess, while the text continues
            // below as its own message.
            preprocess(new SendRequest(true, paths));
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A mention of everyone waits for the dialog instead of sending now. The text is read
        // again when onDialogConfirmed runs.
        if (atList.contains(SlashCommandPopupView.EVERYONE_JID) && getContext() != null) {
            new ZMAlertDialog.Builder(getContext()).setMessage(R.string.zm_mm_msg_at_all_desc_127952)
                    .setPositiveButton(R.string.zm_btn_ok, new ChatInputAtAllConfirmListener(this))
                    .setNegativeButton(R.string.zm_btn_cancel, null).create().show();
            return;
        }
        sendText(text);
    }

    /** Confirmed sending to everyone in the chat. */
    void onDialogConfirmed() {
        // Reads the bar as it is at confirm time, not the text captured when send was pressed.
        String text = getText();
        if (!TextUtils.isEmpty(text)) {
            sendText(text);
        }
    }

    private void sendText(@NonNull String text) {
        // A phone text carries no mentions or attachments. If the message API is missing, the bar
        // is still cleared and the text is not sent.
        if (isPbxSession()) {
            IPBXMessageAPI api = getPbxMessageAPI();
            if (api != null) {
                api.sendMessage(pbxToNumber, sessionId, text, null, null, null);
            }
            clearInput();
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger or session id, nothing is sent and the draft stays in the bar.
        if (messenger == null || sessionId == null) {
            return;
        }
        // A robot command goes whole to the robot through the session; mentions are not passed,
        // and clearInput drops them.
        if (commandRobotJid != null) {
            ZoomChatSession session = messenger.getSessionById(sessionId);
            if (session != null) {
                session.sendAddonCommand(text, commandRobotJid);
            }
        } else {
            // remove returns whether the everyone jid was present and takes it out, so the list
            // passed on holds only individual jids. For example, [everyone, a] gives atAll true
            // and the list [a].
            boolean atAll = atList.remove(SlashCommandPopupView.EVERYONE_JID);
            messenger.sendText(isGroup ? sessionId : null, isGroup ? null : sessionId, text, false,
                    new ArrayList<>(atList), null, atAll);
        }
        clearInput();
    }

    /**
     * Empties the bar, mentions and robot target. Waiting attachments are left as they are.
     */
    private void clearInput() {
        if (inputView != null) {
            // This setText re-enters onInputChanged with "", which also closes the popup.
            inputView.setText("");
        }
        atList.clear();
        commandRobotJid = null;
        updateSendButton();
    }

    /** The "more" button: shows or hides the attachment panel. */
    void onSecondaryButtonClick() {
        if (morePanel != null) {
            morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Entry points used by the listener classes, which hold only the fragment.
     */
    static void pickImages(MMChatInputFragment fragment) {
        fragment.pick(REQUEST_PICK_IMAGE, "image/*");
    }

    static void pickFiles(MMChatInputFragment fragment) {
        fragment.pick(REQUEST_PICK_FILE, "*/*");
    }

    static void capturePhoto(MMChatInputFragment fragment) {
        fragment.takePhoto();
    }

    static void onAddClick(MMChatInputFragment fragment) {
        fragment.showAttachmentMenu();
    }

    static void onCloseClick(MMChatInputFragment fragment) {
        if (fragment.morePanel != null) {
            fragment.morePanel.setVisibility(View.GONE);
        }
    }

    private void pick(int requestCode, @NonNull String type) {
        // Opens a document picker for openable content with multiple selection allowed. Results
        // arrive in ClipData for several items or in getData for one.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, requestCode);
    }

    private void takePhoto() {
        // The temp file is created before the camera starts so the camera has a target to write
        // to.
        photoPath = AppUtil.createTempFile("pic", getTempFileDir(), "jpg");
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void showAttachmentMenu() {
        if (getContext() == null) {
            return;
        }
        // Three rows whose action numbers decide the branch taken in onAttachmentMenuItemClick.
        ZMMenuAdapter<MenuItem> adapter = new ZMMenuAdapter<>(getContext(), false);
        adapter.addItem(new MenuItem(MENU_SEND_PICTURE, getString(R.string.zm_h9_send_picture)));
        adapter.addItem(new MenuItem(MENU_SEND_FILE, getString(R.string.zm_h9_send_file)));
        adapter.addItem(new MenuItem(MENU_TAKE_PHOTO, getString(R.string.zm_h9_take_photo)));
        new ZMAlertDialog.Builder(getContext()).setAdapter(adapter, new ChatInputAttachmentMenuListener(this, adapter)).create().show();
    }

    static void onAttachmentMenuItemClick(MMChatInputFragment fragment, MenuItem item) {
        // A null item and unknown actions are ignored.
        if (item == null) {
            return;
        }
        switch (item.getAction()) {
            case MENU_SEND_PICTURE:
                pickImages(fragment);
                break;
            case MENU_SEND_FILE:
                pickFiles(fragment);
                break;
            case MENU_TAKE_PHOTO:
                capturePhoto(fragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks do nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A camera photo is compressed and sent at once through sendImageByPath. It does not join
        // pendingAttachments, whatever the session kind.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (photoPath != null) {
                sendImageByPath(photoPath);
            }
            return;
        }
        List<String> uris = new ArrayList<>();
        // ClipData is used whenever present, even for a single item; otherwise getData is used.
        // URIs are kept as strings.
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData().toString());
        }
        if (uris.isEmpty()) {
            return;
        }
        // Phone pictures wait in the queue for the send button. A single chat picture is
        // compressed and sent directly. Several chat pictures, or any files, go through
        // preprocess: three pictures give images=true, one file gives images=false.
        if (requestCode == REQUEST_PICK_IMAGE && isPbxSession()) {
            pendingAttachments.addAll(uris);
            updateSendButton();
        } else if (requestCode == REQUEST_PICK_IMAGE && uris.size() == 1) {
            sendImageByUri(Uri.parse(uris.get(0)));
        } else {
            preprocess(new SendRequest(requestCode == REQUEST_PICK_IMAGE, uris));
        }
    }

    /** Readies the picked pictures (compressed) or files (copied) on a worker, then sends them. */
    private void preprocess(@NonNull SendRequest request) {
        // Progress is shown before the job is queued. Without a context no dialog appears, and
        // finishPreprocess copes with that.
        showProgress();
        pendingTask = SEND_EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole path list is emitted as one item for the preparer to map.
                    // blockingFirst waits on the worker thread and yields an empty list if nothing
                    // is emitted.
                    List<String> ready = Observable.just(request.paths)
                            .concatMap(request.images ? new ChatInputImagePreparer(MMChatInputFragment.this)
                                    : new ChatInputFilePreparer(MMChatInputFragment.this))
                            .blockingFirst(Collections.<String>emptyList());
                    // If the worker thread was interrupted, the result is dropped and nothing is
                    // posted to the main thread.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // The readied paths are handed to a sender on the main thread. An exception
                    // there is only logged.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (request.images) {
                                    new ChatInputReadyImagesSender(MMChatInputFragment.this, request).accept(ready);
                                } else {
                                    new ChatInputReadyFilesSender(MMChatInputFragment.this, request).accept(ready);
                                }
                            } catch (Exception e) {
                                ZMLog.e(TAG, e, "preprocess, send failed");
                            }
                        }
                    });
                } catch (Exception e) {
                    ZMLog.e(TAG, e, "preprocess failed");
                    // On failure the progress is closed on the main thread and nothing is sent.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishPreprocess(MMChatInputFragment.this);
                        }
                    });
                }
            }
        });
    }

    /** Sends what preprocess readied: files, or pictures. */
    static void sendPrepared(MMChatInputFragment fragment, SendRequest request, @Nullable List<String> files, @Nullable List<String> images) {
        // Closes the progress first, then sends the files in order, then the pictures. Either list
        // may be null.
        finishPreprocess(fragment);
        if (files != null) {
            for (String path : files) {
                fragment.sendFile(path);
            }
        }
        if (images != null) {
            for (String path : images) {
                fragment.sendImageFile(path);
            }
        }
        refreshSendButton(fragment);
    }

    private void showProgress() {
        if (getContext() == null) {
            return;
        }
        // The cancel listener handles the dialog being cancelled, e.g. by the back key.
        progressDialog = new ZMAlertDialog.Builder(getContext()).setMessage(R.string.zm_msg_sending_feedback)
                .setOnCancelListener(new ChatInputProgressCancelListener(this)).create();
        progressDialog.show();
    }

    /** The readying is over or given up: its task and progress go. */
    static void finishPreprocess(MMChatInputFragment fragment) {
        // The future is only forgotten here, not cancelled.
        fragment.pendingTask = null;
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        fragment.progressDialog = null;
    }

    /** After a send or a cancel the bar shows the draft's state again. */
    static void refreshSendButton(MMChatInputFragment fragment) {
        fragment.updateSendButton();
    }

    private void sendImageByUri(@NonNull Uri uri) {
        // Compresses on io and delivers on the main thread. On failure it emits "" instead of an
        // error, so the consumer sees an empty path. 1048576 is 1024 × 1024.
        Observable.fromCallable(() -> {
            String dest = AppUtil.createTempFile("pic", getTempFileDir(), "jpg");
            return ImageCompressor.compressImageFromUri(VideoBoxApplication.getNonNullInstance(), uri, dest, 1048576) ? dest : "";
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatInputUriImageSender(this));
    }

    public void sendImageByPath(@NonNull String path) {
        // Same as sendImageByUri but reads a local path; the camera result comes through here.
        Observable.fromCallable(() -> {
            String dest = AppUtil.createTempFile("pic", getTempFileDir(), "jpg");
            return ImageCompressor.compressImage(path, dest, 1048576) ? dest : "";
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatInputPathImageSender(this));
    }

    /** Sends a readied picture to this chat; a GIF keeps its motion. */
    void sendImageFile(@NonNull String path) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null || sessionId == null) {
            return;
        }
        String groupId = isGroup ? sessionId : null;
        String buddyId = isGroup ? null : sessionId;
        // The detected MIME type picks the messenger call: GIF, PNG or any other picture.
        String type = ImageCompressor.getImageMimeType(path);
        if ("image/gif".equals(type)) {
            messenger.sendGif(groupId, buddyId, path, false, null);
        } else if ("image/png".equals(type)) {
            messenger.sendPng(groupId, buddyId, path, false, null);
        } else {
            messenger.sendPicture(groupId, buddyId, path, false, null);
        }
    }

    private void sendFile(@NonNull String path) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null || sessionId == null) {
            return;
        }
        // A fresh one-slot array is passed on each call.
        messenger.sendFile(isGroup ? sessionId : null, isGroup ? null : sessionId, path, new String[1], null, false);
    }

    /** A phone session sends the text with its pictures, readied one by one, as one MMS. */
    private void sendPbxMMSImages(@NonNull String text, @NonNull List<String> paths) {
        // Each path is readied in order by concatMap, and toList gathers the results into one list
        // that goes with the text to the MMS sender. The work runs on io and the result arrives on
        // the main thread.
        Observable.fromIterable(paths).concatMap(new ChatInputMmsImagePreparer(this)).toList().toObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatInputMmsSender(this, text));
    }

    /**
     * Sends the text together with the readied picture paths to the phone number of this session.
     */
    static void sendPbxMessage(MMChatInputFragment fragment, String text, List<String> paths) {
        IPBXMessageAPI api = fragment.getPbxMessageAPI();
        if (api != null) {
            // The core uploads the local files it is given and attaches them.
            api.sendMessage(fragment.pbxToNumber, fragment.sessionId, text, paths, null, null);
        }
    }

    @Nullable
    private IPBXMessageAPI getPbxMessageAPI() {
        // Null when the SIP API is absent, and callers then skip sending.
        ISIPCallAPI sipApi = PTApp.getInstance().getSipCallAPI();
        return sipApi == null ? null : sipApi.getMessageAPI();
    }

    /** Asks before dropping the waiting attachment at position. */
    public void confirmRemoveAttachment(int position) {
        // The position is checked here and again in removeAttachmentAt, since the queue can change
        // while the dialog is open.
        if (getContext() == null || position < 0 || position >= pendingAttachments.size()) {
            return;
        }
        new ZMAlertDialog.Builder(getContext()).setMessage(R.string.zm_h9_remove_attachment)
                .setPositiveButton(R.string.zm_btn_ok, new ChatInputRemoveAttachmentListener(this, position))
                .setNegativeButton(R.string.zm_btn_cancel, null).create().show();
    }

    static void removeAttachmentAt(MMChatInputFragment fragment, int position) {
        // An index that no longer fits the queue is ignored.
        if (position >= 0 && position < fragment.pendingAttachments.size()) {
            fragment.pendingAttachments.remove(position);
            fragment.updateSendButton();
        }
    }

    /** Asks before scheduling the draft to go to jid at timestamp (ms). */
    public void confirmScheduleSend(@NonNull String jid, long timestamp) {
        if (getContext() == null) {
            return;
        }
        new ZMAlertDialog.Builder(getContext()).setMessage(R.string.zm_h9_schedule_send)
                .setPositiveButton(R.string.zm_btn_ok, new ChatInputScheduleSendListener(this, jid, timestamp))
                .setNegativeButton(R.string.zm_btn_cancel, null).create().show();
    }

    static void scheduleSend(MMChatInputFragment fragment, String jid, long timestamp) {
        // The draft is captured and the bar cleared at once. A later schedule overwrites both
        // fields.
        fragment.scheduledJid = jid;
        fragment.scheduledText = fragment.getText();
        fragment.clearInput();
        // The delay is clamped at 0, so a past timestamp sends on the next main-loop turn. A
        // timestamp one minute ahead gives a 60000 ms delay.
        long delay = Math.max(0, timestamp - System.currentTimeMillis());
        fragment.handler.postDelayed(new ChatInputScheduledSendRunnable(fragment), delay);
    }

    /** A scheduled draft comes due and is sent. */
    void runScheduledTask() {
        // Both fields are nulled before sending, so this run cannot send the same draft twice.
        String text = scheduledText;
        scheduledText = null;
        String jid = scheduledJid;
        scheduledJid = null;
        if (!TextUtils.isEmpty(text)) {
            // sessionId is swapped so sendText targets jid, and finally restores it even if
            // sending throws. isGroup stays this bar's value, so jid is used as a group or buddy
            // id to match.
            String current = sessionId;
            if (jid != null) {
                sessionId = jid;
            }
            try {
                sendText(text);
            } finally {
                sessionId = current;
            }
        }
    }

    /** A robot command picked in the popup: the bar holds "prefix command " for the robot jid. */
    static void applyCommandText(MMChatInputFragment fragment, String prefix, String command, String jid) {
        if (fragment.inputView == null) {
            return;
        }
        // Prefix "/giphy" with command "cat" gives "/giphy cat "; an empty command gives "/giphy
        // ".
        String text = ZmStringUtils.isEmptyOrNull(command) ? prefix + " " : prefix + " " + command + " ";
        // Set before setText. The onInputChanged it triggers sees non-empty text, so the robot
        // target survives.
        fragment.commandRobotJid = jid;
        fragment.inputView.setText(text);
        fragment.inputView.setSelection(text.length());
    }

    static void dismissPopup(MMChatInputFragment fragment) {
        // Nulling the field lets the next trigger build a new popup with the right mode.
        if (fragment.commandPopup != null) {
            fragment.commandPopup.dismiss();
            fragment.commandPopup = null;
        }
    }

    /** A channel picked after "#": the typed filter becomes the channel's id as a tag. */
    void onSelectGroup(@NonNull String groupId) {
        // For example, groupId "abc" fills the bar with "#abc ".
        replaceTypedToken("#" + groupId + " ");
    }

    /** A contact picked after "@": the typed filter becomes the contact's name, and the contact is mentioned. */
    void onSelectContact(@NonNull IMAddrBookItem item) {
        String jid = item.getJid();
        // A contact without a jid still has its name inserted but is not tracked as a mention.
        if (jid != null && !atList.contains(jid)) {
            atList.add(jid);
        }
        replaceTypedToken("@" + item.getScreenName() + " ");
    }

    /**
     * Replaces the whole bar text. That is enough because the popup only exists while the text
     * begins with its trigger character.
     */
    private void replaceTypedToken(@NonNull String replacement) {
        if (inputView == null) {
            return;
        }
        // setText first re-enters onInputChanged, which refilters the open popup; dismissPopup
        // must come after it to close the popup.
        inputView.setText(replacement);
        inputView.setSelection(replacement.length());
        dismissPopup(this);
    }
}
