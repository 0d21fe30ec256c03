package com.belrozo.videobox.common;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.androidlib.utils.ZmDeviceUtils;

/**
 * Stand-in for the processor and memory of a capable phone (a test's @Config): eight cores and 4 GB, whatever the
 * machine the tests run on has.
 */
@Implements(ZmDeviceUtils.class)
public class ShadowDeviceHardware {

    @Implementation
    protected static int getCPUKernalNumbers() {
        return 8;
    }

    @Implementation
    protected static int getTotalMemorySizeInKB() {
        return 4 * 1024 * 1024;
    }
}
