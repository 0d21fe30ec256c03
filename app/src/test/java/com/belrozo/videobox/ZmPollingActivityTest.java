package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.confapp.poll.PollCore;
import com.belrozo.videobox.conference.ui.bottomsheet.NewMoreActionSheet;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.FullTranscriptDialogTest;
import com.belrozo.videobox.view.PollingFragment;
import com.belrozo.videobox.view.PollingResultFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Polls: the "more" sheet offers none while no poll is open (nor to the host, whose prepared polls have no screen here); when the host opens a poll the poll screen comes up with its question and my answer is sent (a
 * Submit with nothing chosen sends nothing);
 * when the host shares the results, the meeting's "more" sheet opens them with my vote counted (and without the
 * host's buttons).
 */
@RunWith(RobolectricTestRunner.class)
public class ZmPollingActivityTest {

    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final JoinedMeetingScreen meeting = new JoinedMeetingScreen();

    @After
    public void restoreHandler() throws ClassNotFoundException {
        meeting.close();
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void hostIsOfferedPollingOnlyWhileAPollIsOpen() {
        ConfActivityNormal conf = meeting.start();
        String poll = PollCore.addPoll("Lunch", "Pizza or pasta?", "Pizza", "Pasta");
        String polling = conf.getString(R.string.zm_msg_polling_233656);
        // A poll the host only prepared has no screen to open here.
        assertFalse(labels(moreSheet(conf)).contains(polling));
        ((DialogFragment) conf.getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet")).dismiss();

        assertTrue(PollCore.openByHost(poll));
        // The user's pause lets the toolbar take a second tap on More.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(conf).clearNextStartedActivities();
        FullTranscriptDialogTest.clickItem(moreSheet(conf), polling);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ZmPollingActivity.class.getName(), shadowOf(conf).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the meeting screen's More sheet from its toolbar. */
    private RecyclerView moreSheet(ConfActivityNormal conf) {
        meeting.showToolbar(conf);
        conf.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return conf.getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.menu_list);
    }

    private static List<String> labels(RecyclerView menu) {
        ZmBaceActionSheetAdapter<?> items = (ZmBaceActionSheetAdapter<?>) menu.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getItemCount(); i++) {
            labels.add(items.getItem(i).getLabel());
        }
        return labels;
    }

    @Test
    public void answerAPollAndSeeItsResult() {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, false);
        String poll = PollCore.addPoll("Lunch", "Pizza or pasta?", "Pizza", "Pasta");
        // The meeting's start hands the meeting's polls to the polling module.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ZMActivity> meeting = Robolectric.buildActivity(ZMActivity.class).setup();
        // With no poll open, More offers no polling.
        assertFalse(texts(moreMenu(meeting)).contains("[" + meeting.get().getString(R.string.zm_msg_polling_233656) + "]"));
        ((DialogFragment) meeting.get().getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PollCore.openByHost(poll));
        ActivityController<ZmPollingActivity> screen = pollScreen(meeting);
        PollingFragment questions = (PollingFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(PollingFragment.class.getName());
        View root = questions.getDialog().getWindow().getDecorView();
        assertTrue(texts(root).contains("[1. Pizza or pasta?"));
        // Submit with nothing chosen sends nothing; the poll stays open. (The screen drops a second tap on
        // Submit within half a second, so the user's pause is let pass.)
        root.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screen.get().isFinishing());
        assertTrue(click(root, "Pizza"));
        root.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        screen.pause().stop().destroy();
        meeting.resume();

        assertTrue(PollCore.shareResultsByHost(poll));
        assertTrue(click(moreMenu(meeting), meeting.get().getString(R.string.zm_msg_polling_result_233656)));
        ActivityController<ZmPollingActivity> results = pollScreen(meeting);
        PollingResultFragment shown = (PollingResultFragment) results.get().getSupportFragmentManager()
                .findFragmentByTag(PollingResultFragment.class.getName());
        String result = texts(shown.getDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("[Pizza][100%][Pasta][0%]"));
        assertTrue(result, result.contains("[" + results.get().getString(R.string.zm_msg_polling_my_answer_233656, "Pizza") + "]"));
        // The host's end and share button is not the attendee's.
        assertFalse(shown.getDialog().findViewById(R.id.endBtn).isShown());
    }

    /** Opens the meeting's More sheet and lays out its menu. */
    private static RecyclerView moreMenu(ActivityController<ZMActivity> meeting) {
        NewMoreActionSheet.show(meeting.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = meeting.get().getSupportFragmentManager().findFragmentByTag("ZmNewMoreActionSheet").requireView();
        RecyclerView menu = findRecycler(sheet);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1000, 4000);
        return menu;
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ActivityController<ZmPollingActivity> pollScreen(ActivityController<ZMActivity> meeting) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(meeting.get()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ZmPollingActivity.class.getName(), intent.getComponent().getClassName());
        meeting.pause();
        ActivityController<ZmPollingActivity> screen = Robolectric.buildActivity(ZmPollingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the clickable row holding the text, found under v, and lets the main looper run. */
    public static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View target = v;
            while (target != null && !target.hasOnClickListeners()) {
                target = (View) target.getParent();
            }
            target.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
