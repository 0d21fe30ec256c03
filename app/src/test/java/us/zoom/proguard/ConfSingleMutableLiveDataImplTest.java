/*
 * Creates one dialog entry and one share entry, checks that each key reuses its entry, and then
 * fires a status change to see which entries remain.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.core.lifecycle.LifecycleLiveData;

/**
 * The meeting screen's single live data: an entry is made once per key, and a new conference
 * status keeps the cacheable entries only.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfSingleMutableLiveDataImplTest {

    @Test
    public void statusChangeKeepsOnlyCacheableEntries() {
        ConfSingleMutableLiveDataImpl store = new ConfSingleMutableLiveDataImpl();
        LifecycleLiveData dialog = store.getOrCreateDialogLiveData(ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG);
        LifecycleLiveData share = store.getOrCreateShareLiveData(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER);
        assertNotNull(dialog);
        // A repeated getOrCreate with the same key returns the first object, not a new one.
        assertSame(share, store.getOrCreateShareLiveData(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER));
        // getConfDialogLiveData reads the same dialog entry that getOrCreateDialogLiveData made.
        assertSame(dialog, store.getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG));

        store.onConfStatusChanged(15);

        // After the status change, the dialog entry is still the same object.
        assertSame(dialog, store.getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG));
        // The share entry is gone, and getShareLiveData returns null instead of creating a
        // replacement.
        assertNull(store.getShareLiveData(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER));
    }
}
