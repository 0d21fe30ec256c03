/*
 * Shows a string as a list of fixed-size chunks, one row per chunk. splitIntoCodes cuts the input
 * into pieces of five characters and stores them in codes. getItemCount and onBindViewHolder then
 * read that same list, so each row's TextView shows the piece at its position.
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

public class VerifyCodeAdapter extends RecyclerView.Adapter<VerifyCodeAdapter.VerifyCodeViewHolder> {
    private final int codeLength = 5;
    private List<String> codes;

    public VerifyCodeAdapter() {
        this.codes = new ArrayList<>();
    }

    /**
     * Clears any earlier pieces, then cuts the input into consecutive five-character pieces. For
     * example, 12 characters give the ranges 0–5, 5–10 and 10–12. An empty string leaves the list
     * empty, and null throws NullPointerException at length().
     */
    public void splitIntoCodes(String consecutiveCodes) {
        codes.clear();
        for (int i = 0; i < consecutiveCodes.length(); i += codeLength) {
            codes.add(consecutiveCodes.substring(
                    i,
                    Math.min(
                            i + codeLength,
                            consecutiveCodes.length()
                    )
            ));
        }
    }

    @NonNull
    @Override
    public VerifyCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_verify_code, parent, false);
        return new VerifyCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerifyCodeViewHolder holder, int position) {
        // Guards against positions outside the current list, leaving the row's text unchanged.
        if (position >= 0 && position < codes.size()) {
            holder.codeText.setText(codes.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    public static class VerifyCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView codeText;

        public VerifyCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.code);
        }
    }
}
