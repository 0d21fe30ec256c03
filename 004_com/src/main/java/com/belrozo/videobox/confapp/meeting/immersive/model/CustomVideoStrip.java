/*
 * Lays out one row of fixed-size participant video tiles with a fixed gap, centred in the strip's
 * area. Setters parse alignment, size and layout-mode strings. onPreprocess fills in an empty tile
 * scale or background color from a named style. onPrepare calls super.onPrepare, works out how
 * many tiles fit in the width, lowers the tile cap to that number, fetches that many users and
 * adds one draggable render port per user as a child.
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

public class CustomVideoStrip extends CustomVideoCollection {

    public static final int LAYOUT_MODE_AUTO = 1;

    /**
     * Holds the horizontal and vertical alignment flags combined with bitwise OR, as built by
     * setAlignment(String, String).
     */
    private int mAlignment;

    private int mModelWidth;

    private int mModelHeight;

    private int mModelGap;

    /**
     * Upper bound on tiles; onPrepare takes the minimum with the computed fit, so it can only
     * lower this value.
     */
    private int mMaxModelCount;

    private int mLayoutMode = LAYOUT_MODE_AUTO;

    @NonNull
    private String mModelBackgroundColor = "";

    @NonNull
    protected String mModelScale = "";

    @NonNull
    private String mModelStyle = "";

    public int getAlignment() {
        return mAlignment;
    }

    public void setAlignment(int alignment) {
        mAlignment = alignment;
    }

    /**
     * Null or unrecognized inputs fall back to center on that axis. For example, "left" and "top"
     * give 1 | 65536 = 65537, while null and null give 4 | 262144.
     */
    public void setAlignment(@Nullable String horizontal, @Nullable String vertical) {
        // horizontal and vertical alignment are separate bit flags combined into one value
        int h = 4;
        if ("left".equals(horizontal)) {
            h = 1;
        } else if ("center".equals(horizontal)) {
            h = 4;
        } else if ("right".equals(horizontal)) {
            h = 2;
        }
        int v = 262144;
        if ("top".equals(vertical)) {
            v = 65536;
        } else if ("center".equals(vertical)) {
            v = 262144;
        } else if ("bottom".equals(vertical)) {
            v = 131072;
        }
        mAlignment = h | v;
    }

    public int getModelGap() {
        return mModelGap;
    }

    public void setModelGap(int modelGap) {
        mModelGap = modelGap;
    }

    public int getModelWidth() {
        return mModelWidth;
    }

    public void setModelWidth(int modelWidth) {
        mModelWidth = modelWidth;
    }

    public int getModelHeight() {
        return mModelHeight;
    }

    public void setModelHeight(int modelHeight) {
        mModelHeight = modelHeight;
    }

    public void setModelSize(@Nullable String val) {
        if (ZmStringUtils.isEmptyOrNull(val)) {
            return;
        }
        // Expects "width,height", so "160,90" sets 160 and 90. A value with fewer than two parts
        // is ignored, and parts after the second are ignored. A part that is not a plain integer,
        // including one with spaces, makes Integer.parseInt throw NumberFormatException.
        String[] arr = val.split(",");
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
        mMaxModelCount = maxModelCount;
    }

    public int getLayoutMode() {
        return mLayoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        mLayoutMode = layoutMode;
    }

    public void setLayoutMode(@Nullable String val) {
        if (ZmStringUtils.isEmptyOrNull(val)) {
            return;
        }
        // Only "auto" is recognized; any other non-empty value leaves the current mode unchanged.
        if ("auto".equals(val)) {
            mLayoutMode = LAYOUT_MODE_AUTO;
        }
    }

    @NonNull
    public String getModelBackgroundColor() {
        return mModelBackgroundColor;
    }

    public void setModelBackgroundColor(@NonNull String modelBackgroundColor) {
        mModelBackgroundColor = modelBackgroundColor;
    }

    @NonNull
    public String getModelScale() {
        return mModelScale;
    }

    public void setModelScale(@NonNull String modelScale) {
        mModelScale = modelScale;
    }

    @NonNull
    public String getModelStyle() {
        return mModelStyle;
    }

    public void setModelStyle(@NonNull String modelStyle) {
        mModelStyle = modelStyle;
    }

    /**
     * Values that are already set win. Only an empty scale or background color is taken from the
     * style found by name, and nothing changes when no style name is set or no style matches.
     */
    @Override
    public void onPreprocess() {
        String modelStyle = getModelStyle();
        if (ZmStringUtils.isEmptyOrNull(modelStyle)) {
            // not config
            return;
        }
        CustomRenderPortStyle style = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout()
                .findStyleByName(modelStyle);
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
        // count how many models with gaps fit into the width
        int n = 0;
        // Guards the counting loop: if width and gap are both zero, the running total stays 0 and
        // the loop would never end.
        if (getModelWidth() + getModelGap() > 0) {
            // tot is the width of n tiles with n-1 gaps, and the loop stops at the first n that
            // overflows, hence the n-- below. For width 500, tile 160 and gap 10, the totals 160,
            // 330 and 500 pass and 670 fails at n=4, so n becomes 3.
            for (int tot = 0; mPos.width() >= tot; tot = n * getModelWidth() + (n - 1) * getModelGap()) {
                n++;
            }
            n--;
            setMaxModelCount(Math.min(n, getMaxModelCount()));
        }

        // Fetches the first page of users, up to the cap, skipping the immersive manager's ignored
        // users; the list may be shorter than the cap.
        List<CmmUser> pageUsers = VideoLayoutHelper.getInstance().getPageUsers(
                0, getMaxModelCount(),
                ZmImmersiveMgr.getInstance().getIgnoredUserSet()
        );
        int userCount = pageUsers.size();
        // Width of the actual row, used to centre it. With two 160-wide tiles and gap 10 in a
        // 500-wide strip, w is 330 and x is 85.
        int w = getModelWidth() * userCount + getModelGap() * (userCount - 1);
        int h = getModelHeight();
        int x = (mPos.width() - w);
        x = x / 2;
        int y = (mPos.height() - h);
        y = y / 2;
        int i = 0;
        for (CmmUser user : pageUsers) {
            CustomRenderPort childRenderPort = new CustomRenderPort();
            childRenderPort.setParent(this);
            // Each id is unique to its index within this strip, and the node id source value ties
            // each port to one user's video.
            childRenderPort.setId(getId() + "_strip_render_port_" + i);
            childRenderPort.setDraggable(true);
            childRenderPort.setSource("%nodeid%");
            childRenderPort.setSourceValue(String.valueOf(user.getNodeId()));
            childRenderPort.setScale(getModelScale());
            childRenderPort.setBackgroundColor(getModelBackgroundColor());
            childRenderPort.setExcludeInGallery(false);
            // Each tile steps right by the tile width plus the gap, so the example places tiles at
            // 85 to 245 and 255 to 415, all at the same centred y.
            childRenderPort.setPos(new Rect(
                    x + i * (getModelWidth() + getModelGap()),
                    y,
                    x + i * (getModelWidth() + getModelGap()) + getModelWidth(),
                    y + getModelHeight()
            ));
            addChild(childRenderPort);
            i++;
        }
    }

}
