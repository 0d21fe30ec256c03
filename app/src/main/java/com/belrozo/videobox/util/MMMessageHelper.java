package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmMimeTypeUtils;

/**
 * A chat's threads as the message lists count them: the replies of a thread, how many of them are
 * unread, and whether an unread reply names the user. Also opens a message's downloaded file and
 * finds the web id of one of its files.
 */
public class MMMessageHelper {

    @NonNull
    private final String sessionId;

    public MMMessageHelper(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    /** The ids of the replies of the thread, in the chat's order. */
    @NonNull
    public List<String> getCommentIds(@Nullable String threadId) {
        List<String> ids = new ArrayList<>();
        for (ZoomMessage comment : getComments(threadId)) {
            ids.add(comment.getMessageID());
        }
        return ids;
    }

    /** How many replies of the thread are unread. */
    public int getMessageInfoCount(@Nullable String threadId) {
        int count = 0;
        for (ZoomMessage comment : getComments(threadId)) {
            if (comment.isUnread()) {
                count++;
            }
        }
        return count;
    }

    /** The reply is unread and names the signed-in user (@name). */
    public boolean hasUnreadAtMe(@Nullable String commentId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        ZoomMessage comment = session == null || commentId == null ? null : session.getMessageById(commentId);
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        if (comment == null || !comment.isUnread() || myself == null || TextUtils.isEmpty(myself.getScreenName())) {
            return false;
        }
        String body = comment.getBody();
        return body != null && body.contains("@" + myself.getScreenName());
    }

    @NonNull
    private List<ZoomMessage> getComments(@Nullable String threadId) {
        List<ZoomMessage> comments = new ArrayList<>();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        if (session == null || TextUtils.isEmpty(threadId)) {
            return comments;
        }
        int count = session.getMessageCount();
        for (int i = 0; i < count; i++) {
            ZoomMessage message = session.getMessageAt(i);
            if (message != null && message.isComment() && threadId.equals(message.getThreadID())) {
                comments.add(message);
            }
        }
        return comments;
    }

    /** Opens the message's downloaded file in an app that shows its type; false when there is none. */
    public static boolean openFile(@Nullable MMMessageItem item) {
        if (item == null || TextUtils.isEmpty(item.localFilePath)) {
            return false;
        }
        File file = new File(item.localFilePath);
        return file.isFile() && ZmMimeTypeUtils.openFile(VideoBoxApplication.getNonNullInstance(), file);
    }

    /** The web id of the message's file at the index, or null when the message has no such file. */
    @Nullable
    public static String getFileWebId(@Nullable MMMessageItem item, int fileIndex) {
        if (item == null || item.zoomFiles == null) {
            return null;
        }
        for (MMZoomFile file : item.zoomFiles) {
            if (file != null && file.getFileIndex() == fileIndex) {
                return file.getWebID();
            }
        }
        return null;
    }
}
