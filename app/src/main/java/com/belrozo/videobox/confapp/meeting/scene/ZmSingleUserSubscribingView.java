/*
 * Single-unit render view that subscribes to one user's video in a given conference instance.
 * startRunning defers the start until the renderer is ready, then passes the instance type and
 * user id to the unit. The getters return 0 for the user id and 1 for the instance type while no
 * user-subscribing unit is present.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 订阅用户
 */

public abstract class ZmSingleUserSubscribingView extends ZmSingleRenderView {

    public ZmSingleUserSubscribingView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleUserSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleUserSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public long getUserId() {
        // A null unit also fails instanceof, so 0 is returned before the unit exists or after
        // release.
        if (!(mRenderingUnit instanceof IZmUserSubscribingRenderUnit)) {
            return 0;
        }
        return ((IZmUserSubscribingRenderUnit) mRenderingUnit).getUserId();
    }

    public int getConfInstType() {
        if (!(mRenderingUnit instanceof IZmUserSubscribingRenderUnit)) {
            // 1 is the fallback instance type whenever there is no user-subscribing unit.
            return 1;
        }

        return mRenderingUnit.getConfInstType();
    }

    public void startRunning(final int confInstType, final long userId) {
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                onStartRunning(confInstType, userId);
            }
        });
    }

    public void onStartRunning(int confInstType, long userId) {
        // Only the ZmUserSubscribingRenderUnit class is started. Other implementations of
        // IZmUserSubscribingRenderUnit are skipped here, even though the getters above accept
        // them.
        if (mRenderingUnit instanceof ZmUserSubscribingRenderUnit) {
            ((ZmUserSubscribingRenderUnit) mRenderingUnit).startRunning(confInstType, userId);
        }
    }
}
