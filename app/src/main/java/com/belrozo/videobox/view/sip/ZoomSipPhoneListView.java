/*
 * Lists SIP buddies from the buddy sync instance through a ZoomSipPhoneAdapter and reports taps to
 * a callback. Every constructor loads the data and registers the view as its own item-click
 * listener. refreshData reloads from the same source, applyFilter hands the text to the adapter,
 * and notifyDataChanged redraws only while the view is shown. A tap is forwarded only when the
 * item exists, has a non-empty SIP phone number and a listener is set.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ZoomSipPhoneListView extends ListView implements AdapterView.OnItemClickListener {
    private ZoomSipPhoneAdapter adapter;
    private AddrBookItemCallback selectListener;

    public ZoomSipPhoneListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ZoomSipPhoneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZoomSipPhoneListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        adapter = new ZoomSipPhoneAdapter(getContext());
        adapter.setData(ZMBuddySyncInstance.getInsatance().getAllSipBuddies());
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /**
     * Replaces any earlier listener. Null stops taps from being forwarded.
     */
    public void setSelectListener(AddrBookItemCallback addrBookItemCallback) {
        this.selectListener = addrBookItemCallback;
    }

    public void refreshData() {
        // setData notifies the observers itself.
        adapter.setData(ZMBuddySyncInstance.getInsatance().getAllSipBuddies());
    }

    /**
     * The addrs list is not read, so any change redraws every row. Calls made while the view is
     * hidden do nothing.
     */
    public void notifyDataChanged(List<String> addrs){
        if(isShown()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void applyFilter(@Nullable String filter) {
        adapter.filter(filter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used on the adapter directly, so any header rows would shift it.
        IMAddrBookItem selectAddrBook = adapter.getItem(position);
        if (selectAddrBook != null && !ZmStringUtils.isEmptyOrNull(selectAddrBook.getSipPhoneNumber()) && selectListener != null) {
            selectListener.onAddrBookItemSelected(selectAddrBook);
        }
    }
}
