/*
 * Collects user events in three lists keyed by event type 0, 1 and 2. The periodic poll checks
 * each list in that order and hands it to one listener, either as a normal batch or as a full one.
 * Each type has its own delay divisor and size threshold. start creates the lists that
 * addUserEvent fills, and stop discards them along with the last sizes and the listener.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public  class UserEventCachePolicy extends CachePolicy{

    private final static String TAG="ZmUserEventCachePolicy";

    public interface UserEventListener {

        /**
         * Users status changed
         *
         * @param type The status type of user statues changed
         * @param cond The list of user statues changed
         */
        void onUserEvents(boolean isFull, int type, @NonNull List<UserEventInfo> cond);
    }

    @NonNull
    private SparseIntArray mLastSize = new SparseIntArray();
    @NonNull
    private SparseArray<List<UserEventInfo>> mEvents = new SparseArray<>();
    @NonNull
    private SparseIntArray mIntervals = new SparseIntArray();
    @NonNull
    private SparseIntArray mThresholds = new SparseIntArray();

    @Nullable
    private UserEventListener mListener;

    /**
     * Uses the base 300 ms delay, so for types 0 and 1 (divisor 10) growth under 15 per poll
     * counts as slow and a slow list of up to 30 events goes out as not full. For type 2 (divisor
     * 5) these become 30 and 60.
     */
    public UserEventCachePolicy() {
        // divisor of the polling delay per event type
        mIntervals.put(0, 10);
        mIntervals.put(2, 5);
        mIntervals.put(1, 10);
        // cache size per event type that forces a flush
        mThresholds.put(0, 1000);
        mThresholds.put(2, 1500);
        mThresholds.put(1, 1000);

    }

    /**
     * A slow-growing list is delivered as not full while within the small bound, and as full
     * beyond it. A fast-growing list is held until its size reaches the type's threshold, then
     * delivered as full. A type missing from the thresholds gets 0, which forces every non-empty
     * list out as full.
     */
    private void checkEvents(int type) {
        List<UserEventInfo> list = mEvents.get(type);
        int infoListSize = list == null ? 0 : list.size();
        if (infoListSize == 0) {
            return;
        }
        int interval =mIntervals.get(type);
        boolean isFast = (infoListSize - mLastSize.get(type, 0) < (mDelay / (interval*2)));
        if ((!isFast || infoListSize <= (mDelay / interval))
                && infoListSize < mThresholds.get(type,0)) {
            if (isFast) {
                if (mListener != null) {
                    // The same list object is cleared right after the callback, so listeners must
                    // copy what they keep.
                    mListener.onUserEvents(false,type,list);
                }
                list.clear();
            }
        } else {
            if (mListener != null) {
                mListener.onUserEvents(true, type,list);
            }
            list.clear();
        }
        mLastSize.put(type, list.size());
    }




    public void  start(@NonNull UserEventListener  listener){
        ZMLog.d(TAG, "start mStarted =%b", this.mStarted);
        if(mStarted){
            return;
        }
        super.startPolling();
        mEvents.put(0,new ArrayList<>());
        mEvents.put(2,new ArrayList<>());
        mEvents.put(1,new ArrayList<>());
        mListener=listener;
    }

    @Override
    public void stop() {
        ZMLog.d(TAG, "end mStarted =%b", this.mStarted);
        if(!mStarted){
            return;
        }
        super.stop();
        mLastSize.clear();
        mEvents.clear();
        mListener=null;
    }

    @Override
    protected void poll() {
        checkEvents(0);
        checkEvents(1);
        checkEvents(2);
    }

    /**
     * Only types 0, 1 and 2 have lists. Any other type throws, unless running in SDK mode without
     * full logging, where it returns false. Each event is stored as a new UserEventInfo holding
     * the user id, the GUID and the value.
     */
    public boolean addUserEvent(  int type,
                                      long userId,
                                      long userGUID,
                                      int value) {
        if(!mStarted){
            return false;
        }

        List<UserEventInfo> events = mEvents.get(type);
        if (events!=null) {
            return events.add(
                    new UserEventInfo(
                            userId,
                            userGUID,
                            value
                    )
            );
        }else{
            if (SdkModeHelper.isSDKMode() && !PTApp.isEnableFullLog) {
                return false;
            }
            throw new NullPointerException("onReceiveUserEvent");
        }
    }
}
