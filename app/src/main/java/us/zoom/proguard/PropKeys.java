/*
 * Shared string constants, each under the android.prop.key prefix, that name property keys for GPU
 * and OpenGL versions and two other settings.
 */
package us.zoom.proguard;

public interface PropKeys {
    String GPU_VERSION_KEY = "android.prop.key.device.gpu.version";
    String OPENGL_VERSION_KEY = "android.prop.key.device.opengl.version";
    String ONE_TIME_TIP_ADMIN_VB_KEY = "android.prop.key.one.time.tip.admin.enable.vb";
    String INTUNE_AAD_ID_KEY = "android.prop.key.intune.login.aadid";

}
