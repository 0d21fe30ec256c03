package us.zoom.proguard;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A part of the meeting screen that the screen hands its activity events to: results, permission
 * answers and keys (each returns true when handled), and the refresh of the reaction views.
 */
public interface ConfEventHandler {

    boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult);

    boolean onKeyDown(int keyCode, KeyEvent event);

    /** The emoji reactions changed; parts that show them redraw. */
    default void refreshReactionViews() {
    }

    /** The bullet emoji setting changed; parts that show the bullet emoji redraw. */
    default void refreshBulletEmojiView() {
    }
}
