/*
 * Initializes ZoomSDK with only a JWT token, ignoring both callbacks, then checks that a
 * ZoomSDKRenderer refuses a raw video subscription. Subscribing returns Wrongusage and stores no
 * raw-data type, and unsubscribing afterwards returns Uninitialized. A conference status event is
 * fired last.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.internal.event.SDKConfUIEventHandler;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKRendererTest {
    @Test
    public void subscribingToRawVideoIsRefusedWithoutTheRawDataLicence() {
        // A host app initializes the SDK first (on an OpenGL ES 2.0 device); the verification is refused.
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion 0x20000 makes the device report OpenGL ES 2.0, which initialize is
        // expected to need.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gles2);
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        // Only jwtToken is set here, unlike the key and secret used in ZoomSDKInitializeTest.
        params.jwtToken = "jwt";
        ZoomSDK.getInstance().initialize(app, new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            }

            @Override
            public void onZoomAuthIdentityExpired() {
            }
        }, params);
        // The delegate's methods are empty because no frame or status change is expected once the
        // subscription is refused.
        ZoomSDKRenderer renderer = new ZoomSDKRenderer(new IZoomSDKVideoRawDataDelegate() {
            @Override
            public void onVideoRawDataFrame(ZoomSDKVideoRawData rawData) {
            }

            @Override
            public void onUserRawDataStatusChanged(UserRawDataStatus status) {
            }
        });

        assertEquals(MobileRTCRawDataError.MobileRTCRawData_Wrongusage,
                renderer.subscribe(16778240L, ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO));
        // A null type confirms the refused subscribe stored nothing on the renderer.
        assertNull(renderer.getRawDataType());
        assertEquals(MobileRTCRawDataError.MobileRTCRawData_Uninitialized, renderer.unSubscribe());
        // Leaving the meeting releases the renderer.
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(1, 0);
    }
}
