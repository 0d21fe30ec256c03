/*
 * Single-method callback that receives a context and the clicked item, typed to a
 * MeetingInfoProvider.
 */
package us.zoom.proguard;

import android.content.Context;

public interface OnMeetingItemClickListener<T extends MeetingInfoProvider> {
  void onItemClick(Context context, T item);
}
