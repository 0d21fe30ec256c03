/*
 * Runs the flow for joining a public chat channel from a preview: it requests the channel's
 * preview info, shows a preview sheet, then joins and reports the outcome. showPreview puts the
 * group id in the arguments. onCreateView registers messenger and public-room listeners plus a
 * child fragment result listener, and onViewCreated starts fetchPreviewGroupInfo, keeping its
 * request id. The matching preview reply either shows an access toast and closes, or opens
 * ChannelPreviewSheetFragment, whose "join_from_chat" result triggers joinRoom behind a waiting
 * dialog. The join or forbid callback clears the waiting dialog and dismisses this fragment.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.dialog.InfoDialogHelper;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;
import com.belrozo.videobox.view.mm.ChannelPreviewSheetFragment;
import com.belrozo.videobox.view.mm.MMZoomXMPPRoom;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class JoinPublicChannelPreviewFragment extends ZMDialogFragment {
    protected static final String TAG = "MMJoinPublicChannelByPreviewFragment";
    public static final String ARG_GROUP_ID = "groupid";
    /**
     * Set by onViewCreated. Preview replies carrying a different request id are ignored, so only
     * this fragment's own fetch is acted on.
     */
    @Nullable
    private String previewRequestId = null;

    /**
     * Only the join and forbid outcomes are handled; search responses are ignored.
     */
    @NonNull
    private ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener publicRoomSearchListener =
            new ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener() {
        @Override
        public void onSearchResponse(int i, int i1, int i2) {
        }

        @Override
        public void onJoinRoom(String groupId, int ret) {
            handleJoinRoom(groupId, ret);
        }

        @Override
        public void onForbidJoinRoom(String groupId, int option) {
            handleForbidJoinRoom(groupId, option);
        }
    };

    private ZoomMessengerUI.IZoomMessengerUIListener messengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void notify_PreviewGroupInfoReceivedImpl(@Nullable IMProtos.PrevewGroupInfo info) {
            if (info == null ||
                    !ZmStringUtils.isSameString(info.getReqID(), previewRequestId)) {
                return;
            }
            // Result 12 ends the flow with a long "unable to access channel" toast instead of
            // showing the preview.
            if (12 == info.getResult()) {
                ZMToast.show(getContext(),
                             getResources().getString(R.string.zm_mm_unable_access_channel_311654),
                             Toast.LENGTH_LONG);
                JoinPublicChannelPreviewFragment.this.dismiss();
            } else {
                // The child sheet reports back under the "join_from_chat" key, which the result
                // listener registered in onCreateView waits for.
                ChannelPreviewSheetFragment.showWithRequestKey(getChildFragmentManager(), info.getGroupID(),
                                                               info.getGroupName(), "join_from_chat",
                                                               28);
            }
        }
    };

    public static void showPreview(@Nullable FragmentManager fragmentManager,
                            @NonNull String groupId) {
        // Returns early when shouldShow rejects the manager and tag.
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        JoinPublicChannelPreviewFragment fragment = new JoinPublicChannelPreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, TAG);
    }

    private void handleForbidJoinRoom(String groupId, int option) {
        dismissWaitingDialog();
        // Option 1 also shows an information-barrier dialog before closing; any other option just
        // closes.
        if (option == 1) {
            InfoDialogHelper.show(getActivity(), R.string.zm_mm_information_barries_dialog_join_channel_115072, false);
        }
        dismiss();
    }

    private void showMakeGroupError(int error, @Nullable GroupAction groupAction) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // Error 8 gets its own message. For error 40, the limit message replaces the generic one
        // only when groupAction reports a positive maximum; error 40 with a null groupAction shows
        // the generic text with code 40. This fragment calls it only with 1 and null, which gives
        // the generic text with code 1.
        if (error == 8) {
            ZMToast.show(context, R.string.zm_mm_msg_make_group_failed_too_many_buddies_59554, Toast.LENGTH_LONG);
        } else {
            String msg = context.getString(R.string.zm_mm_msg_make_group_failed_59554, error);
            if (error == 40) {
                if (groupAction != null && groupAction.getMaxAllowed() > 0) {
                    msg = context.getString(R.string.zm_mm_msg_max_allowed_buddies_50731, groupAction.getMaxAllowed());
                }
            }
            ZMToast.show(context, msg, Toast.LENGTH_LONG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_mm_join_public_channel_by_preview, container, false);

        // Registered here and removed in onDestroyView, so each view holds one registration per
        // listener.
        ZoomMessengerUI.getInstance().addListener(messengerUIListener);
        ZoomPublicRoomSearchUI.getInstance().addListener(publicRoomSearchListener);
        // This fragment is the lifecycle owner, so results are delivered only while it is at least
        // started.
        getChildFragmentManager()
                .setFragmentResultListener("join_from_chat",
                        this,
                        new FragmentResultListener() {
                            @Override
                            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                                if ("join_from_chat".equals(requestKey)) {
                                    // An empty result bundle ends the flow without joining.
                                    if(result.isEmpty()) {
                                        dismiss();
                                        return;
                                    }
                                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                                    if(zoomMessenger != null) {
                                        MMZoomXMPPRoom room = (MMZoomXMPPRoom) result.getSerializable("room");
                                        ZoomPublicRoomSearchData zoomPublicRoomSearchData = zoomMessenger.getPublicRoomSearchData();
                                        // Returning here skips the clearFragmentResultListener
                                        // call below, unlike the other branches.
                                        if (zoomPublicRoomSearchData == null) {
                                            return;
                                        }

                                        boolean result1 = zoomPublicRoomSearchData.joinRoom(room.getJid());
                                        // On true, a waiting dialog covers the wait until
                                        // onJoinRoom or onForbidJoinRoom dismisses it. On false,
                                        // the generic failure toast with code 1 is shown and the
                                        // fragment closes.
                                        if (result1) {
                                            showWaitingDialog();
                                        } else {
                                            showMakeGroupError(1, null);
                                            dismiss();
                                        }
                                    }
                                    // Cleared after one handled result, so later results under
                                    // this key are not delivered here.
                                    getChildFragmentManager().clearFragmentResultListener("join_from_chat");
                                }
                            }
                        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Without a group id or a messenger nothing is fetched, and previewRequestId stays null
        // with no reply to match.
        String groupId = arguments.getString(ARG_GROUP_ID, null);
        if(ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        previewRequestId = zoomMessenger.fetchPreviewGroupInfo(groupId);
    }

    @Override
    public void onDestroyView() {
        ZoomMessengerUI.getInstance().removeListener(messengerUIListener);
        ZoomPublicRoomSearchUI.getInstance().removeListener(publicRoomSearchListener);
        super.onDestroyView();
    }

    /**
     * A nonzero ret shows the failure toast with that code, while zero closes silently. Without an
     * activity it returns before dismissing.
     */
    public void handleJoinRoom(String groupId, int ret) {
        dismissWaitingDialog();
        if (ret != 0) {
            Context context = getActivity();
            if (context == null) {
                return;
            }
            String msg = context.getString(R.string.zm_mm_msg_join_group_failed_59554, ret);
            ZMToast.show(context, msg, Toast.LENGTH_LONG);
        }
        dismiss();
    }

    /**
     * Shown in this fragment's own FragmentManager rather than the child one, under the tag that
     * dismissWaitingDialog looks up.
     */
    public void showWaitingDialog() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        ZMDialogFragment dialogFragment = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        dialogFragment.setCancelable(true);
        dialogFragment.show(manager, "WaitingDialog");
    }

    public void dismissWaitingDialog() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        ZMDialogFragment waitingDialog =
            (ZMDialogFragment) manager.findFragmentByTag("WaitingDialog");
        if (waitingDialog != null) {
            // Allowing state loss lets this run from callbacks that arrive after the host's state
            // has been saved.
            waitingDialog.dismissAllowingStateLoss();
        }
    }
}
