/*
 * Lets the user pick participants to move, on top of SelectParticipantsFragment's list.
 * onCreateView reads the direction flag, sets the title and footer text to match, and installs a
 * ChooseMovePanelistAdapter. It also hands that adapter to the ZmMovePanelistMgr singleton, which
 * keeps the set of chosen users. Each row tap goes to onClickUser, whose returned count enables or
 * disables the footer. The footer runs the move, calls cleanUp and dismisses. onDestroyView takes
 * the adapter back out of the manager.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.meeting.ZmMovePanelistMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.view.ChooseMovePanelistAdapter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.MovePanelistItem;
import us.zoom.videomeetings.R;

/**
 * Picks the participants to move into the green room ("gr" true) or back to the main stage; the
 * footer button moves the chosen ones (ZmMovePanelistMgr) and closes the picker.
 */
public class MovePanelistFragment extends SelectParticipantsFragment implements AdapterView.OnItemClickListener {
    private static final String ARG_GR = "gr";

    @Nullable
    private View footerButton;
    /**
     * Set in onCreateView and read when the footer is tapped to choose the direction of the move.
     */
    private boolean gr;

    public static void show(@Nullable Activity activity, boolean gr) {
        // Only a ZMActivity can host the picker. Any other activity or null is ignored.
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean(ARG_GR, gr);
        SimpleInMeetingActivity.show((ZMActivity) activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                MovePanelistFragment.class.getName(), args, 0, 3, false, 2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the flag is false, which means moving to the main stage.
        gr = args != null && args.getBoolean(ARG_GR, false);
        // The same string is used for the screen title and the footer button.
        int titleRes = gr ? R.string.zm_gr_btn_move_to_backstage : R.string.zm_gr_btn_move_to_mainstage;
        setTitle(titleRes);
        showFooterLayout(R.layout.zm_remove_user_footer_view);
        if (v != null) {
            footerButton = v.findViewById(R.id.footerButton);
            if (footerButton instanceof Button) {
                ((Button) footerButton).setText(titleRes);
            }
            // A footer without that id gets no listener, and onClick's footer branch then never
            // runs.
            if (footerButton != null) {
                footerButton.setOnClickListener(this);
            }
        }
        ChooseMovePanelistAdapter adapter = new ChooseMovePanelistAdapter(getActivity(), gr);
        setParticipantsAdapter(adapter);
        setAdapterListener(this);
        // The manager keeps this adapter until onDestroyView sets it back to null.
        ZmMovePanelistMgr.getInstance().setAdapter(adapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (footerButton != null) {
            // The chosen set lives in the manager, not in this view, so on resume the button is
            // enabled again if users are still chosen.
            footerButton.setEnabled(!ZmMovePanelistMgr.getInstance().getChosenUsersSet().isEmpty());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = getItemAt(position);
        if (item instanceof MovePanelistItem && footerButton != null) {
            // For example, a return of 0 after the only chosen user is tapped off disables the
            // button, and any positive count enables it.
            footerButton.setEnabled(ZmMovePanelistMgr.getInstance().onClickUser((MovePanelistItem) item) > 0);
        }
    }

    @Override
    protected final boolean shouldEnableQuickSearch() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The adapter is cleared before the view goes away, so the manager doesn't hold an adapter
        // for a dead list.
        ZmMovePanelistMgr.getInstance().setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(@NonNull View v) {
        // The base click handling runs first, for every view.
        super.onClick(v);
        if (v == footerButton) {
            ZmMovePanelistMgr.getInstance().moveChoosenUsers(gr);
            // cleanUp comes after moveChoosenUsers, so the move still works on the chosen users.
            ZmMovePanelistMgr.getInstance().cleanUp();
            dismiss();
        }
    }

    @Override
    protected final void refreshParticipants() {
        // When the manager reports that no user can be moved, the picker closes instead of
        // reloading.
        if (ZmMovePanelistMgr.getInstance().canMoveUser()) {
            super.refreshParticipants();
        } else {
            dismiss();
        }
    }
}
