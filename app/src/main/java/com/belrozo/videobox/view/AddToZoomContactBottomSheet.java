/*
 * Bottom sheet offering to add one person, given by screen name and email, as a contact through
 * the messenger from PTApp. showSheet stores both strings in the fragment arguments and shows the
 * sheet under TAG, the tag dismissSheet also uses to find it; onViewCreated reads them back, fills
 * the texts and wires the send button. On send the address is checked, the add request is made, a
 * listening parent fragment is told of success, and the sheet closes.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.res.Resources;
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

public final class AddToZoomContactBottomSheet extends ZMBaseBottomSheetFragment {
    private static final String TAG = "IMAddToZoomContactBottomSheet";
    private static final String ARG_USERNAME = "arg_username";
    private static final String ARG_EMAIL = "arg_email";

    /**
     * Implemented by the parent fragment to hear that an add request returned true.
     */
    public interface ContactAddedListener {
        void onContactAdded();
    }

    public static void showSheet(@Nullable FragmentManager fragmentManager, @Nullable String screenName, @Nullable String email) {
        // The sheet never opens without a manager or with an empty name or email.
        if (fragmentManager == null || TextUtils.isEmpty(screenName) || TextUtils.isEmpty(email)) {
            return;
        }
        final Bundle args = new Bundle();
        args.putString(ARG_USERNAME, screenName);
        args.putString(ARG_EMAIL, email);
        // The base class's shouldShow decides from the tag and arguments; showNow commits the
        // fragment at once rather than queueing it.
        if (shouldShow(fragmentManager, TAG, args)) {
            final AddToZoomContactBottomSheet bottomSheet = new AddToZoomContactBottomSheet();
            bottomSheet.setArguments(args);
            bottomSheet.showNow(fragmentManager, TAG);
        }
    }

    public static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_im_add_to_zoom_contact_bottom_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        final Bundle args = getArguments();
        // Without arguments the layout keeps its default texts and the send button gets no click
        // handler.
        if (args == null) {
            return;
        }

        final String screenName = args.getString(ARG_USERNAME);
        final String email = args.getString(ARG_EMAIL);

        final TextView textContactName = v.findViewById(R.id.textContactName);
        textContactName.setText(screenName);
        final TextView textContactEmail = v.findViewById(R.id.textContactEmail);
        textContactEmail.setText(email);
        String message;
        final ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A null messenger takes the exclude-status wording.
        if (messenger != null && messenger.isShowPresenceToExternalContacts()) {
            message = getString(R.string.zm_im_add_to_zoom_contact_send_desc_224840, getString(R.string.zm_mm_lbl_add_contact_include_status_168698));
        } else {
            message = getString(R.string.zm_im_add_to_zoom_contact_send_desc_224840, getString(R.string.zm_mm_lbl_add_contact_exclude_status_168698));
        }
        final TextView textDesc = v.findViewById(R.id.textDesc);
        textDesc.setText(message);
        final Button sendButton = v.findViewById(R.id.btnSend);
        // Posted so it runs after the button is laid out, when getLineCount reflects wrapped text;
        // it stops if the fragment has lost its activity by then.
        sendButton.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if(activity == null) {
                    return;
                }
                Resources resources = activity.getResources();
                int padding = resources.getDimensionPixelSize(R.dimen.zm_padding_smallest_minus_size);
                // Shrink vertical padding when the button text wraps to several lines
                if (sendButton.getLineCount() > 1) {
                    sendButton.setPadding(sendButton.getPaddingLeft(), padding, sendButton.getCompoundPaddingRight(), padding);
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid address or the user's own address leaves the sheet open and sends
                // nothing.
                if (!ZmStringUtils.isValidEmailAddress(email) || isSelfEmail(email)) {
                    return;
                }
                final ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                Fragment parentFragment;
                // The parent hears only when a messenger exists and addBuddyByEmailToXmpp returns
                // true.
                if (messenger != null && (messenger.addBuddyByEmailToXmpp(email)) && (parentFragment = getParentFragment()) instanceof ContactAddedListener) {
                    ((ContactAddedListener) parentFragment).onContactAdded();
                }
                // Closes even when the request fails or no messenger exists.
                dismissSheet(getFragmentManager());
            }
        });
    }

    /**
     * Returns false when the messenger, the own buddy or its email is missing; otherwise compares
     * the given address with the own address lowercased in Locale.US.
     */
    private static boolean isSelfEmail(String email) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null) {
            ZoomBuddy buddy = messenger.getMyself();
            if (buddy != null) {
                String selfEmail = buddy.getEmail();
                if (selfEmail != null) {
                    return ZmStringUtils.isSameString(email, selfEmail.toLowerCase(Locale.US));
                }
            }
        }
        return false;
    }
}
