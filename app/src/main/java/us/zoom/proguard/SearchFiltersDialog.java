/*
 * Shows the search filters screen as a dialog and passes its result back to parent routes.
 * showSearchFilters packs the filter type, session id, filter params, request code and target
 * class name into arguments and shows the dialog right away under a fixed tag. onFragmentResult
 * forwards the result bundle to the parent fragment manager, and dismiss closes through
 * finishFragment.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.mm.MMSearchFilterParams;
import com.belrozo.videobox.view.mm.MMSearchFiltersFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SearchFiltersDialog
extends MMSearchFiltersFragment {
    public static void showSearchFilters(@Nullable FragmentManager fragmentManager, @Nullable String sessionId, int filtersType, @Nullable MMSearchFilterParams params, int requestCode, String targetClassName) {
        // Bails out before anything is built when shouldShow rejects this manager and tag; showNow
        // below uses the same tag.
        if (!ZMDialogFragment.shouldShow(fragmentManager, "MMSearchFiltersFragment", null)) {
            return;
        }
        // A null params shows nothing, whatever the other arguments hold.
        if (params == null) {
            return;
        }
        SearchFiltersDialog searchFiltersDialog = new SearchFiltersDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("filtersType", filtersType);
        bundle.putString("filtersSessionId", sessionId);
        bundle.putSerializable("filterParams", params);
        bundle.putInt("route_request_code", requestCode);
        bundle.putString("route_target_classname", targetClassName);
        searchFiltersDialog.setArguments(bundle);
        // showNow commits at once, so the dialog is attached when this method returns.
        searchFiltersDialog.showNow(fragmentManager, "MMSearchFiltersFragment");
    }

    /**
     * Does nothing when the bundle is null or no parent manager exists. Otherwise the same
     * bundle object is tagged with route_action and then sent under both route keys, so both
     * receivers get identical, shared contents.
     */
    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        super.onFragmentResult(bundle);
        if (bundle == null) {
            return;
        }
        FragmentManager fragmentManager = this.getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager == null) {
            return;
        }
        bundle.putString("route_action", "fragment_route_close_from_dialog");
        fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", bundle);
        fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
    }

    @Override
    public void dismiss() {
        // Closes through finishFragment(true) instead of the default dialog dismissal.
        this.finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        return DialogUtil.createDialog(this.requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Sets the bottom padding from resources and sets the left, top and right padding to 0.
        int bottomPadding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, bottomPadding);
        Dialog dialog = this.getDialog();
        // Puts the view into the dialog only when it is an AlertDialog and the fragment is showing
        // as a dialog.
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(view);
        }
    }
}
