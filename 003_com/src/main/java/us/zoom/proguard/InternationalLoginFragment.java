/*
 * Shows a login screen with two third-party sign-in links and hands clicks on them to the current
 * login controller. Once the view is built, the fragment becomes the click listener for both
 * links. It then reads the active workspace's login type and hides each link whose bit is set. The
 * controller is looked up only when a click happens, so no controller reference is kept between
 * building the view and handling clicks.
 */
package us.zoom.proguard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.login.model.LoginController;
import com.belrozo.videobox.login.model.LoginControllerManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

public class InternationalLoginFragment extends ZMFragment implements View.OnClickListener {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_international_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.linkGoogleLogin).setOnClickListener(this);
        view.findViewById(R.id.linkFacebookLogin).setOnClickListener(this);

        // With no active workspace, both links keep whatever visibility the inflated layout gives
        // them.
        final PTAppProtos.ZoomWorkSpace activeZoomWorkspace = PTApp.getInstance().getActiveZoomWorkspace();
        if (activeZoomWorkspace != null) {
            final int loginType = activeZoomWorkspace.getLoginType();
            // Each link has its own bit. For a login type of 6 (bits 2 and 4) both links are
            // hidden. For 2, only the Google link is hidden and the Facebook link is shown. For 0,
            // both are shown.
            if ((loginType & 2) != 0) {
                view.findViewById(R.id.linkGoogleLogin).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.linkGoogleLogin).setVisibility(View.VISIBLE);
            }

            if ((loginType & 4) != 0) {
                view.findViewById(R.id.linkFacebookLogin).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.linkFacebookLogin).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // The controller is fetched fresh on every click. If none is current, the click is dropped
        // without any feedback.
        LoginController loginHandler = LoginControllerManager.getInstance().getCurrentController();
        if (loginHandler == null) {
            return;
        }
        // A click from any view other than the two links falls through both branches and does
        // nothing.
        int id = v.getId();
        if (id == R.id.linkGoogleLogin) {
            loginHandler.loginWithGoogle();
        } else if (id == R.id.linkFacebookLogin) {
            loginHandler.loginWithFacebook();
        }
    }
}
