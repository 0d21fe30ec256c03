/*
 * Presents login choices: an SSO link and three third-party links, each wired to this fragment's
 * click handler. After the layout is inflated, onViewCreated reads the active workspace's login
 * type and hides or shows links by its bits. With no active workspace, the inflated visibility
 * stays. onClick fetches the login models from LoginModelManager on each click and starts the
 * login that matches the clicked view. The lifecycle overrides other than onCreateView and
 * onViewCreated only call through to the superclass.
 */
package us.zoom.proguard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.login.model.LoginModelManager;
import com.belrozo.videobox.login.model.SsoLoginModel;
import com.belrozo.videobox.login.model.ThirdPartyLoginModel;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

public class CnLoginFragment extends ZMFragment implements View.OnClickListener {
    public CnLoginFragment() {
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_cn_login, container, false);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.linkSSOLogin).setOnClickListener(this);
        view.findViewById(R.id.linkWeChatLogin).setOnClickListener(this);
        view.findViewById(R.id.linkQQLogin).setOnClickListener(this);
        view.findViewById(R.id.linkAliPayLogin).setOnClickListener(this);
        // The workspace is read once per view creation, so a login type that changes later is not
        // shown until the view is recreated.
        PTAppProtos.ZoomWorkSpace zoomWorkSpace = PTApp.getInstance().getActiveZoomWorkspace();
        if (zoomWorkSpace != null) {
            // Each set bit in the login type hides the matching login option
            int ptLoginType = zoomWorkSpace.getLoginType();
            // The int login type is widened to long for each mask. For example, a login type of 80
            // (16 + 64) hides the SSO link and the link tested against 64, and shows the link
            // tested against 32. The link wired third above has no bit here and keeps its layout
            // visibility.
            if ((ptLoginType & 16L) != 0L) {
                view.findViewById(R.id.linkSSOLogin).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.linkSSOLogin).setVisibility(View.VISIBLE);
            }

            if ((ptLoginType & 32L) != 0L) {
                view.findViewById(R.id.linkWeChatLogin).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.linkWeChatLogin).setVisibility(View.VISIBLE);
            }

            if ((ptLoginType & 64L) != 0L) {
                view.findViewById(R.id.linkAliPayLogin).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.linkAliPayLogin).setVisibility(View.VISIBLE);
            }
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onClick(View clickedView) {
        int viewID = clickedView.getId();
        SsoLoginModel sSOLoginModel = LoginModelManager.getInstance().getSsoLoginModel();
        // The SSO model is fetched first; when it is null the method does nothing, including for
        // clicks on the third-party links.
        if (sSOLoginModel == null) {
        }else {
            if (viewID == R.id.linkSSOLogin) {
                sSOLoginModel.startSsoLogin();
            }

            // Reached for every click once the SSO model exists; an SSO click has already been
            // handled, and no branch below matches its ID.
            ThirdPartyLoginModel thirdPartyLoginModel = LoginModelManager.getInstance().getThirdPartyLoginModel();
            if (thirdPartyLoginModel == null) {
            } else {
                if (viewID == R.id.linkWeChatLogin) {
                    thirdPartyLoginModel.loginWithWeChat();
                } else if (viewID == R.id.linkQQLogin) {
                    thirdPartyLoginModel.loginWithQQ();
                } else if (viewID == R.id.linkAliPayLogin) {
                    thirdPartyLoginModel.loginWithAliPay();
                }

            }
        }
    }
}
