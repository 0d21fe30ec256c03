/*
 * Wraps one buddy group in a mutable holder, so every caller sharing the holder sees a group
 * swapped in through setGroup.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

public class BuddyGroupHolder {
    private MMZoomBuddyGroup group;

    public BuddyGroupHolder(MMZoomBuddyGroup group) {
        this.group = group;
    }

    public MMZoomBuddyGroup getGroup() {
        return this.group;
    }

    public void setGroup(MMZoomBuddyGroup group) {
        this.group = group;
    }
}
