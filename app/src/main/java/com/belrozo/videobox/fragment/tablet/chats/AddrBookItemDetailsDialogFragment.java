/*
 * Shows a contact's details on tablet, either as its own dialog or pushed into an enclosing
 * `ContainerDialogFragment`. Both show methods store the same arguments, with "isShownAsDialog"
 * set to true. `dismiss`, back press and `closeFragment` check whether the parent is a container
 * and delegate to it, otherwise they call `finishFragment(true)`. From `onCreate` to `onDestroy`
 * the fragment is subscribed on the default `EventBus`, so a `DismissDialogEvent` can close it.
 * Results are forwarded to the parent manager under "tablet_chats_fragment_route".
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment;
import com.belrozo.videobox.fragment.tablet.ContainerDialogFragment;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.IMAddrBookItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.proguard.DismissDialogEvent;
import us.zoom.videomeetings.R;

public class AddrBookItemDetailsDialogFragment extends AddrBookItemDetailsFragment {
    public static void showFromManager(@Nullable FragmentManager fragmentManager, IMAddrBookItem iMAddrBookItem, boolean isFromOneToOneChat, boolean needSaveOpenTime, @Nullable String targetClassName, int requestCode) {
        // The same fixed tag is used for the check and for `showNow`, so whether a second request
        // shows a second copy is decided by `shouldShow` under that tag.
        if (!ZMDialogFragment.shouldShow(fragmentManager, "AddrBookItemDetailsFragment", null)) {
            return;
        }
        AddrBookItemDetailsDialogFragment addrBookItemDetailsDialogFragment = new AddrBookItemDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromOneToOneChat", isFromOneToOneChat);
        bundle.putBoolean("needSaveOpenTime", needSaveOpenTime);
        bundle.putBoolean("isShownAsDialog", true);
        bundle.putSerializable("contact", iMAddrBookItem);
        bundle.putString("route_target_classname", targetClassName);
        bundle.putInt("route_request_code", requestCode);
        addrBookItemDetailsDialogFragment.setArguments(bundle);
        addrBookItemDetailsDialogFragment.showNow(fragmentManager, "AddrBookItemDetailsFragment");
    }

    /**
     * Unlike `showFromManager`, this uses the caller's parent fragment manager, and a null caller
     * shows nothing.
     */
    public static void showFromFragment(@Nullable Fragment fragment, IMAddrBookItem iMAddrBookItem, boolean isFromOneToOneChat, boolean needSaveOpenTime, @Nullable String targetClassName, int requestCode) {
        if (fragment == null) {
            return;
        }
        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
        if (ZMDialogFragment.shouldShow(parentFragmentManager, "AddrBookItemDetailsFragment", null)) {
            ZMDialogFragment addrBookItemDetailsDialogFragment = new AddrBookItemDetailsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromOneToOneChat", isFromOneToOneChat);
            bundle.putBoolean("needSaveOpenTime", needSaveOpenTime);
            bundle.putBoolean("isShownAsDialog", true);
            bundle.putSerializable("contact", iMAddrBookItem);
            bundle.putString("route_target_classname", targetClassName);
            bundle.putInt("route_request_code", requestCode);
            addrBookItemDetailsDialogFragment.setArguments(bundle);
            // If the caller sits inside a `ContainerDialogFragment`, the new fragment is pushed
            // onto that container instead of opening a second dialog window.
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment instanceof ContainerDialogFragment) {
                ((ContainerDialogFragment) parentFragment).pushFragment(addrBookItemDetailsDialogFragment);
            } else {
                addrBookItemDetailsDialogFragment.showNow(parentFragmentManager, "AddrBookItemDetailsFragment");
            }
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        FragmentManager fragmentManagerByType;
        // Nothing is forwarded when the bundle is null or no parent manager is found. The caller's
        // bundle itself is modified: it is tagged with "route_action" so the listener can tell
        // that the result came from closing a dialog.
        if (bundle != null && (fragmentManagerByType = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT)) != null) {
            bundle.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManagerByType.setFragmentResult("tablet_chats_fragment_route", bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull DismissDialogEvent event) {
        // The subscription lasts until `onDestroy`, so an event can arrive while the fragment is
        // no longer added; the `isAdded` check skips dismissal in that case.
        if (isAdded() && event.isDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // `EventBus` throws if the same subscriber registers twice, so registration is guarded;
        // `onDestroy` uses the matching guard before unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Inside a container, `dismiss` closes the whole container through `close()`, while
        // `closeFragment` below calls `popOrDismiss(true)` instead.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ContainerDialogFragment) {
            ((ContainerDialogFragment) parentFragment).close();
        } else {
            finishFragment(true);
        }
    }

    @Override
    protected void closeFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ContainerDialogFragment) {
            ((ContainerDialogFragment) parentFragment).popOrDismiss(true);
        } else {
            finishFragment(true);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view is set on the dialog only when it is an `AlertDialog` and the fragment is
        // showing as a dialog; an embedded view stays where it is.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
