/*
 * Mutable list row that pairs an int type, either TYPE_GROUP (0) or TYPE_SEPARATOR (1), with a
 * buddy group; both can be replaced after construction, and nothing checks that they agree.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

public class BuddyGroupItem {
  public static final int TYPE_GROUP = 0;
  public static final int TYPE_SEPARATOR = 1;
  private int type;
  private MMZoomBuddyGroup buddyGroup;

  public BuddyGroupItem(int type, MMZoomBuddyGroup buddyGroup) {
    this.type = type;
    this.buddyGroup = buddyGroup;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public MMZoomBuddyGroup getBuddyGroup() {
    return buddyGroup;
  }

  public void setBuddyGroup(MMZoomBuddyGroup buddyGroup) {
    this.buddyGroup = buddyGroup;
  }
}
