/*
 * Shows the drop-down tip offered when leaving a meeting. show() resets the shared
 * LeaveTipViewModel, stores the leave info in it, keeps the anchor in a static field and adds the
 * fragment under a fixed tag. onCreateTip reads that info back to choose one of three leave
 * panels, and binds an assign-host panel alongside it. Observers on the LiveData registry swap
 * between the two panels, refresh the assign-host panel or dismiss the tip. Whether the
 * assign-host panel is showing is written back to the view model on each swap, on resume and on
 * pause, and dismiss notifies the view model before closing.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.ui.container.leave.LeaveAssignHostContainer;
import com.belrozo.videobox.conference.ui.container.leave.LeaveBoContainer;
import com.belrozo.videobox.conference.ui.container.leave.LeaveGrContainer;
import com.belrozo.videobox.conference.ui.container.leave.LeaveInputContainer;
import com.belrozo.videobox.conference.ui.container.leave.LeaveNormalContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.proguard.LeaveMeetingResult;
import us.zoom.videomeetings.R;

public class LeaveMeetingTipFragment extends ZMTipFragment {
    /**
     * Every static helper finds the fragment by this tag, so only one leave tip is tracked at a
     * time.
     */
    public static final String LEAVE_TIP_TAG = "ZmLeaveMeetingTip";
    @SuppressLint("StaticFieldLeak")
    private static View anchorView;
    /**
     * Non-null only when onCreateTip received a saved state, which makes onResume dismiss the
     * recreated tip instead of showing it again.
     */
    private SparseArray<Parcelable> savedTipState = null;
    @NonNull
    private ConfLiveDataRegistry leaveLiveData = new ConfLiveDataRegistry();
    @Nullable
    private LeaveInputContainer leaveContainer;
    @Nullable
    private LeaveAssignHostContainer assignHostContainer;

    /**
     * The fragment manager needs a public no-argument constructor to recreate the fragment.
     */
    public LeaveMeetingTipFragment() {
    }

    public static void show(@Nullable ZMActivity hostActivity, LeaveMeetingResult<?> leaveInfo,
                            @NonNull String feedbackId, @Nullable View anchorView) {
        // Passes -1 as the layer type.
        show(hostActivity, leaveInfo, anchorView, feedbackId, -1);
    }

    public static void show(@Nullable ZMActivity hostActivity, LeaveMeetingResult<?> leaveInfo,
                            @Nullable View anchorView, @NonNull String feedbackId, int layerType) {
        // Requires both the main conference view model and its LeaveTipViewModel; if either is
        // missing it reports a null-pointer dump and returns without showing anything. The view
        // model is filled before tip.show so that onCreateTip reads the new leave info.
        if (hostActivity == null) {
            return;
        }
        FragmentManager fm = hostActivity.getSupportFragmentManager();

        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getMainConfViewModel(hostActivity);
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("show confMainViewModel is null");
            return;
        }

        LeaveTipViewModel leaveTipViewModel = (LeaveTipViewModel) viewModel.getModel(LeaveTipViewModel.class.getName());
        if (leaveTipViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("show");
            return;
        }
        leaveTipViewModel.reset();
        leaveTipViewModel.setLeaveInfo(leaveInfo, feedbackId);

        ZMTipFragment tip = new LeaveMeetingTipFragment();
        Bundle args = new Bundle();
        // The layer type is passed to the base tip fragment under this key; the short overload
        // sends -1.
        args.putInt("ARG_TIP_LAYER_ID", layerType);
        tip.setArguments(args);
        // Must be set before show, since onCreateTip reads the static anchor when it builds the
        // tip.
        LeaveMeetingTipFragment.anchorView = anchorView;
        tip.show(fm, LEAVE_TIP_TAG);
    }

    public static boolean isShowing(@Nullable FragmentManager fmanager) {
        // Returns true as soon as the manager finds a fragment under the tag; a null manager gives
        // false.
        if (fmanager == null) {
            return false;
        }
        LeaveMeetingTipFragment f = (LeaveMeetingTipFragment)fmanager.findFragmentByTag(LEAVE_TIP_TAG);
        return f != null;
    }

    public static boolean dismissIfShowing(@Nullable FragmentManager fmanager) {
        // Returns true only when a tagged fragment was found and dismissed.
        if (fmanager == null) {
            return false;
        }
        LeaveMeetingTipFragment f = (LeaveMeetingTipFragment)fmanager.findFragmentByTag(LEAVE_TIP_TAG);
        if (f != null) {
            f.dismiss();
            return true;
        }
        return false;
    }

    public static void dismissIfTypeMatches(FragmentManager fmanager, LeaveMeetingType leaveType) {
        // The manager must be non-null here. The tip is dismissed only when its stored leave info
        // exists and its type equals leaveType.
        LeaveMeetingTipFragment f = (LeaveMeetingTipFragment)fmanager.findFragmentByTag(LEAVE_TIP_TAG);
        if (f == null) {
            return;
        }

        LeaveMeetingResult leaveInfo = f.getLeaveInfo();
        if (leaveInfo != null && leaveType == leaveInfo.getType()) {
            f.dismiss();
        }
    }

    @Nullable
    private LeaveMeetingResult getLeaveInfo() {
        LeaveTipViewModel leaveTipViewModel = (LeaveTipViewModel) ConfViewModelProvider.getInstance()
                .getConfModel(getActivity(), LeaveTipViewModel.class.getName());
        if (leaveTipViewModel == null) {
            return null;
        }

        return leaveTipViewModel.getLeaveInfo();
    }

    private void registerObservers() {
        // Each observer is keyed by its LiveData type and registered against the host activity.
        // This runs from onCreateTip, once both containers exist, and onDestroyView clears the
        // registrations again.
        HashMap<LeaveLiveDataType, Observer<Boolean>> map = new HashMap<>();
        map.put(LeaveLiveDataType.LEAVE_TIP_SWITCH_TO_ASSIGN_HOST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hidden) {
                ZMLog.d(LEAVE_TIP_TAG, "LEAVE_TIP_SWITCH_TO_ASSIGN_HOST value=" + hidden);
                if (hidden) {
                    if (leaveContainer != null) {
                        leaveContainer.setVisibility(View.GONE);
                    }
                    ZMLog.d(LEAVE_TIP_TAG, "LEAVE_TIP_SWITCH_TO_ASSIGN_HOST mLeaveAssignHostContainer=" + assignHostContainer);
                    if (assignHostContainer != null) {
                        assignHostContainer.setVisibility(View.VISIBLE);
                        assignHostContainer.refresh();
                        syncLeaveViewModelState();
                    }
                } else {
                    if (leaveContainer != null) {
                        leaveContainer.setVisibility(View.VISIBLE);
                        leaveContainer.refresh();
                    }
                    if (assignHostContainer != null) {
                        // The keyboard is closed before the assign-host panel is hidden, since it
                        // may hold focused input.
                        ZmKeyboardUtils.closeSoftKeyboard(getContext(), assignHostContainer.getContentView());
                        assignHostContainer.setVisibility(View.GONE);
                        syncLeaveViewModelState();
                    }
                }
            }
        });

        map.put(LeaveLiveDataType.LEAVE_TIP_REFRESH_ASSIGN_HOST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean updateOnly) {
                // Ignored unless the assign-host panel is visible; true only refreshes it, false
                // rebuilds it.
                if (assignHostContainer == null || assignHostContainer.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (updateOnly) {
                    assignHostContainer.refresh();
                } else {
                    assignHostContainer.rebuild();
                }
            }
        });

        map.put(LeaveLiveDataType.LEAVE_TIP_DISMISS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ignored) {
                LeaveMeetingTipFragment.this.dismiss();
            }
        });

        leaveLiveData.addObservers(getActivity(), getActivity(), map);

    }

    private void syncLeaveViewModelState() {
        // The panel counts as showing only if the container exists, is VISIBLE and the fragment is
        // resumed. For example, a visible panel gives true from onResume but false from onPause,
        // because isResumed is already false after super.onPause.
        LeaveTipViewModel leaveTipViewModel = (LeaveTipViewModel) ConfViewModelProvider.getInstance()
                .getConfModel(getActivity(), LeaveTipViewModel.class.getName());
        if (leaveTipViewModel != null) {
            boolean hidden = assignHostContainer == null
                    || assignHostContainer.getVisibility() != View.VISIBLE || !isResumed();
            leaveTipViewModel.setAssignHostShowing(!hidden);
        }
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater layoutInflater, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup)layoutInflater.inflate(R.layout.zm_fragment_leave_tip, null);
        LeaveMeetingResult leaveInfo = getLeaveInfo();
        boolean bo_leave = leaveInfo != null && leaveInfo.isBoMeetingLeave();
        boolean gr_normal = leaveInfo != null && leaveInfo.isGrNormalMeetingLeave();
        ViewGroup leaveContainerView = null;

        if (bo_leave) {
            leaveContainer = new LeaveBoContainer();
            leaveContainerView = contentView.findViewById(R.id.leaveBoContainer);
        } else if (gr_normal) {
            leaveContainer = new LeaveGrContainer();
            leaveContainerView = contentView.findViewById(R.id.leaveGrContainer);
        } else {
            leaveContainer = new LeaveNormalContainer();
            leaveContainerView = contentView.findViewById(R.id.leaveNormalContainer);
        }
        leaveContainer.bindView(leaveContainerView);
        leaveContainer.setVisibility(View.VISIBLE);

        assignHostContainer = new LeaveAssignHostContainer();
        // The assign-host container is bound to the whole content view rather than a
        // sub-container.
        assignHostContainer.bindView(contentView);

        if (savedInstanceState != null) {
            savedTipState = savedInstanceState.getSparseParcelableArray("tipState");
        }
        // On tablets the width is a fixed dimension; otherwise it is the shorter screen side minus
        // both margins, e.g. a 1080 by 2340 display with a 32 px margin gives 1080 - 64 = 1016 px.
        int margin = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);
        // adjust the width of cardview
        int contentWidth;
        if (ZmDeviceUtils.isTabletNew(context)) {
            contentWidth = context.getResources().getDimensionPixelSize(R.dimen.zm_security_enable_waitingroom_width);
        } else {
            contentWidth = Math.min(ZmUIUtils.getDisplayWidth(context), ZmUIUtils.getDisplayHeight(context)) - margin * 2;
        }
        FrameLayout.LayoutParams contentViewLayoutParams = new FrameLayout.LayoutParams(
                contentWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentViewLayoutParams.leftMargin = margin;
        contentViewLayoutParams.rightMargin = margin;
        contentView.setLayoutParams(contentViewLayoutParams);
        ZMTip tip = new ZMTip(context);
        // Background, border and shadow are made transparent so only the inflated content is
        // drawn.
        tip.setBackgroundColor(0x00000000);
        tip.setBorderColor(0x00000000);
        tip.addView(contentView);
        tip.setShadowColor(0);
        if (anchorView != null) {
            tip.setAnchor(anchorView, 1);
        }
        tip.setEnterAnimation(R.anim.zm_drop_down_in);

        // Registered last because the observers act on the two containers created above.
        registerObservers();
        return tip;
    }

    @Override
    public void dismiss() {
        LeaveTipViewModel leaveTipViewModel = (LeaveTipViewModel) ConfViewModelProvider.getInstance()
                .getConfModel(getActivity(), LeaveTipViewModel.class.getName());
        if (leaveTipViewModel != null) {
            leaveTipViewModel.onTipDismissed();
        }
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tip recreated from saved state closes itself instead of showing again.
        if (savedTipState != null) {
            dismiss();
            return;
        }
        syncLeaveViewModelState();
        if (assignHostContainer != null && assignHostContainer.getVisibility() == View.VISIBLE) {
            assignHostContainer.refresh();
        }
    }

    @Override
    public void onPause() {
        // Runs after super.onPause, so the sync reports the assign-host panel as not showing while
        // paused.
        super.onPause();
        ZMLog.i(LEAVE_TIP_TAG, "onPause");
        syncLeaveViewModelState();
        if (assignHostContainer != null) {
            assignHostContainer.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // clear Live data
        leaveLiveData.clear();
        super.onDestroyView();
        anchorView = null;
    }

}
