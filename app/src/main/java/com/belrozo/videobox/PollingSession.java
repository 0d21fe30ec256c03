package com.belrozo.videobox;

import us.zoom.proguard.PollingDoc;

/**
 * A poll of the meeting as the polling manager hands it out. It is the native poll (PollingDoc) under
 * the name the quiz screens use.
 */
public class PollingSession extends PollingDoc {

    public PollingSession(long nativeHandle) {
        super(nativeHandle);
    }
}
