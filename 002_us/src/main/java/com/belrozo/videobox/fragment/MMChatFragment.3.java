package com.belrozo.videobox.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PrivateStickerUICallBack;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.EmojiHelper;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.EmojiEditText;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.view.mm.MMZoomShareAction;
import com.belrozo.videobox.view.mm.UnshareAlertDialogFragment;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.FileUtils;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMKeyboardDetector;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class MMChatFragment extends ZMDialogFragment implements View.OnClickListener,
		ABContactsCache.IABContactsCacheListener, StickerInputView.OnPrivateStickerSelectListener {

	private ZMKeyboardDetector mKeyboardDetector;

	//send message bar
	private ImageButton mBtnSetModeVoice;
	private ImageButton mBtnSetModeKeyboard;
	private Button mBtnHoldToTalk;
	private EmojiEditText mEdtMessage;
	private ImageButton mBtnMoreOpts;
	private Button mBtnSend;
	//bottom panels
	private View mPanelMoreOpts;
	private View mPanelSendText;
	private MMMessageListView mMessageListView;
	private View mPanelActions;
	private View mPanelAtListHint;
	private TextView mTxtAtListHintMsg;
	//emoji panel
	private ImageButton mBtnEmoji;
	private StickerInputView mPanelEmojis;
	//options
	private boolean mIsGroup = false;
	private IMAddrBookItem mIMAddrBookItem;
	private boolean mIsSlashCommand = false;
	private MMContentMessageItem.MMContentMessageAnchorInfo mAnchorMessageItem;

	private String mGroupId;
	private String mBuddyId;
	private String mBuddyName;
	private String mBuddyPhoneNumber;
	private String mSessionId;

	/**
	 * save all at-list hint msgs. key is jid, value is msg content
	 */
	private LinkedHashMap<String, CharSequence> mAtListHintMsgs = new LinkedHashMap<String, CharSequence>();

	private boolean mIsFirstResume = true;

	/**
	 * Shows the most recently added at-list hint, or hides the panel when none are stored. The map
	 * keeps insertion order, so the last key is the newest jid; re-adding an existing jid keeps
	 * its old position.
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
	 * Returns null for a group. mBuddyName keeps its previous value when the messenger is
	 * unavailable. It falls back to the phone number when no name is known.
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

	private String getGroupTitle() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return "";
		}

		ZoomGroup group = zoomMessenger.getGroupById(mGroupId);
		if (group == null) {
			return "";
		}

		// A named group gets its member count, e.g. "Team" with 5 buddies becomes "Team (5)". An
		// unnamed group uses its display name, or stays empty or null without an activity.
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
	 * Empty messages or jids are ignored. The same jid replaces its message.
	 */
	public void addAtListHintMsg(CharSequence msg, String jid) {
		if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(jid)) {
			return;
		}

		mAtListHintMsgs.put(jid, msg);
		updateAtListHintMsgPanel();
	}

	//bean
	public class DraftBean {
		private String label;
		private List<SpanBean> spans;

		public DraftBean(String label, List<SpanBean> spans) {
			// An empty span list is stored as null, so callers only need a null check.
			if (spans != null && spans.size() <= 0) {
				spans = null;
			}
			this.label = label;
			this.spans = spans;
		}

		public DraftBean(String label) {
			this(label, null);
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
	 * Fully transparent background: the span draws nothing and only marks a range with its jid and
	 * label.
	 */
	private class MySpan extends BackgroundColorSpan {
		private String jId;
		private String label;

		public MySpan() {
			super(0x00000000);
		}

		public MySpan(SpanBean spanBean) {
			this();
			if (spanBean != null) {
				jId = spanBean.getJid();
				label = spanBean.getLabel();
			}
		}
	}

	//slash command
	private class SlashSpan extends BackgroundColorSpan {
		private String jId;
		private String label;

		/**
		 * Same marker as MySpan. The separate class lets slash-command ranges be told apart from
		 * other spans.
		 */
		public SlashSpan() {
			super(0x00000000);
		}

		public SlashSpan(SpanBean spanBean) {
			this();
			if (spanBean != null) {
				jId = spanBean.getJid();
				label = spanBean.getLabel();
			}
		}
	}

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
			// A 1:1 chat offers a menu only for a robot with a non-empty command prefix.
			if (!buddy.isRobot() || TextUtils.isEmpty(buddy.getRobotCmdPrefix())) {
				return;
			}
			if (getActivity() == null) {
				return;
			}
			// 1:1 with a robot: offer its command prefix directly
			final ZMMenuAdapter<ZMSimpleMenuItem> adapter = new ZMMenuAdapter<ZMSimpleMenuItem>(getActivity(), false);
			// The menu has this single item, so "which" can only select the prefix.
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
				// Opens only when the group has at least one robot. Request code 110 differs from
				// the 105 and 109 used by the other pickers here.
				MMSelectContactsActivity.showOnlyRobot(this, title, btnOkText, 110, true, mGroupId);
			}
		}
	}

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
		// Group chats only; a 1:1 chat returns without showing a picker.
		MMSelectContactsActivity.show(this, title, null, btnOkText, null, false, null, true, 105, true, mGroupId);
	}

	/**
	 * Returns true, consuming the long click, only in a group chat with a non-null contact.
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

	public void shareMessage(String msgId) {
		Bundle bundle = new Bundle();
		bundle.putString("messageid", msgId);
		MMSelectSessionAndBuddyFragment.showAsFragment(this, bundle, false, false, 109);
	}

	/**
	 * Recalls one of this session's messages. The age check runs first, so a message over 120000
	 * ms old gets the timeout toast even when offline. A successful recall shows no toast here.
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
		// The size is read before the file object is destroyed; the object is not used after
		// destroyFileObject.
		long size = file.getFileSize();
		fileMgr.destroyFileObject(file);
		// 8388608 bytes is 8 × 1024 × 1024. The sticker manager is never reached for a larger
		// file.
		if (size > 8388608L) {//max is 8M
			SimpleMessageDialog.newInstance(R.string.zm_msg_sticker_too_large, false).show(this.getFragmentManager(), SimpleMessageDialog.class.getName());
			return;
		}
		MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
		if (stickerMgr == null) {
			return;
		}
		int result = stickerMgr.makePrivateSticker(message.fileId);
		// Codes 0 and 5 report a save failure, 2 and 4 a duplicate. Any other code shows nothing.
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
		// Nothing is shown when no share action targets this session.
		UnshareAlertDialogFragment.showUnshareAlertDialog(getFragmentManager(), mmFile.getWebID(), action);
	}

	/**
	 * A robot chat ignores the mode and always shows the plain text bar with the send button.
	 * Otherwise mode 1 is voice, 2 more options, 3 emojis, anything else the keyboard.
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
				// The voice button is offered only while the edit box is empty.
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
				// The keyboard is asked to close before the emoji panel is considered.
				UIUtil.closeSoftKeyboard(getActivity(), mEdtMessage);
				mBtnSetModeVoice.setVisibility(mEdtMessage.length() == 0 ? View.VISIBLE : View.GONE);
				mBtnSetModeKeyboard.setVisibility(View.GONE);
				mBtnHoldToTalk.setVisibility(View.GONE);
				mPanelMoreOpts.setVisibility(View.GONE);
				mPanelSendText.setVisibility(View.VISIBLE);
				mBtnMoreOpts.setImageResource(R.drawable.zm_mm_more_btn);
				// The panel is shown only if the detector no longer reports the keyboard open;
				// otherwise it stays hidden.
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

		checkE2EStatus();


		updateUI();

		PrivateStickerUICallBack.getInstance().addListener(mStickerListener);

		if (mPanelEmojis != null) {
			mPanelEmojis.reloadAll();
		}

		updatePanelActions();
		ABContactsCache.getInstance().addListener(this);
		if (ABContactsCache.getInstance().needReloadAll()) {
			ABContactsCache.getInstance().reloadAllContacts();
		}

		// The flag is cleared before the share intent is handled, so the shared content is sent on
		// the first resume only, never again on later ones.
		if (mIsFirstResume) {
			mIsFirstResume = false;

			Context ctx = getActivity();
			// Returning here also skips updateBlockedState and startToListenNetworkEvent below for
			// this resume.
			if (ctx == null) {
				return;
			}

			// Expects the fragment to have been created with arguments; "sendIntent" may be
			// absent.
			Bundle args = getArguments();

			Intent sendIntent = (Intent) args.getParcelable("sendIntent");

			if (sendIntent != null) {
				String contentTypeToSend = sendIntent.getType();
				Object contentToSend = sendIntent.getParcelableExtra(Intent.EXTRA_STREAM);
				String text = sendIntent.getStringExtra(Intent.EXTRA_TEXT);
				if (contentToSend instanceof Uri) {
					Uri uri = (Uri) contentToSend;

					// Any type containing "image/" goes through the photo path. Other content must
					// resolve to a local file.
					if (contentTypeToSend != null && contentTypeToSend.contains("image/")) {
						onSelectedPhoto(uri);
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
					sendText(text, false);
				}
			}
		}

		updateBlockedState();
		startToListenNetworkEvent();
	}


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
		// The notification is cleared only if the session had unread messages when this update
		// started.
		if (oldUnreadCountInSession > 0) {
			NotificationMgr.removeMessageNotificationMM(getActivity(), mSessionId);
		}
		updateE2EStatus();
		updateInputLayout();

	}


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
			// Any parse error, or span bounds outside the label, throws and is swallowed below.
			// The edit box is then left as it was.
			DraftBean draftBean = new Gson().fromJson(draft, DraftBean.class);
			if (draftBean != null) {
				SpannableString spannableString = new SpannableString((draftBean.getLabel() == null) ? "" : draftBean.getLabel());
				// Spans are applied only to a non-empty label. An empty span list from Gson, which
				// skips the constructor, just runs no loop.
				if (draftBean.getSpans() != null && !TextUtils.isEmpty(spannableString)) {
					for (SpanBean spanBean : draftBean.getSpans()) {
						if (spanBean.isSlashSpan()) {
							SlashSpan slashSpan = new SlashSpan(spanBean);
							spannableString.setSpan(slashSpan, spanBean.getStart(), spanBean.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// mIsSlashCommand ends up reflecting only the type of the last span in
							// the list.
							mIsSlashCommand = true;

						} else {
							MySpan span = new MySpan(spanBean);
							spannableString.setSpan(span, spanBean.getStart(), spanBean.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mIsSlashCommand = false;

						}
					}
				}
				mEdtMessage.setText(EmojiHelper.getInstance().tranToEmojiText(spannableString));
				// Puts the cursor after the restored draft.
				mEdtMessage.setSelection(mEdtMessage.getText().length());
			}
		} catch (Exception e) {

		}
	}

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
	 * Robot chats keep send visible but enabled only with text. Other chats swap voice and send by
	 * whether the edit box is empty.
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
	 * Only a 1:1 chat whose address-book item is flagged as a robot; group chats never count.
	 */
	private boolean isRobot() {
		return !mIsGroup && mIMAddrBookItem != null && mIMAddrBookItem.getIsRobot();
	}

	/**
	 * True when the file resolves to the app's own data folder or something under it. Files for
	 * which this is true are not sent from a share intent.
	 */
	private static boolean isInsideAppDataDir(Context ctx, File file) {
		String dataDir = ctx.getApplicationInfo().dataDir;
		if (dataDir == null) {
			return false;
		}
		try {
			// Canonical paths resolve "..", "." and symbolic links, so a path that only reaches
			// the data folder through one of them is still matched.
			String base = new File(dataDir).getCanonicalPath();
			String target = file.getCanonicalPath();
			// The separator stops a sibling folder from matching by prefix: with base
			// "/data/data/app", "/data/data/app2/x" is outside, while "/data/data/app/files/x" is
			// inside.
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			// If either path cannot be resolved, the file counts as inside, so it is not sent.
			return true;
		}
	}
}
