/*
 * Shows one chat session's pin history as a list of messages and lets the user pin, unpin or
 * remove entries, jump to the original message, open attachments, play audio and act on links and
 * phone numbers. The static show methods decide whether the session is a group or a one-to-one
 * chat and launch the fragment through SimpleActivity with matching arguments; onActivityCreated
 * reads them back, fills PinHistoryAdapter from the cached pin GUIDs and starts a paged history
 * query. Messenger, link-preview and EventBus callbacks are registered in onCreateView and removed
 * in onDestroyView; they pass through handle* methods that filter on sessionId and then ask the
 * adapter to add, refresh or remove items. Audio playback shares playingMessage, mediaPlayer and
 * the saved-volume fields with the proximity sensor callbacks, which switch the output route while
 * a message plays.
 */
package com.belrozo.videobox.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.MMImageListActivity;
import com.belrozo.videobox.PBXSMSActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;
import com.belrozo.videobox.dialog.SipStartMeetingDialog;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.event.FileOperationEvent;
import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.IMAudioSessionMgr;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.richtext.TemplateButton;
import com.belrozo.videobox.sip.CallHistory;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.LinkPreviewHelper;
import com.belrozo.videobox.util.MMMessageHelper;
import com.belrozo.videobox.util.EmergencyNumberUtil;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMContentFileViewerFragment;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMContentMessageLauncher;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.richtext.TemplateSection;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.view.mm.MessageLinkPreview;
import com.belrozo.videobox.view.mm.ReactionInfo;
import com.belrozo.videobox.view.mm.UnsupportedEmojiDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMSendMessageFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Serves as the MessageActionListener for every adapter row, as the click listener for the title
 * back button and as the proximity SensorEventListener while audio plays, so one instance receives
 * all three kinds of callbacks.
 */
public class PinHistoryFragment extends ZMDialogFragment
    implements MMThreadsRecyclerView.MessageActionListener, View.OnClickListener, SensorEventListener {
  private static final String TAG = "PinHistoryFragment";

  /**
   * Argument keys: SESSION_KEY is always written by show; groups add GROUP_ID_KEY and
   * IS_GROUP_KEY, and one-to-one chats add CONTACT_KEY and BUDDY_ID_KEY instead.
   */
  public static final String SESSION_KEY = "session";
  private static final String CONTACT_KEY = "contact";
  private static final String IS_GROUP_KEY = "isGroup";
  private static final String GROUP_ID_KEY = "groupId";
  private static final String BUDDY_ID_KEY = "buddyId";
  /**
   * Action ids for the per-message menu built in showItemMenu and dispatched in
   * onItemMenuSelected.
   */
  private static final int MENU_ACTION_JUMP_TO_MESSAGE = 1;
  private static final int MENU_ACTION_PIN = 2;
  private static final int MENU_ACTION_REMOVE = 3;

  /**
   * Codes passed to showPinErrorToast, each selecting one toast text.
   */
  private static final int ERROR_PIN = 1;
  private static final int ERROR_UNPIN = 2;
  private static final int ERROR_REMOVE = 3;
  private static final int ERROR_VIEW_MORE = 4;
  /**
   * Number of entries requested from queryPinMessageHistory for each page.
   */
  private static final int PAGE_SIZE = 10;

  /**
   * Request codes that onPermissionResult matches to resume a call that was waiting for CALL_PHONE
   * or RECORD_AUDIO.
   */
  private static final int REQUEST_CALL_PHONE = 1001;
  private static final int REQUEST_RECORD_AUDIO = 2001;

  private View loadMorePanel;
  private TextView loadMoreText;
  private ProgressBar loadMoreProgress;
  private ListView listView;
  private @Nullable PinHistoryAdapter adapter;
  /**
   * Item whose audio is playing now, or null when nothing plays; stopAudioRunnable, the
   * MediaPlayer completion listener, stopPlayAudioMessage and routeAudioToEarSpeaker all read or
   * clear it.
   */
  private MMMessageItem playingMessage;
  private MediaPlayer mediaPlayer;
  /**
   * Message id whose audio download was started by a click; handleFileDownloadResult plays it on
   * arrival and clears it, so one download triggers at most one automatic playback.
   */
  private String pendingPlayMessageId;
  /**
   * Volume bookkeeping for playAudioMessage: savedVolume is the music-stream level before
   * playback, adjustedVolume the level it was raised to, and -1 means not recorded; restoreVolume
   * resets all three.
   */
  private boolean volumeAdjusted = false;
  private int savedVolume = -1;
  private int adjustedVolume = -1;
  /**
   * Whether this session uses end-to-end encryption, computed by refreshE2EFlag; false blocks
   * refreshE2EState and the scroll-time decode.
   */
  private boolean e2eEnabled;
  private boolean isGroup = false;
  private String groupId;
  private String buddyId;
  /**
   * Set once by refreshE2EState when a matching E2E-capable peer is online; after that
   * refreshE2EState returns early and never asks for another decode pass.
   */
  private boolean e2eReady = false;
  private @Nullable String sessionId;
  /**
   * Numbers kept while a permission request is open: pendingCallNumber for CALL_PHONE,
   * pendingRecordNumber for RECORD_AUDIO; onPermissionResult dials them.
   */
  private String pendingCallNumber;
  private String pendingRecordNumber = null;
  private LinearLayout emptyView;
  private View viewHistoryButton;
  private TextView emptyDescription;
  private ProgressBar emptyProgress;

  /**
   * Paging cursor for queryPinMessageHistory; 0 asks for the first page, and each response with a
   * non-zero nextFetchTime replaces it so the next request continues from there.
   */
  private long queryTime = 0;

  /**
   * Fragment's own copy of the session's top pin, used to label the menu and the
   * remove-confirmation text; the adapter keeps a separate copy for drawing rows.
   */
  private @Nullable IMProtos.PinMessageInfo topPinInfo;
  /**
   * Id of the history query in flight, or null; queryPinHistory refuses to start another while it
   * is set and the matching callback clears it.
   */
  private String pinHistoryRequestId;

  /**
   * Runs the delayed audio stop, the reply-count refresh and the emoji dialog; each task is
   * removed before it is posted again so only one copy is pending.
   */
  private Handler handler = new Handler();
  /**
   * Ends playback for message types 56 and 57, which go through IMAudioSessionMgr;
   * playAudioMessage schedules it after the message's audioLength, and it does the same cleanup
   * the MediaPlayer completion listener does for other types.
   */
  private Runnable stopAudioRunnable = new Runnable() {

    @Override
    public void run() {
      if (playingMessage != null) {
        playingMessage.isPlaying = false;
        playingMessage = null;
      }

      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }

      stopMonitorProximity();
      restoreVolume();
    }
  };

  /**
   * Reply-count refresh shared by handleFileDeleted and handleFileActionStatus; both cancel any
   * pending run and repost it 2000 ms later, so a burst of events causes one refresh after the
   * last.
   */
  private Runnable refreshRunnable = new Runnable() {
    @Override
    public void run() {
      if (adapter != null) {
        adapter.refreshReplyCounts();
      }
    }
  };

  /**
   * Launches the pin history for a session from an activity; it returns without launching when the
   * session is empty, the messenger is unavailable, or a non-group session has no matching buddy.
   */
  public static void show(@NonNull ZMActivity zmActivity, @NonNull String session,
      int requestCode) {
    if (ZmStringUtils.isEmptyOrNull(session)) {
      return;
    }
    Bundle params = new Bundle();
    params.putString(SESSION_KEY, session);

    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }

    // A session that is not a group id is treated as a buddy JID; one that is neither ends the
    // method before any activity starts.
    boolean isGroup = zoomMessenger.getGroupById(session) != null;
    IMAddrBookItem item = null;

    if (!isGroup) {
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(session);
      if (buddy == null) {
        return;
      }

      item = IMAddrBookItem.fromZoomBuddy(buddy);

    }

    // Groups carry only their id and the group flag; one-to-one chats carry the serialized
    // IMAddrBookItem and the buddy JID, which onActivityCreated reads back as buddyId.
    if (isGroup) {
      params.putString(GROUP_ID_KEY, session);
      params.putBoolean(IS_GROUP_KEY, true);
    } else {
      params.putSerializable(CONTACT_KEY, item);
      params.putString(BUDDY_ID_KEY, session);
    }

    SimpleActivity.show(zmActivity, PinHistoryFragment.class.getName(), params,
        requestCode, true, 1);
  }

  /**
   * Same launch as the activity variant, but started from a fragment so the result goes back to
   * that fragment; the bundle is filled before the checks, yet nothing launches when they fail.
   */
  public static void show(@NonNull Fragment fragment, @NonNull String session,
                          int requestCode) {
    Bundle params = new Bundle();
    params.putString(SESSION_KEY, session);

    if (ZmStringUtils.isEmptyOrNull(session)) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }

    boolean isGroup = zoomMessenger.getGroupById(session) != null;
    IMAddrBookItem item = null;

    if (!isGroup) {
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(session);
      if (buddy == null) {
        return;
      }

      item = IMAddrBookItem.fromZoomBuddy(buddy);

    }

    if (isGroup) {
      params.putString(GROUP_ID_KEY, session);
      params.putBoolean(IS_GROUP_KEY, true);
    } else {
      params.putSerializable(CONTACT_KEY, item);
      params.putString(BUDDY_ID_KEY, session);
    }

    SimpleActivity.show(fragment, PinHistoryFragment.class.getName(), params,
            requestCode, true, 1);
  }

  /**
   * Reacts to a preview image download for this session: on result 0 the message is reread and its
   * existing row rebuilt, otherwise the row is marked failed with the result code.
   */
  private void handlePreviewPicDownloaded(String sid, String messageId, int result) {
    if (ZmStringUtils.isEmptyOrNull(sessionId) || !sessionId.equals(sid) || adapter == null) {
      return;
    }
    if (result == 0) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }
      if (ZmStringUtils.isEmptyOrNull(messageId)) {
        ZMLog.e(TAG, "onConfirmPreviewPicFileDownloaded, messageId is empty");
        return;
      }
      ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sid);
      if (zoomChatSession == null) {
        return;
      }
      ZoomMessage message = zoomChatSession.getMessageById(messageId);
      if (message == null) {
        return;
      }
      // addMessageItem only updates, so a preview for a message that is not in the pin list adds
      // nothing.
      adapter.addMessageItem(message);
    } else {
      MMMessageItem item = adapter.findByMessageId(messageId);
      if (item != null) {
        item.previewDownloadFailed = true;
        item.previewDownloadResult = result;
        // While the fragment is not resumed the redraw is skipped; onResume notifies the adapter
        // and shows the failed state then.
        if (isResumed()) {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * Publishes a FileOperationEvent with operation 3, which FT_FileOP turns into
   * onFileActionUpdated, and queues the playback check on the event task manager so it runs with
   * this fragment passed back as the UI element.
   */
  private void handleFileDownloaded(String sid, String messageId, int result) {
    if (!ZmStringUtils.isSameString(sid, sessionId)) {
      return;
    }
    EventBus.getDefault().post(new FileOperationEvent(sessionId, messageId, 3));
    getNonNullEventTaskManagerOrThrowException().push(new EventAction("") {
      @Override
      public void run(@NonNull IUIElement iuiElement) {
        ((PinHistoryFragment) iuiElement).handleFileDownloadResult(sid, messageId, result);
      }
    });
  }

  /**
   * Starts playback after a download only when the finished message is the one a click marked in
   * pendingPlayMessageId; the id is cleared before the lookup, so a repeated callback does not
   * play it again.
   */
  private void handleFileDownloadResult(String sid, String messageId, int result) {
    ZMLog.i(TAG,
        "onConfirmFileDownloaded, sessionId=%s, messageId=%s, result=%d, mSessionId=%s, mPendingPlayMsgId=%s",
        sid, messageId, result, sessionId, pendingPlayMessageId);
    FragmentActivity activity = getActivity();
    if (activity == null || adapter == null) {
      return;
    }
    if (!ZmStringUtils.isSameString(sessionId, sid)) {
      return;
    }

    if (ZmStringUtils.isSameString(pendingPlayMessageId, messageId)) {
      pendingPlayMessageId = null;
      MMMessageItem item = adapter.findByMessageId(messageId);
      if (item == null) {
        ZMLog.e(TAG, "onConfirmFileDownloaded, cannot find pending play message item");
        return;
      }
      // Only the types that onClickMessage treats as audio are played; a missing local file after
      // a non-zero result gives the download-failed toast, and a missing file after result 0 gives
      // no toast.
      if (item.messageType == 2 || item.messageType == 3
          || item.messageType == 56 || item.messageType == 57) {
        if (item.isFileDownloaded && !ZmStringUtils.isEmptyOrNull(item.localFilePath)
            && new File(item.localFilePath).exists()) {
          if (!playAudioMessage(item)) {
            ZMToast.show(activity, R.string.zm_mm_msg_play_audio_failed, Toast.LENGTH_LONG);
          }
        } else if (result != 0) {
          ZMToast.show(activity, R.string.zm_mm_msg_download_audio_failed, Toast.LENGTH_LONG);
        }
      }
    }
  }

  /**
   * In a one-to-one chat only updates for the chat partner pass; in a group every JID passes,
   * because any member's rows may need new names and avatars.
   */
  private void handleInfoUpdated(String jid) {
    if (!isGroup && !ZmStringUtils.isSameString(jid, buddyId)) {
      return;
    }
    // The partner's E2E ability feeds e2eEnabled only in one-to-one chats, so only those recompute
    // the flag here.
    if (!isGroup) {
      refreshE2EFlag();
    }
    if (adapter != null) {
      adapter.updateBuddyName(jid);
    }
  }

  /**
   * A presence change of the session JID itself can change the E2E flag; the single JID is then
   * wrapped in a list so refreshE2EState can check whether decoding can start.
   */
  private void handleBuddyPresenceChanged(String jid) {
    if (TextUtils.equals(jid, sessionId)) {
      refreshE2EFlag();
    }
    List<String> list = new ArrayList<>();
    list.add(jid);
    refreshE2EState(list);
  }

  /**
   * If the chat partner is among the newly online buddies, its names and E2E flag are refreshed
   * before refreshE2EState sees the same list.
   */
  private void handleOnlineBuddies(List<String> jids) {
    if (jids != null && adapter != null && buddyId != null && jids.contains(buddyId)) {
      handleInfoUpdated(buddyId);
    }
    refreshE2EState(jids);
  }

  /**
   * Only new replies matter here: when the reply's thread root is one of the pinned rows, that row
   * is rebuilt so its reply data is current. The method returns false in every path.
   */
  private boolean handleMessageReceived(String sid, String senderId, String messageId) {
    if (ZmStringUtils.isEmptyOrNull(sessionId)
        || !sessionId.equals(sid)
        || adapter == null) {
      return false;
    }

    if (ZmStringUtils.isEmptyOrNull(messageId)) {
      ZMLog.e(TAG, "onIndicateMessageReceived, messageId is empty");
      return false;
    }

    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return false;
    }

    ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
    if (session == null) {
      return false;
    }

    ZoomMessage newMsg = session.getMessageById(messageId);
    if (newMsg == null) {
      return false;
    }
    if (newMsg.isComment()) {
      String threadId = newMsg.getThreadID();
      int position = adapter.indexOfMessage(threadId);
      if (position >= 0) {
        adapter.refreshMessage(threadId);
      }
    }
    return false;
  }

  /**
   * A file deletion in this session only schedules the debounced refreshReplyCounts; an empty
   * message id is logged and ignored.
   */
  private void handleFileDeleted(String sid, String messageId) {
    if (ZmStringUtils.isEmptyOrNull(sessionId)
        || !sessionId.equals(sid)
        || adapter == null) {
      return;
    }

    if (ZmStringUtils.isEmptyOrNull(messageId)) {
      ZMLog.i(TAG, "Indicate_MessageDeleted sessionID:%s msgID:%s  ", sid, messageId);
      return;
    }

    handler.removeCallbacks(refreshRunnable);
    handler.postDelayed(refreshRunnable, 2000);
    return;
  }

  /**
   * Finds the affected row by server time, not by message id, and rebuilds it; when the message no
   * longer exists in the session, refreshMessage returns null and the row stays as it was.
   */
  private void handleRevokeMessage(String robotJid, String sessionId, String msgGUID,
                                   final String msgId, long serverts, long reactTime, boolean bEdit) {
    if (ZmStringUtils.isEmptyOrNull(this.sessionId)
        || !this.sessionId.equals(sessionId)
        || adapter == null) {
      return;
    }
    MMMessageItem item = adapter.findByServerTime(serverts);
    if (item != null) {
      adapter.refreshMessage(item.messageId);
    }
  }

  /**
   * Only action code 1 schedules the debounced reply-count refresh; every other action is ignored.
   */
  private void handleFileActionStatus(int action, String fileId,
      String fileName, final String fileOwner, String sid,
      final String attachmentId) {
    if (ZmStringUtils.isEmptyOrNull(sessionId)
        || !sessionId.equals(sid)
        || adapter == null) {
      return;
    }

    if (action == 1) {
      handler.removeCallbacks(refreshRunnable);
      handler.postDelayed(refreshRunnable, 2000);
    }
  }

  /**
   * One-shot check that lets encrypted rows be decoded: it runs only while E2E is enabled and not
   * yet ready, and a non-empty JID list is needed. For example, with group E2E-online members [a,
   * b] and jids [c, b], b matches, e2eReady becomes true and every visible encrypted row is
   * decoded.
   */
  private void refreshE2EState(List<String> jids) {
    if (!e2eEnabled || e2eReady) {
      return;
    }

    if (ZmCollectionsUtils.isListEmpty(jids)) {
      return;
    }

    if (adapter == null) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }

    if (isGroup) {
      ZoomGroup group = zoomMessenger.getGroupById(groupId);
      if (group == null) {
        return;
      }
      List<String> e2eOnLineMembers = group.getE2EOnLineMembers();
      if (ZmCollectionsUtils.isListEmpty(e2eOnLineMembers)) {
        return;
      }

      boolean notify = false;
      for (String onlineMember : e2eOnLineMembers) {
        if (jids.contains(onlineMember)) {
          notify = true;
          break;
        }
      }

      if (!notify) {
        return;
      }
    } else {
      // In a one-to-one chat the partner must be in the list and must have an online E2E resource;
      // any other JID in the list is irrelevant.
      if (!jids.contains(buddyId)) {
        return;
      }
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyId);
      if (buddy == null) {
        return;
      }

      if (!buddy.hasOnlineE2EResource()) {
        return;
      }
    }

    e2eReady = true;
    adapter.tryDecodeE2EMessages();
  }

  /**
   * The second argument is passed on as a message id; after the adapter reloads that message, the
   * top pin is read again because the decoded message may be the pinned one.
   */
  private void handleE2EStateUpdate(String sessionId, String guid, int e2eSessionState) {
    ZMLog.i(TAG, "E2E_MessageStateUpdate sessionID:%s e2eSessionState:%s  ", sessionId,
        e2eSessionState);
    if (!TextUtils.equals(sessionId, this.sessionId) || adapter == null) {
      return;
    }
    adapter.handleMessageUpdate(sessionId, guid, e2eSessionState);
    refreshTopPin();
  }

  /**
   * Maps an ERROR_* code to its text and shows it as a long toast; nothing is shown once the
   * fragment has no activity.
   */
  private void showPinErrorToast(int action) {
    ZMActivity zmActivity = (ZMActivity) getActivity();
    if (zmActivity == null) {
      return;
    }
    String errTxt = "";
    switch (action) {
      case ERROR_PIN:
        errTxt = getString(R.string.zm_lbl_unable_to_pin_196619);
        break;
      case ERROR_UNPIN:
        errTxt = getString(R.string.zm_lbl_unable_to_unpin_196619);
        break;
      case ERROR_REMOVE:
        errTxt = getString(R.string.zm_lbl_unable_to_remove_196619);
        break;
      case ERROR_VIEW_MORE:
        errTxt = getString(R.string.zm_lbl_unable_to_view_more_196619);
        break;
      default:
        break;
    }
    ZMToast.show(zmActivity, errTxt, Toast.LENGTH_LONG);
  }

  /**
   * Edits in this session rebuild the edited row if it is present; the other arguments are not
   * used.
   */
  private void handleEditMessage(String robotJid, String sessionId, String msgId, long version,
                                 long serverTs, boolean bReplayThreadAll) {
    if (!ZmStringUtils.isSameString(sessionId, this.sessionId) || adapter == null) {
      return;
    }
    adapter.refreshMessage(msgId);
  }

  /**
   * Refreshes the top pin first, even on failure, so the pinned mark stays in step with the
   * session. On success it adds the first returned pin to the list, skipping entries whose server
   * time is 0.
   */
  private void handleTopPinResult(IMProtos.PinMessageCallBackInfo info, String callbackId) {
    if (info == null) {
      return;
    }
    if (!ZmStringUtils.isSameStringForNotAllowNull(sessionId, info.getSessionID())) {
      return;
    }
    if (adapter == null) {
      return;
    }
    refreshTopPin();
    if (info.getResult() != 0 || info.getPinMsgs().getPinMessageInfoCount() <= 0) {
      return;
    }
    if (info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() == 0) {
      return;
    }
    // addMessageById inserts with updateOnly false, so a newly pinned message that was not in the
    // history yet gets a row, placed by server time.
    adapter.addMessageById(info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
  }

  /**
   * Handles the unpin callback the same way as a pin: refresh the top pin, then add or rebuild the
   * row of the first returned message with a non-zero server time.
   */
  private void handleUnTopPinResult(IMProtos.PinMessageCallBackInfo info, String callbackId) {
    if (info == null) {
      return;
    }
    if (!ZmStringUtils.isSameStringForNotAllowNull(sessionId, info.getSessionID())) {
      return;
    }
    if (adapter == null) {
      return;
    }
    refreshTopPin();
    if (info.getResult() != 0 || info.getPinMsgs().getPinMessageInfoCount() <= 0) {
      return;
    }
    if (info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() == 0) {
      return;
    }
    adapter.addMessageById(info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
  }

  /**
   * When the removal took away the current top pin, that row is dropped by getRemovedTopMsgID and
   * the top pin is reread only if a row was actually removed; the method then returns without
   * reading the pin list.
   */
  private void handleRemovePinResult(IMProtos.PinMessageCallBackInfo info,
                                     String callbackId) {
    if (info == null) {
      return;
    }
    if (!ZmStringUtils.isSameStringForNotAllowNull(sessionId, info.getSessionID())) {
      return;
    }
    if (adapter == null) {
      return;
    }
    if (info.getHasRemovedTop()) {
      if (adapter.removeMessageById(info.getRemovedTopMsgID())) {
        refreshTopPin();
      }
      return;
    }
    if (info.getResult() != 0 || info.getPinMsgs().getPinMessageInfoCount() <= 0) {
      return;
    }
    if (info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime() == 0) {
      return;
    }
    // Otherwise the first returned pin with a non-zero server time loses its row.
    adapter.removeMessageById(info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid());
  }

  /**
   * Computes e2eEnabled: my option value 2 turns it on for every session; otherwise a group uses
   * its force-E2E flag and a buddy needs getE2EAbility(myOption) equal to 2. A missing group or
   * buddy leaves the previous value, and a missing messenger sets false.
   */
  private void refreshE2EFlag() {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      e2eEnabled = false;
      return;
    }

    int myOption = zoomMessenger.e2eGetMyOption();
    if (myOption == 2) {
      e2eEnabled = true;
    } else if (isGroup) {
      ZoomGroup group = zoomMessenger.getGroupById(groupId);
      if (group == null) {
        return;
      }
      e2eEnabled = group.isForceE2EGroup();
    } else {
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyId);
      if (buddy != null) {
        e2eEnabled = buddy.getE2EAbility(myOption) == 2;
      }
    }
  }

  /**
   * Reloads topPinInfo from the session; it is cleared first, so a missing messenger, session id
   * or session leaves it null. The adapter's copy is replaced only when a top pin exists.
   */
  private void refreshTopPin() {
    topPinInfo = null;
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    if (TextUtils.isEmpty(sessionId)) {
      return;
    }
    ZoomChatSession session = zoomMessenger.findSessionById(sessionId);
    if (session != null) {
      IMProtos.PinMessageInfo topPinMessage = session.getTopPinMessage();
      topPinInfo = topPinMessage;
      if (topPinMessage == null) {
        return;
      }
      if (adapter != null) {
        adapter.setTopPinInfo(topPinMessage);
      }
    }
  }

  /**
   * Link-preview events: a finished crawl finds its message by XMPP GUID and adds or rebuilds its
   * row, and favicon and image downloads pass their URL to onImageDownloaded, which looks it up in
   * guidToMessageIdMap.
   */
  private CrawlerLinkPreviewUI.ICrawlerLinkPreviewUIListener linkPreviewListener =
      new CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {

        @Override
        public void OnLinkCrawlResult(@Nullable IMProtos.CrawlLinkResponse response) {
          if (response == null) {
            return;
          }
          ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
          if (zoomMessenger == null) {
            return;
          }

          ZoomChatSession session = zoomMessenger.getSessionById(response.getSessionId());
          if (session == null) {
            return;
          }
          ZoomMessage message = session.getMessageByXMPPGuid(response.getMsgGuid());
          if (message == null) {
            return;
          }

          if (adapter != null) {
            adapter.addMessageById(message.getMessageID());
          }

        }

        @Override
        public void OnDownloadFavicon(int result, String url) {
          if (adapter != null) {
            adapter.onImageDownloaded(result, url);
          }
        }

        @Override
        public void OnDownloadImage(int result, String url) {
          if (adapter != null) {
            adapter.onImageDownloaded(result, url);
          }
        }
      };

  /**
   * Messenger callbacks; most forward to handle* methods, and each handler filters on sessionId
   * itself.
   */
  private ZoomMessengerUI.IZoomMessengerUIListener messengerListener =
      new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

        @Override
        public boolean onIndicateMessageReceived(String sessionId, String senderId,
            String messageId) {
          handleMessageReceived(sessionId, senderId, messageId);
          return false;
        }

        @Override
        public void Indicate_FileMessageDeleted(String sid, String msgId) {
          handleFileDeleted(sid, msgId);
        }

        @Override
        public void Indicate_RevokeMessageResult(String robotJid, String sessionId, String msgID,
                                                 final String msgGUID, long serverTs, long version, boolean bRevokeAll,
                                                 List<String> extObj
        ) {
          handleRevokeMessage(robotJid, sessionId, msgID, msgGUID, serverTs, version, bRevokeAll);
        }

        @Override
        public void Indicate_FileActionStatus(int action, String fileId, String fileName,
            final String fileOwner, String sid, String messageId) {
          handleFileActionStatus(action, fileId, fileName, fileOwner, sid, messageId);
        }

        @Override
        public void onConfirmPreviewPicFileDownloaded(String sid, String messageId, long fileId,
                                                      int result) {
          handlePreviewPicDownloaded(sid, messageId, result);
        }

        @Override
        public void onConfirmFileDownloaded(String sid, String messageId, long fileId, int result) {
          handleFileDownloaded(sid, messageId, result);
        }

        @Override
        public void E2E_MessageStateUpdate(String sessionID, String msgID, int e2eSessionState) {
          handleE2EStateUpdate(sessionID, msgID, e2eSessionState);
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String buddyJid) {
          handleBuddyPresenceChanged(buddyJid);
        }

        @Override
        public void Indicate_OnlineBuddies(List<String> buddyJids) {
          handleOnlineBuddies(buddyJids);
        }

        @Override
        public void Indicate_GetContactsPresence(List<String> onlineContacts,
            List<String> offlineContacts) {
          handleContactsPresence(onlineContacts, offlineContacts);
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
          handleInfoUpdated(jid);
        }

        // Handles a page of pin history; a response whose request id differs from
        // pinHistoryRequestId is ignored, and the id is cleared before anything else so the footer
        // can start the next query.
        @Override
        public void Indicate_QueryPinMessageHistory(String requestId, int result, String sessionId,
                                                    List<IMProtos.PinMessageInfo> infoList, long nextFetchTime) {
          if (!ZmStringUtils.isSameString(requestId, pinHistoryRequestId)) {
            return;
          }
          pinHistoryRequestId = null;
          // A failed or empty page stops the footer progress, brings back its text and turns the
          // empty view from a spinner into the empty-history message.
          if (result != 0 || infoList.size() <= 0) {
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            emptyProgress.setVisibility(View.GONE);
            viewHistoryButton.setVisibility(View.GONE);
            emptyDescription.setVisibility(View.VISIBLE);
            emptyDescription.setText(getString(R.string.zm_mm_pin_history_empty_196619));
            return;
          }

          // A non-zero nextFetchTime means more pages exist: the footer stays visible and
          // queryTime moves to it. For example, a first page with nextFetchTime T makes the next
          // "view more" query start at T; a page with 0 hides the footer.
          if (nextFetchTime != 0) {
            loadMorePanel.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.GONE);
            queryTime = nextFetchTime;
          } else {
            loadMorePanel.setVisibility(View.GONE);
          }
          loadPinMessages(infoList);
        }

        @Override
        public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String callbackId) {
          handleTopPinResult(info, callbackId);
        }

        @Override
        public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info,
                                             String callbackId) {
          handleUnTopPinResult(info, callbackId);
        }

        @Override
        public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info,
                                              String callbackId) {
          handleRemovePinResult(info, callbackId);
        }

        // Rows whose sender is newly blocked by information barriers are dropped from the list.
        @Override
        public void indicate_BuddyBlockedByIB(List<String> jids) {
          if (ZmCollectionsUtils.isListEmpty(jids)) {
            return;
          }
          if (adapter == null) {
            return;
          }
          adapter.removeByJids(jids);
        }

        @Override
        public void Indicate_EditMessageResultIml(String robotJid, String sessionId, String msgId,
                long version, long serverTs, boolean bReplayThreadAll) {
          handleEditMessage(robotJid, sessionId, msgId, version, serverTs, bReplayThreadAll);
        }
      };

  /**
   * Builds the list and its empty view; the empty view starts with only the spinner because the
   * first history query runs from onActivityCreated.
   */
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zm_fragment_pin_history, container, false);

    listView = view.findViewById(R.id.zm_fragment_pin_history_listView);
    emptyView = view.findViewById(R.id.zm_fragment_pin_history_emptyView);
    viewHistoryButton = view.findViewById(R.id.btn_view_history);
    emptyDescription = view.findViewById(R.id.empty_description);
    emptyProgress = view.findViewById(R.id.empty_progressBar);
    emptyProgress.setVisibility(View.VISIBLE);
    viewHistoryButton.setVisibility(View.GONE);
    emptyDescription.setVisibility(View.GONE);
    // When scrolling stops in an E2E session, another decode pass runs over the visible items, so
    // rows that are still encrypted get another chance.
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && e2eEnabled) {
          ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
          if (zoomMessenger == null) {
            return;
          }

          if (adapter == null) {
            return;
          }

          adapter.tryDecodeE2EMessages();
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {

      }
    });

    // Listener registration is paired with removal in onDestroyView, so callbacks stop arriving
    // once the view is gone.
    ZoomMessengerUI.getInstance().addListener(messengerListener);
    CrawlerLinkPreviewUI.getInstance().addListener(linkPreviewListener);
    EventBus.getDefault().register(this);

    View titleBackBtn = view.findViewById(R.id.zm_pin_history_title_back_btn);
    titleBackBtn.setOnClickListener(this);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ZoomMessengerUI.getInstance().removeListener(messengerListener);
    CrawlerLinkPreviewUI.getInstance().removeListener(linkPreviewListener);
    EventBus.getDefault().unregister(this);
  }

  /**
   * Order matters: the arguments must be read first because getCachedPinGuids and queryPinHistory
   * use sessionId, and the footer views must exist before getCachedPinGuids because
   * queryPinHistory changes their visibility.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      sessionId = arguments.getString(SESSION_KEY);
      groupId = arguments.getString(GROUP_ID_KEY);
      buddyId = arguments.getString(BUDDY_ID_KEY);
      isGroup = arguments.getBoolean(IS_GROUP_KEY);
    }

    Context context = getContext();
    if (context == null) {
      return;
    }
    // The "view more" footer doubles as the paging control; it is added before setAdapter, which
    // older ListView versions need in order to accept a footer.
    View footerView = View.inflate(getContext(), R.layout.zm_list_load_more_footer, null);
    loadMorePanel = footerView.findViewById(R.id.panelLoadMoreView);
    loadMoreProgress = footerView.findViewById(R.id.progressBar);
    loadMoreText = footerView.findViewById(R.id.txtMsg);
    loadMoreText.setText(getString(R.string.zm_btn_view_more));
    loadMorePanel.setVisibility(View.VISIBLE);
    loadMoreText.setVisibility(View.VISIBLE);
    loadMoreProgress.setVisibility(View.GONE);
    listView.addFooterView(footerView);

    // The adapter sends row actions back to this fragment and starts with the locally cached pins;
    // getCachedPinGuids also starts the first server query.
    adapter = new PinHistoryAdapter(context);
    adapter.setItemClickListener(this);
    adapter.addMessagesByIds(getCachedPinGuids());
    listView.setAdapter(adapter);
    listView.setEmptyView(emptyView);
    // The footer text and the empty-view button both ask for the next page with showError true, so
    // a failed request started by the user shows a toast.
    loadMoreText.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        queryPinHistory(true);
      }
    });

    viewHistoryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        queryPinHistory(true);
      }
    });

    if (!ZmStringUtils.isEmptyOrSpace(sessionId)) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger != null) {
        ZoomChatSession sessionById = zoomMessenger.findSessionById(sessionId);
        if (sessionById != null) {
          topPinInfo = sessionById.getTopPinMessage();
        }
      }
    }

    // The E2E flag is computed after the adapter exists so later presence events can decode rows,
    // and refreshTopPin hands the current top pin to the adapter.
    refreshE2EFlag();
    refreshTopPin();
  }

  /**
   * Starts one history page request unless one is in flight; an empty returned id means the
   * request did not start, and only then are the error toast and retry state applied.
   */
  private void queryPinHistory(boolean showError) {
    if (!ZmStringUtils.isEmptyOrSpace(pinHistoryRequestId)) {
      return;
    }
    loadMoreProgress.setVisibility(View.VISIBLE);
    loadMoreText.setVisibility(View.GONE);
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger != null) {
      pinHistoryRequestId = zoomMessenger.queryPinMessageHistory(sessionId, queryTime, PAGE_SIZE);
      if (ZmStringUtils.isEmptyOrNull(pinHistoryRequestId)) {
        if (showError) {
          showPinErrorToast(ERROR_VIEW_MORE);
        }
        // On the first page (queryTime 0) a failed start turns the empty view into the retry
        // button with failure text; later pages keep the rows already shown.
        if (queryTime == 0) {
          viewHistoryButton.setVisibility(View.VISIBLE);
          emptyProgress.setVisibility(View.GONE);
          emptyDescription.setVisibility(View.VISIBLE);
          emptyDescription.setText(getString(R.string.zm_lbl_view_pin_history_fail_196619));
        }
      }
    }
  }

  /**
   * Returns the GUIDs of the locally cached pins for this session, or an empty list when the
   * messenger or session id is missing; on the success path it also starts the first server query
   * with showError false.
   */
  @NonNull
  private List<String> getCachedPinGuids() {
    List<String> guids = new ArrayList<>();
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return guids;
    }

    if (TextUtils.isEmpty(sessionId)) {
      return guids;
    }
    List<IMProtos.PinMessageInfo> infos = zoomMessenger.getCachedPinMessageHistory(sessionId);
    if (infos != null && !infos.isEmpty()) {
      for (IMProtos.PinMessageInfo info : infos) {
        if (info.getMessage() != null) {
          guids.add(info.getMessage().getGuid());
        }
      }
    }
    queryPinHistory(false);
    return guids;
  }

  /**
   * Turns a history page into message GUIDs and adds them; an entry whose read throws is skipped
   * so one bad entry does not drop the page.
   */
  private void loadPinMessages(List<IMProtos.PinMessageInfo> infoList) {
    if (infoList == null || infoList.isEmpty()) {
      return;
    }
    if (adapter == null) {
      return;
    }
    List<String> messageGuids = new ArrayList<>();
    for (IMProtos.PinMessageInfo info : infoList) {
      try {
        if (info.getMessage() != null) {
          messageGuids.add(info.getMessage().getGuid());
        }
      } catch (Exception e) {
        continue;
      }
    }
    adapter.addMessagesByIds(messageGuids);
  }

  /**
   * Redraws on resume so updates skipped while paused, such as names in updateBuddyName and
   * preview failures, become visible.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Stops playback before the fragment stops, which also releases the player, unregisters the
   * proximity listener and restores the volume.
   */
  @Override
  public void onStop() {
    stopPlayAudioMessage();
    super.onStop();
  }

  /**
   * Defers the result through the event task manager so onPermissionResult runs with this fragment
   * handed back as the UI element.
   */
  @Override
  public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    getNonNullEventTaskManagerOrThrowException()
        .pushLater("StarredMessageFragment", new EventAction("StarredMessageFragment") {
          @Override
          public void run(@NonNull IUIElement iuiElement) {
            ((PinHistoryFragment) iuiElement)
                .onPermissionResult(requestCode, permissions, grantResults);
          }
        });
  }

  /**
   * Checks the permission again instead of reading grantResults; below Android M it always
   * proceeds. A granted CALL_PHONE dials pendingCallNumber, and a granted RECORD_AUDIO places the
   * stored online call and clears pendingRecordNumber.
   */
  protected void onPermissionResult(final int requestCode, final String[] permissions,
      final int[] grantResults) {
    if (permissions == null || grantResults == null) {
      return;
    }
    if (requestCode == REQUEST_CALL_PHONE) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
          || checkSelfPermission("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
        dialNumber(pendingCallNumber);
      }
    } else if (requestCode == REQUEST_RECORD_AUDIO) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
              || checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
        if (pendingRecordNumber != null) {
          CmmSIPCallManager.getInstance().dialNumberOnLine(pendingRecordNumber, null);
        }
        pendingRecordNumber = null;
      }
    }
  }

  /**
   * EventBus handler on the main thread for file operations of this session; operations 1, 2 and 3
   * each rebuild the row through addPinnedMessageById, which only updates rows already present.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void FT_FileOP(FileOperationEvent event) {
    String toJid = event.getSessionId();
    String messageId = event.getMessageId();
    int status = event.getOperation();
    if (!ZmStringUtils.isSameString(toJid, sessionId)) {
      return;
    }

    if (adapter != null) {
      if (status == 2) {
        adapter.onMessageStateChanged(toJid, messageId);
      } else if (status == 1) {
        adapter.onDownloadStateChanged(toJid, messageId);
      } else if (status == 3) {
        adapter.onFileActionUpdated(toJid, messageId);
      }
    }
  }

  /**
   * If the chat partner appears in either the online or the offline list, its name and E2E flag
   * are refreshed; only the online list can start decoding.
   */
  public void handleContactsPresence(List<String> onlineContacts,
                                     List<String> offlineContacts) {
    if (adapter != null && buddyId != null) {
      if (onlineContacts != null && onlineContacts.contains(buddyId)) {
        handleInfoUpdated(buddyId);
      } else if (offlineContacts != null && offlineContacts.contains(buddyId)) {
        handleInfoUpdated(buddyId);
      }
    }
    refreshE2EState(onlineContacts);
  }

  /**
   * Registers this fragment for proximity events at normal delay; a device without the sensor
   * simply gets no events, and exceptions are logged rather than thrown.
   */
  public void startMonitorProximity() {
    try {
      Activity activity = getActivity();
      if (activity == null) {
        return;
      }
      SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
      if (sensorManager == null) {
        return;
      }

      Sensor sensorProximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
      if (sensorProximity == null) {
        return;
      }

      sensorManager.registerListener(this, sensorProximity, SensorManager.SENSOR_DELAY_NORMAL);
    } catch (Exception e) {
      ZMLog.e(TAG, e, "startMonitorProximity exception");
    }
  }
  /**
   * Puts the music-stream volume back only if playAudioMessage raised it and the stream is still
   * at adjustedVolume, so a level the user changed during playback is kept. The finally block
   * resets the markers on every path, including the early return.
   */
  public void restoreVolume() {

    try {
      Activity activity = getActivity();
      if (activity == null) {
        return;
      }
      if (volumeAdjusted && savedVolume >= 0) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (am != null
            && am.getStreamVolume(AudioManager.STREAM_MUSIC) == adjustedVolume) {
          am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
      }
    } catch (Exception e) {
      ZMLog.e(TAG, e , "restoreVolume exception");
    } finally {
      volumeAdjusted = false;
      savedVolume = -1;
      adjustedVolume = -1;
    }

  }

  /**
   * Unregisters this fragment from every sensor on the SensorManager; exceptions are logged.
   */
  public void stopMonitorProximity() {

    try {
      Activity activity = getActivity();
      if (activity == null) {
        return;
      }
      SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
      if (sensorManager != null) {
        sensorManager.unregisterListener(this);
      }
    } catch (Exception e) {
      ZMLog.e(TAG, e, "stopMonitorProximity exception");
    }
  }

  /**
   * Stops the current playback and returns true on every path. Types 56 and 57 stop through
   * IMAudioSessionMgr and cancel the timed stop; other types stop and release the MediaPlayer.
   */
  public boolean stopPlayAudioMessage() {
    if (playingMessage == null) {
      return true;
    }

    ZMLog.i(TAG, "stopPlayAudioMessage message: %s", playingMessage.messageId);

    playingMessage.isPlaying = false;
    if (playingMessage.messageType == 56
        || playingMessage.messageType == 57) {
      IMAudioSessionMgr msgr = IMAudioSessionMgr.getInstance();
      msgr.stopPlaySoundFile();
      handler.removeCallbacks(stopAudioRunnable);
    } else {
      if (mediaPlayer == null) {
        return true;
      }

      try {
        mediaPlayer.stop();
        mediaPlayer.release();
      } catch (Exception e) {
        ZMLog.e(TAG, e, "stopPlayAudioMessage exception");
      }
      mediaPlayer = null;
    }

    // Clearing the item, redrawing, removing the proximity listener and restoring the volume
    // together leave the same state as a natural end of playback.
    playingMessage = null;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    stopMonitorProximity();
    restoreVolume();

    return true;
  }

  /**
   * Plays a message's local audio file and returns true once it started; any current playback is
   * stopped first, and a missing path or file returns false before any state changes.
   */
  public boolean playAudioMessage(final MMMessageItem message) {

    ZMLog.i(TAG, "playAudioMessage message: %s", message.messageId);

    if (playingMessage != null) {
      stopPlayAudioMessage();
    }

    final String audioFile = message.localFilePath;
    if (ZmStringUtils.isEmptyOrNull(audioFile) || !new File(audioFile).exists()) {
      return false;
    }

    boolean result = false;
    playingMessage = message;

    // The volume markers are reset before the try so a failure cannot leave an old savedVolume for
    // restoreVolume to apply.
    try {
      volumeAdjusted = false;
      savedVolume = -1;
      adjustedVolume = -1;
      startMonitorProximity();
      if (playingMessage.messageType == 56
          || playingMessage.messageType == 57) {
        boolean isWiredHeadsetOn = HeadsetUtil.getInstance().isWiredHeadsetOn();
        boolean isBluetoothHeadsetOn = HeadsetUtil.getInstance().isBluetoothScoAudioOn();
        // With a wired or Bluetooth SCO headset the loudspeaker is turned off; otherwise it is on
        // until the proximity sensor routes to the earpiece.
        if (isWiredHeadsetOn || isBluetoothHeadsetOn) {
          IMAudioSessionMgr.getInstance().setLoudspeakerStatus(false);
        } else {
          IMAudioSessionMgr.getInstance().setLoudspeakerStatus(true);
        }
        IMAudioSessionMgr msgr = IMAudioSessionMgr.getInstance();
        msgr.playVoice(audioFile);
        handler.removeCallbacks(stopAudioRunnable);
        // No completion callback is wired for this branch, so the stop is timed: audioLength is in
        // seconds, so 7 gives a 7000 ms delay before stopAudioRunnable runs.
        handler.postDelayed(stopAudioRunnable, playingMessage.audioLength * 1000);
      } else {
        mediaPlayer = new MediaPlayer();
        // The completion listener repeats the stopPlayAudioMessage cleanup for a natural end:
        // release the player, clear the playing item, redraw, unregister the sensor and restore
        // the volume.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            try {
              mp.stop();
              mp.release();
            } catch (Exception e) {
              ZMLog.e(TAG, e, "OnCompletionListener.onCompletion exception");
            }
            mediaPlayer = null;

            if (playingMessage != null) {
              playingMessage.isPlaying = false;
              playingMessage = null;
            }

            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }

            stopMonitorProximity();
            restoreVolume();
          }
        });
        // The stream can be closed right after setDataSource because MediaPlayer no longer needs
        // the caller's descriptor once that call returns.
        FileInputStream audioStream = new FileInputStream(audioFile);
        try {
          mediaPlayer.setDataSource(audioStream.getFD());
        } finally {
          audioStream.close();
        }
        mediaPlayer.prepare();
        mediaPlayer.start();
      }

      message.isPlaying = true;
      markAsPlayed(message);

      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }

      Context context = getActivity();
      if (context == null) {
        return false;
      }
      AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if (am != null) {
        savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Quiet volumes are raised: with a maximum of 15 the limit is 9, so a saved level of 8
        // becomes (int) 12.0 = 12 and volumeAdjusted is set, while a saved level of 10 is left
        // alone.
        if (savedVolume <= maxVol * 0.6) {
          adjustedVolume = (int) (maxVol * 0.8);
          am.setStreamVolume(AudioManager.STREAM_MUSIC, adjustedVolume, 0);
          volumeAdjusted = true;
        }
      }

      result = true;
    } catch (Exception e) {
      // On any failure the message no longer counts as playing, and the player and proximity
      // sensor are released; the caller gets false.
      ZMLog.e(TAG, e, "playAudioMessage exception, audioFile=%s", message.localFilePath);
      playingMessage = null;
      if (mediaPlayer != null) {
        mediaPlayer.release();
        mediaPlayer = null;
      }
      stopMonitorProximity();
    }
    return result;
  }

  /**
   * Logs an open-file tracking event for types 4, 5, 27 and 28 only, with the session's group
   * flag.
   */
  public void trackFileOpen(int messageType) {
    if (messageType == 4
        || messageType == 5
        || messageType == 27
        || messageType == 28) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger != null) {
        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById != null) {
          ZoomLogEventTracking.eventTrackOpenFile(sessionById.isGroup());
        }
      }
    }
  }

  /**
   * Opens a clicked row by message type: 10 and 11 in the file viewer, 4, 5, 27 and 28 in the
   * image list, 45 and 46 through MMMessageHelper, and 2, 3, 56 and 57 as audio. Early returns
   * skip the tracking call at the end.
   */
  @Override
  public void onClickMessage(MMMessageItem item) {
    if (item == null) {
      return;
    }
    if (item.messageType == 10 || item.messageType == 11) {
      FragmentActivity activity = getActivity();
      if (activity == null) {
        return;
      }
      boolean isRestricted = IMUtils.isFileRestricted(item, 0L);
      // A type 11 message without a server time, in state 4 or 6, whose local files are gone has
      // nothing to open, so the click does nothing.
      if (item.messageType == 11 && item.serverSideTime == 0
          && (item.messageState == 4 || item.messageState == 6)
          && !IMUtils.checkFilesExist(activity, item)) {
        return;
      }
      if (!IMUtils.checkFileAccess((ZMActivity) activity, item, isRestricted)) {
        return;
      }
      MMContentFileViewerFragment.showAsActivity((ZMActivity) activity, sessionId, item.messageId,
          item.messageXMPPGuid, 0L, item.fileWebId, 0);
    } else if (item.messageType == 4 || item.messageType == 5
        || item.messageType == 27 || item.messageType == 28) {
      // Types 5 and 28 in state 4 or 1 are ignored; the image list opens with only the clicked
      // item.
      if ((item.messageType == 5 || item.messageType == 28)
          && (item.messageState == 4 || item.messageState == 1)) {
        return;
      }
      FragmentActivity activity = getActivity();
      if (activity == null) {
        return;
      }
      ArrayList<MMMessageItem> imageItems = new ArrayList<>();
      imageItems.add(item);
      MMImageListActivity.show(activity, item.sessionId, item.messageXMPPGuid, imageItems);
    } else if (item.messageType == 45 || item.messageType == 46) {
      if (item.messageType == 45 && (item.messageState == 4 || item.messageState == 1)) {
        return;
      }
      MMMessageHelper.openFile(item);
    } else if (item.messageType == 2 || item.messageType == 3
        || item.messageType == 56 || item.messageType == 57) {

      // A second click on the playing row stops it instead of starting it again.
      if (item.isPlaying) {
        stopPlayAudioMessage();
        return;
      }

      boolean downloadRequested = false;
      if (ZmStringUtils.isEmptyOrNull(item.localFilePath)
          || !new File(item.localFilePath).exists()) {
        downloadRequested = true;
      } else if (!playAudioMessage(item)) {
        new File(item.localFilePath).delete();
        downloadRequested = true;
      }

      if (downloadRequested) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
          return;
        }

        // Types 3 and 56 are downloaded only in message state 2 or 3; in other states the click
        // does nothing.
        if ((item.messageType == 3 || item.messageType == 56)
            && item.messageState != 2 && item.messageState != 3) {
          return;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
          return;
        }

        String messageId = item.messageId;
        boolean isSuccess = session.downloadFileForMessage(messageId, 0L,
            IMUtils.getDownloadPath(sessionId, messageId, 0L), true);
        if (!isSuccess) {
          ZMLog.e(TAG, "onClickMessage, downloadFileForMessage returns false. Audio, msgId=%s",
              item.messageId);
        } else {
          // On a started download the row shows progress and pendingPlayMessageId is set, so
          // handleFileDownloadResult plays the file when it arrives.
          item.isFileDownloading = true;
          pendingPlayMessageId = item.messageId;
          if (adapter != null) {
            adapter.markFileDownloading(item);
          }
        }
      }
    }
    trackFileOpen(item.messageType);
  }

  /**
   * Images open in the image list over all visible items, starting at this file's index; other
   * files need a web id and open in the file viewer, and a missing id ends the click.
   */
  @Override
  public void onClickFile(@NonNull MMMessageItem item, @NonNull MMZoomFile file) {
    ZMActivity activity = (ZMActivity) getActivity();
    if (activity == null) {
      return;
    }

    boolean isImage = file.isImage();
    int fileIndex = (int) file.getFileIndex();

    if (isImage) {
      if (adapter != null) {
        MMImageListActivity
            .showMessageItems(activity, item.sessionId, item.messageXMPPGuid, fileIndex, adapter.visibleItems);
      }
    } else {
      String fileId = MMMessageHelper.getFileWebId(item, fileIndex);
      if (ZmStringUtils.isEmptyOrNull(fileId)) {
        return;
      }
      MMContentFileViewerFragment
          .showAsActivity(activity, item.sessionId, item.messageId, item.messageXMPPGuid, fileIndex, fileId, 0);
    }
  }

  /**
   * The listener callbacks below that return false or have empty bodies make long clicks,
   * reactions, replies, thread actions and template actions do nothing on this screen.
   */
  @Override
  public boolean onLongClickFile(@NonNull MMMessageItem item, @NonNull MMZoomFile file) {
    return false;
  }

  @Override
  public void onClickAvatar(MMMessageItem item) {

  }

  @Override
  public void onClickReplies(MMMessageItem item) {

  }

  @Override
  public void onClickGiphyButton(MMMessageItem item) {

  }

  @Override
  public void onClickMeetingCard(MMMessageItem item) {

  }

  @Override
  public void onClickMoreReactions(View v, int position, boolean fromMenu) {

  }

  @Override
  public void onClickStatusImage(MMMessageItem item) {
    if (!PTApp.getInstance().isWebSignedOn()) {
      ZMLog.i(TAG, "onClickStatusImage before web sign on, ignore");
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
    if (sessionById == null) {
      return;
    }
    if (sessionById.isGroup()) {
      ZoomGroup sessionGroup = sessionById.getSessionGroup();
      if (sessionGroup == null || !sessionGroup.amIInGroup()) {
        return;
      }
    }

    // An encrypted E2E row is decrypted on demand: result 0 reloads its body and state, result 37
    // shows the decrypting text with state 3, and either way the method returns after a redraw.
    if (item.isE2E) {
      if (!zoomMessenger.isConnectionGood()) {
        return;
      }
      final boolean e2eChatMessage = item.isE2EEncrypted();
      if (e2eChatMessage) {
        int ret = zoomMessenger.e2eTryDecodeMessage(sessionId, item.messageId);
        if (ret == 0) {
          ZoomMessage newMsg = sessionById.getMessageById(item.messageId);
          if (newMsg != null) {
            item.message = newMsg.getBody();
            item.messageState = newMsg.getMessageState();
          }
        } else if (ret == 37) {
          item.messageState = 3;
          item.message =
              getResources().getString(R.string.zm_msg_e2e_message_decrypting);

        }
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        return;
      }
    }

    // Type 4 rows retry the automatic download and clear the failed flag; other rows with a
    // pending preview ask for the preview again.
    if (item.messageType == 4) {
      sessionById.checkAutoDownloadForMessage(item.messageId);
      item.previewDownloadFailed = false;
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    } else if (item.hasPendingPreview) {
      sessionById.downloadPreviewAttachmentForMessage(item.messageId);
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public boolean onLongClickThread(View v, MMMessageItem item) {
    return false;
  }

  /**
   * Dashes and spaces are removed before classification, so "123-456 7890" becomes "1234567890".
   * Meeting-id format is checked first, then emergency numbers, then phone numbers, and anything
   * else opens the link menu with the original URL; every non-empty URL returns true.
   */
  @Override
  public boolean onClickLink(View v, MMMessageItem item, String url) {

    if (ZmStringUtils.isEmptyOrNull(url)) {
      return false;
    }

    String normalizedNumber = url.replace("-", "").replace(" ", "");
    if (IMUtils.isMeetingIdFormat(normalizedNumber)) {
      onClickMeetingNo(normalizedNumber);
    } else if (EmergencyNumberUtil.isEmergencyNumber(normalizedNumber)) {
      callNumber(normalizedNumber);
    } else if (IMUtils.isPhoneNumber(normalizedNumber)) {
      showMeetingNumberMenu(normalizedNumber);
    } else {
      showLinkMenu(url);
    }
    return true;
  }

  @Override
  public void onClickAddReaction(MMMessageItem item) {

  }

  @Override
  public void onClickRetry(MMMessageItem item) {

  }

  @Override
  public boolean onShowContextMenu(View v, MMMessageItem item) {
    return false;
  }

  @Override
  public boolean onLongClickReaction(View v, MMMessageItem item, ReactionInfo reactionItem) {
    return false;
  }

  @Override
  public boolean onLongClickAvatar(MMMessageItem item) {
    return false;
  }

  @Override
  public void onClickReaction(View v, MMMessageItem item, ReactionInfo reactionItem, boolean isNew) {

  }

  @Override
  public void onHistoryVisibilityChanged(boolean visible) {

  }

  @Override
  public void onClickMeetingNo(String meetingNo) {
    showMeetingNumberMenu(meetingNo);
  }

  /**
   * Offers the unsupported-emoji dialog only when the emoji pack is not installed and the dialog
   * is not already showing; the 100 ms delayed post folds many rows reporting emoji into one
   * dialog.
   */
  @Override
  public void onEmojiCheck(final String jid) {
    if (ZmStringUtils.isEmptyOrNull(jid)) {
      return;
    }
    if (CommonEmojiHelper.getInstance().getParseHandler().isEmojiInstalled()) {
      return;
    }

    ZMActivity activity = (ZMActivity) getActivity();
    if (activity == null) {
      return;
    }

    if (UnsupportedEmojiDialog.findDialog(activity) != null) {
      return;
    }

    handler.removeCallbacks(updateEmojiRunnable);
    handler.postDelayed(updateEmojiRunnable, 100);
  }

  private Runnable updateEmojiRunnable = new Runnable() {
    @Override
    public void run() {
      UnsupportedEmojiDialog.showIfNeeded((ZMActivity) getActivity());
    }
  };

  @Override
  public void onClickLinkPreview(View v, MMMessageItem item) {

  }

  @Override
  public void onShowTemplateButtons(View v, String fileId, String fileOwner, List<TemplateButton> buttons) {

  }

  @Override
  public void onSelectTemplateActions(String sessionId, List<TemplateButton> actions) {

  }

  @Override
  public void onClickDeepLink(String url) {

  }

  @Override
  public void onClickTemplateUrl(String sessionId, String url) {

  }

  @Override
  public void onClickTemplateSection(TemplateSection section) {

  }

  @Override
  public void onHideKeyboard() {

  }

  @Override
  public void onClickThread(View v, MMMessageItem item) {

  }

  @Override
  public void onClickFollowThread(View v, MMMessageItem item) {

  }

  @Override
  public void onClickSenderName(View v, MMMessageItem item) {

  }

  @Override
  public void onClickLinkPreviewBlock(MMMessageItem item, MessageLinkPreview block) {

  }

  @Override
  public void onClickMessageView(MMMessageItem messageItem, View view) {

  }

  @Override
  public void onScrollToBottom() {

  }

  @Override
  public void onClickUnreadLabel() {

  }

  /**
   * The title back button is the only view registered with this listener, and it closes the
   * fragment.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.zm_pin_history_title_back_btn) {
      finishFragment(true);
    }
  }

  @Override
  public void onRobotMessageAction(String robotJid, String sessionId, String msgID) {

  }

  @Override
  public void onShowSoftKeyboard() {

  }

  @Override
  public void onClickRobotCommand(String robotJid, String msgId) {

  }
  /**
   * Backs the ListView. items is the master list kept in descending server-time order by
   * insertItem; visibleItems is rebuilt from it on every notifyDataSetChanged, and getCount and
   * getItem read only visibleItems, so changes to items show up only after a notify.
   */
  class PinHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<MMMessageItem> items = new ArrayList<>();
    private List<MMMessageItem> visibleItems = new ArrayList<>();
    private MMThreadsRecyclerView.MessageActionListener itemClickListener;
    /**
     * Top pin used when binding rows; set by setTopPinInfo from the fragment's refreshTopPin.
     */
    private @Nullable IMProtos.PinMessageInfo topPinInfo;

    /**
     * Maps link-preview download keys to the message they belong to; filled in prepareItem and
     * emptied entry by entry in onImageDownloaded.
     */
    private HashMap<String, String> guidToMessageIdMap = new HashMap<>();

    public PinHistoryAdapter(Context context) {
      this.context = context;
      // The observer keeps visibleItems in step with items, so every notifyDataSetChanged copies
      // the current list before the ListView reads the counts.
      registerDataSetObserver(new DataSetObserver() {
        @Override
        public void onChanged() {
          PinHistoryAdapter.this.refreshVisibleItems();
        }
      });
    }

    private void refreshVisibleItems() {
      visibleItems.clear();
      visibleItems.addAll(items);
    }

    /**
     * Copies the current reply count from the session into each row whose message still exists,
     * then redraws.
     */
    private void refreshReplyCounts() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
        return;
      }

      ZoomChatSession session = messenger.getSessionById(sessionId);
      if (session == null) {
        return;
      }

      for (MMMessageItem item : items) {
        ZoomMessage message = session.getMessageById(item.messageId);
        if (message != null) {
          item.totalCommentsCount = message.getTotalCommentsCount();
        }
      }

      notifyDataSetChanged();
    }

    /**
     * A row is blocked when its sender buddy is IM-blocked by information barriers; a null row
     * falls back to the session's JID, and a missing messenger or buddy counts as not blocked.
     */
    private boolean isBlockedByIB(MMMessageItem messageItem) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return false;
      }

      String sessionId = messageItem != null ? messageItem.fromJid : PinHistoryFragment.this.sessionId;
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);

      return (buddy != null) ? buddy.isIMBlockedByIB() : false;
    }

    /**
     * Rebuilds the row for msgId in the fragment's session; the sessionId and
     * requestFetchReplyInfo parameters are not read, and since addMessageItem only updates, absent
     * messages get no row.
     */
    private void addPinnedMessageById(String sessionId, String msgId, int requestFetchReplyInfo) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }

      ZoomChatSession session = zoomMessenger.getSessionById(PinHistoryFragment.this.sessionId);
      if (session == null) {
        return;
      }

      ZoomMessage message = session.getMessageById(msgId);
      if (message == null) {
        return;
      }

      addMessageItem(message);
    }

    /**
     * Linear search of items, not visibleItems, by message id; returns -1 for a null id or no
     * match.
     */
    private int indexOfMessage(String aGuid) {
      if (aGuid == null) {
        return -1;
      }

      for (int i = 0; i < items.size(); ++i) {
        if (TextUtils.equals(aGuid, items.get(i).messageId)) {
          return i;
        }
      }
      return -1;
    }

    /**
     * Returns the first row whose server time matches, or null.
     */
    @Nullable
    private MMMessageItem findByServerTime(long svrTime) {
      for (MMMessageItem f : items) {
        if (svrTime == f.serverSideTime) {
          return f;
        }
      }

      return null;
    }

    @Nullable
    private MMMessageItem findByMessageId(String messageId) {
      for (MMMessageItem item : items) {
        if (TextUtils.equals(messageId, item.messageId)) {
          return item;
        }
      }
      return null;
    }

    /**
     * Side work for a freshly built row: records its link-preview downloads, reports emoji when
     * the emoji pack is missing, starts automatic and preview downloads, and tries to decrypt an
     * encrypted E2E row.
     */
    private void prepareItem(MMMessageItem item) {
      if (item == null) {
        return;
      }
      if (!ZmCollectionsUtils.isListEmpty(item.linkPreviews)) {
        List<String> downloadGuids = LinkPreviewHelper.getDownloadGuids(item);
        if (!ZmCollectionsUtils.isListEmpty(downloadGuids)) {
          for (String guid : downloadGuids) {
            guidToMessageIdMap.put(guid, item.messageId);
          }
        }
      }

      final BaseEmojiParseHandler emojiHandler = CommonEmojiHelper.getInstance().getParseHandler();
      if (!emojiHandler.isEmojiInstalled()) {
        boolean hasEmoji = false;

        // Encrypted text cannot be scanned, so E2E rows are checked for emoji only once decrypted.
        if (item.isE2E) {
          if (!item.isE2EEncrypted()) {
            hasEmoji = emojiHandler.containCommonEmoji(item.message);
          }
        } else {
          hasEmoji = emojiHandler.containCommonEmoji(item.message);
        }

        if (hasEmoji) {
          if (itemClickListener != null) {
            itemClickListener.onEmojiCheck(item.fromJid);
          }
        }
      }

      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
        return;
      }

      ZoomChatSession session = messenger.getSessionById(item.sessionId);
      if (session != null) {
        ZoomMessage message = session.getMessageByServerTime(item.serverSideTime, true);
        if (message != null) {
          session.checkAutoDownloadForMessage(message.getMessageID());
          if (item.hasPendingPreview) {
            session.downloadPreviewAttachmentForMessage(item.messageId);
          }
        }
      }

      if (item.isE2E) {
        if (item.isE2EEncrypted()) {
          messenger.e2eTryDecodeMessage(sessionId, item.messageId);
        }
      }
    }

    /**
     * Adds or rebuilds a row for each GUID in turn; null or empty lists are ignored.
     */
    public void addMessagesByIds(@Nullable List<String> guids) {
      if (guids == null || guids.isEmpty()) {
        return;
      }
      for (String guid : guids) {
        addMessageById(guid);
      }
    }

    /**
     * Adds a row for a GUID that exists in the session, or rebuilds it if present; unknown GUIDs
     * leave the list unchanged.
     */
    public void addMessageById(@Nullable String guid) {
      if (guid == null) {
        return;
      }

      findOrAddItemById(guid, false);
      notifyDataSetChanged();
    }

    public void addItem(@Nullable MMMessageItem item) {
      if (item == null) {
        return;
      }
      items.add(item);
      notifyDataSetChanged();
    }

    /**
     * Drops the first row with this message id and returns true; returns false when no row matched
     * or the id is null.
     */
    public boolean removeMessageById(String guid) {
      if (guid == null) {
        return false;
      }

      for (int i = 0; i < items.size(); ++i) {
        MMMessageItem f = items.get(i);
        if (f == null) {
          continue;
        }

        if (guid.equals(f.messageId)) {
          if (items.remove(f)) {
            notifyDataSetChanged();
            return true;
          }
        }
      }

      return false;
    }

    /**
     * Drops a row whose sender is in the list; a redraw happens only when something was removed.
     */
    public void removeByJids(@Nullable List<String> jids) {
      if (ZmCollectionsUtils.isListEmpty(jids)) {
        return;
      }
      boolean isRemoved = false;
      Iterator<MMMessageItem> iterator = items.iterator();
      while (iterator.hasNext()) {
        MMMessageItem item = iterator.next();
        if (item != null) {
          if (!jids.contains(item.fromJid)) {
            continue;
          }
          iterator.remove();
          isRemoved = true;
          break;
        }
        if (!jids.contains(sessionId)) {
          continue;
        }
        iterator.remove();
        isRemoved = true;
        break;
      }
      if (isRemoved) {
        notifyDataSetChanged();
      }
    }

    public void clear() {
      items.clear();
      notifyDataSetChanged();
    }

    /**
     * Stores the top pin used by getView; an empty list skips the redraw because there is nothing
     * to mark.
     */
    public void setTopPinInfo(@Nullable IMProtos.PinMessageInfo info) {
      this.topPinInfo = info;
      if (!ZmCollectionsUtils.isListEmpty(items)) {
        notifyDataSetChanged();
      }
    }

    /**
     * Asks the messenger to decrypt every visible encrypted row; results come back through
     * E2E_MessageStateUpdate.
     */
    public void tryDecodeE2EMessages() {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }

      for (int i = 0; i < getCount(); i++) {
        MMMessageItem item = getItem(i);
        if (item != null && item.isE2EEncrypted()) {
          zoomMessenger.e2eTryDecodeMessage(sessionId, item.messageId);
        }
      }
    }


    /**
     * Called after an E2E state change: an E2E row is rebuilt from the reloaded message, and tag
     * option 7 also restarts the automatic download and any pending preview for it.
     */
    public void handleMessageUpdate(String sessionId, String messageId, int tagOption) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }

      ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(PinHistoryFragment.this.sessionId);
      if (zoomChatSession == null) {
        return;
      }

      final ZoomMessage newMsg = zoomChatSession.getMessageById(messageId);
      if (newMsg == null) {
        return;
      }

      if (adapter == null) {
        return;
      }
      MMMessageItem item = adapter.findByMessageId(messageId);
      if (item != null && item.isE2E) {
        addMessageItem(newMsg);
      }
      if (tagOption == 7) {

        // auto download
        zoomChatSession.checkAutoDownloadForMessage(messageId);

        if (item != null && item.hasPendingPreview) {
          zoomChatSession.downloadPreviewAttachmentForMessage(messageId);

        }
      }
    }

    /**
     * The three file-event hooks below all just rebuild the affected row if it is present.
     */
    public void onDownloadStateChanged(String fromJid, String threadId) {
      addPinnedMessageById(fromJid, threadId, 0);
    }

    public void onFileActionUpdated(String fromJid, String threadId) {
      addPinnedMessageById(fromJid, threadId, 0);
    }

    public void onMessageStateChanged(String fromJid, String threadId) {
      addPinnedMessageById(fromJid, threadId, 0);
    }

    /**
     * Looks up and removes the key's entry, so each download refreshes its row at most once; a
     * failed download removes the entry without refreshing.
     */
    public void onImageDownloaded(int result, String guid) {
      if (ZmStringUtils.isEmptyOrNull(guid)) {
        return;
      }
      String messageId;
      if (ZmStringUtils.isEmptyOrNull(messageId = guidToMessageIdMap.remove(guid))) {
        return;
      }
      if (result == 0) {
        refreshMessage(messageId);
      }
    }

    /**
     * findOrAddItem builds a new item that replaces the old row, so the downloading flag set on
     * the clicked item is set again on the new object and shown.
     */
    public void markFileDownloading(MMMessageItem item) {
      if (item == null) {
        return;
      }
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }
      ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(PinHistoryFragment.this.sessionId);
      if (zoomChatSession == null) {
        return;
      }
      ZoomMessage message = zoomChatSession.getMessageById(item.messageId);
      if (message == null) {
        return;
      }
      final MMMessageItem msgItem = findOrAddItem(message, false);
      if (msgItem != null) {
        msgItem.isFileDownloading = true;
      }
      notifyDataSetChanged();
    }

    /**
     * Updates sender names and avatars on every row from this JID; rows in a one-to-one chat from
     * the session buddy also use the synced address-book entry. The redraw waits for onResume when
     * the fragment is not resumed.
     */
    public void updateBuddyName(@Nullable String jid) {
      if (ZmStringUtils.isEmptyOrNull(jid)) {
        return;
      }
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return;
      }
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
      if (buddy == null) {
        return;
      }
      if (ZmCollectionsUtils.isCollectionEmpty(items)) {
        return;
      }
      for (MMMessageItem item : items) {
        if (item == null) {
          continue;
        }
        if (!ZmStringUtils.isSameString(item.fromJid, jid)) {
          continue;
        }
        ZMLog.i(TAG, "update screen name, jid=%s", jid);

        // set screen name
        if (!item.isGroupMessage && item.isFromSessionBuddy()) {
          IMAddrBookItem buddy2 =
              ZMBuddySyncInstance.getInsatance().getBuddyByJid(item.sessionId, true);
          item.fromScreenName =
              BuddyNameUtil.getBuddyDisplayName(buddy, buddy2);
        } else {
          item.fromScreenName =
              BuddyNameUtil.getBuddyDisplayName(buddy, null);
        }
        if (item.addrBookItem != null) {
          item.addrBookItem.setAvatarPath(buddy.getLocalPicturePath());
        }
      }

      if (isResumed()) {
        ZMLog.i(TAG, "update list, jid=%s", jid);
        notifyDataSetChanged();
      }
    }

    /**
     * Rebuilds an existing row from the session's current message; it never adds a row.
     */
    public MMMessageItem refreshMessage(String guid) {
      return findOrAddItemById(guid, true);
    }

    /**
     * Loads the message for a GUID from the fragment's session and hands it to findOrAddItem;
     * returns null when the messenger, session or message is missing.
     */
    @Nullable
    public MMMessageItem findOrAddItemById(String guid, boolean updateOnly) {

      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return null;
      }

      ZoomChatSession session = zoomMessenger.findSessionById(PinHistoryFragment.this.sessionId);
      if (session == null) {
        return null;
      }

      ZoomMessage message = session.getMessageById(guid);
      if (message == null) {
        return null;
      }

      return findOrAddItem(message, updateOnly);
    }

    public MMMessageItem addMessageItem(final ZoomMessage message) {
      return findOrAddItem(message, true);
    }

    /**
     * Builds a fresh MMMessageItem from the message on every call, then inserts or replaces it,
     * prepares it and redraws. It returns null if the messenger, thread data provider, session,
     * own buddy or file content manager is missing, or the item cannot be built.
     */
    @Nullable
    public MMMessageItem findOrAddItem(final ZoomMessage message, boolean updateOnly) {
      if (message == null) {
        return null;
      }

      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return null;
      }
      if (zoomMessenger.getThreadDataProvider() == null) {
        return null;
      }
      ZoomChatSession session = zoomMessenger.getSessionById(PinHistoryFragment.this.sessionId);
      if (session == null) {
        return null;
      }
      final ZoomBuddy myself = zoomMessenger.getMyself();
      if (myself == null) {
        return null;
      }
      MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
      if (zoomFileContentMgr == null) {
        return null;
      }

      // Marks the message as mine when its sender id equals my JID; initWithZoomMessage uses this
      // to build the row.
      boolean isMyOwnMsg =
          ZmStringUtils.isSameString(message.getSenderID(), myself.getJid());

      MMMessageItem item = MMMessageItem.initWithZoomMessage(message, sessionId, zoomMessenger,
          session.isGroup(), isMyOwnMsg, getActivity(),
          IMAddrBookItem.fromZoomBuddy(session.getSessionBuddy()), zoomFileContentMgr, false, true);
      if (item == null) {
        return null;
      }

      insertItem(item, updateOnly);
      prepareItem(item);
      notifyDataSetChanged();

      return item;
    }

    /**
     * Keeps items sorted newest first and free of duplicates: an existing id is replaced in place,
     * and updateOnly stops new ids from being added. Messages from senders blocked by information
     * barriers are never inserted.
     */
    void insertItem(MMMessageItem item, boolean updateOnly) {
      if (item == null) {
        return;
      }
      // messages from contacts blocked by information barriers are skipped
      if (isBlockedByIB(item)) {
        return;
      }
      int idx = indexOfMessage(item.messageId);
      if (idx < 0) {
        if (updateOnly) {
          return;
        }
        // A new row goes before the first older row: with times [300, 200, 100], 250 lands at
        // index 1, 50 has no older row and is appended, and a time equal to an existing one goes
        // after it.
        idx = -1;
        for (int i = 0; i < items.size(); ++i) {
          MMMessageItem existing = items.get(i);
          if (existing.serverSideTime < item.serverSideTime) {
            idx = i;
            break;
          }
        }

        if (idx < 0) {
          items.add(item);
        } else {
          items.add(idx, item);
        }
      } else {
        items.set(idx, item);
      }
    }

    /**
     * Counts the visible copy, not items, so the ListView only sees the list as of the last
     * notify.
     */
    @Override
    public int getCount() {
      return visibleItems.size();
    }

    @Nullable
    @Override
    public MMMessageItem getItem(int i) {
      if (i < 0 || i >= getCount()) {
        return null;
      }
      return visibleItems.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    /**
     * getItemViewType returns the message type directly, and ListView requires view types from 0
     * to getViewTypeCount() - 1, so every type shown must be below 66.
     */
    @Override
    public int getViewTypeCount() {
      return 66;
    }

    @Override
    public int getItemViewType(int position) {
      MMMessageItem item = getItem(position);
      if (item != null) {
        return item.messageType;
      } else {
        return 0;
      }
    }

    /**
     * Binds a row view for the item's type, reusing the old view where createView allows; an
     * unknown type gets an empty View.
     */
    @Nullable
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
      int type = getItemViewType(position);
      AbsMessageView v = MMMessageItem.createView(context, type, view);
      if (v == null) {
        return new View(context);
      }
      MMMessageItem item = getItem(position);
      // The pinned mark and pinner are set from the adapter's top pin at bind time; with no top
      // pin set, the item keeps whatever mark it was built with.
      if (topPinInfo != null
              && item != null) {
        item.isPinTop = ZmStringUtils.isSameStringForNotAllowNull(item.messageId,
                topPinInfo.getMessage().getGuid());
        if(item.isPinTop){
          item.pinner = topPinInfo.getPinner();
        }
      }
      v.setMessageItem(item);
      // The more-options and star buttons act on the item captured for this position, not on the
      // callback argument: more options opens showItemMenu, and the star asks to unpin.
      v.setOnClickMoreOptionsListener(new AbsMessageView.OnClickMoreOptionsListener() {

        @Override
        public void onClickMoreOptions(MMMessageItem messageItem) {
          showItemMenu(item);
        }
      });

      v.setOnClickStarListener(new AbsMessageView.OnClickStarListener() {
        @Override
        public void onClickStar(MMMessageItem messageItem) {
          confirmUnpin(item);
        }
      });
      v.setOnClickMessageListener(itemClickListener);
      v.setOnClickStatusImageListener(itemClickListener);
      v.setOnShowContextMenuListener(itemClickListener);

      return v;
    }

    void setItemClickListener(MMThreadsRecyclerView.MessageActionListener listener) {
      itemClickListener = listener;
    }
  }

  /**
   * Compares the row's server time with the session's current top pin, read fresh rather than from
   * topPinInfo; a missing session or top pin gives false.
   */
  private boolean isTopPinned(MMMessageItem item) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return false;
    }
    ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
    if (session == null) {
      return false;
    }
    IMProtos.PinMessageInfo topPinMessage = session.getTopPinMessage();
    if (topPinMessage == null || topPinMessage.getMessage() == null) {
      return false;
    }
    final long shownServerTime = item.serverSideTime;
    final long topMsgServerTime = topPinMessage.getMessage().getSvrTime();
    return shownServerTime == topMsgServerTime;
  }

  /**
   * Pins a message, asking first when another pin would be replaced; it returns early when
   * sessionId is not a group or there is no top-pin info at all. A top pin with server time 0
   * counts as empty, so pinning goes ahead without a dialog.
   */
  private void confirmReplacePin(final MMMessageItem item) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
    if (session == null) {
      return;
    }
    ZoomGroup group = zoomMessenger.getGroupById(sessionId);
    if (group == null) {
      return;
    }
    // Room groups get one confirmation text, other groups another.
    int replaceConfirmMsg = group.isRoom() ? R.string.zm_lbl_replace_current_pin_confirm_msg_196619
        : R.string.zm_lbl_replace_current_pin_confirm_msg_muc_207418;
    final String replaceConfirmMsgText = getString(replaceConfirmMsg);
    IMProtos.PinMessageInfo topPinMessage = session.getTopPinMessage();
    if (topPinMessage == null) {
      return;
    }
    if (topPinMessage.getMessage().getSvrTime() == 0) {
      pinMessage(item);
    } else if (getActivity() != null) {
      ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
          .setTitle(R.string.zm_lbl_pin_thread_196619)
          .setMessage(replaceConfirmMsgText)
          .setPositiveButton(R.string.zm_btn_replace_196619,
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                  pinMessage(item);
                }
              })
          .setNegativeButton(R.string.zm_btn_cancel, null)
          .create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    }
  }

  /**
   * Confirms removal from history; the text depends on whether the row is the current top pin
   * according to the fragment's cached topPinInfo.
   */
  private void confirmRemoveFromHistory(final MMMessageItem item) {
    if (getActivity() == null) {
      return;
    }
    if (item == null) {
      return;
    }
    boolean isMyPinnedMsg = false;
    if (topPinInfo != null && topPinInfo.getMessage() != null) {
      isMyPinnedMsg = ZmStringUtils.isSameString(topPinInfo.getMessage().getGuid(), item.messageId);
    }
    int removeConfirmMsg = isMyPinnedMsg
        ? R.string.zm_lbl_remove_history_confirm_msg_for_pinned_196619
        : R.string.zm_lbl_remove_history_confirm_msg_for_unpinned_196619;
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
        .setTitle(R.string.zm_lbl_remove_from_history_196619)
        .setMessage(removeConfirmMsg)
        .setPositiveButton(R.string.zm_btn_remove, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            removePinnedMessage(item);
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, null)
        .create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Shows the unpin confirmation only when canManagePin allows it; confirming calls unpinMessage.
   */
  private void confirmUnpin(final MMMessageItem item) {
    if (!canManagePin(item)) {
      return;
    }
    if (getActivity() != null) {
      ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
          .setTitle(R.string.zm_lbl_unpin_thread_196619)
          .setMessage(R.string.zm_lbl_unpin_confirm_msg_196619)
          .setPositiveButton(R.string.zm_btn_unpin_196619, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              unpinMessage(item);
            }
          })
          .setNegativeButton(R.string.zm_btn_cancel, null)
          .create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    }
  }

  /**
   * Asks the session to make this message the top pin unless it already is; an empty request id
   * means the request did not start, and the real result arrives through Indicate_TopPinMessage.
   */
  private void pinMessage(MMMessageItem item) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
    if (session == null) {
      return;
    }
    if (isTopPinned(item)) {
      return;
    }
    String result = session.topPinMessage(item.serverSideTime);
    if (ZmStringUtils.isEmptyOrNull(result)) {
      showPinErrorToast(ERROR_PIN);
    }
  }

  /**
   * Sends an unpin request only for the current top pin; its result comes through
   * Indicate_UnTopPinMessage.
   */
  private void unpinMessage(MMMessageItem item) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
    if (session == null) {
      return;
    }
    if (!isTopPinned(item)) {
      return;
    }
    String result = session.unTopPinMessage(item.serverSideTime);
    if (ZmStringUtils.isEmptyOrNull(result)) {
      showPinErrorToast(ERROR_UNPIN);
    }
  }

  /**
   * Sends a removal request keyed by server time; its result comes through
   * Indicate_RemovePinMessage, which removes the row.
   */
  private void removePinnedMessage(MMMessageItem item) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
    if (session == null) {
      return;
    }
    String result = session.removePinMessage(item.serverSideTime);
    if (ZmStringUtils.isEmptyOrNull(result)) {
      showPinErrorToast(ERROR_REMOVE);
    }
  }

  /**
   * Builds the per-row menu: jump to message always, and pin or unpin plus remove only when
   * canManagePin allows. The pin entry reads unpin when the row is the cached top pin.
   */
  private void showItemMenu(MMMessageItem item) {
    ZMMenuAdapter<ZMSimpleMenuItem> adapter = new ZMMenuAdapter<>(getActivity(), false);
    List<ZMSimpleMenuItem> menuItems = new ArrayList<>();
    menuItems.add(
        new ZMSimpleMenuItem(MENU_ACTION_JUMP_TO_MESSAGE, getString(R.string.zm_mm_jump_to_message_210513)));
    if (item == null) {
      return;
    }
    if (canManagePin(item)) {
      boolean isMyPinnedMsg = false;
      if (topPinInfo != null && topPinInfo.getMessage() != null) {
        isMyPinnedMsg = ZmStringUtils.isSameString(topPinInfo.getMessage().getGuid(), item.messageId);
      }
      int pinNameId = isMyPinnedMsg ? R.string.zm_lbl_unpin_thread_196619
          : R.string.zm_lbl_pin_thread_196619;
      menuItems.add(new ZMSimpleMenuItem(MENU_ACTION_PIN, getString(pinNameId)));
      menuItems.add(new ZMSimpleMenuItem(MENU_ACTION_REMOVE, getString(R.string.zm_lbl_remove_from_history_196619)));
    }

    adapter.addAll(menuItems);
    if (getActivity() != null) {
      ZMAlertDialog create = new ZMAlertDialog.Builder(getActivity())
          .setAdapter(adapter, new PinMenuItemClickListener(adapter, item))
          .create();
      create.setCanceledOnTouchOutside(true);
      create.show();
    }
  }

  /**
   * Runs the chosen menu action; jumping needs my own buddy record, and the pin action picks unpin
   * or replace by comparing the row with the cached top pin.
   */
  private void onItemMenuSelected(@Nullable ZMSimpleMenuItem menuItem,
      @Nullable MMMessageItem item) {
    if (menuItem == null || item == null) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomBuddy myself = zoomMessenger.getMyself();
    if (myself == null) {
      return;
    }
    if (menuItem.getAction() == MENU_ACTION_JUMP_TO_MESSAGE) {
      MMContentMessageItem.MMContentMessageAnchorInfo anchor =
          new MMContentMessageItem.MMContentMessageAnchorInfo();
      anchor.setMsgGuid(item.messageXMPPGuid);
      anchor.setSendTime(item.serverSideTime);
      anchor.setFromPin(true);
      // The anchor gets a session for group messages, chats not with myself, messages not sent by
      // me, or when notes are enabled; my own message in my own session without notes ends the
      // action.
      if (item.isGroupMessage) {
        anchor.setSessionId(item.sessionId);
      } else if (!ZmStringUtils.isSameString(myself.getJid(), item.sessionId)) {
        anchor.setSessionId(item.sessionId);
      } else if (!ZmStringUtils.isSameString(myself.getJid(), item.fromJid)) {
        anchor.setSessionId(item.sessionId);
      } else if (IMUtils.isMyNotesEnabled()) {
        anchor.setSessionId(item.sessionId);
      } else {
        return;
      }
      // Replies open through MMContentMessageLauncher with their thread id and thread server time;
      // top-level messages open through MMThreadsFragment.
      if (item.isComment) {
        anchor.setComment(true);
        anchor.setThrId(item.threadId);
        anchor.setThrSvr(item.threadServerTime);
        MMContentMessageLauncher.launch(this, anchor);
      } else {
        MMThreadsFragment.openAnchorFromFragment(this, anchor);
      }
    } else if (menuItem.getAction() == MENU_ACTION_PIN) {
      boolean isMyPinnedMsg = false;
      if (topPinInfo != null && topPinInfo.getMessage() != null) {
        isMyPinnedMsg = ZmStringUtils.isSameString(topPinInfo.getMessage().getGuid(), item.messageId);
      }
      if (isMyPinnedMsg) {
        confirmUnpin(item);
      } else {
        confirmReplacePin(item);
      }
    } else if (menuItem.getAction() == MENU_ACTION_REMOVE) {
      confirmRemoveFromHistory(item);
    }
  }

  private boolean canManagePin(MMMessageItem item) {
    if(item == null){
      return false;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return false;
    }
    boolean isDisabledBySignal =
        !isGroup ? zoomMessenger.blockUserIsBlocked(buddyId) : false;
    boolean isAccountActive = true;
    boolean isZoomRoomContact = false;
    if (!isGroup) {
      ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyId);
      if (buddy != null) {
        isAccountActive = buddy.getAccountStatus() == 0;
        isZoomRoomContact = buddy.isZoomRoom();
      }
    }
    boolean e2eChatMessage = item.isE2EEncrypted();
    boolean isControlMessage = (isGroupPinAllowed() && isGroupOperatable())
        || (!isGroupPinAllowed() && isMemberPinAllowed());
    return isPinAllowed() && isControlMessage
        && !isDisabledBySignal && isAccountActive && !isZoomRoomContact && !e2eChatMessage;

  }

  private boolean isGroupOperatable() {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return false;
    }
    ZoomGroup group = zoomMessenger.getGroupById(groupId);
    if (group != null) {
      return group.isGroupOperatorable();
    }
    return false;
  }

  private boolean isGroupPinAllowed() {
    if (!isGroup) {
      return false;
    }
    return IMUtils.isPinOnlyForAdmin(groupId);
  }

  private boolean isPinAllowed() {
    if (isGroup) {
      return true;
    }
    return IMUtils.isPinAllowedWithBuddy(buddyId);
  }

  private boolean isMemberPinAllowed() {
    if (!isGroup) {
      return true;
    }
    return IMUtils.isPinAllowedForMembers(groupId);
  }

  /**
   * Maps the clicked menu position back to its menu item and hands it, with the row it was opened
   * for, to onItemMenuSelected.
   */
  class PinMenuItemClickListener implements DialogInterface.OnClickListener {
    private ZMMenuAdapter<ZMSimpleMenuItem> menuAdapter;
    private MMMessageItem info;

    public PinMenuItemClickListener(ZMMenuAdapter<ZMSimpleMenuItem> menuAdapter,
        MMMessageItem info) {
      this.menuAdapter = menuAdapter;
      this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      ZMSimpleMenuItem menuItem = menuAdapter.getItem(which);
      onItemMenuSelected(menuItem, info);
    }
  }

  /**
   * Shows the URL as the title with open (action 0) and copy (action 1) entries; the context is
   * cast to Activity.
   */
  private void showLinkMenu(final String url) {
    Activity activity = (Activity) getContext();
    if (activity == null) {
      return;
    }

    final ZMMenuAdapter<MMThreadsFragment.LinkMenuItem> menuAdapter = new ZMMenuAdapter<>(activity, false);
    List<MMThreadsFragment.LinkMenuItem> menuItems = new ArrayList<>();
    menuItems.add(
        new MMThreadsFragment.LinkMenuItem(activity.getString(R.string.zm_mm_lbl_open_link_114679), 0));
    menuItems.add(
        new MMThreadsFragment.LinkMenuItem(activity.getString(R.string.zm_mm_copy_link_68764), 1));
    menuAdapter.addAll(menuItems);

    // override default title view
    TextView titleView = new TextView(activity);
    // The one-argument setTextAppearance exists only from Android M, so older versions use the
    // form that takes a context.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      titleView.setTextAppearance(activity, R.style.ZMTextView_Medium);
    } else {
      titleView.setTextAppearance(R.style.ZMTextView_Medium);
    }

    int padding = ZmUIUtils.dip2px(activity, 20);
    titleView.setPadding(padding, padding, padding, padding / 2);
    titleView.setText(url);


    ZMAlertDialog create = new ZMAlertDialog.Builder(activity)
        .setTitleView(titleView)
        .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            MMThreadsFragment.LinkMenuItem item = menuAdapter.getItem(which);
            onLinkMenuAction(item, url);
          }
        })
        .create();
    create.setCanceledOnTouchOutside(true);
    create.show();
  }

  private void onLinkMenuAction(@Nullable MMThreadsFragment.LinkMenuItem item, @Nullable final String url) {
    if (item == null || ZmStringUtils.isEmptyOrNull(url)) {
      return;
    }
    switch (item.getAction()) {
      case 0:
        IMUtils.openUrl(getContext(), url);
        break;

      case 1:
        ZmMimeTypeUtils.copyText(getContext(), url);
        ZMToast.show(getContext(), getContext().getString(R.string.zm_msg_link_copied_to_clipboard_91380), Toast.LENGTH_SHORT);
        break;
    }
  }

  /**
   * Menu for a meeting or phone number: join (0), call (1), send message (3, left out for
   * emergency numbers) and copy (2), in that order on screen.
   */
  private void showMeetingNumberMenu(@Nullable final String meetingNumber) {
    if (ZmStringUtils.isEmptyOrNull(meetingNumber)) {
      return;
    }
    Activity activity = (Activity) getContext();
    if (activity == null) {
      return;
    }

    final ZMMenuAdapter<MMThreadsFragment.MeetingNoMenuItem> menuAdapter = new ZMMenuAdapter<>(activity, false);
    List<MMThreadsFragment.MeetingNoMenuItem> menuItems = new ArrayList<>();
    menuItems.add(
        new MMThreadsFragment.MeetingNoMenuItem(activity.getString(R.string.zm_btn_join_meeting), 0));
    menuItems.add(
        new MMThreadsFragment.MeetingNoMenuItem(activity.getString(R.string.zm_btn_call), 1));
    if (!EmergencyNumberUtil.isEmergencyNumber(meetingNumber)){
      menuItems.add(
              new MMThreadsFragment.MeetingNoMenuItem(activity.getString(R.string.zm_sip_send_message_117773), 3));
    }
    menuItems.add(
        new MMThreadsFragment.MeetingNoMenuItem(activity.getString(R.string.zm_btn_copy), 2));
    menuAdapter.addAll(menuItems);

    // override default title view
    TextView titleView = new TextView(activity);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      titleView.setTextAppearance(activity, R.style.ZMTextView_Medium);
    } else {
      titleView.setTextAppearance(R.style.ZMTextView_Medium);
    }

    int padding = ZmUIUtils.dip2px(activity, 20);
    titleView.setPadding(padding, padding, padding, padding / 2);
    titleView.setText(
        activity.getString(R.string.zm_msg_meetingno_hook_title, meetingNumber));

    ZMAlertDialog create = new ZMAlertDialog.Builder(activity)
        .setTitleView(titleView)
        .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            MMThreadsFragment.MeetingNoMenuItem item = menuAdapter.getItem(which);
            onMeetingNumberMenuAction(item, meetingNumber);
          }
        })
        .create();
    create.setCanceledOnTouchOutside(true);
    create.show();
  }

  /**
   * Runs a number-menu action. Calling an emergency number always goes through callNumber;
   * otherwise an enabled, unrestricted SIP service places the call and anything else hands the
   * number to the dialer.
   */
  private void onMeetingNumberMenuAction(@Nullable MMThreadsFragment.MeetingNoMenuItem item,
                                         @Nullable final String meetingNumber) {
    if (item == null || ZmStringUtils.isEmptyOrNull(meetingNumber)) {
      return;
    }
    boolean isSipRestricted =
            SipCallSupport.isInRestrictedMode() || CmmSIPCallManager.getInstance().isCallRestricted();
    switch (item.getAction()) {
      case 1:
        if (EmergencyNumberUtil.isEmergencyNumber(meetingNumber)){
          callNumber(meetingNumber);
          return;
        }
        if (CmmSIPCallManager.getInstance().isSipCallEnabled() && !isSipRestricted) {
          startCall(meetingNumber);
          break;
        }
        ZmMimeTypeUtils.sendDial(getContext(), meetingNumber);
        break;

      // Messaging uses the PBX SMS screen when SMS is enabled and unrestricted, otherwise the
      // generic send-message fragment.
      case 3:
        if (SipCallSupport.isSmsEnabled() && !isSipRestricted) {
            ZMActivity zmActivity = (ZMActivity) getActivity();
            if (zmActivity == null) {
                return;
            }
           ArrayList<String> numbers = new ArrayList<>(Collections.singletonList(meetingNumber));
           PBXSMSActivity.show(zmActivity, numbers);
        } else {
          ZMSendMessageFragment.show(getActivity(), getFragmentManager(),
                  null, new String[]{meetingNumber}, null, null, null,
                  null, null, 2);
        }
        break;
      case 2:
        ZmMimeTypeUtils.copyText(getContext(), meetingNumber);
        ZMToast.show(getContext(), getContext().getString(R.string.zm_msg_link_copied_to_clipboard_91380), Toast.LENGTH_SHORT);
        break;

      case 0:
        joinMeeting(meetingNumber);
        break;

    }
  }

  /**
   * Without CALL_PHONE on Android M and later, the number is kept and the permission requested;
   * onPermissionResult dials it once granted.
   */
  private void callNumber(String number) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {

      pendingCallNumber = number;
      zm_requestPermissions(new String[]{ "android.permission.CALL_PHONE" }, REQUEST_CALL_PHONE);

      return;
    }
    dialNumber(number);
  }

  private void showNetworkUnavailable() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    MessageDialogFragment fragment = MessageDialogFragment.newInstance(
            getString(R.string.zm_sip_error_network_unavailable_99728), false);
    fragment.show(activity.getSupportFragmentManager(),
            MessageDialogFragment.class.getName());

  }

  /**
   * Places a SIP call after checking for a data network and RECORD_AUDIO; without the permission
   * the number waits in pendingRecordNumber for onPermissionResult.
   */
  private void startCall(@NonNull String n) {
    if (ZmStringUtils.isEmptyOrNull(n)) {
      return;
    }
    if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
      showNetworkUnavailable();
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {

      pendingRecordNumber = n;
      zm_requestPermissions(new String[]{ "android.permission.RECORD_AUDIO" }, REQUEST_RECORD_AUDIO);
      return;
    }

    if (!ZmStringUtils.isEmptyOrNull(n)) {
      CmmSIPCallManager.getInstance().dialNumberOnLine(n, null);
    }

  }

  /**
   * Uses SIP when it is preferred, otherwise the platform call intent from the hosting ZMActivity.
   */
  @SuppressLint("MissingPermission")
  private void dialNumber(String number) {
    if (CmmSIPCallManager.getInstance().isPreferSipCall()) {
      startCall(number);
    } else {
      ZMActivity zmActivity = (ZMActivity) getActivity();
      if (zmActivity == null) {
        return;
      }
      ZmIntentUtils.callNumber(zmActivity, number);
    }
  }

  /**
   * Joins by meeting number once a data network exists; "+" signs are removed before parsing, so
   * "+123456789" becomes 123456789, and text that does not parse as a long ends the action
   * silently.
   */
  private void joinMeeting(@NonNull String meetingNumber) {
    if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
      String message = getResources().getString(R.string.zm_alert_network_disconnected);
      ErrorMsgDialog.newInstance(message).show(getParentFragmentManager(), ErrorMsgDialog.class.getName());
      return;
    }

    long meetingNumberValue;
    try {
      meetingNumber = meetingNumber.replace("+", "");
      meetingNumberValue = Long.parseLong(meetingNumber);
    } catch (Exception e) {
      return;
    }

    joinMeetingById(meetingNumberValue);
  }

  /**
   * SipStartMeetingDialog decides whether to ask first; starting the existing-call check happens
   * only through onContinue.
   */
  private void joinMeetingById(long meetingno) {
    final long meetingNumber = meetingno;
    final Context context = getContext();
    if (context == null) {
      return;
    }
    SipStartMeetingDialog.showOrContinue(context, new SipStartMeetingDialog.StartMeetingAdapter() {
      @Override
      public void onContinue() {
        startCheckExistingCall(meetingNumber);
      }
    });
  }

  /**
   * The check is created only when the context is a ZMActivity.
   */
  private void startCheckExistingCall(long meetingno) {
    final long meetingNumber = meetingno;
    Context context = getContext();
    if (context instanceof ZMActivity) {
      new ZmCheckExistingCall((ZMActivity) context, meetingNumber);
    }

  }

  /**
   * Copies a join link built from the domain and the call-history number: domain D and number 123
   * give "D/j/123". It stops when the call history or a non-blank domain is missing.
   */
  private void copyMeetingLink(MMMessageItem messageItem) {
    if (messageItem == null) {
      return;
    }

    if (getContext() == null) {
      return;
    }
    PTApp ptApp = PTApp.getInstance();
    CallHistoryMgr callHistoryMgr = ptApp.getCallHistoryMgr();
    if (callHistoryMgr == null) {
      return;
    }

    String joinUrl = ptApp.getZoomDomain();

    CallHistory callHistory = callHistoryMgr.getCallHistory(messageItem.messageXMPPGuid);
    if (callHistory == null || joinUrl == null || TextUtils.isEmpty(joinUrl.trim())) {
      return;
    }

    joinUrl += "/j/" + callHistory.getNumber();

    ZmMimeTypeUtils.copyText(getContext(), joinUrl);
  }

  /**
   * Sets the row's played flag first, so the row shows as played even when the stored message
   * cannot be found to update.
   */
  private void markAsPlayed(MMMessageItem item) {
    item.isPlayed = true;
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
    if (zoomChatSession == null) {
      return;
    }
    ZoomMessage zoomMessage = zoomChatSession.getMessageById(item.messageId);
    if (zoomMessage == null) {
      return;
    }
    zoomMessage.setAsPlayed(true);
  }

  /**
   * Switches audio between earpiece (b true) and loudspeaker. Types 56 and 57 only flip the
   * IMAudioSessionMgr loudspeaker; other types switch the AudioManager mode, and only while the
   * MediaPlayer is playing.
   */
  private void routeAudioToEarSpeaker(boolean b) {
    ZMLog.i(TAG, "routeAudioToEarSpeaker, b=%b", b);

    Context context = getContext();
    if (context == null) {
      return;
    }
    if (playingMessage == null) {
      return;
    }

    boolean pauseResumPlayer = false;
    if (playingMessage.messageType == 56
        || playingMessage.messageType == 57) {
      // just route the audio, do nothing else
    } else {
      // Pausing around the mode change and resuming afterwards applies the new route to the
      // MediaPlayer; with no player playing there is nothing to route, so the method returns.
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        try {
          mediaPlayer.pause();
          pauseResumPlayer = true;
        } catch (Exception e) {
          ZMLog.e(TAG, e, "routeAudioToEarSpeaker, pause media player exception");
        }
      } else {
        return;
      }
    }

    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (playingMessage.messageType == 56
        || playingMessage.messageType == 57) {
      IMAudioSessionMgr.getInstance().setLoudspeakerStatus(!b);
    } else {
      if (b) {
        if (am != null) {
          if (am.getMode() != AudioManager.MODE_IN_CALL) {
            am.setMode(AudioManager.MODE_IN_CALL);
          }
        }
      } else {
        if (am != null) {
          if (am.getMode() != AudioManager.MODE_NORMAL) {
            am.setMode(AudioManager.MODE_NORMAL);
          }
        }
      }
    }

    if (playingMessage.messageType != 56
        && playingMessage.messageType != 57 && pauseResumPlayer) {
      try {
        mediaPlayer.start();
      } catch (Exception e) {
        ZMLog.e(TAG, e, "routeAudioToEarSpeaker, resume media player exception");
      }
    }
  }


  /**
   * Ignores proximity events while a wired or Bluetooth SCO headset is in use; otherwise a near
   * reading routes audio to the earpiece and a far one back to the loudspeaker.
   */
  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event == null || event.sensor == null
        || event.sensor.getType() != Sensor.TYPE_PROXIMITY || event.values == null
        || event.values.length <= 0) {
      return;
    }
    boolean isWiredHeadsetOn = HeadsetUtil.getInstance().isWiredHeadsetOn();
    boolean isBluetoothHeadsetOn = HeadsetUtil.getInstance().isBluetoothScoAudioOn();
    if (isWiredHeadsetOn || isBluetoothHeadsetOn) {
      return;
    }

    final int THRESHOLD = 3;

    float maxRange = event.sensor.getMaximumRange();
    ZMLog.i(TAG, "onSensorChanged, TYPE_PROXIMITY, event.values[0]=%.2f, maxRange=%.2f",
        event.values[0], maxRange);
    // Sensors with a maximum range above 3 count readings up to 3 as near; others count any
    // reading below their maximum as near. With max 5, 0 is near and 5 is far; with max 1, 0 is
    // near and 1 is far.
    if ((int) maxRange > THRESHOLD) {
      routeAudioToEarSpeaker(event.values[0] <= THRESHOLD);
    } else {
      routeAudioToEarSpeaker(event.values[0] < event.sensor.getMaximumRange());
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
    // do nothing
  }

}
