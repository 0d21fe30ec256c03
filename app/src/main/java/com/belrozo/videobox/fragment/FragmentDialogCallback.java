package com.belrozo.videobox.fragment;

import com.belrozo.videobox.dialog.ActionDialog;

/**
 * When the dialog's action fires, only the fragment is passed on to requestAddContact.
 */
final class FragmentDialogCallback extends ActionDialog.Callback{
    AddrBookItemDetailsFragment fragment;

    FragmentDialogCallback(AddrBookItemDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        AddrBookItemDetailsFragment.requestAddContact(this.fragment);
    }

}
