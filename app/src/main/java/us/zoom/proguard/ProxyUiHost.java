/*
 * Host contract that adds a nullable EmojiReactionInfo controller and a reset call to
 * RenderUiListener.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;

/**
 * ProxyUi 宿主接口
 */
public interface ProxyUiHost extends RenderUiListener {
    @Nullable
    EmojiReactionInfo getController();
    void reset();
}
