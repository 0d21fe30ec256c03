/*
 * Shows the meeting's participants, hosted by PListActivity. show adds at most one instance,
 * tagged with the class name, and findInstance finds it by that tag. onCreateView wires the list,
 * search box and buttons, and registers a UserChangesHandler for three UI command types.
 * onDestroyView removes that handler with the same arguments. All updates go through refresh(),
 * which reloads the list, updates the count title and shows Mute all only to a host or co-host.
 * Handler callbacks, every onResume, and the promotion callbacks all call refresh().
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.dialog.ZmVideoMenuFragment;
import com.belrozo.videobox.view.PListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.UserEventInfo;
import us.zoom.videomeetings.R;

/**
 * The participants screen of the meeting (hosted by PListActivity): the title with the count, the
 * host's Mute all (MuteAllConfirmSheet), a search box and the list of participants. The users' events (join, leave) and statuses (name, audio,
 * video, hand...) that the meeting hears, and panelist promotions and demotions, refresh the list.
 */
public class PListDialogFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * The one set used both to register and to unregister, so the two calls always match.
     */
    private static final HashSet<ZmConfUICmdType> USER_CMD_TYPES = new HashSet<>(Arrays.asList(
            ZmConfUICmdType.USER_EVENTS, ZmConfUICmdType.USER_STATUS_CHANGED, ZmConfUICmdType.USERS_STATUS_CHANGED));

    @Nullable
    private PListView mPListView;
    @Nullable
    private TextView mTxtTitle;
    @Nullable
    private View mBtnMuteAll;
    /**
     * Holds the fragment only through a weak reference, so a registration left behind does not
     * keep the fragment alive.
     */
    @Nullable
    private UserChangesHandler mHandler;

    public PListDialogFragment() {
        setCancelable(true);
    }

    /**
     * If the tag is already in use, nothing is added. commitNow runs the add at once, so a second
     * call right after this one finds the first instance and returns.
     */
    public static void show(@NonNull FragmentManager fm, int containerId) {
        if (findInstance(fm) != null) {
            return;
        }
        fm.beginTransaction().add(containerId, new PListDialogFragment(), PListDialogFragment.class.getName())
                .commitNow();
    }

    @Nullable
    public static PListDialogFragment findInstance(@Nullable FragmentManager fm) {
        // A null manager, no fragment under the tag, or a fragment of another type all give null.
        if (fm == null) {
            return null;
        }
        Fragment fragment = fm.findFragmentByTag(PListDialogFragment.class.getName());
        return fragment instanceof PListDialogFragment ? (PListDialogFragment) fragment : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_plist_screen, container, false);
        mPListView = view.findViewById(R.id.plistView);
        // A participant's row opens the actions on that participant (ZmVideoMenuFragment).
        mPListView.setOnItemClickListener((parent, row, position, id) -> ZmVideoMenuFragment.show(getActivity(), 1, id));
        mTxtTitle = view.findViewById(R.id.txtTitle);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        mBtnMuteAll = view.findViewById(R.id.btnMuteAll);
        mBtnMuteAll.setOnClickListener(this);
        // Surrounding spaces are trimmed before filtering, so " ann " filters as "ann", and the
        // title is redrawn after each change.
        EditText edtSearch = view.findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPListView != null) {
                    mPListView.setFilter(s.toString().trim());
                    updateTitle();
                }
            }
        });
        // The registration is tied to the view's lifetime and undone in onDestroyView with the
        // same handler and command set.
        mHandler = new UserChangesHandler(this);
        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.Dialog, mHandler, USER_CMD_TYPES);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.Dialog, mHandler, USER_CMD_TYPES);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list and recomputes the host-only Mute all button.
        refresh();
    }

    /** Reads the participants again and shows their count; the host or a co-host may mute them all. */
    public void refresh() {
        if (mPListView != null) {
            mPListView.reloadAllItems();
        }
        updateTitle();
        if (mBtnMuteAll != null) {
            CmmUser me = ConfMgr.getInstance().getMyself();
            // Mute all is hidden when the current user is unknown or is neither host nor co-host.
            mBtnMuteAll.setVisibility(me != null && me.isHostCoHost() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateTitle() {
        if (mTxtTitle != null && mPListView != null) {
            // The count comes from the list view, so 12 participants fill the zm_title_plist_count
            // string with 12.
            mTxtTitle.setText(getString(R.string.zm_title_plist_count, mPListView.getParticipantCount()));
        }
    }

    /** The attendee the host asked to become a panelist said no. */
    public void onPromoteDeclined(long userId) {
        // The toast needs the user to still be in the meeting and the fragment to be attached. The
        // list is refreshed either way.
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user != null && getContext() != null) {
            ZMToast.show(getContext(), getString(R.string.zm_msg_promote_declined, user.getScreenName()), Toast.LENGTH_LONG);
        }
        refresh();
    }

    /** An attendee became a panelist (promote) or a panelist went back to the attendees. */
    public void onPromoteStatusChanged(@NonNull ConfStatusInfo info, boolean promote) {
        // The ConfStatusInfo and the direction are not read; either change simply reloads the
        // list.
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose && getActivity() != null) {
            // Close finishes the whole hosting activity, not just this fragment.
            getActivity().finish();
        } else if (v.getId() == R.id.btnMuteAll) {
            // The confirmation sheet goes into the same manager that holds this fragment.
            MuteAllConfirmSheet.showMuteAllSheet(getParentFragmentManager());
        }
    }

    /** A user joined or left, or a user's status changed: the list reads the participants again. */
    private static class UserChangesHandler extends WeakConfEventHandler<PListDialogFragment> {

        UserChangesHandler(@NonNull PListDialogFragment fragment) {
            super(fragment);
        }

        private boolean refreshList() {
            // Returns false, leaving the event unhandled here, once the reference is null or the
            // fragment has been collected. Otherwise it refreshes and returns true.
            PListDialogFragment fragment = mRef == null ? null : mRef.get();
            if (fragment == null) {
                return false;
            }
            fragment.refresh();
            return true;
        }

        @Override
        public boolean onUserStatusChanged(int instType, int cmd, long userId, int data) {
            // Every callback below ignores its arguments and reloads the whole list.
            return refreshList();
        }

        @Override
        public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int cmd, @NonNull List<Long> userIds) {
            return refreshList();
        }

        @Override
        public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events) {
            return refreshList();
        }
    }
}
