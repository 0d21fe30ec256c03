package com.belrozo.videobox.view.ptvideo;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The render units that hold a render handle, by render group: a unit joins when its handle is
 * made and leaves when it is released.
 */
public class RenderManager {
    private static final RenderManager instance = new RenderManager();

    @NonNull
    private final SparseArray<List<RenderUnit>> unitsByGroup = new SparseArray<>();

    @NonNull
    public static RenderManager getInstance() {
        return instance;
    }

    public synchronized void addRenderUnit(@NonNull RenderUnit unit, int groupIndex) {
        List<RenderUnit> units = unitsByGroup.get(groupIndex);
        if (units == null) {
            units = new ArrayList<>();
            unitsByGroup.put(groupIndex, units);
        }
        if (!units.contains(unit)) {
            units.add(unit);
        }
    }

    public synchronized void removeRenderUnit(@NonNull RenderUnit unit, int groupIndex) {
        List<RenderUnit> units = unitsByGroup.get(groupIndex);
        if (units == null) {
            return;
        }
        units.remove(unit);
        if (units.isEmpty()) {
            unitsByGroup.remove(groupIndex);
        }
    }
}
