/*
 * Coordinates webinar bullet-emoji reactions: it decides whether they may be shown, toggles the
 * view that displays them, sends the local user's reaction, and holds the two buffers that feed
 * the drawing. Incoming batches arrive on the UI thread through offerCachingEmojis, are turned
 * into keys and pooled in mUndrawedEmojiCache. Worker-thread code takes them out with
 * blockGetCachingEmojis, pushes items through offerDrawingEmoji into mEmojiReactionList, and reads
 * them back with blockGetDrawingEmojis. UI changes are dispatched as ConfUICommands through
 * ConfControllerMgr, keyed by the current conf instance type. mShowBulletEmojiView gates both
 * caching and self feedback.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfUICommand;
import us.zoom.videomeetings.R;

public class ZmBulletEmojiController {

    private static final String TAG = "ZmBulletEmojiController";
    /**
     * Used here as the capacity of mEmojiReactionList.
     */
    public static final int MAX_EMOJI_CACHE_SIZE = 1000;
    /**
     * 对view的self-visual-feedback，状态用的是 EMOJI_SELF_VISUAL_FEEDBACK_SIZE * EMOJI_SELF_VISUAL_FEEDBACK_SIZE
     */
    public static final int EMOJI_SELF_VISUAL_FEEDBACK_SIZE
            = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 20);

    /**
     * Duration passed to the self-feedback tip built in sendBulletEmoji.
     */
    public static final long EMOJI_SELF_VISUAL_FEEDBACK_TIME = 8000;
    public static final int MIN_SINGLE_EMOJI_COUNT_IF_AGGREGATE = 2;
    public static final long MIN_SINGLE_EMOJI_WAITING_TIME = 50;
    public static final long MAX_SINGLE_EMOJI_WAITING_TIME = 200;
    public static final long SINGLE_EMOJI_DURATION = 3000;
    public static final long MAX_TIME_TO_EMIT_ALL_EMOJIS = 5000;
    public static final float BULLET_VIEW_WIDTH_FACTOR_PROTRAIT = 1 / 3f;
    public static final float BULLET_VIEW_HEIGHT_FACTOR_PROTRAIT = 1 / 4f;
    public static final float BULLET_VIEW_WIDTH_FACTOR_LANDSCAPE = 1 / 5f;
    public static final float BULLET_VIEW_HEIGHT_FACTOR_LANDSCAPE = 1 / 2f;
    /**
     * Starts true and is flipped by toggleBulletEmojiView. While it is false, incoming emojis are
     * not cached and a successful send shows self feedback instead.
     */
    private boolean mShowBulletEmojiView = true;
    /**
     * Only read when building the toolbar button's accessibility text.
     */
    private boolean mIsBulletEmojiSendingPanelVisible = false;

    /**
     * {@link #offerCachingEmojis(int[], int[], int[])}时放入的未被绘制的数据
     */
    @NonNull
    private ZmEmojiReactionCache mUndrawedEmojiCache = new ZmEmojiReactionCache();

    /**
     * {@link #offerDrawingEmoji(ZmAbsEmojiReactionItem)}时放入的正在绘制的数据
     */
    @NonNull
    private ZmEmojiReactionItemList mEmojiReactionList
            = new ZmEmojiReactionItemList(MAX_EMOJI_CACHE_SIZE);
    /**
     * On a selection, the sending panel is hidden by dispatching a command with FALSE before the
     * emoji is sent; isCustom is not used.
     */
    @NonNull
    private ZmEmojiReactionSendingPanel.SimpleOnSelectListener mDefaultEmojiSendingListener
            = new ZmEmojiReactionSendingPanel.SimpleOnSelectListener() {

        @Override
        public void onSelectVideoEmojiReaction(int emojiId, int skinTone, boolean isCustom) {
            // 需要关闭弹出panel
            int instType
                    = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
            ConfControllerMgr.getInstance().getProcessor().dispatchCommand(
                    new ConfUICommand(
                            new ConfCmdTypeKey(instType, ZmConfUICmdType.SHOW_OR_HIDE_WEBINAR_EMOJI_SENDING_PANEL),
                            Boolean.FALSE
                    )
            );
            sendBulletEmoji(emojiId, skinTone);
        }
    };

    /**
     * Example: key 0x00030005 gives (3, 5); masking after the shift keeps the high part
     * non-negative even when the key's sign bit is set.
     */
    @NonNull
    private ZmAbsEmojiReactionItem makeEmojiItemFromKey(int key) {
        // 高16位是emoji id，低16位是图片id
        return new ZmBulletEmojiItem(
                (key >> 16) & 0xffff,
                key & 0xffff
        );
    }

    /**
     * 模拟收数据，随机生成emoji来放入缓存
     * 行数越高，个数越多
     */
    public void mockReceiveEmojis(int rows, int experienceId) {
        //第一波，10的整数倍个emoji
        int batch1Count = (1 + rows) * 10;
        // Example: rows 2 gives batches of 30, 60 and 90, 180 emojis in all.
        int[] batch1EmojiIds = new int[batch1Count];
        int[] batch1SkinTones = new int[batch1Count];
        int[] batch1Counts = new int[batch1Count];

        for (int i = 0; i < batch1Count; i++) {
            // Ids and skin tones are drawn from 1 to 6, and each entry carries a count of 1.
            batch1EmojiIds[i] = 1 + ZmSecurityUtils.nextInt(6);
            batch1SkinTones[i] = 1 + ZmSecurityUtils.nextInt(6);
            batch1Counts[i] = 1;
        }
        // Each batch goes through the normal entry point, so nothing is cached while the bullet
        // view is hidden.
        offerCachingEmojis(batch1EmojiIds, batch1SkinTones, batch1Counts);

        //第二波, 数量是第一波的两倍
        int batch2Count = batch1Count * 2;
        int[] batch2EmojiIds = new int[batch2Count];
        int[] batch2SkinTones = new int[batch2Count];
        int[] batch2Counts = new int[batch2Count];

        for (int i = 0; i < batch2Count; i++) {
            batch2EmojiIds[i] = 1 + ZmSecurityUtils.nextInt(6);
            batch2SkinTones[i] = 1 + ZmSecurityUtils.nextInt(6);
            batch2Counts[i] = 1;
        }
        offerCachingEmojis(batch2EmojiIds, batch2SkinTones, batch2Counts);

        //第三波, 数量是第一波的三倍
        int batch3Count = batch1Count * 3;
        int[] batch3EmojiIds = new int[batch3Count];
        int[] batch3SkinTones = new int[batch3Count];
        int[] batch3Counts = new int[batch3Count];

        for (int i = 0; i < batch3Count; i++) {
            batch3EmojiIds[i] = 1 + ZmSecurityUtils.nextInt(6);
            batch3SkinTones[i] = 1 + ZmSecurityUtils.nextInt(6);
            batch3Counts[i] = 1;
        }
        offerCachingEmojis(batch3EmojiIds, batch3SkinTones, batch3Counts);
    }

    /**
     * Returns true only if every check passes: reactions supported, not in GR, not in special
     * mode, a context with webinar emoji reaction enabled, and a status that allows it; a null
     * context or status yields false.
     */
    public boolean isBulletEmojiAllowdNow() {
        if (!InMeetingUtils.isEmojiReactionSupported()) {
            return false;
        }
        if (GRMgr.getInstance().isInGR()) {
            //gr会议中不允许发送emoji
            return false;
        }
        if (InMeetingUtils.isInSpecialMode()) {
            return false;
        }

        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context == null || !context.isWebinarEmojiReactionEnabled()) {
            return false;
        }

        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (defaultConfStatus != null && defaultConfStatus.isAllowWebinarEmojiReactionEnabled()) {
            //webinar里允许emoji回应
            return true;
        }
        return false;
    }

    public void toggleBulletEmojiView(@NonNull ZMActivity activity) {
        // The command carries the new flag value, so the view follows the local state rather than
        // a separate one.
        mShowBulletEmojiView = !mShowBulletEmojiView;

        int instType
                = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        ConfControllerMgr.getInstance().getProcessor().dispatchCommand(
                new ConfUICommand(
                        new ConfCmdTypeKey(instType, ZmConfUICmdType.SHOW_OR_HIDE_BULLET_EMOJI_VIEW),
                        mShowBulletEmojiView
                )
        );
    }

    /**
     * 在 isBulletEmojiAllowdNow 的基础上，还要看用户是否打开了bullet view
     */
    public boolean isShowBulletEmojiView() {
        // Both the meeting's permission and the user's own toggle must be on.
        if (!isBulletEmojiAllowdNow()) {
            return false;
        }
        return mShowBulletEmojiView;
    }

    @NonNull
    public ZmEmojiReactionSendingPanel.SimpleOnSelectListener getDefaultEmojiSendingListener() {
        return mDefaultEmojiSendingListener;
    }

    public void sendBulletEmoji(int emojiId, int skinTone) {
        // The send is always attempted; feedback follows only when it succeeds and the bullet view
        // is hidden, because && evaluates the send first.
        if (ConfInstMgr.getInstance().getDefaultConfInst().sendEmojiReactionInWebinar(
                emojiId, skinTone)
                && !mShowBulletEmojiView) {
            //自己发送的emoji成功，并且没有显示bullet view时才显示self visual feed back
            NormalMessageTip messageTip = new NormalMessageTip.NormalMessageTipBuilder(
                    TipMessageType.TIP_EMOJI_SELF_VISUAL_FEEDBACK.name(),
                    EMOJI_SELF_VISUAL_FEEDBACK_TIME
            ).setWidth(EMOJI_SELF_VISUAL_FEEDBACK_SIZE)
                    .setHeight(EMOJI_SELF_VISUAL_FEEDBACK_SIZE)
                    .setAccText(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalEmojiAccText(emojiId))
                            .setAnchorId(ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting() ? R.id.btnReactions : R.id.btnMore)
                            .setPosition(3)
                    .setIconRes(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                            .getNormalVideoReactionDrawableId(emojiId, skinTone)
                    ).build();

            // The tip is a square of EMOJI_SELF_VISUAL_FEEDBACK_SIZE, converted from dp once at
            // class load, anchored to btnReactions in view-only meetings and to btnMore otherwise.
            int instType
                    = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
            ConfControllerMgr.getInstance().getProcessor().dispatchCommand(
                    new ConfUICommand(new ConfCmdTypeKey(instType, ZmConfUICmdType.SHOW_WEBINAR_REACTION_SELF_FEEDBACK), messageTip)
            );
        }
    }

    /**
     * 把emoji key和对应的count放入mUndrawedEmojiCache
     * @param emojiList emoji key 数组
     * @param counts 对应的count
     */
    @UiThread
    public void offerCachingEmojis(@NonNull int[] emojiList, @NonNull int[] counts) {
        // Checks run in order: hidden view, then length mismatch, then empty input. Whenever the
        // dump call returns, the early return keeps mismatched arrays out of the cache.
        ZMLog.d(TAG, "offerCachingEmojis() called with: keys.length = [" + emojiList.length + "], counts.length = [" + counts.length + "]");

        if (!isShowBulletEmojiView()) {
            //隐藏emoji bubble，则跳过不处理
            ZMLog.d(TAG, "!isShowBulletEmojiView(), return");
            return;
        }
        if (emojiList.length != counts.length) {
            ZmExceptionDumpUtils.throwRuntimeException(new IllegalArgumentException("keys.length != counts.length"));
            return;
        }
        if (emojiList.length == 0) {
            return;
        }
        // counts[i] belongs to emojiList[i]; the arrays are index-aligned.
        mUndrawedEmojiCache.addEmojis(emojiList, counts);
    }

    @UiThread
    public void offerCachingEmojis(@NonNull int[] emojiIds, @NonNull int[] skinTones, @NonNull int[] counts) {
        ZMLog.d(TAG, "offerCachingEmojis() called with: emojis.length = [" + emojiIds.length + "], skins.length = [" + skinTones.length + "], counts.length = [" + counts.length + "]");
        // This overload checks only emoji ids against skin tones; counts are compared against the
        // built keys in the overload it calls. The visibility check also happens there, after the
        // keys have been built.
        if (emojiIds.length != skinTones.length) {
            ZmExceptionDumpUtils.throwRuntimeException(new IllegalArgumentException("emojis.length != skins.length"));
            return;
        }
        if (emojiIds.length == 0) {
            return;
        }
        // Each id and skin-tone pair is combined into one key by ZmEmojiReactionMgr.makeEmojiKey,
        // keeping the same index as its count.
        int[] emojiList = new int[emojiIds.length];
        for (int i = 0; i < emojiIds.length; i++) {
            emojiList[i] = ZmEmojiReactionMgr.getInstance().makeEmojiKey(
                    emojiIds[i], skinTones[i]
            );
        }
        offerCachingEmojis(emojiList, counts);
    }

    /**
     * 取出所有未被绘制的emoji
     */
    @NonNull
    @WorkerThread
    public HashMap<Integer, Integer> blockGetCachingEmojis() {
        // Hands over the map that popAllEmojis returns, from emoji key to count.
        return mUndrawedEmojiCache.popAllEmojis();
    }

    @WorkerThread
    public void offerDrawingEmoji(@Nullable ZmAbsEmojiReactionItem item) {
        // A null item is passed through unchanged; this method adds no check.
        mEmojiReactionList.blockOfferEmoji(item);
    }

    @NonNull
    @WorkerThread
    public List<ZmAbsEmojiReactionItem> blockGetDrawingEmojis() {
        return mEmojiReactionList.blockGetDrawingEmojis();
    }

    public void setBulletEmojiSendingPanelVisible(boolean show) {
        // Changes only the accessibility text built by refreshToolbarEmojiBtnAccString, which has
        // to be called again to apply it.
        mIsBulletEmojiSendingPanelVisible = show;
    }

    public void refreshToolbarEmojiBtnAccString(@Nullable View moreView) {
        if (moreView == null) {
            return;
        }

        // The reactions label is inserted into the keypad format string, and ", " plus the checked
        // text is appended while the sending panel is visible; a null view makes the method do
        // nothing.
        String btnReactionText = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_reactions_324770);
        String keypadText = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_accessibility_sip_call_keypad_44057, btnReactionText);
        String checkedText = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_accessibility_checked_42381);
        if (mIsBulletEmojiSendingPanelVisible) {
            keypadText += ", " + checkedText;
        }
        moreView.setContentDescription(keypadText);
    }
}
