/*
 * Lists bookmarks read from BookmarkManager and reports taps to one BookmarkListListener. reload
 * copies the stored bookmarks into items and refreshes the inner adapter, which builds every row
 * anew. A row shows the title, or the address when the title is empty. setMode switches edit mode
 * and redraws. In edit mode a tap calls onEditBookmark with the position and each row gets a
 * delete button; otherwise a tap passes the BookmarkItem to onBookmarkSelected.
 */
package com.belrozo.videobox.view.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The saved bookmarks. A tap picks a bookmark; in edit mode a tap opens it for editing and each
 * row offers a delete button.
 */
public class BookmarkListView extends ListView {

    public interface BookmarkListListener {
        void onBookmarkSelected(@Nullable BookmarkItem bookmarkItem);

        void onEditBookmark(int pos);

        void onBookmarkListChanged();
    }

    @NonNull
    private final BookmarkManager bookmarkManager = new BookmarkManager();
    @NonNull
    private final List<BookmarkItem> items = new ArrayList<>();
    @Nullable
    private BookmarkListListener listener;
    private boolean editMode;
    @NonNull
    private final BookmarkAdapter adapter = new BookmarkAdapter();

    public BookmarkListView(Context context) {
        super(context);
        // Nothing is loaded here, so the list stays empty until reload is called.
        init();
    }

    public BookmarkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (editMode) {
                listener.onEditBookmark(position);
            } else {
                // items is the list from the last reload, so a tap position maps to the bookmark
                // that row shows.
                listener.onBookmarkSelected(items.get(position));
            }
        });
    }

    public void setListener(@Nullable BookmarkListListener listener) {
        this.listener = listener;
    }

    public void reload() {
        items.clear();
        // Each reload reads the preferences again through getBookmarks, so bookmarks saved
        // elsewhere show up here.
        items.addAll(bookmarkManager.getBookmarks());
        adapter.notifyDataSetChanged();
    }

    public int getItemCount() {
        return items.size();
    }

    public void setMode(boolean editMode) {
        this.editMode = editMode;
        // Rows are rebuilt so that delete buttons appear or disappear at once.
        adapter.notifyDataSetChanged();
    }

    private void deleteBookmark(int position) {
        // The row position matches the stored index because items keeps the stored order from the
        // last reload. The list is then reloaded so rows after the deleted one shift up.
        bookmarkManager.deleteBookmark(position);
        reload();
        if (listener != null) {
            listener.onBookmarkListChanged();
        }
    }

    private class BookmarkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // convertView is ignored and a new row is built every time, so a row never keeps a
            // delete button after edit mode ends.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView title = new TextView(context);
            BookmarkItem item = items.get(position);
            title.setText(TextUtils.isEmpty(item.getItemName()) ? item.getItemUrl() : item.getItemName());
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (editMode) {
                Button delete = new Button(context);
                delete.setText(R.string.zm_btn_delete);
                // A focusable button inside a row stops ListView from delivering the row's item
                // click. Turning focus off keeps row taps working beside the button.
                delete.setFocusable(false);
                delete.setOnClickListener(v -> deleteBookmark(position));
                row.addView(delete);
            }
            return row;
        }
    }
}
