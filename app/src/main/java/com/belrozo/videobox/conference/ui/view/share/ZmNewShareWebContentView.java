/*
 * Web share content view that ties touch gestures and toolbar layout to the conference view model,
 * and reports share start and stop to the scene view model. On ACTION_UP, a downward swipe longer
 * than the touch sensitivity calls showToolbar(false), and an upward one calls
 * setToolbarVisible(false). Both are measured from the ACTION_DOWN position kept in mTouchDownY.
 * Each time the toolbar becomes visible it is pushed down by the top bar height.
 */
package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;

public class ZmNewShareWebContentView extends ZmBaseShareWebContentView {

    public ZmNewShareWebContentView(@NonNull Context context) {
        super(context);
    }

    public ZmNewShareWebContentView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNewShareWebContentView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Falls back to 0 when no conference view model is found, which leaves the toolbar with no top
     * margin.
     */
    private int getTopbarHeight() {
        int nTopbarHeight = 0;

        FragmentActivity activity = getActivity();
        ConfViewModel vm = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
        if (vm != null) {
            nTopbarHeight = vm.getBarHeightInfo().getTopBarHeight();
        }
        return nTopbarHeight;
    }

    /**
     * Only ACTION_DOWN and ACTION_UP are handled; move events leave mTouchDownY unchanged.
     * Example: with a sensitivity of 24, a down at y=100 and an up at y=140 is a 40 px downward
     * swipe and calls showToolbar. An up at y=110 is under the threshold and does nothing.
     */
    @Override
    protected void handleShareTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!(mActivityContext instanceof ZMActivity)) return;
            ConfViewModel vm = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel((ZMActivity) mActivityContext, ConfViewModel.class.getName());
            if (vm == null) return;
            float scrollSens = ZmUIUtils.getTouchSens(mActivityContext);
            if (event.getY() - mTouchDownY > scrollSens) {
                vm.showToolbar(false);
            } else if (mTouchDownY - event.getY() > scrollSens) {
                vm.setToolbarVisible(false);
            }
            // Reset after each handled ACTION_UP; the next ACTION_DOWN sets it again.
            mTouchDownY = 0;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchDownY = event.getY();
        }
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        if (mToolbar != null) {

            mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The top margin is reapplied on every show so the toolbar sits below the current top
            // bar. setTop moves it at once, before the next layout pass.
            if (visible) {
                int nTopbarHeight = getTopbarHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                params.topMargin = nTopbarHeight;
                mToolbar.setLayoutParams(params);
                mToolbar.setTop(params.topMargin);
            }
        }
    }

    /**
     * Looks up the scene view model when called and does nothing if none is registered.
     */
    @Override
    protected void onShareStarted() {
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.onShareWebViewStarted();
        }
    }

    /**
     * Same lookup as onShareStarted; a missing scene view model means the stop is not reported.
     */
    @Override
    protected void onShareStopped() {
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.onShareWebViewStopped();
        }
    }
}
