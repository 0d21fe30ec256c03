/*
 * Raw Comparator that orders ContextMenuItem objects by ascending action value; any other element
 * type fails the cast with a ClassCastException.
 */
package com.belrozo.videobox.fragment;

import java.util.Comparator;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.ContextMenuItem;

class MenuItemComparator implements Comparator {

  final AddrBookItemDetailsFragment fragment;

  MenuItemComparator(AddrBookItemDetailsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Negative when item1's action is smaller, zero when the actions are equal.
   */
  public int compareByAction(ContextMenuItem item1, ContextMenuItem item2) {
    return item1.getAction() - item2.getAction();
  }

  @Override
  public int compare(Object v1, Object v2) {
    return compareByAction((ContextMenuItem) v1, (ContextMenuItem) v2);
  }
}
