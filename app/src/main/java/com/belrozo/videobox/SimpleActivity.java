/*
 * Hosts one fragment, named by class name in the starting intent, inside a FrameLayout created in
 * code. Most static show overloads and their aliases end in one of two methods, one starting from
 * a fragment and one from an activity; each builds the intent with makeIntent and then sets the
 * transition with animate, while the overload that takes a session type passes everything to
 * SimpleInMeetingActivity instead. While running, the activity passes back, search and keyboard
 * open and close to the hosted fragment when that fragment implements FragmentCallback, and
 * otherwise behaves as a plain activity. The full-screen flag and the orientation come from intent
 * extras and are applied before super.onCreate.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * The generic host of one screen: it creates the fragment whose class name it is given, with its
 * arguments, and hands it the back key, the search key and the keyboard's opening and closing.
 */
public class SimpleActivity extends ZMActivity {
    private static final String TAG = "SimpleActivity";

    /**
     * Extra keys written by makeIntent and read in onCreate; ARG_ANIM_TYPE is not written to the
     * intent, because the transition is applied by the launcher.
     */
    public static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    public static final String ARG_FRAGMENT_ARGUMENTS = "fragmentArguments";
    public static final String ARG_ANIM_TYPE = "animType";
    public static final String ARG_FULL_SCREEN = "fullScreen";
    public static final String ARG_ORIENTATION_MODE = "orientationMode";

    /** Transitions: none, up from the bottom, fade, in from the right. */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_BOTTOM = 1;
    public static final int ANIM_FADE = 2;
    public static final int ANIM_RIGHT = 3;

    /** Orientation: as the user holds it, portrait, or turning with the device. */
    public static final int ORIENTATION_UNSPECIFIED = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_SENSOR = 2;

    /**
     * The same id is used to add the fragment and to find it again, so getFragment returns
     * whatever currently sits in this container.
     */
    private static final int CONTAINER_ID = R.id.simpleActivityContent;

    /** What the hosted screen may handle itself: the back and search keys and the keyboard. */
    public interface FragmentCallback {
        /**
         * The defaults keep the activity's own behaviour, so a fragment only needs to override
         * what it handles.
         */
        default boolean onBackPressed() {
            return false;
        }

        default boolean onSearchRequested() {
            return false;
        }

        default boolean onTouchOutside() {
            return false;
        }

        default boolean shouldInterceptBack() {
            return false;
        }

        /** False keeps the screen open when back is pressed. */
        default boolean canDismissOnBack() {
            return true;
        }

        /** False keeps the screen open on a touch outside it. */
        default boolean canDismissOnTouchOutside() {
            return true;
        }

        /** A phone call was handed off from this screen. */
        default boolean isHandOffDone() {
            return false;
        }

        /**
         * The only two methods an implementer must write; checkKeyboard calls them only when the
         * state changes, not on every layout pass.
         */
        void onKeyboardOpen();

        void onKeyboardClosed();
    }

    /** The same callbacks under the names other screens use. */
    public interface BackKeyListener extends FragmentCallback {
    }

    public interface SimpleActivityListener extends FragmentCallback {
    }

    public interface ActivityListener extends FragmentCallback {
    }

    /**
     * Last keyboard state reported to the fragment; it starts closed, so the first layout with the
     * keyboard up reports opening.
     */
    private boolean keyboardOpen = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Applied before super.onCreate and setContentView, so the window already has the flag and
        // the requested orientation when the content is laid out.
        if (intent.getBooleanExtra(ARG_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // ORIENTATION_UNSPECIFIED and any unknown value leave the orientation as it was.
        switch (intent.getIntExtra(ARG_ORIENTATION_MODE, ORIENTATION_UNSPECIFIED)) {
            case ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case ORIENTATION_SENSOR:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            default:
                break;
        }
        super.onCreate(savedInstanceState);
        final FrameLayout content = new FrameLayout(this);
        content.setId(CONTAINER_ID);
        setContentView(content);
        // Every global layout pass, for example when the keyboard resizes or pans the window,
        // checks the keyboard again.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard(content);
            }
        });
        // Only on a fresh start; after recreation the fragment manager restores the fragment with
        // its arguments, and adding it again would put two fragments in the container.
        if (savedInstanceState == null) {
            String fragmentClass = intent.getStringExtra(ARG_FRAGMENT_CLASS);
            // Without a class name there is nothing to host, so the screen logs the problem and
            // closes at once.
            if (fragmentClass == null) {
                ZMLog.e(TAG, "onCreate: no fragment class");
                finish();
                return;
            }
            // The fragment factory builds the fragment by class name through the class loader, so
            // the name must be a fully qualified Fragment subclass with a public no-argument
            // constructor, or instantiation throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass);
            fragment.setArguments(intent.getBundleExtra(ARG_FRAGMENT_ARGUMENTS));
            // Tagged with its class name; commitNow adds it right away, so getFragment below
            // already finds it.
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment, fragmentClass).commitNow();
        }
        // Runs after both a fresh start and a recreation, so the touch-outside setting is applied
        // again each time the activity is created.
        Fragment fragment = getFragment();
        if (fragment instanceof FragmentCallback) {
            setFinishOnTouchOutside(((FragmentCallback) fragment).canDismissOnTouchOutside());
        }
    }

    /** The keyboard counts as open while it covers more than a quarter of the window. */
    private void checkKeyboard(@NonNull View content) {
        // Example: with a root height of 2000 and a visible bottom of 1200, 800 is covered, which
        // is more than 500, so the keyboard counts as open; a visible bottom of 1950 covers only
        // 50, so it counts as closed. A root height of 0, before the first layout, never counts as
        // open.
        View root = content.getRootView();
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        boolean open = root.getHeight() > 0 && covered > root.getHeight() / 4;
        // Repeated layouts in the same state send nothing, so the fragment hears each open and
        // each close once.
        if (open == keyboardOpen) {
            return;
        }
        keyboardOpen = open;
        Fragment fragment = getFragment();
        if (fragment instanceof FragmentCallback) {
            if (open) {
                ((FragmentCallback) fragment).onKeyboardOpen();
            } else {
                ((FragmentCallback) fragment).onKeyboardClosed();
            }
        }
    }

    @Nullable
    public Fragment getFragment() {
        // Null before the fragment is added, or when onCreate finished early without a class name.
        return getSupportFragmentManager().findFragmentById(CONTAINER_ID);
    }

    @Nullable
    public Fragment getCurrentFragment() {
        // Another name for getFragment.
        return getFragment();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragment();
        // onBackPressed is asked first and may act even when canDismissOnBack is false; back is
        // consumed if the fragment handled it or forbids closing, and only otherwise does the
        // activity's default back run.
        if (fragment instanceof FragmentCallback && (((FragmentCallback) fragment).onBackPressed()
                || !((FragmentCallback) fragment).canDismissOnBack())) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSearchRequested() {
        Fragment fragment = getFragment();
        // The fragment gets the search key first; if it returns false, the activity's default
        // search runs.
        if (fragment instanceof FragmentCallback && ((FragmentCallback) fragment).onSearchRequested()) {
            return true;
        }
        return super.onSearchRequested();
    }

    @NonNull
    static Intent makeIntent(@NonNull android.content.Context context, @NonNull Class<? extends SimpleActivity> host,
                             @NonNull String fragmentClass, @Nullable Bundle args, boolean fullScreen,
                             int orientationMode) {
        Intent intent = new Intent(context, host);
        intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
        // A null args is replaced by an empty Bundle, so a fragment created from this intent
        // always receives non-null arguments.
        intent.putExtra(ARG_FRAGMENT_ARGUMENTS, args == null ? new Bundle() : args);
        intent.putExtra(ARG_FULL_SCREEN, fullScreen);
        intent.putExtra(ARG_ORIENTATION_MODE, orientationMode);
        return intent;
    }

    /**
     * Called on the launching activity right after startActivityForResult, so it sets the opening
     * transition; ANIM_NONE passes 0 and 0 to turn the animation off, and unknown types keep the
     * default transition.
     */
    static void animate(@NonNull Activity activity, int animType) {
        switch (animType) {
            case ANIM_NONE:
                activity.overridePendingTransition(0, 0);
                break;
            case ANIM_BOTTOM:
                activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
                break;
            case ANIM_FADE:
                activity.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_fade_out);
                break;
            case ANIM_RIGHT:
                activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
                break;
            default:
                break;
        }
    }

    /** Opens the screen from a fragment, whose onActivityResult gets the result for requestCode. */
    public static void show(@Nullable Fragment fragment, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode, int animType, boolean fullScreen, int orientationMode) {
        // Does nothing when the fragment is null or not attached to an activity, since the intent
        // needs the activity as its context.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        // Started through the fragment, so the result comes back to the fragment's
        // onActivityResult rather than to the activity's.
        fragment.startActivityForResult(makeIntent(activity, SimpleActivity.class, fragmentClass, args, fullScreen,
                orientationMode), requestCode);
        animate(activity, animType);
    }

    /** Opens the screen from an activity, whose onActivityResult gets the result for requestCode. */
    public static void show(@Nullable Activity activity, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode, int animType, boolean fullScreen, int orientationMode) {
        // A null activity starts nothing.
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(makeIntent(activity, SimpleActivity.class, fragmentClass, args, fullScreen,
                orientationMode), requestCode);
        animate(activity, animType);
    }

    /** A screen of the meeting, hosted by SimpleInMeetingActivity. */
    public static void show(@Nullable Activity activity, int sessionType, @NonNull String fragmentClass,
                            @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                            int orientationMode) {
        // sessionType and the other values are passed through unchanged; this class does not read
        // sessionType itself.
        SimpleInMeetingActivity.show(activity, sessionType, fragmentClass, args, requestCode, animType, fullScreen,
                orientationMode);
    }

    public static void show(@Nullable Fragment fragment, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode) {
        // The short forms default to a slide in from the right, no full screen and no orientation
        // request.
        show(fragment, fragmentClass, args, requestCode, ANIM_RIGHT, false, ORIENTATION_UNSPECIFIED);
    }

    public static void show(@Nullable Activity activity, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode) {
        show(activity, fragmentClass, args, requestCode, ANIM_RIGHT, false, ORIENTATION_UNSPECIFIED);
    }

    public static void show(@Nullable Fragment fragment, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode, int animType) {
        show(fragment, fragmentClass, args, requestCode, animType, false, ORIENTATION_UNSPECIFIED);
    }

    public static void show(@Nullable Fragment fragment, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode, int animType, int orientationMode) {
        // Differs from the next overload only in the type of the fifth argument: an int is a
        // transition type, a boolean is the full-screen switch.
        show(fragment, fragmentClass, args, requestCode, animType, false, orientationMode);
    }

    public static void show(@Nullable Fragment fragment, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode, boolean fullScreen, int orientationMode) {
        // Keeps the default right-side slide and sets full screen and orientation only.
        show(fragment, fragmentClass, args, requestCode, ANIM_RIGHT, fullScreen, orientationMode);
    }

    public static void show(@Nullable Activity activity, @NonNull String fragmentClass, @Nullable Bundle args,
                            int requestCode, boolean fullScreen, int orientationMode) {
        // Activity form of the overload above, with the same right-side slide by default.
        show(activity, fragmentClass, args, requestCode, ANIM_RIGHT, fullScreen, orientationMode);
    }

    /* The same call under the other names the screens use. */

    public static void showForResult(@Nullable Fragment fragment, @NonNull String fragmentClass,
                                     @Nullable Bundle args, int requestCode, int animType, int orientationMode) {
        // Same as show with full screen off.
        show(fragment, fragmentClass, args, requestCode, animType, false, orientationMode);
    }

    public static void showForResult(@Nullable Fragment fragment, @NonNull String fragmentClass,
                                     @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                     int orientationMode) {
        show(fragment, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void showForResultFromActivity(@Nullable Activity activity, int sessionType,
                                                 @NonNull String fragmentClass, @Nullable Bundle args,
                                                 int requestCode, int animType, boolean fullScreen,
                                                 int orientationMode) {
        // Goes to the in-meeting host through the session-type overload.
        show(activity, sessionType, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void showInActivity(@Nullable Activity activity, int sessionType, @NonNull String fragmentClass,
                                      @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                      int orientationMode) {
        // Also goes to the in-meeting host; the same as showForResultFromActivity.
        show(activity, sessionType, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void showFragment(@Nullable Fragment fragment, @NonNull String fragmentClass,
                                    @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                    int orientationMode) {
        // The fragment and activity forms differ only in which component receives the result.
        show(fragment, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void showFragment(@Nullable Activity activity, @NonNull String fragmentClass,
                                    @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                    int orientationMode) {
        show(activity, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void showFromFragment(@Nullable Fragment fragment, @NonNull String fragmentClass,
                                        @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                        int orientationMode) {
        show(fragment, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void showWithOptions(@Nullable Fragment fragment, @NonNull String fragmentClass,
                                       @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                       int orientationMode) {
        // All the fragment aliases from here on pass their arguments to show unchanged.
        show(fragment, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void start(@Nullable Activity activity, @NonNull String fragmentClass, @Nullable Bundle args,
                             int requestCode, int animType, boolean fullScreen, int orientationMode) {
        // The start names take the same arguments as show and only forward them.
        show(activity, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void startFromActivity(@Nullable Activity activity, @NonNull String fragmentClass,
                                         @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                         int orientationMode) {
        show(activity, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }

    public static void startFromFragment(@Nullable Fragment fragment, @NonNull String fragmentClass,
                                         @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                         int orientationMode) {
        // The last alias; like the others it forwards to the fragment form of show, so the result
        // goes to the fragment.
        show(fragment, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }
}
