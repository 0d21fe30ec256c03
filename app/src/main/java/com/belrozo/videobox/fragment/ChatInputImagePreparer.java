/*
 * RxJava mapping step that prepares picked images for sending and emits all results as one list.
 * Each non-empty entry is either a content URI, whose type comes from the content resolver, or a
 * local path, whose type comes from ImageCompressor. GIFs are copied into a new temp file, while
 * every other type is compressed into a png or jpg temp file under the fragment's temp directory.
 * Entries whose copy or compression fails are logged and skipped, so the output keeps input order
 * but may be shorter or empty.
 */
package com.belrozo.videobox.fragment;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.ImageCompressor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileIOUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputImagePreparer implements Function<List<String>, ObservableSource<List<String>>> {
    final MMChatInputFragment fragment;

    ChatInputImagePreparer(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    public final ObservableSource<List<String>> apply(@NonNull List<String> paths) throws Exception {
        String compressedPicPath;
        // Only successful results are added, in the same order as their inputs.
        List<String> compressedPaths = new ArrayList<>();
        for (String path : paths) {
            // Null or empty strings are skipped without a log line.
            if (!ZmStringUtils.isEmptyOrNull(path)) {
                if (path.startsWith("content://")) {
                    Uri uri = Uri.parse(path);
                    String type = ZmFileUtils.guessContentTypeFromUri(VideoBoxApplication.getNonNullInstance(), uri);
                    // A null or empty type is not a GIF and falls into the else branch, where it
                    // is written as jpg.
                    if (!ZmStringUtils.isEmptyOrNull(type) && "image/gif".equals(type)) {
                        // GIFs are copied as they are, other images are compressed
                        compressedPicPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), "gif");
                        if (ZmFileUtils.copyFileFromUri(VideoBoxApplication.getNonNullInstance(), uri, compressedPicPath)) {
                            compressedPaths.add(compressedPicPath);
                        } else {
                            ZMLog.d("MMChatInputFragment", "preprocessImages, gif copyFileFromUri failed!");
                        }
                    } else {
                        // Only png keeps its own format; any other type, such as image/webp or a
                        // null type, becomes jpg.
                        if ("image/png".equals(type)) {
                            type = "png";
                        } else {
                            type = "jpg";
                        }
                        // For an image/png URI this yields a pic-prefixed .png file in
                        // getTempFileDir().
                        compressedPicPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), type);
                        // Passes 1048576 (1024 * 1024), half the value ChatInputMmsImagePreparer
                        // passes when preparing MMS images.
                        if (ImageCompressor.compressImageFromUri(VideoBoxApplication.getNonNullInstance(), uri, compressedPicPath, 1048576)) {
                            compressedPaths.add(compressedPicPath);
                        } else {
                            ZMLog.d("MMChatInputFragment", "preprocessImages, compressImageFromUri failed!");
                        }
                    }
                } else {
                    // Local paths take their type from ImageCompressor instead of the content
                    // resolver, but the same gif, png and jpg split follows.
                    String type = ImageCompressor.getImageMimeType(path);
                    String gifPath;
                    if ("image/gif".equals(type)) {
                        gifPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), "gif");
                        // The local GIF copy uses ZmFileIOUtils.copyFile, unlike the URI branch,
                        // which uses ZmFileUtils.copyFileFromUri.
                        if (ZmFileIOUtils.copyFile(path, gifPath)) {
                            compressedPaths.add(gifPath);
                        } else {
                            ZMLog.d("MMChatInputFragment", "preprocessImages, copyFile failed!");
                        }
                    } else {
                        if ("image/png".equals(type)) {
                            type = "png";
                        } else {
                            type = "jpg";
                        }
                        compressedPicPath = AppUtil.createTempFile("pic", this.fragment.getTempFileDir(), type);
                        // Uses the same size argument as the URI branch, so both kinds of source
                        // share one limit.
                        if (ImageCompressor.compressImage(path, compressedPicPath, 1048576)) {
                            compressedPaths.add(compressedPicPath);
                        } else {
                            ZMLog.d("MMChatInputFragment", "preprocessImages, compressImage failed!");
                        }
                    }
                }
            }
        }
        // Emitted as one list item, the same way as in ChatInputFilePreparer.
        return Observable.fromArray(new List[]{compressedPaths});
    }
}
