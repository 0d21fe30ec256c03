/*
 * Presents the in-meeting info bottom sheet, sizing its dialog from the display and the conference
 * content area, and keeps it current while resumed by listening to conference commands, user
 * commands and the unencrypted-connection live data. Observers are added in onResume and removed
 * in onPause through one ConfLiveDataRegistry, so each resume registers a fresh set. From this
 * sheet the user can switch to the unencrypted-connections or verify-code sheet: the new sheet is
 * shown first, then this one is dismissed by its tag, and those sheets reopen this one the same
 * way.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrozo.videobox.conference.helper.ConfUiHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;

import java.util.HashMap;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.EmojiReactionInfo;

public class NewInMeetingInfoSheet extends InMeetingInfoBaseSheet {
    /**
     * Used both to check whether the sheet is already shown and to dismiss it, so show and
     * dismissSheet must agree on it.
     */
    public static final String FRAGMENT_TAG = "ZmNewInMeetingInfoBottomSheet";
    @NonNull
    private ConfLiveDataRegistry liveDataHelper = new ConfLiveDataRegistry();

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, FRAGMENT_TAG, null)) {
            new NewInMeetingInfoSheet().showNow(fragmentManager, FRAGMENT_TAG);
        }
    }

    /**
     * Returns whatever the base dismiss reports for FRAGMENT_TAG.
     */
    public static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, FRAGMENT_TAG);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        ZMLog.i("ZmNewInMeetingInfoBottomSheet", "onCreateDialog, object=" + this);
        // Any exception here, including a ClassCastException when the context is not a ZMActivity,
        // falls back to the base dialog with mNeedDismissWhenShow set.
        try {
            final Context context = getContext();
            if (context != null) {
                int dialogWidth;
                // Max height is the conference content height minus a tenth of the shorter screen
                // side, and that shorter side is also kept as the landscape width; e.g. a
                // 1080x2340 display with 2200 px of content gives width 1080 and height 2200 - 108
                // = 2092.
                mMaxHeight = MeetingUiHelper.getConfContentHeight((ZMActivity) context) - (dialogWidth = Math.min(ZmUIUtils.getDisplayHeight(context), ZmUIUtils.getDisplayWidth(context))) / 10;
                // Full width in portrait; in landscape as wide as the shorter screen side.
                if (ZmUIUtils.isPortraitMode(context)) {
                    // -1 is MATCH_PARENT for Window.setLayout.
                    dialogWidth = -1;
                }
                // Copied into a final local because the anonymous dialog subclass below can only
                // capture effectively final variables.
                final int layoutWidth = dialogWidth;
                return new BottomSheetDialog(context, R.style.ZMRoundBottomSheetDialogTheme) {
                    @Override
                    protected void onCreate(Bundle bundle) {
                        super.onCreate(bundle);
                        Window window = getWindow();
                        if (window != null) {
                            // Anchors the sheet to the bottom centre.
                            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            // mMaxHeight is read from the fragment when the dialog window is
                            // created, not captured at construction.
                            window.setLayout(layoutWidth, NewInMeetingInfoSheet.this.mMaxHeight);
                        }
                    }
                };
            }
            // Without a context no custom dialog can be built, so the base dialog is returned and
            // flagged through mNeedDismissWhenShow.
            mNeedDismissWhenShow = true;
            return super.onCreateDialog(bundle);
        } catch (Exception unused) {
            mNeedDismissWhenShow = true;
            return super.onCreateDialog(bundle);
        }
    }

    @Override
    protected boolean handleLongClick(boolean useToast) {
        // The view model is only checked for presence; the copy itself goes through ConfUiHelper
        // with the activity, or with null if the activity is not a ZMActivity.
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel != null) {
            ConfUiHelper.copyInviteLinkAndShowTip(getActivity() instanceof ZMActivity ? (ZMActivity) getActivity() : null, false, useToast);
            // True reports the long click as handled; useToast is passed on unchanged.
            return true;
        }
        ZmExceptionDumpUtils.throwNullPointException("copyInviteLinkAndShowTip");
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Conference command 155 triggers a full refreshDataCenter; the Boolean value itself is
        // ignored.
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(155, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                NewInMeetingInfoSheet.this.refreshDataCenter();
            }
        });
        // Registers against both the activity and the fragment's view lifecycle owner.
        this.liveDataHelper.addConfCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), sparseArray);
        SparseArray userObservers = new SparseArray();
        // User commands 50, 51 and 1 respectively update, hide and re-evaluate the security
        // settings overview; a null payload is reported through throwNullPointException instead.
        userObservers.put(50, new Observer<EmojiReactionInfo>() {
            public void onChanged(EmojiReactionInfo emojiReactionInfo) {
                if (emojiReactionInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("USER_STATUS_CHANGED");
                } else {
                    NewInMeetingInfoSheet.this.updateSecuritySettingsOverview();
                }
            }
        });
        userObservers.put(51, new Observer<EmojiReactionInfo>() {
            public void onChanged(EmojiReactionInfo emojiReactionInfo) {
                if (emojiReactionInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("USER_STATUS_CHANGED");
                } else {
                    NewInMeetingInfoSheet.this.hideSecuritySettingsOverview();
                }
            }
        });
        userObservers.put(1, new Observer<EmojiReactionInfo>() {
            public void onChanged(EmojiReactionInfo emojiReactionInfo) {
                if (emojiReactionInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("USER_STATUS_CHANGED");
                } else {
                    NewInMeetingInfoSheet.this.refreshSecuritySettingsVisibility();
                }
            }
        });
        this.liveDataHelper.addUserCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), userObservers);
        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        // Any change in unencrypted connections refreshes the encryption exceptions shown.
        hashMap.put(ZmConfLiveDataType.ON_UNENCRYPTED_CHANGE, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                NewInMeetingInfoSheet.this.refreshEncryptionExceptions();
            }
        });
        this.liveDataHelper.addConfLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), hashMap);
    }

    @Override
    public void onPause() {
        // Removing before super.onPause stops callbacks reaching the sheet while it pauses;
        // onResume adds them again.
        this.liveDataHelper.removeObservers();
        super.onPause();
    }

    @Override
    protected void showUnencryptedConnections() {
        // Shows the unencrypted-connections sheet before dismissing this one; nothing happens once
        // the fragment is detached.
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (zMActivity != null) {
            UnencryptedConnectionsSheet.show(zMActivity.getSupportFragmentManager());
            dismissSheet(zMActivity.getSupportFragmentManager());
        }
    }

    @Override
    protected void verifyE2E() {
        // Same swap as showUnencryptedConnections, but to the verify-code sheet.
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (zMActivity != null) {
            VerifyCodeSheet.show(zMActivity.getSupportFragmentManager());
            dismissSheet(zMActivity.getSupportFragmentManager());
        }
    }
}
