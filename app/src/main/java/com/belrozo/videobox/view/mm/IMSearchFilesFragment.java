/*
 * Searches files by name and lists them in a plain list whose rows are the matching file names.
 * For each row, a parallel list keeps the chat, the message and the file. search rebuilds both
 * lists together, so a row's position indexes its FoundFile. Nothing is searched until
 * onCreateView has made the adapter; a filter set earlier is kept and applied at that point.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;

/**
 * The files page of the search screen: the files sent in one chat (a session id given) or in all
 * of them whose name holds the filter. A tapped file opens in the file viewer.
 */
public class IMSearchFilesFragment extends ZMFragment {
    /**
     * The argument key for the chat to search. A null or empty value searches every session.
     */
    private static final String ARG_SESSION_ID = "session_id";

    /** One found file: where it was sent, and which of the message's files it is. */
    private static final class FoundFile {
        final String sessionId;
        final String messageId;
        final String messageXmppId;
        final MMZoomFile file;

        FoundFile(String sessionId, String messageId, String messageXmppId, MMZoomFile file) {
            this.sessionId = sessionId;
            this.messageId = messageId;
            this.messageXmppId = messageXmppId;
            this.file = file;
        }
    }

    /**
     * Holds one entry per adapter row, in the same order, so a tap's position finds its file.
     */
    @NonNull
    private final List<FoundFile> results = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;
    @Nullable
    private String filter;

    public IMSearchFilesFragment() {
    }

    /**
     * Stores the session id as a fragment argument rather than a field, so it is read again on
     * each search.
     */
    public IMSearchFilesFragment(@Nullable String sessionId) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The bound check keeps a tap from indexing past results if the two lists ever differ
            // in length.
            if (getActivity() instanceof ZMActivity && position < results.size()) {
                FoundFile found = results.get(position);
                MMContentFileViewerFragment.showAsActivity((ZMActivity) getActivity(), found.sessionId,
                        found.messageId, found.messageXmppId, found.file.getFileIndex(), found.file.getWebID(), 0);
            }
        });
        // Runs here because setFilter calls made before the view existed returned early while the
        // adapter was null.
        search();
        return list;
    }

    public void setFilter(@Nullable String filter) {
        this.filter = filter;
        search();
    }

    private void search() {
        // Before onCreateView there is no adapter, so only the filter is kept.
        if (adapter == null) {
            return;
        }
        // Both lists are cleared before the early returns, so a blank filter or a missing
        // messenger leaves an empty page.
        adapter.clear();
        results.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null || filter == null || TextUtils.getTrimmedLength(filter) == 0) {
            return;
        }
        // Trims and lowercases with the default locale, as the names are below. For example, "
        // Rep " becomes "rep", which matches "Report.PDF".
        String needle = filter.trim().toLowerCase(Locale.getDefault());
        String onlySession = getArguments() == null ? null : getArguments().getString(ARG_SESSION_ID);
        for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            if (session == null || (!TextUtils.isEmpty(onlySession) && !onlySession.equals(session.getSessionId()))) {
                continue;
            }
            for (int j = 0; j < session.getMessageCount(); j++) {
                ZoomMessage message = session.getMessageAt(j);
                List<MMZoomFile> files = message == null ? null : message.getAllMMZoomFiles();
                // files is null whenever message is, so message is non-null past this point.
                if (files == null) {
                    continue;
                }
                for (MMZoomFile file : files) {
                    String name = file == null ? null : file.getFileName();
                    if (name != null && name.toLowerCase(Locale.getDefault()).contains(needle)) {
                        adapter.add(name);
                        // Added in step with adapter.add above, which keeps the row and entry
                        // positions equal.
                        results.add(new FoundFile(session.getSessionId(), message.getMessageID(),
                                message.getMessageXMPPGuid(), file));
                    }
                }
            }
        }
    }
}
