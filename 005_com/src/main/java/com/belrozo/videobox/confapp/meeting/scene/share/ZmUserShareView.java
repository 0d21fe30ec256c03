/*
 * A view that shows a single user's shared content by creating a ZmUserShareRenderUnit tagged with
 * the id "ZmUserShareView". Choosing which user to show and starting or stopping the unit happen
 * outside this class.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;

public class ZmUserShareView extends ZmSingleUserSubscribingView {

    public ZmUserShareView(@NonNull Context context) {
        super(context);
    }

    public ZmUserShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ZmUserShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * An existing mRenderingUnit is returned as it is, so a second unit is never built while one
     * is held. Only when it is null is a new unit built, and that unit goes back to the caller
     * without being stored here.
     */
    @NonNull
    @Override
    public ZmBaseRenderUnit createRenderUnit(int createRenderType, int vtPresentationMode, int rotation) {
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }
        ZmBaseRenderUnit renderUnit = new ZmUserShareRenderUnit(createRenderType, vtPresentationMode, rotation);
        renderUnit.setId("ZmUserShareView");
        return renderUnit;
    }
}
