package com.belrozo.videobox;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.view.ConfChatItemData;

import us.zoom.videomeetings.R;

/**
 * The default meeting main screen (string zm_config_conf_activity names it): the meeting frame
 * of ConfActivity in the phone and tablet layout.
 */
public class ConfActivityNormal extends ConfActivity {

    @Override
    protected int getLayout() {
        return R.layout.zm_conf_main_screen;
    }

    /** What a screen reader says for a received chat message: who sent it, to whom, and the words. */
    @NonNull
    public static String getConfChatAccessibilityDescription(@Nullable Context context, @Nullable ConfChatItemData item) {
        return MeetingUiHelper.getReceiveMessageDescription(context, item);
    }
}
