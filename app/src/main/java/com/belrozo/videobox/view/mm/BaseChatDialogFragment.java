package com.belrozo.videobox.view.mm;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MMChatFragment;

/**
 * The chat screen as the tablet's chat dialogs open it: the group's chat comes in "group_id",
 * which is handed to the chat screen as its group.
 */
public class BaseChatDialogFragment extends MMChatFragment {
    public static final String TAG = "BaseChatDialogFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getString("group_id") != null && args.getString("groupId") == null) {
            args.putString("groupId", args.getString("group_id"));
            args.putBoolean("isGroup", true);
        }
    }
}
