/*
 * Edits one bookmark's title and URL and saves it through a BookmarkManager. A "bookmark_pos"
 * argument picks an existing entry to preload; without it, position stays -1. Two text watchers
 * keep the trimmed field text in title and url, and the save button is enabled only while url is
 * non-empty. Save passes the position and a new BookmarkItem to the manager. Both save and back
 * then close through dismiss, which also hides the soft keyboard.
 */
package com.belrozo.videobox.view.bookmark;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class EditBookmarkFragment extends ZMDialogFragment implements View.OnClickListener {
	private View backButton;
	private View saveButton;
	private EditText titleEdit;
	private EditText urlEdit;
	
	/**
	 * -1 means no existing bookmark was chosen; the value is passed to saveBookmark unchanged.
	 */
	private int position = -1;
	
	private String title;
	private String url;
	
	/**
	 * One instance per fragment, used both to look up the bookmark to preload and to save.
	 */
	private BookmarkManager bookmarkManager = new BookmarkManager(); 
	
	/**
	 * shows fragment
	 *
	 * @param args extra params
	 * @param requestCode fragment will accept this code to link result
	 */
	public static void show(@Nullable Fragment fragment, @Nullable Bundle args, int requestCode) {
		// A null fragment makes this a no-op, and null args become an empty Bundle.
		if (fragment == null) {
			return;
		}

		if (args == null) {
			args = new Bundle();
		}

		SimpleActivity.show(fragment, EditBookmarkFragment.class.getName(), args, requestCode);
	}


	private void updateSaveButtonState()
	{
		// Uses the trimmed url kept by the watcher, so a URL made only of spaces keeps save
		// disabled.
		saveButton.setEnabled(!ZmStringUtils.isEmptyOrNull(url));
	}
	
	private void saveBookmark()
	{
		// An empty url skips the save but still dismisses, so the screen closes either way.
		if (!ZmStringUtils.isEmptyOrNull(url))
		{
			BookmarkItem bookmarkItem = new BookmarkItem(title, url);
			bookmarkManager.saveBookmark(this.position,bookmarkItem);
		}		
		
		dismiss();
	}
	
	
	private void cancel() {
		dismiss();
	}




	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zm_bookmark_edit_view, container, false);
		backButton = view.findViewById(R.id.btnBack);
		saveButton = view.findViewById(R.id.btnSave);
		titleEdit = (EditText)view.findViewById(R.id.edtTitle);
		urlEdit = (EditText)view.findViewById(R.id.txtURL);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		Bundle args = getArguments();
		if (args != null)
		{
			// getBookmark is called even for -1, but the fields are filled only when position >= 0
			// and an item came back.
			position = args.getInt("bookmark_pos", -1);
			BookmarkItem bookmarkItem = bookmarkManager.getBookmark(position);
			if (position >= 0 && bookmarkItem != null)
			{
				title = bookmarkItem.getItemName();
				url = bookmarkItem.getItemUrl();
			}
		}

		// Null values become "" before setText. The watchers are attached afterwards, so this
		// prefill does not trigger them.
		if(ZmStringUtils.isEmptyOrNull(url)) 	url = "";
		urlEdit.setText(url);
		
		if(ZmStringUtils.isEmptyOrNull(title)) 	title = "";
		titleEdit.setText(title);
		
		// Sets the first state from the preloaded url; for example, editing a bookmark that has a
		// URL starts with save enabled.
		updateSaveButtonState();
		
		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(@Nullable Editable s) {
				if (s == null) return;

				// The stored value is trimmed, so "  My page " is kept as "My page", while the
				// field still shows what was typed.
				String trimmed = s.toString().trim();

				if (ZmStringUtils.isEmptyOrNull(trimmed))
					title = "";
				else
					title = trimmed;
			}

		});
		
		urlEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(@Nullable Editable s) {
				if (s == null) return;

				String trimmed = s.toString().trim();

				if (ZmStringUtils.isEmptyOrNull(trimmed))
					url = "";
				else
					url = trimmed;

				// Only URL changes recalculate the save button; title edits never affect it.
				updateSaveButtonState();
			}

		});
		
		
		return view;
	}



	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}



	@Override
    public void onClick(View v) {
		if (v == backButton) {
			cancel();
		} else if (v == saveButton) {
			saveBookmark();
		}
	}
	
    @Override
    public void dismiss() {
        // The keyboard is closed before finishFragment, while the view is still attached.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        finishFragment(true);
    }
}
