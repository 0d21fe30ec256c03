/*
 * Shows one contact's details. show packs the contact into an intent and starts this activity for
 * a result from the calling fragment. onCreate then copies the two extras into the arguments of a
 * new details fragment and places it over the whole window.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Holds the contact-details screen (AddrBookItemDetailsFragment) for the contact in the
 * "contact" extra.
 */
public class AddrBookItemDetailsActivity extends ZMActivity {
    private static final String EXTRA_CONTACT = "contact";
    private static final String EXTRA_FROM_ONE_TO_ONE_CHAT = "isFromOneToOneChat";

    /**
     * Does nothing if the fragment is null, the fragment has no activity, or the contact is null.
     * The result goes back to the calling fragment under requestCode.
     */
    public static void show(@Nullable Fragment fragment, @Nullable IMAddrBookItem contact, int requestCode) {
        if (fragment == null || fragment.getActivity() == null || contact == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), AddrBookItemDetailsActivity.class);
        intent.putExtra(EXTRA_CONTACT, contact);
        // This entry point always sets the one-to-one-chat flag to false.
        intent.putExtra(EXTRA_FROM_ONE_TO_ONE_CHAT, false);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager puts back the fragment it already holds. Adding a
        // second one here would stack two copies on the screen.
        if (savedInstanceState != null) {
            return;
        }
        AddrBookItemDetailsFragment fragment = new AddrBookItemDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CONTACT, getIntent().getSerializableExtra(EXTRA_CONTACT));
        // If the extra is missing, the default false is used.
        args.putBoolean(EXTRA_FROM_ONE_TO_ONE_CHAT, getIntent().getBooleanExtra(EXTRA_FROM_ONE_TO_ONE_CHAT, false));
        fragment.setArguments(args);
        // The fragment is tagged with its class name so it can be looked up later.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, AddrBookItemDetailsFragment.class.getName()).commit();
    }
}
