/*
 * Takes a file handed to the activity by a view or send intent and routes it either to the chat
 * share sender or into a meeting. All routing happens in onResume, which reads the uri from the
 * intent data or the EXTRA_STREAM extra. When chat file transfer is blocked, it offers only the
 * meeting route through handleIncomingUri; otherwise it checks end-to-end send permission, size
 * and file type. On Android Q and later, content uris are copied into a temp file on an io thread,
 * and the result returns on the main thread to sendFile; other uris are resolved to a path and
 * checked by isSafePath. The CompositeDisposable and the waiting dialog tag are shared between the
 * copy and onDestroy.
 */
package com.belrozo.videobox;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.fragment.ShareFileSender;
import com.belrozo.videobox.fragment.LogoutConfirmDialog;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Receives shared files and forwards them to chat or to a meeting.
 */

public class MMShareActivity extends ZMActivity {

    /**
     * Used by both the show and the dismiss calls, so the waiting dialog shown for a copy can be
     * found again from the result consumers and from onDestroy.
     */
    private static final String waitingDialogTag = "waiting_dialog";

    /**
     * Hands the shared uri over to the meeting after checking that its path is safe.
     *
     * @param fileuri
     */
    private void handleIncomingUri(@NonNull Uri fileuri) {
        // On Q and later, a content uri is not resolved to a path: it is copied into the share
        // temp directory (isReplace true), and sendFile then hands the copy to the meeting.
        if(ZmOsUtils.isAtLeastQ() && ContentResolver.SCHEME_CONTENT.equals(fileuri.getScheme())) {
            copyUriToTempFile(fileuri, true);
        }else {
            String path = BitmapFileUtil.getPathFromUri(VideoBoxApplication.getInstance(), fileuri);
            // A rejected path sends the user to the launcher instead of sharing anything.
            if(!isSafePath(path)) {
                LauncherActivity.showLauncherActivity(this);
                finish();
                return;
            }
            boolean needSend = false;
            // Only absolute paths are shared; a relative path skips straight to finish with
            // nothing sent.
            if (path != null && path.startsWith("/")) {
                needSend = true;
            }
            if (needSend) {
                File file = new File(path);
                // This returns without calling finish, so the activity stays open when the file
                // has no name, does not exist or is a directory.
                if(ZmStringUtils.isEmptyOrNull(file.getName()) || !file.exists() || !file.isFile()) {
                    return;
                }
                ConfLeaveHelper.shareFileInMeeting(this, Uri.parse("file://" + path));
            }
            finish();
        }
    }

    /**
     * Rejects null or empty paths and any path containing "//", ".." or "./", then rejects a
     * canonical path containing /data/data/ (compared in lower case). If canonicalisation throws,
     * the raw path is checked instead. Example: "/sdcard/a/../b" fails on ".." before the file is
     * touched, while "/sdcard/Download/x.pdf" passes unless it resolves under /data/data/.
     */
    private boolean isSafePath(@Nullable String path ) {
        if(ZmStringUtils.isEmptyOrNull(path) || path.contains("//") || path.contains("..") || path.contains("./")) {
            return false;
        }
        File file = new File(path);
        String cPath = path;
        try {
            cPath = file.getCanonicalPath();
        }catch (IOException e) {
        }
        if (cPath.toLowerCase().contains("/data/data/")) {
            return false;
        }

        return true;
    }

    /**
     * Holds the subscription of each started copy, so onDestroy can dispose them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * With isReplace, the copied file goes straight to the meeting. Otherwise its file uri
     * replaces EXTRA_STREAM on the activity's own intent. That intent then goes to the launcher if
     * the mainboard is not initialised yet, or to the chat share sender if file transfer is
     * enabled.
     */
    private void sendFile(String path, boolean isReplace) {
        Mainboard mainboard = Mainboard.getMainboard();
        // Without a mainboard nothing can be shared, so the activity just closes.
        if (mainboard == null) {
            finish();
            return;
        }
        Intent i = null;
        if(isReplace) {
            ConfLeaveHelper.shareFileInMeeting(this, Uri.fromFile(new File(path)));
        } else {
            i = getIntent();
            if (i != null) {
                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            }
            if (!mainboard.isInitialized()) {
                finish();
                // The launcher receives the intent that already carries the copied file uri, so
                // the share can continue once startup finishes.
                LauncherActivity.showLauncherActivityWithIntent(this, i);
                return;
            }
            if (!PTApp.getInstance().isFileTransferDisabled()) {
                ShareFileSender.show(this, i);
            }
        }
        finish();
    }

    /**
     * Chat route for content uris: the file is copied into a temp file, and sendFile later puts
     * that file into the share intent.
     */
    private void processUri(@NonNull Uri fileuri) {
        copyUriToTempFile(fileuri, false);
    }

    private void copyUriToTempFile(@NonNull Uri fileuri, boolean isReplace) {
        // The waiting dialog is removed in the result or error consumer, or in onDestroy if the
        // activity goes away before the copy ends.
        ZmDialogUtils.showWaitingDialog(getSupportFragmentManager(), R.string.zm_msg_waiting, waitingDialogTag, true);
        // Runs on an io thread. It builds the name from the display name and extension, falling
        // back to "share" and to the extension mapped from the MIME type, then copies the uri
        // content into a new temp file. An empty string is emitted when the copy fails, so the
        // consumer can tell a failure from a path.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                String displayName = "share";
                String ext = "";
                FileInfo fileInfo = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getNonNullInstance(), fileuri);
                if (fileInfo != null) {
                    displayName = getBaseName(fileInfo.getDisplayName(), displayName);
                    ext = fileInfo.getExt();
                    // An extension holding a slash or backslash is dropped so it cannot add
                    // directory parts to the temp file name; the MIME type then supplies the
                    // extension.
                    if (ext != null && (ext.indexOf('/') >= 0 || ext.indexOf('\\') >= 0)) {
                        ext = "";
                    }
                }
                if (ZmStringUtils.isEmptyOrNull(ext)) {
                    ext = ZmMimeTypeUtils.getFileExtendNameFromMimType(VideoBoxApplication.getNonNullInstance().getContentResolver().getType(fileuri));
                }
                // The meeting route places the temp file under the share temp path; the chat route
                // passes null as the directory.
                String path = isReplace ? AppUtil.getShareTmpPath() : null;
                path = AppUtil.createTempFile(displayName, path, ext);
                File file = new File(path);
                // Any old file with the same name is deleted before the copy writes a fresh one.
                if (file.exists()) {
                    file.delete();
                }
                boolean copy = ZmFileUtils.copyFileFromUri(VideoBoxApplication.getNonNullInstance(), fileuri, path);
                if (copy) {
                    emitter.onNext(path);
                } else {
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // The dialog is dismissed first, so it closes on every outcome, including
                        // an empty path from a failed copy.
                        ZmDialogUtils.dismissWaitingDialog(getSupportFragmentManager(), waitingDialogTag);
                        if (ZmStringUtils.isEmptyOrNull(path)) {
                            return;
                        }
                        // The copy can finish after the activity is destroyed; in that case the
                        // result is dropped and no share is started.
                        if (isActivityDestroyed(MMShareActivity.this)) {
                            return;
                        }
                        sendFile(path, isReplace);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only closes the dialog; nothing is shared and the activity is
                        // not finished here.
                        ZmDialogUtils.dismissWaitingDialog(getSupportFragmentManager(), waitingDialogTag);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Keeps only the text after the last '/' or '\', and falls back when the result is empty, "."
     * or "..". Example: "a/b\c.jpg" gives "c.jpg", while "dir/" gives "" and so the fallback
     * "share". A name with no separator gives index -1, and -1 + 1 = 0 keeps the whole name.
     */
    @NonNull
    private static String getBaseName(@Nullable String name, @NonNull String fallback) {
        if (ZmStringUtils.isEmptyOrNull(name)) {
            return fallback;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (ZmStringUtils.isEmptyOrNull(base) || ".".equals(base) || "..".equals(base)) {
            return fallback;
        }
        return base;
    }

    /**
     * Disposing cancels every copy still running, and a disposed CompositeDisposable also disposes
     * any subscription added to it afterwards.
     */
    private void disposeTasks() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Returns true when the size is over the messenger's raw file limit, after showing an alert
     * whose OK button closes the activity. Returns false when there is no messenger or the size
     * fits. The limit is shown in MiB using integer division, so 26214400 / 1048576 shows 25.
     */
    private boolean checkFileSizeLimit(long size) {
        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        long maxSize = zoomMessenger.getMaxRawFileSizeInByte();
        if (size > maxSize) {
            // The alert appears only while the activity is active, but true is still returned, so
            // the caller stops in either case.
            if (isActive()) {
                new ZMAlertDialog.Builder(this)
                        .setMessage(
                                getString(R.string.zm_msg_file_too_large_168763,
                                        maxSize / 1048576L))
                        .setCancelable(false)
                        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (!isFinishing()) {
                                    finish();
                                    // Zero animation ids make the activity close without a
                                    // transition.
                                    overridePendingTransition(0, 0);
                                }
                            }
                        })
                        .show();
            }
            return true;
        }
        return false;
    }

    //弹出提示：文件格式不支持发送
    private void showUnsupportedFormatDialog() {
        // Shown only while the activity is active; like the size alert, its OK button closes the
        // activity.
        if (isActive()) {
            new ZMAlertDialog.Builder(this)
                    .setTitle(R.string.zm_msg_file_format_not_support_sending_title_151901)
                    .setMessage(R.string.zm_msg_file_format_not_support_sending_msg_151901)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (!isFinishing()) {
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }
        if (VideoBoxApplication.getInstance() == null) {
            // Creates the application instance when none exists yet, before the mainboard is
            // looked up below.
            VideoBoxApplication.initialize(getApplicationContext(), false, 0);
        }
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null) {
            finish();
            return;
        }
        Uri fileuri = null;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // A view intent is turned into a send intent, and its data uri is used as the file.
            intent.setAction(Intent.ACTION_SEND);
            fileuri = intent.getData();
        }
        String fileEx = "";
        if (fileuri == null) {
            // Otherwise the file comes from EXTRA_STREAM; a parcelable that is not a Uri is
            // ignored, and fileuri stays null.
            Parcelable paramsData = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (paramsData instanceof Uri) {
                fileuri = (Uri) paramsData;
            }
        }

        boolean isFileTransferDisable = PTApp.getInstance().isFileTransferDisabled();

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        boolean isContactPreventEndToEndChat = false;
        if (zoomMessenger != null) {
            // Chat counts as blocked only when both options equal 2.
            isContactPreventEndToEndChat = ((zoomMessenger.imChatGetOption() == 2
                    && (zoomMessenger.accountChatGetOption() == 2)) ? true : false);
        }


        if (fileuri != null) {
            // When chat cannot take the file, the only route is a meeting. The file goes there
            // directly if a call is active and the conference process is running; otherwise it
            // goes there after the user agrees to start a meeting. Cancel just closes the
            // activity.
            if (isContactPreventEndToEndChat || isFileTransferDisable) {
                if (PTApp.getInstance().hasActiveCall() && ((SdkModeHelper) VideoBoxApplication.getInstance()).isConfProcessRunning()) {
                    handleIncomingUri(fileuri);
                }else {
                    // A final copy is needed because the click listener captures the uri.
                    final Uri URI = fileuri;
                    DialogUtils.showAlertDialog(this,
                            R.string.zm_lbl_new_meeting_to_share_no_zoom_message_118692,
                            R.string.zm_btn_start_meeting,
                            R.string.zm_btn_cancel,
                            true,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handleIncomingUri(URI);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                }
                return;
            }
            int canSendMessageCipher = 0;
            if (zoomMessenger != null) {
                // Any non-zero value blocks sending. A value of 2 shows the sign-in logout dialog,
                // and any other value shows a plain message. In both cases the activity stays open
                // under the dialog.
                canSendMessageCipher = zoomMessenger.e2eGetCanSendMessageCipher();
                if (canSendMessageCipher != 0) {
                    if(canSendMessageCipher == 2) {
                        LogoutConfirmDialog dlg = LogoutConfirmDialog.newInstance(R.string.zm_msg_e2e_cannot_send_message_need_sso_sign_in_176236, true);
                        dlg.show(getSupportFragmentManager(), LogoutConfirmDialog.class.getName());
                    }else {
                        MessageDialogFragment dlg = null;
                        dlg = MessageDialogFragment.newInstance(R.string.zm_msg_e2e_cannot_send_message_129509, true);
                        dlg.show(getSupportFragmentManager(), MessageDialogFragment.class.getName());
                    }
                    return;
                }
            }

            // For content uris on Q and later, size and type are checked from the provider's
            // metadata before the copy starts, so a file that is too large or unsupported is never
            // copied.
            if (ZmOsUtils.isAtLeastQ() && ContentResolver.SCHEME_CONTENT.equals(fileuri.getScheme())) {
                FileInfo fileInfo = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getInstance(), fileuri);
                if (fileInfo != null) {
                    if (checkFileSizeLimit(fileInfo.getSize())) {
                        return;
                    }
                    fileEx = fileInfo.getExt();
                }
                if (ZmStringUtils.isEmptyOrNull(fileEx)) {
                    fileEx = ZmMimeTypeUtils.getFileExtendNameFromMimType(VideoBoxApplication.getInstance().getContentResolver().getType(fileuri));
                }
                // The type check runs only once the mainboard is initialised; before that, it is
                // skipped and the copy goes ahead.
                if (mainboard.isInitialized() && !PTApp.getInstance().isFileTypeAllowSendInChat(fileEx)) {// 文件格式是否支持发送
                    showUnsupportedFormatDialog();
                    return;
                }
                processUri(fileuri);
                return;
            }

            // Other uris are resolved to a filesystem path and filtered the same way as in
            // handleIncomingUri.
            String path = BitmapFileUtil.getPathFromUri(VideoBoxApplication.getInstance(), fileuri);
            if(!isSafePath(path)) {
                LauncherActivity.showLauncherActivity(this);
                finish();
                return;
            }
            boolean needSend = false;
            if (path != null && path.startsWith("/")) {
                needSend = true;
            }
            if (needSend) {
                File file = new File(path);
                String name = file.getName();
                if(ZmStringUtils.isEmptyOrNull(name) || !file.exists() || !file.isFile()) {
                    return;
                }
                // The extension comes from the file name, or is empty when none is found.
                fileEx = ZmMimeTypeUtils.getFileExtendName(name) != null ? ZmMimeTypeUtils.getFileExtendName(name) : "";
                if (mainboard.isInitialized() && !PTApp.getInstance().isFileTypeAllowSendInChat(fileEx)) {// 文件格式是否支持发送
                    showUnsupportedFormatDialog();
                    return;
                }
                // The uri is rewritten as a file uri of the resolved path; a relative path keeps
                // the original uri.
                fileuri = Uri.parse("file://" + path);
            }
            // Writes the chosen uri back into EXTRA_STREAM, because the sender and the launcher
            // read the file from the intent.
            intent.putExtra(Intent.EXTRA_STREAM, fileuri);
        }

        // Also reached when the intent held no uri at all; the intent is then forwarded unchanged.
        if (!mainboard.isInitialized()) {
            finish();
            LauncherActivity.showLauncherActivityWithIntent(this, intent);
            return;
        }
        if (!isFileTransferDisable) {
            ShareFileSender.show(this, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending copy from reaching sendFile. The dialog is then dismissed here
        // because the result consumer will no longer run to dismiss it.
        disposeTasks();
        ZmDialogUtils.dismissWaitingDialog(getSupportFragmentManager(), waitingDialogTag);
    }
}
