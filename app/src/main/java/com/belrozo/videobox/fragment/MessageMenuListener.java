/*
 * Sends a click in a message context menu to the fragment's static handler, along with the item at
 * the clicked index. The menu-shown and reaction-emoji callbacks do nothing.
 */
package com.belrozo.videobox.fragment;

import android.view.View;

import com.belrozo.videobox.view.mm.message.MessageMenuDialog;
import com.belrozo.videobox.view.mm.message.MessageMenuAdapter;

final class MessageMenuListener implements MessageMenuDialog.MessageMenuClickListener{
    MessageMenuAdapter adapter;
    AddrBookItemDetailsFragment fragment;
    MessageMenuListener(AddrBookItemDetailsFragment fragment, MessageMenuAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onContextMenuClick(View view, int index) {
        AddrBookItemDetailsFragment.ContextMenuItem menuItem = (AddrBookItemDetailsFragment.ContextMenuItem) this.adapter.getItem(index);
        // A null item at that index is skipped, so the handler never receives null.
        if (menuItem != null) {
            AddrBookItemDetailsFragment.handleContextMenuItem(this.fragment, menuItem);
        }
    }

    @Override
    public final void onContextMenuShowed(boolean show, int requestCode) {
    }

    @Override
    public final void onReactionEmojiClick(View view, int position, CharSequence clickKey, Object data) {
    }

}
