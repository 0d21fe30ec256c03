/*
 * Participant list entry for a CmmUser that adds no state of its own and builds its row through
 * the parent's getView, passing its own tag string.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;

public class ChooseMergeAudioOrVideoItem extends ParticipantItem {
    private static final String TAG = "ChooseMergeAudioOrVideoItem";

    public ChooseMergeAudioOrVideoItem(@NonNull CmmUser user) {
        super(user);
    }

    /**
     * Hands TAG to the parent's three-argument getView.
     */
    public View getView(@NonNull Context context, View convertView) {
        return super.getView(context, convertView, TAG);
    }
}
