/*
 * Runs the picker in one of two modes chosen from intent extras: a pager over a given list of
 * photos only, or a grid fragment from which a pager can be pushed. The grid and pager fragments
 * share the single container. showPagerFragment adds the pager to the back stack, and a back press
 * copies the pager's selection and current page into the grid before popping it. finishWithResult
 * returns the chosen paths to the caller under SELECTED_PHOTOS with RESULT_OK.
 */
package com.belrozo.videobox.photopicker;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.photopicker.model.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Activity that hosts the photo grid and the photo pager.
 */
public class PhotoPickerActivity extends ZMActivity {
    private boolean showGif = false;

    /**
     * Defaults to 9 when the intent gives no MAX_COUNT.
     */
    private int maxCount = 9;
    private PhotoFolder currentDirectory;
    @Nullable
    private PhotoGridFragment photoGridFragment;
    /**
     * Set only once a pager is shown; while it is null, a back press doesn't try to sync a pager.
     */
    private PhotoPagerFragment pagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableFinishActivityByGesture(true);
        // This local shadows the field, and setShowGif below stores it.
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        boolean isPbxMms = getIntent().getBooleanExtra("IS_PBX_MMS", false);
        boolean showVideo = getIntent().getBooleanExtra("SHOW_VIDEO", true);
        setShowGif(showGif);
        setContentView(R.layout.zm_picker_activity_photo_picker);

        int currentItem = getIntent().getIntExtra("ARG_CURRENT_ITEM", 0);

        // Pager-only mode, where ORIGINAL_PHOTOS is both the page list and the initial selection;
        // without that extra, no fragment is shown.
        if(getIntent().getBooleanExtra("ONLY_SHOW_SELECTED",false)) {
            final ArrayList<String> originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
            if (originalPhotos != null) {
                pagerFragment = PhotoPagerFragment.newInstance(originalPhotos, currentItem, originalPhotos, isPbxMms, maxCount,
                        true,true);
                showPagerFragment(pagerFragment);
            }
        } else {
            // After recreation, the fragment manager restores the grid under this tag, so a new
            // grid is built only when none exists; executePendingTransactions attaches it before
            // onCreate returns.
            photoGridFragment = (PhotoGridFragment) getSupportFragmentManager()
                    .findFragmentByTag("tag");
            if (photoGridFragment == null) {
                photoGridFragment = PhotoGridFragment.newInstance(getIntent().getBooleanExtra("SHOW_CAMERA", false),
                        showGif,
                        getIntent().getBooleanExtra("PREVIEW_ENABLED", true),
                        getIntent().getIntExtra("column", 4),
                        maxCount,
                        getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS"),
                        isPbxMms,
                        showVideo);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, photoGridFragment, "tag")
                        .commit();
                getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pager visible over the grid: its selection and current page go to the grid first, and
        // the back stack is popped only after the exit animation finishes.
        if (pagerFragment != null && photoGridFragment != null && pagerFragment.isVisible()) {

            final List<String> photos = pagerFragment.getSelectedPhotos();

            photoGridFragment.updateSelectedPhotos(photos);
            photoGridFragment.setCurrentItem(pagerFragment.getCurrentItem());
            pagerFragment.runExitAnimation(new Runnable() {
                @Override
                public void run() {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            });
        } else if (photoGridFragment == null) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the container's content and records it on the back stack, so a back press returns
     * to whatever was shown before.
     */
    public void showPagerFragment(PhotoPagerFragment photoPagerFragment) {
        this.pagerFragment = photoPagerFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, pagerFragment)
                .addToBackStack(null)
                .commit();
    }

    public void finishWithResult(boolean done, ArrayList<String> photos) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTED_PHOTOS", photos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @NonNull
    public PhotoPickerActivity getActivity() {
        return this;
    }

    public boolean getShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * Holds the folder last passed to setCurrentDirectory; null until then.
     */
    public PhotoFolder getCurrentDirectory() {
        return currentDirectory;
    }

    public void setCurrentDirectory(PhotoFolder currentDirectory) {
        this.currentDirectory = currentDirectory;
    }
}
