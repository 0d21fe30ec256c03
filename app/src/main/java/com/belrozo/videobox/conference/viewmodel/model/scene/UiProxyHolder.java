package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;

import us.zoom.proguard.ProxyUiHost;
import us.zoom.proguard.VideoStateListener;

/**
 * The views a scene model renders into: the main render host, the direct video proxy and the
 * camera preview renderer. Each is attached by its view when it is made and detached (null) when
 * it goes, so the model only reaches views that are alive.
 */
public class UiProxyHolder {
    @Nullable
    private ProxyUiHost renderUi;
    @Nullable
    private UiProxy uiProxy;
    @Nullable
    private VideoStateListener previewRenderer;

    @Nullable
    public ProxyUiHost getRenderUi() {
        return renderUi;
    }

    public void setRenderUi(@Nullable ProxyUiHost renderUi) {
        this.renderUi = renderUi;
    }

    @Nullable
    public UiProxy getUiProxy() {
        return uiProxy;
    }

    public void setUiProxy(@Nullable UiProxy uiProxy) {
        this.uiProxy = uiProxy;
    }

    @Nullable
    public VideoStateListener getPreviewRenderer() {
        return previewRenderer;
    }

    public void setPreviewRenderer(@Nullable VideoStateListener previewRenderer) {
        this.previewRenderer = previewRenderer;
    }

    /**
     * The screen's views go: all three are detached at once.
     */
    public void clear() {
        renderUi = null;
        uiProxy = null;
        previewRenderer = null;
    }
}
