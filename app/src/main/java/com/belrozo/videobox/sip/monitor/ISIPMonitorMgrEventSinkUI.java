/*
 * Receives monitor events as raw id lists and serialized status records, and passes each event on
 * to every registered MonitorEventListener. One lazily created instance owns a native object made
 * by nativeInit, exposes its handle through getNativeHandle, and releases it in finalize. Each
 * public On* method wraps its Impl twin so that any Throwable goes to the default uncaught
 * exception handler instead of propagating to the caller. The agent-change Impls pass the lists
 * through unchanged. The call-item Impls first parse the bytes into a CmmSIPAgentStatusItemProto
 * and skip delivery when there are no bytes or parsing fails.
 */
package com.belrozo.videobox.sip.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPAgentStatusItemProto;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public class ISIPMonitorMgrEventSinkUI {
    private static final String TAG = "ISIPMonitorMgrEventSinkUI";

    /**
     * 回调接口
     */
    public interface MonitorEventListener extends IListener {
        /**
         * agent 新增回调
         * @param agents
         */
        public void onAgentCreated(@Nullable List<String> agents);

        /**
         * agent 删除回调
         * @param agents
         */
        public void onAgentDeleted(@Nullable List<String> agents);

        /**
         * agent 信息更新回调
         * @param agents
         */
        public void onAgentUpdated(@Nullable List<String> agents);

        /**
         * 子group变化
         * @param owner_id
         * @param created_ids
         * @param updated_ids
         * @param deleted_ids
         */
        public void onSubAgentChange(@Nullable String owner_id, @Nullable List<String> created_ids, @Nullable List<String> updated_ids, @Nullable List<String> deleted_ids);

        /**
         * 通话 新建回调
         * @param statusProto
         */
        public void onMonitorCallItemCreated(@Nullable CmmSIPAgentStatusItemProto statusProto);

        /**
         * 通话 状态变换回调
         * @param statusProto
         */
        public void onMonitorCallItemUpdated(@Nullable CmmSIPAgentStatusItemProto statusProto);

        /**
         * 通话 结束回调
         * @param statusProto
         */
        public void onMonitorCallItemTerminated(@Nullable CmmSIPAgentStatusItemProto statusProto);
    }


    /**
     * 默认的空实现回调接口，可以方便的以针对性地设置对应的回调方法
     */
    public static class EmptyMonitorEventListener implements MonitorEventListener{

        /**
         * Every callback in this class has an empty body, so a subclass overrides only the events
         * it cares about and ignores the rest.
         */
        @Override
        public void onAgentCreated(@Nullable List<String> list) {

        }

        @Override
        public void onAgentDeleted(@Nullable List<String> list) {

        }

        @Override
        public void onAgentUpdated(@Nullable List<String> list) {

        }

        @Override
        public void onSubAgentChange(@Nullable String parent_id, @Nullable List<String> created_ids, @Nullable List<String> updated_ids, @Nullable List<String> deleted_ids) {

        }

        @Override
        public void onMonitorCallItemCreated(@Nullable CmmSIPAgentStatusItemProto statusProto) {

        }

        @Override
        public void onMonitorCallItemUpdated(@Nullable CmmSIPAgentStatusItemProto statusProto) {

        }

        @Override
        public void onMonitorCallItemTerminated(@Nullable CmmSIPAgentStatusItemProto statusProto) {

        }
    }

    /**
     * The single shared sink, created on the first getInstance call and guarded by that method's
     * class-level lock.
     */
    @Nullable
    private static ISIPMonitorMgrEventSinkUI instance = null;

    /**
     * Only addListener puts entries here, and each dispatch casts entries back to
     * MonitorEventListener.
     */
    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * Stays 0 until nativeInit succeeds, and initialized() tests exactly this value.
     */
    private long mNativeHandle = 0;

    /**
     * Creates the instance on first use. Whenever its handle is still 0 because nativeInit threw,
     * it calls init again, so each call retries until a handle is obtained. On the very first
     * call, a failed constructor init is followed by one more attempt right away.
     */
    @NonNull
    public static synchronized ISIPMonitorMgrEventSinkUI getInstance() {
        if (instance == null) {
            instance = new ISIPMonitorMgrEventSinkUI();
        }
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    /**
     * Private so the shared object comes only from getInstance; it attempts native init
     * immediately.
     */
    private ISIPMonitorMgrEventSinkUI() {
        init();
    }

    private boolean initialized() {
        if(mNativeHandle != 0)
            return true;

        return false;
    }

    private void init() {

        // Any Throwable from nativeInit, including linkage errors, is caught and logged, leaving
        // mNativeHandle at 0 so a later getInstance can retry.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, e, "init SIPCallEventListenerUI failed");
        }
    }

    /**
     * Returns 0 until native init succeeds; ISIPMonitorMgrAPI.setEventSink forwards this value as
     * given.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native object only when one was created, then runs Object.finalize.
        if(mNativeHandle != 0)
            nativeUninit(mNativeHandle);

        super.finalize();
    }

    public void addListener(@Nullable MonitorEventListener l) {
        if(l == null)
            return;

        // Entries are compared by identity (==), so an earlier registration of this same object is
        // removed before l is added, while a distinct but equal listener is left alone.
        IListener[] listeners = mListenerList.getAll();

        for(int j = 0; j < listeners.length; ++j){
            if(listeners[j] == l){
                removeListener((MonitorEventListener)listeners[j]);
            }
        }


        mListenerList.add(l);
    }

    public void removeListener(MonitorEventListener l) {
        mListenerList.remove(l);
    }



    /**
     * Any Throwable from the Impl is handed to the process-wide default handler with the current
     * thread, so it never propagates back to the caller; the other On* wrappers below follow the
     * same pattern.
     */
    public void OnAgentCreated(@Nullable List<String> agents){
        try{
            OnAgentCreatedImpl(agents);
        }
        catch(Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public void OnAgentCreatedImpl(@Nullable List<String> agents) {
        // A null list is logged with size -1, so null and empty lists can be told apart in the
        // log.
        ZMLog.i(TAG, "OnAgentCreatedImpl begin, size:%d", agents == null ? -1 : agents.size());
        IListener[] listeners = mListenerList.getAll();
        // The listener array is read once before the loop, and every listener receives the same
        // list reference in array order.
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((MonitorEventListener) listener).onAgentCreated(agents);
            }
        }

        ZMLog.i(TAG, "OnAgentCreatedImpl end");
    }

    public void OnAgentDeleted(@Nullable List<String> agents){
        try{
            OnAgentDeletedImpl(agents);
        }
        catch(Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public void OnAgentDeletedImpl(@Nullable List<String>agents) {
        ZMLog.i(TAG, "OnAgentDeletedImpl begin, size:%d", agents == null ? -1 : agents.size());
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((MonitorEventListener) listener).onAgentDeleted(agents);
            }
        }

        ZMLog.i(TAG, "OnAgentDeletedImpl end");
    }

    public void OnAgentUpdated(@Nullable List<String> agents){
        try{
            OnAgentUpdatedImpl(agents);
        }
        catch(Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public void OnAgentUpdatedImpl(@Nullable List<String> agents) {
        ZMLog.i(TAG, "OnAgentUpdatedImpl begin, size:%d", agents == null ? -1 : agents.size());
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((MonitorEventListener) listener).onAgentUpdated(agents);
            }
        }

        ZMLog.i(TAG, "OnAgentUpdatedImpl end");
    }

    public void OnSubAgentChange(@Nullable String owner_agent_id, @Nullable List<String> created_ids, @Nullable List<String> updated_ids,@Nullable List<String> deleted_ids){
        try{
            OnSubAgentChangeImpl(owner_agent_id, created_ids, updated_ids, deleted_ids);
        }
        catch(Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public void OnSubAgentChangeImpl(@Nullable String parent_id, @Nullable List<String> created_ids, @Nullable List<String> updated_ids, @Nullable List<String> deleted_ids) {
        // Unlike the single-list events, null lists are logged with count 0 and a null owner is
        // logged as an empty string.
        ZMLog.i(TAG, "OnSubAgentChangeImpl begin, owner_agent_id:%s, created:%d, updated:%d, deleted:%d",parent_id == null ? "" : parent_id,created_ids == null ? 0 : created_ids.size(), updated_ids == null ? 0 : updated_ids.size(), deleted_ids == null ? 0 : deleted_ids.size());
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((MonitorEventListener) listener).onSubAgentChange(parent_id, created_ids, updated_ids, deleted_ids);
            }
        }

        ZMLog.i(TAG, "OnSubAgentChangeImpl end");
    }

    public void OnMonitorCallItemCreated(@Nullable byte[] statusProto){
        try{
            OnMonitorCallItemCreatedImpl(statusProto);
        }
        catch(Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public void OnMonitorCallItemCreatedImpl(@Nullable byte[] bs) {
        ZMLog.i(TAG, "OnMonitorCallItemCreatedImpl begin");
        IListener[] listeners = mListenerList.getAll();
        // When there are no listeners, the bytes are not parsed at all and only the begin and end
        // lines are logged.
        if (listeners != null) {
            // With no bytes the method returns before parsing and before the end log line, so no
            // listener is called for this event.
            if (bs == null || bs.length <= 0)
                return;

            try {
                // Parsed once, so all listeners share one proto object; on a parse failure the
                // error is logged and no listener is notified.
                CmmSIPAgentStatusItemProto statusProto = CmmSIPAgentStatusItemProto.parseFrom(bs);

                // Logs both ids, the customer name and number, the status and the start time of
                // the parsed item before delivery.
                ZMLog.i(TAG,"OnMonitorCallItemCreatedImpl, %s,%s,%s,%s, %d, %d", statusProto.getMonitorId(), statusProto.getAgentId(), statusProto.getCustomerName(), statusProto.getCustomerNumber(),statusProto.getBlfStatus(), statusProto.getCallBeginTime());

                for (IListener listener : listeners) {
                    ((MonitorEventListener) listener).onMonitorCallItemCreated(statusProto);
                }
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[OnMonitorCallItemCreatedImpl] exception");
            }

        }

        ZMLog.i(TAG, "OnMonitorCallItemCreatedImpl end");
    }

    public void OnMonitorCallItemTerminated(@Nullable byte[] statusProto){
        try{
            OnMonitorCallItemTerminatedImpl(statusProto);
        }
        catch(Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public void OnMonitorCallItemTerminatedImpl(@Nullable byte[] bs){
        ZMLog.i(TAG, "OnMonitorCallItemTerminatedImpl begin");
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            if (bs == null || bs.length <= 0)
                return;

            try {
                CmmSIPAgentStatusItemProto statusProto = CmmSIPAgentStatusItemProto.parseFrom(bs);

                // Logs only the monitor id, agent id and status, not the customer fields that the
                // creation event logs; the update event below does the same.
                ZMLog.i(TAG,"OnMonitorCallItemTerminatedImpl, %s,%s, %d", statusProto.getMonitorId(), statusProto.getAgentId(), statusProto.getBlfStatus());

                for (IListener listener : listeners) {
                    ((MonitorEventListener) listener).onMonitorCallItemTerminated(statusProto);
                }
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[OnMonitorCallItemTerminated] exception");
            }

        }

        ZMLog.i(TAG, "OnMonitorCallItemTerminatedImpl end");
    }

    public void OnMonitorCallItemUpdated(@Nullable byte[] statusProto){
        try{
            OnMonitorCallItemUpdatedImpl(statusProto);
        }
        catch(Throwable t){
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public void OnMonitorCallItemUpdatedImpl(@Nullable byte[] bs){
        ZMLog.i(TAG, "OnMonitorCallItemUpdatedImpl begin");
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            if (bs == null || bs.length <= 0)
                return;

            try {
                CmmSIPAgentStatusItemProto statusProto = CmmSIPAgentStatusItemProto.parseFrom(bs);

                ZMLog.i(TAG,"OnMonitorCallItemUpdatedImpl, %s,%s, %d", statusProto.getMonitorId(), statusProto.getAgentId(), statusProto.getBlfStatus());
                for (IListener listener : listeners) {
                    ((MonitorEventListener) listener).onMonitorCallItemUpdated(statusProto);
                }
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[OnMonitorCallItemUpdatedImpl] exception");
            }

        }

        ZMLog.i(TAG, "OnMonitorCallItemUpdatedImpl end");
    }

    /**
     * nativeInit returns the handle stored in mNativeHandle, and finalize passes that same handle
     * back to nativeUninit.
     */
    private native long nativeInit();
    private native void nativeUninit(long nativeHandle);
}
