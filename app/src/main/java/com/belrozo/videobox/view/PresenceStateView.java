package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import us.zoom.videomeetings.R;

/**
 * The dot that shows a contact's presence: available (3), away (1), do not disturb (2) or
 * offline (0). A contact online only on a mobile device counts as available. Rows hide or show
 * it as one block, so the dot sits in a LinearLayout of its own.
 */
public class PresenceStateView extends LinearLayout {
    public static final int PRESENCE_OFFLINE = 0;
    public static final int PRESENCE_AWAY = 1;
    public static final int PRESENCE_DND = 2;
    public static final int PRESENCE_AVAILABLE = 3;

    private int mPresence = PRESENCE_OFFLINE;
    private boolean mIsMobile;
    @NonNull
    private final AppCompatImageView mImgPresence;

    public PresenceStateView(Context context) {
        this(context, null);
    }

    public PresenceStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mImgPresence = new AppCompatImageView(context);
        addView(mImgPresence, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setup();
    }

    /** Shows the offline state until a presence is set. */
    public void setup() {
        reset();
    }

    public void initLayout() {
        setup();
    }

    public void setupForListItem() {
        setup();
    }

    /** The smaller dot of compact rows. */
    public void applyCompactStyle() {
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        mImgPresence.setMinimumWidth(size);
        mImgPresence.setMinimumHeight(size);
    }

    /** Shows the presence again, after the resources or theme changed. */
    public void refresh() {
        show();
    }

    public void clearState() {
        reset();
    }

    public void reset() {
        mPresence = PRESENCE_OFFLINE;
        mIsMobile = false;
        show();
    }

    /** The contact's presence; none shows offline. */
    public void setState(@Nullable IMAddrBookItem item) {
        if (item == null) {
            reset();
            return;
        }
        mIsMobile = item.getIsMobileOnline();
        int presence = item.getPresence();
        mPresence = mIsMobile && presence == PRESENCE_OFFLINE ? PRESENCE_AVAILABLE : presence;
        show();
    }

    /** The signed-in user's own presence and its status (unused by the dot). */
    public void setPresence(int presence, int status) {
        mPresence = presence;
        show();
    }

    private void show() {
        switch (mPresence) {
            case PRESENCE_AVAILABLE:
                mImgPresence.setImageResource(R.drawable.zm_status_available);
                break;
            case PRESENCE_AWAY:
                mImgPresence.setImageResource(R.drawable.zm_status_idle);
                break;
            case PRESENCE_DND:
                mImgPresence.setImageResource(R.drawable.zm_status_dnd);
                break;
            default:
                mImgPresence.setImageResource(R.drawable.zm_status_offline);
                break;
        }
        setContentDescription(getPresenceDescription());
    }

    @NonNull
    public String getPresenceDescription() {
        switch (mPresence) {
            case PRESENCE_AVAILABLE:
                return getResources().getString(R.string.zm_description_mm_presence_available);
            case PRESENCE_AWAY:
                return getResources().getString(R.string.zm_description_mm_presence_idle);
            case PRESENCE_DND:
                return getResources().getString(R.string.zm_description_mm_presence_dnd);
            default:
                return getResources().getString(R.string.zm_description_mm_presence_offline);
        }
    }

    /** Where an online contact is: on mobile or on desktop; empty when offline. */
    @NonNull
    public String getTxtDeviceTypeText() {
        if (mPresence == PRESENCE_OFFLINE) {
            return "";
        }
        return getResources().getString(mIsMobile ? R.string.zm_lbl_presence_mobile_chat : R.string.zm_lbl_presence_desktop_chat);
    }
}
