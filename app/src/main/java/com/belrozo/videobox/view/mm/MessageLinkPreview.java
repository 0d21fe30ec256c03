/*
 * Holds the data for one link preview shown with a chat message. Each object is built by one of
 * two static factories, which tags it with a state constant. fromCrawlInfo copies every text field
 * and local media path from crawled link metadata. fromMessage looks the message up in its session
 * and keeps only that message's link URL plus the given template, leaving the crawl fields null.
 * Both factories need non-empty session and message IDs and return null otherwise, so callers must
 * null-check the result. After creation, plain setters can change any field, and nothing ties the
 * filled fields to the state value.
 */
package com.belrozo.videobox.view.mm;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.richtext.MessageTemplate;

import us.zoom.androidlib.utils.ZmStringUtils;

public class MessageLinkPreview {
    /**
     * Filled by both factories: from the crawl metadata, or from the stored message's own link
     * URL.
     */
    private String url;
    private String siteName;
    private String title;
    private String type;
    private String desc;
    private String imgUrl;
    private String videoUrl;
    private String favicon;


    /**
     * Local file paths of media for the preview, filled only by fromCrawlInfo; a preview from
     * fromMessage leaves them null.
     */
    private String imagePath;
    private String videoPath;
    private String faviconPath;

    /**
     * Identify the owning chat session and the message; a factory only builds an object when both
     * are non-empty.
     */
    private String sessionId;
    private String messageGuid;
    /**
     * Template attached to the message, set only by fromMessage.
     */
    private MessageTemplate linkFile;

    /**
     * Values for state that record which factory built the object; state stays 0 for an object
     * made with the default constructor until setState is called.
     */
    public static final int STATE_FROM_CRAWL = 1;
    public static final int STATE_FROM_MESSAGE = 2;

    private int state;


    @Nullable
    public static MessageLinkPreview fromCrawlInfo(@Nullable IMProtos.CrawlLinkMetaInfo crawlLinkMetaInfo, String sessionId, String messageID) {
        // A null metadata object or an empty ID yields null rather than a partly filled preview.
        if (crawlLinkMetaInfo == null || ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(messageID)) {
            return null;
        }
        MessageLinkPreview messageLinkPreview = new MessageLinkPreview();
        messageLinkPreview.url = crawlLinkMetaInfo.getUrl();
        messageLinkPreview.siteName = crawlLinkMetaInfo.getSiteName();
        messageLinkPreview.title = crawlLinkMetaInfo.getTitle();
        messageLinkPreview.type = crawlLinkMetaInfo.getType();
        messageLinkPreview.desc = crawlLinkMetaInfo.getDesc();
        messageLinkPreview.imgUrl = crawlLinkMetaInfo.getImgUrl();
        messageLinkPreview.videoUrl = crawlLinkMetaInfo.getVideoUrl();
        messageLinkPreview.favicon = crawlLinkMetaInfo.getFavicon();

        messageLinkPreview.imagePath = crawlLinkMetaInfo.getImagePath();
        messageLinkPreview.videoPath = crawlLinkMetaInfo.getVideoPath();
        messageLinkPreview.faviconPath = crawlLinkMetaInfo.getFaviconPath();

        messageLinkPreview.sessionId = sessionId;
        messageLinkPreview.messageGuid = messageID;
        messageLinkPreview.state = STATE_FROM_CRAWL;
        return messageLinkPreview;
    }

    @Nullable
    public static MessageLinkPreview fromMessage(MessageTemplate linkFile, String sessionId, String messageID) {
        // Same input guard as fromCrawlInfo. The lookups below add four more null results: no
        // messenger, no session for sessionId, no message with that GUID in the session, or a
        // message whose link URL is empty.
        if (linkFile == null || ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(messageID)) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomChatSession groupById = zoomMessenger.getSessionById(sessionId);
        if (groupById == null) {
            return null;
        }
        ZoomMessage messageByXMPPGuid = groupById.getMessageByXMPPGuid(messageID);
        if (messageByXMPPGuid == null) {
            return null;
        }
        // Only the URL is taken from the stored message; title, description, image, video and
        // favicon fields stay null for this state.
        String linkUrl = messageByXMPPGuid.getLinkUrl();
        if (TextUtils.isEmpty(linkUrl)) {
            return null;
        }
        MessageLinkPreview messageLinkPreview = new MessageLinkPreview();
        messageLinkPreview.sessionId = sessionId;
        messageLinkPreview.messageGuid = messageID;
        messageLinkPreview.linkFile = linkFile;
        messageLinkPreview.url = linkUrl;
        messageLinkPreview.state = STATE_FROM_MESSAGE;
        return messageLinkPreview;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFaviconPath() {
        return faviconPath;
    }

    public void setFaviconPath(String faviconPath) {
        this.faviconPath = faviconPath;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessageGuid() {
        return messageGuid;
    }

    public void setMessageGuid(String messageGuid) {
        this.messageGuid = messageGuid;
    }

    public MessageTemplate getLinkFile() {
        return linkFile;
    }

    public void setLinkFile(MessageTemplate linkFile) {
        this.linkFile = linkFile;
    }

    /**
     * Returns STATE_FROM_CRAWL or STATE_FROM_MESSAGE when the object came from a factory, but
     * setState accepts any int.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
