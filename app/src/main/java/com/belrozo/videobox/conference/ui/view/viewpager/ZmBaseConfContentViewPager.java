/*
 * A view pager for the conference content pages that keeps its current page in step with the scene
 * held by SceneConfModel. showContent installs a ConfContentPagerAdapter on first use, attaches
 * the page change listener and asks the model to refresh its page content. Making the pager
 * visible registers observers for scene-switch requests and scene position changes against the
 * hosting activity, and hiding or detaching it removes them. A switch request moves to the scene's
 * page only when the scene switcher allows it, and a selected page is reported to the adapter and
 * to the model.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIPosInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMViewPager;
import us.zoom.proguard.ConfContentPagerAdapter;

public abstract class ZmBaseConfContentViewPager extends ZMViewPager {
    @NonNull
    private ConfLiveDataRegistry sceneUIPosLiveData = new ConfLiveDataRegistry();
    @NonNull
    protected ConfLiveDataBinder switchSceneLiveData = new ConfLiveDataBinder();

    @Nullable
    private ConfContentPagerAdapter pagerAdapter;

    public ZmBaseConfContentViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ZmBaseConfContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The switch goes ahead only if an activity and the model exist and the switcher approves it;
     * the switcher is also told whether the host is a ZmConfPipActivity. A refused switch or a
     * missing adapter is logged and leaves the page unchanged.
     */
    private void switchToScene(@NonNull ZmSceneUIInfo sceneUIInfo, boolean smooth) {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

        if (zmActivity == null) {
            return;
        }

        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                .getViewModel(zmActivity, SceneConfModel.class.getName());

        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException(
                    "switchToScence sceneUIInfo=" + sceneUIInfo.toString());
            return;
        }

        boolean bSwitch = sceneConfModel
                .getSceneSwitcher()
                .canSwitchToScene(sceneUIInfo, zmActivity instanceof ZmConfPipActivity);

        if (!bSwitch) {
            ZMLog.d(getTAG(),
                    "can not switchToScence to %s",
                    sceneUIInfo.toString());
            return;
        }

        ConfContentPagerAdapter adapter = (ConfContentPagerAdapter) getAdapter();
        if (adapter == null) {
            ZMLog.e(getTAG(),
                    "can not switchToScence to %s because adapter is null now",
                    sceneUIInfo.toString());
            return;
        }
        // The page index is derived from the scene alone, not from the adapter's contents.
        int targetPos = ZmSceneUIInfo.getPagePosition(sceneUIInfo.getScene());
        int curPos = getCurrentItem();

        ZMLog.d(getTAG(),
                "switchToScence to %s curPos=%d targetPos=%d",
                sceneUIInfo.toString(), curPos, targetPos);

        // The model is always notified, and the flag tells it whether the pager is already on the
        // target page. For example, curPos 1 and targetPos 1 pass true and no page change follows,
        // while curPos 0 and targetPos 2 pass false and the pager then jumps to page 2.
        sceneConfModel.switchSceneAndNotify(sceneUIInfo, curPos == targetPos);
        if (!(curPos == targetPos)) {
            setCurrentItem(targetPos, smooth);
        }
    }

    /**
     * Each non-null value posted under SWITCH_SCENCE triggers a switch without animation, and a
     * null value throws.
     */
    private void observeSwitchScene(@NonNull ZMActivity zmActivity) {
        HashMap map = new HashMap<>();
        map.put(ZmSceneLiveDataType.SWITCH_SCENCE,
                (Observer<ZmSceneUIInfo>) sceneUIInfo -> {
                    if (sceneUIInfo != null) {
                        switchToScene(sceneUIInfo, false);
                    } else {
                        throw new NullPointerException("SWITCH_SCENCE");
                    }
                });
        switchSceneLiveData.addObservers(zmActivity, zmActivity, map);
    }

    /**
     * The Boolean is only null-checked, so both true and false posts lead to the same re-check of
     * the scene position.
     */
    private void observeSceneUIPosInfo(@NonNull ZMActivity zmActivity) {
        HashMap map = new HashMap<>();
        map.put(ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED,
                (Observer<Boolean>) bChanged -> {
                    if (bChanged != null) {
                        onSceneUIPosInfoChanged();
                    } else {
                        throw new NullPointerException(
                                "SCENE_UIPOS_INFO_CHANGED");
                    }
                });
        sceneUIPosLiveData.addObservers(zmActivity, zmActivity, map);
    }

    private void onSceneUIPosInfoChanged() {
        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

        if (zmActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onSceneUIPosInfoChanged activity is null");
            return;
        }

        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                .getViewModel(zmActivity, SceneConfModel.class.getName());

        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException(
                    "onSceneUIPosInfoChanged sceneConfModel is null");
            return;
        }

        ZMLog.d(getTAG(),
                "onSceneUIPosInfoChanged start");
        ZmSceneUIPosInfo sceneUIPosInfo = sceneConfModel.getSceneUIPosInfo();
        // Custom and special scenes need a valid position. If MeetingVideoUtils rejects the
        // current one, the model falls back to the default main scene; otherwise the call only
        // logs.
        if ((sceneConfModel.getSceneSwitcher().isInCustomScene()
                || sceneConfModel.getSceneSwitcher().isInSpecialScene())
                && !MeetingVideoUtils.isValidPosition(sceneUIPosInfo.getPosition())) {
            ZMLog.d(getTAG(),
                    "onSceneUIPosInfoChanged switchToDefaultScene");
            sceneConfModel.switchToDefaultMainScene(false);
        }
        ZMLog.d(getTAG(),
                "onSceneUIPosInfoChanged end");
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        ZMLog.d(getTAG(), "onRestoreInstanceState isNeedRestoreConfUI=" + ConfUiStatusMgr.getInstance().isNotInGr());

        // The saved pager state is reapplied only while ConfUiStatusMgr reports isNotInGr.
        // Otherwise null is passed, so the saved page position is dropped and the pager keeps its
        // current page.
        if (ConfUiStatusMgr.getInstance().isNotInGr()) {
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // In the layout editor there is no conference activity, so observer registration is
        // skipped there.
        if (this.isInEditMode()) {
            return;
        }
        // Observers are registered on every call with VISIBLE, and any other visibility removes
        // both sets.
        if (visibility == View.VISIBLE) {
            ZMActivity zmActivity = ActivityUtils.getZMActivity(this);
            if (zmActivity != null) {
                observeSceneUIPosInfo(zmActivity);
                observeSwitchScene(zmActivity);
            }
        } else {
            sceneUIPosLiveData.removeObservers();
            switchSceneLiveData.removeObservers();
        }
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        ZMLog.d(getTAG(),
                "canScroll() called with: v = [" + v + "], checkV = [" + checkV + "], dx = [" + dx + "], x = [" + x + "], y = [" + y + "]");
        // ViewPager treats true from canScroll as a child that can take the drag and then does not
        // page. The result of isDisableScroll therefore decides whether a horizontal drag of dx
        // pixels is kept from changing pages.
        return isDisableScroll(dx);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The observers are removed before the view leaves the window, so no callback runs against
        // a detached pager.
        sceneUIPosLiveData.removeObservers();
        switchSceneLiveData.removeObservers();
        super.onDetachedFromWindow();
    }

    public void showContent(boolean show) {

        ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

        if (zmActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("showContent");
            return;
        }

        ZMLog.d(getTAG(), "showContent isShow=%b", show);
        if (show) {
            PagerAdapter adapter = this.getAdapter();
            // If the pager already has an adapter and is visible, showing again does nothing, so
            // no second refresh is triggered.
            if (adapter != null && this.getVisibility() == View.VISIBLE) {
                return;
            }
            // Setting visibility first also registers the observers through setVisibility.
            this.setVisibility(View.VISIBLE);
            if (adapter == null) {
                // The adapter's fragments are managed by the host activity's support fragment
                // manager.
                pagerAdapter = new ConfContentPagerAdapter(zmActivity.getSupportFragmentManager());
                this.setAdapter(pagerAdapter);
                // ViewPager keeps two pages on each side of the current one alive, so nearby
                // scenes are not rebuilt on each swipe.
                this.setOffscreenPageLimit(2);
            }

            // Removing the listener before adding it keeps repeated showContent calls from
            // attaching it twice.
            removeOnPageChangeListener(pageChangeListener);
            addOnPageChangeListener(pageChangeListener);


            SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
                    .getInstance()
                    .getViewModel(ActivityUtils.getZMActivity(this),
                            SceneConfModel.class.getName());

            if (sceneConfModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("showContent");
                return;
            }

            // Asks the model to refresh the page content each time content is shown.
            sceneConfModel.refreshPageContent();
        } else {
            // On hide, the listener is removed before the pager goes GONE, and setVisibility then
            // drops the observers.
            removeOnPageChangeListener(pageChangeListener);
            this.setVisibility(View.GONE);
        }

    }

    /**
     * Of its three callbacks, only onPageSelected acts on the model; the other two only log.
     */
    @NonNull
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ZMLog.d(getTAG(), "onPageScrolled position=%d positionOffset=%f positionOffsetPixels=%d", position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            ZMLog.d(getTAG(), "onPageSelected position=%d", position);

            SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider
                    .getInstance()
                    .getViewModel(ActivityUtils.getZMActivity((View) ZmBaseConfContentViewPager.this),
                            SceneConfModel.class.getName());

            if (sceneConfModel == null) {
                ZmExceptionDumpUtils.throwNullPointException(
                        "onPageSelected position=" + position);
                return;
            }
            // The adapter learns the active page before the model is asked for the point at that
            // position.
            pagerAdapter.setActivePosition(position);
            sceneConfModel.getPointForPos(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            ZMLog.d(getTAG(), "onPageScrollStateChanged state=%d", state);
        }
    };


}
