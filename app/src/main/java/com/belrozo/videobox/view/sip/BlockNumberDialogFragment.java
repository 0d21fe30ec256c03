/*
 * Runs a two-step dialog to block a phone number, with all state passed through the fragment's
 * argument Bundle and read back in onCreate. When no reason is in the arguments, onCreateDialog
 * shows a list of block reasons. Picking one starts a second instance of this fragment that
 * carries the chosen item as its reason. That instance shows a confirmation whose message depends
 * on SipCallSupport.hasDid(). Confirming asks PBXCallHistoryManager to block the number, but only
 * when a data network is present, and shows a long toast whenever the block is not reported as
 * done.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.widget.IZMMenuItem;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.videomeetings.R;

/**
 * 号码屏蔽确认框
 */
public class BlockNumberDialogFragment extends ZMDialogFragment {

    /**
     * Argument keys: the call item is always stored under BEAN_ARG_KEY, while REASON_ARG_KEY is
     * set only by showBlockDialogWithReason, and its presence decides which step onCreateDialog
     * builds.
     */
    private final static String BEAN_ARG_KEY = "args_bean";
    private final static String REASON_ARG_KEY = "args_reason";

    /**
     * Both fields are filled from the arguments in onCreate; a null reason means the dialog is in
     * its reason-picking step.
     */
    private SipPhoneAddress callItem;
    private BlockReasonMenuItem reason;

    public BlockNumberDialogFragment() {
        super();
    }

    public interface BlockDialogListener {
        public void onConfirm();
        public void onCancel();
    }

    /**
     * 确认屏蔽
     */
    public static void showBlockDialog(ZMActivity activity, SipPhoneAddress callItem) {
        // A null activity or call item makes the call a silent no-op, so no dialog appears.
        if (activity == null) {
            return;
        }
        if (callItem == null) {
            return;
        }
        // Both steps use the class name as fragment tag, so the second step is added under the
        // same tag as the first.
        ZMDialogFragment dialogFragment = new BlockNumberDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BEAN_ARG_KEY, callItem);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(activity.getSupportFragmentManager(), BlockNumberDialogFragment.class.getName());
    }

    /**
     * 带屏蔽原因的屏蔽确认
     */
    public static void showBlockDialogWithReason(ZMActivity activity, SipPhoneAddress callItem, BlockReasonMenuItem reason) {
        if (activity == null) {
            return;
        }
        if (callItem == null) {
            return;
        }
        if (reason == null) {
            return;
        }
        ZMDialogFragment dialogFragment = new BlockNumberDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BEAN_ARG_KEY, callItem);
        // Storing the reason is what switches the new instance to the confirmation step instead of
        // the reason list.
        bundle.putParcelable(REASON_ARG_KEY, reason);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(activity.getSupportFragmentManager(), BlockNumberDialogFragment.class.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment dismisses itself; the fields stay null, so onCreateDialog
        // also takes its dismiss branch.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        callItem = getArguments().getParcelable(BEAN_ARG_KEY);
        reason = getArguments().getParcelable(REASON_ARG_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dismisses but still returns the base class dialog, because this method must hand back a
        // non-null Dialog.
        if (getContext() == null || callItem == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog;
        if (reason == null) {
            final ZMMenuAdapter<IZMMenuItem> adapter = new ZMMenuAdapter<>(getContext(), false);
            final ArrayList<String> items = new ArrayList<>();
            // The list always has exactly two entries: for type 0 or 1 it is the spam label then
            // the other label, and for any other type, for example 2, it is the default label then
            // the other label.
            final int type = callItem.getType();
            // 类型 0、1 显示骚扰原因
            if (type == 0 || type == 1) {
                items.add(getString(R.string.zm_sip_block_number_reason_spam_125232));
            } else {
                items.add(getString(R.string.zm_sip_block_number_reason_default_136908));
            }
            items.add(getString(R.string.zm_sip_block_number_reason_other_125232));
            // Each label is wrapped in a BlockReasonMenuItem; that label is later sent as the
            // reason text when blocking.
            for (String text : items) {
                BlockReasonMenuItem blockReasonMenuItem = new BlockReasonMenuItem();
                blockReasonMenuItem.setLabel(text);
                adapter.addItem(blockReasonMenuItem);
            }
            dialog = new ZMAlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.zm_sip_block_number_choose_reason_title_125232))
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IZMMenuItem item = adapter.getItem(which);
                            if (item instanceof BlockReasonMenuItem) {
                                // Casts the context to ZMActivity, so the host must be a
                                // ZMActivity; the picked menu item itself becomes the reason of
                                // the new confirmation dialog.
                                showBlockDialogWithReason((ZMActivity) getContext(), callItem, (BlockReasonMenuItem) item);
                            }
                        }
                    })
                    .create();
        } else {
            // Confirmation step: the title is formatted with the number's display text.
            String numberTxt = callItem.getDisplayText();
            final String title = getContext().getString(R.string.zm_sip_block_number_title_125232, numberTxt);
            String message;
            if (SipCallSupport.hasDid()) {
                message = getContext().getString(R.string.zm_sip_block_number_message_233217);
            } else {
                message = getContext().getString(R.string.zm_sip_block_number_nodid_message_233217);
            }
            dialog = new ZMAlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        // Empty listener, so cancelling blocks nothing and sends no request.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton(R.string.zm_sip_block_number_button_125232,
                            new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen reason's label is the reason text passed to
                            // blockPhoneNumber.
                            String reasonContent = reason.getLabel();
                            boolean ret = false;
                            // With no data network ret stays false, so the request is skipped and
                            // the failure toast is shown straight away.
                            if (ZmNetworkUtils.hasDataNetwork(getContext())) {
                                ret = PBXCallHistoryManager.getInstance().blockPhoneNumber(callItem, reasonContent);
                            }
                            // Both an offline device and a false result from blockPhoneNumber end
                            // here; success gives no feedback from this method.
                            if (!ret) {
                                final String messageContent = getString(R.string.zm_sip_block_number_fail_125232, callItem.getDisplayText());
                                CmmSIPCallManager.getInstance().showLongToast(messageContent);
                            }
                        }
                    }).create();
        }
        // Applies to both steps: a tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Only delegates to the base class; no listener is notified here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

}
