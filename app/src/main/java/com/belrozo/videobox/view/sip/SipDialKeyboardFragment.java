package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.videomeetings.R;

/**
 * The dial pad: digits, star and hash go into the number, the delete key takes off the last one
 * (a long press clears it), and the dial key calls the number through the call manager. It stands
 * in the phone tab (embedded), in a screen of its own, or over a phone screen.
 */
public class SipDialKeyboardFragment extends ZMDialogFragment implements View.OnClickListener,
        SipDialPadController {

    private static final int[] KEY_IDS = {R.id.btnKey0, R.id.btnKey1, R.id.btnKey2, R.id.btnKey3,
            R.id.btnKey4, R.id.btnKey5, R.id.btnKey6, R.id.btnKey7, R.id.btnKey8, R.id.btnKey9,
            R.id.btnKeyStar, R.id.btnKeyHash};
    private static final String KEYS = "0123456789*#";
    /** The phone page hands this code's answer on to its embedded dial pad. */
    private static final int REQUEST_PERMISSION_DIAL = 12;

    @Nullable
    private TextView txtDialNum;
    @Nullable
    private View btnClose;
    @NonNull
    private String dialNumber = "";
    private boolean embedded;
    @Nullable
    private Fragment parent;

    public static void showAsActivity(@Nullable Fragment fragment, int requestCode) {
        SimpleActivity.show(fragment, SipDialKeyboardFragment.class.getName(), new Bundle(), requestCode);
    }

    /**
     * Shows the dial pad over the given phone screen.
     */
    public static void showInFragment(@Nullable SipHostFragment host) {
        if (!(host instanceof Fragment)) {
            return;
        }
        Fragment fragment = (Fragment) host;
        new SipDialKeyboardFragment().show(fragment.getChildFragmentManager(),
                SipDialKeyboardFragment.class.getName());
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
        if (btnClose != null) {
            btnClose.setVisibility(embedded ? View.GONE : View.VISIBLE);
        }
    }

    public void setParentFragment(@Nullable Fragment parent) {
        this.parent = parent;
        if (parent != null) {
            setEmbedded(true);
        }
    }

    /**
     * The phone tab shows or hides the embedded dial pad; the number typed so far stays.
     */
    public void onParentUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            updateNumber();
        }
    }

    public void fillDialNumber(@Nullable String number) {
        dialNumber = number == null ? "" : number;
        updateNumber();
    }

    @Override
    public void setDialNumber(@Nullable String number) {
        fillDialNumber(number);
    }

    @Override
    public void hideKeyboard() {
        View view = getView();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @NonNull
    public String getDialNumber() {
        return dialNumber;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_sip_dial_keyboard, container, false);
        if (savedInstanceState != null) {
            dialNumber = savedInstanceState.getString("dialNumber", "");
        }
        txtDialNum = view.findViewById(R.id.txtDialNum);
        btnClose = view.findViewById(R.id.btnClose);
        for (int id : KEY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        View btnDelete = view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(this);
        btnDelete.setOnLongClickListener(v -> {
            fillDialNumber("");
            return true;
        });
        view.findViewById(R.id.btnDial).setOnClickListener(this);
        btnClose.setOnClickListener(this);
        setEmbedded(embedded || parent != null);
        updateNumber();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dialNumber", dialNumber);
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        for (int i = 0; i < KEY_IDS.length; i++) {
            if (KEY_IDS[i] == id) {
                fillDialNumber(dialNumber + KEYS.charAt(i));
                return;
            }
        }
        if (id == R.id.btnDelete) {
            if (!dialNumber.isEmpty()) {
                fillDialNumber(dialNumber.substring(0, dialNumber.length() - 1));
            }
        } else if (id == R.id.btnDial) {
            onClickDial();
        } else if (id == R.id.btnClose) {
            close();
        }
    }

    /**
     * Dials the typed number. On success the number is cleared, and a dial pad of its own closes.
     * Without the microphone it first asks for it with REQUEST_PERMISSION_DIAL, through the phone
     * page when embedded there (the page hands the answer back), and dials once it is allowed.
     */
    private void onClickDial() {
        if (TextUtils.isEmpty(dialNumber)) {
            return;
        }
        Fragment asker = parent instanceof ZMDialogFragment ? parent : this;
        if (!ZmPermissionUtils.checkAndRequestPermission(asker, Manifest.permission.RECORD_AUDIO, REQUEST_PERMISSION_DIAL)) {
            return;
        }
        int ret = CmmSIPCallManager.getInstance().dialPhoneNumber(dialNumber, false);
        if (ret == 0) {
            fillDialNumber("");
            if (!embedded) {
                close();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_DIAL && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClickDial();
        }
    }

    private void close() {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !embedded) {
            activity.finish();
        }
    }

    private void updateNumber() {
        if (txtDialNum != null) {
            txtDialNum.setText(dialNumber);
        }
    }
}
