/*
 * Holds one transcript line's text, start time and speakers, and records where a search term
 * occurs in it. search fills the match list and stores the term length, which the getters then
 * expose, so callers can read each match offset with getSearchKeyLength to mark the hit. Each call
 * to search replaces the previous results.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What was said, when (milliseconds into the call) and by whom, and where a search term occurs
 * in it.
 */
public class PBXLiveTranscriptMessageItem extends PBXLiveTranscriptItem {

    @Nullable
    private final String transcription;
    private final long startTime;
    @NonNull
    private final List<PhoneProtos.CmmSIPEntityProto> speakers;
    /** -1 while no search term is set. */
    private int searchKeyLength = -1;
    @NonNull
    private final List<Integer> searchMatchIndexes = new ArrayList<>();

    public PBXLiveTranscriptMessageItem(@Nullable String transcription, long startTime,
                                        @Nullable List<PhoneProtos.CmmSIPEntityProto> speakers) {
        this.transcription = transcription;
        this.startTime = startTime;
        // Copies the given list, so later changes to the caller's list do not reach this item;
        // null becomes an empty list.
        this.speakers = speakers == null ? new ArrayList<PhoneProtos.CmmSIPEntityProto>() : new ArrayList<>(speakers);
    }

    @Nullable
    public String getTranscription() {
        return transcription;
    }

    public long getStartTime() {
        return startTime;
    }

    @NonNull
    public List<PhoneProtos.CmmSIPEntityProto> getSpeakers() {
        return speakers;
    }

    /**
     * Finds where the term occurs, ignoring case; an empty term clears the search.
     */
    public void search(@Nullable String key) {
        // Cleared first, so no match from an earlier term survives a new search, even an empty
        // one.
        searchMatchIndexes.clear();
        if (key == null || key.isEmpty()) {
            searchKeyLength = -1;
            return;
        }
        // Set even when there is no text, which leaves a term length with no matches.
        searchKeyLength = key.length();
        if (transcription == null) {
            return;
        }
        String text = transcription.toLowerCase(Locale.ROOT);
        String term = key.toLowerCase(Locale.ROOT);
        // Each search resumes after the whole previous match, so matches never overlap: "aaaa"
        // with "aa" gives 0 and 2, not 0, 1 and 2.
        for (int i = text.indexOf(term); i >= 0; i = text.indexOf(term, i + term.length())) {
            searchMatchIndexes.add(i);
        }
    }

    public int getSearchKeyLength() {
        return searchKeyLength;
    }

    @NonNull
    public List<Integer> getSearchMatchIndexes() {
        return searchMatchIndexes;
    }
}
