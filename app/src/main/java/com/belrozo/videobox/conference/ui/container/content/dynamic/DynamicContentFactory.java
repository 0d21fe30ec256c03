package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.ConfState;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ContainerHost;
import us.zoom.videomeetings.R;

/**
 * Adds the pop-up panels of the meeting content (camera control, remote-control float and mouse,
 * share state, companion mode, device test) to their parent view when first shown, binds a
 * container to each, and removes both when hidden. While the content is hidden the panels are
 * kept but not shown.
 */
public abstract class DynamicContentFactory {

    /** The id each panel's view gets in its parent, by layout; 0 for a layout that is no panel here. */
    @NonNull
    protected final SparseIntArray layoutIds = new SparseIntArray();

    @NonNull
    private final SparseArray<DynamicContentContainer> containers = new SparseArray<>();

    private boolean hidden;

    @NonNull
    private final ContainerHost host = new ContainerHost() {
        @Nullable
        @Override
        public ViewGroup getRootViewGroup() {
            return DynamicContentFactory.this.getRootViewGroup();
        }

        @Override
        public void hide(int layoutResId) {
            DynamicContentFactory.this.hide(layoutResId);
        }
    };

    protected DynamicContentFactory() {
        layoutIds.put(R.layout.zm_dynamic_fecc_panel, R.id.dynamicFeccPanel);
        layoutIds.put(R.layout.zm_dynamic_rc_float_panel, R.id.dynamicRcFloatPanel);
        layoutIds.put(R.layout.zm_dynamic_rc_mouse, R.id.dynamicRcMouse);
        layoutIds.put(R.layout.zm_dynamic_view_share_state_panel, R.id.dynamicShareStatePanel);
        layoutIds.put(R.layout.zm_conf_state_companion_mode, R.id.dynamicCompanionMode);
        layoutIds.put(R.layout.zm_dynamic_view_device_test_state_panel, R.id.dynamicDeviceTestPanel);
    }

    @NonNull
    protected abstract String getLogTag();

    @Nullable
    protected abstract ViewGroup getRootViewGroup();

    /** The parent the panel of the layout goes into; null for an unknown layout. */
    @Nullable
    protected abstract ViewGroup getViewGroup(@LayoutRes int layoutResId);

    /** Starts with the panels hidden while the meeting's UI resources are released. */
    public void init(boolean hidden) {
        this.hidden = hidden;
    }

    /** Adds the panel (once), shows it unless the content is hidden, and binds its container. */
    public void show(@Nullable Context context, @LayoutRes int layoutResId) {
        if (context == null) {
            return;
        }
        ViewGroup parent = getViewGroup(layoutResId);
        if (parent == null) {
            return;
        }
        View view = ConfState.addDynamicView(context, parent, layoutIds.get(layoutResId), layoutResId);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (containers.get(layoutResId) == null) {
            DynamicContentContainer container = createContainer(layoutResId);
            containers.put(layoutResId, container);
            container.initView((ViewGroup) view);
            ZMLog.d(getLogTag(), "show added " + container.getClass().getSimpleName());
        }
    }

    /** Removes the panel and releases its container; nothing happens when it is not shown. */
    public void hide(@LayoutRes int layoutResId) {
        DynamicContentContainer container = containers.get(layoutResId);
        if (container == null) {
            return;
        }
        containers.remove(layoutResId);
        container.unInit();
        ConfState.removeDynamicView(getViewGroup(layoutResId), layoutIds.get(layoutResId));
    }

    /** The container of the panel while it is shown, else null. */
    @Nullable
    public ConfState getContainer(@LayoutRes int layoutResId) {
        return containers.get(layoutResId);
    }

    /** Shows (true) or hides the panels with the content; they stay added either way. */
    public void updateVisibility(boolean visible) {
        hidden = !visible;
        for (int i = 0; i < containers.size(); i++) {
            ViewGroup parent = getViewGroup(containers.keyAt(i));
            View view = parent == null ? null : parent.findViewById(layoutIds.get(containers.keyAt(i)));
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void release() {
        while (containers.size() > 0) {
            hide(containers.keyAt(0));
        }
    }

    @NonNull
    protected DynamicContentContainer createContainer(@LayoutRes int layoutResId) {
        if (layoutResId == R.layout.zm_dynamic_fecc_panel) {
            return new FeccPanel(host);
        } else if (layoutResId == R.layout.zm_dynamic_rc_float_panel) {
            return new RemoteControlFloatPanel(host);
        } else if (layoutResId == R.layout.zm_dynamic_rc_mouse) {
            return new RemoteControlMousePanel(host);
        } else if (layoutResId == R.layout.zm_dynamic_view_share_state_panel) {
            return new ShareStatePanel(host);
        } else if (layoutResId == R.layout.zm_dynamic_view_device_test_state_panel) {
            return new DeviceTestContainer(host);
        }
        return new CompanionModePanel(host);
    }
}
