/*
 * Lets the user pick several participants and remove them together. The adapter built in
 * onCreateView is registered with the ZmRemoveParticipantMgr singleton, which holds the chosen
 * users. Each row tap hands the user to the manager, and the count it returns enables or disables
 * the footer button. Pressing that button removes the chosen users, runs the manager's cleanUp and
 * closes the page, and the adapter is unregistered when the view is destroyed.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.view.ChooseRemoveParticipantAdapter;
import com.belrozo.videobox.view.ChooseRemoveParticipantItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ChooseRemoveParticipantFragment extends SelectParticipantsFragment implements AdapterView.OnItemClickListener  {
    private static final String TAG = "ChooseRemoveParticipantFragment";

    @Nullable
    private View footerButton;

    /**
     * Opens with no arguments. A context that is not a ZMActivity, including null, is ignored.
     */
    public static void show(@Nullable Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }

        SimpleInMeetingActivity.show((ZMActivity) context, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                ChooseRemoveParticipantFragment.class.getName(),
                null, 0, 3, false, 2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setTitle(R.string.zm_btn_remove);
        showFooterLayout(R.layout.zm_remove_user_footer_view);
        // Runs after the footer layout is shown, so the footer button can be looked up inside the
        // returned view.
        bindFooterButton(v);
        ChooseRemoveParticipantAdapter adapter = new ChooseRemoveParticipantAdapter(getActivity());
        setParticipantsAdapter(adapter);
        setAdapterListener(this);
        // The manager keeps this adapter until onDestroyView sets it back to null.
        ZmRemoveParticipantMgr.getInstance().setAdapter(adapter);
        return  v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (footerButton != null) {
            // The chosen set lives in the manager rather than in the fragment, so the button state
            // is recomputed from its size on every resume.
            footerButton.setEnabled(ZmRemoveParticipantMgr.getInstance().getChosenUsersSet().size() > 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getItemAt(position);
        if (!(item instanceof  ChooseRemoveParticipantItem)) {
            return;
        }

        ChooseRemoveParticipantItem removableParticipantItem = (ChooseRemoveParticipantItem) item;

        ZMLog.i(TAG, "onItemClick, name: " + removableParticipantItem.getScreenName());

        // The tap reaches the manager only when a footer button was found. n is the count the
        // manager returns, and any count above 0 enables the button.
        if (footerButton != null) {
            int n = ZmRemoveParticipantMgr.getInstance().onClickUser(removableParticipantItem);
            footerButton.setEnabled(n > 0);
        }
    }

    @Override
    protected final boolean shouldEnableQuickSearch() {
        // Quick search stays off here for any participant count.
        return false;
    }

    @Override
    public void onDestroyView() {
        ZmRemoveParticipantMgr.getInstance().setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        // Only the footer button triggers removal. Other views are left to the superclass handling
        // above.
        if (v == footerButton) {
            ZmRemoveParticipantMgr.getInstance().removeChoosenUsers();
            ZmRemoveParticipantMgr.getInstance().cleanUp();
            dismiss();
        }
    }

    private void bindFooterButton(@Nullable View parent) {
        if (parent == null) {
            return;
        }
        footerButton = parent.findViewById(R.id.footerButton);
        if (footerButton == null) {
            return;
        }

        footerButton.setOnClickListener(this);
    }

    @Override
    protected final void refreshParticipants() {
        // When the manager reports that users can no longer be removed, the list is not refreshed
        // and the page closes instead.
        if (ZmRemoveParticipantMgr.getInstance().canRemoveUser()) {
            super.refreshParticipants();
        } else {
            dismiss();
        }
    }
}
