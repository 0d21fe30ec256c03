/*
 * Builds a search box over a result list in code, with no layout file. Each edit of the box reruns
 * the search, which walks every message of every session the messenger holds. It lists the matches
 * as text and keeps their session ids in a second list in the same order. Picking a row opens the
 * chat whose id sits at that row's position.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * Searches the messages of every chat for the text typed; picking a result opens its chat.
 */
public class MMContentSearchFragment extends ZMFragment {
    private static final String ARG_MODE = "mode";

    /**
     * Parallel to the adapter's rows: entry i is the session of row i, so both lists must be
     * cleared and added to together.
     */
    private final List<String> resultSessionIds = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;

    /** Opens the search from a chat; the search covers the messages of every chat. */
    public static void showAsFragment(@Nullable Fragment fragment, int mode, boolean openFiles, boolean fromChat) {
        // Only the mode is stored in the arguments; the screen opens with no animation and any
        // orientation.
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        SimpleActivity.show(fragment, MMContentSearchFragment.class.getName(), args, 0,
                SimpleActivity.ANIM_NONE, false, SimpleActivity.ORIENTATION_UNSPECIFIED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(inflater.getContext());
        search.setHint(R.string.zm_btn_search_chat);
        search.setSingleLine(true);
        ListView results = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        results.setAdapter(adapter);
        // The row position indexes resultSessionIds, which works because search fills both lists
        // in step.
        results.setOnItemClickListener((parent, view, position, id) ->
                MMChatActivity.showSession((ZMActivity) getActivity(), resultSessionIds.get(position)));
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(results, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the full search on every change, including when text is deleted.
                search(s.toString());
            }
        });
        return root;
    }

    /** Lists each message whose text holds key, ignoring case, as "chat: text". */
    void search(@Nullable String key) {
        // Nothing to fill before the view is created.
        if (adapter == null) {
            return;
        }
        // Clearing comes before the early returns, so a blank key or a missing messenger leaves an
        // empty list.
        adapter.clear();
        resultSessionIds.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null || key == null || TextUtils.getTrimmedLength(key) == 0) {
            return;
        }
        // Example: a key of "  Hello " becomes "hello" and matches a body of "Say HELLO again".
        String needle = key.trim().toLowerCase(Locale.getDefault());
        for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            if (session == null) {
                continue;
            }
            // Every matching message adds its own row, so a chat with three matches appears three
            // times.
            for (int j = 0; j < session.getMessageCount(); j++) {
                ZoomMessage message = session.getMessageAt(j);
                String body = message == null ? null : message.getBody();
                if (body != null && body.toLowerCase(Locale.getDefault()).contains(needle)) {
                    // Rows read as the session id, a colon and the whole body, not a chat name.
                    adapter.add(session.getSessionId() + ": " + body);
                    resultSessionIds.add(session.getSessionId());
                }
            }
        }
    }
}
