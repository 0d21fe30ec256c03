/*
 * Shows emoji reactions as a panel laid over a render unit's cover layout. The panel can hold a
 * raise hand icon, a normal emoji with image, animation and text views, and an NVF icon with an
 * optional label. The emoji controller is registered in checkStartExtension and drives the panel
 * through showVideoEmojiReaction and removeVideoEmojiReaction. Showing inflates the panel once,
 * sizes its children from the host unit's area in configureEmojiPanel, and places it according to
 * whether the host is the main video. Size changes, skintone changes and new bottom margins all
 * ask the controller to re-check. Stopping removes the panel before unregistering.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ZmRenderOperationType;
import com.belrozo.videobox.confapp.meeting.reaction.IVideoEmojiContainer;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmVideoEmojiParam;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmImmersiveUserVideoRenderUnit;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.EmojiTextView;

import java.util.List;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;
import us.zoom.videomeetings.R;

public class ZmEmojiRenderUnitExtension extends ZmBaseRenderUnitExtension implements
        IVideoEmojiContainer {
    private static final String TAG = "ZmEmojiRenderUnitExtension";

    // 单元宽度不超过该值时，emoji 按单元高度缩放且去掉边距。
    private static final int EMOJI_AUTO_RESIZE_THRESHOLD = 250;
    // Emoji 常规宽度阈值，超过阈值则显示 NVF 类型文字反馈。
    private static final int NVF_EMOJI_TEXT_DISPLAY_THRESHOLD = 350;

    // Emoji 最大高度，主画面 Emoji
    private static final int MAX_EMOJI_HEIGHT_FOR_MAIN_UNIT_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 36.0f);
    // Emoji 最大高度，非主画面 Emoji
    private static final int MAX_EMOJI_HEIGHT_FOR_NORMAL_UNIT_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 28.0f);
    // Emoji 和Emoji 文本控件间距
    private static final int NORMAL_MARGIN_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 4.0f);
    /**
     * Used only as the negated left margin of the animation view, so that view overlaps its left
     * neighbour more than its right one.
     */
    private static final int NORMAL_MARGIN_PLUS_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 6.0f);

    // emoji 动画，相对于 emoji 的尺寸系数
    private static final float EMOJI_ANIM_SIZE_FACTOR = 1.5f;
    // emoji 文字尺寸，相对于 emoji 尺寸的系数
    private static final float EMOJI_TEXT_SIZE_FACTOR = 3.6f;

    /**
     * Created on the first show and set back to null on removal, so a non-null value tells
     * showEmojiOnRender to reuse the attached panel and its current layout params.
     */
    @Nullable
    private View mEmojiPanel;
    /**
     * Padding captured right after inflation, so configureEmojiPanel can restore it on large units
     * after zeroing it on small ones.
     */
    @NonNull
    private int[] mEmojiPanelPadding = new int[4];

    /**
     * True from a successful show until removal; it gates the accessibility suffix and decides
     * whether a bottom margin change needs a refresh.
     */
    private boolean mIsEmojiSet;
    /**
     * Bottom offset applied only when the host is the main video; it starts at 0 and is updated by
     * SET_EMOJI_BOTTOM_MARGIN render items.
     */
    private int mEmojiBottomMargin;

    /**
     * Accessibility description of the current reaction, taken from the param on each show and
     * reset to empty on removal.
     */
    @NonNull
    private String mEmojiAccText = "";

    public ZmEmojiRenderUnitExtension() {
        super(7);
    }

    /**
     * Returns false without touching the view tree when the extension may not show or the host has
     * no cover; otherwise creates or reuses the panel, configures and places it, and returns true.
     */
    private boolean showEmojiOnRender(@NonNull ZmVideoEmojiParam param) {
        if (!allowShowExtension()) {
            return false;
        }
        FrameLayout unitCover = getUnitCover();
        if (unitCover == null) {
            return false;
        }
        boolean isNewPanel = false;
        if (this.mEmojiPanel == null) {
            // Inflated with no parent so it can be added to the cover below with new FrameLayout
            // params.
            this.mEmojiPanel = View.inflate(VideoBoxApplication.getNonNullInstance(), R.layout.zm_layout_video_emoji_reaction, null);
            isNewPanel = true;
            if (this.mEmojiPanel == null) {
                return false;
            }
            // Recorded before configureEmojiPanel runs, because that method zeroes the padding for
            // small units.
            this.mEmojiPanelPadding = new int[] {this.mEmojiPanel.getPaddingLeft(), this.mEmojiPanel.getPaddingTop(),
                    this.mEmojiPanel.getPaddingRight(), this.mEmojiPanel.getPaddingBottom()};
        }

        this.mEmojiAccText = param.getAccText();

        configureEmojiPanel(this.mEmojiPanel, param);
        // Size observation starts on every show and is stopped in removeVideoEmojiReaction.
        observeExtensionSize(this.mEmojiPanel);

        FrameLayout.LayoutParams layoutParams;
        if (isNewPanel) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        } else {
            // A reused panel is already in the cover, so its existing FrameLayout params are
            // edited in place.
            layoutParams = (FrameLayout.LayoutParams) this.mEmojiPanel.getLayoutParams();
        }
        // The main video centres the panel at the bottom, lifted by mEmojiBottomMargin; other
        // units pin it to the top-start corner with no bottom margin.
        boolean isMainVideo = isHostUnitMainVideo();
        if (isMainVideo) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = this.mEmojiBottomMargin;
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.bottomMargin = 0;
        }
        // Only a new panel is added, because Android refuses to add a view that already has a
        // parent.
        if (isNewPanel) {
            unitCover.addView(this.mEmojiPanel, layoutParams);
        } else {
            this.mEmojiPanel.setLayoutParams(layoutParams);
        }
        this.mIsEmojiSet = true;
        return true;
    }

    /**
     * True only when the host is a video render unit that reports itself as the main video; any
     * other host, including null, counts as a normal unit.
     */
    private boolean isHostUnitMainVideo() {
        return mHostUnit instanceof IZmVideoRenderUnit && ((IZmVideoRenderUnit) mHostUnit).isMainVideo();
    }

    /**
     * Sizes and shows the panel's children from the host unit's area and does nothing without a
     * host. maxEmojiSize starts at 36dp for the main video or 28dp otherwise and drives every
     * child size below.
     */
    private void configureEmojiPanel(@NonNull View emojiView, @NonNull ZmVideoEmojiParam param) {
        if (mHostUnit == null) {
            return;
        }
        int maxEmojiSize;
        boolean isMainVideo = isHostUnitMainVideo();
        if (isMainVideo) {
            maxEmojiSize = MAX_EMOJI_HEIGHT_FOR_MAIN_UNIT_PX;
        } else {
            maxEmojiSize = MAX_EMOJI_HEIGHT_FOR_NORMAL_UNIT_PX;
        }
        int marginSize = NORMAL_MARGIN_PX;
        ZmRenderUnitArea unitArea = mHostUnit.getRenderUnitArea();
        int videoWidth = unitArea.getWidth();
        int videoHeight = unitArea.getHeight();
        boolean simplifiedForSmallUnit = false;
        // 动画区较小时，emoji 不显示常规大小。

        if (videoWidth <= EMOJI_AUTO_RESIZE_THRESHOLD) {
            // Small units scale by height instead: a 200 by 150 unit gives (int)(150 * 0.3) = 45
            // px, and the panel padding is dropped.
            maxEmojiSize = (int) (videoHeight * 0.3f);
            emojiView.setPadding(0, 0, 0, 0);
            simplifiedForSmallUnit = true;
        } else {
            // Restores the inflated padding in case an earlier call for a small unit cleared it.
            emojiView.setPadding(mEmojiPanelPadding[0], mEmojiPanelPadding[1], mEmojiPanelPadding[2], mEmojiPanelPadding[3]);
        }
        ImageView raiseHandEmojiView = emojiView.findViewById(R.id.emoji_raise_hand);
        ImageView normalEmojiView = emojiView.findViewById(R.id.emoji_normal);
        EmojiTextView textEmojiView = emojiView.findViewById(R.id.emoji_text);
        LottieAnimationView animatedEmojiView = emojiView.findViewById(R.id.emoji_anim);
        ImageView nvfEmojiView = emojiView.findViewById(R.id.emoji_nvf);
        View nvfContainerView = emojiView.findViewById(R.id.panel_emoji_nvf);
        TextView nvfTextEmojiView = emojiView.findViewById(R.id.emoji_nvf_text);

        if (param.hasRaiseHandEmoji()) {
            raiseHandEmojiView.setVisibility(View.VISIBLE);
            raiseHandEmojiView.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().
                    getRaiseHandVideoReactionDrawable(param.getRaiseHandSkintone()));

            LinearLayout.LayoutParams raiseHandLayoutParam = (LinearLayout.LayoutParams) raiseHandEmojiView.getLayoutParams();
            // The raise hand icon is a square of maxEmojiSize.
            raiseHandLayoutParam.width = maxEmojiSize;
            raiseHandLayoutParam.height = maxEmojiSize;
            raiseHandEmojiView.setLayoutParams(raiseHandLayoutParam);
        } else {
            raiseHandEmojiView.setVisibility(View.GONE);
        }

        if (param.hasNormalEmoji()) {
            LinearLayout.LayoutParams normalEmojiViewParam = (LinearLayout.LayoutParams) normalEmojiView.getLayoutParams();
            LinearLayout.LayoutParams animatedEmojiViewParam = (LinearLayout.LayoutParams) animatedEmojiView.getLayoutParams();
            LinearLayout.LayoutParams textEmojiViewParam = (LinearLayout.LayoutParams) textEmojiView.getLayoutParams();
            normalEmojiViewParam.width = maxEmojiSize;
            normalEmojiViewParam.height = maxEmojiSize;


            // If 28dp converts to 56 px, the animation is (int)(56 * 1.5) = 84 px and the text
            // size is (int)(56 / 3.6) = 15.
            int animatedEmojiSize = (int) (maxEmojiSize * EMOJI_ANIM_SIZE_FACTOR);
            animatedEmojiViewParam.width = animatedEmojiSize;
            animatedEmojiViewParam.height = animatedEmojiSize;

            int textEmojiSize = (int) (maxEmojiSize / EMOJI_TEXT_SIZE_FACTOR);
            // The one-argument setTextSize treats the value as sp, so the pixel-derived number is
            // applied in scaled pixels.
            textEmojiView.setTextSize(textEmojiSize);

            // 小动画区域，元素 margin 设置为 0。
            if (simplifiedForSmallUnit) {
                normalEmojiViewParam.setMargins(0, 0, 0, 0);
                animatedEmojiViewParam.setMargins(0, 0, 0, 0);
                textEmojiViewParam.setMargins(0, 0, 0, 0);
            } else {
                normalEmojiViewParam.setMargins(marginSize, 0, marginSize, 0);
                // Negative side margins let the larger animation view overlap its neighbours in
                // the row instead of widening it.
                animatedEmojiViewParam.setMargins(-NORMAL_MARGIN_PLUS_PX, 0, -marginSize, 0);
                textEmojiViewParam.setMargins(marginSize, 0, marginSize, 0);
            }
            normalEmojiView.setLayoutParams(normalEmojiViewParam);
            animatedEmojiView.setLayoutParams(animatedEmojiViewParam);
            textEmojiView.setLayoutParams(textEmojiViewParam);
            // The video emoji controller fills the image view or the text view from the emoji's
            // unicode, type and skintone.
            ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().setEmojiView(normalEmojiView,
                    textEmojiView, param.getmEmojiUnicode(), param.getNormalEmojiType(), param.getNormalEmojiSkintone());
        } else {
            // 清空常规 emoji 显示。
            normalEmojiView.setVisibility(View.GONE);
            textEmojiView.setVisibility(View.GONE);
            animatedEmojiView.setVisibility(View.GONE);
        }
        // The NVF block has its own container, which is hidden when the param carries no NVF
        // emoji.
        if (param.hasNVFEmoji()) {
            nvfContainerView.setVisibility(View.VISIBLE);
            nvfEmojiView.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().
                    getNVFVideoReactionDrawable(param.getNVFEmojiType(), param.getNVFEmojiSkintone()));
            if (isMainVideo) {
                // The main video forces a 20sp label; other units keep the view's current size.
                nvfTextEmojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }

            // The label, background and padding appear only on units wider than 350, so a 300 wide
            // unit shows just the icon.
            if (videoWidth > NVF_EMOJI_TEXT_DISPLAY_THRESHOLD) {
                nvfTextEmojiView.setVisibility(View.VISIBLE);
                nvfTextEmojiView.setText(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl()
                        .getNVFReactionText(param.getNVFEmojiType()));

                nvfContainerView.setBackgroundResource(R.drawable.zm_video_emoji_reaction_nvf_bg);
                nvfContainerView.setPadding(marginSize, marginSize, marginSize, marginSize);
            } else {
                nvfTextEmojiView.setVisibility(View.GONE);

                // 擦除背景和空白，保留 NVF 图标占位。
                nvfContainerView.setBackgroundResource(R.drawable.zm_transparent);
                nvfContainerView.setPadding(0, 0, 0, 0);
            }

            LinearLayout.LayoutParams nvfEmojiViewParam = (LinearLayout.LayoutParams) nvfEmojiView.getLayoutParams();
            // Small units give the NVF icon the full maxEmojiSize; larger ones shrink it by 8 px.
            if (simplifiedForSmallUnit) {
                nvfEmojiViewParam.width = maxEmojiSize;
                nvfEmojiViewParam.height = maxEmojiSize;
            } else {
                // 减小边缘间距，显示完全。
                int nvfPaddingSize = 8;
                // For example, a 56 px maxEmojiSize gives a 48 px NVF icon.
                int nvfEmojiSize = maxEmojiSize - nvfPaddingSize;
                nvfEmojiViewParam.width = nvfEmojiSize;
                nvfEmojiViewParam.height = nvfEmojiSize;
            }

            nvfEmojiView.setLayoutParams(nvfEmojiViewParam);
        } else {
            nvfContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this container first, then asks the controller whether a reaction should be shown
     * on it now.
     */
    @Override
    public void checkStartExtension() {
        super.checkStartExtension();
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().registerContainer(this);
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(this);
    }

    @Override
    public void checkUpdateExtension() {
        super.checkUpdateExtension();
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(this);
    }

    @Override
    public void checkStopExtension() {
        super.checkStopExtension();
        // Removes any shown panel first, then unregisters from the controller.
        removeVideoEmojiReaction();
        ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().unregisterContainer(this);
    }

    @Override
    public void onHostUnitSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onHostUnitSizeChanged(width, height, oldWidth, oldHeight);
        // A new size changes the emoji scale and the NVF label threshold, so the reaction is
        // re-checked.
        checkUpdateExtension();
    }

    @Override
    public void onSkintoneChanged(@NonNull EmojiReactionInfo skintoneInfo) {
        // Refreshes only when the skintone change applies to this unit's user and instance type.
        if (InMeetingUtils.isSkintoneChangeForUser(skintoneInfo.getEmojiType(), skintoneInfo.getSkintone(),
                getUserInstType(), getEmojiUserId())) {
            checkUpdateExtension();
        }
    }

    @Override
    public void appendAccText(@NonNull StringBuilder sBuilder) {
        super.appendAccText(sBuilder);
        // Appends the reaction description after the base text, separated by a comma, only while
        // an emoji is set and its text is not empty.
        if (this.mIsEmojiSet && !this.mEmojiAccText.isEmpty()) {
            sBuilder.append(", ").append(this.mEmojiAccText);
        }
    }

    @Override
    public void doRenderOperations(@NonNull List<RenderItem> itemList) {
        super.doRenderOperations(itemList);
        // Only SET_EMOJI_BOTTOM_MARGIN items count, and a refresh is needed only when the margin
        // changes while an emoji is set; with duplicate items the last value is kept.
        boolean needRefreshView = false;
        for (RenderItem item : itemList) {
            if (item.getOperationType() == ZmRenderOperationType.SET_EMOJI_BOTTOM_MARGIN) {
                int bottomMargin = (int) item.getValue();
                if (this.mEmojiBottomMargin != bottomMargin) {
                    this.mEmojiBottomMargin = bottomMargin;
                    if (this.mIsEmojiSet) {
                        needRefreshView = true;
                    }
                }
            }
        }
        // Refreshes once after the loop and only while the host is running, since
        // showVideoEmojiReaction refuses otherwise.
        if (needRefreshView && mHostUnit != null && mHostUnit.isInRunning()) {
            ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().checkShowVideoEmojiReaction(this);
        }
    }

    /**
     * Returns the subscribed user's id, or 0 when the host doesn't subscribe to a user or is a
     * hidden immersive unit.
     */
    @Override
    public long getEmojiUserId() {
        if (mHostUnit instanceof IZmUserSubscribingRenderUnit) {
            if (!(mHostUnit instanceof ZmImmersiveUserVideoRenderUnit)
                    || !((ZmImmersiveUserVideoRenderUnit) mHostUnit).isHidden()) {
                return ((ZmUserSubscribingRenderUnit) mHostUnit).getUserId();
            }
        }
        return 0;
    }

    /**
     * Applies the same checks as getEmojiUserId and returns the host's conference instance type,
     * or 0.
     */
    public int getUserInstType() {
        if (mHostUnit instanceof IZmUserSubscribingRenderUnit) {
            if (!(mHostUnit instanceof ZmImmersiveUserVideoRenderUnit)
                    || !((ZmImmersiveUserVideoRenderUnit) mHostUnit).isHidden()) {
                return mHostUnit.getConfInstType();
            }
        }
        return 0;
    }

    @Override
    public boolean showVideoEmojiReaction(@NonNull ZmVideoEmojiParam param) {
        // Refuses a missing or stopped host and returns false, so the caller knows nothing was
        // shown.
        if (mHostUnit == null || !mHostUnit.isInRunning()) {
            return false;
        }
        return showEmojiOnRender(param);
    }

    @Override
    public boolean removeVideoEmojiReaction() {

        @Nullable FrameLayout unitCover = getUnitCover();
        // Reports success even when there is nothing to remove.
        if (unitCover == null || this.mEmojiPanel == null) {
            return true;
        }
        // Undoes the size observation started in showEmojiOnRender before the panel is detached.
        stopObserveExtensionSize(this.mEmojiPanel);
        clearExtensionSize();

        unitCover.removeView(this.mEmojiPanel);
        // Clearing the panel makes the next show inflate and add a new one.
        this.mEmojiPanel = null;
        this.mIsEmojiSet = false;
        this.mEmojiAccText = "";
        return true;
    }
}
