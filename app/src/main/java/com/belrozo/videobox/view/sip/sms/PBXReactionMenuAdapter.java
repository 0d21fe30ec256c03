/*
 * Menu adapter for the PBX reaction dialog whose only addition is header data; hasHeader is true
 * only when the two-argument constructor received non-null data, which decides whether the dialog
 * shows and positions the header.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;

import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

public class PBXReactionMenuAdapter<T extends ZMSimpleMenuItem> extends ContextMenuAdapter<T> {
    private MessageHeader headerData;

    public PBXReactionMenuAdapter(Context context) {
        super(context);
    }

    public PBXReactionMenuAdapter(Context context, MessageHeader headerData) {
        this(context);
        this.headerData = headerData;
    }

    @Override
    public boolean hasHeader() {
        return headerData != null;
    }
}
