/*
 * Opens the plist appearance change dialog for one user. It passes the user id, template id and a
 * type of 1 as fragment arguments. When the view is destroyed, the fragment releases its
 * ConfLiveDataRegistry.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.dialog.ChangePlistAppearanceDialog;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;

public class PlistAppearanceDialog extends ChangePlistAppearanceDialog {
    private static final String TAG = "ZmNewChangePlistAppearanceDialog";
    @NonNull
    private ConfLiveDataRegistry viewModel = new ConfLiveDataRegistry();

    public static void show(@Nullable FragmentManager fragmentManager, long userId, @Nullable String templateId) {
        // With no FragmentManager nothing is shown and no error is raised.
        if (fragmentManager == null) {
            return;
        }
        PlistAppearanceDialog PlistAppearance = new PlistAppearanceDialog();
        Bundle bundle = new Bundle();
        // Bundle keys are case-sensitive, so "templateid" here is a different key from
        // "templateId"; the reading side must use these exact spellings.
        bundle.putLong("userId", userId);
        bundle.putString("templateid", templateId);
        bundle.putInt("type", 1);
        PlistAppearance.setArguments(bundle);
        // The tag is the same string as the TAG constant.
        PlistAppearance.show(fragmentManager, "ZmNewChangePlistAppearanceDialog");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        prepareDialog();
        return super.onCreateDialog(bundle);
    }

    @Override
    public void onDestroyView() {
        // The registry is released before the superclass tears the view down.
        this.viewModel.releaseLiveData();
        super.onDestroyView();
    }

    private void prepareDialog() {
    }
}
