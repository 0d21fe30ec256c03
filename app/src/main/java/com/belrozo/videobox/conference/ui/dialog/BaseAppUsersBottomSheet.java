/*
 * Shows a bottom sheet that lists the users of one conference app, with a header row for the app's
 * icon and name. When the view is created, loadArguments reads an index from the arguments and
 * picks that entry from the manager's helper list. It hands the helper and its user list to the
 * adapter, and only then is the RecyclerView given the adapter and the back button routed to the
 * subclass's onBackClicked. The adapter keeps adapter position 0 for the header, so data index i
 * shows at adapter position i+1, and getItem and updateItem convert between the two.
 * onAppIconChanged stores a new icon path for the matching app, and refreshHeader rebinds row 0.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;
import com.belrozo.videobox.confapp.CmmConfAppMgr.UserInfo;
import com.belrozo.videobox.confapp.ConfAppProtos.ConfAppItem;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.ConfAppLinkInfo;
import us.zoom.videomeetings.R;

public abstract class BaseAppUsersBottomSheet extends ZMBaseBottomSheetFragment {
    private static final String TAG = "ZmBaseAppUsersBottomSheet";
    /**
     * Created once in the constructor, so loadArguments and refreshHeader use it without null
     * checks.
     */
    @NonNull UsersAdapter adapter;
    /**
     * Stays empty until loadArguments replaces it with the selected helper's user list.
     */
    @NonNull List<UserInfo> userInfos = new ArrayList<>();
    /**
     * Bundle key for an index into the list returned by getConfAppItemHelpers(true).
     */
    public static final String POSITION_ARG = "postion";

    @Nullable
    private RecyclerView recyclerViewUsers;
    @Nullable
    private View btnBackView;

    @Nullable
    private ConfAppItemHelper confAppItemHelper;

    /**
     * Called when the back button is tapped; subclasses decide how to leave the sheet.
     */
    protected abstract void onBackClicked();

    public BaseAppUsersBottomSheet() {
        adapter = new UsersAdapter(getContext());
    }

    /**
     * Each early return leaves the helper null and the adapter's data unset, so only the header
     * row remains to show.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // getInt gives 0 when the key is absent. An out-of-range pos leaves the list empty.
        int pos = arguments.getInt(POSITION_ARG);
        CmmConfAppMgr manager = CmmConfAppMgr.getInstance();
        if (manager == null) {
            return;
        }
        List<ConfAppItemHelper> helpers = manager.getConfAppItemHelpers(true);
        // With 3 helpers, pos 3 or -1 returns here.
        if (pos < 0 || pos >= helpers.size()) {
            return;
        }
        confAppItemHelper = helpers.get(pos);
        if (confAppItemHelper == null) {
            return;
        }
        userInfos = confAppItemHelper.getUserInfos();
        // The header row is bound from the helper and the user rows from the list, so both are
        // handed over here.
        adapter.setHelper(confAppItemHelper);
        adapter.setData(userInfos);
    }

    /**
     * Ignores events for other app ids, and an empty path never clears a stored one; it only
     * stores the path, and redrawing is left to refreshHeader.
     */
    protected void onAppIconChanged(@NonNull ConfAppLinkInfo info) {
        if (confAppItemHelper == null || !confAppItemHelper.getConfAppItem().getId()
                .equals(info.getAppId())) {
            return;
        }
        String path = info.getIconLocalPath();
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        confAppItemHelper.setIconLocalPath(path);
    }

    protected View onGetContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        return layoutInflater.inflate(R.layout.zm_app_users_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before setAdapter, so the adapter already holds its helper and users when the list
        // first binds.
        loadArguments();
        recyclerViewUsers = view.findViewById(R.id.recyclerViewUsers);
        if (recyclerViewUsers != null) {
            recyclerViewUsers.setVisibility(View.VISIBLE);
            recyclerViewUsers.setLayoutManager(new LinearLayoutManager(getContext()));
            // RecyclerView rejects setHasStableIds once the adapter has registered observers, so
            // this must come before setAdapter; with spoken feedback on, animations are also
            // turned off.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                recyclerViewUsers.setItemAnimator(null);
                adapter.setHasStableIds(true);
            }
            recyclerViewUsers.setAdapter(adapter);
        }

        btnBackView = view.findViewById(R.id.btnBack);
        if (btnBackView != null) {
            btnBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
    }

    /**
     * Rebinds only the header row, for example after onAppIconChanged stored a new icon path.
     */
    protected void refreshHeader() {
        adapter.notifyItemChanged(0);
    }

    public static class UsersAdapter extends BaseRecyclerViewAdapter<UserInfo> {

        public UsersAdapter(Context context) {
            super(context);
        }

        @Nullable
        private ConfAppItemHelper helper;

        public void setHelper(@Nullable ConfAppItemHelper helper) {
            this.helper = helper;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 is the header from getItemViewType; every other type inflates a user row.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_app_users_bottom_sheet_header, parent, false);
                return new AppHeaderViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_app_with_real_time_access_people_item, parent, false);
            return new UserViewHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ZMLog.i(TAG, "Performance, onBindViewHolder " + position);
            // Adapter position 0 is always the header, so its holder is bound from the helper
            // instead of a list item.
            if (position == 0) {
                ((AppHeaderViewHolder) holder).bindApp(helper);
                return;
            }
            if (holder instanceof UserViewHolder) {
                ((UserViewHolder) holder).bindUser(getItem(position));

            }
        }

        // position 0 holds the app header, users follow it
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            // One extra row for the header: with 3 users the count is 4.
            return super.getItemCount() + 1;
        }

        @Nullable
        @Override
        public UserInfo getItem(int position) {
            // Valid positions run from 1 to getItemCount() - 1. With 3 users, position 3 returns
            // mData.get(2), while 0 and 4 return null.
            if (super.mData == null || position > getItemCount() - 1 || position <= 0) {
                return null;
            }
            return super.mData.get(position - 1);
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        /**
         * Takes a data index, not an adapter position; out-of-range indexes are ignored.
         */
        public void updateItem(int position, UserInfo info) {
            if (super.mData == null || position > super.mData.size() - 1 || position < 0) {
                return;
            }
            super.mData.set(position, info);
            // shifted by one for the header row
            notifyItemChanged(position + 1);
        }

        @Override
        public void update(int position, Object item) {
            // Same data-index convention as updateItem.
            updateItem(position, (UserInfo) item);
        }
    }

    private static class AppHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        @Nullable
        private final AvatarView iconView;

        @Nullable
        private final TextView infoView;

        public AppHeaderViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgAppIcon);
            infoView = itemView.findViewById(R.id.txtAppInfo);
        }

        /**
         * Returns without binding if the helper or either view is missing; the app name is
         * formatted into the notice string.
         */
        public void bindApp(ConfAppItemHelper helper) {
            if (helper == null || iconView == null || infoView == null) {
                return;
            }
            ConfAppItem item = helper.getConfAppItem();
            infoView.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_third_app_notice_list_people_top_133459, item.getName()));
            iconView.show(helper.getAvatarParamsBuilder());
        }
    }

    private static class UserViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        @Nullable
        AvatarView avatarView;

        @Nullable
        TextView nameView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.imgUserIcon);
            nameView = itemView.findViewById(R.id.txtUserName);
        }

        public void bindUser(@Nullable UserInfo info) {
            if (info == null || nameView == null || avatarView == null) {
                return;
            }
            // A null or empty display name leaves the name view's text unchanged.
            if (!ZmStringUtils.isEmptyOrNull(info.getDisplayName())) {
                nameView.setText(info.getDisplayName());
            }
            avatarView.show(info.getAvatarParamsBuilder());
        }
    }
}
