/*
 * Shows reaction counts as a wrapping flexbox row of cells, visible only to hosts and co-hosts
 * while reaction counts are not hidden. refreshCounts rebuilds the item list on each call.
 * Raise-hand and feedback counts always come first through addCountItems. After them come either
 * per-emoji statistics from the conference, capped by the width budget and closed with a "+N"
 * cell, or the fixed reaction types. EmojiWidthTracker is the shared width budget and is reset on
 * each visible refresh. The adapter shows drawable items as images and resolves all other items by
 * emoji code.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.EmojiInfo;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.MatchEmojiBean;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmPListEmojiReactionCountsPanel extends RecyclerView {
    private static final String TAG = "ZmPListEmojiReactionCountsPanel";

    
    public static final int MIN_REACTION_VERSION = 10500;

    private EmojiCountsAdapter mAdapter;
    /**
     * Feedback types queried by addCountItems. List order is display order, so type 5 appears
     * before type 4.
     */
    private ArrayList<Integer> mFeedbackTypes = new ArrayList<>();
    /**
     * Reaction types queried by the fallback branch of refreshCounts when the full emoji set is
     * not in use.
     */
    private ArrayList<Integer> mNormalReactionTypes = new ArrayList<>();
    /**
     * Created in init and reset at the start of every visible refresh, so widths charged in an
     * earlier pass never carry over.
     */
    private EmojiWidthTracker mWidthTracker;

    public ZmPListEmojiReactionCountsPanel(Context context) {
        super(context);
        init(context);
    }

    public ZmPListEmojiReactionCountsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmPListEmojiReactionCountsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        mFeedbackTypes.add(2);
        mFeedbackTypes.add(3);
        mFeedbackTypes.add(5);
        mFeedbackTypes.add(4);

        mNormalReactionTypes.add(1);
        mNormalReactionTypes.add(2);
        mNormalReactionTypes.add(3);
        mNormalReactionTypes.add(4);
        mNormalReactionTypes.add(5);
        mNormalReactionTypes.add(6);

        // The adapter and tracker must both exist before the closing refreshCounts call, which
        // resets the tracker and hands the list to the adapter.
        mAdapter = new EmojiCountsAdapter();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        setLayoutManager(layoutManager);

        setAdapter(mAdapter);
        mWidthTracker = new EmojiWidthTracker(context);
        refreshCounts();
    }

    

    /**
     * Approximates a two-row width budget. Each item costs a fixed emoji width plus gap plus the
     * width of its count text, and is charged to row one if it fits there, otherwise to row two.
     */
    private static class EmojiWidthTracker {
        private int emojiSpacing;//ImageView 之间的间距
        private int itemPadding;//单个表情的宽度加间距
        private int leftWidth1;//第一行的ImageView能放的最大宽度
        private int leftWidth2;//第二行的ImageView能放的最大宽度
        private int[] textWidths = new int[4];//分别是1，2位，3位，4位及以上的宽度
        private int maxWidth;//最大容纳的宽度

        public EmojiWidthTracker(@NonNull Context context) {
            // Usable width is the display width minus 16dp. At density 2, a 1080px screen gives
            // 1080 - 32 = 1048px.
            maxWidth = ZmUIUtils.getDisplayWidth(context) - ZmUIUtils.dip2px(context, 16f);
            emojiSpacing = ZmUIUtils.dip2px(context, 14f);
            int emojiWidth = ZmUIUtils.dip2px(context, 20f);
            // Fixed per-item cost; at density 2 this is 40 + 28 = 68px.
            itemPadding = emojiWidth + emojiSpacing;
            TextView textView = new TextView(context);
            Paint paint = textView.getPaint();
            // Count text is measured at 14sp on a throwaway TextView's paint, with one sample
            // string per digit length.
            paint.setTextSize(ZmUIUtils.sp2px(context, 14f));
            textWidths[0] = (int) paint.measureText("2");
            textWidths[1] = (int) paint.measureText("12");
            textWidths[2] = (int) paint.measureText("123");
            textWidths[3] = (int) paint.measureText("1234");

            leftWidth1 = leftWidth2 = maxWidth;
            // Row two starts smaller than row one by one four-digit text width plus a gap.
            leftWidth2 -= (textWidths[3] + emojiSpacing);
        }

        /**
         * 尝试添加宽度。判断给定数量的表情能不能显示在Panel。如果可以，则返回true 同时更新leftWidth1或leftWidth2的数值
         */
        public boolean tryAddEmoji(int count) {
            // Picks a digit bucket. A count of 150 costs itemPadding + textWidths[2], and any
            // count of 1000 or more uses the four-digit width. Zero or negative counts fall into
            // the one-digit bucket.
            int itemWidth = itemPadding;
            if (count > 999) {//4位数+
                itemWidth += textWidths[3];
            } else if (count > 99) {//3位数
                itemWidth += textWidths[2];
            } else if (count > 9) {//2位数
                itemWidth += textWidths[1];
            } else {//1位数
                itemWidth += textWidths[0];
            }
            ZMLog.d(TAG, "addEmoji: itemWidth=" + itemWidth + ", leftWidth1=" + leftWidth1 + ", leftWidth2=" + leftWidth2);
            // The test is strict, so an item exactly as wide as the space left is rejected. Row
            // one is always tried first, so a narrower item can still land there after a wider one
            // spilled. Example: with leftWidth1 = 100, an item of 128 goes to row two, but a
            // following item of 90 goes to row one.
            if (leftWidth1 > itemWidth) {//第1行能放下
                leftWidth1 -= itemWidth;
                return true;
            } else if (leftWidth2 > itemWidth) {//第2行能放下
                leftWidth2 -= itemWidth;
                return true;
            }
            return false;
        }

        /**
         * 重置leftWidth1和leftWidth2为maxWidth
         */
        public void reset() {
            leftWidth1 = leftWidth2 = maxWidth;
            leftWidth2 -= (textWidths[3] + emojiSpacing);
        }
    }

    /**
     * Holds the items plus an optional trailing "+N" cell, so the item count is the list size plus
     * one while overflow is on.
     */
    public static class EmojiCountsAdapter extends RecyclerView.Adapter<ZmPListEmojiReactionCountsPanel.EmojiCountsAdapter.EmojiCountViewHolder> {
        @NonNull
        private List<EmojiInfo> mItems = new ArrayList<>();
        private boolean mShowOverflow;
        private int mOverflowCount;

        @NonNull
        @Override
        public EmojiCountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_emoji_counts_item, parent, false);
            return new EmojiCountViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiCountViewHolder holder, int position) {
            // The overflow cell sits just past the last item. If mOverflowCount is not positive,
            // this position falls to the range check below and returns without setting any views.
            if (mShowOverflow && position == mItems.size() && mOverflowCount > 0) {
                holder.emojiImage.setVisibility(View.GONE);
                holder.emojiText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText("+" + mOverflowCount);
                return;
            }

            if (position < 0 || position >= mItems.size()) {
                return;
            }

            final EmojiInfo info = mItems.get(position);
            if (info == null) {
                ZMLog.e(TAG, "onBindViewHolder: info == null, position = " + position);
                return;
            }
            // Holders are recycled, so every branch below sets the visibility of the image, emoji
            // text and count views.
            holder.emojiImage.setVisibility(View.GONE);
            holder.countText.setText(String.valueOf(info.count));

            // Items with a drawable show it as an image. All other items are resolved from their
            // code through the emoji parse handler.
            if (info.drawable != null) {//默认表情
                holder.emojiText.setVisibility(View.GONE);
                holder.emojiImage.setVisibility(View.VISIBLE);
                holder.emojiImage.setImageDrawable(info.drawable);
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(String.valueOf(info.count));
            } else {//三方表情库，加载emoji
                holder.emojiImage.setVisibility(View.GONE);
                BaseEmojiParseHandler emojiParseHandler = (BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler();
                // Two-level lookup: the first character of the code picks a bucket, then the full
                // code picks the emoji, so the code must be non-empty. A miss at either level
                // hides both emoji and count, leaving an empty cell.
                MatchEmojiBean matchEmojiBean = emojiParseHandler.getMatchedEmojiOneUnicodes().get(info.code.charAt(0));
                if (matchEmojiBean != null) {
                    CommonEmoji emojiBean = matchEmojiBean.getEmojis().get(info.code);
                    if (emojiBean != null) {
                        holder.emojiText.setVisibility(View.VISIBLE);
                        holder.emojiText.setText(emojiBean.getOutput());
                        holder.countText.setVisibility(View.VISIBLE);
                        holder.countText.setText(String.valueOf(info.count));
                    } else {
                        holder.emojiText.setVisibility(View.GONE);
                        holder.countText.setVisibility(View.GONE);
                    }
                } else {
                    holder.emojiText.setVisibility(View.GONE);
                    holder.countText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mShowOverflow ? (mItems.size() + 1) : mItems.size();
        }

        /**
         * Stores the list reference as given and rebinds every cell. leftCount is the number shown
         * in the "+N" cell.
         */
        public void setData(
                @NonNull List<EmojiInfo> items,
                boolean showoverflow,
                int leftCount) {
            this.mItems = items;
            this.mShowOverflow = showoverflow;
            this.mOverflowCount = leftCount;
            notifyDataSetChanged();
        }

        public static class EmojiCountViewHolder extends RecyclerView.ViewHolder {
            private ImageView emojiImage;
            private EmojiTextView emojiText;
            private TextView countText;
            private int emojiPosition;
            private String emojiCode;

            public EmojiCountViewHolder(@NonNull View itemView) {
                super(itemView);
                emojiImage = itemView.findViewById(R.id.emojiImg);
                emojiText = itemView.findViewById(R.id.emojiTextView);
                countText = itemView.findViewById(R.id.emojiCount);
            }
        }
    }

    /**
     * 刷新
     */
    public void refreshCounts() {
        ConfAppProtos.EmojiInfoList emojiInfos;
        CmmUser myself = ConfMgr.getInstance().getMyself();
        // Requires that reaction counts are not hidden and that the local user exists and is host
        // or co-host; otherwise the panel goes GONE.
        boolean canShow = !ConfLeaveHelper.shouldHideReactionCounts()
                && myself != null && myself.isHostCoHost();
        if (canShow) {
            setVisibility(VISIBLE);
            if (mWidthTracker == null && getContext() != null) {
                mWidthTracker = new EmojiWidthTracker(getContext());
            } else {
                mWidthTracker.reset();
            }
            ArrayList<EmojiInfo> items = new ArrayList<>();
            // Raise-hand and feedback items are added first and use up width budget before any
            // emoji statistics are considered.
            addCountItems(items, mWidthTracker);

            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            // The statistics branch needs both the conference's all-emojis setting and an
            // installed emoji set; otherwise the fixed reaction types are shown.
            if (confContext != null && confContext.isUseAllEmojis()
                    && ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).isEmojiInstalled()) {
                boolean showOverflow = false;
                int leftCount = 0;
                emojiInfos = ConfMgr.getInstance().getEmojiStatistics(false);
                if (emojiInfos != null) {
                    int count = emojiInfos.getEmojiInfolistCount();
                    if (count > 0) {
                        // leftCount starts at the total and loses each shown item's count, so at
                        // the break it holds the remainder. Example: total 40, items of 12 and 8
                        // fit, the third does not, so the cell shows "+20".
                        leftCount = emojiInfos.getTotalCount();
                        for (int index = 0; index < count; index++) {
                            EmojiInfo emojiInfo = new EmojiInfo(emojiInfos.getEmojiInfolist(index));
                            if (mWidthTracker.tryAddEmoji(emojiInfo.count)) {
                                items.add(emojiInfo);
                                leftCount -= emojiInfo.count;
                            } else {
                                // Stops at the first item that does not fit, even if a later,
                                // smaller one would.
                                showOverflow = true;
                                break;
                            }
                        }
                    }
                }
                mAdapter.setData(items, showOverflow, leftCount);
            } else {
                // This branch checks no width and never shows an overflow cell, and zero counts
                // are skipped. The tone comes from getSkinTone and defaults to 1.
                CmmUser user = ConfMgr.getInstance().getMyself();
                int tone = 1;
                if (user != null) {
                    tone = user.getSkinTone();
                }
                for (int type : mNormalReactionTypes) {
                    Drawable emojiDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(type, tone);
                    int count = ConfMgr.getInstance().getEmojiReactionCount(type);
                    if (count != 0) {
                        items.add(new EmojiInfo(emojiDrawable, count));
                    }
                }
                mAdapter.setData(items, false, 0);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 添加举手和点赞
     */
    private int addCountItems(ArrayList<EmojiInfo> items, @NonNull EmojiWidthTracker widthTracker) {
        // Returns how many items were appended, at most five (raise hand plus four feedback
        // types); refreshCounts ignores it. The tone comes from getEmojiReactionSkinTone and
        // defaults to 1 without a user.
        int emojiCount = 0;
        int tone = 1;
        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user != null) {//默认肤色与自己的肤色保持一致
            tone = user.getEmojiReactionSkinTone();
        }
        int raiseHandCount = 0;
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            raiseHandCount = userList.getRaiseHandCount();
        }
        if (raiseHandCount != 0) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(tone);
            items.add(new EmojiInfo(drawable, raiseHandCount));
            ++emojiCount;
            // The result is ignored, so these items are always added. The call only uses up width,
            // leaving less room for later emoji items.
            widthTracker.tryAddEmoji(raiseHandCount);
        }
        CmmFeedbackMgr feedbackMgr = ConfMgr.getInstance().getFeedbackMgr();
        if (feedbackMgr != null) {
            for (int index = 0; index < mFeedbackTypes.size(); index++) {
                int feedbackType = mFeedbackTypes.get(index);
                int count = feedbackMgr.getFeedbackCount(feedbackType);
                if (count != 0) {
                    Drawable feedbackDrawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNVFVideoReactionDrawable(feedbackType, tone);
                    items.add(new EmojiInfo(feedbackDrawable, count));
                    ++emojiCount;
                    widthTracker.tryAddEmoji(count);
                }
            }
        }
        return emojiCount;
    }

    
}
