/*
 * Shows the thread list of a message anchor as a dialog, and posts route bundles that open a
 * one-to-one or group thread. The static showAsDialog overloads build arguments with the parent's
 * anchor helper, add a request code and show the fragment synchronously under one tag. The two
 * routing methods need no instance: each builds a list bundle and a detail bundle and hands both,
 * list first, to the given FragmentManager under two result keys. Instances replace the parent's
 * dismissal and dialog creation, and attach their own view to an AlertDialog host.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMCommentActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.MMThreadsFragment;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMCommentThreadsFragment;
import com.belrozo.videobox.view.mm.MMContentMessageItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ThreadsDialogFragment extends MMThreadsFragment {

    public static void showAsDialog(
        @Nullable FragmentManager fragmentManager,
        @NonNull MMContentMessageItem.MMContentMessageAnchorInfo anchor,
        int requestCode) {
        // Nothing is shown unless shouldShow allows the "MMThreadsFragment" tag for this manager;
        // showNow uses the same tag, so the check and the shown fragment agree.
        if (ZMDialogFragment.shouldShow(fragmentManager, "MMThreadsFragment", null)) {
            ThreadsDialogFragment threadsDialogFragment = new ThreadsDialogFragment();
            Bundle buildAnchorArguments = MMThreadsFragment.buildAnchorArguments(anchor);
            // A null argument bundle from the anchor ends the call quietly, and the new fragment
            // is dropped without being added.
            if (buildAnchorArguments == null) {
                return;
            }
            // The request code travels in the arguments, so it is kept with the anchor data when
            // the fragment is recreated.
            buildAnchorArguments.putInt("route_request_code", requestCode);
            threadsDialogFragment.setArguments(buildAnchorArguments);
            // showNow commits synchronously, so the fragment is already added when this method
            // returns, unlike show.
            threadsDialogFragment.showNow(fragmentManager, "MMThreadsFragment");
        }
    }

    public static void showAsDialog(
            @Nullable FragmentManager fragmentManager,
            @NonNull MMContentMessageItem.MMContentMessageAnchorInfo anchor,
            boolean showFromChat,
            int requestCode) {
        if (ZMDialogFragment.shouldShow(fragmentManager, "MMThreadsFragment", null)) {
            ThreadsDialogFragment threadsDialogFragment = new ThreadsDialogFragment();
            Bundle buildAnchorArguments = MMThreadsFragment.buildAnchorArguments(anchor);
            if (buildAnchorArguments == null) {
                return;
            }
            buildAnchorArguments.putInt("route_request_code", requestCode);
            // Same path as the three-argument overload, plus the show_from_chat flag that the
            // fragment can read from its arguments.
            buildAnchorArguments.putBoolean("show_from_chat", showFromChat);
            threadsDialogFragment.setArguments(buildAnchorArguments);
            threadsDialogFragment.showNow(fragmentManager, "MMThreadsFragment");
        }
    }

    public static void routeToBuddyThread(
            @Nullable FragmentManager fragmentManager,
            @Nullable IMAddrBookItem buddyItem,
            @Nullable String buddyId,
            @Nullable String threadId,
            @NonNull MMCommentActivity.ThreadUnreadInfo threadUnreadInfo) {
        // An empty buddy id, an empty thread id or a missing manager returns before any bundle is
        // built or posted.
        if (ZmStringUtils.isEmptyOrNull(buddyId)
                || ZmStringUtils.isEmptyOrNull(threadId)
                || fragmentManager == null) {
            return;
        }

        // 1. 路由到 Threads 列表
        Bundle tabChatRouteArgs = new Bundle();
        // The first bundle targets the thread-list class for a one-to-one chat; saveOpenTime is
        // set only on this bundle, not on the detail one.
        tabChatRouteArgs.putBoolean("isGroup", false);
        tabChatRouteArgs.putBoolean("saveOpenTime", true);
        // buddyItem may be null; Bundle accepts a null Serializable, so the key is present but
        // holds no value.
        tabChatRouteArgs.putSerializable("contact", buddyItem);
        tabChatRouteArgs.putString("buddyId", buddyId);
        tabChatRouteArgs.putString("route_classname", MMThreadsFragment.class.getName());
        tabChatRouteArgs.putString(
                "route_action",
                "fragment_route_open"
        );
        tabChatRouteArgs.putBoolean(
                "fragment_route_args_returnable",
                true
        );
        // Only the buddy list bundle carries the clear-all-stack flag; routeToGroupThread leaves
        // it out of its list bundle.
        tabChatRouteArgs.putBoolean(
                "fragment_route_args_clear_all_stack",
                true
        );

        // 2. 路由到线程详情
        Bundle chatFragmentArgs = new Bundle();
        chatFragmentArgs.putBoolean("isGroup", false);
        chatFragmentArgs.putSerializable("contact", buddyItem);
        chatFragmentArgs.putString("threadId", threadId);
        chatFragmentArgs.putString("buddyId", buddyId);
        // ThreadUnreadInfo is added only when non-null, so a receiver has to treat this key as
        // optional.
        if (threadUnreadInfo != null) {
            chatFragmentArgs.putSerializable(
                    "ThreadUnreadInfo",
                    threadUnreadInfo
            );
        }
        // The second bundle names the comment-thread class and carries threadId, so it opens a
        // single thread rather than the list.
        chatFragmentArgs.putString("route_classname", MMCommentThreadsFragment.class.getName());
        chatFragmentArgs.putString(
                "route_action",
                "fragment_route_open"
        );
        chatFragmentArgs.putBoolean(
                "fragment_route_args_returnable",
                true
        );

        // 3. 发送路由结果
        fragmentManager.setFragmentResult(
                "TABLET_IM_SEARCH_FRAGMENT_ROUTE",
                tabChatRouteArgs
        );
        // Each key gets the list bundle and then the detail bundle. With a listener registered,
        // setFragmentResult delivers each one at once, in this order. Without a listener, the
        // manager keeps only the latest bundle per key, so the detail bundle replaces the list
        // bundle.
        fragmentManager.setFragmentResult(
                "TABLET_IM_SEARCH_FRAGMENT_ROUTE",
                chatFragmentArgs
        );
        // The same pair is posted again under the chats key, so listeners on either key receive
        // identical routes.
        fragmentManager.setFragmentResult(
                "tablet_chats_fragment_route",
                tabChatRouteArgs
        );
        fragmentManager.setFragmentResult(
                "tablet_chats_fragment_route",
                chatFragmentArgs
        );
    }

    public static void routeToGroupThread(
            @Nullable FragmentManager fragmentManager,
            @Nullable String groupId,
            @Nullable String threadId,
            @NonNull MMCommentActivity.ThreadUnreadInfo threadUnreadInfo) {
        if (ZmStringUtils.isEmptyOrNull(groupId)
                || ZmStringUtils.isEmptyOrNull(threadId)
                || fragmentManager == null) {
            return;
        }

        // 1. 路由到 Threads 列表
        Bundle tabChatRouteArgs = new Bundle();
        // The group route mirrors the buddy route, but it keys the chat by groupId and sends no
        // contact object.
        tabChatRouteArgs.putBoolean("isGroup", true);
        tabChatRouteArgs.putBoolean("saveOpenTime", true);
        tabChatRouteArgs.putString("groupId", groupId);
        tabChatRouteArgs.putString("route_classname", MMThreadsFragment.class.getName());
        tabChatRouteArgs.putString(
                "route_action",
                "fragment_route_open"
        );
        tabChatRouteArgs.putBoolean(
                "fragment_route_args_returnable",
                true
        );

        // 2. 路由到线程详情
        Bundle chatFragmentArgs = new Bundle();
        chatFragmentArgs.putBoolean("isGroup", true);
        chatFragmentArgs.putString("groupId", groupId);
        chatFragmentArgs.putString("threadId", threadId);
        if (threadUnreadInfo != null) {
            chatFragmentArgs.putSerializable(
                    "ThreadUnreadInfo",
                    threadUnreadInfo
            );
        }
        chatFragmentArgs.putString("route_classname", MMCommentThreadsFragment.class.getName());
        chatFragmentArgs.putString(
                "route_action",
                "fragment_route_open"
        );
        chatFragmentArgs.putBoolean(
                "fragment_route_args_returnable",
                true
        );

        // 3. 发送路由结果
        fragmentManager.setFragmentResult(
                "TABLET_IM_SEARCH_FRAGMENT_ROUTE",
                tabChatRouteArgs
        );
        fragmentManager.setFragmentResult(
                "TABLET_IM_SEARCH_FRAGMENT_ROUTE",
                chatFragmentArgs
        );
        fragmentManager.setFragmentResult(
                "tablet_chats_fragment_route",
                tabChatRouteArgs
        );
        fragmentManager.setFragmentResult(
                "tablet_chats_fragment_route",
                chatFragmentArgs
        );
    }

    @Override
    public void dismiss() {
        // dismiss goes through the parent's finishFragment(true) instead of the default
        // DialogFragment dismissal, because super is not called.
        finishFragment(true);
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle bundle) {
        // The dialog comes from DialogUtil with a 0.7f argument; the fragment's view is attached
        // to it later, in onViewCreated.
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The bottom padding dimension is read from the application instance's resources, not from
        // the fragment's context.
        ContextWrapper context = VideoBoxApplication.getNonNullInstance();
        view.setPadding(
            0,
            0,
            0,
            context.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view is put into the dialog only when the dialog is an AlertDialog and the fragment
        // is showing as a dialog. When the fragment is embedded, getShowsDialog is false and the
        // view stays in the normal hierarchy.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
