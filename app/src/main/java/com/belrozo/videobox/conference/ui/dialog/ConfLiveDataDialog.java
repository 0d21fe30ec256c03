/*
 * Base for conference dialogs that react to user changes: it subscribes to live data when the
 * dialog is created and drops every subscription when its view is destroyed. Four user command ids
 * and the ON_USER_UI_EVENTS stream all end in the same onUserEvents(code, userIds) call, so
 * subclasses handle one method whatever the source. Subscriptions are tied to the fragment's view
 * lifecycle owner and tracked in one registry, which unregisterAll clears.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * 订阅 livedata 的 dialog 的基类
 */
public abstract class ConfLiveDataDialog extends ConfEventDialog {

    // 订阅/取消livedata的引用
    @NonNull
    private ConfLiveDataRegistry liveDataStore = new ConfLiveDataRegistry();

    // 订阅 ui commands
    private void observeCommands() {
        // Keys are command ids; each observer passes the event's own command and user ids to
        // onUserEvents, so the key only selects which live data is observed.
        SparseArray<Observer> registryCommands = new SparseArray<>();

        registryCommands.put(1, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                // Null data is reported under a label naming the command, and nothing is
                // forwarded.
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }
                // The user id list is cast unchecked to List<Long>.
                ConfLiveDataDialog.this.onUserEvents(data.getCmd(), (List<Long>) data.getUserIds());
            }
        });

        registryCommands.put(50, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }

                ConfLiveDataDialog.this.onUserEvents(data.getCmd(), (List<Long>) data.getUserIds());
            }
        });

        registryCommands.put(51, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                    return;
                }
                ConfLiveDataDialog.this.onUserEvents(data.getCmd(), (List<Long>) data.getUserIds());
            }
        });

        registryCommands.put(27, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_BO_MODERATOR_CHANGED");
                    return;
                }
                ConfLiveDataDialog.this.onUserEvents(data.getCmd(), (List<Long>) data.getUserIds());
            }
        });

        // Binding to the view lifecycle owner limits delivery to the time the dialog's view
        // exists.
        liveDataStore.observeUserCmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), registryCommands);
    }

    private void observeUiEvents() {
        HashMap<ZmConfLiveDataType, Observer> uiEvents = new HashMap<>();

        Observer<UserUiEvent> onUserUiEvents = new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }

                int eventType = data.getEventType();
                int eventCode = data.getEventCode();
                List<Long> userIds = data.getUserIds();
                // Only event type 1 is forwarded, with its event code in place of a command id;
                // events of any other type are dropped.
                if (eventType == 1) {
                    onUserEvents(eventCode, userIds);
                }
            }
        };
        uiEvents.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, onUserUiEvents);

        liveDataStore.observeConfLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), uiEvents);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Subscriptions are made before super builds the dialog; since onDestroyView clears them,
        // a recreated dialog registers a fresh set.
        observeCommands();
        observeUiEvents();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // 释放livedata的引用
        liveDataStore.unregisterAll();
        super.onDestroyView();
    }
}
