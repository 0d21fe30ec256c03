/*
 * Displays forwarding details for one PBX SMS session, opened through show with the session id in
 * its arguments. onCreateView looks up the session's extension. It fills the title, a forward-type
 * label chosen by extension level, and the extension number. It then adds one row per caller ID of
 * that extension and marks the row matching the session's own number as in use. Tapping the
 * extension or a caller-ID row copies that number to the clipboard and shows a toast. A SIP call
 * listener is added in onCreateView and removed in onDestroyView; while attached, it closes the
 * page when certain feature-option or user-info results arrive.
 */
package com.belrozo.videobox.view.sip.sms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.sip.server.SipLineManager;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ForwardInfoFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * The bundle key under which show stores the session id and onCreateView reads it back.
     */
    private static final String SESSION_ID_KEY = "ARG_SESSION_ID";

    private ImageButton backButton;

    /**
     * Does nothing when there is no parent fragment or the session id is null or empty. Otherwise
     * it opens this class by name inside SimpleActivity with the id bundle.
     */
    public static void show(@Nullable Fragment parentFragment, @Nullable String sessionId) {
        if (parentFragment == null || ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(SESSION_ID_KEY, sessionId);
        SimpleActivity.show(parentFragment, ForwardInfoFragment.class.getName(), args, 0, false, 1);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_pbx_sms_conversation_forward_info, container, false);
        // Kept as a field because onClick identifies the back button by reference comparison.
        backButton = view.findViewById(R.id.btnBack);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView forwardTypeTitleText = view.findViewById(R.id.forwardTypeTitleText);
        TextView txtName = view.findViewById(R.id.txtName);
        LinearLayout layoutExtension = view.findViewById(R.id.layoutExtension);
        TextView txtExtension = view.findViewById(R.id.txtExtension);
        View panelDirectNumber = view.findViewById(R.id.panelDirectNumber);
        LinearLayout layoutDirectNumber = view.findViewById(R.id.layoutDirectNumber);
        backButton.setOnClickListener(this);
        Bundle args = getArguments();
        // With no arguments, an unknown session, or no extension, the inflated layout stays
        // unfilled, but the call listener below is still registered.
        if (args != null) {
            String sessionId = args.getString(SESSION_ID_KEY);
            IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
            // extension is non-null only when session is non-null, so session can be used directly
            // inside the block that follows.
            PhoneProtos.PBXExtension extension = session == null ? null : session.getExtension();
            if (extension != null) {
                txtTitle.setText(extension.getName());

                // extension levels 2 and 3 have their own forward type titles
                switch (extension.getLevel()) {
                    case 2:
                        forwardTypeTitleText.setText(R.string.zm_sip_sms_lbl_forward_name_cq_261011);
                        break;
                    case 3:
                        forwardTypeTitleText.setText(R.string.zm_sip_sms_lbl_forward_name_ar_261011);
                        break;
                    default:
                        break;
                }

                txtName.setText(extension.getName());
                String number = extension.getNumber();
                // With a null or empty number the extension row keeps its inflated text and gets
                // no click listener.
                if (!ZmStringUtils.isEmptyOrNull(number)) {
                    txtExtension.setText(number);
                    layoutExtension.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            copyNumber(number);
                        }
                    });
                }

                PTAppProtos.PBXMessageContact contact = session.getSelfContact();
                // A missing self contact leaves contactNumber null, and that null goes to
                // isSameNumber for every caller ID.
                String contactNumber = contact == null ? null : contact.getPhoneNumber();
                List<PhoneProtos.SipCallerIDProto> callerIdList =
                        SipLineManager.getInstance().getCallerIdsForExtension(extension.getId());
                // The direct-number panel is made visible only when the extension has at least one
                // caller ID; otherwise it keeps its inflated visibility.
                if (!ZmCollectionsUtils.isCollectionEmpty(callerIdList)) {
                    panelDirectNumber.setVisibility(View.VISIBLE);
                    for (PhoneProtos.SipCallerIDProto callerID : callerIdList) {
                        String displayNumber = PhoneNumberFormatter.formatNumber(callerID.getNumber());
                        // The self number is compared with the formatted caller number; on a match
                        // the display text is wrapped in the "in use" string, e.g. the formatted
                        // number becomes its argument.
                        if (PhoneNumberFormatter.isSameNumber(contactNumber, displayNumber)) {
                            displayNumber = getString(R.string.zm_sip_sms_did_in_use_224489, displayNumber);
                        }
                        View layout = inflater.inflate(R.layout.zm_pbx_sms_conversation_forward_info_did_item, null);
                        TextView txtNumber = layout.findViewById(R.id.txtNumber);
                        txtNumber.setText(displayNumber);
                        layoutDirectNumber.addView(layout);
                        // The click copies the unformatted number from the proto, not the
                        // displayed text, so the "in use" label is never copied.
                        String rawNumber = callerID.getNumber();
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copyNumber(rawNumber);
                            }
                        });
                    }
                }
            }
        }
        // Each creation of the view adds the listener once; onDestroyView removes it, so each add
        // is paired with a remove.
        CmmSIPCallManager.getInstance().addCallListener(uiListener);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        CmmSIPCallManager.getInstance().removeCallListener(uiListener);
        super.onDestroyView();
    }

    /**
     * Returns silently for an empty number or a fragment that is not attached. The toast appears
     * only when copyText reports success and is offset by the title bar height.
     */
    private void copyNumber(String number) {
        if (ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        boolean isCopyed = ZmMimeTypeUtils.copyText(activity, number);
        if (isCopyed) {
            CmmSIPCallManager.getInstance().showToastAtGravity(getString(R.string.zm_toast_sip_copy_number_242776), getResources().getDimensionPixelSize(R.dimen.zm_pt_titlebar_height));
        }
    }

    /**
     * Initialized with the instance, so it already exists when onCreateView registers it. In each
     * callback, checks run in order and the first match closes the page and returns.
     */
    private final SIPCallEventListenerUI.SipCallEventListener uiListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
            super.OnPBXFeatureOptionsChanged(list);
            // An empty or null list of changed bits causes no check at all, including
            // shouldExitSipPages.
            if (list == null || list.size() == 0) {
                return;
            }
            if (PhoneNumberFormatter.hasFeatureOption(list, 35184372088832L)
                    && CmmSIPCallManager.getInstance().isSipStatusNotified()) {
                finishFragment(true);
                return;
            }
            // Closes when the changed bits include this option while the SMS option reports
            // disabled.
            if (PhoneNumberFormatter.hasFeatureOption(list, 1024L) && !SipCallSupport.isSmsOptionEnabled()) {
                finishFragment(true);
                return;
            }

            // Runs only when neither bit check matched.
            if (SipCallSupport.shouldExitSipPages()) {
                finishFragment(true);
                return;
            }
        }

        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(success, list);
            // A failed update is ignored; unlike OnPBXFeatureOptionsChanged, this path has no
            // SMS-option check.
            if (!success) {
                return;
            }
            if (PhoneNumberFormatter.hasFeatureOption(list, 35184372088832L)
                    && CmmSIPCallManager.getInstance().isSipStatusNotified()) {
                finishFragment(true);
                return;
            }

            if (SipCallSupport.shouldExitSipPages()) {
                finishFragment(true);
                return;
            }
        }

        @Override
        public void OnRequestDoneForQueryPBXUserInfo(boolean success) {
            super.OnRequestDoneForQueryPBXUserInfo(success);
            if (!success) {
                return;
            }
            // After a successful user-info query, a notified SIP status alone is enough to close
            // the page.
            if (CmmSIPCallManager.getInstance().isSipStatusNotified()) {
                finishFragment(true);
                return;
            }

            if (SipCallSupport.shouldExitSipPages()) {
                finishFragment(true);
                return;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back button uses this fragment as its click listener, and it closes the page.
        if (v == backButton) {
            finishFragment(true);
        }
    }
}
