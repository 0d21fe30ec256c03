/*
 * A dialog fragment shows one contact's avatar, name and a note about sharing presence, with an
 * add button and a back button. onCreateView only binds the views and click handlers, and
 * onActivityCreated reads the jid and contact arguments and fills the views. For a jid that
 * IMAddrBookItem treats as an extended email, the contact passed in arguments is shown; otherwise
 * the contact is looked up by jid through the messenger. Both buttons end the fragment through
 * finishFragment, with different arguments.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.ColorModeUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

public class AddContactFragment extends ZMDialogFragment implements View.OnClickListener {

    public final static String ARG_JID = "jid";
    public final static String ARG_CONTACT = "contact";

    /**
     * Both are read from arguments in onActivityCreated; contact is used only when the jid is an
     * extended email jid.
     */
    private String jid;
    private IMAddrBookItem contact;
    private AvatarView avatarView;
    private TextView nameView;
    private TextView labelView;
    private Button addButton;
    private View backButton;

    public AddContactFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        backButton = view.findViewById(R.id.btnBack);
        avatarView = view.findViewById(R.id.zm_add_contact_avatarView);
        nameView = view.findViewById(R.id.zm_add_contact_name);
        labelView = view.findViewById(R.id.zm_add_contact_label);
        addButton = view.findViewById(R.id.zm_add_contact_btn);
        // The layout is assumed to contain both buttons; a missing id would make these calls
        // throw.
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZmStatusBarUtils.renderStatueBar(getActivity(), !ColorModeUtil.isEnabled(),
                us.zoom.androidlib.R.color.zm_white);
        if (getArguments() != null) {
            jid = getArguments().getString(ARG_JID);
            contact = (IMAddrBookItem) getArguments().getSerializable(ARG_CONTACT);
            // An empty or absent jid leaves every view unfilled. So do a null messenger and a jid
            // with no matching buddy.
            if (!TextUtils.isEmpty(jid)) {
                IMAddrBookItem item = null;
                PTApp ptApp = PTApp.getInstance();
                ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }
                if (IMAddrBookItem.isExtendEmailJid(jid)) {
                    item = contact;
                } else {
                    ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(jid);
                    if (zoomBuddy != null) {
                        item = IMAddrBookItem.fromZoomBuddy(zoomBuddy);
                    }
                }
                if (item != null) {
                    // Extended-email contacts use the pending avatar parameters, and all others
                    // use the normal ones.
                    if (item.ismIsExtendEmailContact()) {
                        avatarView.setAvatar(item.getPendingAvatarParamsBuilder());
                    } else {
                        avatarView.setAvatar(item.getAvatarParamsBuilder());
                    }
                    avatarView.setContentDescription(getString(R.string.zm_accessibility_contact_avatar_75690, item.getScreenName()));
                    nameView.setText(item.getScreenName());
                    // The label embeds one of two phrases, chosen by whether presence is shown to
                    // external contacts.
                    String showPresenceString = getString(zoomMessenger.isShowPresenceToExternalContacts() ? R.string.zm_mm_lbl_add_contact_include_status_168698
                            : R.string.zm_mm_lbl_add_contact_exclude_status_168698);
                    labelView.setText(getString(R.string.zm_mm_lbl_add_contact_221346, showPresenceString));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zm_add_contact_btn) {
            // The add and back buttons call different finishFragment overloads, with -1 and true
            // respectively.
            finishFragment(-1);
        } else if (id == R.id.btnBack) {
            finishFragment(true);
        }
    }

}
