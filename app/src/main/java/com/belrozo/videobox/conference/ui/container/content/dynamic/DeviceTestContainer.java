/*
 * Panel container for the device-test state layout, built on the dynamic content container base;
 * it binds its group through the base class and then looks up the device-test-mode text view.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ContainerHost;
import us.zoom.videomeetings.R;

public class DeviceTestContainer extends DynamicContentContainer {
    @Nullable
    private TextView deviceTestModeView;

    public DeviceTestContainer(@NonNull ContainerHost host) {
        super(host);
    }

    @Override
    public void initView(@NonNull ViewGroup group) {
        super.initView(group);
        // The lookup runs after the base binding, inside the group passed in, and gives null if
        // that group has no such view.
        deviceTestModeView = group.findViewById(R.id.txtDeviceTestMode);
    }

    @Override
    public void refresh() {
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDynamicDeviceTestContainer";
    }
}
