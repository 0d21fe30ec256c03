/*
 * Hosts the in-meeting settings screen, putting either the main settings fragment or the security
 * dialog into the content area according to an integer category in the launch intent. Callers open
 * it through startSettings. refreshSettingsInForeground makes a shown main settings fragment
 * reload once this activity is in the foreground. Each lifecycle, state-saving and result callback
 * is passed on to the shared ContextGroupSessionMgr after the superclass handles it.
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

import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.dialog.conf.InMeetingSettingsFragment;
import com.belrozo.videobox.dialog.conf.ZmInMeetingSettingSecurityDialog;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class InMeetingSettingsActivity extends ZMActivity {

    /**
     * These are the category values read from EXTRA_SETTING_CATEGORY. Any other value, including
     * the -1 used when the extra is missing, adds no fragment.
     */
    public static final int CATEGORY_MAIN = 0;
    public static final int CATEGORY_SECURITY = 1;

    public static final String EXTRA_SETTING_CATEGORY = "InMeetingSettingsActivity_extra_setting_category";

    /**
     * onDestroy clears this handler, so nothing posted through it runs after the activity is gone.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * A null activity is ignored. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of
     * this activity to the top of the task instead of creating a second one. The enlarge animation
     * is undone by the shrink animation in finish.
     */
    public static void startSettings(@Nullable ZMActivity activity, int category) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, InMeetingSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_SETTING_CATEGORY, category);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
    }

    public static void refreshSettingsInForeground() {
        // The task is handed to the foreground manager and gets the activity later. The overrides
        // below limit it to this activity's class name, to the current process and to a single
        // instance.
        ForegroundTaskManager.getInstance().runInForeground(new ForegroundTask() {
            @Override
            public boolean isValidActivity(String className) {
                return InMeetingSettingsActivity.class.getName().equals(className);
            }

            public void run(ZMActivity activity) {
                if (activity instanceof InMeetingSettingsActivity) {
                    Intent intent = activity.getIntent();
                    if (intent == null) {
                        return;
                    }

                    // Only for the main category is the content area known to hold an
                    // InMeetingSettingsFragment, and the cast below relies on that. A missing
                    // fragment is skipped.
                    int category = intent.getIntExtra(EXTRA_SETTING_CATEGORY, -1);
                    if (category == CATEGORY_MAIN) {
                        InMeetingSettingsFragment inMeetingSettingsFragment = (InMeetingSettingsFragment) activity
                                .getSupportFragmentManager()
                                .findFragmentById(android.R.id.content);
                        if (inMeetingSettingsFragment != null) {
                            inMeetingSettingsFragment.refresh();
                        }
                    }
                }
            }

            public boolean isOtherProcessSupported() {
                return false;
            }

            public boolean isMultipleInstancesAllowed() {
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the Mainboard is missing or not initialized, the screen finishes. Returning right
        // away skips all window and fragment setup.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        Window window = getWindow();
        if (window != null) {
            // The window resizes for the soft keyboard instead of being covered, and the keyboard
            // stays hidden when the screen opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
        }

        // The activity registers as a normal conference session before the early returns, so this
        // also happens on recreation.
        ContextGroupSessionMgr.getInstance().onSessionTypeSet(this, ZmContextGroupSessionType.CONF_NORMAL);
        // On recreation the fragment manager restores the fragment that was added before. Adding
        // another one here would stack a duplicate in the content area.
        if (savedInstanceState != null) {
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Example: startSettings(activity, CATEGORY_SECURITY) stores 1, so the second branch adds
        // the security dialog. A launch without the extra reads -1 and leaves the screen empty.
        int category = intent.getIntExtra(EXTRA_SETTING_CATEGORY, -1);
        if (category == CATEGORY_MAIN) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content,
                            InMeetingSettingsFragment.newInstance(), InMeetingSettingsFragment.class.getName())
                    .commit();
        } else if (category == CATEGORY_SECURITY) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content,
                            ZmInMeetingSettingSecurityDialog.newInstance(),
                            ZmInMeetingSettingSecurityDialog.class.getName())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        ContextGroupSessionMgr.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContextGroupSessionMgr.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextGroupSessionMgr.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ContextGroupSessionMgr.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ContextGroupSessionMgr.getInstance().onActivityDestroyed(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ContextGroupSessionMgr.getInstance().onActivityPreCreated(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ContextGroupSessionMgr.getInstance().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContextGroupSessionMgr.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public void closeSettings() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through closeSettings before the superclass sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeSettings();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

}
