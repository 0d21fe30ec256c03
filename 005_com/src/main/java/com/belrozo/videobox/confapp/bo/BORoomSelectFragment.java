/*
 * Presents a non-cancelable dialog that lists the BO rooms read from BOUtil, lets the user pick
 * one, and then either joins it or sends a request to join it. refreshBORoomView rebuilds
 * mBOObjectList from BOUtil and hands it to BORoomListAdapter. Row clicks come back through
 * onItemClick, which updates the selection and the join button. The chosen room's BID is the only
 * selection state kept across recreation, through onSaveInstanceState and onCreateView. While
 * resumed, the fragment listens to BOUI callbacks and to user-status commands; each relevant event
 * queues sinkDismissSelectBO, which closes the dialog once needDismiss reports that picking a room
 * is no longer allowed.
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

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.lang.ref.WeakReference;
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

public class BORoomSelectFragment extends ZMDialogFragment implements View.OnClickListener,
        BORoomListAdapter.OnItemClickListener {

    private Button mBtnBack;
    private Button mBtnJoinBO;
    private RecyclerView mRecyclerView;

    /**
     * Rows built by refreshBORoomView. This same list instance is handed to the adapter, so the
     * setSelect calls in onItemClick change what the adapter binds on its next pass.
     */
    @Nullable
    private List<BORoomItem> mBOObjectList;

    @Nullable
    private BORoomListAdapter mRoomListAdapter;

    private String TAG = "BORoomSelectFragment";

    /**
     * Created in onCreate, or retargeted there if it already exists; it is registered only between
     * onResume and onPause.
     */
    @Nullable
    private MyWeakConfUIExternalHandler mMyWeakConfUIExternalHandler;

    /**
     * Room currently chosen, set either by a row click or when refreshBORoomView matches a row.
     * onClickJoinBO does nothing while this is null.
     */
    @Nullable
    private BOObject mSelectBOObject;

    /**
     * BID of the user's pick and the only selection state written to the Bundle. While it is
     * empty, refreshBORoomView instead preselects the room whose BID matches getMyBOMeeting(1).
     */
    @Nullable
    private String mSelectBOObjectBID;

    private static final String SELECT_BO_OBJECT_KEY = "mSelectBOObjectBID";

    /**
     * Command types the handler is registered for. The static block fills it once with
     * USER_STATUS_CHANGED only.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes;

    /**
     * showNow commits the transaction immediately, so the fragment is attached before this
     * returns.
     */
    public static void showDialogFragment(FragmentManager fragmentManager, String tag) {
        BORoomSelectFragment dialogFragment = new BORoomSelectFragment();
        dialogFragment.showNow(fragmentManager, tag);
    }

    @NonNull
    private BOUI.SimpleBOUIListener mSimpleBOUIListener = new BOUI.SimpleBOUIListener() {
        @Override
        public void onBOControlStatusChanged(int status) {
            ZMLog.i(TAG, "onBOControlStatusChanged status=%d", status);
            sinkDismissSelectBO();
        }

        @Override
        public void onMasterConfHostChanged(String jid, boolean amICoHost) {
            ZMLog.i(TAG, "onMasterConfHostChanged ", "");
            sinkDismissSelectBO();
        }
    };

    /**
     * Posts the check-and-dismiss as an EventAction through pushLater, so it runs later on
     * whatever IUIElement the task manager delivers it to. The instanceof guard ignores any target
     * that is not this fragment type.
     */
    private void sinkDismissSelectBO() {

        getNonNullEventTaskManagerOrThrowException().pushLater("sinkDismissSelectBO", new EventAction("sinkDismissSelectBO") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof BORoomSelectFragment) {
                    BORoomSelectFragment boRoomSelectFragment = (BORoomSelectFragment) target;
                    if (boRoomSelectFragment.needDismiss()) {
                        boRoomSelectFragment.dismiss();
                    }

                }
            }
        });
    }

    static {
        mMonitorConfUICmdTypes = new HashSet<>();
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    }

    /**
     * Reaches the fragment only through the WeakReference in mRef, so a registered handler does
     * not keep a dismissed fragment reachable.
     */
    private static class MyWeakConfUIExternalHandler extends UIEventHolder<BORoomSelectFragment> {

        private static final String TAG = "MyWeakConfUIExternalHandler in BORoomSelectFragment";

        public MyWeakConfUIExternalHandler(@NonNull BORoomSelectFragment target) {
            super(target);
        }

        @Override
        public boolean onUserStatusChanged(int type, int cmd, long newValue, int oldValue) {
            ZMLog.i(TAG, "onUserStatusChanged cmd=%d", cmd);
            // only these user status commands can make the selection dialog obsolete
            switch (cmd) {
                case 27:
                case 50:
                    WeakReference<BORoomSelectFragment> target = this.mRef;
                    if (target == null) {
                        return false;
                    }
                    BORoomSelectFragment boRoomSelectFragment = target.get();
                    if (boRoomSelectFragment == null) {
                        return false;
                    }

                    boRoomSelectFragment.sinkDismissSelectBO();
                    return true;
            }
            return false;
        }
    }

    /**
     * Either failed condition is enough to dismiss. For example, status 2 with isCanSelectBO false
     * still returns true.
     */
    private boolean needDismiss() {
        // rooms can only be picked while the BO control status is 2
        if (BOUtil.getBOControlStatus() != 2) {
            return true;
        }

        if (!BOUtil.isCanSelectBO()) {
            return true;
        }

        return false;
    }

    /**
     * For each index below getBOObjectCount, skips null objects and those canAddBOObject rejects,
     * then marks a row selected if its BID matches the saved BID. When no BID is saved, it marks
     * the room from getMyBOMeeting(1) instead. A count of 0 or less dismisses the dialog rather
     * than showing an empty list.
     */
    private void refreshBORoomView() {
        if (mBOObjectList == null) {
            mBOObjectList = new ArrayList<>();
        }
        // Clearing rather than reallocating keeps the instance the adapter already holds.
        mBOObjectList.clear();
        int count = BOUtil.getBOObjectCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                BOObject boObject = BOUtil.getBOObjectByIndex(i);
                if (boObject == null || !canAddBOObject(boObject)) {
                    continue;
                }
                BORoomItem boRoomItem = new BORoomItem();
                boRoomItem.setBoObject(boObject);
                boRoomItem.setSelect(false);

                if (!ZmStringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
                    if (mSelectBOObjectBID.equals(boObject.getBID())) {
                        mSelectBOObject = boObject;
                        boRoomItem.setSelect(true);
                    }
                }

                // Runs only when nothing was saved, so a pick restored from the Bundle takes
                // precedence over this fallback.
                if (ZmStringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
                    BOObject myBoObject = BOUtil.getMyBOMeeting(1);
                    if (myBoObject != null) {
                        if (myBoObject.getBID().equals(boObject.getBID())) {
                            mSelectBOObject = boObject;
                            boRoomItem.setSelect(true);
                        }
                    }
                }
                mBOObjectList.add(boRoomItem);
            }

            if (mRoomListAdapter != null) {
                mRoomListAdapter.setBOObjectList(mBOObjectList);
            }
            // This only disables the button; onItemClick enables it again once a row with an
            // object is chosen.
            if (mSelectBOObject == null) {
                mBtnJoinBO.setEnabled(false);
            }
        } else {
            dismiss();
        }
    }

    /**
     * While in a BO meeting, drops the room whose BID equals that of getMyBOMeeting(3). A null
     * meeting or an empty BID keeps every room.
     */
    private boolean canAddBOObject(@NonNull BOObject boObject) {
        if (BOUtil.isInBOMeeting()) {
            BOObject myBOMeeting = BOUtil.getMyBOMeeting(3);
            if (myBOMeeting != null) {
                if (!ZmStringUtils.isEmptyOrNull(myBOMeeting.getBID())) {
                    if (myBOMeeting.getBID().equals(boObject.getBID())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Joins directly when ConfLeaveHelper allows it, otherwise sends a join request for the chosen
     * BID. The dialog closes only when the call returns true, so a failed attempt leaves it open
     * for another try.
     */
    private void onClickJoinBO() {
        if (mSelectBOObject != null) {
            if (ConfLeaveHelper.canJoinBODirectly()) {
                boolean ret;
                // 1 when switching from a BO meeting, 0 when joining from the main meeting
                if (BOUtil.isInBOMeeting()) {
                    ret = BOUtil.joinBO(mSelectBOObject.getBID(), 1);
                } else {
                    ret = BOUtil.joinBO(mSelectBOObject.getBID(), 0);
                }
                if (ret) {
                    dismiss();
                }
            } else {
                boolean ret = BOUtil.sendWantJoinThisBORequest(mSelectBOObject.getBID());
                if (ret) {
                    dismiss();
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
        // On a repeated onCreate of the same instance, the existing handler is pointed back at
        // this fragment instead of being replaced.
        if (mMyWeakConfUIExternalHandler == null) {
            mMyWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mMyWeakConfUIExternalHandler.setTarget(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params from the XML are not
        // applied against a container.
        View view = inflater.inflate(R.layout.zm_join_bo, null);
        // The back key and outside touches do not close the dialog; it closes only through dismiss
        // calls, such as btnBack's.
        setCancelable(false);
        mBtnBack = view.findViewById(R.id.btnBack);
        mBtnJoinBO = view.findViewById(R.id.btnJoinBO);
        mRecyclerView = view.findViewById(R.id.zmJoinBOlist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        mRoomListAdapter = new BORoomListAdapter(isSpokenFeedbackEnabled);
        // With spoken feedback on, item animations are turned off and stable ids are enabled, so
        // rows keep ids derived from BORoomItem.hashCode across notifyDataSetChanged.
        if (isSpokenFeedbackEnabled) {
            mRecyclerView.setItemAnimator(null);
            mRoomListAdapter.setHasStableIds(true);
        }

        mRecyclerView.setAdapter(mRoomListAdapter);
        mRoomListAdapter.setmOnItemClickListener(this);

        mBtnBack.setOnClickListener(this);
        mBtnJoinBO.setOnClickListener(this);
        // Restores the picked BID before refreshBORoomView, which needs it to re-mark the selected
        // row.
        if (savedInstanceState != null) {
            mSelectBOObjectBID = savedInstanceState.getString(SELECT_BO_OBJECT_KEY);
        }
        refreshBORoomView();
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.btnJoinBO) {
            onClickJoinBO();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMyWeakConfUIExternalHandler != null) {
            ConfUICommandHelper.registerUIHandler(this, ZmUISessionType.Dialog,
                    mMyWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        BOUI.getInstance().addListener(mSimpleBOUIListener);
        // Events that arrived while paused were not received, because the listeners were removed,
        // so the dismiss condition is checked directly on resume.
        if (needDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so neither the command handler nor the BOUI listener fires while the
        // fragment is paused.
        if (mMyWeakConfUIExternalHandler != null) {
            ConfUICommandHelper.unregisterUIHandler(this, ZmUISessionType.Dialog,
                    mMyWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        }
        BOUI.getInstance().removeListener(mSimpleBOUIListener);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the BID is saved; mSelectBOObject is found again by matching BIDs in
        // refreshBORoomView.
        outState.putString(SELECT_BO_OBJECT_KEY, mSelectBOObjectBID);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mBOObjectList == null || mBOObjectList.size() == 0) {
            return;
        }

        for (int i = 0; i < mBOObjectList.size(); i++) {
            if (i != position) {
                mBOObjectList.get(i).setSelect(false);
            } else {
                mBOObjectList.get(i).setSelect(true);
                BOObject boObject = mBOObjectList.get(i).getBoObject();
                mSelectBOObject = boObject;
                if (boObject != null) {
                    mSelectBOObjectBID = boObject.getBID();
                }
            }
        }

        if (mRoomListAdapter != null) {
            mRoomListAdapter.setBOObjectList(mBOObjectList);
        }

        if (mSelectBOObject != null) {
            if (!mBtnJoinBO.isEnabled()) {
                mBtnJoinBO.setEnabled(true);
            }
        }

        // The announcement is the selected room's meeting name followed by the selected-item
        // string, or that string alone when no room is selected.
        if (view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            String selectStr = getString(R.string.zm_accessibility_icon_item_selected_19247);
            if (mSelectBOObject != null) {
                selectStr = ZmStringUtils.safeString(mSelectBOObject.getMeetingName())
                        + " " + getString(R.string.zm_accessibility_icon_item_selected_19247);
            }

            ZmAccessibilityUtils.announceForAccessibilityCompat(view, selectStr);
        }
    }
}
