/*
 * Lays out five buttons of equal width in one row, each tagged with its bit and all hidden until
 * setButtons picks the visible set from a mask. A tap reads the tag back to choose the action. The
 * mute label and the chat badge change only when setButtons or setChatsButton is called from
 * outside.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting toolbar of a view-only attendee: join audio (bit 2), mute/unmute (32), raise or
 * lower hand (64), Q&amp;A (128) and chat (256) with its unread count. setButtons shows the buttons
 * whose bits are set; each runs its command on the meeting core.
 */
public class ConfToolbar extends LinearLayout implements View.OnClickListener {
    public static final int BUTTON_JOIN_AUDIO = 2;
    public static final int BUTTON_AUDIO = 32;
    public static final int BUTTON_RAISE_HAND = 64;
    public static final int BUTTON_QA = 128;
    public static final int BUTTON_CHATS = 256;

    /**
     * BUTTONS and LABELS are parallel arrays, so index i of one matches index i of the other. This
     * order fixes the indexes used later: 1 for audio and the last for chats.
     */
    private static final int[] BUTTONS = {BUTTON_JOIN_AUDIO, BUTTON_AUDIO, BUTTON_RAISE_HAND, BUTTON_QA, BUTTON_CHATS};
    @StringRes
    private static final int[] LABELS = {R.string.zm_btn_join_audio_98431, R.string.zm_btn_mute_61381,
            R.string.zm_btn_toolbar_raise_hand, R.string.zm_btn_toolbar_qa, R.string.zm_btn_chat_109011};

    @NonNull
    private final ToolbarButton[] buttons = new ToolbarButton[BUTTONS.length];
    /**
     * Records the last mask passed to setButtons.
     */
    private int shownButtons;

    public ConfToolbar(@NonNull Context context) {
        this(context, null);
    }

    public ConfToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < BUTTONS.length; i++) {
            ToolbarButton button = new ToolbarButton(context);
            button.setText(LABELS[i]);
            button.setTag(BUTTONS[i]);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(this);
            button.setVisibility(GONE);
            // Width 0 with weight 1 splits the row evenly among the visible buttons, since GONE
            // buttons take no space.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            buttons[i] = button;
        }
    }

    /** Shows the buttons whose bits are set in the mask and hides the others. */
    public void setButtons(int mask) {
        shownButtons = mask;
        for (int i = 0; i < BUTTONS.length; i++) {
            // For example, a mask of 258 (2 | 256) shows join audio and chat and hides the other
            // three.
            buttons[i].setVisibility((mask & BUTTONS[i]) != 0 ? VISIBLE : GONE);
        }
        // Index 1 is BUTTON_AUDIO. Its label reads unmute while audio is muted at the moment this
        // runs, and mute otherwise.
        buttons[1].setText(ZmMeetingUtils.isAudioMuted() ? R.string.zm_btn_unmute_61381 : R.string.zm_btn_mute_61381);
    }


    /** The unread chat count on the chat button; 0 shows none. */
    public void setChatsButton(int unreadCount) {
        // The last index is BUTTON_CHATS. A count of zero or below clears the badge by passing
        // null.
        buttons[BUTTONS.length - 1].setNoteMessage(unreadCount > 0 ? String.valueOf(unreadCount) : null);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Taps do nothing outside a ZMActivity. Mute and Q&A also need a ConfActivity and are
        // ignored in any other activity.
        if (!(context instanceof ZMActivity)) {
            return;
        }
        ZMActivity activity = (ZMActivity) context;
        // The tag is the button's bit, set in the constructor and boxed as an Integer.
        int button = (Integer) v.getTag();
        if (button == BUTTON_JOIN_AUDIO) {
            ZmMeetingUtils.connectVoIP();
        } else if (button == BUTTON_AUDIO) {
            // Asks for the opposite of the current mute state.
            if (activity instanceof ConfActivity) {
                ((ConfActivity) activity).muteAudio(!ZmMeetingUtils.isAudioMuted());
            }
        } else if (button == BUTTON_RAISE_HAND) {
            ZmMeetingUtils.toggleRaiseHand(activity, v);
        } else if (button == BUTTON_QA) {
            if (activity instanceof ConfActivity) {
                ZmMeetingUtils.showQA((ConfActivity) activity);
            }
        } else if (button == BUTTON_CHATS) {
            ZmMeetingUtils.showChat(activity, 0);
        }
    }
}
