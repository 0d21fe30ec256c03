/*
 * Shows a list of meeting menu items as a bottom-sheet dialog with a cancel button, leaving the
 * layout, the data and the item actions to subclasses. Subclasses supply the layout from
 * onGetlayout, fill mMenuAdapter in initDataSet (run during onCreateView), refresh it in setData,
 * and decide in onActionClick whether a tapped item closes the sheet. onViewCreated wires the list
 * and button, then posts updateItemCount to size the list against the meeting content height.
 * Lifecycle events are forwarded to an EventTaskManager held by a retained helper fragment, so the
 * manager outlives activity recreation, and queued sink actions reach this sheet through it.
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
import com.belrozo.videobox.conference.helper.MeetingUiHelper;

import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.proguard.MeetingMenuItem;
import us.zoom.videomeetings.R;

/**
 * Acts as the click listener for both the cancel button and the list rows, and is the IUIElement
 * passed to the task manager's lifecycle calls.
 */
public abstract class ZmBaseActionSheet extends BottomSheetDialogFragment
        implements BaseRecyclerViewAdapter.OnRecyclerViewListener, View.OnClickListener, IUIElement {
    private static final String TAG = "ZmBaseActionSheet";
    /**
     * Copied from the retained fragment in onActivityCreated; until then it is null and every
     * lifecycle forward below is skipped.
     */
    private EventTaskManager mTaskMgr = null;
    /**
     * Cached retained fragment; once initRetainedFragment sets it, getRetainFragment returns it
     * directly, even before the add transaction has run.
     */
    private RetainFragment mRetainFragment = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to post the
     * deferred resume check.
     */
    private Handler mHandler = new Handler();
    @Nullable
    public ZmBaseActionSheetAdapter<MeetingMenuItem> mMenuAdapter;
    /**
     * Set when building the dialog or its views throws; onStart then dismisses the sheet instead
     * of leaving it half set up.
     */
    private boolean mNeedDismissWhenShow = false;
    @Nullable
    private ZMBaseBottomSheetBehavior<FrameLayout> mBehavior;
    @NonNull
    private ZMBaseBottomSheetBehavior.BottomSheetCallback mCallback =
            new ZMBaseBottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };
    @Nullable
    private ZMRecyclerView mRecyclerView;
    @Nullable
    private ConstraintLayout mActionSheetContainer;
    @Nullable
    private Button mCancelBtn;

    /**
     * Passes the decision straight to ZMDialogFragment.shouldShow with the same arguments.
     */
    protected static boolean shouldShow(@Nullable FragmentManager fragmentManager, @Nullable String tagName,
            @Nullable Parcelable style) {
        return ZMDialogFragment.shouldShow(fragmentManager, tagName, style);
    }

    /**
     * Returns true only when a sheet with that tag was found and dismissed. A null manager, an
     * empty tag, no match, or a fragment of another type (its ClassCastException is caught) all
     * give false.
     */
    protected static boolean dismiss(@Nullable FragmentManager fragmentManager, @Nullable String tagName) {
        if (fragmentManager == null) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(tagName)) {
            return false;
        }
        try {
            ZmBaseActionSheet f = (ZmBaseActionSheet) fragmentManager.findFragmentByTag(tagName);
            if (f == null) {
                return false;
            }
            f.dismiss();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posted once from onViewCreated and removed in onDestroy so it does not run after the view is
     * gone.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateItemCount();
        }
    };

    /**
     * The state is read when the posted message runs, not when it is posted. Outside multi-window
     * the sheet must still be resumed; in multi-window being visible is enough, which lets onStart
     * use this path too.
     */
    private void performResume() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (((!isInMultWindowMode() && isResumed() || (isInMultWindowMode() && isVisible()))
                        && mTaskMgr != null)) {
                    mTaskMgr.onResume(ZmBaseActionSheet.this);
                }
            }
        });
    }

    /**
     * The tag is the concrete class name plus ":" plus RetainFragment's name, so each subclass
     * gets its own retained manager. An existing one is reused; otherwise a new one is added with
     * commitAllowingStateLoss. Any failure, such as a null fragment manager, is only logged.
     */
    private void initRetainedFragment() {
        mRetainFragment = getRetainFragment();
        if (mRetainFragment == null) {
            try {
                mRetainFragment = new RetainFragment();
                FragmentManager fm = getFragmentManager();
                fm.beginTransaction()
                        .add(mRetainFragment,
                                getClass().getName()
                                        + ":" + RetainFragment.class.getName())
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                ZMLog.w(TAG, "initRetainedFragment exception");
            }
        }
    }

    /**
     * Sets a fractional row count on the list. Does nothing unless the context is a ZMActivity and
     * both the list and the cancel button were found.
     */
    private void updateItemCount() {
        Context context = getContext();
        if (!(context instanceof ZMActivity) || mRecyclerView == null || mCancelBtn == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) context;
        int confContentHeight = MeetingUiHelper.getConfContentHeight(activity);
        int extraHeight = getExtraHeight();

        int cancleBtnHeight = 0;
        // Assumes the cancel button sits in a parent whose layout params carry margins.
        ViewGroup.MarginLayoutParams cancelBtnLayoutParams = (ViewGroup.MarginLayoutParams) mCancelBtn.getLayoutParams();
        if (mCancelBtn.getVisibility() == View.VISIBLE) {
            // Measuring with AT_MOST Integer.MAX_VALUE on both axes gives the button's own height;
            // its top and bottom margins are added. A hidden or gone button counts as 0.
            mCancelBtn.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
            cancleBtnHeight = mCancelBtn.getMeasuredHeight() + cancelBtnLayoutParams.topMargin + cancelBtnLayoutParams.bottomMargin;
        }

        // A fixed 24dp, converted to pixels, is also reserved below the list.
        int interceptBottomHeight = ZmUIUtils.dip2px(context, 24f);

        // number of menu rows that fit into the remaining height, at least one
        float height = confContentHeight - extraHeight - cancleBtnHeight - interceptBottomHeight;
        // Row height in pixels from the minimum menu height dimension.
        float menuHeight = getResources().getDimension(R.dimen.zm_action_sheet_menu_min_height);
        // Because of the -0.5, floor and +0.5, the result always ends in .5 unless it is clamped.
        // Example: 1000 px left and 100 px rows give 10 - 0.5 = 9.5, floor 9, plus 0.5 = 9.5 rows.
        // With 50 px left it gives 0.5, which is raised to the minimum of 1.0; a negative height
        // also gives 1.0.
        float menuCount = (float) Math.max(Math.floor(height / menuHeight - 0.5) + 0.5, 1.0);
        mRecyclerView.setMenuCount(menuCount);
    }

    /**
     * In landscape the window width is half the larger screen dimension (for example 2400 gives
     * 1200). Otherwise it fills the width. The height is the full display height, with the window
     * anchored at the bottom centre. Any exception, including a null dialog caught by
     * requireNonNull, is logged and the layout is left unchanged.
     */
    private void updateLayoutParams(boolean land) {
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
            int width = ZmUIUtils.getMaxScreenSize(context) / 2;
            if (!land) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(width, ZmUIUtils.getDisplayHeight(context));
        } catch (Exception e) {
            ZMLog.e(TAG, "updateLayoutParams: e " + e);
        }
    }

    /**
     * Looks up the retained fragment by the same tag initRetainedFragment uses; returns null when
     * there is no fragment manager or nothing was added yet.
     */
    private RetainFragment getRetainFragment() {
        if (mRetainFragment != null) {
            return mRetainFragment;
        }

        RetainFragment f = null;
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            f = (RetainFragment) fm.findFragmentByTag(
                    getClass().getName() + ":" + RetainFragment.class.getName());
        }
        return f;
    }

    /**
     * Returns null when no retained fragment exists yet.
     */
    @Nullable
    public final EventTaskManager getEventTaskManager() {
        final RetainFragment f = getRetainFragment();
        if (f != null) {
            return f.mTaskMgr;
        }
        return null;
    }

    /**
     * Used by the sink methods; fails with the concrete class name in the message when the
     * retained fragment is missing.
     */
    @NonNull
    public final EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        final RetainFragment f = getRetainFragment();
        if (f != null) {
            return f.mTaskMgr;
        }
        throw new NullPointerException("Exception in getNonNullEventTaskManagerOrThrowException. class=" + getClass().getName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isStateSaved() || manager.isStateSaved()) {
            return;
        }
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isStateSaved() || manager.isStateSaved()) {
            return;
        }

        if (isAdded()) {
            return;
        }

        super.showNow(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        if (context != null) {
            try {
                return new ZMBaseBottomSheetDialog(context, us.zoom.androidlib.R.style.ZMRoundBottomSheetDialogTheme) {
                    @Override
                    protected void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        // Landscape sizing is used unless the device is in portrait or
                        // multi-window. A large screen always gets it. For example, a phone in
                        // landscape outside multi-window gets the half-width window, and a phone
                        // in portrait gets full width.
                        updateLayoutParams((!ZmUIUtils.isPortraitMode(context) && !ZmUIUtils.isInMultiWindowMode(context)) || ZmUIUtils.isLargeScreen(context));
                    }
                };
            } catch (Exception e) {
                mNeedDismissWhenShow = true;
            }
        } else {
            try {
                mNeedDismissWhenShow = true;
                return super.onCreateDialog(savedInstanceState);
            } catch (Exception e) {
                mNeedDismissWhenShow = true;
            }
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(onGetlayout(), container, false);

        initDataSet();

        return v;
    }

    protected abstract void initDataSet();

    @LayoutRes
    protected abstract int onGetlayout();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // With the default dialog from the failure paths this cast throws; the catch below
            // sets mNeedDismissWhenShow.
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
            // Returning here leaves the list unwired; onResume then dismisses the sheet because
            // the adapter is null.
            if (mMenuAdapter == null) {
                return;
            }
            mMenuAdapter.setOnRecyclerViewListener(this);
            mRecyclerView = view.findViewById(R.id.menu_list);
            mCancelBtn = view.findViewById(R.id.btnCancel);
            mActionSheetContainer = view.findViewById(R.id.action_sheet_container);
            // On large screens the container is capped at half the larger screen dimension.
            boolean isLandScape = ZmUIUtils.isLargeScreen(context);
            if (mActionSheetContainer != null && isLandScape) {
                float phoneWidth = ZmUIUtils.getMaxScreenSize(context) / 2;
                mActionSheetContainer.setMaxWidth((int) phoneWidth);
            }
            if (mCancelBtn != null) {
                mCancelBtn.setOnClickListener(this);
            }

            if (mRecyclerView != null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setAdapter(mMenuAdapter);
                ZmUIUtils.setRoundCorner(mRecyclerView, ZmUIUtils.dip2px(getContext(), 16f));

                DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                divider.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
                mRecyclerView.addItemDecoration(divider);
            }
            // Sizing runs on a later pass of the UI thread, not inside onViewCreated.
            view.post(mRunnable);
        } catch (Exception e) {
            mNeedDismissWhenShow = true;
        }
    }

    @Override
    public void onStart() {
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
        super.onPause();
        try {
            if (mBehavior == null) {
                return;
            }
            mBehavior.removeBottomSheetCallback(mCallback);
        } catch (Exception e) {
        }
        if (mTaskMgr != null) {
            if (!isInMultWindowMode()) {
                mTaskMgr.onPause(this);
            }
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
        if ((mTaskMgr != null) && ((activity != null && activity.isFinishing()) || isRemoving())) {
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
        if (position < 0 || mMenuAdapter == null || position > mMenuAdapter.getItemCount()) {
            return;
        }
        MeetingMenuItem item = mMenuAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (onActionClick(item)) {
            dismiss();
        }
    }

    /**
     * Return true to dismiss the sheet after handling the item.
     */
    public abstract boolean onActionClick(@NonNull MeetingMenuItem item);

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    /**
     * Pixels that subclasses reserve; updateItemCount subtracts them before counting rows.
     */
    public int getExtraHeight() {
        return 0;
    }

    /**
     * Hands a named EventAction to the retained task manager through pushLater; it throws at once
     * if no retained fragment exists. When run, the action dismisses the sheet it is given.
     */
    public void sinkDismissActionSheet() {
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkDismissActionSheet", new EventAction("sinkDismissActionSheet") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZmBaseActionSheet) {
                    ((ZmBaseActionSheet) listener).dismiss();
                    return;
                }
                // Reached when the action runs with an element that is not an action sheet.
                ZmExceptionDumpUtils.throwNullPointException("sinkDismissActionSheet");
            }
        });
    }

    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.getSupportFragmentManager().isStateSaved()) {
            dismissAllowingStateLoss();
            return;
        }
        super.dismiss();
    }

    /**
     * Same as sinkDismissActionSheet, but the action runs updateIfExists on the sheet it receives.
     */
    public void sinkUpdateActionSheet() {
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkUpdateActionSheet", new EventAction("sinkUpdateActionSheet") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZmBaseActionSheet) {
                    ((ZmBaseActionSheet) listener).updateIfExists();
                    return;
                }
                ZmExceptionDumpUtils.throwNullPointException("sinkUpdateActionSheet");
            }
        });
    }

    /**
     * Skipped when the sheet is not added or is hidden. Otherwise it reloads data and closes the
     * sheet if no items are left.
     */
    protected void updateIfExists() {
        if (!isAdded() || isHidden()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        setData(context);
        if (mMenuAdapter == null || mMenuAdapter.getItemCount() < 1) {
            dismiss();
        }
    }

    /**
     * Refills mMenuAdapter; called from updateIfExists with a non-null context.
     */
    protected abstract void setData(@NonNull Context context);

    /**
     * Always false without an activity or below API 24, where multi-window mode does not exist.
     */
    protected boolean isInMultWindowMode() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        boolean isMuMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isMuMode = activity.isInMultiWindowMode();
        }
        return isMuMode;
    }

    /**
     * setRetainInstance(true) keeps this instance, and so its task manager, across activity
     * recreation; each one creates its own EventTaskManager.
     */
    public static class RetainFragment extends Fragment {
        EventTaskManager mTaskMgr = new EventTaskManager();

        public RetainFragment() {
            setRetainInstance(true);
        }
    }
}
