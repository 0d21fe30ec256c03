/*
 * Checks ZmStringUtils helpers for null handling, number extraction from text, hex parsing and
 * display formatting.
 */
package us.zoom.androidlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZmStringUtilsTest {

    @Test
    public void emptinessAndSamenessTreatNullByTheirNames() {
        assertTrue(ZmStringUtils.isEmptyOrNull(null));
        // A blank string is not empty here; isEmptyOrSpace is the one that treats whitespace as
        // empty.
        assertFalse(ZmStringUtils.isEmptyOrNull(" "));
        assertTrue(ZmStringUtils.isEmptyOrSpace(" \t\n"));
        assertEquals("", ZmStringUtils.safeString(null));
        assertTrue(ZmStringUtils.isSameString(null, null));
        assertFalse(ZmStringUtils.isSameString(null, ""));
        // Unlike isSameString, this variant does not count two nulls as equal.
        assertFalse(ZmStringUtils.isSameStringForNotAllowNull(null, null));
        // The third argument turns on case sensitivity when true.
        assertTrue(ZmStringUtils.isSameString("Ab", "aB", false));
        assertFalse(ZmStringUtils.isSameString("Ab", "aB", true));
    }

    @Test
    public void numbersAreReadFromText() {
        assertEquals(640, ZmStringUtils.getFirstNumberInString("Adreno (TM) 640"));
        // -1 means no digits were found.
        assertEquals(-1, ZmStringUtils.getFirstNumberInString("Mali"));
        // Eight hex digits with the top bit set give a negative int, so the parse must not
        // overflow; the leading hash is optional.
        assertEquals(0xFF00FF00, ZmStringUtils.hexStr2Integer("#FF00FF00"));
        assertEquals(0x123456, ZmStringUtils.hexStr2Integer("123456"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyHexIsRejected() {
        ZmStringUtils.hexStr2Integer("");
    }

    @Test
    public void textIsShapedForDisplay() {
        // Nine digits split 3-3-3, eleven split 3-4-4.
        assertEquals("123 456 789", ZmStringUtils.formatConfNumber(123456789L));
        assertEquals("123 4567 8901", ZmStringUtils.formatConfNumber(12345678901L));
        // Splitting on the empty string gives one-char strings, joined here with spaces.
        assertEquals("1 2 3", ZmStringUtils.digitJoin("123".split(""), " "));
        // Only text longer than the limit is cut to it and given three dots.
        assertEquals("abc...", ZmStringUtils.ellipseString("abcdef", 3));
        assertEquals("abc", ZmStringUtils.ellipseString("abc", 3));
        // Items of any type are joined through their string form.
        assertEquals("a,1", ZmStringUtils.parseListAsStringWithSeperator(java.util.Arrays.asList("a", 1), ","));
        // A lone high surrogate with no low half is replaced by U+FFFD.
        assertEquals("a\uFFFDb", ZmStringUtils.replaceIllegalEmoji("a\uD83Db"));
        assertTrue(ZmStringUtils.isValidEmailAddress("ann.lee@example.com"));
        assertFalse(ZmStringUtils.isValidEmailAddress("ann.lee@example"));
    }
}
