/*
 * Shows a bottom sheet that offers to add a person, given by name and email, as a contact.
 * showAddToContact packs both values into the fragment arguments, and onViewCreated reads them
 * back to fill the sheet. The send button asks the messenger to add the email as a buddy. On
 * success the parent fragment is told through OnBuddyAddedListener, and the sheet closes itself
 * with dismissSheet under the same tag it was shown with.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.Locale;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class IMAddToZoomContactBottomSheet extends ZMBaseBottomSheetFragment {
    private static final String TAG = "IMAddToZoomContactBottomSheet";

    private static final String ARG_USERNAME = "arg_username";
    private static final String ARG_EMAIL = "arg_email";
    
    /**
     * Nothing is shown when the manager is missing or either value is null or empty, so the sheet
     * never opens with a blank field. showNow commits the fragment at once rather than later.
     */
    public static void showAddToContact(@Nullable FragmentManager manager, @Nullable String userName,
                                 @Nullable String email) {
        if (manager == null || TextUtils.isEmpty(userName) ||  TextUtils.isEmpty(email)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_USERNAME, userName);
        args.putString(ARG_EMAIL, email);
        // The inherited shouldShow check, given the tag and arguments, decides whether a new sheet
        // is created; on false nothing is added.
        if (shouldShow(manager, TAG, args)) {
            IMAddToZoomContactBottomSheet fragment = new IMAddToZoomContactBottomSheet();
            fragment.setArguments(args);
            fragment.showNow(manager, TAG);
        }
    }

    public static boolean dismissSheet(@Nullable FragmentManager manager) {
        return dismiss(manager, TAG);
    }

    /**
     * Returns true only when the messenger, the signed-in user and that user's email all exist and
     * the given email matches that email lowercased with the US locale. In every other case it
     * returns false, which lets the add go ahead.
     */
    private boolean isSelfEmail(String email) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself != null) {
                String selfEmail = myself.getEmail();
                if (selfEmail != null) {
                    return ZmStringUtils.isSameString(email, selfEmail.toLowerCase(Locale.US));
                }
            }
        }
        return false;
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_im_add_to_zoom_contact_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the sheet keeps the layout's default text and gets no click handler.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String userName = args.getString(ARG_USERNAME);
        final String email = args.getString(ARG_EMAIL);
        ((TextView) view.findViewById(R.id.textContactName)).setText(userName);
        ((TextView) view.findViewById(R.id.textContactEmail)).setText(email);
        String about;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The description says whether presence status is shared with the new contact. With no
        // messenger, the exclude phrase is used.
        if (zoomMessenger != null && zoomMessenger.isShowPresenceToExternalContacts()) {
            about = getString(R.string.zm_im_add_to_zoom_contact_send_desc_224840,
                    getString(R.string.zm_mm_lbl_add_contact_include_status_168698));
        } else {
            about = getString(R.string.zm_im_add_to_zoom_contact_send_desc_224840,
                    getString(R.string.zm_mm_lbl_add_contact_exclude_status_168698));
        }
        ((TextView) view.findViewById(R.id.textDesc)).setText(about);
        final Button btnSend = (Button) view.findViewById(R.id.btnSend);
        // Posted so it runs after layout, when getLineCount reflects the real wrapping. The
        // activity check covers the fragment being detached by then.
        btnSend.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                final int padding_small = activity.getResources().getDimensionPixelSize(R.dimen.zm_padding_smallest_minus_size);
                // Tighten vertical padding when the button text wraps
                if (btnSend.getLineCount() > 1) {
                    btnSend.setPadding(btnSend.getPaddingLeft(), padding_small, btnSend.getCompoundPaddingRight(), padding_small);
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid address or the user's own address makes the click do nothing, and the
                // sheet stays open.
                if (ZmStringUtils.isValidEmailAddress(email) && !isSelfEmail(email)) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    // The parent is told only when the add returns true. A failed add still closes
                    // the sheet without notifying anyone.
                    if (zoomMessenger != null && zoomMessenger.addBuddyByEmailToXmpp(email)) {
                        Fragment parent = getParentFragment();
                        if (parent instanceof OnBuddyAddedListener) {
                            ((OnBuddyAddedListener) parent).onBuddyAdded(email);
                        }
                    }
                    dismissSheet(getFragmentManager());
                }
            }
        });
    }

    public interface OnBuddyAddedListener {
        void onBuddyAdded(String email);
    }
}
