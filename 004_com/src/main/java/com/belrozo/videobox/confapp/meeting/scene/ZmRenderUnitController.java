/*
 * Keeps a process-wide registry of render units, grouped by groupIndex into ordered sets, plus a
 * plain list of IRendererUnit objects. Units are ordered by unitIndex and then by init time, which
 * both removes duplicates and decides which unit lies on top for hit testing. Register and
 * unregister calls must run on the main thread and throw otherwise. Count methods walk the
 * collections and log each entry, and a touch lookup returns the topmost focusable unit under a
 * point.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.IRendererUnit;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

/**
 * The collections are plain unsynchronized types, which is why the mutators enforce the main
 * thread.
 */
public class ZmRenderUnitController {

    private static final String TAG = "ZmRenderUnitController";
    /**
     * Eagerly created singleton reached only through getInstance.
     */
    private static final ZmRenderUnitController ourInstance = new ZmRenderUnitController();

    /*
     * 每一个屏幕包含一系列画布
     * key为groupIndex
     * value为unitsSet
     */
    @NonNull
    private final HashMap<Integer, TreeSet<ZmBaseRenderUnit>> mRenderUnitSetsMap = new HashMap<>();

    /*已注册的IRendererUnit列表*/
    @NonNull
    private final LinkedList<IRendererUnit> mIRendererUnitList = new LinkedList<>();
    /**
     * * 实现了RenderUnit比较器，比较策略如下：
     * 1. 比较 unitIndex
     * 2. unitIndex 相同再比较 初始化时间 initTime
     */
    @NonNull
    private final Comparator<ZmBaseRenderUnit> mRenderUnitComparator = new Comparator<ZmBaseRenderUnit>() {

        // Two distinct units with the same unitIndex and init time compare as 0, so the TreeSet
        // treats them as one and a second add returns false.
        @Override
        public int compare(ZmBaseRenderUnit o1, ZmBaseRenderUnit o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            if (o1 == o2) {
                return 0;
            }
            if (o1.getUnitIndex() < o2.getUnitIndex()) {
                return -1;
            } else if (o1.getUnitIndex() == o2.getUnitIndex()) {
                //compare init time
                if (o1.getInitTime() < o2.getInitTime()) {
                    return -1;
                } else if (o1.getInitTime() == o2.getInitTime()) {
                    return 0;
                }
                return 1;
            }

            return 1;
        }
    };

    private ZmRenderUnitController() {
        //    do nothing
    }

    @NonNull
    public static ZmRenderUnitController getInstance() {
        return ourInstance;
    }

    /**
     * 注册一个ZmBaseRenderUnit到指定的group中
     *
     * @param unit       待注册的ZmBaseRenderUnit
     * @param groupIndex 指代此unit属于哪个TreeSet
     */
    public void registerUnit(@NonNull ZmBaseRenderUnit unit, int groupIndex) {

        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("register not in main thread!");
        }

        // A group's set is created lazily on its first registration.
        TreeSet<ZmBaseRenderUnit> unitsSet = mRenderUnitSetsMap.get(groupIndex);
        if (unitsSet == null) {
            unitsSet = new TreeSet<>(mRenderUnitComparator);
            mRenderUnitSetsMap.put(groupIndex, unitsSet);
        }

        // The result is false when an equal unit, by the comparator, is already present; this is
        // only logged.
        boolean result = unitsSet.add(unit);
        ZMLog.d(TAG, "registerUnit: groupIndex=" + groupIndex + ", unit=" + unit + ", result=" + result);
    }

    /*
     * 注销一个 ZmBaseRenderUnit
     */
    public void unregisterUnit(@NonNull ZmBaseRenderUnit unit, int groupIndex) {

        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("unregisterUnit not in main thread!");
        }

        TreeSet<ZmBaseRenderUnit> unitsSet = mRenderUnitSetsMap.get(groupIndex);
        if (unitsSet == null) {
            return;
        }

        boolean result = unitsSet.remove(unit);
        ZMLog.d(TAG, "unregisterUnit: groupIndex=" + groupIndex + ", unit=" + unit + ", result=" + result);

        // Empty groups are dropped from the map, so lookups for that group return early instead of
        // iterating an empty set.
        if (unitsSet.isEmpty()) {
            mRenderUnitSetsMap.remove(groupIndex);
        }
    }

    public void registerIRendererUnit(@NonNull IRendererUnit unit) {

        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("registerIRendererUnit not in main thread!");
        }

        ZMLog.d(TAG, "registerIRendererUnit: unit.name=" + unit.getUnitName() + ", unit.renderInfo=" + unit.getRendererInfo());

        mIRendererUnitList.add(unit);
    }

    /*
     * 注销一个 IRendererUnit
     */
    public void unregisterIRendererUnit(@NonNull IRendererUnit unit) {

        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("unregisterIRendererUnit not in main thread!");
        }

        ZMLog.d(TAG, "unregisterIRendererUnit: unit.name=" + unit.getUnitName() + ", unit.renderInfo=" + unit.getRendererInfo());

        mIRendererUnitList.remove(unit);
    }

    /**
     * 获取所有存活的zmRenderUnit的个数
     */
    public int getActiveRenderUnitCount() {
        // Sums units across every group, logging each one.
        int activeUnitCount = 0;
        for (TreeSet<ZmBaseRenderUnit> unitsSet : mRenderUnitSetsMap.values()) {
            for (ZmBaseRenderUnit renderUnit : unitsSet) {
                activeUnitCount++;
                ZMLog.d(TAG, "getActiveRenderUnitCount: unit=" + renderUnit);
            }
        }
        return activeUnitCount;
    }

    /**
     * 获取一个group中存活的zmRenderUnit的个数
     */
    public int getActiveRenderUnitCountForGroupIndex(int groupIndex) {

        ZMLog.d(TAG, "getActiveRenderUnitCountForGroupIndex: groupIndex=" + groupIndex);

        // An unknown group yields 0 without iterating.
        int activeUnitCount = 0;
        TreeSet<ZmBaseRenderUnit> unitsSet = mRenderUnitSetsMap.get(groupIndex);
        if (unitsSet == null) {
            return 0;
        }

        for (ZmBaseRenderUnit renderUnit : unitsSet) {
            activeUnitCount++;
            ZMLog.d(TAG, "getActiveRenderUnitCountForGroupIndex: unit=" + renderUnit);
        }

        return activeUnitCount;
    }

    /**
     * 获取所有IRendererUnit存活的个数
     */
    public int getActiveIRendererUnitCount() {

        // Counts list entries, so a unit registered twice counts twice.
        int count = 0;
        for (IRendererUnit unit : mIRendererUnitList) {
            count++;
            ZMLog.d(TAG, "getActiveIRendererUnitCount: unit.name=" + unit.getUnitName() + ", unit.renderInfo=" + unit.getRendererInfo());
        }
        return count;
    }

    /**
     * 根据点击的像素点 来查找第一个可以点击的 renderUnit
     */
    @Nullable
    public ZmBaseRenderUnit getTopFocusableUnitContainsPoint(int x, int y, int groupIndex) {
        TreeSet<ZmBaseRenderUnit> unitsSet = mRenderUnitSetsMap.get(groupIndex);
        if (unitsSet == null) {
            return null;
        }

        // Iterates from highest unitIndex and latest init time down, so the first match is the
        // unit drawn on top.
        Iterator<ZmBaseRenderUnit> iterator = unitsSet.descendingIterator();
        while (iterator.hasNext()) {
            ZmBaseRenderUnit unit = iterator.next();
            if (unit.isFocusable()) {
                ZmRenderUnitArea area = unit.getRenderUnitArea();
                // Edges are inclusive: with left 0 and width 100, both x=0 and x=100 match.
                if (x >= area.getLeft() && x <= area.getLeft() + area.getWidth() &&
                        y >= area.getTop() && y <= area.getTop() + area.getHeight()) {
                    return unit;
                }
            }
        }
        return null;
    }

}
