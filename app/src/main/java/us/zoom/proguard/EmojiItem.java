/*
 * Describes one cell in an emoji list: a type constant plus the payload that type uses, which is
 * an EmojiIndex, a text string or a CommonEmoji. It also holds a title, a list position and a
 * selection flag. Each constructor picks the type from its argument and leaves the other payload
 * fields null, so branch on getType before calling the matching getter.
 */
package us.zoom.proguard;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiIndex;

public class EmojiItem {
    /**
     * Constructors only ever set TYPE_INDEX, TYPE_DEFAULT, TYPE_TEXT or TYPE_EMOJI; any other
     * value arrives only through setType.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_DEFAULT = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_EMOJI = 4;
    public static final int TYPE_UNKNOWN = 5;
    private int type;
    private EmojiIndex emojiIndex;
    private String text;
    private String title;
    private CommonEmoji emoji;
    private boolean selected;
    private int position;

    public EmojiItem(EmojiIndex emojiIndex) {
        this.type = 0;
        this.selected = false;
        this.type = 1;
        this.emojiIndex = emojiIndex;
    }

    public EmojiItem(String text) {
        this.type = 0;
        this.selected = false;
        this.type = 3;
        this.text = text;
    }

    public EmojiItem(CommonEmoji emoji) {
        this.type = 0;
        this.selected = false;
        this.type = 4;
        this.emoji = emoji;
    }

    /**
     * Carries no payload, so for a TYPE_DEFAULT item only title, position and selection hold data.
     */
    public EmojiItem() {
        this.type = 0;
        this.selected = false;
        this.type = 2;
    }

    /**
     * Changes the type without touching the payload fields, so the getter for the new type may
     * return null.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public String getText() {
        return this.text;
    }

    public EmojiIndex getEmojiIndex() {
        return this.emojiIndex;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CommonEmoji getEmoji() {
        return this.emoji;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
