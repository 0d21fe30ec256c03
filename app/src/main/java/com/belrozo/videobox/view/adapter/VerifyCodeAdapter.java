/*
 * Splits a code string into chunks of five characters and shows one chunk per row. splitCode fills
 * the list that getItemCount and onBindViewHolder read. It does not notify the adapter, so the
 * caller must refresh the view after calling it.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public final class VerifyCodeAdapter extends RecyclerView.Adapter<VerifyCodeAdapter.VerifyCodeViewHolder> {
    /**
     * Chunk size: every chunk has this many characters except possibly the last.
     */
    private final int codeLength = 5;
    private List<String> codes = new ArrayList<>();

    public void splitCode(String code) {
        // Earlier chunks are cleared first, so each call replaces the whole list.
        codes.clear();
        // Steps forward five characters at a time, and the last chunk takes whatever remains. For
        // example, "123456789012" gives "12345", "67890" and "12"; an empty string gives no
        // chunks.
        for (int i = 0; i < code.length(); i += codeLength) {
            String item = code.substring(i, Math.min(i + codeLength, code.length()));
            codes.add(item);
        }
    }

    @NonNull
    private static VerifyCodeAdapter.VerifyCodeViewHolder createHolder(@NonNull ViewGroup parent) {
        return new VerifyCodeAdapter.VerifyCodeViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_item_verify_code, parent, false));
    }

    private void bindHolder(@NonNull VerifyCodeAdapter.VerifyCodeViewHolder holder, int position) {
        if (position >= 0 && position < codes.size()) {
            holder.codeView.setText(codes.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @NonNull
    @Override
    public VerifyCodeAdapter.VerifyCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return new VerifyCodeAdapter.VerifyCodeViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_item_verify_code, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VerifyCodeAdapter.VerifyCodeViewHolder holder, int position) {
        VerifyCodeAdapter.VerifyCodeViewHolder vh2 = (VerifyCodeAdapter.VerifyCodeViewHolder)holder;
        // A position outside the list leaves the row's text as it was.
        if (position >= 0 && position < codes.size()) {
            vh2.codeView.setText(codes.get(position));
        }
    }

    public final static class VerifyCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;

        public VerifyCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.code);
        }
    }

}
