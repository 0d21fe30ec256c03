/*
 * Singleton created at class load that keeps its own UI event node, separate from the per-activity
 * sessions, and fans native conference messages out to the listeners registered on it. Listeners
 * register and unregister per UI command type through addConfUICommands and removeConfUICommands;
 * onConfMessage translates the native message type through NativeToUiCmdMap and calls each handler
 * registered for the resulting command. User status changes and user events are not handled and
 * report false.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.ConfEventListener;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.model.handler.UIEventListener;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.SdkModeHelper;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

/**
 * 会议内logic全局管理类
 * 目前是一个单例模式
 */
public class WindowManagerSessionMgr implements ConfEventListener {

    private final static String TAG = "ZmWindowManagerSessionMgr";

    @NonNull
    private static WindowManagerSessionMgr sInstance = new WindowManagerSessionMgr();

    @NonNull
    private final UIEventsNode confModel;


    public static @NonNull WindowManagerSessionMgr getInstance() {
        return sInstance;
    }

    private WindowManagerSessionMgr() {
        this.confModel = new UIEventsNode(null, null);
    }

    /**
     * Registrations go straight into confModel; as soon as any exists, onConfMessage starts
     * translating messages.
     */
    public void addConfUICommands(UIEventListener listener, HashSet<ZmConfUICmdType> cmdTypes) {
        ZMLog.d(TAG, "addConfUICommands: " + listener);
        confModel.addUICommands(listener, cmdTypes);
    }

    public void removeConfUICommands(UIEventListener listener, HashSet<ZmConfUICmdType> cmdTypes) {
        ZMLog.d(TAG, "removeConfUICommands: " + listener);
        confModel.removeUICommands(listener, cmdTypes);
    }

    @Override
    public boolean onUserStatusChanged(int status, int userId, long userAction, int flag) {
        return false;
    }

    @Override
    public boolean onUserEvent(int status, long userId, long param1, int param2) {
        return false;
    }

    /**
     * With nothing registered the method returns before the map lookup, so an unmapped native type
     * only throws once some listener is registered, and then only outside SDK mode or with full
     * logging on.
     */
    @Override
    public <T> boolean onConfMessage(@NonNull ConfNativeMsg<T> confNativeMsg) {
        if (!confModel.hasUICommands()) {
            return false;
        }
        T data = confNativeMsg.getData();
        ZmConfUICmdType cmd = NativeToUiCmdMap.cmdMap.get(confNativeMsg.getMsgType());
        if (cmd == null) {
            ZMLog.e(TAG, "onConfNativeMsg");
            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                throw new NullPointerException("onConfNativeMsg");
            } else {
                return false;
            }
        }
        HashSet<UIEventListener> mUIEventHandlers = confModel.getUIEventHandlers(cmd);
        if (mUIEventHandlers == null || mUIEventHandlers.isEmpty()) {
            return false;
        }
        ConfUICmd<T> confUICmd = new ConfUICmd<>(cmd, data);
        boolean ret = false;
        // The handler call precedes "|| ret", so every handler registered for the command runs
        // even after one returns true.
        for (UIEventListener handler : mUIEventHandlers) {
            if (handler.handleUICommand(confUICmd) || ret) {
                ret = true;
            }
        }
        return ret;
    }
}
