/*
 * Turns a native handle bean into Java wrappers for the current meeting's context, status and user
 * list. Each getter first checks that the mainboard exists, is initialized and reports
 * isSDKConfAppCreated. It then asks native code for a fresh bean and wraps the wanted field only
 * when it is non-zero; otherwise it returns null. The current-user methods build on the user list,
 * so they return null, or 0 for the node id, when any earlier step fails.
 */
package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.confapp.SDKCmmUserList;
import us.zoom.internal.jni.bean.ZMSDKConfMgrContextHandle;

public class ZoomMeetingSDKBridgeHelper {
  private static volatile ZoomMeetingSDKBridgeHelper mInstance;

  public static ZoomMeetingSDKBridgeHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKBridgeHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKBridgeHelper();
        }
      }
    }
    return mInstance;
  }
  
  private native ZMSDKConfMgrContextHandle getZMSDKConfMgrContextHandleImpl();

  /**
   * The null and isInitialized checks run first, so isSDKConfAppCreated is never called on a
   * missing or uninitialized mainboard.
   */
  public boolean isConfAppAvailable() {
    Mainboard mainboard = Mainboard.getMainboard();
    if (mainboard == null || !mainboard.isInitialized()) {
      return false;
    }
    return mainboard.isSDKConfAppCreated();
  }

  public CmmConfContext getConfContext() {
    if (!isConfAppAvailable()) {
      return null;
    }

    // A new bean is fetched and a new wrapper built on every call, so two calls give two distinct
    // CmmConfContext objects.
    ZMSDKConfMgrContextHandle contextHandle = getZMSDKConfMgrContextHandleImpl();

    // A handle of 0 is treated like a missing bean and gives null rather than a wrapper around 0.
    if (contextHandle == null || contextHandle.cmm_conf_context_handle == 0) {
      return null;
    }

    return new CmmConfContext(contextHandle.cmm_conf_context_handle);
  }

  public SDKCmmConfStatus getConfStatus() {
    if (!isConfAppAvailable()) {
      return null;
    }

    ZMSDKConfMgrContextHandle contextHandle = getZMSDKConfMgrContextHandleImpl();

    if (contextHandle == null || contextHandle.cmm_conf_status_handle == 0) {
      return null;
    }

    return new SDKCmmConfStatus(contextHandle.cmm_conf_status_handle);
  }

  public SDKCmmUserList getConfUserList() {
    if (!isConfAppAvailable()) {
      return null;
    }

    ZMSDKConfMgrContextHandle contextHandle = getZMSDKConfMgrContextHandleImpl();

    if (contextHandle == null || contextHandle.cmm_conf_user_list_handle == 0) {
      return null;
    }

    return new SDKCmmUserList(contextHandle.cmm_conf_user_list_handle);
  }

  public CmmUser getCurrentUser() {
    SDKCmmUserList sdkCmmUserList = getConfUserList();
    if (sdkCmmUserList == null) {
      return null;
    }
    // Null from getConfUserList stops here. Otherwise the result is whatever getMyself returns.
    return sdkCmmUserList.getMyself();
  }

  public CmmUser getMyself() {
    return getCurrentUser();
  }

  /**
   * Returns 0 both when no user is available and when getNodeId itself gives 0; the value alone
   * cannot tell these apart.
   */
  public long getCurrentUserNodeId() {
    CmmUser currentUser = getCurrentUser();

    return currentUser == null ? 0L : currentUser.getNodeId();
  }
}
