/*
 * Full-screen dialog that lists one certificate's fields, taken from a VerifyCertEvent.
 * newInstance stores the event in the arguments, onCreateView reads it back and fills each text
 * view, and both the close button and the back key dismiss the dialog. The keyboard, search and
 * touch-outside callbacks from SimpleActivity are answered with no action or false.
 */
package us.zoom.proguard;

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

public class VerifyCertDialog extends ZMDialogFragment implements View.OnClickListener,
        SimpleActivity.SimpleActivityListener {

    private static final String VERIFY_CERT_EVENT_KEY = "verifyCertEvent";

    @NonNull
    public static VerifyCertDialog newInstance(@NonNull VerifyCertEvent e) {
        // The event goes into the arguments rather than a field, so it survives the fragment being
        // re-created.
        VerifyCertDialog fragment = new VerifyCertDialog();
        Bundle args = new Bundle();
        args.putSerializable(VERIFY_CERT_EVENT_KEY, e);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Skips views the layout lacks and turns a null value into whatever safeString returns, so
     * setText is never given null.
     */
    private void setTextSafely(@Nullable TextView textView, @Nullable String text) {
        if (textView != null) {
            textView.setText(ZmStringUtils.safeString(text));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title full-screen style to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_certificate_viewer, container, false);

        TextView btnClose = view.findViewById(R.id.zm_btn_close);
        TextView txtIssuedToCommonName = view.findViewById(R.id.txtIssuedToCommonName);
        TextView txtIssuedToOrganization = view.findViewById(R.id.txtIssuedToOrganization);
        TextView txtIssuedToSerialNumber = view.findViewById(R.id.txtIssuedToSerialNumber);
        TextView txtIssuedByCommonName = view.findViewById(R.id.txtIssuedByCommonName);
        TextView txtIssuedByOrganization = view.findViewById(R.id.txtIssuedByOrganization);
        TextView txtIssuedOn = view.findViewById(R.id.txtIssuedOn);
        TextView txtExpiresOn = view.findViewById(R.id.txtExpiresOn);
        TextView txtFingerprints = view.findViewById(R.id.txtFingerprints);

        // Set data
        Bundle bundle = getArguments();
        // When the arguments or the event are missing, every field keeps its text from the layout
        // and only the close button is wired.
        if (bundle != null) {
            VerifyCertEvent e = (VerifyCertEvent) bundle.getSerializable(VERIFY_CERT_EVENT_KEY);
            if (e != null) {
                ZoomCertItem item = e.cert_item_;

                // Each value is set through setTextSafely, so a missing view or null field does
                // not throw.
                setTextSafely(txtIssuedToCommonName, item.issued_to_common_name_);
                setTextSafely(txtIssuedToOrganization, item.issued_to_organization_);
                setTextSafely(txtIssuedToSerialNumber, item.serial_number_);

                setTextSafely(txtIssuedByCommonName, item.issuer_);
                setTextSafely(txtIssuedByOrganization, item.issued_by_organization_);

                // The dates and fingerprint are shown as the strings in the event, with no
                // formatting here.
                setTextSafely(txtIssuedOn, item.issed_on_);
                setTextSafely(txtExpiresOn, item.expires_on_);
                setTextSafely(txtFingerprints, item.finger_print_);
            }
        }

        // The click goes to onClick below, which dismisses only for this button's id.
        btnClose.setOnClickListener(this);
        return view;
    }

    @Override
    public boolean onSearchRequested() {
        // Returns false for search.
        return false;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public boolean onTouchOutside() {
        // Returns false, leaving a touch outside unhandled here.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true after dismissing, so the back key is consumed and not passed on.
        dismiss();
        return true;
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.zm_btn_close) {
            dismiss();
        }
    }
}
