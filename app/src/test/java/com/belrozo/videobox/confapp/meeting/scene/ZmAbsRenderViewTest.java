package com.belrozo.videobox.confapp.meeting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.VideoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A render view takes a render group when it is set up and hands it back when it is released, so
 * the views that come and go during a meeting (previews, thumbnails, gallery pages) never run out
 * of groups, and a released view can be set up again.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmAbsRenderViewTest {

    /** A view with no units of its own, so only the base lifecycle runs. */
    private static final class PlainRenderView extends ZmAbsRenderView {
        PlainRenderView(Context context) {
            super(context);
        }

        @Override
        public void onStopRunning(boolean glViewIsHidden) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onGLSurfaceFirstAvaliable(int width, int height) {
        }

        @Override
        public void onGLSurfaceSizeChanged(int width, int height) {
        }
    }

    @Test
    public void releaseHandsBackTheRenderGroupAndAllowsInitAgain() {
        Context context = RuntimeEnvironment.getApplication();
        PlainRenderView view = new PlainRenderView(context);
        assertTrue(view.needInit());

        view.init(context, VideoRenderer.Type.StartPreview, true);
        int group = view.getGroupIndex();
        assertTrue(group > 0);
        assertTrue(view.isInitialized());
        assertFalse(view.needInit());

        view.release();
        assertEquals(0, view.getGroupIndex());
        assertFalse(view.isInitialized());
        assertTrue(view.needInit());
        // The generator has the group back: there is nothing left to release under that index.
        assertFalse(GroupIndexGenerator.releaseIndex(group));

        view.init(context, VideoRenderer.Type.StartPreview, true);
        assertTrue(view.isInitialized());
        assertTrue(view.getGroupIndex() > 0);
        view.release();
    }
}
