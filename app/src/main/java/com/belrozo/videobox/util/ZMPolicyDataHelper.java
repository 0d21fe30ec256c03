/*
 * Reaches the core's policies through native methods, and only once the mainboard exists and
 * reports itself initialized. Each typed query asks its native method for the policy id and passes
 * the answer on only when it is the matching result class; otherwise it returns a failed result
 * (not successful, not mandatory, holding false, 0 or an empty string). Setters return false
 * without calling native code before initialization, and otherwise return what the native setter
 * reports. Several public names are aliases that end in the same boolean query or setter.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.mainboard.Mainboard;

/**
 * Reads and writes the policies of the core (settings by number, some of them forced by the
 * account or the device's management) through native methods.
 */
public class ZMPolicyDataHelper {

    /**
     * Created lazily by getInstance, whose synchronization keeps two threads from making two
     * instances.
     */
    private static ZMPolicyDataHelper instance;

    @NonNull
    public static synchronized ZMPolicyDataHelper getInstance() {
        if (instance == null) {
            instance = new ZMPolicyDataHelper();
        }
        return instance;
    }

    private ZMPolicyDataHelper() {
    }

    /** Before the core is up, queries fail and setters return false without reaching native code. */
    private boolean isMainboardInitialized() {
        Mainboard mainboard = Mainboard.getMainboard();
        return mainboard != null && mainboard.isInitialized();
    }

    /**
     * The native queries return Object, and their callers check the class, so null or an
     * unexpected type counts as a failed query.
     */
    private native Object queryBooleanPolicyImpl(int id);

    private native Object queryIntPolicyImpl(int id);

    private native Object queryStringPolicyImpl(int id);

    private native boolean setBooleanValueImpl(int id, boolean value);

    private native boolean setIntValueImpl(int id, int value);

    private native boolean setStringValueImpl(int id, @NonNull String value);

    /** Whether the query succeeded, and whether the value is forced so that the user may not change it. */
    private abstract static class BaseQueryResult {
        private final boolean success;
        private final boolean mandatory;

        /**
         * success and mandatory are set once here and shared by the three typed results.
         */
        BaseQueryResult(boolean success, boolean mandatory) {
            this.success = success;
            this.mandatory = mandatory;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isMandatory() {
            return mandatory;
        }
    }

    /**
     * When a query fails, the fallback built on the Java side holds false as its result.
     */
    public static class BooleanQueryResult extends BaseQueryResult {
        private final boolean result;

        public BooleanQueryResult(boolean success, boolean result, boolean mandatory) {
            super(success, mandatory);
            this.result = result;
        }

        public boolean getResult() {
            return result;
        }
    }

    public static class IntQueryResult extends BaseQueryResult {
        private final int result;

        public IntQueryResult(boolean success, int result, boolean mandatory) {
            super(success, mandatory);
            this.result = result;
        }

        public int getResult() {
            return result;
        }
    }

    /**
     * result is never null: the fallback uses an empty string, and the constructor is annotated to
     * demand a value.
     */
    public static class StringQueryResult extends BaseQueryResult {
        @NonNull
        private final String result;

        public StringQueryResult(boolean success, @NonNull String result, boolean mandatory) {
            super(success, mandatory);
            this.result = result;
        }

        @NonNull
        public String getResult() {
            return result;
        }
    }

    @NonNull
    public BooleanQueryResult queryBooleanPolicy(int id) {
        if (isMainboardInitialized()) {
            Object result = queryBooleanPolicyImpl(id);
            // Only a BooleanQueryResult is passed on; anything else, null included, falls through
            // to the failed result.
            if (result instanceof BooleanQueryResult) {
                return (BooleanQueryResult) result;
            }
        }
        return new BooleanQueryResult(false, false, false);
    }

    @NonNull
    public BooleanQueryResult queryBooleanValue(int id) {
        // Same as queryBooleanPolicy, as is query below.
        return queryBooleanPolicy(id);
    }

    @NonNull
    public BooleanQueryResult query(int id) {
        return queryBooleanPolicy(id);
    }

    @NonNull
    public IntQueryResult queryIntValue(int id) {
        if (isMainboardInitialized()) {
            Object result = queryIntPolicyImpl(id);
            if (result instanceof IntQueryResult) {
                return (IntQueryResult) result;
            }
        }
        // A failed int query yields 0, so only isSuccess tells it apart from a stored 0.
        return new IntQueryResult(false, 0, false);
    }

    @NonNull
    public StringQueryResult queryStringValue(int id) {
        if (isMainboardInitialized()) {
            Object result = queryStringPolicyImpl(id);
            if (result instanceof StringQueryResult) {
                return (StringQueryResult) result;
            }
        }
        return new StringQueryResult(false, "", false);
    }

    public boolean setBooleanValue(int id, boolean value) {
        // The && keeps setBooleanValueImpl from running before the mainboard is initialized.
        return isMainboardInitialized() && setBooleanValueImpl(id, value);
    }

    public boolean setBoolValue(int id, boolean value) {
        // This and the next two setters only forward to setBooleanValue.
        return setBooleanValue(id, value);
    }

    public boolean setBooleanPolicy(int id, boolean value) {
        return setBooleanValue(id, value);
    }

    public boolean setPolicyValue(int id, boolean value) {
        return setBooleanValue(id, value);
    }

    public boolean setIntValue(int id, int value) {
        return isMainboardInitialized() && setIntValueImpl(id, value);
    }

    public boolean setStringValue(int id, @NonNull String value) {
        return isMainboardInitialized() && setStringValueImpl(id, value);
    }
}
