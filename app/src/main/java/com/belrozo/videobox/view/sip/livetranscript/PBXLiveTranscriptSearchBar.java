/*
 * Drives transcript search from a text search bar with previous and next arrows and a cancel
 * action, keeping a 1-based current match and a total count. Callers report how many matches exist
 * through setMatchCount or setSearchResults; showResultAt then updates the counter, enables up
 * only after the first match and down only before the last, and tells the SearchOperateListener
 * which match is current. Arrow clicks move by one match and are reported as user actions, while
 * cancel clears the text and counters and reports onSearchCleared.
 */
package com.belrozo.videobox.view.sip.livetranscript;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.belrozo.videobox.view.ZMSearchBar;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PBXLiveTranscriptSearchBar extends FrameLayout implements View.OnClickListener {

    public interface SearchOperateListener {
        void onResultChanged(int currentIndex, boolean isFromUserAction);

        void onSearchCleared();
    }

    private ZMSearchBar searchBar;

    private ImageView upButton;

    private ImageView downButton;

    private TextView cancelView;

    private Group rightBarGroup;

    /**
     * Matches are numbered from 1, e.g. "3 of 7".
     */
    private static final int MIN_SEARCH_INDEX = 1;
    /**
     * -1 after clearSearch and 0 when nothing matched.
     */
    private int totalCount;
    private int currentIndex;
    @Nullable
    private SearchOperateListener searchOperateListener;

    public PBXLiveTranscriptSearchBar(@NonNull Context context) {
        this(context, null);
    }

    public PBXLiveTranscriptSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PBXLiveTranscriptSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PBXLiveTranscriptSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.zm_pbx_live_transcript_search_bar, this);
        searchBar = findViewById(R.id.search_bar);
        upButton = findViewById(R.id.iv_up);
        downButton = findViewById(R.id.iv_down);
        cancelView = findViewById(R.id.tv_cancel);
        rightBarGroup = findViewById(R.id.gp_right_bar);

        // Both arrows start disabled until results arrive.
        upButton.setEnabled(false);
        downButton.setEnabled(false);

        bindClickListeners();
    }

    private void bindClickListeners() {
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Ignores any index outside 1..totalCount, so with a total of 0 or -1 nothing changes. With a
     * total of 5, index 5 enables up and disables down, and index 1 does the opposite.
     */
    private void showResultAt(int index, boolean fromUserClick) {
        if (index < 1 || index > totalCount) {
            return;
        }
        currentIndex = index;
        searchBar.setSearchResult(currentIndex, totalCount);
        upButton.setEnabled(currentIndex > 1);
        downButton.setEnabled(currentIndex < totalCount);
        SearchOperateListener listener = searchOperateListener;
        if (listener != null) {
            listener.onResultChanged(currentIndex, fromUserClick);
        }
    }

    private void gotoPrevious() {
        // At the first match the up click does nothing.
        if (currentIndex <= MIN_SEARCH_INDEX) {
            return;
        }
        currentIndex--;
        showResultAt(currentIndex, true);
    }

    private void gotoNext() {
        if (currentIndex >= totalCount) {
            return;
        }
        currentIndex++;
        showResultAt(currentIndex, true);
    }

    /**
     * Resets text and counters but leaves the arrows and counter group visible.
     */
    private void clearSearch() {
        searchBar.setText("");
        searchBar.clearSearchResult();
        totalCount = -1;
        currentIndex = -1;
        SearchOperateListener listener = searchOperateListener;
        if (listener != null) {
            listener.onSearchCleared();
        }
    }

    /**
     * Any count below 1 is treated as no matches; otherwise the first match becomes current, e.g.
     * 4 gives 1 of 4.
     */
    public void setMatchCount(int totalCount) {
        if (totalCount < 1) {
            setSearchResults(0, 0);
        } else {
            setSearchResults(totalCount, 1);
        }
    }

    public void setSearchResults(int totalCount, int currentIndex) {
        // The arrows and counter group are shown even when there are no results.
        rightBarGroup.setVisibility(View.VISIBLE);
        this.totalCount = totalCount;
        // With zero results only the shown counter and the arrows are cleared; currentIndex keeps
        // its previous value.
        if (this.totalCount == 0) {
            searchBar.clearSearchResult();
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        } else {
            // Reported as not from the user; an out-of-range index leaves currentIndex and the
            // arrows as they were.
            showResultAt(currentIndex, false);
        }
    }

    public void setSearchOperateListener(@Nullable SearchOperateListener listener) {
        this.searchOperateListener = listener;
        if (listener != null) {
            // A listener set after results exist is told the current match at once, as a change
            // not made by the user.
            if (totalCount >= 1 && currentIndex >= 1) {
                listener.onResultChanged(currentIndex, false);
            }
        }
    }

    public void setOnSearchBarListener(ZMSearchBar.OnSearchBarListener listener) {
        searchBar.setOnSearchBarListener(listener);
    }

    public EditText getEditText() {
        return searchBar.getEditText();
    }

    public String getText() {
        return searchBar.getText();
    }

    public void showBar() {
        rightBarGroup.setVisibility(View.VISIBLE);
    }

    public void hideBar() {
        rightBarGroup.setVisibility(View.GONE);
    }

    /**
     * Clears only the shown counter and disables the arrows; totalCount and currentIndex keep
     * their values.
     */
    public void resetSearch() {
        searchBar.clearSearchResult();
        downButton.setEnabled(false);
        upButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view are ignored.
        int id = view.getId();
        if (id == R.id.iv_up) {
            gotoPrevious();
        } else if (id == R.id.iv_down) {
            gotoNext();
        } else if (id == R.id.tv_cancel) {
            clearSearch();
        }
    }

    public void announceResult(@Nullable String extraAnnounce) {
        // Formats the stored counters, and any extra text is placed in front of them, separated by
        // a comma.
        String res = getContext().getString(
                R.string.zm_pbx_live_transcript_accessibility_search_result_288876,
                currentIndex, totalCount);
        if (!ZmStringUtils.isEmptyOrNull(extraAnnounce)) {
            res = extraAnnounce + ", " + res;
        }
        ZmAccessibilityUtils.announceForAccessibilityCompat(this, res);
    }
}
