/*
 * Passes the text of the tapped copy-menu item, with the fragment's activity, to copyText.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.widget.ZMMenuAdapter;

final class CopyMenuClickListener implements DialogInterface.OnClickListener {
    ZMMenuAdapter adapter;
    AddrBookItemDetailsFragment fragment;
    CopyMenuClickListener(AddrBookItemDetailsFragment addrBookItemDetailsFragment, ZMMenuAdapter menuAdapter) {
        this.fragment = addrBookItemDetailsFragment;
        this.adapter = menuAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int itemIndex) {
        // The item is cast to CopyMenuItem, so the adapter must hold only that type.
        ZmMimeTypeUtils.copyText(this.fragment.getActivity(), ((AddrBookItemDetailsFragment.CopyMenuItem)this.adapter.getItem(itemIndex)).getText());
    }

}
