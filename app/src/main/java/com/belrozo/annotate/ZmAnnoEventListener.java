package com.belrozo.annotate;

/**
 * The listener ZmAnnotationMgr holds for annotation events next to ZmAnnoListener; a caller sets
 * it with setZmAnnoEventListener.
 */
public interface ZmAnnoEventListener {
}
