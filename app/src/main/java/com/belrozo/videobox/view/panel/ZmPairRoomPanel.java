/*
 * Shows pair and unpair buttons and a progress bar for pairing with a room, switching among them
 * from the manager's pairing state. initViews decides once, at construction, whether the panel has
 * content at all. refreshState then maps the manager state to an idle display, a detecting display
 * or the handling of a finished ultrasound detection. Pair taps go to a listener supplied through
 * setListener, while unpair clears the paired info directly. Detaching drops the child view
 * references, after which refreshState, showIdleState and showDetectingState do nothing.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.PairRoomDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ZmPairRoomPanel extends FrameLayout
        implements
        View.OnClickListener {

    @Nullable
    private View pairView;

    @Nullable
    private View unpairView;

    @Nullable
    private View processBar;

    @Nullable
    private PairRoomListener listener;

    public interface PairRoomListener extends IListener {
        void onPairClick();
    }

    public ZmPairRoomPanel(Context context) {
        this(context, null);
    }

    public ZmPairRoomPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmPairRoomPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void showPairDialog() {
        Context ctx = getContext();
        if (ctx instanceof ZMActivity) {
            // Only an activity context can supply the fragment manager; with any other context no
            // dialog is shown.
            PairRoomDialog.showPairRoom(((ZMActivity) ctx).getSupportFragmentManager(), null);
        }
    }

    private boolean areViewsReady() {
        return (pairView != null && unpairView != null && processBar != null);
    }

    protected void initViews(Context context) {
        // When pairing is not possible or not allowed, the layout is never inflated. The view
        // fields then stay null and every areViewsReady check fails for the life of the panel.
        if (!ZmZRMgr.getInstance().canPair() || !ZmZRMgr.isWebAllowToShowPairZRButton()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        View.inflate(context, R.layout.zm_layout_pair_room, this);
        pairView = findViewById(R.id.zm_btn_pair);
        unpairView = findViewById(R.id.zm_btn_unpair);
        processBar = findViewById(R.id.zm_pair_processbar);
        // Returns before listeners are wired if any expected child is missing from the layout.
        if (!areViewsReady()) {
            return;
        }

        pairView.setOnClickListener(this);
        unpairView.setOnClickListener(this);
        pairView.setVisibility(View.VISIBLE);
        unpairView.setVisibility(View.GONE);
        processBar.setVisibility(View.GONE);
        refreshState();
    }

    public void refreshState() {
        if (!areViewsReady()) {
            return;
        }
        final SdkModeHelper sdkModeHelper = (SdkModeHelper) VideoBoxApplication.getNonNullInstance();
        // While the conference process runs, or the user is not signed on, both buttons are dimmed
        // to 0.4 alpha and disabled. Any ultrasound detection is stopped and the pair state is
        // reset before the idle display is shown.
        if (sdkModeHelper.isConfProcessRunning() || !PTApp.getInstance().isWebSignedOn()) {
            pairView.setEnabled(false);
            pairView.setAlpha(0.4f);
            unpairView.setEnabled(false);
            unpairView.setAlpha(0.4f);
            final ZmZRMgr instance = ZmZRMgr.getInstance();
            if (instance.isDetectingByUltraSound()) {
                instance.stopDetectingZoomRoom();
            }
            instance.resetPairState();
            showIdleState();
        } else {
            pairView.setEnabled(true);
            pairView.setAlpha(1f);
            unpairView.setEnabled(true);
            unpairView.setAlpha(1f);
            // For example, Detected_By_SharingCodeOrJID is shown as idle here. Only an ultrasound
            // result gets its own handling.
            switch (ZmZRMgr.getInstance().getState()) {
                case Normal:
                case Detected_By_SharingCodeOrJID:
                    showIdleState();
                    break;
                case Detecting_By_UltraSound:
                case Detecting_By_SharingCodeOrJID:
                    showDetectingState();
                    break;
                case Detected_By_UltraSound:
                    // The pair state is reset before the result is examined. With paired info only
                    // unpair is shown; without it, an error toast appears and the pair dialog
                    // opens as a fallback.
                    ZmZRMgr.getInstance().resetPairState();
                    if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
                        pairView.setVisibility(View.GONE);
                        processBar.setVisibility(View.GONE);
                        unpairView.setVisibility(View.VISIBLE);
                    } else {
                        final VideoBoxApplication videoBoxApplication = VideoBoxApplication.getNonNullInstance();
                        ZMToast.show(videoBoxApplication, videoBoxApplication.getText(R.string.zm_error_message_detect_ultrasound_179549), Toast.LENGTH_LONG);
                        showPairDialog();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing these references makes areViewsReady false, so later state calls return early
        // after detach.
        pairView = null;
        unpairView = null;
        processBar = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zm_btn_unpair) {
            ZmZRMgr.getInstance().clearPairedInfo();
        } else if (id == R.id.zm_btn_pair) {
            // Pair taps are ignored until setListener has supplied a listener.
            if (listener == null) {
                return;
            }

            listener.onPairClick();
        }
    }

    public void showIdleState() {
        if (!areViewsReady()) {
            return;
        }
        processBar.setVisibility(View.GONE);
        // Idle shows exactly one button, unpair when a room is paired and pair otherwise, with the
        // progress bar always hidden.
        if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
            pairView.setVisibility(View.GONE);
            unpairView.setVisibility(View.VISIBLE);
        } else {
            pairView.setVisibility(View.VISIBLE);
            unpairView.setVisibility(View.GONE);
        }
    }

    public void showDetectingState() {
        if (!areViewsReady()) {
            return;
        }
        // Detecting hides both buttons so that only the progress bar shows.
        pairView.setVisibility(View.GONE);
        unpairView.setVisibility(View.GONE);
        processBar.setVisibility(View.VISIBLE);
    }

    public void setListener(PairRoomListener listener) {
        this.listener = listener;
    }

}
