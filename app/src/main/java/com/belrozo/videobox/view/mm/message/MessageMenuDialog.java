/*
 * Shows a menu adapter's rows in a bottom sheet and routes taps back to a listener the caller
 * supplies. The builder copies the adapter, listener and request code straight into fields. They
 * are not saved as fragment arguments, so a dialog the system recreates has none, which the null
 * checks allow. The listener hears onContextMenuShowed(true) when the view is created and (false)
 * on every dismissal, so a caller can track an open menu by its request code.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

/**
 * The context menu of a message (or of another row): a bottom sheet listing the menu adapter's
 * items with a cancel button. A tapped item goes to the listener, then the menu closes; the
 * listener also hears when the menu is shown and closed.
 */
public class MessageMenuDialog extends BottomSheetDialogFragment
        implements BaseRecyclerViewAdapter.OnRecyclerViewListener, View.OnClickListener {
    /**
     * Fragment tag used by show.
     */
    private static final String TAG = "MessageMenuDialog";

    /** Told of the menu's item taps, of its showing and closing, and of a tapped reaction emoji. */
    public interface MessageMenuClickListener {
        void onContextMenuClick(View view, int position);

        void onContextMenuShowed(boolean show, int requestCode);

        void onReactionEmojiClick(View view, int position, CharSequence clickKey, Object data);
    }

    @Nullable
    private MessageMenuAdapter<?> adapter;
    @Nullable
    private MessageMenuClickListener listener;
    /**
     * Defaults to 0 when setRequestCode is not called; it is only echoed back to the listener.
     */
    private int requestCode;

    public static class Builder {
        @NonNull
        private final Context context;
        @Nullable
        private MessageMenuAdapter<?> adapter;
        @Nullable
        private MessageMenuClickListener listener;
        private int requestCode;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setMenuAdapter(@NonNull MessageMenuAdapter<?> adapter, @Nullable MessageMenuClickListener listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @NonNull
        public MessageMenuDialog build() {
            MessageMenuDialog dialog = new MessageMenuDialog();
            dialog.adapter = adapter;
            dialog.listener = listener;
            dialog.requestCode = requestCode;
            return dialog;
        }
    }

    @NonNull
    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_simple_reaction_context_menu_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.dialog_view).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        // The layout's extra-info slot is never used by this menu.
        view.findViewById(R.id.extra_info_slot).setVisibility(View.GONE);
        ZMRecyclerView menuList = view.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter != null) {
            // The adapter reports row taps to this dialog, which forwards them in onItemClick.
            adapter.setOnRecyclerViewListener(this);
            menuList.setAdapter(adapter);
        }
        if (listener != null) {
            listener.onContextMenuShowed(true, requestCode);
        }
    }

    /** Shows the menu unless the manager is missing or has saved its state. */
    public void show(@Nullable FragmentManager manager) {
        // isAdded also stops the same instance from being shown twice, and a show after state is
        // saved would make the fragment manager throw.
        if (manager == null || manager.isStateSaved() || isAdded()) {
            return;
        }
        show(manager, TAG);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Fires however the sheet closes: an item tap, cancel, a tap on dialog_view or a
            // dismiss from the system.
            listener.onContextMenuShowed(false, requestCode);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on dialog_view or on cancel closes the menu without any item click reaching the
        // listener.
        if (v.getId() == R.id.dialog_view || v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (listener != null) {
            // The item click is reported before dismiss, so the listener sees onContextMenuClick
            // before onContextMenuShowed(false).
            listener.onContextMenuClick(view, position);
        }
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Long presses on rows are not consumed.
        return false;
    }
}
