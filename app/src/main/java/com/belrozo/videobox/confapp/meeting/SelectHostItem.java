package com.belrozo.videobox.confapp.meeting;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.view.ParticipantItem;

import us.zoom.videomeetings.R;

/**
 * A participant offered as the new host when the host leaves: whether it is chosen, and the co-host
 * and audio state that the list groups it by.
 */
public class SelectHostItem extends ParticipantItem {

    /** Audio type of a participant whose audio is not connected. */
    private static final long AUDIO_TYPE_NONE = 2;

    private boolean mSelect;
    private final boolean mCoHost;
    private final boolean mAudioConnected;
    private final boolean mMuted;
    private final boolean mTalking;

    public SelectHostItem(@NonNull CmmUser user) {
        super(user);
        mCoHost = user.isCoHost();
        ConfAppProtos.CmmAudioStatus audio = user.getAudioStatusObj();
        mAudioConnected = audio != null && audio.getAudiotype() != AUDIO_TYPE_NONE;
        mMuted = audio != null && audio.getIsMuted();
        mTalking = audio != null && audio.getIsTalking();
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public boolean isCoHost() {
        return mCoHost;
    }

    public boolean isTalking() {
        return mAudioConnected && !mMuted && mTalking;
    }

    public boolean isUnMute() {
        return mAudioConnected && !mMuted;
    }

    public boolean isMute() {
        return mAudioConnected && mMuted;
    }

    @NonNull
    @Override
    public View getView(@NonNull Context context, @Nullable View convertView, @NonNull String tag) {
        View view = super.getView(context, convertView, tag);
        view.findViewById(R.id.imgSelected).setVisibility(mSelect ? View.VISIBLE : View.GONE);
        return view;
    }

    /** The same participant, whatever its state. */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof SelectHostItem && ((SelectHostItem) obj).getUserId() == getUserId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getUserId());
    }
}
