package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.jni.bean.ZMSDKConfMgrContextHandle;

/**
 * Stand-in for the native SDK bridge (see NativeCore): while the core is in a meeting it hands
 * out the handles of that meeting's context, status and participant list.
 */
@Implements(ZoomMeetingSDKBridgeHelper.class)
public class ShadowZoomMeetingSDKBridgeHelper {

    @Implementation
    protected ZMSDKConfMgrContextHandle getZMSDKConfMgrContextHandleImpl() {
        NativeCore.ensureFresh();
        ZMSDKConfMgrContextHandle handle = new ZMSDKConfMgrContextHandle();
        if (NativeCore.inMeeting()) {
            handle.cmm_conf_context_handle = NativeCore.HANDLE_CONF_CONTEXT;
            handle.cmm_conf_status_handle = NativeCore.HANDLE_CONF_STATUS;
            handle.cmm_conf_user_list_handle = NativeCore.HANDLE_USER_LIST;
        }
        return handle;
    }
}
