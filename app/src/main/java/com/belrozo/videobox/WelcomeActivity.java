package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.RateDialogHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.JoinConfDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The screen of a signed-out user: join a meeting by its number, or sign in.
 */
public class WelcomeActivity extends ZMActivity implements View.OnClickListener {
    private static boolean pendingRateDialog = false;

    /** Opens the screen; clearTop drops the screens above an earlier one, newTask starts a task for it. */
    public static void show(@Nullable Activity from, boolean clearTop, boolean newTask) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, WelcomeActivity.class);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** The rating dialog is shown when this screen comes to the front next. */
    public static void markPendingRateDialog() {
        pendingRateDialog = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_welcome);
        findViewById(R.id.btnJoinConf).setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRateDialog) {
            pendingRateDialog = false;
            RateDialogHelper.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnJoinConf) {
            JoinConfDialogFragment.show(getSupportFragmentManager(), null, null);
        } else if (id == R.id.btnLogin) {
            LoginActivity.show(this, false, false);
        }
    }
}
