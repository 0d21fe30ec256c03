/*
 * Helpers around the system AccessibilityManager. The announcing and focus helpers first check
 * that a screen reader exploring by touch is active and do nothing otherwise. Announcements go
 * through a view when one is available; otherwise they are sent through the manager as a bare
 * announcement event. Null views and contexts and empty text are accepted and ignored.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** Talks to the screen reader: whether it runs, announcements and focus moves. */
public final class ZmAccessibilityUtils {

    private ZmAccessibilityUtils() {
    }

    @Nullable
    private static AccessibilityManager manager(@Nullable Context context) {
        // A null context gives no manager, which every caller treats as no screen reader.
        return context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** True when a screen reader (a service giving spoken feedback) is on. */
    public static boolean isSpokenFeedbackEnabled(@Nullable Context context) {
        AccessibilityManager am = manager(context);
        // Touch exploration must be on as well as accessibility in general; an enabled service
        // that does not explore by touch does not count.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /** The system's high-contrast text setting (a hidden AccessibilityManager call, read by reflection). */
    public static boolean isHighTextContrastEnabled(@Nullable Context context) {
        AccessibilityManager am = manager(context);
        if (am == null) {
            return false;
        }
        try {
            // Any failure of the lookup or the call, such as the method not existing on this
            // system, reads as false.
            Object result = AccessibilityManager.class.getMethod("isHighTextContrastEnabled").invoke(am);
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            return false;
        }
    }

    public static void announceForAccessibilityCompat(@Nullable View view, @StringRes int resId) {
        if (view != null) {
            // The string is resolved with the view's own context.
            announceForAccessibilityCompat(view, view.getContext().getString(resId));
        }
    }

    public static void announceForAccessibilityCompat(@Nullable View view, @Nullable CharSequence text) {
        announceForAccessibilityCompat(view, text, false);
    }

    /** Reads the text out when a screen reader is on; with interrupt, what it is saying now is cut off. */
    public static void announceForAccessibilityCompat(@Nullable View view, @Nullable CharSequence text,
                                                      boolean interrupt) {
        // The screen reader check uses the view's context, so with no screen reader running the
        // announcement does nothing.
        if (view == null || ZmStringUtils.isEmptyOrNull(text) || !isSpokenFeedbackEnabled(view.getContext())) {
            return;
        }
        if (interrupt) {
            AccessibilityManager am = manager(view.getContext());
            if (am != null) {
                // interrupt() stops the current spoken feedback before the new text is announced.
                am.interrupt();
            }
        }
        view.announceForAccessibility(text);
    }

    public static void announceForAccessibilityCompat(@Nullable Context context, @Nullable CharSequence text,
                                                      boolean interrupt) {
        // An activity with a window announces through its decor view, which takes the view-based
        // path and its checks.
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            announceForAccessibilityCompat(((Activity) context).getWindow().getDecorView(), text, interrupt);
            return;
        }
        AccessibilityManager am = manager(context);
        // Other contexts, such as the application, need a manager, non-empty text and a running
        // screen reader.
        if (am == null || ZmStringUtils.isEmptyOrNull(text) || !isSpokenFeedbackEnabled(context)) {
            return;
        }
        if (interrupt) {
            am.interrupt();
        }
        // A bare announcement event carries the text to the screen reader with no view as its
        // source.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        am.sendAccessibilityEvent(event);
    }

    /** Announces the text after what the screen reader is saying now. */
    public static void announceNoInterruptForAccessibilityCompat(@Nullable View view, @StringRes int resId) {
        if (view != null) {
            announceNoInterruptForAccessibilityCompat(view, view.getContext().getString(resId));
        }
    }

    public static void announceNoInterruptForAccessibilityCompat(@Nullable View view, @Nullable CharSequence text) {
        // The same as announceForAccessibilityCompat with interrupt false.
        announceForAccessibilityCompat(view, text, false);
    }

    public static void sendAccessibilityFocusEvent(@Nullable View view) {
        if (view == null || !isSpokenFeedbackEnabled(view.getContext())) {
            return;
        }
        // The focused event is sent first, and then the action moves the screen reader's focus to
        // the view.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                null);
    }

    /** Sends the accessibility event of the type (for instance TYPE_VIEW_ACCESSIBILITY_FOCUSED) from the view. */
    public static void sendAccessibilityFocusEvent(@Nullable View view, int eventType) {
        if (view == null || !isSpokenFeedbackEnabled(view.getContext())) {
            return;
        }
        view.sendAccessibilityEvent(eventType);
    }

    public static void sendAccessibilityFocusEventDelayed(@Nullable final View view, long delayMs) {
        if (view == null) {
            return;
        }
        // The screen reader check runs when the delayed task fires, not when it is posted.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendAccessibilityFocusEvent(view);
            }
        }, delayMs);
    }

    public static boolean getIsAccessibilityFocused(@Nullable View view) {
        return view != null && view.isAccessibilityFocused();
    }

    /** "123 456" is read as "1 2 3 4 5 6": each digit (or other non-space character) apart. */
    @NonNull
    public static String getDigitByDigitNumber(@Nullable CharSequence text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Character.isWhitespace also drops tabs and line breaks, so empty or all-whitespace
            // text gives "".
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (sb.length() > 0) {
                // A space goes only between characters, never at either end, so "12-3" gives "1 2
                // - 3".
                sb.append(' ');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
