/*
 * Shows small icons for the current SIP call's connection mode, encryption, HD and quality, and
 * hides itself when none of them apply. It follows one call id, read from the call manager at
 * construction and replaced by the manager's current call on status and terminate events. Call and
 * network listeners, registered only while attached, drive updateUI. updateUI refreshes any open
 * popup, checks the call, network and status, then takes a CallIndicatorStatus snapshot, applies
 * it to the icons and keeps it in mLastStatus. Clicking the view builds a popup menu from that
 * snapshot, and its E2EE row opens a security code sheet.
 */
package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CallE2eeResult;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.VerifySecurityCodeSheet;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.NetworkStatusReceiver;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.IZMMenuItem;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMPopupMenu;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class SipCallIndicatorStatusView extends FrameLayout {

    private static final String TAG = "SipCallIndicatorStatusView";

    /**
     * Id of the call whose indicators are shown; a null current id from the manager never
     * overwrites it.
     */
    private String mCallId;

    private View mP2pView;

    private View mHdView;

    private ImageView mEncryptView;

    private ImageView mQualityView;

    /**
     * Receives the view id, the old visibility and the new visibility, but only when setVisibility
     * actually changes the value.
     */
    private TripleIntCallback mVisibilityChangedListener;

    /**
     * Created lazily together with mMenuAdapter in showPopupMenu; dismissPopupMenu nulls both, so
     * the next click rebuilds the menu from mLastStatus.
     */
    private ZMPopupMenu mPopupMenu;

    private ZMMenuAdapter<ZMSimpleMenuItem> mMenuAdapter;

    /**
     * Snapshot from the last updateUI call that passed all its checks; while it is null, clicks do
     * nothing.
     */
    private CallIndicatorStatus mLastStatus;

    /**
     * Indicator and E2EE events refresh only for the tracked call, while status, terminate and
     * merge events refresh regardless of id.
     */
    private SIPCallEventListenerUI.SipCallEventListener mEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnUpdateIndicatorStatus(String str, PhoneProtos.CmmIndicatorStatus indicatorStatus) {
            super.OnUpdateIndicatorStatus(str, indicatorStatus);
            ZMLog.i(TAG, "[OnUpdateIndicatorStatus],mCallId:%s,callId:%s", mCallId, str);
            if (str.equals(mCallId)) {
                updateUI();
            }
        };

        @Override
        public void OnCallStatusUpdate(String str, int status) {
            super.OnCallStatusUpdate(str, status);
            ZMLog.i(TAG, "[OnCallStatusUpdate],mCallId:%s,callId:%s,status:%d", mCallId, str, status);
            // Switches to whichever call the manager now reports as current, so the view follows
            // the active call after a status change.
            String callId = CmmSIPCallManager.getInstance().getCurrentCallId();
            if (callId != null && !callId.equals(mCallId)) {
                mCallId = callId;
            }
            updateUI();
        };

        @Override
        public void OnNewCallGenerate(String str, int status) {
            super.OnNewCallGenerate(str, status);
            // A new call makes the open menu's rows stale, so the menu is closed; the next click
            // rebuilds it.
            dismissPopupMenu();
        };

        @Override
        public void OnCallTerminate(String str, int status) {
            super.OnCallTerminate(str, status);
            // After a call ends, the view moves to the remaining current call; if there is none
            // (null), it keeps the old id.
            String callId = CmmSIPCallManager.getInstance().getCurrentCallId();
            if (callId != null && !callId.equals(mCallId)) {
                mCallId = callId;
            }
            updateUI();
        };

        @Override
        public void OnMergeCallResult(boolean isSuccess, String oldCallId, String newCallId) {
            super.OnMergeCallResult(isSuccess, oldCallId, newCallId);
            // A failed merge leaves the statuses unchanged, so no refresh is needed.
            if (isSuccess) {
                updateUI();
            }
        }

        @Override
        public void OnE2EECallStartedResult(String callId, CallE2eeResult result) {
            super.OnE2EECallStartedResult(callId, result);
            // Refreshes only when E2EE setup for the tracked call reported return code 0.
            if (ZmStringUtils.isSameString(callId, mCallId) && result != null && result.getRetCode() == 0) {
                updateUI();
            }
        }
    };

    /**
     * Any network change re-runs updateUI, which hides the view without a data network.
     */
    NetworkStatusReceiver.SimpleNetworkStatusListener networkStatusListener = new NetworkStatusReceiver.SimpleNetworkStatusListener() {
        @Override
        public void networkStatusChanged(boolean isDisconnect, int networkStatus,
                String typeName, boolean subDisconnect, int subType, String subTypeName) {
            super.networkStatusChanged(isDisconnect, networkStatus, typeName, subDisconnect, subType, subTypeName);
            updateUI();
        }
    };

    public SipCallIndicatorStatusView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SipCallIndicatorStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SipCallIndicatorStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SipCallIndicatorStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * If no inflater is available, the method returns before the child views, the click listener
     * or the call id are set.
     */
    private void initView(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.zm_sip_call_indicator_status, this);
        mP2pView = view.findViewById(R.id.ivSipCallP2p);
        mHdView = view.findViewById(R.id.ivSipCallHd);
        mEncryptView = (ImageView) view.findViewById(R.id.ivSipCallEncrypt);
        mQualityView = (ImageView) view.findViewById(R.id.ivSipCallQuality);
        // A tap anywhere on the indicator row opens the detail popup.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });

        // Picks up the call that is already active, so the icons have content before any event
        // arrives.
        mCallId = CmmSIPCallManager.getInstance().getCurrentCallId();
        updateUI();
    }

    /**
     * Linear search over the six listed codes; for example, 28 returns true and 29 returns false.
     */
    private boolean isValidCallStatus(int status) {
        ZMLog.i(TAG, "[validCallStatus],mCallId:%s,status:%d", mCallId, status);
        // call statuses in which the indicator is shown
        int[] validStatus = new int[] { 26, 28, 27, 31, 30, 34 };
        for (int status0 : validStatus) {
            if (status == status0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A disabled SIP feature, or no calls at all, hides the whole view. A null snapshot leaves the
     * icons as they are. Each of the four icons that ends up GONE adds one to hiddenCount.
     */
    private void updateIndicator(CallIndicatorStatus indicatorStatus) {
        if (!CmmSIPCallManager.getInstance().isSipCallFeatureOn()) {
            setVisibility(View.GONE);
            return;
        }
        if (!CmmSIPCallManager.getInstance().hasCalls()) {
            setVisibility(View.GONE);
            return;
        }
        if (indicatorStatus == null) {
            return;
        }
        int hiddenCount = 0;
        if (indicatorStatus.getCallMode() == 1) {// p2p
            mP2pView.setVisibility(View.VISIBLE);
            mP2pView.setContentDescription(
                    getResources().getString(R.string.zm_sip_call_indicator_call_mode_p2p_127988));
        } else {
            mP2pView.setVisibility(View.GONE);
            hiddenCount++;
        }
        // E2EE takes precedence over plain encryption; both use the same icon slot with different
        // images.
        if (indicatorStatus.getHasE2EEncryptFlag()) {
            mEncryptView.setVisibility(View.VISIBLE);
            mEncryptView.setImageResource(R.drawable.zm_ic_sip_e2ee_status);
        } else if (indicatorStatus.getHasEncryptFlag()) {
            mEncryptView.setVisibility(View.VISIBLE);
            mEncryptView.setImageResource(R.drawable.zm_ic_sip_encryption);
        } else {
            mEncryptView.setVisibility(View.GONE);
            hiddenCount++;
        }
        if (indicatorStatus.getHasHdFlag()) {
            mHdView.setVisibility(View.VISIBLE);
        } else {
            mHdView.setVisibility(View.GONE);
            hiddenCount++;
        }
        // Quality bands: [0, 2) is low, [2, 4) is average and 4 or more is high. For example, 3.5
        // shows the average image, while a negative value hides the icon and counts as hidden.
        float quality = indicatorStatus.getCallQuality();
        if (quality >= 0 && quality < 2.0f) {
            mQualityView.setImageResource(R.drawable.zm_ic_sip_call_indicator_quality_low);
            mQualityView.setContentDescription(getResources().getString(R.string.zm_sip_call_indicator_quality_127988,
                    getResources().getString(R.string.zm_sip_call_indicator_quality_low_127988)));
            mQualityView.setVisibility(View.VISIBLE);
        } else if (quality >= 2.0f && quality < 4.0f) {
            mQualityView.setImageResource(R.drawable.zm_ic_sip_call_indicator_quality_ave);
            mQualityView.setContentDescription(getResources().getString(R.string.zm_sip_call_indicator_quality_127988,
                    getResources().getString(R.string.zm_sip_call_indicator_quality_average_127988)));
            mQualityView.setVisibility(View.VISIBLE);
        } else if (quality >= 4.0f) {
            mQualityView.setImageResource(R.drawable.zm_ic_sip_call_indicator_quality_high);
            mQualityView.setContentDescription(getResources().getString(R.string.zm_sip_call_indicator_quality_127988,
                    getResources().getString(R.string.zm_sip_call_indicator_quality_high_127988)));
            mQualityView.setVisibility(View.VISIBLE);
        } else {
            mQualityView.setVisibility(View.GONE);
            hiddenCount++;
        }
        // The container hides only when all four icons are hidden. For example: non-p2p, no
        // encryption, no HD and quality -1 gives a count of 4, so GONE. Any quality of 0 or more
        // keeps it visible.
        setVisibility(hiddenCount == 4 ? View.GONE : View.VISIBLE);
    }

    private void showPopupMenu() {
        // The menu is built once per popup lifetime; while it is shown, later changes reach it
        // through updateMenuItems instead of a rebuild. The cast below requires the view's context
        // to be an Activity.
        if (mPopupMenu == null) {
            if (mLastStatus == null) {
                return;
            }
            mMenuAdapter = new ZMMenuAdapter<>(getContext(), true);
            mMenuAdapter.addAll(buildMenuItems(mLastStatus));
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return;
            }
            // Inflated with no parent because it becomes the popup's own content view.
            View popupView = inflater.inflate(R.layout.zm_sip_call_indicator_status_pop, null);
            mPopupMenu =
                    new ZMPopupMenu((Activity) getContext(), getContext(), popupView, mMenuAdapter, this,
                            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupMenu.setOnDismissListener(new ZMPopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(ZMPopupMenu popupMenu) {
                    dismissPopupMenu();
                }
            });
            mPopupMenu.setOnMenuItemClickListener(new ZMPopupMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(IZMMenuItem item) {
                    // action 1 marks the end-to-end encryption item
                    if (item.getAction() == 1) {
                        showE2EEInfo();
                    }
                }
            });
        }
        // The popup is anchored top-end, with y equal to the view's top in the window plus 1.2
        // times its height. For example, top 100 and height 40 give 148.
        int[] loc = new int[2];
        getLocationInWindow(loc);
        mPopupMenu.show(Gravity.TOP | Gravity.END, 0, (int) (1.2f * getMeasuredHeight()) + loc[1]);
    }

    private void showE2EEInfo() {
        // Proceeds only when the call item exists, its E2EE result is present with return code 0,
        // and the view sits in a FragmentActivity; then it shows that result's security code.
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallId(mCallId);
        if (callItem == null) {
            return;
        }
        CallE2eeResult callE2eeResult = null;
        if (callItem.getE2EEResult() != null) {
            callE2eeResult = new CallE2eeResult(callItem.getE2EEResult());
        }
        if (callE2eeResult == null || callE2eeResult.getRetCode() != 0) {
            return;
        }
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            VerifySecurityCodeSheet.show(((FragmentActivity) context).getSupportFragmentManager(), callE2eeResult.getSecurityCode());
        }
    }

    /**
     * Applies the same rules as updateIndicator, so the rows match the visible icons: E2EE wins
     * over plain encryption, and a negative quality adds no row. Only the E2EE row carries action
     * 1, which the click listener checks.
     */
    private List<ZMSimpleMenuItem> buildMenuItems(CallIndicatorStatus indicatorStatus) {
        List<ZMSimpleMenuItem> menuArray = new ArrayList<>();
        if (indicatorStatus.getCallMode() == 1) {// p2p
            String text = getResources().getString(R.string.zm_sip_call_indicator_call_mode_p2p_127988);
            menuArray.add(new ZMSimpleMenuItem(text,
                    getResources().getDrawable(R.drawable.zm_ic_sip_call_indicator_p2p)));
        }
        if (indicatorStatus.getHasE2EEncryptFlag()) {
            String text = getResources().getString(R.string.zm_pbx_e2ee_call_title_267074);
            ZMSimpleMenuItem zmSimpleMenuItem = new ZMSimpleMenuItem(text,
                    getResources().getDrawable(R.drawable.zm_ic_sip_e2ee_status));
            zmSimpleMenuItem.setAction(1);
            menuArray.add(zmSimpleMenuItem);
        } else if (indicatorStatus.getHasEncryptFlag()) {
            String text = getResources().getString(R.string.zm_lbl_encryption_gcm_155209);
            menuArray.add(new ZMSimpleMenuItem(text,
                    getResources().getDrawable(R.drawable.zm_ic_sip_encryption)));
        }
        if (indicatorStatus.getHasHdFlag()) {
            String text = getResources().getString(R.string.zm_sip_call_indicator_hd_127988);
            menuArray.add(new ZMSimpleMenuItem(text,
                    getResources().getDrawable(R.drawable.zm_ic_sip_call_indicator_hd)));
        }
        float quality = indicatorStatus.getCallQuality();
        if (quality >= 0 && quality < 2.0f) {
            String text = getResources().getString(R.string.zm_sip_call_indicator_quality_127988,
                    getResources().getString(R.string.zm_sip_call_indicator_quality_low_127988));
            menuArray.add(new ZMSimpleMenuItem(text,
                    getResources().getDrawable(R.drawable.zm_ic_sip_call_indicator_quality_low)));
        } else if (quality >= 2.0f && quality < 4.0f) {
            String text = getResources().getString(R.string.zm_sip_call_indicator_quality_127988,
                    getResources().getString(R.string.zm_sip_call_indicator_quality_average_127988));
            menuArray.add(new ZMSimpleMenuItem(text,
                    getResources().getDrawable(R.drawable.zm_ic_sip_call_indicator_quality_ave)));
        } else if (quality >= 4.0f) {
            String text = getResources().getString(R.string.zm_sip_call_indicator_quality_127988,
                    getResources().getString(R.string.zm_sip_call_indicator_quality_high_127988));
            menuArray.add(new ZMSimpleMenuItem(text,
                    getResources().getDrawable(R.drawable.zm_ic_sip_call_indicator_quality_high)));
        }

        return menuArray;
    }

    private void refreshMenuIfChanged() {
        // An unknown call leaves everything untouched. No data network or an unlisted status
        // closes the menu. Otherwise the rows are rebuilt only while the popup is showing.
        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallId(mCallId);
        if (item == null) {
            return;
        }

        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            dismissPopupMenu();
            return;
        }

        if (!isValidCallStatus(item.getCallStatus())) {
            dismissPopupMenu();
            return;
        }

        if ((mPopupMenu == null) || (!mPopupMenu.isShowing())) {
            return;
        }

        // mLastStatus is non-null here, because a popup only exists after showPopupMenu found a
        // snapshot. Any difference in the five fields triggers a rebuild; quality uses exact float
        // comparison, so 3.9 to 3.95 counts as a change.
        CallIndicatorStatus indicatorStatus = new CallIndicatorStatus(mCallId);
        if (indicatorStatus.getCallMode() != mLastStatus.getCallMode()) {
            updateMenuItems(indicatorStatus);
        } else if (indicatorStatus.getCallQuality() != mLastStatus.getCallQuality()) {
            updateMenuItems(indicatorStatus);
        } else if (indicatorStatus.getHasE2EEncryptFlag() != mLastStatus.getHasE2EEncryptFlag()) {
            updateMenuItems(indicatorStatus);
        } else if (indicatorStatus.getHasEncryptFlag() != mLastStatus.getHasEncryptFlag()) {
            updateMenuItems(indicatorStatus);
        } else if (indicatorStatus.getHasHdFlag() != mLastStatus.getHasHdFlag()) {
            updateMenuItems(indicatorStatus);
        }
    }

    private void updateMenuItems(CallIndicatorStatus indicatorStatus) {
        // Does nothing once the adapter has been dropped. Otherwise it replaces all rows and
        // notifies the list so the open popup redraws.
        if (mMenuAdapter == null) {
            return;
        }
        mMenuAdapter.clear();
        mMenuAdapter.addAll(buildMenuItems(indicatorStatus));
        mMenuAdapter.notifyDataSetChanged();
    }

    private void dismissPopupMenu() {
        // Both references are dropped even when the popup was not showing, so the next click
        // starts from the latest snapshot.
        if (mPopupMenu != null && mPopupMenu.isShowing()) {
            mPopupMenu.dismiss();
        }
        mPopupMenu = null;
        mMenuAdapter = null;
    }

    /**
     * Update UI according call indicator status
     *
     */
    public void updateUI() {
        ZMLog.i(TAG, "[updateUI],mCallId:%s", mCallId);

        // Runs first so the open menu is compared against the previous snapshot before mLastStatus
        // is overwritten below.
        refreshMenuIfChanged();

        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallId(mCallId);
        // An unknown call returns without changing visibility, so the view keeps its last state.
        if (item == null) {
            return;
        }

        if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
            setVisibility(View.GONE);
            return;
        }

        if (!isValidCallStatus(item.getCallStatus())) {
            setVisibility(View.GONE);
            return;
        }

        CallIndicatorStatus indicatorStatus = new CallIndicatorStatus(mCallId);
        updateIndicator(indicatorStatus);
        // Stored only after every check passes, so the popup always describes the state last
        // shown.
        mLastStatus = indicatorStatus;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed in onDetachedFromWindow, so events never
        // reach a detached view.
        CmmSIPCallManager.getInstance().addCallListener(mEventListener);
        CmmSIPCallManager.getInstance().addNetworkListener(networkStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        CmmSIPCallManager.getInstance().removeCallListener(mEventListener);
        CmmSIPCallManager.getInstance().removeNetworkListener(networkStatusListener);
        // Closes the popup before detaching so it does not outlive the view.
        dismissPopupMenu();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // The old value is read before super changes it; an unchanged value, for example GONE to
        // GONE, fires no callback.
        int old = getVisibility();
        super.setVisibility(visibility);
        if (visibility != old) {
            if (mVisibilityChangedListener != null) {
                mVisibilityChangedListener.onTripleIntEvent(this.getId(), old, visibility);
            }
        }
    }

    public void setVisibilityChangedListener(TripleIntCallback visibilityChangedListener) {
        mVisibilityChangedListener = visibilityChangedListener;
    }

    /**
     * One-time snapshot read in the constructor. If the call or its indicator status is missing,
     * it keeps the defaults: quality 0, all flags false, mode -1 and callId null.
     */
    private class CallIndicatorStatus {

        private String callId;

        private float callQuality;

        private boolean hasHd;

        private boolean hasEncrypt;

        private int callMode = -1;
        
        private boolean hasE2EEncrypt;
        
        public CallIndicatorStatus(String callId) {
            CmmSIPCallItem callById = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
            if (callById == null) {
                return;
            }
            PhoneProtos.CmmIndicatorStatus indicatorStatus = callById.getIndicatorStatus();
            if (indicatorStatus == null) {
                return;
            }

            this.callQuality = indicatorStatus.getCallQuality();
            this.hasHd = indicatorStatus.getHasHdFlag();
            this.hasEncrypt = indicatorStatus.getHasEncryptFlag();
            this.callMode = indicatorStatus.getCallMode();
            this.hasE2EEncrypt = indicatorStatus.getHasE2EEncryptFlag();

            // For a conference with role 0, participant calls are merged in. Quality is averaged,
            // and HD, encryption and E2EE stay true only if every counted participant has them.
            // Mode stays 1 until the first participant with another mode, then keeps that mode.
            if (callById.isInConference() && callById.getConferenceRole() == 0) {

                int subCnt = callById.getConferenceParticipantsCount();
                int mergedCnt = 1;
                for (int i = 0; i < subCnt; i++) {

                    String subCallId = callById.getConferenceParticipantCallId(i);
                    CmmSIPCallItem subCallById = CmmSIPCallManager.getInstance().getCallItemByCallId(subCallId);
                    // Participants with no call item or no indicator status are skipped and not
                    // counted in mergedCnt.
                    if (subCallById == null) {
                        continue;
                    }
                    PhoneProtos.CmmIndicatorStatus subIndicatorStatus = subCallById.getIndicatorStatus();
                    if (subIndicatorStatus == null) {
                        continue;
                    }
                    // Example: own quality 4 plus participants at 2 and 3 gives 9 / 3 = 3, which
                    // falls in the average band.
                    this.callQuality += subIndicatorStatus.getCallQuality();
                    mergedCnt++;
                    this.hasHd &= subIndicatorStatus.getHasHdFlag();
                    this.hasEncrypt &= subIndicatorStatus.getHasEncryptFlag();
                    if (this.callMode == 1) {
                        this.callMode = subIndicatorStatus.getCallMode();
                    }
                    this.hasE2EEncrypt &= subIndicatorStatus.getHasE2EEncryptFlag();
                }
                // average quality over the call and its sub calls
                this.callQuality /= mergedCnt;
            }
            
            // Without a data network, quality is forced to 0, which falls in the low band.
            if (!ZmNetworkUtils.hasDataNetwork(getContext())) {
                this.callQuality = 0;
            }
            // Assigned only at the end, so snapshots that returned early keep a null callId in
            // toString.
            this.callId = callId;
            ZMLog.i(TAG, toString());
        }

        public float getCallQuality() {
            return callQuality;
        }

        public boolean getHasHdFlag() {
            return hasHd;
        }

        public boolean getHasEncryptFlag() {
            return hasEncrypt;
        }

        public int getCallMode() {
            return callMode;
        }

        public boolean getHasE2EEncryptFlag() {
            return hasE2EEncrypt;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format("callId:%s,quality:%f,hd:%b,en:%b,mode:%d", callId, callQuality, hasHd, hasEncrypt, callMode);
        }
    }
}
