/*
 * Reads the meeting chat through ConfMgr and mirrors it into an ArrayAdapter of text lines. The
 * same fragment runs as a dialog through show or as the activity's content through showActivity,
 * both under TAG, with the recipient id carried in the arguments. onCreateView registers a
 * ReceivedMessagesHandler for CHAT_MESSAGES_RECEIVED and onDestroyView removes it, so core events
 * refresh the list only while the view exists. The list also refreshes on resume and after a send
 * the core accepts, and each refresh rebuilds every line.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.videomeetings.R;

/**
 * The in-meeting chat: the meeting's messages, shown again when the core receives one, and a box to
 * send one to everyone (user 0) or to one participant.
 */
public class ConfChatFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * The class name doubles as the fragment tag that show, showActivity and findFragment use.
     */
    private static final String TAG = ConfChatFragment.class.getName();
    public static final String ARG_USERID = "userId";
    /** Message type of a chat message in a meeting. */
    private static final int MSG_TYPE_MEETING_CHAT = 3;
    /**
     * The only UI command this fragment listens for; the same set is passed when the handler is
     * added and when it is removed, so the two calls match.
     */
    private static final HashSet<ZmConfUICmdType> CHAT_CMD_TYPES =
            new HashSet<>(Collections.singleton(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED));

    /**
     * Recipient id read from the arguments in onCreateView; 0 when there are no arguments or no
     * key.
     */
    private long mUserId;
    @Nullable
    private EditText mEdtMessage;
    @Nullable
    private ArrayAdapter<String> mAdapter;
    @Nullable
    private ReceivedMessagesHandler mHandler;

    /** Shows the chat over the activity, to the given user (0: everyone). */
    public static void show(@Nullable ZMActivity activity, int requestCode, long userId) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        newInstance(userId).show(fm, TAG);
    }

    /** Shows the chat as the content of its own activity. */
    public static void showActivity(@NonNull ZMActivity activity, long userId) {
        ConfChatFragment fragment = newInstance(userId);
        // With setShowsDialog(false) the view goes into android.R.id.content instead of a dialog
        // window.
        fragment.setShowsDialog(false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, TAG).commit();
    }

    @NonNull
    private static ConfChatFragment newInstance(long userId) {
        ConfChatFragment fragment = new ConfChatFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_USERID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public static ConfChatFragment findFragment(@NonNull FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag(TAG);
        // Null when no fragment holds TAG or the one that does is of another type.
        return fragment instanceof ConfChatFragment ? (ConfChatFragment) fragment : null;
    }

    /**
     * Returns 0 until onCreateView has read the arguments.
     */
    public long getUserId() {
        return mUserId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        mUserId = args == null ? 0 : args.getLong(ARG_USERID, 0);
        View view = inflater.inflate(R.layout.zm_conf_chat, container, false);
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) view.findViewById(R.id.chatListView)).setAdapter(mAdapter);
        mEdtMessage = view.findViewById(R.id.edtMessage);
        view.findViewById(R.id.btnSend).setOnClickListener(this);
        mHandler = new ReceivedMessagesHandler(this);
        // Registered once per created view; onDestroyView removes the handler with the same
        // session type and command set.
        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.Dialog, mHandler, CHAT_CMD_TYPES);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.Dialog, mHandler, CHAT_CMD_TYPES);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSend) {
            sendMessage();
        }
    }

    private void sendMessage() {
        if (mEdtMessage == null) {
            return;
        }
        // Trimmed, so input made only of whitespace sends nothing.
        String content = mEdtMessage.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        // The box is cleared and the list reloaded only when the core accepts the message; on
        // failure the text stays in the box.
        if (ConfMgr.getInstance().sendChatMessageTo(mUserId, content, MSG_TYPE_MEETING_CHAT)) {
            mEdtMessage.setText("");
            loadMessages();
        }
    }

    /**
     * The meeting's messages, oldest first, each as "sender: text", which the core then holds read; the meeting
     * screen's unread count follows.
     */
    private void loadMessages() {
        if (mAdapter == null) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        List<String> lines = new ArrayList<>();
        // Walks indexes 0 to count-1; a message whose item cannot be found by its id is skipped
        // rather than shown blank.
        int count = confMgr.getChatMessageCount();
        for (int i = 0; i < count; i++) {
            ConfAppProtos.ChatMessage message = confMgr.getChatMessageAt(i);
            ConfChatMessage item = message == null ? null : confMgr.getChatMessageItemByID(message.getId());
            if (item != null) {
                lines.add(item.getSenderDisplayName() + ": " + item.getMessageContent());
                // The read mark uses the item's message id, not the id of the proto message.
                confMgr.setChatMessageAsReaded(item.getMessageID());
            }
        }
        // Clearing before addAll replaces the whole list, so a reload never duplicates lines.
        mAdapter.clear();
        mAdapter.addAll(lines);
        if (getActivity() instanceof ConfActivity) {
            ((ConfActivity) getActivity()).refreshUnreadChatCount();
        }
    }

    /** The core received chat messages: the list shows the meeting's messages again. */
    private static class ReceivedMessagesHandler extends WeakConfEventHandler<ConfChatFragment> {

        ReceivedMessagesHandler(@NonNull ConfChatFragment fragment) {
            super(fragment);
        }

        @Override
        public boolean onChatMessagesReceived(int instType, boolean isLargeGroup, @NonNull List<ChatMessageInfo> messages) {
            // When the fragment is no longer referenced, the event is reported unhandled by
            // returning false.
            ConfChatFragment fragment = mRef == null ? null : mRef.get();
            if (fragment == null) {
                return false;
            }
            fragment.loadMessages();
            return true;
        }
    }
}
