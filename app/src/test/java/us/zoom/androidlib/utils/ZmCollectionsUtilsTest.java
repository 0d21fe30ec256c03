/*
 * Checks ZmCollectionsUtils' emptiness tests, which accept null. Also checks its filter, which
 * keeps matching items in their original order and returns an empty list, not null, for null
 * input.
 */
package us.zoom.androidlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZmCollectionsUtilsTest {

    @Test
    public void nullAndEmptyAreEmpty() {
        assertTrue(ZmCollectionsUtils.isListEmpty(null));
        assertTrue(ZmCollectionsUtils.isCollectionEmpty(Collections.emptySet()));
        assertFalse(ZmCollectionsUtils.isListEmpty(Collections.singletonList("a")));
    }

    @Test
    public void filterKeepsMatchingItemsInOrder() {
        List<String> ids = ZmCollectionsUtils.filter(Arrays.asList("0", "x", "2"),
                new ZmCollectionsUtils.Filter<String>() {
                    @Override
                    public boolean apply(String item) {
                        // Keeps items whose first char is a digit: from 0, x, 2 that leaves 0 and
                        // 2, in order.
                        return Character.isDigit(item.charAt(0));
                    }
                });
        assertEquals(Arrays.asList("0", "2"), ids);
        // Filter has one abstract method, so a lambda serves as well as the anonymous class above.
        assertTrue(ZmCollectionsUtils.filter(null, item -> true).isEmpty());
    }
}
