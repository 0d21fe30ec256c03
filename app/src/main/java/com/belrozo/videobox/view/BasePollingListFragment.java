/*
 * Base dialog fragment that lists the meeting's polls and quizzes, lets the host pick one, and
 * starts, relaunches or opens it. onCreateView binds the views, builds the adapter and registers
 * with ZmPollingMgr. onStart and the document-received callback both reload the list from
 * QuestionTextFormatter and pass it to refreshPollingList, which picks the selected poll and sets
 * button labels and visibility. Row clicks from the adapter arrive in onPollingItemClick. Menu
 * toggles arrive in onPollingOptionChanged and are sent to the meeting service. Subclasses supply
 * the layout and load data in initPollingData, which onStart calls before each reload.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ZmPollingMgr;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.adapter.PollingListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.MoreActionItem;
import us.zoom.proguard.PollingData;
import com.belrozo.videobox.view.PollingDocListener;
import us.zoom.proguard.ZmPollingListener;
import us.zoom.proguard.QuestionTextFormatter;
import us.zoom.proguard.ViewEventData;
import us.zoom.proguard.ViewEventListener;
import us.zoom.videomeetings.R;

public abstract class BasePollingListFragment extends ZMDialogFragment
        implements View.OnClickListener, ViewEventListener, PollingDocListener, ZmPollingListener {

    private static final String TAG = "ZmBasePollingListFragment";
    /**
     * Adapter for the poll rows, created in onCreateView; until then it is null and
     * refreshPollingList does nothing.
     */
    @Nullable
    private PollingListAdapter pollingAdapter;
    @Nullable
    private RecyclerView pollRecyclerView;
    /**
     * Last list read from QuestionTextFormatter. Each reload in onCreateView, onStart and
     * handlePollingDocs replaces it rather than merging into it.
     */
    @NonNull
    private List<ViewEventData> pollingDocs = new ArrayList<>();
    @Nullable
    private Button launchPollButton;
    @Nullable
    private ImageButton launchMoreButton;
    @Nullable
    private Button rightButton;
    @Nullable
    private TextView noPollTextView = null;
    @Nullable
    private TextView relaunchTipTextView = null;

    /**
     * Starts from isAllowPanelistVote, and each toggle is sent to the meeting service as update
     * 262.
     */
    @Nullable
    private CheckBox actionChecker = null;
    @Nullable
    private Group showPollingGroup = null;
    @Nullable
    private Group showWebinarActionGroup = null;
    /**
     * Poll that the launch and more-actions buttons act on. It is set by refreshPollingList and by
     * a checked-row click, and an empty reload leaves it as it was.
     */
    @Nullable
    private ViewEventData selectedPolling;


    /**
     * Rebuilds the panel from addDocs. It returns early until onCreateView has bound every view
     * and the adapter, so calls made before the view exists are ignored.
     */
    private void refreshPollingList(@NonNull List<ViewEventData> addDocs) {
        if (launchMoreButton == null || launchPollButton == null || relaunchTipTextView == null
                || noPollTextView == null || showPollingGroup == null
                || showWebinarActionGroup == null || pollingAdapter == null) {
            return;
        }

        final Context context = getContext();

        // With a non-empty list, the selection prefers the manager's active poll id and falls back
        // to the first entry. For ids a, b, c and active id b, b is selected; with an active id
        // not in the list, a is selected.
        if (addDocs.size() > 0) {
            // Cleared first so the fallback to the first entry runs whenever no row matches the
            // active id.
            selectedPolling = null;
            final String activePollId = ZmPollingMgr.getInstance().getActivePollId();
            if (!ZmStringUtils.isEmptyOrNull(activePollId)) {
                for (ViewEventData polling : addDocs) {
                    if (activePollId.equals(polling.getPollingId())) {
                        selectedPolling = polling;
                        break;
                    }
                }
            }
            if (selectedPolling == null) {
                selectedPolling = addDocs.get(0);
            }
            selectedPolling.setSelected(true);
            showPollingGroup.setVisibility(View.VISIBLE);
            launchMoreButton.setVisibility(selectedPolling.canShowMoreActions() ? View.VISIBLE : View.GONE);
            PollingData selectedPollingData = ZmPollingMgr.getInstance().getPollingDocById(selectedPolling.getPollingId());
            // A polling state of 2 switches the button to the relaunch label and shows the tip,
            // with the quiz wording for type 3 and the poll wording for any other type. Any other
            // state, or an id the manager cannot resolve, gets the plain launch label and hides
            // the tip.
            if (selectedPollingData != null && selectedPollingData.getPollingState() == 2){
                launchPollButton.setText(R.string.zm_msg_poll_action_relaunch_271813);
                relaunchTipTextView.setVisibility(View.VISIBLE);
                if(selectedPollingData.getPollingType() == 3) {
                    relaunchTipTextView.setText(R.string.zm_msg_poll_action_relaunch_quiz_clear_results_271813);
                } else {
                    relaunchTipTextView.setText(R.string.zm_msg_poll_action_relaunch_poll_clear_results_271813);
                }
            }else {
                launchPollButton.setText(R.string.zm_polling_btn_launch_271813);
                relaunchTipTextView.setVisibility(View.GONE);
            }
            noPollTextView.setVisibility(View.GONE);
            if(ZmPollingMgr.getInstance().isWebinar()){
                showWebinarActionGroup.setVisibility(View.VISIBLE);
            } else {
                showWebinarActionGroup.setVisibility(View.GONE);
            }
            // Gives the adapter a fresh copy rather than the caller's list.
            pollingAdapter.setNewData(new ArrayList<>(addDocs));
        } else {
            noPollTextView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the group's space in the layout, unlike the GONE used for the other
            // controls.
            showPollingGroup.setVisibility(View.INVISIBLE);
            launchMoreButton.setVisibility(View.GONE);
            showWebinarActionGroup.setVisibility(View.GONE);
            if (ZmPollingMgr.getInstance().canCreatePolling()) {
                String createUrl = ZmPollingMgr.getInstance().getCreatePollingUrl();
                // A null or empty create URL is passed as an empty string, so the format argument
                // is never null.
                String htmlText = getString(R.string.zm_msg_no_polls_quizzes_tips_271813,
                        ZmStringUtils.isEmptyOrNull(createUrl) ? "" : createUrl);
                noPollTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // Without a context the link text is never set, and the view keeps whatever text
                // it already had.
                if (context != null) {
                    // Link taps go through this callback instead of opening directly. When the
                    // manager reports the poll count at its maximum, the unable-to-create dialog
                    // is shown instead of the URL.
                    CharSequence text = ZMHtmlUtil.fromHtml(context, htmlText, (view, urlText, displayText) -> {
                        final boolean deviceSizeReachedMaximum = ZmPollingMgr.getInstance().isPollingSizeReachedMaximum();
                        if (deviceSizeReachedMaximum) {
                            showUnableToCreatePollDialog();
                        } else {
                            ZmIntentUtils.openURL(BasePollingListFragment.this.getActivity(), urlText);
                        }
                    });
                    noPollTextView.setText(text);
                }
            } else {
                noPollTextView.setText(R.string.zm_msg_no_polls_quizzes_tips_331151);
            }
            // With a screen reader on, the whole text view becomes clickable, and onClick opens
            // the edit-polling URL for it.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                noPollTextView.setOnClickListener(this);
            }
        }
    }

    /**
     * Builds the two toggles for the more-actions menu, each enabled state read from the manager's
     * current setting. Their ids 260 and 261 come back through onPollingOptionChanged, which sends
     * them to the meeting service.
     */
    @NonNull
    private List<MoreActionItem> createPollingOptions() {
        List<MoreActionItem> menuItems = new ArrayList<>();
        MoreActionItem showInRandomOrder = new MoreActionItem(
                getResources().getString(R.string.zm_msg_poll_action_question_random_order_271813),
                260, this);
        showInRandomOrder.setEnabled(ZmPollingMgr.getInstance().isDisplayInRandom());
        menuItems.add(showInRandomOrder);

        MoreActionItem showOneQuestionOnce = new MoreActionItem(
                getResources().getString(R.string.zm_msg_poll_action_show_one_question_271813),
                261, this);
        showOneQuestionOnce.setEnabled(ZmPollingMgr.getInstance().isShowOneQuestionOnceEnabled());
        menuItems.add(showOneQuestionOnce);

        return menuItems;
    }

    private void finishActivity() {
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * Shows the no-more-polls dialog. The title and message wording depend on whether the meeting
     * service reports advanced polls enabled, and without a meeting service nothing is shown.
     */
    private void showUnableToCreatePollDialog() {
        final IZmMeetingService zmMeetingService = ZmPollingMgr.getInstance().getMeetingService();
        if (zmMeetingService == null){
            return;
        }
        final boolean isSupportAdavancedPollEnabled = zmMeetingService.isSupportAdavancedPollEnabled();

        // The view-details button opens the manager's details URL. The OK button's listener is
        // empty, so it only dismisses the dialog.
        Dialog dialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(),
                isSupportAdavancedPollEnabled ? R.string.zm_title_unable_to_create_poll_or_quiz_331151 :
                        R.string.zm_title_unable_to_create_poll_331151,
                isSupportAdavancedPollEnabled ? R.string.zm_msg_unable_to_create_poll_or_quiz_331151 :
                        R.string.zm_msg_unable_to_create_poll_331151,
                R.string.zm_button_view_details_331151,
                (dialog12, which) -> {
                    ZMLog.d(TAG, "onClick: ");
                    ZmIntentUtils.openURL(BasePollingListFragment.this.getActivity(), ZmPollingMgr.getInstance().getViewDetailsUrl());
                }, R.string.zm_btn_ok, (dialog1, which) -> {
                });

        // Gives the negative button the view-details description for screen readers. This is
        // skipped if the dialog is not a ZMAlertDialog or the button is missing.
        if (dialog instanceof ZMAlertDialog) {
            Button button = ((ZMAlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
            if (button == null) {
                return;
            }
            button.setContentDescription(getString(R.string.zm_accessibility_button_view_details_331151));
        }
    }

    /**
     * Runs from the event task queued by onPollingDocReceived and reloads the list the same way
     * onStart does.
     */
    private void handlePollingDocs() {
        ZMLog.d(TAG, "sinkOnPollingDocReceived");
        this.pollingDocs = QuestionTextFormatter.getPollingDocs();
        refreshPollingList(this.pollingDocs);
    }

    /**
     * Called at the start of every onStart, before the list is read from QuestionTextFormatter.
     */
    protected abstract void initPollingData();

    /**
     * Layout inflated by onCreateView. It must contain every view id looked up there, because most
     * lookups are used without a null check.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Consumes the back key so it does not close the dialog; every other key is passed on.
     */
    protected void setBackKeyListener(@NonNull Dialog dialog) {
        dialog.setOnKeyListener((dialog12, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ZMLog.d(TAG, "onKey: ");
                return true;
            }
            return false;
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        rootView.findViewById(R.id.btnClose).setOnClickListener(this);
        pollRecyclerView = rootView.findViewById(R.id.pollRecyclerView);
        final Context context = getContext();

        // Returns no view when the layout lacks pollRecyclerView or there is no context. The other
        // fields then stay null and refreshPollingList skips its work.
        if (pollRecyclerView == null || context == null) {
            return null;
        }

        rightButton = rootView.findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);
        final boolean canCreatePolling = ZmPollingMgr.getInstance().canCreatePolling();
        // The create button is shown only to users who may create polls.
        rightButton.setVisibility(canCreatePolling ? View.VISIBLE : View.GONE);

        noPollTextView = rootView.findViewById(R.id.noPollTxt);
        relaunchTipTextView = rootView.findViewById(R.id.relaunchTipTxt);
        showPollingGroup = rootView.findViewById(R.id.showPollingGroup);
        showWebinarActionGroup = rootView.findViewById(R.id.showWebinarAction);
        actionChecker = rootView.findViewById(R.id.actionChecker);
        boolean isAllowPanelistVote = ZmPollingMgr.getInstance().isAllowPanelistVote();
        actionChecker.setChecked(isAllowPanelistVote);
        actionChecker.setOnCheckedChangeListener((buttonView, isChecked) -> {
            IZmMeetingService zmMeetingService = ZmPollingMgr.getInstance().getMeetingService();
            // If no meeting service is available, the toggle changes on screen but nothing is
            // sent.
            if (zmMeetingService != null){
                zmMeetingService.update(262, isChecked ? 1 : 0);
            }
        });

        launchPollButton = rootView.findViewById(R.id.launchPoll);
        launchPollButton.setOnClickListener(this);
        launchMoreButton = rootView.findViewById(R.id.launchMore);
        launchMoreButton.setOnClickListener(this);

        pollRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        pollingDocs = QuestionTextFormatter.getPollingDocs();
        boolean spokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(context);
        // Starts empty; the refreshPollingList call below fills it.
        pollingAdapter = new PollingListAdapter(Collections.emptyList(), spokenFeedbackEnabled);
        pollingAdapter.setListener(this);
        if (spokenFeedbackEnabled) {
            pollRecyclerView.setItemAnimator(null);
            pollingAdapter.setHasStableIds(true);
        }
        pollRecyclerView.setAdapter(pollingAdapter);
        refreshPollingList(this.pollingDocs);
        // Registered here and removed in onDestroyView, so manager callbacks arrive only while the
        // view exists.
        ZmPollingMgr.getInstance().addListener(this);

        return rootView;
    }

    /**
     * Empties the adapter's list when the fragment stops; onStart refills it from
     * QuestionTextFormatter on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pollingAdapter != null) {
            pollingAdapter.getData().clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZmPollingMgr.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores null views and clicks that ZmUIUtils flags as following too quickly after a
        // previous one.
        if (v == null || ZmUIUtils.isFastClick(v)) {
            return;
        }

        if (v.getId() == R.id.launchMore) {
            FragmentActivity activity = getActivity();
            // The menu opens only when a poll is selected and the fragment is still attached.
            if (activity != null && selectedPolling != null) {
                PollingMenuDialog.showMenu(activity.getSupportFragmentManager(),
                        selectedPolling.getTitle(), createPollingOptions());
            }
        } else if (v.getId() == R.id.launchPoll) {
            if (selectedPolling != null) {
                PollingData pollingData = ZmPollingMgr.getInstance().getPollingDocById(selectedPolling.getPollingId());
                boolean ret;
                // A poll in state 2 is reopened and any other poll is started. The progress dialog
                // appears only when that call returns true and the host is a ZmPollingActivity.
                if (pollingData != null && pollingData.getPollingState() == 2) {
                    ret = ZmPollingMgr.getInstance().reopenPoll(selectedPolling.getPollingId());
                } else {
                    ret = ZmPollingMgr.getInstance().startPoll(selectedPolling.getPollingId());
                }
                if (ret) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ZmPollingActivity) {
                        ((ZmPollingActivity) activity).showProgressDialog();
                    }
                }
            }
        } else if (v.getId() == R.id.noPollTxt) {
            ZmIntentUtils.openURL(BasePollingListFragment.this.getActivity(), ZmPollingMgr.getInstance().getEditPollingUrl());
        } else if (v.getId() == R.id.btnRight) {
            final boolean deviceSizeReachedMaximum = ZmPollingMgr.getInstance().isPollingSizeReachedMaximum();
            if (deviceSizeReachedMaximum) {
                showUnableToCreatePollDialog();
            } else {
                ZmIntentUtils.openURL(BasePollingListFragment.this.getActivity(), ZmPollingMgr.getInstance().getCreatePollingUrl());
            }
        } else {
            // Any other view, such as btnClose, finishes the host activity.
            finishActivity();
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, which refills the list that onStop emptied.
        super.onStart();
        initPollingData();
        this.pollingDocs = QuestionTextFormatter.getPollingDocs();
        refreshPollingList(this.pollingDocs);
    }

    @Override
    public void onPollingItemClick(@NonNull View view, @NonNull ViewEventData data) {
        if (launchPollButton == null || relaunchTipTextView == null || launchMoreButton == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (view.getId() == R.id.polling_item) {
            PollingData pollingData = ZmPollingMgr.getInstance().getPollingDocById(data.getPollingId());
            if (activity instanceof ZmPollingActivity) {
                // A poll in state 2 becomes the active poll and its results open in the tablet or
                // phone fragment; any other poll opens its questions in the activity. Nothing
                // happens unless the host is a ZmPollingActivity.
                if (pollingData != null && pollingData.getPollingState() == 2) {
                    ZmPollingMgr.getInstance().setActivePollId(data.getPollingId());
                    if (ZmDeviceUtils.isTabletNew(activity)) {
                        TabletPollResultFragment.show(((ZmPollingActivity) activity).getSupportFragmentManager(),
                                false);
                    } else {
                        PollingResultFragment.show(((ZmPollingActivity) activity).getSupportFragmentManager(),
                                false);
                    }
                } else {
                    ((ZmPollingActivity) activity).showQuestionFromList(data.getPollingId());
                }
            }
        } else if (view.getId() == R.id.polling_item_checked) {
            // Applies the same label and tip rules as refreshPollingList, so a change to one
            // should be matched in the other.
            selectedPolling = data;
            launchMoreButton.setVisibility(data.canShowMoreActions() ? View.VISIBLE : View.GONE);
            PollingData selectedPollingData = ZmPollingMgr.getInstance().getPollingDocById(selectedPolling.getPollingId());
            if (selectedPollingData != null && selectedPollingData.getPollingState() == 2){
                launchPollButton.setText(R.string.zm_msg_poll_action_relaunch_271813);
                relaunchTipTextView.setVisibility(View.VISIBLE);
                if(selectedPollingData.getPollingType() == 3) {
                    relaunchTipTextView.setText(R.string.zm_msg_poll_action_relaunch_quiz_clear_results_271813);
                } else {
                    relaunchTipTextView.setText(R.string.zm_msg_poll_action_relaunch_poll_clear_results_271813);
                }
            }else {
                launchPollButton.setText(R.string.zm_polling_btn_launch_271813);
                relaunchTipTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPollingOptionChanged(@NonNull MoreActionItem item) {
        IZmMeetingService zmMeetingService = ZmPollingMgr.getInstance().getMeetingService();
        if (zmMeetingService == null){
            return;
        }
        if (item.getFlags() == 260) {
            zmMeetingService.update(260,
                    item.isEnabled() ? 1 : 0);
        } else if (item.getFlags() == 261) {
            zmMeetingService.update(261, item.isEnabled() ? 1 : 0);
        }
    }

    @Override
    public void onPollingDocReceived() {
        EventTaskManager manager = getEventTaskManager();
        if (manager == null) {
            return;
        }

        manager.push("handleOnPollingDocReceived", new EventAction() {
            @Override
            public void run(@NonNull IUIElement element) {
                handlePollingDocs();
            }
        });
    }

    /**
     * The remaining polling callbacks are not used by this list and do nothing.
     */
    @Override
    public void onPollingStatusChanged(String pollingId, int pollingStatus) {
    }

    @Override
    public void onPollingResultUpdated(String pollingId) {
    }

    @Override
    public void onPollingSubmitResult(int result) {
    }

    public void onPollingActionChanged(String pollingId, int action) {
    }

    @Override
    public void onPollingImageDownloaded(String pollingId, String questionId, String filePath) {
        // nothing
    }

    public void onPollingError(String pollingId) {
        // nothing
    }
}
