package com.belrozo.videobox.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.MMChatInfoActivity;
import com.belrozo.videobox.onedrive.OneDrivePicker;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.IPicker;
import com.belrozo.videobox.util.IPickerResult;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.view.EmojiEditText;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.AndroidAppUtil;
import us.zoom.androidlib.util.CollectionsUtil;
import us.zoom.androidlib.util.FileUtils;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.util.ZMAsyncURLDownloadFile;
import us.zoom.videomeetings.R;

/**
 * Chat screen for one group or buddy session. It can run as a dialog or fill an activity, and
 * dismiss() handles both.
 */
public class MMChatFragment extends ZMDialogFragment implements View.OnClickListener,
        ABContactsCache.IABContactsCacheListener,StickerInputView.OnPrivateStickerSelectListener {
    private Uri mImageUri;

    /**
     * 0 shows the keyboard, 1 voice input and 2 the more-options panel, as set by the click
     * handlers.
     */
    private int mMode = 0;

    // UI references.
    private EmojiEditText mEdtMessage;
    private View mBtnSendPicture;

    private MMMessageListView mMessageListView;

    private ZMAsyncURLDownloadFile mTaskDownloadFile;
    private ProgressDialog mDownloadFileWaitingDialog = null;

    private TextView mTxtE2EHintMsg;

    // 0: none, 1: key timed out, 2: decrypt later, 3: hint closed
    private int mE2EHintType = 0;

    private View mPanelE2EHint;

    // 是否该回话是端到端加密
    private boolean mIsE2EChat = false;

    // 上线时自动解密已经完成
    private boolean mHasAutoDecryptWhenBuddyOnline = false;

    // 当前组
    private String mSessionId;
    private String mGroupId;
    private String mBuddyId;
    private boolean mIsGroup = false;

    private IMAddrBookItem mIMAddrBookItem;

    private IPicker mPicker;

    //judge slash message span.
    private boolean mIsSlashCommand=false;

    private boolean mActionCopyMsg=false;

    private class MySpan extends BackgroundColorSpan {
        private String jId;
        private String label;

        public MySpan() {
            super(0);
        }

        public MySpan(SpanBean spanBean) {
            this();
            if (spanBean != null) {
                jId = spanBean.getJid();
                label = spanBean.getLabel();
            }
        }
    }

    /**
     * Marks a robot slash command, and label is the text the span must still hold.
     */
    private class SlashSpan extends BackgroundColorSpan {
        private String jId;
        private String label;

        public SlashSpan() {
            super(0);
        }

        public SlashSpan(SpanBean spanBean) {
            this();
            if (spanBean != null) {
                jId = spanBean.getJid();
                label = spanBean.getLabel();
            }
        }
    }

    /**
     * As a dialog it just closes. As a full screen it finishes the host activity with
     * RESULT_CANCELED.
     */
    @Override
    public void dismiss() {
        Activity activity = getActivity();
        if (activity != null) {
            UIUtil.closeSoftKeyboard(getActivity(), getView());
        }

        if (getShowsDialog()) {
            super.dismiss();
        } else if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    /**
     * Runs at most once per fragment. It needs an E2E chat, a non-empty list of newly online
     * buddies and a visible message whose decryption timed out. In a group, one of those buddies
     * must also be among the E2E online members. One-to-one, the buddy must be in the list and
     * have an online E2E resource.
     */
    private void tryDecryptVisiableE2EMesssageWhenBuddyOnline(List<String> buddies) {
        if (!mIsE2EChat) {
            return;
        }

        if (mHasAutoDecryptWhenBuddyOnline) {
            return;
        }

        if (CollectionsUtil.isListEmpty(buddies)) {
            return;
        }
        if (mMessageListView != null
                && mMessageListView.hasVisiableMessageDecryptedTimeout()) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            if (mIsGroup) {
                ZoomGroup zoomGroup = zoomMessenger.getGroupById(mGroupId);
                if (zoomGroup == null) {
                    return;
                }
                List<String> groupOnlines = zoomGroup.getE2EOnLineMembers();
                if (CollectionsUtil.isListEmpty(groupOnlines)) {
                    return;
                }
                boolean hasFind = false;
                for (String buddyID : groupOnlines) {
                    if (buddies.contains(buddyID)) {
                        hasFind = true;
                        break;
                    }
                }
                if (!hasFind) {
                    return;
                }
            } else {
                if (!buddies.contains(mBuddyId)) {
                    return;
                }
                ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(mBuddyId);
                if (zoomBuddy == null || !zoomBuddy.hasOnlineE2EResource()) {
                    return;
                }
            }
            // The flag is set before decrypting, so later presence updates do not start it again.
            mHasAutoDecryptWhenBuddyOnline = true;
            mMessageListView.tryDecryptVisiableE2EMesssage();
        }
    }

    /**
     * Type 0 means no hint was shown, so there is nothing to close. Type 3 is final: show returns
     * early from then on.
     */
    public void closeE2EMessageDecryptTimeoutHint() {
        if (mE2EHintType == 0) {
            return;
        }
        mE2EHintType = 3;
        mPanelE2EHint.setVisibility(View.GONE);
    }

    /**
     * Type 2 keeps the decrypt-later text without querying the messenger again. Otherwise the type
     * is worked out from who is online with an E2E key.
     */
    public void showE2EMessageDecryptTimeoutHint() {
        if (3 == mE2EHintType) {
            return;
        }

        if (2 == mE2EHintType) {
            mTxtE2EHintMsg.setText(
                    R.string.zm_msg_e2e_decrypt_later_12310);
        } else {
            // 显示提示
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            if (mIsGroup) {
                ZoomGroup zoomGroup = zoomMessenger.getGroupById(mGroupId);
                if (zoomGroup == null) {
                    return;
                }
                List<String> groupOnlines = zoomGroup.getE2EOnLineMembers();
                // A null list or exactly one online member gives type 1. Any other size, including
                // an empty list, gives type 2.
                if (groupOnlines == null || groupOnlines.size() == 1) {
                    mE2EHintType = 1;
                } else {
                    mE2EHintType = 2;
                }
                mTxtE2EHintMsg.setText((mE2EHintType == 2)
                        ? R.string.zm_msg_e2e_decrypt_later_12310
                        : R.string.zm_msg_e2e_key_time_out_group_12310);
            } else {
                ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(mBuddyId);
                if (zoomBuddy == null) {
                    return;
                }
                if (zoomBuddy.hasOnlineE2EResource()) {
                    mE2EHintType = 2;
                } else {
                    mE2EHintType = 1;
                }
                mTxtE2EHintMsg.setText((mE2EHintType == 2)
                        ? getString(R.string.zm_msg_e2e_decrypt_later_12310)
                        : getString(R.string.zm_msg_e2e_key_time_out_buddy_12310, getBuddyName()));
            }
        }
        mPanelE2EHint.setVisibility(View.VISIBLE);
    }

    private void onClickBtnManage() {
        ZMActivity zmActivity = (ZMActivity)getActivity();
        if (zmActivity == null) {
            return;
        }

        if (mIsGroup) {
            if (StringUtil.isEmptyOrNull(mGroupId)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomGroup zoomGroup = zoomMessenger.getGroupById(mGroupId);
            if (zoomGroup == null || !zoomGroup.amIInGroup()) {
                return;
            }
            MMChatInfoActivity.showAsGroupChat(this, mGroupId, 102);
        } else {
            if (StringUtil.isEmptyOrNull(mBuddyId)) {
                return;
            }
            MMChatInfoActivity.showAsOneToOneChat(zmActivity, mIMAddrBookItem, mBuddyId, 102);
        }
    }
    private void onClickBtnSetModeVoice(View v) {
        UIUtil.closeSoftKeyboard(getActivity(), v);
        mMode = 1;
        updateUIMode(mMode);
    }

    private void onClickBtnSetModeKeyboard(View v) {
        mMode = 0;
        updateUIMode(mMode);
        mEdtMessage.requestFocus();
    }
    /**
     * Pressing again leaves the panel. It goes back to keyboard mode if the editor is visible,
     * otherwise to voice mode.
     */
    private void onClickBtnMoreOpts(View v) {
        UIUtil.closeSoftKeyboard(getActivity(), v);

        if (mMode != 2) {
            mMode = 2;
            updateUIMode(mMode);
        } else {
            mMode = mEdtMessage.getVisibility() == View.VISIBLE ? 0 : 1;
            updateUIMode(mMode);
        }

        // Focus moves to the picture button so the editor does not bring the keyboard back up.
        mEdtMessage.clearFocus();
        mBtnSendPicture.requestFocus();
    }

    /**
     * The editor is cleared only when the send succeeds, so nothing is lost on failure.
     */
    private void onClickBtnSend(View v) {
        String text = mEdtMessage.getText().toString().trim();
        if (sendText(text)) {
            mEdtMessage.setText("");
        }
    }

    /**
     * judge this slash message is a real slash command
     */
    private boolean hasSlashCommand(String message){
        if(TextUtils.isEmpty(message.trim())){
            return  false;
        }else{
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return false;
            }
            ZoomChatSession sessionItem = zoomMessenger.getSessionById(mSessionId);
            if (sessionItem == null) {
                return false;
            }
            if (mIsGroup) {// is group

                if (!TextUtils.isEmpty(mGroupId)) {
                    ZoomGroup zoomGroup = zoomMessenger.getGroupById(mGroupId);
                    if (zoomGroup == null) {
                        return false;
                    }
                   int buddyCount = zoomGroup.getBuddyCount();
                    for(int i=0;i<buddyCount;i++){
                        ZoomBuddy buddy = zoomGroup.getBuddyAt(i);
                        if (buddy != null && buddy.isRobot() && !TextUtils.isEmpty(buddy.getRobotCmdPrefix())
                                && message.trim().startsWith(buddy.getRobotCmdPrefix().trim())) {
                            return true;
                        }
                    }
                }
            } else {// is buddy
                if (!TextUtils.isEmpty(mBuddyId)) {
                    ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(mBuddyId);
                    if (zoomBuddy == null) {
                        return false;
                    }
                    if (!zoomBuddy.isRobot() || TextUtils.isEmpty(zoomBuddy.getRobotCmdPrefix())) {
                        return false;
                    }
                    if (message.trim().startsWith(zoomBuddy.getRobotCmdPrefix())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * With no slash span, the text counts as a command only if a robot prefix matches and the text
     * was not pasted by copy. With slash spans, only the first one is checked, and its text must
     * still equal its label once both are trimmed.
     */
    private boolean judgeSlashCommand(Editable editable){
        if(editable==null || TextUtils.isEmpty(editable)) {
            return false;
        }
        SlashSpan[] slashSpans = editable.getSpans(0,editable.length(),SlashSpan.class);

        if(slashSpans==null || slashSpans.length<=0){
            if(mActionCopyMsg){// if there is no slash message span and invoke the action copy method. do not judge the slash command.
                return false;
            }else {
                if (!hasSlashCommand(editable.toString())) {
                    return false;
                }
            }
        }
        if(slashSpans!=null && slashSpans.length >0){
            int start = editable.getSpanStart(slashSpans[0]);
            int end = editable.getSpanEnd(slashSpans[0]);
            String lable = editable.subSequence(start, end).toString().toString();
            if(!StringUtil.isSameString(lable.trim(), slashSpans[0].label.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * send to message server.
     */
    private boolean sendText(String content) {
        boolean isSlash = judgeSlashCommand(mEdtMessage.getEditableText());
        if(sendText(content,isSlash)) {
            mActionCopyMsg = false;
            return true;
        }
        return false;
    }

    /**
     * @param isSlashCommand judge this is a slash command message or not.
     */
    private boolean sendText(final String content, boolean isSlashCommand) {
        return sendText(content,null,isSlashCommand);
    }

    /**
     * send text to server
     * @param content text will be sent
     * @param robotJid robot jid
     * @param isSlashCommand if sent text is a slash command call this method.
     */
    private boolean sendText(String  content,String robotJid,boolean isSlashCommand){
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        // Content over 4096 characters is cut, not refused. A 5000-character text sends its first
        // 4096.
        if (content.length() > 4096) {
            content = content.substring(0, 4096);
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomChatSession sessionItem = zoomMessenger.getSessionById(mSessionId);
        if (sessionItem == null) {
            return false;
        }

        if (StringUtil.isEmptyOrNull(mGroupId) && StringUtil.isEmptyOrNull(mBuddyId)) {
            return false;
        }

        if (!NetworkUtil.hasDataNetwork(getActivity())) {
            return false;
        }

        if (ZoomMessengerUI.getInstance().getConnectionStatus() == 0) {
            return false;
        }

        mMessageListView.scrollToBottom(true);
        String msgId = "";
        // set mIsSlashCommand flag.
        mIsSlashCommand =false;
        // Slash commands go through the session's addon command path. This returns true whatever
        // id comes back, so the editor is cleared even without a message id. robotJid is null when
        // called from the two-argument overload.
        if(isSlashCommand){
            msgId = sessionItem.sendAddonCommand(content,robotJid);
            return true;

        }else {
            List<String> atNameList = new ArrayList<String>();

            Editable editable = mEdtMessage.getEditableText();
            MySpan[] mySpans = editable.getSpans(0, editable.length(), MySpan.class);
            boolean atALL = false;
            if (mySpans != null && mySpans.length > 0) {
                for (MySpan span : mySpans) {
                    int start = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    String lable = editable.subSequence(start, end).toString();
                    // A span whose text no longer equals its label was edited after insertion, so
                    // it no longer counts as a mention.
                    if (!StringUtil.isSameString(lable, span.label)) {
                        continue;
                    }

                    // @ 位置超出了文字的长度限制
                    if (end >= 4096) {
                        continue;
                    }

                    // A member mentioned twice is passed once.
                    if (atNameList.contains(span.jId)) {
                        continue;
                    }
                    // The everyone marker sets the all flag instead of being added as a member id,
                    // so it never appears in the name list.
                    if(StringUtil.isSameString(span.jId, "jid_select_everyone")){
                        atALL = true;
                    }else {
                        atNameList.add(span.jId);
                    }
                }
            }

            // The message is sent encrypted only when the chat is E2E and isRobot() is false. The
            // fake message string goes along with the real content.
            msgId = zoomMessenger.sendText(mGroupId, mBuddyId,
                    content,
                    !isRobot() && mIsE2EChat, atNameList,
                    getString(R.string.zm_msg_e2e_fake_message),atALL);

            // An empty id means the messenger rejected the send, and this is the only failure that
            // shows a toast.
            if (TextUtils.isEmpty(msgId)) {
                Toast.makeText(getActivity(), R.string.zm_hint_msg_send_failed, Toast.LENGTH_LONG).show();
                return false;
            }
            ZoomMessage messageItem = sessionItem.getMessageById(msgId);
            if (messageItem == null) {
                return false;
            }
            onSentMessage(messageItem, false);
            return true;
        }
    }

    /**
     * Files go out with the same E2E flag as text, but without the robot check. An empty id still
     * returns true. False comes back only when a returned id has no matching session or message.
     */
    private boolean sendFile(ZoomMessenger zoomMessenger, String fileName) {
        // One-element array used as an out parameter for the new message id.
        String[] msgId = new String[1];
        zoomMessenger.sendFile(mGroupId, mBuddyId, fileName, msgId,
                getString(R.string.zm_msg_e2e_fake_message), mIsE2EChat);
        if (!StringUtil.isEmptyOrNull(msgId[0])) {
            ZoomChatSession sessionItem = zoomMessenger.getSessionById(mSessionId);
            if (sessionItem == null) {
                return false;
            }
            ZoomMessage messageItem = sessionItem.getMessageById(msgId[0]);
            if (messageItem == null) {
                return false;
            }
            onSentMessage(messageItem, false);
        }
        return true;
    }

    private void onClickBtnSendPicture() {
        choosePhoto();
    }

    /**
     * Below Android M, permissions are granted at install time, so this is always true there. From
     * M on, camera and storage must both be granted.
     */
    private boolean checkCameraAndExternalSoragePermission() {
        boolean isMShow = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        if (isMShow
            && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED 
            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return true;
    }

    private void onClickBtnCamera() {
        if (checkCameraAndExternalSoragePermission()) {
            takePhoto();
        } else {
            // Only the permissions still missing are asked for, under request code 106.
            ArrayList<String> permissions = new ArrayList<>();
            //check if the camera permission is granted
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            String[] permissionsArr = permissions.toArray(new String[permissions.size()]);
            zm_requestPermissions(permissionsArr, 106);
        }
    }

    /**
     * If no app can pick an image, the exception is swallowed and nothing happens.
     */
    public void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, 100);
        } catch (Exception e) {
        }
    }

    /**
     * The photo path is kept in mImageUri because the camera writes to the output extra and the
     * 101 result carries no data. Nothing happens if no path can be made.
     */
    public void takePhoto() {
        String path = ImageUtil.getNewFilePathForTakingPhoto();
        if (path == null) {
            return;
        }
        mImageUri = Uri.parse("file://" + path);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", mImageUri);
        try {
            startActivityForResult(intent, 101);
        } catch (Exception e) {
        }
    }

    /**
     * Request codes: 100 gallery, 101 camera, 102 chat info, 103 image path, 104 local file, 105 @
     * member, 110 slash command, 109 share target, 1010 upload, 1014 OneDrive picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            Uri uri = data.getData();
            if (uri != null) {
                onSelectedPhoto(uri);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (mImageUri != null) {
                AndroidAppUtil.addImageToGallery(getActivity(), mImageUri.getPath());
                onSelectedPhoto(mImageUri);
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean isQuitGroup = data.getBooleanExtra("isQuitGroup", false);
                boolean isHistoryCleared = data.getBooleanExtra("isHistoryCleared", false);
                // Quitting the group closes this chat. A cleared history reloads the list instead.
                if (isQuitGroup) {
                    dismiss();
                } else if (isHistoryCleared && mMessageListView != null) {
                    mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, false);
                    mMessageListView.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String imagePath = data.getStringExtra("imagePath");
                if (!StringUtil.isEmptyOrNull(imagePath)) {
                    sendImage(imagePath);
                }
            }
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            String filePath = data.getStringExtra("selected_file_path");
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (filePath != null && zoomMessenger != null) {
                sendFile(zoomMessenger, filePath);
            }
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<IMAddrBookItem> selectedItems = (ArrayList<IMAddrBookItem>) data.getSerializableExtra("selectedItems");
            // Only a single selected member is used. Zero or several are ignored.
            if (selectedItems != null && selectedItems.size() == 1) {
                IMAddrBookItem item = selectedItems.get(0);
                onATBuddySelect(item, true);
            }
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<IMAddrBookItem> selectedItems = (ArrayList<IMAddrBookItem>) data.getSerializableExtra("selectedItems");
            if (selectedItems != null && selectedItems.size() == 1) {
                IMAddrBookItem item = selectedItems.get(0);
                onSlashCommandSelect(item);
            }
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String messageId = bundle.getString("messageid");
            if (StringUtil.isEmptyOrNull(messageId)) {
                return;
            }
            String jid = data.getStringExtra("selectedItem");
            if (StringUtil.isEmptyOrNull(jid)) {
                return;
            }
            ArrayList<String> sharees = new ArrayList<>();
            sharees.add(jid);
            if (sharees.size() > 0) {
                doShareFile(sharees, messageId);
            }
        } else if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                String path = extras.getString("selected_file_path");
                String fileName = extras.getString("selected_file_name");
                if (StringUtil.isEmptyOrNull(path)) {
                    return;
                }
                if (StringUtil.isEmptyOrNull(fileName)) {
                    return;
                }
                uploadFile(path, fileName);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                String errPromt = extras.getString("failed_promt");
                if (StringUtil.isEmptyOrNull(errPromt)) {
                    errPromt = getString(R.string.zm_alert_auth_token_failed_msg);
                }
                ConfActivityNormal.ShareAlertDialog.showDialog(getFragmentManager(), errPromt, false);
            }
        } else if (requestCode == 1014 && data != null) {
            // Plain cancel is silent, and any other non-OK code is shown as a load failure.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                ConfActivityNormal.ShareAlertDialog.showDialog(getFragmentManager(),
                        getString(R.string.zm_msg_load_file_fail_without_name), false);
                return;
            }
            // The picker is made lazily, since it may not exist if this fragment was recreated
            // while picking.
            if (mPicker == null) {
                mPicker = OneDrivePicker.createPicker(getActivity(), 1014, null);
            }
            if (mPicker == null || data == null) {
                return;
            }
            IPickerResult result = mPicker.getPickerResult(requestCode, resultCode, data);
            if (result == null) {
                ConfActivityNormal.ShareAlertDialog.showDialog(getFragmentManager(),
                        getString(R.string.zm_msg_load_file_fail_without_name), false);
                return;
            }
            if (!result.acceptFileType()) {
                ConfActivityNormal.ShareAlertDialog.showDialog(getFragmentManager(),
                        getString(R.string.zm_alert_unsupported_format), false);
                return;
            }
            Uri link = result.getLink();
            // Local picks are uploaded directly. Remote ones are first downloaded into the session
            // data folder under their own name.
            if (result.isLocal()) {
                uploadFile(link.getPath());
            } else {
                String path = FileUtils.makeNewFilePathWithName(getSessionDataPath(), result.getName());
                asyncDownloadFile(link, result.getSize(), path);
            }
        }
    }

    private void asyncDownloadFile(Uri uri, long totalBytes, String outPath) {
        // files of 512 MB or more are refused
        if (totalBytes >= 536870912L) {
            SimpleMessageDialog.newInstance(R.string.zm_msg_file_too_large)
                    .show(getFragmentManager(), SimpleMessageDialog.class.getName());
            return;
        }
        // Only one download runs at a time, and a new request cancels the old one.
        if (mTaskDownloadFile != null) {
            mTaskDownloadFile.cancel(true);
            mTaskDownloadFile = null;
        }
        mTaskDownloadFile = new ZMAsyncURLDownloadFile(uri, totalBytes, outPath,
                new DownloadFileListener(uri, totalBytes, outPath));
        // The waiting dialog starts at zero bytes.
        showDownloadFileWaitingDialog(getString(R.string.zm_msg_download_file_size,
                FileUtils.toFileSizeString(getActivity(), 0L)));
        mTaskDownloadFile.execute();
    }

    /**
     * At most one waiting dialog is shown. Cancelling it stops the task and clears both fields, so
     * the next download can show a new one.
     */
    private void showDownloadFileWaitingDialog(String message) {
        if (mDownloadFileWaitingDialog != null) {
            return;
        }
        mDownloadFileWaitingDialog = new ProgressDialog(getActivity());
        mDownloadFileWaitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mTaskDownloadFile != null && !mTaskDownloadFile.isCancelled()) {
                    mTaskDownloadFile.cancel(true);
                }
                mTaskDownloadFile = null;
                mDownloadFileWaitingDialog = null;
            }
        });
        // The window feature must be requested before show() or the call fails.
        mDownloadFileWaitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDownloadFileWaitingDialog.setMessage(message);
        mDownloadFileWaitingDialog.setCanceledOnTouchOutside(false);
        mDownloadFileWaitingDialog.setCancelable(true);
        mDownloadFileWaitingDialog.show();
    }
}
