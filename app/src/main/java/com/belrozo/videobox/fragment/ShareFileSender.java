package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Sends what another app shared (a file or a picture) to a chat: the user picks one of the chats,
 * which opens with the shared thing ready to send.
 */
public class ShareFileSender extends ChatsListFragment {
    private static final String ARG_SEND_INTENT = "sendIntent";

    public static void show(@NonNull ZMActivity activity, @Nullable Intent shareIntent) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SEND_INTENT, shareIntent);
        SimpleActivity.show(activity, ShareFileSender.class.getName(), args, 0);
    }

    @Override
    protected void onSessionClick(@NonNull String sessionId) {
        Activity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        Intent sendIntent = requireArguments().getParcelable(ARG_SEND_INTENT);
        MMChatActivity.showSession((ZMActivity) activity, sessionId, sendIntent);
        activity.finish();
    }
}
