/*
 * Handles a tap on a menu dialog built for one address. It reads the tapped item's action code
 * from the adapter and acts on that address through the detail fragment.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

import com.belrozo.videobox.sip.SipFeatureOptions;
import us.zoom.androidlib.app.ZMSendMessageFragment;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.widget.ZMMenuAdapter;

final class ActionMenuDialogListener implements DialogInterface.OnClickListener {
    ZMMenuAdapter adapter;
    AddrBookItemDetailsFragment.ContactActionListener contactListener;
    AddrBookItemDetailsFragment fragment;
    String address;

    ActionMenuDialogListener(AddrBookItemDetailsFragment fragment, ZMMenuAdapter menuAdapter, AddrBookItemDetailsFragment.ContactActionListener listener, String address){
        this.fragment =fragment;
        this.adapter =menuAdapter;
        this.contactListener =listener;
        this.address = address;
    }

    @Override
    public final void onClick(DialogInterface dialog, int itemIndex) {
        // The item is cast to ActionMenuItem, so the adapter must hold only that type. Codes other
        // than 1 to 4 do nothing.
        switch (((AddrBookItemDetailsFragment.ActionMenuItem) this.adapter.getItem(itemIndex)).getAction()) {
            case 1:
                this.contactListener.performAction(this.address);
                return;
            case 2:
                // When flag 1024 is set, the fragment sends the message itself. Otherwise a
                // send-message screen opens with this address as its only recipient.
                if (SipFeatureOptions.isFlag1024Set()) {
                    this.fragment.sendMessageToNumber(this.address);
                    return;
                }
                ZMSendMessageFragment.show(this.fragment.getActivity(), this.fragment.getFragmentManager(), null, new String[]{this.address}, null, null, null, null, null, 2);
                return;
            case 3:
                ZmMimeTypeUtils.copyText(this.fragment.getActivity(), this.address);
                return;
            case 4:
                // The fragment's addrBookItem must be set here, since its screen name is passed
                // along with the address.
                AddrBookItemDetailsFragment.askToBlock(this.fragment, this.address, this.fragment.addrBookItem.getScreenName());
                return;
            default:
                return;
        }
    }
}
