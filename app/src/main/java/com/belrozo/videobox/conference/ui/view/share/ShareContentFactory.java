package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.model.ShareContentData;
import com.belrozo.videobox.share.model.ShareContentViewFactory;
import com.belrozo.videobox.share.model.ShareContentViewListener;

import us.zoom.proguard.ShareContentHolder;
import us.zoom.proguard.ShareViewListener;

/**
 * Makes the content view of a selected share (image, PDF, web page, whiteboard, drawing) through
 * ShareContentViewFactory, with the share view's listener.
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
        return ShareContentViewFactory.getInstance().createContentView(context,
                new ShareContentData<>(content.getViewType(), content.getData()), new ShareContentViewListener() {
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
                });
    }
}
