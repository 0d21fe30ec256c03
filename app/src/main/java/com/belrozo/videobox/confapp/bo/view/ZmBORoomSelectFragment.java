/*
 * Shows the breakout rooms known to ZmBOMgr as a selectable list and lets the user join the chosen
 * room or ask to join it. refreshBORoomView rebuilds the list each time and re-picks the
 * selection: first the BID kept in mSelectBOObjectBID, then the user's own room. onResume
 * subscribes to the activity-scoped ZmBOViewModel. Some of its events dismiss the dialog when
 * needDismiss reports that choosing is no longer allowed, and room-list events trigger a refresh.
 * The selected BID is saved with the instance state and read back in onCreateView before the first
 * refresh, so a recreated dialog keeps the user's choice.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.bo.BOObject;
import com.belrozo.videobox.confapp.bo.BORoomListAdapter;
import com.belrozo.videobox.confapp.bo.ZmBOMgr;
import com.belrozo.videobox.confapp.bo.ZmBOViewModel;
import com.belrozo.videobox.confapp.bo.BORoomItem;
import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * 选择要进入的BO room的引导界面
 */
public class ZmBORoomSelectFragment extends ZMDialogFragment implements View.OnClickListener,
        BORoomListAdapter.OnItemClickListener {

    private static final String TAG = "ZmBORoomSelectFragment";

    private Button mBtnBack;
    private Button mBtnJoinBO;
    /**
     * Rebuilt in place by refreshBORoomView; each item carries its own select flag, and the same
     * list instance is handed to the adapter after every change.
     */
    @Nullable
    private List<BORoomItem> mBOObjectList;
    @Nullable
    private BOObject mSelectBOObject;
    /**
     * Survives recreation through onSaveInstanceState. A non-empty value makes the next refresh
     * try to re-select the room with this BID.
     */
    @Nullable
    private String mSelectBOObjectBID;

    @Nullable
    private ZmBOViewModel mViewModel;

    private RecyclerView mRecyclerView;

    @Nullable
    private BORoomListAdapter mRoomListAdapter;


    public ZmBORoomSelectFragment() {
    }

    /**
     * shouldShow is checked with the same tag passed to showNow, which guards against stacking a
     * second copy of the dialog.
     */
    public static void showNow(FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, "ZmBORoomSelectFragment", null)) {
            return;
        }
        ZmBORoomSelectFragment zmBORoomSelectFragment = new ZmBORoomSelectFragment();
        zmBORoomSelectFragment.showNow(fragmentManager, "ZmBORoomSelectFragment");
    }

    /**
     * The view model is scoped to the activity, so it is shared with other fragments there. The
     * observers use the fragment's view lifecycle owner, and nothing is subscribed when that owner
     * is null.
     */
    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmBOViewModel.class);
        LifecycleOwner lifecycleOwner = ZmUIUtils.getFragmentViewLifecycleOwner(ZmBORoomSelectFragment.this);
        if (lifecycleOwner == null) {
            return;
        }
        mViewModel.getMasterConfHostOrBocontrolChanged().subscribe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "getBORoomSelected onChanged: ");
                if (needDismiss()) {
                    dismiss();
                }
            }
        });
        mViewModel.getAssignCoHost().subscribe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "getAssignCoHost onChanged: ");
                if (needDismiss()) {
                    dismiss();
                }
            }
        });
        mViewModel.getModeratorChanged().subscribe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "getModeratorChanged onChanged: ");
                if (needDismiss()) {
                    dismiss();
                }
            }
        });
        // A null id list is handed to ZmExceptionDumpUtils instead of refreshing; the ids
        // themselves are not used, since any update rebuilds the whole list.
        mViewModel.getBoRoomTitleUpdate().subscribe(lifecycleOwner, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> bOIDList) {
                ZMLog.d(TAG, "getBORoomUpdated onChanged: ");
                if (bOIDList == null) {
                    ZmExceptionDumpUtils.throwNullPointException("BO_ROOM_TITLE_UPDATE");
                    return;
                }
                refreshBORoomView();
            }
        });
        mViewModel.getBoRoomChange().subscribe(lifecycleOwner, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> bOIDList) {
                ZMLog.d(TAG, "getBoRoomChange onChanged: ");
                if (bOIDList == null) {
                    ZmExceptionDumpUtils.throwNullPointException("BO_ROOM_TITLE_UPDATE");
                    return;
                }
                refreshBORoomView();
            }
        });
    }

    /**
     * Leaves out the room the user is already in. While in a BO meeting, the user's own room is
     * looked up with type 2 for a moderator and 3 otherwise, and a room with the same non-empty
     * BID is rejected. Outside a BO meeting every room is accepted.
     */
    private boolean canAddBOObject(@NonNull BOObject boObject) {
        if (ZmBOMgr.getInstance().isInBOMeeting()) {
            boolean isModerator = ZmBOExternalUtil.isBOModerator();
            int boType = isModerator ? 2 : 3;
            BOObject myBO = ZmBOMgr.getInstance().getMyBOMeeting(boType);
            if (myBO != null && !ZmStringUtils.isEmptyOrNull(myBO.getBID()) && myBO.getBID().equals(boObject.getBID())) {
                // 自己当前所在的BO不加入列表
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing without a selection. The host joins directly, passing 1 when already in a BO
     * meeting and 0 otherwise; anyone else sends a join request. The dialog closes only when that
     * call returns true, so a failed call leaves it open for another try.
     */
    private void onClickJoinBO() {
        if (mSelectBOObject != null) {
            // 主持人直接切过去，不需要请求
            boolean isHost = ZmBOExternalUtil.isHost();
            if (isHost) {
                boolean isBoMeeting = ZmBOMgr.getInstance().isInBOMeeting();
                boolean bSuccess = false;
                if (isBoMeeting) {
                    bSuccess = ZmBOMgr.getInstance().joinBO(mSelectBOObject.getBID(), 1);
                } else {
                    bSuccess = ZmBOMgr.getInstance().joinBO(mSelectBOObject.getBID(), 0);
                }
                if (bSuccess) {
                    dismiss();
                }
            } else {
                if (ZmBOMgr.getInstance().sendWantJoinThisBORequest(mSelectBOObject.getBID())) {
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With cancelling off, the dialog is closed only by the Back button, by an empty room list
        // or by needDismiss.
        setCancelable(false);

        View view = inflater.inflate(R.layout.zm_join_bo, null);
        mBtnBack = view.findViewById(R.id.btnBack);
        mBtnJoinBO = view.findViewById(R.id.btnJoinBO);
        mRecyclerView = view.findViewById(R.id.zmJoinBOlist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean isAccessibilityModeOn = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        mRoomListAdapter = new BORoomListAdapter(isAccessibilityModeOn);
        // With spoken feedback on, item animations are turned off and stable ids are used.
        if (isAccessibilityModeOn) {
            mRecyclerView.setItemAnimator(null);
            mRoomListAdapter.setHasStableIds(true);
        }
        mRecyclerView.setAdapter(mRoomListAdapter);
        mRoomListAdapter.setmOnItemClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnJoinBO.setOnClickListener(this);
        // Must run before refreshBORoomView so the restored BID can pick its room again.
        if (savedInstanceState != null) {
            mSelectBOObjectBID = savedInstanceState.getString("mSelectBOObjectBID");
        }
        refreshBORoomView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.d(TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.d(TAG, "onResume: ");
        // Subscribing happens here rather than in onCreate because it needs the fragment's view
        // lifecycle owner.
        initViewModel();

        // Checked once on resume, because the state may have changed while the dialog was not
        // observing.
        if (needDismiss()) {
            dismiss();
        }
    }

    /**
     * True when the BO control status is anything other than 2 or when ZmBOMgr says rooms cannot
     * be selected.
     */
    protected boolean needDismiss() {
        if (ZmBOMgr.getInstance().getBOControlStatus() != 2) {
            return true;
        }
        if (!ZmBOMgr.getInstance().isCanSelectBO()) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mSelectBOObjectBID", mSelectBOObjectBID);
    }

    /**
     * Example: the saved BID is "B", and the list has rooms "A" and "C", with "C" being
     * getMyBOMeeting(1). "B" is never matched, so isNeedBack stays true and "C" is cached. After
     * the loop, "C" becomes the selection and its BID replaces "B". With no saved BID, "C" would
     * be selected during the loop.
     */
    protected void refreshBORoomView() {
        if (mBOObjectList == null) {
            mBOObjectList = new ArrayList<>();
        }
        mBOObjectList.clear();
        ZmBOMgr boMgr = ZmBOMgr.getInstance();
        int count = boMgr.getBOObjectCount();
        BOObject selectBO = null;
        BORoomItem selectItem = null;
        boolean isNeedBack = false;
        if (!ZmStringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
            isNeedBack = true;
        }
        // An empty room list closes the dialog instead of drawing an empty list.
        if (count > 0) {
            BOObject boObjectNow = boMgr.getMyBOMeeting(1);
            for (int i = 0; i < count; i++) {
                BOObject boObject = boMgr.getBOObjectByIndex(i);
                if (boObject != null && canAddBOObject(boObject)) {
                    BORoomItem item = new BORoomItem();
                    item.setBoObject(boObject);
                    item.setSelect(false);

                    // A matched saved BID wins, and clearing isNeedBack stops the fallbacks after
                    // the loop from overriding it.
                    if (isNeedBack && mSelectBOObjectBID.equals(boObject.getBID())) {
                        mSelectBOObject = boObject;
                        isNeedBack = false;
                        item.setSelect(true);
                    }

                    // The user's own room is selected at once only when nothing was chosen before;
                    // otherwise it is cached as a fallback.
                    if (boObjectNow != null && boObjectNow.getBID().equals(boObject.getBID())) {
                        if (ZmStringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
                            mSelectBOObject = boObject;
                            mSelectBOObjectBID = boObject.getBID();
                            item.setSelect(true);
                        } else {
                            //先把他缓存一下
                            selectBO = boObject;
                            selectItem = item;
                        }
                    }

                    mBOObjectList.add(item);
                }
            }
            // If the saved BID was not found, fall back to the cached own room. If that is missing
            // too, drop the selection so that Join is disabled.
            if (isNeedBack && selectBO != null) {
                //列表中没有和保存的bid一样的，改选自己的bo
                mSelectBOObject = selectBO;
                mSelectBOObjectBID = selectBO.getBID();
                selectItem.setSelect(true);
            } else if (selectBO == null && isNeedBack) {
                //有保存的bid，但列表中既没有对应的bo也没有自己的bo，清除选择
                mSelectBOObject = null;
                mSelectBOObjectBID = null;
            }
            if (mRoomListAdapter != null) {
                mRoomListAdapter.setBOObjectList(mBOObjectList);
            }
            // Join is enabled only while a room object is selected.
            if (mSelectBOObject == null) {
                mBtnJoinBO.setEnabled(false);
            } else {
                mBtnJoinBO.setEnabled(true);
            }

        } else {
            dismiss();
        }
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
     * Marks only the tapped position as selected and stores its room and BID, then hands the list
     * back to the adapter so it redraws.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mBOObjectList == null || mBOObjectList.size() == 0)
            return;

        for (int i = 0; i < mBOObjectList.size(); i++) {
            if (i != position) {
                mBOObjectList.get(i).setSelect(false);
            } else {
                mBOObjectList.get(i).setSelect(true);
                mSelectBOObject = mBOObjectList.get(i).getBoObject();
                if (mSelectBOObject != null) {
                    mSelectBOObjectBID = mSelectBOObject.getBID();
                }
            }
        }
        if (mRoomListAdapter != null) {
            mRoomListAdapter.setBOObjectList(mBOObjectList);
        }
        if (mSelectBOObject != null && !mBtnJoinBO.isEnabled()) {
            mBtnJoinBO.setEnabled(true);
        }

        // Under spoken feedback, the selected room's name is read out before the "selected" text,
        // or the text alone when no room is stored.
        if (view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            String desc = getString(R.string.zm_accessibility_icon_item_selected_19247);
            if (mSelectBOObject != null) {
                desc = ZmStringUtils.safeString(mSelectBOObject.getMeetingName()) + " " + getString(R.string.zm_accessibility_icon_item_selected_19247);
            }
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, desc);
        }
    }
}
