/*
 * Shows a panel of emoji reaction buttons and feedback buttons, passes each tap to an
 * OnSelectListener, and highlights the user's current feedback choice. init inflates the layout,
 * wires the clicks, sets accessibility labels, and shows or hides each row according to the
 * reaction controller's enable flags. It then calls updateCurrentStatus, which seeds selectedId
 * from the conference user. After that, onClick changes selectedId and calls refreshBtnVisibility
 * to repaint the highlight and the raise or lower hand label. selectedId is the one piece of state
 * these methods share; emoji buttons fire one-shot reactions, while feedback buttons toggle.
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

import com.belrozo.videobox.analytics.EmojiReactionTracker;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.AppLifecycleUtil;

import us.zoom.videomeetings.R;

public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {

    private View emojis;
    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;

    private View feedBacks;
    private TextView mBtnYes;
    private TextView mBtnNo;
    private TextView mBtnSlower;
    private TextView mBtnFaster;
    private TextView mBtnRaiseHand;
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View raiseHandBg;

    /**
     * Holds the id of the feedback label view (btnYes, btnNo, btnSlower, btnFaster, btnRaiseHand),
     * not the id of the background view that was tapped, or -1 when nothing is selected.
     */
    private int selectedId = -1;

    /**
     * Stays null until setListener is called, and while it is null onClick ignores every tap.
     */
    private ZmEmojiReactionSendingPanel.OnSelectListener mListener;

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

    /**
     * Every constructor ends here. The findViewById results are used without null checks, so the
     * inflated layout must contain each of these ids.
     */
    private void init(Context context) {
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);

        emojis = findViewById(R.id.emojis);

        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);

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

        // Feedback clicks are registered on the background containers, not on the TextViews.
        // onClick therefore matches the *Bg ids but stores the matching label id in selectedId.
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);

        // Each description fills the shared button format string with that button's label, so
        // screen readers announce the action.
        if (getResources() != null) {
            yesBg.setContentDescription(
                getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(
                getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(
                getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(
                getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(
                getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
        }

        // Only the clap and thumb-up emojis follow the user's skin tone
        int skinTone = AppLifecycleUtil.getSkinTone();
        Drawable clapDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
            .getNormalVideoReactionDrawable(1, skinTone);
        Drawable thumbupDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
            .getNormalVideoReactionDrawable(2, skinTone);
        mBtnClap.setImageDrawable(clapDrawable);
        mBtnThumbup.setImageDrawable(thumbupDrawable);

        // The two rows are shown independently from two separate conference flags, so either row,
        // both or neither can be visible.
        emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNormalVideoEmojiReactionEnable() ?
            VISIBLE : GONE);
        feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable() ?
            VISIBLE : GONE);
        // A view-only meeting hides only the raise hand button; the other feedback buttons keep
        // the visibility chosen above.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            raiseHandBg.setVisibility(GONE);
        } else {
            raiseHandBg.setVisibility(VISIBLE);
        }

        // Seeds the highlight from the conference, so a newly built panel reflects feedback the
        // user already gave.
        updateCurrentStatus();
    }

    /**
     * Rebuilds selectedId from the user's feedback code: 1 raise hand, 2 yes, 3 no, 4 faster, 5
     * slower. Any other code clears the selection; a null self-user leaves it unchanged.
     */
    public void updateCurrentStatus() {
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user != null) {
            switch (user.getFeedback()) {
                case 1:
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
            // A raised hand overrides the feedback code. For example, feedback 2 (yes) with a
            // raised hand selects btnRaiseHand.
            if (user.getRaiseHandState()) {
                selectedId = R.id.btnRaiseHand;
            }
        }
        // Runs even when there is no self-user, and then simply re-applies the current selectedId.
        refreshBtnVisibility();
    }

    public void setListener(ZmEmojiReactionSendingPanel.OnSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener, the tap changes no selection, records no tracking and does not
        // refresh.
        if (mListener == null) {
            return;
        }

        // The -1 sentinel means no tracking event is recorded. Clap, clearing a feedback choice
        // and raise hand all leave it at -1.
        int trackedId = -1;

        int id = view.getId();
        // Emoji types 3 to 6 are sent with skin tone 1 and isFeedback false. Clap (type 1) and
        // thumb-up (type 2) read the current skin tone, matching the drawables loaded in init.
        if (id == R.id.btnHeart) {
            trackedId = 97;
            mListener.onSelectVideoEmojiReaction(3, 1, false);
        } else if (id == R.id.btnJoy) {
            trackedId = 98;
            mListener.onSelectVideoEmojiReaction(4, 1, false);
        } else if (id == R.id.btnOpenMouth) {
            trackedId = 99;
            mListener.onSelectVideoEmojiReaction(5, 1, false);
        } else if (id == R.id.btnTada) {
            trackedId = 100;
            mListener.onSelectVideoEmojiReaction(6, 1, false);
        } else if (id == R.id.btnClap) {
            mListener.onSelectVideoEmojiReaction(1, AppLifecycleUtil.getSkinTone(), false);
        } else if (id == R.id.btnThumbup) {
            trackedId = 90;
            mListener.onSelectVideoEmojiReaction(2, AppLifecycleUtil.getSkinTone(), false);
        } else if (id == R.id.yesBg) {
            // Each feedback button toggles. Tapping the selected one sends type 0 with isFeedback
            // true and clears the highlight. Otherwise it sends that button's code and selects it:
            // yes 2, no 3, faster 4, slower 5, the same codes updateCurrentStatus reads. With yes
            // selected, tapping no sends 3 and moves the highlight to btnNo.
            if (selectedId == R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                trackedId = 84;
                selectedId = R.id.btnYes;
            }
        } else if (id == R.id.noBg) {
            if (selectedId == R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                trackedId = 85;
                selectedId = R.id.btnNo;
            }
        } else if (id == R.id.slowerBg) {
            if (selectedId == R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                trackedId = 86;
                selectedId = R.id.btnSlower;
            }
        } else if (id == R.id.fasterBg) {
            if (selectedId == R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            } else {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                trackedId = 87;
                selectedId = R.id.btnFaster;
            }
        } else if (id == R.id.raiseHandBg) {
            // Unlike feedback, the raise hand highlight changes only when the listener reports
            // success; on failure the selection is kept.
            if (selectedId == R.id.btnRaiseHand) {
                boolean isSuccess = mListener.onRaiseHand(false);
                if (isSuccess) {
                    selectedId = -1;
                }
            } else {
                boolean isSuccess = mListener.onRaiseHand(true);
                if (isSuccess) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }

        if (trackedId != -1) {
            EmojiReactionTracker.trackReaction(trackedId);
        }
        // Repaints after every handled tap, including taps that left selectedId unchanged.
        refreshBtnVisibility();
    }

    /**
     * Only sets the selected state of each feedback background, at most one of them true, and
     * swaps the raise hand label. It changes no visibility. The null checks let it run before init
     * has found the views.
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

        // When the hand is up, both the label and the description switch to lower hand, so each
        // names what the next tap will do.
        if (mBtnRaiseHand != null && getResources() != null) {
            if (selectedId == R.id.btnRaiseHand) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }

    /**
     * Receives the panel's taps. onRaiseHand returns whether the change went through, and that
     * result decides whether the raise hand highlight changes.
     */
    public interface OnSelectListener {
        void onSelectVideoEmojiReaction(int type, int skinTone, boolean isFeedback);

        void onSelectVideoEmojiReaction(@Nullable String ecText);

        boolean onRaiseHand(boolean isRaise);
    }

}
