/*
 * Hosts the virtual background screen as a single fragment inside this activity. On creation it
 * registers with ContextGroupSessionMgr as a normal conference session and sets the screen
 * orientation. It closes at once if the Mainboard is missing or not initialized. Otherwise it sets
 * the soft-input mode and, on first creation only, adds the fragment to the content view. Every
 * finish plays a shrink animation.
 */
package com.belrozo.videobox;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.vb.VirtualBackgroundFragment;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class VirtualBackgroundActivity extends ZMActivity {
    private static final String TAG = "VirtualBackgroundActivity";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContextGroupSessionMgr.getInstance().onActivityResumed(this);
    }

    /**
     * Always returns false, so no fling is consumed here.
     */
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ContextGroupSessionMgr.getInstance().onSessionTypeSet(this, ZmContextGroupSessionType.CONF_NORMAL);
        setRequestedOrientation(4);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(19);
        }
        // A restored instance skips this because the fragment manager re-attaches the saved
        // fragment, and adding it again would stack a second copy.
        if (bundle == null) {
            VirtualBackgroundFragment virtualBackgroundFragment = new VirtualBackgroundFragment();
            // 16908290 is android.R.id.content
            getSupportFragmentManager().beginTransaction().add(16908290, virtualBackgroundFragment, "VirtualBackgroundFragment").commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }
}
