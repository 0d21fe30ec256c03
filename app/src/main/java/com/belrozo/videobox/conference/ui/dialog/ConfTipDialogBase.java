package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;

/**
 * A meeting tip about people waiting: one line that the conference updates in place while the
 * tip is up (updateTip), so a second tip is never added. Tapping the tip closes it and resets the
 * waiting state it told of, so the next arrival shows it again.
 */
public abstract class ConfTipDialogBase extends ZMTipFragment {

    @Nullable
    private String message;
    @Nullable
    private TextView messageView;

    /** Clears the waiting state that the tip reported, once the user has seen it. */
    protected abstract void resetWaitingRoomState();

    /** The message already names or counts the people waiting; count is that number. */
    public void updateTip(@Nullable String msg, int count) {
        this.message = msg;
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    @NonNull
    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
                             @Nullable Bundle savedInstanceState) {
        ZMTip tip = new ZMTip(context);
        TextView text = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.DKGRAY);
        text.setText(message);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetWaitingRoomState();
                dismiss();
            }
        });
        messageView = text;
        tip.addView(text);
        tip.setBackgroundColor(Color.WHITE);
        return tip;
    }

    @Override
    public void onDestroyView() {
        messageView = null;
        super.onDestroyView();
    }
}
