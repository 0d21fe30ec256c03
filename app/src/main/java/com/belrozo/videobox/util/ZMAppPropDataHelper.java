/*
 * Reads and writes typed property values addressed by a string path through native calls, exposed
 * as a lazily created singleton. Every public method first requires the main thread, otherwise
 * throwing, then requires an initialized Mainboard, otherwise returning a failure value. Query
 * methods wrap the native result in a typed result object carrying a success flag and value,
 * substituting a failed default when the native side returns anything else. Setters return the
 * native boolean directly.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.utils.ZmAppUtils;

/**
 * Reads and writes app property data through native methods, on the main thread only.
 */
public class ZMAppPropDataHelper {

    private static final String TAG = "ZMAppPropDataHelper";

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static ZMAppPropDataHelper instance;

    @NonNull
    public static ZMAppPropDataHelper getInstance() {
        if (instance == null) {
            instance = new ZMAppPropDataHelper();
        }
        return instance;
    }

    private ZMAppPropDataHelper() {
    }

    /**
     * True only when a Mainboard exists and reports itself initialized; every public method checks
     * this before reaching any native call.
     */
    private boolean isMainboardInitialized() {
        Mainboard mainboard = Mainboard.getMainboard();
        return mainboard != null && mainboard.isInitialized();
    }

    /**
     * Returned as a plain Object; each public query accepts it only if it is the matching result
     * type.
     */
    @NonNull
    private native Object queryBooleanDataImpl(@NonNull String path);

    @NonNull
    private native Object queryLongDataImpl(@NonNull String path);

    @NonNull
    private native Object queryStringDataImpl(@NonNull String path);

    private native boolean setBooleanDataImpl(@NonNull String path, boolean value);

    private native boolean setLongDataImpl(@NonNull String path, long value);

    private native boolean setStringDataImpl(@NonNull String path, @NonNull String value);


    /**
     * Common base of the query results, carrying whether the query succeeded.
     */
    private abstract static class BaseQueryResult {
        /**
         * When false, the value alongside it is the fallback default (false, 0 or "") or whatever
         * the native side set.
         */
        private boolean success;

        BaseQueryResult(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    @NonNull
    public BooleanQueryResult queryBooleanData(@NonNull String path) {
        // The thread check comes first, so a call from a worker thread always throws, even when
        // the Mainboard is uninitialized.
        if (ZmAppUtils.isMainThread()) {
            // An uninitialized Mainboard is reported as a failed result rather than an exception.
            if (!isMainboardInitialized()) {
                return new BooleanQueryResult(false, false);
            }

            Object result = queryBooleanDataImpl(path);
            // instanceof is false for null, so a null or wrongly typed native return also becomes
            // the failed (false, false) result.
            if (result instanceof BooleanQueryResult) {
                return (BooleanQueryResult) result;
            } else {
                return new BooleanQueryResult(false, false);
            }
        }
        throw new RuntimeException("called from wrong thread");
    }

    public static class BooleanQueryResult extends BaseQueryResult {
        private boolean result;

        public BooleanQueryResult(boolean success, boolean result) {
            super(success);
            this.result = result;
        }

        public boolean getResult() {
            return result;
        }
    }

    @NonNull
    public LongQueryResult queryLongData(@NonNull String path) {
        if (ZmAppUtils.isMainThread()) {
            if (!isMainboardInitialized()) {
                return new LongQueryResult(false, 0);
            }

            Object result = queryLongDataImpl(path);
            if (result instanceof LongQueryResult) {
                return (LongQueryResult) result;
            } else {
                // Fallback mirrors the uninitialized case, so callers see one failure shape:
                // success false with value 0.
                return new LongQueryResult(false, 0);
            }
        }
        throw new RuntimeException("called from wrong thread");
    }

    public static class LongQueryResult extends BaseQueryResult {
        private long result;

        LongQueryResult(boolean success, long result) {
            super(success);
            this.result = result;
        }

        public long getResult() {
            return result;
        }
    }

    @NonNull
    public StringQueryResult queryStringData(@NonNull String path) {
        if (ZmAppUtils.isMainThread()) {
            if (!isMainboardInitialized()) {
                // The empty-string fallback keeps getResult non-null, matching its @NonNull
                // contract.
                return new StringQueryResult(false, "");
            }

            Object result = queryStringDataImpl(path);
            if (result instanceof StringQueryResult) {
                return (StringQueryResult) result;
            } else {
                return new StringQueryResult(false, "");
            }
        }
        throw new RuntimeException("called from wrong thread");
    }

    public static class StringQueryResult extends BaseQueryResult {
        @NonNull
        private String result;

        StringQueryResult(boolean success, @NonNull String result) {
            super(success);
            this.result = result;
        }

        @NonNull
        public String getResult() {
            return result;
        }
    }

    public boolean setBooleanData(@NonNull String path, boolean value) {
        if (ZmAppUtils.isMainThread()) {
            // False here and a false native result look the same, so callers cannot tell "not
            // initialized" from "write failed".
            if (!isMainboardInitialized()) {
                return false;
            }

            return setBooleanDataImpl(path, value);
        }
        throw new RuntimeException("called from wrong thread");
    }

    public boolean setLongData(@NonNull String path, int value) {
        if (ZmAppUtils.isMainThread()) {
            if (!isMainboardInitialized()) {
                return false;
            }

            // The int argument is widened to long for the native call; for example, 5 is passed as
            // 5L.
            return setLongDataImpl(path, value);
        }
        throw new RuntimeException("called from wrong thread");
    }

    public boolean setStringData(@NonNull String path, String value) {
        if (ZmAppUtils.isMainThread()) {
            if (!isMainboardInitialized()) {
                return false;
            }

            return setStringDataImpl(path, value);
        }
        throw new RuntimeException("called from wrong thread");
    }
}
