/*
 * Shows the saved bookmarks in a list with add, done and edit controls, and sends the chosen
 * bookmark back to whoever opened it. onCreate restores only the edit-mode flag. onCreateView
 * binds the views and reads the optional title and URL from the arguments. Every onResume reloads
 * the list and calls refreshViews, which sets the controls from the item count and editMode.
 * Adding and editing both open EditBookmarkFragment with REQUEST_EDIT, and the reload on the next
 * resume picks up what was saved there.
 */
package com.belrozo.videobox.view.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class BookmarkListFragment extends ZMDialogFragment implements View.OnClickListener, BookmarkListView.BookmarkListListener {

    /**
     * Request code passed to the editor both when adding a new bookmark and when editing an
     * existing one.
     */
    public static final int REQUEST_EDIT = 1200;
	/**
	 * Bundle key for editMode: onSaveInstanceState writes it and onCreate reads it back after the
	 * fragment is recreated.
	 */
	private static final String EDIT_MODE_KEY = "bk_edit";
	private BookmarkListView bookmarkListView;
	private View addButton;
	private View doneButton;
	private View editButton;
	private View emptyView;
    /**
     * Read from the launch arguments in onCreateView and passed to the editor as prefill when the
     * add button is tapped.
     */
    @Nullable
	private String initialTitle;
    @Nullable
	private String initialUrl;
	private boolean editMode = false;

	/**
	 * shows fragment
	 *
	 * @param args extra params
	 * @param requestCode fragment will accept this code to link result
	 */
	public static void show(@Nullable ZMActivity activity, @Nullable Bundle args, int requestCode) {
		// A null activity makes this a no-op, and null args are replaced by an empty Bundle, so
		// the hosted fragment always gets an arguments bundle.
		if (activity == null) {
			return;
		}

		if (args == null) {
			args = new Bundle();
		}

		SimpleActivity.show(activity, BookmarkListFragment.class.getName(), args, requestCode);
	}
	
	private void openEditor() {
		Bundle bundle = new Bundle();
		// Null or empty values are left out of the bundle, so the editor starts with that field
		// blank.
		if (!ZmStringUtils.isEmptyOrNull(initialTitle)) {
			bundle.putString("bookmark_title", initialTitle);
		}
		if (!ZmStringUtils.isEmptyOrNull(initialUrl)) {
			bundle.putString("bookmark_url", initialUrl);
		}
		EditBookmarkFragment.show(this, bundle, REQUEST_EDIT);
	}
	
	private void close() {
		dismiss();
	}
	
	/**
	 * In edit mode the edit button is relabelled Done, and both add and done are hidden, so the
	 * toggle is the only control left.
	 */
	private void showDoneButton() {
        ((Button) editButton).setText(R.string.zm_btn_done);
		addButton.setVisibility(View.GONE);
		doneButton.setVisibility(View.GONE);
		
	}
	
	private void showEditButton()
	{
        ((Button) editButton).setText(R.string.zm_btn_edit);
		addButton.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.VISIBLE);
	}
	
	private void toggleEditMode() {
		// Edit mode can only be turned on while the list has items; for example, tapping Edit on
		// an empty list leaves editMode false.
		if (bookmarkListView.getItemCount() > 0) {
			editMode = !editMode;
		} else {
			editMode = false;
		}
		refreshViews();
	}
	
	/**
	 * Sets every control from the item count and editMode, then passes the mode to the list view
	 * so its rows match the buttons.
	 */
	private void refreshViews() {
		if (bookmarkListView.getItemCount() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
		}
		
		if (!editMode) {
			showEditButton();
		} else {
			showDoneButton();
		}
		bookmarkListView.setMode(editMode);
	}	
	
	@Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(EDIT_MODE_KEY, editMode);
	}
	
	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// Only the flag is restored here because the views are not built yet; it takes effect
			// when onResume calls refreshViews.
			editMode = savedInstanceState.getBoolean(EDIT_MODE_KEY, false);
		}
	}



	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zm_bookmark_list_view, container, false);
		emptyView = view.findViewById(R.id.txtNoBookmark);
		addButton = view.findViewById(R.id.btnAdd);
		doneButton = view.findViewById(R.id.btnDone);
		editButton = view.findViewById(R.id.btnEdit);
		bookmarkListView = (BookmarkListView) view.findViewById(R.id.bookmarkListView);
		
		// Stays hidden until the first refreshViews after reload decides whether the list is
		// empty.
		emptyView.setVisibility(View.GONE);
		addButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		bookmarkListView.setListener(this);
		
		// The arguments are read here, not in onCreate, so they are read again each time the view
		// is recreated.
		Bundle args = getArguments();
		if (args != null) {
			initialTitle = args.getString("bookmark_title");
			initialUrl = args.getString("bookmark_url");
		}
		
		return view;
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads on every resume, so bookmarks saved by the editor show up before the controls
		// are recalculated.
		bookmarkListView.reload();
		refreshViews();
	}	

	@Override
    public void onClick(View v) {
		// Clicks are matched by identity against the views stored in onCreateView.
		if (v == addButton) {
			openEditor();
		} else if (v == doneButton) {
			close();
		} else if (v == editButton) {
			toggleEditMode();
		}
	}

    @Override
    public void dismiss() {
        finishFragment(true);
    }

	@Override
	public void onBookmarkSelected(@Nullable BookmarkItem bookmarkItem) {
	    // As a dialog, the base dismiss closes it with no result. Otherwise the activity finishes
	    // with RESULT_OK, adding the URL under "bookmark_url" only when an item is given. A null
	    // item still returns RESULT_OK, with an empty Intent.
	    if (getShowsDialog()) {
            super.dismiss();
        } else {
	        Activity activity = getActivity();

	        if (activity != null) {
	            Intent data = new Intent();

	            if (bookmarkItem != null) {
	                data.putExtra("bookmark_url", bookmarkItem.getItemUrl());
                }

                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
	}

	@Override
	public void onEditBookmark(int pos) {
		Bundle args = new Bundle();
		// A negative position leaves the key out, so the editor's getInt default of -1 applies.
		if (pos >= 0) {
			args.putInt("bookmark_pos", pos);
		}

		EditBookmarkFragment.show(this, args, REQUEST_EDIT);
	}

	@Override
	public void onBookmarkListChanged() {
		// Removing the last item turns edit mode off, because the edit button that would end it is
		// hidden when the list is empty.
		if (bookmarkListView.getItemCount() <= 0) {
			editMode = false;
		}
		refreshViews();
	}
}
