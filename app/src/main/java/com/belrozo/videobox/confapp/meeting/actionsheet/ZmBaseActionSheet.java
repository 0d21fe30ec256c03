/*
 * Presents meeting menu items in a bottom-sheet dialog with a cancel button; concrete subclasses
 * provide the layout, load the adapter data and handle item taps. The adapter is expected from
 * initDataSet, which onCreateView calls. onViewCreated then attaches it to the list and posts a
 * row-count calculation based on the display height. A retained helper fragment owns an
 * EventTaskManager that receives this sheet's start, stop, resume, pause and destroy events and
 * survives activity recreation. The sink methods queue dismiss or refresh actions through that
 * manager.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.Objects;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

/**
 * Serves as click listener for the cancel button and the list rows, and as the IUIElement handed
 * to the task manager.
 */
public abstract class ZmBaseActionSheet extends BottomSheetDialogFragment
        implements BaseRecyclerViewAdapter.OnRecyclerViewListener, View.OnClickListener, IUIElement {
    private static final String TAG = "ZmBaseActionSheet";

    @Nullable
    public ZmBaceActionSheetAdapter<MeetingMenuItem> mMenuAdapter;

    @Nullable
    private Button mCancelBtn;

    /**
     * Null until onActivityCreated copies it from the retained fragment, so lifecycle forwards
     * before that are skipped.
     */
    private EventTaskManager mTaskMgr = null;

    /**
     * Cached so getRetainFragment can answer before the asynchronous add transaction has been
     * executed.
     */
    private RetainFragment mRetainFragment = null;

    /**
     * Tied to the looper of the constructing thread; used only by performResume.
     */
    private Handler mHandler = new Handler();

    @Nullable
    private ZMRecyclerView mRecyclerView;

    @Nullable
    private ConstraintLayout mActionSheetContainer;

    private int mMaxHeight;
    /**
     * Raised when dialog or view setup fails; onStart reacts by dismissing.
     */
    private boolean mNeedDismissWhenShow = false;

    @Nullable
    private ZMBaseBottomSheetBehavior<FrameLayout> mBehavior;

    @NonNull
    private ZMBaseBottomSheetBehavior.BottomSheetCallback mCallback = new ZMBaseBottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Delegates entirely to ZMDialogFragment.shouldShow.
     */
    protected static boolean shouldShow(@Nullable FragmentManager fragmentManager, @Nullable String fragmentTag,
                                        @Nullable Parcelable att) {
        return ZMDialogFragment.shouldShow(fragmentManager, fragmentTag, att);
    }

    /**
     * True only when a fragment with that tag was found and dismissed. A null manager, an empty
     * tag, no match, or a fragment that fails the cast (exception caught) all yield false.
     */
    protected static boolean dismiss(@Nullable FragmentManager fragmentManager, @Nullable String fragmentTag) {
        if (fragmentManager != null && !ZmStringUtils.isEmptyOrNull(fragmentTag)) {
            try {
                ZmBaseActionSheet actionSheet = (ZmBaseActionSheet) fragmentManager.findFragmentByTag(fragmentTag);
                if (actionSheet == null)
                    return false;
                actionSheet.dismiss();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * Checks the state when the posted message runs. A single-window sheet must still be resumed;
     * a multi-window sheet only needs to be visible.
     */
    private void performResume() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((!isInMultWindowMode() && isResumed()) || (isInMultWindowMode() && isVisible())) {
                    if (mTaskMgr != null) {
                        mTaskMgr.onResume(ZmBaseActionSheet.this);
                    }
                }
            }
        });
    }

    /**
     * Reuses the retained fragment tagged with the concrete class name plus ":" plus
     * RetainFragment's name, so subclasses do not share one; otherwise it adds a new one, allowing
     * state loss. Failures such as a null fragment manager are only logged.
     */
    private void initRetainedFragment() {
        mRetainFragment = getRetainFragment();
        if (mRetainFragment == null) {
            try {
                mRetainFragment = new RetainFragment();
                getFragmentManager().beginTransaction()
                        .add(mRetainFragment, this.getClass().getName() + ":"
                                + RetainFragment.class.getName()).commitAllowingStateLoss();
            } catch (Exception e) {
                ZMLog.w(TAG, "initRetainedFragment exception");
            }
        }

    }

    /**
     * Does nothing for a sheet that is not added or is hidden; otherwise it reloads data via
     * setData and closes the sheet when the list ends up empty.
     */
    protected void updateIfExists() {
        if (!isAdded() || isHidden())
            return;

        Context ctx = getContext();
        if (ctx == null)
            return;
        setData(ctx);
        if (mMenuAdapter == null || mMenuAdapter.getItemCount() < 1) {
            dismiss();
        }
    }


    /**
     * Kept alive across activity recreation by setRetainInstance(true), carrying its own
     * EventTaskManager with it.
     */
    public static class RetainFragment extends Fragment {
        EventTaskManager mTaskMgr = null;

        public RetainFragment() {
            mTaskMgr = new EventTaskManager();
            setRetainInstance(true);
        }
    }

    /**
     * Sets a fractional visible-row count on the list from the display height; returns early
     * without a context, list or cancel button.
     */
    private void updateItemCount() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mRecyclerView == null || mCancelBtn == null) {
            return;
        }
        int screenHeight = ZmUIUtils.getDisplayHeight(context);
        final int extraHeight = getExtraHeight();
        int cancelBtnHeight = 0;
        ViewGroup.MarginLayoutParams menuRecyclerViewParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams cancelBtnParams = (ViewGroup.MarginLayoutParams) mCancelBtn.getLayoutParams();
        if (mCancelBtn.getVisibility() == View.VISIBLE) {
            // An AT_MOST spec with Integer.MAX_VALUE lets the button report its natural height, to
            // which both vertical margins are added; a non-visible button counts as 0.
            mCancelBtn.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
            cancelBtnHeight = mCancelBtn.getMeasuredHeight() + cancelBtnParams.topMargin + cancelBtnParams.bottomMargin;
        }
        // 24dp, in pixels, is also taken off the available height.
        int menuTopMargin = ZmUIUtils.dip2px(context, 24);
        int availableHeight = screenHeight - extraHeight - cancelBtnHeight - menuTopMargin;
        // Example: 1000 px available over 100 px rows gives 10 - 0.5 = 9.5, floor 9, then +0.5 =
        // 9.5. The result always ends in .5 except when the next line raises it.
        float rowCount = (float) ((Math.floor(availableHeight / getResources().getDimension(R.dimen.zm_action_sheet_menu_min_height) - 0.5)) + 0.5);
        // Enforces at least one row; with 50 px available, 0.5 becomes 1.0, and a negative height
        // also ends at 1.0.
        rowCount = (float) Math.max(rowCount, 1);
        mRecyclerView.setMenuCount(rowCount);
    }


    /**
     * Landscape uses half of the larger screen dimension as the width (2400 gives 1200); otherwise
     * it uses full width. The window is the full display height, anchored bottom centre.
     * Exceptions, such as a null dialog rejected by requireNonNull, are logged only.
     */
    private void updateLayoutParams(boolean isLandscape) {
        try {
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            ZMLog.d(TAG, "updateLayoutParams: window " + window);
            if (window == null) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            int dialogWidth = ZmUIUtils.getMaxScreenSize(context) / 2;
            if (!isLandscape) {
                dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(dialogWidth, ZmUIUtils.getDisplayHeight(context));
        } catch (Exception e) {
            ZMLog.e(TAG, "updateLayoutParams: e " + e);
        }
    }


    @Nullable
    private RetainFragment getRetainFragment() {
        if (mRetainFragment != null) {
            return mRetainFragment;
        }
        RetainFragment f = null;
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            f = (RetainFragment) fm.findFragmentByTag(this.getClass().getName() + ":"
                    + RetainFragment.class.getName());
        }

        return f;
    }

    /**
     * return null if EventTaskManager not created
     */
    @Nullable
    public final EventTaskManager getEventTaskManager() {
        RetainFragment f = getRetainFragment();
        return f != null ? f.mTaskMgr : null;
    }

    /**
     * throws exception if EventTaskManager not created
     */

    @NonNull
    public final EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        RetainFragment f = getRetainFragment();
        if (f != null) {
            return f.mTaskMgr;
        }
        throw new NullPointerException("Exception in getNonNullEventTaskManagerOrThrowException. class=" + this.getClass().getName());
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable final String tag) {
        if (isStateSaved() || manager.isStateSaved()) {
            return;
        }
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isStateSaved() || manager.isStateSaved()) {
            return;
        }
        if (isAdded())
            return;
        super.showNow(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(onGetlayout(), container, false);
        initDataSet();
        return view;
    }

    protected abstract void initDataSet();

    @LayoutRes
    protected abstract int onGetlayout();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // With the default dialog from onCreateDialog's failure paths this cast throws, and
            // the catch marks the sheet for dismissal.
            ZMBaseBottomSheetDialog dialog = (ZMBaseBottomSheetDialog) getDialog();
            if (dialog == null) {
                return;
            }
            mBehavior = dialog.getBehavior();
            mBehavior.setSkipCollapsed(true);
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBehavior.setDraggable(false);
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Leaves the list unwired; onResume will then dismiss because the adapter is null.
            if (mMenuAdapter == null) {
                return;
            }
            mMenuAdapter.setOnRecyclerViewListener(this);
            mRecyclerView = view.findViewById(R.id.menu_list);
            mCancelBtn = view.findViewById(R.id.btnCancel);
            mActionSheetContainer = view.findViewById(R.id.action_sheet_container);
            // Large screens cap the container at half the larger screen dimension.
            if (ZmUIUtils.isLargeScreen(context) && mActionSheetContainer != null) {
                mActionSheetContainer.setMaxWidth(ZmUIUtils.getMaxScreenSize(context) / 2);
            }
            if (mCancelBtn != null) {
                mCancelBtn.setOnClickListener(this);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setAdapter(mMenuAdapter);
                ZmUIUtils.setRoundCorner(mRecyclerView, ZmUIUtils.dip2px(getContext(), 16f));

                DividerItemDecoration dividerItem = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                dividerItem.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
                mRecyclerView.addItemDecoration(dividerItem);
            }
            // Row sizing is posted to run later on the UI thread, after onViewCreated returns.
            view.post(mRunnable);
        } catch (Exception e) {
            mNeedDismissWhenShow = true;
            return;
        }
    }

    @Override
    public void onStart() {
        // Dismisses a sheet whose setup failed, forwards start, and in multi-window schedules the
        // resume forward right away.
        super.onStart();
        if (mNeedDismissWhenShow) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
        if (mTaskMgr != null) {
            mTaskMgr.onStart(this);
        }
        if (isInMultWindowMode()) {
            performResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTaskMgr != null) {
            mTaskMgr.onStop(this);
        }
    }

    @Override
    public void onResume() {
        // Closes the sheet when there are no items. If mBehavior is null, the return inside the
        // try exits before performResume, so no resume is forwarded.
        super.onResume();
        try {
            if (mMenuAdapter == null || mMenuAdapter.getItemCount() < 1) {
                dismiss();
            }
            if (mBehavior == null) {
                return;
            }
            mBehavior.addBottomSheetCallback(mCallback);
        } catch (Exception e) {
            ZMLog.d(TAG, "onResume: e " + e);
        }
        performResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRetainedFragment();
        RetainFragment f = getRetainFragment();
        if (f != null) {
            mTaskMgr = f.mTaskMgr;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZMLog.i(TAG, "onConfigurationChanged, object=" + this);
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // A null mBehavior returns from the whole method, skipping the pause forward; multi-window
        // also skips it, in line with performResume.
        super.onPause();
        try {
            if (mBehavior == null) {
                return;
            }
            mBehavior.removeBottomSheetCallback(mCallback);
        } catch (Exception e) {

        }
        if (mTaskMgr != null && !isInMultWindowMode()) {
            mTaskMgr.onPause(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View v = getView();
        if (v != null) {
            v.removeCallbacks(mRunnable);
        }

        if (mTaskMgr != null) {
            mTaskMgr.onUIDestroy(this);
        }

        Activity activity = getActivity();
        if (mTaskMgr != null
                && (((activity != null && activity.isFinishing()) || isRemoving()))) {
            mTaskMgr.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        if (position < 0 || mMenuAdapter == null || position > mMenuAdapter.getItemCount()) return;
        MeetingMenuItem action = mMenuAdapter.getItem(position);
        if (action == null) return;

        if (onActionClick(action)) {
            dismiss();
        }
    }

    /**
     * Returning true closes the sheet after the item is handled.
     */
    public abstract boolean onActionClick(@NonNull MeetingMenuItem action);

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    /**
     * Extra pixels subclasses want kept free; updateItemCount subtracts them.
     */
    public int getExtraHeight() {
        return 0;
    }

    /**
     * Passes a named EventAction to the retained manager via pushLater; when run, it dismisses the
     * action sheet it receives.
     */
    public void sinkDismissActionSheet() {
        EventTaskManager taskManager = getNonNullEventTaskManagerOrThrowException();
        taskManager.pushLater("sinkDismissActionSheet", new EventAction("sinkDismissActionSheet") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZmBaseActionSheet) {
                    ((ZmBaseActionSheet) target).dismiss();
                } else {
                    // For any other element it throws, except in SDK mode with full logging off,
                    // where the action does nothing.
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog)
                        throw new NullPointerException("sinkDismissActionSheet");
                }
            }
        });
    }

    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    /**
     * Like sinkDismissActionSheet, but the queued action calls updateIfExists on the sheet.
     */
    public void sinkUpdateActionSheet() {
        EventTaskManager taskManager = getNonNullEventTaskManagerOrThrowException();
        taskManager.pushLater("sinkUpdateActionSheet", new EventAction("sinkUpdateActionSheet") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZmBaseActionSheet) {
                    ((ZmBaseActionSheet) target).updateIfExists();
                } else {
                    if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog)
                        throw new NullPointerException("sinkUpdateActionSheet");
                }
            }
        });
    }

    /**
     * Refills mMenuAdapter; called from updateIfExists with a non-null context.
     */
    protected abstract void setData(@NonNull Context context);

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = null;
        Context ctx = getContext();
        if (ctx != null) {
            try {
                dialog = new ZMBaseBottomSheetDialog(ctx, us.zoom.androidlib.R.style.ZMRoundBottomSheetDialogTheme) {
                    @Override
                    protected void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        // Equivalent to landscape unless in portrait or multi-window, where only a
                        // large screen gets landscape sizing. A phone held sideways outside
                        // multi-window gets the half-width window.
                        updateLayoutParams(ZmUIUtils.isPortraitMode(ctx) || ZmUIUtils.isInMultiWindowMode(ctx) ? ZmUIUtils.isLargeScreen(ctx) : true);
                    }
                };
            } catch (Exception e) {
                mNeedDismissWhenShow = true;
                return super.onCreateDialog(savedInstanceState);
            }
        } else {
            try {
                mNeedDismissWhenShow = true;
                return super.onCreateDialog(savedInstanceState);
            } catch (Exception e) {
                mNeedDismissWhenShow = true;
                return super.onCreateDialog(savedInstanceState);
            }
        }
        return dialog;
    }

    /**
     * Posted from onViewCreated and cancelled in onDestroy.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateItemCount();
        }
    };

    /**
     * False without an activity and below API 24, which has no multi-window mode.
     */
    protected boolean isInMultWindowMode() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return activity.isInMultiWindowMode();
        }
        return false;
    }
}
