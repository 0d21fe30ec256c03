/*
 * Looks up each handle in QACore; an unknown handle gives null or zero, and a known one gives
 * state 1.
 */
package com.belrozo.videobox.confapp.qa;

import androidx.annotation.Nullable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the fields a native question and answer share (see QACore).
 */
@Implements(ZoomQABasicItem.class)
public class ShadowZoomQABasicItem {

    @Nullable
    static QACore.Item item(long handle) {
        return QACore.byHandle(handle);
    }

    @Implementation
    protected String getItemIDImpl(long h) {
        QACore.Item item = item(h);
        return item == null ? null : item.id;
    }

    @Implementation
    protected int getStateImpl(long h) {
        return item(h) == null ? 0 : QACore.STATE_ACTIVE;
    }

    @Implementation
    protected long getTimeStampImpl(long h) {
        QACore.Item item = item(h);
        return item == null ? 0 : item.time;
    }

    @Implementation
    protected String getTextImpl(long h) {
        QACore.Item item = item(h);
        return item == null ? null : item.text;
    }

    @Implementation
    protected String getSenderJIDImpl(long h) {
        QACore.Item item = item(h);
        return item == null ? null : item.senderJid;
    }
}
