/*
 * Hosts VirtualBackgroundFragment full-screen in the content view. It registers with
 * ContextGroupSessionManager as a normal conference session on create and unregisters on destroy.
 * The screen follows sensor rotation and keeps the soft keyboard hidden. It finishes at once if
 * the mainboard is not initialized, and it closes with a shrink animation.
 */
package com.belrozo.videobox;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.vb.VirtualBackgroundFragment;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class VirtualBackgroundActivity extends ZMActivity {
    private static final String TAG = "VirtualBackgroundActivity";

    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the mainboard check, so even an early finish is matched by
        // the onActivityDestroy call in onDestroy.
        ContextGroupSessionManager.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_NORMAL);
        //make this activity screen orientation like phone, auto rotate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        Window window = getWindow();
        if (null != window) {
            // The keyboard stays hidden when the screen opens, and the window resizes instead of
            // panning when the keyboard does appear.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The fragment is added only on first creation. On recreation the restored fragment, found
        // by its tag, is reused.
        if (savedInstanceState == null) {
            // Create the fragment
            VirtualBackgroundFragment vbgFragment = new VirtualBackgroundFragment();

            // Add the fragment to the 'android.R.id.content' FrameLayout
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    vbgFragment, "VirtualBackgroundFragment").commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity that was registered in onCreate, keeping the session manager
        // from holding a destroyed activity.
        ContextGroupSessionManager.getInstance().onActivityDestroy(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close animation with the shrink pair, and must come after
        // super.finish() to take effect.
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }
}
