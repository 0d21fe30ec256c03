/*
 * Shows a privacy disclaimer screen: start launches this activity with a CustomizeInfo in the
 * intent extras, and onCreate sets the layout, reads that extra back and hands it, with the
 * activity, to PrivacyDisclaimerHelper.showDisclaimer.
 */
package us.zoom.internal.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CustomizeInfo;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class PrivacyDisclaimerActivity extends ZMActivity {
    private static final String EXTRA_CUSTOM_INFO = "arg_custom_info";

    public static void start(Context context, @NonNull CustomizeInfo customInfo) {
        Intent intent = new Intent(context, PrivacyDisclaimerActivity.class);
        intent.putExtra(EXTRA_CUSTOM_INFO, customInfo);
        // NEW_TASK lets the launch work from a context that is not an activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_disclaimer);

        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(EXTRA_CUSTOM_INFO);
        // A missing or differently typed extra leaves the layout shown with no disclaimer
        // requested.
        if (serializable instanceof CustomizeInfo) {
            PrivacyDisclaimerHelper.showDisclaimer(this, (CustomizeInfo) serializable);
        }
    }
}
