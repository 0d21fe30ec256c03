/*
 * Supplies the action buttons for the videomail recording screen in a two-column grid. Both the
 * button list and the record item's label come from state read off the hosting
 * SipRecordVideomailActivity through isRecording and isReviewing. The panel therefore shows
 * whatever that activity reports when the list or item is rebuilt. Hosted anywhere else, both
 * checks report false and the idle list is used.
 */
package com.belrozo.videobox.view.sip.videomail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.view.sip.SipInCallPanelRecordView;
import com.belrozo.videobox.view.sip.SipInCallPanelView;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import us.zoom.videomeetings.R;

public class SipInRecordVideomailPanelView extends SipInCallPanelView {

    private static final int SPAN_COUNT = 2;

    public SipInRecordVideomailPanelView(@NonNull @NotNull Context context) {
        super(context);
    }

    public SipInRecordVideomailPanelView(@NonNull @NotNull Context context,
            @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SipInRecordVideomailPanelView(@NonNull @NotNull Context context,
            @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();

        // The grid manager comes from the superclass setup; when it is null, no span lookup is
        // installed and every item keeps the default span.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
        if (gridLayoutManager != null) {
            // a single action takes the full row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning 2 equals SPAN_COUNT, so a lone button gets both columns. For
                    // example, an idle list holding only action 6 fills the row, while with two or
                    // more items each takes 1 column.
                    return (getPanelActionListSize() == 1) ? 2 : 1;
                }
            });
        }
    }

    @Override
    protected int getSpanCount() {
        return SPAN_COUNT;
    }

    @NonNull
    @NotNull
    @Override
    protected LinkedList<Integer> getActionList() {
        // Recording takes priority over reviewing. Example: idle with RecordPathProvider available
        // gives [6, 23], idle without it gives [6], and after a finished recording it gives [24,
        // 25].
        LinkedList<Integer> integers = new LinkedList<>();
        if (isRecording()) {
            integers.add(6);
        } else {
            if (isReviewing()) {
                integers.add(24);
                integers.add(25);
            } else {
                integers.add(6);
                if (RecordPathProvider.isAvailable()) {
                    integers.add(23);
                }
            }
        }
        return integers;
    }

    @Override
    public void updateRecordItem() {
        @Nullable PanelItem panelItem;
        boolean isRecord = isRecording();
        // When the adapter has no item for action 6, nothing is updated. Otherwise the record view
        // is driven only if it is a SipInCallPanelRecordView, and the label and its flag are set
        // either way: true while recording, false otherwise.
        panelItem = panelAdapter.getItemByAction(6);
        if (panelItem != null) {
            View panelRecordView = getPanelRecordView();
            if (isRecord) {
                if (panelRecordView instanceof SipInCallPanelRecordView) {
                    SipInCallPanelRecordView view = (SipInCallPanelRecordView) panelRecordView;
                    view.startRecording();
                }
                panelItem.setLabel(getResources().getString(R.string.zm_sip_stop_record_290287), true);
            } else {
                if (panelRecordView instanceof SipInCallPanelRecordView) {
                    SipInCallPanelRecordView view = (SipInCallPanelRecordView) panelRecordView;
                    view.resetRecording();
                }

                panelItem.setLabel(getResources().getString(R.string.zm_sip_record_290287), false);
            }
        }
    }

    public boolean isRecording() {
        // Both checks need the Context itself to be the recording activity; with any other Context
        // they return false.
        if (getContext() instanceof SipRecordVideomailActivity) {
            return ((SipRecordVideomailActivity) getContext()).isRecording();
        }
        return false;
    }

    public boolean isReviewing() {
        if (getContext() instanceof SipRecordVideomailActivity) {
            return ((SipRecordVideomailActivity) getContext()).isRecordFinished();
        }
        return false;
    }
}
