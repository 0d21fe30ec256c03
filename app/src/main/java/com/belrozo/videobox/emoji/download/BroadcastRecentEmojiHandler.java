/*
 * Recent-emoji handler that shows every parsed emoji in the recent category and reads a fixed
 * preference key. After each addition it saves the whole key list as JSON. When asked, it sends a
 * BroadcastMessage of type 22 through ZmConfBroadCastReceiver.
 */
package com.belrozo.videobox.emoji.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.data.FrequentEmojiInfo;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.emoji.RecentEmojiHandler;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;

public class BroadcastRecentEmojiHandler extends RecentEmojiHandler {
    @Override
    protected String getPreferenceKey() {
        return "FREQUENTLY_USED_EMOJI";
    }

    @NonNull
    @Override
    protected List<EmojiCategory> getCategories() {
        return ((BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler()).getEmojiCategories();
    }

    @Override
    protected boolean isEmojiExcluded(CommonEmoji commonEmoji) {
        // No filtering, so any key the parse handler resolves is shown.
        return false;
    }

    @Override
    public void addFrequentUsedEmoji(@Nullable String emojiKey, boolean sendCmd) {
        super.addFrequentUsedEmoji(emojiKey, sendCmd);
        Gson gson = new Gson();
        // Saved after the base update, so the JSON already has the new key at the front and at
        // most 15 entries; an empty key skips the update but still rewrites the current list.
        PreferenceUtil.saveStringValue(getPreferenceKey(), gson.toJson(frequentEmojiKeys));
        if (sendCmd) {
            ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(
                    22, new FrequentEmojiInfo(emojiKey)));
        }
    }
}
