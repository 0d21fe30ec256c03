/*
 * Wraps either a meeting user or a Q&A attendee as one row with a type, id, name and raise-hand
 * time. These values are read once at construction into final fields. getView fills a reusable row
 * view with the name. The nested comparator orders rows by raise-hand time, then by name.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.videomeetings.R;

/**
 * Someone with a raised hand in a webinar: a panelist (a meeting user) or an attendee (a Q&A buddy).
 */
public class WebinarRaiseHandListItem {

    /**
     * Values of mItemType, each set only by the constructor that matches the source object.
     */
    public static final int ITEM_TYPE_PANELIST = 0;
    public static final int ITEM_TYPE_ATTENDEE = 1;

    private final int mItemType;
    private final long mUserId;
    @Nullable
    private final String mScreenName;
    private final long mRaiseHandTimestamp;
    @Nullable
    private final ConfChatAttendeeItem mConfChatAttendeeItem;

    public WebinarRaiseHandListItem(@NonNull CmmUser user) {
        mItemType = ITEM_TYPE_PANELIST;
        mUserId = user.getNodeId();
        mScreenName = user.getScreenName();
        mRaiseHandTimestamp = user.getRaiseHandTimestamp();
        // A panelist carries no chat target.
        mConfChatAttendeeItem = null;
    }

    public WebinarRaiseHandListItem(@NonNull ZoomQABuddy attendee) {
        mItemType = ITEM_TYPE_ATTENDEE;
        mUserId = attendee.getNodeID();
        mScreenName = attendee.getName();
        mRaiseHandTimestamp = attendee.getRaiseHandTimestamp();
        // Only attendees get a chat target, built from the same Q&A buddy.
        mConfChatAttendeeItem = new ConfChatAttendeeItem(attendee);
    }

    public int getItemType() {
        return mItemType;
    }

    public long getUserId() {
        return mUserId;
    }

    @Nullable
    public String getScreenName() {
        return mScreenName;
    }

    /** Whom a chat message to this attendee goes to; null for a panelist. */
    @Nullable
    public ConfChatAttendeeItem getConfChatAttendeeItem() {
        return mConfChatAttendeeItem;
    }

    @NonNull
    public View getView(@NonNull Context context, @Nullable View convertView) {
        View view = convertView;
        // A recycled view is reused only when it carries the raiseHand tag; any other view is
        // replaced by a fresh inflation, which is then tagged.
        if (view == null || !"raiseHand".equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_webinar_raise_hand_item, null);
            view.setTag("raiseHand");
        }
        TextView txtScreenName = view.findViewById(R.id.txtScreenName);
        txtScreenName.setText(mScreenName);
        return view;
    }

    /** Who raised a hand first comes first; then by name. */
    public static class WebinarRaiseHandComparator implements Comparator<WebinarRaiseHandListItem> {

        @NonNull
        private final Collator mCollator;

        public WebinarRaiseHandComparator(@NonNull Locale locale) {
            mCollator = Collator.getInstance(locale);
            // PRIMARY strength ignores case and accents, so "anna" and "Ánna" compare equal.
            mCollator.setStrength(Collator.PRIMARY);
        }

        @Override
        public int compare(@NonNull WebinarRaiseHandListItem item1, @NonNull WebinarRaiseHandListItem item2) {
            // Earlier timestamps sort first, e.g. 1000 before 2500. Long.compare avoids the
            // overflow that subtracting the values and casting to int could cause.
            if (item1.mRaiseHandTimestamp != item2.mRaiseHandTimestamp) {
                return Long.compare(item1.mRaiseHandTimestamp, item2.mRaiseHandTimestamp);
            }
            // A null name is treated as empty, so at the same timestamp it sorts before any
            // non-empty name.
            String name1 = item1.mScreenName == null ? "" : item1.mScreenName;
            String name2 = item2.mScreenName == null ? "" : item2.mScreenName;
            return mCollator.compare(name1, name2);
        }
    }
}
