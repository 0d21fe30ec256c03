/*
 * Shows the results screen for the active poll as a dialog fragment whose layout comes from a
 * subclass, and drives the host's end, share and stop-share actions. onCreateView reads the active
 * session, maps its state to the private pollingState code, fills a RecyclerView adapter with
 * answer items and registers this fragment as a polling listener, which onDestroyView removes.
 * Status and result callbacks are queued through the event task manager and end in
 * onPollingStatusChanged(int) or loadResults, which update pollingState and redraw through
 * refreshPollingViews. While the poll is in its running state, a Timer posts a one-second tick to
 * a Handler that writes the elapsed time into pollStateView.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.PollingHelper;
import com.belrozo.videobox.ZmPollingMgr;
import com.belrozo.videobox.PollingSession;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.adapter.PollingResultAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.MenuItemHandler;
import us.zoom.proguard.PollingData;
import us.zoom.proguard.ZmPollingListener;
import us.zoom.proguard.MoreActionItem;
import us.zoom.videomeetings.R;

/**
 * 基础类，继承它，提供数据的展示
 */
public abstract class BasePollingResultFragment extends ZMDialogFragment implements
	View.OnClickListener, MenuItemHandler, ZmPollingListener {

	/**
	 * Argument key for a boolean; when true, the close button finishes the whole activity even
	 * before any result has been shown.
	 */
	protected static final String FINISH_ACTIVITY_KEY = "IS_FINISH_ACTIVITY";

	private boolean finishActivityOnClose = false;

	private static final String LOG_TAG = "ZmBasePollingResultFragment";

	/**
	 * 获取布局资源
	 *
	 * @return 资源id
	 */
	@LayoutRes
	protected abstract int getLayoutResId();

	/**
	 * 实现子类重新设置竖屏和横屏的布局信息
	 */
	protected abstract void refreshLayout();

	@Nullable
	private TextView timeView;
	@Nullable
	private TextView participatedPercentView;

	@Nullable
	private CheckBox actionChecker;

	private Group correctAnswerGroup;

	@Nullable
	private TextView bannerView;
	@Nullable
	private TextView titleView;  // 标题
	@Nullable
	private TextView pollStateView; // 状态
	@Nullable
	private TextView pollCountView; // 问题总数
	@Nullable
	private ImageView timeLabelView; // 标签
	@Nullable
	private RecyclerView pollRecyclerView;
	@Nullable
	private ImageView launchMoreView;
	@Nullable
	private Group shareResultInfoGroup;
	@Nullable
	private Group questionCountGroup;
	@Nullable
	private Placeholder participationPlaceholder;  // 参与度占位符
	@Nullable
	private View dividerView;
	@Nullable
	private Button endButton;

	//投票的状态，-3表示分享了结果，-2表示已结束未分享结果，-1表示正在进行
	private int pollingState;

	@Nullable
	private PollingResultAdapter resultAdapter;

	/**
	 * Period of the elapsed-time tick; startTimer schedules the first tick with no delay.
	 */
	public static final int TICK_INTERVAL_MS = 1000;

	@Nullable
	private Timer pollTimer;

	/**
	 * Seconds shown by the running-poll clock; startTimer seeds it from the stored start time, and
	 * each tick adds one before formatting.
	 */
	private long elapsedSeconds = 0;

	/**
	 * Once set, the close button finishes the activity instead of only dismissing this dialog.
	 */
	private boolean isResultShown = false;

	/**
	 * Created lazily in startTimer with no Looper argument, so it is bound to the calling thread,
	 * and ticks from the timer thread run the text update on that thread.
	 */
	@Nullable
	private Handler uiHandler;

	/**
	 * Advances the clock by one second and prints it as mm:ss, switching to hh:mm:ss from one hour
	 * on: 3725 seconds gives 62 minutes, 5 seconds and 1 hour, shown as 01:02:05, while 125
	 * seconds shows 02:05.
	 */
	@NonNull
	private Runnable elapsedTickRunnable=new Runnable() {
		@Override
		public void run() {
			elapsedSeconds++;

			// The counter is incremented before this check, so ticks that arrive while there is no
			// view still count.
			if (pollStateView == null) {
				return;
			}
			long minutes = elapsedSeconds / 60;
			long seconds = elapsedSeconds % 60;
			long hours = minutes / 60;
			if (hours > 0) {
				pollStateView.setText(
					String.format("%02d:%02d:%02d", hours, minutes % 60, seconds));
			} else {
				pollStateView.setText(String.format("%02d:%02d", minutes, seconds));
			}
		}
	};

	/**
	 * Every early return below yields no view and leaves the fragment unregistered as a listener.
	 */
	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayoutResId(), container, false);

		final Bundle arguments = getArguments();
		if (arguments == null) {
			return null ;
		}

		finishActivityOnClose = arguments.getBoolean(FINISH_ACTIVITY_KEY, false);

		rootView.findViewById(R.id.btnClose).setOnClickListener(this);
		rootView.findViewById(R.id.endBtn).setOnClickListener(this);

		TextView tvPollTitle = rootView.findViewById(R.id.pollingTitle);

		timeView = rootView.findViewById(R.id.time);
		participatedPercentView = rootView.findViewById(R.id.participatedPercent);

		pollRecyclerView = rootView.findViewById(R.id.pollRecyclerView);

		shareResultInfoGroup = rootView.findViewById(R.id.shareResultInfoGroup);
		participationPlaceholder = rootView.findViewById(R.id.particiPlaceHolder);
		questionCountGroup = rootView.findViewById(R.id.pollQuestionCountGroup);

		bannerView = rootView.findViewById(R.id.banner);

		endButton = rootView.findViewById(R.id.endBtn);
		timeLabelView = rootView.findViewById(R.id.timeLabel);
		pollStateView = rootView.findViewById(R.id.pollStateText);
		pollCountView = rootView.findViewById(R.id.pollCountText);
		dividerView = rootView.findViewById(R.id.divider2);
		launchMoreView = rootView.findViewById(R.id.launchMore);
		titleView = rootView.findViewById(R.id.txtTitle);

		correctAnswerGroup = rootView.findViewById(R.id.showCorrectAnswerGroup);

		actionChecker = rootView.findViewById(R.id.actionChecker);
		// The checkbox starts from the manager's current show-answers setting; refreshCheckedState
		// re-syncs it later.
		boolean show = ZmPollingMgr.getInstance().isShowAnswerToAllEnabled();
		actionChecker.setChecked(show);
		actionChecker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				IZmMeetingService viewModel = ZmPollingMgr.getInstance().getMeetingService();
				if (viewModel != null) {
					// Sends the new checked state as 1 or 0 through the meeting service; if there
					// is no service, the checkbox keeps its new state and nothing is sent.
					viewModel.update(263, actionChecker.isChecked() ? 1 : 0);
				}
			}
		});

		final Context ctx = getContext();
		// A missing required view or context aborts here, before the adapter is created and before
		// the listener is registered.
		if (pollRecyclerView == null || ctx == null
			|| launchMoreView == null
			|| endButton == null) {
			return null;
		}

		launchMoreView.setOnClickListener(this);
		endButton.setOnClickListener(this);

		// Without an active session there is nothing to show, so no view is returned.
		PollingSession pollingData = ZmPollingMgr.getInstance().getActivePoll();
		if (pollingData == null) {
			return null;
		}

		ZMLog.d(LOG_TAG, "Polling <%s> state is %d", pollingData.getPollingName(),
			pollingData.getPollingState());

		final int uiPollingState = pollingData.getPollingState();

		// Maps the session state to the negative UI code. 3 becomes -3 (results shared), 2 becomes
		// -2 (ended), and any other value, such as 1, becomes -1 (running).
		if (uiPollingState == 3) {
			pollingState = -3;
		} else 	if (uiPollingState == 2) {
			pollingState= -2;
		} else {
			pollingState= -1;
		}

		tvPollTitle.setText(ZmStringUtils.safeString(pollingData.getPollingName()));

		final boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
		pollRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter starts empty and receives its items through setNewData below, once it is
		// attached.
		resultAdapter = new PollingResultAdapter(Collections.emptyList(), pollingData, isSpokenFeedbackEnabled);

		// setHasStableIds must run before the adapter is attached, because RecyclerView rejects
		// the change once the adapter has observers; item animations are turned off in the same
		// case.
		if(isSpokenFeedbackEnabled) {
			pollRecyclerView.setItemAnimator(null);
			resultAdapter.setHasStableIds(true);
		}
		pollRecyclerView.setAdapter(resultAdapter);

		// 根据轮询信息填充数据
		if(ZmPollingMgr.getInstance().isHost()) {
			resultAdapter.setNewData(PollingHelper.getAnswerItems(ctx, pollingData));
			// For the host, the title's top margin used when its top anchor is gone is set to
			// zero.
			if (tvPollTitle.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvPollTitle.getLayoutParams();
				params.goneTopMargin = 0;
				tvPollTitle.setLayoutParams(params);
			}
		} else {
			resultAdapter.setNewData(PollingHelper.getAnswerItems(ctx, pollingData));
		}
		// Depends on pollingState having been mapped above; it picks which banner and host
		// controls are visible.
		bindPollingState(pollingData);

		// 将ui设置成监听器，接收轮询状态和结果的通知
		ZmPollingMgr.getInstance().addListener(this);

		return rootView;
	}

	/**
	 * Re-reads the show-answers setting into the checkbox and, for the host, reloads the answer
	 * list. It does nothing before onCreateView has set the checkbox and adapter, or when there is
	 * no active session.
	 */
	public void refreshCheckedState() {
		final Context ctx = getContext();
		PollingSession pollingData = ZmPollingMgr.getInstance().getActivePoll();
		if (actionChecker == null || resultAdapter == null || ctx == null || pollingData == null) {
			return;
		}

		boolean show = ZmPollingMgr.getInstance().isShowAnswerToAllEnabled();
		actionChecker.setChecked(show);

		// 根据轮询信息填充数据
		if(ZmPollingMgr.getInstance().isHost()) {
			resultAdapter.setNewData(PollingHelper.getAnswerItems(
				ctx, pollingData));
		}
	}

	/**
	 * 绑定轮询的状态，决定等待，开启和关闭
	 * @param pollingData
	 */
	private void bindPollingState(@NonNull PollingData pollingData) {
		// If any of these views is missing, the screen is left unchanged, including the banner
		// text.
		if (shareResultInfoGroup == null || bannerView == null || launchMoreView == null
			|| questionCountGroup == null || timeLabelView == null) {
			return;
		}

		// The host gets the state-driven layout. Other participants get the read-only result
		// banner with sharing info, menu, question count and time label hidden, and isResultShown
		// is set so that closing finishes the activity.
		if(ZmPollingMgr.getInstance().isHost()) {
			refreshPollingViews();
		} else {
			bannerView.setVisibility(View.VISIBLE);
			shareResultInfoGroup.setVisibility(View.GONE);
			launchMoreView.setVisibility(View.GONE);
			applyLayoutForState(false);
			questionCountGroup.setVisibility(View.GONE);
			timeLabelView.setVisibility(View.GONE);
			isResultShown = true;
		}

		// 3 为测验类型
		if (pollingData.getPollingType() == 3) {
			bannerView.setText(R.string.zm_msg_quiz_participants_view_result_banner_233656);
		} else {
			bannerView.setText(R.string.zm_msg_polling_participants_view_result_banner_233656);
		}
	}

	/**
	 * Redraws the host controls for the current pollingState. -3 shows shared results with a
	 * stop-share button, -2 shows ended results with a share button and the more-actions menu, and
	 * -1 or any other value shows the running poll with its clock and an end button. Polling type
	 * 3 switches texts to quiz wording.
	 */
	private void refreshPollingViews() {
		PollingData pollingData = ZmPollingMgr.getInstance().getActivePoll();
		if (pollingData == null || launchMoreView == null || questionCountGroup == null
			|| timeLabelView == null || bannerView == null || pollCountView == null
			|| titleView == null || endButton == null || shareResultInfoGroup == null
			|| pollStateView == null) {
			return;
		}

		final int uiPollingState = pollingState;
		switch (uiPollingState) {
			case -3:
				isResultShown = true;
				bannerView.setVisibility(View.GONE);
				shareResultInfoGroup.setVisibility(View.VISIBLE);
				launchMoreView.setVisibility(View.GONE);
				applyLayoutForState(true);
				updateParticipantBanner(pollingData);
				// The question count both selects the plural form and fills its format argument.
				pollCountView.setText(getResources().getQuantityString(R.plurals.zm_question_count_271813,
					pollingData.getQuestionCount(), pollingData.getQuestionCount()));
				questionCountGroup.setVisibility(View.GONE);
				timeLabelView.setVisibility(View.VISIBLE);

				if (pollingData.getPollingType() == 3) {
					titleView.setText(R.string.zm_msg_quiz_result_title_233656);
				} else {
					titleView.setText(R.string.zm_msg_poll_result_title_233656);
				}

				pollStateView.setText(R.string.zm_msg_polling_host_share_result_status_banner_233656);
				endButton.setText(R.string.zm_polling_btn_stop_share_271813);
				endButton.setBackgroundResource(R.drawable.zm_end_poll_button_bg);

				if (pollingData.getPollingType() == 3) {
					// The correct-answer toggle shows only for type 3 while results are shared;
					// the other states hide it or leave it alone.
					correctAnswerGroup.setVisibility(View.VISIBLE);
				} else {
					correctAnswerGroup.setVisibility(View.GONE);
				}
				break;
			case -2:
				// 未分享结果
				bannerView.setVisibility(View.GONE);
				shareResultInfoGroup.setVisibility(View.VISIBLE);
				updateParticipantBanner(pollingData);
				questionCountGroup.setVisibility(View.VISIBLE);
				launchMoreView.setVisibility(View.VISIBLE);
				timeLabelView.setVisibility(View.GONE);
				/**
				 *  polling已结束，停止更新进度
				 */
				stopTimer();

				// The ended state uses the result layout, with no divider and the participation
				// text in the placeholder on portrait screens.
				applyLayoutForState(true);

				if (pollingData.getPollingType() == 3) {
					pollStateView.setText(R.string.zm_polling_msg_quiz_end_271813);
					titleView.setText(R.string.zm_msg_quiz_result_title_233656);
				} else {
					pollStateView.setText(R.string.zm_polling_msg_poll_end_271813);
					titleView.setText(R.string.zm_msg_poll_result_title_233656);
				}

				pollCountView.setText(getResources().getQuantityString(R.plurals.zm_question_count_271813,
					pollingData.getQuestionCount(), pollingData.getQuestionCount()));
				endButton.setText(R.string.zm_polling_btn_share_result_271813);
				endButton.setBackgroundResource(R.drawable.zm_v2_bg_large_primary_btn);
				correctAnswerGroup.setVisibility(View.GONE);
				break;
			case -1:
			default:
				// isResultShown is set here too, so closing during a running poll also finishes
				// the activity.
				isResultShown = true;
				// 未分享结果，并且还在答题中
				bannerView.setVisibility(View.GONE);
				shareResultInfoGroup.setVisibility(View.VISIBLE);
				launchMoreView.setVisibility(View.GONE);

				applyLayoutForState(false);

				questionCountGroup.setVisibility(View.VISIBLE);
				timeLabelView.setVisibility(View.VISIBLE);
				// After the participation line is refreshed, startTimer restarts the clock from
				// the stored start time, so repeated redraws don't reset the shown count.
				updateParticipantBanner(pollingData);
				/**
				 * 启动定时器，定期去更改进度
				 */
				startTimer();

				pollCountView.setText(getResources().getQuantityString(R.plurals.zm_question_count_271813,
					pollingData.getQuestionCount(), pollingData.getQuestionCount()));

				if (pollingData.getPollingType() == 3) {
					titleView.setText(R.string.zm_polling_msg_quiz_detail_271813);
					endButton.setText(R.string.zm_polling_btn_end_quiz_271813);
				} else {
					titleView.setText(R.string.zm_polling_msg_poll_detail_271813);
					endButton.setText(R.string.zm_polling_btn_end_poll_271813);
				}

				endButton.setBackgroundResource(R.drawable.zm_end_poll_button_bg);
				break;
		}
	}

	/**
	 * Uses its parameter, not the field of the same name. In result mode on portrait screens the
	 * participation text is moved into the placeholder; in landscape the placeholder is left as it
	 * was. Outside result mode the placeholder is emptied and hidden. The divider shows only
	 * outside result mode, and the state text's bottom margin is the smallest size in result mode
	 * and the small size otherwise.
	 */
	private void applyLayoutForState(boolean isResultShown) {
		// 如果未结束答题或发起者未分享结果，那么就需要展示分割线
		if (pollStateView == null || dividerView == null || participationPlaceholder == null) {
			return;
		}
		Context ctx = getContext();
		if (isResultShown) {
			// 为结果视图
			if (ctx != null) {
				// 竖屏时，将参与度放入占位符
				boolean isLandscape = ZmUIUtils.isLandscapeMode(ctx);
				if (!isLandscape) {
					participationPlaceholder.setContentId(R.id.participatedPercent);
				}
			}
		} else {
			participationPlaceholder.setEmptyVisibility(View.GONE);
			participationPlaceholder.setContentId(View.NO_ID);
		}
		dividerView.setVisibility(isResultShown ? View.GONE : View.VISIBLE);


		ViewGroup.LayoutParams params = pollStateView.getLayoutParams();
		if (params instanceof ConstraintLayout.LayoutParams && ctx != null) {
			ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) params;
			cl.bottomMargin = isResultShown
				? ctx.getResources().getDimensionPixelSize(R.dimen.zm_margin_smallest_size)
				: ctx.getResources().getDimensionPixelSize(R.dimen.zm_margin_small_size);
			// Setting the params back is what makes the new margin take effect in layout.
			pollStateView.setLayoutParams(params);
		}

	}

	/**
	 * 按钮点击事件的处理
	 */
	private void onActionButtonClicked() {
		// Advances the state the button stands for: -1 closes the poll and stops the clock, -2
		// shares the results, and -3 stops sharing and goes back to -2. Views are not redrawn
		// here; the waiting dialog stays up until the status callback dismisses it and redraws.
		switch (pollingState) {
			case -1:
				// 显示的是结束答题
				ZmPollingMgr.getInstance().closePoll();
				stopTimer();
				pollingState = -2;
				break;
			case -2:
				// 显示的是分享答题结果
				ZmPollingMgr.getInstance().sharePollResult();
				pollingState = -3;
				break;
			case -3:
				// 显示的是停止分享结果
				ZmPollingMgr.getInstance().stopSharePoll();
				pollingState = -2;
				break;
			default:
				break;
		}

		final Activity activity = getActivity();
		// 放置waiting的弹出框
		if (activity instanceof ZmPollingActivity) {
			((ZmPollingActivity) activity).showProgressDialog();
		}
	}

	private void closeActivity() {
		final Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Null views and clicks that isFastClick rejects are ignored, so a quick double tap cannot
		// send two state changes.
		if (v == null || ZmUIUtils.isFastClick(v)) {
			return;
		}
		if (v.getId() == R.id.endBtn) {
			onActionButtonClicked();
		} else if(v.getId()==R.id.launchMore) {
			PollingData pollingData = ZmPollingMgr.getInstance().getActivePoll();
			if (pollingData == null) {
				return;
			}
			FragmentActivity fa = getActivity();
			if (fa != null) {
				// Menu items come from createActionItems and report back to onActionClick through
				// this fragment.
				PollingMenuDialog.showMenu(fa.getSupportFragmentManager(),
					       pollingData.getPollingName(), createActionItems());
			}
		} else {
			// Any other view, btnClose included, closes the screen: the whole activity once
			// results were shown or the argument asked for it, otherwise only this dialog.
			if (isResultShown || finishActivityOnClose) {
				// 已经显示结果，走的是关闭activity
				closeActivity();
			} else {
				dismiss();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the listener added in onCreateView, so callbacks stop reaching a fragment
		// whose views are gone.
		ZmPollingMgr.getInstance().removeListener(this);
	}

	@Override
	public void onDestroy() {
		// Stopping the timer here means no tick is posted after the fragment is destroyed.
		stopTimer();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		ZMLog.d(LOG_TAG, "onStart: ");
		// Subclasses reapply their portrait or landscape layout on each start and on each
		// configuration change.
		refreshLayout();
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZMLog.d(LOG_TAG, "onConfigurationChanged: ");
		refreshLayout();
	}


	/**
	 * For subclasses to attach to their dialog. The back key is consumed so it cannot close the
	 * dialog, and other keys are left to default handling.
	 */
	protected void installKeyListener(@NonNull Dialog dialog) {
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 禁止返回键
					ZMLog.d(LOG_TAG, "onKey: ");
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Reloads the answer list and participation line for the session found by resourceId, which is
	 * not compared with the active poll; host and participant get the same answer items.
	 */
	private void loadResults(@NonNull String resourceId) {
		if (ZmStringUtils.isEmptyOrNull(resourceId) || resultAdapter == null) {
			return;
		}
		PollingSession pollingData = ZmPollingMgr.getInstance().getPollingDocById(resourceId);
		final Context ctx = getContext();
		if (pollingData == null || ctx == null) {
			return;
		}
		if(ZmPollingMgr.getInstance().isHost()) {
			resultAdapter.setNewData(PollingHelper.getAnswerItems(ctx, pollingData));
		} else {
			resultAdapter.setNewData(PollingHelper.getAnswerItems(ctx, pollingData));
		}
		updateParticipantBanner(pollingData);
	}

	/**
	 * 更改投票用户参与的进度
	 * @param pollingData 轮询数据
	 */
	private void updateParticipantBanner(PollingData pollingData) {
		if (participatedPercentView == null) {
			return;
		}
		// The total is raised to at least the voted count, so the percent never exceeds 100, and
		// integer division rounds down. For example, 7 of 9 gives 700 / 9 = 77%, 5 votes against a
		// reported total of 3 shows 5 of 5 at 100%, and a zero total shows 0%.
		int attend = pollingData.getTotalVotedUserCount();
		// 从对应的工具集那边获取总的用户数
		int total = ZmPollingMgr.getInstance().getVotableUserCount();
		if (total < attend) {
			total = attend;
		}
		final int currPercent = (attend >= 0 && total > 0) ? (attend * 100 / total) : 0;
		participatedPercentView.setText(getResources().getString(R.string.zm_msg_polling_host_share_result_paticipans_banner_233656,
			attend,
			total,
			String.format("%d%%", currPercent)));
	}

	/**
	 * 状态改变的处理
	 * @param state 状态
	 */
	private void onPollingStatusChanged(int state) {
		// 结束等待框
		final Activity activity = getActivity();
		// The waiting dialog opened by an action is closed on any status change.
		if (activity instanceof ZmPollingActivity) {
			((ZmPollingActivity) activity).dismissProgressDialog();
		}
		// State 2 (ended) clears the stored start time, so a later running state starts the clock
		// from zero.
		if (state == 2) {
			pollingState = -2;
			ZmPollingMgr.getInstance().setActivePollTime(0L);
		} else if (state == 3) {
			pollingState = -3;
			PollingSession pollingData = ZmPollingMgr.getInstance().getActivePoll();
			// When results are shared, only non-host participants reload the answer list here.
			if(pollingData != null && !ZmPollingMgr.getInstance().isHost()
				&& resultAdapter != null && activity != null) {
				if(ZmPollingMgr.getInstance().isHost()) {
					resultAdapter.setNewData(PollingHelper
						.getAnswerItems(activity, pollingData));
				} else {
					resultAdapter.setNewData(PollingHelper
							.getAnswerItems(activity, pollingData));
				}
			}
		}else if(state == 1){
			pollingState= -1;
		}
		// Other state values leave pollingState unchanged; the redraw runs in every case.
		refreshPollingViews();
	}

	@Override
	public void onPollingResultUpdated(final String resourceId) {
		// Empty ids are dropped before anything is queued.
		if (ZmStringUtils.isEmptyOrNull(resourceId)) {
			return;
		}
		final EventTaskManager eventTaskManager = getEventTaskManager();
		if (eventTaskManager == null) {
			return;
		}
		// The reload is queued by name on the event task manager instead of running inside the
		// callback; with no manager the update is dropped.
		eventTaskManager.push("handlePollingResultUpdate", new EventAction() {
			@Override
			public void run(@NonNull IUIElement listener) {
				loadResults(resourceId);
			}
		});
	}

	@Override
	public void onPollingStatusChanged(String resourceId, final int state) {
		final EventTaskManager eventTaskManager = getEventTaskManager();
		if (eventTaskManager == null) {
			return;
		}

		// Status changes are queued the same way, and with no manager the change is dropped.
		eventTaskManager.push("handlePollingStatusChanged", new EventAction() {
			@Override
			public void run(@NonNull IUIElement listener) {
				onPollingStatusChanged(state);
			}
		});

	}

	@Override
	public void onPollingSubmitResult(int ret) {
	}

	@Override
	public void onPollingImageDownloaded(String resourceId, String filePath, String id) {
	}

	/**
	 * 开始定时器
	 */
	private void startTimer(){
		// Any running timer is cancelled first, so repeated calls never leave two timers posting
		// ticks.
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer=null;
		}
		if (uiHandler == null) {
			uiHandler = new Handler();
		}
		pollTimer=new Timer();
		// A stored start time of 0 means none has been set yet, so the current time is stored and
		// the clock starts at 0. Otherwise the elapsed seconds are derived from the stored time: a
		// start 90,500 ms ago gives 90, and the immediate first tick shows 01:31.
		long startTime = ZmPollingMgr.getInstance().getActivePollTime();
		if (startTime == 0) {
			ZmPollingMgr.getInstance().setActivePollTime(System.currentTimeMillis());
			elapsedSeconds = 0;
		} else {
			elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
		}
		pollTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread, so the view update is posted to uiHandler
				// instead of being done here.
				uiHandler.post(elapsedTickRunnable);
			}
		}, 0 , TICK_INTERVAL_MS);
	}

	/**
	 * 停止计时器
	 */
	private void stopTimer(){
		if(pollTimer!=null){
			pollTimer.cancel();
			pollTimer = null;
		}
		if (uiHandler != null) {
			// Also drops ticks that were already posted but have not yet run.
			uiHandler.removeCallbacks(elapsedTickRunnable);
		}
	}

	@NonNull
	private List<MoreActionItem> createActionItems() {
		// Flag 1 (relaunch) is always offered; flags 2 and 3 appear only when their link is
		// non-empty. onActionClick switches on these same flags.
		List<MoreActionItem> list = new ArrayList<>();

		list.add(new MoreActionItem(getResources()
			.getString(R.string.zm_msg_poll_action_re_launch_271813), 1, this));

		String link = ZmPollingMgr.getInstance().getReportDownloadLink();
		if (!ZmStringUtils.isEmptyOrNull(link)) {
			list.add(new MoreActionItem(getResources()
				.getString(R.string.zm_msg_poll_action_download_results_271813), 2, this));
		}

		String url = ZmPollingMgr.getInstance().getViewDetailsUrl();
		if (!ZmStringUtils.isEmptyOrNull(url)) {
			list.add(new MoreActionItem(getResources()
				.getString(R.string.zm_msg_poll_action_view_results_form_browser_271813), 3, this));
		}
		return list;
	}

	@Override
	public void onActionClick(@NonNull MoreActionItem menuItemInfo) {
		// 关闭弹出框
		FragmentActivity fa = getActivity();
		// The menu is closed before any action runs, even when no poll id is found.
		if (fa != null) {
			PollingMenuDialog.dismissMenu(fa.getSupportFragmentManager());
		}

		// 获取轮询的id
		String pollingId = ZmPollingMgr.getInstance().getActivePollId();
		if (ZmStringUtils.isEmptyOrNull(pollingId)) {
			return;
		}

		// Flag 1 reopens the poll and shows the waiting dialog until a status change arrives.
		// Flags 2 and 3 read their link again and open it through an intent, returning early if it
		// is now empty or there is no activity.
		if (menuItemInfo.getFlags() == 1) {
			ZmPollingMgr.getInstance().reopenPoll(pollingId);
			if (fa instanceof ZmPollingActivity) {
				((ZmPollingActivity) fa).showProgressDialog();
			}
		} else if (menuItemInfo.getFlags() == 2) {
			String url = ZmPollingMgr.getInstance().getReportDownloadLink();
			if (fa == null || ZmStringUtils.isEmptyOrNull(url)) {
				ZMLog.d(LOG_TAG, "can edit poll because of empty url or activity is null");
				return;
			}
			ZMLog.d(LOG_TAG, "getReportDownloadLink ", url);
			ZmIntentUtils.openURL(getActivity(), url);
		} else if (menuItemInfo.getFlags() == 3) {
			String url = ZmPollingMgr.getInstance().getViewDetailsUrl();
			if (fa == null || ZmStringUtils.isEmptyOrNull(url)) {
				ZMLog.d(LOG_TAG, "can edit poll because of empty url or activity is null");
				return;
			}
			ZMLog.d(LOG_TAG, "getViewDetailsURL ", url);
			ZmIntentUtils.openURL(getActivity(), url);
		}
	}

	@Override
	public void onPollingDocReceived() {

	}
}
