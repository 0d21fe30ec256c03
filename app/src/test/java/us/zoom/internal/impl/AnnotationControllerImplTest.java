package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKShareHelper;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.MobileRTCShareView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKShareHelper.class)
public class AnnotationControllerImplTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePresenterAnnotatesTheSharedView() {
        AnnotationControllerImpl annotation = new AnnotationControllerImpl();
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, annotation.startAnnotation());

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        ShareImpl share = new ShareImpl();
        MobileRTCShareView view = new MobileRTCShareView(RuntimeEnvironment.getApplication());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.startShareViewContent(view));

        assertTrue(annotation.isPresenter());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.startAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.stopAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.stopShareView());
        assertFalse(share.isSharingOut());
    }

    @Test
    public void thePresenterStopsViewersAnnotating() {
        AnnotationControllerImpl annotation = new AnnotationControllerImpl();
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, annotation.disableViewerAnnotation(true));
        new ShareImpl().startShareViewSession();
        assertTrue(annotation.canDisableViewerAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.disableViewerAnnotation(true));
        assertTrue(annotation.isViewerAnnotationDisabled());
    }
}
