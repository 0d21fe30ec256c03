/*
 * Shows a channel search screen. The user types a query and presses the search key, which trims
 * the text into filter and hands it to the result list view. While resumed, the fragment registers
 * a messenger listener and an IM callback listener, forwards their search, group and message
 * events to that list, and then refreshes the empty panel. The jumpChats argument, read in
 * onActivityCreated, shows the title bar and changes how the empty state is decided. The views are
 * looked up in onCreateView, so the relay and filter methods expect it to have run.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.EmptyViewUpdateListener;
import com.belrozo.videobox.view.mm.GestureScrollSearchView;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class IMSearchChannelFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.BackKeyListener {
	private static final String SEARCH_TAG = "IMSearchChannelFragmentIMSearchView";

/**
 * Argument key written by showWithJumpChats and read back in onActivityCreated.
 */
private static final String jumpChatsKey = "jumpChats";
	
	private RelativeLayout titleBar;
	private boolean searchActive;
	private boolean pendingSearch = false;
	private boolean jumpChats;
	private TextView tipsView;
	private ZMSearchBar searchBar;
	private IMSearchView imSearchView;
	private TextView emptyView;
	private View emptyPanel;
	/**
	 * Holds the last query from the search bar (already trimmed) or from setFilter; null or empty
	 * means no search is run.
	 */
	@Nullable
	private String filter;
	private View emptyText;
	private GestureScrollSearchView scrollSearchView;

	/**
	 * Created once in onResume and then kept, so onPause removes the same instance that was added.
	 */
	@Nullable
	private ZoomMessengerUI.IZoomMessengerUIListener buddyListener;
	
	public IMSearchChannelFragment() {
		super();
	}
	
	public static void show(Fragment parentFragment, int requestCode) {
		showWithJumpChats(parentFragment, false, requestCode);
	}

	/**
	 * Both entry points pack jumpChats into the arguments and start the fragment through
	 * SimpleActivity with the caller's request code.
	 */
	public static void showWithJumpChats(Fragment parentFragment, boolean jumpChats, int requestCode) {
		Bundle args = new Bundle();
		args.putBoolean(jumpChatsKey, jumpChats);
		SimpleActivity.show(parentFragment, IMSearchChannelFragment.class.getName(), args, requestCode, 2);
	}

	@NonNull
	private IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
		@Override
		public void Indicate_LocalSearchContactResponse(String searchKey, List<String> result) {
			onContactSearchResult(searchKey, result);
		}
	};

	private void onContactSearchResult(String searchKey, List<String> result) {
		if (imSearchView != null) {
			imSearchView.onLocalSearchContactResponse(searchKey, result);
		}
	}

	private void close() {
		dismiss();
	}

	private boolean isSearchResultEmpty() {
		if (imSearchView == null) {
			return true;
		}
		return imSearchView.isResultEmpty();
	}

	private void updateTitleBar() {
		if (jumpChats) {
			titleBar.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when filter is null or empty or the list is missing. A new query hides the
	 * empty panel and resets the list before searching. Repeating the query already shown keeps
	 * the old results and shows either the list or the empty panel depending on whether those
	 * results are empty. In both cases the filter is then applied to the list.
	 */
	private void applyFilter() {
		if (TextUtils.isEmpty(filter)) {
			return;
		}
		if (imSearchView == null) {
			return;
		}
		if (!TextUtils.equals(filter, imSearchView.getFilter())) {
			emptyPanel.setVisibility(View.GONE);
			imSearchView.reset();
			((ListView) imSearchView).setVisibility(View.VISIBLE);
		} else {
			if (imSearchView.isResultEmpty()) {
				((ListView) imSearchView).setVisibility(View.GONE);
				emptyPanel.setVisibility(View.VISIBLE);
			} else {
				((ListView) imSearchView).setVisibility(View.VISIBLE);
				emptyPanel.setVisibility(View.GONE);
			}
		}
		imSearchView.applyFilter(filter, false, true);
	}

	/**
	 * The empty panel shows only when the results are empty and, in jump-chats mode, the trimmed
	 * search bar text has at least one character, or otherwise filter is non-empty. For example,
	 * in jump-chats mode with no results and only spaces in the bar, the trimmed length is 0, so
	 * the panel stays hidden.
	 */
	private void updateEmptyState() {
		boolean empty;
		boolean isSearchEmpty = imSearchView.isResultEmpty();
		if (jumpChats) {
			boolean isTextEmpty = searchBar.getText().trim().length() != 0;
			empty = isSearchEmpty & isTextEmpty;
		} else {
			empty = isSearchEmpty & !TextUtils.isEmpty(filter);
		}
		emptyPanel.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	private void showDisconnectedError() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		ZMToast.show(activity, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT);
	}

	private void hideKeyboard() {
		Context context = getContext();
		if (context == null) {
			return;
		}
		ZmKeyboardUtils.closeSoftKeyboard(context, searchBar.getEditText());
	}

	/**
	 * The relay methods are reached from buddyListener and use imSearchView directly, so they
	 * depend on onCreateView having run.
	 */
	public void relayGroupAction(int resultAction, @NonNull GroupAction groupAction,
										String optionStr) {
		imSearchView.onGroupAction(resultAction, groupAction, optionStr);
	}

	public void relayMessageSent(String fromJid, String sessionId, int sendID) {
		imSearchView.onConfirmMessageSent(fromJid, sessionId, sendID);
	}

	/**
	 * Forwards the event and always returns false, which the listener hands back to
	 * ZoomMessengerUI.
	 */
	public boolean relayMessageReceived(String fromJid, String sessionId, String guid) {
		imSearchView.onIndicateMessageReceived(fromJid, sessionId, guid);
		return false;
	}

	public void relayGroupInfoUpdated(String sessionId) {
		imSearchView.onGroupInfoUpdated(sessionId);
	}

	/**
	 * After forwarding the buddy search result, recomputes the empty panel from the updated list.
	 */
	public void relaySearchBuddy(String searchKey, int result) {
		imSearchView.onSearchBuddyByKey(searchKey, result);
		updateEmptyState();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Sets the soft input mode on the host window before super, so the layout resizes around
		// the keyboard and the keyboard is asked to show when the screen opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		super.onActivityCreated(savedInstanceState);
		ZmStatusBarUtils.renderStatueBar(getActivity(), !AppConfig.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
		Bundle args = getArguments();
		if (args != null) {
			jumpChats = args.getBoolean(jumpChatsKey);
			if (imSearchView != null) {
				imSearchView.setJumpChats(jumpChats);
			}
		}
		// Replaces the footer type 1 set in onCreateView, because this method runs after the view
		// has been created.
		if (imSearchView != null) {
			imSearchView.setFooterType(0);
		}
		updateTitleBar();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zm_im_search_channel, container, false);

		titleBar = (RelativeLayout) view.findViewById(R.id.panelTitleBar);
		searchBar = (ZMSearchBar) view.findViewById(R.id.panelSearchBar);
		tipsView = (TextView) view.findViewById(R.id.txtIBTipsCenter);
		imSearchView = (IMSearchView) view.findViewById(R.id.searchResultListView);
		imSearchView.setFooterType(1);
		emptyView = (TextView) view.findViewById(R.id.txtEmptyView);
		imSearchView.setEmptyView(emptyView);
		imSearchView.setSearchType(6);
		emptyPanel = view.findViewById(R.id.panelEmptyView);
		emptyText = view.findViewById(R.id.txtEmpty);
		view.findViewById(R.id.btnBack).setOnClickListener(this);
		searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(@NonNull Editable s) {
			}

			@Override
			public void onClearSearch() {
			}

			// Only the IME search action starts a search, and the text-change callbacks do
			// nothing, so typing alone leaves the results unchanged. Returning false lets the
			// editor keep its default handling of the action.
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					filter = searchBar.getText().trim();
					applyFilter();
				}
				return false;
			}
		});
		// The list reports empty-state changes here, and the panel is recalculated through
		// updateEmptyState.
		imSearchView.setUpdateEmptyViewListener(new EmptyViewUpdateListener() {

			@Override
			public void onUpdateEmptyView(boolean isEmpty) {
				updateEmptyState();
            }
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (buddyListener == null) {
			buddyListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
				@Override
				public void onSearchBuddyByKey(String searchKey, int result) {
					relaySearchBuddy(searchKey, result);
				}

				@Override
				public void onGroupAction(int resultAction, @NonNull GroupAction groupAction,
						String optionStr) {
					relayGroupAction(resultAction, groupAction, optionStr);
				}

				@Override
				public void onConfirm_MessageSent(String fromJid, String sessionId, int sendID) {
					relayMessageSent(fromJid, sessionId, sendID);
				}

				@Override
				public boolean onIndicateMessageReceived(String fromJid, String sessionId, String guid) {
					return relayMessageReceived(fromJid, sessionId, guid);
				}

				@Override
				public void onNotify_MUCGroupInfoUpdatedImpl(String sessionId) {
					relayGroupInfoUpdated(sessionId);
				}
			};
		}
		// Both listeners are added on every resume and removed in onPause, so events reach the
		// list only while the fragment is resumed.
		ZoomMessengerUI.getInstance().addListener(buddyListener);

		IMCallbackUI.getInstance().addListener(imCallbackListener);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		if (buddyListener != null) {
			ZoomMessengerUI.getInstance().removeListener(buddyListener);
		}
		IMCallbackUI.getInstance().removeListener(imCallbackListener);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public boolean onTouchOutside() {
		return false;
	}

	@Override
	public void onKeyboardOpen() {}

	@Override
	public void onKeyboardClosed() {}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(@NonNull View v) {
		if (v.getId() == R.id.btnBack) {
			close();
		}
	}

	/**
	 * Closes the keyboard against the fragment's root view when an activity is attached, then ends
	 * the screen through finishFragment.
	 */
	@Override
	public void dismiss() {
		if (getActivity() != null) {
			ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
		}
		finishFragment(0);
	}

	/**
	 * Public entry that follows the same path as the search key, except that the text is stored as
	 * given, without trimming.
	 */
	public void setFilter(@Nullable String filter) {
		this.filter = filter;
		applyFilter();
	}
}
