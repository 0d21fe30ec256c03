/*
 * Menu dialog click listener that maps the clicked position to the adapter's item and hands that
 * item, with the fragment, to the fragment's static attachment-menu handler.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

import us.zoom.androidlib.widget.ZMMenuAdapter;

final class ChatInputAttachmentMenuListener implements DialogInterface.OnClickListener {
    final ZMMenuAdapter adapter;
    final MMChatInputFragment fragment;

    ChatInputAttachmentMenuListener(MMChatInputFragment fragment, ZMMenuAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast assumes the adapter holds MMChatInputFragment.MenuItem entries; any other item
        // type throws ClassCastException here.
        MMChatInputFragment.MenuItem item = (MMChatInputFragment.MenuItem) this.adapter.getItem(which);
        MMChatInputFragment.onAttachmentMenuItemClick(this.fragment, item);
    }
}
