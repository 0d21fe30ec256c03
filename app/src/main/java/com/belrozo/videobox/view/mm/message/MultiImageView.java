/*
 * A tile that shows one image of a multi-image message, built from an inflated layout with a
 * preview, an overlay layer, a circular progress view, a download bar and a count label.
 * setMultiImageViewBean stores the item, picks an existing local or preview file, and hands it to
 * updateImageState, which sets each overlay's visibility and then loads or clears the picture.
 * setDownloadProgress drives the download bar and layer on its own, using downloadPending. Click
 * and long click pass the item's file to the listener only after both setMultiImageViewClick and
 * setMultiImageViewBean have run.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ImageLoadManager;
import com.belrozo.videobox.view.ZMGifView;

import java.io.File;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MultiImageView extends RelativeLayout {

    private static final String TAG = "MultiImageView";
    @Nullable
    private MessageMultiImageLayout.LayoutItem imageBean;
    private ZMGifView previewImage;
    private View layerView;
    private MessageSimpleCircularProgressView progressView;
    private ProgressBar downloadProgressBar;
    /**
     * When true, a download reaching 100 percent leaves the layer visible.
     */
    private boolean downloadPending;
    private TextView numberText;
    @Nullable
    private MultiImageClickListener clickListener;

    public MultiImageView(Context context) {
        super(context);
        // Every constructor calls initViews, so the child view fields are assigned before any
        // setter runs.
        initViews();
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setMultiImageViewClick(@NonNull MultiImageClickListener listener) {
        clickListener = listener;
    }

    private void initViews() {
        inflate(getContext(), R.layout.multi_imageview, this);
        previewImage = (ZMGifView) findViewById(R.id.preview);
        layerView = findViewById(R.id.layer);
        progressView = (MessageSimpleCircularProgressView) findViewById(R.id.progressBar);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progressBarDownload);
        // The download bar starts hidden and is shown by setDownloadProgress for any percent other
        // than 100.
        downloadProgressBar.setVisibility(View.GONE);
        numberText = (TextView) findViewById(R.id.number);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && imageBean != null && imageBean.zoomFile != null) {
                    clickListener.onMultiImageClick(imageBean.zoomFile);
                }
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null && imageBean != null && imageBean.zoomFile != null) {
                    clickListener.onMultiImageLongClick(imageBean.zoomFile);
                }
                // Returns true even when nothing was forwarded, so the long press is always
                // consumed and no click follows it.
                return true;
            }
        });
    }

    void setProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }

    public final void setDownloadProgress(int percent) {
        if (downloadProgressBar != null) {
            downloadProgressBar.setProgress(percent);
            // At 100 percent the bar is hidden and the method returns early, so a finished download
            // never makes the bar or layer visible again. The layer is hidden only when no download
            // is pending.
            if (percent == 100) {
                downloadProgressBar.setVisibility(View.GONE);
                if (!this.downloadPending) {
                    layerView.setVisibility(View.GONE);
                }
                return;
            }
            downloadProgressBar.setVisibility(View.VISIBLE);
            layerView.setVisibility(View.VISIBLE);
        }
    }

    private void updateImageState(int fileType, @NonNull String path, @NonNull MessageMultiImageLayout.LayoutItem item, int transferState) {
        File file = new File(path);
        // Worked case: transfer state 10, moreCount 3 and a missing file give a visible layer, a
        // visible progress circle and a hidden count, because the count also needs the file to
        // exist.
        boolean showLayer = transferState == 1 || item.moreCount != 0;
        boolean showProgress = transferState == 1 || transferState == 10 || transferState == 14;
        boolean showNumber = file.exists() && item.moreCount != 0;
        // When setMultiImageViewBean found no existing file, path is empty, so the description is
        // empty and the missing-file branch below runs.
        String description = file.exists() ? file.getName() : "";
        this.layerView.setVisibility(showLayer ? View.VISIBLE : View.GONE);
        this.progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        this.numberText.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        this.setContentDescription(description);
        if (!file.exists()) {//如果图片不存在
            // The stored progress is shown for every item state except 5061, and the preview is
            // cleared so no picture shows for the missing file.
            if (item.state != 5061) {
                this.progressView.setProgress(item.progress);
            }
            ImageLoadManager.getInstance();
            ImageLoadManager.clearImage(this.previewImage);
        } else {
            //图片存在的逻辑
            this.previewImage.setScaleType(item.scaleType);
            // For moreCount 4 the label reads "+4", formatted with the default locale.
            if (item.moreCount != 0) {
                this.numberText.setText(
                        String.format(Locale.getDefault(), "+%d", item.moreCount));
            }
            if (5 == fileType) {
                //GIF 文件
                this.previewImage.loadGif(path, null, null);
            } else {
                // Any file type other than 5 goes through the shared image loader with a final
                // argument of 0.
                ImageLoadManager.getInstance().loadImage(this.previewImage, path, 0);
            }
        }
    }

    public void setMultiImageViewBean(@NonNull MessageMultiImageLayout.LayoutItem imageBean) {
        int transferstate = imageBean.zoomFile.getFileTransferState();//文件传输状态
        ZMLog.i(TAG, "progress: " + imageBean.progress + " index:" + imageBean.zoomFile.getFileIndex() +  "  transferstate:" + transferstate);//打印信息
        this.imageBean = imageBean;//设置viewBean
        String localPath = imageBean.zoomFile.getLocalPath();//本地路径
        String previewPath = imageBean.zoomFile.getPicturePreviewPath();//预览路径
        // 优先使用存在的本地文件，其次是存在的预览文件
        String path = "";
        // The local file wins when it exists; otherwise the preview file is used, and if neither
        // exists path stays empty.
        if (!ZmStringUtils.isEmptyOrNull(localPath) && new File(localPath).exists()) {
            path = localPath;
        } else if (!ZmStringUtils.isEmptyOrNull(previewPath) && new File(previewPath).exists()) {
            path = previewPath;
        }
        int filetype = imageBean.zoomFile.getFileType();
        int FileTransferState = imageBean.zoomFile.getFileTransferState();
        // The transfer state is read again here, and updateImageState uses this second reading
        // rather than the one that was logged.
        updateImageState(filetype, path, imageBean, FileTransferState);
    }

}
