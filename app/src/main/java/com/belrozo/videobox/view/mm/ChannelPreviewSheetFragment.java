/*
 * Shows a bottom sheet that previews a channel the user may join: its title, description, member
 * count, up to nine member avatars plus an overflow item, and up to five recent messages. A caller
 * opens it through show or showWithRequestKey, which put the channel id, optional name, request
 * key and tracking location into the arguments. onViewCreated registers three listeners, picks the
 * title and asks the messenger for preview info. The group-info callback fills the sheet and then
 * requests thread preview data, whose callback fills the recent messages. Joining posts the room
 * under the request key as a fragment result, and onDestroyView removes the listeners and posts an
 * empty result under the same key.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;
import com.belrozo.videobox.util.MessageTextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.MemberPreviewAdapter;
import us.zoom.proguard.MemberPreviewItem;
import us.zoom.videomeetings.R;

public class ChannelPreviewSheetFragment extends ZMBaseBottomSheetFragment implements View.OnClickListener {
    private static final String EXTRA_GROUP_ID = "groupid";
    private static final String EXTRA_GROUP_NAME = "groupname";
    /**
     * Cap on avatar items built from admins and members. One more overflow item may follow them.
     */
    private static final int MAX_MEMBER_AVATARS = 9;
    /**
     * Cap on the messages placed in the recent-messages list.
     */
    private static final int MAX_RECENT_MESSAGES = 5;
    @Nullable
    private Button btnJoin;
    private Button btnClose;
    @Nullable
    private TextView contentError;
    @Nullable
    private ProgressBar contentProgress;
    @Nullable
    private String groupId;
    @Nullable
    private String groupName;
    @Nullable
    private TextView info;
    @Nullable
    private LinearLayout infoLinearLayout;
    @Nullable
    private RecyclerView joinMemberAvatar;
    @Nullable
    private MemberPreviewAdapter adapter;
    @Nullable
    private ListView recentMessages;
    /**
     * Tracking location read from the arguments. It is 0 when the argument is absent, and it is
     * passed to the join tracking event.
     */
    private int eventTrackLoc;
    @Nullable
    private TextView membersCount;
    @Nullable
    private TextView recentMessagesError;
    @Nullable
    private ProgressBar recentMessagesProgress;
    /**
     * Fragment-result key read from the arguments. joinChannel and onDestroyView post results
     * under it.
     */
    @Nullable
    private String reqKey;
    @Nullable
    private LinearLayout contentLayout;
    private TextView title;
    public static final String EXTRA_ROOM = "room";
    /**
     * Room found by jid in the public room search data during onViewCreated, or built in
     * joinChannel. While it is null and no room can be built, joining only dismisses the sheet.
     */
    @Nullable
    private MMZoomXMPPRoom room = null;
    public static final String EXTRA_EVENT_TRACK_LOC = "event_track_loc";
    private static final String TAG = "ZMChannelPreviewSheetFragment";
    /**
     * Request-key value that lets joinChannel build a room from the group id when none was found
     * in the search data.
     */
    public static final String JOIN_FROM_CHAT = "join_from_chat";
    public static final String REQ_KEY = "req_key";

    /**
     * The listeners are created once in the constructor, so the same instances can be added in
     * onViewCreated and removed in onDestroyView.
     */
    private final ZoomMessengerUI.SimpleZoomMessengerUIListener zoomMessengerListener;
    private final ThreadDataUI.SimpleThreadDataUIListener threadDataListener;
    @NonNull
    private final ZMBuddySyncInstance.ZMBuddyListListener buddyListListener;

    /**
     * Adapter for the recent-messages ListView. It keeps the list passed to its constructor rather
     * than the initial empty list, and renders each message as text for the previewed channel.
     */
    class RecentMessageAdapter extends BaseAdapter {
        private List<ZoomMessage> messages = new ArrayList<>();
        private LayoutInflater inflater;

        public RecentMessageAdapter(Context context, List<ZoomMessage> list) {
            this.messages = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.messages.size();
        }

        @Override
        public Object getItem(int i) {
            return this.messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row is reused; only a fresh row is inflated.
                view = this.inflater.inflate(R.layout.zm_channel_preview_recent_message_item, viewGroup, false);
            }
            TextView textView = (TextView) view.findViewById(R.id.message);
            ZoomMessage zoomMessage = (ZoomMessage) getItem(i);
            // The text is built on each bind from the outer fragment's groupId and context.
            textView.setText(MessageTextUtils.getMessageText(ChannelPreviewSheetFragment.this.getContext(), groupId, zoomMessage, true, false));
            return view;
        }
    }

    public ChannelPreviewSheetFragment() {
        // Each callback forwards to a fragment method, and that method drops results for other
        // channels or results that arrive after the fragment is detached.
        this.zoomMessengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
            @Override
            public void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo previewInfo) {
                ChannelPreviewSheetFragment.this.onPreviewGroupInfo(previewInfo);
            }
        };
        this.threadDataListener = new ThreadDataUI.SimpleThreadDataUIListener() {
            @Override
            public void OnGetThreadData(IMProtos.ThreadDataResult threadDataResult) {
                ChannelPreviewSheetFragment.this.onThreadDataResult(threadDataResult);
            }
        };
        this.buddyListListener = new ZMBuddySyncInstance.ZMBuddyListListener() {
            @Override
            public void onBuddyListUpdate() {
                ChannelPreviewSheetFragment.this.refreshBuddyList();
            }

            @Override
            public void onBuddyInfoUpdate(List<String> list, List<String> list2) {
                ChannelPreviewSheetFragment.this.refreshMemberList();
            }
        };
    }

    /**
     * Rebinds the avatar items when the buddy data changes. It does nothing until showGroupInfo
     * has created the adapter.
     */
    private void refreshBuddyList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private void refreshMemberList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the thread preview data requested in onPreviewGroupInfo. A null result, a detached
     * fragment, an empty groupId or a different channel id leaves the views unchanged.
     */
    private void onThreadDataResult(IMProtos.ThreadDataResult threadDataResult) {
        if (threadDataResult != null && getContext() != null) {
            if (!TextUtils.isEmpty(this.groupId)) {
                if (TextUtils.equals(this.groupId, threadDataResult.getChannelId())) {
                    // The spinner is hidden for every outcome of a matching result.
                    if (this.recentMessagesProgress != null) {
                        this.recentMessagesProgress.setVisibility(View.GONE);
                    }
                    // Missing permission and an empty thread list both replace the list with the
                    // error text; they differ only in the message shown.
                    if (threadDataResult.getPreviewNoPermission()) {
                        if (this.recentMessagesError != null) {
                            this.recentMessagesError.setVisibility(View.VISIBLE);
                        }
                        if (this.recentMessages != null) {
                            this.recentMessages.setVisibility(View.GONE);
                        }
                        if (this.recentMessagesError != null) {
                            this.recentMessagesError.setText(R.string.zm_mm_channel_previw_recent_message_no_premission_311630);
                            return;
                        }
                        return;
                    } else if (ZmCollectionsUtils.isListEmpty(threadDataResult.getThreadIdsList())) {
                        if (this.recentMessagesError != null) {
                            this.recentMessagesError.setVisibility(View.VISIBLE);
                        }
                        if (this.recentMessages != null) {
                            this.recentMessages.setVisibility(View.GONE);
                        }
                        if (this.recentMessagesError != null) {
                            this.recentMessagesError.setText(R.string.zm_mm_channel_preview_recent_message_empty_311630);
                            return;
                        }
                        return;
                    } else {
                        // The ids are copied into a new list before showRecentMessages reads them
                        // by index.
                        showRecentMessages(new ArrayList(threadDataResult.getThreadIdsList()));
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Reply to the fetchPreviewGroupInfo call made in onViewCreated. Results for other group ids,
     * or results that arrive after the fragment is detached, are dropped.
     */
    private void onPreviewGroupInfo(IMProtos.PrevewGroupInfo previewInfo) {
        if (previewInfo != null && getContext() != null) {
            if (!TextUtils.isEmpty(this.groupId)) {
                if (TextUtils.equals(this.groupId, previewInfo.getGroupID())) {
                    if (this.contentProgress != null) {
                        this.contentProgress.setVisibility(View.GONE);
                    }
                    // A result of 0 is treated as success. Only then are recent messages
                    // requested; any other value shows the content error and hides the join
                    // button.
                    if (previewInfo.getResult() == 0) {
                        showGroupInfo(previewInfo);
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        if (zoomMessenger == null) {
                            return;
                        }
                        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
                        if (threadDataProvider == null) {
                            return;
                        }
                        // The answer arrives later through threadDataListener into
                        // onThreadDataResult.
                        threadDataProvider.getThreadPreviewData(this.groupId);
                    } else {
                        if (this.contentError != null) {
                            this.contentError.setVisibility(View.VISIBLE);
                        }
                        if (this.btnJoin != null) {
                            this.btnJoin.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the content area visible and fills the description, the member count and the avatar
     * row from the preview info.
     */
    private void showGroupInfo(@NonNull IMProtos.PrevewGroupInfo previewInfo) {
        if (getContext() == null) {
            return;
        }
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(View.VISIBLE);
        }
        String desc = previewInfo.getDesc();
        // An empty or null description hides the whole info row instead of showing a blank label.
        if (TextUtils.isEmpty(desc)) {
            if (this.infoLinearLayout != null) {
                this.infoLinearLayout.setVisibility(View.GONE);
            }
        } else {
            if (this.infoLinearLayout != null) {
                this.infoLinearLayout.setVisibility(View.VISIBLE);
            }
            if (this.info != null) {
                this.info.setText(desc);
            }
        }
        // The count shown is the reported total, not the size of the lists received, which can be
        // smaller.
        long totalMemberCount = previewInfo.getTotalMemberCount();
        if (this.membersCount != null) {
            this.membersCount.setText(getString(R.string.zm_mm_lbl_group_members_count_108993, Long.valueOf(totalMemberCount)));
        }
        List<IMProtos.BuddyPreviewInfo> membersList = previewInfo.getMembersList();
        List<IMProtos.BuddyPreviewInfo> adminsList = previewInfo.getAdminsList();
        List<MemberPreviewItem> arrayList = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Admins are added before members, so they take avatar slots first. Each buddy added also
        // gets a vcard refresh request.
        if (!ZmCollectionsUtils.isListEmpty(adminsList)) {
            for (IMProtos.BuddyPreviewInfo buddyPreviewInfo : adminsList) {
                arrayList.add(new MemberPreviewItem(buddyPreviewInfo));
                if (zoomMessenger != null) {
                    zoomMessenger.refreshBuddyVCard(buddyPreviewInfo.getJid());
                }
                if (arrayList.size() >= MAX_MEMBER_AVATARS) {
                    break;
                }
            }
        }
        // Members fill only the slots that are left. Example: 2 admins and 20 members give 2 admin
        // items and 7 member items, reaching 9 and stopping.
        if (arrayList.size() < MAX_MEMBER_AVATARS && !ZmCollectionsUtils.isListEmpty(membersList)) {
            Iterator<IMProtos.BuddyPreviewInfo> it = membersList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                IMProtos.BuddyPreviewInfo item = it.next();
                arrayList.add(new MemberPreviewItem(item));
                if (zoomMessenger != null) {
                    zoomMessenger.refreshBuddyVCard(item.getJid());
                }
                if (arrayList.size() >= MAX_MEMBER_AVATARS) {
                    break;
                }
            }
        }
        // trailing item carrying the number of members not shown
        if (arrayList.size() >= MAX_MEMBER_AVATARS && totalMemberCount > 9) {
            // Example: a total of 22 with 9 items shown adds an overflow item of 13. If the lists
            // held fewer than 9 entries, no overflow item is added, whatever the total.
            arrayList.add(new MemberPreviewItem(totalMemberCount - 9));
        }
        if (!ZmCollectionsUtils.isListEmpty(arrayList) && this.joinMemberAvatar != null) {
            // Orientation 0 is horizontal, so the avatars are laid out in a single row.
            this.joinMemberAvatar.setLayoutManager(new LinearLayoutManager(getContext(), 0,  false));
            // A new adapter replaces any earlier one and becomes the adapter that buddy updates
            // refresh.
            MemberPreviewAdapter adapter = new MemberPreviewAdapter(getContext());
            this.adapter = adapter;
            adapter.addAll(arrayList);
            this.joinMemberAvatar.setAdapter(this.adapter);
        }
    }

    /**
     * Takes the thread ids in list order and keeps up to five loadable, non-hidden messages taken
     * from the end of the list.
     */
    private void showRecentMessages(@NonNull List<String> list) {
        if (getContext() == null) {
            return;
        }
        if (this.recentMessagesError != null) {
            this.recentMessagesError.setVisibility(View.GONE);
        }
        if (this.recentMessages != null) {
            this.recentMessages.setVisibility(View.VISIBLE);
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Walks backward and inserts each kept message at index 0, so the kept messages stay in
        // list order. Example: ids a to g, all visible, yield c, d, e, f, g.
        for (int size = list.size() - 1; size >= 0; size--) {
            ZoomMessage messagePtr = threadDataProvider.getMessagePtr(this.groupId, list.get(size));
            if (messagePtr != null) {
                MMMessageItem messageItem = MMMessageItem.fromZoomMessage(messagePtr, this.groupId, zoomMessenger, true, true, getContext(), null, null);
                // Messages that cannot be loaded, or that their MMMessageItem marks as hidden, are
                // skipped and do not count toward the cap.
                if (messageItem != null && !messageItem.isHiddenMessage()) {
                    arrayList.add(0, messagePtr);
                }
            }
            if (arrayList.size() >= MAX_RECENT_MESSAGES) {
                break;
            }
        }
        if (this.recentMessages != null) {
            this.recentMessages.setAdapter(new RecentMessageAdapter(getContext(), arrayList));
        }
    }

    /**
     * Entry point with no channel name, so the title can come only from a matched room.
     */
    public static void show(@Nullable FragmentManager fragmentManager, @NonNull String groupId, String reqId, int eventTrackLoc) {
        showWithRequestKey(fragmentManager, groupId, null, reqId, eventTrackLoc);
    }

    public static void  showWithRequestKey(@Nullable FragmentManager fragmentManager, @NonNull String groupId, @Nullable String groupName, String reqId, int eventTrackLoc) {
        // Nothing happens unless shouldShow allows it for TAG, and the preview event is tracked
        // only when the sheet is shown.
        if (shouldShow(fragmentManager, TAG, null)) {
            ZoomLogEventTracking.eventTrackPreviewChannel(eventTrackLoc);
            ChannelPreviewSheetFragment fragment = new ChannelPreviewSheetFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_GROUP_ID, groupId);
            // The name is stored only when it is non-empty, so onViewCreated otherwise reads null.
            if (!ZmStringUtils.isEmptyOrNull(groupName)) {
                args.putString(EXTRA_GROUP_NAME, groupName);
            }
            args.putString(REQ_KEY, reqId);
            args.putInt(EXTRA_EVENT_TRACK_LOC, eventTrackLoc);
            fragment.setArguments(args);
            // showNow commits the transaction at once instead of queueing it.
            fragment.showNow(fragmentManager, TAG);
        }
    }

    /**
     * Hands the chosen room back to whoever listens on reqKey, then closes the sheet.
     */
    private void joinChannel() {
        // For a join from chat with no matched room, a room is built from groupId alone, so the
        // join works for channels missing from the public search data.
        if (JOIN_FROM_CHAT.equals(reqKey) && this.room == null) {
            MMZoomXMPPRoom mMZoomXMPPRoom = new MMZoomXMPPRoom();
            this.room = mMZoomXMPPRoom;
            mMZoomXMPPRoom.setJid(this.groupId);
        }
        // Without a key or a room there is nothing to report, so the sheet just closes.
        if (ZmStringUtils.isEmptyOrNull(this.reqKey) || this.room == null) {
            dismiss();
            return;
        }
        ZoomLogEventTracking.eventTrackPreviewJoinChannel(this.eventTrackLoc);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ROOM, this.room);
        // The listener for reqKey receives the room as a Serializable under EXTRA_ROOM.
        getParentFragmentManager().setFragmentResult(this.reqKey, bundle);
        dismiss();
    }

    /**
     * Inflates the sheet layout without attaching it to the parent.
     */
    protected View onGetContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.zm_channel_preview_bottom_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.title = (TextView) view.findViewById(R.id.channel_preview_title);
        this.info = (TextView) view.findViewById(R.id.channel_preview_info);
        this.infoLinearLayout = view.findViewById(R.id.channel_preview_info_linear);
        this.membersCount = (TextView) view.findViewById(R.id.channel_preview_members);
        this.btnJoin = view.findViewById(R.id.btnJoin);
        this.btnClose = view.findViewById(R.id.btnClose);
        this.joinMemberAvatar = view.findViewById(R.id.channel_preview_members_listview);
        this.recentMessages = view.findViewById(R.id.channel_preview_recent_messages);
        this.recentMessagesError = view.findViewById(R.id.channel_preview_recent_messages_error);
        this.recentMessagesProgress = view.findViewById(R.id.channel_preview_recent_messages_progress);
        this.contentLayout = view.findViewById(R.id.channel_preview_content_linear);
        this.contentError = view.findViewById(R.id.channel_preview_content_error);
        this.contentProgress = view.findViewById(R.id.channel_preview_content_progress);
        if (this.btnJoin != null) {
            this.btnJoin.setOnClickListener(this);
        }
        if (this.btnClose != null) {
            this.btnClose.setOnClickListener(this);
        }
        // The listeners are registered before the fetch below, so the reply is heard. They stay
        // registered when an argument check returns early, and onDestroyView removes them.
        ZoomMessengerUI.getInstance().addListener(this.zoomMessengerListener);
        ThreadDataUI.getInstance().addListener(this.threadDataListener);
        ZMBuddySyncInstance.getInsatance().addListener(this.buddyListListener);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.groupId = arguments.getString(EXTRA_GROUP_ID, null);
            // Without a group id no request is made, and the sheet keeps its initial state.
            if (ZmStringUtils.isEmptyOrNull(this.groupId)) {
                return;
            }
            this.groupName = arguments.getString(EXTRA_GROUP_NAME, null);
            this.reqKey = arguments.getString(REQ_KEY, null);
            this.eventTrackLoc = arguments.getInt(EXTRA_EVENT_TRACK_LOC);
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomPublicRoomSearchData publicRoomSearchData = zoomMessenger.getPublicRoomSearchData();
            if (publicRoomSearchData == null) {
                return;
            }
            // The loop has no break, so if several rooms share the jid, the last one wins.
            for (int i = 0; i < publicRoomSearchData.getRoomCount(); i++) {
                MMZoomXMPPRoom zoomXMPPRoomAt = publicRoomSearchData.getZoomXMPPRoomAt(i);
                if (zoomXMPPRoomAt != null && TextUtils.equals(zoomXMPPRoomAt.getJid(), this.groupId)) {
                    this.room = zoomXMPPRoomAt;
                }
            }
            // A matched room's name, prefixed with "# ", wins over the passed name. With neither,
            // the title keeps its layout text.
            if (this.room != null) {
                this.title.setText("# " + this.room.getName());
            } else if (!ZmStringUtils.isEmptyOrNull(this.groupName)) {
                this.title.setText(this.groupName);
            }
            // Starts the asynchronous chain; the reply reaches onPreviewGroupInfo through
            // zoomMessengerListener.
            zoomMessenger.fetchPreviewGroupInfo(this.groupId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        ZoomMessengerUI.getInstance().removeListener(this.zoomMessengerListener);
        ThreadDataUI.getInstance().removeListener(this.threadDataListener);
        ZMBuddySyncInstance.getInsatance().removeListener(this.buddyListListener);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            zoomMessenger.deleteAllPreviewGroups();
        }
        if (this.reqKey != null) {
            getParentFragmentManager().setFragmentResult(this.reqKey, new Bundle());
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnJoin) {
            joinChannel();
        } else if (id == R.id.btnClose) {
            dismiss();
        }
    }
}
