/*
 * Drives one chat conversation screen. The static show helpers pack the session choice into
 * fragment arguments, onActivityCreated resolves them to mSessionId, and onResume loads the
 * messages and sends any content handed over in a share intent. Messenger and sticker callbacks
 * arrive through two listener objects and are filtered by session id before they reach
 * MMMessageListView or the emoji panel. Typed text is watched for '@' mentions and '/' robot
 * commands, which are kept as marker spans and stored with the text as a JSON draft on the
 * session. Text, files, pictures, voice clips and stickers are sent through ZoomMessenger, and
 * activity results, permission results and download tasks feed back into those send paths.
 */
package com.belrozo.videobox.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PrivateStickerUICallBack;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.IPicker;
import com.belrozo.videobox.view.EmojiEditText;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.message.MessageContextMenuItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMAsyncURLDownloadFile;
import us.zoom.androidlib.widget.ZMKeyboardDetector;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.videomeetings.R;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Toast;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.view.mm.MMZoomShareAction;
import com.belrozo.videobox.view.mm.UnshareAlertDialogFragment;
import java.io.File;
import java.io.IOException;
import us.zoom.androidlib.util.FileUtils;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.box.BoxFileListAdapter;
import com.belrozo.videobox.dropbox.Dropbox;
import com.belrozo.videobox.dropbox.DropboxFileListAdapter;
import com.belrozo.videobox.googledrive.GoogleDrive;
import com.belrozo.videobox.googledrive.GoogleDriveFileListAdapter;
import com.belrozo.videobox.onedrive.OneDriveFileListAdapter;
import com.belrozo.videobox.onedrive.OneDrivePicker;
import com.belrozo.videobox.view.mm.MMContentFragment;
import com.belrozo.videobox.view.mm.MMContentSearchFragment;
import java.util.Map;
import us.zoom.androidlib.app.ZMFileListActivity;
import us.zoom.androidlib.app.ZMLocalFileListAdapter;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.MMChatInfoActivity;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.util.IPickerResult;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.util.ImageUtil;
import us.zoom.androidlib.util.AndroidAppUtil;
import us.zoom.androidlib.util.CollectionsUtil;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.mm.MMShareZoomFileDialogFragment;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.IDownloadFileListener;
import us.zoom.androidlib.util.IUIElement;
import android.widget.Adapter;
import android.text.Spanned;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.mm.MMAddonMessage;
import com.belrozo.videobox.view.mm.sticker.StickerEvent;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import us.zoom.androidlib.widget.WaitingDialog;

/**
 * Chat screen for a one-to-one or group conversation. Messenger and sticker events arrive through
 * the two listener fields below, and each one is forwarded to a matching fragment method.
 *
 * One chat screen for either a one-to-one or a group session, chosen by the "isGroup" argument.
 * "anchorMsg" opens it around a given message instead of the latest one.
 *
 * Chat screen for one group or buddy session. It can run as a dialog or fill an activity, and
 * dismiss() handles both.
 *
 * IM Chat window
 */
public class MMChatFragment extends ZMDialogFragment implements View.OnClickListener,
                ABContactsCache.IABContactsCacheListener, StickerInputView.OnPrivateStickerSelectListener {
	private static final String TAG = MMChatFragment.class.getSimpleName();
	public final static int REQUEST_DOCUMENT = 1010;
	public final static int REQUEST_DOCUMENT_PICKER = 1014;
	public static final int REQUEST_GET_SHAREER = 2014;
	public static final int REQUEST_VIEW_FILE_DETAIL = 3001;
	/**
	 * max input message length
	 */
	private final static int MAX_MESSAGE_LENGTH = 4096;
	
	/**
	 * max time length of voice message
	 */
	private final static int MAX_VOICE_DURATION_MS = 60000;
	/**
	 * min time length of voice message
	 */
	private final static int MIN_VOICE_LENGTH = 1000;

	/**
	 * current mode is keyboard input
	 */
	private final static int MODE_KEYBOARD = 0; 
	
	/**
	 * current mode is voice input
	 */
	private final static int MODE_VOICE = 1; 
	
	/**
	 * current mode is more options
	 */
	private final static int MODE_MORE = 2; 

	/**
	 * current mode is emoji
	 */
	private final static int MODE_EMOJI = 3; 

	/**
	 * hint type, waiting buddy online
	 */
	private final static int E2E_HINT_TYPE_WAIT_ONLINE = 1;
	/**
	 * hint type, try later
	 */
	private final static int E2E_HINT_TYPE_TRY_LATER = 2;
	/**
	 * hint type, user close
	 */
	private final static int E2E_HINT_TYPE_USER_CLOSE = 3;
	/**
	 * default hint type
	 */
	private final static int E2E_HINT_TYPE_DEFAULT = 0;
	
	/**
	 * Argument keys. The static show helpers and onActivityCreated use the same literal strings
	 * rather than these constants, so renaming a key means changing both the writers and the
	 * readers.
	 */
	private static final String ARG_CONTACT = "contact";
	private static final String ARG_IS_GROUP = "isGroup";
	private static final String ARG_GROUP_ID = "groupId";
	private static final String ARG_BUDDY_ID = "buddyId";
	private static final String ARG_SEND_INTENT = "sendIntent";
	private static final String ARG_SHARED_MESSAGE_ID = "messageid";
	private static final String ARG_ANCHOR_MSG = "anchorMsg";

	/**
	 * Request codes. Elsewhere the code passes literal numbers equal to these constants: 100 in
	 * choosePhoto, 101 in takePhoto, 102 for chat info, 103 for the image confirm screen, 105 and
	 * 110 for the contact pickers, and 106 and 107 for permissions. onActivityResult matches the
	 * same literals.
	 */
	private static final int REQUEST_CHOOSE_PICTURE = 100;
	private static final int REQUEST_CAPTURE_PHOTO = 101;
	private static final int REQUEST_CHAT_INFO = 102;
	private static final int REQUEST_CONFIRM_SEND_IMAGE = 103;
	private static final int REQUEST_SELECT_FILE_TO_SEND = 104;
	private static final int REQUEST_SELECT_CONTACT = 105;
	private static final int REQUEST_PERMISSION_BY_TAKE_PHOTO = 106;
	private static final int REQUEST_STORAGE_BY_MESSAGE_OPERATION = 107;

	/**
	 * Used as the literal 109 by shareMessage. Its result carries the picked chat jid and the
	 * message id that doShareFile then shares.
	 */
	private static final int REQUEST_GET_SHAREES = 109;
	private static final int REQUEST_SELECT_SLASH_CONTACT = 110;

	/**
	 * Typing '@' opens the member picker in group chats. A '/' typed as the only character in the
	 * input opens the robot command picker.
	 */
	private static final char REPLY_AT_CHAR = '@';
	private static final char SLASH_CMD_CHAE = '/';
	
	/**
	 * Camera output target set by takePhoto. It is saved as a string across recreation, so the
	 * capture result can still find the file.
	 */
	private Uri mImageUri;

	// 0 shows the keyboard, 1 voice input and 2 the more-options panel, as set by the click
	// handlers.
	// UI mode restored from and saved under "mMode". 0 is set whenever the keyboard opens.
	private int mMode = MODE_KEYBOARD;
	
	/**
	 * Reports keyboard open, close and height. updateUIMode checks it so that the emoji panel is
	 * shown only while the keyboard is closed.
	 */
	private ZMKeyboardDetector mKeyboardDetector;
	
	
	//send message bar
	private ImageButton mBtnSetModeVoice;
	private ImageButton mBtnSetModeKeyboard;
	private ImageButton mBtnMoreOpts;
	private Button mBtnSend;
	private Button mBtnHoldToTalk;
	//bottom panels
	private View mPanelMoreOpts;
	private View mPanelSendText;
	// UI references.
	private EmojiEditText mEdtMessage;
	
	// the voice recording hint
	private View mPanelVoiceRcdHint;
	private TextView mTxtRcdHintText;
	private Button mBtnBack;
	/**
	 * Shows the microphone, volume-level or cancel icon while a voice clip is being recorded.
	 */
	private ImageView mImgVoiceRcdHint;
	/**
	 * Spinner shown in place of the icon until a recorder object exists.
	 */
	private View mProgressBarStartingRecording;
	private View mBtnSendPicture;
	private View mBtnCamera;
	private View mBtnVoiceCall;
	private View mBtnVideoCall;
	/**
	 * Holds the loaded messages. Nearly every messenger callback is forwarded here once its
	 * session id check passes.
	 */
	private MMMessageListView mMessageListView;
	private TextView mTxtTitle;
	private ImageButton mBtnManage;
	private TextView mTxtOptVoiceCall;
	private TextView mTxtOptVideoCall;

	private ImageView mImgPresence;
	/**
	 * Input area. It is hidden in message-context mode, for blocked buddies, and for groups the
	 * user is no longer a member of.
	 */
	private View mPanelActions;
	private View mPanelMoreOptsRow2;
	private View mPanelCamera;
	private View mImgE2EFlag;
	/**
	 * Send buttons row. It is hidden for room contacts (isZoomRoomContact) and shown again when
	 * the chat is encrypted.
	 */
	private View mPanelSendbtns;
	private Button mBtnInviteE2EChat;
	/**
	 * Warning banner. showChatWarnMsg fills it and hides it again after 5 seconds.
	 */
	private TextView mTxtWarnMsg;
	private View mPanelWarnMsg;
	private View mPanelE2EHint;

	/**
	 * Shows the newest entry of mAtListHintMsgs. Tapping it scrolls to that entry's key and
	 * removes the entry.
	 */
	private View mPanelAtListHint;
	private TextView mTxtAtListHintMsg;

	/**
	 * Shown only in message-context mode. It opens the live chat for the anchor's session.
	 */
	private Button mBtnJump;
	private View mBtnSendFile;

	/**
	 * Picker kept from launch until its result arrives. It is recreated in onActivityResult when
	 * the fragment lost it in between.
	 */
	private IPicker mPicker;

	/**
	 * At most one download runs at a time. Starting another one cancels the previous task first.
	 */
	private ZMAsyncURLDownloadFile mTaskDownloadFile;
	/**
	 * Non-null while the download progress dialog is showing. showDownloadFileWaitingDialog does
	 * nothing while this is set.
	 */
	private ProgressDialog mDownloadFileWaitingDialog = null;
	
	/**
	 * Error text for a failed message-context load. Tapping it retries the load.
	 */
	private TextView mTxtMsgContextLoadingError;
	private View mPanelMsgContextEmptyView;
	private TextView mTxtMsgContextContentLoading;
	

	/**
	 * Hidden when there is no messenger, when the IM or E2E option equals 2, in robot chats, and
	 * in message-context mode.
	 */
	private View mBtnSearch;
	//emoji panel
	private ImageButton mBtnEmoji;
	/**
	 * Emoji and sticker panel. It writes emojis straight into mEdtMessage and reports sticker
	 * picks through onPrivateStickerSelect.
	 */
	private StickerInputView mPanelEmojis;

	private TextView mTxtE2EHintMsg;
	// handle blocked
	private TextView mTxtDisableMsg;

	// 0: none, 1: key timed out, 2: decrypt later, 3: hint closed
	private int mE2EHintType = E2E_HINT_TYPE_DEFAULT;
	// the voice recorder
	private boolean mIsReleaseToCancel = false;
	/**
	 * Cleared by startRecord and set from the release-to-cancel state by stopRecord. onRecordEnd
	 * reads it to delete the clip instead of sending it.
	 */
	private boolean mIsCanceled = false;

	// 目前会话是否为点对点加密
	// 是否该回话是端到端加密
	private boolean mIsE2EChat = false;
	// 上线时自动解密已经完成
    private boolean mHasAutoDecryptWhenBuddyOnline = false;
	
	/**
	 * Non-null only from its creation in startRecordImediately until the recording ends, errors or
	 * fails to start. Each of those paths releases it and sets it back to null.
	 */
	private VoiceRecorder mVoiceRecorder;
	// is group session or one by one session
	//options
	private boolean mIsGroup = false;
	
	/**
	 * Contact taken from the arguments and refreshed from the buddy by updateContact. It decides
	 * robot and room-contact behavior.
	 */
	private IMAddrBookItem mIMAddrBookItem;

	//judge slash message span.
	private boolean mIsSlashCommand = false;
	/**
	 * Set when an add-on copyMsg action of type 1 fills the input, so judgeSlashCommand treats
	 * that span-less text as plain. It is cleared when the text becomes empty or a send succeeds.
	 */
	private boolean mActionCopyMsg = false;
	/**
	 * Non-null when the chat was opened around a given message. In that mode the input actions and
	 * manage button are hidden, mention insertion is blocked and the Jump button is shown.
	 */
	private MMContentMessageItem.MMContentMessageAnchorInfo mAnchorMessageItem;

	/**
	 * The arguments set only one of mGroupId and mBuddyId. sendText refuses to send when both are
	 * empty.
	 */
	private String mGroupId;
	private String mBuddyId;
	private String mBuddyName;
	/**
	 * Fallback title used while no display name is known.
	 */
	private String mBuddyPhoneNumber;
	// 当前组
	private String mSessionId;

	/**
	 * Bound to the looper of the thread that creates the fragment. It runs the warning hide task
	 * and the deferred recorder start and stop.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Pending hide task. Each new warning replaces and reschedules it, so only the latest
	 * warning's timer hides the panel.
	 */
	private Runnable mChatWarnMsgAutoHiddenTask;
	/**
	 * Download waiting dialog together with the message id it waits for.
	 * dismissWaitingDownloadDialog closes it only for a matching id.
	 */
	private ProgressDialog mWaitingDialog;
	private String mWaitingDialogId;
	// Message kept until the storage permission request returns,
	// then handled again if the permission was granted.
	private MMMessageItem mPermissionPenddingMessage;


	/**
	 * Drops repeated sendHttpMsg actions that arrive within 1 second. A Timer thread resets it.
	 */
	private boolean mIsSendingHttpMsg = false;
	

	/**
	 * Registered in onResume and unregistered in onPause. A non-null value means the receiver is
	 * registered.
	 */
	private BroadcastReceiver mNetworkStateReceiver;
	
	private View mPanelConnectionAlert;
	private TextView mTxtNetworkAlert;
	
	// save all at-list hint msgs. key is jid, value is msg content
	private LinkedHashMap<String, CharSequence> mAtListHintMsgs = new LinkedHashMap<String, CharSequence>();
	// 上传文件的进度
	// saved in onSaveInstanceState()
	private HashMap<String, Integer> mPendingUploadFileRatios = new HashMap<String, Integer>();
	
	/**
	 * Image path kept while the app is still authenticating. onWebLogin sends it and clears it,
	 * and it is saved across recreation.
	 */
	private String mImageToSendOnSignedOn = null;
	
	/**
	 * Makes sure the share intent in the arguments is handled once. It becomes false after the
	 * first resume or after restoring saved state.
	 */
	private boolean mIsFirstResume = true;

	/**
	 * Bridges messenger callbacks to the fragment's methods. It is added in onCreateView and
	 * removed in onDestroy, or earlier when the user is removed from the group. Arguments are
	 * passed by position, so names differ on the receiving side: for example,
	 * onConfirm_MessageSent's key and xmppid arrive there as sessionId and messageId.
	 */
	private ZoomMessengerUI.IZoomMessengerUIListener mZoomMessengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

		@Override
		public void onBeginConnect() {
			MMChatFragment.this.onBeginConnect();
		}

		@Override
		public void onConnectReturn(int ret) {
			MMChatFragment.this.onConnectReturn(ret);
		}

		@Override
		public void onIndicateBuddyInfoUpdated(String buddyAccount) {
			MMChatFragment.this.onIndicateBuddyInfoUpdated(buddyAccount);
		}
		@Override
		public void onIndicateInfoUpdatedWithJID(String jid) {
			MMChatFragment.this.onIndicateInfoUpdatedWithJID(jid);
		};
		
		@Override
		public void onGroupAction(int actionType, GroupAction gaInfo, String curJid) {
			MMChatFragment.this.onGroupAction(actionType, gaInfo, curJid);
		}
		
		@Override
		public void onNotify_ChatSessionUpdate(String sessionId) {
			MMChatFragment.this.onNotify_ChatSessionUpdate(sessionId);
		}

		@Override
		public void onConfirm_MessageSent(String key, String xmppid,
				int serverErrorCode) {
			MMChatFragment.this.onConfirm_MessageSent(key, xmppid, serverErrorCode);
		}

		@Override
		public void onConfirmFileDownloaded(String key, String xmppid,
				int serverErrorCode) {
			MMChatFragment.this.onConfirmFileDownloaded(key, xmppid, serverErrorCode);
		}

		@Override
		public void onConfirmPreviewPicFileDownloaded(String key, String xmppid,
				int serverErrorCode) {
			MMChatFragment.this.onConfirmPreviewPicFileDownloaded(key, xmppid, serverErrorCode);
		}
		
		// Returns the fragment's isResumed() once the message matches this session. It returns
		// false for another session, a missing messenger or an unknown message. The third
		// argument, shareKey, is used as the message id.
		@Override
		public boolean onIndicateMessageReceived(String sessionId, String xmppid, String shareKey) {
			return MMChatFragment.this.onIndicateMessageReceived(sessionId, xmppid, shareKey);
		}

		@Override
		public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
			MMChatFragment.this.onNotify_MUCGroupInfoUpdatedImpl(groupId);
		}

		@Override
		public void onNotifyBuddyJIDUpgrade(String email, String oid, String xmpp) {
			MMChatFragment.this.onNotifyBuddyJIDUpgrade(email, oid, xmpp);
		}
		
		@Override
		public void Indicate_BuddyPresenceChanged(String jid) {
			MMChatFragment.this.onIndicate_BuddyPresenceChanged(jid);
		}

		@Override
		public void Indicate_OnlineBuddies(List<String> jids) {
			MMChatFragment.this.onIndicateOnlineBuddies(jids);
		}

		@Override
		public void Indicate_GetContactsPresence(List<String> jidonline,
				List<String> jidoffline) {
			MMChatFragment.this.Indicate_GetContactsPresence(jidonline,jidoffline);
			
		}

		@Override
		public void FT_OnSent(String sessionID, String msgid, int errorCode) {
			MMChatFragment.this.FT_OnSent(sessionID, msgid, errorCode);
		}

		@Override
		public void FT_OnProgress(String sessionID, String msgid,
				int pergentage, long size, long speed) {
			MMChatFragment.this.FT_OnProgress(sessionID, msgid, pergentage, size, speed);
		}
		
		@Override
		public void FT_DownloadByFileID_OnProgress(String webFileID,
				String fileName,int pergentage, int size, int speed) {
			MMChatFragment.this.FT_DownloadByFileID_OnProgress(webFileID, fileName, pergentage, size, speed);
		}

		@Override
		public void FT_OnResumed(String sessionID, String msgid, int errorCode) {
			MMChatFragment.this.FT_OnResumed(sessionID, msgid, errorCode);
		}

		@Override
		public void E2E_MyStateUpdate(int state) {
			MMChatFragment.this.E2E_MyStateUpdate(state);
		}

		@Override
		public void E2E_SessionStateUpdate(String sessionID, final String buddyJid,
				int state, int err_code) {
			MMChatFragment.this.E2E_SessionStateUpdate(sessionID, buddyJid, state,
					err_code);
		}

		@Override
		public void E2E_MessageStateUpdate(String sessionID, String msgid,
				int state) {
			MMChatFragment.this.E2E_MessageStateUpdate(sessionID, msgid, state);
		}

		@Override
		public void Confirm_HistoryReqComplete(String requestId,
				String selectedSessionID,int error, int toComplete) {
			MMChatFragment.this.Confirm_HistoryReqComplete(requestId, selectedSessionID,error, toComplete);
		}

		@Override
		public void Indicate_FileActionStatus(int status,String fileName, String type, String msgGuid,
				String selectedSessionID, String buddyAccount) {
			MMChatFragment.this.Indicate_FileActionStatus(status,fileName, type, msgGuid, selectedSessionID, buddyAccount);
		}

		@Override
		public void Indicate_MessageDeleted(String buddyAccount, String msgid) {
			MMChatFragment.this.Indicate_MessageDeleted(buddyAccount, msgid);
		}

		@Override
		public void Indicate_FileShared(String reqId, String webFileID,
				final String shareBuddy, final String newSession,
				final String newMsgXmppID, int result) {
			MMChatFragment.this.Indicate_FileShared(reqId, webFileID, shareBuddy, newSession, newMsgXmppID, result);
		}

		@Override
		public void Indicate_MessageContext(int requestId,String msgId, String content,
				List<String> nearbyMsgGuids) {
			MMChatFragment.this.Indicate_MessageContext(requestId, msgId, content, nearbyMsgGuids);
			
		}

		@Override
		public void Indicate_FileDownloaded(String webFileID, final String savedFilePath, int result) {
			MMChatFragment.this.Indicate_FileDownloaded(webFileID, savedFilePath, result);
		}

		@Override
		public void FT_OnDownloadByMsgIDTimeOut(String sessionId, String msgId) {
			MMChatFragment.this.FT_OnDownloadByMsgIDTimeOut(sessionId, msgId);
		}

		@Override
		public void FT_UploadFileInChatTimeOut(String sessionId, String msgId) {
			MMChatFragment.this.FT_UploadFileInChatTimeOut(sessionId, msgId);
		}

		@Override
		public void Indicate_BlockedUsersUpdated() {
			MMChatFragment.this.Indicate_BlockedUsersUpdated();
		}

		@Override
		public void Indicate_BlockedUsersAdded(List<String> blockedUsers) {
			MMChatFragment.this.Indicate_BlockedUsersAdded(blockedUsers);
		}

		@Override
		public void Indicate_BlockedUsersRemoved(List<String> unblockedUsers) {
			MMChatFragment.this.Indicate_BlockedUsersRemoved(unblockedUsers);
		}

		@Override
		public void On_DestroyGroup(int error, String curJid,
									String siteId, String groupId, long sendtime) {
			MMChatFragment.this.On_DestroyGroup(error, curJid, siteId, groupId, sendtime);
		}

		@Override
		public void On_NotifyGroupDestroy(String even, String siteId, long sendtime) {
			MMChatFragment.this.On_NotifyGroupDestroy(even, siteId, sendtime);
		}

		@Override
		public void Indicate_RevokeMessageResult(String buddyAccount,String sessionId,String msgId,
												 String newId,	boolean result) {
			MMChatFragment.this.Indicate_RevokeMessageResult(buddyAccount,sessionId,msgId,newId,result);
		}

		@Override
		public void Indicate_DownloadFileByUrlIml(String webFileID, int pergentage) {
            MMChatFragment.this.Indicate_DownloadFileByUrlIml(webFileID, pergentage);
		}

		@Override
		public void Indicate_SendAddonCommandResultIml(String guidReEcho, boolean sucess) {
            MMChatFragment.this.Indicate_SendAddonCommandResultIml(guidReEcho, sucess);
		}
	};

	/**
	 * Registered in onResume and removed in onPause, so sticker results that arrive while the
	 * fragment is paused are not delivered here.
	 */
	private PrivateStickerUICallBack.IZoomPrivateStickerUIListener mStickerListener = new PrivateStickerUICallBack.SimpleZoomPrivateStickerUIListener() {
		@Override
		public void OnStickerDownloaded(String req_id, int response_code) {
			MMChatFragment.this.OnStickerDownloaded(req_id, response_code);
		}

		@Override
		public void OnNewStickerUploaded(String req_id, int response_code,
				String private_sticker_id) {
			MMChatFragment.this.OnNewStickerUploaded(req_id, response_code,
					private_sticker_id);
		}

		@Override
		public void OnMakePrivateSticker(int response_code,
				String src_file_id, String destinateSticker) {
			MMChatFragment.this.OnMakePrivateSticker(response_code, src_file_id,
					destinateSticker);
		}

		@Override
		public void OnDiscardPrivateSticker(int response_code,
				String destinateSticker_id) {
			MMChatFragment.this.OnDiscardPrivateSticker(response_code,
					destinateSticker_id);
		}

		@Override
		public void OnPrivateStickersUpdated() {
			MMChatFragment.this.OnPrivateStickersUpdated();
		}

		@Override
		public void OnSendPrivateSticker(String req_id, int response_code,
				String session_id, String msg_guid_content) {
			MMChatFragment.this.OnSendPrivateSticker(req_id, response_code,
					session_id, msg_guid_content);
		}

		@Override
		public void OnSendStickerMsgAppended(String xmpp_id_out, String extend_info) {
			MMChatFragment.this.OnSendStickerMsgAppended(xmpp_id_out,extend_info);
		}
	};
	
	/**
	 * Plain record that Gson writes into drafts and reads back from them: a span's start and end
	 * offsets, its label and its jid.
	 */
	public class SpanBean {
	    private int start;
	    private int end;
	    private String label;
	    private String jid;

	    public SpanBean(int start, int end, String label, String jid){
	        this.start = start;
	        this.end = end;
	        this.label = label;
	        this.jid = jid;
	    }

	    /**
	     * A null span gives an empty label and jid, never null.
	     */
	    public SpanBean(int start, int end, MySpan mySpan){
	        this(start, end, mySpan == null ? "" : mySpan.label, mySpan == null ? "" : mySpan.jId);
	    }

	    public SpanBean(int start, int end, SlashSpan mySpan){
	        this(start, end, mySpan == null ? "" : mySpan.label, mySpan == null ? "" : mySpan.jId);
	    }

	    /**
	     * Chooses the span class when a draft is restored. A label starting with '/' becomes a
	     * SlashSpan; anything else, including an empty label, becomes a MySpan.
	     */
	    public boolean isSlashSpan(){
	    	if(TextUtils.isEmpty(label)){
		        return false;
	    	}
	    	if(label.startsWith("/")){
				return true;
	    	}
	    	return false;
	    }

	    public int getStart() {
	        return start;
	    }

	    public void setStart(int start) {
	        this.start = start;
	    }

	    public int getEnd() {
	        return end;
	    }

	    public void setEnd(int end) {
	        this.end = end;
	    }

	    public String getLabel() {
	        return label;
	    }

	    public void setLabel(String label) {
	        this.label = label;
	    }

	    public String getJid() {
	        return jid;
	    }

	    public void setJid(String jid) {
	        this.jid = jid;
	    }
	}

	//bean
	// An empty span list is stored as null, so callers only need a null check.
	public class DraftBean {
	    /**
	     * Holds the whole input text, not just the text of one span.
	     */
	    private String label;
	    private List<SpanBean> spans;

	    public DraftBean(String label){
	    	this(label, null);
	    }

	    public DraftBean(String label, List<SpanBean> spans){
	        if(spans != null && spans.size() <= 0){
	            spans = null;
	        }
	        this.label = label;
	        this.spans = spans;
	    }

	    public String getLabel() {
	        return label;
	    }

	    public void setLabel(String label) {
	        this.label = label;
	    }

	    public List<SpanBean> getSpans() {
	        return spans;
	    }

	    public void setSpans(List<SpanBean> spans) {
	        this.spans = spans;
	    }
	}

	// Background color 0 is fully transparent, so the span adds no highlight. It only marks the
	// mention text with its JID and label. A null SpanBean leaves both fields null.
	// Fully transparent background: the span draws nothing and only marks a range with its jid and
	// label.
	private class MySpan extends BackgroundColorSpan{
		private String jId;
		private String label;
		
		public MySpan(){
			super(0);
		}
		
		public MySpan(SpanBean spanBean){
			this();
			if(spanBean != null){
				jId = spanBean.getJid();
				label = spanBean.getLabel();
			}
		}
	}

	// Transparent marker for a slash command, carrying the robot JID and command prefix.
	// Marks a robot slash command, and label is the text the span must still hold.
	// slash command
	// Same marker as MySpan. The separate class lets slash-command ranges be told apart from
	// other spans.
	private class SlashSpan extends BackgroundColorSpan{
		private String jId;
		private String label;

		public SlashSpan(){
			super(0);
		}

		public SlashSpan(SpanBean spanBean){
			this();
			if(spanBean != null){
				jId = spanBean.getJid();
				label = spanBean.getLabel();
			}
		}
	}
	/**
	 * Attached in onActivityCreated after the draft is restored. onTextChanged opens the pickers
	 * and records where a deletion happened; afterTextChanged repairs broken spans and saves the
	 * draft.
	 */
	private TextWatcher mEditMsgWatcher = new TextWatcher() {
		// Text length before the change. It is set only in group chats, so in one-to-one chats it
		// stays 0.
		private int originLength;
		// Start offset of the latest edit that made the text shorter, or -2 when the last edit did
		// not shorten it. afterTextChanged compares span starts against it.
		private int deleteIndex = -2;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reset first so that an old deletion offset never reaches afterTextChanged.
			deleteIndex = -2;
			// Only a single '/' typed into empty input opens the robot picker. A '/' typed later
			// in the text is plain text.
			if (s.length() == 1 && count == 1 
					&& !mIsSlashCommand 
					&& s.charAt(start) == SLASH_CMD_CHAE) {
				selectSlashBuddy();
			} else if (s.length() > originLength 
					&& count == 1 
					&& !mIsSlashCommand) {
				// This branch needs exactly one inserted character, so pasting text that contains
				// '@' does not open the picker.
				if(s.charAt(start) == REPLY_AT_CHAR){
					if(start > 0){
						char beforeC = s.charAt(start - 1);
						// An '@' right after a letter, digit or underscore counts as part of a
						// word. For example, typing 'name@' does not open the picker, while '@'
						// after a space or at the start does.
						if('0' <= beforeC && beforeC <= '9' ||
								'A' <= beforeC && beforeC <= 'Z' ||
								'a' <= beforeC && beforeC <= 'z' ||
								beforeC == '_'){
							return;
						}
					}
					selectATBuddy();
				}
			} else {
				// Deletions are recorded only when the length dropped below originLength, so in
				// one-to-one chats deleteIndex stays -2.
				if(s.length() < originLength){
                    deleteIndex = start;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// One-to-one chats skip this, leaving originLength at 0. The '@' branch then depends
			// only on count, and selectATBuddy itself returns outside groups.
			if(!mIsGroup){
				return;
			}
			originLength = s.length();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs before the session checks, so the send and voice buttons follow the text even
			// when there is no session.
			updateSendBtnPanels();
	        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
	        if (zm == null) {
	            return;
	        }
	        ZoomChatSession session = zm.getSessionById(mSessionId);
	        if(session == null){
				return;
	        }
	        DraftBean draftBean;
			// Empty input clears the stored draft and the copy-message flag; there is nothing else
			// to save.
			if(s.length() == 0){
				if (mActionCopyMsg) {
					mActionCopyMsg = false;
				}

				if (session != null) {
					session.storeMessageDraft(null);
				}
				return;
			}
			// Slash spans take priority. When any exist, mention spans are neither examined nor
			// saved.
			SlashSpan slashSpans[] = s.getSpans(0, s.length(), SlashSpan.class);
			MySpan spans[] = s.getSpans(0, s.length(), MySpan.class);
			if(slashSpans != null && slashSpans.length > 0){
				int spanEnd;
				int spanStart;
				for(SlashSpan span:slashSpans){
                    spanEnd = s.getSpanEnd(span);
                    spanStart = s.getSpanStart(span);

                    // A slash command is valid only at offset 0. A span that moved away from the
                    // start, for example because text was typed before it, loses its marker but
                    // keeps its text.
                    if(spanStart != 0){
                    	s.removeSpan(span);
						continue;
                    }else{
                    	// A deletion that starts exactly at the span start removes the marker and
                    	// leaves command mode, keeping the remaining text.
                    	if(spanStart == deleteIndex){
                    		s.removeSpan(span);
							mIsSlashCommand = false;
							continue;
						}else{
                    		// With SPAN_EXCLUSIVE_EXCLUSIVE the span shrinks when its trailing
                    		// space is deleted. For example, '/weather ' becoming '/weather' now
                    		// ends in 'r', so the whole command text is removed. Editing here
                    		// calls this watcher again, which then saves the shortened text.
                    		if(s.charAt(spanEnd-1) != ' '){
								s.removeSpan(span);
								s.delete(spanStart, spanEnd);
								mIsSlashCommand = false;
								continue;
							}
						}
                    }
				}
				// Spans are read again after the cleanup. A removed span reports start -1 and is
				// left out of the draft.
				List<SpanBean> list = new ArrayList<SpanBean>();
				for(SlashSpan span : slashSpans){
					spanEnd = s.getSpanEnd(span);
					spanStart = s.getSpanStart(span);
					if(spanStart >= 0 && spanEnd >= 0){
						SpanBean spanBean = new SpanBean(spanStart, spanEnd, span);
						list.add(spanBean);
					}
				}
				draftBean = new DraftBean(s.toString(), list);
			}else if(spans != null && spans.length > 0){
				int spanEnd;
				// Each pass repairs at most one mention. Deleting the trailing space of '@Ann '
				// leaves '@Ann', which ends in 'n', so both the span and its text are removed; a
				// deletion at the span start only drops the marker.
				for(MySpan span: spans){
					spanEnd = s.getSpanEnd(span);
					int spanStart = s.getSpanStart(span);
					if(s.charAt(spanEnd-1) != ' '){
						s.removeSpan(span);
						s.delete(spanStart, spanEnd);
						break;
					}else if(s.getSpanStart(span) == deleteIndex){
						s.removeSpan(span);
						break;
					}
				}
				// Offsets are read again after the edit above. Removed spans give -1 and are not
				// saved.
				List<SpanBean> list = new ArrayList<SpanBean>();
				for(MySpan span : spans){
					spanEnd = s.getSpanEnd(span);
					int spanStart = s.getSpanStart(span);
					if(spanStart >= 0 && spanEnd >= 0){
						SpanBean spanBean = new SpanBean(spanStart, spanEnd, span);
						list.add(spanBean);
					}
				}
				draftBean = new DraftBean(s.toString(), list);
			}else{
				draftBean = new DraftBean(s.toString());
			}
			// The draft JSON holds the label (the full text) and the spans, or only the label when
			// there are no spans. updateMessageDraft reads the same shape back.
			String draftStr = new Gson().toJson(draftBean);
            if(session != null){
	            session.storeMessageDraft(draftStr);
            }
		}
	};

	/**
	 * Adds the fragment over the activity's content view, tagged with the class name so
	 * findMMChatFragment can find it. Nothing happens for a null activity or buddy id.
	 */
	public static void showAsOneToOneInActivity(ZMActivity activity, IMAddrBookItem contact, String buddyId,
			Intent sendIntent) {
		if (activity == null || buddyId == null) {
			return;
		}

		MMChatFragment fragment = new MMChatFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("contact", contact);
		bundle.putString("buddyId", buddyId);
		bundle.putBoolean("isGroup", false);
		bundle.putParcelable("sendIntent", sendIntent);
		fragment.setArguments(bundle);

		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(android.R.id.content, fragment, MMChatFragment.class.getName()).commit();
	}

	/**
	 * The session id is tried as a group first and then as a buddy jid. If it is neither, or the
	 * id is empty, or there is no messenger, nothing opens.
	 */
	public static void showMsgContextInActivity(Fragment fragment,
			MMContentMessageItem.MMContentMessageAnchorInfo anchorMessageInfo) {
		if (fragment == null || anchorMessageInfo == null) {
			return;
		}

		String sessionId = anchorMessageInfo.getSessionId();
		if (StringUtil.isEmptyOrNull(sessionId)) {
			return;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		boolean isGroup = false;
		IMAddrBookItem contact = null;

		ZoomGroup group = zoomMessenger.getGroupById(sessionId);
		if (group != null) {
			isGroup = true;
		} else {
			ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
			if (buddy == null) {
				return;
			}
			contact = IMAddrBookItem.fromZoomBuddy(buddy);
		}

		MMChatFragment messagesFragment = new MMChatFragment();
		Bundle bundle = new Bundle();
		if (isGroup) {
			bundle.putString("groupId", sessionId);
			bundle.putBoolean("isGroup", isGroup);
		} else {
			bundle.putSerializable("contact", contact);
			bundle.putString("buddyId", sessionId);
		}

		bundle.putSerializable("anchorMsg", anchorMessageInfo);
		messagesFragment.setArguments(bundle);

		// The chat is hosted by SimpleActivity, which receives this bundle, the class name and
		// request code 0.
		SimpleActivity.show(fragment, MMChatFragment.class.getName(), bundle, 0);
	}

	/**
	 * Works like the one-to-one helper, but is keyed by group id with isGroup set to true.
	 */
	public static void showAsGroupChatInActivity(ZMActivity activity, String groupId, Intent sendIntent) {
		if (activity == null || groupId == null) {
			return;
		}

		MMChatFragment fragment = new MMChatFragment();
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		bundle.putBoolean("isGroup", true);
		bundle.putParcelable("sendIntent", sendIntent);
		fragment.setArguments(bundle);

		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.add(android.R.id.content, fragment, MMChatFragment.class.getName()).commit();
	}

	/**
	 * Finds an instance added by the show helpers through their class-name tag. Returns null for a
	 * null manager.
	 */
	public static MMChatFragment findMMChatFragment(FragmentManager fm) {
		if (fm == null) {
			return null;
		}

		return (MMChatFragment) fm.findFragmentByTag(MMChatFragment.class.getName());
	}

	/**
	 * Resolves the session from the arguments and prepares the views made in onCreateView.
	 * mSessionId starts as the group or buddy id and is replaced by the session's own id when a
	 * session exists. If the messenger or the group is missing it returns early, so the draft is
	 * not restored and the text watcher is never attached.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = getArguments();
		mIsGroup = bundle.getBoolean("isGroup");
		mIMAddrBookItem = (IMAddrBookItem) bundle.getSerializable("contact");
		mBuddyId = bundle.getString("buddyId");
		mGroupId = bundle.getString("groupId");
		mSessionId = mIsGroup ? mGroupId : mBuddyId;

		mAnchorMessageItem = (MMContentMessageItem.MMContentMessageAnchorInfo) bundle.getSerializable("anchorMsg");
		// Message-context mode shows the loading view until Indicate_MessageContext reports a
		// result, and it hides search.
		if (mAnchorMessageItem != null) {
			mMessageListView.setAnchorMessageItem(mAnchorMessageItem);
			mPanelMsgContextEmptyView.setVisibility(View.VISIBLE);
			mBtnSearch.setVisibility(View.GONE);
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		// Must run before setIsE2EChat so that the list receives the current flag.
		checkE2EStatus();

		mMessageListView.setIsE2EChat(this.mIsE2EChat);

		if (!mIsGroup) {
			ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(mBuddyId);
			if (buddy != null) {
				mBuddyPhoneNumber = buddy.getPhoneNumber();
			} else if (mIMAddrBookItem != null) {
				mBuddyPhoneNumber = mIMAddrBookItem.getNormalizedPhoneNumber(0);
			}

			// When the messenger reports a large buddy group, this buddy's presence is subscribed
			// temporarily for this screen.
			if (zoomMessenger.isAnyBuddyGroupLarge()) {
				List<String> jids = new ArrayList<String>();
				jids.add(mBuddyId);
				zoomMessenger.subBuddyTempPresence(jids);
			}
			ZoomChatSession sessionById = zoomMessenger.getSessionById(mBuddyId);
			if (sessionById != null) {
				mSessionId = sessionById.getSessionId();
			}

			// One-to-one chats label the call buttons as audio and video calls; groups use the
			// voice and video call option texts.
			mTxtOptVideoCall.setText(R.string.zm_btn_video_call);
			mTxtOptVoiceCall.setText(R.string.zm_btn_audio_call);
			mBtnVideoCall.setContentDescription(mBtnVideoCall.getResources().getString(R.string.zm_btn_video_call));
			mBtnVoiceCall.setContentDescription(mBtnVoiceCall.getResources().getString(R.string.zm_btn_audio_call));

		} else {
			ZoomGroup group = zoomMessenger.getGroupById(mGroupId);
			if (group == null) {
				return;
			}

			zoomMessenger.refreshGroupInfo(mGroupId);

			ZoomChatSession session = zoomMessenger.getSessionById(mGroupId);
			if (session != null) {
				mSessionId = session.getSessionId();
			}

			mTxtOptVideoCall.setText(R.string.zm_mm_opt_video_call);
			mTxtOptVoiceCall.setText(R.string.zm_mm_opt_voice_call);
			mBtnVideoCall.setContentDescription(mBtnVideoCall.getResources().getString(R.string.zm_mm_opt_video_call));
			mBtnVoiceCall.setContentDescription(mBtnVoiceCall.getResources().getString(R.string.zm_mm_opt_voice_call));
		}

		// Custom stickers are turned off in encrypted chats and when file transfer is disabled.
		if (mIsE2EChat || PTApp.getInstance().isFileTransferDisabled()) {
		    mPanelEmojis.disableCustomSticker();
		}

		updateMessageDraft();
		// Attached only after updateMessageDraft. Setting the restored text therefore does not run
		// the watcher, which would save the draft again and could open the '/' or '@' pickers.
		mEdtMessage.addTextChangedListener(mEditMsgWatcher);
	}

	/**
	 * Inflates the views, restores saved UI state, wires the click and touch handlers and
	 * registers the messenger listener. The matching removal is in onDestroy.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate layout
		View view = inflater.inflate(R.layout.zm_mm_chat_view, container, false);

		// init members
		mKeyboardDetector = (ZMKeyboardDetector) view.findViewById(R.id.keyboardDetector);
		mPanelConnectionAlert = view.findViewById(R.id.panelConnectionAlert);
		mTxtNetworkAlert = (TextView) view.findViewById(R.id.txtNetworkAlert);
		mMessageListView = (MMMessageListView) view.findViewById(R.id.messageListView);
		mBtnBack = (Button) view.findViewById(R.id.btnBack);
		mBtnSetModeVoice = (ImageButton) view.findViewById(R.id.btnSetModeVoice);
		mBtnSetModeKeyboard = (ImageButton) view.findViewById(R.id.btnSetModeKeyboard);
		mBtnMoreOpts = (ImageButton) view.findViewById(R.id.btnMoreOpts);
		mBtnSend = (Button) view.findViewById(R.id.btnSend);
		mBtnHoldToTalk = (Button) view.findViewById(R.id.btnHoldToTalk);
		mPanelMoreOpts = view.findViewById(R.id.panelMoreOpts);
		mPanelSendText = view.findViewById(R.id.panelSendText);
		mEdtMessage = (EmojiEditText) view.findViewById(R.id.edtMessage);
		mPanelVoiceRcdHint = view.findViewById(R.id.panelVoiceRcdHint);
		mTxtRcdHintText = (TextView) view.findViewById(R.id.txtRcdHintText);
		mImgVoiceRcdHint = (ImageView) view.findViewById(R.id.imgVoiceRcdHint);
		mProgressBarStartingRecording = view.findViewById(R.id.progressBarStartingRecording);
		mBtnSendPicture = view.findViewById(R.id.btnSendPicture);
		mBtnCamera = view.findViewById(R.id.btnCamera);
		mBtnVoiceCall = view.findViewById(R.id.btnVoiceCall);
		mBtnVideoCall = view.findViewById(R.id.btnVideoCall);
		mTxtOptVoiceCall = (TextView) view.findViewById(R.id.txtOptVoiceCall);
		mTxtOptVideoCall = (TextView) view.findViewById(R.id.txtOptVideoCall);
		mTxtTitle = (TextView) view.findViewById(R.id.txtTitle);
		mBtnManage = (ImageButton) view.findViewById(R.id.btnManage);

		mImgPresence = (ImageView) view.findViewById(R.id.imgPresence);

		mPanelActions = view.findViewById(R.id.panelActions);
		mPanelMoreOptsRow2 = view.findViewById(R.id.panelMoreOptsRow2);
		mPanelCamera = view.findViewById(R.id.panelCamera);

		mImgE2EFlag = view.findViewById(R.id.imgE2EFlag);
		mPanelSendbtns = view.findViewById(R.id.panelSendbtns);
		mBtnInviteE2EChat = (Button) view.findViewById(R.id.btnInviteE2EChat);
		mTxtWarnMsg = (TextView) view.findViewById(R.id.txtWarnMsg);
		mPanelWarnMsg = view.findViewById(R.id.panelWarnMsg);
		mPanelE2EHint = view.findViewById(R.id.panelE2EHint);
		mPanelAtListHint = view.findViewById(R.id.panelAtListHint); // @Mention
		mTxtAtListHintMsg = (TextView) view.findViewById(R.id.txtAtListHintMsg); // @Mention
		mBtnJump = (Button) view.findViewById(R.id.btnJump); // msgcontext
		mBtnSendFile = view.findViewById(R.id.btnSendFile);
		mTxtMsgContextLoadingError = (TextView) view.findViewById(R.id.txtMsgContextLoadingError); // msgcontext
		mTxtMsgContextLoadingError.setText(Html.fromHtml(getString(R.string.zm_lbl_content_load_error)));
		mPanelMsgContextEmptyView = view.findViewById(R.id.panelMsgContextEmptyView);
		mTxtMsgContextContentLoading = (TextView) view.findViewById(R.id.txtMsgContextContentLoading);

		mBtnSearch = view.findViewById(R.id.btnSearch);
		mBtnEmoji = (ImageButton) view.findViewById(R.id.btnEmoji);
		mPanelEmojis = (StickerInputView) view.findViewById(R.id.panelEmojis);
		mTxtE2EHintMsg = (TextView) view.findViewById(R.id.txtE2EHintMsg);

		mTxtDisableMsg = (TextView) view.findViewById(R.id.txtDisableMsg);

		// restore state
		if (savedInstanceState != null) {
			// Each key read here matches one written in onSaveInstanceState, so renaming a key
			// needs both places changed.
			mMode = savedInstanceState.getInt("mMode", 0);

			String uriString = savedInstanceState.getString("mImageUri");
			if (uriString != null) {
				mImageUri = Uri.parse(uriString);
			}
			mImageToSendOnSignedOn = savedInstanceState.getString("mImageToSendOnSignedOn");

			mE2EHintType = savedInstanceState.getInt("mE2EHintType");
			mHasAutoDecryptWhenBuddyOnline = savedInstanceState.getBoolean("mHasAutoDecryptWhenBuddyOnline");

			this.restoreAtListHintMsgsFromBundle(savedInstanceState); // @Mention

			// A restored fragment already handled its share intent, so onResume must not send the
			// content again.
			mIsFirstResume = false;

			mPendingUploadFileRatios = (HashMap<String, Integer>) savedInstanceState
					.getSerializable("mPendingUploadFileRatios");
			mIsSlashCommand = savedInstanceState.getBoolean("mIsSlashCommand");
		}

		// The recording hint never survives recreation; a hold-to-talk gesture has to start again.
		mPanelVoiceRcdHint.setVisibility(View.GONE);
		updateUIMode(mMode);
		mPanelConnectionAlert.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnSetModeVoice.setOnClickListener(this);
		mBtnSetModeKeyboard.setOnClickListener(this);
		mBtnMoreOpts.setOnClickListener(this);
		mBtnSend.setOnClickListener(this);
		mBtnSendPicture.setOnClickListener(this);
		mBtnCamera.setOnClickListener(this);
		mBtnVoiceCall.setOnClickListener(this);
		mBtnVideoCall.setOnClickListener(this);
		mBtnManage.setOnClickListener(this);
		mBtnInviteE2EChat.setOnClickListener(this);
		mBtnJump.setOnClickListener(this); // msgcontext
		mBtnSendFile.setOnClickListener(this);
		mTxtMsgContextLoadingError.setOnClickListener(this); // msgcontext
		view.findViewById(R.id.btnE2EHintClose).setOnClickListener(this);
		view.findViewById(R.id.btnAtListHintClose).setOnClickListener(this); // @Mention
		mPanelAtListHint.setOnClickListener(this); // @Mention

		mBtnSearch.setOnClickListener(this);
		mBtnEmoji.setOnClickListener(this);

	    mPanelEmojis.setEmojiInputEditText(mEdtMessage);
		mPanelEmojis.setOnPrivateStickerSelectListener(this);

		// Opening the keyboard always returns to keyboard mode 0 and passes the keyboard height to
		// the emoji panel so the panel can match it.
		mKeyboardDetector.setKeyboardListener(new ZMKeyboardDetector.KeyboardListener() {

			@Override
			public void onKeyboardOpen() {
			    if (!mEdtMessage.hasFocus()) {
			        mEdtMessage.requestFocus();
			    }
				mMode = 0;
				updateUIMode(mMode);

				mPanelEmojis.setKeyboardHeight(mKeyboardDetector.getKeyboardHeight());
			}

			@Override
			public void onKeyboardClosed() {
				// mode 3: emoji panel replaces the keyboard
				if (mMode == 3) {
					mPanelEmojis.setVisibility(View.VISIBLE);
				}
			}
		});

		// Returning true claims the whole gesture, so the down, move and up events all reach
		// onTouchBtnHoldToTalk.
		mBtnHoldToTalk.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchBtnHoldToTalk(event);
			}
		});

		mMessageListView.setParentFragment(this);
		ZoomMessengerUI.getInstance().addListener(mZoomMessengerUIListener);

		// Hides the file, picture and camera entries when the messenger reports that file transfer
		// is disabled.
		if (PTApp.getInstance().isFileTransferDisabled()) {
			disableFileTransfer();
		}

		return view;
	}

	/**
	 * Registers the receiver at most once. With no activity attached, the receiver stays
	 * unregistered and the field stays null.
	 */
	private void startToListenNetworkEvent() {
		if (mNetworkStateReceiver == null) {
			Context context = getActivity();
			if (context == null) {
				return;
			}
			mNetworkStateReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					updatePanelConnectionAlert();
				}
			};

			context.registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/**
	 * The field is cleared only after unregistering. With no activity attached, the field stays
	 * set.
	 */
	private void stopToListenNetworkEvent() {
		if (mNetworkStateReceiver != null) {
			Context context = getActivity();
			if (context == null) {
				return;
			}
			context.unregisterReceiver(mNetworkStateReceiver);
			mNetworkStateReceiver = null;
		}
	}

	/**
	 * Without a messenger the alert is hidden. With a data network, statuses -1, 1 and 2 hide it
	 * and status 0 shows the stream-conflict text; any other status leaves it unchanged. Without a
	 * data network it shows the network-unavailable text.
	 */
	private void updatePanelConnectionAlert() {
		if (!PTApp.getInstance().hasZoomMessenger()) {
			mPanelConnectionAlert.setVisibility(View.GONE);
			return;
		}

		if (NetworkUtil.hasDataNetwork(getActivity())) {
			switch (ZoomMessengerUI.getInstance().getConnectionStatus()) {
			case -1:
			case 1:
			case 2:
				mPanelConnectionAlert.setVisibility(View.GONE);
				break;
			case 0:
				mPanelConnectionAlert.setVisibility(View.VISIBLE);
				if (mTxtNetworkAlert != null) {
					mTxtNetworkAlert.setText(R.string.zm_mm_msg_stream_conflict);
				}
				break;
			default:
				break;
			}
		} else {
			mPanelConnectionAlert.setVisibility(View.VISIBLE);
			if (mTxtNetworkAlert != null) {
				mTxtNetworkAlert.setText(R.string.zm_mm_msg_network_unavailable);
			}
		}

	}

	/**
	 * Sets the presence icon for one-to-one chats, hides search when chat is unavailable, and sets
	 * the title text from the connection status.
	 */
	private void updateTitleBar() {
		if (mIsGroup) {
			mImgPresence.setVisibility(View.GONE);
		} else {
			// -1, left when there is no messenger or buddy, falls into the default case and draws
			// the offline icon, just as 0 does.
			int presence = -1;
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger != null) {
				ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(mBuddyId);
				if (buddy != null) {
					IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);

					// While the connection is not good, presence is forced to 0, which the switch
					// below draws with the offline icon.
					if (zoomMessenger.isConnectionGood()) {
						presence = item.getPresence();
						// online only on mobile counts as available
						if (item.getIsMobileOnline() && presence == 0) {
							presence = 3;
						}
					} else {
						presence = 0;
					}
				}
			}

			mImgPresence.setVisibility(View.VISIBLE);
			switch (presence) {
			case 1:
				mImgPresence.setImageResource(R.drawable.zm_status_idle);
				mImgPresence.setContentDescription(
						mImgPresence.getResources().getString(R.string.zm_description_mm_presence_idle));
				break;
			case 2:
				mImgPresence.setImageResource(R.drawable.zm_status_dnd);
				mImgPresence
						.setContentDescription(mImgPresence.getResources().getString(R.string.zm_description_mm_presence_dnd));
				break;
			case 3:
				mImgPresence.setImageResource(R.drawable.zm_status_available);
				mImgPresence.setContentDescription(
						mImgPresence.getResources().getString(R.string.zm_description_mm_presence_available));
				break;
			default:
				mImgPresence.setImageResource(R.drawable.zm_status_offline);
				mImgPresence.setContentDescription(
						mImgPresence.getResources().getString(R.string.zm_description_mm_presence_offline));
				break;
			}

		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		// A missing messenger, or IM or E2E option value 2, hides the search button.
		boolean bDisableIM = zoomMessenger == null || zoomMessenger.imChatGetOption() == 2;
		boolean bDisableE2E = zoomMessenger == null || zoomMessenger.e2eGetMyOption() == 2;

		if (!PTApp.getInstance().hasZoomMessenger() || bDisableIM || bDisableE2E || isRobot()) {
			mBtnSearch.setVisibility(View.GONE);
		}

		// Statuses -1, 0 and 1 show the chat title and status 2 shows the connecting text. Any
		// other value keeps the current title.
		switch (ZoomMessengerUI.getInstance().getConnectionStatus()) {
		case -1:
		case 0:
		case 1:
			if (mTxtTitle != null) {
				String title = getTitle();
				mTxtTitle.setText(title);
			}
			break;
		case 2:
			if (mTxtTitle != null) {
				mTxtTitle.setText(R.string.zm_mm_title_chats_connecting);
			}
			break;
		default:
			break;
		}
		mTxtTitle.requestLayout();
	}

	/**
	 * LinkedHashMap keeps insertion order, so the last key is the most recently added entry.
	 * Putting an existing key again replaces its text but keeps its old position. An empty map
	 * hides the panel.
	 */
	private void updateAtListHintMsgPanel() {
		if (mAtListHintMsgs == null) {
			return;
		}
		String lastKey = null;
		for (String key : mAtListHintMsgs.keySet()) {
			lastKey = key;
		}
		if (!TextUtils.isEmpty(lastKey)) {
			// show last
			mTxtAtListHintMsg.setText(mAtListHintMsgs.get(lastKey));
			mPanelAtListHint.setVisibility(View.VISIBLE);
		} else {
			mPanelAtListHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null for groups. mBuddyName is kept between calls, so a name found once survives
	 * later lookups that find neither buddy nor contact; the phone number is used only while no
	 * name was ever found. Room contacts get the room-prefix format around the title.
	 */
	public String getBuddyName() {
		String title = null;
		if (!mIsGroup) {
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger != null) {
				ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(mBuddyId);
				if (buddy != null) {
					mBuddyName = BuddyNameUtil.getBuddyDisplayName(buddy, mIMAddrBookItem);
				} else {
					if (mIMAddrBookItem != null) {
						mBuddyName = mIMAddrBookItem.getScreenName();
					}
				}
			}

			if (mBuddyName != null) {
				title = mBuddyName;
			} else if (mBuddyPhoneNumber != null) {
				title = mBuddyPhoneNumber;
			}

			if (mIMAddrBookItem != null && mIMAddrBookItem.isZoomRoomContact()) {
				title = getString(R.string.zm_title_zoom_room_prex, title);
			}
		}
		return title;
	}

	public String getTitle() {
		String title = "";
		if (mIsGroup) {
			title = getGroupTitle();
		} else {
			title = getBuddyName();
		}
		return title;
	}

	/**
	 * A named group gets its member count appended, so 'Team' with 5 members becomes 'Team (5)'.
	 * An unnamed group uses the display name the group builds, with no count. Returns an empty
	 * string when the group is unknown.
	 */
	private String getGroupTitle() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return "";
		}

		ZoomGroup group = zoomMessenger.getGroupById(mGroupId);
		if (group == null) {
			return "";
		}

		String title = group.getGroupName();
		if (StringUtil.isEmptyOrNull(title)) {
			Context ctx = getActivity();
			if (ctx != null) {
				title = group.getGroupDisplayName(ctx);
			}
		} else {
			int memberCount = group.getBuddyCount();
			title += " (" + memberCount + ")";
		}

		return title;
	}

	/**
	 * Empty text or key is ignored. The key is later passed to scrollToMessage when the panel is
	 * tapped.
	 */
	public void addAtListHintMsg(CharSequence msg, String jid) {
		if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(jid)) {
			return;
		}

		mAtListHintMsgs.put(jid, msg);
		updateAtListHintMsgPanel();
	}

	/**
	 * In a one-to-one chat, only a robot buddy with a command prefix offers a one-item menu
	 * holding that prefix. In a group, if at least one member is a robot, the robot-only contact
	 * picker opens with code 110, and its result comes back through onSlashCommandSelect.
	 */
	private void selectSlashBuddy() {
		ZMActivity activity = (ZMActivity) getActivity();
		if (activity == null) {
			return;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		if (!mIsGroup) {
			if (mBuddyId == null) {
				return;
			}
			final ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(mBuddyId);
			if (buddy == null) {
				return;
			}
			if (!buddy.isRobot() || TextUtils.isEmpty(buddy.getRobotCmdPrefix())) {
				return;
			}
			if (getActivity() == null) {
				return;
			}
			// 1:1 with a robot: offer its command prefix directly
			final ZMMenuAdapter<ZMSimpleMenuItem> adapter = new ZMMenuAdapter<ZMSimpleMenuItem>(getActivity(), false);
			ZMSimpleMenuItem item = new ZMSimpleMenuItem(buddy.getRobotCmdPrefix(), null);
			adapter.addItem(item);
			ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
					.setAdapter(adapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dlg, int which) {
							dlg.dismiss();
							ZMSimpleMenuItem selected = (ZMSimpleMenuItem) adapter.getItem(which);
							if (selected != null) {
								onSlashCommandSelect(selected.getLabel(), buddy.getJid());
							}
						}
					}).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else if (!StringUtil.isEmptyOrNull(mGroupId)) {
			ZoomGroup group = zoomMessenger.getGroupById(mGroupId);
			if (group == null) {
				return;
			}
			int countRobot = 0;
			int count = group.getBuddyCount();
			for (int i = 0; i < count; i++) {
				ZoomBuddy buddy = group.getBuddyAt(i);
				if (buddy != null && buddy.isRobot()) {
					countRobot++;
				}
			}
			// group: let the user pick one of the robots in it
			if (countRobot > 0) {
				String title = activity.getString(R.string.zm_mm_title_select_a_contact);
				String btnOkText = activity.getString(R.string.zm_btn_ok);
				MMSelectContactsActivity.showOnlyRobot(this, title, btnOkText, 110, true, mGroupId);
			}
		}
	}

	/**
	 * Opens the member picker with request code 105. onActivityResult inserts the picked member
	 * through onATBuddySelect with isFromIME true, replacing the typed '@'.
	 */
	private void selectATBuddy() {
		if (!mIsGroup) {
			return;
		}
		ZMActivity activity = (ZMActivity) getActivity();
		if (activity == null) {
			return;
		}
		String title = activity.getString(R.string.zm_mm_title_select_a_contact);
		String btnOkText = activity.getString(R.string.zm_btn_ok);
		MMSelectContactsActivity.show(this, title, null, btnOkText, null, false, null, true, 105, true, mGroupId);
	}

	/**
	 * In a group, long-pressing an avatar inserts a mention at the cursor without a typed '@'.
	 * Returns true when the press was handled.
	 */
	public boolean onLongClickMessageAvatar(IMAddrBookItem contact) {
		if (mIsGroup) {
			if (contact == null) {
				return false;
			}
			onATBuddySelect(contact, false);
			return true;
		}
		return false;
	}

	/**
	 * Opens the recent-chat picker with request code 109. The message id travels inside the result
	 * bundle, and onActivityResult passes it to doShareFile.
	 */
	public void shareMessage(String msgId) {
		Bundle bundle = new Bundle();
		bundle.putString("messageid", msgId);
		Bundle args = new Bundle();
		args.putBundle(MMSelectRecentSessionAndBuddyFragment.EXTRA_RESULT_DATA, bundle);
		SimpleActivity.show(this, MMSelectRecentSessionAndBuddyFragment.class.getName(), args, 109, 0, false, 1);
	}

	/**
	 * Compares the messenger clock from CmmTime with the message time; for example, a message
	 * 130000 ms old is refused with a toast. The recall result arrives later through
	 * Indicate_RevokeMessageResult.
	 */
	public void recallMessage(MMMessageItem message) {
		if (message == null) {
			return;
		}
		// messages older than two minutes can no longer be recalled
		if (CmmTime.getMMNow() - message.messageTime > 120000L) {
			Toast.makeText(getActivity(), R.string.zm_msg_recall_timeout, Toast.LENGTH_LONG).show();
			return;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		if (!zoomMessenger.isConnectionGood()) {
			Toast.makeText(getActivity(), R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG).show();
			return;
		}
		ZoomChatSession session = zoomMessenger.getSessionById(mSessionId);
		if (session == null) {
			return;
		}
		boolean res = session.revokeMessageByXMPPGuid(message.messageXMPPId);
		if (!res) {
			Toast.makeText(getActivity(), R.string.zm_msg_recall_failed, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The file object is destroyed right after its size is read, before any early return. A file
	 * of exactly 8388608 bytes is allowed; one byte more is refused. makePrivateSticker codes 0
	 * and 5 show the failure toast, 2 and 4 the duplicate toast, and any other code shows nothing
	 * here.
	 */
	public void saveEmoji(MMMessageItem message) {
		if (message == null || StringUtil.isEmptyOrNull(message.fileId)) {
			return;
		}
		MMFileContentMgr fileMgr = PTApp.getInstance().getZoomFileContentMgr();
		if (fileMgr == null) {
			return;
		}
		ZoomFile file = fileMgr.getFileWithWebFileID(message.fileId);
		if (file == null) {
			return;
		}
		long size = file.getFileSize();
		fileMgr.destroyFileObject(file);
		if (size > 8388608L) {//max is 8M
			MessageDialogFragment.newInstance(R.string.zm_msg_sticker_too_large, false).show(this.getFragmentManager(), MessageDialogFragment.class.getName());
			return;
		}
		MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
		if (stickerMgr == null) {
			return;
		}
		int result = stickerMgr.makePrivateSticker(message.fileId);
		switch (result) {
			case 0:
			case 5:
				Toast.makeText(getActivity(), R.string.zm_mm_msg_save_emoji_failed, Toast.LENGTH_LONG).show();
				break;
			case 2:
			case 4:
				Toast.makeText(getActivity(), R.string.zm_msg_duplicate_emoji, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}

	/**
	 * Finds the file behind the message and asks for confirmation before removing its share with
	 * this chat. It returns silently when the file has no share action for this session.
	 */
	public void unshareFile(MMMessageItem message) {
		if (message == null || StringUtil.isEmptyOrNull(message.fileId)) {
			return;
		}
		MMFileContentMgr fileMgr = PTApp.getInstance().getZoomFileContentMgr();
		if (fileMgr == null) {
			return;
		}
		ZoomFile file = fileMgr.getFileWithWebFileID(message.fileId);
		if (file == null) {
			return;
		}
		MMZoomFile mmFile = MMZoomFile.initWithZoomFile(file, fileMgr);
		if (mmFile == null) {
			return;
		}
		List<MMZoomShareAction> actions = mmFile.getShareAction();
		if (actions == null) {
			return;
		}
		// the last share action targeting this session wins
		MMZoomShareAction action = null;
		for (MMZoomShareAction item : actions) {
			if (StringUtil.isSameString(item.getSharee(), mSessionId)) {
				action = item;
			}
		}
		if (action == null) {
			return;
		}
		UnshareAlertDialogFragment.showUnshareAlertDialog(getFragmentManager(), mmFile.getWebID(), action);
	}

	/**
	 * A long-pressed message shows what can be done with it, built the way the pin history builds
	 * its menu: copy a text, share a file into another chat, keep a picture as a sticker, and
	 * delete (recall) one's own message. Each item runs the member above that does it.
	 */
	public boolean onShowContextMenu(View view, final MMMessageItem message) {
		if (getActivity() == null || message == null || StringUtil.isEmptyOrNull(message.messageId)) {
			return false;
		}
		List<MessageContextMenuItem> menuItems = new ArrayList<>();
		if (message.messageType == MMMessageItem.TYPE_TEXT_SENT || message.messageType == MMMessageItem.TYPE_TEXT_RECEIVED) {
			menuItems.add(new MessageContextMenuItem(getString(R.string.zm_btn_copy), MessageContextMenuItem.ACTION_COPY));
		}
		if (!StringUtil.isEmptyOrNull(message.fileId)) {
			menuItems.add(new MessageContextMenuItem(getString(R.string.zm_btn_share), MessageContextMenuItem.ACTION_SHARE));
			if (message.isImageViewable()) {
				menuItems.add(new MessageContextMenuItem(getString(R.string.zm_mm_btn_save_as_sticker_chat),
						MessageContextMenuItem.ACTION_SAVE_EMOJI));
			}
		}
		if (message.isSentBySelf()) {
			menuItems.add(new MessageContextMenuItem(getString(R.string.zm_btn_delete), MessageContextMenuItem.ACTION_DELETE));
		}
		// When no item applies, the long press is not consumed.
		if (menuItems.isEmpty()) {
			return false;
		}
		final ZMMenuAdapter<MessageContextMenuItem> adapter = new ZMMenuAdapter<>(getActivity(), false);
		adapter.addAll(menuItems);
		ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dlg, int which) {
						onSelectMessageMenuItem(adapter.getItem(which), message);
					}
				}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return true;
	}

	private void onSelectMessageMenuItem(MessageContextMenuItem menuItem, MMMessageItem message) {
		switch (menuItem.getAction()) {
			case MessageContextMenuItem.ACTION_COPY:
				ZmMimeTypeUtils.copyText(getActivity(), message.message);
				break;
			case MessageContextMenuItem.ACTION_SHARE:
				shareMessage(message.messageId);
				break;
			case MessageContextMenuItem.ACTION_SAVE_EMOJI:
				saveEmoji(message);
				break;
			case MessageContextMenuItem.ACTION_DELETE:
				recallMessage(message);
				break;
			default:
				break;
		}
	}

	/**
	 * Applies a mode to the input bar. Robot chats ignore the mode and show only the text field
	 * and the send button. In modes 0, 2 and 3 the voice button is shown only while the input is
	 * empty.
	 */
	private void updateUIMode(int mode) {
		if (isRobot()) {
			mBtnSetModeKeyboard.setVisibility(View.GONE);
			mBtnHoldToTalk.setVisibility(View.GONE);
			mPanelMoreOpts.setVisibility(View.GONE);
			mPanelSendText.setVisibility(View.VISIBLE);
			mBtnSetModeVoice.setVisibility(View.GONE);
			mBtnMoreOpts.setVisibility(View.GONE);
			mBtnEmoji.setVisibility(View.GONE);
			mBtnSend.setVisibility(View.VISIBLE);
			return;
		}

		switch (mode) {
			case 1: // voice
				mBtnSetModeVoice.setVisibility(View.GONE);
				mBtnSetModeKeyboard.setVisibility(View.VISIBLE);
				mBtnHoldToTalk.setVisibility(View.VISIBLE);
				mPanelMoreOpts.setVisibility(View.GONE);
				mPanelSendText.setVisibility(View.GONE);
				mBtnMoreOpts.setImageResource(R.drawable.zm_mm_more_btn);
				mPanelEmojis.setVisibility(View.GONE);
				mBtnEmoji.setImageResource(R.drawable.zm_mm_emoji_btn);
				break;

			case 2: // more options
				mBtnSetModeVoice.setVisibility(mEdtMessage.length() == 0 ? View.VISIBLE : View.GONE);
				mBtnSetModeKeyboard.setVisibility(View.GONE);
				mBtnHoldToTalk.setVisibility(View.GONE);
				mPanelMoreOpts.setVisibility(View.VISIBLE);
				mPanelSendText.setVisibility(View.VISIBLE);
				mBtnMoreOpts.setImageResource(R.drawable.zm_mm_less_btn);
				mPanelEmojis.setVisibility(View.GONE);
				mBtnEmoji.setImageResource(R.drawable.zm_mm_emoji_btn);
				break;

			case 3: // emojis
				// Emoji mode closes the soft keyboard. The panel appears now if the keyboard is
				// already closed; otherwise onKeyboardClosed shows it.
				UIUtil.closeSoftKeyboard(getActivity(), mEdtMessage);
				mBtnSetModeVoice.setVisibility(mEdtMessage.length() == 0 ? View.VISIBLE : View.GONE);
				mBtnSetModeKeyboard.setVisibility(View.GONE);
				mBtnHoldToTalk.setVisibility(View.GONE);
				mPanelMoreOpts.setVisibility(View.GONE);
				mPanelSendText.setVisibility(View.VISIBLE);
				mBtnMoreOpts.setImageResource(R.drawable.zm_mm_more_btn);
				if (!mKeyboardDetector.isKeyboardOpen())
					mPanelEmojis.setVisibility(View.VISIBLE);
				mBtnEmoji.setImageResource(R.drawable.zm_mm_setmode_keyboard_btn);
				break;

			default:
				mBtnSetModeVoice.setVisibility(mEdtMessage.length() == 0 ? View.VISIBLE : View.GONE);
				mBtnSetModeKeyboard.setVisibility(View.GONE);
				mBtnHoldToTalk.setVisibility(View.GONE);
				mPanelMoreOpts.setVisibility(View.GONE);
				mPanelSendText.setVisibility(View.VISIBLE);
				mBtnMoreOpts.setImageResource(R.drawable.zm_mm_more_btn);
				mPanelEmojis.setVisibility(View.GONE);
				mBtnEmoji.setImageResource(R.drawable.zm_mm_emoji_btn);
				break;
		}
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs before updateUI, which reads mIsE2EChat.
		checkE2EStatus();


		updateUI();

		// The sticker listener, the contacts-cache listener and the network receiver are added
		// here and removed in onPause.
		PrivateStickerUICallBack.getInstance().addListener(mStickerListener);

		if (mPanelEmojis != null) {
			mPanelEmojis.reloadAll();
		}

		updatePanelActions();
		ABContactsCache.getInstance().addListener(this);
		if (ABContactsCache.getInstance().needReloadAll()) {
			ABContactsCache.getInstance().reloadAllContacts();
		}

		// Shared content is handled once, on the first resume after creation.
		if (mIsFirstResume) {
			mIsFirstResume = false;

			Context ctx = getActivity();
			if (ctx == null) {
				return;
			}

			Bundle args = getArguments();

			Intent sendIntent = (Intent) args.getParcelable("sendIntent");

			if (sendIntent != null) {
				String contentTypeToSend = sendIntent.getType();
				Object contentToSend = sendIntent.getParcelableExtra(Intent.EXTRA_STREAM);
				String text = sendIntent.getStringExtra(Intent.EXTRA_TEXT);
				if (contentToSend instanceof Uri) {
					Uri uri = (Uri) contentToSend;

					// Any type containing "image/" goes through the photo path unless it resolves
					// into the app's own data folder. Other content must resolve to a local file.
					if (contentTypeToSend != null && contentTypeToSend.contains("image/")) {
						String imgPath = FileUtils.getPathFromUri(ctx, uri);
						// A path that cannot be resolved still goes to the photo confirm screen
						// with the raw uri. Only a resolved path inside the data folder is
						// refused.
						if (imgPath == null || !isInsideAppDataDir(ctx, new File(imgPath))) {
							onSelectedPhoto(uri);
						}
					} else {
						String path = FileUtils.getPathFromUri(ctx, uri);
						// only absolute local paths outside the app's own data folder are sent as files
						if (path != null && path.startsWith("/")) {
							File file = new File(path);
							if (file.exists() && !isInsideAppDataDir(ctx, file)) {
								ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
								if (zoomMessenger != null) {
									sendFile(zoomMessenger, path);
								}
							}
						}
					}
				} else if (!StringUtil.isEmptyOrNull(text)) {
					// Shared text is sent as plain text, never as a slash command.
					sendText(text, false);
				}
			}
		}

		updateBlockedState();
		startToListenNetworkEvent();
	}


	/**
	 * Refreshes the whole screen from the messenger. Messages are reloaded, and the session's
	 * notification is cancelled, only when a session exists. The unread count is read before the
	 * list reloads, and a positive count cancels the notification.
	 */
	public void updateUI() {
		updateContact();
		updateTitleBar();
		updatePanelConnectionAlert();
		updateBtnManage();
		updatePanelActions();

		updateAtListHintMsgPanel();

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		ZoomChatSession session = zoomMessenger.getSessionById(mSessionId);
		if (session == null) {
			return;
		}

		int oldUnreadCountInSession = session.getUnreadMessageCount();
		if (mMessageListView != null) {
			mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, true);
			mMessageListView.updateUI();
		}
		if (oldUnreadCountInSession > 0) {
			NotificationMgr.cancelSessionNotification(getActivity(), mSessionId);
		}
		updateE2EStatus();
		updateInputLayout();

	}


	/**
	 * Restores the stored draft JSON into the input, rebuilding spans from their saved offsets.
	 * mIsSlashCommand ends up matching the last span restored. Malformed JSON or offsets outside
	 * the text are caught, which leaves the input unchanged. The cursor is placed at the end.
	 */
	private void updateMessageDraft() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		ZoomChatSession session = zoomMessenger.getSessionById(mSessionId);
		if (session == null) {
			return;
		}

		String draft = session.getMessageDraft();

		if (TextUtils.isEmpty(draft)) {
			return;
		}

		try {
			DraftBean draftBean = new Gson().fromJson(draft, DraftBean.class);
			if (draftBean != null) {
				SpannableString spannableString = new SpannableString((draftBean.getLabel() == null) ? "" : draftBean.getLabel());
				if (draftBean.getSpans() != null && !TextUtils.isEmpty(spannableString)) {
					for (SpanBean spanBean : draftBean.getSpans()) {
						if (spanBean.isSlashSpan()) {
							SlashSpan slashSpan = new SlashSpan(spanBean);
							spannableString.setSpan(slashSpan, spanBean.getStart(), spanBean.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mIsSlashCommand = true;

						} else {
							MySpan span = new MySpan(spanBean);
							spannableString.setSpan(span, spanBean.getStart(), spanBean.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mIsSlashCommand = false;

						}
					}
				}
				mEdtMessage.setText(CommonEmojiHelper.getInstance().toEmojiSpannable(spannableString));
				mEdtMessage.setSelection(mEdtMessage.getText().length());
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns early without changes when the messenger or session is missing, so the panel keeps
	 * its last state.
	 */
	private void updatePanelActions() {
		if (mAnchorMessageItem != null) {
			mPanelActions.setVisibility(View.GONE);
			return;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null)
			return;

		ZoomChatSession session = zoomMessenger.getSessionById(mSessionId);
		if (session == null)
			return;

		if (session.isGroup()) {
			ZoomGroup group = session.getSessionGroup();
			if (group != null && group.amIInGroup())
				mPanelActions.setVisibility(View.VISIBLE);
			else
				mPanelActions.setVisibility(View.GONE);
		} else {
			if (zoomMessenger.blockUserIsBlocked(mBuddyId)) {
				mPanelActions.setVisibility(View.GONE);
				return;
			}
			mPanelActions.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Outside robot chats the voice and send buttons swap: empty input shows voice, and any text
	 * shows send. Robot chats always show send, enabled only when there is text.
	 */
	private void updateSendBtnPanels() {
		if (isRobot()) {
			mBtnSetModeVoice.setVisibility(View.GONE);
			mBtnSend.setVisibility(View.VISIBLE);
			mBtnSend.setEnabled(mEdtMessage.length() != 0);
			return;
		}

		if (mEdtMessage.length() == 0) {
			mBtnSetModeVoice.setVisibility(View.VISIBLE);
			mBtnSend.setVisibility(View.GONE);
		} else {
			mBtnSetModeVoice.setVisibility(View.GONE);
			mBtnSend.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only one-to-one chats can be robot chats; a group with robot members is not one.
	 */
	private boolean isRobot() {
		return !mIsGroup && mIMAddrBookItem != null && mIMAddrBookItem.getIsRobot();
	}

	/**
	 * Compares canonical paths, so symlinks and '..' segments are resolved before the check.
	 * Adding the separator keeps a sibling folder such as '/x/app2' from matching the base
	 * '/x/app'. When a canonical path cannot be computed, the file is treated as inside.
	 */
	private static boolean isInsideAppDataDir(Context ctx, File file) {
		String dataDir = ctx.getApplicationInfo().dataDir;
		if (dataDir == null) {
			return false;
		}
		try {
			String base = new File(dataDir).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * Room contacts get a disabled input with its text cleared. Robot chats show the command
	 * prefix as the hint and keep only the send button. Other contacts and groups are not changed
	 * here.
	 */
	private void updateInputLayout() {
		if (mIMAddrBookItem != null) {

			if (mIMAddrBookItem.isZoomRoomContact()) {

				mBtnSetModeVoice.setVisibility(View.GONE);
				mPanelMoreOptsRow2.setVisibility(View.GONE);
				mPanelCamera.setVisibility(View.GONE);

				mEdtMessage.setEnabled(false);
				mEdtMessage.setClickable(false);
				mEdtMessage.setLongClickable(false);
				mPanelSendbtns.setVisibility(View.GONE);
				mEdtMessage.setText("");
				mEdtMessage.setHint(R.string.zm_hint_cannot_chat_zoomroom);
			} else if (mIMAddrBookItem.getIsRobot()) {
				mEdtMessage.setHint(mIMAddrBookItem.getRobotCmdPrefix());
				//robots not support voice input
				mBtnSetModeKeyboard.setVisibility(View.GONE);
				mBtnHoldToTalk.setVisibility(View.GONE);
				//robots not support more opts panel
				mPanelMoreOpts.setVisibility(View.GONE);
				mPanelSendText.setVisibility(View.VISIBLE);
				//not support voice
				mBtnSetModeVoice.setVisibility(View.GONE);
				mBtnMoreOpts.setVisibility(View.GONE);
				//not support emoji
				mBtnEmoji.setVisibility(View.GONE);
				//not support Picture message, only support slash command.
				mBtnSend.setVisibility(View.VISIBLE);
				mBtnSend.setEnabled(mEdtMessage.length() != 0);
				// The left-side buttons are gone in robot chats, so the left padding is set to 5
				// dp.
				mPanelSendText.setPadding(UIUtil.dip2px(getActivity(), 5), mPanelSendText.getPaddingTop(), mPanelSendText.getPaddingRight(),
						mPanelSendText.getPaddingBottom());
			}
		}
	}

	private void disableFileTransfer() {
		mPanelMoreOptsRow2.setVisibility(View.GONE);
		mPanelCamera.setVisibility(View.GONE);
	}

	/**
	 * Acts only when mIsE2EChat is true: it enables the input, reserves 18 dp of right padding for
	 * the encryption flag, shows the flag and sets the encrypted hint. It is skipped in
	 * message-context mode, for robots and for blocked buddies.
	 */
	private void updateE2EStatus() {

		if (mAnchorMessageItem == null && !isRobot()) {

			ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
			if (messenger == null) {
				return;
			}

			// A blocked buddy in a one-to-one chat leaves the input as it is
			if (!mIsGroup && messenger.blockUserIsBlocked(mBuddyId)) {
				return;
			}

			updateSendBtnPanels();
			if (mIsE2EChat) {
				mEdtMessage.setEnabled(true);
				mEdtMessage.setClickable(true);
				mEdtMessage.setLongClickable(true);
				mPanelSendbtns.setVisibility(View.VISIBLE);
				mEdtMessage.setPadding(mEdtMessage.getPaddingLeft(), mEdtMessage.getPaddingTop(),
						UIUtil.dip2px(getActivity(), 18), mEdtMessage.getPaddingBottom());
				mEdtMessage.setHint(R.string.zm_hint_send_e2e_msg);

				mImgE2EFlag.setVisibility(View.VISIBLE);

				updatePanelActions();
			}
		}
	}

	/**
	 * Option 2 makes every chat encrypted. Otherwise a group takes the group's forced flag. A
	 * one-to-one chat checks the buddy only while it is not yet encrypted, so once true it stays
	 * true unless the messenger goes missing.
	 */
	private void checkE2EStatus() {
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			mIsE2EChat = false;
			return;
		}

		int option = messenger.e2eGetMyOption();
		if (option == 2) {
			mIsE2EChat = true;
		} else if (mIsGroup) {
			ZoomGroup group = messenger.getGroupById(mGroupId);
			if (group != null) {
				mIsE2EChat = group.isForceE2EGroup();
			}
		} else if (!mIsE2EChat) {
			ZoomBuddy buddy = messenger.getBuddyWithJID(mBuddyId);
			if (buddy != null) {
				mIsE2EChat = (buddy.getE2EAbility(option) == 2);
			}
		}
	}

	/**
	 * Each call restarts the 5-second timer, so the panel hides 5 s after the latest warning.
	 */
	private void showChatWarnMsg(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}

		mTxtWarnMsg.setText(msg);
		mPanelWarnMsg.setVisibility(View.VISIBLE);
		if (mChatWarnMsgAutoHiddenTask != null) {
			mHandler.removeCallbacks(mChatWarnMsgAutoHiddenTask);
		}
		mChatWarnMsgAutoHiddenTask = new Runnable() {
			@Override
			public void run() {
				mPanelWarnMsg.setVisibility(View.GONE);
				mChatWarnMsgAutoHiddenTask = null;
			}
		};
		mHandler.postDelayed(mChatWarnMsgAutoHiddenTask, 5 * 1000);
	}

	private boolean isE2EOptionEnable() {
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			return false;
		}

		return messenger.e2eGetMyOption() == 2;
	}

	/**
	 * Replaces the contact with a fresh copy built from the buddy. The old contact is kept when
	 * the buddy is unknown.
	 */
	private void updateContact() {
		if (!mIsGroup && !StringUtil.isEmptyOrNull(mBuddyId)) {
			ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
			if (messenger == null) {
				return;
			}

			ZoomBuddy buddy = messenger.getBuddyWithJID(mBuddyId);
			if (buddy != null) {
				mIMAddrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
			}
		}
	}

	/**
	 * In a group, members see the button with the group icon; non-members get INVISIBLE, which
	 * still takes layout space. An unknown group leaves the button unchanged. In one-to-one chats
	 * it is hidden for room contacts or when no contact is known.
	 */
	private void updateBtnManage() {
		
		if (mAnchorMessageItem != null) {
			mBtnJump.setVisibility(View.VISIBLE);
			mBtnManage.setVisibility(View.GONE);
			return;
		}
		
		if (mIsGroup) {
			ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
			if (messenger == null) {
				return;
			}

			ZoomGroup group = messenger.getGroupById(mGroupId);
			if (group == null) {
				return;
			}

			if (group.amIInGroup()) {
				mBtnManage.setVisibility(View.VISIBLE);
				mBtnManage.setImageResource(R.drawable.zm_mm_title_btn_groupcontact);
				mBtnManage.setContentDescription(mBtnManage.getResources().getString(R.string.zm_description_mm_btn_group_message_options));
			} else {
				mBtnManage.setVisibility(View.INVISIBLE);
			}
		} else {
			mBtnManage.setVisibility(mIMAddrBookItem != null && !mIMAddrBookItem.isZoomRoomContact()
					? View.VISIBLE
					: View.GONE);

			mBtnManage.setImageResource(R.drawable.zm_mm_title_btn_contact);
			mBtnManage.setContentDescription(mBtnManage.getResources().getString(R.string.zm_description_mm_btn_chat_options));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mMessageListView != null) {
			mMessageListView.onParentFragmentPause();
		}
		ABContactsCache.getInstance().removeListener(this);
		PrivateStickerUICallBack.getInstance().removeListener(mStickerListener);
		stopToListenNetworkEvent();
	}

	/**
	 * A reload of the contact cache can change names, so the contact, the title and the visible
	 * rows are refreshed.
	 */
	@Override
	public void onContactsCacheUpdated() {
		updateContact();
		updateTitleBar();

		if (mMessageListView != null) {
			mMessageListView.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ZoomMessengerUI.getInstance().removeListener(mZoomMessengerUIListener);
	}

	/**
	 * The keys here mirror the reads in onCreateView. The at-list map is stored as two parallel
	 * arrays.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putInt("mMode", mMode);
			if (mImageUri != null) {
				outState.putString("mImageUri", mImageUri.toString());
			}
			outState.putString("mImageToSendOnSignedOn", mImageToSendOnSignedOn);
			outState.putInt("mE2EHintType", mE2EHintType);
			outState.putBoolean("mHasAutoDecryptWhenBuddyOnline", mHasAutoDecryptWhenBuddyOnline);
			outState.putSerializable("mPendingUploadFileRatios", mPendingUploadFileRatios);
			outState.putBoolean("mIsSlashCommand", mIsSlashCommand);
			saveAtListHintMsgsIntoBundle(outState);
		}
	}

	
	/**
	 * Pairs keys and values by index. If there are fewer values than keys, the catch stops at the
	 * first missing value and keeps the pairs added so far.
	 */
	private void restoreAtListHintMsgsFromBundle(final Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		
		String[] strMsgsKey = savedInstanceState.getStringArray("mAtListHintMsgsKey");
		CharSequence[] strMsgsValue = savedInstanceState.getCharSequenceArray("mAtListHintMsgsValue");
		
		if (strMsgsKey == null || strMsgsValue == null) {
			return;
		}
		
		if (mAtListHintMsgs == null) {
			mAtListHintMsgs = new LinkedHashMap<>();
		}
		
		try {
			for (int i=0;i<strMsgsKey.length;i++) {
				mAtListHintMsgs.put(strMsgsKey[i], strMsgsValue[i]);
			}
		} catch(Exception e) {
			
		}
	}

	
	/**
	 * Copies the entries in map order, so restoring keeps the same order and therefore the same
	 * newest hint.
	 */
	private void saveAtListHintMsgsIntoBundle(final Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		
		if (mAtListHintMsgs == null) {
			return;
		}
		
		try {
			String[] strMsgsKey = new String[mAtListHintMsgs.size()];
			CharSequence[] strMsgsValue =  new CharSequence[mAtListHintMsgs.size()];

			int i = 0;
			for (Map.Entry<String, CharSequence> entry : mAtListHintMsgs.entrySet()) {
				strMsgsKey[i] = entry.getKey();
				strMsgsValue[i] = entry.getValue();
				i++;
			}
			
			savedInstanceState.putStringArray("mAtListHintMsgsKey", strMsgsKey);
			savedInstanceState.putCharSequenceArray("mAtListHintMsgsValue", strMsgsValue);
			
		} catch(Exception e) {
			
		}
	}

	
	/**
	 * Returns true when the press was used to close a panel; otherwise the host handles it. A
	 * hidden input field means voice mode lay underneath, so mode 1 is restored.
	 */
	public boolean onBackPressed() {
		// In panel modes 2 and 3, go back to text or voice input instead of leaving
		if (mMode == 2 || mMode == 3) {
			if (mEdtMessage.getVisibility() == View.VISIBLE) {
				mMode = 0;
			} else {
				mMode = 1;
			}
			updateUIMode(mMode);
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnBack) {
			onClickBtnBack();
		} else if (id == R.id.btnManage) {
			onClickBtnManage();
		} else if (id == R.id.btnSetModeVoice) {
			onClickBtnSetModeVoice(v);
		} else if (id == R.id.btnSetModeKeyboard) {
			onClickBtnSetModeKeyboard(v);
		} else if (id == R.id.btnMoreOpts) {
			onClickBtnMoreOpts(v);
		} else if (id == R.id.btnSend) {
			onClickBtnSend(v);
		} else if (id == R.id.btnSendPicture) {
			onClickBtnSendPicture();
		} else if (id == R.id.btnCamera) {
			onClickBtnCamera();
		} else if (id == R.id.btnVoiceCall) {
			onClickBtnVoiceCall();
		} else if (id == R.id.btnVideoCall) {
			onClickBtnVideoCall();
		} else if (id == R.id.btnInviteE2EChat) {
			onClickBtnInviteE2EChat();
		} else if (id == R.id.btnE2EHintClose) {
			onClickBtnE2EHintClose();
		} else if (id == R.id.btnAtListHintClose) {
			onClickBtnAtListHintClose();
		} else if (id == R.id.panelAtListHint) {
			onClickPanelAtListHint();
		} else if (id == R.id.btnJump) {
			onClickBtnJump();
		} else if (id == R.id.btnSendFile) {
			onClickBtnSendFile();
		} else if (id == R.id.txtMsgContextLoadingError) {
			onClickTxtMsgContextLoadingError();
		} else if (id == R.id.btnSearch) {
			onClickBtnSearch();
		} else if (id == R.id.btnEmoji) {
			onClickBtnEmoji();
		} else if (id == R.id.panelConnectionAlert) {
			onClickPanelConnectionAlert();
		}
	}

	/**
	 * Casts the host to MMChatActivity. Without a network it only shows a toast; on a stream
	 * conflict the activity shows its message; otherwise sign-on is retried.
	 */
	private void onClickPanelConnectionAlert() {
		MMChatActivity activity = (MMChatActivity) getActivity();
		if (activity == null) {
			return;
		}

		if (!NetworkUtil.hasDataNetwork(activity)) {
			Toast.makeText(activity, R.string.zm_alert_network_disconnected, Toast.LENGTH_LONG).show();
			return;
		}

		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			return;
		}

		if (messenger.isStreamConflict()) {
			activity.showStreamConflictMessage();
		} else {
			messenger.trySignon();
		}
	}

	/**
	 * A second tap in emoji mode opens the keyboard, and onKeyboardOpen then switches back to mode
	 * 0.
	 */
	private void onClickBtnEmoji() {
		if (mEdtMessage.isShown()) {
			mEdtMessage.requestFocus();
		}

		if (mMode == 3) {
			UIUtil.openSoftKeyboard(getActivity(), mEdtMessage);
		} else {
			mMode = 3;
			updateUIMode(mMode);
		}

	}

	private void onClickBtnSearch() {
		MMContentSearchFragment.showAsFragment(this, 0, false, true);
	}

	/**
	 * Retries the context load and swaps the error text for the loading text.
	 */
	private void onClickTxtMsgContextLoadingError() {
		if (mMessageListView != null) {

			mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, true);
			mMessageListView.updateUI();

			mTxtMsgContextContentLoading.setVisibility(View.VISIBLE);
			mTxtMsgContextLoadingError.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the source menu with the action numbers that onSelectContextMenuItem switches on: 2
	 * for local files, 4 for BoxFileListAdapter, 1 and 5 only when the Dropbox and GoogleDrive
	 * checks allow them, and 3 for the OneDrivePicker path.
	 */
	private void onClickBtnSendFile() {
		final ZMActivity activity = (ZMActivity) getActivity();
		final ZMMenuAdapter<MMContentFragment.UploadContextMenuItem> menuAdapter = new ZMMenuAdapter<>(activity, false);

		ArrayList<MMContentFragment.UploadContextMenuItem> items = new ArrayList<MMContentFragment.UploadContextMenuItem>();
		items.add(new MMContentFragment.UploadContextMenuItem(
				getString(R.string.zm_btn_share_all_file),
				2));

		items.add(new MMContentFragment.UploadContextMenuItem(
				getString(R.string.zm_btn_share_box),
				4));

		if (activity != null
				&& Dropbox.isDropboxLoginSupported(activity)) {
			items.add(new MMContentFragment.UploadContextMenuItem(
					getString(R.string.zm_btn_share_dropbox),
					1));
		}

		if (activity != null
				&& GoogleDrive.canAuthGoogleViaBrowser(activity)) {
			items.add(new MMContentFragment.UploadContextMenuItem(
					getString(R.string.zm_btn_share_google_drive),
					5));
		}

		items.add(new MMContentFragment.UploadContextMenuItem(
				getString(R.string.zm_btn_share_one_drive),
				3));

		menuAdapter.addAll(items);

		ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity()).setAdapter(menuAdapter,

				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MMContentFragment.UploadContextMenuItem mi = menuAdapter.getItem(which);
						onSelectContextMenuItem(mi);
					}
				}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void onSelectContextMenuItem(MMContentFragment.UploadContextMenuItem mi) {
		switch (mi.getAction()) {
			case 1:
				// Every file-list route uses request code REQUEST_DOCUMENT, so one result handler serves all
				// sources.
				ZMFileListActivity.startFileListActivity(
						this,
						DropboxFileListAdapter.class,
						REQUEST_DOCUMENT,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));
				break;
			case 5:
				ZMFileListActivity.startFileListActivity(
						this,
						GoogleDriveFileListAdapter.class,
						REQUEST_DOCUMENT,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));
				break;
			case 2:
				ZMFileListActivity.startFileListActivity(
						this,
						ZMLocalFileListAdapter.class,
						REQUEST_DOCUMENT,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));
				break;
			case 4:
				ZMFileListActivity.startFileListActivity(
						this,
						BoxFileListAdapter.class,
						REQUEST_DOCUMENT,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));

				break;
			case 3:
				// The OneDrive picker uses request code REQUEST_DOCUMENT_PICKER. Without a picker, or if creation
				// returns null, it falls back to the file list with REQUEST_DOCUMENT.
				if (OneDrivePicker.hasPicker(getActivity())) {
					mPicker = OneDrivePicker.createPicker(getActivity(),
							REQUEST_DOCUMENT_PICKER, null);
					if (mPicker != null) {
						mPicker.startPicking(this);
					} else {

						ZMFileListActivity.startFileListActivity(this,
								OneDriveFileListAdapter.class,
								REQUEST_DOCUMENT,
								null,
								null,
								R.string.zm_btn_send,
								getString(R.string.zm_mm_msg_send_file_prompt));
					}
				} else {

					ZMFileListActivity.startFileListActivity(
							this,
							OneDriveFileListAdapter.class,
							REQUEST_DOCUMENT,
							null,
							null,
							R.string.zm_btn_send,
							getString(R.string.zm_mm_msg_send_file_prompt));

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Leaves message-context mode by opening the live chat. For a group the user was removed from,
	 * it shows a notice and deletes the session instead.
	 */
	private void onClickBtnJump() {
		ZMActivity activity = (ZMActivity) getActivity();
		if (activity == null) {
			return;
		}
		
		if (StringUtil.isEmptyOrNull(mSessionId)) {
			return;
		}
		
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			return;
		}
		
		ZoomGroup group = messenger.getGroupById(mSessionId);
		if (group != null) {
			String groupId = group.getGroupID();
			if (StringUtil.isEmptyOrNull(groupId))
				return;
			if (!group.amIInGroup()) {
				MessageDialogFragment.newInstance(R.string.zm_mm_group_removed_by_owner, true).show(getFragmentManager(), "SimpleMessageDialog");
				messenger.deleteSession(mSessionId);
			} else {
				MMChatActivity.showAsGroupChat(activity, groupId);
			}
			
		} else {
			ZoomBuddy buddy = messenger.getBuddyWithJID(mSessionId);
			if (buddy == null) {
				return;
			}
			
			MMChatActivity.showAsOneToOneChat(activity, buddy);
		}
	}

	
	/**
	 * Jumps to the newest entry and removes it, so repeated taps walk back through the older
	 * mentions.
	 */
	private void onClickPanelAtListHint() {
		if (mAtListHintMsgs == null) {
			return;
		}

		String lastKey = null;
		for (String messageId : mAtListHintMsgs.keySet()) {
			lastKey = messageId;
		}

		if (!TextUtils.isEmpty(lastKey)) {
			mMessageListView.scrollToMessage(lastKey);
			mAtListHintMsgs.remove(lastKey);
			updateAtListHintMsgPanel();
		}
	}

	private void onClickBtnE2EHintClose() {
		closeE2EMessageDecryptTimeoutHint();
	}

	/**
	 * Closing drops all pending mentions, not just the one shown.
	 */
	private void onClickBtnAtListHintClose() {
		
		mPanelAtListHint.setVisibility(View.GONE);
		mAtListHintMsgs.clear();
	}

	/**
	 * Sends the buddy an E2E invite with two texts, one of them for older clients, both naming the
	 * current user.
	 */
	private void onClickBtnInviteE2EChat() {
		if (mIsGroup) {
			return;
		}

		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			return;
		}

		ZoomBuddy myself = messenger.getMyself();
		if (myself == null) {
			return;
		}
		messenger.sendE2EFTEInvite(mBuddyId,
				getString(R.string.zm_msg_e2e_get_invite, myself.getScreenName()),
				getString(R.string.zm_msg_e2e_get_invite_for_old_client, myself.getScreenName()));
	}

	
	private void onClickBtnBack() {
		dismiss();
	}

    /**
     * Closes the keyboard before leaving. Hosted as a plain fragment, it finishes the host
     * activity with RESULT_CANCELED.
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
     * Tries decryption at most once per fragment (the flag is saved across recreation), and only
     * when a visible message timed out. For groups one of the given jids must be an E2E-online
     * member; for one-to-one chats the buddy must be listed and have an online E2E resource.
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
            mHasAutoDecryptWhenBuddyOnline = true;
            mMessageListView.tryDecryptVisiableE2EMesssage();
        }
    }

    /**
     * Type 0 means no hint was shown, so there is nothing to close. Closing sets 3, which blocks
     * the hint from showing again.
     */
    public void closeE2EMessageDecryptTimeoutHint() {
        if (mE2EHintType == 0) {
            return;
        }
        mE2EHintType = 3;
        mPanelE2EHint.setVisibility(View.GONE);
    }

    /**
     * Once closed (type 3) the hint never shows again. Type 2 reuses the decrypt-later text.
     * Otherwise the type is chosen here: in groups a null member list or exactly one member gives
     * 1 and any other count gives 2; a buddy with an online E2E resource gives 2, and one without
     * gives 1.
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

    /**
     * Opens chat info with code 102. The group variant starts from this fragment, so its result
     * reaches onActivityResult, which can close the chat or reload history.
     */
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
     * Toggles the options panel. Closing it returns to keyboard or voice mode depending on whether
     * the input is visible. Focus then moves from the input to the picture button.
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

        mEdtMessage.clearFocus();
        mBtnSendPicture.requestFocus();
    }

    /**
     * The input is cleared only when sendText reports success, so a failed send keeps the text.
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
        // Text counts as a command when it starts with the prefix of a robot in this chat; for
        // example, '/weather now' matches a robot with prefix '/weather'. In groups the prefix is
        // trimmed before comparing; in one-to-one chats it is not.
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
     * Decides whether text goes through the add-on command path. Without a slash span, text filled
     * in by a copyMsg action is never a command, and other text is one only if it starts with a
     * robot prefix.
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
            // Only the first span is checked. Its text must equal its label once both are trimmed,
            // so span text '/weather ' with label '/weather' passes.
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
        // mActionCopyMsg is cleared only after a successful send.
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
        // Refusals come in this order: empty text, missing messenger, missing session, no ids, no
        // data network, and connection status 0. Each returns false, so the input keeps its text.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        // Overlong text is cut; 5000 characters become the first 4096.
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
        // Commands go through sendAddonCommand with the robot jid, which is null when the send
        // button is used. The returned id is not looked at; a command always counts as sent, and
        // its result comes through Indicate_SendAddonCommandResultIml.
        if(isSlashCommand){
            msgId = sessionItem.sendAddonCommand(content,robotJid);
            return true;

        }else {
            List<String> atNameList = new ArrayList<String>();

            Editable editable = mEdtMessage.getEditableText();
            MySpan[] mySpans = editable.getSpans(0, editable.length(), MySpan.class);
            boolean atALL = false;
            if (mySpans != null && mySpans.length > 0) {
                // A mention must still match its label exactly, end before offset 4096 and not
                // repeat a jid. The jid_select_everyone marker sets atALL instead of adding a jid.
                for (MySpan span : mySpans) {
                    int start = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    String lable = editable.subSequence(start, end).toString();
                    if (!StringUtil.isSameString(lable, span.label)) {
                        continue;
                    }

                    // @ 位置超出了文字的长度限制
                    if (end >= 4096) {
                        continue;
                    }

                    if (atNameList.contains(span.jId)) {
                        continue;
                    }
                    if(StringUtil.isSameString(span.jId, "jid_select_everyone")){
                        atALL = true;
                    }else {
                        atNameList.add(span.jId);
                    }
                }
            }

            // Robot chats are never sent encrypted, even when mIsE2EChat is true.
            msgId = zoomMessenger.sendText(mGroupId, mBuddyId,
                    content,
                    !isRobot() && mIsE2EChat, atNameList,
                    getString(R.string.zm_msg_e2e_fake_message),atALL);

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
     * The message id comes back through a one-element array. Returns true even when no id was
     * produced, and false only when an id exists but its session or message cannot be found.
     */
    private boolean sendFile(ZoomMessenger zoomMessenger, String fileName) {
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
     * Below Android M, permissions are granted at install, so this is always true there.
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

    /**
     * Requests only the missing permissions, with code 106. handleRequestPermissionResult calls
     * takePhoto once both are granted.
     */
    private void onClickBtnCamera() {
        if (checkCameraAndExternalSoragePermission()) {
            takePhoto();
        } else {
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
     * Failures to start the picker, such as no app handling GET_CONTENT, are caught and ignored.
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
     * The target path is stored in mImageUri before launch so that the 101 result branch can find
     * it. The camera writes to the uri given in the output extra.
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
     * Dispatches on request code. Most branches need RESULT_OK and non-null data.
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
            // The photo is added to the gallery and then goes through the same confirm screen as a
            // picked photo.
            if (mImageUri != null) {
                AndroidAppUtil.addImageToGallery(getActivity(), mImageUri.getPath());
                onSelectedPhoto(mImageUri);
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // Chat info reports either a quit group, which closes this chat, or cleared history,
            // which reloads the list.
            if (data != null) {
                boolean isQuitGroup = data.getBooleanExtra("isQuitGroup", false);
                boolean isHistoryCleared = data.getBooleanExtra("isHistoryCleared", false);
                if (isQuitGroup) {
                    dismiss();
                } else if (isHistoryCleared && mMessageListView != null) {
                    mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, false);
                    mMessageListView.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // The confirm screen returns the final image path, which sendImage sends.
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
            // Only a single selection inserts a mention; zero or several selections are ignored.
            ArrayList<IMAddrBookItem> selectedItems = (ArrayList<IMAddrBookItem>) data.getSerializableExtra("selectedItems");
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
            // The message id comes back inside the extras set by shareMessage, and the picked chat
            // jid becomes the only sharee.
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
        } else if (requestCode == REQUEST_DOCUMENT) {
            // A cancelled file-list result may carry an error prompt. Without one, the
            // auth-failure text is shown.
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
        } else if (requestCode == REQUEST_DOCUMENT_PICKER && data != null) {
            // For the picker, a cancel is silent and any other non-OK code shows the load failure.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                ConfActivityNormal.ShareAlertDialog.showDialog(getFragmentManager(),
                        getString(R.string.zm_msg_load_file_fail_without_name), false);
                return;
            }
            // mPicker is recreated when the fragment lost it, for example after recreation between
            // launch and result.
            if (mPicker == null) {
                mPicker = OneDrivePicker.createPicker(getActivity(), REQUEST_DOCUMENT_PICKER, null);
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
            // Local picks are uploaded directly. Remote picks are first downloaded into the
            // session folder under the picked name.
            if (result.isLocal()) {
                uploadFile(link.getPath());
            } else {
                String path = FileUtils.makeNewFilePathWithName(getSessionDataPath(), result.getName());
                asyncDownloadFile(link, result.getSize(), path);
            }
        }
    }

    /**
     * Any running download is cancelled first. The dialog starts at size 0 and onDownloadProgress
     * updates it.
     */
    private void asyncDownloadFile(Uri uri, long totalBytes, String outPath) {
        // files of 512 MB or more are refused
        if (totalBytes >= 536870912L) {
            MessageDialogFragment.newInstance(R.string.zm_msg_file_too_large)
                    .show(getFragmentManager(), MessageDialogFragment.class.getName());
            return;
        }
        if (mTaskDownloadFile != null) {
            mTaskDownloadFile.cancel(true);
            mTaskDownloadFile = null;
        }
        mTaskDownloadFile = new ZMAsyncURLDownloadFile(uri, totalBytes, outPath,
                new DownloadFileListener(uri, totalBytes, outPath));
        showDownloadFileWaitingDialog(getString(R.string.zm_msg_download_file_size,
                FileUtils.toFileSizeString(getActivity(), 0L)));
        mTaskDownloadFile.execute();
    }

    /**
     * Only one dialog at a time. Cancelling it, for example with back, cancels the task and clears
     * both fields.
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
        mDownloadFileWaitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDownloadFileWaitingDialog.setMessage(message);
        mDownloadFileWaitingDialog.setCanceledOnTouchOutside(false);
        mDownloadFileWaitingDialog.setCancelable(true);
        mDownloadFileWaitingDialog.show();
    }

    private void dismissDownloadFileWaitingDialog() {
        if (mDownloadFileWaitingDialog == null)
            return;

        if (mDownloadFileWaitingDialog != null)
            mDownloadFileWaitingDialog.dismiss();
        mDownloadFileWaitingDialog = null;
    }

    /**
     * With a known total it shows a whole percentage; 300 of 1200 bytes gives 25, and 299 gives 24
     * because the division truncates. With a total of 0 or less it shows the downloaded size
     * instead.
     */
    private void updateProgressWaitingDialog(long totalSize, long currentSize) {
        if (mDownloadFileWaitingDialog == null)
            return;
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
     * Reacts only to callbacks whose Uri is the same object it was created with; the comparison is
     * by reference, not equals.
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

            // The downloaded file is sent through the same path as a local file.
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
     * Skips paths that do not exist or are not regular files.
     */
    private void uploadFile(String filePath) {
        File f = new File(filePath);
        if (!f.exists() || !f.isFile()) {
            return;
        }
        uploadFile(filePath, f.getName());
    }

    /**
     * When targetName differs from the file's name, the file is renamed to targetName before
     * sending.
     */
    private void uploadFile(String filePath, String targetName) {
        File src = new File(filePath);
        if (StringUtil.isEmptyOrNull(targetName) || !src.exists()
                || !src.isFile()) {
            return;
        }

        // files of 512 MB or more are rejected
        if (src.length() >= 536870912L) {
            MessageDialogFragment
                    .newInstance(R.string.zm_msg_file_too_large)
                    .show(getFragmentManager(),
                            MessageDialogFragment.class.getName());
            return;
        }

        String srcName = src.getName();
        // A name clash adds a counter before the extension: if 'report.pdf' exists,
        // 'report(2).pdf' is tried, then 'report(3).pdf'. A name without a dot, such as 'notes',
        // becomes 'notes(2)'.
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
            filePath = dest.getAbsolutePath();
        }

        PTApp app = PTApp.getInstance();
        ZoomMessenger zm = app.getZoomMessenger();
        if (zm == null) {
            return;
        }
        // A false return, which sendFile gives only when the sent message cannot be found, shows
        // the upload failure alert.
        boolean bSendFile = sendFile(zm, filePath);
        if (!bSendFile) {
            String note = getString(R.string.zm_alert_upload_file_failed);
            ConfActivityNormal.ShareAlertDialog.showDialog(
                    getFragmentManager(), note, true);
        }
    }

    /**
     * The fileId parameter holds a message id. The file is looked up by that id in this session,
     * the share dialog opens with the file's web id, and then the file object is released.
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
        // Switching back to keyboard mode reopens the keyboard so typing can continue.
        if (mMode != 0) {
            mMode = 0;
            updateUIMode(mMode);
            mEdtMessage.requestFocus();
            UIUtil.openSoftKeyboard(getActivity(), mEdtMessage);
        }
    }

    private void onSlashCommandSelect(IMAddrBookItem item) {
        if (item == null || !item.getIsRobot()) {
            return;
        }
        if (!TextUtils.isEmpty(item.getRobotCmdPrefix()) && mEdtMessage != null) {
            onSlashCommandSelect(item.getRobotCmdPrefix(), item.getJid());
        }
    }

    /**
     * Replaces the whole input with 'prefix ' and marks all of it, including the space, as a
     * SlashSpan at offset 0, where the watcher requires it to be.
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
     * Group calls ask for confirmation first; one-to-one calls start directly.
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
     * For groups, collects the jids of all members that have a non-empty jid; an empty list starts
     * nothing. A non-zero return shows the start-failed dialog with that code.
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
     * Pressing starts recording. Moving above the button (y < 0) arms cancel, and moving back
     * disarms it. Releasing stops recording, cancelling it if armed. Other actions, ACTION_CANCEL
     * included, are ignored here.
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
     * Shows the spinner until a recorder exists, then the microphone icon. It also disarms cancel.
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


    private void showRecordCancelHint() {
        mImgVoiceRcdHint
                .setImageResource(R.drawable.zm_voice_rcd_cancel_icon);
        mTxtRcdHintText.setText(R.string.zm_mm_msg_rcd_hint_release_to_cancel);
        mIsReleaseToCancel = true;
    }

    /**
     * On M and later without RECORD_AUDIO, it only requests the permission (code 0) and returns,
     * so the user has to press again. Stops any audio message that is playing.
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

        // Recording starts in a task posted to mHandler, after the hint UI is shown.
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

    /**
     * Handling is pushed to the event task manager under a fixed name rather than run inline.
     */
    @Override
    public void onRequestPermissionsResult(
        final int requestCode, final String[] permissions, final int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        getEventTaskManager().pushLater("MMChatFragmentPermissionResult", new EventAction("MMChatFragmentPermissionResult") {
            @Override
            public void run(IUIElement target) {
                ((MMChatFragment)target).handleRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Code 106 takes the photo only if both permissions are now granted. Code 107 handles the
     * pending message and then always clears it; below M it is handled without a check.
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

    /**
     * Creates the folder when it is missing; a failed mkdirs still returns the path. Returns null
     * without a messenger.
     */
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

    /**
     * Records to a new temp .amr file in the session folder, capped at 60000 ms. Each failure path
     * releases the recorder, nulls the field and reports failure, so the partial file is deleted
     * and the UI is reset.
     */
    private void startRecordImediately() {
        String voiceFilePath = AppUtil.createTempFile("voice",
                getSessionDataPath(), "amr");
        mVoiceRecorder = new VoiceRecorder();
        mVoiceRecorder.setMaxDuration(60000);
        mVoiceRecorder.setOutputFile(voiceFilePath);
        mVoiceRecorder.setListener(new VoiceRecorder.IVoiceRecorderListener() {

            // Last duration reported by onTimeUpdate; it is passed on as the clip length.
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
                // A cancelled recording is deleted and no message is sent.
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

    private void onStartRecordSuccess() {
        showRecordHint();
    }

    private void updateVolumeImage(float volume) {
        if(mIsReleaseToCancel) {
            return;
        }
        mImgVoiceRcdHint.setVisibility(View.VISIBLE);
        mProgressBarStartingRecording.setVisibility(View.GONE);
        // Maps volume to icons 0 to 7; a volume of 0.5 gives round(3.5) = 4 and zm_amp4. A result
        // above 7 leaves the icon unchanged.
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
     * Posted on the same handler after startRecord's task, so the recorder has been created, or
     * has failed, by the time this runs. Without a recorder it does nothing and mIsCanceled keeps
     * its value.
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
	 * The check multiplies the length by 1000 and compares it with 1000, so a length of 0 gives
	 * the too-short toast and 1 or more is sent, cast to int.
	 */
	private void onVoiceRecordEnd(boolean succeed, String path, long seconds) {

		stopRecordUI();
		if (succeed) {
			if (StringUtil.isEmptyOrNull(path))
				return;

			if ((long) seconds * 1000 < 1000) {
				Context context = getActivity();
				if (context == null)
					return;

				Toast.makeText(context,
						R.string.zm_mm_msg_audio_too_short,
						Toast.LENGTH_SHORT).show();
				return;
			}

			ZoomMessenger zoomMessenger = PTApp.getInstance()
					.getZoomMessenger();
			if (zoomMessenger == null) {
				return;
			}

			mMessageListView.scrollToBottom(true);
			String messageId = zoomMessenger.sendAudio(mGroupId, mBuddyId,
					path, (int) seconds, mIsE2EChat,
					getString(R.string.zm_msg_e2e_fake_message));
			if (!StringUtil.isEmptyOrNull(messageId)) {
				ZoomChatSession session = zoomMessenger
						.getSessionById(mSessionId);
				if (session == null) {
					return;
				}
				ZoomMessage msg = session.getMessageById(messageId);
				if (msg == null) {
					return;
				}
				
				onSentMessage(msg, false);
			}
		} else {
			// A failed recording deletes its partial file before the toast.
			if (!StringUtil.isEmptyOrNull(path)) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
			Context context = getActivity();
			if (context == null)
				return;

			Toast.makeText(context,
					R.string.zm_mm_msg_record_voice_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	
	private void onVoiceRecordCanceled() {
		stopRecordUI();
	}

	
	/**
	 * Resets the button and unlocks orientation. Used after success, failure and cancel alike.
	 */
	private void stopRecordUI() {
		mBtnHoldToTalk.setPressed(false);
		mBtnHoldToTalk.setText(R.string.zm_mm_btn_hold_to_talk);
		
		ZMActivity activity = (ZMActivity)getActivity();
		if (activity != null) {
			activity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		mPanelVoiceRcdHint.setVisibility(View.GONE);
		mIsReleaseToCancel = false;
	}

	
	/**
	 * Every image goes through the confirm screen with code 103 and the session folder as its
	 * working path. The result then calls sendImage.
	 */
	private void onSelectedPhoto(Uri galleryUri) {
		MMImageSendConfirmFragment.showAsActivity(this,
				galleryUri.toString(), getSessionDataPath(),
				103);
	}

	/**
	 * When not web signed on, the path is stored and a waiting dialog shown for onWebLogin while
	 * authenticating; otherwise the image is dropped. The send call is chosen from the detected
	 * MIME type: GIF, PNG, or any other as a picture.
	 */
	private void sendImage(String path) {
		if (StringUtil.isEmptyOrNull(path)) {
			return;
		}
		if (!PTApp.getInstance().isWebSignedOn()) {
			if (PTApp.getInstance().isAuthenticating()) {
				sendImageOnSignedOn(path);
			}
			return;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		mMessageListView.scrollToBottom(true);

		String messageId = null;
		String imageType = ImageCompressor.getImageMimeType(path);
		if ("image/gif".equals(imageType)) {
			messageId = zoomMessenger.sendGif(mGroupId, mBuddyId,
					path, mIsE2EChat,
					getString(R.string.zm_msg_e2e_fake_message));
		} else if ("image/png".equals(imageType)) {
			messageId = zoomMessenger.sendPng(mGroupId, mBuddyId,
					path, mIsE2EChat,
					getString(R.string.zm_msg_e2e_fake_message));
		} else {
			messageId = zoomMessenger.sendPicture(mGroupId, mBuddyId,
					path, mIsE2EChat,
					getString(R.string.zm_msg_e2e_fake_message));
		}

		// A successful send starts tracking upload progress at 0. FT_OnProgress updates the value
		// and FT_OnSent removes it.
		if (!StringUtil.isEmptyOrNull(messageId)) {
			ZoomChatSession session = zoomMessenger
					.getSessionById(mSessionId);
			if (session == null) {
				return;
			}
			ZoomMessage msg = session.getMessageById(messageId);
			if (msg == null) {
				return;
			}
			
			// 发送图片，直接显示
			mPendingUploadFileRatios.put(messageId, Integer.valueOf(0));
			onSentMessage(msg, false);
		}
	}

	/**
	 * Returns null when the message is not being tracked.
	 */
	public Integer getUploadFileRatio(String messageId) {
		return mPendingUploadFileRatios.get(messageId);
	}

	public void addUploadFileRatio(String msgGuid, int ratio) {
		mPendingUploadFileRatios.put(msgGuid, ratio);
	}

	private void sendImageOnSignedOn(String path) {
		mImageToSendOnSignedOn = path;
		showWaitingDialog();
	}

	/**
	 * Both connection callbacks redraw only while the fragment is resumed.
	 */
	private void onBeginConnect() {
		if (!isResumed())
			return;
		
		updateTitleBar();
		updatePanelConnectionAlert();
	}

	private void onConnectReturn(int ret) {
		if (!isResumed())
			return;
		
		updateTitleBar();
		updatePanelConnectionAlert();
		updateE2EStatus();
	}

	private void onIndicateBuddyInfoUpdated(String jid) {
		if (mMessageListView != null) {
			mMessageListView.onIndicateBuddyInfoUpdated(jid);
		}
	}

	/**
	 * The refresh runs only when the list contains this chat's buddy. The decrypt retry runs for
	 * every event.
	 */
	private void onIndicateOnlineBuddies(List<String> onlineBuddies) {
		if (onlineBuddies != null && mMessageListView != null
				&& mBuddyId != null) {
			if (onlineBuddies.contains(mBuddyId)) {
				onIndicateInfoUpdatedWithJID(mBuddyId);
			}
		}
		tryDecryptVisiableE2EMesssageWhenBuddyOnline(onlineBuddies);
	}

	/**
	 * A listed buddy triggers the same refresh whether online or offline. Only the online jids
	 * feed the decrypt retry.
	 */
	public void Indicate_GetContactsPresence(List<String> onlineJids, List<String> offlineJids) {
		if (mMessageListView != null && mBuddyId != null) {
			if (onlineJids != null && onlineJids.contains(mBuddyId)) {
				onIndicateInfoUpdatedWithJID(mBuddyId);
			} else if (offlineJids != null && offlineJids.contains(mBuddyId)) {
				onIndicateInfoUpdatedWithJID(mBuddyId);
			}
		}
		tryDecryptVisiableE2EMesssageWhenBuddyOnline(onlineJids);
	}

	private void onIndicate_BuddyPresenceChanged(String jid) {
		onIndicateInfoUpdatedWithJID(jid);
		List<String> jids = new ArrayList<>();
		jids.add(jid);
		tryDecryptVisiableE2EMesssageWhenBuddyOnline(jids);
	}

	/**
	 * Groups accept every jid. Encryption is checked again before the title and input are redrawn.
	 */
	private void onIndicateInfoUpdatedWithJID(String jid) {
		// 单聊且不是当前用户，则直接返回
		if (!mIsGroup && !StringUtil.isSameString(jid, mBuddyId))
			return;

		if (mMessageListView != null)
			mMessageListView.onIndicateInfoUpdatedWithJID(jid);
		checkE2EStatus();
		
		updateTitleBar();
		updateE2EStatus();
	}

	/**
	 * The subaction argument is used as a message id, and events without a matching message are
	 * dropped. Action type 1 refreshes the title, and types 3 and 4 refresh the manage button and
	 * actions, but only while resumed.
	 */
	private void onGroupAction(int actionType, GroupAction groupAction, String subaction) {
		// 如果不是群
		if (!mIsGroup)
			return;

		if (mSessionId == null) {
			return;
		}

		if (!mSessionId.equals(groupAction.getGroupId()))
			return;

		if (mMessageListView == null)
			return;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		ZoomChatSession session = zoomMessenger.getSessionById(mSessionId);
		if (session == null) {
			return;
		}

		ZoomMessage message = session.getMessageById(subaction);
		if (message == null) {
			return;
		}
		
		if (isResumed()) {
			if (groupAction.getActionType() == 1) {
				updateTitleBar();
			} else if (groupAction.getActionType() == 3
					|| groupAction.getActionType() == 4) {
				updateBtnManage();
				updatePanelActions();
			}
		}
		
		// When the removal includes this user, a blocking alert is queued and the listener
		// removed, so no further group events reach this screen. Confirming deletes the session
		// and closes the chat. The list is not updated for this event.
		if (4 == groupAction.getActionType()
				&& groupAction.isMeInBuddies()) {
			final EventAction evt = 
					new EventAction("removedByOwner") {
						public void run(IUIElement iuiElement) {
							new ZMAlertDialog.Builder(getActivity())
									.setMessage(
											R.string.zm_mm_group_removed_by_owner)
									.setPositiveButton(R.string.zm_btn_ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													ZoomMessenger zoommessenger = PTApp
															.getInstance().getZoomMessenger();
													if (zoommessenger == null)
														return;
													zoommessenger
															.deleteSession(mSessionId);
													dismiss();
												}
											}).setCancelable(false)
									.show();
						}
					};

			getEventTaskManager().push(evt);
			ZoomMessengerUI.getInstance().removeListener(mZoomMessengerUIListener);
			return;
		}

		mMessageListView.onGroupMessage(actionType, message);
	}

	private void onNotify_MUCGroupInfoUpdatedImpl(String groupID) {
		// 如果不是群
		if (!mIsGroup)
			return;

		if (mSessionId == null || groupID == null) {
			return;
		}

		if (!mSessionId.equals(groupID))
			return;

		if (mMessageListView == null)
			return;

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		ZoomChatSession session = zoomMessenger.getSessionById(mSessionId);
		if (session == null) {
			return;
		}

		if (isResumed()) {
			updateTitleBar();
			updateBtnManage();
			updatePanelActions();
		}

		// 消息列表为空时重新加载
		Adapter adapter = mMessageListView.getAdapter();
		if (adapter != null && adapter.getCount() == 0) {
			mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, false);
		}
	}

	/**
	 * Handled through the event queue. In a group the list reloads if it holds messages from the
	 * old jid; a one-to-one chat with that buddy closes.
	 */
	private void onNotifyBuddyJIDUpgrade(final String phoneNo,
			final String oldJid, final String newJid) {
		if (StringUtil.isEmptyOrNull(oldJid)) {
			return;
		}

		EventAction evt = new EventAction() {
			public void run(IUIElement uiElement) {
				MMChatFragment fragment = (MMChatFragment) uiElement;
				fragment.handleOnNotifyBuddyJIDUpgrade(phoneNo,
						oldJid, newJid);
			}
		};
		getEventTaskManager().push(evt);
	}

	
	private void handleOnNotifyBuddyJIDUpgrade(String phoneNo,
			String oldJid, String newJid) {
		if (mIsGroup) {// group chat
			if (mMessageListView.hasMessageFromJid(oldJid)) {
				mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, false);
				mMessageListView.notifyDataSetChanged();
			}
		} else {
			// 如果是当前聊天对象
			if (StringUtil.isSameString(mBuddyId, oldJid)) {
				dismiss();
			}
		}
	}

	/**
	 * Reloads for any session update, without comparing the id.
	 */
	private void onNotify_ChatSessionUpdate(String sessionId) {
		if (mMessageListView == null)
			return;

		mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, false);
		mMessageListView.notifyDataSetChanged();
	}

	/**
	 * The warning for error code 18 is shown before any session check. A message already in the
	 * list is updated in place; otherwise it is added.
	 */
	private void onConfirm_MessageSent(String sessionId, String messageId, int errorCode) {
		// 群消息流量超限
		if (errorCode == 18) {
			showChatWarnMsg(getString(R.string.zm_msg_warn_muc_traffic_limit));
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		if (StringUtil.isEmptyOrNull(mSessionId) 
				|| !mSessionId.equals(sessionId))
			return;

		if (StringUtil.isEmptyOrNull(messageId))
			return;

		ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
		if (session == null) {
			return;
		}
		ZoomMessage msg = session.getMessageById(messageId);
		if (msg == null) {
			return;
		}
		
		if (mMessageListView.findMessageById(messageId) != null) {
			onSentMessage(msg, true);
		} else {
			onSentMessage(msg, false);
		}
	}

	/**
	 * Queued through the event task manager. The waiting dialog closes only if it is waiting for
	 * this message.
	 */
	private void onConfirmFileDownloaded(final String sessionId,
			final String messageId, final int result) {
		if (!StringUtil.isSameString(sessionId, this.mSessionId)) {
			return;
		}
		final String callBackId = messageId;
		EventAction evt = 
				new EventAction("") {
					public void run(IUIElement uiElement) {
						MMChatFragment fragment = (MMChatFragment) uiElement;
						if (uiElement != null) {
							fragment.handleOnConfirmFileDownload(sessionId,
									callBackId, result);
						}
					}
				};
		getEventTaskManager().push(evt);
	}

	
	private void handleOnConfirmFileDownload(String sessionId, String messageId, int result) {
		dismissWaitingDownloadDialog(messageId);
		if (mMessageListView != null) {
			mMessageListView.onConfirmFileDownloaded(sessionId, messageId, result);
		}
	}

	/**
	 * The preview status is set for every result. Only a success in this session, while resumed,
	 * updates the message and scrolls to the bottom.
	 */
	private void onConfirmPreviewPicFileDownloaded(final String sessionId, 
					final String messageId, final int result) {
		mMessageListView.updateMessagePreviewStatus(messageId, result != 0);
		if (result != 0)
			return;

		if (!isResumed()) {
			return;
		}

		if (mMessageListView == null) {
			return;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		if (StringUtil.isEmptyOrNull(mSessionId) 
				|| !mSessionId.equals(sessionId))
			return;

		if (StringUtil.isEmptyOrNull(messageId))
			return;

		ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
		if (session == null) {
			return;
		}
		ZoomMessage info = session.getMessageById(messageId);
		if (info == null) {
			return;
		}
		
		mMessageListView.updateMessage(info);
		mMessageListView.scrollToBottom(false);
	}

	/**
	 * checkAutoDownloadForMessage runs before the list shows the message.
	 */
	private boolean onIndicateMessageReceived(final String sessionId,
			String jid, final String messageId) {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}

		if (StringUtil.isEmptyOrNull(mSessionId) || !mSessionId.equals(sessionId)) {
			return false;
		}

		if (StringUtil.isEmptyOrNull(messageId))
			return false;

		ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
		if (session == null) {
			return false;
		}

		ZoomMessage msg = session.getMessageById(messageId);
		if (msg == null) {
			return false;
		}

		session.checkAutoDownloadForMessage(messageId);
		
		boolean isUnread = msg.isUnread();
		onReceivedMessage(msg);
		if (isUnread && isResumed() && !zoomMessenger.blackList_IsBlocked(mSessionId)) {
		}
		
		return isResumed();
	}

	private void onReceivedMessage(ZoomMessage message) {
		if (mMessageListView == null)
			return;
		
		mMessageListView.onReceivedMessage(message);
	}

	private void onSentMessage(ZoomMessage message, boolean updateOnly) {
		if (mMessageListView == null)
			return;
		
		mMessageListView.onSentMessage(message, updateOnly);
	}

	
	/**
	 * The upload finished, so its ratio is no longer tracked.
	 */
	private void FT_OnSent(String sessionID, String messageID, int errorCode) {
		if (!StringUtil.isSameString(sessionID, mSessionId))
			return;

		mPendingUploadFileRatios.remove(messageID);
		if (mMessageListView != null) {
			mMessageListView.FT_OnSent(sessionID, messageID, errorCode);
		}
	}

	
	private void FT_DownloadByFileID_OnProgress(String requestId, final String webFileId,
			final int progress, final int completeSize, final int speed) {
		if (mMessageListView != null) {
			mMessageListView.FT_DownloadByFileID_OnProgress(requestId, webFileId,
					progress, completeSize, speed);
		}
	}

	private void FT_OnProgress(String sessionID, String messageID, int progress,
			long downloadSize, long speed) {
		if (!StringUtil.isSameString(sessionID, mSessionId))
			return;
		
		// Only images registered by sendImage have their ratio updated.
		if (mPendingUploadFileRatios.containsKey(messageID)) {
			this.mPendingUploadFileRatios.put(messageID,
					Integer.valueOf(progress));
		}

		if (mMessageListView != null) {
			mMessageListView.FT_OnProgress(sessionID, messageID, progress,
					downloadSize, speed);
		}
	}

	private void FT_OnResumed(String sessionID, String messageID, int result) {
		if (!StringUtil.isSameString(sessionID, mSessionId))
			return;
		if (mMessageListView != null) {
			mMessageListView.FT_OnResumed(sessionID, messageID, result);
		}
	}

	private void E2E_MyStateUpdate(int state) {
		updateE2EStatus();
	}

	private void E2E_SessionStateUpdate(String session, String tid,
			int session_state, int e2e_error) {
		updateE2EStatus();
	}

	/**
	 * States 11 and 13 on a visible message show the timeout hint. Otherwise, unless the user
	 * closed the hint, it closes once all visible messages are decrypted.
	 */
	private void E2E_MessageStateUpdate(String sessionId, String messageId,
			int newState) {
		if (TextUtils.equals(sessionId, mSessionId)) {
			mMessageListView.e2eMessageStateUpdate(sessionId, messageId, newState);
			if ((newState == 11 || newState == 13)
					&& mMessageListView.isMessageItemVisiable(messageId)) {
				showE2EMessageDecryptTimeoutHint();
			} else if (mE2EHintType != 3
					&& mMessageListView.isAllVisiableMessageDecrypted()) {
				closeE2EMessageDecryptTimeoutHint();
			}
		}
	}

	public void Confirm_HistoryReqComplete(String requestId, String senderName, int result, int count) {
		if (mMessageListView != null) {
			mMessageListView.confirmHistoryReqComplete(requestId, senderName, result, count);
		}
	}

	
	private void Indicate_FileActionStatus(int actionType, String fileId, String actionOwner, String fileName, String sessionId, String msgId) {
		if (mMessageListView != null) {
			mMessageListView.Indicate_FileActionStatus(actionType, fileId, actionOwner, fileName, sessionId, msgId);
		}
	}

	
	private void Indicate_MessageDeleted(String sessionId, String messageId) {
		if (mMessageListView != null) {
			mMessageListView.Indicate_MessageDeleted(sessionId, messageId);
		}
	}

	
	private void Indicate_FileShared(String requestid, String file_id, String sharee, String newSession, String newMsgXmppId, int result) {
		if (mMessageListView != null) {
			mMessageListView.Indicate_FileShared(requestid, file_id, sharee, newSession, newMsgXmppId, result);
		}
	}

	/**
	 * Acts only when the list accepts the context result, then chooses between the failure view
	 * and hiding the loading view.
	 */
	private void Indicate_MessageContext(int result, String reqId, String sessionId, List<String> listGuids) {
		if (mMessageListView != null) {
			boolean ret = mMessageListView.Indicate_MessageContext(result, reqId, sessionId, listGuids);
			if (ret) {
				// 100000200 表示请求成功
				if (result != 100000200) {
					onMessageContextLoadFailed();
				} else {
					mPanelMsgContextEmptyView.setVisibility(View.GONE);
				}
			}
		}
	}

	private void Indicate_FileDownloaded(String reqId, String webFileId, int errorCode) {
		if (mMessageListView != null) {
			mMessageListView.Indicate_FileDownloaded(reqId, webFileId, errorCode);
		}
	}

	private void FT_OnDownloadByMsgIDTimeOut(String sessionId,
			String messageId) {
		if (!StringUtil.isSameString(sessionId, mSessionId))
			return;

		if (mMessageListView != null) {
			mMessageListView.FT_OnDownloadByMsgIDTimeOut(sessionId, messageId);
		}
	}

	private void FT_UploadFileInChatTimeOut(String sessionId, String messageId) {
		if (!StringUtil.isSameString(sessionId, mSessionId))
			return;

		if (mMessageListView != null) {
			mMessageListView.FT_UploadFileInChatTimeOut(sessionId, messageId);
		}

	}

	private void Indicate_BlockedUsersUpdated() {
		updateBlockedState();
	}

	/**
	 * Only changes that include this buddy refresh the blocked state.
	 */
	private void Indicate_BlockedUsersAdded(List<String> arrayList) {
		if (!StringUtil.isEmptyOrNull(mBuddyId)
				&& arrayList.contains(mBuddyId)) {
			updateBlockedState();
		}
	}

	private void Indicate_BlockedUsersRemoved(List<String> arrayList) {
		if (!StringUtil.isEmptyOrNull(mBuddyId)
				&& arrayList.contains(mBuddyId)) {
			updateBlockedState();
		}
	}

	/**
	 * The third listener argument is the one compared with mGroupId, both now and again when the
	 * queued action runs. The chat closes only for error code 0.
	 */
	private void On_DestroyGroup(final int errorCode, String actionOwner,
			final String groupId, String groupName, long tm) {
		if (!StringUtil.isSameString(groupId, mGroupId)) {
			return;
		}
		EventAction evt = new EventAction("DestroyGroup") {
			@Override
			public void run(IUIElement uiElement) {
				if (!StringUtil.isSameString(groupId, mGroupId)) {
					return;
				}
				if (errorCode == 0) {
					dismiss();
				}
			}
		};
		getEventTaskManager().push(evt);
	}

	/**
	 * The listener's first argument is the one compared with mGroupId. A match queues closing the
	 * chat.
	 */
	private void On_NotifyGroupDestroy(String groupId, String groupName,
			long tm) {
		// 如果不是当前群
		if (!StringUtil.isSameString(groupId, mGroupId)) {
			return;
		}
		EventAction evt = new EventAction("NotifyGroupDestroy") {
			@Override
			public void run(IUIElement uiElement) {
				dismiss();
			}
		};
		getEventTaskManager().push(evt);
	}

	/**
	 * On success the list replaces the message with the recalled one. On failure a dialog appears
	 * only when the current user asked for the recall.
	 */
	private void Indicate_RevokeMessageResult(String actionOwner, String sessionId,
			String guid, String recallMsgId, boolean result) {
		if (!StringUtil.isSameString(sessionId, mSessionId)) {
			return;
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		ZoomBuddy buddy = zoomMessenger.getMyself();
		if (buddy == null) {
			return;
		}

		if (result) {
			ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
			if (session != null) {
				ZoomMessage msg = session.getMessageById(recallMsgId);
				mMessageListView.onRecallMessage(result, msg, guid);
			}

		} else {
			if (!StringUtil.isSameString(buddy.getJid(), actionOwner)) {
				return;
			}
			EventAction evt = 
					new EventAction("RevokeMessageFailed") {
						@Override
						public void run(IUIElement uiElement) {
							MessageDialogFragment.newInstance(
									R.string.zm_msg_recall_failed)
									.show(getFragmentManager(),
											"RevokeMessage");
						}
					};
			getEventTaskManager().push(evt);

		}
	}

	private void Indicate_DownloadFileByUrlIml(String reqId, int errorCode) {
		if (mMessageListView != null) {
			mMessageListView.Indicate_DownloadFileByUrlIml(reqId, errorCode);
		}
	}

    private void Indicate_SendAddonCommandResultIml(String msgID, boolean ret)
    {
    	if(mMessageListView !=null)
    		mMessageListView.Indicate_SendAddonCommandResultIml(msgID, ret); 
    }

	/**
	 * Opens the link with ACTION_VIEW. A missing handler or a bad URI is caught and ignored.
	 */
	public void onClickAddon(MMAddonMessage.NodeMsgHref href) {
		if(href == null || StringUtil.isEmptyOrNull(href.getUrl()))
			return;
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW);
	    	intent.setData(Uri.parse(href.getUrl()));   
	   		startActivity(intent);
		}catch(Exception e){
			
		}
	}

    
	public void onClickAction(String jid, String action){
		handleActionMsg(jid, action);
	}

	
	/**
	 * Menu entry that pairs the visible label with the action string run on tap.
	 */
	private class ActionMenuItem extends ZMSimpleMenuItem {

		private String labelAction;

		public ActionMenuItem(String action, String label) {
			super(0, label);
			this.setLabelAction(action);
		}

		public String getLabelAction() {
			return labelAction;
		}

		public void setLabelAction(String labelAction) {
			this.labelAction = labelAction;
		}
 
	}

	/**
	 * The first node is left out of the menu, and only action nodes become entries.
	 */
	public void onClickActionMore(final String jid, List<MMAddonMessage.AddonNode> liAction){
		if(getActivity() == null || 
				liAction == null || liAction.size() <= 0)
			return;
		List<MMAddonMessage.AddonNode> tmps = new ArrayList<MMAddonMessage.AddonNode>();
		tmps.addAll(liAction);
		tmps.remove(0);
		final ZMMenuAdapter<ActionMenuItem> menuAdapter 
				= new ZMMenuAdapter<ActionMenuItem>(getActivity(), false);
		for (MMAddonMessage.AddonNode addon : tmps) {
			if(addon instanceof MMAddonMessage.ActionNode){
				MMAddonMessage.ActionNode actionNode = (MMAddonMessage.ActionNode)addon;
				ActionMenuItem item = new ActionMenuItem(actionNode.getAction(), actionNode.getValue());
				menuAdapter.addItem(item);
			}
		}
		ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
			.setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActionMenuItem item = menuAdapter.getItem(which);
					handleActionMsg(jid, item.getLabelAction());
					dialog.dismiss();
				}
			}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	
	/**
	 * Action strings have the form name(args). sendMsg type 2 sends the message as a slash command
	 * with the jid; type 1 sends it as plain text; any other type does nothing.
	 */
	private void handleActionMsg(String jid, String action){
		if(TextUtils.isEmpty(action))
			return;
		if(action.startsWith("sendMsg")){
			if(mEdtMessage != null){
				// Drops the name plus one character and the last character; sendMsg(1,"hi") leaves
				// 1,"hi".
				String msg = action.substring("sendMsg".length() + 1,
						action.length() - 1);
				Map<String, String> params = parseActionMsgParams(msg, "type", "message");
				if(params.containsKey("message")){
					String type = params.get("type");
					if(!TextUtils.isEmpty(type) && "2".equals(type))
						sendText(params.get("message"), jid, true);
					else if(!TextUtils.isEmpty(type) && "1".equals(type))
						sendText(params.get("message"), false);
					
				}
			}
		}else if(action.startsWith("copyMsg")){
			String msg = action.substring("copyMsg".length() + 1,
					action.length() - 1);
			Map<String, String> params = parseActionMsgParams(msg, "type", "message");
			if(params.containsKey("type")){
				String type = params.get("type");
				// Type 2 fills the input as a command. The first word becomes the label and the
				// span covers it plus one character, capped at the text length. '/weather today'
				// marks '/weather ', while '/weather' alone marks all 8 characters.
				if(!TextUtils.isEmpty(type) && "2".equals(type)){
					String content = params.get("message");
					if(!TextUtils.isEmpty(content)){
						String[] tmps = content.split(" ");
						if(tmps != null && tmps.length > 0){
							SlashSpan slashSpan = new SlashSpan();
					        slashSpan.label = tmps[0];
					        SpannableString spannableString = new SpannableString(content);
				            spannableString.setSpan(slashSpan, 0, slashSpan.label.length() + 1 > content.length() ?
				            		content.length() : slashSpan.label.length() + 1
				            		, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				            mEdtMessage.setText(spannableString);
				            mEdtMessage.setSelection(mEdtMessage.getText().length());
				            mIsSlashCommand = true;
						}
					}
				}
				else if(!TextUtils.isEmpty(type) && "1".equals(type)){
					// Copied plain text is flagged so judgeSlashCommand does not read it as a
					// command.
					mActionCopyMsg = true;
					mEdtMessage.setText(params.get("message"));
					mEdtMessage.setSelection(mEdtMessage.getText().length());
					mIsSlashCommand = false;
				}	
			}
		}else if(action.startsWith("sendHttpMsg")){
			// Actions arriving within 1 second of the last accepted one are dropped; a Timer
			// thread clears the flag.
			if(mIsSendingHttpMsg)
				return;
			mIsSendingHttpMsg = true;
			new Timer().schedule(new TimerTask() {
				
				@Override
				public void run() {
					mIsSendingHttpMsg = false;
				}
			}, 1000);
			String msg = action.substring("sendHttpMsg".length() + 1,
					action.length() - 1);
			Map<String, String> params = parseActionMsgParams(msg, "method", "url");
			if(params.containsKey("method")){
				String method = params.get("method");
				String url = params.get("url");
				if(TextUtils.isEmpty(url))
					return;
				ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
				if(zoomMessenger == null)
					return;
				// GET sends the URL as it is. POST moves the query parameters into a map and posts
				// to the scheme, authority and path only.
				if("GET".equalsIgnoreCase(method))
					zoomMessenger.sendGetHttp(url);
				else if("POST".equalsIgnoreCase(method)){
					Uri mUri = Uri.parse(url);
					Set<String> pNames = mUri.getQueryParameterNames();
		    		Map<String, String> postParams = new HashMap<String, String>(); 
		    		for (String p : pNames) {
						postParams.put(p, mUri.getQueryParameter(p));
					}
		    		zoomMessenger.sendPostHttp(mUri.getScheme() + "://" + mUri.getAuthority() + mUri.getPath(), 
		    				postParams);
				}
					
			}
		}
	}

	
	// Splits a comma-separated argument list, rejoining quoted arguments that contain commas,
	// strips the quotes and maps the arguments to the given keys.
	private Map<String, String> parseActionMsgParams(String msg, String... keys){
		// For example, with keys type and message, 2,'/cmd a, b' splits into 2, '/cmd a and b'.
		// The quoted pieces are joined back as '/cmd a,b' (trimming drops the space after the
		// comma) and unquoted, giving type 2 and message /cmd a,b.
		Map<String, String> result = new HashMap<String, String>();
		if(TextUtils.isEmpty(msg))
			return result;
		String[] params = msg.split(",");
		if(params != null && params.length > 0){
			List<String> tmp = new ArrayList<String>();
			StringBuilder builder = new StringBuilder();
			for(int k = 0; k < params.length; k++){
				params[k] = params[k].trim();
				if((params[k].startsWith("'") 
						|| params[k].startsWith("\""))){
					if(params[k].length() > 1 && 
							(params[k].endsWith("'") || params[k].endsWith("\"")))
						tmp.add(params[k]);
					else
						builder.append(params[k]);
				}else if(params[k].endsWith("'") 
						|| params[k].endsWith("\"")){
					builder.append(",").append(params[k]);
					tmp.add(builder.toString());
					builder = new StringBuilder();
				}else	
					if(builder.length() <= 0)
						tmp.add(params[k]);
					else
						builder.append(",").append(params[k]);
			}
			params = tmp.toArray(new String[tmp.size()]);
			for (int i = 0; i < keys.length; i++) {
				if(i < params.length 
						&& (params[i].startsWith("'") 
						|| params[i].startsWith("\""))){
					int len = params[i].length();
					params[i] = params[i].substring(1, len - 1 > 0 ? len - 1 : len);
				}
				// With fewer values than keys, the missing leading keys get empty strings and the
				// values line up with the last keys. The single value hello with keys type and
				// message gives an empty type and message hello.
				if(keys.length > 0 && params.length >= keys.length)
					result.put(keys[i], params[i]);
				else
					if(keys.length > 0 && params.length < keys.length){
						if(keys.length - i > params.length)	//no param
							result.put(keys[i], "");
						else
							result.put(keys[i], params[params.length - 
							                           (keys.length - i)]);
					}
				
			}
			return result;
		} 
		return result;	
	}

	
	/**
	 * Returns the blocked state in one-to-one chats, and false for groups or without a messenger.
	 * A blocked buddy shows the notice with the chat title, and updatePanelActions hides the
	 * input.
	 */
	private boolean updateBlockedState() {
		if(mIsGroup 
				|| StringUtil.isEmptyOrNull(mBuddyId))
			return false;
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if(zoomMessenger == null)
			return false;
		boolean isBlocked = zoomMessenger.blockUserIsBlocked(mBuddyId);
		updateTitleBar();
		if(isBlocked) {
			mTxtDisableMsg.setText(getString(R.string.zm_msg_buddy_blocked_13433, getTitle()));
			mTxtDisableMsg.setVisibility(View.VISIBLE);
		} else {
			mTxtDisableMsg.setVisibility(View.GONE);
		}
		updatePanelActions();
		return isBlocked;
	}

	/**
	 * The sticker callbacks below are passed on to the emoji panel only while it exists.
	 */
	private void OnNewStickerUploaded(String req_id, int result,String stickerId) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnNewStickerUploaded(req_id, result, stickerId); 
    }

    private void OnMakePrivateSticker(int result,String src_file_id,String newFileId) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnMakePrivateSticker(result,src_file_id,newFileId); 
    }

    private void OnDiscardPrivateSticker(int result,String fildid) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnDiscardPrivateSticker(result,fildid); 
    }

    private void OnPrivateStickersUpdated() 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.OnPrivateStickersUpdated(); 
    }

    private void OnStickerDownloaded(String filId,int res) 
    {
    	if(mPanelEmojis !=null)
    		mPanelEmojis.onStickerDownloaded(filId,res); 
    }

	/**
	 * A private sticker sent successfully to this session updates its existing list row, found by
	 * XMPP guid.
	 */
	private void OnSendPrivateSticker(String req_id, int result,String sessionId,String guid) 
    {
    	if(result==0 && StringUtil.isSameString(sessionId, mSessionId)){
	    	ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger == null)
				return;
			ZoomChatSession zoomChatSession = zoomMessenger
					.getSessionById(mSessionId);
			if (zoomChatSession == null)
				return;
	
			ZoomMessage zoomMsg = zoomChatSession.getMessageByXMPPGuid(guid);
			if (zoomMsg == null)
				return;
			onSentMessage(zoomMsg,true);
    	}
    }

    
    /**
     * By position, the listener's xmpp_id_out is compared as the session id and extend_info is
     * used as the message id. A match adds the row.
     */
    private void OnSendStickerMsgAppended(String sessionId,String msgId) 
    {
    	if(StringUtil.isSameString(sessionId, mSessionId)){
	    	ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger == null)
				return;
	
			ZoomChatSession zoomChatSession = zoomMessenger
					.getSessionById(mSessionId);
			if (zoomChatSession == null)
				return;
	
			ZoomMessage zoomMsg = zoomChatSession.getMessageById(msgId);
			if (zoomMsg == null)
				return;
			onSentMessage(zoomMsg,false);
    	}
    }

    public void onMessageContextLoadSuccess() {
        mPanelMsgContextEmptyView.setVisibility(View.GONE);
    }

    /**
     * With messages already listed, a failure only shows a toast. With an empty list, the error
     * text replaces the loading text.
     */
    public void onMessageContextLoadFailed() {
        if (mMessageListView.getCount() > 0) {
            mPanelMsgContextEmptyView.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.zm_alert_msg_context_failed, Toast.LENGTH_LONG).show();
        } else {
            mPanelMsgContextEmptyView.setVisibility(View.VISIBLE);
            mTxtMsgContextLoadingError.setVisibility(View.VISIBLE);
            mTxtMsgContextContentLoading.setVisibility(View.GONE);
        }
    }

    public void onStartToDownloadFileForMessage(MMMessageItem messageItem,boolean notShowWaiting) {
        if(notShowWaiting)
        	return;
		showWaitingDownloadDialog(messageItem.messageId);
    }

    /**
     * Called after sign-in. Refreshes the screen, sends the image kept by sendImageOnSignedOn,
     * then clears it.
     */
    public void onWebLogin() {
        updateUI();
        if (mImageToSendOnSignedOn != null) {
            dismissWaitingDialog();
            sendImage(mImageToSendOnSignedOn);
        }
        mImageToSendOnSignedOn = null;
    }

    /**
     * Replaces any existing waiting dialog. Cancelling also cancels pending audio playback;
     * dismissing only clears the fields.
     */
    private void showWaitingDownloadDialog(String msgId) {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }

        mWaitingDialog = new ProgressDialog(activity);
        mWaitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mWaitingDialog.setMessage(activity.getString(R.string.zm_msg_waiting));
        mWaitingDialog.setCanceledOnTouchOutside(false);
        mWaitingDialog.setCancelable(true);

        mWaitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                if (mMessageListView != null) {
					mMessageListView.cancelPendingPlay();
				}
                mWaitingDialogId = null;
                mWaitingDialog = null;
            }
        });

        mWaitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                mWaitingDialogId = null;
                mWaitingDialog = null;
            }
        });

        mWaitingDialogId = msgId;
        mWaitingDialog.show();
    }

    private void dismissWaitingDownloadDialog(String msgId) {
        if (mWaitingDialog == null) {
			return;
		}
        if (!StringUtil.isSameString(mWaitingDialogId, msgId)) {
			return;
		}
        mWaitingDialog.dismiss();
    }

    
    /**
     * Found again through the WaitingDialog tag in dismissWaitingDialog, which uses
     * dismissAllowingStateLoss so it can close after onSaveInstanceState.
     */
    public void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null)
            return;

        ZMDialogFragment dlg = new WaitingDialog(R.string.zm_msg_waiting);
        dlg.setCancelable(true);
        dlg.show(fm, "WaitingDialog");
    }

    public void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null)
            return;

        ZMDialogFragment dlg = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (dlg != null) {
            dlg.dismissAllowingStateLoss();
        }
    }

    /**
     * Builds the sticker info from the event, adding the upload path only when present, and sends
     * it to this session. A return other than 1 shows the failure toast.
     */
    public void onPrivateStickerSelect(StickerEvent event) {
         if (event != null && !StringUtil.isEmptyOrNull(event.getStickerId())) {
            MMPrivateStickerMgr mgr = PTApp.getInstance().getZoomPrivateStickerMgr();
            if (mgr == null)
               return;
            PTAppProtos.StickerInfo.Builder stickerBuilder = PTAppProtos.StickerInfo.newBuilder();
            stickerBuilder.setFileId(event.getStickerId());
            stickerBuilder.setStatus(event.getStatus());
            if (event.getStickerPath() != null) {
                stickerBuilder.setUploadingPath(event.getStickerPath());
            }
            if (mgr.sendSticker(stickerBuilder.build(), mSessionId) != 1) {
               Toast.makeText(getActivity(), R.string.zm_hint_sticker_send_failed,
                      Toast.LENGTH_LONG).show();
            }
         }
     }
	
}
