/*
 * Shows the privacy disclaimer dialog for a given CustomizeInfo inside its own activity. start
 * puts the info into the intent as a Serializable extra, and onCreate reads it back and hands it
 * to DisclaimerDialogFragment.
 */
package us.zoom.internal.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CustomizeInfo;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.DisclaimerDialogFragment;
import us.zoom.videomeetings.R;

public class PrivacyDisclaimerActivity extends ZMActivity {

  private static final String EXTRA_CUSTOM_INFO = "arg_custom_info";

  public static void start(Context context, @NonNull CustomizeInfo info) {
    final Intent intent = new Intent(context, PrivacyDisclaimerActivity.class);
    intent.putExtra(EXTRA_CUSTOM_INFO, info);
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_privacy_disclaimer);

    Serializable serializable = getIntent().getSerializableExtra(EXTRA_CUSTOM_INFO);
    // If the extra is missing or of another type, only the layout is shown and no dialog appears.
    if (serializable instanceof CustomizeInfo) {

      DisclaimerDialogFragment.showDisclaimer(
          this,
          (CustomizeInfo) serializable);
    }
  }
}
