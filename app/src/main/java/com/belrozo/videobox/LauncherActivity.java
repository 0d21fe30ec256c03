package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The program's entry: it makes sure the core is up, then sends a signed-in user home (or on with
 * the file they share) and anyone else to the welcome screen (join a meeting, or sign in).
 */
public class LauncherActivity extends ZMActivity {

    public static void showLauncherActivity(@NonNull Activity from) {
        showLauncherActivityWithIntent(from, null);
    }

    /** Starts the launcher; a share intent handed in goes on to the share screen once signed in. */
    public static void showLauncherActivityWithIntent(@NonNull Activity from, @Nullable Intent shareIntent) {
        Intent intent = new Intent(from, LauncherActivity.class);
        if (shareIntent != null) {
            intent.setAction(shareIntent.getAction());
            intent.setType(shareIntent.getType());
            if (shareIntent.getExtras() != null) {
                intent.putExtras(shareIntent.getExtras());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoBoxApplication.initialize(getApplicationContext(), false, SdkModeHelper.PROCESS_PT);
        VideoBoxApplication.getNonNullInstance().initPTMainboard();

        Intent intent = getIntent();
        // A user signed in before is signed in again from the stored session.
        if (PTApp.getInstance().isWebSignedOn() || PTApp.getInstance().autoSignin(true)) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                Intent share = new Intent(intent);
                share.setClass(this, MMShareActivity.class);
                startActivity(share);
            } else if (intent.hasExtra(Intent.EXTRA_SHORTCUT_ID)) {
                // A launcher shortcut: the home screen carries out its meeting action.
                startActivity(new Intent(this, IMActivity.class).putExtras(intent));
            } else {
                IMActivity.show(this);
            }
        } else {
            WelcomeActivity.show(this, false, false);
        }
        finish();
    }
}
