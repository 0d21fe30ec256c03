/*
 * Recent-emoji handler that keeps only emojis the parse handler reports as conference emojis in
 * the recent category. It picks its preference key from the login type, and it can announce each
 * newly used key as a BroadcastMessage of type 21 through ZmPtBroadCastReceiver.
 */
package com.belrozo.videobox.emoji.conf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.data.FrequentEmojiInfo;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.emoji.RecentEmojiHandler;

import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;

public class ConfRecentEmojiHandler extends RecentEmojiHandler {

    @Override
    protected String getPreferenceKey() {
        // Login type 102 reads a separate list; any other type shares the key used by
        // BroadcastRecentEmojiHandler.
        return ConfMgr.getInstance().getPTLoginType() == 102 ? "FREQUENTLY_USED_EMOJI_CONF" :
                "FREQUENTLY_USED_EMOJI";
    }

    @NonNull
    @Override
    protected List<EmojiCategory> getCategories() {
        return CommonEmojiHelper.getInstance().getParseHandler().getCategories();
    }

    @Override
    protected boolean isEmojiExcluded(CommonEmoji commonEmoji) {
        return !CommonEmojiHelper.getInstance().getParseHandler().isConfEmoji(commonEmoji);
    }

    @Override
    public void addFrequentUsedEmoji(@Nullable String emojiKey, boolean sendCmd) {
        // The base update and category refresh run whether or not a message is sent; this override
        // writes nothing to preferences.
        super.addFrequentUsedEmoji(emojiKey, sendCmd);
        if (sendCmd) {
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(
                    21, new FrequentEmojiInfo(emojiKey)));
        }
    }
}
