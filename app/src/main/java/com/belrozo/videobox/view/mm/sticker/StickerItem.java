/*
 * Value object for one entry in the sticker panel; the type code decides which of the other fields
 * carries meaning. Each constructor sets the type that matches its argument, and setType can
 * overwrite it afterwards, as StickerManager does for its setting entry.
 */
package com.belrozo.videobox.view.mm.sticker;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiIndex;

public class StickerItem {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_PRIVATE_STICKER = 3;
    public static final int TYPE_COMMON_EMOJI = 4;
    public static final int TYPE_SETTING = 5;

    /**
     * Defaults to TYPE_NONE, but every constructor replaces it, so only setType can set it back.
     */
    private int type = TYPE_NONE;

    private EmojiIndex emojiIndex;

    private String fileId;

    private String uploadingPath;
    /**
     * Copied unchanged from the sticker info returned by the private-sticker manager; this class
     * gives it no meaning.
     */
    private int status;

    private CommonEmoji commonEmoji;

    /**
     * Set from StickerManager's check of whether a usable image file already exists for this
     * sticker.
     */
    private boolean downloaded = false;

    public StickerItem(EmojiIndex emojiIndex) {
        this.type = TYPE_EMOJI;
        this.emojiIndex = emojiIndex;
    }

    public StickerItem(String fileId) {
        this.type = TYPE_PRIVATE_STICKER;
        this.fileId = fileId;
    }

    public StickerItem(CommonEmoji emoji) {
        this.type = TYPE_COMMON_EMOJI;
        this.commonEmoji = emoji;
    }

    /**
     * The no-argument form is the delete key: EmojiCategoryView sends it when its delete button is
     * tapped.
     */
    public StickerItem() {
        this.type = TYPE_DELETE;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getFileId() {
        return fileId;
    }

    public EmojiIndex getEmojiIndex() {
        return emojiIndex;
    }

    public String getUploadingPath() {
        return uploadingPath;
    }

    public void setUploadingPath(String uploadingPath) {
        this.uploadingPath = uploadingPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CommonEmoji getCommonEmoji() {
        return commonEmoji;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
