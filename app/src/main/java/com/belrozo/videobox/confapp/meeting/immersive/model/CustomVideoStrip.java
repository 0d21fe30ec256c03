/*
 * Lays out one render port per gallery user in a single centered row. onPreprocess fills an empty
 * model scale and background from the named style. onPrepare first lets CustomVideoCollection
 * register for user events and start its timer. It then works out how many models fit, fetches the
 * ordered gallery users and places a fixed-size port for each. Because the collection rebuilds on
 * join and leave, the row is recomputed each time.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * strip for video.
 */
public class CustomVideoStrip extends CustomVideoCollection {

    public static final int LAYOUT_MODE_AUTO = 0b00000001;

    /**
     * the horizontal gap among all model.
     */
    private int mModelGap;
    /**
     * alignment of the model.
     */
    private int mAlignment;
    /**
     * maximum number of models displayed in the strip.
     */
    private int mMaxModelCount;
    /**
     * width of each model displayed on the strip.
     */
    private int mModelWidth;

    private int mModelHeight;

    private int mLayoutMode = LAYOUT_MODE_AUTO;

    /**
     * background color for view model
     */
    @NonNull
    private String mModelBackgroundColor = "";

    /**
     * model scale
     */
    @NonNull
    protected String mModelScale = "";

    /**
     * style name for this view model, will found it from predefined data table.
     */
    @NonNull
    private String mModelStyle = "";

    public int getAlignment() {
        return mAlignment;
    }

    public void setAlignment(int alignment) {
        this.mAlignment = alignment;
    }

    /**
     * Maps text to flag values and ORs one value from each axis: left 1, right 2, center 4; top
     * 65536, bottom 131072, center 262144. Null or unknown text falls back to that axis's center
     * value, so ("left", "bottom") gives 131073 and (null, null) gives 262148.
     */
    public void setAlignment(@Nullable String horizontalAlignment, @Nullable String verticalAlignment) {
        int horAlign = 4;
        if ("left".equals(horizontalAlignment)) {
            horAlign = 1;
        } else if ("center".equals(horizontalAlignment)) {
            horAlign = 4;
        } else if ("right".equals(horizontalAlignment)) {
            horAlign = 2;
        }

        int verAlign = 262144;
        if ("top".equals(verticalAlignment)) {
            verAlign = 65536;
        } else if ("center".equals(verticalAlignment)) {
            verAlign = 262144;
        } else if ("bottom".equals(verticalAlignment)) {
            verAlign = 131072;
        }

        mAlignment = horAlign | verAlign;
    }

    public int getModelGap() {
        return mModelGap;
    }

    public void setModelGap(int modelGap) {
        this.mModelGap = modelGap;
    }

    public int getModelWidth() {
        return mModelWidth;
    }

    public void setModelWidth(int modelWidth) {
        this.mModelWidth = modelWidth;
    }

    public int getModelHeight() {
        return mModelHeight;
    }

    public void setModelHeight(int modelHeight) {
        this.mModelHeight = modelHeight;
    }

    /**
     * Expects "width,height", so "160,90" sets 160 and 90. Text with fewer than two parts is
     * ignored, and extra parts are unused. parseInt errors are not caught, so a part such as " 90"
     * throws NumberFormatException, possibly after the width is already set.
     */
    public void setModelSize(@Nullable String modelSize) {
        if (ZmStringUtils.isEmptyOrNull(modelSize)) {
            return;
        }

        String[] arr = modelSize.split(",");
        if (arr.length < 2) {
            return;
        }

        mModelWidth = Integer.parseInt(arr[0]);
        mModelHeight = Integer.parseInt(arr[1]);
    }

    public int getMaxModelCount() {
        return mMaxModelCount;
    }

    public void setMaxModelCount(int maxModelCount) {
        this.mMaxModelCount = maxModelCount;
    }

    public int getLayoutMode() {
        return mLayoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.mLayoutMode = layoutMode;
    }

    /**
     * Only "auto" is recognized; any other text leaves the current mode unchanged.
     */
    public void setLayoutMode(@Nullable String layoutMode) {
        if (ZmStringUtils.isEmptyOrNull(layoutMode)) {
            return;
        }

        if ("auto".equals(layoutMode)) {
            mLayoutMode = LAYOUT_MODE_AUTO;
        }
    }

    @NonNull
    public String getModelBackgroundColor() {
        return mModelBackgroundColor;
    }

    public void setModelBackgroundColor(@NonNull String backgroundColor) {
        this.mModelBackgroundColor = backgroundColor;
    }

    @NonNull
    public String getModelScale() {
        return mModelScale;
    }

    public void setModelScale(@NonNull String scale) {
        this.mModelScale = scale;
    }

    @NonNull
    public String getModelStyle() {
        return mModelStyle;
    }

    public void setModelStyle(@NonNull String style) {
        this.mModelStyle = style;
    }

    /**
     * Only the model scale and model background color are filled from the style, and only where
     * they are empty.
     */
    @Override
    public void onPreprocess() {
        String mStyleName = getModelStyle();
        if (ZmStringUtils.isEmptyOrNull(mStyleName)) {
            return;
        }

        ZmImmersiveMgr dataMgr = ZmImmersiveMgr.getInstance();
        CustomLayout layout = dataMgr.getDataMgr().getCustomLayout();

        CustomRenderPortStyle style = layout.findStyleByName(mStyleName);
        if (style == null) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(getModelScale())) {
            setModelScale(style.getScale());
        }

        if (ZmStringUtils.isEmptyOrNull(mModelBackgroundColor)) {
            setModelBackgroundColor(style.getBackgroundColor());
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // The loop adds models until their total width exceeds the strip, then backs off by one.
        // With width 300, model width 90 and gap 10, the sums run 90, 190, 290, 390, so modelCount
        // ends at 4 and 3 fit, capped by the configured maximum. Each step grows the sum by model
        // width plus gap, which is why the loop runs only when that is positive.
        int sumWidth = 0;
        int modelCount = 0;
        if (getModelWidth() + getModelGap() > 0) {
            while (mPos.width() >= sumWidth) {
                modelCount++;
                sumWidth = modelCount * getModelWidth() + (modelCount - 1) * getModelGap();
            }
            setMaxModelCount(Math.min(modelCount - 1, getMaxModelCount()));
        }

        VideoLayoutHelper layoutHelper = VideoLayoutHelper.getInstance();
        List<CmmUser> users = layoutHelper.getOrderedGalleryUsers(0, 0, getMaxModelCount(), true, true, ZmImmersiveMgr.getInstance().getIgnoredUserSet());

        int size = users.size();
        // Centers the row: 3 users at width 90 and gap 10 take 290, so in a 300-wide strip startX
        // is 5 and the ports start at 5, 105 and 205. startY centers one model height.
        int totalWidth = size * getModelWidth() + (size - 1) * getModelGap();
        int totalHeight = getModelHeight();

        int startX = (mPos.width() - totalWidth) / 2;
        int startY = (mPos.height() - totalHeight) / 2;
        int index = 0;
        for (CmmUser user : users) {
            // Positions come from the strip's width and height only, not its left and top. The
            // index in the id keeps each port in one strip distinct.
            CustomRenderPort renderPort = new CustomRenderPort();
            renderPort.setParent(this);
            renderPort.setId(getId() + "_strip_render_port_" + index);
            renderPort.setDraggable(true);
            renderPort.setSource("%nodeid%");
            renderPort.setSourceValue(String.valueOf(user.getNodeId()));
            renderPort.setScale(getModelScale());
            renderPort.setBackgroundColor(getModelBackgroundColor());
            renderPort.setExcludeInGallery(false);

            int left = startX + index * (getModelWidth() + getModelGap());
            int right = left + getModelWidth();
            int top = startY;
            int bottom = top + getModelHeight();

            renderPort.setPos(new Rect(left, top, right, bottom));
            addChild(renderPort);
            index++;
        }

    }
}
