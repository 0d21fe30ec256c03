/*
 * Lists the SIP call items held by the shared call configuration and lets the user pick one to
 * change its snooze setting. The list is loaded into the adapter in onActivityCreated, and the
 * screen closes itself at once if the list is empty. Tapping a row opens CallControlOptionFragment
 * with that call's id and duration. The result comes back through onActivityResult, which updates
 * the matching adapter item, redraws the list and writes the adapter's whole list back to the
 * configuration. The adapter is created in onCreateView, so both later callbacks depend on it
 * existing.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallConfigration;
import com.belrozo.videobox.sip.server.SIPCallControlManager;
import com.belrozo.videobox.sip.server.SipCallItem;
import com.belrozo.videobox.view.adapter.CallControlAdapter;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class CallControlSettingsFragment extends ZMDialogFragment implements View.OnClickListener {

    private View backButtonView;
    private RecyclerView recyclerView;
    /**
     * Holds the list that is both shown and written back to the configuration, so edits made here
     * are what gets persisted.
     */
    private CallControlAdapter adapter;

    /**
     * A null host fragment is ignored; otherwise this screen is opened inside SimpleActivity by
     * class name with an empty argument bundle.
     */
    public static void open(@Nullable Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        SimpleActivity.showWithOptions(fragment, CallControlSettingsFragment.class.getName(),
                args, 0, 3, false, 0);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.zm_fragment_call_control_settings, container, false);

        backButtonView = view.findViewById(R.id.btnBack);
        backButtonView.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Created here because onActivityCreated and onActivityResult both use the adapter and run
        // only after the view exists.
        adapter = new CallControlAdapter(requireContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnRecyclerViewListener(new BaseRecyclerViewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View clickView, int position) {
                // A position with no item leaves the tap without effect.
                SipCallItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Passing this fragment as the starter is what routes the option screen's result
                // back to onActivityResult below.
                CallControlOptionFragment.start(CallControlSettingsFragment.this,
                        item.getCallId(), item.getDuration());
            }

            @Override
            public boolean onItemLongClick(View clickView, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        return view;
    }

    /**
     * Closes the dialog when shown as one; otherwise finishes the hosting activity, skipped if the
     * fragment is already detached.
     */
    private void dismissSelf() {
        if (getShowsDialog()) {
            dismiss();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no configuration the adapter stays empty, but the screen stays open.
        ISIPCallConfigration configration = CmmSIPCallManager.getInstance().getSipCallConfiguration();
        if (configration == null) {
            return;
        }

        List<SipCallItem> items = configration.getCallItems();

        // A null or empty item list closes the screen before anything is shown.
        if (ZmCollectionsUtils.isListEmpty(items)) {
            dismissSelf();
            return;
        }

        if (!ZmCollectionsUtils.isListEmpty(items)) {
            adapter.setData(items);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            dismissSelf();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the call control option screen
        if (requestCode == 1) {
            if (resultCode == 1 && data != null) {
                // The key is matched against the adapter's items; an unknown key leaves everything
                // unchanged.
                String key = data.getStringExtra("ARGS_APP_ID");
                SipCallItem callItem = adapter.findItemByKey(
                        key
                );
                if (callItem == null) {
                    return;
                }

                // A missing extra reads as -1. The same raw value feeds both the validity flag and
                // the normalized duration stored on the item.
                long snooze = data.getLongExtra("ARGS_CURRENT_DURATION", -1L);
                callItem.setSnooze(SIPCallControlManager.SnoozeOption.isValidSnooze(snooze),
                        SIPCallControlManager.SnoozeOption.normalizeSnooze(snooze));
                // Redraws the rows before the change is persisted, so the list shows the new
                // snooze even if the configuration is gone.
                adapter.notifyDataSetChanged();
                ISIPCallConfigration configration = CmmSIPCallManager.getInstance().getSipCallConfiguration();
                if (configration == null) {
                    return;
                }
                // The whole adapter list is handed over, not just the edited item.
                configration.updateCallItems(adapter.getData());
            }
        }
    }
}
