/*
 * Decides whether reactions are drawn on each registered VideoUnit, and renders them into bitmaps.
 * dispatchEmojiReactionEvent and refreshMainVideoEmojiPos walk the registered units and run
 * checkShowVideoEmojiReaction on each one. That method builds a ZmVideoEmojiParam from the
 * conference user and the two enable flags, then asks the unit to show the reaction or remove it.
 * When a normal emoji is shown, DismissCheckHandler schedules a recheck 10 seconds later, which
 * runs the same check again through the manager's controller. getVideoEmojiReactionBitmap inflates
 * the reaction layout off screen, sizes the icons for the target width, measures, lays out and
 * draws the result.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.HashMap;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmVideoEmojiController {

    private static final String TAG = "ZmVideoEmojiController";
    /**
     * Delay in milliseconds before a shown normal emoji is checked again.
     */
    private static final long DISMISS_TIME = 10000;
    /**
     * Target width in pixels above which the feedback text label is drawn next to its icon.
     */
    private static final int NVF_EMOJI_TEXT_DISPLAY_THRESHOLD = 350;
    /**
     * Target width at or below which icons are sized from the height and paddings and margins are
     * dropped.
     */
    private static final int EMOJI_AUTO_RESIZE_THRESHOLD = 200;

    /**
     * Sentinel userId for dispatchEmojiReactionEvent that means every registered unit.
     */
    public static final int USER_ID_ALL_USER = -1;

    @NonNull
    private final DismissCheckHandler mHandler = new DismissCheckHandler();
    @NonNull
    private final ListenerList mVideoUnits = new ListenerList();

    /**
     * Returns false without a conference context, in a webinar, or when the no-video meeting UI is
     * on. Otherwise it returns true if either reaction kind is enabled.
     */
    public boolean isVideoEmojiReactionEnable() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (confContext.isWebinar()) {
            return false;
        }
        if (ZmMeetingUtils.isNoVideoMeetingUIEnabled()) {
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

    public boolean isNormalVideoEmojiReactionEnable() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.isEmojiReactionEnabled()) {
            return false;
        }
        return true;
    }

    public boolean isNVFVideoEmojiReactionEnable() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.isFeedbackEnable()) {
            return false;
        }
        return true;
    }

    /**
     * A unit whose video is hidden returns early, keeping any reaction it shows and any pending
     * dismiss check.
     */
    public void checkShowVideoEmojiReaction(@NonNull VideoUnit videoUnit) {
        if (!videoUnit.isVideoShowing()) {
            return;
        }
        CmmUser user = ConfMgr.getInstance().getUserById(videoUnit.getUser());
        if (user == null) {
            mHandler.removeCheckDismiss(videoUnit);
            videoUnit.removeVideoEmojiReaction();
            return;
        }

        ZmVideoEmojiParam param = new ZmVideoEmojiParam(
            isNormalVideoEmojiReactionEnable(),
            isNVFVideoEmojiReactionEnable(),
            user);
        // The old timer is always cancelled first, so each unit has at most one pending check.
        // Only a normal emoji re-arms the timer; a reaction with only raise hand or feedback stays
        // up with no timer.
        if (!param.hasEmojiToShow() || !videoUnit.showVideoEmojiReaction(param)) {
            mHandler.removeCheckDismiss(videoUnit);
            videoUnit.removeVideoEmojiReaction();
        } else {
            mHandler.removeCheckDismiss(videoUnit);
            if (param.hasNormalEmoji()) {
                mHandler.postCheckDismiss(videoUnit);
            }
        }

        ZMLog.i(TAG, "checkShowVideoEmojiReaction: user=%d", videoUnit.getUser());
    }

    /**
     * Rechecks only the units flagged as main video.
     */
    public void refreshMainVideoEmojiPos() {
        for (IListener iListener : mVideoUnits.getAll()) {
            VideoUnit videoUnit = (VideoUnit) iListener;
            if (videoUnit.isMainVideo()) {
                checkShowVideoEmojiReaction(videoUnit);
            }
        }
    }

    public void registerUnit(@NonNull VideoUnit videoUnit) {
        int userCount = mVideoUnits.add(videoUnit);
        ZMLog.i(TAG, "registerUnit: unit=%s, allUserCount=%d",
            videoUnit.getUnitName(), userCount);
    }

    /**
     * Cancels the pending dismiss before removal, so no timer fires later for a unit that is no
     * longer registered.
     */
    public void unregisterUnit(@NonNull VideoUnit videoUnit) {
        mHandler.removeCheckDismiss(videoUnit);
        int userCount = mVideoUnits.remove(videoUnit);
        ZMLog.i(TAG, "unregisterUnit: unit=%s, allUserCount=%d",
            videoUnit.getUnitName(), userCount);
    }

    /**
     * Drops every queued callback on the handler, then empties the token map so no stale runnables
     * remain.
     */
    public void unregisterAllUnits() {
        mHandler.removeCallbacksAndMessages(null);
        mVideoUnits.clear();
        mHandler.clear();
    }

    /**
     * Returns null for a negative size, a failed inflate, a zero measured size or an out-of-memory
     * error. The base icon is 36dp with background and 28dp without. At width 200 or less it
     * becomes 30% of the height, so a height of 150 gives 45 px.
     */
    @Nullable
    public Bitmap getVideoEmojiReactionBitmap(@NonNull ZmVideoEmojiParam param, int width, int height, boolean background) {
        if (width < 0 || height < 0) {
            return null;
        }
        View emojiContainer = View.inflate(VideoBoxApplication.getNonNullInstance(), R.layout.zm_layout_video_emoji_reaction, null);
        if (emojiContainer == null) {
            return null;
        }
        int iconSize;
        if (background) {
            iconSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 36);
        } else {
            iconSize = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 28);
        }
        if (width <= EMOJI_AUTO_RESIZE_THRESHOLD) {
            iconSize = (int) (height * 0.3f);
            emojiContainer.setPadding(0, 0, 0, 0);
        }

        ImageView raiseHandEmojiView = emojiContainer.findViewById(R.id.emoji_raise_hand);
        ImageView normalEmojiView = emojiContainer.findViewById(R.id.emoji_normal);
        ImageView feedbackView = emojiContainer.findViewById(R.id.emoji_nvf);
        View feedbackPanel = emojiContainer.findViewById(R.id.panel_emoji_nvf);
        TextView feedbackTextView = emojiContainer.findViewById(R.id.emoji_nvf_text);
        LinearLayout.LayoutParams lp;
        if (param.hasRaiseHandEmoji()) {
            raiseHandEmojiView.setVisibility(View.VISIBLE);
            raiseHandEmojiView.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(param.getRaiseHandSkintone()));
            lp = (LinearLayout.LayoutParams) raiseHandEmojiView.getLayoutParams();
            lp.width = iconSize;
            lp.height = iconSize;
            if (width <= EMOJI_AUTO_RESIZE_THRESHOLD) {
                lp.setMargins(0, 0, 0, 0);
            }
        } else {
            raiseHandEmojiView.setVisibility(View.GONE);
        }
        if (param.hasNormalEmoji()) {
            normalEmojiView.setVisibility(View.VISIBLE);
            normalEmojiView.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(param.getNormalEmojiType(), param.getNormalEmojiSkintone()));
            lp = (LinearLayout.LayoutParams) normalEmojiView.getLayoutParams();
            lp.width = iconSize;
            lp.height = iconSize;
            if (width <= EMOJI_AUTO_RESIZE_THRESHOLD) {
                lp.setMargins(0, 0, 0, 0);
            }
        } else {
            normalEmojiView.setVisibility(View.GONE);
        }
        if (param.hasNVFEmoji()) {
            feedbackPanel.setVisibility(View.VISIBLE);
            feedbackView.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNVFVideoReactionDrawable(param.getNVFEmojiType(), param.getNVFEmojiSkintone()));
            if (background) {
                feedbackTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            // Width 360 shows the text label; width 300 shows only the icon.
            if (width > NVF_EMOJI_TEXT_DISPLAY_THRESHOLD) {
                feedbackTextView.setVisibility(View.VISIBLE);
                feedbackTextView.setText(getNVFReactionText(param.getNVFEmojiType()));
            } else {
                feedbackTextView.setVisibility(View.GONE);
            }
            lp = (LinearLayout.LayoutParams) feedbackView.getLayoutParams();
            // Uses the same 200 limit as EMOJI_AUTO_RESIZE_THRESHOLD. In the wide case the icon
            // shrinks by 8 px, so a 56 px icon becomes 48 px.
            if (width <= 200) {
                feedbackPanel.setPadding(0, 0, 0, 0);
                lp.width = iconSize;
                lp.height = iconSize;
            } else {
                lp.setMargins(0, 0, 0, 0);
                lp.width = iconSize - 8;
                lp.height = iconSize - 8;
            }
        } else {
            feedbackPanel.setVisibility(View.GONE);
        }

        // AT_MOST caps the measured size at the target size. layout must run before draw so the
        // children have positions on the canvas.
        emojiContainer.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        int viewWidth = emojiContainer.getMeasuredWidth();
        int viewHeight = emojiContainer.getMeasuredHeight();
        emojiContainer.layout(0, 0, viewWidth, viewHeight);
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        // Allocation failure is logged and the method returns null instead of throwing.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(viewWidth,
                    viewHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ZMLog.e(TAG, e, "");
        }
        if (bitmap != null) {
            Canvas c = new Canvas(bitmap);
            emojiContainer.draw(c);
        }
        return bitmap;
    }

    @NonNull
    private String getNVFReactionText(int feedBackType) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return "";
        }
        switch (feedBackType) {
            case 5:
                return context.getString(R.string.zm_reaction_label_slow_234726);
            case 4:
                return context.getString(R.string.zm_reaction_label_fast_234726);
            case 2:
                return context.getString(R.string.zm_mm_lbl_yes_12050);
            case 3:
                return context.getString(R.string.zm_mm_lbl_no_12050);
            default:
                return "";
        }
    }

    /**
     * Needs the conference status for isSameUser, so nothing is dispatched without it.
     * USER_ID_ALL_USER rechecks every registered unit.
     */
    public void dispatchEmojiReactionEvent(long userId) {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        for (IListener iListener : mVideoUnits.getAll()) {
            VideoUnit videoUnit = (VideoUnit) iListener;
            if (videoUnit != null) {
                if (userId == USER_ID_ALL_USER) {
                    checkShowVideoEmojiReaction(videoUnit);
                } else if (confStatus.isSameUser(videoUnit.getUser(), userId)) {
                    checkShowVideoEmojiReaction(videoUnit);
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * created the controller. mTokenMap keeps each unit's pending runnable so it can be cancelled.
     */
    private static class DismissCheckHandler extends Handler {
        @NonNull
        private final HashMap<VideoUnit, DismissCheckRunnable> mTokenMap = new HashMap<>();

        void postCheckDismiss(@NonNull VideoUnit videoUnit) {
            DismissCheckRunnable r = new DismissCheckRunnable(videoUnit);
            // put replaces any earlier entry without cancelling its callback, so callers run
            // removeCheckDismiss first.
            mTokenMap.put(videoUnit, r);
            postDelayed(r, DISMISS_TIME);
        }

        void removeCheckDismiss(@NonNull VideoUnit videoUnit) {
            DismissCheckRunnable r = mTokenMap.get(videoUnit);
            mTokenMap.remove(videoUnit);
            if (r != null) {
                removeCallbacks(r);
            }
        }

        void clear() {
            mTokenMap.clear();
        }
    }

    /**
     * When run, it repeats the whole check through the manager's controller. If the param no
     * longer has anything to show, the unit removes its reaction; if a normal emoji is still
     * present, a new timer is posted.
     */
    private static class DismissCheckRunnable implements Runnable {

        @NonNull
        private final VideoUnit mTarget;

        DismissCheckRunnable(@NonNull VideoUnit target) {
            mTarget = target;
        }

        @Override
        public void run() {
            ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(mTarget);
            ZMLog.i(TAG, "DismissCheckRunnable: user=%d", mTarget.getUser());
        }
    }
}
