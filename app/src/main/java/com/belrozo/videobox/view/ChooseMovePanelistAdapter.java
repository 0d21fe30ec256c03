/*
 * Gives the base participant-selection adapter one of ZmMovePanelistMgr's user lists, an order by
 * screen name and row views drawn by each MovePanelistItem. The list is fetched from the manager
 * each time getOriginalData runs, and this class keeps no copy of it.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.ZmMovePanelistMgr;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.MovePanelistItem;

/**
 * The participants the host may move into the green room (gr) or back to the main stage, by name,
 * each marked when chosen.
 */
public class ChooseMovePanelistAdapter extends SelectParticipantsAdapter {

    @Nullable
    private final Context mContext;
    /**
     * Passed unchanged to getOriUserList, so it selects which list the manager returns.
     */
    private final boolean mGr;

    public ChooseMovePanelistAdapter(@Nullable Context context, boolean gr) {
        mContext = context;
        mGr = gr;
    }

    @NonNull
    @Override
    protected List<? extends ParticipantItem> getOriginalData() {
        return ZmMovePanelistMgr.getInstance().getOriUserList(mGr);
    }

    @NonNull
    @Override
    protected Comparator<ParticipantItem> getComparator() {
        final Collator collator = Collator.getInstance(ZmLocaleUtils.getLocalDefault());
        // Primary strength makes names that differ only in case or accents sort as equal.
        collator.setStrength(Collator.PRIMARY);
        return (item1, item2) -> collator.compare(ZmStringUtils.safeString(item1.getScreenName()),
                ZmStringUtils.safeString(item2.getScreenName()));
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Anything other than a MovePanelistItem, or a missing context, gives a null view.
        if (!(item instanceof MovePanelistItem) || mContext == null) {
            return null;
        }
        return ((MovePanelistItem) item).getView(mContext, convertView);
    }
}
