package us.zoom.internal.jni.bean;

/**
 * The native handles of the SDK meeting's context, status and participant list, filled in by the
 * core. A handle of 0 means that object is absent.
 */
public class ZMSDKConfMgrContextHandle {

    public long cmm_conf_context_handle;
    public long cmm_conf_status_handle;
    public long cmm_conf_user_list_handle;
}
