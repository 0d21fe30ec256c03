/*
 * Presents the in-meeting "more" action sheet and keeps its entries current while the sheet's view
 * exists. Once the view is created, it registers observers on several conference event streams:
 * live data, conference commands keyed by id, UI commands, user commands keyed by id, and
 * annotation status. Each observer calls an inherited refresh method, such as updateIfExists,
 * updateFeedBack, updateRecord or updateRaiseHandBtn. All observers are removed before the view is
 * destroyed. The overridden hooks open the dialog or sheet that goes with a chosen action. A
 * permission result is queued as an event and handed back to the sheet later.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.dialog.RaiseHandForPhoneDialog;
import com.belrozo.videobox.conference.ui.dialog.GRMoveDialog;
import com.belrozo.videobox.conference.ui.dialog.EndAllBORoomsDialog;
import com.belrozo.videobox.conference.ui.dialog.VerifyHostKeyDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.ListState;

public class NewMoreActionSheet extends ConfMoreActionSheet {

    private static final String TAG = "ZmNewMoreActionSheet";

    /**
     * Holds the conference live-data, conference-command, UI-command and user-command observer
     * registrations together, so one removeObservers call in onDestroyView releases all of them.
     */
    @NonNull
    private final ConfLiveDataRegistry confLiveData = new ConfLiveDataRegistry();
    /**
     * Kept apart from confLiveData because annotation status comes through its own binder, which
     * needs its own removeObservers call.
     */
    @NonNull
    protected ConfLiveDataBinder annotationLiveData = new ConfLiveDataBinder();

    /**
     * shouldShow gates creation, so a second call while a sheet with this tag is already present
     * adds no duplicate. showNow attaches the sheet at once rather than on a later commit.
     */
    public static void show(@NonNull FragmentManager fragmentManager) {
        if (ZmBaseActionSheet.shouldShow(fragmentManager, TAG, null)) {
            NewMoreActionSheet newMoreActionSheet = new NewMoreActionSheet();
            newMoreActionSheet.showNow(fragmentManager, TAG);
        }
    }

    /**
     * Returns the result of the base helper, which looks the sheet up by the same tag that show
     * uses.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, TAG);
    }


    /**
     * Any non-null annotation status change re-renders the sheet, because the annotate entry
     * depends on that status.
     */
    private void observeAnnotationStatus() {
        HashMap<ZmAnnotationLiveDataType, Observer> observers = new HashMap<>();
        observers.put(ZmAnnotationLiveDataType.ANNOTATE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                // A null payload is reported through the dump utility and the observer returns
                // without refreshing; the other null-checked observers below follow the same
                // pattern.
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ANNOTATE_STATUS_CHANGED");
                    return;
                }
                updateIfExists();
            }
        });
        annotationLiveData.addObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this),
                observers);
    }

    /**
     * Polling status and incoming chat messages both affect entries shown in the sheet, so each
     * change triggers a full refresh.
     */
    private void observeConfLiveData() {
        HashMap<ZmConfLiveDataType, Observer> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED, new Observer<PollingStatusInfo>() {
            @Override
            public void onChanged(PollingStatusInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_POLLING_STATUS_CHANGED");
                    return;
                }
                updateIfExists();
            }
        });
        observers.put(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED, new Observer<ListState>() {
            @Override
            public void onChanged(ListState o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CHAT_MESSAGES_RECEIVED");
                    return;
                }
                updateIfExists();
            }
        });

        // Unlike its neighbours, this observer has no null check, so any emission, even a null
        // one, refreshes the record entry.
        observers.put(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                updateRecord();
            }
        });


        confLiveData.addConfLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this),
                observers);
    }

    private void observeMeetingStatusCmds() {
        // keys are conference command ids
        SparseArray<Observer> observers = new SparseArray<>();
        // Only the feedback entry is refreshed here, not the whole sheet.
        observers.put(114, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_ROSTER_ATTRIBUTE_CHANGED_FORALL");
                    return;
                }
                updateFeedBack();
            }
        });
        observers.put(165, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LIVE_TRANSCRIPTION_STATUS_CHANGED");
                    return;
                }
                // While live transcription is disabled, status changes are ignored and the sheet
                // keeps its current state.
                if (!InMeetingUtils.isLiveTranscriptionEnabled()) {
                    return;
                }
                updateIfExists();
            }
        });
        observers.put(56, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STATUS_CHANGED");
                    return;
                }
                // The boolean payload is passed straight through, so the lobby entry reflects the
                // new status without another query.
                updateZommEventsLobby(o);
            }
        });

        observers.put(33, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_RAISE_HAND_STATUS_CHANGED");
                    return;
                }
                updateRaiseHandBtn();
            }
        });

        // Each observer in this group is bound to the fragment's view lifecycle owner, so none of
        // them fires after the view is gone, even before removeObservers runs.
        confLiveData.addConfCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observers);
    }

    /**
     * Neither UI-command observer checks its payload; the view-only talk change refreshes the
     * record entry, and a deleted chat message refreshes the whole sheet.
     */
    private void observeConfUiCmds() {
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                updateRecord();
            }
        });

        observers.put(ZmConfUICmdType.CHAT_MESSAGE_DELETED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                updateIfExists();
            }
        });

        confLiveData.addConfUICmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observers);
    }

    private void observeHostAndFeedbackCmds() {
        // keys are user command ids
        SparseArray<Observer<EmojiReactionInfo>> observers = new SparseArray<>();
        observers.put(1, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }

                updateIfExists();
            }
        });
        observers.put(27, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_BO_MODERATOR_CHANGED");
                    return;
                }

                updateIfExists();
            }
        });
        observers.put(50, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }

                updateIfExists();
            }
        });

        observers.put(41, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_RAISE_HAND");
                    return;
                }

                updateFeedBack();
            }
        });
        observers.put(42, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_LOWER_HAND");
                    return;
                }

                updateFeedBack();
            }
        });
        observers.put(45, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo o) {
                if (o == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_FEEDBACK_CHANGED");
                    return;
                }

                updateFeedBack();
            }
        });

        confLiveData.addUserCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observers);
    }

    /**
     * Registration waits until super.onViewCreated has run, because each group binds to the view
     * lifecycle owner, which exists only once the view has been created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeMeetingStatusCmds();
        observeConfLiveData();
        observeConfUiCmds();
        observeHostAndFeedbackCmds();
        observeAnnotationStatus();
    }

    @Override
    public void onDestroyView() {
        // Removal comes before super.onDestroyView, so every registration is released while the
        // view is still attached.
        confLiveData.removeObservers();
        annotationLiveData.removeObservers();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        // The result is not handled directly. It is queued on the event task manager and delivered
        // to a UI element later, so it does not depend on the sheet being active when the callback
        // arrives.
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkMoreBottomSheetPermissionResult",
                new EventAction("sinkMoreBottomSheetPermissionResult") {
                @Override
                public void run(@NonNull IUIElement target) {
                    // If the delivered target is not this sheet type, the result is dropped and
                    // reported instead of being handled.
                    if (target instanceof NewMoreActionSheet) {
                        ((NewMoreActionSheet) target).handleRequestPermissionResult(requestCode, permissions, grantResults);
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("MoreActionSheet: onRequestPermissionsResult");
                    }
                }
        });
    }

    @Override
    protected void showConnectAudioDialog(ZMActivity zmActivity, long confStatus) {
        RaiseHandForPhoneDialog.show(zmActivity, confStatus);
    }

    @Override
    protected void showGRMoveDialog(ZMActivity zmActivity) {
        androidx.fragment.app.FragmentManager fm = zmActivity.getSupportFragmentManager();
        GRMoveDialog.show(fm);
    }

    @Override
    protected void endAllBO() {
        EndAllBORoomsDialog.show(getParentFragmentManager());
    }

    @Override
    protected void onClaimHostRoleClicked(@NonNull ZMActivity zmActivity) {
        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        // When the conference status exists and shows a host already in the meeting, setData
        // handles the claim. When the status is null or no host is present, the host key dialog
        // opens instead.
        if (status != null && status.hasHostinMeeting()) {
            setData(zmActivity);

        } else {
            // The dialog is launched with the claim-host info and uses its own class name as the
            // fragment tag.
            VerifyHostKeyDialog.launch(zmActivity.getSupportFragmentManager(), InMeetingUtils.getClaimHostInfo(),
                    VerifyHostKeyDialog.class.getName());
        }
    }

    @Override
    protected boolean isDisconnectAudioDisabled() {
        ConfViewModel viewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfViewModel.class.getName());
        // If the conference view model cannot be found for this activity, this returns false, so
        // disconnecting audio is not disabled.
        return viewModel != null && viewModel.getConfParams().isDisconnectAudioDisabled();
    }

    @Override
    protected void showCloudDocumentDashboard(Activity activity) {
        CloudDocumentUtils.showWhiteboardPrompt(activity, true);
    }

    @Override
    public void onMoreEmojiClick() {
        // This uses the fragment manager that holds this sheet, so the emoji sheet is shown
        // alongside it.
        FullEmojiSheet.show(getFragmentManager());
    }

}
