package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.fragment.ChatsListFragment;

/**
 * The messages tab that the home pager looks up (TAB_MESSAGES): the list of the user's chat
 * sessions, as ChatsListFragment shows it.
 */
public class MessagesFragment extends ChatsListFragment {
}
