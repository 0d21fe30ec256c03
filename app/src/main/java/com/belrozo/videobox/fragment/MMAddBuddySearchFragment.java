/*
 * Takes an e-mail address, checks its format and offers it to the add-to-contact bottom sheet as a
 * child fragment. That sheet reports back through onBuddyAdded, which shows a toast with the
 * address and closes the screen. dismiss is overridden so both the back button and a finished add
 * leave through finishFragment.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.IMAddToZoomContactBottomSheet;

import java.util.Locale;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Adds a contact by e-mail address: the address typed is offered in the add-to-contacts sheet,
 * which sends the contact request; once it is sent this screen says so and closes.
 */
public class MMAddBuddySearchFragment extends ZMDialogFragment
        implements IMAddToZoomContactBottomSheet.OnBuddyAddedListener {

    @Nullable
    private EditText edtEmail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_add_buddy_search, container, false);
        edtEmail = view.findViewById(R.id.edtEmail);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSearch).setOnClickListener(v -> onClickSearch());
        return view;
    }

    private void onClickSearch() {
        if (edtEmail == null) {
            return;
        }
        String email = edtEmail.getText().toString().trim().toLowerCase(Locale.US);
        // An invalid address marks the field with an error and opens no sheet.
        if (!ZmStringUtils.isValidEmailAddress(email)) {
            edtEmail.setError(getString(R.string.zm_hint_contact_email_chata));
            return;
        }
        // The same address fills both string parameters of the sheet.
        IMAddToZoomContactBottomSheet.showAddToContact(getChildFragmentManager(), email, email);
    }

    @Override
    public void onBuddyAdded(String email) {
        ZMToast.show(getActivity(), getString(R.string.zm_mm_msg_add_contact_request_sent_150672, email), Toast.LENGTH_LONG);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Both the back button and onBuddyAdded end up here, so every exit goes through
        // finishFragment(true).
        finishFragment(true);
    }
}
