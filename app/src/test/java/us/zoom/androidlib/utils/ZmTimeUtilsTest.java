/*
 * Checks ZmTimeUtils' calendar-based differences and its two duration formats.
 */
package us.zoom.androidlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ZmTimeUtilsTest {

    /**
     * Builds a local-time instant; clear() zeroes unset fields, so minutes, seconds and
     * milliseconds are zero and only the hour varies.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void differencesCountCalendarDaysMonthsAndYears() {
        // The instants are two hours apart but fall on different dates: calendar days are counted,
        // not 24-hour spans, giving 1.
        assertEquals(1, ZmTimeUtils.dateDiff(at(2024, Calendar.MARCH, 2, 1), at(2024, Calendar.MARCH, 1, 23)));
        // 2024 is a leap year, so Feb 27 to Mar 1 passes Feb 28 and 29: 3 days.
        assertEquals(3, ZmTimeUtils.dateDiff(at(2024, Calendar.MARCH, 1, 0), at(2024, Calendar.FEBRUARY, 27, 12)));
        // Twelve months for the year plus one for January to February; the day of the month is
        // ignored.
        assertEquals(13, ZmTimeUtils.monthsDiff(at(2023, Calendar.JANUARY, 31, 0), at(2024, Calendar.FEBRUARY, 1, 0)));
        assertEquals(1, ZmTimeUtils.yearsDiff(at(2023, Calendar.DECEMBER, 31, 0), at(2024, Calendar.JANUARY, 1, 0)));
        assertTrue(ZmTimeUtils.isSameDate(at(2024, Calendar.MAY, 5, 0), at(2024, Calendar.MAY, 5, 23)));
        assertFalse(ZmTimeUtils.isInSameMonth(at(2024, Calendar.MAY, 31, 0), at(2024, Calendar.JUNE, 1, 0)));
    }

    @Test
    public void durationsShowHoursOnlyWhenThereAreSome() {
        assertEquals("05:07", ZmTimeUtils.formateDuration(307));
        assertEquals("1:00:05", ZmTimeUtils.formateDuration(3605));
        // 307 seconds is 5 min 7 s. Hour mode always shows hours, zero padded. formateDuration
        // shows them only when nonzero and unpadded, as 3605 seconds gives 1:00:05.
        assertEquals("00:05:07", ZmTimeUtils.formatDurationWithHourMode(307));
    }
}
