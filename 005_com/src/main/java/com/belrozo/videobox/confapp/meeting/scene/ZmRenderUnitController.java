/*
 * Process-wide registry of live render units, reached through the eagerly built singleton.
 * ZmBaseRenderUnit objects are kept per group index in TreeSets ordered by mRenderUnitComparator,
 * so getTopFocusableUnitContainsPoint can walk a group from top to bottom. IRendererUnit objects
 * sit in a separate list that is used only for counting. Register and unregister calls must run on
 * the main thread and throw IllegalThreadStateException elsewhere; the lookups and counts do not
 * check the thread.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.IRendererUnit;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public class ZmRenderUnitController {
    private static final String TAG = "ZmRenderUnitController";

    @NonNull
    private final HashMap<Integer, TreeSet<ZmBaseRenderUnit>> mRenderUnitSetsMap;
    @NonNull
    private final LinkedList<IRendererUnit> mIRendererUnitList;

    private static final ZmRenderUnitController ourInstance = new ZmRenderUnitController();

    public static ZmRenderUnitController getInstance() {
        return ourInstance;
    }

    private ZmRenderUnitController() {
        mRenderUnitSetsMap = new HashMap<>();
        mIRendererUnitList = new LinkedList<>();
    }

    public void registerUnit(@NonNull ZmBaseRenderUnit renderUnit, int groupIndex) {
        if (ZmAppUtils.isMainThread()) {
            TreeSet<ZmBaseRenderUnit> renderUnitTreeSet = mRenderUnitSetsMap.get(groupIndex);
            if (renderUnitTreeSet == null) {
                renderUnitTreeSet = new TreeSet<>(mRenderUnitComparator);
                mRenderUnitSetsMap.put(groupIndex, renderUnitTreeSet);
            }
            // add returns false, keeping the existing entry, when the comparator finds a unit with
            // the same render handle already in the set.
            boolean addResult = renderUnitTreeSet.add(renderUnit);
            ZMLog.d(TAG, "registerUnit: groupIndex=" + groupIndex + ", unit=" + renderUnit + ", result=" + addResult);
        } else {
            throw new IllegalThreadStateException("register not in main thread!");
        }
    }

    public void unregisterUnit(@NonNull ZmBaseRenderUnit renderUnit, int groupIndex) {
        if (ZmAppUtils.isMainThread()) {
            TreeSet<ZmBaseRenderUnit> renderUnitTreeSet = mRenderUnitSetsMap.get(groupIndex);
            if (renderUnitTreeSet == null) {
                return;
            }
            // TreeSet.remove finds the unit through the comparator, so the unit's render handle,
            // unit index and init time must still match their values at registration.
            boolean removeResult = renderUnitTreeSet.remove(renderUnit);
            ZMLog.d(TAG, "unregisterUnit: groupIndex=" + groupIndex + ", unit=" + renderUnit + ", result=" + removeResult);
            // Empty sets are dropped so the map only holds groups that have units.
            if (renderUnitTreeSet.isEmpty()) {
                mRenderUnitSetsMap.remove(groupIndex);
            }
        } else {
            throw new IllegalThreadStateException("unregisterUnit not in main thread!");
        }
    }

    /**
     * 注册IRendererUnit
     */
    public void registerIRendererUnit(@NonNull IRendererUnit renderUnit) {
        if (ZmAppUtils.isMainThread()) {
            ZMLog.d(TAG, "registerIRendererUnit: unit.name=" + renderUnit.getUnitName() + ", unit.renderInfo=" + renderUnit.getRendererInfo());
            mIRendererUnitList.add(renderUnit);
        } else {
            throw new IllegalThreadStateException("registerIRendererUnit not in main thread!");
        }
    }

    public void unregisterIRendererUnit(@NonNull IRendererUnit renderUnit) {
        if (ZmAppUtils.isMainThread()) {
            ZMLog.d(TAG, "unregisterIRendererUnit: unit.name=" + renderUnit.getUnitName() + ", unit.renderInfo=" + renderUnit.getRendererInfo());
            mIRendererUnitList.remove(renderUnit);
        } else {
            throw new IllegalThreadStateException("unregisterIRendererUnit not in main thread!");
        }
    }

    /**
     * 获取当前活跃的（未释放的）renderUnit数量
     */
    public int getActiveRenderUnitCount() {
        // Counts by walking every set so that each unit is also logged.
        int count = 0;
        Collection<TreeSet<ZmBaseRenderUnit>> renderUnitSets = mRenderUnitSetsMap.values();
        Iterator<TreeSet<ZmBaseRenderUnit>> iterator = renderUnitSets.iterator();
        while (iterator.hasNext()) {
            TreeSet<ZmBaseRenderUnit> renderUnitSet = iterator.next();
            for (ZmBaseRenderUnit renderUnit : renderUnitSet) {
                count++;
                ZMLog.d(TAG, "getActiveRenderUnitCount: unit=" + renderUnit);
            }
        }
        return count;
    }

    /**
     * 获取某个组正在使用的renderUnit的数量
     */
    public int getActiveRenderUnitCountForGroupIndex(int groupIndex) {
        ZMLog.d(TAG, "getActiveRenderUnitCountForGroupIndex: groupIndex=" + groupIndex);
        int count = 0;
        TreeSet<ZmBaseRenderUnit> renderUnitSet = mRenderUnitSetsMap.get(groupIndex);
        // An unknown group gives 0.
        if (renderUnitSet == null) {
            return 0;
        }
        for (ZmBaseRenderUnit renderUnit : renderUnitSet) {
            count++;
            ZMLog.d(TAG, "getActiveRenderUnitCountForGroupIndex: unit=" + renderUnit);
        }
        return count;
    }

    /**
     * 获取当前活跃的（未释放的）IRendererUnit数量
     */
    public int getActiveIRendererUnitCount() {
        int count = 0;
        ZMLog.d(TAG, "getActiveIRendererUnitCount");
        for (IRendererUnit renderUnit : mIRendererUnitList) {
            count++;
            ZMLog.d(TAG, "getActiveIRendererUnitCount: unit.name=" + renderUnit.getUnitName() + ", unit.renderInfo=" + renderUnit.getRendererInfo());
        }
        return count;
    }

    @NonNull
    private final Comparator<ZmBaseRenderUnit> mRenderUnitComparator = new Comparator<ZmBaseRenderUnit>() {
        @Override
        public int compare(ZmBaseRenderUnit o1, ZmBaseRenderUnit o2) {
            // Returning 0 for null keeps the comparator from throwing.
            if (o1 == null || o2 == null) {
                return 0;
            }
            // Equal render handles mean the same unit to the TreeSet, so a handle can be
            // registered only once per group.
            if (o1.mRenderInfo == o2.mRenderInfo) {
                return 0;
            }
            // Otherwise the lower unit index sorts first, and ties fall to the earlier init time,
            // then to the identity hash. For example, index 0 sorts before index 1, and of two
            // index-0 units initialized at 100 and 200, the one from 100 comes first.
            if (o1.getUnitIndex() < o2.getUnitIndex()) {
                return -1;
            } else if (o1.getUnitIndex() == o2.getUnitIndex()) {
                if (o1.getInitTime() < o2.getInitTime()) {
                    return -1;
                } else if (o1.getInitTime() > o2.getInitTime()) {
                    return 1;
                }
                return Integer.compare(System.identityHashCode(o1), System.identityHashCode(o2));
            } else {
                return 1;
            }
        }
    };

    /**
     * 判断某个点的位置属于最上层的哪个可聚焦的unit
     */
    @Nullable
    public ZmBaseRenderUnit getTopFocusableUnitContainsPoint(int x, int y, int groupIndex) {
        TreeSet<ZmBaseRenderUnit> renderUnitSet = mRenderUnitSetsMap.get(groupIndex);
        if (renderUnitSet == null) {
            return null;
        }

        // Descending order visits the highest unit index first, and within it the latest init,
        // treating that unit as the top layer.
        Iterator<ZmBaseRenderUnit> iterator = renderUnitSet.descendingIterator();
        while (iterator.hasNext()) {
            ZmBaseRenderUnit renderUnit = iterator.next();

            if (!renderUnit.isFocusable()) {
                continue;
            }

            ZmRenderUnitArea renderUnitArea = renderUnit.getRenderUnitArea();

            // Edges are inclusive: an area with left 10 and width 100 matches x from 10 to 110.
            if (x >= renderUnitArea.getLeft() && x <= renderUnitArea.getLeft() + renderUnitArea.getWidth()
                    && y >= renderUnitArea.getTop() && y <= renderUnitArea.getTop() + renderUnitArea.getHeight()) {
                return renderUnit;
            }
        }

        // Null also means that no focusable unit in the group covers the point.
        return null;
    }
}
