package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

import us.zoom.androidlib.widget.ZMMenuAdapter;

final class ChatInputAttachmentMenuListener implements DialogInterface.OnClickListener {
    final /* synthetic */ ZMMenuAdapter val$adapter;
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputAttachmentMenuListener(MMChatInputFragment fragment, ZMMenuAdapter adapter) {
        this.this$0 = fragment;
        this.val$adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked row position indexes the adapter, so every row must be a MenuItem or this
        // cast throws.
        MMChatInputFragment.MenuItem item = (MMChatInputFragment.MenuItem) this.val$adapter.getItem(which);
        MMChatInputFragment.access$152200(this.this$0, item);
    }
}
