package us.zoom.internal.jni.bean;

/**
 * Java side of the native ZMSDKConfMgrContextHandle object.
 */
public class ZMSDKConfMgrContextHandle {

    public long cmm_conf_context_handle;
    public int cmm_conf_status_handle;
    public int cmm_conf_user_list_handle;
}
