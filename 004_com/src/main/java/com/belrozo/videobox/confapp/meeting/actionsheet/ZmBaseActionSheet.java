/*
 * A base bottom-sheet fragment that shows a list of MeetingMenuItem entries through an adapter
 * that subclasses fill in setData. A click on a row goes to onActionClick, and the sheet closes
 * when that returns true. The sheet also closes whenever the list turns out empty. Queued UI
 * events live in an EventTaskManager owned by a retained, viewless fragment found by a
 * class-specific tag, and the sheet's start, resume, pause, stop and destroy callbacks are
 * forwarded to it. The dialog window is sized once it is created, and a runnable posted from
 * onViewCreated later works out how many rows fit on screen. Failures while the dialog or view is
 * being built set a flag, and onStart then closes the sheet.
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.Objects;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;

public abstract class ZmBaseActionSheet extends BottomSheetDialogFragment implements
        View.OnClickListener, IUIElement, BaseRecyclerViewAdapter.OnRecyclerViewListener {

    private static final String TAG = "ZmBaseActionSheet";

    //-----------
    // tools for dialog id
    //-----------

    protected static boolean shouldShow(@Nullable FragmentManager fragmentManager, @Nullable String dialogTag, @Nullable Parcelable undoParcelable) {
        // Delegates to the ZMDialogFragment helper, so action sheets follow the same show rules as
        // those dialogs.
        return ZMDialogFragment.shouldShow(fragmentManager, dialogTag, undoParcelable);
    }

    /**
     * Returns false when the manager is null, the tag is empty, or no fragment has that tag. It
     * also returns false on any exception, including a ClassCastException when the tagged fragment
     * is not a ZmBaseActionSheet. It returns true only after dismiss was called.
     */
    protected static boolean dismiss(@Nullable FragmentManager fragmentManager, @Nullable String dialogTag) {
        if (fragmentManager == null || ZmStringUtils.isEmptyOrNull(dialogTag)) {
            return false;
        }

        try {
            ZmBaseActionSheet dialog = (ZmBaseActionSheet) fragmentManager.findFragmentByTag(dialogTag);
            if (dialog == null) {
                return false;
            }

            dialog.dismiss();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copied from the retained fragment in onActivityCreated and null before that, so any
     * lifecycle forwarding that runs earlier is skipped.
     */
    private EventTaskManager mTaskMgr = null;
    private RetainFragment mRetainedFragment = null;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();
    private int mMaxHeight;
    /**
     * Set when building the dialog or binding the views fails; onStart reads it and closes the
     * sheet.
     */
    private boolean mNeedDismissWhenShow = false;
    @Nullable
    public final EventTaskManager getEventTaskManager() {
        // Returns null until the retained fragment exists or can be found by its tag.
        RetainFragment fragment = getRetainFragment();
        if (fragment != null) {
            return fragment.mTaskMgr;
        }
        return null;
    }
    @NonNull
    public final EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        // Same lookup as above, but a missing retained fragment raises an exception naming the
        // concrete subclass; the sink methods depend on this.
        RetainFragment fragment = getRetainFragment();
        if (fragment != null) {
            return fragment.mTaskMgr;
        }
        throw new NullPointerException(
                "Exception in getNonNullEventTaskManagerOrThrowException. class=" + getClass().getName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Committing a fragment transaction after state is saved throws, so the call is dropped
        // instead. The isAdded check stops the same instance from being shown twice.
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
        // Same guards as show, applied to the synchronous variant.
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
        final Context context = getContext();
        try {
            if (context != null) {
                // After the dialog's own onCreate, the window is resized to half the screen's
                // larger dimension. This happens in landscape outside multi-window mode, or on a
                // large screen. In all other cases it uses full width.
                return new BottomSheetDialog(context, R.style.ZMRoundBottomSheetDialogTheme) {
                    @Override
                    protected void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        updateLayoutParams(
                            (!ZmUIUtils.isPortraitMode(context) && !ZmUIUtils.isInMultiWindowMode(context))
                                || ZmUIUtils.isLargeScreen(context)
                        );
                    }
                };
            } else {
                // With no context, the default dialog from the superclass is used and the sheet is
                // marked for dismissal in onStart.
                mNeedDismissWhenShow = true;
            }
        } catch (Exception e) {
            mNeedDismissWhenShow = true;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onGetlayout(), container, false);
    }
    @LayoutRes
    protected abstract int onGetlayout();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog == null) {
                return;
            }
            // Skipping the collapsed state and opening expanded means a downward swipe hides the
            // sheet instead of parking it half-open.
            mBehavior = dialog.getBehavior();
            mBehavior.setSkipCollapsed(true);
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            final Context context = getContext();

            // Subclasses must create mMenuAdapter before this point. Otherwise the list, cancel
            // button and row-count runnable are never set up.
            if (context == null || null == mMenuAdapter) {
                return;
            }

            mMenuAdapter.setOnRecyclerViewListener(this);
            mRecyclerView = view.findViewById(us.zoom.videomeetings.R.id.menu_list);
            mCancelBtn = view.findViewById(us.zoom.videomeetings.R.id.btnCancel);
            mActionSheetContainer = view.findViewById(us.zoom.videomeetings.R.id.action_sheet_container);
            if (ZmUIUtils.isLargeScreen(context) && mActionSheetContainer != null) {
                // On large screens the content is also capped at half of the larger screen
                // dimension, matching the window width set in onCreateDialog.
                mActionSheetContainer.setMaxWidth(ZmUIUtils.getMaxScreenSize(context) / 2);
            }
            if (mCancelBtn != null) {
                mCancelBtn.setOnClickListener(this);
            }

            if (mRecyclerView != null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setAdapter(mMenuAdapter);
                ZmUIUtils.setRoundCorner(mRecyclerView,
                        ZmUIUtils.dip2px(getContext(), 16));
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                        DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(getResources().getDrawable(us.zoom.videomeetings.R.drawable.zm_divider_line_decoration));
                mRecyclerView.addItemDecoration(dividerItemDecoration);
            }
            // Defers updateItemCount to a later pass of the view's message queue. onDestroy
            // removes it if it has not run yet.
            view.post(mRunnable);
        } catch (Exception e) {
            mNeedDismissWhenShow = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismissal is deferred to here because the dialog cannot be closed cleanly while it is
        // still being created.
        if (mNeedDismissWhenShow) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
        if (mTaskMgr != null) {
            mTaskMgr.onStart(this);
        }
        // In multi-window mode resume handling also starts here. The visibility check inside
        // performResume decides whether the manager is told.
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
            // An empty list starts dismissal, but the method goes on, so the callback is still
            // registered and performResume still runs.
            if (mMenuAdapter == null || mMenuAdapter.getItemCount() <= 0) {
                dismiss();
            }
            if (mBehavior == null) {
                return;
            }
            // Added here and removed in onPause, so it is registered only while the sheet is
            // resumed. Both of its methods are empty.
            mBehavior.addBottomSheetCallback(mCallback);
        } catch (Exception e) {
            ZMLog.d(TAG, "onResume: e " + e, new Object[0]);
        }
        performResume();
    }

    private void performResume() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the check runs after the current lifecycle callback finishes. Outside
                // multi-window the fragment must be resumed; in multi-window being visible is
                // enough.
                if ((!isInMultWindowMode() && isResumed()) || (isInMultWindowMode() && isVisible())) {
                    if (mTaskMgr != null) {
                        mTaskMgr.onResume(ZmBaseActionSheet.this);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before the manager is read so the retained fragment exists or is found.
        initRetainedFragment();

        RetainFragment fragment = getRetainFragment();
        if (fragment != null) {
            mTaskMgr = fragment.mTaskMgr;
        }
    }

    private void initRetainedFragment() {
        // The fragment is cached in this field because the commit below is asynchronous. A tag
        // lookup right after adding would not find it yet.
        mRetainedFragment = getRetainFragment();

        if (mRetainedFragment == null) {
            try {
                mRetainedFragment = new RetainFragment();
                // the tag must match the one looked up in getRetainFragment()
                getFragmentManager().beginTransaction().add(mRetainedFragment,
                        getClass().getName() + ":" + RetainFragment.class.getName()).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZMLog.i(TAG, "onConfigurationChanged, object=" + this, new Object[0]);
        try {
            // Any configuration change closes the sheet instead of laying it out again.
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
            // ignored
        }
        // Pause is not forwarded in multi-window mode, matching performResume, which then treats a
        // visible sheet as resumed.
        if (mTaskMgr != null && !isInMultWindowMode()) {
            mTaskMgr.onPause(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View view = getView();
        if (view != null) {
            // Cancels the row-count runnable if it is still pending.
            view.removeCallbacks(mRunnable);
        }

        if (mTaskMgr != null) {
            mTaskMgr.onUIDestroy(this);
        }
        Activity activity = this.getActivity();
        // The manager is destroyed only when the activity is finishing or this fragment is being
        // removed. On a plain recreation the retained fragment keeps it, with its queued events.
        if (mTaskMgr != null && ((activity != null && activity.isFinishing()) || isRemoving())) {
            mTaskMgr.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Subclasses must set and fill this; an empty or null adapter makes the sheet dismiss itself.
     */
    @Nullable
    public ZmBaceActionSheetAdapter<MeetingMenuItem> mMenuAdapter;
    @Nullable
    private ZMRecyclerView mRecyclerView;
    @Nullable
    private ConstraintLayout mActionSheetContainer;
    @Nullable
    private Button mCancelBtn;
    @Override
    public void onClick(View v) {
        if (v.getId() == us.zoom.videomeetings.R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Negative positions and a missing adapter are ignored; a null item from getItem is
        // ignored below.
        if (position < 0 || mMenuAdapter == null ||  position > mMenuAdapter.getItemCount()) {
            return;
        }
        MeetingMenuItem sheetActionItem = (MeetingMenuItem) mMenuAdapter.getItem(position);
        if (sheetActionItem == null) {
            return;
        }
        // The subclass decides whether handling the action also closes the sheet.
        if (onActionClick(sheetActionItem)) {
            dismiss();
        }
    }

    /**
     * @return true to dismiss the action sheet after the click.
     */
    public abstract boolean onActionClick(@NonNull MeetingMenuItem actionItem);

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    @Nullable
    private BottomSheetBehavior<FrameLayout> mBehavior;

    @NonNull
    private BottomSheetBehavior.BottomSheetCallback mCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, @BottomSheetBehavior.State int newState) {
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
           updateItemCount();
        }
    };

    /**
     * Height in pixels that subclasses reserve; it is taken off the space used to compute visible
     * rows.
     */
    public int getExtraHeight() {
        return 0;
    }

    public void sinkDismissActionSheet() {
        // Throws when no retained fragment exists. Otherwise the dismissal is queued under the
        // name sinkDismissActionSheet with the event manager, which passes a UI element to the
        // action.
        final EventTaskManager taskMgr = getNonNullEventTaskManagerOrThrowException();
        taskMgr.pushLater("sinkDismissActionSheet", new EventAction("sinkDismissActionSheet") {
            @Override
            public void run(@NonNull IUIElement shell) {
                if (shell instanceof ZmBaseActionSheet) {
                    ((ZmBaseActionSheet) shell).dismiss();
                } else {
                    throw new NullPointerException("sinkDismissActionSheet");
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Without an activity nothing happens. After state is saved, the state-loss variant avoids
        // the exception a normal dismiss would throw.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity.getSupportFragmentManager().isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    public void sinkUpdateActionSheet() {
        // Queues a refresh the same way sinkDismissActionSheet queues dismissal, and fails the
        // same way without a retained fragment.
        final EventTaskManager taskMgr = getNonNullEventTaskManagerOrThrowException();
        taskMgr.pushLater("sinkUpdateActionSheet", new EventAction("sinkUpdateActionSheet") {
            @Override
            public void run(@NonNull IUIElement shell) {
                if (shell instanceof ZmBaseActionSheet) {
                    ((ZmBaseActionSheet) shell).updateIfExists();
                } else {
                    throw new NullPointerException("sinkUpdateActionSheet");
                }
            }
        });
    }

    private void updateIfExists() {
        // Refreshes only a sheet that is added and not hidden. A refresh that leaves the adapter
        // empty closes the sheet.
        if (!isAdded() || isHidden()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        setData(context);
        if (mMenuAdapter == null || mMenuAdapter.getItemCount() <= 0) {
            dismiss();
        }
    }

    /**
     * Subclasses fill mMenuAdapter here.
     */
    protected abstract void setData(@NonNull Context context);

    private void updateItemCount() {
        Context context = getContext();
        if (context == null || mRecyclerView == null || mCancelBtn == null) {
            return;
        }
        int orientationHeight = ZmUIUtils.getDisplayHeight(context);
        int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);
        int extraHeight = getExtraHeight();

        ViewGroup.LayoutParams recyclerViewLp = mRecyclerView.getLayoutParams();
        float itemHeight = getResources().getDimension(us.zoom.videomeetings.R.dimen.zm_action_sheet_menu_min_height);
        ConstraintLayout.MarginLayoutParams cancelLp = (ConstraintLayout.MarginLayoutParams) mCancelBtn.getLayoutParams();

        int cancelHeight = 0;
        if (mCancelBtn.getVisibility() == View.VISIBLE) {
            // The cancel button is measured directly, so its height is known even before layout; a
            // hidden button adds nothing.
            mCancelBtn.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
            cancelHeight =  mCancelBtn.getMeasuredHeight() + cancelLp.topMargin + cancelLp.bottomMargin;
        }

        // Example: display 2000, status bar 80, extra 0, cancel 150, 24dp at density 3 is 72, row
        // 144. That gives 1698 / 144 = 11.79, then 11.29 after subtracting 0.5, then floor 11 plus
        // 0.5 = 11.5. The result is always 1 or a whole number plus one half.
        float menuCount = (float)Math.max(Math.floor((orientationHeight - statusBarHeight - extraHeight
                - cancelHeight - ZmUIUtils.dip2px(context, 24)) / itemHeight - 0.5) + 0.5, 1);
        mRecyclerView.setMenuCount(menuCount);
    }

    /**
     * The window keeps the full display height and sits at the bottom, centered horizontally; only
     * its width changes with isHalfWidth.
     */
    private void updateLayoutParams(boolean isHalfWidth) {
        try {
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            ZMLog.d(TAG, "updateLayoutParams: window " + window, new Object[0]);
            if (window != null) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                int maxWidth = ZmUIUtils.getMaxScreenSize(context) / 2;
                window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                window.setLayout(isHalfWidth ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                        ZmUIUtils.getDisplayHeight(context));
            }
        } catch (Exception e) {
            ZMLog.e(TAG, "updateLayoutParams: e " + e, new Object[0]);
        }
    }

    /**
     * Multi-window mode exists only from API 24 (N), so older devices always report false.
     */
    protected boolean isInMultWindowMode() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return activity.isInMultiWindowMode();
        }
        return false;
    }

    @Nullable
    private RetainFragment getRetainFragment() {
        if (mRetainedFragment != null) {
            return mRetainedFragment;
        }
        RetainFragment fragment = null;
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragment = (RetainFragment) fragmentManager.
                    findFragmentByTag(getClass().getName() + ":" + RetainFragment.class.getName());
        }
        return fragment;
    }

    /**
     * setRetainInstance(true) keeps this instance, and so its EventTaskManager, across activity
     * recreation while the sheet itself is rebuilt.
     */
    public static class RetainFragment extends Fragment {
        EventTaskManager mTaskMgr = new EventTaskManager();
        public RetainFragment() {
            setRetainInstance(true);
        }
    }

}
