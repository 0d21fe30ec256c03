/*
 * Bottom sheet that lists the other multi-factor methods the host activity has set up, leaving out
 * the one matching its current mode. Static helpers show, dismiss and refresh the single instance
 * found by TAG. Button visibility is recomputed from the host ZmMultiFactorAuthActivity on resume
 * and on refresh. Each method button asks that activity to switch method, and the sheet then
 * closes.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.login.ZmMultiFactorAuthActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * 选择其他多因素认证方式的底部弹窗
 */
public class MfaTryAnotherBottomSheet extends ZMBaseBottomSheetFragment
    implements View.OnClickListener {

    /**
     * Serves both as the fragment tag and as the shouldShow key, and it is the tag that refresh
     * and dismissSheet look up.
     */
    public static final String TAG = "ZmMultiFactorAuthTryAnotherBottomSheet";

    private TextView authAppButton;
    private TextView recoveryButton;
    private TextView smsButton;
    private TextView cancelButton;

    public static void showSheet(@Nullable FragmentManager fragmentManager) {
        if (!ZMBaseBottomSheetFragment.shouldShow(fragmentManager, TAG, null)) {
            return;
        }

        new MfaTryAnotherBottomSheet().showNow(fragmentManager, TAG);
    }

    public static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, TAG);
    }

    // 刷新已显示弹窗中按钮的显示隐藏
    public static void refresh(@Nullable FragmentManager manager) {
        if (manager == null) {
            return;
        }

        // Expects the fragment stored under TAG to be this class. If nothing is stored under it,
        // findFragmentByTag gives null and the method returns without doing anything.
        MfaTryAnotherBottomSheet bottomSheet = (MfaTryAnotherBottomSheet) manager.findFragmentByTag(TAG);
        if (bottomSheet == null) {
            return;
        }

        bottomSheet.updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // With a host that is not a ZmMultiFactorAuthActivity, the buttons keep their inflated
        // visibility.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity instanceof ZmMultiFactorAuthActivity) {
            ZmMultiFactorAuthActivity mfaActivity = (ZmMultiFactorAuthActivity) activity;
            // A button shows only when its method is set and the activity's mode differs from that
            // button's value: 1 for the auth app, 4 for recovery codes, 2 for SMS. Example: with
            // SMS set, mode 2 hides the SMS button and mode 1 shows it.
            authAppButton.setVisibility(mfaActivity.isAuthAppSet()
                    && mfaActivity.getMode() != 1 ? View.VISIBLE : View.GONE);
            recoveryButton.setVisibility(mfaActivity.isRecoveryCodeSet()
                    && mfaActivity.getMode() != 4 ? View.VISIBLE : View.GONE);
            smsButton.setVisibility(mfaActivity.isSmsSet()
                    && mfaActivity.getMode() != 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    public View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.zm_layout_mfa_try_another_bottom_sheet, container, false);
        authAppButton = rootView.findViewById(R.id.btnAuthApp);
        recoveryButton = rootView.findViewById(R.id.btnRecovery);
        smsButton = rootView.findViewById(R.id.btnSms);
        cancelButton = rootView.findViewById(R.id.btnCancel);

        authAppButton.setOnClickListener(this);
        recoveryButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so setup changes made while the sheet was not in front are
        // reflected when it returns.
        updateButtonVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Without an activity the click does nothing and the sheet stays open.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        if (v == authAppButton) {
            if (activity instanceof ZmMultiFactorAuthActivity) {
                ((ZmMultiFactorAuthActivity) activity).switchToAuthApp();
            }
        } else if (v == recoveryButton) {
            if (activity instanceof ZmMultiFactorAuthActivity) {
                ((ZmMultiFactorAuthActivity) activity).switchToRecoveryCode();
            }
        } else if (v == smsButton) {
            if (activity instanceof ZmMultiFactorAuthActivity) {
                ((ZmMultiFactorAuthActivity) activity).switchToSms();
            }
        }

        // Reached for every click that has an activity, including cancel, which has no branch of
        // its own, and hosts of another type.
        dismiss();
    }
}
