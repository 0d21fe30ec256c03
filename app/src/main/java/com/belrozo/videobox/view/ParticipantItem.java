package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.videomeetings.R;

/**
 * A meeting participant in a list to choose from (a new host, a user to remove or to merge audio and
 * video with): the user, its name and role, and the key the list sorts by.
 */
public class ParticipantItem {

    @NonNull
    private final CmmUser mUser;
    private final long mUserId;
    @Nullable
    private final String mScreenName;
    @Nullable
    private String mSortKey;

    public ParticipantItem(@NonNull CmmUser user) {
        mUser = user;
        mUserId = user.getNodeId();
        mScreenName = user.getScreenName();
    }

    @NonNull
    public CmmUser getCmmUser() {
        return mUser;
    }

    public long getUserId() {
        return mUserId;
    }

    @Nullable
    public String getScreenName() {
        return mScreenName;
    }

    @Nullable
    public String getSortKey() {
        return mSortKey;
    }

    public void setSortKey(@Nullable String sortKey) {
        mSortKey = sortKey;
    }

    /**
     * The participant's row; a recycled row is reused only when it was made for the same list (tag).
     */
    @NonNull
    public View getView(@NonNull Context context, @Nullable View convertView, @NonNull String tag) {
        View view = convertView;
        if (view == null || !tag.equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_participant_item, null);
            view.setTag(tag);
        }
        TextView txtScreenName = view.findViewById(R.id.txtScreenName);
        txtScreenName.setText(mScreenName);
        TextView txtRole = view.findViewById(R.id.txtRole);
        if (mUser.isHost()) {
            txtRole.setText(R.string.zm_lbl_role_host_128136);
            txtRole.setVisibility(View.VISIBLE);
        } else if (mUser.isCoHost()) {
            txtRole.setText(R.string.zm_lbl_role_cohost_128136);
            txtRole.setVisibility(View.VISIBLE);
        } else {
            txtRole.setVisibility(View.GONE);
        }
        return view;
    }
}
