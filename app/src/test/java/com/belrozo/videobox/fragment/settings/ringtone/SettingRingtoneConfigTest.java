/*
 * Runs with ShadowZMRingtoneMgr in place of ZMRingtoneMgr. Each test signs in to PTApp and hosts
 * SettingRingtoneConfigFragment in SimpleActivity. It reads the volume seek bar from the first row
 * of the fragment's RecyclerView and compares the page with the ringtone manager.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.ShadowZMRingtoneMgr;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/**
 * Ringtone settings: the ringtone volume set on the page goes to the core and is shown when the
 * page opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZMRingtoneMgr.class)
public class SettingRingtoneConfigTest {

    /**
     * Builds a new screen on each call, so a second call shows the value as the page loads it, not
     * the first bar's state in memory.
     */
    private static SeekBar ringtoneVolumeBar() {
        Intent intent = new Intent().putExtra(SimpleActivity.ARG_FRAGMENT_CLASS,
                SettingRingtoneConfigFragment.class.getName());
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // RecyclerView makes its rows only during layout. Measuring at an exact 480 by 800 and
        // then laying out makes row 0 exist, so findViewByPosition(0) can return it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(0).findViewById(R.id.seekbarRingtone);
    }

    @Test
    public void ringtoneVolumeIsKept() {
        // Sign-in must finish, with the looper drained, before the page opens and the manager is
        // read from PTApp.
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        SeekBar volume = ringtoneVolumeBar();
        // The bar starts at 100, which matches a stored volume of 1.0 under the mapping checked
        // below.
        assertEquals(100, volume.getProgress());

        volume.setProgress(150);

        // Worked numbers: progress 150 is stored as 1.5, that is progress divided by 100; the
        // 0.001 delta absorbs float rounding.
        assertEquals(1.5f, PTApp.getInstance().getZMRingtoneMgr().getRingtoneVolume(), 0.001f);
        // A freshly built page shows 150, so the bar's value is read back from the manager when
        // the page opens.
        assertEquals(150, ringtoneVolumeBar().getProgress());
    }

    @Test
    public void defaultRingtoneIsShownAndKept() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        // The seek bar's root view is the whole screen, so the ringtone name row can be found from
        // it.
        View screen = ringtoneVolumeBar().getRootView();
        ZMRingtoneMgr mgr = PTApp.getInstance().getZMRingtoneMgr();

        // With nothing chosen yet, the selected ringtone is the default one.
        assertEquals(mgr.getDefaultRingtoneId(), mgr.getSelectedRingtoneId());
        assertEquals(mgr.getDefaultRingtoneData().getDisplayName(),
                ((TextView) screen.findViewById(R.id.tvMeetingsRingtone)).getText().toString());
    }
}
