/*
 * Polling item that also carries an integer type and an optional extra string; most constructors
 * funnel into the six-argument one.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.entity.PollingItem;

public class ChatMessageEntry extends PollingItem {
    private int type;
    @Nullable
    private String extra;

    public ChatMessageEntry(@Nullable String string, @Nullable PollingAnswer answer) {
        this(string, answer, null);
    }

    public ChatMessageEntry(@Nullable String string) {
        super(string, null);
        this.type = 0;
    }

    public ChatMessageEntry(@Nullable String string, @Nullable PollingAnswer answer, @Nullable String string2) {
        this(string, answer, string2, null, 0, 0);
    }

    /**
     * Passes the first three arguments to the superclass, then sets itemType to 6, itemValue to n
     * and type to n2. The two- and three-argument constructors arrive here with n and n2 both 0.
     * The single-argument constructor does not come here and sets neither itemType nor itemValue.
     */
    public ChatMessageEntry(@Nullable String string, @Nullable PollingAnswer answer, @Nullable String string2, @Nullable String string3, int n, int n2) {
        super(string, answer, string2);
        this.type = 0;
        this.extra = string3;
        this.itemType = 6;
        this.itemValue = n;
        this.type = n2;
    }

    public int getType() {
        return this.type;
    }

    @Nullable
    public String getExtra() {
        return this.extra;
    }
}
