/*
 * Pages through a list of picture paths in a ViewPager, with a check box tied to the picture on
 * screen and a Done button. onCreateView fills the paths, the selection, the cap and the start
 * page from the arguments, then wires three listeners: a page change updates mCurrentItem and
 * resyncs the box, ticking the box adds or removes the current path, and Done sends a copy of the
 * picks to PhotoPickerActivity. The box and the selection must agree for the current page, and
 * updateCheckBox restores that after every change.
 */
package com.belrozo.videobox.photopicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The photo picker's full-screen view of pictures, one a page; the box picks or unpicks the
 * shown picture (up to maxCount), and Done hands the picked paths back.
 */
public class PhotoPagerFragment extends Fragment implements PagerClickListener {
    private static final String ARG_PATHS = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    private static final String ARG_SELECTED = "SELECTED";
    private static final String ARG_MAX_COUNT = "MAX_COUNT";

    @NonNull
    private final List<String> mPaths = new ArrayList<>();
    @NonNull
    private final ArrayList<String> mSelected = new ArrayList<>();
    @Nullable
    private ViewPager mViewPager;
    @Nullable
    private CheckBox mCheckBox;
    private int mMaxCount = 9;
    private int mCurrentItem;

    /**
     * isPbxMms, onlySelected and showDone come from the callers' modes; every page shows the same
     * box and Done button.
     */
    @NonNull
    public static PhotoPagerFragment newInstance(@NonNull List<String> paths, int currentItem,
            @Nullable List<String> selected, boolean isPbxMms, int maxCount, boolean onlySelected,
            boolean showDone) {
        Bundle args = new Bundle();
        // Paths and picks are copied into the arguments, so the caller's lists and this fragment's
        // lists change independently.
        args.putStringArrayList(ARG_PATHS, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        args.putStringArrayList(ARG_SELECTED, selected == null ? new ArrayList<String>() : new ArrayList<>(selected));
        args.putInt(ARG_MAX_COUNT, maxCount);
        PhotoPagerFragment fragment = new PhotoPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Paths are reloaded on every view creation, while picks are seeded only when empty, so
        // picks made before the view is rebuilt survive.
        mPaths.clear();
        List<String> paths = args.getStringArrayList(ARG_PATHS);
        if (paths != null) {
            mPaths.addAll(paths);
        }
        List<String> selected = args.getStringArrayList(ARG_SELECTED);
        if (selected != null && mSelected.isEmpty()) {
            mSelected.addAll(selected);
        }
        mMaxCount = args.getInt(ARG_MAX_COUNT, 9);
        mCurrentItem = args.getInt(ARG_CURRENT_ITEM, 0);

        View view = inflater.inflate(R.layout.zm_picker_fragment_photo_pager, container, false);
        mViewPager = view.findViewById(R.id.vp_photos);
        mCheckBox = view.findViewById(R.id.chkSelected);
        mViewPager.setAdapter(new PhotoPagerAdapter(Glide.with(this), mPaths, this));
        // The page listener is added after the start page is set, so it does not fire for that
        // page; the box is synced by the updateCheckBox call at the end.
        mViewPager.setCurrentItem(mCurrentItem);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                updateCheckBox();
            }
        });
        // updateCheckBox's setChecked also fires this listener. That is harmless, because it
        // reports the state the selection already has.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckChanged(isChecked);
            }
        });
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof PhotoPickerActivity) {
                    ((PhotoPickerActivity) getActivity()).finishWithResult(true, new ArrayList<>(mSelected));
                }
            }
        });
        updateCheckBox();
        return view;
    }

    private void onCheckChanged(boolean isChecked) {
        // Ignores an index outside the paths, for example when the list is empty.
        if (mCurrentItem < 0 || mCurrentItem >= mPaths.size()) {
            return;
        }
        String path = mPaths.get(mCurrentItem);
        if (!isChecked) {
            mSelected.remove(path);
        } else if (!mSelected.contains(path)) {
            if (mSelected.size() < mMaxCount) {
                mSelected.add(path);
            } else {
                updateCheckBox();
            }
        }
    }

    private void updateCheckBox() {
        if (mCheckBox != null && mCurrentItem >= 0 && mCurrentItem < mPaths.size()) {
            mCheckBox.setChecked(mSelected.contains(mPaths.get(mCurrentItem)));
        }
    }

    @Override
    public void onPageClicked(View view) {
    }

    @NonNull
    public List<String> getSelectedPhotos() {
        // Returns the live list, not a copy.
        return mSelected;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** The pager closes at once; then the runnable runs. */
    public void runExitAnimation(@NonNull Runnable endAction) {
        endAction.run();
    }
}
