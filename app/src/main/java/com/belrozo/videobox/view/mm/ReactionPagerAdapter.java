/*
 * Turns a message's reactions into fragment pages for a tabbed pager. setMessageItem copies the
 * reaction list and calls notifyDataSetChanged, and because getItemPosition answers POSITION_NONE
 * the pager then rebuilds every page from the new list. Page 0 sums all reactions, and page i
 * shows reactions.get(i - 1), so the list index is always one behind the page index. Each page
 * receives its text lines as arguments of a ReactionListFragment.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The pages of a message's reaction details: "All" first, with every reaction and its count, then
 * one page per reaction (emoji). A tab is found by its tag, the reaction's emoji; an unknown tag
 * is the "All" page.
 */
public class ReactionPagerAdapter extends FragmentStatePagerAdapter {

    @NonNull
    private final Context context;
    /**
     * Only setMessageItem changes this list, and its order fixes the order of the tabs after
     * "All".
     */
    @NonNull
    private final List<ReactionInfo> reactions = new ArrayList<>();

    public ReactionPagerAdapter(@NonNull Context context, @NonNull FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; the other pages the pager keeps
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void setMessageItem(@Nullable MMMessageItem messageItem) {
        reactions.clear();
        if (messageItem != null) {
            // Takes the item's reactions as they are now; later changes to the message show only
            // after another call.
            reactions.addAll(messageItem.getReactions());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One page more than reactions, for "All"; with no reactions or a null item the count is
        // 1.
        return reactions.size() + 1;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager that no old page keeps its place, so a changed reaction list never
        // leaves stale fragments behind.
        return POSITION_NONE;
    }

    /** The page of the reaction with this emoji; 0 (All) when there is none. */
    public int getTabPosition(@Nullable String tag) {
        for (int i = 0; i < reactions.size(); i++) {
            // The stored emoji is compared with equals, so a null tag never matches and falls
            // through to 0; e.g. reactions 👍, ❤️ and tag ❤️ give page 2.
            if (reactions.get(i).getEmoji() != null && reactions.get(i).getEmoji().equals(tag)) {
                return i + 1;
            }
        }
        return 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // E.g. reactions with counts 3 and 2 put a total of 5 in the "All" title.
            return context.getString(R.string.zm_lbl_reaction_all, getTotalCount());
        }
        ReactionInfo info = reactions.get(position - 1);
        return context.getString(R.string.zm_lbl_reaction_count, info.getEmoji(), info.getCount());
    }

    @Nullable
    public String getTabContentDescription(int position) {
        // Gives null for the "All" page and for any position past the last reaction.
        if (position <= 0 || position > reactions.size()) {
            return null;
        }
        ReactionInfo info = reactions.get(position - 1);
        return context.getString(R.string.zm_lbl_reaction_count_description, info.getEmoji(), info.getCount());
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ArrayList<String> lines = new ArrayList<>();
        // The "All" page gets one line per reaction; a reaction page gets only its own line, which
        // is not null here because position stays within getCount.
        if (position == 0) {
            for (ReactionInfo info : reactions) {
                lines.add(context.getString(R.string.zm_lbl_reaction_count_description, info.getEmoji(), info.getCount()));
            }
        } else {
            lines.add(getTabContentDescription(position));
        }
        // The lines travel in the fragment's arguments rather than a field, so a recreated page
        // still has them.
        return ReactionListFragment.newInstance(lines);
    }

    private int getTotalCount() {
        int total = 0;
        for (ReactionInfo info : reactions) {
            total += info.getCount();
        }
        return total;
    }

    /** One page: the lines that tell who reacted with what. */
    public static class ReactionListFragment extends Fragment {
        private static final String ARG_LINES = "lines";

        @NonNull
        static ReactionListFragment newInstance(@NonNull ArrayList<String> lines) {
            ReactionListFragment fragment = new ReactionListFragment();
            Bundle args = new Bundle();
            args.putStringArrayList(ARG_LINES, lines);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            ListView list = new ListView(inflater.getContext());
            // A missing argument bundle or list gives an empty list.
            ArrayList<String> lines = getArguments() == null ? null : getArguments().getStringArrayList(ARG_LINES);
            list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                    lines == null ? new ArrayList<String>() : lines));
            return list;
        }
    }
}
