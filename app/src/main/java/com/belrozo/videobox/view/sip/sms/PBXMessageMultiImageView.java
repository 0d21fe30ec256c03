/*
 * Shows one image tile of a multi-image message. It loads a local file into a preview that can
 * also play GIFs, and it dims the tile with a layer while the download bar is up or while a "+N"
 * overflow count is shown. Taps are forwarded to a listener along with the tile's index. setUri
 * reads only the image bounds to set size caps, and onMeasure applies those caps on each layout
 * pass. setProgress and showOverflow share the overflow flag, which decides whether the layer may
 * be hidden.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.message.MessageSimpleCircularProgressView;

import java.io.File;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PBXMessageMultiImageView extends RelativeLayout {
    private ZMGifView previewGifView;
    private View layerView;
    private MessageSimpleCircularProgressView progressView;
    private ProgressBar downloadProgressBar;
    private TextView numberView;
    private String uri;
    /**
     * Position passed to the click listener; it is set by setIndex and defaults to 0.
     */
    private int index;
    /**
     * Size caps taken from the image bounds in setUri. Both stay 0 until a file with positive
     * bounds is bound, and until then the preview stays at MATCH_PARENT.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Set by showOverflow and never cleared here, so a finished download keeps the dim layer under
     * the count.
     */
    private boolean overflowShown;

    public PBXMessageMultiImageView(Context context) {
        super(context);
        initView();
    }

    public PBXMessageMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PBXMessageMultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.pbx_multi_imageview, this);
        previewGifView = findViewById(R.id.preview);
        layerView = findViewById(R.id.layer);
        progressView = findViewById(R.id.progressBar);
        downloadProgressBar = findViewById(R.id.progressBarDownload);
        numberView = findViewById(R.id.number);

        // Taps are dropped while the download bar is visible, so a tile that is still downloading
        // is not opened.
        setOnClickListener(view -> {
            if (clickListener != null && downloadProgressBar.getVisibility() != View.VISIBLE) {
                clickListener.onImageClick(index);
            }
        });

        setOnLongClickListener(view -> {
            if (clickListener != null && downloadProgressBar.getVisibility() != View.VISIBLE) {
                clickListener.onImageLongClick(index);
            }
            // Always consumes the long press, even when nothing is forwarded, so no plain click
            // follows it.
            return true;
        });
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProgress(int progress) {
        if (downloadProgressBar == null) {
            return;
        }
        downloadProgressBar.setProgress(progress);
        // Only exactly 100 ends the transfer; any other value, such as 40, shows both the bar and
        // the layer.
        if (progress == 100) {
            downloadProgressBar.setVisibility(GONE);
            if (!overflowShown) {
                layerView.setVisibility(GONE);
            }
        } else {
            downloadProgressBar.setVisibility(VISIBLE);
            layerView.setVisibility(VISIBLE);
        }
    }

    public final void showOverflow(int overflowCount) {
        overflowShown = true;
        layerView.setVisibility(VISIBLE);
        numberView.setVisibility(VISIBLE);
        numberView.setText(String.format(Locale.getDefault(), "+%d", overflowCount));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = previewGifView.getLayoutParams();
        // Reset on every pass, so a cap from an earlier pass is dropped when the offered size
        // falls below it.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Caps apply only when the offered size reaches them. With maxWidth 300, an offered width
        // of 500 gives the preview 300, while an offered width of 200 leaves it at MATCH_PARENT.
        if (maxWidth > 0 && maxHeight > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            if (w >= maxWidth) {
                layoutParams.width = maxWidth;
            }
            int h = MeasureSpec.getSize(heightMeasureSpec);
            if (h >= maxHeight) {
                layoutParams.height = maxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passing the current path again returns at once once its file was found, so rebinding does
     * not reload the image. A missing file shows the download bar and stops before any decode or
     * load.
     */
    public void setUri(@NonNull String uri) {
        if (uri.equals(this.uri)) {
            return;
        }
        File attachFile = new File(uri);
        if (attachFile.exists()) {
            // The path is remembered only when the file exists, so a later call with the same path
            // after the download finishes still loads it.
            this.uri = uri;
            downloadProgressBar.setVisibility(GONE);
        } else {
            downloadProgressBar.setVisibility(VISIBLE);
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the width and height, without allocating pixels.
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(uri, opts);
        } catch (Exception e) {
            downloadProgressBar.setVisibility(VISIBLE);
        }
        // Caps are updated only when both sides are positive, so a failed decode keeps the
        // previous caps.
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            maxWidth = ZmUIUtils.dip2px(getContext(), opts.outWidth);
            maxHeight = ZmUIUtils.dip2px(getContext(), opts.outHeight);
        }

        // GIF files go to the view's own GIF loader; every other type is loaded through Glide.
        if ("image/gif".equals(ImageCompressor.getMimeType(uri))) {
            previewGifView.setGifResourse(uri);
        } else {
            Glide.with(getContext())
                    .load(uri)
                    .into(previewGifView);
        }
    }

    @Nullable
    ImageClickListener clickListener;

    public void setMultiImageViewClick(@NonNull ImageClickListener listener) {
        clickListener = listener;
    }

    interface ImageClickListener {
        void onImageClick(int position);

        void onImageLongClick(int position);
    }
}
