/*
 * Shows meeting reaction counts in a flexbox panel, with one row each for raised hands, six emoji
 * reactions and four feedback replies (yes, no, slower, faster). Every constructor inflates the
 * panel's layout into itself, caches each row's container, image and text views, and then calls
 * refreshCounts. refreshCounts can be called again at any time; it reads the current counts from
 * the ConfMgr singleton and its user list and feedback manager. The panel is visible only to a
 * host or co-host outside a webinar, and inside it a row is shown only while its count is nonzero.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.videomeetings.R;

public class ZmPListEmojiReactionCountsPanel extends FlexboxLayout {

    public static final int MSG_EMOJI_COUNTS = 10500;

    // 具体 Reaction 的总容器
    private View raiseHandView;
    private ImageView raiseHandImage;
    private TextView raiseHandText;

    private View clapView;
    private ImageView clapImage;
    private TextView clapText;

    private View thumbUpView;
    private ImageView thumbUpImage;
    private TextView thumbUpText;

    private View heartView;
    private ImageView heartImage;
    private TextView heartText;

    private View joyView;
    private ImageView joyImage;
    private TextView joyText;

    private View openMouthView;
    private ImageView openMouthImage;
    private TextView openMouthText;

    private View tadaView;
    private ImageView tadaImage;
    private TextView tadaText;

    private View yesView;
    private ImageView yesImage;
    private TextView yesText;

    private View noView;
    private ImageView noImage;
    private TextView noText;

    private View slowerView;
    private ImageView slowerImage;
    private TextView slowerText;

    private View fasterView;
    private ImageView fasterImage;
    private TextView fasterText;


    /**
     * All three constructors run the same setup, so the panel works the same whether it is built
     * in code or inflated from XML with attributes.
     */
    public ZmPListEmojiReactionCountsPanel(Context context) {
        super(context);

        initViews(context);
    }

    public ZmPListEmojiReactionCountsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ZmPListEmojiReactionCountsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(final Context context) {
        // Passing this as the root attaches the layout's children to the panel itself, which is
        // why the findViewById calls below, run on this, can find them; the lookups must come
        // after this line.
        View.inflate(context, R.layout.zm_plist_emoji_counts_panel, this);

        raiseHandView = findViewById(R.id.raiseHand);
        raiseHandImage = findViewById(R.id.raiseHandImg);
        raiseHandText = findViewById(R.id.raiseHandTxt);

        clapView = findViewById(R.id.clap);
        clapImage = findViewById(R.id.clapImg);
        clapText = findViewById(R.id.clapTxt);

        thumbUpView = findViewById(R.id.thumbup);
        thumbUpImage = findViewById(R.id.thumbImage);
        thumbUpText = findViewById(R.id.thumbupTxt);

        heartView = findViewById(R.id.heart);
        heartImage = findViewById(R.id.heartImg);
        heartText = findViewById(R.id.heartTxt);

        joyView = findViewById(R.id.joy);
        joyImage = findViewById(R.id.joyImg);
        joyText = findViewById(R.id.joyTxt);

        openMouthView = findViewById(R.id.openMouth);
        openMouthImage = findViewById(R.id.openMouthImg);
        openMouthText = findViewById(R.id.openMouthTxt);

        tadaView = findViewById(R.id.tada);
        tadaImage = findViewById(R.id.tadaImg);
        tadaText = findViewById(R.id.tadaTxt);

        yesView = findViewById(R.id.yes);
        yesImage = findViewById(R.id.yesImg);
        yesText = findViewById(R.id.yesTxt);

        noView = findViewById(R.id.no);
        noImage = findViewById(R.id.noImg);
        noText = findViewById(R.id.noTxt);

        slowerView = findViewById(R.id.slower);
        slowerImage = findViewById(R.id.slowerImg);
        slowerText = findViewById(R.id.slowerTxt);

        fasterView = findViewById(R.id.faster);
        fasterImage = findViewById(R.id.fasterImg);
        fasterText = findViewById(R.id.fasterTxt);

        // Runs last so that every cached field is already assigned, and the panel shows its first
        // state as soon as it is built.
        refreshCounts();
    }

    /**
     * Gets each count from a conference manager and updates its row in place, so it can be called
     * repeatedly to refresh the panel.
     */
    public final void refreshCounts() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // A webinar, a missing local user, or a local user who is neither host nor co-host hides
        // the whole panel; the early return leaves the rows holding whatever they showed last.
        if (ZmMeetingUtils.isWebinar() || myself == null || !myself.isHostCoHost()) {
            //只有非webinar下的host/cohost才能看到这块区域
            setVisibility(View.GONE);
            return;
        }

        // Visibility is restored before the resources check, so a panel that was hidden earlier
        // reappears even if the rows are not updated.
        setVisibility(View.VISIBLE);

        // With no resources the content descriptions cannot be built, so every row keeps its
        // previous text and visibility.
        if (getResources() == null) {
            return;
        }

        // 举手
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        // Starts at zero so that a missing user list hides the raised-hand row instead of failing.
        int raiseHandCount = 0;
        if (userList != null) {
            raiseHandCount = userList.getRaiseHandCount();
        }
        // Only a count of exactly zero hides a row. For example, a count of 3 sets the text to
        // "3", shows the row, and picks the plural form for 3, with the raise-hand label and 3
        // passed as the format arguments.
        if (raiseHandCount == 0) {
            raiseHandView.setVisibility(View.GONE);
        } else {
            raiseHandText.setText(String.valueOf(raiseHandCount));
            raiseHandView.setVisibility(View.VISIBLE);
            raiseHandView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, raiseHandCount,
                    getResources().getString(R.string.zm_btn_raise_hand), raiseHandCount));
        }

        // 拍手
        int clapCount = ConfMgr.getInstance().getEmojiReactionCount(1);
        // Emoji rows read getEmojiReactionCount with fixed indices, 1 through 6 in row order
        // (clap, thumbs up, heart, joy, open mouth, tada); changing an index moves that count
        // under a different label.
        if (clapCount == 0) {
            clapView.setVisibility(View.GONE);
        } else {
            clapText.setText(String.valueOf(clapCount));
            clapView.setVisibility(View.VISIBLE);
            // Every row uses the same plural resource and changes only the label string, so the
            // spoken description has the same shape for each reaction.
            clapView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, clapCount,
                    getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373), clapCount));
        }

        // 点赞
        int thumbUpCount = ConfMgr.getInstance().getEmojiReactionCount(2);
        if (thumbUpCount == 0) {
            thumbUpView.setVisibility(View.GONE);
        } else {
            thumbUpText.setText(String.valueOf(thumbUpCount));
            thumbUpView.setVisibility(View.VISIBLE);
            thumbUpView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, thumbUpCount,
                    getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373), thumbUpCount));
        }

        // 爱心
        int heartCount = ConfMgr.getInstance().getEmojiReactionCount(3);
        if (heartCount == 0) {
            heartView.setVisibility(View.GONE);
        } else {
            heartText.setText(String.valueOf(heartCount));
            heartView.setVisibility(View.VISIBLE);
            heartView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, heartCount,
                    getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_heart_146307), heartCount));
        }

        // 笑脸
        int joyCount = ConfMgr.getInstance().getEmojiReactionCount(4);
        if (joyCount == 0) {
            joyView.setVisibility(View.GONE);
        } else {
            joyText.setText(String.valueOf(joyCount));
            joyView.setVisibility(View.VISIBLE);
            joyView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, joyCount,
                    getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_joy_146307), joyCount));
        }

        // 张嘴
        int openMouthCount = ConfMgr.getInstance().getEmojiReactionCount(5);
        if (openMouthCount == 0) {
            openMouthView.setVisibility(View.GONE);
        } else {
            openMouthText.setText(String.valueOf(openMouthCount));
            openMouthView.setVisibility(View.VISIBLE);
            openMouthView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, openMouthCount,
                    getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_open_mouth_146307), openMouthCount));
        }

        // 庆祝
        int tadaCount = ConfMgr.getInstance().getEmojiReactionCount(6);
        if (tadaCount == 0) {
            tadaView.setVisibility(View.GONE);
        } else {
            tadaText.setText(String.valueOf(tadaCount));
            tadaView.setVisibility(View.VISIBLE);
            tadaView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, tadaCount,
                    getResources().getString(R.string.zm_accessibility_btn_meeting_reactions_tada_146307), tadaCount));
        }

        // 同意
        int yesCount = 0;
        // 不同意
        int noCount = 0;
        // 慢点
        int slowerCount = 0;
        // 快点
        int fasterCount = 0;
        // If the feedback manager is missing, all four feedback counts stay zero and their rows
        // are hidden below.
        CmmFeedbackMgr cmmFeedbackMgr = ConfMgr.getInstance().getFeedbackMgr();
        if (cmmFeedbackMgr != null) {
            yesCount = cmmFeedbackMgr.getFeedbackCount(2);
            noCount = cmmFeedbackMgr.getFeedbackCount(3);
            // Feedback codes follow a different mapping than the rows: yes is 2, no is 3, slower
            // is 5 and faster is 4, so the row order does not match the code order.
            slowerCount = cmmFeedbackMgr.getFeedbackCount(5);
            fasterCount = cmmFeedbackMgr.getFeedbackCount(4);
        }

        // 同意
        if (yesCount == 0) {
            yesView.setVisibility(View.GONE);
        } else {
            yesText.setText(String.valueOf(yesCount));
            yesView.setVisibility(View.VISIBLE);
            yesView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, yesCount,
                    getResources().getString(R.string.zm_reaction_label_yes_211853), yesCount));
        }

        // 不同意
        if (noCount == 0) {
            noView.setVisibility(View.GONE);
        } else {
            noText.setText(String.valueOf(noCount));
            noView.setVisibility(View.VISIBLE);
            noView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, noCount,
                    getResources().getString(R.string.zm_reaction_label_no_211853), noCount));
        }

        // 慢点
        if (slowerCount == 0) {
            slowerView.setVisibility(View.GONE);
        } else {
            slowerText.setText(String.valueOf(slowerCount));
            slowerView.setVisibility(View.VISIBLE);
            slowerView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, slowerCount,
                    getResources().getString(R.string.zm_reaction_label_slow_234726), slowerCount));
        }

        // 快点
        if (fasterCount == 0) {
            fasterView.setVisibility(View.GONE);
        } else {
            fasterText.setText(String.valueOf(fasterCount));
            fasterView.setVisibility(View.VISIBLE);
            fasterView.setContentDescription(getResources().getQuantityString(R.plurals.zm_reaction_counts_ax_211853, fasterCount,
                    getResources().getString(R.string.zm_reaction_label_fast_234726), fasterCount));
        }
    }

}
