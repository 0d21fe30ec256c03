/*
 * Renders a meeting card: a title, a start–end time line, a row of member avatars with a "+N"
 * overflow label, and optional record and chat links under a divider. bindSummaryInfo stores the
 * summary and calls updateViews, which fills the text and sets which sections are visible. Avatars
 * are laid out separately, from onMeasure, because how many fit depends on the measured width of
 * the members panel. setMmMessageItem should be called before binding so that empty titles can be
 * built from the group or buddy and the chat link has a message to open.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class MMMeetingCardInfoView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "MMMeetingCardInfoView";

    @Nullable
    private TextView titleView;

    @Nullable
    private TextView timeView;

    @Nullable
    private LinearLayout membersPanel;

    @Nullable
    private TextView moreCountView;

    @Nullable
    private TextView recordView;

    @Nullable
    private LinearLayout avatarsPanel;

    @Nullable
    private TextView chatView;

    // show members, links and divider
    private boolean showDetails = true;

    // link can be clicked
    private boolean linkClickable = true;

    @Nullable
    private Runnable pendingRunnable;

    /**
     * Supplies the session type for fallback titles and the ids for the chat file viewer; while
     * null, both are skipped.
     */
    @Nullable
    private MMMessageItem messageItem;

    /**
     * Besides feeding every section, this object is stored as the members panel's tag so
     * updateAvatars can tell whether it already rendered this exact summary.
     */
    @Nullable
    private MMMessageItem.MeetCardSummaryInfo summaryInfo;

    private int viewMode;

    @Nullable
    private View dividerView;

    public MMMeetingCardInfoView(Context context) {
        super(context);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Fits avatars into the panel width in 28dp slots, caps them at 10, then trims more slots
     * until the "+N" label plus 16dp fits. For example, with a 300px panel, 28px slots and 12
     * members: 10 slots fit, reqAvatars is 10 and extra is 2. If "+2" plus padding measures 30px,
     * then 30 + 280 > 300, so one slot is dropped and 9 avatars show with "+3".
     */
    private void updateAvatars() {
        if (avatarsPanel == null || membersPanel == null || !membersPanel
                .isShown() || summaryInfo == null
                || ZmCollectionsUtils.isCollectionEmpty(summaryInfo.members)) {
            return;
        }

        int width = membersPanel.getMeasuredWidth();
        if (width <= 0) {
            return;
        }

        int avatarsW = ZmUIUtils.dip2px(getContext(), 28);

        int maxAvatars = width / avatarsW;
        // When every member would fit, one slot is given up. For example, 5 members and room for 8
        // slots gives 7.
        if (maxAvatars > summaryInfo.members.size()) {
            maxAvatars--;
        }

        int reqAvatars = Math.min(maxAvatars, summaryInfo.members.size());
        reqAvatars = Math.min(10, reqAvatars);

        int totalCount = summaryInfo.totalCount;
        // A zero totalCount means the member list itself is the full count.
        if (totalCount == 0) {
            totalCount = summaryInfo.members.size();
        }
        int extraCount = totalCount - reqAvatars;

        // reduce to make sure "+count" can be fully shown
        if (moreCountView != null && moreCountView.getPaint() != null) {
            String moreString = "+" + extraCount;
            float textWidth = moreCountView.getPaint().measureText(moreString)
                    + ZmUIUtils.dip2px(getContext(), 16);
            int num = 0;
            // If the label alone is wider than the panel, reqAvatars can go negative. The for loop
            // then adds nothing, and the trimming below uses max(reqAvatars, 0).
            while (textWidth + reqAvatars * avatarsW - num * avatarsW > width) {
                num++;
            }

            reqAvatars -= num;
        }

        // skip same ones
        if (membersPanel.getTag() == summaryInfo && avatarsPanel.getChildCount() == reqAvatars) {
            return;
        }

        int size = ZmUIUtils.dip2px(getContext(), 24);
        for (int i = 0; i < reqAvatars; i++) {
            AvatarView avatarView;
            // Existing AvatarView children are reused in order. New ones, 24dp square with a 4dp
            // right margin, are added only when the panel has fewer children than needed.
            if (avatarsPanel.getChildCount() <= i) {
                avatarView = new AvatarView(getContext());
                LayoutParams params = new LayoutParams(size, size);
                params.rightMargin = ZmUIUtils.dip2px(getContext(), 4);
                avatarsPanel.addView(avatarView, params);
            } else {
                avatarView = (AvatarView) avatarsPanel.getChildAt(i);
            }

            MMMessageItem.MemberItem mmbr = summaryInfo.members.get(i);
            AvatarView.AvatarParamsBuilder builder = null;
            IMAddrBookItem addrBookItem;
            // A member with a jid uses the address book's avatar parameters when the buddy is
            // found. Otherwise a builder is made from the member's own path and name. Members
            // without a jid get the deactivated background color.
            if (!ZmStringUtils.isEmptyOrNull(mmbr.jid)) {
                addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(mmbr.jid);
                if (addrBookItem != null) {
                    builder = addrBookItem.getAvatarParamsBuilder();
                }
            }
            if (builder == null) {
                builder = new AvatarView.AvatarParamsBuilder();
                builder.setAvatarPath(mmbr.avatarPath);
                if (ZmStringUtils.isEmptyOrNull(mmbr.jid)) {
                    builder.setNameAndBgColor(mmbr.name,
                            ContextCompat
                                    .getColor(getContext(), R.color.zm_v2_avatar_deactivated));
                } else {
                    builder.setNameAndJid(mmbr.name, mmbr.jid);
                }
            }
            avatarView.setAvatar(builder);
        }
        // Removes children left over from an earlier bind that showed more avatars.
        while (avatarsPanel.getChildCount() > Math.max(reqAvatars, 0)) {
            avatarsPanel.removeViewAt(avatarsPanel.getChildCount() - 1);
        }
        membersPanel.setTag(summaryInfo);
        if (moreCountView != null) {
            // Counted against the final trimmed reqAvatars, so the label shows everyone without an
            // avatar.
            int remainCount = totalCount - reqAvatars;
            if (remainCount > 0) {
                moreCountView.setText("+" + remainCount);
                moreCountView.setVisibility(View.VISIBLE);
            } else {
                moreCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the card layout into this view and caches its children. Each lookup stays nullable,
     * and every later use checks for null. Both link views send their clicks to onClick.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_meeting_info_card, this);
        titleView = findViewById(R.id.txtMeetingTitle);
        timeView = findViewById(R.id.txtMeetingTime);
        membersPanel = findViewById(R.id.panelMembers);
        moreCountView = findViewById(R.id.txtMoreCount);
        recordView = findViewById(R.id.txtMeetingRecord);
        avatarsPanel = findViewById(R.id.panelAvatars);
        chatView = findViewById(R.id.txtMeetingChat);
        dividerView = findViewById(R.id.dividerLine);

        if (recordView != null) {
            recordView.setOnClickListener(this);
        }
        if (chatView != null) {
            chatView.setOnClickListener(this);
        }
    }

    /**
     * Does nothing unless the view is hosted by a ZMActivity, since the file viewer is shown
     * through that activity.
     */
    private void openChatFile() {
        if (messageItem == null) {
            return;
        }
        Context context = getContext();
        if (context instanceof ZMActivity) {
            MMContentFileViewerFragment.show((ZMActivity)context, messageItem.sessionId,
                    messageItem.messageId, messageItem.messageXmppId, 0L, null, 0);
        }
    }

    /**
     * Without a record URL in the summary, the click is ignored.
     */
    private void openUrl() {
        if (summaryInfo == null || ZmStringUtils.isEmptyOrNull(summaryInfo.recordUrl)) {
            return;
        }
        ZmIntentUtils.openURL(getContext(), summaryInfo.recordUrl);
    }

    public void setMmMessageItem(@NonNull MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }

    /**
     * Text and visibility update right away. Avatars change only on the next measure pass.
     */
    public void bindSummaryInfo(@Nullable MMMessageItem.MeetCardSummaryInfo summaryInfo, int viewMode) {
        this.summaryInfo = summaryInfo;
        this.viewMode = viewMode;
        updateViews();
    }

    /**
     * Joins title and time with newlines, adding the record and chat link texts only while they
     * are visible. Returns "" when the title or time view is missing.
     */
    public String getCopyString() {
        if (titleView == null || timeView == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(titleView.getText().toString()).append("\n")
            .append(timeView.getText().toString());
        if (recordView != null && recordView.getVisibility() == View.VISIBLE) {
            sb.append("\n").append(recordView.getText().toString());
        }
        if (chatView != null && chatView.getVisibility() == View.VISIBLE) {
            sb.append("\n").append(chatView.getText().toString());
        }
        return sb.toString();
    }

    /**
     * With no summary bound, the previous content is left as it is, apart from a warning in the
     * log.
     */
    public void updateViews() {
        if (summaryInfo == null) {
            ZMLog.w(TAG, "setMeetCardSummaryInfo MeetCardSummaryInfo empty");
            return;
        }

        if (titleView != null) {
            String title = summaryInfo.title;
            // An empty title is built from the session: type 4 uses the group's display name and
            // type 5 the buddy's screen name. Each falls back to the summary's displayName when
            // the lookup returns null. Other types, or no messenger, leave the title empty.
            if (ZmStringUtils.isEmptyOrNull(title) && messageItem != null) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    switch (messageItem.getSessionType()) {
                        case 4: {
                            ZoomGroup group = zoomMessenger.getGroupById(summaryInfo.groupId);
                            String groupName = group == null ? summaryInfo.displayName
                                    : group.getGroupDisplayName(getContext());
                            title = getResources()
                                    .getString(R.string.zm_lbl_meeting2chat_title_group_218634,
                                            groupName);
                            break;
                        }
                        case 5: {
                            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(summaryInfo.buddyJid);
                            String buddyName = buddy == null ? summaryInfo.displayName : buddy.getScreenName();
                            title = getResources()
                                    .getString(R.string.zm_lbl_meeting2chat_title_11_218634,
                                            buddyName);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            titleView.setText(title);
        }
        if (timeView != null) {
            // The start uses the V2 style format and the end a time-only format, joined as "start
            // - end".
            String timeStart = ZmTimeUtils.formatStyleV2(getContext(), summaryInfo.startTime);
            String timeEnd = ZmTimeUtils.formatTime(getContext(), summaryInfo.endTime);
            timeView.setText(timeStart + " - " + timeEnd);
        }

        // When the panel is GONE, isShown() is false and updateAvatars returns early, so stale
        // avatars stay in the hidden panel.
        if (membersPanel != null) {
            membersPanel.setVisibility(showDetails &&
                    !ZmCollectionsUtils.isCollectionEmpty(summaryInfo.members) ? View.VISIBLE : View.GONE);
        }

        if (recordView != null) {
            if (showDetails && summaryInfo.hasRecord) {
                recordView.setVisibility(View.VISIBLE);
                // Disabled links stay visible, but clicks on them are no longer delivered.
                recordView.setEnabled(linkClickable);
            } else {
                recordView.setVisibility(View.GONE);
            }
        }

        if (chatView != null) {
            if (showDetails && summaryInfo.hasChat) {
                chatView.setVisibility(View.VISIBLE);
                chatView.setEnabled(linkClickable);
            } else {
                chatView.setVisibility(View.GONE);
            }
        }

        if (dividerView != null) {
            dividerView.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first so the members panel has a measured width for updateAvatars.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateAvatars();
    }

    /**
     * Unlike setLinkClickable, this re-renders at once so already visible links are disabled.
     */
    public void disableLinks() {
        linkClickable = false;
        updateViews();
    }

    /**
     * Takes effect only on the next updateViews, for example through bindSummaryInfo.
     */
    public void setLinkClickable(boolean linkClickable) {
        this.linkClickable = linkClickable;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the two cached link views; other views are ignored.
        if (v == recordView) {
            openUrl();
        } else if (v == chatView) {
            openChatFile();
        }
    }
}
