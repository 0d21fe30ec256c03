/*
 * Provides an abstract bottom sheet that hosts an emoji panel and sends the chosen emoji as a
 * reaction in the default conference. Picks rejected by the legality checks are ignored. An
 * accepted pick sends the reaction, closes this sheet and calls the subclass hook
 * hideMoreActionSheet, which also runs once when the view is created.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiIndex;
import us.zoom.androidlib.data.emoji.ICommonEmojiClickListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.videomeetings.R;

public abstract class BaseFullEmojiSheet extends ZMBaseBottomSheetFragment implements ICommonEmojiClickListener {
    protected static final String TAG = "ZmBaseFullEmojiSheet";

    private CommonEmojiPanelView commonEmojiPanelView;

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.zm_full_emoji_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel reports picks back through this fragment's ICommonEmojiClickListener methods.
        commonEmojiPanelView = view.findViewById(R.id.emojiView);
        commonEmojiPanelView.setOnCommonEmojiClickListener(this);
        hideMoreActionSheet();
    }

    @Override
    public void onCommonEmojiClick(final CommonEmoji emoji) {
        ZMLog.d(TAG, "onCommonEmojiClick: " + emoji.getName() + ", " + emoji.getKey() + ", " + emoji.getOutput());
        if (emoji.isIllegal()) {
            return;
        }

        // An emoji flagged opt-illegal is dropped when the locale is in the CN area or the TW
        // emoji library is disabled. It is sent only when neither holds.
        if (emoji.isOptIllegal() && (ZmLocaleUtils.isLocaleInCNArea() || !MeetingUiHelper.isTwEmojiLibEnabled())) {
            return;
        }
        // The reaction is sent as the String form of the emoji's output value.
        ConfInstMgr.getInstance().getDefaultConfInst().sendEmojiReaction(String.valueOf(emoji.getOutput()));
        dismiss();
        hideMoreActionSheet();
    }

    /**
     * Emojis from the other emoji set are only logged and are never sent as reactions.
     */
    @Override
    public void onZoomEmojiClick(final EmojiIndex emojiIndex) {
        ZMLog.d(TAG, "onZoomEmojiClick");
    }

    /**
     * Subclasses decide what to hide. It is called after view creation and after each sent
     * reaction.
     */
    protected abstract void hideMoreActionSheet();

}
