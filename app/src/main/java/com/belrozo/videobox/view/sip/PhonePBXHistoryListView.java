package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.CallHistoryItem;
import com.belrozo.videobox.sip.server.CmmSIPAudioFileItem;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The call history list of the phone tab: the calls of the history newest first. A tap in delete
 * mode selects a call, otherwise it opens the call's cover, which plays its recording; selected
 * calls, or all, can be deleted.
 */
public class PhonePBXHistoryListView extends ListView {

    @NonNull
    private final PhonePBXCallHistoryAdapter adapter;
    @Nullable
    private Fragment parentFragment;
    @Nullable
    private SipInCallFragment.OnAccessibilityControl onAccessibilityControl;
    private boolean pullDownRefreshEnabled = true;
    private boolean deleteMode;

    public PhonePBXHistoryListView(@NonNull Context context) {
        this(context, null);
    }

    public PhonePBXHistoryListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new PhonePBXCallHistoryAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            if (isDeleteMode()) {
                adapter.toggleSelected(position - getHeaderViewsCount());
            } else if (parentFragment instanceof SipInCallFragment) {
                ((SipInCallFragment) parentFragment).displayCoverView(
                        adapter.getCallHistory(position - getHeaderViewsCount()), view, true);
            }
        });
    }

    private boolean isDeleteMode() {
        return deleteMode;
    }

    public void setParentFragment(@Nullable Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setOnAccessibilityControl(@Nullable SipInCallFragment.OnAccessibilityControl control) {
        onAccessibilityControl = control;
    }

    /**
     * While the phone is signed in elsewhere the list is not refreshed by pulling it down.
     */
    public void setPullDownRefreshEnabled(boolean enabled) {
        pullDownRefreshEnabled = enabled;
    }

    public void loadData() {
        List<SipCallRecordItem> rows = new ArrayList<>();
        List<CallHistoryItem> history = PBXCallHistoryManager.getInstance().getCallHistoryList();
        if (history != null) {
            for (CallHistoryItem item : history) {
                rows.add(new SipCallRecordItem(item));
            }
        }
        adapter.setData(rows);
        if (onAccessibilityControl != null) {
            onAccessibilityControl.accessibilityToCome();
        }
    }

    public void clearAndLoadData(boolean reload) {
        adapter.clear();
        if (reload) {
            loadData();
        }
    }

    public void forceRefreshData() {
        if (pullDownRefreshEnabled) {
            loadData();
        }
    }

    public void onResume() {
        loadData();
    }

    public void onDestroy() {
        adapter.clear();
        parentFragment = null;
    }

    /**
     * The history of the other sign-in is not shown.
     */
    public void onLoginConflict() {
        adapter.clear();
    }

    /**
     * A new missed call shows once the list is read again.
     */
    public void checkAndClearMissedCallHistory() {
        loadData();
    }

    public void checkCanClearMissedCallHistory() {
        if (parentFragment != null && parentFragment.isVisible()) {
            loadData();
        }
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        adapter.setDeleteMode(deleteMode);
    }

    public void clearDeletedList() {
        adapter.selectAll(false);
    }

    /**
     * Selects every call, or none when all were selected; true when all are selected now.
     */
    public boolean setSelectAllMode() {
        boolean selectAll = !adapter.isAllSelected();
        adapter.selectAll(selectAll);
        return selectAll;
    }

    public void checkDeleteHistoryCall() {
        List<String> ids = adapter.getSelectedIds();
        if (!ids.isEmpty() && PBXCallHistoryManager.getInstance().deleteCallHistoryItems(ids)) {
            loadData();
        }
    }

    public void clearAll() {
        PBXCallHistoryManager.getInstance().clearCallHistory();
        loadData();
    }

    @NonNull
    public String dialogTitle() {
        return getResources().getString(R.string.zm_sip_msg_clear_call_log_37980);
    }

    public boolean shouldShowEmptyView() {
        return adapter.getCount() == 0 && !PBXCallHistoryManager.getInstance().isCallHistoryLoading();
    }

    public int getDataCount() {
        return adapter.getCount();
    }

    @NonNull
    public PhonePBXCallHistoryAdapter getDataAdapter() {
        return adapter;
    }

    public void setRecordAudioFileDownloadComplete(@Nullable CmmSIPAudioFileItem audioFileItem) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Contacts' names changed: the rows show them again.
     */
    public void updateZoomBuddyInfo(@Nullable List<String> jids) {
        loadData();
    }
}
