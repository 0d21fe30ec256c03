/*
 * Holds one more-actions entry: a name, a flag bitmask, an optional handler and an enabled state.
 * Pinning is read from bit 0x0100 of the flags.
 */
package us.zoom.proguard;

public class MoreActionItem {

    private String name;

    private int flags;

    private MenuItemHandler handler;

    /**
     * Items start enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public MoreActionItem(String name, int flags, MenuItemHandler handler) {
        this.name = name;
        this.flags = flags;
        this.handler = handler;
    }

    /**
     * Leaves the handler null, so a handler must be set before getHandler is relied on.
     */
    public MoreActionItem(String name, int flags) {
        this.name = name;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public int getFlags() {
        return flags;
    }

    public void setHandler(MenuItemHandler handler) {
        this.handler = handler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MenuItemHandler getHandler() {
        return handler;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPinned() {
        // Tests bit 0x0100 alone: flags 0x0101 give true and 0x0001 give false.
        return (flags & 0x0100) == 0x0100;
    }
}
