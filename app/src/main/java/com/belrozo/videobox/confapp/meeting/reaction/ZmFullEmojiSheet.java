/*
 * A bottom sheet that shows the full emoji panel and sends the chosen emoji as a meeting reaction.
 * Once its view is created, it registers itself as the panel's click listener and, when the host
 * is ConfActivity, closes MoreActionSheet. Tapping a valid common emoji sends that emoji's output
 * as a string through ConfMgr, then dismisses this sheet and the more sheet. An emoji index click
 * is only logged.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiIndex;
import us.zoom.androidlib.data.emoji.ICommonEmojiClickListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmFullEmojiSheet extends ZMBaseBottomSheetFragment implements ICommonEmojiClickListener {
    private static final String TAG = "ZmFullEmojiSheet";

    @Nullable
    private CommonEmojiPanelView commonEmojiPanelView;

    public static void show(@Nullable FragmentManager fragmentManager) {
        // The same tag string is used both for the shouldShow check and for showNow. showNow adds
        // the fragment right away instead of queuing the transaction.
        if (shouldShow(fragmentManager, "ZmFullEmojiSheet", null)) {
            new ZmFullEmojiSheet().showNow(fragmentManager, "ZmFullEmojiSheet");
        }
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_full_emoji_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commonEmojiPanelView = view.findViewById(R.id.emojiView);
        // The listener is set after the view is found, so every panel tap reaches
        // onCommonEmojiClick or onZoomEmojiClick.
        commonEmojiPanelView.setOnCommonEmojiClickListener(this);
        if (getActivity() instanceof ConfActivity) {
            MoreActionSheet.dismiss((getActivity()).getSupportFragmentManager());
        }
    }

    @Override
    public void onCommonEmojiClick(CommonEmoji commonEmoji) {
        ZMLog.d(TAG, "onCommonEmojiClick: " + commonEmoji.getName() + ", " + commonEmoji.getKey() + ", " + commonEmoji.getOutput());
        // An illegal emoji is logged but not sent, and neither sheet is dismissed.
        if (commonEmoji.isIllegal()) {
            return;
        }
        // String.valueOf turns the output into the exact text sent as the reaction, whatever type
        // getOutput returns.
        ConfMgr.getInstance().sendEmojiReaction(String.valueOf(commonEmoji.getOutput()));
        dismiss();
        // The more sheet is closed here as well as in onViewCreated, so it is also closed after a
        // successful send.
        if (getActivity() instanceof ConfActivity) {
            MoreActionSheet.dismiss((getActivity()).getSupportFragmentManager());
        }
    }

    @Override
    public void onZoomEmojiClick(EmojiIndex emojiIndex) {
        ZMLog.d(TAG, "onZoomEmojiClick");
    }
}
