/*
 * Shows a bottom sheet that lists conference apps with real-time access, as one fixed header row
 * followed by one row per app. When the view is created, it loads item helpers from the conference
 * app manager, gives them to the adapter and registers a handler for two UI commands: icon updates
 * and learn-more link results. Each command is queued on the activity's event task manager. When
 * the queued action runs, it finds the sheet by TAG and replaces the matching row; for a link
 * result it also opens the link. Tapping a row opens the app's learn-more link, or, if the link is
 * missing, requests it and shows a spinner on that row.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfAppResult;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.LinkOpener;
import com.belrozo.videobox.util.TextLinkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class AppsWithRealTimeAccessBottomSheet extends ZMBaseBottomSheetFragment {
    public static final String TAG = "ZmAppsWithRealTimeAccessBottomSheet";
    /**
     * Command types the handler listens for. The same set is passed to both addUICommands and
     * removeUICommands, so registration and removal always cover the same commands.
     */
    private static final HashSet<ZmConfUICmdType> CONF_APP_UI_CMDS = new HashSet<>();

    @Nullable
    private ConfAppUICommandHandler uiCommandHandler;

    @Nullable
    private RecyclerView recyclerView;

    /**
     * Rows shown below the header. The refresh methods search this list by app id and pass the
     * list index to replaceItem, which shifts it by one to skip the header.
     */
    @NonNull
    List<ConfAppItemHelper> confAppItemHelpers = new ArrayList<>();

    @NonNull
    AppsAdapter adapter;

    static {
        CONF_APP_UI_CMDS.add(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED);
        CONF_APP_UI_CMDS.add(ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK);
    }

    public AppsWithRealTimeAccessBottomSheet() {
        // Built once per fragment instance, so a recreated view reuses this adapter and
        // onViewCreated only refills its data.
        adapter = new AppsAdapter(getContext());
    }

    public static void showAppsBottomSheet(@Nullable FragmentManager fragmentManager) {
        // shouldShow decides from the fragment manager and TAG whether a new sheet should appear;
        // if it returns false, no sheet is created.
        if (!ZMBaseBottomSheetFragment.shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        AppsWithRealTimeAccessBottomSheet bottomSheet = new AppsWithRealTimeAccessBottomSheet();
        // showNow commits the fragment synchronously, so findFragmentByTag(TAG), which the queued
        // event actions use, can find it right away.
        bottomSheet.showNow(fragmentManager, TAG);
    }

    public static boolean dismissAppsBottomSheet(@Nullable FragmentManager fragmentManager) {
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, TAG);
    }

    /**
     * 选项图标更新
     * 
     * @param result 应用返回值
     */
    private void refreshAppIcon(@NonNull ConfAppResult result) {
        // recyclerView stays null until onViewCreated finds it, so icon updates that arrive before
        // the view exists are dropped.
        if (recyclerView == null) {
            return;
        }
        String appId = result.getAppId();
        // Both the app id and the local icon path must be non-empty; otherwise no row changes.
        if (ZmStringUtils.isEmptyOrNull(appId) || ZmStringUtils.isEmptyOrNull(result.getIconLocalPath())) {
            return;
        }
        // position is an index into confAppItemHelpers, not an adapter position. The loop does not
        // stop at the first match, so every helper with this id is updated. For example, a match
        // at index 2 calls replaceItem(2), which refreshes adapter row 3.
        int position = 0;
        for (ConfAppItemHelper itemHelper : confAppItemHelpers) {
            if (itemHelper.getConfAppItem().getId().equals(appId)) {
                ZMLog.i(TAG, "refreshAppIcon, position = " + position);
                itemHelper.setIconLocalPath(result.getIconLocalPath());
                adapter.replaceItem(position, itemHelper);
            }
            ++position;
        }
    }

    private void onConfAppIconChanged(@NonNull final ConfAppResult result) {
        ZMActivity activity;

        activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        // The task id includes the app id, so icon updates for different apps are pushed under
        // different ids.
        final String taskId = "sinkConfAppIconChanged-" + result.getAppId();
        // The action gets the activity as its target and looks up the sheet by TAG instead of
        // using this. It therefore acts on whatever sheet is attached when it runs, and does
        // nothing if none is attached.
        activity.getNonNullEventTaskManagerOrThrowException().pushLater(taskId,
                new EventAction(taskId) {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        ZMActivity activity = (ZMActivity) target;
                        AppsWithRealTimeAccessBottomSheet fragment = (AppsWithRealTimeAccessBottomSheet) activity
                                .getSupportFragmentManager().findFragmentByTag(TAG);
                        if (fragment != null) {
                            fragment.refreshAppIcon(result);
                        }
                    }
                });
    }

    /**
     * 取得了更多连接
     * 
     * @param result 应用通知返回
     */
    private void refreshAppLearnMore(@NonNull ConfAppResult result) {
        String learnMoreLink = result.getLearnMoreLink();
        // A result without a link changes nothing and opens nothing.
        if (recyclerView == null || ZmStringUtils.isEmptyOrNull(learnMoreLink)) {
            return;
        }
        String appId = result.getAppId();
        if (ZmStringUtils.isEmptyOrNull(appId)) {
            return;
        }
        int position = 0;
        for (ConfAppItemHelper itemHelper : confAppItemHelpers) {
            if (itemHelper.getConfAppItem().getId().equals(appId)) {
                ZMLog.i(TAG, "refreshAppLearnMore, position = " + position);
                // Clears the flag that showLoadingState set. The rebound row then hides the
                // spinner and shows the open-url icon again.
                itemHelper.setLoadingLearnMoreLink(false);
                adapter.replaceItem(position, itemHelper);
            }
            ++position;
        }
        // The link opens after the loop, whether or not any row matched the app id.
        LinkOpener.openLinkFromFragment(this, learnMoreLink, "");
    }

    private void onConfAppLearnMoreRequested(final @NonNull ConfAppResult result) {
        ZMActivity activity;

        activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Unlike the icon task, this id is the same for every app.
        String taskId = "sinkConfAppLearnMoreUpdated";
        activity.getNonNullEventTaskManagerOrThrowException().pushLater(taskId, new EventAction(taskId) {
            @Override
            public void run(@NonNull IUIElement target) {
                ZMActivity activity = (ZMActivity) target;
                AppsWithRealTimeAccessBottomSheet fragment = (AppsWithRealTimeAccessBottomSheet) activity
                        .getSupportFragmentManager().findFragmentByTag(TAG);
                if (fragment != null) {
                    fragment.refreshAppLearnMore(result);
                }
            }
        });
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerViewApps);
        // If the manager or the list view is missing, the method returns before any data is loaded
        // or any command handler is registered. The sheet then gets no icon or link updates.
        CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
        if (confAppMgr == null || recyclerView == null) {
            return;
        }

        // If prepareForAnalysis fails, setup stops here, with the same result as above: no rows
        // and no command handler.
        if (!CmmConfAppMgr.prepareForAnalysis(true)) {
            return;
        }

        confAppItemHelpers = confAppMgr.getConfAppItemHelpers(true);

        adapter.setData(confAppItemHelpers);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // While spoken feedback is on, item animations are turned off and stable ids are
        // requested, so row replacements do not animate during screen-reader use.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            recyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }
        recyclerView.setAdapter(adapter);

        // The handler outlives the view. When the view is recreated, the existing handler is
        // pointed at this fragment instead of being replaced, and then registered again.
        if (uiCommandHandler == null) {
            uiCommandHandler = new ConfAppUICommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, uiCommandHandler, CONF_APP_UI_CMDS);

        ZMLog.i(TAG, "onViewCreated, end");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal uses the same session type, handler and command set as registration in
        // onViewCreated.
        if (this.uiCommandHandler != null) {
            ConfUICommandHelper.removeUICommands(this,
                    ZmUISessionType.Dialog, uiCommandHandler, CONF_APP_UI_CMDS, false);
        }
    }

    private static class ConfAppUICommandHandler extends UIEventHolder<AppsWithRealTimeAccessBottomSheet> {

        public ConfAppUICommandHandler(@NonNull AppsWithRealTimeAccessBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(ConfAppUICommandHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            // If the holder has no sheet reference, or the sheet it refers to is gone, the command
            // is reported as not handled.
            if (mRef == null) {
                return false;
            }

            AppsWithRealTimeAccessBottomSheet bottomSheet = mRef.get();
            if (bottomSheet == null) {
                return false;
            }
            ZmConfUICmdType cmdType = cmd.getCmdType();
            T data = cmd.getData();

            // Both known command types return true even when the data is not a ConfAppResult, so
            // such a command counts as handled but changes nothing. Any other type returns false.
            if (cmdType == ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED) {
                if (data instanceof ConfAppResult) {
                    bottomSheet.onConfAppIconChanged((ConfAppResult) data);
                }
                return true;
            }
            if (cmdType == ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK) {
                if (data instanceof ConfAppResult) {
                    bottomSheet.onConfAppLearnMoreRequested((ConfAppResult) data);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Adapter positions are shifted by one: position 0 is the header, and position n (n ≥ 1) shows
     * data item n-1.
     */
    public static class AppsAdapter extends BaseRecyclerViewAdapter<ConfAppItemHelper> {

        private static final int VIEW_TYPE_HEADER = 1;
        private static final int VIEW_TYPE_NORMAL = 2;

        public AppsAdapter(Context context) {
            super(context);
        }

        @Override
        @NonNull
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            if (viewType == VIEW_TYPE_HEADER) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false);
                return new HeaderViewHolder(itemView);
            }

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_app_with_real_time_access_item, parent, false);
            return new AppItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ZMLog.i(TAG, "Performance, onBindViewHolder " + position);
            // Position 0 always gets the header holder, because getItemViewType maps 0 to
            // VIEW_TYPE_HEADER.
            if (position == 0) {
                if (holder instanceof HeaderViewHolder) {
                    HeaderViewHolder itemViewHolder = (HeaderViewHolder) holder;
                    itemViewHolder.bindHeader();
                }

                return;
            }
            if (holder instanceof AppItemViewHolder) {
                AppItemViewHolder itemViewHolder = (AppItemViewHolder) holder;
                itemViewHolder.bindItem(position, this.getItem(position));
            }
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            }
            return VIEW_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            // Adds the header row to the base count, so the header still shows when there are no
            // apps.
            return super.getItemCount() + 1;
        }

        @Override
        @Nullable
        public ConfAppItemHelper getItem(int position) {
            if (mData == null) {
                return null;
            }
            // Valid positions run from 1 to getItemCount()-1. For example, with 3 apps the count
            // is 4: position 3 returns mData.get(2), while positions 0 and 4 return null.
            if (position > getItemCount() - 1 || position <= 0) {
                return null;
            }
            return mData.get(position - 1);
        }

        /**
         * Takes a data index, not an adapter position. Index 0 notifies adapter row 1, and
         * out-of-range indices are ignored.
         */
        public void replaceItem(int position, ConfAppItemHelper itemHelper) {
            if (mData == null || position > mData.size() - 1 || position < 0) {
                return;
            }
            mData.set(position, itemHelper);
            notifyItemChanged(position + 1);
        }

        @Override
        public void update(int position, Object item) {
            // The position passed in is treated as a data index, as in replaceItem.
            replaceItem(position, (ConfAppItemHelper) item);
        }

    }

    private static class HeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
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
            CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
            if (confAppMgr == null || titleView == null || descView == null) {
                return;
            }

            titleView.setText(ZmStringUtils.safeString(confAppMgr.getConfAppDescriptionTitle()));
            // Newlines in the summary become <br> before the HTML is parsed; otherwise the line
            // breaks would be lost. Tapping a URL span opens it through LinkOpener in the hosting
            // activity.
            String text = ZmStringUtils.safeString(confAppMgr.getConfAppDescriptionSummary()).replace("\n", "<br>");
            descView.setText(ZMHtmlUtil.fromHtml(descView.getContext(), text, new ZMHtmlUtil.OnURLSpanClickListener() {
                @Override
                public void onClick(@NonNull View widget, @Nullable String url,
                        @Nullable String urlName) {
                    ZMActivity activity = TextLinkUtils.findActivity(descView);
                    if (activity != null) {
                        LinkOpener.openLink(activity, url, urlName);
                    }
                }
            }, false));
            // Without a link movement method, the URL spans in descView would not respond to taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static class AppItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder
            implements View.OnClickListener {
        @Nullable
        AvatarView avatarView;

        @Nullable
        TextView titleView;

        @Nullable
        TextView usedByView;

        @Nullable
        View usedByPanel;

        @Nullable
        View loadingView;

        @Nullable
        View openUrlView;

        @Nullable
        View audioIconView;

        @Nullable
        View videoIconView;

        @Nullable
        View chatIconView;

        @Nullable
        View filesIconView;

        @Nullable
        private ConfAppItemHelper currentHelper;

        private int position = 0;

        public AppItemViewHolder(View itemView) {
            super(itemView);

            avatarView = (AvatarView) itemView.findViewById(R.id.imgAppIcon);
            titleView = itemView.findViewById(R.id.txtAppName);
            usedByView = itemView.findViewById(R.id.txtUsedBy);
            usedByPanel = itemView.findViewById(R.id.panelUsedBy);
            loadingView = itemView.findViewById(R.id.processbar);
            openUrlView = itemView.findViewById(R.id.imgOpenUrl);
            audioIconView = itemView.findViewById(R.id.icAudio);
            videoIconView = itemView.findViewById(R.id.icVideo);
            chatIconView = itemView.findViewById(R.id.icChat);
            filesIconView = itemView.findViewById(R.id.icFiles);
        }

        /**
         * Sets the flag on the helper as well as the views, so a later rebind of this row keeps
         * showing the spinner instead of the open-url icon.
         */
        private void showLoadingState() {
            if (currentHelper != null) {
                currentHelper.setLoadingLearnMoreLink(true);
            }

            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            if (openUrlView != null) {
                openUrlView.setVisibility(View.GONE);
            }
        }

        public void bindItem(int pos, @Nullable ConfAppItemHelper itemHelper) {
            ZMLog.i(TAG, "Performance, refresh " + pos + " start");
            // If any view is missing, or the helper is null, the row is left unbound and position
            // and currentHelper keep their previous values.
            if (avatarView == null || titleView == null || usedByView == null || usedByPanel == null
                    || loadingView == null || openUrlView == null || audioIconView == null || videoIconView == null
                    || chatIconView == null || filesIconView == null) {
                return;
            }
            if (itemHelper == null) {
                return;
            }
            position = pos;
            currentHelper = itemHelper;

            CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
            if (confAppMgr == null) {
                return;
            }

            if (currentHelper == null) {
                return;
            }

            final String appName = currentHelper.getConfAppItem().getName();
            // The title and the open-url content description change only when the app name is
            // non-empty.
            if (!ZmStringUtils.isEmptyOrNull(appName)) {
                titleView.setText(appName);

                Context context = VideoBoxApplication.getNonNullInstance();
                openUrlView.setContentDescription(
                        context.getString(R.string.zm_third_app_notice_learn_more_133459, appName));
            }

            avatarView.setAvatar(currentHelper.getAvatarParamsBuilder());
            avatarView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            usedByView.setVisibility(View.VISIBLE);
            usedByView.setText(currentHelper.getUsedByInfo());
            // The panel, the open-url icon and the whole row share this holder's onClick, which
            // picks the action by comparing the clicked view.
            usedByPanel.setOnClickListener(this);
            openUrlView.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // The loading flag decides which of the two views shows, so exactly one of the spinner
            // and the open-url icon is visible.
            loadingView.setVisibility(currentHelper.isLoadingLearnMoreLink() ? View.VISIBLE : View.GONE);
            openUrlView.setVisibility(currentHelper.isLoadingLearnMoreLink() ? View.GONE : View.VISIBLE);
            audioIconView.setVisibility(currentHelper.isSupportAudio() ? View.VISIBLE : View.GONE);
            videoIconView.setVisibility(currentHelper.isSupportVideo() ? View.VISIBLE : View.GONE);
            chatIconView.setVisibility(currentHelper.isSupportChat() ? View.VISIBLE : View.GONE);
            filesIconView.setVisibility(currentHelper.isSupportFiles() ? View.VISIBLE : View.GONE);
            ZMLog.i(TAG, "Performance, refresh " + pos + " end");
        }

        @Override
        public void onClick(View v) {
            if (currentHelper == null) {
                return;
            }

            CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
            if (confAppMgr == null) {
                return;
            }

            ZMActivity activity = TextLinkUtils.findActivity(v);
            if (activity == null) {
                return;
            }

            // A tap on the row or the open-url icon opens the learn-more link. A tap on the
            // used-by panel opens the user list if needShowUserList is true, and the learn-more
            // link otherwise.
            if (v == itemView || v == openUrlView) {
                openLearnMore(activity, confAppMgr);
            } else if (v == usedByPanel) {
                if (!currentHelper.needShowUserList()) {
                    openLearnMore(activity, confAppMgr);
                } else {
                    // position is the adapter position, so subtracting 1 gives the data index; for
                    // example, row 2 passes 1.
                    AppUsersBottomSheet.show(activity.getSupportFragmentManager(), position - 1);
                }
            }
        }

        public void openLearnMore(@NonNull ZMActivity activity, @NonNull final CmmConfAppMgr confAppMgr) {
            if (currentHelper == null) {
                return;
            }

            // With no link yet, the link is requested from the manager and the row shows a
            // spinner. The sheet handles ON_REQUEST_CONF_APP_LEARN_MORE_LINK commands by clearing
            // that flag and opening the link.
            String learnMoreLink = currentHelper.getConfAppItem().getLearnMoreLink();
            if (ZmStringUtils.isEmptyOrNull(learnMoreLink)) {
                confAppMgr.requestConfAppLearnMoreLink(currentHelper.getConfAppItem().getId());

                showLoadingState();
            } else {
                LinkOpener.openLink(activity, learnMoreLink, currentHelper.getConfAppItem().getName());
            }
        }
    }
}
