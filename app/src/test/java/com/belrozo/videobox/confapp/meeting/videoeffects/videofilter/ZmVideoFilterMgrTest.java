package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Choosing a filter for my video: the list offers "none" and the core's filters; the chosen one goes
 * on my video and is selected again when the list is opened anew. (The effects screen itself stays
 * closed under Robolectric: the device check finds no GPU, see ZmVideoEffectsMgrTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ZmVideoFilterMgrTest {

    @After
    public void emptyTheList() {
        ZmVideoFilterMgr.getInstance().cleanUp();
    }

    @Test
    public void chooseFilter() {
        ZmVideoFilterMgr filterMgr = ZmVideoFilterMgr.getInstance();

        filterMgr.init();
        List<ConfFaceMakeupItem> filters = filterMgr.getItemData();
        assertEquals(4, filters.size());
        assertTrue(filters.get(0).isNoneBtn());
        ConfFaceMakeupItem mono = filters.get(3);
        assertEquals("Mono", mono.getName());
        assertTrue(filterMgr.onSelectItem(mono, 0));
        assertEquals(2, ShadowZmVideoFilterMgr.appliedIndex);

        filterMgr.init();
        assertTrue(filterMgr.getItemData().get(3).isSelected());
        assertTrue(filterMgr.onSelectItem(filterMgr.getItemData().get(0), 0));
        assertEquals(-1, ShadowZmVideoFilterMgr.appliedIndex);
    }
}
