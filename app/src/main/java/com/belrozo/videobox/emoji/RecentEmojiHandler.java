/*
 * Keeps a most-recent-first list of emoji keys, loads it from a JSON string array in preferences,
 * and mirrors it into a "frequently used" category placed at the front of a category list that
 * each subclass supplies. Subclasses also choose the preference key and which emojis to hide. Both
 * getFrequentUsedEmoji and addFrequentUsedEmoji update the key list and then call
 * refreshRecentCategory. That method rebuilds the category's emojis and appends blank entries,
 * sized from the measured width of the category label.
 */
package com.belrozo.videobox.emoji;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;
import us.zoom.androidlib.data.emoji.IEmojiRecentHandler;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public abstract class RecentEmojiHandler implements IEmojiRecentHandler {
    /**
     * Upper bound on stored keys; when an addition goes past it, the oldest keys at the tail are
     * dropped.
     */
    protected static final int RECENT_LIMIT = 15;
    @NonNull
    protected List<String> frequentEmojiKeys = new ArrayList<>();

    @Nullable
    private EmojiCategory recentCategory;

    @NonNull
    protected abstract List<EmojiCategory> getCategories();

    protected abstract boolean isEmojiExcluded(CommonEmoji commonEmoji);

    protected abstract String getPreferenceKey();

    @Override
    @Nullable
    public List<String> getFrequentUsedEmojiKeys() {
        // Returns null when the preference is absent or empty, without touching frequentEmojiKeys;
        // otherwise Gson decodes the JSON array into a raw ArrayList.
        String json = PreferenceUtil.readStringValue(getPreferenceKey(), null);
        if (ZmStringUtils.isEmptyOrNull(json)) {
            return null;
        }

        return new Gson().fromJson(json, ArrayList.class);
    }

    @Override
    public void getFrequentUsedEmoji() {
        String json = PreferenceUtil.readStringValue(getPreferenceKey(), null);
        if (ZmStringUtils.isEmptyOrNull(json)) {
            return;
        }
        // A stored value such as the JSON literal null decodes to null, which keeps the current
        // in-memory list instead of replacing it.
        List<String> frequentList = new Gson().fromJson(json, ArrayList.class);
        if (frequentList != null) {
            frequentEmojiKeys = frequentList;
        }
        refreshRecentCategory();
    }

    @Override
    public void addFrequentUsedEmoji(@Nullable String emojiKey, boolean sendCmd) {
        if (TextUtils.isEmpty(emojiKey)) {
            return;
        }

        // Removing before inserting moves an existing key to the front: [a, b, c] plus b becomes
        // [b, a, c]; a 16th distinct key trims the list back to the first 15.
        frequentEmojiKeys.remove(emojiKey);
        frequentEmojiKeys.add(0, emojiKey);
        if (frequentEmojiKeys.size() > RECENT_LIMIT) {
            frequentEmojiKeys = frequentEmojiKeys.subList(0, RECENT_LIMIT);
        }

        refreshRecentCategory();
    }

    @Nullable
    protected CommonEmoji findEmojiByKey(String emojiKey) {
        // Looks the key up in the shared parse handler; a null result, for a key it does not know,
        // is skipped by refreshRecentCategory.
        return ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance()
                .getParseHandler()).getCommonEmojiByKey(emojiKey);
    }

    protected void refreshRecentCategory() {
        // With no keys, no category is created and an existing one keeps its previous emojis.
        if (ZmCollectionsUtils.isCollectionEmpty(frequentEmojiKeys)) {
            return;
        }

        if (recentCategory == null) {
            Context context = VideoBoxApplication.getGlobalContext();
            // Leaving recentCategory null here lets a later refresh try again once a context is
            // available.
            if (context == null) {
                return;
            }
            recentCategory = new EmojiCategory();
            recentCategory.setIconResource(R.drawable.zm_mm_emoji_category_recent);
            recentCategory.setLabel(context.getResources().getString(R.string.zm_lbl_frequently_used_88133));
            recentCategory.setName(context.getResources().getString(R.string.zm_lbl_frequently_used_88133));
            // insert as first element
            getCategories().add(0, recentCategory);

        }

        List<CommonEmoji> emojis = recentCategory.getEmojis();
        // Clearing first drops both stale emojis and the blank padding added by the previous
        // refresh, so the contents follow frequentEmojiKeys in order.
        emojis.clear();
        CommonEmoji commonEmoji;
        for (String emojiKey : frequentEmojiKeys) {
            commonEmoji = findEmojiByKey(emojiKey);
            if (commonEmoji != null && !isEmojiExcluded(commonEmoji)) {
                emojis.add(commonEmoji);
            }
        }
        //fill some invalid data, for style.Grid view item height,grid line,and section header is `MATCH`.
        Context context = VideoBoxApplication.getGlobalContext();
        if (null == context) {
            return;
        }
        int COLUMN_NUM = 5;
        // Rows needed at five per row, rounded up: 7 emojis give ceil(7 / 5.0) = 2 rows.
        int heightSize = (int) Math.ceil((emojis.size()) / (double) COLUMN_NUM);
        int itemHeight = ZmUIUtils.sp2px(context, 22)+ ZmUIUtils.dip2px(context, 10);
        int gridHeight = heightSize * itemHeight;
        TextPaint keyPaint = new TextPaint();
        keyPaint.setTextSize(ZmUIUtils.sp2px(context, 12));
        float width = keyPaint.measureText(context.getText(R.string.zm_lbl_frequently_used_88133).toString()) + ZmUIUtils.dip2px(context, 30);
        // Example at density 1: itemHeight is 22 + 10 = 32, so 2 rows give gridHeight 64; a label
        // width of 100 gives ceil(36 / 10) = 4, so 3 padding rows.
        int headerLinesPlus1 = (int) Math.ceil((width - gridHeight) / ZmUIUtils.dip2px(context, 10));
        int headerLinesCompensate = headerLinesPlus1 - 1;
        if(headerLinesCompensate> 0){
            // Adds whole rows of empty CommonEmoji objects, five per row, after the real emojis.
            for (int i = 0; i < headerLinesCompensate*COLUMN_NUM; i++) {
                CommonEmoji compensateEmoji = new CommonEmoji();
                emojis.add(compensateEmoji);
            }
        }

    }



}
