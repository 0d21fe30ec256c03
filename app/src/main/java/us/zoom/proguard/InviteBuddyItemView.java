/*
 * RoundBackgroundSpan that carries an InviteBuddyItem. The item is set at construction and can be
 * replaced through setBuddy. The class itself never reads it.
 */
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.view.InviteBuddyItem;

public class InviteBuddyItemView extends RoundBackgroundSpan {
	private InviteBuddyItem buddy;

	public InviteBuddyItemView(Context ctx, InviteBuddyItem buddy) {
		super(ctx);

		this.buddy = buddy;
	}

	public InviteBuddyItem getBuddy() {
		return buddy;
	}

	public void setBuddy(InviteBuddyItem buddy) {
		this.buddy = buddy;
	}

}
