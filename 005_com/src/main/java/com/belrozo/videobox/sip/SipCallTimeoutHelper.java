/*
 * Runs one delayed timeout per SIP call id and reports it through TimeoutListener unless it is
 * cancelled first. start skips empty ids, ids that already have a pending task, and calls that
 * CmmSIPCallManager reports as active. Otherwise it stores a TimeoutTask in pendingTasks and posts
 * that task's delayed message. Each TimeoutTask owns its own Handler, so the listener runs on that
 * handler's thread with the task's call id. stop and stopAll cancel the posted messages and drop
 * the map entries, and an entry stays in the map after its timeout fires until one of them removes
 * it.
 */
package com.belrozo.videobox.sip;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

public class SipCallTimeoutHelper {

    private static final String TAG = "SipCallTimeoutHelper";

    /**
     * 默认超时时间：1分钟
     */
    private static final long DEFAULT_TIMEOUT_MS = 60000;

    /**
     * 超时时间：15秒
     */
    public static final long RETRY_TIMEOUT_MS = 15000;

    public interface TimeoutListener {
        // 超时
        void onTimeout(String callId);
    }

    /**
     * 超时任务
     */
    public static class TimeoutTask {
        public static final int MSG_TIMEOUT = 0;
        private String callId;
        private TimeoutListener listener;

        /**
         * A Handler built with no Looper argument binds to the Looper of the thread that
         * constructs the TimeoutTask, so tasks must be created on a thread that has a Looper, and
         * the timeout callback runs on that thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                ZMLog.i(TAG, "msg.what:%d", msg.what);
                switch (msg.what) {
                    case MSG_TIMEOUT:
                        // Clears any further queued MSG_TIMEOUT, so repeated schedule calls still
                        // make the listener fire only once.
                        handler.removeMessages(MSG_TIMEOUT);
                        if (listener != null) {
                            listener.onTimeout(callId);
                        }
                        break;
                }
            }
        };


        public TimeoutTask(String callId, TimeoutListener listener) {
            this.callId = callId;
            this.listener = listener;
        }

        /**
         * 添加定时任务
         */
        public void schedule(long timeoutMS) {
            // Each call posts another message instead of replacing an earlier one; the helper
            // calls this once per task.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMS);
        }

        public void cancel() {
            handler.removeMessages(MSG_TIMEOUT);
        }

    }

    /**
     * Keyed by call id, so there is at most one task per call.
     */
    private HashMap<String, TimeoutTask> pendingTasks = new HashMap<>(4);

    /**
     * Returns false when the manager has no item for the id, so unknown calls still get a timeout.
     */
    private boolean isCallActive(@NonNull String callId) {
        CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCallItemById(callId);
        return call != null && call.isActive();
    }

    /**
     * Uses the 60000 ms default, one minute.
     */
    public void start(String callId, TimeoutListener listener) {
        start(callId, DEFAULT_TIMEOUT_MS, listener);
    }

    /**
     * 启动一个超时任务
     */
    public void start(String callId, long timeoutMS, TimeoutListener listener) {
        ZMLog.i(TAG, "[start], callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        // A second start for the same id keeps the first deadline and listener, and the new
        // listener is ignored.
        if (pendingTasks.containsKey(callId)) {
            return;
        }
        if (isCallActive(callId)) {
            // 呼叫已经激活，不需要设置超时
            return;
        }
        TimeoutTask task = new TimeoutTask(callId, listener);
        pendingTasks.put(callId, task);
        task.schedule(timeoutMS);
    }

    /**
     * 停止某个超时任务
     */
    public void stop(String callId) {
        ZMLog.i(TAG, "[stop], callId:%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        // The message is cancelled before the entry is removed, so the listener cannot fire for a
        // call that is no longer tracked; removing the entry lets a later start for that id
        // schedule again.
        TimeoutTask task = pendingTasks.get(callId);
        if (task != null) {
            task.cancel();
        }
        pendingTasks.remove(callId);
    }

    /**
     * 停止所有超时任务
     */
    public void stopAll() {
        ZMLog.i(TAG, "[stopAll]");
        if (!pendingTasks.isEmpty()) {
            for (String callId : pendingTasks.keySet()) {
                if (TextUtils.isEmpty(callId)) {
                    return;
                }
                TimeoutTask task = pendingTasks.get(callId);
                if (task != null) {
                    task.cancel();
                }
            }
            // The map is cleared after the loop, not inside it, because removing keys while
            // iterating keySet would throw ConcurrentModificationException.
            pendingTasks.clear();
        }
    }
}
