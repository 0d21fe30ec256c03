/*
 * Full-screen dimmed dialog that shows one participant's live video above a list of menu actions
 * for that participant. It can be shown as a dialog through show or hosted in SimpleActivity
 * through showAsActivity; both pass the conf instance type and user id as a ZMDialogParam that
 * onCreate reads back. Video and list are rebuilt and observers bound in onResume, then stopped
 * and released in onPause, so they run only while the fragment is resumed. The menu closes on a
 * menu item that asks for it, a tap on the root view, a configuration change, or a user UI event
 * with action 1 that names the shown user.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheetAdapter;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmVideoMenuActionSheetAdapter;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.ui.view.render.ZmUserVideoView;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.RecyclerViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.VideoRenderHandler;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.fragment.meeting.MeetingFragmentHelper;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.MeetingMenuItem;
import us.zoom.proguard.VideoMenuDataUtils;
import us.zoom.videomeetings.R;

public class ZmVideoMenuFragment extends ZMDialogFragment {
    private static final String TAG = "ZmVideoMenuFragment";
    private static final String KEY_FROM_FRAGMENT = "key_from_fragment";
    /**
     * Corner radius in pixels for the video view and the menu list, computed once from 10dp with
     * the application context, so it does not follow later density changes.
     */
    private static final int roundRadius;

    /**
     * Holds the ON_USER_UI_EVENTS registration, which is made in onResume and released in onPause.
     */
    @NonNull
    private ConfLiveDataRegistry liveDataStore = new ConfLiveDataRegistry();
    /**
     * Attached to videoView in onViewCreated, bound in onResume, paused in onPause and detached in
     * onDestroyView.
     */
    @NonNull
    private VideoRenderHandler userVideoViewHandler = new VideoRenderHandler("ZmUserVideoViewHandler_ZmVideoMenuFragment");
    /**
     * Follows the same cycle as the video handler: attached in onViewCreated, bound, set up and
     * activated in onResume, paused and cleared in onPause, destroyed in onDestroyView.
     */
    @NonNull
    private RecyclerViewHandler recyclerViewHandler = new RecyclerViewHandler();

    /**
     * Read from the arguments in onCreate; these stay zero when no parameters were passed.
     */
    private int confInstType;
    private long userId;
    /**
     * Id used for menu items and for the list handler; it equals userId except for instance type
     * 4, where GRMgr converts it.
     */
    private long targetUserId;

    @Nullable
    private ZmUserVideoView videoView;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private MeetingFragmentHelper meetingFragmentHelper;
    @Nullable
    private ZmBaseActionSheetAdapter<MeetingMenuItem> actionSheetAdapter;
    @Nullable
    private RecyclerView.LayoutManager layoutManager;
    @NonNull
    private ItemClickListener itemClickListener = new ItemClickListener();
    @Nullable
    private DialogFragment parentDialog;
    /**
     * Kept so refreshMenu can remove the previous divider before adding a new one; refreshMenu
     * runs on every resume, and without removal the dividers would stack.
     */
    @Nullable
    private DividerItemDecoration dividerDecoration;

    static {
        roundRadius = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 10.0f);
    }
    /**
     * this method will show dialog
     * @param activity it should be a FragmentActivity, otherwise nothing is shown
     */
    public static void show(@Nullable Activity activity, int confInstType, long userId) {
        ZMLog.d(TAG, "show() called with: activity = [" + activity +
                "], confInstType = [" + confInstType + "], userId = [" + userId + "]");
        // Only a FragmentActivity offers the support fragment manager used here; anything else,
        // including null, is ignored.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentMgr = ((FragmentActivity) activity).getSupportFragmentManager();
        ZMDialogParam param = new ZMDialogParam(confInstType, userId);
        // shouldShow receives the parameters along with the tag; when it allows showing, the same
        // parameters travel in the arguments under dialog_fragment_parameters.
        if (shouldShow(fragmentMgr, TAG, param)) {
            Bundle args = new Bundle();
            args.putParcelable("dialog_fragment_parameters", param);
            ZmVideoMenuFragment fragment = new ZmVideoMenuFragment();
            fragment.setArguments(args);
            fragment.showNow(fragmentMgr, TAG);
        }
    }

    public static void showAsActivity(@Nullable Activity activity, int confInstType, long userId) {
        ZMLog.d(TAG, "showAsActivity() called with: activity = [" + activity +
                "], confInstType = [" + confInstType + "], userId = [" + userId + "]");
        // Requires a ZMActivity; no fragment is created here, and SimpleActivity instead gets the
        // class name plus the same argument bundle that onCreate reads.
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        Bundle args = new Bundle();
        args.putParcelable("dialog_fragment_parameters", new ZMDialogParam(confInstType, userId));
        SimpleActivity.show(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                ZmVideoMenuFragment.class.getName(), args, 0, 3,
                false, 2);
    }

    public static void dismissFromManager(@Nullable FragmentManager fragmentMgr) {
        ZMLog.d(TAG, "dismiss() called with: fragmentMgr = [" + fragmentMgr + "]");
        // Accepts a null manager, unlike findVideoMenu, and dismisses only when the fragment under
        // TAG is this class.
        if (fragmentMgr == null) {
            return;
        }

        Fragment fragment = fragmentMgr.findFragmentByTag(TAG);
        if (fragment instanceof ZmVideoMenuFragment) {
            ((ZmVideoMenuFragment) fragment).dismiss();
        }
    }

    @Nullable
    public static ZmVideoMenuFragment findVideoMenu(FragmentManager fragmentMgr) {
        Fragment fragment = fragmentMgr.findFragmentByTag(TAG);
        if (fragment instanceof ZmVideoMenuFragment) {
            return (ZmVideoMenuFragment) fragment;
        }
        return null;
    }

    private void dismissForUsers(int confInstType, @NonNull List<Long> users) {
        // close the menu once the shown user is among the affected users
        for (Long user : users) {
            // Matches on both instance type and user id through InMeetingUtils.isSameUser; break
            // stops the loop after the first dismiss.
            if (InMeetingUtils.isSameUser(confInstType, user, this.confInstType, this.userId)) {
                dismiss();
                break;
            }
        }
    }

    /**
     * Video first, then menu; called on every onResume.
     */
    private void refreshAll() {
        refreshVideo();
        refreshMenu();
    }

    private void refreshVideo() {
        ZMLog.d(TAG, "refreshVideo() called");
        if (videoView == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Configured afresh on each resume because onPause stops the view; startRunning then
        // renders the shown user's video for confInstType.
        videoView.setRoundRadius(roundRadius);
        videoView.setAspectMode(3);
        videoView.setBackgroundColor(context.getResources().getColor(R.color.zm_v1_gray_2150));
        videoView.init(context, VideoRenderer.Type.VideoMenu, true, true);
        videoView.startRunning(confInstType, userId);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void refreshMenu() {
        ZMLog.d(TAG, "refreshMenu() called");
        if (recyclerView == null) {
            return;
        }

        // The items depend on confInstType, userId and targetUserId; an empty list, or a fragment
        // with no context, hides the list instead of showing it empty.
        List<MeetingMenuItem> items =
                VideoMenuDataUtils.getVideoMenuItems(confInstType, userId, targetUserId, true);
        Context context = getContext();
        if (items.size() > 0 && context != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter and layout manager are recreated on each refresh and the fields
            // replaced, so itemClickListener reads the current adapter through the field.
            actionSheetAdapter = new ZmVideoMenuActionSheetAdapter<>(context);
            layoutManager = new LinearLayoutManager(context);
            actionSheetAdapter.setData(items);
            actionSheetAdapter.setOnRecyclerViewListener(itemClickListener);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(actionSheetAdapter);
            // add divider line
            DividerItemDecoration decoration = new DividerItemDecoration(context,
                    DividerItemDecoration.VERTICAL);
            decoration.setDrawable(context.getResources().getDrawable(R.drawable
                    .zm_divider_line_decoration_dark_mode));
            if (dividerDecoration != null) {
                recyclerView.removeItemDecoration(dividerDecoration);
            }
            dividerDecoration = decoration;
            recyclerView.addItemDecoration(decoration);
            ZmUIUtils.setRoundCorner(recyclerView, roundRadius);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a single observer; only events with action 1 are acted on, and those close the
     * menu when they name the shown user.
     */
    private void observeUiEvents(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        HashMap<ZmConfLiveDataType, Observer> map = new HashMap<>();

        map.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent userUiEvent) {
                if (userUiEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }

                if (userUiEvent.getAction() == 1) {
                    dismissForUsers(userUiEvent.getConfInstType(), userUiEvent.getUsers());
                }
            }
        });

        liveDataStore.observeConfLiveDatas(activity, owner, map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.d(TAG, "onCreate() called");

        // Created before the arguments are read, so saved state is restored even when arguments
        // are missing; saveState in onSaveInstanceState is its counterpart.
        meetingFragmentHelper = new MeetingFragmentHelper(this);
        meetingFragmentHelper.restoreState(savedInstanceState);

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        ZMDialogParam params = args.getParcelable("dialog_fragment_parameters");
        if (params == null) {
            return;
        }

        // intParam is narrowed to int; longParam is the shown user's id.
        confInstType = (int) params.intParam;
        userId = params.longParam;
        if (confInstType == 4) {
            targetUserId = GRMgr.getInstance().transformGRUserToWebinarUser(userId);
        } else {
            targetUserId = userId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView() called");

        View view = inflater.inflate(R.layout.zm_fragment_video_menu, container, false);
        // A tap on the root view closes the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onViewCreated() called");

        videoView = view.findViewById(R.id.videoView);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Handlers attach only to views that the inflated layout actually contains.
        if (videoView != null) {
            userVideoViewHandler.attachRenderView(videoView);
        }
        if (recyclerView != null) {
            recyclerViewHandler.attachRecyclerView(recyclerView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMLog.d(TAG, "onStart() called");

        // The window is set up here because it exists only once the dialog is created; this step
        // is skipped when getDialog returns null, as when the fragment is hosted without a dialog.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent background and a full-size layout let the content cover the whole screen,
        // while the window dims what lies behind it at 0.8.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.d(TAG, "onResume() called");

        // Rebuilds video and menu on every resume, then registers the observers against the view
        // lifecycle; that part is skipped when the fragment has no activity.
        refreshAll();

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        observeUiEvents(activity, getViewLifecycleOwner());
        userVideoViewHandler.bindObservers(activity, getViewLifecycleOwner());
        recyclerViewHandler.bindObservers(activity, getViewLifecycleOwner());
        // Ids are set before the handler is activated.
        recyclerViewHandler.setupParams(confInstType, userId, targetUserId);
        recyclerViewHandler.setActive(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (meetingFragmentHelper != null) {
            meetingFragmentHelper.saveState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.d(TAG, "onPause() called");

        // Reverses onResume: it stops the video, drops the observer registrations, and pauses and
        // clears the list handler.
        if (videoView != null) {
            videoView.stopRunning();
        }
        liveDataStore.releaseLiveData();
        userVideoViewHandler.onPause();
        recyclerViewHandler.pauseUpdates();
        recyclerViewHandler.clearItems();
    }

    @Override
    public void onDestroyView() {
        // Detaches the handlers before the superclass tears down the view.
        userVideoViewHandler.detachRenderView();
        recyclerViewHandler.destroy();
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        ZMLog.d(TAG, "dismiss() called");
        // Releases the video view before closing; when the host is a SimpleInMeetingActivity, that
        // activity is finished as well.
        if (videoView != null) {
            videoView.release();
        }
        super.dismiss();

        Activity activity = getActivity();
        if (activity instanceof SimpleInMeetingActivity) {
            activity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the menu instead of laying it out
        // again.
        dismiss();
    }

    /**
     * Delegates to meetingFragmentHelper with false as the second argument; it does nothing before
     * onCreate has created the helper.
     */
    public void handlePromoteOrDowngrade(@NonNull PromoteOrDowngradeItem item) {
        if (meetingFragmentHelper != null) {
            meetingFragmentHelper.promoteOrDowngrade(item, false);
        }
    }

    /**
     * Keeps an explicit reference to the outer fragment and routes clicks on list items to
     * VideoMenuDataUtils.
     */
    private class ItemClickListener implements BaseRecyclerViewAdapter.OnRecyclerViewListener {
        final ZmVideoMenuFragment fragment;

        private ItemClickListener() {
            fragment = ZmVideoMenuFragment.this;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Guards the adapter lookup against negative positions, positions beyond the item
            // count and a missing adapter.
            if (position < 0 || fragment.actionSheetAdapter == null
                    || position > fragment.actionSheetAdapter.getItemCount()) {
                return;
            }
            MeetingMenuItem item = (MeetingMenuItem) fragment.actionSheetAdapter.getItem(position);
            if (item == null) {
                return;
            }

            // A true result from handleMenuItemClick dismisses the menu; false leaves it open.
            if (VideoMenuDataUtils.handleMenuItemClick(item, fragment, fragment.confInstType,
                    fragment.targetUserId, fragment.userId)) {
                fragment.dismiss();
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }
}
