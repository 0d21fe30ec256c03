/*
 * Routes a click in a reaction context menu dialog to the fragment by looking up the clicked index
 * in the adapter and passing that ContextMenuItem to handleContextMenuItem.
 */
package com.belrozo.videobox.fragment;

import android.view.View;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.ContextMenuItem;
import com.belrozo.videobox.view.BaseReactionContextMenuDialog;
import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

class ContextMenuListener implements BaseReactionContextMenuDialog.ContextMenuListener {

  final ContextMenuAdapter adapter;
  final AddrBookItemDetailsFragment fragment;

  ContextMenuListener(AddrBookItemDetailsFragment fragment, ContextMenuAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  @Override
  public void onContextMenuClick(View v, int index) {
    ContextMenuItem item = (ContextMenuItem) adapter.getItem(index);
    // A null item from the adapter is ignored.
    if (item != null) {
      AddrBookItemDetailsFragment.handleContextMenuItem(fragment, item);
    }
  }
}
