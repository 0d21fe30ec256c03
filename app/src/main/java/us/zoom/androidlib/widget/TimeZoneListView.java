/*
 * Lists every time zone id the runtime reports, sorted by raw GMT offset and then by id, and shows
 * each one with a formatted offset label. mIds and the adapter's labels are built in the same
 * order, so a clicked position indexes straight back into mIds to report the id.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The world's time zones, ordered by their offset from GMT; tapping one reports its id. */
public class TimeZoneListView extends ListView {

    public interface Listener {
        void onSelected(String tzId);
    }

    @Nullable
    private Listener mListener;
    @NonNull
    private final List<String> mIds = new ArrayList<>();

    public TimeZoneListView(@NonNull Context context) {
        this(context, null);
    }

    public TimeZoneListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mIds.addAll(Arrays.asList(TimeZone.getAvailableIDs()));
        Collections.sort(mIds, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // The raw offset leaves out daylight saving, so both the order and the labels
                // follow standard time.
                int byOffset = Integer.compare(TimeZone.getTimeZone(a).getRawOffset(), TimeZone.getTimeZone(b).getRawOffset());
                // Zones with the same offset fall back to alphabetical order by id.
                return byOffset != 0 ? byOffset : a.compareTo(b);
            }
        });
        List<String> labels = new ArrayList<>();
        for (String id : mIds) {
            labels.add(label(id));
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports nothing when no listener is set or the position is outside the list.
                if (mListener != null && position >= 0 && position < mIds.size()) {
                    mListener.onSelected(mIds.get(position));
                }
            }
        });
    }

    /** "(GMT+05:30) Asia/Kolkata". */
    @NonNull
    static String label(@NonNull String id) {
        // Converts milliseconds to minutes. Example: -12600000 ms gives -210, so the sign is '-'
        // and 210 minutes is 3 hours 30, which prints "(GMT-03:30) " before the id.
        int offset = TimeZone.getTimeZone(id).getRawOffset() / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        // Locale.US keeps the digits ASCII whatever the device locale; a zero offset prints as
        // +00:00.
        return String.format(Locale.US, "(GMT%c%02d:%02d) %s", sign, offset / 60, offset % 60, id);
    }

    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }
}
