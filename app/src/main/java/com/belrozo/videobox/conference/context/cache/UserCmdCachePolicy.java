/*
 * Batches node ids per tracked command and hands each batch to one listener from the periodic
 * poll. addUserCmd appends ids while started. On each poll, checkCacheStatus compares every
 * command's list with its size at the previous poll and either delivers and empties it, or leaves
 * it to keep growing. start must run before any ids are accepted, because it creates the
 * per-command lists. stop drops the lists, the sizes and the listener.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public  class UserCmdCachePolicy extends CachePolicy {
    private final static String TAG="ZmUserCmdCachePolicy";

    public  interface UsersStatusListener{

        /**
         * Users status changed
         *
         * @param isFull Whether the cache is flushed because it grew too fast or too large
         * @param cmd The cmd of user statues changed
         * @param nodeIdList The list of user statues changed
         */
        void onUsersStatusChanged(int type,boolean isFull, int cmd,@NonNull List<Long>nodeIdList );
    }

    private static final int MAX_CACHE_SIZE = 1000;
    @NonNull
    private final static HashSet<Integer>CMD_SET=new HashSet<>();
    @NonNull
    private static SparseIntArray CMD_LIMITS=new SparseIntArray();


    static {
        CMD_SET.add(5);
        CMD_SET.add(82);
        CMD_SET.add(10);
        CMD_SET.add(13);
        CMD_SET.add(23);
        CMD_SET.add(18);
        CMD_SET.add(17);
        CMD_SET.add(16);
        CMD_SET.add(15);

        CMD_LIMITS.put(5,5);
        CMD_LIMITS.put(82,5);
        CMD_LIMITS.put(10,5);
        CMD_LIMITS.put(13,5);
        CMD_LIMITS.put(23,5);
        CMD_LIMITS.put(18,5);
        CMD_LIMITS.put(17,5);
        CMD_LIMITS.put(16,5);
        CMD_LIMITS.put(15,5);

    }

    @NonNull
    private static final int[]TRACKED_CMDS =  {5
            , 82
            , 10
            , 13
            , 23
            , 18
            , 17
            , 16
            , 15};

    @NonNull
    private SparseArray<List<Long>>  mUserCache = new SparseArray<>();

    @NonNull
    private SparseIntArray mLastSize = new SparseIntArray();

    @Nullable
    private UsersStatusListener mListener;



    /**
     * With the default 300 ms delay and limit 5, growth under 300/10 = 30 since the last poll
     * delivers the list as not full when it holds at most 300/5 = 60 ids, and as full when it
     * holds more. Larger growth holds the list until it reaches MAX_CACHE_SIZE. Example: sizes 0
     * then 100 hold the list (growth 100), then 110 delivers it as full (growth 10, size over 60).
     */
    private void checkCacheStatus(int type, int cmd) {
        final List<Long> cacheIdList
                = mUserCache.get(cmd);
        int cacheIdListSize = cacheIdList == null ? 0 : cacheIdList.size();
        if (cacheIdListSize == 0) {
            return;
        }
        int limit=CMD_LIMITS.get(cmd);
        // the cache grew only a little since the previous poll
        boolean isFast = ((cacheIdListSize - mLastSize.get(cmd, 0) < (mDelay / (limit*2))));

        if ((!isFast || cacheIdListSize <= (mDelay / limit))
                && cacheIdListSize < MAX_CACHE_SIZE) {
            if (isFast) {
                if (mListener != null) {
                    // The listener receives the live list, which is cleared as soon as it returns,
                    // so it must copy any ids it keeps.
                    mListener.onUsersStatusChanged(type, false,cmd, cacheIdList);
                }
                cacheIdList.clear();
            }
        } else {
            if (mListener != null) {
                mListener.onUsersStatusChanged(type,true, cmd, cacheIdList);
            }
            cacheIdList.clear();
        }
        mLastSize.put(cmd, cacheIdList.size());
    }


    public void  start(@NonNull UsersStatusListener  listener){
        ZMLog.d(TAG, "start mStarted =%b", this.mStarted);
        if(mStarted){
            return;
        }
        // Polling is started before the lists exist, so the first poll is only queued here; it
        // runs once the Handler takes the message.
        super.startPolling();
        for(int cmd:TRACKED_CMDS){
            mUserCache.put(cmd,new ArrayList<>());
        }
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
        mUserCache.clear();
        mListener=null;
    }

    @Override
    protected void poll() {
        for(int cmd:TRACKED_CMDS){
            // Polls always report type 1 to the listener, whatever type addUserCmd was given.
            checkCacheStatus( 1,cmd);
        }
    }

    /**
     * Returns false when stopped or for an untracked command. A tracked command with no list
     * throws, except in SDK mode without full logging, where it returns false.
     */
    public boolean addUserCmd(
            int type,
            int cmd,
            long nodeId,
            int action) {
        if(!mStarted){
            return  false;
        }
        if(CMD_SET.contains(cmd)){
            List<Long> cacheIdList
                    = mUserCache.get(cmd);
            if (cacheIdList != null) {
                return cacheIdList.add(nodeId);
            }else{
                if (SdkModeHelper.isSDKMode() && !PTApp.isEnableFullLog) {
                    return false;
                }
                throw new NullPointerException("onUserStatusChanged");
            }
        }
        return false;
    }
}
