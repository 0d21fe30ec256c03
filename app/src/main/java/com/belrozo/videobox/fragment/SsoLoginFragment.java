package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Sign-in through the company's own sign-in page (SSO): the user gives the company domain, the core
 * makes the page's address and the browser opens it. The page sends the user back with a link,
 * which JoinByURLActivity hands to the core to finish signing in.
 */
public class SsoLoginFragment extends ZMFragment implements View.OnClickListener {

    @Nullable
    private EditText edtDomain;
    @Nullable
    private TextView txtError;

    public static void show(@NonNull ZMActivity activity) {
        SimpleActivity.show(activity, SsoLoginFragment.class.getName(), null, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_sso_login, container, false);
        edtDomain = view.findViewById(R.id.edtDomain);
        txtError = view.findViewById(R.id.txtLoginError);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnContinue).setOnClickListener(this);
        return view;
    }

    /** The company domain typed so far, without spaces. */
    @NonNull
    public String getSsoUrl() {
        return edtDomain == null ? "" : edtDomain.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.btnContinue) {
            onClickContinue();
        }
    }

    private void onClickContinue() {
        String domain = getSsoUrl();
        if (txtError == null || ZmStringUtils.isEmptyOrNull(domain)) {
            return;
        }
        String loginUrl = PTApp.getInstance().generateSSOLoginURL(domain);
        if (ZmStringUtils.isEmptyOrNull(loginUrl) || !ZmIntentUtils.openURL(getContext(), loginUrl)) {
            txtError.setText(R.string.zm_msg_sso_domain_invalid);
            txtError.setVisibility(View.VISIBLE);
            return;
        }
        txtError.setVisibility(View.GONE);
    }
}
