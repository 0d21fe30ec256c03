package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.proguard.RenderItem;

/**
 * An add-on drawn inside a host unit. It gets the host's size and position changes, and Comparator
 * orders extensions by layer index.
 */
public interface IZmRenderUnitExtension extends IZmRenderUnitMessageConsumer {

    void checkStartExtension();

    void checkUpdateExtension();

    void checkStopExtension();

    /**
     * If the size of the sector changes during rendering, this method will be called back
     *
     * 如果扇区要在渲染的过程中改变Size，那么该方法会被回调
     *
     * @param hostUnitWidth The new width of this sector.
     * @param hostUnitWidth 该扇区新的宽度
     * @param hostUnitHeight The new height of this sector
     * @param hostUnitHeight 该扇区新的高度
     * @param oldWidth The old width of this sector.
     * @param oldWidth 该扇区旧的宽度
     * @param oldHeight The old height of this sector
     * @param oldHeight 该扇区旧的高度
     */
    void onHostUnitSizeChanged(int hostUnitWidth, int hostUnitHeight, int oldWidth, int oldHeight);

    /**
     * If the location of the sector changes during rendering, this method will be called back
     *
     * 如果扇区要在渲染的过程中改变Pos，那么该方法会被回调
     *
     * @param hostUnitLeft The new left position of the sector in full form
     * @param hostUnitLeft 该扇区新的【完整形态】位置的左边位置
     * @param hostUnitTop The new Top position of this sector in its full form
     * @param hostUnitTop 该扇区新的【完整形态】位置的顶部位置
     */
    void onHostUnitPositionChanged(int hostUnitLeft, int hostUnitTop, int oldLeft, int oldTop);

    /**
     * Binds this extension to the unit it is drawn in.
     */
    void setHostUnit(@NonNull IZmRenderUnit hostUnit);

    void appendAccText(@NonNull StringBuilder stringBuilder);

    void doRenderOperations(@NonNull List<RenderItem> renderItemList);

    int getLayerIndex();

    int getExtensionWidth();

    int getExtensionHeight();

    /**
     * Sorts by ascending layer index. A null on either side compares as equal to anything.
     */
    class Comparator implements java.util.Comparator<IZmRenderUnitExtension> {

        @Override
        public int compare(IZmRenderUnitExtension o1, IZmRenderUnitExtension o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            if (o1 == o2) {
                return 0;
            }
            // A lower layer index sorts first. For example, layers 1 and 3 give -2, so layer 1
            // comes first.
            return o1.getLayerIndex() - o2.getLayerIndex();
        }
    }

}
