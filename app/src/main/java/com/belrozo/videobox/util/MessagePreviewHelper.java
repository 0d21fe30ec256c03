package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * The first lines of a code-snippet message, read from its file, for previews such as the pinned
 * message bar. Blank lines are skipped; an "html" snippet shows its text without the tags.
 */
public final class MessagePreviewHelper {

    private static final String TAG = "MessagePreviewHelper";

    private MessagePreviewHelper() {
    }

    /** The lines of a preview, in file order. */
    public static class PreviewResult {
        @NonNull
        private final List<CharSequence> lines;

        PreviewResult(@NonNull List<CharSequence> lines) {
            this.lines = lines;
        }

        @NonNull
        public List<CharSequence> getLines() {
            return Collections.unmodifiableList(lines);
        }
    }

    /**
     * Up to maxLines non-blank lines of the message's first file; null when the message has no
     * readable file.
     */
    @Nullable
    public static PreviewResult buildPreview(@Nullable ZoomMessage message, @Nullable String type, int maxLines) {
        if (message == null || maxLines <= 0) {
            return null;
        }
        String path = message.getLocalFilePath(0);
        if (path == null || path.isEmpty()) {
            return null;
        }
        boolean html = "html".equalsIgnoreCase(type);
        List<CharSequence> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while (lines.size() < maxLines && (line = reader.readLine()) != null) {
                if (html) {
                    line = line.replaceAll("<[^>]*>", "");
                }
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            ZMLog.w(TAG, e, "buildPreview, cannot read %s", path);
            return null;
        }
        return new PreviewResult(lines);
    }
}
