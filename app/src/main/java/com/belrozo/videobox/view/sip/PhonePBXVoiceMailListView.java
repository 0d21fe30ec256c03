/*
 * Lists the voicemails from PBXCallHistoryManager in a ListView through
 * PhonePBXCallHistoryAdapter, wrapping each SipCallHistoryItem in a SipCallRecordItem. loadData
 * rebuilds the whole list on every call. It runs on unread-count changes, after deletions, on
 * buddy updates and on a forced refresh. The repository listener is registered when a host
 * fragment is set and removed in onDestroy. A click either toggles the row's selection in delete
 * mode or hands the row to a SipInCallFragment host to show its cover.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.CmmSIPAudioFileItem;
import com.belrozo.videobox.sip.server.ISIPCallRepositoryEventSinkListenerUI;
import com.belrozo.videobox.sip.server.PBXCallHistoryManager;
import com.belrozo.videobox.sip.server.SipCallHistoryItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The voicemail list of the phone tab: the voicemails of the shown inboxes newest first. A tap in
 * delete mode selects a voicemail, otherwise it opens the voicemail's cover, which plays it;
 * selected voicemails, or all, can be deleted.
 */
public class PhonePBXVoiceMailListView extends ListView {

    @NonNull
    private final PhonePBXCallHistoryAdapter adapter;
    @Nullable
    private Fragment parentFragment;
    /**
     * True by default; when false, forceRefreshData does nothing, while other reloads still run.
     */
    private boolean pullDownRefreshEnabled = true;
    /**
     * Kept here as well as in the adapter, because the click handler decides from it between
     * selecting and opening a row.
     */
    private boolean deleteMode;
    /** A voicemail that arrives (or is read elsewhere) changes the unread count: the list is read again. */
    @NonNull
    private final ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener repositoryListener =
            new ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener() {
                @Override
                public void OnTotalUnreadVoiceMailCountChanged(int unreadCount) {
                    super.OnTotalUnreadVoiceMailCountChanged(unreadCount);
                    loadData();
                }
            };

    public PhonePBXVoiceMailListView(@NonNull Context context) {
        this(context, null);
    }

    public PhonePBXVoiceMailListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new PhonePBXCallHistoryAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            if (deleteMode) {
                // ListView positions count header views, so they are shifted to an adapter index:
                // with one header, a tap at position 3 is item 2.
                adapter.toggleSelected(position - getHeaderViewsCount());
            } else if (parentFragment instanceof SipInCallFragment) {
                ((SipInCallFragment) parentFragment).displayCoverView(
                        adapter.getCallHistory(position - getHeaderViewsCount()), view, true);
            }
        });
    }

    public void setParentFragment(@Nullable Fragment parentFragment) {
        this.parentFragment = parentFragment;
        // Registration happens only for a non-null host; onDestroy is where the listener is
        // removed again.
        if (parentFragment != null) {
            PBXCallHistoryManager.getInstance().registerCallRepositoryListener(repositoryListener);
        }
    }

    public void setPullDownRefreshEnabled(boolean enabled) {
        pullDownRefreshEnabled = enabled;
    }

    public void loadData() {
        // A fresh list every time; when the manager returns null, an empty list goes to the
        // adapter and the rows are cleared.
        List<SipCallRecordItem> rows = new ArrayList<>();
        List<SipCallHistoryItem> voiceMails = PBXCallHistoryManager.getInstance().getVoiceMailList();
        if (voiceMails != null) {
            for (SipCallHistoryItem item : voiceMails) {
                rows.add(new SipCallRecordItem(item));
            }
        }
        adapter.setData(rows);
    }

    public void clearAndLoadData(boolean reload) {
        adapter.clear();
        // With reload false the list stays empty until the next load.
        if (reload) {
            loadData();
        }
    }

    public void forceRefreshData() {
        if (pullDownRefreshEnabled) {
            loadData();
        }
    }

    public void onDestroy() {
        PBXCallHistoryManager.getInstance().unregisterCallRepositoryListener(repositoryListener);
        adapter.clear();
        parentFragment = null;
    }

    public void onLoginConflict() {
        adapter.clear();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        adapter.setDeleteMode(deleteMode);
    }

    public void clearDeletedList() {
        adapter.selectAll(false);
    }

    public boolean setSelectAllMode() {
        // Toggles: when everything is already selected, all rows are unselected and false is
        // returned; otherwise all rows are selected and true is returned.
        boolean selectAll = !adapter.isAllSelected();
        adapter.selectAll(selectAll);
        return selectAll;
    }

    /**
     * Moves the selected voicemails to the trash.
     */
    public void checkDeleteVoiceMails() {
        List<String> ids = adapter.getSelectedIds();
        // An empty selection does nothing, and the list is read again only when the manager
        // reports the deletion went through.
        if (!ids.isEmpty() && PBXCallHistoryManager.getInstance().deleteVoiceMailItems(ids, false)) {
            loadData();
        }
    }

    public void clearAll() {
        List<String> ids = adapter.getAllIds();
        if (!ids.isEmpty()) {
            PBXCallHistoryManager.getInstance().deleteVoiceMailItems(ids, false);
        }
        // Unlike checkDeleteVoiceMails, the list is reloaded whatever the deletion returned, and
        // also when there was nothing to delete.
        loadData();
    }

    @NonNull
    public String dialogTitle() {
        return getResources().getString(R.string.zm_sip_msg_clear_voice_mail_37980);
    }

    public boolean shouldShowEmptyView() {
        // While the manager is still loading, an empty adapter does not count as empty, so the
        // empty view is not flashed before the data arrives.
        return adapter.getCount() == 0 && !PBXCallHistoryManager.getInstance().isVoiceMailLoading();
    }

    public int getDataCount() {
        return adapter.getCount();
    }

    public void setVoiceMailAudioFileDownloadComplete(@Nullable CmmSIPAudioFileItem audioFileItem) {
        // Redraws every row from the adapter's current data without reading the list again.
        adapter.notifyDataSetChanged();
    }

    public void updateZoomBuddyInfo(@Nullable List<String> jids) {
        // Reads the whole list again, so each row is built anew from the manager's data.
        loadData();
    }
}
