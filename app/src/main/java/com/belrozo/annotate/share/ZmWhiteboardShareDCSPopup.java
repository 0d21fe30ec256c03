/*
 * Shows a toolbar popup that lists share users read-only through ZmWhiteboardShareDCSAdapter. The
 * constructor builds the list right after the base class. Callers then replace its rows with
 * showList or rebind them with refresh.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSPopup extends BaseToolbarPopup {

    @Nullable
    private RecyclerView sharedList;

    @Nullable
    private ZmWhiteboardShareDCSAdapter mShareAdapter;

    public ZmWhiteboardShareDCSPopup(Context contentView) {
        super(contentView, false);
        // init runs here, after super, so the list exists before any showList call. If there is no
        // content view or context, the adapter stays null and both public methods do nothing.
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_share_dcs_popup;
    }

    protected void init() {
        View view = getContentView();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        sharedList = view.findViewById(R.id.sharedList);
        if (sharedList != null) {
            // The adapter starts empty and gets its rows from showList.
            mShareAdapter = new ZmWhiteboardShareDCSAdapter(new ArrayList<>());
            sharedList.setAdapter(mShareAdapter);
            sharedList.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void showList(List<ZmWhiteboardShareUserItem> list) {
        if (mShareAdapter != null) {
            mShareAdapter.setList(list);
        }
    }

    public void refresh() {
        if (mShareAdapter != null) {
            // Rebinds every row from the current items without replacing them.
            mShareAdapter.notifyDataSetChanged();
        }
    }
}
