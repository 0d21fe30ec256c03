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
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMAsyncURLDownloadFile;
import us.zoom.androidlib.widget.ZMKeyboardDetector;

/**
 * Chat screen for a one-to-one or group conversation. Messenger and sticker events arrive through
 * the two listener fields below, and each one is forwarded to a matching fragment method.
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
	
	private static final String ARG_CONTACT = "contact";
	private static final String ARG_IS_GROUP = "isGroup";
	private static final String ARG_GROUP_ID = "groupId";
	private static final String ARG_BUDDY_ID = "buddyId";
	private static final String ARG_SEND_INTENT = "sendIntent";
	private static final String ARG_SHARED_MESSAGE_ID = "messageid";
	private static final String ARG_ANCHOR_MSG = "anchorMsg";

	/**
	 * These values and the public request codes above are all distinct, so no two requests share a
	 * code.
	 */
	private static final int REQUEST_CHOOSE_PICTURE = 100;
	private static final int REQUEST_CAPTURE_PHOTO = 101;
	private static final int REQUEST_CHAT_INFO = 102;
	private static final int REQUEST_CONFIRM_SEND_IMAGE = 103;
	private static final int REQUEST_SELECT_FILE_TO_SEND = 104;
	private static final int REQUEST_SELECT_CONTACT = 105;
	private static final int REQUEST_PERMISSION_BY_TAKE_PHOTO = 106;
	private static final int REQUEST_STORAGE_BY_MESSAGE_OPERATION = 107;

	private static final int REQUEST_GET_SHAREES = 109;
	private static final int REQUEST_SELECT_SLASH_CONTACT = 110;

	private static final char REPLY_AT_CHAR = '@';
	private static final char SLASH_CMD_CHAE = '/';
	
	private Uri mImageUri;

	private int mMode = MODE_KEYBOARD;
	
	private ZMKeyboardDetector mKeyboardDetector;
	
	
	private ImageButton mBtnSetModeVoice;
	private ImageButton mBtnSetModeKeyboard;
	private ImageButton mBtnMoreOpts;
	private Button mBtnSend;
	private Button mBtnHoldToTalk;
	private View mPanelMoreOpts;
	private View mPanelSendText;
	private EmojiEditText mEdtMessage;
	
	private View mPanelVoiceRcdHint;
	private TextView mTxtRcdHintText;
	private Button mBtnBack;
	private ImageView mImgVoiceRcdHint;
	private View mProgressBarStartingRecording;
	private View mBtnSendPicture;
	private View mBtnCamera;
	private View mBtnVoiceCall;
	private View mBtnVideoCall;
	private MMMessageListView mMessageListView;
	private TextView mTxtTitle;
	private ImageButton mBtnManage;
	private TextView mTxtOptVoiceCall;
	private TextView mTxtOptVideoCall;

	private ImageView mImgPresence;
	private View mPanelActions;
	private View mPanelMoreOptsRow2;
	private View mPanelCamera;
	private View mImgE2EFlag;
	private View mPanelSendbtns;
	private Button mBtnInviteE2EChat;
	private TextView mTxtWarnMsg;
	private View mPanelWarnMsg;
	private View mPanelE2EHint;

	private View mPanelAtListHint;
	private TextView mTxtAtListHintMsg;

	private Button mBtnJump;
	private View mBtnSendFile;

	private IPicker mPicker;

	private ZMAsyncURLDownloadFile mTaskDownloadFile;
	private ProgressDialog mDownloadFileWaitingDialog = null;
	
	private TextView mTxtMsgContextLoadingError;
	private View mPanelMsgContextEmptyView;
	private TextView mTxtMsgContextContentLoading;
	

	private View mBtnSearch;
	private ImageButton mBtnEmoji;
	private StickerInputView mPanelEmojis;

	private TextView mTxtE2EHintMsg;
	private TextView mTxtDisableMsg;

	private int mE2EHintType = E2E_HINT_TYPE_DEFAULT;
	private boolean mIsReleaseToCancel = false;
	private boolean mIsCanceled = false;

	private boolean mIsE2EChat = false;
    private boolean mHasAutoDecryptWhenBuddyOnline = false;
	
	private VoiceRecorder mVoiceRecorder;
	private boolean mIsGroup = false;
	
	private IMAddrBookItem mIMAddrBookItem;

	private boolean mIsSlashCommand = false;
	private boolean mActionCopyMsg = false;
	private MMContentMessageItem.MMContentMessageAnchorInfo mAnchorMessageItem;

	private String mGroupId;
	private String mBuddyId;
	private String mBuddyName;
	private String mBuddyPhoneNumber;
	private String mSessionId;

	/**
	 * Created during construction, so it posts to the looper of the thread that built the
	 * fragment.
	 */
	private Handler mHandler = new Handler();
	private Runnable mChatWarnMsgAutoHiddenTask;
	private ProgressDialog mWaitingDialog;
	private String mWaitingDialogId;
	private MMMessageItem mPermissionPenddingMessage;


	private boolean mIsSendingHttpMsg = false;
	

	private BroadcastReceiver mNetworkStateReceiver;
	
	private View mPanelConnectionAlert;
	private TextView mTxtNetworkAlert;
	
	/**
	 * Insertion-ordered, so hints keep the order in which they were added.
	 */
	private LinkedHashMap<String, CharSequence> mAtListHintMsgs = new LinkedHashMap<String, CharSequence>();
	private HashMap<String, Integer> mPendingUploadFileRatios = new HashMap<String, Integer>();
	
	private String mImageToSendOnSignedOn = null;
	
	private boolean mIsFirstResume = true;

	/**
	 * Each override only forwards to the fragment; onIndicateMessageReceived also passes the
	 * fragment's return value back.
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
	 * Plain record of one mention or slash-command span: its range in the draft text as given by
	 * getSpanStart/getSpanEnd, plus its label and jid. The draft is serialized with Gson through
	 * this class.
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
	     * A null span gives an empty label and jid rather than nulls.
	     */
	    public SpanBean(int start, int end, MySpan mySpan){
	        this(start, end, mySpan == null ? "" : mySpan.label, mySpan == null ? "" : mySpan.jId);
	    }

	    public SpanBean(int start, int end, SlashSpan mySpan){
	        this(start, end, mySpan == null ? "" : mySpan.label, mySpan == null ? "" : mySpan.jId);
	    }

	    /**
	     * A span counts as a slash command only when its label starts with '/'. A null or empty
	     * label never does.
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

	/**
	 * Draft as stored in the chat session: the full text plus any spans.
	 */
	public class DraftBean {
	    private String label;
	    private List<SpanBean> spans;

	    public DraftBean(String label){
	    	this(label, null);
	    }

	    public DraftBean(String label, List<SpanBean> spans){
	        // An empty span list is stored as null, so Gson leaves the "spans" field out of the
	        // JSON instead of writing an empty array.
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

	/**
	 * Marker for an inserted @-mention. Color 0 is fully transparent, so the span draws nothing
	 * and only carries jId and label across edits.
	 */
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

	/**
	 * Marker for a slash command, built the same way as MySpan. afterTextChanged keeps it only at
	 * position 0.
	 */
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
	 * Watches the message box. It opens the @ or slash picker as the user types, keeps mention and
	 * slash spans consistent, and stores the draft as JSON after every change.
	 */
	private TextWatcher mEditMsgWatcher = new TextWatcher() {
		private int originLength;
		// -2 means "no deletion". It matches no span start, since attached spans start at 0 or
		// later and detached ones report -1.
		private int deleteIndex = -2;
		// Called for each edit, between beforeTextChanged and afterTextChanged.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reset on every edit, so only the afterTextChanged of the same edit sees a deletion.
			deleteIndex = -2;
			// The slash picker opens only when the whole text is a single '/' just typed, and not
			// while a slash command is active.
			if (s.length() == 1 && count == 1 
					&& !mIsSlashCommand 
					&& s.charAt(start) == SLASH_CMD_CHAE) {
				selectSlashBuddy();
			} else if (s.length() > originLength 
					&& count == 1 
					&& !mIsSlashCommand) {
				// A single inserted '@' opens the mention picker unless it directly follows a
				// letter, digit or '_'. So "mail@" is treated as part of a word, while "@" at the
				// start or after a space opens the picker.
				if(s.charAt(start) == REPLY_AT_CHAR){
					if(start > 0){
						char beforeC = s.charAt(start - 1);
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
				// The text got shorter. Record where the deletion began so afterTextChanged can
				// drop a span starting there.
				if(s.length() < originLength){
                    deleteIndex = start;
				}
			}
		}

		// Only group chats record the pre-edit length. Otherwise originLength keeps its initial 0,
		// so onTextChanged treats any non-empty text as grown and never as shrunk.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if(!mIsGroup){
				return;
			}
			originLength = s.length();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Done before the messenger and session checks, so the send buttons follow the text
			// even when no session is found.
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
			// Emptied text clears the stored draft and ends copy mode.
			if(s.length() == 0){
				if (mActionCopyMsg) {
					mActionCopyMsg = false;
				}

				if (session != null) {
					session.storeMessageDraft(null);
				}
				return;
			}
			// If any slash span exists, only slash spans are checked and saved. Mention spans are
			// then left out of the draft.
			SlashSpan slashSpans[] = s.getSpans(0, s.length(), SlashSpan.class);
			MySpan spans[] = s.getSpans(0, s.length(), MySpan.class);
			if(slashSpans != null && slashSpans.length > 0){
				int spanEnd;
				int spanStart;
				for(SlashSpan span:slashSpans){
                    spanEnd = s.getSpanEnd(span);
                    spanStart = s.getSpanStart(span);

                    // A slash command is valid only at the very start. Anywhere else the marker is
                    // dropped and its text is kept.
                    if(spanStart != 0){
                    	s.removeSpan(span);
						continue;
                    }else{
                    	// When the deletion starts at the span, the marker is dropped, the text is
                    	// kept, and slash mode ends.
                    	if(spanStart == deleteIndex){
                    		s.removeSpan(span);
							mIsSlashCommand = false;
							continue;
						}else{
                    		// A slash span whose last character is no longer a space is deleted
                    		// whole, text included. For example, backspacing "/cmd " to "/cmd"
                    		// removes "/cmd". Changing the Editable here makes Android call
                    		// afterTextChanged again, so the draft is also rebuilt from the
                    		// shorter text.
                    		if(s.charAt(spanEnd-1) != ' '){
								s.removeSpan(span);
								s.delete(spanStart, spanEnd);
								mIsSlashCommand = false;
								continue;
							}
						}
                    }
				}
				// Spans removed above report -1 for start and end, so they are skipped here.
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
				// Unlike the slash loop, the trailing-space check comes before the deletion check,
				// and at most one mention is repaired per call.
				for(MySpan span: spans){
					spanEnd = s.getSpanEnd(span);
					int spanStart = s.getSpanStart(span);
					// A mention that was edited inside loses its whole text. For example, "@Ann "
					// backspaced to "@Ann" removes "@Ann".
					if(s.charAt(spanEnd-1) != ' '){
						s.removeSpan(span);
						s.delete(spanStart, spanEnd);
						break;
					}else if(s.getSpanStart(span) == deleteIndex){
						s.removeSpan(span);
						break;
					}
				}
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
			// Saved as the Gson JSON of DraftBean: the label, plus spans only when there are any.
			String draftStr = new Gson().toJson(draftBean);
            if(session != null){
	            session.storeMessageDraft(draftStr);
            }
		}
	};
	
}
