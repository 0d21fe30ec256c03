/*
 * Runs the phone page, which has four tabs chosen by mSelectedPosition: 0 is the dial pad, 1 is
 * call history, 2 is voicemail and 3 is shared lines. The tab is read back from the
 * "pbx_fragment_index" preference or the saved state. Every tab switch, edit-mode change and
 * server event ends in updateUIMode, which redraws the tabs, the lists, the filter button, the
 * empty panel and the unread bubbles from that shared state. Listeners registered in onCreateView
 * keep the bubbles, the cover player, the filters and the shared lines current, and onDestroyView
 * removes them. Dialling a picked number, accepting a call and picking up a call first make sure
 * the microphone is allowed. If it is not, the target is parked in a field and the action finishes
 * in handleRequestPermissionResult.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.belrozo.videobox.dialog.ConfirmDialog;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.server.CallHistoryFilterItem;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;
import com.belrozo.videobox.sip.server.CmmSIPAudioFileItem;
import com.belrozo.videobox.sip.server.AudioFileItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipLineManager;
import com.belrozo.videobox.sip.server.CmmSIPVoiceMailSharedRelationshipBean;
import com.belrozo.videobox.sip.server.CmmSipAudioMgr;
import com.belrozo.videobox.sip.server.ISIPCallRepositoryEventSinkListenerUI;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.PBXLoginConflictListenerUI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.BigRoundListDialog;
import com.belrozo.videobox.view.SipServerListItem;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.VoiceMailFilterItem;
import com.belrozo.videobox.view.ZMListAdapter;
import com.belrozo.videobox.view.mm.MMConnectAlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.AccessibilityUtil;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.IZMListItem;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The Observer side receives select-state notices from MainObservable for the floating select-all
 * panel. IMView.OnFragmentShowListener supplies onShow, which reloads the lists.
 */
public class SipInCallFragment extends ZMDialogFragment implements
		View.OnClickListener, TextView.OnEditorActionListener,
		ZMBuddySyncInstance.ZMBuddyListListener, IMView.OnFragmentShowListener, Observer {
	private static final String TAG = SipInCallFragment.class.getSimpleName();
	
	/**
	 * Tab index, 0 to 3 as described above. Only values in that range show a tab's panel; any
	 * other value leaves every panel hidden.
	 */
	private int mSelectedPosition = 0;
	
	/**
	 * The call history list; the cover view is attached to it while tab 1 is selected.
	 */
	private PhonePBXHistoryListView mListviewAllCalls;
	/**
	 * The voicemail list; the cover view is attached to it on every tab except 1.
	 */
	private PhonePBXVoiceMailListView mListviewVoiceMails;
	
	/**
	 * The container of the shared line list; it is visible only on tab 3.
	 */
	private View mLayoutSharedLine;
	private PhonePBXSharedLineRecyclerView mSharedLineRecyclerView;
	
	/**
	 * The unread voicemail count over the voicemail tab.
	 */
	private TextView mTxtVoiceBubble;
	/**
	 * The missed call count over the call history tab.
	 */
	private TextView mTxtCallHistoryBubble;

	private MMConnectAlertView mMMConnectAlertView;
	private Button mBtnEdit;
	private TextView mTxtEmptyView;
	private TextView mTxtEmptyViewTitle;
	private View mEmptyPanel;

	private TextView mTxtSelectAll;
	private TextView mTxtVoicemailTab;
	private TextView mTxtCallHistoryTab;
	
	/**
	 * The expanding panel that plays a row's recording; most screen changes close it first through
	 * dismissCoverView.
	 */
	private PhonePBXListCoverView mCoverView;
	private View mContentContainerView;
	private ImageView mImgDelete;
	
	private View mLayoutFilter;
	private TextView mBtnFilter;
	private Button mBtnBackToCall;
	
	/**
	 * Becomes true on the first onShow and is never reset. Until then the filter updates skip
	 * their delayed list refresh.
	 */
	private boolean mHasShow = false;

	/**
	 * Permission request codes handled by handleRequestPermissionResult. Code 12 belongs to the
	 * embedded dial pad, so none of these may take that value.
	 */
	public static final int REQUEST_PERMISSION_MIC = 11;
	public static final int REQUEST_PERMISSION_ACCEPT = 13;
	public static final int REQUEST_PERMISSION_PICKUP = 14;
	
	public interface DeleteStatus {
		int DELETE = 0;
		int ADD = 1;
		int FULL = 2;
		int ZERO = 3;
	}

	private View mPanelTabAll;
	private View mPanelTabVoiceMail;
	private View mPanelTabSharedLine;
	private View mPanelTabKeyboard;
	private View mPanelTitleCenter;
	private View mPanelTitleLeft;
	/**
	 * The dial pad child declared in the layout under sipDialKeyboard, looked up through the child
	 * fragment manager. It is null when the layout has none, so every use checks it.
	 */
	@Nullable
	private SipDialKeyboardFragment mSipDialKeyboardFragment;
	/**
	 * The window manager that holds the select-all panel. It is kept so the same manager removes
	 * the panel.
	 */
	@Nullable
	private WindowManager wm;
	/**
	 * The floating select-all and delete bar. It is non-null only between showDeleteAll and
	 * hideSelectAll.
	 */
	@Nullable
	private View mPanelSelectAll;

	/**
	 * True while rows can be selected for deletion. Saved with the instance state, and cleared by
	 * every tab switch and by an empty list.
	 */
	private boolean mIsInEditMode;
	/**
	 * Number and name to dial once the microphone request REQUEST_PERMISSION_MIC is answered.
	 */
	@Nullable
	private String mSelectedPhoneNumber;
	@Nullable
	private String mSelectedDisplayName;

	/**
	 * Call to accept once REQUEST_PERMISSION_ACCEPT is answered.
	 */
	@Nullable
	private String mSelectedCallId;
	/**
	 * Shared line call to pick up once REQUEST_PERMISSION_PICKUP is answered.
	 */
	@Nullable
	private String mSelectedLineCallId;

	/**
	 * The voicemail inboxes the user may filter by, as read from PBXCallHistoryManager. It is null
	 * until first read. Its order matches the rows of the voicemail filter dialog, index for
	 * index.
	 */
	private List<CmmSIPVoiceMailSharedRelationshipBean> mVoiceMailRelationshipList = null;
	private BigRoundListDialog mVoiceMailFilterDialog;

	/**
	 * The call history filter choices, null until read. Their order matches the rows of the call
	 * history filter dialog.
	 */
	private List<CallHistoryFilterItem> mCallHistoryFilterDataList = null;
	private BigRoundListDialog mCallHistoryFilterDialog;

	private static final int MSG_FILTER_VOICEMAIL = 1; // 语音邮件切换过滤
	private static final int MSG_FILTER_CALL_HISTORY = 2; // callhistory切换过滤
	/**
	 * Debounces list refreshes after a filter change: each sender removes the pending message of
	 * its kind before posting a new one 300 ms later, so a burst of changes reloads the list once.
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_FILTER_VOICEMAIL:
				if (mListviewVoiceMails != null) {
					mListviewVoiceMails.forceRefreshData();
				}
				break;
			case MSG_FILTER_CALL_HISTORY:
				// The history list is reloaded only once the call history filters have been read.
				if (mCallHistoryFilterDataList != null) {
					mListviewAllCalls.forceRefreshData();
				}
				break;
			}
		}
	};

	/**
	 * Called by the history list after each loadData, so accessibility focus can go back to the
	 * row the user had selected.
	 */
	public interface OnAccessibilityControl{
		void accessibilityToCome();
	}
	
	/**
	 * Keeps the back-to-call button and the cover player in step with the phone's calls.
	 */
	@NonNull
	SIPCallEventListenerUI.SipCallEventListener mSIPCallListener = new SIPCallEventListenerUI.SipCallEventListener(){
		@Override
		public void OnSIPCallServiceStoped(boolean willRestartLater) {
			super.OnSIPCallServiceStoped(willRestartLater);
			// Closes the cover when the call service stops.
			dismissCoverView();
		}

		/**
		 * 有新的通话，显示回到通话
		 * @param callId
		 * @param type
		 */
		@Override
		public void OnNewCallGenerate(String callId, int type) {
			super.OnNewCallGenerate(callId, type);
			mBtnBackToCall.setVisibility(View.VISIBLE);
			// Any recording playing in an open cover is paused when a new call starts.
			pauseAudioPlayer();
		}

		@Override
		public void OnRequestDoneForQueryPBXUserInfo(boolean is_ok) {
			super.OnRequestDoneForQueryPBXUserInfo(is_ok);
			// A failed user info query leaves the screen as it is.
			if (is_ok) {
				updateUIMode();
			}
		}

		/**
		 * 当呼叫结束时触发，没有通话时隐藏回到通话
		 * @param callId
		 * @param reason
		 */
		@Override
		public void OnCallTerminate(String callId, int reason) {
			super.OnCallTerminate(callId, reason);
			if (!CmmSIPCallManager.getInstance().hasSipCallsInCache()) {
				mBtnBackToCall.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Follows unread counts, recording downloads and voicemail sharing from the call history
	 * store.
	 */
	@Nullable
	ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener mPBXRepositoryListener = new ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener() {

		@Override
		public void OnTotalUnreadVoiceMailCountChanged(int unreadCount) {
			super.OnTotalUnreadVoiceMailCountChanged(unreadCount);
			updateTxtVoiceMailBubble();
		}

		@Override
		public void OnMissedCallHistoryChanged(int unreadCount) {
			super.OnMissedCallHistoryChanged(unreadCount);
			updateTxtCallHistoryBubble();
		}

		@Override
		public void OnAudioFileDownloadFinished(String audioFileId, int AudioFileOwnerType, int downloadResult) {
			super.OnAudioFileDownloadFinished(audioFileId, AudioFileOwnerType, downloadResult);
			// Looked up before the result check so the cover can copy the file's state whether the
			// download failed or succeeded.
			CmmSIPAudioFileItem cmmAudioItem = PBXCallHistoryManager.getInstance()
					.getAudioFileItem(audioFileId, AudioFileOwnerType);
			if (downloadResult == 0) {
				// 下载成功
				if (AudioFileOwnerType == 0) {
					// record
					mListviewAllCalls.setRecordAudioFileDownloadComplete(cmmAudioItem);
				} else {
					// voicemail
					mListviewVoiceMails.setVoiceMailAudioFileDownloadComplete(cmmAudioItem);
				}
			}

			// Only a cover that is showing, and that holds the very audio file the event names, is
			// updated.
			PBXCallHistory history = mCoverView.getCallHistory();
			if (mCoverView.isShow() && history != null && history.audioFile.getId().equals(audioFileId)) {
				if (downloadResult == 0) {
					// Both branches copy the file state into the cover's bean before telling the
					// cover which way the download went. The cover then reads fresh flags, such as
					// whether the file is local, in either case.
					cmmAudioItemToBean(cmmAudioItem, history.audioFile);
					mCoverView.onDownloadSuccess();
				} else {
					cmmAudioItemToBean(cmmAudioItem, history.audioFile);
					mCoverView.onDownloadFail();
				}
			}
		}

		@Override
		public void OnAudioFileDownloadProgress(String audioFileId, int AudioFileOwnerType, int percent) {
			super.OnAudioFileDownloadProgress(audioFileId, AudioFileOwnerType, percent);
			PBXCallHistory history = mCoverView.getCallHistory();
			// Progress for other files, or with the cover closed, is ignored.
			if (mCoverView.isShow() && history != null && history.audioFile.getId().equals(audioFileId)) {
				mCoverView.setDownloadProgress(percent);
			}
		}

		@Override
		public void OnUpdateVoicemailSharedRelationship() {
			super.OnUpdateVoicemailSharedRelationship();
			// Shared inboxes changed: the filter list, button and dialog are read again.
			updateVoiceMailRelationship();
		}
	};

	/**
	 * Copies the download state and file details of the store's item into the cover's bean and
	 * returns with nothing done if either is null. The id is not copied, so the bean keeps the id
	 * the download events are matched against.
	 */
	public void cmmAudioItemToBean(@Nullable CmmSIPAudioFileItem from, @Nullable AudioFileItem to) {
		if (from == null || to == null) {
			return;
		}
		to.setFileInLocal(from.isFileInLocal());
		to.setFileDownloading(from.isFileDownloading());
		to.setFileDownloadPercent(from.getFileDownloadPercent());
		to.setOwnerType(from.getOwnerType());
		to.setOwnerId(from.getOwnerID());
		to.setLocalFileName(from.getLocalFileName());
		to.setFileDuration(from.getFileDuration());
		to.setAudioFileFormat(from.getAuidoFileFormat());
	}

	/**
	 * When the phone is signed in elsewhere, the lists are emptied and frozen. When the conflict
	 * ends, the lists are reloaded.
	 */
	@NonNull
	private PBXLoginConflictListenerUI.SimplePBXLoginConflictListener mLoginConflictListener = new PBXLoginConflictListenerUI.SimplePBXLoginConflictListener() {
		@Override
		public void onConflict() {
			super.onConflict();
			// Leaving edit mode first removes the select-all panel before the lists are emptied.
			exitEditMode();
			dismissCoverView();
			// Pull-down refresh is turned off so the emptied lists are not filled again while the
			// conflict lasts.
			mListviewAllCalls.setPullDownRefreshEnabled(false);
			mListviewVoiceMails.setPullDownRefreshEnabled(false);
			mListviewAllCalls.onLoginConflict();
			mListviewVoiceMails.onLoginConflict();
		}

		@Override
		public void onResumeFromConflict() {
			super.onResumeFromConflict();
			// A list being edited keeps its rows, so its selections are not lost.
			if(!mIsInEditMode) {
				mListviewAllCalls.clearAndLoadData(true);
				mListviewVoiceMails.clearAndLoadData(true);
			}
			mListviewAllCalls.setPullDownRefreshEnabled(true);
			mListviewVoiceMails.setPullDownRefreshEnabled(true);
			// The shared line list starts following line changes again; updateUIMode pauses it
			// later if its tab is hidden.
			mSharedLineRecyclerView.onResume();
		}
	};
	
	/**
	 * Redraws the screen when the user's own info changes. A registration result for one of the
	 * user's own lines re-reads the voicemail inboxes.
	 */
	private ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener mLineMgrEventSinkListener = new ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener() {
		@Override
		public void OnMySelfInfoUpdated(boolean need_register, int delay_time) {
			super.OnMySelfInfoUpdated(need_register, delay_time);
			updateUIMode();
		}
		
		@Override
		public void OnRegisterResult(String line_id,
				SipRegisterResult reg_result) {
			super.OnRegisterResult(line_id, reg_result);
			if(SipLineManager.getInstance().isMineLine(line_id)) {
				updateVoiceMailRelationship();
			}
		}
	};

	/**
	 * Binds the views and restores the tab and edit mode, then wires the children to this
	 * fragment. It registers every listener that onDestroyView removes, and reads the call history
	 * filters once.
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zm_sip_pbx, container, false);

		mPanelTabAll = (View) view.findViewById(R.id.panelTabAll);
		mPanelTabVoiceMail = (View) view.findViewById(R.id.panelTabVoiceMail);
		mPanelTabSharedLine = (View) view.findViewById(R.id.panelTabSharedLine);
		mPanelTabKeyboard = (View) view.findViewById(R.id.panelTabKeyboard);
		mPanelTitleLeft = (View) view.findViewById(R.id.panelTitleLeft);
		mPanelTitleCenter = (View) view.findViewById(R.id.panelTitleCenter);
		mMMConnectAlertView = (MMConnectAlertView) view.findViewById(R.id.panelConnectionAlert);
		mListviewAllCalls = (PhonePBXHistoryListView) view.findViewById(R.id.listviewAllCalls);
		mListviewVoiceMails = (PhonePBXVoiceMailListView) view.findViewById(R.id.listviewVoiceMails);
		mLayoutSharedLine = (View) view.findViewById(R.id.layout_shared_line);
		mSharedLineRecyclerView = (PhonePBXSharedLineRecyclerView) view.findViewById(R.id.sharedLineRecyclerView);
		mTxtVoiceBubble = (TextView) view.findViewById(R.id.txtVoiceBubble);
		mTxtCallHistoryBubble = (TextView) view.findViewById(R.id.txtCallHistoryBubble);
		// The embedded dial pad is a child fragment, so it comes from the child fragment manager,
		// not from the view tree.
		mSipDialKeyboardFragment = (SipDialKeyboardFragment) getChildFragmentManager()
				.findFragmentById(R.id.sipDialKeyboard);
		mBtnEdit = (Button) view.findViewById(R.id.btnEdit);
		mTxtEmptyView = (TextView) view.findViewById(R.id.txtEmptyView);
		mTxtEmptyViewTitle = (TextView) view.findViewById(R.id.txtEmptyViewTitle);
		mEmptyPanel = (View) view.findViewById(R.id.txtEmptyPanel);

		mTxtVoicemailTab = (TextView) view.findViewById(R.id.voicemailTab);
		mTxtCallHistoryTab = (TextView) view.findViewById(R.id.callHistoryTab);

		mCoverView = (PhonePBXListCoverView) view.findViewById(R.id.cover);
		mContentContainerView = (View) view.findViewById(R.id.contentContainer);

		mLayoutFilter = view.findViewById(R.id.layout_filter);
		mBtnFilter = (TextView) view.findViewById(R.id.btnFilter);
		
		mBtnBackToCall = (Button) view.findViewById(R.id.btn_back_to_call);
		
		mBtnEdit.setOnClickListener(this);
		mPanelTabAll.setOnClickListener(this);
		mPanelTabVoiceMail.setOnClickListener(this);
		mPanelTabSharedLine.setOnClickListener(this);
		mPanelTabKeyboard.setOnClickListener(this);
		mLayoutFilter.setOnClickListener(this);
		mBtnBackToCall.setOnClickListener(this);
		// The saved instance state, when present, overrides the tab stored in preferences.
		mSelectedPosition = PreferenceUtil.readIntValue("pbx_fragment_index",
				0);
		if (savedInstanceState != null) {
			mSelectedPosition = savedInstanceState.getInt(
					"mSelectedPosition", 0);
			mIsInEditMode = savedInstanceState.getBoolean(
					"mIsInEditMode");
		}
		if (mSipDialKeyboardFragment != null) {
			// This makes the dial pad embedded. Because this fragment is a ZMDialogFragment, the
			// dial pad also asks for the microphone through it, so the answer with code 12 arrives
			// here and is forwarded.
			mSipDialKeyboardFragment.setParentFragment(this);
		}
		mListviewAllCalls.setParentFragment(this);
		mListviewVoiceMails.setParentFragment(this);
		mSharedLineRecyclerView.setParentFragment(this);
		// After each history reload, focus goes back to the remembered row once; clearing the id
		// stops later reloads from moving focus again.
		mListviewAllCalls.setOnAccessibilityControl(new OnAccessibilityControl() {
			@Override
			public void accessibilityToCome() {
				accessibilityControl();
				mLastAccessibilitySelectId = "";
			}
		});

		// Scroll bars are hidden while the cover is open and shown again once it has fully
		// collapsed.
		mCoverView.setExpandListener(new ListCoverView.ExpandListener() {
			@Override
			public void onExpandStart() {
				mListviewAllCalls.setVerticalScrollBarEnabled(false);
				mListviewVoiceMails.setVerticalScrollBarEnabled(false);
				mSharedLineRecyclerView.setVerticalScrollBarEnabled(false);
			}

			@Override
			public void onExpandend() {
			}

			@Override
			public void onCollapseStart() {
			}

			@Override
			public void onCollapseEnd() {
				mListviewAllCalls.setVerticalScrollBarEnabled(true);
				mListviewVoiceMails.setVerticalScrollBarEnabled(true);
				mSharedLineRecyclerView.setVerticalScrollBarEnabled(true);
			}
		});

		CmmSIPCallManager.getInstance().addListener(mSIPCallListener);
		CmmSIPCallManager.getInstance().addPBXLoginConflictListener(mLoginConflictListener);
		PBXCallHistoryManager.getInstance().registerCallRepositoryListener(mPBXRepositoryListener);
		SipLineManager.getInstance().addLineListener(mLineMgrEventSinkListener);
		// MainObservable keeps one entry per observer, so adding this fragment again in
		// showDeleteAll does not double the notices.
		MainObservable.getInstance().addObserver(this);

		// 初始化网络连接状态
		mMMConnectAlertView.setActionType(1);

		// mHasShow is still false here, so this only fills the list and the button; no reload is
		// scheduled.
		updateCallHistoryFilters();

		return view;
	}

	/**
	 * Re-reads the shared inboxes, then redraws the filter button and any open filter dialog. Once
	 * the page has been shown, it also schedules the debounced voicemail reload.
	 */
	private void updateVoiceMailRelationship() {
		// 更新
		mVoiceMailRelationshipList = PBXCallHistoryManager.getInstance().getVoiceMailSharedRelationships();
		updateBtnFilter();
		updateVoiceMailFilterDialog();
		if (isHasShow()) {
			mHandler.removeMessages(MSG_FILTER_VOICEMAIL);
			mHandler.sendEmptyMessageDelayed(MSG_FILTER_VOICEMAIL, 300);
		}
	}

	/**
	 * Only an open dialog is rebuilt. A null inbox list empties its rows, and invalidateContent
	 * makes the dialog measure the new rows.
	 */
	private void updateVoiceMailFilterDialog() {
		if (mVoiceMailFilterDialog != null && mVoiceMailFilterDialog.isShowing()) {
			ZMListAdapter adapter = mVoiceMailFilterDialog.getAdapter();
			if (adapter == null) {
				return;
			}
			List<VoiceMailFilterItem> list = generateVoiceMailFilterList();
			if (list != null) {
				adapter.setList(list);
			} else {
				adapter.getList().clear();
			}
			adapter.notifyDataSetChanged();
			mVoiceMailFilterDialog.invalidateContent();
		}
	}

	private void updateCallHistoryFilters() {
		// 更新
		mCallHistoryFilterDataList = PBXCallHistoryManager.getInstance().getCallHistoryFilters();
		updateBtnFilter();
		updateCallHistoryFiltersDialog();
		if (isHasShow()) {
			mHandler.removeMessages(MSG_FILTER_CALL_HISTORY);
			mHandler.sendEmptyMessageDelayed(MSG_FILTER_CALL_HISTORY, 300);
		}
	}

	/**
	 * Same as updateVoiceMailFilterDialog, for the call history filter dialog.
	 */
	private void updateCallHistoryFiltersDialog() {
		if (mCallHistoryFilterDialog != null && mCallHistoryFilterDialog.isShowing()) {
			ZMListAdapter adapter = mCallHistoryFilterDialog.getAdapter();
			if (adapter == null) {
				return;
			}
			List<SipServerListItem> list = generateCallHistoryFilterList();
			if (list != null) {
				adapter.setList(list);
			} else {
				adapter.getList().clear();
			}
			adapter.notifyDataSetChanged();
			mCallHistoryFilterDialog.invalidateContent();
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mSelectedPosition",
				mSelectedPosition);
		outState.putBoolean("mIsInEditMode",
				mIsInEditMode);
	}

	public void onKeyboardOpen() {
	}

	public void onKeyboardClosed() {
	}

	/**
	 * During a login conflict, pull-down refresh stays off and the shared line list does not start
	 * listening. The history list reloads either way.
	 */
	@Override
	public void onResume() {
		super.onResume();
		boolean conflict = CmmSIPCallManager.getInstance().isLoginConflict();
		mListviewAllCalls.setPullDownRefreshEnabled(!conflict);
		mListviewAllCalls.onResume();
		mListviewVoiceMails.setPullDownRefreshEnabled(!conflict);
		if (!conflict) {
			mSharedLineRecyclerView.onResume();
		}
		// updateUIMode pauses the shared line list again unless tab 3 is selected, so that list
		// listens only while it is shown.
		updateUIMode();
		ZMBuddySyncInstance.getInsatance().addListener(this);
		accessibilityControl();
	}

	/**
	 * Sends accessibility focus back to what the user last selected, and only while accessibility
	 * is on and an id was recorded. An open cover takes the focus itself. Otherwise the row's view
	 * is found by tab: on tab 1 the id is a call history id turned into a position by the adapter;
	 * on tabs 2 and 3 it is a position written as a decimal string.
	 */
	private void accessibilityControl() {

		if (getContext() == null) {
			return;
		}

		AccessibilityManager accessibilityManager = (AccessibilityManager) getContext()
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if (accessibilityManager == null ||
				!accessibilityManager.isEnabled() ||
				StringUtil.isEmptyOrNull(mLastAccessibilitySelectId)) {
			return;
		}

		if (mCoverView.isShow()) {
			mCoverView.requestCoverFocusForAccessibility(1000);
		} else {
			View view = null;
			if (mSelectedPosition == 1) {
				PhonePBXCallHistoryAdapter phonePBXCallHistoryAdapter = mListviewAllCalls.getDataAdapter();
				int index = phonePBXCallHistoryAdapter.getIndexById(mLastAccessibilitySelectId);
				if (mListviewAllCalls.getDataCount() > index) {
					// ListView children include the header views, so the header count is added to
					// the data position.
					int headCount = mListviewAllCalls.getHeaderViewsCount();
					index = index + headCount;
					view = mListviewAllCalls.getChildAt(index);
				}
			} else if (mSelectedPosition == 2) {
				// An id that is not a number finds no view, and nothing is focused.
				try {
					int index = Integer.parseInt(mLastAccessibilitySelectId);
					if (mListviewVoiceMails.getDataCount() > index) {
						int headCount = mListviewVoiceMails.getHeaderViewsCount();
						index = index + headCount;
						view = mListviewVoiceMails.getChildAt(index);
					}
				} catch (Exception e) {
					view = null;
				}

			} else if (mSelectedPosition == 3) {
				try {
					int index = Integer.parseInt(mLastAccessibilitySelectId);
					if (mSharedLineRecyclerView.getDataCount() > index) {
						view = mSharedLineRecyclerView.getChildAt(index);
					}
				} catch (Exception e) {
					view = null;
				}
			}
			final View v = view;
			if (v != null){
				// The focus event is sent one second later rather than at once.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					}
				}, 1000);
			}
		}
	}

	/**
	 * Both listeners are removed before super.onPause, matching their addition in onResume and
	 * updateUIMode.
	 */
	@Override
	public void onPause() {
		ZMBuddySyncInstance.getInsatance().removeListener(this);
		mSharedLineRecyclerView.onPause();
		super.onPause();
	}

	/**
	 * Redraws the whole screen from mSelectedPosition and mIsInEditMode. It is called after every
	 * state change and returns early while the fragment is not attached.
	 */
	private void updateUIMode() {
		if (!isAdded()) {
			return;
		}
		// The cover expands over the history list on tab 1 and over the voicemail list on every
		// other tab.
		mCoverView.setViews((mSelectedPosition == 1 ? mListviewAllCalls : mListviewVoiceMails), mContentContainerView);
		mPanelTabKeyboard.setSelected(mSelectedPosition == 0);
		if (mSelectedPosition == 0) {
			if (mSipDialKeyboardFragment != null && !mSipDialKeyboardFragment.isVisible()) {
				// commitAllowingStateLoss lets the dial pad be shown or hidden after the state has
				// been saved, where a plain commit would throw.
				getChildFragmentManager().beginTransaction().show(mSipDialKeyboardFragment).commitAllowingStateLoss();
			}
		} else {
			if (mSipDialKeyboardFragment != null && mSipDialKeyboardFragment.isVisible()) {
				getChildFragmentManager().beginTransaction().hide(mSipDialKeyboardFragment).commitAllowingStateLoss();
			}
		}

		mPanelTabAll.setSelected(mSelectedPosition == 1);
		mListviewAllCalls
				.setVisibility(mSelectedPosition == 1 ? View.VISIBLE : View.GONE);
		mPanelTitleCenter.setVisibility(mIsInEditMode ? View.GONE
				: View.VISIBLE);

		mPanelTabVoiceMail.setSelected(mSelectedPosition == 2);
		mListviewVoiceMails
				.setVisibility(mSelectedPosition == 2 ? View.VISIBLE : View.GONE);

		updateBtnFilter();

		mPanelTabSharedLine.setSelected(mSelectedPosition == 3);
		mLayoutSharedLine.setVisibility(mSelectedPosition == 3 ? View.VISIBLE : View.GONE);

		// Shared lines follow line events only while their tab is shown.
		if(mSelectedPosition == 3) {
			mSharedLineRecyclerView.onResume();
		} else {
			mSharedLineRecyclerView.onPause();
		}
		
		upateEditMode();

		mListviewAllCalls.setDeleteMode(mIsInEditMode);
		mListviewVoiceMails.setDeleteMode(mIsInEditMode);

		// A filter read that returned null is tried again on each redraw.
		if (mCallHistoryFilterDataList == null) {
			updateCallHistoryFilters();
		}
		// updateEmptyView can turn edit mode off when the shown list is empty.
		updateEmptyView();
		updateTxtVoiceMailBubble();
		updateTxtCallHistoryBubble();
	}

	/**
	 * Shows the filter button only outside edit mode, on tab 1 or 2, and only when that tab offers
	 * more than one choice. On tab 1 the label is the "all" title when nothing is checked or the
	 * checked filter is of type 1, and otherwise the filter's own label. On tab 2 the label
	 * depends on how many inboxes are checked.
	 */
	private void updateBtnFilter() {
		boolean willShow = !isInEditMode()
				&& ((mSelectedPosition == 1 && mCallHistoryFilterDataList != null && mCallHistoryFilterDataList.size() > 1)
				|| (mSelectedPosition == 2 && mVoiceMailRelationshipList != null && mVoiceMailRelationshipList.size() > 1));
		mLayoutFilter.setVisibility(willShow ? View.VISIBLE : View.GONE);
		if (willShow) {
			if (mSelectedPosition == 1) {
				CallHistoryFilterItem checkedBean = getSelectedCallHistoryFilterBean();
				mBtnFilter.setText(checkedBean == null
						|| checkedBean.getFilterType() == 1
								? getString(R.string.zm_pbx_call_history_filter_all_title_108317)
								: checkedBean.getLabel(getContext()));
				mBtnFilter.setContentDescription(getString(R.string.zm_pbx_call_history_filter_desc_108317,
						mBtnFilter.getText().toString()));
			} else if (mSelectedPosition == 2 && mVoiceMailRelationshipList != null) {
				int size = mVoiceMailRelationshipList.size();
				CmmSIPVoiceMailSharedRelationshipBean checkedBean = null;
				int checkedSize = 0;
				// Counts the checked inboxes. checkedBean is kept only while exactly one is
				// checked; a second checked inbox sets it back to null.
				for (int i = 0; i < size; i++) {
					CmmSIPVoiceMailSharedRelationshipBean bean = mVoiceMailRelationshipList.get(i);
					if (bean.isChecked()) {
						checkedSize++;
						if (checkedSize == 1) {
							checkedBean = bean;
						} else {
							checkedBean = null;
						}
					}
				}
				String text = null;
				// For example, with three inboxes: none checked gives the "no inbox" text; one
				// checked gives that inbox's label; two give the plural text with "2"; all three
				// give the "all inboxes" text.
				if (checkedSize == 0) {
					text = getString(R.string.zm_pbx_voicemail_filter_no_inbox_100064);
				} else if (checkedSize == 1) {
					int level = checkedBean.getExtensionLevel();
					String displayName = null;
					// An extension level of -1 is shown with the "your inbox" wording instead of
					// the extension's name.
					if (level == -1) {
						displayName = getString(R.string.zm_pbx_your_inbox_100064);
						text = getResources().getString(R.string.zm_pbx_voicemail_filter_inbox_100064, displayName);
					} else {
						displayName = checkedBean.getExtensionName();
						text = getResources().getQuantityString(R.plurals.zm_pbx_voicemail_filter_inboxes_100064,
								checkedSize, displayName);
					}
				} else {
					if (checkedSize < size) {
						text = getResources().getQuantityString(R.plurals.zm_pbx_voicemail_filter_inboxes_100064,
								checkedSize, String.valueOf(checkedSize));
					} else {
						text = getString(R.string.zm_pbx_voicemail_filter_all_inboxes_100064);
					}
				}
				mBtnFilter.setText(text);
			} else if (mSelectedPosition == 2) {
				mBtnFilter.setText("");
			}
		}
	}

	private void upateEditMode() {
		if (mIsInEditMode) {
			mBtnEdit.setVisibility(View.VISIBLE);
		} else {
			mBtnEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * On tabs 1 and 2, the list that is visible decides whether the empty panel shows. An empty
	 * list also clears the edit flag, which hides the edit button through upateEditMode. On the
	 * other tabs, the panel is hidden.
	 */
	public void updateEmptyView() {
		if (mSelectedPosition == 1 || mSelectedPosition == 2) {
			if (mListviewAllCalls.getVisibility() == View.VISIBLE) {
				if (mListviewAllCalls.shouldShowEmptyView()) {
					mEmptyPanel.setVisibility(View.VISIBLE);
					updatemTxtEmptyViewTitle();
					mIsInEditMode = false;
				} else {
					mEmptyPanel.setVisibility(View.GONE);
				}
			} else {
				if (mListviewVoiceMails.shouldShowEmptyView()) {
					mEmptyPanel.setVisibility(View.VISIBLE);
					updatemTxtEmptyViewTitle();
					mIsInEditMode = false;
				} else {
					mEmptyPanel.setVisibility(View.GONE);
				}
			}
			upateEditMode();
		} else {
			mEmptyPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * On the history tab, the checked filter picks the texts: type 2 uses the missed-call texts,
	 * type 3 the recording texts, and any other type or no filter the general ones.
	 */
	private void updatemTxtEmptyViewTitle() {
		if (mSelectedPosition == 1) {
			CallHistoryFilterItem selectedCallHistoryFilter = getSelectedCallHistoryFilterBean();
			int title = R.string.zm_sip_call_history_empty_view_title_61381;
			int msg = R.string.zm_sip_call_history_empty_view_61381;
			if (selectedCallHistoryFilter != null) {
				switch (selectedCallHistoryFilter.getFilterType()) {
				case 2:
					title = R.string.zm_sip_call_history_missed_empty_view_title_109884;
					msg = R.string.zm_sip_call_history_missed_empty_view_109884;
					break;
				case 3:
					title = R.string.zm_sip_call_history_recording_empty_view_title_109884;
					msg = R.string.zm_sip_call_history_recording_empty_view_109884;
					break;
				}
			}
			mTxtEmptyViewTitle.setText(title);
			mTxtEmptyView.setText(msg);
		} else if (mSelectedPosition == 2) {
			mTxtEmptyViewTitle.setText(R.string.zm_sip_call_mail_empty_view_title_61381);
			mTxtEmptyView.setText(R.string.zm_sip_call_mail_empty_view_61381);
		}
	}

	/**
	 * Each tab switch stores the tab for the next start, leaves edit mode and redraws the screen.
	 */
	private void onClickPanelTabAll() {
		PreferenceUtil.saveIntValue("pbx_fragment_index", 1);
		mSelectedPosition = 1;
		mIsInEditMode = false;
		updateUIMode();
	}

	private void onClickPanelTabVoiceMail() {
		PreferenceUtil.saveIntValue("pbx_fragment_index", 2);
		mSelectedPosition = 2;
		mIsInEditMode = false;
		// Leaving history for voicemail reloads the history list.
		mListviewAllCalls.checkAndClearMissedCallHistory();
		updateUIMode();
	}

	private void onClickPanelTabSharedLine() {
		PreferenceUtil.saveIntValue("pbx_fragment_index", 3);
		mSelectedPosition = 3;
		mIsInEditMode = false;
		updateUIMode();
	}
	
	private void onClickPanelTabKeyboard() {
		PreferenceUtil.saveIntValue("pbx_fragment_index", 0);
		mSelectedPosition = 0;
		mIsInEditMode = false;
		mListviewAllCalls.checkAndClearMissedCallHistory();
		updateUIMode();
	}

	/**
	 * Shows the dial pad tab (the tablet's phone pane opens it with a number).
	 */
	public void showDialPad() {
		// Goes through the tab click path, so the tab is stored and edit mode is left.
		onClickPanelTabKeyboard();
	}

	/**
	 * Null when the layout has no embedded dial pad.
	 */
	@Nullable
	public SipDialPadController getDialPadController() {
		return mSipDialKeyboardFragment;
	}

	private void onClickBtnClear() {
		mIsInEditMode = false;
		updateUIMode();
	}

	/**
	 * Toggles edit mode after closing the cover. Leaving it removes the floating panel and clears
	 * both lists' selections; entering it adds the panel.
	 */
	public void enterSelectMode() {
		dismissCoverView();
		mIsInEditMode = !mIsInEditMode;
		if (!mIsInEditMode) {
			hideSelectAll();
			mListviewAllCalls.clearDeletedList();
			mListviewVoiceMails.clearDeletedList();
		} else {
			showDeleteAll();
		}
		updateUIMode();
	}

	private void onClickBtnKeyboard() {
		// Opens the dial pad as a screen of its own, with request code 0.
		SipDialKeyboardFragment.showAsActivity(this, 0);
	}

	/**
	 * Asks before clearing everything on the history or voicemail tab, and does nothing on the
	 * dial pad tab. On OK, whichever list is visible is cleared, and the empty panel is updated.
	 */
	private void onClickBtnClearAll() {
		if (mSelectedPosition == 0) {
			return;
		}

		String title = null;
		if (mSelectedPosition == 1) {
			title = getString(R.string.zm_sip_msg_clear_call_log_37980);
		} else if (mSelectedPosition == 2) {
			title = getString(R.string.zm_sip_msg_clear_voice_mail_37980);
		}

		new ZMAlertDialog.Builder(getActivity())
				.setTitle(title)
				.setPositiveButton(
						R.string.zm_btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (mListviewAllCalls.getVisibility() == View.VISIBLE) {
									mListviewAllCalls.clearAll();
								} else {
									mListviewVoiceMails.clearAll();
								}

								updateEmptyView();
							}
						})
				.setNegativeButton(R.string.zm_btn_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	/**
	 * Routes the clicks of the tabs, the edit button, the filter, the back-to-call button and the
	 * floating panel. Tab switches close the cover first.
	 */
	@Override
	public void onClick(@Nullable View v) {
		if (v == null) {
			return;
		}

		int id = v.getId();
		if (id == R.id.panelTabAll) {
			dismissCoverView();
			onClickPanelTabAll();
		} else if (id == R.id.panelTabVoiceMail) {
			dismissCoverView();
			onClickPanelTabVoiceMail();
		} else if (id == R.id.panelTabSharedLine) {
			dismissCoverView();
			onClickPanelTabSharedLine();
		} else if (id == R.id.btnClear) {
			onClickBtnClear();
		} else if (id == R.id.btnKeyboard) {
			dismissCoverView();
			onClickBtnKeyboard();
		} else if (id == R.id.btnEdit) {
			enterSelectMode();
		} else if (id == R.id.panelTabKeyboard) {
			dismissCoverView();
			onClickPanelTabKeyboard();
		} else if (id == R.id.delete) {
			dismissCoverView();
			onClickBtnDelete();
		} else if (id == R.id.select_all) {
			dismissCoverView();
			onClickBtnSelectAll();
		} else if (id == R.id.layout_filter) {
			// One filter button serves both tabs; the tab decides which dialog opens.
			if (mSelectedPosition == 1) {
				onClickBtnCallHistoryFilter();
			} else if (mSelectedPosition == 2) {
				onClickBtnVoiceMailFilter();
			}
		} else if (id == R.id.btn_back_to_call) {
			if (getActivity() != null) {
				SipInCallActivity.returnToCall(getActivity());
			}
		}
	}

	/**
	 * Checks the network, then asks before deleting. The delete icon sits on the select-all panel,
	 * which exists only in edit mode, so confirming normally toggles edit mode off. The selected
	 * rows of the current tab are then deleted and the panel removed.
	 */
	private void onClickBtnDelete() {
		if (!CmmSIPCallManager.getInstance().checkNetwork(getContext())) {
			return;
		}

		String title = "";
		if (mSelectedPosition == 1) {
			title = mListviewAllCalls.dialogTitle();
		} else if (mSelectedPosition == 2) {
			title = mListviewVoiceMails.dialogTitle();
		}

		DialogUtils.showAlertDialog((ZMActivity)getActivity(),
				title,
				getString(R.string.zm_sip_delete_warn_61381),
				R.string.zm_btn_delete,
				R.string.zm_btn_cancel,
				true,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mIsInEditMode = !mIsInEditMode;
						if (!mIsInEditMode) {
							if (mSelectedPosition == 1) {
								mListviewAllCalls.checkDeleteHistoryCall();
							} else if (mSelectedPosition == 2) {
								mListviewVoiceMails.checkDeleteVoiceMails();
							}
							hideSelectAll();
						} else {
							showDeleteAll();
						}
						updateUIMode();
					}
				},
				null);
	}

	/**
	 * Selects every row of the current list, or none when all were selected. The label then offers
	 * the opposite action.
	 */
	private void onClickBtnSelectAll() {
		boolean result = false;
		if (mSelectedPosition == 1) {
			result = mListviewAllCalls.setSelectAllMode();
		} else if (mSelectedPosition == 2) {
			result = mListviewVoiceMails.setSelectAllMode();
		}
		if (result) {
			mTxtSelectAll.setText(getString(R.string.zm_sip_unselect_all_61381));
		} else {
			mTxtSelectAll.setText(getString(R.string.zm_sip_select_all_61381));
		}
	}

	/**
	 * Shows the unread voicemail count, capped so that 150 shows "99+" and 5 shows "5". A count of
	 * 0 or less hides the bubble but keeps its space (INVISIBLE). The tab's spoken description
	 * always carries a count, "0" when there is none.
	 */
	public void updateTxtVoiceMailBubble() {
		if (!isAdded()) {
			return;
		}
		PBXCallHistoryManager manager = PBXCallHistoryManager.getInstance();
		String txt = "";
		int count = manager.getNewVoiceMailTotal();
		if (count > 99) {
			txt = "99+";
		} else if (count > 0) {
			txt = String.valueOf(count);
		}

		if (!StringUtil.isEmptyOrNull(txt)) {
			mTxtVoiceBubble.setText(txt);
			mTxtVoicemailTab.setContentDescription(
					getString(R.string.zm_sip_accessbility_voice_mail_unread_bubble_61381, txt));
			mTxtVoiceBubble.setVisibility(View.VISIBLE);
		} else {
			mTxtVoiceBubble.setText("");
			mTxtVoicemailTab.setContentDescription(
					getString(R.string.zm_sip_accessbility_voice_mail_unread_bubble_61381, "0"));
			mTxtVoiceBubble.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same rules as updateTxtVoiceMailBubble, applied to missed calls.
	 */
	public void updateTxtCallHistoryBubble() {
		if (!isAdded()) {
			return;
		}
		PBXCallHistoryManager manager = PBXCallHistoryManager.getInstance();
		String txt = "";
		int count = manager.getMissedCallCount();
		if (count > 99) {
			txt = "99+";
		} else if (count > 0) {
			txt = String.valueOf(count);
		}
		if (!StringUtil.isEmptyOrNull(txt)) {
			mTxtCallHistoryBubble.setText(txt);
			mTxtCallHistoryTab.setContentDescription(
					getString(R.string.zm_sip_accessbility_call_history_unread_bubble_61381, txt));
			mTxtCallHistoryBubble.setVisibility(View.VISIBLE);
		} else {
			mTxtCallHistoryBubble.setText("");
			mTxtCallHistoryTab.setContentDescription(
					getString(R.string.zm_sip_accessbility_call_history_unread_bubble_61381, "0"));
			mTxtCallHistoryBubble.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * After the cover closes, focus goes back to the remembered row.
	 */
	private void dismissCoverView() {
		if (mCoverView.isShow()) {
			mCoverView.dismiss();
			accessibilityControl();
		}
	}

	/**
	 * @param item        点击的行对应的item
	 * @param autoPlay    是否需要打开cover之后自动播放语音，True为自动播放
	 * @param itemView    被点击的视图
	 */
	public void displayCoverView(@NonNull PBXCallHistory item, View itemView, boolean autoPlay) {
		if (mCoverView.isAnimRunning()) {
			// 正在执行动画中，就不需要启动新的动画了
			return;
		}
		// The tapped row, the data and the autoplay flag are given to the cover before its
		// animation starts.
		mCoverView.setSelectListItemView(itemView);
		mCoverView.bindView(item, autoPlay);
		mCoverView.start();
	}

	public boolean onEditorAction(@NonNull TextView v, int actionId,
			KeyEvent event) {
		// Returning false leaves the editor action to the default handling.
		return false;
	}

	@Override
	public void onBuddyListUpdate() {
	}

	/**
	 * Contact details changed: both lists are reloaded so their rows show the new names.
	 */
	@Override
	public void onBuddyInfoUpdate(List<String> presenceChangeJids,
			List<String> infoChangeJids) {
		mListviewAllCalls.updateZoomBuddyInfo(infoChangeJids);
		mListviewVoiceMails.updateZoomBuddyInfo(infoChangeJids);
	}

	/**
	 * Request code 109 returns a picked number through the extras set by SipDialHelper.dial. The
	 * call is placed only with RESULT_OK and a non-null number; the name may be null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 109) {
			if(resultCode == Activity.RESULT_OK) {
				String phoneNumber = data.getStringExtra("RESULT_PHONE_NUMBER");
				String displayName = data.getStringExtra("RESULT_DISPLAY_NAME");
				if(phoneNumber != null) {
					onPickSipResult(phoneNumber, displayName);
				}
			}
		}
	}
	
	/**
	 * On Android 6 and later, a missing microphone permission parks the call id and asks with
	 * REQUEST_PERMISSION_ACCEPT. Below Android 6, the permission is granted at install, so the
	 * call is accepted at once.
	 */
	public void onAcceptCallResult(@Nullable String callId) {
		if(StringUtil.isEmptyOrNull(callId)) {
			return;
		}
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				mSelectedCallId = callId;
				zm_requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, REQUEST_PERMISSION_ACCEPT);
				return;
			}
		} 
	
		acceptCall(callId);
	}

	/**
	 * Same as onAcceptCallResult, for picking up a shared line call with
	 * REQUEST_PERMISSION_PICKUP.
	 */
	public void onPickupCallResult(@Nullable String lineCallId) {
		if(StringUtil.isEmptyOrNull(lineCallId)) {
			return;
		}
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				mSelectedLineCallId = lineCallId;
				zm_requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, REQUEST_PERMISSION_PICKUP);
				return;
			}
		} 
	
		pickupCall(lineCallId);
	}

	/**
	 * Same as onAcceptCallResult, for dialling a number with REQUEST_PERMISSION_MIC; the name is
	 * parked with it.
	 */
	public void onPickSipResult(@Nullable String phoneNumber, String displayName) {
		if(StringUtil.isEmptyOrNull(phoneNumber)) {
			return;
		}
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				mSelectedPhoneNumber = phoneNumber;
				mSelectedDisplayName = displayName;
				zm_requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, REQUEST_PERMISSION_MIC);
				return;
			}
		} 
	
		callSip(phoneNumber, displayName);
	}

	/**
	 * Set by the lists when a row is selected. An empty value means there is nothing to restore.
	 * The history reload resets it to empty after one use.
	 */
	private String mLastAccessibilitySelectId = "";
	public void onSelectLastAccessibilityId(String id) {
		mLastAccessibilitySelectId = id;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 拨号键盘的麦克风权限请求交给键盘处理
		if (requestCode == 12) {
			if(mSipDialKeyboardFragment != null) {
				mSipDialKeyboardFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		} else {
			// Other codes are queued on the event task manager and handled only if the fragment is
			// still added when the queued action runs. Without a manager, the answer is dropped.
			EventTaskManager eventTaskManager = getEventTaskManager();
			if (eventTaskManager != null) {
				eventTaskManager.pushLater("PhonePBXFragmentPermissionResult", new EventAction("PhonePBXFragmentPermissionResult") {
					@Override
					public void run(@NonNull IUIElement ui) {
						if (ui instanceof SipInCallFragment) {
							if(!((SipInCallFragment)ui).isAdded()) {
								return;
							}
							((SipInCallFragment)ui).handleRequestPermissionResult(requestCode, permissions, grantResults);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Finishes the action parked for the request code. It asks the system again whether the
	 * microphone is allowed instead of reading grantResults. On a denial it returns and leaves the
	 * parked target in place, where the next request overwrites it. On a grant it runs the action,
	 * then clears the target.
	 */
	protected void handleRequestPermissionResult(int requestCode,
			@Nullable String[] permissions, @Nullable int[] grantResults) {
		if (permissions == null || grantResults == null) {
			return;
		}
		
		if(requestCode == REQUEST_PERMISSION_MIC) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) 
						!= PackageManager.PERMISSION_GRANTED) {
					return;
				}
			} 
			
			if (mSelectedPhoneNumber != null) {
				callSip(mSelectedPhoneNumber, mSelectedDisplayName);
			}
			
			mSelectedPhoneNumber = null;
			mSelectedDisplayName = null;
		}else if (requestCode == REQUEST_PERMISSION_ACCEPT) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) 
						!= PackageManager.PERMISSION_GRANTED) {
					return;
				}
			} 
			
			if (mSelectedCallId != null) {
				acceptCall(mSelectedCallId);
			}
			
			mSelectedCallId = null;
		} else if (requestCode == REQUEST_PERMISSION_PICKUP) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) 
						!= PackageManager.PERMISSION_GRANTED) {
					return;
				}
			} 
			
			if (mSelectedLineCallId != null) {
				pickupCall(mSelectedLineCallId);
			}
			
			mSelectedLineCallId = null;
		}
	}
	
	private void callSip(@NonNull String phoneNumber, String displayName) {
		CmmSIPCallManager.getInstance().dialCall(phoneNumber, displayName, false);
	}
	
	/**
	 * While the call manager reports the phone off hook, an error dialog is shown and the call is
	 * not accepted. A null context skips the dialog too.
	 */
	private void acceptCall(@Nullable String callId) {
		if (CmmSIPCallManager.isPhoneCallOffHook()) {
			Context context = getContext();
			if (context == null) {
				return;
			}
			CmmSIPCallManager.getInstance().showErrorDialogNoDelay(
					context.getString(R.string.zm_title_error),
					context.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899),
					0);
		} else {
			CmmSIPCallManager.getInstance().acceptCall(callId);
		}
	}
	
	/**
	 * Same off-hook check as acceptCall. When meeting audio is active, the pickup runs only after
	 * the user confirms in the dialog.
	 */
	private void pickupCall(@Nullable String lineCallId) {
		if (CmmSIPCallManager.isPhoneCallOffHook()) {
			Context context = getContext();
			if (context == null) {
				return;
			}
			CmmSIPCallManager.getInstance().showErrorDialogNoDelay(
					context.getString(R.string.zm_title_error),
					context.getString(R.string.zm_sip_can_not_pickup_on_phone_call_111899),
					0);
		} else {
			// 会议音频中进行Pickup时，需要先确认
			if (CmmSipAudioMgr.getInstance().isAudioInMeeting()) {
				if (getActivity() == null) {
					return;
				}

				ConfirmDialog.showTwoButtonDialog(getActivity(), getString(R.string.zm_sip_callpeer_inmeeting_title_108086),
						getString(R.string.zm_sip_pickup_inmeeting_msg_108086),
						new ConfirmDialog.SIPDialogCallback() {
							@Override
							public void onConfirm() {
								SipLineManager.getInstance().pickUp(lineCallId);
							}
						});

			} else {
				SipLineManager.getInstance().pickUp(lineCallId);
			}
		}
	}

	/**
	 * Drops pending filter refreshes and posted runnables so none of them touch the destroyed
	 * views. It unregisters what onCreateView registered, and hideSelectAll removes the floating
	 * panel and the MainObservable observer.
	 */
	@Override
	public void onDestroyView() {
		mHandler.removeCallbacksAndMessages(null);

		PBXCallHistoryManager.getInstance().unregisterCallRepositoryListener(mPBXRepositoryListener);
		CmmSIPCallManager.getInstance().removePBXLoginConflictListener(mLoginConflictListener);
		CmmSIPCallManager.getInstance().removeListener(mSIPCallListener);
		SipLineManager.getInstance().removeLineListener(mLineMgrEventSinkListener);
		mListviewAllCalls.onDestroy();
		mListviewVoiceMails.onDestroy();
		mSharedLineRecyclerView.onDestroy();
		hideSelectAll();
		super.onDestroyView();
	}

	public boolean isInEditMode() {
		return mIsInEditMode;
	}

	/**
	 * isAll true refers to the history list. The cover closes only when the list that changed is
	 * the one on screen.
	 */
	public void onListViewDatasetChanged(boolean isAll) {
		if (isAll) {
			if (mSelectedPosition == 1) {
				dismissCoverView();
			}
		} else {
			if (mSelectedPosition == 2) {
				dismissCoverView();
			}
		}
	}
	/**
	 * This can be called before the views exist, hence the null checks. When the page is hidden
	 * while resumed, audio pauses and the history reloads. When it is shown while added, onShow
	 * reloads both lists. The dial pad is told either way.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(mListviewAllCalls != null) {
			mListviewAllCalls.checkCanClearMissedCallHistory();
		}
		if (!isVisibleToUser && isAdded() && isResumed()) {
			pauseAudioPlayer();
			mListviewAllCalls.checkAndClearMissedCallHistory();
		}
		if (isVisibleToUser && isAdded()) {
			if (mListviewAllCalls != null && mListviewVoiceMails != null) {
				onShow();
			}
		}
		if(mSipDialKeyboardFragment != null) {
			mSipDialKeyboardFragment.onParentUserVisibleHint(isVisibleToUser);
		}
	}

	/**
	 * 暂停语音播放
	 */
	private void pauseAudioPlayer() {
		if (mCoverView == null) {
			return;
		}
		if (mCoverView.isShow()) {
			mCoverView.setPlayAudioPause();
		}
	}

	/**
	 * One press can leave edit mode and close the cover together. Returns true when either
	 * happened, so the caller stops its own back handling.
	 */
	public boolean onBackPressed() {
		boolean consume = exitEditMode();
		if (mCoverView.isShow()) {
			dismissCoverView();
			consume = true;
		}
		
		return consume;
	}

	/**
	 * Returns true when edit mode was on and has been left, with the selections cleared and the
	 * panel removed.
	 */
	private boolean exitEditMode() {
		if (mIsInEditMode) {
			// 退出编辑模式
			mIsInEditMode = false;
			mListviewAllCalls.clearDeletedList();
			mListviewVoiceMails.clearDeletedList();
			updateUIMode();
			hideSelectAll();
			return true;
		}
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
		
		if (mCoverView == null) {
			return;
		}

		if (mCoverView.isShow()) {
			// Playback pauses on stop unless UIUtil reports its proximity wake lock held.
			if (UIUtil.gProxiWakeLockHeld()) {
				// do nothing
				
			} else {
				mCoverView.setPlayAudioPause();
			}
		}
	}

	/**
	 * Reloads both lists unless rows are being selected, so selections survive. It also marks the
	 * page as shown so filter changes start reloading.
	 */
	@Override
	public void onShow() {
		if(!mIsInEditMode) {
			if (mListviewAllCalls != null) {
				mListviewAllCalls.loadData();
			}
			if (mListviewVoiceMails != null) {
				mListviewVoiceMails.loadData();
			}
		}
		mHasShow = true;
	}
	
	public boolean isHasShow() {
		return mHasShow;
	}

	/**
	 * Adds the select-all bar as a separate application panel window at the bottom, full width.
	 * FLAG_NOT_TOUCH_MODAL passes touches outside the bar to the activity, and FLAG_NOT_FOCUSABLE
	 * leaves key input with the activity. The delete icon starts disabled until MainObservable
	 * reports a selection.
	 */
	private void showDeleteAll() {
		ZMActivity zmActivity = (ZMActivity) getActivity();
		if (zmActivity != null) {
            mPanelSelectAll = View.inflate(getActivity(),
                                           R.layout.zm_sip_select_all, null);

			mTxtSelectAll = (TextView) mPanelSelectAll
					.findViewById(R.id.select_all);
			mImgDelete = (ImageView) mPanelSelectAll.findViewById(R.id.delete);

			mTxtSelectAll.setOnClickListener(this);
			mImgDelete.setOnClickListener(this);
			mImgDelete.setEnabled(false);

			wm = getActivity().getWindowManager();
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			lp.format = 1;
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM;

			wm.addView(mPanelSelectAll, lp);
			MainObservable.getInstance().addObserver(this);
		}
	}

	/**
	 * Removes the observer, then removes the panel from the window manager it was added to,
	 * falling back to the activity's manager. Without an activity, the panel fields are left as
	 * they are.
	 */
	private void hideSelectAll() {
		MainObservable.getInstance().deleteObserver(this);
		ZMActivity zmActivity = (ZMActivity) getActivity();
		if (zmActivity != null) {
			if (wm == null) {
				wm = zmActivity.getWindowManager();
			}
			if (mPanelSelectAll != null) {
				wm.removeView(mPanelSelectAll);
			}
			wm = null;
			mPanelSelectAll = null;
		}
	}

	/**
	 * Only a panel attached to its window reacts. A Boolean enables or disables the delete icon,
	 * and an Integer sets the select-all label.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (!isAdded()) {
			return;
		}
		if (mPanelSelectAll != null && ViewCompat.isAttachedToWindow(mPanelSelectAll)) {
			if (arg instanceof Boolean) {
				mImgDelete.setEnabled((Boolean) arg);
			}
			if (arg instanceof Integer) {
				// 2 表示已全选
				if(((Integer)arg).intValue() == 2) {
					mTxtSelectAll.setText(getString(R.string.zm_sip_unselect_all_61381));
				} else {
					mTxtSelectAll.setText(getString(R.string.zm_sip_select_all_61381));
				}
			}
		}
	}

	/**
	 * Toggles the voicemail filter dialog, which opens only when more than one inbox exists.
	 * Tapping a row flips its tick and keeps the dialog open. When the dialog closes, each row's
	 * tick is written to the store and to mVoiceMailRelationshipList at the same index, and the
	 * list is refreshed after the debounce.
	 */
	private void onClickBtnVoiceMailFilter() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		mVoiceMailRelationshipList = PBXCallHistoryManager.getInstance().getVoiceMailSharedRelationships();
		if (mVoiceMailRelationshipList == null || mVoiceMailRelationshipList.size() <= 1) {
			return;
		}
		if (mVoiceMailFilterDialog == null || !mVoiceMailFilterDialog.isShowing()) {
			mVoiceMailFilterDialog = new BigRoundListDialog(activity);
			mVoiceMailFilterDialog.setCloseButtonText(getString(R.string.zm_pbx_voicemail_filter_results_button_100064));
			mVoiceMailFilterDialog.setDismissOnItemClick(false);
			mVoiceMailFilterDialog.setTitle(R.string.zm_pbx_voicemail_filter_title_100064);
			PBXFilterAdapter adapter = new PBXFilterAdapter(getContext());
			adapter.setList(generateVoiceMailFilterList());
			mVoiceMailFilterDialog.setAdapter(adapter);
			mVoiceMailFilterDialog.setListener(
                    new BigRoundListDialog.BigRoundListListener() {
				@Override
				public void onItemSelected(int index) {
					ZMListAdapter adapter = mVoiceMailFilterDialog.getAdapter();
					if (adapter == null) {
						return;
					}
					IZMListItem item = adapter.getItem(index);
					if (item == null) {
						return;
					}
					if (item instanceof VoiceMailFilterItem) {
						((VoiceMailFilterItem) item).setSelected(!item.isSelected());
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onCancelled() {
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							AccessibilityUtil.sendAccessibilityFocusEvent(mLayoutFilter);
						}
					}, 1000);
				}

				@Override
				public void onClosed() {
					if (mVoiceMailFilterDialog.getAdapter() != null) {
						List<? extends IZMListItem> list = mVoiceMailFilterDialog.getAdapter().getList();
						for (int i = 0; i < list.size(); i++) {
							IZMListItem baseItem = list.get(i);
							if (baseItem instanceof VoiceMailFilterItem) {
								VoiceMailFilterItem item = (VoiceMailFilterItem) baseItem;
								PBXCallHistoryManager.getInstance()
										.setRelationshipChecked(i, item.isSelected());
								mVoiceMailRelationshipList.get(i).setChecked(item.isSelected());
							}
						}
					}

					updateBtnFilter();
					mHandler.removeMessages(MSG_FILTER_VOICEMAIL);
					mHandler.sendEmptyMessageDelayed(MSG_FILTER_VOICEMAIL, 300);
				}
			});
			if (getActivity() != null && !getActivity().isFinishing()) {
				mVoiceMailFilterDialog.show();
			}
		} else {
			mVoiceMailFilterDialog.dismiss();
			mVoiceMailFilterDialog = null;
		}
	}

	/**
	 * Builds one row per inbox in the list's order, so row i stands for inbox i. Returns null when
	 * the inboxes are not loaded.
	 */
	@Nullable
	private List<VoiceMailFilterItem> generateVoiceMailFilterList() {
		if (mVoiceMailRelationshipList == null) {
			return null;
		}
		int size = mVoiceMailRelationshipList.size();
		List<VoiceMailFilterItem> list = new ArrayList<VoiceMailFilterItem>(size);
		for (int i = 0; i < size; i++) {
			CmmSIPVoiceMailSharedRelationshipBean data = mVoiceMailRelationshipList.get(i);
			VoiceMailFilterItem item = new VoiceMailFilterItem(data);
			item.init(getContext());
			list.add(item);
		}
		return list;
	}

	public boolean isKeyboardTabSelected() {
		return mSelectedPosition == 0;
	}

	/**
	 * Toggles the call history filter dialog. Its rows are single choice: tapping one ticks it,
	 * unticks the rest and closes the dialog. On close, the ticked filter's id is marked as
	 * checked in the store, each row's tick is mirrored into mCallHistoryFilterDataList, and the
	 * debounced refresh is scheduled.
	 */
	private void onClickBtnCallHistoryFilter() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		mCallHistoryFilterDataList = PBXCallHistoryManager.getInstance().getCallHistoryFilters();
		if (mCallHistoryFilterDataList == null || mCallHistoryFilterDataList.size() <= 1) {
			return;
		}

		if (mCallHistoryFilterDialog == null || !mCallHistoryFilterDialog.isShowing()) {
			mCallHistoryFilterDialog = new BigRoundListDialog(activity);
			mCallHistoryFilterDialog.setDismissOnItemClick(false);
			mCallHistoryFilterDialog.setTitle(R.string.zm_pbx_call_history_filter_title_108317);
			PBXFilterAdapter adapter = new PBXFilterAdapter(getContext());
			adapter.setList(generateCallHistoryFilterList());
			mCallHistoryFilterDialog.setAdapter(adapter);
			mCallHistoryFilterDialog.setListener(new BigRoundListDialog.BigRoundListListener() {
				@Override
				public void onItemSelected(int index) {
					ZMListAdapter adapter = mCallHistoryFilterDialog.getAdapter();
					if (adapter != null) {
						List<IZMListItem> list = adapter.getList();
						for (int i = list.size() - 1; i >= 0; i--) {
							IZMListItem item = list.get(i);
							if (item instanceof SipServerListItem) {
								((SipServerListItem) item).setSelected(i == index);
							}
						}
						if (mCallHistoryFilterDialog.getAdapter() != null) {
							mCallHistoryFilterDialog.getAdapter().notifyDataSetChanged();
						}
					}
					mCallHistoryFilterDialog.close();
				}

				@Override
				public void onCancelled() {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							AccessibilityUtil.sendAccessibilityFocusEvent(mLayoutFilter);
						}
					}, 1000);
				}

				@Override
				public void onClosed() {
					if (mCallHistoryFilterDialog.getAdapter() != null) {
						List<? extends IZMListItem> list = mCallHistoryFilterDialog.getAdapter().getList();
						for (int i = 0; i < list.size(); i++) {
							IZMListItem baseItem = list.get(i);
							if (baseItem instanceof SipServerListItem) {
								SipServerListItem item = (SipServerListItem) baseItem;
								if (item.isSelected()) {
									PBXCallHistoryManager.getInstance()
											.checkCallHistoryFilterType(item.getServerId(), true);
								}
								mCallHistoryFilterDataList.get(i).setChecked(item.isSelected());
							}
						}
					}

					updateBtnFilter();
					mHandler.removeMessages(MSG_FILTER_CALL_HISTORY);
					mHandler.sendEmptyMessageDelayed(MSG_FILTER_CALL_HISTORY, 300);
				}
			});
			if (getActivity() != null && !getActivity().isFinishing()) {
				mCallHistoryFilterDialog.show();
			}
		} else {
			mCallHistoryFilterDialog.dismiss();
			mCallHistoryFilterDialog = null;
		}
	}

	/**
	 * Builds one row per filter in the list's order, so the indexes in onClosed match. Returns
	 * null when the filters are not loaded.
	 */
	@Nullable
	private List<SipServerListItem> generateCallHistoryFilterList() {
		if (mCallHistoryFilterDataList == null) {
			return null;
		}
		int size = mCallHistoryFilterDataList.size();
		List<SipServerListItem> list = new ArrayList<SipServerListItem>(size);
		for (int i = 0; i < size; i++) {
			CallHistoryFilterItem data = mCallHistoryFilterDataList.get(i);
			SipServerListItem item = new SipServerListItem(data);
			item.init(getContext());
			list.add(item);
		}
		return list;
	}

	/**
	 * Returns the last checked filter in the list, or null when none is checked or the filters are
	 * not loaded.
	 */
	private CallHistoryFilterItem getSelectedCallHistoryFilterBean() {
		if (mCallHistoryFilterDataList == null) {
			return null;
		}
		int size = mCallHistoryFilterDataList.size();
		CallHistoryFilterItem checkedBean = null;
		for (int i = 0; i < size; i++) {
			CallHistoryFilterItem bean = mCallHistoryFilterDataList.get(i);
			if (bean.isChecked()) {
				checkedBean = bean;
			}
		}
		return checkedBean;
	}

	/**
	 * After 200 ms, clicks the dial pad tab, which closes the cover and stores the tab, then types
	 * the number. For example, switchToDialpad("123") leaves "123" on an empty dial pad. Nothing
	 * happens if the fragment has been detached by then.
	 */
	public void switchToDialpad(String phoneNumber) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isAdded()) {
					return;
				}
				if (mPanelTabKeyboard != null) {
					mPanelTabKeyboard.performClick();
				}
				if (mSipDialKeyboardFragment != null) {
					mSipDialKeyboardFragment.fillDialNumber(phoneNumber);
				}
			}
		}, 200);
	}
	
	/**
	 * After 200 ms, clicks the call history tab, unless the fragment has been detached.
	 */
	public void switchToHistory() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isAdded()) {
					return;
				}
				if (mPanelTabAll != null) {
					mPanelTabAll.performClick();
				}
			}
		}, 200);
	}
}
