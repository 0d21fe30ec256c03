/*
 * Checks that the meeting view model passes polling events and invitation commands to its live
 * data only when they carry content, and that its polling listener comes and goes with it. The
 * test class owns the lifecycle. Moving that lifecycle to created adds one listener to the shared
 * external event registry, and clearing the ViewModelStore removes it again.
 */
package com.belrozo.videobox.conference.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.service.ExternalEventRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfEventListener;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.PollingEventListener;

/** The meeting screen's view model: what the core and the modules report reaches the screen's live data. */
@RunWith(RobolectricTestRunner.class)
public class ConfViewModelTest implements LifecycleOwner {

    /**
     * createUnsafe skips the registry's main-thread checks. The test class passes itself as the
     * owner whose state the view model follows.
     */
    private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private static final String POLLING = ZmModules.MODULE_POLLING.toString();

    /**
     * A new ExternalEventRegistry is enough here because the test relies on the listener list
     * being shared across instances. A module with no list yet counts as zero.
     */
    private static int pollingListenerCount() {
        List<ConfEventListener> listeners = new ExternalEventRegistry().getListeners(POLLING);
        return listeners == null ? 0 : listeners.size();
    }

    @Test
    public void pollingStatusReachesScreenWhileScreenLives() {
        ViewModelStore store = new ViewModelStore();
        // The view model comes from a provider on its own store, not from new, so that
        // store.clear() can later end it through its onCleared.
        ZmBaseConfViewModel viewModel = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(ZmBaseConfViewModel.class);
        // The count starts from a baseline rather than zero, since the registry outlives a single
        // test and may already hold listeners.
        int before = pollingListenerCount();
        lifecycle.addObserver(viewModel);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        assertEquals(before + 1, pollingListenerCount());

        LifecycleLiveData liveData = viewModel.getLiveDataStore().getLiveData(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED);
        PollingStatusInfo untitled = new PollingStatusInfo("", true, false, false, true, false);
        PollingStatusInfo poll = new PollingStatusInfo("Lunch?", true, false, false, true, false);
        // Looping over a copy keeps the loop intact should a listener change the registry while it
        // is being called.
        for (ConfEventListener listener : new ArrayList<>(new ExternalEventRegistry().getListeners(POLLING))) {
            ((PollingEventListener) listener).onPollingStatusChanged(untitled);
        }
        // Still null: a status with an empty title is dropped before it reaches the screen.
        assertNull(liveData.getValue());
        for (ConfEventListener listener : new ArrayList<>(new ExternalEventRegistry().getListeners(POLLING))) {
            ((PollingEventListener) listener).onPollingStatusChanged(poll);
        }
        assertEquals(poll, liveData.getValue());

        // Clearing the store must unregister the listener; if it leaked, the count would stay one
        // above the baseline.
        store.clear();
        assertEquals(before, pollingListenerCount());
    }

    @Test
    public void invitationSentReachesScreen() {
        ViewModelStore store = new ViewModelStore();
        ZmBaseConfViewModel viewModel = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(ZmBaseConfViewModel.class);
        LifecycleLiveData liveData = viewModel.getLiveDataStore().getUICmdLiveData(ZmConfUICmdType.PT_INVITATION_SENT);

        // The command uses type key 1 with the invitation type. Its empty payload is ignored, as
        // the next assertion shows.
        ConfViewModelProvider.getInstance().handleRequest(
                new ConfUICommand<>(new ConfCmdTypeKey(1, ZmConfUICmdType.PT_INVITATION_SENT), ""));
        assertNull(liveData.getValue());
        ConfViewModelProvider.getInstance().handleRequest(
                new ConfUICommand<>(new ConfCmdTypeKey(1, ZmConfUICmdType.PT_INVITATION_SENT), "invitation-42"));
        assertEquals("invitation-42", liveData.getValue());
        store.clear();
    }
}
