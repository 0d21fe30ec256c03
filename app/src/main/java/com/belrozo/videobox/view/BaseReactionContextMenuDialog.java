/*
 * Shows a context menu as a bottom sheet; a subclass supplies the layout, and the caller sets the
 * context, adapter, listener, divider flag and an optional extra view through setters before
 * showing. onCreateDialog builds a transparent bottom-sheet dialog whose DialogShowListener
 * expands the sheet and locks dragging. onViewCreated makes this object the adapter's click
 * listener, ties dismissal to the backdrop and cancel button, and fills the list and extra-info
 * slot. An item click goes to the listener and then closes the menu. show and dismiss both do
 * nothing once the fragment state has been saved.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public abstract class BaseReactionContextMenuDialog extends BottomSheetDialogFragment implements BaseRecyclerViewAdapter.OnRecyclerViewListener, View.OnClickListener {
    private final static String TAG = "BaseReactionContextMenuDialog";
    /**
     * May stay null; onItemClick then only dismisses.
     */
    protected ContextMenuListener listener;
    /**
     * Set only through setContext, never from the fragment itself, so it must be assigned before
     * the dialog is created.
     */
    protected Context context;
    protected View dialogView;
    protected View cancelButton;
    protected FrameLayout extraInfoSlot;
    protected ZMRecyclerView menuList;
    /**
     * Moved into extraInfoSlot on each view creation; when null the slot is hidden instead.
     */
    protected @Nullable
    View extraInfoView;
    protected boolean showDividers;
    protected ContextMenuAdapter<? extends ZMSimpleMenuItem> adapter;

    public interface ContextMenuListener {
        void onContextMenuClick(View v, int position);
    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop view or on the cancel button closes the menu; clicks from any
        // other view are ignored.
        if (v.getId() == R.id.dialog_view || v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the stored context, so a null context here means setContext was not called before
        // showing.
        ZMBaseBottomSheetDialog dialog = new ZMBaseBottomSheetDialog(context,
                R.style.ZMDialog_Material_Transparent);
        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must already be set, since it is dereferenced here; its item clicks come
        // back to onItemClick and onItemLongClick.
        adapter.setOnRecyclerViewListener(this);
        dialogView = view.findViewById(R.id.dialog_view);
        dialogView.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        extraInfoSlot = view.findViewById(R.id.extra_info_slot);

        menuList = view.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(adapter);
        if (menuList != null) {
            ZmUIUtils.setRoundCorner(menuList, ZmUIUtils.dip2px(getContext(), 16));
        }
        if (showDividers) {
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
            menuList.addItemDecoration(decoration);
        }
        if (extraInfoView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            extraInfoSlot.setVisibility(View.VISIBLE);
            // A View can have only one parent and addView throws if it already has one, so the
            // extra view is detached first; this lets the same view be reused when the dialog's
            // view is created again.
            if (extraInfoView.getParent() != null) {
                ((ViewGroup) extraInfoView.getParent()).removeView(extraInfoView);
            }
            extraInfoSlot.addView(extraInfoView, params);
        } else {
            extraInfoSlot.setVisibility(View.GONE);
        }
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    protected void setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
    }

    protected void setAdapter(ContextMenuAdapter<? extends ZMSimpleMenuItem> adapter) {
        this.adapter = adapter;
    }

    protected void setListener(ContextMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Called from SheetStateCallback.onSlide on every slide of the sheet; empty here so subclasses
     * can react to the slide offset.
     */
    protected void onSheetSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    public void setExtraInfoView(@Nullable View extraInfoView) {
        this.extraInfoView = extraInfoView;
    }

    /**
     * Returns without showing when the manager is null, when either the fragment's or the
     * manager's state is saved (a commit then would fail), or when the fragment is already added.
     * showNow commits synchronously, and any exception it throws is swallowed.
     */
    public void show(@Nullable FragmentManager manager) {
        if(manager == null){
            return;
        }
        if (isStateSaved() || manager.isStateSaved()) {
            return;
        }
        if(isAdded()){
            return;
        }
        try {
            showNow(manager, TAG);
        } catch (Exception ignored) {
            // a failure to show is ignored
        }
    }

    @Override
    public void onPause() {
        // The menu is closed whenever the host pauses, so it does not outlive the screen it was
        // opened on.
        dismiss();
        super.onPause();
    }

    @Override
    public void onItemClick(View v, int position) {
        if (listener != null) {
            listener.onContextMenuClick(v, position);
        }
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View v, int position) {
        // Long presses are not consumed.
        return false;
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is detached or its state is saved. Otherwise it uses
        // dismissAllowingStateLoss and only logs any exception.
        if (!isAdded() || isStateSaved()) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            ZMLog.e(TAG, e, "dismissAllowingStateLoss exception");
        }
    }

}
