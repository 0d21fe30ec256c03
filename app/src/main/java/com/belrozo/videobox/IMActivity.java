package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.RateDialogHelper;
import com.belrozo.videobox.utils.meeting.ShortcutsMgr;
import com.belrozo.videobox.view.IMView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The home screen of a signed-in user: the tabs of IMView (meetings, phone, contacts, settings).
 */
public class IMActivity extends ZMActivity {
    public static final String ACTION_LOGIN_AS_HOST = "us.zoom.videomeetings.action.LOGIN_AS_HOST";
    public static final String EXTRA_JOIN_MEETING_URL = "joinMeetingUrl";
    /** Opens the phone's tab, to call someone in. */
    public static final String ACTION_SHOW_PHONE = "us.zoom.videomeetings.action.SHOW_PHONE";

    private static boolean pendingIMRequest = false;
    private static boolean pendingRateDialog = false;

    private IMView imView;
    /** The meeting action of the launcher shortcut that opened the home screen, until it is done. */
    @Nullable
    private ShortcutsMgr shortcutsMgr;

    public static void show(@NonNull Context context) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** From the meeting: back home, with the meeting kept running behind it when asked. */
    public static void show(@Nullable Activity from, boolean keepMeeting) {
        if (from == null) {
            return;
        }
        show(from);
        if (!keepMeeting) {
            from.finish();
        }
    }

    public static void showClearTop(@NonNull ZMActivity from) {
        Intent intent = new Intent(from, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    public static void showFromLogin(@NonNull ZMActivity from) {
        show(from);
    }

    /** The chats are shown when the home screen comes to the front next. */
    public static void markPendingIMRequest() {
        pendingIMRequest = true;
    }

    /** The rating dialog is shown when the home screen comes to the front next. */
    public static void markPendingRateDialog() {
        pendingRateDialog = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_imactivity);
        imView = findViewById(R.id.imView);
        imView.setupTabs(getSupportFragmentManager());
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Signed in as the host from a meeting's link: the meeting is joined again by its link. */
    private void handleIntent(@Nullable Intent intent) {
        String shortcutId = intent == null ? null : intent.getStringExtra(Intent.EXTRA_SHORTCUT_ID);
        if (shortcutId != null) {
            if (shortcutsMgr != null) {
                shortcutsMgr.release();
            }
            shortcutsMgr = new ShortcutsMgr(shortcutId, imView);
            return;
        }
        if (intent != null && ACTION_SHOW_PHONE.equals(intent.getAction())) {
            imView.showPhone();
            return;
        }
        if (intent == null || !ACTION_LOGIN_AS_HOST.equals(intent.getAction())) {
            return;
        }
        String url = intent.getStringExtra(EXTRA_JOIN_MEETING_URL);
        if (!ZmStringUtils.isEmptyOrNull(url)) {
            Intent join = new Intent(this, JoinByURLActivity.class);
            join.setAction(Intent.ACTION_VIEW);
            join.setData(android.net.Uri.parse(url));
            startActivity(join);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shortcutsMgr != null) {
            shortcutsMgr.parseShortcutIntent(false, imView);
        }
        if (pendingIMRequest) {
            pendingIMRequest = false;
            imView.showChats();
        }
        if (pendingRateDialog) {
            pendingRateDialog = false;
            RateDialogHelper.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        if (shortcutsMgr != null) {
            shortcutsMgr.release();
        }
        super.onDestroy();
    }

    @Nullable
    public IMView getIMView() {
        return imView;
    }
}
