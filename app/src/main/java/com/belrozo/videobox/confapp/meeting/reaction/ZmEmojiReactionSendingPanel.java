/*
 * Inflates a panel of emoji buttons, feedback toggles (yes, no, slower, faster) and a raise-hand
 * toggle, and forwards each tap to an OnSelectListener. At build time it sets the clap and
 * thumbs-up icons for the user's skin tone and hides sections according to the reaction
 * controllers and the meeting settings. The shared state is selectedId. updateCurrentStatus loads
 * it from the current user's feedback and raise-hand state, onClick toggles it, and
 * refreshBtnVisibility copies it onto the toggles' selected state and the raise-hand label. Taps
 * do nothing until setListener supplies a listener.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.MeetingSettingsUtil;
import com.belrozo.videobox.tracking.EmojiReactionTracker;

import us.zoom.videomeetings.R;

/**
 * A panel that contains multiple reactions for sending. One can select a reaction by tapping one of them.
 */
public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {
    // Emoji item views
    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;

    private ImageView mBtnMore;

    private View mMoreArea;

    // Nonverbal feedback item views
    private TextView mBtnYes;
    private TextView mBtnNo;
    private TextView mBtnSlower;
    private TextView mBtnFaster;

    // RaiseHand item view
    @Nullable
    private TextView mBtnRaiseHand;

    // Background views
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View raiseHandBg;

    private View emojis;
    private View feedBacks;

    @Nullable
    private OnSelectListener mListener;

    /**
     * -1 means no toggle is selected. Any other value is the id of a toggle's text view (btnYes,
     * btnNo, btnSlower, btnFaster, btnRaiseHand), not the id of the background view that receives
     * the click. At most one toggle is selected at a time.
     */
    private int selectedId = -1;

    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this panel, so the findViewById calls below find its children.
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);

        emojis = findViewById(R.id.emojis);

        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);

        mBtnMore = findViewById(R.id.btnMore);

        mMoreArea = findViewById(R.id.moreArea);

        feedBacks = findViewById(R.id.feedbacks);
        mBtnYes = findViewById(R.id.btnYes);
        mBtnNo = findViewById(R.id.btnNo);
        mBtnSlower = findViewById(R.id.btnSlower);
        mBtnFaster = findViewById(R.id.btnFaster);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);

        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);

        raiseHandBg = findViewById(R.id.raiseHandBg);

        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);

        mBtnMore.setOnClickListener(this);

        // The feedback and raise-hand clicks are bound to the background views. onClick therefore
        // tests the *Bg ids and then stores the matching text id in selectedId.
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);

        raiseHandBg.setOnClickListener(this);

        if (getResources() != null) {

            // Each label is wrapped in the accessibility button string, so screen readers announce
            // it as a button.
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_btn_raise_hand)));
        }

        int type = MeetingSettingsUtil.getSkinToneIndex();

        // Indexes 1 and 2 are the same clap and thumbs-up indexes that onClick sends, so the icons
        // match what gets sent.
        Drawable clapDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1, type);
        Drawable thumpUpDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2, type);

        mBtnClap.setImageDrawable(clapDrawable);
        mBtnThumbup.setImageDrawable(thumpUpDrawable);

        // The emoji row and the feedback row show or hide independently, based on the video emoji
        // controller's flags. Raise hand is hidden in view-only meetings.
        emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnable() ? VISIBLE : GONE);
        feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable() ? VISIBLE : GONE);
        raiseHandBg.setVisibility(ConfMgr.getInstance().isViewOnlyMeeting() ? GONE : VISIBLE);
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // When there is no conference context, the more area keeps whatever visibility the layout
        // gives it.
        if (confContext != null) {
            mMoreArea.setVisibility(confContext.isUseAllEmojis() ? VISIBLE : GONE);
        }
        // Runs last, so the toggles start out showing the user's current feedback and hand state.
        updateCurrentStatus();
    }

    /** Shows the clap and thumbs-up buttons in the skin tone chosen now. */
    public void refreshSkintone() {
        int type = MeetingSettingsUtil.getSkinToneIndex();
        mBtnClap.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1, type));
        mBtnThumbup.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2, type));
    }

    /**
     * Update the current status to reflect state change.
     */
    public void updateCurrentStatus() {
        // If the user is not found, selectedId keeps its previous value, but the buttons are still
        // refreshed.
        CmmUser myMember = ConfMgr.getInstance().getMyself();
        if (myMember != null) {
            // Any feedback value outside 1 to 5 (0 is none) clears the selection.
            switch (myMember.getFeedback()) {
                case 1:
                    //FEEDBACK_TYPE_RAISEHAND = 1,
                    //FEEDBACK_TYPE_YES = 2,
                    //FEEDBACK_TYPE_NO = 3,
                    //FEEDBACK_TYPE_GO_FASTER = 4,
                    //FEEDBACK_TYPE_GO_SLOWER=5
                    selectedId = R.id.btnRaiseHand;
                    break;
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                default:
                    selectedId = -1;
                    break;
            }
        }
        // A raised hand overrides the feedback value. For example, feedback 2 (yes) together with
        // a raised hand selects raise hand, not yes.
        if (myMember != null && myMember.getRaiseHandState()) {
            selectedId = R.id.btnRaiseHand;
        }
        refreshBtnVisibility();
    }

    public void setListener(@Nullable OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Feedback taps sent with isFeedback true use the FEEDBACK_TYPE numbers: yes 2, no 3, faster
     * 4, slower 5. Index 0 clears the feedback.
     */
    @Override
    public void onClick(View v) {
        // Without a listener, the tap changes neither selectedId nor the tracked reactions.
        if (mListener == null) {
            return;
        }
        // Stays -1 unless a branch assigns a code. Only an assigned code is passed to
        // EmojiReactionTracker.
        int reactionCode = -1;
        int id = v.getId();
        // Heart, joy, open mouth and tada send indexes 3 to 6 with skin tone fixed at 1. Clap and
        // thumbs up send indexes 1 and 2 with the user's current skin tone. None of these change
        // selectedId.
        if (id == R.id.btnHeart) {
            reactionCode = 97; // 'a'
            mListener.onSelectVideoEmojiReaction(3, 1, false);
        } else if (id == R.id.btnJoy) {
            reactionCode = 98; // 'b'
            mListener.onSelectVideoEmojiReaction(4, 1, false);
        } else if (id == R.id.btnOpenMouth) {
            reactionCode = 99; // 'c'
            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (id == R.id.btnTada) {
            reactionCode = 100; // 'd'
            mListener.onSelectVideoEmojiReaction(6, 1, false);
        } else if (id == R.id.btnClap) {
            // 1 - clap
            mListener.onSelectVideoEmojiReaction(1, MeetingSettingsUtil.getSkinToneIndex(), false);
        } else if (id == R.id.btnThumbup) {
            reactionCode = 90; // 'Z'
            mListener.onSelectVideoEmojiReaction(2, MeetingSettingsUtil.getSkinToneIndex(), false);
        } else if (id == R.id.btnMore) {
            mListener.onMoreEmojiClick();
        } else if (id == R.id.yesBg) {
            // Each feedback toggle works the same way. Tapping the selected toggle sends 0 and
            // deselects it. Tapping any other toggle sends its type and selects it, which replaces
            // any previous selection because only one id is stored. For example, with yes
            // selected, tapping noBg sends 3 and selects no.
            if (selectedId == R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                reactionCode = 84; // 'T'
                selectedId = R.id.btnYes;
            }
        } else if (id == R.id.noBg) {
            if (selectedId == R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                reactionCode = 85; // 'U'
                selectedId = R.id.btnNo;
            }
        } else if (id == R.id.slowerBg) {
            if (selectedId == R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                reactionCode = 86; // 'V'
                selectedId = R.id.btnSlower;
            }
        } else if (id == R.id.fasterBg) {
            if (selectedId == R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                reactionCode = 87; // 'W'
                selectedId = R.id.btnFaster;
            }
        } else if (id == R.id.raiseHandBg) {
            // For raise hand, selectedId changes only when the listener returns true.
            // SimpleOnSelectListener always returns false, so with it the toggle never changes.
            if (selectedId == R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }
        // Only branches that assign a code report it. Deselecting a toggle, the more button and
        // raise hand report nothing.
        if (reactionCode != -1) {
            EmojiReactionTracker.trackReaction(reactionCode);
        }
        // Runs after every click that reaches this point, even when selectedId is unchanged.
        refreshBtnVisibility();
    }

    /**
     * Changes the toggles' selected state rather than their visibility. Each background view is
     * selected only when selectedId holds its text id. The raise-hand text and its accessibility
     * description switch between lower hand and raise hand to match.
     */
    public void refreshBtnVisibility() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }
        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }
        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }
        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }
        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }
        if (mBtnRaiseHand != null) {
            if (getResources() != null) {
                if (selectedId == R.id.btnRaiseHand) {
                    mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                    raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_btn_lower_hand)));
                } else {
                    mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                    raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_btn_raise_hand)));

                }
            }
        }
    }

    /**
     * When isFeedback is false, index is an emoji; when it is true, index is a feedback type.
     * onRaiseHand returns whether the panel should change its raise-hand selection.
     */
    public interface OnSelectListener {
        void onSelectVideoEmojiReaction(int index, int skinTone, boolean isFeedback);

        void onMoreEmojiClick();

        void onSelectVideoEmojiReaction(String emoji);

        boolean onRaiseHand(boolean raiseHand);
    }

    /** An OnSelectListener that hears nothing until a subclass overrides a choice; raise hand is refused. */
    public static class SimpleOnSelectListener implements OnSelectListener {
        @Override
        public void onSelectVideoEmojiReaction(int index, int skinTone, boolean isFeedback) {
        }

        @Override
        public void onMoreEmojiClick() {
        }

        @Override
        public void onSelectVideoEmojiReaction(String emoji) {
        }

        @Override
        public boolean onRaiseHand(boolean raiseHand) {
            return false;
        }
    }
}
