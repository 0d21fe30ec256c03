package com.belrozo.videobox.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.box.BoxFileListAdapter;
import com.belrozo.videobox.dropbox.Dropbox;
import com.belrozo.videobox.dropbox.DropboxFileListAdapter;
import com.belrozo.videobox.googledrive.GoogleDrive;
import com.belrozo.videobox.googledrive.GoogleDriveFileListAdapter;
import com.belrozo.videobox.onedrive.OneDriveFileListAdapter;
import com.belrozo.videobox.onedrive.OneDrivePicker;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PrivateStickerUICallBack;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.IPicker;
import com.belrozo.videobox.view.EmojiEditText;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMContentFragment;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMContentSearchFragment;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFileListActivity;
import us.zoom.androidlib.app.ZMLocalFileListAdapter;
import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.videomeetings.R;

public class MMChatFragment extends ZMDialogFragment
		implements View.OnClickListener, ABContactsCache.IABContactsCacheListener,
		StickerInputView.OnPrivateStickerSelectListener {

	private int mMode = 0;

	private int mE2EHintType = 0;
	private boolean mIsE2EChat = false;
	private boolean mHasAutoDecryptWhenBuddyOnline = false;

	private boolean mIsGroup = false;

	private IMAddrBookItem mIMAddrBookItem;

	private Uri mImageUri = null;
	private boolean mIsSlashCommand = false;


	private MMContentMessageItem.MMContentMessageAnchorInfo mAnchorMessageItem;
	
	private String mGroupId;

	private String mSessionId;
	private String mBuddyId;
	


	private Handler mHandler = new Handler();
	private Runnable mChatWarnMsgAutoHiddenTask = null;
	private LinkedHashMap<String, CharSequence> mAtListHintMsgs = new LinkedHashMap<>();
	
	// saved in onSaveInstanceState()
	private HashMap<String, Integer> mPendingUploadFileRatios = new HashMap<>();
	private String mImageToSendOnSignedOn = null;

	
	private EmojiEditText mEdtMessage;
	private IPicker mPicker;
	
	private MMMessageListView mMessageListView;

	private View mPanelSendbtns;
	private View mPanelWarnMsg;
	private View mPanelAtListHint;
	
	private View mImgE2EFlag;
	
	private ImageButton mBtnManage;
	private ImageButton mBtnSetModeVoice;
	private ImageButton mBtnSetModeKeyboard;
	private ImageButton mBtnEmoji;
	private ImageButton mBtnMoreOpts;
	private View mPanelMoreOpts;
	private View mPanelMoreOptsRow2;
	private Button mBtnSend;
	private Button mBtnJump;
	private Button mBtnHoldToTalk;
	private View mPanelCamera;
	private View mPanelSendText;
	
	private TextView mTxtMsgContextContentLoading;
	private TextView mTxtMsgContextLoadingError;
	private TextView mTxtWarnMsg;

	private void updateInputLayout() {
		if (mIMAddrBookItem != null) {

			// A room contact cannot be messaged. Input is disabled, the draft is cleared and the
			// hint explains why.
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
				// Robots take only typed commands, so Send is enabled only while the box holds
				// text.
				mBtnSend.setEnabled(mEdtMessage.length() != 0);
				// Adds 5dp of left padding, since the voice, emoji and more-options buttons are
				// hidden for robots.
				mPanelSendText.setPadding(UIUtil.dip2px(getActivity(), 5), mPanelSendText.getPaddingTop(), mPanelSendText.getPaddingRight(),
						mPanelSendText.getPaddingBottom());
			}
		}
	}

	private void disableFileTransfer() {
		mPanelMoreOptsRow2.setVisibility(View.GONE);
		mPanelCamera.setVisibility(View.GONE);
	}

	private void updateE2EStatus() {

		// Nothing changes while showing an anchored message context or a robot chat.
		if (mAnchorMessageItem == null && !isRobot()) {

			ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
			if (messenger == null) {
				return;
			}

			// A blocked buddy in a one-to-one chat leaves the input as it is
			if (!mIsGroup && messenger.blockUserIsBlocked(mBuddyId)) {
				return;
			}

			// The send panels are refreshed before the E2E input state is applied on top of them.
			updateSendBtnPanels();
			if (mIsE2EChat) {
				mEdtMessage.setEnabled(true);
				mEdtMessage.setClickable(true);
				mEdtMessage.setLongClickable(true);
				mPanelSendbtns.setVisibility(View.VISIBLE);
				// 18dp of right padding in the edit box for the E2E flag icon shown next.
				mEdtMessage.setPadding(mEdtMessage.getPaddingLeft(), mEdtMessage.getPaddingTop(),
						UIUtil.dip2px(getActivity(), 18), mEdtMessage.getPaddingBottom());
				mEdtMessage.setHint(R.string.zm_hint_send_e2e_msg);

				mImgE2EFlag.setVisibility(View.VISIBLE);

				updatePanelActions();
			}
		}
	}

	private void checkE2EStatus() {
		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			mIsE2EChat = false;
			return;
		}

		// An option value of 2 makes every chat E2E. Otherwise a group follows its force-E2E flag,
		// and a one-to-one chat asks the buddy.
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

	private void showChatWarnMsg(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}

		mTxtWarnMsg.setText(msg);
		mPanelWarnMsg.setVisibility(View.VISIBLE);
		// Cancel the pending hide, so a new warning gets its full 5000 ms (5 * 1000) instead of
		// vanishing when the older timer fires.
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
		// False when no messenger is available.
		if (messenger == null) {
			return false;
		}

		return messenger.e2eGetMyOption() == 2;
	}

	/**
	 * Only for one-to-one chats with a buddy id. If the buddy is not found, the previous address
	 * book item stays.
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

	private void updateBtnManage() {
		
		// In anchored context mode the title shows Jump instead of Manage.
		if (mAnchorMessageItem != null) {
			mBtnJump.setVisibility(View.VISIBLE);
			mBtnManage.setVisibility(View.GONE);
			return;
		}
		
		if (mIsGroup) {
			ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
			// A missing messenger or group leaves the button as it was.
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
		// Cache, sticker and network listeners are dropped on pause so their callbacks do not
		// reach a paused fragment.
		ABContactsCache.getInstance().removeListener(this);
		PrivateStickerUICallBack.getInstance().removeListener(mStickerListener);
		stopToListenNetworkEvent();
	}

	@Override
	public void onContactsCacheUpdated() {
		// The contact is refreshed before the title bar so the title reads the new item.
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putInt("mMode", mMode);
			if (mImageUri != null) {
				outState.putString("mImageUri", mImageUri.toString());
			}
			// Unlike mImageUri, this key is written even when the value is null.
			outState.putString("mImageToSendOnSignedOn", mImageToSendOnSignedOn);
			outState.putInt("mE2EHintType", mE2EHintType);
			outState.putBoolean("mHasAutoDecryptWhenBuddyOnline", mHasAutoDecryptWhenBuddyOnline);
			// HashMap is Serializable, so the ratios survive as one entry.
			outState.putSerializable("mPendingUploadFileRatios", mPendingUploadFileRatios);
			outState.putBoolean("mIsSlashCommand", mIsSlashCommand);
			saveAtListHintMsgsIntoBundle(outState);
		}
	}
	
	/**
	 * Restores the parallel key and value arrays written by saveAtListHintMsgsIntoBundle, matched
	 * by index. Entries are added to the existing map, which is not cleared first.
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
		
		// If the value array is shorter than the key array, the pairs before the gap are kept and
		// the exception is swallowed, so the rest are dropped.
		try {
			for (int i=0;i<strMsgsKey.length;i++) {
				mAtListHintMsgs.put(strMsgsKey[i], strMsgsValue[i]);
			}
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Writes keys and values as two arrays of equal length, in the map's insertion order, so a
	 * restore rebuilds the same order the panel relies on.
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
	
	public boolean onBackPressed() {
		// In panel modes 2 and 3, go back to text or voice input instead of leaving
		if (mMode == 2 || mMode == 3) {
			// The visible input decides the target: mode 0 if the edit box shows, otherwise mode
			// 1. Returning true consumes the back press.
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

	private void onClickPanelConnectionAlert() {
		MMChatActivity activity = (MMChatActivity) getActivity();
		if (activity == null) {
			return;
		}

		// Checks the network first, so no sign-on is attempted while offline.
		if (!NetworkUtil.hasDataNetwork(activity)) {
			Toast.makeText(activity, R.string.zm_alert_network_disconnected, Toast.LENGTH_LONG).show();
			return;
		}

		ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
		if (messenger == null) {
			return;
		}

		// A stream conflict is reported to the user instead of retrying sign-on.
		if (messenger.isStreamConflict()) {
			activity.showStreamConflictMessage();
		} else {
			messenger.trySignon();
		}
	}

	private void onClickBtnEmoji() {
		if (mEdtMessage.isShown()) {
			mEdtMessage.requestFocus();
		}

		// A second tap while already in mode 3 brings back the soft keyboard.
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

	private void onClickTxtMsgContextLoadingError() {
		if (mMessageListView != null) {

			// Retries the load and swaps the error text for the loading text.
			mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, true);
			mMessageListView.updateUI();

			mTxtMsgContextContentLoading.setVisibility(View.VISIBLE);
			mTxtMsgContextLoadingError.setVisibility(View.GONE);
		}
	}

	private void onClickBtnSendFile() {
		final ZMActivity activity = (ZMActivity) getActivity();
		final ZMMenuAdapter<MMContentFragment.UploadContextMenuItem> menuAdapter = new ZMMenuAdapter<>(activity, false);

		// Action codes must match the cases in onSelectContextMenuItem: 2 local, 4 Box, 1 Dropbox,
		// 5 Google Drive, 3 OneDrive. Menu order follows the add order.
		ArrayList<MMContentFragment.UploadContextMenuItem> items = new ArrayList<MMContentFragment.UploadContextMenuItem>();
		items.add(new MMContentFragment.UploadContextMenuItem(
				getString(R.string.zm_btn_share_all_file),
				2));

		items.add(new MMContentFragment.UploadContextMenuItem(
				getString(R.string.zm_btn_share_box),
				4));

		// Dropbox and Google Drive are offered only when the activity exists and the service can
		// sign in on this device.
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
				// Every file-list route uses request code 1010, so one result handler serves all
				// sources.
				ZMFileListActivity.startFileListActivity(
						this,
						DropboxFileListAdapter.class,
						1010,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));
				break;
			case 5:
				ZMFileListActivity.startFileListActivity(
						this,
						GoogleDriveFileListAdapter.class,
						1010,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));
				break;
			case 2:
				ZMFileListActivity.startFileListActivity(
						this,
						ZMLocalFileListAdapter.class,
						1010,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));
				break;
			case 4:
				ZMFileListActivity.startFileListActivity(
						this,
						BoxFileListAdapter.class,
						1010,
						null,
						null,
						R.string.zm_btn_send,
						getString(R.string.zm_mm_msg_send_file_prompt));

				break;
			case 3:
				// The OneDrive picker uses request code 1014. Without a picker, or if creation
				// returns null, it falls back to the file list with 1010.
				if (OneDrivePicker.hasPicker(getActivity())) {
					mPicker = OneDrivePicker.createPicker(getActivity(),
							1014, null);
					if (mPicker != null) {
						mPicker.startPicking(this);
					} else {

						ZMFileListActivity.startFileListActivity(this,
								OneDriveFileListAdapter.class,
								1010,
								null,
								null,
								R.string.zm_btn_send,
								getString(R.string.zm_mm_msg_send_file_prompt));
					}
				} else {

					ZMFileListActivity.startFileListActivity(
							this,
							OneDriveFileListAdapter.class,
							1010,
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
		
		// The session id is tried first as a group, then as a buddy JID. If it matches neither,
		// nothing happens.
		ZoomGroup group = messenger.getGroupById(mSessionId);
		if (group != null) {
			String groupId = group.getGroupID();
			if (StringUtil.isEmptyOrNull(groupId))
				return;
			if (!group.amIInGroup()) {
				SimpleMessageDialog.newInstance(R.string.zm_mm_group_removed_by_owner, true).show(getFragmentManager(), "SimpleMessageDialog");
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
	
	private void onClickPanelAtListHint() {
		if (mAtListHintMsgs == null) {
			return;
		}

		// The LinkedHashMap iterates in insertion order, so this loop leaves lastKey as the most
		// recently added message id. Each tap jumps to the newest hint and removes it, which
		// exposes the next one.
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

	private void onClickBtnAtListHintClose() {
		
		mPanelAtListHint.setVisibility(View.GONE);
		// Closing drops every pending hint, not just the newest.
		mAtListHintMsgs.clear();
	}

	private void onClickBtnInviteE2EChat() {
		// Invitations apply only to one-to-one chats.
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
		// Two texts are sent: the normal invite and the variant named for old clients, both
		// carrying my screen name.
		messenger.sendE2EFTEInvite(mBuddyId,
				getString(R.string.zm_msg_e2e_get_invite, myself.getScreenName()),
				getString(R.string.zm_msg_e2e_get_invite_for_old_client, myself.getScreenName()));
	}
	
	private void onClickBtnBack() {
		dismiss();
	}
}
