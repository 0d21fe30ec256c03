/*
 * RxJava mapping step that turns a list of picked paths into local paths ready to send, emitted as
 * one list. Plain paths pass through unchanged, while content URIs have their metadata read and
 * are copied into a file under the fragment's temp directory. Null or empty entries, URIs with no
 * metadata and failed copies are dropped, so the output can be shorter than the input or even
 * empty.
 */
package com.belrozo.videobox.fragment;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileIOUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputFilePreparer implements Function<List<String>, ObservableSource<List<String>>> {
    final MMChatInputFragment fragment;

    ChatInputFilePreparer(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    public final ObservableSource<List<String>> apply(@NonNull List<String> paths) throws Exception {
        FileInfo fileInfo;
        List<String> destPaths = new ArrayList<>();
        for (String path : paths) {
            if (!ZmStringUtils.isEmptyOrNull(path)) {
                if (path.startsWith("content://")) {
                    // Content URIs are copied into a local file first
                    Uri uri = Uri.parse(path);
                    // A null metadata result skips this entry with no copy and no log line.
                    if ((fileInfo = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getNonNullInstance(), uri)) != null) {
                        // The target path is built from the source's display name and extension
                        // inside getTempFileDir().
                        String dstPath = ZmFileUtils.generateNonexistentFile(VideoBoxApplication.getNonNullInstance(), this.fragment.getTempFileDir(), fileInfo.getDisplayName(), fileInfo.getExt());
                        if (ZmFileIOUtils.copyFileFromUri(VideoBoxApplication.getNonNullInstance(), uri, dstPath)) {
                            destPaths.add(dstPath);
                        } else {
                            ZMLog.d("MMChatInputFragment", "preSendMultipleFileMessage, gif copyFileFromUri failed!");
                        }
                    }
                } else {
                    // Any other string is kept as it is, without checking that the file exists.
                    destPaths.add(path);
                }
            }
        }
        // The downstream consumer gets every prepared path in a single emission, an empty list
        // included when all entries were dropped.
        return Observable.fromArray(new List[]{destPaths});
    }
}
