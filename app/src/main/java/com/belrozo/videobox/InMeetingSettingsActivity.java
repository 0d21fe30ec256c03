/*
 * Shows one of two in-meeting settings pages, chosen by an int category extra. On first creation,
 * CATEGORY_GENERAL adds InMeetingSettingDialog and CATEGORY_ADVANCED adds InMeetingSecurityDialog
 * to the content view. Each lifecycle, state and result callback overridden here is forwarded to
 * ContextGroupSessionManager after super, under the CONF_NORMAL session type.
 * refreshGeneralSettings lets other code ask a foreground instance showing the general page to
 * update its share controls. The back key and closeSettings both end in finish, which plays the
 * shrink animation.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.dialog.inmeetingsettings.InMeetingSecurityDialog;
import com.belrozo.videobox.dialog.inmeetingsettings.InMeetingSettingDialog;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class InMeetingSettingsActivity extends ZMActivity {
    /**
     * Any category value other than these two, including the -1 default used when the extra is
     * missing, shows no page.
     */
    public static final String EXTRA_SETTING_CATEGORY = "InMeetingSettingsActivity_extra_setting_category";
    public static final int CATEGORY_GENERAL = 0;
    public static final int CATEGORY_ADVANCED = 1;

    /**
     * This handler is cleared in onDestroy, so no callback posted to it runs after the activity is
     * destroyed.
     */
    @NonNull
    private Handler handler = new Handler();

    public static void start(@Nullable ZMActivity zmActivity, int category) {
        if (zmActivity == null) {
            return;
        }
        Intent intent = new Intent(zmActivity, InMeetingSettingsActivity.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of creating a new one.
        // onCreate then does not run again, so a different category in this intent does not add a
        // new page.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_SETTING_CATEGORY, category);
        zmActivity.startActivity(intent);
        zmActivity.overridePendingTransition(R.anim.zm_enlarge_in,
                R.anim.zm_enlarge_out);
    }

    public static void refreshGeneralSettings() {
        // The task goes to ForegroundTaskManager, and isValidActivity matches it only to this
        // class by name. The two false flags decline other processes and multiple instances.
        ForegroundTaskManager.getInstance().runInForeground(new ForegroundTask() {
            @Override
            public boolean isValidActivity(String activityClassName) {
                return InMeetingSettingsActivity.class.getName().equals(activityClassName);
            }

            public boolean isOtherProcessSupported() {
                return false;
            }

            public boolean isMultipleInstancesAllowed() {
                return false;
            }

            public void run(ZMActivity activity) {
                if (activity instanceof InMeetingSettingsActivity) {
                    InMeetingSettingsActivity inMeetingSettingsActivity = (InMeetingSettingsActivity) activity;
                    Intent intent = inMeetingSettingsActivity.getIntent();
                    if (intent == null) {
                        return;
                    }
                    // The category is read from the activity's own intent. Only the general page
                    // is refreshed, so the advanced page and unknown values are left alone.
                    int category = intent.getIntExtra(EXTRA_SETTING_CATEGORY, -1);
                    switch (category) {
                        case InMeetingSettingsActivity.CATEGORY_GENERAL:
                            // onCreate added the general page to android.R.id.content, so looking
                            // it up by that container id finds it; a null result skips the update.
                            InMeetingSettingDialog settingDialog = (InMeetingSettingDialog) inMeetingSettingsActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
                            if (settingDialog != null) {
                                settingDialog.updateShareControls();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Registration happens before the saved-state early return, so the session manager sees
        // every creation, including recreations.
        ContextGroupSessionManager.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_NORMAL);

        // On recreation the fragment manager restores the page added earlier, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int category = intent.getIntExtra(EXTRA_SETTING_CATEGORY, -1);
        switch (category) {
            case CATEGORY_GENERAL:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(android.R.id.content,
                        InMeetingSettingDialog.newInstance(),
                        InMeetingSettingDialog.class.getName()).commit();
                break;

            case CATEGORY_ADVANCED:
                FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                transaction1.add(android.R.id.content,
                        InMeetingSecurityDialog.create(),
                        InMeetingSecurityDialog.class.getName()).commit();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // This pairs with the onActivityCreate call made in onCreate.
        ContextGroupSessionManager.getInstance().onActivityDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ContextGroupSessionManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ContextGroupSessionManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ContextGroupSessionManager.getInstance().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        ContextGroupSessionManager.getInstance().onActivityStop(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ContextGroupSessionManager.getInstance().onSaveInstance(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        ContextGroupSessionManager.getInstance().onRestoreInstance(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContextGroupSessionManager.getInstance().onActivityResult(
                this, requestCode, resultCode, data);
    }

    /**
     * A public way to close this screen; it goes through finish so the shrink animation plays.
     */
    public void closeSettings() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeSettings();
                // Back closes the screen through closeSettings and still passes the event to
                // super.
                return super.onKeyDown(keyCode, event);

            default:
                // Other keys return false without calling super, so they are reported as not
                // handled here.
                return false;
        }
    }
}
