package com.belrozo.videobox.confapp.meeting.videoeffects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ConfVideoBackgroundItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Choosing a virtual background in a meeting. The device check decides whether the effects screen
 * opens: Robolectric reports no GPU, so it stays closed, while the background list still takes a
 * choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmVideoEffectsMgrTest {

    @Test
    public void chooseVirtualBackground() {
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(555000111L, "Me", null, false);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

        assertFalse(ZmVideoEffectsMgr.getInstance().canSetVideoEffects());
        ZmVideoEffectsMgr.getInstance().checkStartConfiguringVE(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ZmVirtualBackgroundMgr vbMgr = ZmVirtualBackgroundMgr.getInstance();
        vbMgr.init();
        ConfVideoBackgroundItem blur = null;
        ConfVideoBackgroundItem none = null;
        for (ConfVideoBackgroundItem item : vbMgr.getItemData()) {
            if (item.isBlurBtn()) {
                blur = item;
            } else if (item.isNoneBtn()) {
                none = item;
            }
        }
        assertNotNull(blur);
        assertNotNull(none);

        assertTrue(vbMgr.onSelectItem(blur, 0));
        assertTrue(blur.isSelected());
        assertFalse(vbMgr.onSelectItem(blur, 0));
        assertTrue(vbMgr.onSelectItem(none, 0));
        assertFalse(blur.isSelected());
        assertTrue(none.isSelected());
    }
}
