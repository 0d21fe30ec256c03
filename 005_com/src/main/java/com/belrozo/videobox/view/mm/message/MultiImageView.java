/*
 * Shows one tile of a multi-image message: it picks a local image for the item's file, draws it as
 * a static image or an animated gif, and can overlay a dimming layer, a circular progress view and
 * a "+N" count. setMultiImageViewBean stores the item and chooses the path, then updateImage sets
 * each overlay's visibility from the transfer state, the hidden-image count and whether the file
 * exists on disk. Taps and long presses hand the stored item's file to the listener set through
 * setMultiImageViewClick. setDownloadProgress drives a separate download bar and the same layer.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ImageLoader;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MultiImageView extends RelativeLayout {
    private static final String TAG = "MultiImageView";
    private ZMGifView previewView;
    private View layerView;
    private MessageSimpleCircularProgressView circularProgressView;
    private boolean downloadDone;
    private TextView numberView;
    @Nullable
    private ItemClickListener clickListener;
    private ProgressBar downloadProgressBar;

    public MultiImageView(Context context) {
        super(context);
        initView();
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Each constructor calls this, so the children are always looked up before any setter can
     * touch them; the download bar starts hidden until setDownloadProgress reports progress.
     */
    private void initView() {
        inflate(getContext(), R.layout.multi_imageview, this);
        previewView = findViewById(R.id.preview);
        layerView = findViewById(R.id.layer);
        circularProgressView = findViewById(R.id.progressBar);
        downloadProgressBar = findViewById(R.id.progressBarDownload);
        downloadProgressBar.setVisibility(View.GONE);
        numberView = findViewById(R.id.number);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until both a listener and an item with a file have been set.
                if (clickListener != null && imageBean != null && imageBean.file != null) {
                    clickListener.onItemClick(imageBean.file);
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null && imageBean != null && imageBean.file != null) {
                    clickListener.onItemLongClick(imageBean.file);
                }
                // Returning true consumes the long press even when nothing was forwarded, so it
                // does not also count as a tap.
                return true;
            }
        });
    }

    private void setProgress(int progress) {
        if (circularProgressView != null) {
            circularProgressView.setProgress(progress);
        }
    }

    /**
     * Called only from setMultiImageViewBean. When the file is missing, the layer and progress
     * view can still show, but the count never does.
     */
    private void updateImage(int fileType, String imagePath,
            @NonNull MessageMultiImageLayout.ImageItem imageBean, int trasnstate) {
        File f = new File(imagePath);
        // transfer states 1, 10 and 14 keep the progress view visible
        boolean showLayer =
                trasnstate == 1 || imageBean.moreCount != 0;
        boolean showProgress = trasnstate == 1
                || trasnstate == 10
                || trasnstate == 14;
        boolean showNumber = f.exists() && imageBean.moreCount != 0;
        String desc = "";
        if (f.exists()) {
            desc = f.getName();
        }
        layerView.setVisibility(showLayer ? VISIBLE : GONE);
        circularProgressView.setVisibility(showProgress ? VISIBLE : GONE);
        numberView.setVisibility(showNumber ? VISIBLE : GONE);
        // The file name becomes the accessibility label, or an empty label when there is no file
        // on disk.
        setContentDescription(desc);
        if (f.exists()) {
            ((ImageView) previewView)
                    .setScaleType(imageBean.scaleType);
            if (imageBean.moreCount != 0) {
                numberView.setText(
                        String.format(Locale.getDefault(), "+%d", imageBean.moreCount));
            }
            // file type 5 is shown as an animated gif
            if (fileType == 5) {
                previewView.loadGif(imagePath, null, null);
            } else {
                ImageLoader.getInstance().loadImage(previewView, imagePath, 0);
            }
        } else {
            // Progress from the item's state is applied unless position equals 5061.
            boolean isFinished = imageBean.position == 5061;
            if (!isFinished) {
                circularProgressView.setProgress(imageBean.state);
            }
            // Clearing the preview keeps a reused tile from showing an earlier image while this
            // one has none.
            ImageLoader.getInstance().clear(previewView);
        }
    }

    @Nullable
    private MessageMultiImageLayout.ImageItem imageBean;

    public void reset() {
    }

    public void setMultiImageViewClick(@NonNull ItemClickListener l) {
        clickListener = l;
    }

    /**
     * Only a value of exactly 100 hides the bar; any other value shows both the bar and the layer.
     */
    public void setDownloadProgress(int index, int progress) {
        if (downloadProgressBar != null) {
            downloadProgressBar.setProgress(progress);
            // Below 100 both the download bar and the layer are shown. At 100 the bar is hidden,
            // and so is the layer unless the download was already done.
            if (progress == 100) {
                downloadProgressBar.setVisibility(GONE);
                if (!downloadDone) {
                    layerView.setVisibility(GONE);
                }
            } else {
                downloadProgressBar.setVisibility(VISIBLE);
                layerView.setVisibility(VISIBLE);
            }
        }
    }

    public void setMultiImageViewBean(@NonNull MessageMultiImageLayout.ImageItem bean) {
        // bean.file is dereferenced here, so the item must carry a file.
        int state = bean.file.getFileTransferState();
        ZMLog.i(
                TAG,
                "progress: " + bean.state + " index:" + bean.file.getFileIndex() + "  transferstate:"
                        + state,
                new Object[0]);
        // The item is stored before the update so that the click handlers forward this file.
        imageBean = bean;
        MMZoomFile file = bean.file;
        String imagePath = "";
        String filePath = file.getLocalPath();
        String previewPath = file.getPicturePreviewPath();
        // The full local file is preferred over its preview. When neither exists on disk, the path
        // stays empty and the tile shows no image.
        if (!ZmStringUtils.isEmptyOrNull(filePath) && new File(filePath).exists()) {
            imagePath = filePath;
        } else if (!ZmStringUtils.isEmptyOrNull(previewPath) && new File(previewPath).exists()) {
            imagePath = previewPath;
        }
        updateImage(file.getFileType(), imagePath, bean, file.getFileTransferState());
    }
}
