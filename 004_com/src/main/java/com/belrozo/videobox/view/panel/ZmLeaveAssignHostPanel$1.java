/*
 * Handles taps on the attendee list of ZmLeaveAssignHostPanel. It looks up the tapped row through
 * the outer panel's list view. When that row holds a SelectHostItem, it records it as the chosen
 * user in ZmAssignHostMgr and redraws the panel's adapter so the new selection shows.
 */
package com.belrozo.videobox.view.panel;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;

import us.zoom.androidlib.util.ZMLog;

final class ZmLeaveAssignHostPanel$1 implements AdapterView.OnItemClickListener {
  /**
   * Outer panel whose package-visible adapter and attendeesListView fields are read on every
   * click.
   */
  final   ZmLeaveAssignHostPanel this$0;

  ZmLeaveAssignHostPanel$1(ZmLeaveAssignHostPanel this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void onItemClick(@Nullable AdapterView<?> parent, @Nullable View view, int position, long id) {
    Object item = getItemAt(position);
    // Taps on rows that hold something else are ignored, as are taps while the panel's adapter or
    // list view is missing (getItemAt then returns null).
    if (!(item instanceof SelectHostItem)) {
      return;
    }
    SelectHostItem thisItem = (SelectHostItem) item;
    ZMLog.i("onItemClick", "onItemClick, name: " + thisItem.getScreenName(), new Object[0]);
    ZmAssignHostMgr.getInstance().onSelectUser(thisItem);
    if (this.this$0.adapter != null) {
      this.this$0.adapter.notifyDataSetChanged();
    }
  }

  @Nullable
  private Object getItemAt(int position) {
    if (this.this$0.adapter == null || this.this$0.attendeesListView == null) {
      return null;
    }
    return this.this$0.attendeesListView.getItemAtPosition(position);
  }
}
