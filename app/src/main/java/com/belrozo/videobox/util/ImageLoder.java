/*
 * Shows an image from a URL in an ImageView, first from a shared disk cache, otherwise by
 * downloading it into that cache. One shared instance owns the cache, and the view's tag ties each
 * async result to the latest request for that view.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrozo.cmmlib.AppUtil;

import java.io.File;

import us.zoom.androidlib.cache.impl.LimitedAgeDiskCache;
import us.zoom.androidlib.util.ZMDownloadDiscCacheFile;
import us.zoom.androidlib.util.ZMDownloadDiscCacheFile.IDownloadFileListener;
import us.zoom.proguard.BitmapLoader;

public class ImageLoder {
	private File cacheDir;
    private LimitedAgeDiskCache diskCache;
	private static ImageLoder imageLoder;

    private ImageLoder() {
        cacheDir = new File(AppUtil.getCachePath());
        // The cache is built with an age limit of 604800 (7*24*60*60).
        diskCache = new LimitedAgeDiskCache(cacheDir, 7 * 24 * 60 * 60);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImageLoder getInstance() {
    	if (imageLoder == null) {
			imageLoder = new ImageLoder();
		}
    	return imageLoder;
    }

    public void displayImage(final ImageView imageView, String url) {
        displayImage(imageView, url, -1);
    }

    public void displayImage(final ImageView imageView, String url, final int maxArea) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Marks the view with its newest URL, so a download still running for an older URL (as in
        // a reused list row) is dropped at the tag check below.
        imageView.setTag(url);
        File imageFile = diskCache.get(url);
        if (imageFile != null && imageFile.exists()) {
            // Tries decoding with the true flag first and falls back to maxArea; if both return
            // null, the cached file is ignored and the image is downloaded again.
            Bitmap currentBitmap = BitmapLoader.decodeFile(imageFile.getAbsolutePath(), true);
            if (currentBitmap != null) {
                imageView.setImageBitmap(currentBitmap);
                return;
            }
            currentBitmap = BitmapLoader.decodeFile(imageFile.getAbsolutePath(), maxArea);
            if (currentBitmap != null) {
                imageView.setImageBitmap(currentBitmap);
                return;
            }
        }
        downloadImage(url, new IDownloadFileListener() {
            @Override
            public void onDownloadProgress(ZMDownloadDiscCacheFile task, int total, int downloaded) {

            }

            @Override
            public void onDownloadFailed(ZMDownloadDiscCacheFile task, String imageUrl) {

            }

            @Override
            public void onDownloadCompleted(ZMDownloadDiscCacheFile task, String imageUrl,
                                            LimitedAgeDiskCache diskcache) {
                // Skips the result if the view has since been tagged with a different URL.
                if (imageUrl == null || !imageUrl.equals(imageView.getTag())) {
                    return;
                }
                File imageFile = diskcache.get(imageUrl);
                if (imageFile == null) {
                    return;
                }
                Bitmap currentBitmap = BitmapLoader.decodeFile(imageFile.getAbsolutePath(), maxArea);
                if (currentBitmap != null) {
                    imageView.setImageBitmap(currentBitmap);
                }
            }

            @Override
            public void onDownloadCanceled(ZMDownloadDiscCacheFile task, String imageUrl) {

            }
        });
    }

	public void downloadImage(String imageUrl, IDownloadFileListener mListener) {
        if (TextUtils.isEmpty(imageUrl)) {
            return ;
        }
        // The download writes into the same diskCache that onDownloadCompleted later reads from.
        ZMDownloadDiscCacheFile mDownload = new ZMDownloadDiscCacheFile(mListener, imageUrl, diskCache);
        mDownload.execute();
	}
}
