package com.belrozo.videobox.view.video;

import android.content.Context;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The small tile over the meeting's main video that shows one more user's video, or the share
 * while the main video shows the presenter. It keeps clear of the visible top bar and toolbar,
 * which the screen that hosts it reports.
 */
public abstract class ZmBaseThumbnailRenderView extends ZmSingleUserSubscribingView {
    private static final int PADDING_DP = 8;

    public interface ThumbnailEventListener {
        void onClick();
    }

    @Nullable
    private ThumbnailEventListener eventListener;
    private boolean showShare = false;

    public ZmBaseThumbnailRenderView(@NonNull Context context) {
        super(context);
        initClick();
    }

    public ZmBaseThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initClick();
    }

    public ZmBaseThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClick();
    }

    private void initClick() {
        setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClick();
            }
        });
    }

    @NonNull
    protected abstract String getTAG();

    /**
     * Height of the screen's top bar while it shows; 0 when hidden.
     */
    protected abstract int getTopBarVisibleHeight();

    /**
     * Height of the screen's toolbar while it shows; 0 when hidden.
     */
    protected abstract int getToolbarVisibleHeight();

    public void setEventListener(@Nullable ThumbnailEventListener listener) {
        eventListener = listener;
    }

    public boolean isShowShare() {
        return showShare;
    }

    /**
     * Whether the tile shows the share instead of a user's video; takes effect for the next unit.
     */
    public void setShowShare(boolean show) {
        showShare = show;
    }

    @NonNull
    @Override
    public IZmRenderUnit createRenderUnit(int groupIndex, int width, int height) {
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }
        IZmRenderUnit unit = showShare ? new ZmUserShareRenderUnit(groupIndex, width, height)
                : new ZmUserVideoRenderUnit(groupIndex, width, height);
        unit.setId(getTAG());
        return unit;
    }

    @NonNull
    @Override
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea area) {
        return area.clone();
    }

    /**
     * Gives the tile the size the hosting screen chose; the GL surface follows the new size.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Moves the tile by the given translation, below the visible top bar and above the visible
     * toolbar, animated when asked.
     */
    public void updatePosition(boolean animate, float translationX, float translationY) {
        ViewParent parent = getParent();
        if (animate && parent instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) parent);
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            int padding = ZmUIUtils.dip2px(getContext(), PADDING_DP);
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.topMargin = getTopBarVisibleHeight() + padding;
            margins.bottomMargin = getToolbarVisibleHeight() + padding;
            setLayoutParams(margins);
        }
    }
}
