/*
 * Callback that receives the address book item the user selected.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.view.IMAddrBookItem;

public interface AddrBookItemCallback {
    /**联系人选定监听器*/
    void onAddrBookItemSelected(IMAddrBookItem addrBookItem);
}
