package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.model.ShareContentData;
import com.belrozo.videobox.share.model.ShareContentViewFactory;
import com.belrozo.videobox.share.model.ShareContentViewListener;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.share.model.ShareWebUrlData;

import us.zoom.proguard.ShareContentHolder;
import us.zoom.proguard.ShareViewListener;

/**
 * Makes the content view of a selected share (image, PDF, web page, whiteboard, drawing) through
 * ShareContentViewFactory, with the share view's listener; a web page gets the meeting screen's
 * own web view (ZmNewShareWebContentView), whose bar follows the meeting toolbar.
 */
public class ShareContentFactory {

    @NonNull
    private static final ShareContentFactory instance = new ShareContentFactory();

    private ShareContentFactory() {
    }

    @NonNull
    public static ShareContentFactory getInstance() {
        return instance;
    }

    /**
     * Null for the types that have no content view (camera, screen) or when the content does not
     * load.
     */
    @Nullable
    public ShareBaseContentView createContentView(@NonNull Context context, @NonNull ShareContentHolder<?> content,
                                                  @NonNull final ShareViewListener listener) {
        ShareContentViewListener viewListener = new ShareContentViewListener() {
                    @Override
                    public void onRepaint(ShareBaseContentView view) {
                        listener.onRepaint(view);
                    }

                    @Override
                    public void onCloseView(ShareBaseContentView view) {
                        listener.onCloseView(view);
                    }

                    @Override
                    public void onSavePhoto() {
                        listener.onSavePhoto();
                    }
                };
        if (content.getViewType() == ShareContentViewType.WebView && content.getData() instanceof ShareWebUrlData) {
            ZmNewShareWebContentView web = new ZmNewShareWebContentView(context);
            web.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            web.setShareContentViewListener(viewListener);
            return web.loadWebUrl(((ShareWebUrlData) content.getData()).getUrl()) ? web : null;
        }
        return ShareContentViewFactory.getInstance().createContentView(context,
                new ShareContentData<>(content.getViewType(), content.getData()), viewListener);
    }
}
