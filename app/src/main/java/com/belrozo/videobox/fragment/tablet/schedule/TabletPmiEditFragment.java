/*
 * Tablet PMI edit screen, shown as a dialog, that hosts its option pickers as child dialogs. Each
 * forward method hides the soft keyboard, then asks MeetingFragmentUtils to show the matching
 * picker in this fragment's child fragment manager, tagged with this class name. Pickers report
 * back through the Fragment Result API. The PMI_EDIT_ROUTE listener is registered on the child
 * manager once the view exists and is cleared when the view is destroyed or the screen closes.
 * Results carrying the close-from-dialog action go to MeetingFragmentUtils.handleRouteClose.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.PmiEditFragment;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

public class TabletPmiEditFragment extends PmiEditFragment {

    /**
     * Request key that the tablet pickers post to and this fragment listens on. Changing it
     * changes what they must use, since they reference this constant.
     */
    public static final String PMI_EDIT_ROUTE = "TABLET_PMI_EDIT_FRAGMENT_ROUTE";

    @NonNull
    public static final String getFragmentClassName() {
        return TabletPmiEditFragment.class.getName();
    }

    @Nullable
    private FragmentManager getChildManagerIfAdded() {
        FragmentManager fragmentManager = null;
        if (isAdded()) {
            fragmentManager = getChildFragmentManager();
        }
        return fragmentManager;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            // When displayed as an AlertDialog, the start and end margins of panelInfo are
            // dropped. Reassigning the params makes the view lay out again with them.
            View panelInfo = view.findViewById(R.id.panelInfo);
            if (panelInfo != null) {
                ViewGroup.LayoutParams layoutParams = panelInfo.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMarginStart(0);
                    marginLayoutParams.setMarginEnd(0);
                    panelInfo.setLayoutParams(marginLayoutParams);
                }
            }
            ((AlertDialog) dialog).setView(view);
        }

        // Registered only after the view exists, with this fragment as lifecycle owner. Results
        // arrive only while it is started; earlier ones wait in the manager.
        registerResultListener(PMI_EDIT_ROUTE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a recreated view starts with a fresh
        // listener.
        clearResultListener();

    }

    private void closeKeyboard() {
        // Hiding the keyboard needs both an activity and an attached fragment; otherwise nothing
        // happens.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(activity, getView());
    }

    @Override
    protected void dismissWithKeyboardClose(boolean isVideoMeeting) {
        // The listener is cleared before dismiss, while still added. Once detached,
        // getChildManagerIfAdded returns null and the clear would be skipped.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        clearResultListener();
        dismiss();
    }

    @Override
    protected void applyWhiteBackground(@NonNull View root) {
        // The tablet layout uses a plain white root background.
        root.setBackgroundResource(R.color.zm_white);
    }

    @Override
    protected void onScheduledMeetingSelected(ScheduledMeetingItem selectedItem) {
        // Picking a scheduled meeting closes this screen the same way: hide the keyboard, clear
        // the listener, then dismiss.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        clearResultListener();
        dismiss();
    }

    private void clearResultListener() {
        // Does nothing while detached.
        FragmentManager fragmentManager = getChildManagerIfAdded();
        if (fragmentManager != null) {
            fragmentManager.clearFragmentResultListener(PMI_EDIT_ROUTE);
        }
    }

    private void registerResultListener(@NonNull String requestKey) {
        FragmentManager fragmentManager = getChildManagerIfAdded();
        if (fragmentManager == null) {
            return;
        }
        // With this fragment as lifecycle owner, the library also removes the listener when the
        // fragment is destroyed.
        fragmentManager.setFragmentResultListener(requestKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                handleRouteResult(s, bundle);
            }
        });
    }

    // Results posted by the child dialogs when they close themselves.
    private void handleRouteResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        // Any request key other than PMI_EDIT_ROUTE is ignored.
        if (!requestKey.equals(PMI_EDIT_ROUTE)) {
            return;
        }
        String action = bundle.getString("route_action");
        // Only the close action is routed. For example, TabletSelectTrackFieldFragment posts
        // route_action fragment_route_close_from_dialog, so its bundle reaches handleRouteClose
        // with this class name. A missing action is ignored.
        if ("fragment_route_close_from_dialog".equals(action)) {
            MeetingFragmentUtils.handleRouteClose(this, bundle, getFragmentClassName());
        }
    }


    @Override
    public void forwardSelectContacts(@NonNull MMSelectContactsActivity.SelectContactsParamter p) {
        // The keyboard is closed before the picker appears; the child manager passed on is null if
        // the fragment is detached.
        closeKeyboard();
        MeetingFragmentUtils.showSelectContacts(getFragmentClassName(), getChildManagerIfAdded(), p);
    }

    @Override
    public void forwardTrackingField(@NonNull TrackingFieldInfo trackingFieldInfo) {
        closeKeyboard();
        // Same order as the other forward methods: keyboard first, then the picker in the child
        // manager.
        MeetingFragmentUtils.showTrackingField(getFragmentClassName(), getChildManagerIfAdded(), trackingFieldInfo);
    }

    @Override
    public void forwardDataRegions(@NonNull DataRegionsParcelItem dataRegionsItem,
                                   @Nullable String scheduleType) {
        closeKeyboard();
        MeetingFragmentUtils.showDataRegions(getFragmentClassName(), getChildManagerIfAdded(), dataRegionsItem, scheduleType);
    }

    @Override
    public void forwardApproveOrBlockRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem approveOrBlockRegionsItem,
                                             @Nullable String scheduleType) {
        closeKeyboard();
        MeetingFragmentUtils.showApproveOrBlockRegions(getFragmentClassName(), getChildManagerIfAdded(), approveOrBlockRegionsItem, scheduleType);
    }

    @Override
    public void forwardAudioOption(@NonNull AudioOptionParcelItem audioOption,
                                   @Nullable String scheduleType) {
        closeKeyboard();
        MeetingFragmentUtils.showAudioOption(getFragmentClassName(), getChildManagerIfAdded(), audioOption, scheduleType);
    }

    @Override
    public void forwardFlagOption(boolean isPmi, @Nullable String scheduleType) {
        closeKeyboard();
        MeetingFragmentUtils.showFlagOption(getFragmentClassName(), getChildManagerIfAdded(), isPmi, scheduleType);
    }

    @Override
    public void forwardMeetingAuth(@Nullable String scheduleType, @Nullable String authId,
                                   @Nullable ArrayList<LoginMeetingAuthItem> authList,
                                   @Nullable String userId) {
        closeKeyboard();
        // The auth list and user id are passed on unchanged. A choice posted to this child manager
        // under PMI_EDIT_ROUTE, as TabletChooseUserTypeFragment does, returns through
        // handleRouteResult.
        MeetingFragmentUtils.showMeetingAuth(getFragmentClassName(), getChildManagerIfAdded(),
                scheduleType, authId, authList, userId);
    }
}
