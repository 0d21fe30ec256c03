/*
 * Keeps one process-wide registry of render units, grouped in a map from group index to a sorted
 * set, plus a separate list of IRendererUnit objects. Register and unregister calls are meant for
 * the main thread. Each set orders units by unit index, then init time, and later entries are
 * treated as stacked above earlier ones. getCeilUnit finds the next unit above a given one, and
 * getTopFocusableUnitContainsPoint walks a group from the top down for hit testing. The count
 * methods log every entry they count.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmImmersiveUserVideoRenderUnit;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * 渲染单元的控制器, 按groupIndex管理已注册的渲染单元
 */
public class ZmRenderUnitController {

    private static final String TAG = "ZmRenderUnitController";

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance is the only
     * way to reach it.
     */
    private static final ZmRenderUnitController ourInstance = new ZmRenderUnitController();

    /**
     * 渲染单元集合<br/>
     * key = {@link ZmBaseRenderUnit#getGroupIndex()}<br/>
     * value = 按unitIndex和初始化时间排序的{@link ZmBaseRenderUnit}
     */
    @NonNull
    private final HashMap<Integer, TreeSet<ZmBaseRenderUnit>> mRenderUnitSetsMap = new HashMap<>();
    /**
     * 已注册的IRendererUnit
     */
    @NonNull
    private final LinkedList<IRendererUnit> mIRendererUnitList = new LinkedList<>();
    /**
     * 相同mRenderInfo视为同一单元; 否则unitIndex小的在前, unitIndex相同时先初始化的在前
     */
    @NonNull
    private final Comparator<ZmBaseRenderUnit> mRenderUnitComparator = new Comparator<ZmBaseRenderUnit>() {
        @Override
        public int compare(ZmBaseRenderUnit u1, ZmBaseRenderUnit u2) {
            if (u1 == null || u2 == null) {
                return 0;
            }
            // Two units sharing the same mRenderInfo reference compare as 0. TreeSet.add therefore
            // rejects the second one, and remove can drop a unit through another object holding
            // the same render info.
            if (u1.mRenderInfo == u2.mRenderInfo) {
                return 0;
            }
            // A smaller unitIndex sorts first, which is lower in the stack. For units with indices
            // 1 and 3, iteration visits 1 then 3, and 3 is the ceil of 1.
            if (u1.getUnitIndex() < u2.getUnitIndex()) {
                return -1;
            }
            if (u1.getUnitIndex() == u2.getUnitIndex()) {
                if (u1.getInitTime() < u2.getInitTime()) {
                    return -1;
                }
                if (u1.getInitTime() > u2.getInitTime()) {
                    return 1;
                }
                // Identity hash codes separate units that tie on both unit index and init time.
                return Integer.compare(System.identityHashCode(u1), System.identityHashCode(u2));
            }
            return 1;
        }
    };

    private ZmRenderUnitController() {
    }

    public static ZmRenderUnitController getInstance() {
        return ourInstance;
    }

    public void registerUnit(@NonNull ZmBaseRenderUnit unit, int index) {
        // The map and the sets are plain unsynchronised collections, so changes to them belong on
        // the main thread.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("register not in main thread!");
        }
        // The map key is the index argument, not unit.getGroupIndex(). getCeilUnit looks units up
        // by getGroupIndex(), so callers must pass the unit's own group index for getCeilUnit to
        // find it.
        TreeSet<ZmBaseRenderUnit> unitTreeSet = mRenderUnitSetsMap.get(index);
        if (unitTreeSet == null) {
            unitTreeSet = new TreeSet<>(mRenderUnitComparator);
            mRenderUnitSetsMap.put(index, unitTreeSet);
        }
        // result is false when an equal unit, one with the same render info, is already present;
        // the set is unchanged then.
        boolean result = unitTreeSet.add(unit);
        ZMLog.d(TAG, "registerUnit: groupIndex=" + index + ", unit=" + unit + ", result=" + result);
    }

    public void unregisterUnit(@NonNull ZmBaseRenderUnit unit, int index) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("unregisterUnit not in main thread!");
        }
        TreeSet<ZmBaseRenderUnit> unitTreeSet = mRenderUnitSetsMap.get(index);
        if (unitTreeSet == null) {
            return;
        }
        boolean result = unitTreeSet.remove(unit);
        ZMLog.d(TAG, "unregisterUnit: groupIndex=" + index + ", unit=" + unit + ", result=" + result);
        // Dropping emptied groups keeps the map free of empty sets, so lookups can treat a missing
        // key as a group with no units.
        if (unitTreeSet.isEmpty()) {
            mRenderUnitSetsMap.remove(index);
        }
    }

    public void registerIRendererUnit(@NonNull IRendererUnit unit) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("registerIRendererUnit not in main thread!");
        }
        ZMLog.d(TAG, "registerIRendererUnit: unit.name=" + unit.getUnitName() + ", unit.renderInfo=" + unit.getRendererInfo());
        // LinkedList accepts duplicates, so registering the same object twice stores and counts it
        // twice, and each remove takes out only the first match.
        mIRendererUnitList.add(unit);
    }

    public void unregisterIRendererUnit(@NonNull IRendererUnit unit) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("unregisterIRendererUnit not in main thread!");
        }
        ZMLog.d(TAG, "unregisterIRendererUnit: unit.name=" + unit.getUnitName() + ", unit.renderInfo=" + unit.getRendererInfo());
        mIRendererUnitList.remove(unit);
    }

    /**
     * 获取同一groupIndex中排在该渲染单元之后的上层渲染单元
     *
     * @param unit 渲染单元
     * @return 上层渲染单元
     */
    @Nullable
    public ZmBaseRenderUnit getCeilUnit(@NonNull ZmBaseRenderUnit unit) {
        if (!ZmAppUtils.isMainThread()) {
            // Unlike the register methods, this throws directly when called off the main thread.
            throw new IllegalThreadStateException("getCeilUnit not in main thread!");
        }
        TreeSet<ZmBaseRenderUnit> unitTreeSet = mRenderUnitSetsMap.get(unit.getGroupIndex());
        if (unitTreeSet == null) {
            ZMLog.d(TAG, "getCeilUnit: unitTreeSet == null");
            return null;
        }
        // higher returns the nearest strictly greater unit by the comparator, which is the one
        // directly above. It returns null when unit is the topmost. A unit that is not registered
        // still gets the unit above the place where it would sit.
        ZmBaseRenderUnit ceilUnit = unitTreeSet.higher(unit);
        ZMLog.d(TAG, "getCeilUnit: unit=" + unit + ", ceilUnit=" + ceilUnit);
        return ceilUnit;
    }

    /**
     * 获取当前已注册的渲染单元个数
     *
     * @return 当前激活的渲染单元的个数
     */
    public int getActiveRenderUnitCount() {
        int count = 0;
        // Counts entries one by one across every group so each unit is logged; the result equals
        // the sum of the set sizes.
        Iterator<TreeSet<ZmBaseRenderUnit>> iterator = mRenderUnitSetsMap.values().iterator();
        while (iterator.hasNext()) {
            TreeSet<ZmBaseRenderUnit> units = iterator.next();
            for (ZmBaseRenderUnit unit : units) {
                count++;
                ZMLog.d(TAG, "getActiveRenderUnitCount: unit=" + unit);
            }
        }
        return count;
    }

    /**
     * 获取指定groupIndex的渲染单元的个数
     *
     * @param groupIndex groupIndex
     * @return 指定groupIndex的渲染单元的个数
     */
    public int getActiveRenderUnitCountForGroupIndex(int groupIndex) {
        ZMLog.d(TAG, "getActiveRenderUnitCountForGroupIndex: groupIndex=" + groupIndex);
        int count = 0;
        TreeSet<ZmBaseRenderUnit> units = mRenderUnitSetsMap.get(groupIndex);
        if (units == null) {
            return count;
        }
        for (ZmBaseRenderUnit unit : units) {
            count++;
            ZMLog.d(TAG, "getActiveRenderUnitCountForGroupIndex: unit=" + unit);
        }
        return count;
    }

    /**
     * 获取当前已注册的IRendererUnit数量
     *
     * @return 已注册的IRendererUnit数量
     */
    public int getActiveIRendererUnitCount() {
        ZMLog.d(TAG, "getActiveIRendererUnitCount");
        int count = 0;
        for (IRendererUnit unit : mIRendererUnitList) {
            count++;
            ZMLog.d(TAG, "getActiveIRendererUnitCount: unit.name=" + unit.getUnitName() + ", unit.renderInfo=" + unit.getRendererInfo());
        }
        return count;
    }

    /**
     * 获取包含该点的最上层的一个可以接收触控事件的渲染单元
     *
     * @param x          x坐标
     * @param y          y坐标
     * @param groupIndex groupIndex
     * @return 最上面的一个可以接收触控事件的渲染单元
     */
    @Nullable
    public ZmBaseRenderUnit getTopFocusableUnitContainsPoint(int x, int y, int groupIndex) {
        TreeSet<ZmBaseRenderUnit> units = mRenderUnitSetsMap.get(groupIndex);
        if (units == null) {
            return null;
        }
        // Descending order visits the topmost unit first, so the first match is the one drawn
        // above the others.
        Iterator<ZmBaseRenderUnit> iterator = units.descendingIterator();
        while (iterator.hasNext()) {
            ZmBaseRenderUnit unit = iterator.next();
            // Only ZmImmersiveUserVideoRenderUnit instances reporting isFocusable are candidates;
            // other units are skipped even when they cover the point.
            if (unit instanceof ZmImmersiveUserVideoRenderUnit && ((ZmImmersiveUserVideoRenderUnit) unit).isFocusable()) {
                ZmRenderUnitArea renderUnitArea = unit.getRenderUnitArea();
                // Edges are inclusive on all four sides here, unlike ZmRenderUnitArea.contains.
                // For area (0, 0, 100, 100), the point (100, 100) matches this test.
                if (x >= renderUnitArea.getLeft() && x <= (renderUnitArea.getLeft() + renderUnitArea.getWidth())
                        && y >= renderUnitArea.getTop() && y <= (renderUnitArea.getTop() + renderUnitArea.getHeight())) {
                    return unit;
                }
            }

        }
        return null;
    }
}
