/*
 * Shows the details of a certificate from a VerifyCertEvent in a full-screen dialog without a
 * title. newInstance stores the event in the arguments bundle. onCreateView reads it back and
 * copies each certificate field into its own TextView. The close button and the back key both
 * dismiss the dialog.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.ptapp.ZoomCertItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class CertificateViewerFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.BackKeyListener {
    /**
     * Key under which newInstance stores the event and onCreateView reads it back, so both must
     * use this same constant.
     */
    private static final String KEY_VERIFY_CERT_EVENT = "verifyCertEvent";

    @NonNull
    public static CertificateViewerFragment newInstance(@NonNull VerifyCertEvent verifyCertEvent) {
        CertificateViewerFragment fragment = new CertificateViewerFragment();
        Bundle args = new Bundle();
        // Keeping the event in the arguments rather than in a field lets it come back when the
        // system recreates the fragment, which is why the event must be Serializable.
        args.putSerializable(KEY_VERIFY_CERT_EVENT, verifyCertEvent);
        fragment.setArguments(args);
        return fragment;
    }

    private void setTextOrEmpty(
            @Nullable TextView textView,
            @Nullable String text
    ) {
        // A null view is skipped, so the layout may leave out any certificate field without a
        // crash.
        if (textView == null) {
            return;
        }

        textView.setText(ZmStringUtils.safeString(text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the full-screen style to apply.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_certificate_viewer, container, false);
        TextView btnClose = (TextView) view.findViewById(R.id.zm_btn_close);
        TextView txtIssuedToCommonName = (TextView) view.findViewById(R.id.txtIssuedToCommonName);
        TextView txtIssuedToOrganization = (TextView) view.findViewById(R.id.txtIssuedToOrganization);
        TextView txtIssuedToSerialNumber = (TextView) view.findViewById(R.id.txtIssuedToSerialNumber);
        TextView txtIssuedByCommonName = (TextView) view.findViewById(R.id.txtIssuedByCommonName);
        TextView txtIssuedByOrganization = (TextView) view.findViewById(R.id.txtIssuedByOrganization);
        TextView txtIssuedOn = (TextView) view.findViewById(R.id.txtIssuedOn);
        TextView txtExpiresOn = (TextView) view.findViewById(R.id.txtExpiresOn);
        TextView txtFingerprints = (TextView) view.findViewById(R.id.txtFingerprints);

        Bundle args = getArguments();
        // With no arguments or no event, the text fields keep whatever the layout gives them; the
        // close button is still wired below.
        if (args != null) {
            VerifyCertEvent verifyCertEvent = (VerifyCertEvent) args.getSerializable(KEY_VERIFY_CERT_EVENT);
            if (verifyCertEvent != null) {

                ZoomCertItem zoomCertItem = verifyCertEvent.cert_item_;

                setTextOrEmpty(txtIssuedToCommonName, zoomCertItem.issued_to_common_name_);
                setTextOrEmpty(txtIssuedToOrganization, zoomCertItem.issued_to_organization_);
                // The serial number appears in the issued-to group, and issuer_ fills the
                // issued-by common name.
                setTextOrEmpty(txtIssuedToSerialNumber, zoomCertItem.serial_number_);
                setTextOrEmpty(txtIssuedByCommonName, zoomCertItem.issuer_);
                setTextOrEmpty(txtIssuedByOrganization, zoomCertItem.issued_by_organization_);
                setTextOrEmpty(txtIssuedOn, zoomCertItem.issed_on_);
                setTextOrEmpty(txtExpiresOn, zoomCertItem.expires_on_);
                setTextOrEmpty(txtFingerprints, zoomCertItem.finger_print_);
            }
        }
        
        // Clicks go to onClick, which checks for this button's id.
        btnClose.setOnClickListener(this);
        return view;
    }

    /**
     * Keyboard open and close events do nothing in this dialog.
     */
    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public boolean onBackPressed() {
        // Back closes the dialog, and returning true reports the key as handled.
        dismiss();
        return true;
    }

    @Override
    public void onClick(@NonNull View view) {
        // The close button is the only view registered with this listener, but the id check keeps
        // other clicks from dismissing the dialog.
        if (view.getId() == R.id.zm_btn_close) {
            dismiss();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Search requests are declined, so no search starts while the certificate is shown.
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }
}
