package com.belrozo.videobox.confapp.meeting.optimize;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.cache.UserEventInfo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Gathers the user events (join, leave, change) that reach a participants list between start and end,
 * and hands them on in batches, so that the list is not rebuilt for each user: a batch of at most
 * LARGE_BATCH users per event type, or a whole refresh when more users changed at once.
 */
public class ZMConfPListUserEventPolicy {

    /** How long events are gathered before a batch is handed on. */
    private static final long BATCH_DELAY_MS = 300;
    /** More changed users than this refresh the whole list. */
    private static final int LARGE_BATCH = 100;

    public interface CallBack {
        /** The whole list changed; isAll asks for the refresh at once. */
        void onRefreshAll(boolean isAll);

        /** A few users changed by the given user event type. */
        void onSmallBatchUsers(int event, @Nullable Collection<Long> users);

        /** Work that the user event asks for besides refreshing the list. */
        void onPerformExtraActionForUsers(int event, @Nullable Collection<Long> users);
    }

    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private final Map<Integer, LinkedHashSet<Long>> mPending = new LinkedHashMap<>();
    @Nullable
    private CallBack mCallBack;
    private boolean mStarted;
    private boolean mFlushPosted;

    @NonNull
    private final Runnable mFlush = this::flush;

    public void setmCallBack(@Nullable CallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        mStarted = true;
    }

    /** Drops what was gathered; events are ignored until the next start. */
    public void end() {
        mStarted = false;
        mPending.clear();
        mHandler.removeCallbacks(mFlush);
        mFlushPosted = false;
    }

    public void onReceiveUserEvent(int event, long userId) {
        if (!mStarted) {
            return;
        }
        add(event, userId);
        schedule();
    }

    public void onReceiveUserEventForUserInfo(int event, @NonNull List<UserEventInfo> infoList) {
        if (!mStarted) {
            return;
        }
        for (UserEventInfo info : infoList) {
            add(event, info.getUserId());
        }
        schedule();
    }

    private void add(int event, long userId) {
        LinkedHashSet<Long> users = mPending.get(event);
        if (users == null) {
            users = new LinkedHashSet<>();
            mPending.put(event, users);
        }
        users.add(userId);
    }

    private void schedule() {
        if (mFlushPosted) {
            return;
        }
        mFlushPosted = true;
        mHandler.removeCallbacks(mFlush);
        mHandler.postDelayed(mFlush, BATCH_DELAY_MS);
    }

    private void flush() {
        mFlushPosted = false;
        CallBack callBack = mCallBack;
        if (!mStarted || callBack == null || mPending.isEmpty()) {
            mPending.clear();
            return;
        }
        int count = 0;
        for (LinkedHashSet<Long> users : mPending.values()) {
            count += users.size();
        }
        Map<Integer, LinkedHashSet<Long>> batches = new LinkedHashMap<>(mPending);
        mPending.clear();
        if (count > LARGE_BATCH) {
            for (Map.Entry<Integer, LinkedHashSet<Long>> batch : batches.entrySet()) {
                callBack.onPerformExtraActionForUsers(batch.getKey(), batch.getValue());
            }
            callBack.onRefreshAll(true);
            return;
        }
        for (Map.Entry<Integer, LinkedHashSet<Long>> batch : batches.entrySet()) {
            callBack.onPerformExtraActionForUsers(batch.getKey(), batch.getValue());
            callBack.onSmallBatchUsers(batch.getKey(), batch.getValue());
        }
    }
}
