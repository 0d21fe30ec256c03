/*
 * Minimal RecyclerView holder that wraps a message view and keeps the adapter that created it.
 */
package com.belrozo.videobox.view.mm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MessageViewHolder extends RecyclerView.ViewHolder {

    final MessageListAdapter adapter;

    MessageViewHolder(MessageListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
