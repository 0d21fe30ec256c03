/*
 * Runs per-call timeouts: each call id maps to one TimeoutTask, which posts a delayed Handler
 * message and calls the listener's onTimeout with that id when the message arrives. startTimeout
 * skips empty ids, ids that already have a task, and calls that the SIP call manager already
 * reports as in call. stopTimeout and stopAllTimeouts cancel the pending messages and drop the map
 * entries. A task stays in the map after it fires, so stopTimeout must be called for that id
 * before a new timeout can start for it.
 */
package com.belrozo.videobox.sip;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import java.util.HashMap;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;

public final class SipCallTimeoutHelper {
    private static final String TAG = "SipCallTimeoutHelper";

    /**
     * Default delay of 60 000 ms (60 s) used by the two-argument startTimeout. SHORT_TIMEOUT_MS is
     * 15 s, for callers of the three-argument overload.
     */
    private static final long TIMEOUT_MS = 60000;
    public static final long SHORT_TIMEOUT_MS = 15000;

    private HashMap<String, TimeoutTask> timeoutTasks = new HashMap<>(5);

    /**
     * 开启默认超时检测
     * @param callId 会话id
     * @param timeoutListener 超时监听器
     */
    public final void startTimeout(String callId, TimeoutListener timeoutListener) {
        startTimeout(callId, TIMEOUT_MS, timeoutListener);
    }

    /**
     * 开启特定超时检测
     * @param callId 会话id
     * @param delay 超时毫秒数
     * @param timeoutListener 超时监听器
     */
    public final void startTimeout(String callId, long delay, TimeoutListener timeoutListener) {
        ZMLog.i(TAG, "[start], callId:%s", callId);

        if (TextUtils.isEmpty(callId)) {
            return;
        }

        // At most one task per call id. A second start for the same id keeps the first deadline: a
        // 15 s start made after a 60 s start still fires 60 s after the first call.
        if (this.timeoutTasks.containsKey(callId)) {
            return;
        }

        // 已经在通话中，则不需要超时检测
        if (hasActiveCall(callId)) {
            return;
        }

        final TimeoutTask task = new TimeoutTask(callId, timeoutListener);
        this.timeoutTasks.put(callId, task);

        task.schedule(delay);
    }

    private static boolean hasActiveCall(@NonNull String callId) {
        final CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemById(callId);
        return callItem != null && callItem.isInCall();
    }

    /**
     * 停止指定超时检测
     * @param callId 会话id
     */
    public final void stopTimeout(String callId) {
        ZMLog.i(TAG, "[stop], callId:%s", callId);

        if (TextUtils.isEmpty(callId)) {
            return;
        }

        TimeoutTask timeoutTask = this.timeoutTasks.get(callId);
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        this.timeoutTasks.remove(callId);
    }

    /**
     * 结束所有超时延时
     */
    public final void stopAllTimeouts() {
        ZMLog.i(TAG, "[stopAll]");

        if (this.timeoutTasks.isEmpty()) {
            return;
        }
        Set<String> callIds = this.timeoutTasks.keySet();
        for (String callId: callIds) {
            if (TextUtils.isEmpty(callId)) {
                return;
            }
            TimeoutTask timeoutTask = this.timeoutTasks.get(callId);
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
        }
        this.timeoutTasks.clear();
    }

    public interface TimeoutListener {
        /**
         * 超时，等待处理
         * @param callId 通话id
         */
        void onTimeout(String callId);
    }

    public final static class TimeoutTask {
        /**
         * The no-argument Handler binds to the Looper of the thread that creates the task. Tasks
         * must therefore be built on a Looper thread, and onTimeout runs on that thread.
         */
        private Handler handler = new Handler() {
            @Override
            public final void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                ZMLog.i(TAG, "msg.what:%d", msg.what);

                switch(msg.what) {
                    case MSG_TIMEOUT:
                        // Removes any other pending timeout messages on this handler, so the
                        // listener is called once for this firing.
                        handler.removeMessages(MSG_TIMEOUT);
                        if (listener != null) {
                            listener.onTimeout(callId);
                        }
                        break;
                }
            }
        };
        private TimeoutListener listener;
        private String callId;
        public static final int MSG_TIMEOUT = 0;

        public TimeoutTask(String callId, TimeoutListener listener) {
            this.callId = callId;
            this.listener = listener;
        }

        public final void schedule(long delay) {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, delay);
        }

        public final void cancel() {
            handler.removeMessages(MSG_TIMEOUT);
        }
    }

}
