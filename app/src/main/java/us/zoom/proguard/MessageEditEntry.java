/*
 * Mutable pairing of edited text with its message item; both can be replaced through setters and
 * neither is checked for null.
 */
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMMessageItem;

public class MessageEditEntry {
    private String text;
    private MMMessageItem item;

    public MessageEditEntry(String text, MMMessageItem item) {
        this.text = text;
        this.item = item;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MMMessageItem getItem() {
        return item;
    }

    public void setItem(MMMessageItem item) {
        this.item = item;
    }
}
