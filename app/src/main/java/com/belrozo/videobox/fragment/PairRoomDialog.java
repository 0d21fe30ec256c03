/*
 * Shows a bottom-sheet dialog where the user types a code to pair with a room, sees the rooms
 * ZmZRMgr reports, and can join the passed ScheduledMeetingItem from a room. showPairRoom shows
 * the fragment and then asks PTApp and ZmZRMgr to refresh their room lists. The results come back
 * through listener callbacks, which onResume registers and onPause removes. refreshUI copies the
 * manager's list into pzrInfoList, which backs both the single-room panel and the ListView
 * adapter. Every detection state change is queued through the EventTaskManager into
 * handleDetectState. That method shows or clears a waiting dialog and, once detection finishes,
 * either joins or shows an error alert.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.dialog.SimpleAlertDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.panel.ZmPairRoomItemPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * Acts as the click listener for its own buttons and as the ZmZRMgr detect listener while resumed.
 */
public class PairRoomDialog extends ZMDialogFragment implements View.OnClickListener, ZmZRMgr.IZRMgrListener {
    public static final String TAG = "ZMPairRoomDialog";
    public static final String WAITING_DIALOG_TAG = PairRoomDialog.class.getName() + ".waiting";
    public static final String ARG_SCHEDULED_MEETING_ITEM = "scheduledMeetingItem";
    @Nullable
    private EditText inputEditText;
    @Nullable
    private ScheduledMeetingItem scheduledMeetingItem;
    @Nullable
    private ImageButton backButton;
    @Nullable
    private View pairButton;
    @Nullable
    private View pairPanel;
    @Nullable
    private View roomListPanel;
    /**
     * Starts empty and non-null, so the adapter reports zero rows before the first refreshUI. It
     * is replaced only when the manager returns a non-empty list.
     */
    @NonNull
    private List<ZmZRMgr.PZRItem> pzrInfoList = new ArrayList<>();
    @Nullable
    private View showMoreButton;
    @Nullable
    private View continueButton;
    @Nullable
    private ZmPairRoomItemPanel oneZrItemPanel;
    @Nullable
    private View oneZrPanel;
    /**
     * Used only for the delayed accessibility focus task. onPause clears every pending callback on
     * it.
     */
    @NonNull
    private Handler handler = new Handler();
    private ListView listView;
    @Nullable
    private BaseAdapter adapter;
    /**
     * Non-null while a detecting dialog created by showDetecting is held. The Normal and Detected
     * states dismiss it and set it back to null.
     */
    private WaitingDialog waitingDialog;

    // Retries until the first list row is laid out, then moves accessibility focus to it.
    private Runnable speakListItemTask = new Runnable() {
        public void run() {
            if (!isResumed()) return;
            if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) return;
            // If the list itself has not been measured, the task stops without rescheduling. Only
            // an unlaid-out first row causes a retry.
            if (listView == null || listView.getHeight() == 0 || listView.getWidth() == 0) {
                return;
            }

            View view = listView.getChildAt(0);
            if (view == null || view.getHeight() == 0 || view.getWidth() == 0) {
                // Retries once a second until the first row has a size. The isResumed check and
                // onPause's callback removal end the loop once the dialog leaves the foreground.
                handler.postDelayed(speakListItemTask, 1000);
                return;
            }

            ZMLog.e(TAG, "speakListItem, view = " + view);
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(listView);
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(view);
        }
    };

    /**
     * shouldShow guards against a second dialog with the same tag. The refresh requests are issued
     * only after showNow has attached the fragment.
     */
    public static void showPairRoom(@NonNull FragmentManager fragmentManager, ScheduledMeetingItem s) {
        if (!ZMDialogFragment.shouldShow(fragmentManager, PairRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle bundle = new Bundle();
        PairRoomDialog fragment = new PairRoomDialog();
        bundle.putSerializable(ARG_SCHEDULED_MEETING_ITEM, s);
        fragment.setArguments(bundle);
        fragment.setCancelable(true);
        fragment.showNow(fragmentManager, PairRoomDialog.class.getName());

        PTApp.getInstance().listPersonalZoomRooms();
        ZmZRMgr.getInstance().refreshMyDeviceList();
    }

    /**
     * Checks the seven panel and button views that refreshUI and the state handling touch.
     * inputEditText and listView are not part of this check.
     */
    private boolean areViewsReady() {
        return pairButton != null && pairPanel != null && roomListPanel != null && showMoreButton != null
                && oneZrPanel != null && oneZrItemPanel != null && continueButton != null;
    }

    private void refreshUI() {
        ZMLog.i(TAG, "refreshUI: ");
        if (!areViewsReady()) {
            return;
        }

        continueButton.setVisibility(scheduledMeetingItem != null ? View.VISIBLE : View.GONE);
        // This local shadows the field until the assignment below. An empty result leaves the
        // panels and the old list unchanged.
        List<ZmZRMgr.PZRItem> pzrInfoList = ZmZRMgr.getInstance().getPZRInfoListWithPresence();
        if (pzrInfoList.size() > 0) {
            oneZrPanel.setVisibility(View.VISIBLE);
            // With three rooms, room 0 fills the single panel and "show more" is visible. With
            // exactly one room, "show more" is gone.
            showMoreButton.setVisibility(pzrInfoList.size() > 1 ? View.VISIBLE : View.GONE);
            oneZrItemPanel.setRoomItem((ZmZRMgr.PZRItem) pzrInfoList.get(0));
            this.pzrInfoList = pzrInfoList;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Queues a state update on every refresh, so a detection state already held by the manager
        // is also handled when the dialog resumes.
        scheduleStateUpdate();
    }

    /**
     * Does nothing unless spoken feedback is on. The first attempt waits a second, giving the list
     * panel that was just made visible time to lay out.
     */
    private void speakListItem() {
        ZMLog.e(TAG, "speakListItem");
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) return;
        handler.postDelayed(speakListItemTask, 1000);
    }

    /**
     * Empty or missing input is ignored, so neither the pair button nor the IME action can start
     * detection with no text.
     */
    private void detectInputRoom() {
        if (inputEditText == null || inputEditText.getEditableText().length() == 0) {
            return;
        }

        // The transformation method only changes how the text is displayed, so the stored text may
        // still be lowercase. It is trimmed and uppercased here with the root locale before
        // detection.
        if (ZmZRMgr.getInstance().detectZoomRoomForZRC(inputEditText.getEditableText().toString().trim()
                .toUpperCase(Locale.ROOT), "")) {
        }
    }

    /**
     * Reads the current state from the manager rather than receiving it in the callback, so a
     * queued update always acts on the latest state.
     */
    private void handleDetectState() {
        ZmZRMgr.ZRDetectState state = ZmZRMgr.getInstance().getState();
        ZMLog.i(TAG, "onDetectZoomRoomStateChange, state = " + state);
        switch (state) {
            case Normal:
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                    waitingDialog = null;
                }
                break;
            case Detecting_By_UltraSound:
            // Both detecting modes share the same waiting dialog, and showDetecting avoids
            // stacking a second one.
            case Detecting_By_SharingCodeOrJID:
                showDetecting();
                break;
            case Detected_By_UltraSound:
            case Detected_By_SharingCodeOrJID:
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                    waitingDialog = null;
                }

                // When pairing info exists, the dialog closes and, if a meeting was passed in,
                // joins it with false. The continue button passes true instead. Otherwise an alert
                // shows the manager's error code.
                if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
                    dismiss();
                    if (scheduledMeetingItem != null) {
                        if (getActivity() instanceof ZMActivity) {
                            ZmZRMgr.getInstance().joinFromRoom((ZMActivity) getActivity(), scheduledMeetingItem, false);
                        }
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ZMActivity) {
                        SimpleAlertDialog.show(((ZMActivity) activity).getSupportFragmentManager(), 1, ZmZRMgr.getInstance().getErrCode());
                    }
                }
                // The pair state is reset after both the success and the failure branch.
                ZmZRMgr.getInstance().resetPairState();
                break;
            default:
                break;
        }
    }

    /**
     * Skips the update when no EventTaskManager is available. Otherwise the named action later
     * runs handleDetectState with this fragment as its target.
     */
    private void scheduleStateUpdate() {
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.push(new EventAction("ZMPairRoomDialog_onPairZRChange") {
                @Override
                public void run(@NonNull IUIElement target) {
                    ((PairRoomDialog) target).handleDetectState();
                }
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_pair_room_dialog, container, false);
    }

    /**
     * Initial layout shows only the pair panel. The single-room panel and the room list stay
     * hidden until refreshUI or a button changes them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        pairButton = view.findViewById(R.id.zm_btn_pair);
        if (pairButton != null) {
            pairButton.setOnClickListener(this);
        }
        showMoreButton = view.findViewById(R.id.zm_btn_show_more);
        if (showMoreButton != null) {
            showMoreButton.setOnClickListener(this);
        }
        continueButton = view.findViewById(R.id.zm_btn_continue);
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
        }
        pairPanel = view.findViewById(R.id.zm_panel_pair);
        if (pairPanel != null) {
            pairPanel.setVisibility(View.VISIBLE);
        }
        oneZrPanel = view.findViewById(R.id.zm_panel_one_zr);
        if (oneZrPanel != null) {
            oneZrPanel.setVisibility(View.GONE);
        }
        oneZrItemPanel = view.findViewById(R.id.zm_one_zr);
        roomListPanel = view.findViewById(R.id.zm_panel_room_list);
        if (roomListPanel != null) {
            roomListPanel.setVisibility(View.GONE);
        }

        inputEditText = view.findViewById(R.id.input);
        if (inputEditText != null) {
            inputEditText.requestFocus();
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The pair button tracks the text length, enabled only while the field holds
                    // at least one character.
                    if (inputEditText != null && pairButton != null) {
                        pairButton.setEnabled(inputEditText.getEditableText().length() > 0);
                    }
                }
            });

            // Each lowercase letter a–z is displayed as its uppercase form. The stored text keeps
            // its case, which is why detectInputRoom uppercases it.
            inputEditText.setTransformationMethod(new ReplacementTransformationMethod() {
                @NonNull
                @Override
                protected char[] getOriginal() {
                    return new char[]{
                            'a', 'b', 'c', 'd', 'e',
                            'f', 'g', 'h', 'i', 'j',
                            'k', 'l', 'm', 'n', 'o',
                            'p', 'q', 'r', 's', 't',
                            'u', 'v', 'w', 'x', 'y',
                            'z', };
                }

                @Override
                @NonNull
                protected char[] getReplacement() {
                    return new char[]{
                            'A', 'B', 'C', 'D', 'E',
                            'F', 'G', 'H', 'I', 'J',
                            'K', 'L', 'M', 'N', 'O',
                            'P', 'Q', 'R', 'S', 'T',
                            'U', 'V', 'W', 'X', 'Y',
                            'Z',};
                }
            });
            inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        // Only the GO action starts detection. Other actions return false and are
                        // left to default handling.
                        case EditorInfo.IME_ACTION_GO:
                            detectInputRoom();
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }

        listView = (ListView) view.findViewById(R.id.zm_panel_list);
        if (listView != null) {
            // The adapter reads the pzrInfoList field on every call. After refreshUI swaps the
            // field, notifyDataSetChanged shows the new list.
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return pzrInfoList.size();
                }

                @Override
                @Nullable
                public Object getItem(int i) {
                    if (i >= 0 && i < pzrInfoList.size()) {
                        return pzrInfoList.get(i);
                    }

                    ZMLog.e(TAG, "getItem error: pos=" + i);
                    return null;
                }

                @Override
                public long getItemId(int i) {
                    // Ids are just positions, so rows have no stable identity across list changes.
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // A recycled view is reused only if it is already a ZmPairRoomItemPanel.
                    // Anything else is replaced with a new panel.
                    if (!(view instanceof ZmPairRoomItemPanel)) {
                        view = new ZmPairRoomItemPanel(getContext());
                    }

                    ((ZmPairRoomItemPanel) view).setRoomItem((ZmZRMgr.PZRItem) getItem(i));
                    return view;
                }
            };
            listView.setAdapter(adapter);
        }

        // The meeting item is read here, before onResume's refreshUI, which uses it to decide
        // whether the continue button is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            scheduledMeetingItem = (ScheduledMeetingItem) bundle.getSerializable(ARG_SCHEDULED_MEETING_ITEM);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom dialog style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context != null) {
            // The second argument is true only in landscape outside multi-window mode.
            ZmUIUtils.adjustWindow(getDialog(), ZmUIUtils.isPortraitMode(context) || ZmUIUtils.isInMultiWindowMode(context) ? false : true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZmZRMgr.getInstance().addZRDetectListener(this);
        if (inputEditText != null) {
            inputEditText.requestFocus();
            // Opening the keyboard is posted so it runs after the focus request has been handled
            // on the view's queue.
            inputEditText.post(new Runnable() {
                @Override
                public void run() {
                    ZmKeyboardUtils.openSoftKeyboard(getContext(), inputEditText);
                }
            });
        }
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZmZRMgr.getInstance().removeZRDetectListener(this);
        // Drops any pending accessibility focus retries.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input) {
            return;
        }
        // Back returns from the full list to the single-room panel.
        if (id == R.id.btnBack) {
            if (roomListPanel != null) {
                roomListPanel.setVisibility(View.GONE);
            }
            if (oneZrPanel != null) {
                oneZrPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.zm_btn_show_more) {
            if (roomListPanel != null) {
                roomListPanel.setVisibility(View.VISIBLE);
            }
            if (oneZrPanel != null) {
                // INVISIBLE rather than GONE keeps the single panel's space while the list is
                // shown.
                oneZrPanel.setVisibility(View.INVISIBLE);
            }

            // Moves accessibility focus to the first list row once it is laid out.
            speakListItem();
        } else if (id == R.id.zm_btn_continue) {
            if (scheduledMeetingItem != null) {
                if (getActivity() instanceof ZMActivity) {
                    // The dialog is dismissed before joining, and joinFromRoom is passed true
                    // here.
                    dismiss();
                    ZmZRMgr.getInstance().joinFromRoom((ZMActivity) getActivity(), scheduledMeetingItem, true);
                }
            }
        } else if (id == R.id.zm_btn_pair) {
            detectInputRoom();
        }
    }

    @Override
    public void onDetectZoomRoomStateChange() {
        // Callbacks that arrive before the views are found are ignored, because handleDetectState
        // relies on them.
        if (!areViewsReady()) {
            return;
        }

        scheduleStateUpdate();
    }

    @Override
    public void dismiss() {
        ZMLog.i(TAG, "refreshUI: dismiss");
        // Closes the keyboard for the input field before the dialog goes away.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), inputEditText);
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        ZMLog.i(TAG, "onDismiss");
        super.onDismiss(dialog);
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());
        ZmZRMgr.getInstance().resetPairState();
    }

    @Override
    public void onPairedZRInfoCleared() {
    }

    /**
     * A refreshed device list rebuilds the room panels and queues a state check.
     */
    @Override
    public void onMyDeviceListUpdate() {
        refreshUI();
    }

    /**
     * Does nothing without an activity or while a waiting dialog is still showing. The dialog is
     * added to the activity's fragment manager under WAITING_DIALOG_TAG.
     */
    public void showDetecting() {
        ZMLog.i(TAG, "onDetecting");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (waitingDialog != null && waitingDialog.isShowing()) {
            ZMLog.e(TAG, "onDetecting, mWaitingdialog exist");
            return;
        }
        waitingDialog = WaitingDialog.newInstance(R.string.zm_pbx_lbl_detecting_room_148025);
        waitingDialog.showNow(activity.getSupportFragmentManager(), WAITING_DIALOG_TAG);
    }

}
