package com.belrozo.videobox.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.EmojiEditText;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.MMShareZoomFileDialogFragment;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.AndroidAppUtil;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.FileUtils;
import us.zoom.androidlib.util.IDownloadFileListener;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.util.ZMAsyncURLDownloadFile;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * IM Chat window
 */
public class MMChatFragment extends ZMDialogFragment implements View.OnClickListener,
        ABContactsCache.IABContactsCacheListener, StickerInputView.OnPrivateStickerSelectListener {

    private int mMode = 0;

    private EmojiEditText mEdtMessage;

    private Button mBtnHoldToTalk;

    private MMMessageListView mMessageListView;

    private ProgressDialog mDownloadFileWaitingDialog = null;

    // the voice recording hint
    private View mPanelVoiceRcdHint;
    private TextView mTxtRcdHintText;
    private ImageView mImgVoiceRcdHint;
    private View mProgressBarStartingRecording;

    // the voice recorder
    private boolean mIsReleaseToCancel = false;
    private boolean mIsCanceled = false;
    private VoiceRecorder mVoiceRecorder;

    // is group session or one by one session
    private boolean mIsGroup = false;
    private boolean mIsSlashCommand = false;

    private MMContentMessageItem.MMContentMessageAnchorInfo mAnchorMessageItem;

    private String mGroupId;
    private String mBuddyId;
    private String mSessionId;

    private Handler mHandler = new Handler();

    // Message kept until the storage permission request returns,
    // then handled again if the permission was granted.
    private MMMessageItem mPermissionPenddingMessage;

    /**
     * Calling this again after the dialog is gone does nothing.
     */
    private void dismissDownloadFileWaitingDialog() {
        if (mDownloadFileWaitingDialog == null)
            return;

        if (mDownloadFileWaitingDialog != null)
            mDownloadFileWaitingDialog.dismiss();
        mDownloadFileWaitingDialog = null;
    }

    private void updateProgressWaitingDialog(long totalSize, long currentSize) {
        if (mDownloadFileWaitingDialog == null)
            return;
        // totalSize <= 0 means the total is unknown, so only the byte count is shown, and the
        // division by zero is avoided. Example: 30 MB of 120 MB gives 3145728000 / 125829120 = 25
        // percent.
        if (totalSize > 0) {
            long progress = currentSize * 100 / totalSize;
            mDownloadFileWaitingDialog.setMessage(getString(
                    R.string.zm_msg_download_file_progress, progress));
        } else {
            mDownloadFileWaitingDialog.setMessage(getString(
                    R.string.zm_msg_download_file_size,
                    FileUtils.toFileSizeString(getActivity(), currentSize)));
        }
    }

    /**
     * Completion, failure and cancel callbacks are ignored unless their Uri is the very object
     * given to the constructor. Progress callbacks are not filtered and update whichever waiting
     * dialog is showing.
     */
    private class DownloadFileListener implements IDownloadFileListener {

        Uri input;

        public DownloadFileListener(Uri input, long totalSize, String output) {
            this.input = input;
        }

        @Override
        public void onDownloadCompleted(ZMAsyncURLDownloadFile downFileTask,
                Uri inputUri, String outputFile) {
            if (inputUri == null || inputUri != this.input) {
                return;
            }

            dismissDownloadFileWaitingDialog();

            if (StringUtil.isEmptyOrNull(outputFile))
                return;

            uploadFile(outputFile);
        }

        @Override
        public void onDownloadFailed(ZMAsyncURLDownloadFile downFileTask,
                Uri inputUri) {
            if (inputUri == null || inputUri != this.input) {
                return;
            }

            dismissDownloadFileWaitingDialog();
            String uriPath = inputUri.getPath();
            if (StringUtil.isEmptyOrNull(uriPath)) {
                ConfActivityNormal.ShareAlertDialog.showDialog(getFragmentManager(),
                        getString(R.string.zm_msg_load_file_fail_without_name),
                        false);
            } else {
                String filename = AndroidAppUtil.getPathLastName(uriPath);
                ConfActivityNormal.ShareAlertDialog.showDialog(getFragmentManager(),
                        getString(R.string.zm_msg_load_file_fail, filename),
                        false);
            }
        }

        @Override
        public void onDownloadProgress(ZMAsyncURLDownloadFile downFileTask,
                long totalSize, long currentSize) {
            updateProgressWaitingDialog(totalSize, currentSize);
        }

        @Override
        public void onDownloadCanceled(ZMAsyncURLDownloadFile downFileTask, Uri inputUri) {
            if (inputUri == null || inputUri != this.input) {
                return;
            }
            dismissDownloadFileWaitingDialog();
        }
    }

    /**
     * Only an existing regular file is sent, under its own name.
     */
    private void uploadFile(String filePath) {
        File f = new File(filePath);
        if (!f.exists() || !f.isFile()) {
            return;
        }
        uploadFile(filePath, f.getName());
    }

    private void uploadFile(String filePath, String targetName) {
        File src = new File(filePath);
        if (StringUtil.isEmptyOrNull(targetName) || !src.exists()
                || !src.isFile()) {
            return;
        }

        // files of 512 MB or more are rejected
        if (src.length() >= 536870912L) {
            SimpleMessageDialog
                    .newInstance(R.string.zm_msg_file_too_large)
                    .show(getFragmentManager(),
                            SimpleMessageDialog.class.getName());
            return;
        }

        // When targetName differs from the file's name, the file is renamed within its own
        // directory. An existing name gets a counter before the last dot, starting at 2:
        // "a.tar.gz" becomes "a.tar(2).gz", then "a.tar(3).gz"; "notes" with no dot becomes
        // "notes(2)".
        String srcName = src.getName();
        if (!StringUtil.isSameString(targetName, srcName)) {
            File dest = new File(src.getParentFile(), targetName);
            if (dest.exists()) {
                File file = dest.getParentFile();
                String name = dest.getName();

                String basename = null;
                String ext = null;
                int pos = name.lastIndexOf(".");
                if (pos >= 0) {
                    basename = name.substring(0, pos);
                    ext = name.substring(pos);
                } else {
                    basename = name;
                    ext = "";
                }

                for (int i = 2; true; i++) {
                    dest = new File(file, String.format("%s(%d)%s", basename, i, ext));
                    if (!dest.exists())
                        break;
                }
            }

            src.renameTo(dest);
            // From here on the renamed path is the one sent.
            filePath = dest.getAbsolutePath();
        }

        // With no ZoomMessenger the file is dropped silently. A false return from sendFile shows
        // the upload-failed alert.
        PTApp app = PTApp.getInstance();
        ZoomMessenger zm = app.getZoomMessenger();
        if (zm == null) {
            return;
        }
        boolean bSendFile = sendFile(zm, filePath);
        if (!bSendFile) {
            String note = getString(R.string.zm_alert_upload_file_failed);
            ConfActivityNormal.ShareAlertDialog.showDialog(
                    getFragmentManager(), note, true);
        }
    }

    /**
     * The ZoomFile taken from the manager is passed back to destroyFileObject once its web file ID
     * has been read.
     */
    private void doShareFile(ArrayList<String> shareeList, String fileId) {
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        if (mgr == null)
            return;
        ZoomFile file = mgr.getFileWithMessageID(mSessionId, fileId);
        if (file == null)
            return;
        MMShareZoomFileDialogFragment.showShareFileDialog(getFragmentManager(),
                shareeList,
                file.getWebFileID());
        mgr.destroyFileObject(file);
    }

    private void onATBuddySelect(IMAddrBookItem item, boolean isFromIME) {
        if (mAnchorMessageItem != null)
            return;

        int start = mEdtMessage.getSelectionStart();
        Editable editable = mEdtMessage.getEditableText();
        if (isFromIME && editable.charAt(start - 1) != '@')
            return;

        MySpan span = new MySpan();
        span.jId = item.getJid();

        String replace = '@' + item.getScreenName() + " ";
        span.label = replace;

        SpannableString spannableString = new SpannableString(replace);
        spannableString.setSpan(span, 0, replace.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isFromIME) {
            editable.delete(start - 1, start);
            start--;
        }

        editable.insert(start, spannableString);
        // Any mode other than 0 is switched back to 0 and the keyboard is reopened so typing can
        // continue after the insert.
        if (mMode != 0) {
            mMode = 0;
            updateUIMode(mMode);
            mEdtMessage.requestFocus();
            UIUtil.openSoftKeyboard(getActivity(), mEdtMessage);
        }
    }

    /**
     * Only robot items with a non-empty command prefix are used.
     */
    private void onSlashCommandSelect(IMAddrBookItem item) {
        if (item == null || !item.getIsRobot()) {
            return;
        }
        if (!TextUtils.isEmpty(item.getRobotCmdPrefix()) && mEdtMessage != null) {
            onSlashCommandSelect(item.getRobotCmdPrefix(), item.getJid());
        }
    }

    /**
     * Clears the whole editor, so the command replaces any draft. The span covers the prefix plus
     * the trailing space: "/cmd" gives "/cmd " with a span from 0 to 5.
     */
    private void onSlashCommandSelect(String prefix, String jId) {
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(jId)) {
            return;
        }
        SlashSpan span = new SlashSpan();
        span.jId = jId;
        span.label = prefix;
        Editable edittable = mEdtMessage.getEditableText();
        edittable.clear();
        edittable.append(span.label).append(" ");
        edittable.setSpan(span, 0, edittable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEdtMessage.setText(edittable);
        mEdtMessage.setSelection(edittable.length());
        mIsSlashCommand = true;
        if (mMode != 0) {
            mMode = 0;
            updateUIMode(mMode);
            mEdtMessage.requestFocus();
            UIUtil.openSoftKeyboard(getActivity(), mEdtMessage);
        }
    }

    private void onClickBtnVoiceCall() {
        PTApp ptApp = PTApp.getInstance();
        int st = ptApp.getCallStatus();
        // 0: not in a meeting; group and one-to-one calls use different call types
        if (st == 0) {
            startConference(mIsGroup ? 6 : 0);
        } else {
            alertAlreadyInMeeting();
        }
    }

    private void onClickBtnVideoCall() {
        PTApp ptApp = PTApp.getInstance();
        int st = ptApp.getCallStatus();
        // 0: not in a meeting; group and one-to-one calls use different call types
        if (st == 0) {
            startConference(mIsGroup ? 3 : 1);
        } else {
            alertAlreadyInMeeting();
        }
    }

    private void alertAlreadyInMeeting() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        Toast.makeText(context,
                R.string.zm_msg_cannot_start_call_while_in_another_meeting,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Group calls ask for confirmation first; one-to-one calls start at once.
     */
    private void startConference(final int abCallType) {
        if (mIsGroup) {
            new ZMAlertDialog.Builder(getActivity())
                    .setTitle(R.string.zm_title_start_group_call)
                    .setMessage(R.string.zm_msg_confirm_group_call)
                    .setPositiveButton(R.string.zm_btn_yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    callABContact(abCallType);
                                }

                            }).setNegativeButton(R.string.zm_btn_no, null)
                    .show();
        } else {
            callABContact(abCallType);
        }
    }

    /**
     * A one-to-one call needs the buddy's non-empty JID. A group call collects member JIDs,
     * skipping null buddies and empty JIDs, and places no call if none remain. A non-zero result
     * shows the failure dialog with that code. The host activity is cast to ZMActivity.
     */
    private void callABContact(int abCallType) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int ret = 0;
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) {
            return;
        }
        if (!mIsGroup) {
            ZoomBuddy buddy = zm.getBuddyWithJID(mBuddyId);
            if (buddy == null)
                return;
            String jid = buddy.getJid();
            if (StringUtil.isEmptyOrNull(jid)) {
                return;
            }
            ret = ConfActivity.inviteToVideoCall(activity, jid, abCallType);
        } else {
            List<String> jidList = new ArrayList<String>();
            ZoomGroup group = zm.getGroupById(mGroupId);
            if (group == null) {
                return;
            }
            int count = group.getBuddyCount();
            for (int i = 0; i < count; ++i) {
                ZoomBuddy buddy = group.getBuddyAt(i);
                if (buddy == null)
                    continue;
                String jid = buddy.getJid();
                if (StringUtil.isEmptyOrNull(jid)) {
                    continue;
                }
                jidList.add(jid);
            }
            if (jidList.size() == 0)
                return;

            String[] arrJids = new String[jidList.size()];
            jidList.toArray(arrJids);
            ret = ConfActivity.startGroupCall(activity, arrJids, abCallType);
        }
        if (ret != 0) {
            IMView.StartHangoutFailedDialog.show(((ZMActivity) activity)
                    .getSupportFragmentManager(),
                    IMView.StartHangoutFailedDialog.class.getName(), ret);
        }
    }

    /**
     * Always returns true so that the MOVE and UP events of the same gesture keep arriving here.
     * Event y is relative to the button, so y < 0 means the finger has moved above its top edge,
     * which switches to release-to-cancel. Moving back down restores the normal hint.
     */
    private boolean onTouchBtnHoldToTalk(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            startRecord();
            break;
        }
        case MotionEvent.ACTION_UP: {
            stopRecord(mIsReleaseToCancel);
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            float y = event.getY();
            if (y < 0) {
                showRecordCancelHint();
            } else if (mIsReleaseToCancel) {
                showRecordHint();
            }

            break;
        }
        default:
            break;
        }

        return true;
    }

    /**
     * Until the recorder exists, a progress spinner is shown instead of the hint icon. Showing
     * this hint clears release-to-cancel.
     */
    private void showRecordHint() {
        if(mVoiceRecorder != null) {
            mImgVoiceRcdHint.setVisibility(View.VISIBLE);
            mProgressBarStartingRecording.setVisibility(View.GONE);
            mImgVoiceRcdHint
                    .setImageResource(R.drawable.zm_voice_rcd_hint_icon);
        }else {
            mImgVoiceRcdHint.setVisibility(View.GONE);
            mProgressBarStartingRecording.setVisibility(View.VISIBLE);
        }
        mTxtRcdHintText
                .setText(R.string.zm_mm_msg_rcd_hint_move_up_to_cancel);
        mTxtRcdHintText.setBackgroundResource(0);
        mIsReleaseToCancel = false;
    }


    /**
     * Sets the flag that makes ACTION_UP cancel instead of send.
     */
    private void showRecordCancelHint() {
        mImgVoiceRcdHint
                .setImageResource(R.drawable.zm_voice_rcd_cancel_icon);
        mTxtRcdHintText.setText(R.string.zm_mm_msg_rcd_hint_release_to_cancel);
        mIsReleaseToCancel = true;
    }

    /**
     * On Android M and later, a denied RECORD_AUDIO permission leads to a request and an early
     * return, so this press records nothing.
     */
    private void startRecord() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_DENIED) {
                zm_requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, 0);
                return;
            }
        }

        mBtnHoldToTalk.setPressed(true);
        mBtnHoldToTalk.setText(R.string.zm_mm_btn_release_to_send);

        // lock the current orientation while recording
        ZMActivity zmActivity = (ZMActivity)getActivity();
        if(zmActivity != null) {
            zmActivity.setRequestedOrientation(UIUtil
                    .getCurrentOrientation(zmActivity) == Configuration.ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        mPanelVoiceRcdHint.setVisibility(View.VISIBLE);
        mImgVoiceRcdHint.setImageResource(R.drawable.zm_voice_rcd_hint_icon);

        showRecordHint();
        mIsCanceled = false;

        // mIsCanceled is cleared just above so that a cancel from an earlier gesture cannot stop
        // this one from starting.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsCanceled)
                    return;
                startRecordImediately();
            }
        });

        mMessageListView.stopPlayAudioMessage();
    }

    /**
     * Before Android M there is no runtime permission, so access is assumed.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ? true : false;
    }

    public void requestStoragePermission(MMMessageItem item) {
        mPermissionPenddingMessage = item;
        zm_requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 107);
    }

    @Override
    public void onRequestPermissionsResult(
        final int requestCode, final String[] permissions, final int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handling is queued as a named event and run later against the fragment passed as target,
        // not inside this callback.
        getEventTaskManager().pushLater("MMChatFragmentPermissionResult", new EventAction("MMChatFragmentPermissionResult") {
            @Override
            public void run(IUIElement target) {
                ((MMChatFragment)target).handleRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Request 107 clears the pending message whether or not access was granted, so a later grant
     * does not replay it. Below Android M the message is handled without a permission check.
     * Request 106 takes a photo only if the check passes at handling time. Nothing here handles
     * request code 0, so the audio request made in startRecord never starts a recording by itself.
     */
    protected void handleRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

        if (permissions == null || grantResults == null) {
            return;
        }
        if (requestCode == 106 && checkCameraAndExternalSoragePermission()) {
            takePhoto();
        } else if (requestCode == 107) {
            if(mPermissionPenddingMessage != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && mMessageListView != null) {
                        mMessageListView.handleMessageItem(mPermissionPenddingMessage);
                    }
                } else if (mMessageListView != null) {
                    mMessageListView.handleMessageItem(mPermissionPenddingMessage);
                }
            }
            mPermissionPenddingMessage = null;
        }
    }

    private String getSessionDataPath() {
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null)
            return null;
        String filePath = zm.getSessionDataFolder(mSessionId);
        if (!StringUtil.isEmptyOrNull(filePath)) {
            File f = new File(filePath);
            if (!f.exists()) {
                if (!f.mkdirs()) {
                }
            }
        }
        return filePath;
    }

    private void startRecordImediately() {
        String voiceFilePath = AppUtil.createTempFile("voice",
                getSessionDataPath(), "amr");
        mVoiceRecorder = new VoiceRecorder();
        mVoiceRecorder.setMaxDuration(60000);
        mVoiceRecorder.setOutputFile(voiceFilePath);
        // onError and onRecordEnd each null out mVoiceRecorder after releasing it, so whichever
        // arrives first reports the end and any later one returns early. _length holds the last
        // onTimeUpdate value and is passed on as the recording length.
        mVoiceRecorder.setListener(new VoiceRecorder.IVoiceRecorderListener() {

            private long _length = 0;
            @Override
            public void onError(int what, int extra) {
                if(mVoiceRecorder == null) {
                    return;
                }
                String filePath = mVoiceRecorder.getOutputFile();
                mVoiceRecorder.release();
                mVoiceRecorder = null;
                onVoiceRecordEnd(false, filePath, _length);
            }

            @Override
            public void onInfo(int what, int extra) {
            }

            @Override
            public void onTimeUpdate(long length) {
                _length = length;
            }

            @Override
            public void onVolumeUpdate(float volume) {
                updateVolumeImage(volume);
            }

            @Override
            public void onRecordEnd() {
                if(mVoiceRecorder == null) {
                    return;
                }
                String filePath = mVoiceRecorder.getOutputFile();
                mVoiceRecorder.release();
                mVoiceRecorder = null;
                if(mIsCanceled) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    onVoiceRecordCanceled();
                } else {
                    onVoiceRecordEnd(true, filePath, _length);
                }
            }
        });

        // If prepare or startRecord fails, the recorder is released and the failure is reported
        // with length 0.
        boolean outputParamPrepared = mVoiceRecorder.prepare();
        if (outputParamPrepared) {
            boolean succ = mVoiceRecorder.startRecord();
            if(succ) {
                onStartRecordSuccess();
            } else {
                mVoiceRecorder.release();
                mVoiceRecorder = null;
                onVoiceRecordEnd(false, voiceFilePath, 0);
            }
        } else {
            mVoiceRecorder.release();
            mVoiceRecorder = null;
            onVoiceRecordEnd(false, voiceFilePath, 0);
        }
    }

    /**
     * Runs showRecordHint again now that mVoiceRecorder is set, which swaps the spinner for the
     * hint icon. It also clears a release-to-cancel state set while recording was starting.
     */
    private void onStartRecordSuccess() {
        showRecordHint();
    }

    /**
     * While the cancel hint is shown, volume updates are ignored so the cancel icon is not
     * replaced. The index is round(7 * volume): 0.5 gives 3.5, which rounds to 4 and shows
     * zm_amp4; 0.05 gives 0 and shows the plain hint icon. Values that round to less than 0 or
     * more than 7 leave the image unchanged.
     */
    private void updateVolumeImage(float volume) {
        if(mIsReleaseToCancel) {
            return;
        }
        mImgVoiceRcdHint.setVisibility(View.VISIBLE);
        mProgressBarStartingRecording.setVisibility(View.GONE);
        int idx = Math.round(7 * volume);
        switch (idx) {
            case 0:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_voice_rcd_hint_icon);
                break;
            case 1:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_amp1);
                break;
            case 2:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_amp2);
                break;
            case 3:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_amp3);
                break;
            case 4:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_amp4);
                break;
            case 5:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_amp5);
                break;
            case 6:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_amp6);
                break;
            case 7:
                mImgVoiceRcdHint
                        .setImageResource(R.drawable.zm_amp7);
                break;
            default:
                break;
        }
    }

    /**
     * The cancel flag is stored before stopRecord() because onRecordEnd reads mIsCanceled to
     * choose between deleting the file and sending it. Posting to mHandler queues this behind the
     * start runnable posted on ACTION_DOWN. If no recorder exists by then (start failed, or
     * permission was requested instead), nothing happens.
     */
    private void stopRecord(final boolean cancel) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVoiceRecorder == null) {
                    return;
                }
                mIsCanceled = cancel;
                mVoiceRecorder.stopRecord();
            }
        });
    }

    /**
     * Background color 0 is fully transparent, so the span adds no highlight. It only marks the
     * mention text with its JID and label. A null SpanBean leaves both fields null.
     */
    private class MySpan extends BackgroundColorSpan {

        private String jId;

        private String label;

        public MySpan() {
            super(0);
        }

        public MySpan(SpanBean b) {
            this();
            if (b != null) {
                this.jId = b.getJid();
                this.label = b.getLabel();
            }
        }

    }

    /**
     * Transparent marker for a slash command, carrying the robot JID and command prefix.
     */
    private class SlashSpan extends BackgroundColorSpan {
        private String jId;
        private String label;

        public SlashSpan() {
            super(0);
        }

        public SlashSpan(SpanBean b) {
            this();
            if (b != null) {
                jId = b.getJid();
                label = b.getLabel();
            }
        }
    }

}
