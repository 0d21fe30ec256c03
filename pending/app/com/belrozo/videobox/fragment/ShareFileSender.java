package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = getActivity();
        String sessionId = sessionIdAt(position);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (!(activity instanceof ZMActivity) || sessionId == null || messenger == null) {
            return;
        }
        Intent sendIntent = requireArguments().getParcelable(ARG_SEND_INTENT);
        if (messenger.getGroupById(sessionId) != null) {
            MMChatActivity.showAsGroupChat((ZMActivity) activity, sessionId, sendIntent);
        } else {
            MMChatActivity.show((ZMActivity) activity, messenger.getBuddyWithJID(sessionId), sendIntent);
        }
        activity.finish();
    }
}
