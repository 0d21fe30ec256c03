/*
 * Participant row that shows or hides a selection mark from a chosen flag and treats two items as
 * equal when their users' GUIDs match. This lets list code find an item by user and toggle it with
 * setChosen.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.Objects;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ChooseRemoveParticipantItem extends ParticipantItem {
    private static final String TAG = "ChooseRemoveParticipantItem";

    private boolean chosen = false;

    public ChooseRemoveParticipantItem(@NonNull CmmUser user, boolean isChosen) {
        super(user);
        chosen = isChosen;
    }

    /**
     * Builds the row through the parent, then shows imgSelected when chosen and removes it from
     * layout otherwise. A layout without that view is left as it is.
     */
    public View getView(@NonNull Context context, View convertView) {
        View view = super.getView(context, convertView, TAG);
        View cbSelected = view.findViewById(R.id.imgSelected);
        if (cbSelected != null) {
            cbSelected.setVisibility(chosen ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    /**
     * Equality looks only at the user GUID and ignores chosen, so a chosen and an unchosen item
     * for the same user are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChooseRemoveParticipantItem)) return false;
        ChooseRemoveParticipantItem item = (ChooseRemoveParticipantItem) obj;
        return ZmStringUtils.isSameStringForNotAllowNull(item.getCmmUser().getUserGUID(), getCmmUser().getUserGUID());

    }

    /**
     * Hashes only the GUID, after passing it through safeString, so that the hash follows the
     * GUID-only equality.
     */
    @Override
    public int hashCode() {
        String userGuid = ZmStringUtils.safeString(getCmmUser().getUserGUID());
        return Objects.hash(userGuid);
    }
}
