/*
 * Bottom sheet for choosing the Q&A sort order, where 0 selects the recent row and 1 selects the
 * upvote row. The caller passes the current order and an optional listener to showSortDialog. A
 * tap on either row moves the check icon, dismisses the sheet, announces the choice for
 * accessibility, and notifies the listener only when the choice differs from the order the sheet
 * opened with.
 */
package com.belrozo.videobox.fragment.meeting.qa.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMNewBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class QaSortDialog extends ZMNewBaseBottomSheetFragment {

    private static final String TAG = "ZMQASortDialog";
    @Nullable
    private LinearLayout recentSortLayout;
    @Nullable
    private LinearLayout upvoteSortLayout;
    @Nullable
    private ImageView recentSortIcon;
    @Nullable
    private ImageView upvoteSortIcon;

    @Nullable
    private SortListener listener;

    /**
     * Starts equal to currentSort in onViewCreated and is overwritten by whichever row is tapped.
     */
    private int selectedSort;
    /**
     * The order the sheet was opened with; it is set directly by showSortDialog rather than passed
     * through arguments.
     */
    private int currentSort;

    public interface SortListener {
        void onSortChanged(int selectedSort);
    }

    /**
     * When shouldShow returns false for this tag, nothing is shown. The sheet is made
     * non-cancelable, so it closes only through a row tap or the close button.
     */
    public static void showSortDialog(@NonNull FragmentManager fragmentManager, int sort,
            @Nullable SortListener listener) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        QaSortDialog dialog = new QaSortDialog();
        dialog.currentSort = sort;
        dialog.listener = listener;
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }


    public static boolean dismissSortDialog(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_qa_sort_dialog, container, false);
    }

    /**
     * Hides the top bar image, marks the current order and wires the rows and the close button.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View topBarImg = view.findViewById(R.id.zm_bottom_sheet_top_img);
        topBarImg.setVisibility(View.GONE);

        recentSortLayout = view.findViewById(R.id.zm_qa_sort_by_recent);
        upvoteSortLayout = view.findViewById(R.id.zm_qa_sort_by_upvote);
        recentSortIcon = view.findViewById(R.id.zm_qa_sort_img_recent);
        upvoteSortIcon = view.findViewById(R.id.zm_qa_sort_img_upvote);

        // If any row or icon is missing, the method returns before any click listener is set,
        // including the one on the close button.
        if (recentSortLayout == null
                || upvoteSortLayout == null
                || recentSortIcon == null
                || upvoteSortIcon == null) {
            return;
        }

        // update icon
        if (currentSort == 0) {
            recentSortIcon.setVisibility(View.VISIBLE);
            upvoteSortIcon.setVisibility(View.INVISIBLE);
        } else if (currentSort == 1) {
            recentSortIcon.setVisibility(View.INVISIBLE);
            upvoteSortIcon.setVisibility(View.VISIBLE);
        }

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        selectedSort = currentSort;
        recentSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSort = 0;
                    recentSortIcon.setVisibility(View.VISIBLE);
                    upvoteSortIcon.setVisibility(View.INVISIBLE);
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        QaSortDialog.dismissSortDialog(activity.getSupportFragmentManager());
                        ZmAccessibilityUtils.announceForAccessibilityCompat(
                                recentSortLayout,
                                String.format("%s,%s", activity.getString(R.string.zm_lbl_search_sort_by_recent_119637), activity.getString(R.string.zm_accessibility_icon_item_selected_19247)));
                    }

                    // Example: opened with 0, a tap on upvote sets selectedSort to 1, and 0
                    // differs from 1, so onSortChanged(1) fires. A tap on recent gives 0 and 0, so
                    // no callback fires. The listener runs after the dismiss request.
                    if (listener != null && currentSort != selectedSort) {
                        listener.onSortChanged(selectedSort);
                    }
                }
            }
        );
        upvoteSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSort = 1;
                    recentSortIcon.setVisibility(View.INVISIBLE);
                    upvoteSortIcon.setVisibility(View.VISIBLE);
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        QaSortDialog.dismissSortDialog(activity.getSupportFragmentManager());
                        ZmAccessibilityUtils.announceForAccessibilityCompat(
                                upvoteSortLayout,
                                String.format("%s,%s", activity.getString(R.string.zm_lbl_search_sort_by_upvotes_307413), activity.getString(R.string.zm_accessibility_icon_item_selected_19247)));
                    }

                    if (listener != null && currentSort != selectedSort) {
                        listener.onSortChanged(selectedSort);
                    }
                }
            }
        );



        // Dismisses without changing selectedSort and without calling the listener.
        view.findViewById(R.id.closeDialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        QaSortDialog.dismissSortDialog(activity.getSupportFragmentManager());
                    }
                }
            }
        );
    }
}
