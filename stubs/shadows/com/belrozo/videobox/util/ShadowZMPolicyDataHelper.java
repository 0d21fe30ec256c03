/*
 * Values of every type share one static map keyed by policy number, so setting another type
 * replaces the old value and the old type's query then returns null.
 */
package com.belrozo.videobox.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the native core's policy store: it keeps the values the program sets, by policy
 * number, and answers queries with them; a policy never set is not found.
 */
@Implements(ZMPolicyDataHelper.class)
public class ShadowZMPolicyDataHelper {
    private static final Map<Integer, Object> values = new HashMap<>();

    @Resetter
    public static void reset() {
        values.clear();
    }

    @Implementation
    protected Object queryBooleanPolicyImpl(int id) {
        Object value = values.get(id);
        return value instanceof Boolean
                ? new ZMPolicyDataHelper.BooleanQueryResult(true, (Boolean) value, false) : null;
    }

    @Implementation
    protected Object queryIntPolicyImpl(int id) {
        Object value = values.get(id);
        return value instanceof Integer ? new ZMPolicyDataHelper.IntQueryResult(true, (Integer) value, false) : null;
    }

    @Implementation
    protected Object queryStringPolicyImpl(int id) {
        Object value = values.get(id);
        return value instanceof String ? new ZMPolicyDataHelper.StringQueryResult(true, (String) value, false) : null;
    }

    @Implementation
    protected boolean setBooleanValueImpl(int id, boolean value) {
        values.put(id, value);
        return true;
    }

    @Implementation
    protected boolean setIntValueImpl(int id, int value) {
        values.put(id, value);
        return true;
    }

    @Implementation
    protected boolean setStringValueImpl(int id, String value) {
        values.put(id, value);
        return true;
    }
}
