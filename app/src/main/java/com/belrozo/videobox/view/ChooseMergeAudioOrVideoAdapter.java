/*
 * Builds a list of candidates for merging audio or video. It reads the meeting's user list and
 * keeps or drops each user by whether that user is phone-only, then gives the base adapter that
 * list, an ordering by screen name and a row view for each position. Which group is kept depends
 * only on the select type passed to the constructor.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.fragment.ChooseMergeAudioOrVideoFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The participants a user's audio or video can be merged with, by name. Merging a phone user's
 * audio (TYPE_AUDIO) lists the participants who are not phone-only; merging a participant's
 * video (TYPE_VIDEO) lists the phone-only participants.
 */
public class ChooseMergeAudioOrVideoAdapter extends SelectParticipantsAdapter {

    @Nullable
    private final Context mContext;
    /**
     * Only compared against ChooseMergeAudioOrVideoFragment.TYPE_VIDEO, so any other value,
     * TYPE_AUDIO included, keeps the users who are not phone-only.
     */
    private final int mSelectType;

    public ChooseMergeAudioOrVideoAdapter(@Nullable Context context, int selectType) {
        mContext = context;
        mSelectType = selectType;
    }

    @NonNull
    @Override
    protected List<? extends ParticipantItem> getOriginalData() {
        List<ChooseMergeAudioOrVideoItem> items = new ArrayList<>();
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        // Without a user list the result is an empty list rather than null, so the adapter shows
        // no rows.
        if (userList == null) {
            return items;
        }
        // For example, with TYPE_VIDEO a user whose isPureCallInUser is true is kept and everyone
        // else is dropped; with any other type it is the reverse. Null entries are skipped either
        // way.
        boolean wantPhoneUsers = mSelectType == ChooseMergeAudioOrVideoFragment.TYPE_VIDEO;
        int count = userList.getUserCount();
        for (int i = 0; i < count; i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && user.isPureCallInUser() == wantPhoneUsers) {
                items.add(new ChooseMergeAudioOrVideoItem(user));
            }
        }
        return items;
    }

    @NonNull
    @Override
    protected Comparator<ParticipantItem> getComparator() {
        // Primary strength makes the order ignore case and accent differences, and each name
        // passes through safeString before the compare.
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
        if (!(item instanceof ChooseMergeAudioOrVideoItem) || mContext == null) {
            return null;
        }
        return ((ChooseMergeAudioOrVideoItem) item).getView(mContext, convertView);
    }
}
