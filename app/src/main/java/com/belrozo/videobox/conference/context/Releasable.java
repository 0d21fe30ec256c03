/*
 * Contract for objects that free what they hold when release is called.
 */
package com.belrozo.videobox.conference.context;

public interface Releasable {
    void release();
}
