package com.belrozo.videobox.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.EmojiEditText;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.widget.ZMKeyboardDetector;
import us.zoom.videomeetings.R;

/**
 * One chat screen for either a one-to-one or a group session, chosen by the "isGroup" argument.
 * "anchorMsg" opens it around a given message instead of the latest one.
 */
public class MMChatFragment extends ZMDialogFragment implements View.OnClickListener,
		ABContactsCache.IABContactsCacheListener, StickerInputView.OnPrivateStickerSelectListener {

	private Button mBtnBack;
	private Button mBtnHoldToTalk;

	private EmojiEditText mEdtMessage;

	private View mPanelMsgContextEmptyView;
	private TextView mTxtMsgContextContentLoading;

	private ImageButton mBtnSetModeVoice;
	private ImageButton mBtnSetModeKeyboard;
	private ImageButton mBtnManage;
	private ImageButton mBtnMoreOpts;

	private Button mBtnSend;

	private MMMessageListView mMessageListView;

	private TextView mTxtTitle;
	private TextView mTxtNetworkAlert;
	private TextView mTxtOptVoiceCall;
	private TextView mTxtOptVideoCall;
	private TextView mTxtWarnMsg;
	private TextView mTxtDisableMsg;

	private ImageView mImgVoiceRcdHint;
	private ImageView mImgPresence;
	private View mImgE2EFlag;
	private View mPanelE2EHint;
	private TextView mTxtE2EHintMsg;

    private View mPanelSendText;
	private View mPanelVoiceRcdHint;
	private View mProgressBarStartingRecording;

	private View mBtnVoiceCall;
	private View mBtnVideoCall;

	private View mBtnSendPicture;
	private View mBtnCamera;

	private View mBtnSearch;

	private ImageButton mBtnEmoji;

	private View mPanelMoreOpts;

	private View mPanelMoreOptsRow2;
	private View mPanelCamera;

	private View mPanelConnectionAlert;
	private View mPanelSendbtns;
	private View mPanelWarnMsg;
	private View mPanelAtListHint; // @Mention
	private View mPanelActions;

    private StickerInputView mPanelEmojis;

	private TextView mTxtRcdHintText;

	private Button mBtnInviteE2EChat;

	private ZMKeyboardDetector mKeyboardDetector;

	/**
	 * UI mode restored from and saved under "mMode". 0 is set whenever the keyboard opens.
	 */
	private int mMode = 0;

	private Uri mImageUri;

	private BroadcastReceiver mNetworkStateReceiver;

    private int mE2EHintType = 0;

    private boolean mIsE2EChat = false;

	private boolean mHasAutoDecryptWhenBuddyOnline = false;

	private boolean mIsGroup = false;

	private boolean mIsSlashCommand = false;

	private IMAddrBookItem mIMAddrBookItem;
	private String mGroupId;
	private String mBuddyId;
	private String mSessionId;
	private String mBuddyPhoneNumber;

	private HashMap<String, Integer> mPendingUploadFileRatios = new HashMap<String, Integer>();

	private String mImageToSendOnSignedOn = null;

	/**
	 * Cleared when state is restored, so a recreated fragment is not treated as resuming for the
	 * first time.
	 */
	private boolean mIsFirstResume = true;

	private MMContentMessageItem.MMContentMessageAnchorInfo mAnchorMessageItem; // msgcontext

	private Button mBtnJump;

	private View mBtnSendFile;

	private TextView mTxtMsgContextLoadingError;

	private TextView mTxtAtListHintMsg; // @Mention

	/**
	 * Does nothing if activity or buddyId is null. The contact may be null. The tag is the class
	 * name, which findMMChatFragment looks up.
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
	 * Decides between group and one-to-one from the anchor's session id alone. A group with that
	 * id wins, then a buddy with that JID is tried, and if neither exists nothing opens. The
	 * bundle passed to SimpleActivity.show is what carries the arguments.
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
			// Only the group branch stores "isGroup". For one-to-one, the missing key reads back
			// as false in onActivityCreated.
			bundle.putBoolean("isGroup", isGroup);
		} else {
			bundle.putSerializable("contact", contact);
			bundle.putString("buddyId", sessionId);
		}

		bundle.putSerializable("anchorMsg", anchorMessageInfo);
		messagesFragment.setArguments(bundle);

		SimpleActivity.show(fragment, MMChatFragment.class.getName(), bundle, 0);
	}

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
	 * Finds only a fragment added under the class-name tag, as the show methods do.
	 */
	public static MMChatFragment findMMChatFragment(FragmentManager fm) {
		if (fm == null) {
			return null;
		}

		MMChatFragment f = (MMChatFragment) fm.findFragmentByTag(MMChatFragment.class.getName());
		return f;
	}

	/**
	 * Runs after onCreateView, so every view field used here is already bound. The anchor setup
	 * comes before the messenger check, so the message-context panel shows even when no messenger
	 * is available.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = getArguments();
		mIsGroup = bundle.getBoolean("isGroup");
		mIMAddrBookItem = (IMAddrBookItem) bundle.getSerializable("contact");
		mBuddyId = bundle.getString("buddyId");
		mGroupId = bundle.getString("groupId");
		// Starts from the id in the arguments. Below, it is replaced by the session's own id
		// whenever the messenger already has a session for this buddy or group.
		mSessionId = mIsGroup ? mGroupId : mBuddyId;

		mAnchorMessageItem = (MMContentMessageItem.MMContentMessageAnchorInfo) bundle.getSerializable("anchorMsg");
		if (mAnchorMessageItem != null) {
			mMessageListView.setAnchorMessageItem(mAnchorMessageItem);
			mPanelMsgContextEmptyView.setVisibility(View.VISIBLE);
			mBtnSearch.setVisibility(View.GONE);
		}

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}

		// The list view is handed mIsE2EChat as it stands after checkE2EStatus, so the check has
		// to come first.
		checkE2EStatus();

		mMessageListView.setIsE2EChat(this.mIsE2EChat);

		if (!mIsGroup) {
			ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(mBuddyId);
			if (buddy != null) {
				mBuddyPhoneNumber = buddy.getPhoneNumber();
			} else if (mIMAddrBookItem != null) {
				mBuddyPhoneNumber = mIMAddrBookItem.getNormalizedPhoneNumber(0);
			}

			// Subscribes to temporary presence for this one buddy only, and only when some buddy
			// group is large.
			if (zoomMessenger.isAnyBuddyGroupLarge()) {
				List<String> jids = new ArrayList<String>();
				jids.add(mBuddyId);
				zoomMessenger.subBuddyTempPresence(jids);
			}
			ZoomChatSession sessionById = zoomMessenger.getSessionById(mBuddyId);
			if (sessionById != null) {
				mSessionId = sessionById.getSessionId();
			}

			mTxtOptVideoCall.setText(R.string.zm_btn_video_call);
			mTxtOptVoiceCall.setText(R.string.zm_btn_audio_call);
			mBtnVideoCall.setContentDescription(mBtnVideoCall.getResources().getString(R.string.zm_btn_video_call));
			mBtnVoiceCall.setContentDescription(mBtnVoiceCall.getResources().getString(R.string.zm_btn_audio_call));

		} else {
			// An unknown group returns here. That skips the call labels, the sticker restriction,
			// the draft and the text watcher.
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

		// Custom stickers are turned off for end-to-end encrypted chats and whenever file transfer
		// is disabled.
		if (mIsE2EChat || PTApp.getInstance().isFileTransferDisabled()) {
		    mPanelEmojis.disableCustomSticker();
		}

		// The draft is restored before the text watcher is attached, so filling in the saved text
		// does not trigger mEditMsgWatcher.
		updateMessageDraft();
		mEdtMessage.addTextChangedListener(mEditMsgWatcher);
	}

	/**
	 * Binds views, restores saved state, then wires listeners. The restore must come before
	 * updateUIMode so the saved mode is applied.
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
		// The error text resource holds HTML markup, so it is rendered rather than set as plain
		// text.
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
			mMode = savedInstanceState.getInt("mMode", 0);

			String uriString = savedInstanceState.getString("mImageUri");
			if (uriString != null) {
				mImageUri = Uri.parse(uriString);
			}
			mImageToSendOnSignedOn = savedInstanceState.getString("mImageToSendOnSignedOn");

			mE2EHintType = savedInstanceState.getInt("mE2EHintType");
			mHasAutoDecryptWhenBuddyOnline = savedInstanceState.getBoolean("mHasAutoDecryptWhenBuddyOnline");

			this.restoreAtListHintMsgsFromBundle(savedInstanceState); // @Mention

			mIsFirstResume = false;

			// The saved map replaces the empty one created at construction.
			mPendingUploadFileRatios = (HashMap<String, Integer>) savedInstanceState
					.getSerializable("mPendingUploadFileRatios");
			mIsSlashCommand = savedInstanceState.getBoolean("mIsSlashCommand");
		}

		// The voice-recording hint always starts hidden, even after a restore.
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

		mKeyboardDetector.setKeyboardListener(new ZMKeyboardDetector.KeyboardListener() {

			@Override
			public void onKeyboardOpen() {
			    // An opening keyboard always switches back to mode 0 and gives the message box
			    // focus.
			    if (!mEdtMessage.hasFocus()) {
			        mEdtMessage.requestFocus();
			    }
				mMode = 0;
				updateUIMode(mMode);

				// The emoji panel takes the keyboard's height so it can fill the same space when
				// it replaces the keyboard.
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

		mBtnHoldToTalk.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchBtnHoldToTalk(event);
			}
		});

		mMessageListView.setParentFragment(this);
		ZoomMessengerUI.getInstance().addListener(mZoomMessengerUIListener);

		if (PTApp.getInstance().isFileTransferDisabled()) {
			disableFileTransfer();
		}

		return view;
	}

	/**
	 * Registers at most one connectivity receiver. Without an activity it does nothing, and a
	 * later call can retry.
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
	 * Without an activity the receiver is neither unregistered nor cleared, so a later call can
	 * still unregister it.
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
	 * Without a messenger the alert is hidden. Without a data network it shows the
	 * network-unavailable text. With a network, status 0 shows the stream-conflict text, -1, 1 and
	 * 2 hide it, and any other status leaves the panel as it was.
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
	 * Presence codes map to icons: 1 idle, 2 do-not-disturb, 3 available, anything else offline.
	 * An unknown buddy or a missing messenger keeps -1, which shows offline.
	 */
	private void updateTitleBar() {
		if (mIsGroup) {
			mImgPresence.setVisibility(View.GONE);
		} else {
			int presence = -1;
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger != null) {
				ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(mBuddyId);
				if (buddy != null) {
					IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);

					if (zoomMessenger.isConnectionGood()) {
						presence = item.getPresence();
						// online only on mobile counts as available
						if (item.getIsMobileOnline() && presence == 0) {
							presence = 3;
						}
					} else {
						// A bad connection shows the buddy as offline whatever the buddy's
						// reported presence is.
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
		// An option value of 2 counts as disabled, as does a missing messenger.
		boolean bDisableIM = zoomMessenger == null || zoomMessenger.imChatGetOption() == 2;
		boolean bDisableE2E = zoomMessenger == null || zoomMessenger.e2eGetMyOption() == 2;

		// Search is only ever hidden here, never shown again. Once hidden, it stays hidden for
		// this view.
		if (!PTApp.getInstance().hasZoomMessenger() || bDisableIM || bDisableE2E || isRobot()) {
			mBtnSearch.setVisibility(View.GONE);
		}

		// Status 2 replaces the title with the connecting text. -1, 0 and 1 show the chat title,
		// and other values leave the title unchanged.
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
}
