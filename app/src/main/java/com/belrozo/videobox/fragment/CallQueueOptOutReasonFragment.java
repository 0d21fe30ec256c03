/*
 * Shows a bottom sheet that lists call-queue opt-out reasons, lets the user pick one, and passes
 * the choice to the fragment registered under a given tag. showReasonDialog puts the reasons and
 * that tag into the arguments, and onViewCreated reads them back and fills the list. The close
 * button copies the picked item's text into selectedReason and dismisses the sheet. onStop then
 * reports that value, but only when the sheet is actually being removed.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.adapter.ZmSingleChoiceAdapter;
import us.zoom.androidlib.widget.adapter.ZmSingleChoiceItem;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public class CallQueueOptOutReasonFragment extends ZMBaseBottomSheetFragment implements View.OnClickListener {
    private static final String REASON_LIST_KEY = "reason_list";
    private static final String PARENT_FRAGMENT_TAG_KEY = "parent_fragment_tag";
    private static final String TAG = "CallQueueOptOutReasonFragment";

    @Nullable
    private ZMRecyclerView reasonListView;
    
    @Nullable
    private Button closeButton;

    @Nullable
    private List<String> reasons;
    
    /**
     * Starts as an empty string and changes only in confirmSelection, so any dismissal that skips
     * the close button reports an empty reason.
     */
    @Nullable
    private String selectedReason = "";
    
    @Nullable
    private ZmSingleChoiceAdapter reasonAdapter;
    
    /**
     * Tag that sendResultToParent looks up in the activity's support fragment manager to find the
     * fragment that receives the result.
     */
    @Nullable
    private String parentFragmentTag;

    public static void showReasonDialog(@Nullable FragmentManager fragmentManager, 
                                      @NonNull List<String> reasons, 
                                      @NonNull String parentFragmentTag) {
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, TAG, null)) {
            CallQueueOptOutReasonFragment fragment = new CallQueueOptOutReasonFragment();
            Bundle args = new Bundle();
            // The cast requires the caller's list to really be an ArrayList; any other List
            // implementation throws ClassCastException here.
            args.putStringArrayList(REASON_LIST_KEY, (ArrayList<String>) reasons);
            args.putString(PARENT_FRAGMENT_TAG_KEY, parentFragmentTag);
            fragment.setArguments(args);
            // showNow commits the sheet synchronously instead of queuing the transaction.
            fragment.showNow(fragmentManager, TAG);
        }
    }

    public static boolean dismissReasonDialog(FragmentManager fm) {
        return ZMBaseBottomSheetFragment.dismiss(fm, TAG);
    }

    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_call_queue_opt_out_reason, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            reasons = args.getStringArrayList(REASON_LIST_KEY);
            parentFragmentTag = args.getString(PARENT_FRAGMENT_TAG_KEY);
        }

        reasonListView = view.findViewById(R.id.reasonList);
        closeButton = view.findViewById(R.id.btnClose);

        // This must run after the arguments are read, because populateList returns early while
        // reasons is still null.
        populateList();

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
    }

    private void populateList() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Without arguments or a list view no adapter is created, so confirmSelection later leaves
        // selectedReason unchanged.
        if (reasonListView == null || reasons == null) {
            return;
        }

        // false is passed as allowEmptySelection, and the adapter is attached before its items are
        // supplied at the end of this method.
        reasonAdapter = new ReasonListAdapter(this, false);
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setLayoutManager(new LinearLayoutManager(context));

        // Each reason is both the item's title and its data
        List<ZmSingleChoiceItem> reasonItem = new ArrayList<>();
        for (String reason : reasons) {
            reasonItem.add(new ZmSingleChoiceItem<String>(
                reason, 
                reason, 
                R.drawable.ic_cq_opt_out_reason_selected,
                getString(R.string.zm_accessibility_icon_item_selected_19247),
                false
            ));
        }
        reasonAdapter.setmZmSingleChoiceItemList(reasonItem);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            confirmSelection();
        }
    }

    private void confirmSelection() {
        if (reasonAdapter != null) {
            // The selected position is set by the row click listener in ReasonListAdapter; unless
            // the item found there is a ZmSingleChoiceItem holding a String, selectedReason keeps
            // its previous value.
            Object selectedItem = reasonAdapter.getDataAtPosition(reasonAdapter.getmSelectedPos());
            if (selectedItem instanceof ZmSingleChoiceItem) {
                Object data = ((ZmSingleChoiceItem) selectedItem).getData();
                if (data instanceof String) {
                    selectedReason = (String) data;
                }
            }
        }
        // Dismissing removes the fragment, which leads to onStop and the report to the parent.
        dismiss();
    }

    @Override
    public void onStop() {
        // Reporting when the sheet is removed covers closing by the button and any other
        // dismissal, not a trip to the background, and happens before super.onStop.
        if (isRemoving()) {
            sendResultToParent();
        }
        super.onStop();
    }

    private void sendResultToParent() {
        // Send result back to parent fragment
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Fragment parentFragment = activity.getSupportFragmentManager().findFragmentByTag(parentFragmentTag);
            // Only an IntergreatedPhoneFragment receives the result: the reason plus a flag that
            // is true when the reason is empty or null, for example "" and true when the sheet
            // closed without the button.
            if (parentFragment instanceof IntergreatedPhoneFragment) {
                ((IntergreatedPhoneFragment) parentFragment).onOptOutReasonSelected(selectedReason, ZmStringUtils.isEmptyOrNull(selectedReason));
            }
            else {
                dismiss();
            }            
        }
    }
}
