/*
 * Gives the base selection adapter ZmRemoveParticipantMgr's user list, an order by screen name and
 * row views drawn by each ChooseRemoveParticipantItem. The list is fetched from the manager on
 * every getOriginalData call, and this class keeps no copy of it.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The participants the host may remove from the meeting, by name, each marked when chosen.
 */
public class ChooseRemoveParticipantAdapter extends SelectParticipantsAdapter {

    @Nullable
    private final Context mContext;

    public ChooseRemoveParticipantAdapter(@Nullable Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected List<? extends ParticipantItem> getOriginalData() {
        return ZmRemoveParticipantMgr.getInstance().getOriUserList();
    }

    @NonNull
    @Override
    protected Comparator<ParticipantItem> getComparator() {
        // Primary strength ignores case and accent differences when ordering names.
        final Collator collator = Collator.getInstance(ZmLocaleUtils.getLocalDefault());
        collator.setStrength(Collator.PRIMARY);
        return (item1, item2) -> collator.compare(ZmStringUtils.safeString(item1.getScreenName()),
                ZmStringUtils.safeString(item2.getScreenName()));
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Items of another type, or an adapter built without a context, give a null view.
        if (!(item instanceof ChooseRemoveParticipantItem) || mContext == null) {
            return null;
        }
        return ((ChooseRemoveParticipantItem) item).getView(mContext, convertView);
    }
}
