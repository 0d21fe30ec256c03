/*
 * Shows a full-screen dialog that repeats a chat message above a row of sample reactions and can
 * slide in a full emoji panel beneath it. The Builder fills a ZMDialogParams with position, size,
 * listener and the message tag. onCreate adds a message view for that tag and hides the content.
 * After the first layout, updatePanelLayout places the message by its top margin and reports any
 * needed list scroll to the listener. onReactionItemShown inflates the panel stub and either
 * animates it in directly or reruns the layout with room reserved for the panel.
 */
package com.belrozo.videobox.view.mm;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiIndex;
import us.zoom.androidlib.data.emoji.ICommonEmojiClickListener;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Dialog for reaction emoji detail
 */
public final class ReactionEmojiDialog extends Dialog
        implements DialogInterface, View.OnClickListener, ReactionEmojiSampleView.OnReactionEmojiSampleListener,
        ICommonEmojiClickListener {
    private static final String TAG = "ReactionEmojiDialog";
    // min height of emoji panel
    private static final int PANEL_MIN_HEIGHT_DP = 270;
    // animation duration
    private static final int ANIMATION_DURATION = 500;
    // content window margin top offset
    private int topOffset = 0;

    /**
     * Holds the message view built in onCreate. updatePanelLayout sets its top margin, and a tap
     * on it dismisses the dialog.
     */
    private FrameLayout messageContainer;// 消息内容

    protected Context context;

    private ReactionEmojiSampleView sampleView;// emoji 展示

    private View floatingViewWrapper;
    private View emojiPanelLayout;
    /**
     * Stays null until the panel stub is inflated in onReactionItemShown. startPanelAnimation and
     * onCommonEmojiClick return early while it is null.
     */
    CommonEmojiPanelView emojiPanel;
    /**
     * On stub inflation this is made visible only if an immediate layout pass set panelFits;
     * otherwise it is gone.
     */
    View blankView;// 空白区域

    // place for new emoji panel in current layout
    boolean panelFits = false;

    /**
     * Shared with the Builder. It carries the context, theme, cancelable flag, position and size,
     * listener and tag, and also keeps a reference to this dialog.
     */
    private ZMDialogParams params;

    /**
     * Dialog Builder class
     */
    public static final class Builder {
        private ZMDialogParams params;

        public Builder(Context context) {
            this.params = new ZMDialogParams(context);
        }

        /**
         * 设置回复emoji dialog参数
         * @param posX
         * @param posY
         * @param width
         * @param height
         * @param listener
         */
        public Builder setAnimationParams(final int posX, final int posY, final int width, final int height,
                                          ReactionEmojiDialogListener listener) {
            params.setParams(posX, posY, width, height, listener);
            return this;
        }

        /**
         * 设置参数
         * @param data
         */
        public Builder setExtra(Object data) {
            params.setTag(data);
            return this;
        }

        /**
         * build ReactionEmojiDialog
         *
         * @return the built dialog
         */
        public ReactionEmojiDialog build() {
            // Takes the theme from params and stores the new dialog back into params. Each build
            // call creates a new dialog, and params keeps the latest one.
            final ReactionEmojiDialog dialog = new ReactionEmojiDialog(params, params.getThemeResId());
            params.setDialog(dialog);
            dialog.setCancelable(params.isCancelable());
            return dialog;
        }

        private void show() {
            if (params.getDialog() == null) {
                build();
            }
            params.getDialog().show();
        }
    }

    /**
     * Falls back to the transparent dialog theme when no theme id is given.
     */
    private ReactionEmojiDialog(ZMDialogParams params) {
        this(params, R.style.ZMDialog_Material_Transparent);
    }

    public ReactionEmojiDialog(ZMDialogParams params, int themeResId) {
        super(params.getContext(), themeResId);
        this.params = params;
        this.context = params.getContext();
    }

    /**
     * Creates its own params from the context instead of sharing a Builder's.
     */
    private ReactionEmojiDialog(Context context, int theme) {
        super(context, theme);
        this.params = new ZMDialogParams(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, so the title is removed first.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.setCancelable(this.params.isCancelable());
        setContentView(R.layout.zm_reaction_emoji_dialog);
        // 全屏浮层
        floatingViewWrapper = findViewById(R.id.floating_view_wrapper);
        // Taps on the full-screen backdrop reach onClick, which dismisses the dialog.
        floatingViewWrapper.setOnClickListener(this);
        // emoji面板容器
        emojiPanelLayout = findViewById(R.id.emoji_panel_layout);
        // 空白view，用于填充emoji面板
        blankView = findViewById(R.id.blank);
        // 消息内容
        messageContainer = findViewById(R.id.message_view);
        messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 添加MessageView
        if (params.getTag() != null && (params.getTag() instanceof MMMessageItem)) {
            // 将MessageView加入messageContainer
            MMMessageItem messageItem = (MMMessageItem) params.getTag();
            // Only a MMMessageItem tag produces a message view. The view type comes from the
            // item's messageType, and a null view leaves the container empty.
            AbsMessageView messageView = MMMessageItem.createMessageView(getContext(), messageItem.messageType);
            if (messageView != null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                messageView.setMessageItem(messageItem);
                messageContainer.addView(messageView, lp);
            }
        }

        // emoji样式选择view
        sampleView = findViewById(R.id.reaction_emoji_sample_view);
        // The sample row receives the raw tag whatever its type, and reports shown reactions and
        // picked text back through this dialog's listener methods.
        sampleView.bindData(params.getTag());
        sampleView.setOnReactionEmojiSampleListener(this);

        // 初始化不展示，等动画展示
        emojiPanelLayout.setVisibility(View.INVISIBLE);
        // Both areas start INVISIBLE rather than GONE so they are still measured.
        // updatePanelLayout reads their measured heights and only then makes them visible.
        messageContainer.setVisibility(View.INVISIBLE);

        // Waits for the first global layout so measured heights are real. The listener removes
        // itself before placing the content, so the placement runs only once.
        emojiPanelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                emojiPanelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updatePanelLayout(true);
            }
        });
    }

    /**
     * 初始化面板
     */
    @SuppressWarnings("Convert2Lambda")
    private void inflateEmojiPanel() {
        ViewStub emojiPanelViewStub = findViewById(R.id.emoji_panel_view_stub);
        emojiPanelViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                emojiPanel = inflated.findViewById(R.id.reaction_emoji_panel_view);
                blankView.setVisibility(panelFits ? View.VISIBLE : View.GONE);
            }
        });
        emojiPanelViewStub.inflate();
    }

    @Override
    public final void onDetachedFromWindow() {
        // When the window goes away, the listener is told the layout is reset, with no dismiss
        // request and a zero scroll modifier.
        if (params != null && params.getListener() != null) {
            params.getListener().onLayoutChanged(false, 0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View v) {
        // Only the backdrop registers this listener, and the id check keeps any other view from
        // dismissing.
        if (v.getId() == R.id.floating_view_wrapper) {
            dismiss();
        }
    }

    /**
     * emoji列表出现
     * @param messageItem
     */
    @SuppressWarnings("Convert2Lambda")
    @Override
    public final void onReactionItemShown(MMMessageItem messageItem) {
        if (messageItem == null) return;
        // 初始化面板
        ViewStub emojiPanelViewStub = findViewById(R.id.emoji_panel_view_stub);
        // The inflate listener captures the panel view and sets blankView from the panelFits value
        // computed by the earlier immediate layout.
        emojiPanelViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                emojiPanel = inflated.findViewById(R.id.reaction_emoji_panel_view);
                blankView.setVisibility(panelFits ? View.VISIBLE : View.GONE);
            }
        });
        emojiPanelViewStub.inflate();
        Rect rect = new Rect();
        sampleView.getGlobalVisibleRect(rect);
        // Measures the room from the sample row's top to the display bottom. At density 3 the 270
        // dp threshold is 810 px. A row starting 600 px above the bottom is laid out again with
        // room reserved for the panel; at 1000 px the panel slides in directly.
        if (ZmUIUtils.getDisplayHeight(this.getContext()) - rect.top < ZmUIUtils.dip2px(context, PANEL_MIN_HEIGHT_DP)) {
            updatePanelLayout(false);
        } else {
            // 隐藏原始样式
            sampleView.setVisibility(View.GONE);
            // 则直接展开面板
            startPanelAnimation();
        }
    }

    /**
     * Passes the selected emoji output to the listener.
     * @param outputFull full output of emoji.
     */
    @Override
    public final void onTextSelected(CharSequence outputFull) {
        // 选中emoji后回调
        if (params != null && params.getListener() != null) {
            params.getListener().onEmojiSelected(outputFull, params.getTag());
        }
    }

    @Override
    public final void onZoomEmojiClick(EmojiIndex emojiIndex) {
        // empty impl here
    }

    @Override
    public final void onCommonEmojiClick(CommonEmoji emoji) {
        // Clicks that arrive before the panel is inflated are ignored.
        if (emoji == null || emojiPanel == null) {
            return;
        }
        if (params == null) {
            return;
        }
        ZMLog.d(TAG, "onCommonEmojiClick, emoji [key = %s] [output = %s]",  emoji.getKey(), emoji.getOutput());
        if (params.getListener() != null) {
            // Panel picks reach the listener the same way as sample-row picks in onTextSelected:
            // the output together with the stored tag.
            params.getListener().onEmojiSelected(emoji.getOutput(), params.getTag());
        }
    }

    private void startPanelAnimation() {
        if (emojiPanel == null) {
            return;
        }
        // The click listener is attached here, so the panel reports clicks only after this method
        // has run.
        emojiPanel.setOnCommonEmojiClickListener(this);
        // 启动面板动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zm_slide_in_bottom);
        // Overrides the animation resource's duration with the same 500 ms used for the margin
        // animation, so both move together.
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        emojiPanel.startAnimation(animation);
    }

    /**
     * 更新context view 距离上方的距离
     * @param immediate
     */
    private void updatePanelLayout(boolean immediate) {
        if (this.params == null) {
            return;
        }
        final int width = this.params.getWidth();
        // y position of the emoji view
        final int emojiViewY = this.params.getPosX();
        final int height = this.params.getHeight();
        boolean layoutChanged = false;
        int emojiColumnModifier = 0;
        // Stays true except in the last branch, where it is recomputed from height.
        boolean requestDismiss = true;

        int messageContainerHeight = messageContainer.getMeasuredHeight();
        final int panelHeight = sampleView.getMeasuredHeight();
        final int panelMinHeight = ZmUIUtils.dip2px(context, PANEL_MIN_HEIGHT_DP);
        // sample view height, at least the panel min height when animating
        int invisiblePanelHeight = panelHeight;
        // An immediate pass uses the sample row's own height. An animated pass reserves at least
        // the panel minimum, so a 150 px row with an 810 px minimum counts as 810 px.
        if (!immediate) {
            invisiblePanelHeight = Math.max(panelMinHeight, panelHeight);
        }

        // display height
        int displayHeight = ZmUIUtils.getDisplayHeight(this.context);

        // status bar height
        final int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(this.context);

        final int wholeContentHeight = invisiblePanelHeight + messageContainerHeight;

        // 留给原始列表的高度
        final int emojiListViewHeight = emojiViewY > 0 ? displayHeight - emojiViewY : displayHeight;

        // top margin of the message container
        int reflectedMarginTop = 0;

        // 总高度是否小于留给原始列表的高度
        boolean wholeContentFitDisplayHeight = emojiListViewHeight > wholeContentHeight;
        // Worked case: display 2000, row y 300 and content 1000 give 1700 px of list room, so the
        // content fits. With posY 0, width 100 and status bar 60, the sum 300 is not below 160, so
        // the margin is 300 - 60 = 240.
        if (wholeContentFitDisplayHeight) {
            // content can fit into new layout
            if (emojiViewY + params.getPosY() < width + statusBarHeight) {
                // 用于归位
                emojiColumnModifier = emojiViewY - statusBarHeight - width;
                reflectedMarginTop = width;
                layoutChanged = true;
            } else {
                reflectedMarginTop = emojiViewY - statusBarHeight;
            }
        } else { // wholeContentHeight is high than current layout, do scroll offset
            // Near the top with too much content, a message shorter than half the display gets
            // margin width. A taller message is also shifted up by posY. Both cases ask the
            // listener to scroll.
            if (emojiViewY + params.getPosY() < width + statusBarHeight) {
                // emojiView is too close to display top.
                if (messageContainerHeight < displayHeight / 2) {
                    // 用于滚动
                    emojiColumnModifier = emojiViewY - statusBarHeight - width;
                    reflectedMarginTop = width;
                } else {
                    // 用于滚动
                    emojiColumnModifier = emojiViewY + this.params.getPosY() - statusBarHeight - width;
                    reflectedMarginTop = -this.params.getPosY() + width;
                }
                layoutChanged = true;
            } else if (emojiViewY + params.getPosY() < displayHeight - invisiblePanelHeight) {
                reflectedMarginTop = emojiViewY - statusBarHeight;
            } else {
                // Dismiss is requested only when height covers the row y plus the message and
                // panel heights.
                requestDismiss = height >= emojiViewY + messageContainerHeight + invisiblePanelHeight;
                // 滚动距离
                emojiColumnModifier = wholeContentHeight - emojiListViewHeight;
                reflectedMarginTop = emojiViewY - emojiColumnModifier - statusBarHeight;
                layoutChanged = true;
            }
        }
        // The listener hears only about layouts that need the list moved; plain placements stay
        // silent.
        if (layoutChanged && this.params.getListener() != null) {
            this.params.getListener().onLayoutChanged(requestDismiss, emojiColumnModifier);
        }
        if (immediate) {
            // 立马显示
            int remain = ZmUIUtils.getDisplayHeight(context) - reflectedMarginTop - wholeContentHeight;
            panelFits = remain > panelMinHeight;
            // 移动view
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageContainer.getLayoutParams();
            lp.topMargin = reflectedMarginTop;
            messageContainer.setLayoutParams(lp);
        } else {
            // 移动view + panel下滑动画
            ValueAnimator animator = ObjectAnimator.ofInt(topOffset, reflectedMarginTop);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) messageContainer.getLayoutParams();
                    lp.topMargin = (int) animation.getAnimatedValue();
                    messageContainer.setLayoutParams(lp);
                }
            });
            animator.start();
            // add panel animation
            startPanelAnimation();
            // 隐藏原始样式
            sampleView.setVisibility(View.GONE);
        }
        // Kept as the start value of the next margin animation and passed to the sample row as its
        // window offset.
        topOffset = reflectedMarginTop;
        sampleView.setWindowOffset(topOffset);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Pins the window to the top at full width and content height, so the margins above
            // place content from the window's top edge.
            lp.gravity = Gravity.TOP;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        // Everything hidden in onCreate becomes visible only now, after it has been positioned.
        emojiPanelLayout.setVisibility(View.VISIBLE);
        messageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * clicker action callback
     */
    public interface ReactionEmojiDialogListener {
        /**
         * emoji 状态变更
         * @param requestDismiss
         * @param emojiListModifier
         */
        void onLayoutChanged(boolean requestDismiss, int emojiListModifier);

        /**
         * when emoji check event happen.
         * @param outputFull the output of emoji inserted.
         * @param tag tag of dialog
         */
        void onEmojiSelected(CharSequence outputFull, Object tag);
    }
}
