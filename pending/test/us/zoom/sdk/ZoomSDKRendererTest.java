package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKRendererTest {
    @Test
    public void subscribingToRawVideoIsRefusedWithoutTheRawDataLicence() {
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
        assertNull(renderer.getRawDataType());
        assertEquals(MobileRTCRawDataError.MobileRTCRawData_Uninitialized, renderer.unSubscribe());
    }
}
