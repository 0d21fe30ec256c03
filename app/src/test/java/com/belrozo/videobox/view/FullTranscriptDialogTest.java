package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.conference.module.ConfStatusNotifier;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.LiveTranscriptConfModel;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import us.zoom.proguard.JoinConfDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The live transcript: caption lines the core sends during the meeting reach the meeting screen's view model, and
 * "View full transcript" on the meeting's more sheet shows all of them, oldest first, in the transcript dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FullTranscriptDialogTest {

    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private ActivityController<ConfActivityNormal> confController;

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        if (confController != null) {
            confController.pause().stop().destroy();
        }
        // The meeting screen set the notifier watching this test's application for network changes.
        ConfStatusNotifier.getInstance().reset();
        // Opening the meeting screen set up the camera list, which the camera manager keeps for the process.
        ReflectionHelpers.callStaticMethod(Class.forName("com.belrozo.nydus.camera.CameraMgrV1"), "resetCameraCapability");
        com.belrozo.nydus.VideoCapturer.clearInstance();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void captionLinesShowInTheFullTranscript() {
        ConfActivityNormal conf = joinMeeting();
        NativeCore.caption("Good morning, everyone.");
        NativeCore.caption("Let us begin with the budget.");
        shadowOf(Looper.getMainLooper()).idle();
        LiveTranscriptConfModel model = ConfViewModelProvider.getInstance()
                .getViewModel(conf, LiveTranscriptConfModel.class.getName());
        assertEquals(Arrays.asList("Good morning, everyone.", "Let us begin with the budget."), model.getTranscript());

        // The host lets participants view the full transcript; the more sheet then offers it.
        NativeCore.allowViewFullTranscript = true;
        conf.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = conf.getSupportFragmentManager();
        RecyclerView menu = fm.findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.menu_list);
        clickItem(menu, conf.getString(R.string.zm_btn_view_full_transcript_82883));
        shadowOf(Looper.getMainLooper()).idle();
        FullTranscriptDialog dialog = (FullTranscriptDialog) fm.findFragmentByTag("FullTranscriptDialog");
        String shown = textOf(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Good morning, everyone.\nLet us begin with the budget."));
    }

    private ConfActivityNormal joinMeeting() {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        Robolectric.buildActivity(LauncherActivity.class).setup();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnJoinConf).performClick();
        View join = ((JoinConfDialogFragment) welcome.getSupportFragmentManager()
                .findFragmentByTag("ZmJoinConfDialogFragment")).requireView();
        ((EditText) join.findViewById(R.id.edtConfNumber)).setText("123 456 789");
        ((EditText) join.findViewById(R.id.edtScreenName)).setText("Ann Lee");
        join.findViewById(R.id.btnJoin).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        confController = Robolectric.buildActivity(ConfActivityNormal.class, next).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return confController.get();
    }

    /** Clicks the row of the sheet's menu that shows the label. */
    private static void clickItem(RecyclerView menu, String label) {
        ZmBaceActionSheetAdapter<?> items = (ZmBaceActionSheetAdapter<?>) menu.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            if (label.equals(items.getItem(i).getLabel())) {
                menu.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i))).append('|');
            }
        }
        return text.toString();
    }
}
