/*
 * Shows a non-cancelable dialog listing BO objects from BOUtil, lets the user pick one, and on the
 * join button either joins it directly or sends a join request. onCreateView builds the list
 * through refreshBORoomView, which marks an item as selected by a saved BID or, when none is
 * saved, by the user's own BO meeting. onItemClick keeps a single item selected and records its
 * BID, which onSaveInstanceState stores so the choice survives re-creation. While resumed, the
 * fragment listens to BOUI events and to USER_STATUS_CHANGED commands. Both schedule a deferred
 * check that dismisses the dialog once needDismiss says selection is no longer allowed.
 */
package com.belrozo.videobox.confapp.bo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class BORoomSelectFragment extends ZMDialogFragment
        implements View.OnClickListener, BORoomListAdapter.OnItemClickListener {
    private Button mBtnBack;
    private Button mBtnJoinBO;
    private RecyclerView mRecyclerView;

    /**
     * Created in onCreateView, so it is null until the view exists; every use checks for that.
     */
    @Nullable
    private BORoomListAdapter mRoomListAdapter;
    /**
     * Rebuilt in place by refreshBORoomView; its indexes are the positions onItemClick receives
     * from the adapter.
     */
    @Nullable
    private List<BORoomItem> mBOObjectList;
    //the chosen bo obj
    @Nullable
    private BOObject mSelectBOObject;
    //the chosen bo obj id
    @Nullable
    private String mSelectBOObjectBID;
    /**
     * onCreate reuses an existing handler by retargeting it to this fragment instead of allocating
     * another one.
     */
    @Nullable
    private MyWeakConfUIExternalHandler mMyWeakConfUIExternalHandler;
    /**
     * Static and shared by all instances; the same set is passed to both the add call in onResume
     * and the remove call in onPause, so registration and removal match.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();

    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    }

    private String TAG = "BORoomSelectFragment";

    /**
     * showNow commits the transaction immediately, so the fragment is attached by the time this
     * returns.
     */
    public static void showDialogFragment(FragmentManager fragmentManager, String tag) {
        BORoomSelectFragment boRoomSelectFragment = new BORoomSelectFragment();
        boRoomSelectFragment.showNow(fragmentManager, tag);
    }

    @NonNull
    private BOUI.SimpleBOUIListener mSimpleBOUIListener = new BOUI.SimpleBOUIListener() {

        @Override
        public void onBOControlStatusChanged(int status) {
            ZMLog.i(TAG, "onBOControlStatusChanged status=%d", status);
            sinkDismissSelectBO();
        }

        @Override
        public void onMasterConfHostChanged(String oldHostId, boolean isMyself) {
            ZMLog.i(TAG, "onMasterConfHostChanged ", "");
            sinkDismissSelectBO();
        }
    };

    /**
     * Queues the work instead of dismissing at once; when the action runs it re-checks needDismiss
     * on the current UI element, so an event that still permits selection leaves the dialog open.
     */
    private void sinkDismissSelectBO() {
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkDismissSelectBO",
                new EventAction("sinkDismissSelectBO") {
                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        if (iuiElement instanceof BORoomSelectFragment) {
                            BORoomSelectFragment fragment = (BORoomSelectFragment) iuiElement;
                            if (fragment.needDismiss()) {
                                fragment.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Keeps the dialog only when getBOControlStatus returns 2 and isCanSelectBO is true; any other
     * status, or a false permission, means dismiss.
     */
    private boolean needDismiss() {
        if (BOUtil.getBOControlStatus() != 2) {
            return true;
        }
        if (!BOUtil.isCanSelectBO()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
        if (this.mMyWeakConfUIExternalHandler == null) {
            this.mMyWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            this.mMyWeakConfUIExternalHandler.setTarget(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup,
            @Nullable Bundle bundle) {
        // Back presses and outside touches cannot close the dialog; only btnBack, a successful
        // join or request, or the status checks close it.
        setCancelable(false);
        View inflate = layoutInflater.inflate(R.layout.zm_join_bo, null);
        this.mBtnBack = (Button) inflate.findViewById(R.id.btnBack);
        this.mBtnJoinBO = (Button) inflate.findViewById(R.id.btnJoinBO);
        this.mRecyclerView = (RecyclerView) inflate.findViewById(R.id.zmJoinBOlist);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        this.mRoomListAdapter = new BORoomListAdapter(isSpokenFeedbackEnabled);
        if (isSpokenFeedbackEnabled) {
            this.mRecyclerView.setItemAnimator(null);
            this.mRoomListAdapter.setHasStableIds(true);
        }
        this.mRecyclerView.setAdapter(this.mRoomListAdapter);
        this.mRoomListAdapter.setmOnItemClickListener(this);
        this.mBtnBack.setOnClickListener(this);
        this.mBtnJoinBO.setOnClickListener(this);
        // Only the BID is restored; the matching BOObject is looked up again by refreshBORoomView,
        // which runs right after.
        if (bundle != null) {
            this.mSelectBOObjectBID = bundle.getString("mSelectBOObjectBID");
        }
        refreshBORoomView();
        return inflate;
    }

    /**
     * Rebuilds the item list from BOUtil. Example: with a saved BID of b2 and objects b1, b2 and
     * b3, only b2 is marked selected. With no saved BID, the item whose BID equals that of
     * getMyBOMeeting(1) is marked instead. A count of zero or less dismisses the dialog without
     * touching the adapter.
     */
    private void refreshBORoomView() {
        if (this.mBOObjectList == null) {
            this.mBOObjectList = new ArrayList<>();
        }
        this.mBOObjectList.clear();
        int bOObjectCount = BOUtil.getBOObjectCount();
        if (bOObjectCount > 0) {
            for (int i = 0; i < bOObjectCount; i++) {
                BOObject boObjectByIndex = BOUtil.getBOObjectByIndex(i);
                // The double negative means the item is added only when the object is non-null and
                // canAddBOObject allows it.
                if (!(boObjectByIndex == null || !canAddBOObject(boObjectByIndex))) {
                    BORoomItem boRoomItem = new BORoomItem();
                    boRoomItem.setBoObject(boObjectByIndex);
                    boRoomItem.setSelect(false);
                    if (!ZmStringUtils.isEmptyOrNull(this.mSelectBOObjectBID) && this.mSelectBOObjectBID.equals(boObjectByIndex.getBID())) {
                        this.mSelectBOObject = boObjectByIndex;
                        boRoomItem.setSelect(true);
                    }
                    // The fallback applies only while no BID has been chosen or restored, so a
                    // user's pick always wins over the own-meeting default.
                    if (ZmStringUtils.isEmptyOrNull(this.mSelectBOObjectBID)) {
                        BOObject myBOMeeting = BOUtil.getMyBOMeeting(1);
                        if (!(myBOMeeting == null || !myBOMeeting.getBID().equals(boObjectByIndex.getBID()))) {
                            this.mSelectBOObject = boObjectByIndex;
                            boRoomItem.setSelect(true);
                        }
                    }
                    this.mBOObjectList.add(boRoomItem);
                }
            }
            if (this.mRoomListAdapter != null) {
                this.mRoomListAdapter.setBOObjectList(this.mBOObjectList);
            }
            // The join button is disabled here when nothing is selected, and onItemClick enables
            // it again.
            if (this.mSelectBOObject == null) {
                this.mBtnJoinBO.setEnabled(false);
                return;
            }
            return;
        }
        dismiss();
    }

    /**
     * While the user is in a BO meeting, this excludes the room they are already in. It returns
     * false only when getMyBOMeeting(3) yields an object with a non-empty BID equal to this
     * object's BID.
     */
    private boolean canAddBOObject(@NonNull BOObject boObject) {
        if (BOUtil.isInBOMeeting()) {
            BOObject myBOMeeting = BOUtil.getMyBOMeeting(3);
            if (!(myBOMeeting == null || ZmStringUtils.isEmptyOrNull(myBOMeeting.getBID()) || !myBOMeeting.getBID().equals(boObject.getBID()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.btnJoinBO) {
            onClickJoinBO();
        }
    }

    /**
     * Does nothing without a selection. The master host joins directly, passing 1 as the second
     * argument when already in a BO meeting and 0 otherwise. Anyone else sends a join request for
     * the BID. The dialog closes only when the call returns true, so a failed attempt leaves it
     * open for another try.
     */
    private void onClickJoinBO() {
        BOObject boObject = this.mSelectBOObject;
        if (boObject != null) {
            if (ZmMeetingUtils.isMyselfMasterHost()) {
                boolean joinBO;
                if (BOUtil.isInBOMeeting()) {
                    joinBO = BOUtil.joinBO(this.mSelectBOObject.getBID(), 1);
                } else {
                    joinBO = BOUtil.joinBO(this.mSelectBOObject.getBID(), 0);
                }
                if (joinBO) {
                    dismiss();
                }
            } else if (BOUtil.sendWantJoinThisBORequest(boObject.getBID())) {
                dismiss();
            }
        }
    }

    /**
     * needDismiss is checked right away because the control status may have changed while paused,
     * when no listener was registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mMyWeakConfUIExternalHandler != null) {
            ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog,
                    this.mMyWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        BOUI.getInstance().addListener(this.mSimpleBOUIListener);
        if (needDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mMyWeakConfUIExternalHandler != null) {
            ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog,
                    this.mMyWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        BOUI.getInstance().removeListener(this.mSimpleBOUIListener);
    }

    /**
     * Saves only the BID, which may be null; the list and the BOObject are rebuilt from BOUtil on
     * re-creation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("mSelectBOObjectBID", this.mSelectBOObjectBID);
    }

    /**
     * Marks the item at position as selected and clears every other item. Example: with three
     * items and position 1, items 0 and 2 become false and item 1 becomes true, and its object and
     * BID are recorded. An empty list returns early. The adapter is then handed the updated list
     * so rows redraw.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (this.mBOObjectList != null) {
            if (this.mBOObjectList.size() == 0) {
                return;
            }
            for (int i = 0; i < this.mBOObjectList.size(); i++) {
                if (i != position) {
                    this.mBOObjectList.get(i).setSelect(false);
                } else {
                    this.mBOObjectList.get(i).setSelect(true);
                    this.mSelectBOObject = this.mBOObjectList.get(i).getBoObject();
                    if (this.mSelectBOObject != null) {
                        this.mSelectBOObjectBID = this.mSelectBOObject.getBID();
                    }
                }
            }
            if (this.mRoomListAdapter != null) {
                this.mRoomListAdapter.setBOObjectList(this.mBOObjectList);
            }
            // Re-enables the join button that refreshBORoomView may have disabled.
            if (this.mSelectBOObject != null && !this.mBtnJoinBO.isEnabled()) {
                this.mBtnJoinBO.setEnabled(true);
            }
            // With spoken feedback on, announces the selected item's meeting name followed by the
            // selected-state text, or the text alone when no object is selected.
            if (view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                String string = getString(R.string.zm_accessibility_icon_item_selected_19247);
                if (!(this.mBOObjectList == null || this.mSelectBOObject == null)) {
                    string = ZmStringUtils.safeString(this.mSelectBOObject.getMeetingName()) + " " + getString(R.string.zm_accessibility_icon_item_selected_19247);
                }
                ZmAccessibilityUtils.announceForAccessibilityCompat(view, string);
            }
        }
    }

    /**
     * Reaches the fragment through mRef, which can yield null once the fragment is gone; in that
     * case the event is reported as not handled.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<BORoomSelectFragment> {
        private static final String TAG = "MyWeakConfUIExternalHandler in BORoomSelectFragment";

        public MyWeakConfUIExternalHandler(@NonNull BORoomSelectFragment boroomSelectFragment) {
            super(boroomSelectFragment);
        }

        @Override
        public boolean onUserStatusChanged(int statusCode, long userId, int changeType) {
            ZMLog.i(TAG, "onUserStatusChanged cmd=%d", statusCode);
            switch (statusCode) {
                case 27:
                case 50:
                    if (this.mRef == null) {
                        return false;
                    }
                    BORoomSelectFragment boroomSelectFragment = this.mRef.get();
                    if (boroomSelectFragment == null) {
                        return false;
                    }
                    boroomSelectFragment.sinkDismissSelectBO();
                    return true;
                default:
                    return false;
            }
        }

    }
}
