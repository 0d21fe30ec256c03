/*
 * Checks that a search run from the search tab's bar is recorded and then offered as a recent
 * search. The test logs in and attaches the fragment to a bare activity with an empty session id
 * and the all-results tab. It then types into the bar's EditText, fires the search editor action,
 * clears the bar, and checks the recent-search panel, its list and the shared
 * SearchHistoryManager. The @After method empties that singleton's recent searches, so this search
 * does not carry into later tests.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.util.SearchHistoryManager;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.MMRecentSearchesRecycleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The search screen remembers a search run from its search bar: once the bar is cleared, the
 * recent searches list it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class IMSearchTabFragmentTest {

    @After
    public void forgetSearches() {
        SearchHistoryManager.getInstance().clearRecentSearches();
    }

    @Test
    public void searchFromTheBarIsListedAmongRecentSearches() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        assertNotNull(PTApp.getInstance().getZoomMessenger());

        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme is applied before setup creates the activity's views.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity activity = controller.setup().get();
        IMSearchTabFragment fragment = new IMSearchTabFragment();
        Bundle args = new Bundle();
        args.putString(IMSearchTabFragment.KEY_SESSION_ID, "");
        args.putInt(IMSearchTabFragment.KEY_SEARCH_TYPE, IMSearchTabFragment.TAB_ALL);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so requireView below finds its view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        View root = fragment.requireView();
        // Before any search the recent-search panel is hidden, so the VISIBLE check below shows
        // that the search and the clearing made it appear.
        assertEquals(View.GONE, root.findViewById(R.id.panel_recent_search).getVisibility());

        EditText bar = ((ZMSearchBar) root.findViewById(R.id.panelSearchBar)).getEditText();
        bar.setText("roadmap");
        // Sends the keyboard's search action to the bar's editor, the path a press of the soft
        // keyboard's search key takes.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Emptying the bar is what the test expects to bring the recent-search panel back. The
        // idle afterwards runs any work that the text change posted to the main looper.
        bar.setText("");
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, root.findViewById(R.id.panel_recent_search).getVisibility());
        MMRecentSearchesRecycleView recent = root.findViewById(R.id.recent_searches_view);
        // one row for the search, one for "clear all"
        assertEquals(2, recent.getAdapter().getItemCount());
        // The history was cleared after any earlier test, so index 0 holds the search just run.
        assertEquals("roadmap", SearchHistoryManager.getInstance().getRecentSearches().get(0));
    }
}
