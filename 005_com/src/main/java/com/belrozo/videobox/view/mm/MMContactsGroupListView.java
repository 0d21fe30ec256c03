/*
 * Shows the signed-in user's channel groups in a list and routes taps and long presses to chats,
 * group calls or a context menu. reloadGroups fills the adapter from ZoomMessenger, and only
 * groups whose isRoom() is true are kept. Group, mute and star events arriving from outside update
 * the adapter entries in place. When the AddressBookFragment set through setParentFragment is not
 * resumed, those updates only set needRefresh instead of redrawing. flushPendingRefresh must then
 * be called once the fragment resumes so that the deferred redraw actually happens.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.event.SessionEvent;
import com.belrozo.videobox.fragment.AddressBookFragment;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.BaseReactionContextMenuDialog;
import com.belrozo.videobox.view.IMView;
import com.belrozo.videobox.view.SimpleReactionContextMenuDialog;
import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * The view is its own click and long-click listener, so every tap reaches onItemClick or
 * onItemLongClick. Both look up the row through groupAdapter rather than through the AdapterView
 * argument.
 */
public class MMContactsGroupListView extends ListView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "MMContactsGroupListView";
    /**
     * Created once in initView and never replaced; every update path mutates this adapter and then
     * decides whether to notify it.
     */
    private MMContactsGroupAdapter groupAdapter;
    // Set when the list changed while the parent fragment was not resumed.
    private boolean needRefresh = false;
    /**
     * Null until setParentFragment is called; while null, isParentFragmentResumed returns false
     * and every refresh is deferred.
     */
    private AddressBookFragment parentFragment;

    /**
     * Opens the chat session whose id is the group id; onGroupClick and onGroupJoined both route
     * through here.
     */
    private static void openChat(@NonNull ZMActivity activity, String str) {
        MMChatActivity.showSession(activity, str);
    }

    public MMContactsGroupListView(Context context) {
        super(context);
        initView();
    }

    public MMContactsGroupListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public MMContactsGroupListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    /**
     * Shared by all three constructors, so the adapter and both listeners exist however the view
     * is inflated or created.
     */
    private void initView() {
        MMContactsGroupAdapter mMContactsGroupAdapter = new MMContactsGroupAdapter(getContext());
        this.groupAdapter = mMContactsGroupAdapter;
        setAdapter(mMContactsGroupAdapter);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    /**
     * When imChatGetOption() returns 2, a tap offers a call menu instead of opening the chat. When
     * the messenger is unavailable, the tap does nothing.
     */
    private void onGroupClick(@NonNull MMZoomGroup mMZoomGroup) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            if (zoomMessenger.imChatGetOption() == 2) {
                showGroupCallMenu(mMZoomGroup);
            } else {
                openChat((ZMActivity) getContext(), mMZoomGroup.getGroupId());
            }
        }
    }

    /**
     * Nothing is shown while getCallStatus() is 2. Otherwise a dialog titled with the group name
     * lists a video entry (action 0) then an audio entry (action 1), and the chosen item is passed
     * to onCallMenuItemClick.
     */
    private void showGroupCallMenu(@NonNull final MMZoomGroup mMZoomGroup) {
        Context context = getContext();
        if (context != null) {
            if (PTApp.getInstance().getCallStatus() != 2) {
                final ZMMenuAdapter zMMenuAdapter = new ZMMenuAdapter(context, false);
                ArrayList arrayList = new ArrayList();
                String groupName = mMZoomGroup.getGroupName();
                arrayList.add(new CallMenuItem(context.getString(R.string.zm_btn_video_call), 0));
                arrayList.add(new CallMenuItem(context.getString(R.string.zm_btn_audio_call), 1));
                zMMenuAdapter.addAll(arrayList);
                ZMAlertDialog create = new ZMAlertDialog.Builder(context).setTitle((CharSequence) groupName).setAdapter(zMMenuAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        MMContactsGroupListView.this.onCallMenuItemClick(mMZoomGroup, (CallMenuItem) zMMenuAdapter.getItem(i));
                    }
                }).create();
                // Lets the user dismiss the menu by tapping outside it without choosing a call
                // type.
                create.setCanceledOnTouchOutside(true);
                create.show();
            }
        }
    }

    /**
     * Checks getCallStatus() == 0 before dispatching, so a status that changed while the menu was
     * open drops the choice silently.
     */
    private void onCallMenuItemClick(MMZoomGroup mMZoomGroup, CallMenuItem callMenuItem) {
        if (callMenuItem.getAction() == 1) {
            if (PTApp.getInstance().getCallStatus() == 0) {
                startAudioCall(mMZoomGroup);
            }
        } else if (callMenuItem.getAction() == 0 && PTApp.getInstance().getCallStatus() == 0) {
            startVideoCall(mMZoomGroup);
        }
    }

    /**
     * Status 0 leads to a confirmation dialog with call type 6; any other status shows the busy
     * toast instead.
     */
    private void startAudioCall(MMZoomGroup mMZoomGroup) {
        if (PTApp.getInstance().getCallStatus() == 0) {
            confirmGroupCall(mMZoomGroup, 6);
        } else {
            showCallBusyToast();
        }
    }

    /**
     * Same as startAudioCall, but passes call type 3 to the confirmation step.
     */
    private void startVideoCall(MMZoomGroup mMZoomGroup) {
        if (PTApp.getInstance().getCallStatus() == 0) {
            confirmGroupCall(mMZoomGroup, 3);
        } else {
            showCallBusyToast();
        }
    }

    /**
     * Long toast duration (1); skipped when the view has no context.
     */
    private void showCallBusyToast() {
        Context context = getContext();
        if (context != null) {
            ZMToast.show(context, (int) R.string.zm_msg_cannot_start_call_while_in_another_meeting, 1);
        }
    }

    /**
     * Only the Yes button starts the call; No passes a null listener, so the dialog just closes.
     */
    private void confirmGroupCall(final MMZoomGroup mMZoomGroup, final int callType) {
        new ZMAlertDialog.Builder(getContext()).setTitle((int) R.string.zm_title_start_group_call).setMessage((int) R.string.zm_msg_confirm_group_call).setPositiveButton((int) R.string.zm_btn_yes, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                MMContactsGroupListView.this.startGroupCall(mMZoomGroup, callType);
            }
        }).setNegativeButton((int) R.string.zm_btn_no, (DialogInterface.OnClickListener) null).show();
    }

    /**
     * startConfrence returns 0 on success. Any other value is logged and shown through
     * IMView.ErrorDialog, which assumes the context is a ZMActivity.
     */
    private void startGroupCall(@Nullable MMZoomGroup mMZoomGroup, int i) {
        if (mMZoomGroup != null) {
            int startConfrence = new ZMStartGroupCall(mMZoomGroup.getGroupId(), i, null).startConfrence(getContext());
            ZMLog.i(TAG, "callABContact: abCallType=%d, ret=%d", Integer.valueOf(i), Integer.valueOf(startConfrence));
            if (startConfrence != 0) {
                ZMLog.e(TAG, "callABContact: call contact failed!", new Object[0]);
                IMView.ErrorDialog.show(((ZMActivity) getContext()).getSupportFragmentManager(), IMView.ErrorDialog.class.getName(), startConfrence);
            }
        }
    }

    /**
     * Dispatches on the ContextMenuItem action codes built in onItemLongClick: 0 clears messages,
     * 7 toggles mute, 3 stars and 4 unstars. Any other code is ignored.
     */
    private void onContextMenuAction(@NonNull MMZoomGroup mMZoomGroup, MMChatsListView.ContextMenuItem contextMenuItem) {
        ZoomChatSession findSessionById;
        if (contextMenuItem.getAction() == 0) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            // The fragment is told only when the session exists and clearAllMessages reports
            // success.
            if (zoomMessenger != null && (findSessionById = zoomMessenger.findSessionById(mMZoomGroup.getGroupId())) != null && findSessionById.clearAllMessages()) {
                this.parentFragment.onSessionMessagesCleared(mMZoomGroup.getGroupId());
            }
        } else if (contextMenuItem.getAction() == 7) {
            NotificationSettingMgr notificationSettingMgr2 = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr2 != null) {
                // z is the requested new state. If the group is unmuted, z is true and the session
                // is muted.
                boolean z = !mMZoomGroup.isMuted();
                notificationSettingMgr2.setMuteSession(mMZoomGroup.getGroupId(), z);
                // The muted flag is read back from the manager rather than set from z, so the row
                // shows whatever state the manager actually stored.
                mMZoomGroup.setMuted(notificationSettingMgr2.isMutedSession(mMZoomGroup.getGroupId()));
                this.groupAdapter.notifyDataSetChanged();
                // The first-mute hint appears only on a mute, never on an unmute. The flag
                // defaults to true, so the first mute shows the channel or group hint and saves
                // false. Later mutes skip it. The flag is saved only when the context is a
                // ZMActivity.
                if (z && PreferenceUtil.readBooleanValue("ZM_MM_FIRST_MUTE_GROUP", true)) {
                    Context context = getContext();
                    if (context instanceof ZMActivity) {
                        ((ZMDialogFragment) MessageDialogFragment.newInstance(mMZoomGroup.isRoom() ? R.string.zm_msg_mute_channel_hint_186070 : R.string.zm_msg_mute_muc_hint_186070).setPositiveButtonText((int) R.string.zm_btn_got_it)).show(((ZMActivity) context).getSupportFragmentManager(), MessageDialogFragment.class.getName());
                        PreferenceUtil.saveBooleanValue("ZM_MM_FIRST_MUTE_GROUP", false);
                    }
                }
            }
        } else if (contextMenuItem.getAction() == 3) {
            // Starring changes messenger state only; refreshList just redraws rows that are
            // already in the adapter.
            ZoomMessenger zoomMessenger2 = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger2 != null) {
                zoomMessenger2.starSessionSetStar(mMZoomGroup.getGroupId(), true);
                refreshList();
            }
        } else if (contextMenuItem.getAction() == 4) {
            ZoomMessenger zoomMessenger3 = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger3 != null) {
                zoomMessenger3.starSessionSetStar(mMZoomGroup.getGroupId(), false);
                refreshList();
            }
        }
    }

    /**
     * Delegates to the adapter's own filter.
     */
    public void filterGroups(String str) {
        this.groupAdapter.filter(str);
    }

    /**
     * Rebuilds the adapter from scratch. Nothing happens unless both the messenger and the
     * notification manager are available, which keeps the old contents in that case.
     */
    public void reloadGroups() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr != null) {
                // Cleared before the loop so that groups no longer returned by the messenger
                // disappear.
                this.groupAdapter.clearAll();
                int groupCount = zoomMessenger.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    ZoomGroup groupAt = zoomMessenger.getGroupAt(i);
                    if (groupAt != null) {
                        MMZoomGroup initWithZoomGroup = MMZoomGroup.initWithZoomGroup(groupAt);
                        initWithZoomGroup.setMuted(notificationSettingMgr.isMutedSession(initWithZoomGroup.getGroupId()));
                        // Only groups where isRoom() is true are listed; other groups are read and
                        // their mute state set, but they are then dropped.
                        if (initWithZoomGroup.isRoom()) {
                            this.groupAdapter.addOrUpdateItem(initWithZoomGroup);
                        }
                    }
                }
                // A reload always redraws, even when the parent fragment is not resumed.
                this.groupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The fragment must be set before context-menu actions run, because clearing messages calls
     * back into it without a null check.
     */
    public void setParentFragment(AddressBookFragment addressBookFragment) {
        this.parentFragment = addressBookFragment;
    }

    /**
     * Null-safe: returns false until a fragment is set.
     */
    public boolean isParentFragmentResumed() {
        ZMDialogFragment zMDialogFragment = this.parentFragment;
        return zMDialogFragment != null && zMDialogFragment.isResumed();
    }

    /**
     * Ignores null or empty lists. Ids not present in the adapter are skipped. Unlike
     * updateMuteStatusForIds, it also does nothing when the messenger is unavailable.
     */
    public void updateMuteStatusList(List<String> list) {
        if (!ZmCollectionsUtils.isCollectionEmpty(list)) {
            NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr != null) {
                if (PTApp.getInstance().getZoomMessenger() != null) {
                    for (String str : list) {
                        MMZoomGroup findGroup = this.groupAdapter.findGroup(str);
                        if (findGroup != null) {
                            findGroup.setMuted(notificationSettingMgr.isMutedSession(str));
                        }
                    }
                    if (isParentFragmentResumed()) {
                        refreshList();
                    } else {
                        this.needRefresh = true;
                    }
                }
            }
        }
    }

    /**
     * Re-reads the mute state for every row currently in the adapter. Rows that are not
     * MMZoomGroup instances are left alone.
     */
    public void refreshAllMuteStatus() {
        NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
        if (notificationSettingMgr != null) {
            for (int i = 0; i < this.groupAdapter.getCount(); i++) {
                Object item = this.groupAdapter.getItem(i);
                if (item instanceof MMZoomGroup) {
                    MMZoomGroup mMZoomGroup = (MMZoomGroup) item;
                    mMZoomGroup.setMuted(notificationSettingMgr.isMutedSession(mMZoomGroup.getGroupId()));
                }
            }
            if (isParentFragmentResumed()) {
                refreshList();
            } else {
                this.needRefresh = true;
            }
        }
    }

    /**
     * Same as updateMuteStatusList, without the messenger check.
     */
    public void updateMuteStatusForIds(List<String> list) {
        if (!ZmCollectionsUtils.isCollectionEmpty(list)) {
            NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr != null) {
                for (String str : list) {
                    MMZoomGroup findGroup = this.groupAdapter.findGroup(str);
                    if (findGroup != null) {
                        findGroup.setMuted(notificationSettingMgr.isMutedSession(str));
                    }
                }
                if (isParentFragmentResumed()) {
                    refreshList();
                } else {
                    this.needRefresh = true;
                }
            }
        }
    }

    /**
     * Redraws immediately, regardless of whether the parent fragment is resumed.
     */
    public void refreshList() {
        this.groupAdapter.notifyDataSetChanged();
    }

    /**
     * Events with a null, empty or unknown session id are ignored; only a listed group gets its
     * mute state re-read.
     */
    public void onSessionEvent(@Nullable SessionEvent sessionEvent) {
        if (sessionEvent != null && !ZmStringUtils.isEmptyOrNull(sessionEvent.getSessionId())) {
            String sessionId = sessionEvent.getSessionId();
            NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
            if (notificationSettingMgr != null) {
                MMZoomGroup findGroup = this.groupAdapter.findGroup(sessionId);
                if (findGroup != null) {
                    findGroup.setMuted(notificationSettingMgr.isMutedSession(sessionId));
                    if (isParentFragmentResumed()) {
                        refreshList();
                    } else {
                        this.needRefresh = true;
                    }
                }
            }
        }
    }

    /**
     * Always requests a redraw, which still happens only while the fragment is resumed.
     */
    public void addGroup(String str) {
        loadGroup(str, true);
    }

    /**
     * z says whether to redraw. The redraw happens only when z is true and the fragment is
     * resumed. Otherwise the adapter is changed without notifying it, and needRefresh is not set.
     */
    public void loadGroup(String str, boolean z) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomGroup groupById = zoomMessenger.getGroupById(str);
            MMZoomGroup mMZoomGroup = null;
            boolean z2 = true;
            // z2 stays true, meaning remove the group, unless the group exists, has at least one
            // member and is a room. For example, a room with 3 members is added or updated, while
            // one with 0 members, or an id the messenger no longer knows, is removed.
            if (!(groupById == null || (mMZoomGroup = MMZoomGroup.initWithZoomGroup(groupById)).getMemberCount() <= 0 || !mMZoomGroup.isRoom())) {
                z2 = false;
            }
            if (z2) {
                removeGroupItem(str);
                return;
            }
            this.groupAdapter.addOrUpdateItem(mMZoomGroup);
            if (isParentFragmentResumed() && z) {
                this.groupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Action types 2 and 5 remove the group; any other type reloads it through addGroup. The first
     * and last arguments are not used.
     */
    public void onGroupAction(int i, @NonNull GroupAction groupAction, String str) {
        if (groupAction.getActionType() == 2 || groupAction.getActionType() == 5) {
            removeGroupItem(groupAction.getGroupId());
        } else {
            addGroup(groupAction.getGroupId());
        }
    }

    public void removeGroup(String str) {
        removeGroupItem(str);
    }

    /**
     * An id not present in the adapter leaves everything untouched, including needRefresh.
     */
    public void removeGroupItem(String str) {
        MMContactsGroupAdapter mMContactsGroupAdapter = this.groupAdapter;
        if (mMContactsGroupAdapter != null && mMContactsGroupAdapter.findGroup(str) != null) {
            this.groupAdapter.removeItem(str);
            if (isParentFragmentResumed()) {
                this.groupAdapter.notifyDataSetChanged();
            } else {
                this.needRefresh = true;
            }
        }
    }

    /**
     * Treated the same as any other group addition.
     */
    public void onGroupCreated(String str) {
        addGroup(str);
    }

    /**
     * Does nothing when imChatGetOption() returns 2, the same value that makes taps show the call
     * menu. Otherwise the id is recorded and the chat opens.
     */
    public void onGroupJoined(String str) {
        if (!TextUtils.isEmpty(str)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null && zoomMessenger.imChatGetOption() != 2) {
                // The stored set may be absent, so a new set is created and the id is added before
                // saving it back.
                Set readSetValues = PreferenceUtil.readSetValues("ZM_MM_Group_Desc_Join_First_Set", null);
                if (readSetValues == null) {
                    readSetValues = new HashSet();
                }
                readSetValues.add(str);
                PreferenceUtil.saveSetValues("ZM_MM_Group_Desc_Join_First_Set", readSetValues);
                openChat((ZMActivity) getContext(), str);
            }
        }
    }

    /**
     * Rows that are not MMZoomGroup instances, if any, are ignored.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object item = this.groupAdapter.getItem(i);
        if (item instanceof MMZoomGroup) {
            onGroupClick((MMZoomGroup) item);
        }
    }

    /**
     * Returns true only when a menu was shown. A missing activity, a non-group row or an
     * unavailable messenger returns false, which leaves the long press unconsumed.
     */
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object item = this.groupAdapter.getItem(i);
        if (item instanceof MMZoomGroup) {
            MMZoomGroup mMZoomGroup = (MMZoomGroup) item;
            ZMActivity zMActivity = (ZMActivity) getContext();
            if (zMActivity == null) {
                ZMLog.e(TAG, "onItemClick, activity is null", new Object[0]);
                return false;
            }
            final FragmentManager supportFragmentManager = zMActivity.getSupportFragmentManager();
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                final ContextMenuAdapter contextMenuAdapter = new ContextMenuAdapter(zMActivity);
                ArrayList arrayList = new ArrayList();
                String string = zMActivity.getString(R.string.zm_mm_title_chatslist_context_menu_channel_chat_59554);
                // Offers unstar (action 4) for a starred session and star (action 3) otherwise.
                // The label differs for channels and other groups.
                if (zoomMessenger.isStarSession(mMZoomGroup.getGroupId())) {
                    String string2 = zMActivity.getString(mMZoomGroup.isRoom() ? R.string.zm_msg_unstar_channel_78010 : R.string.zm_msg_unstar_chat_78010);
                    arrayList.add(new MMChatsListView.ContextMenuItem(string2, 4));
                } else {
                    String string2 = zMActivity.getString(mMZoomGroup.isRoom() ? R.string.zm_msg_star_channel_78010 : R.string.zm_msg_star_chat_78010);
                    arrayList.add(new MMChatsListView.ContextMenuItem(string2, 3));
                }
                // Channel wording is the default, and non-room groups get their own delete label.
                String string3 = zMActivity.getString(R.string.zm_mm_lbl_delete_channel_chat_59554);
                if (!mMZoomGroup.isRoom()) {
                    string = zMActivity.getString(R.string.zm_mm_title_chatslist_context_menu_channel_chat_59554);
                    string3 = zMActivity.getString(R.string.zm_mm_lbl_delete_muc_chat_59554);
                }
                // The delete entry (action 0) is drawn in the destructive text color.
                arrayList.add(new MMChatsListView.ContextMenuItem(string3, 0, getResources().getColor(R.color.zm_v2_txt_desctructive)));
                // The label follows the current muted flag, and both states map to action 7. For
                // example, a muted channel shows the unmute channel text, and choosing it makes
                // onContextMenuAction unmute it.
                String string4 = mMZoomGroup.isMuted() ? mMZoomGroup.isRoom() ? zMActivity.getString(R.string.zm_msg_unmute_channel_140278) : zMActivity.getString(R.string.zm_msg_unmute_muc_140278) : mMZoomGroup.isRoom() ? zMActivity.getString(R.string.zm_msg_mute_channel_140278) : zMActivity.getString(R.string.zm_msg_mute_muc_140278);
                arrayList.add(new MMChatsListView.ContextMenuItem(string4, 7));
                contextMenuAdapter.addAll(arrayList);
                final MMZoomGroup mMZoomGroup2 = mMZoomGroup;
                ((BaseReactionContextMenuDialog) new SimpleReactionContextMenuDialog.Builder(zMActivity).setExtraInfoView(DialogUtils.createListHeader((Context) zMActivity, (List) null, string)).setAdapter(contextMenuAdapter, new BaseReactionContextMenuDialog.ContextMenuListener() {
                    @Override
                    public void onContextMenuClick(View view, int i) {
                        // A null item from the adapter is skipped rather than dispatched.
                        MMChatsListView.ContextMenuItem contextMenuItem = (MMChatsListView.ContextMenuItem) contextMenuAdapter.getItem(i);
                        if (contextMenuItem != null) {
                            MMContactsGroupListView.this.onContextMenuAction(mMZoomGroup2, contextMenuItem);
                        }
                    }
                }).create()).show(supportFragmentManager);
                return true;
            }
        }
        return false;
    }

    /**
     * Call when the parent fragment resumes. A deferred change is redrawn once, and the flag is
     * then cleared so later calls do nothing until another deferral.
     */
    public void flushPendingRefresh() {
        MMContactsGroupAdapter mMContactsGroupAdapter;
        if (this.needRefresh && (mMContactsGroupAdapter = this.groupAdapter) != null) {
            mMContactsGroupAdapter.notifyDataSetChanged();
            this.needRefresh = false;
        }
    }

    /**
     * Menu entry for the group call dialog, carrying its action code to onCallMenuItemClick.
     */
    public static class CallMenuItem extends ZMSimpleMenuItem {
        public static final int ACTION_VIDEO_CALL = 0;
        public static final int ACTION_AUDIO_CALL = 1;

        /**
         * The constructor takes the label first, but the superclass receives the action code
         * first.
         */
        public CallMenuItem(String str, int i) {
            super(i, str);
        }
    }
}
