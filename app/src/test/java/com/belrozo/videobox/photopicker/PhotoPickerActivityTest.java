/*
 * Drives the photo picker under Robolectric against a fake media store. DeviceMedia is registered
 * as the "media" content provider and answers queries from a static row list. picture() fills that
 * list with real files in the cache directory, and the list is emptied after each test. openPicker
 * starts the picker the way a screen does, through the builder from a fragment. It then runs the
 * main looper until the grid has items and lays the grid out so its view holders exist. Each test
 * then taps a grid cell, acts in the preview and checks the result intent or the activity that was
 * started.
 */
package com.belrozo.videobox.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.mediaplayer.ZMMediaPlayerActivity;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The photo picker: it lists the device's pictures of the asked kinds (no GIF when GIFs are off),
 * and its videos when the account lets chat play them; the picture checked in its preview comes back
 * to the screen that opened it, and a video's preview opens the media player.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /**
     * The device's media store, holding the rows a test puts in it (added in time order, listed
     * newest first); it honours the MIME-type filter.
     */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static so the tests can fill the provider that Robolectric creates. Each row follows the
         * order of COLUMNS, with index 8 holding the MIME type that query() filters on.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /**
         * picture() builds its arrays in this same order: id, path, display name, bucket id,
         * bucket name, date added, size, date taken, MIME type, duration.
         */
        static final String[] COLUMNS = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.SIZE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Video.VideoColumns.DURATION};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
            // A new cursor is built on each call. Projection, selection text and sort order are
            // ignored, and only selectionArgs decides which rows are returned.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // Walks the list backwards so the row added last comes first. Rows added as ids 1, 2,
            // 3 come out as 3, 2, 1.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = rows.get(i);
                String mime = (String) row[8];
                // A row is kept when any one argument matches it, and break stops it being added
                // twice when two arguments match. Null arguments give an empty cursor.
                for (String allowed : selectionArgs == null ? new String[0] : selectionArgs) {
                    // A trailing % works as a prefix match, as in SQL LIKE. "image/%" keeps
                    // "image/png" because "image/png" starts with "image/". Without % the match is
                    // exact, so "image/gif" is kept only if asked for by name.
                    if (allowed.endsWith("%") ? mime.startsWith(allowed.substring(0, allowed.length() - 1))
                            : mime.equals(allowed)) {
                        cursor.addRow(row);
                        break;
                    }
                }
            }
            return cursor;
        }

        @Override
        public String getType(@NonNull Uri uri) {
            return null;
        }

        @Override
        public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
            return null;
        }

        @Override
        public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                          @Nullable String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes a real file with its own name as its content, so its length is above zero, and
     * records a matching row. Date added and date taken are both 1000 + id, so a higher id reads
     * as newer. Returns the path the picker should report back.
     */
    private static String picture(int id, String name, String mime) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        DeviceMedia.rows.add(new Object[]{id, file.getPath(), name, "camera", "Camera", 1000L + id, file.length(),
                1000L + id, mime, 0L});
        return file.getPath();
    }

    @After
    public void emptyTheMediaStore() {
        DeviceMedia.rows.clear();
    }

    /** Opens the picker as a screen does and waits for its grid. */
    private static PhotoPickerActivity openPicker(RecyclerView[] grid) throws InterruptedException {
        // Registered before the picker starts, so the picker's query reaches DeviceMedia under the
        // "media" authority.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // Set on the activity before setup, so the theme is already in place when setup creates
        // the views.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity host = controller.setup().get();
        // The builder starts the picker from a fragment, so one is attached without a view.
        // commitNow makes sure it is attached before start() runs.
        Fragment reportScreen = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(reportScreen, "report").commitNow();
        PhotoPickerBuilder.builder().setPhotoCount(1).setShowGif(false).setPreviewEnabled(true)
                .setShowCamera(true).start(reportScreen, 1000);
        // Robolectric records the intent instead of launching it. Building the picker from that
        // intent gives it the builder's extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started).setup().get();
        grid[0] = picker.findViewById(R.id.rv_photos);
        // The grid fills after setup returns, so this waits: up to 250 rounds of 20 ms (about 5
        // s), running the main looper each time. If time runs out, the count assertions in the
        // tests fail.
        for (int i = 0; i < 250 && (grid[0].getAdapter() == null || grid[0].getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Robolectric does no real layout pass, so the grid is measured and laid out by hand.
        // Without this, findViewHolderForAdapterPosition returns null.
        grid[0].measure(0, 0);
        grid[0].layout(0, 0, 480, 800);
        return picker;
    }

    @Test
    public void picturesAreListedAndTheCheckedOneComesBack() throws Exception {
        picture(1, "beach.jpg", "image/jpeg");
        String chart = picture(2, "chart.png", "image/png");
        picture(3, "funny.gif", "image/gif");
        RecyclerView[] grid = new RecyclerView[1];
        PhotoPickerActivity picker = openPicker(grid);
        // Three rows are stored, but setShowGif(false) leaves out the GIF, which leaves two.
        assertEquals(2, grid[0].getAdapter().getItemCount());

        // Rows list newest first (ids 3, 2, 1), and the GIF (id 3) is dropped. That makes
        // chart.png, id 2, the first cell, which is why it is the expected result.
        RecyclerView.ViewHolder first = grid[0].findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.findViewById(R.id.iv_photo).performClick();
        // Runs the looper so the preview opened by the click is on screen before its checkbox is
        // used.
        ShadowLooper.idleMainLooper();
        ((CheckBox) picker.findViewById(R.id.chkSelected)).setChecked(true);
        picker.findViewById(R.id.btnDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        assertEquals(Arrays.asList(chart), picked);
    }

    @Test
    public void videosAreListedForTheSignedInUserAndPlayFromThePreview() throws Exception {
        // The picker lists videos only for a signed-in account, so the test signs in first.
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        String clip = picture(1, "walk.mp4", "video/mp4");
        RecyclerView[] grid = new RecyclerView[1];
        PhotoPickerActivity picker = openPicker(grid);
        // The only row is the video, so this also shows that video rows are listed.
        assertEquals(1, grid[0].getAdapter().getItemCount());

        grid[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.btnPlay).performClick();
        Intent player = shadowOf(picker).getNextStartedActivity();
        assertEquals(ZMMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The path is checked only as text inside the extras, so the extra's key is not tied down
        // here.
        assertTrue(player.getExtras().toString().contains(clip));
    }
}
