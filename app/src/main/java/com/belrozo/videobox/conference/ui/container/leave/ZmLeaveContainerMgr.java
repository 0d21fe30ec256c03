/*
 * Holds one process-wide list of active leave containers in activation order. Containers add and
 * remove themselves through package-private calls from setActive, and getCurrentContainer scans
 * the list for the winner.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the active leave containers and names the current one: the one of highest priority,
 * and among equals the one activated last.
 */
public class ZmLeaveContainerMgr {

    @NonNull
    private static final ZmLeaveContainerMgr instance = new ZmLeaveContainerMgr();

    @NonNull
    private final List<ZmLeaveContainer> containers = new ArrayList<>();

    @NonNull
    public static ZmLeaveContainerMgr getInstance() {
        return instance;
    }

    private ZmLeaveContainerMgr() {
    }

    void addContainer(@NonNull ZmLeaveContainer container) {
        // Removing first moves a re-activated container to the end, so it counts as the latest and
        // appears only once.
        containers.remove(container);
        containers.add(container);
    }

    void removeContainer(@NonNull ZmLeaveContainer container) {
        containers.remove(container);
    }

    @Nullable
    public ZmLeaveContainer getCurrentContainer() {
        ZmLeaveContainer current = null;
        for (ZmLeaveContainer container : containers) {
            // The comparison uses enum order, so LOW is below NORMAL, and >= lets a later equal
            // one win; e.g., [NORMAL a, LOW b, NORMAL c] gives c, and an empty list gives null.
            if (current == null || container.getPriority().compareTo(current.getPriority()) >= 0) {
                current = container;
            }
        }
        return current;
    }
}
