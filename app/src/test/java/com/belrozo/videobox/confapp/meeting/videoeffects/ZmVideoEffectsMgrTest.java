/*
 * Device hardware is shadowed, and the program's cached device facts are wiped before and after
 * the test, so each capability check starts from the shadow. After joining, the test hands a proxy
 * GL context to the renderer of the screen's GL view so GPU detection can run. It then grants the
 * camera and walks from the more sheet to the effects activity. Choices are made by tapping grid
 * tiles found by their content description. Results are read from fields in the core and in the
 * filter manager shadow, and the shared meeting screen is closed after the test.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.common.DeviceInfo;
import com.belrozo.videobox.common.ShadowDeviceHardware;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ShadowZmVideoFilterMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.FullTranscriptDialogTest;
import com.belrozo.videobox.view.video.GLTextureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.videomeetings.R;

/**
 * On a capable phone (arm64 core, a GPU the meeting screen detects, eight cores and 4 GB), the meeting's more sheet
 * offers virtual backgrounds and filters; on the backgrounds page, the background chosen (blur, then none) reaches the core,
 * and the filters page lists the core's filters, the one chosen going on my video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceHardware.class)
public class ZmVideoEffectsMgrTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    /**
     * Running this both before and after keeps one test's device facts from reaching another.
     */
    @Before
    @After
    public void forgetTheDevice() {
        // The program keeps what it learnt of the device for the process.
        for (String field : new String[] {"gpuVersion", "openGlVersion", "abi"}) {
            ReflectionHelpers.setStaticField(DeviceInfo.class, field, null);
        }
        ReflectionHelpers.setStaticField(DeviceInfo.class, "cpuCoreCount", -1);
        ReflectionHelpers.setStaticField(DeviceInfo.class, "totalMemory", -1);
        // The support flag and the background manager singleton are reset as well, so neither
        // keeps a result from an earlier device.
        ReflectionHelpers.setStaticField(DeviceCapabilities.class, "sVbSupportedFlag", -1);
        ZmVirtualBackgroundMgr.clearInstance();
    }

    @After
    public void closeScreen() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void moreSheetOpensVideoEffectsWhereTheChosenBackgroundAndFilterReachTheCore() {
        ConfActivityNormal conf = screen.join();
        // The meeting screen's GPU detection: Robolectric gives its GL view no surface or EGL, so the GPU's GL
        // context is handed to the detection's renderer as the GL thread would.
        ViewGroup decor = (ViewGroup) conf.getWindow().getDecorView();
        // The GL view is searched for among the decor view's direct children only.
        int child = 0;
        while (!(decor.getChildAt(child) instanceof GLTextureView)) {
            child++;
        }
        GLTextureView probe = (GLTextureView) decor.getChildAt(child);
        // The proxy answers every call as glGetString would: a renderer name when the first
        // argument is GL_RENDERER, and a GL ES version string for anything else.
        GL10 gpu = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> (int) args[0] == GL10.GL_RENDERER ? "Adreno (TM) 640" : "OpenGL ES 3.2");
        // The renderer is private, so it is fetched by reflection.
        ReflectionHelpers.<GLTextureView.SurfaceRenderer>getField(probe, "mRenderer").onSurfaceCreated(gpu, null);
        // Idling runs whatever the detection posted to the main looper before the More button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The permission is granted on the application, so the effects activity started later sees
        // it too.
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        conf.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = conf.getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet").requireView()
                .findViewById(R.id.menu_list);
        // The menu item is clicked by its label through a helper from another test class.
        FullTranscriptDialogTest.clickItem(menu, conf.getString(R.string.zm_title_setting_vb_and_filter_210764));
        Intent next = shadowOf(conf).getNextStartedActivity();
        assertEquals(VideoEffectsActivity.class.getName(), next.getComponent().getClassName());

        // The effects activity is built from the intent that was started, so it gets whatever
        // extras the more sheet set.
        VideoEffectsActivity effects = Robolectric.buildActivity(VideoEffectsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment backgrounds = null;
        // The backgrounds page is found by its type among the activity's fragments, and the last
        // match is kept.
        for (Fragment fragment : effects.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ZmVirtualBackgroundFragment) {
                backgrounds = fragment;
            }
        }
        RecyclerView grid = backgrounds.requireView().findViewById(R.id.recyclerView);
        tile(grid, effects.getString(R.string.zm_lbl_virtual_background_blur_item_262452)).performClick();
        // The core's background type is checked right after the tap, with no idle in between.
        assertEquals(NativeCore.VB_BLUR, NativeCore.virtualBackgroundType);

        tile(grid, effects.getString(R.string.zm_lbl_virtual_background_none_item_262452)).performClick();
        assertEquals(NativeCore.VB_NONE, NativeCore.virtualBackgroundType);

        // Switching to the filters tab and idling shows the filters page before its views are
        // read.
        effects.findViewById(R.id.tabItemFilters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The apply-to-all row reads out the box the filters page shows.
        boolean applyToAll = ((Checkable) effects.findViewById(R.id.chkApplyToAll)).isChecked();
        // The expected description is the label, a comma and a space, then the checked or
        // not-checked phrase.
        assertEquals(effects.getString(R.string.zm_video_effects_apply_to_all_meeting_210764) + ", " + effects.getString(applyToAll
                ? R.string.zm_accessibility_checked_switch_49169 : R.string.zm_accessibility_not_checked_switch_49169),
                effects.findViewById(R.id.containerApplyToAll).getContentDescription().toString());
        for (Fragment fragment : effects.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ZmVideoFilterFragment) {
                // Tapping Mono must leave index 2 as the applied index in the filter manager
                // shadow.
                tile(fragment.requireView().findViewById(R.id.recyclerView), "Mono").performClick();
            }
        }
        assertEquals(2, ShadowZmVideoFilterMgr.appliedIndex);
    }

    /** The grid's tile with the name its picture is read out by. */
    private static View tile(RecyclerView grid, String name) {
        // Measuring at a width of 1000 and a height of at most 2000, then laying out, makes the
        // grid create and bind the tiles that fit; tiles beyond that are not children and cannot
        // be found.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1000, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // contentEquals compares the name with the CharSequence description without first
            // turning it into a String.
            if (name.contentEquals(grid.getChildAt(i).findViewById(R.id.image).getContentDescription())) {
                return grid.getChildAt(i);
            }
        }
        // Reaching here means no laid-out tile carries the name.
        throw new AssertionError("no tile " + name);
    }
}
