/*
 * Decides, for each registered video container, whether a participant's emoji reaction, raise-hand
 * icon or feedback (NVF) icon is shown, and renders that state into an offscreen bitmap fitted to
 * the video size. Containers join through registerContainer. dispatchEmojiReactionEvent or
 * refreshMainVideoEmojiPos then run checkShowVideoEmojiReaction on the matching containers, which
 * builds a ZmVideoEmojiParam from the user and the meeting's enable flags and asks the container
 * to show it. When a normal emoji is shown, a delayed runnable on the shared handler repeats that
 * check after DISMISS_TIME. Unregistering a container cancels its pending check.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.view.EmojiTextView;

import java.util.HashMap;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.MatchEmojiBean;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.videomeetings.R;

public class ZmVideoEmojiController {
    private static final String TAG = "ZmVideoEmojiController";

    /**
     * Delay in milliseconds (10 s) before a shown normal emoji is checked again; the repeated
     * check decides whether it stays or is removed.
     */
    private static final long DISMISS_TIME = 10 * 1000;

    /**
     * Widths above this draw the feedback label next to the NVF icon; at or below it only the icon
     * is drawn.
     */
    private static final int NVF_EMOJI_TEXT_DISPLAY_THRESHOLD = 350;

    // video width at or below which the emoji is shrunk
    private static final int EMOJI_AUTO_RESIZE_THRESHOLD = 250;

    /**
     * Passed as userId to dispatchEmojiReactionEvent to re-check every registered container
     * instead of only one user's.
     */
    public static final int USER_ID_ALL_USER = -1;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the controller, and the dismiss runnables run there.
     */
    @NonNull
    private final DismissCheckHandler mHandler = new DismissCheckHandler();

    /**
     * Entries are cast to IVideoEmojiContainer whenever they are read, so only such objects may be
     * added.
     */
    @NonNull
    private final ListenerList mEmojiContainers = new ListenerList();

    /**
     * Keeps at most one tracked runnable per container in mTokenMap, so a pending check can later
     * be found and cancelled.
     */
    private static class DismissCheckHandler extends Handler {
        @NonNull
        private final HashMap<IVideoEmojiContainer, DismissCheckRunnable> mTokenMap = new HashMap<>();

        /**
         * Callers cancel any earlier runnable first, because put replaces the map entry without
         * cancelling the runnable it held; checkShowVideoEmojiReaction does this before every
         * post.
         */
        void postCheckDismiss(@NonNull IVideoEmojiContainer targer) {
            DismissCheckRunnable runnable = new DismissCheckRunnable(targer);
            mTokenMap.put(targer, runnable);
            postDelayed(runnable, DISMISS_TIME);
        }

        /**
         * Drops the map entry and cancels its runnable; a container with no entry is a no-op.
         */
        void removeCheckDismiss(@NonNull IVideoEmojiContainer targer) {
            DismissCheckRunnable runnable = mTokenMap.get(targer);
            mTokenMap.remove(targer);
            if (runnable != null) {
                removeCallbacks(runnable);
            }
        }

        /**
         * Clears only the map, not queued callbacks; unregisterAllUnits removes the callbacks from
         * the queue before calling this.
         */
        void clear() {
            mTokenMap.clear();
        }
    }

    /**
     * After it runs, its map entry stays; the next removeCheckDismiss for the container drops it,
     * and the removeCallbacks call then has nothing left to cancel.
     */
    private static class DismissCheckRunnable implements Runnable {
        @NonNull
        private final IVideoEmojiContainer mTarget;

        DismissCheckRunnable(@NonNull IVideoEmojiContainer target) {
            mTarget = target;
        }

        @Override
        public void run() {
            // Goes through the controller returned by ZmEmojiReactionMgr, which may re-post a new
            // runnable if a normal emoji is still present.
            ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(mTarget);
            ZMLog.i(TAG, "DismissCheckRunnable: user=%d", mTarget.getEmojiUserId());
        }
    }

    /**
     * Maps feedback types 2 to 5 to localized labels; any other type returns an empty string, as
     * does a missing global context. The label is only shown when the bitmap width exceeds the NVF
     * text threshold.
     */
    @NonNull
    public String getNVFReactionText(int type) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return "";
        }
        switch (type) {
            case 2:
                return context.getString(R.string.zm_mm_lbl_yes_12050);
            case 3:
                return context.getString(R.string.zm_mm_lbl_no_12050);
            case 4:
                return context.getString(R.string.zm_reaction_label_fast_234726);
            case 5:
                return context.getString(R.string.zm_reaction_label_slow_234726);
        }
        return "";
    }

    /**
     * Accessibility description for normal reaction types 1 to 6; other types, or a missing
     * context, give an empty string.
     */
    @NonNull
    private String getEmojiReactionText(int type) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return "";
        }
        switch (type) {
            case 1:
                return context.getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373);
            case 2:
                return context.getString(R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373);
            case 3:
                return context.getString(R.string.zm_accessibility_btn_meeting_reactions_heart_146307);
            case 4:
                return context.getString(R.string.zm_accessibility_btn_meeting_reactions_joy_146307);
            case 5:
                return context.getString(R.string.zm_accessibility_btn_meeting_reactions_open_mouth_146307);
            case 6:
                return context.getString(R.string.zm_accessibility_btn_meeting_reactions_tada_146307);
        }
        return "";
    }

    /**
     * The checks run in order: no conference context, a webinar, or leaving the meeting all give
     * false, whatever the feature flags say. Only then is true returned if either normal or NVF
     * reactions are enabled.
     */
    public boolean isVideoEmojiReactionEnable() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        if (confContext.isWebinar()) {
            return false;
        }
        if (ConfLeaveHelper.isLeavingConf()) {
            return false;
        }
        if (isNormalVideoEmojiReactionEnable()) {
            return true;
        }
        if (isNVFVideoEmojiReactionEnable()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the context's emoji-reaction flag, or false when there is no conference context.
     */
    public boolean isNormalVideoEmojiReactionEnable() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        boolean isEnable = confContext.isEmojiReactionEnabled();
        if (!isEnable) {
            return false;
        }
        return true;
    }

    /**
     * Returns the context's feedback flag, or false when there is no conference context.
     */
    public boolean isNVFVideoEmojiReactionEnable() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }

        boolean isEnable = confContext.isFeedbackEnable();
        if (!isEnable) {
            return false;
        }
        return true;
    }

    /**
     * A user who has left the meeting clears the container and its timer. For example, if the user
     * has a normal emoji and the container shows it, the old timer is cancelled and a new 10 s
     * check is posted. If only an NVF icon is shown, no timer is posted, so it stays until the
     * next event. If the container declines, or there is nothing to show, the reaction is removed.
     */
    public void checkShowVideoEmojiReaction(@NonNull IVideoEmojiContainer target) {
        CmmUser user = ConfMgr.getInstance().getUserById(target.getEmojiUserId());
        if (user == null) {
            mHandler.removeCheckDismiss(target);
            target.removeVideoEmojiReaction();
            return;
        }
        ZmVideoEmojiParam param = new ZmVideoEmojiParam(isNormalVideoEmojiReactionEnable(), isNVFVideoEmojiReactionEnable(), user);
        // Short-circuits: showVideoEmojiReaction is not called when the param has nothing to show.
        boolean displayed = param.hasEmojiToShow() && target.showVideoEmojiReaction(param);
        if (displayed) {
            // Cancelling before re-posting keeps one pending check per container, so each new
            // normal emoji restarts the full 10 s window.
            mHandler.removeCheckDismiss(target);
            if (param.hasNormalEmoji()) {
                mHandler.postCheckDismiss(target);
            }
        } else {
            mHandler.removeCheckDismiss(target);
            target.removeVideoEmojiReaction();
        }
        ZMLog.i(TAG, "checkShowVideoEmojiReaction: user=%d", target.getEmojiUserId());
    }

    /**
     * Re-checks the video emoji of every registered container that is a main video unit.
     */
    public void refreshMainVideoEmojiPos() {
        // Containers that are not VideoUnit, or are not the main video, are skipped.
        IListener[] emojiContainers = mEmojiContainers.getAll();
        for (IListener cur : emojiContainers) {
            IVideoEmojiContainer container = (IVideoEmojiContainer) cur;
            if (container instanceof VideoUnit) {
                VideoUnit unit = (VideoUnit) container;
                if (unit.isMainVideo()) {
                    checkShowVideoEmojiReaction(container);
                }
            }
        }
    }

    public void registerContainer(@NonNull IVideoEmojiContainer target) {
        // The returned count is only logged.
        int allUserCount = mEmojiContainers.add(target);
        ZMLog.i(TAG, "registerUnit: unit=%s, allUserCount=%d", target, allUserCount);
    }

    public void unregisterContainer(@NonNull IVideoEmojiContainer target) {
        // Cancels the pending check so a removed container is never re-checked by a stale
        // runnable.
        mHandler.removeCheckDismiss(target);
        int allUserCount = mEmojiContainers.remove(target);
        ZMLog.i(TAG, "unregisterUnit: unit=%s, allUserCount=%d", target, allUserCount);
    }

    public void unregisterAllUnits() {
        // Queued runnables are removed before the map and list are cleared, so no dismiss check
        // fires for a container that is no longer registered.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.clear();
        mEmojiContainers.clear();
    }

    /**
     * @param param     video emoji param
     * @param width     maximum width of the emoji bitmap
     * @param height    maximum height of the emoji bitmap
     * @param isLargeUi whether to use the larger emoji size
     * @return bitmap, null if failed
     */
    @Nullable
    public Bitmap getVideoEmojiReactionBitmap(@NonNull ZmVideoEmojiParam param, int width, int height, boolean isLargeUi) {
        // Negative sizes give null; zero passes here and is caught by the zero-size check after
        // measuring.
        if (width < 0 || height < 0) {
            return null;
        }
        View root = View.inflate(VideoBoxApplication.getNonNullInstance(), R.layout.zm_layout_video_emoji_reaction, null);
        if (root == null) {
            return null;
        }

        // Base size is 36 dp for large UI and 28 dp otherwise, converted to pixels.
        double emojiSize;
        if (isLargeUi) {
            emojiSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 36);
        } else {
            emojiSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 28);
        }
        // shrink the emoji relative to the video height when the video width is at or below the threshold
        if (width <= EMOJI_AUTO_RESIZE_THRESHOLD) {
            // Derived from height, not the dp base. For example, width 200 and height 160 give an
            // emojiSize of 48, whatever isLargeUi is, and the root padding is removed.
            emojiSize = (int) (height * 0.3f);
            root.setPadding(0, 0, 0, 0);
        }

        // The later casts to LinearLayout.LayoutParams require these views to be direct children
        // of LinearLayouts in this layout.
        ImageView ivRaiseHand = root.findViewById(R.id.emoji_raise_hand);
        ImageView ivEmoji = root.findViewById(R.id.emoji_normal);
        EmojiTextView ivEmojiText = root.findViewById(R.id.emoji_text);
        ImageView imgNVFEmoji = root.findViewById(R.id.emoji_nvf);
        View nVFEmojiPanel = root.findViewById(R.id.panel_emoji_nvf);
        TextView nVFEmojiText = root.findViewById(R.id.emoji_nvf_text);
        if (param.hasRaiseHandEmoji()) {
            ivRaiseHand.setVisibility(View.VISIBLE);
            Drawable raiseHandDrawable = ZmEmojiReactionMgr.getInstance()
                    .getEmojiDrawableCtrl()
                    .getRaiseHandVideoReactionDrawable(param.getRaiseHandSkintone());
            ivRaiseHand.setImageDrawable(raiseHandDrawable);
            ViewGroup.LayoutParams layoutParams = ivRaiseHand.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).width = (int) emojiSize;
            ((LinearLayout.LayoutParams) layoutParams).height = (int) emojiSize;
            if (width <= EMOJI_AUTO_RESIZE_THRESHOLD) {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            }
        } else {
            ivRaiseHand.setVisibility(View.GONE);
        }
        if (param.hasNormalEmoji()) {
            // The fallback text size is emojiSize / 3.6, truncated; for example, an emojiSize of
            // 72 gives 20.
            ViewGroup.LayoutParams layoutParams = ivEmoji.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).width = (int) emojiSize;
            ((LinearLayout.LayoutParams) layoutParams).height = (int) emojiSize;
            if (width <= EMOJI_AUTO_RESIZE_THRESHOLD) {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            }
            ((ZMTextView) ivEmojiText).setTextSize((int) (emojiSize / 3.6));
            // Shows the drawable for the type if there is one, and otherwise falls back to the
            // emoji text.
            setEmojiView(ivEmoji, ivEmojiText, param.getmEmojiUnicode(), param.getNormalEmojiType(), param.getNormalEmojiSkintone());
        } else {
            // Both the image and its text fallback are hidden.
            ivEmoji.setVisibility(View.GONE);
            ((ZMTextView) ivEmojiText).setVisibility(View.GONE);
        }
        if (param.hasNVFEmoji()) {
            nVFEmojiPanel.setVisibility(View.VISIBLE);
            Drawable nvfDrawable = ZmEmojiReactionMgr.getInstance()
                    .getEmojiDrawableCtrl()
                    .getNVFVideoReactionDrawable(param.getNVFEmojiType(), param.getNVFEmojiSkintone());
            imgNVFEmoji.setImageDrawable(nvfDrawable);
            if (isLargeUi) {
                // Only the label size changes for large UI; the icon size still comes from
                // emojiSize.
                nVFEmojiText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            // Narrow videos lose the label, and the panel's background and padding are stripped,
            // so only the bare icon remains.
            if (width > NVF_EMOJI_TEXT_DISPLAY_THRESHOLD) {
                nVFEmojiText.setVisibility(View.VISIBLE);
                nVFEmojiText.setText(getNVFReactionText(param.getNVFEmojiType()));
            } else {
                nVFEmojiText.setVisibility(View.GONE);
                nVFEmojiPanel.setBackgroundResource(R.drawable.zm_transparent);
                nVFEmojiPanel.setPadding(0, 0, 0, 0);
            }
            ViewGroup.LayoutParams layoutParams = imgNVFEmoji.getLayoutParams();
            // At or below the resize threshold, the icon takes the full emojiSize. Otherwise its
            // margins are cleared and it is 8 px smaller; for example, an emojiSize of 84 gives
            // 76.
            if (width <= EMOJI_AUTO_RESIZE_THRESHOLD) {
                nVFEmojiPanel.setPadding(0, 0, 0, 0);
                ((LinearLayout.LayoutParams) layoutParams).width = (int) emojiSize;
                ((LinearLayout.LayoutParams) layoutParams).height = (int) emojiSize;
            } else {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);

                ((LinearLayout.LayoutParams) layoutParams).width = (int) emojiSize - 8;
                ((LinearLayout.LayoutParams) layoutParams).height = (int) emojiSize - 8;
            }
        } else {
            nVFEmojiPanel.setVisibility(View.GONE);
        }
        // AT_MOST lets the content be smaller than the video, so the bitmap takes the measured
        // size, not the requested width and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        int realWidth = root.getMeasuredWidth();
        int realHeight = root.getMeasuredHeight();
        root.layout(0, 0, realWidth, realHeight);

        // A zero measured size means nothing has area to draw, and createBitmap would reject zero
        // dimensions.
        if (realWidth == 0 || realHeight == 0) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            // ARGB_8888 uses 4 bytes per pixel; an OutOfMemoryError is logged and the method
            // returns null.
            bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ZMLog.e(TAG, e, "");
        }

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
        }

        return bitmap;
    }

    /**
     * @param userId user Id, or USER_ID_ALL_USER for all
     */
    public void dispatchEmojiReactionEvent(long userId) {
        // Without a conference status object, no container is checked, not even for
        // USER_ID_ALL_USER.
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return;
        }
        IListener[] emojiContainers = mEmojiContainers.getAll();
        for (IListener cur : emojiContainers) {
            IVideoEmojiContainer container = (IVideoEmojiContainer) cur;
            // Null entries are skipped.
            if (container == null) {
                continue;
            }
            if (userId == USER_ID_ALL_USER) {
                checkShowVideoEmojiReaction(container);
            } else if (confStatusObj.isSameUser(1, container.getEmojiUserId(), 1, userId)) {
                checkShowVideoEmojiReaction(container);
            }
        }
    }

    /**
     * Returns true only when either the drawable or the emoji text ends up visible; every false
     * path hides both views. The drawable for the reaction type and skin tone takes priority. The
     * text path needs installed emoji and a non-empty unicode string.
     */
    public boolean setEmojiView(@NonNull ImageView imgEmoji, @NonNull EmojiTextView tvEmojiText,
                                @Nullable String emojiUnicode, int reactionType, int skinTone) {
        Drawable drawable = ZmEmojiReactionMgr.getInstance()
                .getEmojiDrawableCtrl()
                .getNormalVideoReactionDrawable(reactionType, skinTone);
        if (drawable != null) {
            imgEmoji.setVisibility(View.VISIBLE);
            imgEmoji.setImageDrawable(drawable);
            ((ZMTextView) tvEmojiText).setVisibility(View.GONE);
            imgEmoji.setContentDescription(getEmojiReactionText(reactionType));
            return true;
        }

        imgEmoji.setVisibility(View.GONE);
        if (!((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).isEmojiInstalled() || ZmStringUtils.isEmptyOrNull(emojiUnicode)) {
            ((ZMTextView) tvEmojiText).setVisibility(View.GONE);
            return false;
        }
        char char0 = emojiUnicode.charAt(0);
        // Looks up in two steps: the first char selects a bucket of matched emoji, then the whole
        // string must be a key inside that bucket.
        MatchEmojiBean matchEmojiBean = ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).getMatchedEmojiOneUnicodes().get(char0);
        if (matchEmojiBean == null) {
            ((ZMTextView) tvEmojiText).setVisibility(View.GONE);
            return false;
        }
        CommonEmoji commonEmoji = matchEmojiBean.getEmojis().get(emojiUnicode);
        if (commonEmoji == null) {
            ((ZMTextView) tvEmojiText).setVisibility(View.GONE);
            return false;
        }
        ((ZMTextView) tvEmojiText).setVisibility(View.VISIBLE);
        ((ZMTextView) tvEmojiText).setText(commonEmoji.getOutput());
        ((ZMTextView) tvEmojiText).setContentDescription(commonEmoji.getShortName());
        return true;
    }
}
