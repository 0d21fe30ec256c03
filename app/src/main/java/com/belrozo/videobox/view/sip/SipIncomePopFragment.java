/*
 * Shows who is calling on a call announced by push, and hands accept or decline to the
 * notification-call manager for the call item held in the arguments. The item is read in
 * onViewCreated or replaced through accept(NosSIPCallItem); without an item, neither button
 * touches any call. Accept goes ahead only when SipLineManager reports the line ready for that
 * item; otherwise the screen shows a connecting status and waits. Both a hand-over and a decline
 * finish the host activity.
 */
package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CmmSIPNosManager;
import com.belrozo.videobox.sip.server.NosSIPCallItem;
import com.belrozo.videobox.sip.server.SipLineManager;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The incoming-call screen for a call that arrived by push notification while the phone line was
 * not up: who calls, accept or decline. Accepting hands the call to the notification-call
 * manager once the line is registered; declining dismisses it.
 */
public class SipIncomePopFragment extends ZMDialogFragment
        implements SipIncomePopActivity.CallPopController, View.OnClickListener {

    private static final String TAG = "SipIncomePopFragment";
    /**
     * The call item is read from this key, and only the caller's bundle or accept(NosSIPCallItem)
     * puts it there; ARG_SIP_ACTION set to ACTION_ACCEPT makes the screen accept as soon as its
     * view is created.
     */
    private static final String ARG_NOS_SIP_CALL_ITEM = "ARG_NOS_SIP_CALL_ITEM";
    private static final String ARG_SIP_ACTION = "sip_action";
    private static final String ACTION_ACCEPT = "ACCEPT";

    /**
     * Null when the arguments hold no NosSIPCallItem; then the name fields keep the layout text
     * and accept returns at once.
     */
    @Nullable
    private NosSIPCallItem callItem;

    @Nullable
    public static SipIncomePopFragment show(@Nullable ZMActivity activity, @Nullable Bundle bundle) {
        return add(activity, bundle == null ? new Bundle() : bundle);
    }

    @Nullable
    public static SipIncomePopFragment showAccepted(@Nullable ZMActivity activity, @Nullable Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Written into the caller's bundle, which carries the accept flag afterwards.
        bundle.putString(ARG_SIP_ACTION, ACTION_ACCEPT);
        return add(activity, bundle);
    }

    @Nullable
    private static SipIncomePopFragment add(@Nullable ZMActivity activity, @NonNull Bundle bundle) {
        if (activity == null) {
            return null;
        }
        SipIncomePopFragment f = new SipIncomePopFragment();
        f.setArguments(bundle);
        // Added into the content view under TAG and committed to run later; a null activity adds
        // nothing and gives null.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f, TAG)
                .commit();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_sip_income, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Serializable item = args.getSerializable(ARG_NOS_SIP_CALL_ITEM);
            // The type check skips a value of any other type under the key instead of failing on a
            // cast.
            if (item instanceof NosSIPCallItem) {
                callItem = (NosSIPCallItem) item;
            }
        }
        view.findViewById(R.id.btnAccept).setOnClickListener(this);
        view.findViewById(R.id.btnDecline).setOnClickListener(this);
        if (callItem != null) {
            TextView tvBuddyName = view.findViewById(R.id.tvBuddyName);
            TextView tvPeerNumber = view.findViewById(R.id.tvPeerNumber);
            tvBuddyName.setText(callItem.getFromName());
            tvPeerNumber.setText(callItem.getFrom());
        }
        // Accept mode tries the hand-over at once; if the line is not ready, the status line shows
        // connecting instead.
        if (args != null && ACTION_ACCEPT.equals(args.getString(ARG_SIP_ACTION))) {
            accept();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnAccept) {
            accept();
        } else if (v.getId() == R.id.btnDecline) {
            decline();
        }
    }

    @Override
    public void accept(@NonNull NosSIPCallItem nosSipCallItem) {
        // Also stored in the arguments, so a re-created view reads this item rather than the one
        // the screen opened with.
        callItem = nosSipCallItem;
        Bundle args = getArguments();
        if (args != null) {
            args.putSerializable(ARG_NOS_SIP_CALL_ITEM, nosSipCallItem);
        }
        accept();
    }

    /**
     * Hands the call over once the line is registered; until then the screen stays and shows
     * that it is connecting.
     */
    @Override
    public void accept() {
        if (callItem == null) {
            return;
        }
        // Nothing in this class calls accept again once the line comes up, so another call to
        // accept or accept(NosSIPCallItem) is needed to complete the hand-over.
        if (SipLineManager.getInstance().isLineReadyForNosSIPCall(callItem)) {
            CmmSIPNosManager.getInstance().acceptNosSIPCall(callItem, 0);
            finishActivity();
        } else {
            View view = getView();
            // getView is null once the view is gone, and findViewById gives null for an id the
            // layout lacks, so both are checked before setting the text.
            TextView tvStatus = view == null ? null : view.findViewById(R.id.tvStatus);
            if (tvStatus != null) {
                tvStatus.setText(R.string.zm_sip_income_connecting);
            }
        }
    }

    @Override
    public void decline() {
        // Without an item nothing is dismissed, but the screen still closes.
        if (callItem != null) {
            CmmSIPNosManager.getInstance().dismissNosSIPCall(callItem);
        }
        finishActivity();
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are swallowed, so the screen leaves only through accept or decline.
        return true;
    }

    /**
     * Finishes the host activity, not just this fragment; does nothing once the fragment is
     * detached.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
