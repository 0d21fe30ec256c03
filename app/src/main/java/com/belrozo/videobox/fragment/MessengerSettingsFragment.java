/*
 * Shows the messenger settings screen and binds its check boxes and option rows to stored
 * preferences. onResume reads the stored values into the check boxes. Each toggle saves the
 * flipped value and then reads it back again, so a check box always shows what was actually stored
 * rather than what was clicked. The chat reminder choices first require a live messenger
 * connection and a data network, and show a toast instead when either is missing. The address book
 * option opens a separate activity for a result. The check box is refreshed when onResume runs
 * again on return.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.AddrBookSettingActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class MessengerSettingsFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Request code for the address book screen. No result is handled directly; the check box is
     * updated again by onResume instead.
     */
    private static final int REQUEST_CODE_ADDR_BOOK = 100;

    private Button backButton;
    private CheckedTextView alertImMsgCheck;
    private CheckedTextView addrBookCheck;
    private CheckedTextView showOfflineBuddiesCheck;
    private CheckedTextView alertSoundCheck;
    private CheckedTextView alertVibrateCheck;
    private CheckedTextView disableAddonCheck;

    private View alertOptionsPanel;
    private View showOfflineBuddiesOption;
    private View alertImMsgOption;
    private View alertSoundOption;
    private View alertVibrateOption;
    private View alertImMsgPanel;
    private View alertOptionDesc;
    private View disableAddonOption;

    private View linkPreviewOption;
    private CheckedTextView linkPreviewCheck;

    private View notificationPanel;
    private View notificationInstantPanel;
    private View notificationInstantImage;
    private View notificationIdlePanel;
    private View notificationIdleImage;

    public static void show(@Nullable Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        SimpleActivity.show(fragment, MessengerSettingsFragment.class.getName(),
                args, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout_* attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.zm_setting_messenger, null);

        backButton = (Button) view.findViewById(R.id.btnBack);
        alertImMsgCheck = (CheckedTextView) view.findViewById(R.id.chkAlertImMsg);
        addrBookCheck = (CheckedTextView) view.findViewById(R.id.chkEnableAddrBook);
        showOfflineBuddiesCheck = (CheckedTextView) view.findViewById(R.id.chkShowOfflineBuddies);
        alertSoundCheck = (CheckedTextView) view.findViewById(R.id.chkAlertSound);
        alertVibrateCheck = (CheckedTextView) view.findViewById(R.id.chkAlertVibrate);
        disableAddonCheck = (CheckedTextView) view.findViewById(R.id.chkDisableAddonNotification);
        alertOptionsPanel = view.findViewById(R.id.panelAlertOptions);
        showOfflineBuddiesOption = view.findViewById(R.id.optionShowOfflineBuddies);
        alertImMsgOption = view.findViewById(R.id.optionAlertImMsg);
        alertSoundOption = view.findViewById(R.id.optionAlertSound);
        alertVibrateOption = view.findViewById(R.id.optionAlertVibrate);
        alertImMsgPanel = view.findViewById(R.id.panelAlertImMsg);
        alertOptionDesc = view.findViewById(R.id.txtAlertOptionDes);
        disableAddonOption = view.findViewById(R.id.optionDisableAddonNotification);
        linkPreviewOption = view.findViewById(R.id.optionShowLinkPreviewDetail);
        linkPreviewCheck = (CheckedTextView) view.findViewById(R.id.chkShowLinkPreviewDetail);

        notificationPanel = view.findViewById(R.id.panelNotification);
        notificationInstantPanel = view.findViewById(R.id.panelNotificationInstant);
        notificationInstantImage = view.findViewById(R.id.imgNotificationInstant);
        notificationIdlePanel = view.findViewById(R.id.panelNotificationIdle);
        notificationIdleImage = view.findViewById(R.id.imgNotificationIdle);

        // Some listeners sit on the whole option row and others, such as the address book and
        // add-on boxes, on the check box itself. onClick must match these exact ids.
        backButton.setOnClickListener(this);
        alertImMsgOption.setOnClickListener(this);
        addrBookCheck.setOnClickListener(this);
        showOfflineBuddiesOption.setOnClickListener(this);
        alertSoundOption.setOnClickListener(this);
        alertVibrateOption.setOnClickListener(this);
        disableAddonCheck.setOnClickListener(this);
        notificationInstantPanel.setOnClickListener(this);
        notificationIdlePanel.setOnClickListener(this);
        linkPreviewOption.setOnClickListener(this);
        return view;
    }

    /**
     * Runs on first display and again after returning from the address book activity, keeping
     * these boxes in step with stored state.
     */
    @Override
    public void onResume() {
        super.onResume();
        addrBookCheck.setChecked(isPhoneRegistered());
        showOfflineBuddiesCheck.setChecked(PTSettingHelper.getShowOfflineBuddies());
        alertSoundCheck.setChecked(isPlayAlertSound());
        alertVibrateCheck.setChecked(isPlayAlertVibrate());
        updateLinkPreviewState();
    }

    /**
     * With no messenger, visibility and check state are left as they were. Otherwise the row shows
     * only when hasMessenger is true and imChatGetOption() is not 2. The box is set from the
     * stored setting whether or not the row is visible.
     */
    private void updateLinkPreviewState() {
        if (PTApp.getInstance().getZoomMessenger() == null) {
            return;
        }
        if (PTApp.getInstance().hasMessenger() && PTApp.getInstance().getZoomMessenger().imChatGetOption() != 2) {
            linkPreviewOption.setVisibility(View.VISIBLE);
        } else {
            linkPreviewOption.setVisibility(View.GONE);
        }
        linkPreviewCheck.setChecked(isLinkPreviewDescription());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not matched here fall through with no action.
        int id = v.getId();
        if (id == R.id.btnBack) {
            closeSelf();
        } else if (id == R.id.optionAlertImMsg) {
            setAlertImMsg();
        } else if (id == R.id.chkEnableAddrBook) {
            openAddrBook();
        } else if (id == R.id.optionShowOfflineBuddies) {
            toggleOfflineBuddies();
        } else if (id == R.id.optionAlertSound) {
            toggleAlertSound();
        } else if (id == R.id.optionAlertVibrate) {
            toggleAlertVibrate();
        } else if (id == R.id.chkDisableAddonNotification) {
            // No action for this option.
        } else if (id == R.id.panelNotificationInstant) {
            setInstantNotification();
        } else if (id == R.id.panelNotificationIdle) {
            setIdleNotification();
        } else if (id == R.id.optionShowLinkPreviewDetail) {
            toggleLinkPreview();
        }
    }

    /**
     * Flips relative to what the box currently shows; the box is then reset from the stored value.
     */
    private void toggleLinkPreview() {
        setLinkPreviewDescription(!linkPreviewCheck.isChecked());
    }

    /**
     * Requires a messenger instance, a good connection and a data network. When these hold, it
     * saves reminder value 4 and marks the instant row while hiding the idle mark.
     */
    private void setInstantNotification() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // Either check failing shows the disconnected toast, and nothing is saved.
        if (!zoomMessenger.isConnectionGood()
                || !ZmNetworkUtils.hasDataNetwork(getActivity())) {
            showDisconnectedToast();
            return;
        }
        // The instant and idle marks are kept mutually exclusive; setIdleNotification saves 5 and
        // swaps them.
        PTSettingHelper.saveShowChatMessageReminder(4);
        notificationInstantImage.setVisibility(View.VISIBLE);
        notificationIdleImage.setVisibility(View.GONE);
        updateLinkPreviewState();
    }

    private void setIdleNotification() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (!zoomMessenger.isConnectionGood()
                || !ZmNetworkUtils.hasDataNetwork(getActivity())) {
            showDisconnectedToast();
            return;
        }
        PTSettingHelper.saveShowChatMessageReminder(5);
        notificationInstantImage.setVisibility(View.GONE);
        notificationIdleImage.setVisibility(View.VISIBLE);
        updateLinkPreviewState();
    }

    /**
     * Same close rule as elsewhere: dismiss when shown as a dialog, otherwise finish the host
     * activity if one is attached.
     */
    private void closeSelf() {
        if (getShowsDialog()) {
            dismiss();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Saves a reminder value chosen from the messenger's current block-all state, behind the same
     * connection and network checks as the notification rows.
     */
    private void setAlertImMsg() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (!zoomMessenger.isConnectionGood()
                || !ZmNetworkUtils.hasDataNetwork(getActivity())) {
            showDisconnectedToast();
            return;
        }
        // For example, blockAll_Get() returning 2 saves 5; any other return saves 2.
        PTSettingHelper.saveShowChatMessageReminder(
                zoomMessenger.blockAll_Get() == 2 ? 5 : 2);
        updateLinkPreviewState();
    }

    private void openAddrBook() {
        AddrBookSettingActivity.showForResult(this, REQUEST_CODE_ADDR_BOOK);
    }

    private void toggleOfflineBuddies() {
        setShowOfflineBuddies(!showOfflineBuddiesCheck.isChecked());
    }

    private void toggleAlertSound() {
        setPlayAlertSound(!alertSoundCheck.isChecked());
    }

    private void toggleAlertVibrate() {
        setPlayAlertVibrate(!alertVibrateCheck.isChecked());
    }

    /**
     * Saves, reads back into the box, then asks the buddy sync instance for a list update.
     */
    private void setShowOfflineBuddies(boolean on) {
        PTSettingHelper.saveShowOfflineBuddies(on);
        showOfflineBuddiesCheck.setChecked(PTSettingHelper.getShowOfflineBuddies());
        ZMBuddySyncInstance.getInsatance().requestBuddyListUpdate();
    }

    /**
     * Falls back to true when the app has no setting helper, even though the read itself is a
     * static call.
     */
    private boolean isPlayAlertSound() {
        if (PTApp.getInstance().getSettingHelper() != null) {
            return PTSettingHelper.getPlayAlertSound();
        }
        return true;
    }

    /**
     * Without a setting helper nothing is saved, and the box is reset to the fallback value true.
     */
    private void setPlayAlertSound(boolean on) {
        if (PTApp.getInstance().getSettingHelper() != null) {
            PTSettingHelper.savePlayAlertSound(on);
        }
        alertSoundCheck.setChecked(isPlayAlertSound());
    }

    private boolean isPlayAlertVibrate() {
        if (PTApp.getInstance().getSettingHelper() != null) {
            return PTSettingHelper.getPlayAlertVibrate();
        }
        return true;
    }

    /**
     * Same save-then-read-back pattern. Without a setting helper the box ends up checked.
     */
    private void setLinkPreviewDescription(boolean on) {
        if (PTApp.getInstance().getSettingHelper() != null) {
            PTSettingHelper.saveImLlinkPreviewDescription(on);
        }
        linkPreviewCheck.setChecked(isLinkPreviewDescription());
    }

    private boolean isLinkPreviewDescription() {
        if (PTApp.getInstance().getSettingHelper() != null) {
            return PTSettingHelper.isImLlinkPreviewDescription();
        }
        return true;
    }

    /**
     * Same pattern for vibration: no setting helper means no save, and the box shows true.
     */
    private void setPlayAlertVibrate(boolean on) {
        if (PTApp.getInstance().getSettingHelper() != null) {
            PTSettingHelper.savePlayAlertVibrate(on);
        }
        alertVibrateCheck.setChecked(isPlayAlertVibrate());
    }

    /**
     * Skipped when the fragment is no longer attached to an activity.
     */
    private void showDisconnectedToast() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMToast.show(activity, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
    }

    private boolean isPhoneRegistered() {
        return PTApp.getInstance().isPhoneNumberRegistered();
    }
}
