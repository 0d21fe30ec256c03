/*
 * Shows one subscribed user's video in a render unit with emoji, label and name-tag extensions,
 * and applies an aspect mode kept in this view. setAspectMode only stores the value and does not
 * touch an existing unit. onRenderUnitInited copies the stored mode onto each unit as it is
 * initialised.
 */
package com.belrozo.videobox.conference.ui.view.render;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup;
import com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;

public class ZmUserVideoView extends ZmSingleUserSubscribingView {

    private static final String logTag = "ZmUserVideoView";

    /**
     * Defaults to 2 until setAspectMode is called.
     */
    private int aspectMode = 2;

    public ZmUserVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRenderUnitInited(@NonNull IZmRenderUnit renderUnit) {
        renderUnit.setAspectMode(aspectMode);
    }

    public void setAspectMode(int mode) {
        aspectMode = mode;
    }

    @Override
    @NonNull
    public IZmRenderUnit createRenderUnit(int group, int width, int height) {
        // Unlike ZmActiveUserVideoView, this builds a new unit on every call. The unit gets no
        // watermark, no main-video flag and no margin operations.
        ZmUserVideoRenderUnit renderUnit = new ZmUserVideoRenderUnit(group, width, height);
        renderUnit.setId(logTag);
        renderUnit.addExtension(new ZmEmojiRenderUnitExtension());
        renderUnit.addExtension(new ZmLBRenderUnitExtensionGroup(
                new ZmLabelRenderUnitExtension(true, true, false, true),
                new ZmNameTagRenderUnitExtension()
        ));
        return renderUnit;
    }

    @Override
    @NonNull
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea area) {
        // Returns a clone rather than the passed area itself.
        return area.clone();
    }
}
