/*
 * Bottom sheet listing the users of one conference app: a header row with the app's icon and
 * notice text, followed by one row per user. The app is chosen by a position argument into the
 * manager's list of app helpers. bindArguments reads that position when the view is created and
 * fills the nested adapter, which shifts every data index by one to make room for the header. A UI
 * command handler is registered with the view and removed with it. It receives icon-update
 * commands, stores the new icon path in the helper and queues a task that redraws the header row.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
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
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfAppResult;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

/**
 * 显示参与应用用户的bottomsheet。
 */
public class AppUsersBottomSheet extends ZMBaseBottomSheetFragment {
    /**
     * Fragment tag used to show and dismiss the sheet, and to find it again from the queued
     * icon-refresh task.
     */
    public static final String TAG = "ZmAppUsersBottomSheet";
    /**
     * Bundle key for the index into the app helper list; show writes it and bindArguments reads it
     * back.
     */
    public static final String ARG_POSITION = "postion";
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private View backButton;
    /**
     * Helper of the app being shown. It stays null when the arguments, manager or position are
     * unusable, and then the header bind and icon handling do nothing.
     */
    @Nullable
    private CmmConfAppMgr.ConfAppItemHelper confAppItemHelper;
    @NonNull
    List<CmmConfAppMgr.UserInfo> userInfos = new ArrayList<>();
    /**
     * Created along with the fragment, so bindArguments can load the helper and users into it
     * before the RecyclerView attaches it.
     */
    @NonNull
    AppUsersAdapter adapter = new AppUsersAdapter(getContext());
    /**
     * Kept across view recreations: onViewCreated points an existing handler at this sheet instead
     * of building a new one, and onDestroyView removes the same instance.
     */
    @Nullable
    private UICommandHandler uiCommandHandler;
    /**
     * Command types this sheet subscribes to; only icon updates are listed, and the handler acts
     * on nothing else.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();

    static {
        UI_CMD_TYPES.add(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED);
    }

    /**
     * The arguments are built first so shouldShow can check them against this tag. Only when it
     * allows does a new sheet get created and shown with showNow, which commits the transaction
     * immediately rather than later.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        if (shouldShow(fragmentManager, TAG, args)) {
            AppUsersBottomSheet strInfoBottomSheet = new AppUsersBottomSheet();
            strInfoBottomSheet.setArguments(args);
            strInfoBottomSheet.showNow(fragmentManager, TAG);
        }
    }

    /**
     * Resolves the helper for the stored position and loads its users into the adapter. Example:
     * with three helpers, position 2 picks the third one, while position 3 or -1 returns early.
     * Any early return leaves the adapter's data untouched.
     */
    private void bindArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int position = arguments.getInt(ARG_POSITION);
        CmmConfAppMgr appMgr = CmmConfAppMgr.getInstance();
        if (appMgr == null) {
            return;
        }
        List<CmmConfAppMgr.ConfAppItemHelper> confAppItemHelpers = appMgr.getConfAppItemHelpers(true);
        // An out-of-range position leaves the adapter with an empty list.
        if (confAppItemHelpers == null || position < 0 || position >= confAppItemHelpers.size()) {
            return;
        }
        confAppItemHelper = confAppItemHelpers.get(position);
        if (confAppItemHelper == null) {
            return;
        }
        userInfos = confAppItemHelper.getUserInfos();
        adapter.setHelper(confAppItemHelper);
        adapter.setData(userInfos);
    }


    /**
     * The header is always adapter position 0, so an icon change only needs that row redrawn.
     * appResult is not read here because the path was already stored on the helper.
     */
    private void onAppIconUpdated(@NonNull ConfAppResult appResult) {
        adapter.notifyItemChanged(0);
    }

    /**
     * Ignores results for other apps and results without an icon path. The path is stored on the
     * helper at once, while the redraw is queued on the activity's event task manager under a name
     * built from the app id. At run time the task looks the sheet up by TAG, so it reaches
     * whichever sheet is attached then, not this reference.
     */
    private void handleAppIconChanged(@NonNull ConfAppResult appResult) {
        if (confAppItemHelper == null) {
            return;
        }
        if (!confAppItemHelper.getConfAppItem().getId().equals(appResult.getAppId())) {
            return;
        }
        String iconLocalPath = appResult.getIconLocalPath();
        if (ZmStringUtils.isEmptyOrNull(iconLocalPath)) {
            return;
        }
        confAppItemHelper.setIconLocalPath(iconLocalPath);

        // Without an activity no redraw is queued, but the helper already holds the new path for
        // the next header bind.
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity == null) {
            return;
        }

        String eventTaskName = "ZmAppUsersBottomSheet-sinkConfAppIconChanged-" + appResult.getAppId();
        zmActivity.getNonNullEventTaskManagerOrThrowException().pushLater(eventTaskName, new EventAction(eventTaskName) {
            @Override
            public void run(@NonNull IUIElement listener) {
                ZMActivity zmActivity = (ZMActivity) listener;
                AppUsersBottomSheet u =
                        (AppUsersBottomSheet) zmActivity.getSupportFragmentManager().findFragmentByTag(TAG);
                if (u == null) {
                    return;
                }
                u.onAppIconUpdated(appResult);
            }
        });
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_app_users_bottom_sheet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindArguments runs before setAdapter, so the adapter already holds the helper and users
        // when it is first laid out.
        bindArguments();

        recyclerView = view.findViewById(R.id.recyclerViewUsers);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                // No item animations while a screen reader is active.
                recyclerView.setItemAnimator(null);
                adapter.setHasStableIds(true);
            }

            recyclerView.setAdapter(adapter);
        }
        backButton = view.findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        dismiss(getActivity().getSupportFragmentManager(), TAG);
                    }
                }
            });
        }
        // Reuse the handler from an earlier view by retargeting it, then subscribe it for the
        // dialog session. onDestroyView undoes this with the same handler and type set.
        if (uiCommandHandler == null) {
            uiCommandHandler = new UICommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this,
                ZmUISessionType.Dialog, uiCommandHandler, UI_CMD_TYPES);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes with the same handler and types used in onViewCreated; the handler object
        // itself is kept for reuse.
        if (uiCommandHandler != null) {
            ConfUICommandHelper.removeUICommands(this,
                    ZmUISessionType.Dialog, uiCommandHandler, UI_CMD_TYPES, false);
        }
    }

    /**
     * Adapter whose row 0 is a header built from the helper, with user rows after it. Adapter
     * position p maps to data index p - 1. Example: for three users getItemCount is 4, getItem(1)
     * is the first user, and getItem(0) or getItem(4) is null.
     */
    public static class AppUsersAdapter extends BaseRecyclerViewAdapter<CmmConfAppMgr.UserInfo> {
        @Nullable
        private CmmConfAppMgr.ConfAppItemHelper helper;

        public AppUsersAdapter(Context context) {
            super(context);
        }

        public void setHelper(@Nullable CmmConfAppMgr.ConfAppItemHelper helper) {
            this.helper = helper;
        }

        @Override
        public @NonNull
        BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType 1 gets the header layout and any other value the per-user layout;
            // getItemViewType returns 1 only for position 0.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_app_users_bottom_sheet_header, parent, false);
                return new AppInfoViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_app_with_real_time_access_people_item, parent, false);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ZMLog.i(TAG, "Performance, onBindViewHolder " + position);
            // Position 0 is cast straight to the header holder, which relies on getItemViewType.
            // Other rows are bound only if the holder really is a user holder.
            if (position == 0) {
                AppInfoViewHolder appInfoViewHolder = (AppInfoViewHolder) holder;
                appInfoViewHolder.bind(helper);
                return;
            }
            if (holder instanceof UserViewHolder) {
                UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.bind(getItem(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }

            return 2;
        }


        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Nullable
        @Override
        public CmmConfAppMgr.UserInfo getItem(int position) {
            if (super.mData == null || position > (getItemCount() - 1) || position <= 0) {
                return null;
            }

            return super.mData.get(position - 1);
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public void update(int position, Object item) {
            updateUser(position, (CmmConfAppMgr.UserInfo) item);
        }


        /**
         * Takes a data index, not an adapter position, so replacing user 0 redraws adapter row 1.
         * Missing data or an index outside the list is ignored.
         */
        public void updateUser(int position, CmmConfAppMgr.UserInfo userInfo) {
            if (super.mData == null || position > (super.mData.size() - 1) || position < 0) {
                return;
            }
            super.mData.set(position, userInfo);
            notifyItemChanged(position + 1);
        }

    }

    private static class UserViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        @Nullable
        TextView nameView;
        @Nullable
        AvatarView avatarView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.imgUserIcon);
            nameView = itemView.findViewById(R.id.txtUserName);
        }

        /**
         * A null user or missing views leave the row unchanged. An empty display name leaves the
         * name text as it was, while the avatar is still set.
         */
        public void bind(@Nullable CmmConfAppMgr.UserInfo userInfo) {
            if (userInfo == null || nameView == null || avatarView == null) {
                return;
            }
            if (!ZmStringUtils.isEmptyOrNull(userInfo.getDisplayName())) {
                nameView.setText(userInfo.getDisplayName());
            }

            avatarView.setAvatar(userInfo.getAvatarParamsBuilder());
        }
    }


    private static class AppInfoViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        @Nullable
        private final TextView infoView;
        @Nullable
        private final AvatarView avatarView;

        public AppInfoViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.imgAppIcon);
            infoView = itemView.findViewById(R.id.txtAppInfo);
        }

        /**
         * A null helper or missing views skip binding. Otherwise the notice text is built by
         * formatting the app name into a string resource through the application instance, and the
         * avatar comes from the helper's builder.
         */
        public void bind(CmmConfAppMgr.ConfAppItemHelper appItemHelper) {
            if (appItemHelper == null || avatarView == null || infoView == null) {
                return;
            }
            ConfAppProtos.ConfAppItem confAppItem = appItemHelper.getConfAppItem();
            infoView.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_third_app_notice_list_people_top_133459,
                    confAppItem.getName()));
            avatarView.setAvatar(appItemHelper.getAvatarParamsBuilder());

        }
    }

    /**
     * Receives UI commands for the sheet through the reference held by UIEventHolder. It returns
     * true only for an icon-update command carrying a ConfAppResult; any other command, or a
     * missing target, returns false so the command is not consumed.
     */
    private static class UICommandHandler extends UIEventHolder<AppUsersBottomSheet> {
        public UICommandHandler(@NonNull AppUsersBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(UICommandHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            if (mRef == null) {
                return false;
            }

            AppUsersBottomSheet strInfoBottomSheet = mRef.get();
            if (strInfoBottomSheet==null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmdType();
            Object data = cmd.getData();

            if (type == ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED && data instanceof ConfAppResult) {
                strInfoBottomSheet.handleAppIconChanged((ConfAppResult) data);
                return true;
            }

            return false;
        }
    }
}
