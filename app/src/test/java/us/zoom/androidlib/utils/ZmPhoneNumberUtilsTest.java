/*
 * Checks how ZmPhoneNumberUtils builds an international number: separators are dropped, the
 * country code is prepended once, a leading zero is dropped, and a number already starting with a
 * plus keeps its own code. Also checks the lookup from ISO region to calling code.
 */
package us.zoom.androidlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZmPhoneNumberUtilsTest {

    @Test
    public void numbersTakeTheCountryCodeOnce() {
        assertEquals("+16505550100", ZmPhoneNumberUtils.getPhoneNumber("+1 (650) 555-0100"));
        assertEquals("+16505550100", ZmPhoneNumberUtils.formatNumber("650 555 0100", "1"));
        // The leading 0 is removed before 44 is prepended.
        assertEquals("+447911123456", ZmPhoneNumberUtils.formatNumber("07911 123456", "44"));
        // The number's own code wins over the one passed in.
        assertEquals("+4930123", ZmPhoneNumberUtils.formatNumber("+49 30 123", "1"));
        assertNull(ZmPhoneNumberUtils.formatNumber(" - ", "1"));
        assertEquals("49", ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode("de"));
        // An unknown region gives an empty string, not null.
        assertEquals("", ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode("XX"));
    }
}
