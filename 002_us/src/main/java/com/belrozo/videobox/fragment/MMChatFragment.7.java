package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.Toast;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMMessageListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MMChatFragment extends ZMDialogFragment implements View.OnClickListener,
		ABContactsCache.IABContactsCacheListener, StickerInputView.OnPrivateStickerSelectListener {

	private Button mBtnHoldToTalk;
	private View mPanelVoiceRcdHint;
	private MMMessageListView mMessageListView;
	private View mPanelMsgContextEmptyView;
	private int mE2EHintType = 0;
	private boolean mIsReleaseToCancel = false;
	// 目前会话是否为点对点加密
	private boolean mIsE2EChat = false;
	private boolean mIsGroup = false;
	private IMAddrBookItem mIMAddrBookItem;
	private String mGroupId;
	private String mBuddyId;
	private String mSessionId;

	// 上传文件的进度
	private HashMap<String, Integer> mPendingUploadFileRatios = 
			new HashMap<String, Integer>();

	private String mImageToSendOnSignedOn = null;

	private void onVoiceRecordEnd(boolean succeed, String path, long seconds) {

		stopRecordUI();
		if (succeed) {
			// A successful recording with no path is dropped without any feedback.
			if (StringUtil.isEmptyOrNull(path))
				return;

			// Multiplying by 1000 makes this a check that seconds is below 1. For example, 0 s
			// gives 0 < 1000 and shows the too-short toast, while 1 s gives 1000 and is sent.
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

			// The list scrolls to the bottom before sending, so the new message is in view.
			mMessageListView.scrollToBottom(true);
			// The E2E flag and the zm_msg_e2e_fake_message string are passed with every send. The
			// same pair is used by sendImage.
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
			// A failed recording's partial file is deleted before the failure toast is shown. This
			// happens even when the activity is gone.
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
	
	private void stopRecordUI() {
		mBtnHoldToTalk.setPressed(false);
		mBtnHoldToTalk.setText(R.string.zm_mm_btn_hold_to_talk);
		
		// This releases any orientation set while recording.
		ZMActivity activity = (ZMActivity)getActivity();
		if (activity != null) {
			activity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		mPanelVoiceRcdHint.setVisibility(View.GONE);
		// The cancel state is reset so the next recording starts without it.
		mIsReleaseToCancel = false;
	}
	
	private void onSelectedPhoto(Uri galleryUri) {
		// Request code 103 identifies the confirm screen's result.
		MMImageSendConfirmFragment.showAsActivity(this,
				galleryUri.toString(), getSessionDataPath(),
				103);
	}

	private void sendImage(String path) {
		if (StringUtil.isEmptyOrNull(path)) {
			return;
		}
		// When not web-signed-on, the image is queued only while authenticating. Otherwise it is
		// silently dropped.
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
		String imageType = ImageUtil.getImageMimeType(path);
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

		// The upload ratio is seeded with 0 before onSentMessage, so the list can read it through
		// getUploadFileRatio on first draw.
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

	public Integer getUploadFileRatio(String messageId) {
		return mPendingUploadFileRatios.get(messageId);
	}

	public void addUploadFileRatio(String msgGuid, int ratio) {
		mPendingUploadFileRatios.put(msgGuid, ratio);
	}

	private void sendImageOnSignedOn(String path) {
		// Only one pending image is held. A second call before sign-on replaces the first path.
		mImageToSendOnSignedOn = path;
		showWaitingDialog();
	}

	private void onBeginConnect() {
		// Connection updates are skipped while the fragment is not resumed.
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

	private void onIndicateOnlineBuddies(List<String> onlineBuddies) {
		// A null list skips the refresh but is still passed to the decrypt attempt.
		if (onlineBuddies != null && mMessageListView != null
				&& mBuddyId != null) {
			if (onlineBuddies.contains(mBuddyId)) {
				onIndicateInfoUpdatedWithJID(mBuddyId);
			}
		}
		tryDecryptVisiableE2EMesssageWhenBuddyOnline(onlineBuddies);
	}

	/**
	 * Moving online or offline triggers the same refresh for the current buddy.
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

	private void onGroupAction(int actionType, GroupAction groupAction, String subaction) {
		// 如果不是群
		if (!mIsGroup)
			return;

		if (mSessionId == null) {
			return;
		}

		// The group action is matched against mSessionId, so the session id must equal the group
		// id here.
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

		// If the subaction message is not in the session, nothing is updated, not even the title
		// bar.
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
		
		// This branch runs even when the fragment is not resumed. The dialog is deferred through
		// the event task manager, and the early return keeps the action out of the message list.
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
			// After removal, the messenger listener is detached, so this fragment receives no
			// further messenger events.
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
		// Messages are reloaded only when the list is empty. A non-empty list is left as is.
		if (adapter != null && adapter.getCount() == 0) {
			mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, false);
		}
	}

	private void onNotifyBuddyJIDUpgrade(final String phoneNo,
			final String oldJid, final String newJid) {
		if (StringUtil.isEmptyOrNull(oldJid)) {
			return;
		}

		// The handling is deferred to the event task manager and runs later with the fragment as
		// the UI element.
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
		// In a group, the list is reloaded only if it holds a message from the old JID. In a
		// one-to-one chat with that JID, the chat is closed instead.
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

	private void onNotify_ChatSessionUpdate(String sessionId) {
		if (mMessageListView == null)
			return;

		mMessageListView.loadMessages(mGroupId, mBuddyId, mIMAddrBookItem, false);
		mMessageListView.notifyDataSetChanged();
	}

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
		
		// A message already in the list is updated in place. Otherwise it is added as a new sent
		// message.
		if (mMessageListView.findMessageById(messageId) != null) {
			onSentMessage(msg, true);
		} else {
			onSentMessage(msg, false);
		}
	}

	private void onConfirmFileDownloaded(final String sessionId,
			final String messageId, final int result) {
		if (!StringUtil.isSameString(sessionId, this.mSessionId)) {
			// Downloads for other sessions are ignored. The handler runs later through the event
			// task manager.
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
		// The waiting dialog is dismissed before the list is told, and this happens whatever the
		// result.
		dismissWaitingDownloadDialog(messageId);
		if (mMessageListView != null) {
			mMessageListView.onConfirmFileDownloaded(sessionId, messageId, result);
		}
	}

	private void onConfirmPreviewPicFileDownloaded(final String sessionId, 
					final String messageId, final int result) {
		mMessageListView.updateMessagePreviewStatus(messageId, result != 0);
		// Only a successful download (result 0) goes on to refresh the message and scroll. Any
		// other result only marks the preview status.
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

		// Auto-download is checked for every message accepted for this session before it reaches
		// the list.
		session.checkAutoDownloadForMessage(messageId);
		
		// The unread flag is read before the list receives the message.
		boolean isUnread = msg.isUnread();
		onReceivedMessage(msg);
		if (isUnread && isResumed() && !zoomMessenger.blackList_IsBlocked(mSessionId)) {
		}
		
		// The return value tells the caller whether the fragment is resumed. It is false for
		// messages outside this session.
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
	
	private void FT_OnSent(String sessionID, String messageID, int errorCode) {
		if (!StringUtil.isSameString(sessionID, mSessionId))
			return;

		// The pending ratio is removed whatever the errorCode, so failed uploads are also dropped
		// from the map.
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
		
		// Only messages already tracked as pending uploads get their ratio updated. Progress for
		// other transfers never adds entries.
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

	private void E2E_MessageStateUpdate(String sessionId, String messageId,
			int newState) {
		if (TextUtils.equals(sessionId, mSessionId)) {
			mMessageListView.e2eMessageStateUpdate(sessionId, messageId, newState);
			// States 11 and 13 show the timeout hint only when that message is on screen.
			// Otherwise, the hint is closed once every visible message is decrypted, unless the
			// hint type is 3.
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

	private void Indicate_MessageContext(int result, String reqId, String sessionId, List<String> listGuids) {
		if (mMessageListView != null) {
			boolean ret = mMessageListView.Indicate_MessageContext(result, reqId, sessionId, listGuids);
			// The result code is acted on only when the list reports that the request was handled.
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

	private void Indicate_BlockedUsersAdded(List<String> arrayList) {
		// The list must not be null. Only a change that includes the current buddy refreshes the
		// blocked state.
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

	private void On_DestroyGroup(final int errorCode, String actionOwner,
			final String groupId, String groupName, long tm) {
		if (!StringUtil.isSameString(groupId, mGroupId)) {
			return;
		}
		EventAction evt = new EventAction("DestroyGroup") {
			@Override
			public void run(IUIElement uiElement) {
				// The group id is checked again when the deferred action runs. The chat closes
				// only on errorCode 0.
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

	private void On_NotifyGroupDestroy(String groupId, String groupName,
			long tm) {
		// 如果不是当前群
		if (!StringUtil.isSameString(groupId, mGroupId)) {
			return;
		}
		// The chat is closed unconditionally once the current group is reported destroyed.
		EventAction evt = new EventAction("NotifyGroupDestroy") {
			@Override
			public void run(IUIElement uiElement) {
				dismiss();
			}
		};
		getEventTaskManager().push(evt);
	}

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

		// On success the recall is applied to the list. The message looked up by recallMsgId may
		// be null.
		if (result) {
			ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
			if (session != null) {
				ZoomMessage msg = session.getMessageById(recallMsgId);
				mMessageListView.onRecallMessage(result, msg, guid);
			}

		} else {
			// A failed recall is shown only to the user who issued it.
			if (!StringUtil.isSameString(buddy.getJid(), actionOwner)) {
				return;
			}
			EventAction evt = 
					new EventAction("RevokeMessageFailed") {
						@Override
						public void run(IUIElement uiElement) {
							SimpleMessageDialog.newInstance(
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
}
