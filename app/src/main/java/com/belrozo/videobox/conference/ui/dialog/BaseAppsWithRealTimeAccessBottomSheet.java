/*
 * Shows a bottom sheet that lists conference apps with real-time access, as one header row
 * followed by one row per app. When the view is created, the app list comes from CmmConfAppMgr and
 * is handed to AppsAdapter. The adapter shifts every data index by one, so adapter position 0 is
 * always the header. Subclasses call refreshAppIcon and refreshAppLearnMore with a ConfAppLinkInfo
 * result, and both match rows by app id in the shared appItems list. Tapping a row that has no
 * cached learn-more link asks the manager for one and shows a spinner until refreshAppLearnMore
 * clears it.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.proguard.ConfAppLinkInfo;
import us.zoom.videomeetings.R;

/**
 * base sheet for presenting apps with real-time access
 */
public abstract class BaseAppsWithRealTimeAccessBottomSheet extends ZMBaseBottomSheetFragment {
    private static final String TAG = "ZmBaseAppsWithRealTimeAccessBottomSheet";

    @Nullable
    protected RecyclerView appsRecyclerView;
    @NonNull
    List<ConfAppItemHelper> appItems = new ArrayList<>();
    @NonNull
    AppsAdapter adapter = new AppsAdapter(getContext());

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);

        appsRecyclerView = view.findViewById(R.id.recyclerViewApps);
        CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
        // If the manager or the list view is missing, or prepareForAnalysis(true) fails, the list
        // gets no adapter and appItems stays empty, so later refresh calls match nothing.
        if (confAppMgr == null || appsRecyclerView == null) {
            return;
        }

        if (!CmmConfAppMgr.prepareForAnalysis(true)) {
            return;
        }

        appItems = confAppMgr.getConfAppItemHelpers(true);
        adapter.setData(appItems);
        appsRecyclerView.setVisibility(View.VISIBLE);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With spoken feedback on, change animations are dropped and stable ids are enabled, so
        // replaceItem rebinds rows in place; setHasStableIds must run before setAdapter because
        // RecyclerView rejects it once the adapter has observers.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            appsRecyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }
        appsRecyclerView.setAdapter(adapter);
        ZMLog.i(TAG, "onViewCreated, end");
    }

    /**
     * Applies a downloaded icon path to every appItems entry whose id equals the result's app id
     * and rebinds those rows; it does nothing when the view was never created or either string is
     * empty.
     */
    protected void refreshAppIcon(@NonNull ConfAppLinkInfo result) {
        if (appsRecyclerView == null) {
            return;
        }

        String appId = result.getAppId();
        String localPath = result.getIconLocalPath();
        if (ZmStringUtils.isEmptyOrNull(appId) ||
            ZmStringUtils.isEmptyOrNull(localPath)) {
            return;
        }

        // Counts data indexes, not adapter positions; for example, a match at appItems index 2
        // calls replaceItem(2), which refreshes adapter row 3; every matching entry is updated,
        // not just the first.
        int position = 0;
        for (ConfAppItemHelper itemHelper : appItems) {
            if (itemHelper.getConfAppItem().getId().equals(appId)) {
                ZMLog.i(TAG, "refreshAppIcon, position = " + position);
                itemHelper.setIconLocalPath(localPath);
                adapter.replaceItem(position, itemHelper);
            }
            position++;
        }
    }

    /**
     * Completes a learn-more request started by AppItemViewHolder.openLearnMore: it clears the
     * loading flag on matching rows so the spinner gives way to the open-url icon again, then
     * opens the link.
     */
    protected void refreshAppLearnMore(@NonNull ConfAppLinkInfo result) {
        if (appsRecyclerView == null) {
            return;
        }

        String learnMoreLink = result.getLearnMoreLink();
        if (ZmStringUtils.isEmptyOrNull(learnMoreLink)) {
            return;
        }

        String appId = result.getAppId();
        if (ZmStringUtils.isEmptyOrNull(appId)) {
            return;
        }

        int position = 0;
        for (ConfAppItemHelper itemHelper : appItems) {
            if (itemHelper.getConfAppItem().getId().equals(appId)) {
                ZMLog.i(TAG, "refreshAppLearnMore, position = " + position);
                itemHelper.setLoadingLearnMoreLink(false);
                adapter.replaceItem(position, itemHelper);
            }
            position++;
        }

        // Runs once per call after the loop, even when no row matched the id.
        BrowserLauncher.openUrl(this, learnMoreLink, "");
    }

    /**
     * Row at adapter position 0, filled with the manager's description title and summary.
     */
    private static class HeaderViewHolder extends BaseViewHolder {

        @Nullable
        private final TextView titleView;
        @Nullable
        private final TextView descView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtAppsTitle);
            descView = itemView.findViewById(R.id.txtAppsDesc);
        }

        public void bindHeader() {
            CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
            if (confAppMgr == null || titleView == null || descView == null) {
                return;
            }

            titleView.setText(ZmStringUtils.safeString(confAppMgr.getConfAppDescriptionTitle()));
            String summary = ZmStringUtils.safeString(confAppMgr.getConfAppDescriptionSummary());
            // The summary is parsed as HTML, where raw line breaks collapse, so each newline
            // becomes a <br> first.
            summary = summary.replace("\n", "<br>");
            descView.setText(ZMHtmlUtil.fromHtml(
                descView.getContext(),
                 summary,
                (v, url, txt) -> {
                    ZMActivity zmActivity = ActivityUtils.getZMActivity(descView);
                    if (zmActivity != null) {
                        BrowserLauncher.openUrl(zmActivity, url, txt);
                    }
                }, false));
            // Without LinkMovementMethod the link spans in the text would not receive clicks.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * One app row. It remembers the helper and adapter position from its last successful bind so
     * that onClick can act on them.
     */
    private static class AppItemViewHolder extends BaseViewHolder implements View.OnClickListener {

        @Nullable
        AvatarView avatarView;
        @Nullable
        TextView nameView;
        @Nullable
        TextView usedByView;
        @Nullable
        View usedByPanel;
        @Nullable
        View progressBar;
        @Nullable
        View openUrlView;
        @Nullable
        View audioIcon;
        @Nullable
        View videoIcon;
        @Nullable
        View chatIcon;
        @Nullable
        View filesIcon;

        @Nullable
        private ConfAppItemHelper helper;
        /**
         * Holds the adapter position, header included, so the data index is position - 1.
         */
        private int position = 0;

        public AppItemViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.imgAppIcon);
            nameView = itemView.findViewById(R.id.txtAppName);
            usedByView = itemView.findViewById(R.id.txtUsedBy);
            usedByPanel = itemView.findViewById(R.id.panelUsedBy);
            progressBar = itemView.findViewById(R.id.processbar);
            openUrlView = itemView.findViewById(R.id.imgOpenUrl);
            audioIcon = itemView.findViewById(R.id.icAudio);
            videoIcon = itemView.findViewById(R.id.icVideo);
            chatIcon = itemView.findViewById(R.id.icChat);
            filesIcon = itemView.findViewById(R.id.icFiles);
        }

        /**
         * Sets the helper's loading flag so that a later rebind keeps the spinner, then swaps the
         * open-url icon for the progress bar right away.
         */
        private void showLoading() {
            if (helper != null) {
                helper.setLoadingLearnMoreLink(true);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (openUrlView != null) {
                openUrlView.setVisibility(View.GONE);
            }
        }

        /**
         * If any view or the helper is null, this returns before storing pos and itemHelper, so
         * the holder keeps whatever it was bound to before.
         */
        public void bindItem(int pos, @Nullable ConfAppItemHelper itemHelper) {
            ZMLog.i(TAG, "Performance, refresh " + pos + " start");
            if (avatarView == null || nameView == null ||
                usedByView == null || usedByPanel == null ||
                progressBar == null || openUrlView == null ||
                audioIcon == null || videoIcon == null ||
                chatIcon == null || filesIcon == null ||
                itemHelper == null) {
                return;
            }

            position = pos;
            helper = itemHelper;
            CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
            if (confAppMgr == null || helper == null) {
                return;
            }

            String appName = helper.getConfAppItem().getName();
            // An empty name leaves nameView and the open-url content description as they were.
            if (!ZmStringUtils.isEmptyOrNull(appName)) {
                nameView.setText(appName);
                openUrlView.setContentDescription(
                    VideoBoxApplication.getNonNullInstance().getString(
                        R.string.zm_third_app_notice_learn_more_133459,
                        appName
                    )
                );

            }

            avatarView.show(helper.getAvatarParamsBuilder());
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            usedByView.setVisibility(View.VISIBLE);
            usedByView.setText(helper.getUsedByInfo());

            // All three targets share onClick, which tells them apart by view identity.
            usedByPanel.setOnClickListener(this);
            openUrlView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // The loading flag picks between spinner and open-url icon, so state set by
            // showLoading survives rebinds until refreshAppLearnMore clears it.
            progressBar.setVisibility(helper.isLoadingLearnMoreLink() ? View.VISIBLE : View.GONE);
            openUrlView.setVisibility(helper.isLoadingLearnMoreLink() ? View.GONE : View.VISIBLE);

            audioIcon.setVisibility(helper.isSupportAudio() ? View.VISIBLE : View.GONE);
            videoIcon.setVisibility(helper.isSupportVideo() ? View.VISIBLE : View.GONE);
            chatIcon.setVisibility(helper.isSupportChat() ? View.VISIBLE : View.GONE);
            filesIcon.setVisibility(helper.isSupportFiles() ? View.VISIBLE : View.GONE);
            ZMLog.i(TAG, "Performance, refresh " + pos + " end");
        }

        @Override
        public void onClick(View v) {
            if (helper == null) {
                return;
            }
            CmmConfAppMgr confAppMgr = CmmConfAppMgr.getInstance();
            if (confAppMgr == null) {
                return;
            }

            ZMActivity zmActivity = ActivityUtils.getZMActivity(v);
            if (zmActivity == null) {
                return;
            }

            // The row body and the open-url icon always go to learn more; the used-by panel shows
            // the user list only when the helper asks for it.
            if (v == itemView || v == openUrlView) {
                openLearnMore(zmActivity, confAppMgr);
            } else if (v == usedByPanel) {
                // Example: the app at adapter position 3 is data index 2, so showDialogByCode
                // receives 2.
                if (!helper.needShowUserList()) {
                    openLearnMore(zmActivity, confAppMgr);
                } else {
                    // the first adapter position is the header
                    MeetingUiHelper.showDialogByCode(zmActivity, position - 1);
                }
            }
        }

        /**
         * A cached link opens directly, titled with the app name. Otherwise the link is requested
         * by app id and the spinner stays until refreshAppLearnMore receives a result for that id.
         */
        public void openLearnMore(@NonNull ZMActivity zmActivity, @NonNull CmmConfAppMgr confAppMgr) {
            if (helper == null) {
                return;
            }

            String learnMoreLink = helper.getConfAppItem().getLearnMoreLink();
            if (ZmStringUtils.isEmptyOrNull(learnMoreLink)) {
                confAppMgr.requestConfAppLearnMoreLink(helper.getConfAppItem().getId());
                showLoading();
            } else {
                BrowserLauncher.openUrl(zmActivity, learnMoreLink, helper.getConfAppItem().getName());
            }
        }
    }

    /**
     * Wraps the data list with a fixed header: adapter position p ≥ 1 maps to data index p - 1.
     */
    public static class AppsAdapter extends BaseRecyclerViewAdapter<ConfAppItemHelper> {

        public AppsAdapter(Context context) {
            super(context);
        }

        /**
         * View type 1 inflates the header and every other type inflates an app row, matching
         * getItemViewType.
         */
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // view type 1 is the header
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false);
                return new HeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_app_with_real_time_access_item, parent, false);
                return new AppItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
            ZMLog.i(TAG, "Performance, onBindViewHolder " + position);
            // The instanceof checks skip binding when the holder type does not match the position.
            if (position == 0) {
                if (viewHolder instanceof HeaderViewHolder) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                    headerViewHolder.bindHeader();
                }
            } else {
                if (viewHolder instanceof AppItemViewHolder) {
                    AppItemViewHolder appsVH = (AppItemViewHolder) viewHolder;
                    appsVH.bindItem(position, getItem(position));
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            // Adds one row for the header, so n apps give n + 1 rows.
            return super.getItemCount() + 1;
        }

        @Nullable
        @Override
        public ConfAppItemHelper getItem(int position) {
            // Rejects the header position and anything past the last row; with 3 apps the count is
            // 4, positions 1 to 3 map to indexes 0 to 2, and position 4 gives null.
            if (mData == null || position > getItemCount() - 1 ||
                position <= 0) {
                return null;
            }

            return mData.get(position - 1);
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        /**
         * Takes a data index, not an adapter position, and notifies index + 1; for example, index
         * 0 redraws adapter row 1. Out-of-range indexes are ignored.
         */
        public void replaceItem(int position, ConfAppItemHelper newItem) {
            if (mData == null || position > mData.size() - 1 ||
                position < 0) {
                return;
            }

            mData.set(position, newItem);
            notifyItemChanged(position + 1);
        }

        /**
         * Forwards to replaceItem; an item that is not a ConfAppItemHelper makes the cast throw
         * ClassCastException.
         */
        @Override
        public void update(int position, Object item) {
            replaceItem(position, (ConfAppItemHelper) item);
        }
    }
}
