package com.belrozo.videobox.fragment;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.ImageCompressor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileIOUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputMmsImagePreparer implements Function<String, ObservableSource<String>> {
    final MMChatInputFragment fragment;

    ChatInputMmsImagePreparer(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Nullable
    public final ObservableSource<String> apply(@NonNull String filePath) throws Exception {
        String compressedPicPath;
        String type;
        ZMLog.d("MMChatInputFragment", "sendPbxMMSImages, concatMap apply, filePath=%s", filePath);
        // Unlike ChatInputImagePreparer, both content: and file: prefixes are parsed as a URI and
        // resolved here; any other string is read as a local path.
        if (filePath.startsWith("content:") || filePath.startsWith("file:")) {
            Uri uri = Uri.parse(filePath);
            type = ZmFileUtils.guessContentTypeFromUri(VideoBoxApplication.getNonNullInstance(), uri);
            if (!ZmStringUtils.isEmptyOrNull(type) && "image/gif".equals(type)) {
                compressedPicPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), "gif");
                if (ZmFileIOUtils.copyFileFromUri(VideoBoxApplication.getNonNullInstance(), uri, compressedPicPath)) {
                    return Observable.just(compressedPicPath);
                }
            } else {
                String fileExt;
                if ("image/png".equals(type)) {
                    fileExt = "png";
                } else {
                    fileExt = "jpg";
                }
                compressedPicPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), fileExt);
                // Passes 2097152 (2 * 1048576), twice the value ChatInputImagePreparer passes.
                if (ImageCompressor.compressImageFromUri(VideoBoxApplication.getNonNullInstance(), uri, compressedPicPath, 2097152)) {
                    return Observable.just(compressedPicPath);
                }
                // Only this failure is logged; a failed GIF copy or a failed local-path step falls
                // through to an empty source without a log line.
                ZMLog.d("MMChatInputFragment", "sendPbxMMSImages, compressImageFromUri failed!");
            }
        } else {
            type = ImageCompressor.getImageMimeType(filePath);
            if ("image/gif".equals(type)) {
                compressedPicPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), "gif");
                if (ZmFileIOUtils.copyFile(filePath, compressedPicPath)) {
                    return Observable.just(compressedPicPath);
                }
            } else {
                String fileExt;
                if ("image/png".equals(type)) {
                    fileExt = "png";
                } else {
                    fileExt = "jpg";
                }
                compressedPicPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), fileExt);
                if (ImageCompressor.compressImage(filePath, compressedPicPath, 2097152)) {
                    return Observable.just(compressedPicPath);
                }
            }
        }
        // An image that fails to copy or compress is dropped, so the other images and the text
        // still go out.
        return Observable.empty();
    }
}
