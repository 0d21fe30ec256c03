/*
 * Shows the user's call-queue settings as a list and writes changes back to the SIP call manager.
 * Turning a queue on applies at once. Turning one off either applies at once or stores the queue
 * id and opens the reason sheet, whose answer arrives in onOptOutReasonSelected. Applying a change
 * copies the whole config list with only the matching queue's enable flag replaced, hands it to
 * the manager, records the reason when one was given, and refreshes the adapter.
 */
package com.belrozo.videobox.fragment;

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
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.ISIPCallConfigration;
import com.belrozo.videobox.view.adapter.CallQueueAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

/**
 * The phone settings page: the call queues the user takes calls from. Turning a queue off first
 * asks why, when the account offers reasons (CallQueueOptOutReasonFragment); leaving that sheet
 * without a reason keeps the queue on.
 */
public class IntergreatedPhoneFragment extends ZMDialogFragment implements View.OnClickListener,
        CallQueueAdapter.OnOptClickListener {
    @Nullable
    private CallQueueAdapter adapter;
    /** The queue being turned off while the reason sheet is open. */
    @Nullable
    private String pendingOptOutQueueId;

    public static void show(@Nullable Fragment fragment) {
        // Opens this fragment by class name inside a SimpleActivity with empty arguments.
        SimpleActivity.show(fragment, IntergreatedPhoneFragment.class.getName(), new Bundle(), 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_intergreated_phone, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        RecyclerView list = view.findViewById(R.id.callQueueList);
        adapter = new CallQueueAdapter();
        adapter.setOnOptClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // The list is filled once at creation from the manager's current configs.
        adapter.setCallQueues(CmmSIPCallManager.getInstance().getCallQueueConfigs());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finishFragment(true);
        }
    }

    @Override
    public void onCallQueueChecked(String callQueueId, boolean checked) {
        if (checked) {
            applyCallQueue(callQueueId, true, null);
            return;
        }
        ISIPCallConfigration config = CmmSIPCallManager.getInstance().getSipCallConfiguration();
        List<String> reasons = config == null ? null : config.getCallQueueOptOutReasons();
        // With no reasons to pick from, or no activity to host the sheet, the queue is turned off
        // at once without a reason.
        if (ZmCollectionsUtils.isListEmpty(reasons) || getActivity() == null) {
            applyCallQueue(callQueueId, false, null);
            return;
        }
        // Only one pending queue is held, so a second opt-out before an answer arrives overwrites
        // the first.
        pendingOptOutQueueId = callQueueId;
        // The reasons are copied into an ArrayList. String.valueOf turns a null tag into the text
        // "null" rather than passing null.
        CallQueueOptOutReasonFragment.showReasonDialog(getActivity().getSupportFragmentManager(),
                new ArrayList<>(reasons), String.valueOf(getTag()));
    }

    /** The reason sheet's answer; noReason when it was left without one. */
    public void onOptOutReasonSelected(@Nullable String reason, boolean noReason) {
        String callQueueId = pendingOptOutQueueId;
        // Cleared before any check, so each answer is used at most once.
        pendingOptOutQueueId = null;
        // An answer with no pending queue, or one arriving after the adapter is gone, is ignored.
        if (callQueueId == null || adapter == null) {
            return;
        }
        if (noReason) {
            // The queue stays on: show it checked again as the core has it.
            adapter.setCallQueues(CmmSIPCallManager.getInstance().getCallQueueConfigs());
            return;
        }
        applyCallQueue(callQueueId, false, reason);
    }

    private void applyCallQueue(@NonNull String callQueueId, boolean enable, @Nullable String reason) {
        List<PhoneProtos.CmmPBXCallQueueConfig> configs = CmmSIPCallManager.getInstance().getCallQueueConfigs();
        // A null config list changes nothing, and the reason is not sent either.
        if (configs == null) {
            return;
        }
        List<PhoneProtos.CmmPBXCallQueueConfig> updated = new ArrayList<>();
        for (PhoneProtos.CmmPBXCallQueueConfig config : configs) {
            // The matching entry is rebuilt through toBuilder with only its enable flag changed,
            // and every other entry is reused as is. For example, with queues A and B and A turned
            // off, the new list is A with enable false, then B unchanged.
            updated.add(callQueueId.equals(config.getUserCallQueueId())
                    ? config.toBuilder().setEnable(enable).build() : config);
        }
        // The whole list is sent, not just the changed queue.
        CmmSIPCallManager.getInstance().updateCallQueueConfigs(updated);
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        // The reason is sent only when one was chosen and the SIP API is available, and always
        // after the config update.
        if (reason != null && api != null) {
            api.setCallQueueOptOutReason(callQueueId, reason);
        }
        if (adapter != null) {
            // The adapter is given the edited list directly rather than rereading the manager.
            adapter.updateCallQueues(updated);
            adapter.notifyDataSetChanged();
        }
    }
}
