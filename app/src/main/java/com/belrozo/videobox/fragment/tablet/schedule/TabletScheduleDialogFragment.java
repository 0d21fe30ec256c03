/*
 * Runs the schedule meeting page as a themed dialog that a tap outside cannot close, and opens
 * each option page in its own child fragment manager. Every opener closes the soft keyboard first,
 * then hands this fragment's tag and the child manager, which is null once the fragment is
 * detached, to MeetingFragmentUtils. Option pages answer under ROUTE_KEY; a listener registered in
 * onViewCreated and cleared in onDestroyView passes any close route action to
 * handleCloseFromDialog. Cancelling, returning or submitting a meeting also finishes the host
 * activity with a result, except when the host is an IMActivity.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseScheduleMeetingFragment;
import com.belrozo.videobox.fragment.tablet.home.BaseMeetingInfoDialog;
import com.belrozo.videobox.fragment.tablet.home.MeetingInfoDialog;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

/**
 * Dialog version of schedule meeting page.
 * Nested option pages are shown in the child fragment manager and report back
 * through fragment results.
 */
public class TabletScheduleDialogFragment extends BaseScheduleMeetingFragment {

    /**
     * Route key that the child option pages post to and that this page listens on in its child
     * manager.
     */
    public static final String ROUTE_KEY = "TABLET_SCHEDULE_FRAGMENT_ROUTE";

    public TabletScheduleDialogFragment() {
    }

    @NonNull
    public static final String getFragmentTag() {
        return TabletScheduleDialogFragment.class.getName();
    }

    public static void show(
        @Nullable FragmentManager fragmentManager,
        @Nullable ScheduledMeetingItem meetingItem,
        boolean isEditMode
    ) {
        if (!ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            return;
        }
        TabletScheduleDialogFragment scheduledFragment = new TabletScheduleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditMeeting", isEditMode);
        // A null meetingItem is stored as null under meetingItem, alongside the edit flag.
        bundle.putSerializable("meetingItem", meetingItem);
        scheduledFragment.setArguments(bundle);
        // showNow commits at once, so the dialog is attached when show returns.
        scheduledFragment.showNow(fragmentManager, getFragmentTag());
    }

    @Nullable
    private FragmentManager getSafeChildFragmentManager() {
        // getChildFragmentManager throws on a fragment that is not attached, so a detached
        // fragment yields null instead.
        if (!isAdded()) {
            return null;
        }
        return getChildFragmentManager();
    }

    private void unregisterResultListener() {
        FragmentManager childFragmentManager = getSafeChildFragmentManager();
        if (childFragmentManager == null) {
            return;
        }
        // Clearing the key stops later results from reaching onRouteResult once the view is gone.
        childFragmentManager.clearFragmentResultListener(ROUTE_KEY);
    }

    private void registerResultListener(@NonNull String resultKey) {
        FragmentManager childFragmentManager = getSafeChildFragmentManager();
        if (childFragmentManager == null) {
            return;
        }
        // Passing this as the lifecycle owner ties delivery to the fragment's lifecycle;
        // registering again under the same key replaces the old listener, so it does not stack.
        childFragmentManager.setFragmentResultListener(resultKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                onRouteResult(requestKey, result);
            }
        });
    }

    private void onRouteResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Ignores any request key other than ROUTE_KEY, even though only that key is registered.
        if (!ROUTE_KEY.equals(requestKey)) {
            return;
        }
        String action = result.getString("route_action");
        // Route actions other than the close action are ignored.
        if ("fragment_route_close_from_dialog".equals(action)) {
            // 关闭当前Dialog
            MeetingFragmentUtils.handleCloseFromDialog(this, result, getFragmentTag());
        }
    }

    private void closeKeyboard() {
        FragmentActivity activity = getActivity();
        // Both the activity and the attached state are needed before the keyboard is hidden.
        if (activity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(activity, getView());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The context is wrapped in ZMTheme_SubWindow so the dialog is styled with that theme
        // rather than the activity's own.
        Dialog dialog = DialogUtil.createDialog(new ContextThemeWrapper(requireContext(), R.style.ZMTheme_SubWindow),
            0.7f);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            int padding = requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size);
            view.setPadding(0, 0, 0, padding);
            ((AlertDialog) dialog).setView(view);
        }
        // Registered after the view is set up, so results posted while the view is alive reach
        // onRouteResult.
        registerResultListener(ROUTE_KEY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so a rebuilt view registers a fresh
        // listener.
        unregisterResultListener();
    }

    @Override
    protected void finishWithCancel() {
        super.finishWithCancel();
        Activity activity = getActivity();
        // An IMActivity host stays open; any other host is finished with RESULT_CANCELED.
        if (activity instanceof IMActivity) {
            return;
        }
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    protected void returnMeetingItem(ScheduledMeetingItem meetingItem) {
        super.returnMeetingItem(meetingItem);
        Activity activity = getActivity();
        // Outside an IMActivity, the meeting item goes back in the result intent under meetingItem
        // and the activity finishes with RESULT_OK.
        if (activity instanceof IMActivity) {
            return;
        }
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("meetingItem", meetingItem);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    protected void submitMeetingItem(ScheduledMeetingItem meetingItem) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(activity, getView());
        if (getShowsDialog()) {
            // In dialog mode, a meeting info dialog in the parent manager is told about the
            // submitted item before this dialog closes.
            BaseMeetingInfoDialog infoDialog = MeetingInfoDialog.findMeetingInfo(getParentFragmentManager());
            if (infoDialog != null) {
                infoDialog.onMeetingItemSubmitted(meetingItem);
            }
            // The listener is cleared before dismissal so no route result is handled while the
            // dialog is closing.
            unregisterResultListener();
            dismiss();
        }
        // This check runs after the dialog branch, so a non-IMActivity host is finished even when
        // the dialog was just dismissed.
        if (activity instanceof IMActivity) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("meetingItem", meetingItem);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void openNextPage() {
        // Each opener below closes the keyboard before the next page appears, so it does not stay
        // over the new page.
        closeKeyboard();
        MeetingFragmentUtils.openNextPage(getFragmentTag(), getSafeChildFragmentManager());
    }

    @Override
    public void showContactSelector(@NonNull MMSelectContactsActivity.SelectContactsParamter paramter) {
        closeKeyboard();
        MeetingFragmentUtils.showContactSelector(getFragmentTag(), getSafeChildFragmentManager(), paramter);
    }

    @Override
    public void showTrackingField(@NonNull TrackingFieldInfo meetTrackField) {
        closeKeyboard();
        MeetingFragmentUtils.showTrackingField(getFragmentTag(), getSafeChildFragmentManager(), meetTrackField);
    }

    @Override
    public void showDataRegions(@NonNull DataRegionsParcelItem item, @Nullable String meetingTopic) {
        closeKeyboard();
        MeetingFragmentUtils.showDataRegions(getFragmentTag(), getSafeChildFragmentManager(), item, meetingTopic);
    }

    @Override
    public void showApproveOrBlockRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem item, @Nullable String meetingTopic) {
        closeKeyboard();
        MeetingFragmentUtils.showApproveOrBlockRegions(getFragmentTag(), getSafeChildFragmentManager(), item, meetingTopic);
    }

    @Override
    public void showAudioOption(@NonNull AudioOptionParcelItem audioOptionParcelItem, @Nullable String meetingTopic) {
        closeKeyboard();
        MeetingFragmentUtils.showAudioOption(getFragmentTag(), getSafeChildFragmentManager(), audioOptionParcelItem, meetingTopic);
    }

    @Override
    public void showE2eOption(boolean checked, @Nullable String meetingTopic) {
        closeKeyboard();
        MeetingFragmentUtils.showE2eOption(getFragmentTag(), getSafeChildFragmentManager(), checked, meetingTopic);
    }

    @Override
    public void showMeetingAuth(@Nullable String meetingUrl, @Nullable String meetingKey, @Nullable ArrayList<LoginMeetingAuthItem> authList, @Nullable String defaultDomain) {
        closeKeyboard();
        MeetingFragmentUtils.showMeetingAuth(getFragmentTag(), getSafeChildFragmentManager(), meetingUrl, meetingKey, authList, defaultDomain);
    }

    @Override
    public void showWithBundle(@NonNull Bundle bundle) {
        closeKeyboard();
        // Hands over the caller's bundle as given, so its keys decide what the helper opens.
        MeetingFragmentUtils.showWithBundle(getFragmentTag(), getSafeChildFragmentManager(), bundle);
    }

    @Override
    public void showTemplate(@Nullable TemplateItem defaultTemplate, @Nullable String meetingTopic) {
        closeKeyboard();
        // A null defaultTemplate is passed through for the helper to handle.
        MeetingFragmentUtils.showTemplate(getFragmentTag(), getSafeChildFragmentManager(), defaultTemplate, meetingTopic);
    }
}
