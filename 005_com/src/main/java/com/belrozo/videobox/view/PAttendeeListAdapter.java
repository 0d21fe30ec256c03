/*
 * List adapter for webinar attendee rows, held in one in-memory list and matched by nodeId.
 * Callers fill it with clear and addItems, change single entries with updateItem and removeItem,
 * and may then narrow it with filter and order it with sort. Each row view is built by the item's
 * own createView.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.util.CollatorItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class PAttendeeListAdapter extends BaseAdapter {
  private Context mContext;

  @NonNull
  private ArrayList < WebinarAttendeeItem > mItems = new ArrayList<>();

  public PAttendeeListAdapter(Context context) {
    mContext = context;
  }

  /**
   * Linear scan returning the index of the first item with this nodeId, or -1; with duplicate ids
   * only the first is found.
   */
  private int findItem(long userId) {
    int i = 0;
    for (WebinarAttendeeItem item : mItems) {
      if (item.nodeId == userId) {
        return i;
      }
      i++;
    }

    return -1;
  }

  public void clear() {
    mItems.clear();
  }

  public void addItems(@NonNull List<WebinarAttendeeItem> items) {
    mItems.addAll(items);
  }

  /**
   * Ignored unless the user is view-only and can talk. A known nodeId is replaced in place; a new
   * item is appended unless index is 1, in which case it is dropped.
   */
  public void updateItem(@NonNull CmmUser userInfo, @NonNull WebinarAttendeeItem item, int index) {
    if(!userInfo.isViewOnlyUserCanTalk()) {
      return;
    }
    int pos = findItem(item.nodeId);
    if(pos >= 0) {
      mItems.set(pos, item);
    } else if(index != 1) {
      mItems.add(item);
    }
  }

  public void removeItem(long userId) {
    int pos = findItem(userId);
    if(pos >= 0 && pos < mItems.size()) {
      mItems.remove(pos);
    }
  }

  /**
   * Removes in place every item whose lowercased screen name does not contain filter, with the
   * filter string compared as given. A null or empty filter keeps all items, and a null name
   * counts as empty.
   */
  public void filter(@Nullable String filter) {
    if(ZmStringUtils.isEmptyOrNull(filter)) {
      return;
    }
    // Walking backwards keeps unvisited indexes valid: removing index 2 of three items leaves
    // indexes 0 and 1 unchanged.
    for (int i = mItems.size() - 1; i >= 0; i--) {
      String text = mItems.get(i).screenName;
      if(text == null) {
        text = "";
      }
      if(!text.toLowerCase(ZmLocaleUtils.getLocalDefault()).contains(filter)) {
        mItems.remove(i);
      }
    }
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @Nullable
  @Override
  public WebinarAttendeeItem getItem(int position) {
    if (position < 0 || position >= getCount()) {
      return null;
    }
    return mItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    WebinarAttendeeItem item = getItem(position);
    // Out-of-range positions map to id 0.
    return item != null ? item.nodeId : 0;
  }

  @Nullable
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    WebinarAttendeeItem item = getItem(position);
    if (item == null) {
      return null;
    }
    return item.createView(mContext, convertView);
  }

  /**
   * Sorts in place with CollatorItemComparator for the default locale.
   */
  public void sort() {
    Collections.sort(mItems, new CollatorItemComparator(ZmLocaleUtils.getLocalDefault()));
  }
}
