package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A row of a call's people-and-actions list (the call's members, calls to merge with, barge or
 * take over) that makes its own view and reports a tap on it.
 */
public interface CallerActionListItem {

    @Nullable
    View getView(Context context, int position, @Nullable View convertView, @Nullable ViewGroup parent,
                 @Nullable CallerActionListener listener);

    /** Told when the user taps a row: merge with that call, end that member, barge or take over. */
    interface CallerActionListener {
        void onCallerAction(@NonNull CallerActionListItem item);
    }
}
