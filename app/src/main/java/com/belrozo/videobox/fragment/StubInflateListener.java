package com.belrozo.videobox.fragment;

import android.view.View;
import android.view.ViewStub;

final class StubInflateListener implements ViewStub.OnInflateListener{
    int stubType;
    AddrBookItemDetailsFragment fragment;

    StubInflateListener(AddrBookItemDetailsFragment fragment) {
        this.fragment = fragment;
        // The stub type is always 1 for this listener.
        this.stubType = 1;
    }

    public final void onInflate(ViewStub viewStub, View view) {
        // Set first, so the inflated view is already on the fragment when fillStub runs.
        this.fragment.inflatedStubView = view;
        AddrBookItemDetailsFragment.fillStub(this.fragment, this.stubType);
    }

}
