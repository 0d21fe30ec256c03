/*
 * Shows the IM search tab screen as a dialog. The static show method packs the session, search
 * type, optional tab and request code into arguments and commits the fragment at once. While the
 * fragment is attached, a main-thread event can close it. The dialog body is built by a shared
 * helper and gets a small bottom padding.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.IMSearchTabFragment;
import com.belrozo.videobox.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class IMSearchDialogFragment extends IMSearchTabFragment {

    public static void show(@Nullable FragmentManager fragmentManager,
                            @NonNull String sessionId,
                            int msgId,
                            @Nullable IMSearchTabFragment.TABTYPE tabType,
                            int requestCode) {
        // Bails out when the manager reports the fragment should not be shown, for example when
        // one under the same tag already exists.
        if (!ZMDialogFragment.shouldShow(fragmentManager, "IMSearchTabFragment", null)) {
            return;
        }

        IMSearchDialogFragment fragment = new IMSearchDialogFragment();
        Bundle data = new Bundle();
        data.putString("session_id", sessionId);
        data.putInt("search_type", msgId);
        // The tab key is written only when a tab is given, so readers must handle its absence.
        if (tabType != null) {
            data.putSerializable("tab_type", tabType);
        }

        data.putInt("route_request_code", requestCode);
        fragment.setArguments(data);
        // showNow commits synchronously, so the fragment is attached when this method returns.
        fragment.showNow(fragmentManager, "IMSearchTabFragment");
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(@NonNull SearchDialogEvent event) {
        // Events can still arrive after the fragment is detached; the isAdded check keeps dismiss
        // from running then.
        if (this.isAdded()) {
            if (event.shouldDismiss()) {
                this.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is routed through finishFragment(true) instead of the default dialog
        // dismissal, so every close path behaves the same.
        this.finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 0.7F is passed to the shared dialog builder for this dialog's size or dim.
        return DialogUtil.createDialog(this.requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = VideoBoxApplication.getNonNullInstance();
        final int bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, bottomPadding);
        Dialog dialog = this.getDialog();
        // The view is set as the dialog content only when it is an AlertDialog actually shown as a
        // dialog; embedded use skips this.
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
