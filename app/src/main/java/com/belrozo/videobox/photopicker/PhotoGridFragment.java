/*
 * Lists the pictures of the first folder the loader returns in a grid and keeps the list of picked
 * paths. The picked list is seeded from the originally selected photos and capped by maxCount. The
 * fragment inflates the grid, hands its arguments bundle to ImagePickerLoader, and refills the
 * shared photo list when loading succeeds. A tap opens PhotoPagerFragment on copies of the photos
 * and the selection when preview is enabled, and otherwise toggles the pick. Done passes a copy of
 * the picks to PhotoPickerActivity.finishWithResult. The owner can read and replace the selection
 * through getSelectedPhotos and updateSelectedPhotos.
 */
package com.belrozo.videobox.photopicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.photopicker.model.PhotoFolder;
import com.belrozo.videobox.util.photopicker.ImagePickerLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The grid of the photo picker: the pictures of the device's first folder (all pictures), of
 * which the user picks up to maxCount; with preview enabled a tap opens the picture in the pager.
 * Done hands the picked paths back to the activity's caller.
 */
public class PhotoGridFragment extends Fragment implements ItemListener, ImagePickerLoader.LoadCallback {
    private static final String ARG_SHOW_GIF = "SHOW_GIF";
    private static final String ARG_SHOW_VIDEO = "SHOW_VIDEO";
    private static final String ARG_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    private static final String ARG_COLUMN = "column";
    private static final String ARG_MAX_COUNT = "MAX_COUNT";
    private static final String ARG_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    private static final String ARG_IS_PBX_MMS = "IS_PBX_MMS";

    @NonNull
    private final List<String> mPhotos = new ArrayList<>();
    /**
     * Ordered picked paths; never holds the same path twice, since paths are added only after a
     * contains check or by canSelect's cap logic in onItemClicked.
     */
    @NonNull
    private final ArrayList<String> mSelected = new ArrayList<>();
    @Nullable
    private PhotoGridAdapter mAdapter;
    @Nullable
    private RecyclerView mRecyclerView;
    /**
     * These defaults apply until onCreateView reads the arguments.
     */
    private int mMaxCount = 9;
    private boolean mPreviewEnabled = true;
    private boolean mIsPbxMms;

    /** showCamera is taken for the callers' sake; this device offers no camera tile. */
    @NonNull
    public static PhotoGridFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnabled,
            int column, int maxCount, @Nullable ArrayList<String> originalPhotos, boolean isPbxMms,
            boolean showVideo) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_GIF, showGif);
        args.putBoolean(ARG_SHOW_VIDEO, showVideo);
        args.putBoolean(ARG_PREVIEW_ENABLED, previewEnabled);
        args.putInt(ARG_COLUMN, column);
        args.putInt(ARG_MAX_COUNT, maxCount);
        args.putStringArrayList(ARG_ORIGINAL_PHOTOS, originalPhotos);
        args.putBoolean(ARG_IS_PBX_MMS, isPbxMms);
        PhotoGridFragment fragment = new PhotoGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        mMaxCount = args.getInt(ARG_MAX_COUNT, 9);
        mPreviewEnabled = args.getBoolean(ARG_PREVIEW_ENABLED, true);
        mIsPbxMms = args.getBoolean(ARG_IS_PBX_MMS, false);
        List<String> original = args.getStringArrayList(ARG_ORIGINAL_PHOTOS);
        // The selection is seeded only while empty, so when the view is created again the current
        // picks are kept instead of being reset to the original ones.
        if (original != null && mSelected.isEmpty()) {
            mSelected.addAll(original);
        }
        View view = inflater.inflate(R.layout.zm_picker_fragment_photo_grid, container, false);
        mRecyclerView = view.findViewById(R.id.rv_photos);
        // Span count is kept at least 1, because GridLayoutManager rejects smaller values; a
        // column argument of 0 gives one column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, args.getInt(ARG_COLUMN, 4))));
        // mPhotos is the same list object passed to the adapter, which is why onLoadSuccess
        // refills it in place rather than replacing it.
        mAdapter = new PhotoGridAdapter(Glide.with(this), mPhotos, false, this, PhotoGridAdapter.VIEW_TYPE_BORDERED);
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The whole arguments bundle, including SHOW_GIF and SHOW_VIDEO, goes to the loader.
            // No load starts when the fragment has no activity.
            ImagePickerLoader.loadImages(activity, args, this);
        }
        return view;
    }

    private void finishWithSelection() {
        if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).finishWithResult(true, new ArrayList<>(mSelected));
        }
    }

    @Override
    public void onLoadStart() {
    }

    /** Shows the first folder, which holds all pictures. */
    @Override
    public void onLoadSuccess(List<PhotoFolder> photoFolders) {
        // A null or empty result leaves the grid as it was.
        if (photoFolders == null || photoFolders.isEmpty()) {
            return;
        }
        PhotoFolder folder = photoFolders.get(0);
        if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).setCurrentDirectory(folder);
        }
        mPhotos.clear();
        mPhotos.addAll(folder.getImageList());
        if (mAdapter != null) {
            // Redraws every tile, since the whole list may have changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(String message) {
    }

    /** A picture can be picked while fewer than maxCount are, and a picked one unpicked. */
    @Override
    public boolean canSelect(String path, int position) {
        // With maxCount 9 and 9 picked, a picked path returns true and any other path returns
        // false. A maxCount of 0 allows no new picks.
        return mSelected.contains(path) || mSelected.size() < mMaxCount;
    }

    @Override
    public void onItemClicked(View view, String path, int position) {
        // In preview mode a tap only opens the pager, which gets its own copies of the photos and
        // picks; the grid's selection is not toggled here.
        if (mPreviewEnabled && getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).showPagerFragment(
                    PhotoPagerFragment.newInstance(new ArrayList<>(mPhotos), position, mSelected, mIsPbxMms,
                            mMaxCount, false, false));
            return;
        }
        // Toggling removes a picked path, or adds an unpicked one when the cap allows. Over the
        // cap the tap changes nothing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (canSelect(path, position)) {
            mSelected.add(path);
        }
        if (mAdapter != null) {
            // Only the tapped tile is redrawn.
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemDeleted(int position) {
        // Out-of-range positions are ignored; otherwise that photo's path is dropped from the
        // picks.
        if (position >= 0 && position < mPhotos.size()) {
            mSelected.remove(mPhotos.get(position));
        }
    }

    @NonNull
    public List<String> getSelectedPhotos() {
        // Returns the live list, not a copy, so a caller's edits change the grid's picks directly.
        return mSelected;
    }

    public void updateSelectedPhotos(@Nullable List<String> photos) {
        // A null list clears every pick.
        mSelected.clear();
        if (photos != null) {
            mSelected.addAll(photos);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCurrentItem(int position) {
        // Positions outside the loaded photos are ignored.
        if (mRecyclerView != null && position >= 0 && position < mPhotos.size()) {
            mRecyclerView.scrollToPosition(position);
        }
    }
}
