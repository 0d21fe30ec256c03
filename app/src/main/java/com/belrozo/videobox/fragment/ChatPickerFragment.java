/*
 * Builds a single-choice list dialog from the arguments that show writes, and keeps ids parallel
 * to the visible titles so a row position maps straight to the returned value. show packs the
 * flags into a bundle and sets the caller as target. onCreateView then calls load to fill titles
 * and ids, checks the row whose id equals the selected id, and on a tap returns that row's id with
 * RESULT_OK through finishFragment. The lists are rebuilt each time the view is created.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.SessionUtil;
import com.belrozo.videobox.view.mm.RecentSessionItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Picks one chat (mode 1) or one person the user chats with (mode 2) and hands it to the target
 * fragment's onActivityResult as the extra "selectedItem": a session id, a jid, "" for the "all" row
 * or the starred marker for the "starred" row.
 */
public class ChatPickerFragment extends ZMDialogFragment {
    public static final String RESULT_SELECTED_ITEM = "selectedItem";
    public static final String STARRED_SESSION_ID = "filter_selected_type_starred_session_id";
    public static final int MODE_CHAT = 1;
    public static final int MODE_PERSON = 2;

    private static final String ARG_SHOW_ALL = "showAllItem";
    private static final String ARG_SHOW_STARRED = "showStarredItem";
    private static final String ARG_INCLUDE_MY_NOTES = "includeMyNotes";
    private static final String ARG_MODE = "mode";
    private static final String ARG_SELECTED = "selectedId";

    /**
     * Kept parallel to the adapter's titles: ids.get(position) is the value returned for the row
     * at position, so load must add to both lists together and in the same order.
     */
    private final List<String> ids = new ArrayList<>();

    /**
     * Shows the picker for target: showAllItem puts an "all" row first ("All chats" or "Anyone"),
     * showStarredItem a "Starred" row (chats only), includeMyNotes keeps the chat with oneself.
     */
    public static void show(@Nullable Fragment target, @Nullable Bundle args, boolean showAllItem, boolean showStarredItem,
                            boolean includeMyNotes, int requestCode, int mode, @Nullable String selectedId) {
        // A null target shows nothing, and so does a false answer from shouldShow for this class's
        // name on the target's parent fragment manager.
        if (target == null || !ZMDialogFragment.shouldShow(target.getParentFragmentManager(), ChatPickerFragment.class.getName(), null)) {
            return;
        }
        // A caller's bundle is reused with the picker keys written into it, so its other entries
        // travel along as this fragment's arguments.
        Bundle bundle = args == null ? new Bundle() : args;
        bundle.putBoolean(ARG_SHOW_ALL, showAllItem);
        bundle.putBoolean(ARG_SHOW_STARRED, showStarredItem);
        bundle.putBoolean(ARG_INCLUDE_MY_NOTES, includeMyNotes);
        bundle.putInt(ARG_MODE, mode);
        bundle.putString(ARG_SELECTED, selectedId);
        ChatPickerFragment picker = new ChatPickerFragment();
        picker.setArguments(bundle);
        // The request code lets the target tell this picker's result apart from its other results.
        picker.setTargetFragment(target, requestCode);
        picker.show(target.getParentFragmentManager(), ChatPickerFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_chat_picker, container, false);
        ListView list = view.findViewById(R.id.chatPickerList);
        List<String> titles = new ArrayList<>();
        load(titles);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, titles));
        // Example: with the all and starred rows shown, a selected id equal to STARRED_SESSION_ID
        // checks index 1; a null id, or one that indexOf does not find (-1), leaves no row
        // checked.
        String selected = getArguments() == null ? null : getArguments().getString(ARG_SELECTED);
        int selectedIndex = selected == null ? -1 : ids.indexOf(selected);
        if (selectedIndex >= 0) {
            list.setItemChecked(selectedIndex, true);
        }
        list.setOnItemClickListener((parent, row, position, id) -> {
            Intent data = new Intent();
            // position can index ids directly because the adapter was built from titles that load
            // filled in step with ids.
            data.putExtra(RESULT_SELECTED_ITEM, ids.get(position));
            finishFragment(Activity.RESULT_OK, data);
        });
        return view;
    }

    /** Fills titles and the matching ids: the chosen extra rows, then each chat or person once. */
    private void load(@NonNull List<String> titles) {
        // Cleared first because load runs again whenever the view is recreated on the same
        // instance, and stale ids would shift every position.
        ids.clear();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // A missing mode falls back to MODE_CHAT; any value other than MODE_PERSON gets the chat
        // label, but the starred row needs exactly MODE_CHAT.
        int mode = args.getInt(ARG_MODE, MODE_CHAT);
        if (args.getBoolean(ARG_SHOW_ALL)) {
            titles.add(getString(mode == MODE_PERSON ? R.string.zm_lbl_filters_sent_by_anyone_212356
                    : R.string.zm_lbl_filters_search_in_all_chats_212356));
            ids.add("");
        }
        if (mode == MODE_CHAT && args.getBoolean(ARG_SHOW_STARRED)) {
            titles.add(getString(R.string.zm_mme_starred_message_title_name_65147));
            ids.add(STARRED_SESSION_ID);
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger, only the extra rows added above are listed.
        if (messenger == null) {
            return;
        }
        boolean includeMyNotes = args.getBoolean(ARG_INCLUDE_MY_NOTES);
        for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            RecentSessionItem item = RecentSessionItem.fromSession(session, messenger, getContext());
            // Sessions that give no item or no id are skipped, as are ids already listed, so each
            // id appears once.
            if (item == null || item.getSessionId() == null || ids.contains(item.getSessionId())) {
                continue;
            }
            // In person mode group sessions are dropped, leaving only non-group sessions.
            if (mode == MODE_PERSON && item.isGroup()) {
                continue;
            }
            if (!includeMyNotes && SessionUtil.isMyNotes(item.getSessionId())) {
                continue;
            }
            // A session without a title is listed under its id instead.
            titles.add(item.getTitle() == null ? item.getSessionId() : item.getTitle());
            ids.add(item.getSessionId());
        }
    }
}
