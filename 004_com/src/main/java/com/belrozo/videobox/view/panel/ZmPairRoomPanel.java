/*
 * Shows either a pair button, an unpair button or a progress bar, driven by ZmZRMgr state. The
 * constructor checks canPair once; when it is false the panel is hidden and never inflated, so
 * every view field stays null and all methods that check hasAllViews do nothing. updateButtons
 * dims and disables both buttons while the conference process runs or web sign-on is missing.
 * Otherwise it maps the manager state to the visible view, and it opens PairRoomDialog on
 * ultrasound detection. onDetachedFromWindow drops the views, so later updates are no-ops. The
 * pair click opens the dialog only after setFragment has supplied a non-null fragment.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.PairRoomDialog;
import com.belrozo.videobox.fragment.PairRoomFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmPairRoomPanel extends FrameLayout implements View.OnClickListener {
    @Nullable
    private View pairButton;
    @Nullable
    private View progressBar;
    @Nullable
    private View unpairButton;
    @Nullable
    private PairRoomFragment fragment;

    public ZmPairRoomPanel(Context context) {
        this(context, null);
    }

    public ZmPairRoomPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmPairRoomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // canPair is read only here, so a later change does not show or hide the panel.
        if (!ZmZRMgr.getInstance().canPair()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            initView(context);
        }
    }

    private void initView(Context context) {
        inflate(context, R.layout.zm_layout_pair_room, this);
        pairButton = findViewById(R.id.zm_btn_pair);
        unpairButton = findViewById(R.id.zm_btn_unpair);
        progressBar = findViewById(R.id.zm_pair_processbar);
        if (hasAllViews()) {
            pairButton.setOnClickListener(this);
            unpairButton.setOnClickListener(this);
            // Starting state, which updateButtons refines right away.
            pairButton.setVisibility(VISIBLE);
            unpairButton.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            updateButtons();
        }
    }

    public final void updateButtons() {
        if (!hasAllViews()) {
            return;
        }
        // This branch changes only enabled state and alpha, so whichever view was visible stays
        // visible, dimmed to 0.4.
        if (VideoBoxApplication.getNonNullInstance().isConfProcessRunning() || !PTApp.getInstance().isWebSignedOn()) {
            pairButton.setEnabled(false);
            pairButton.setAlpha(0.4f);
            unpairButton.setEnabled(false);
            unpairButton.setAlpha(0.4f);
        } else {
            pairButton.setEnabled(true);
            pairButton.setAlpha(1.0f);
            unpairButton.setEnabled(true);
            unpairButton.setAlpha(1.0f);
            switch (ZmZRMgr.getInstance().getState()) {
                // Shows progress and opens the dialog. Each updateButtons call made in this state
                // opens it again.
                case Detected_By_UltraSound:
                    showProgress();
                    showPairDialog();
                    return;
                case Detected_By_SharingCodeOrJID:
                case Normal:
                    progressBar.setVisibility(GONE);
                    // Paired info decides between the unpair and pair button.
                    if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
                        pairButton.setVisibility(GONE);
                        unpairButton.setVisibility(VISIBLE);
                    } else {
                        pairButton.setVisibility(VISIBLE);
                        unpairButton.setVisibility(GONE);
                    }
                    return;
                // Detecting states show only the progress bar, and any other state leaves the
                // views as they were.
                case Detecting_By_SharingCodeOrJID:
                case Detecting_By_UltraSound:
                    showProgress();
                    break;
                default:
                    break;
            }
        }
    }

    private void showPairDialog() {
        Context context = getContext();
        // With a non-ZMActivity context, no dialog is shown.
        if (context instanceof ZMActivity) {
            PairRoomDialog.show(((ZMActivity) context).getSupportFragmentManager(), null);
        }

    }

    private boolean hasAllViews() {
        return pairButton != null && unpairButton != null && progressBar != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // initView runs only from the constructor, so after detach the views are never found again
        // and updateButtons stays a no-op.
        pairButton = null;
        unpairButton = null;
        progressBar = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zm_btn_unpair) {
            // Only the manager is cleared here, and the buttons change on the next updateButtons
            // call.
            ZmZRMgr.getInstance().clearPairedInfo();
        } else if (id == R.id.zm_btn_pair){
            // The fragment is used only as a gate, and it is never passed to the dialog.
            if (fragment != null) {
                showPairDialog();
            }
        }
    }

    private void showProgress() {
        if (hasAllViews()) {
            pairButton.setVisibility(GONE);
            unpairButton.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        }
    }

    public void setFragment(PairRoomFragment fragment) {
        this.fragment = fragment;
    }
}
