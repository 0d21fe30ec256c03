/*
 * A ListView that shows, in two labelled groups, the panelists and the webinar attendees who
 * currently have a raised hand. Each constructor builds the adapter, fills it from the conference
 * manager unless the view is in the layout editor, and registers the view itself as the tap
 * handler. The load methods rewrite the adapter's two lists in place and sort them with a
 * locale-aware comparator. The public refresh methods reload one group and then notify the adapter
 * so the rows redraw. Tapping a row opens a panelist or attendee action dialog, depending on the
 * row's item type.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.fragment.PAttendeeListActionDialog;
import com.belrozo.videobox.fragment.PanelistActionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.videomeetings.R;

public class WebinarRaiseHandListView extends ListView implements AdapterView.OnItemClickListener {
    private WebinarRaiseHandAdapter adapter;

    public WebinarRaiseHandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public WebinarRaiseHandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebinarRaiseHandListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        adapter = new WebinarRaiseHandAdapter(getContext());
        // The layout editor skips the conference singleton, so the preview renders an empty list.
        if (!isInEditMode()) {
            populateAdapter(adapter);
        }
        setOnItemClickListener(this);
        setAdapter(adapter);
    }

    private void populateAdapter(WebinarRaiseHandAdapter adapter) {
        loadPanelists();
        loadAttendees();
    }

    private void loadPanelists() {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return;
        }

        // Panelists inside a breakout room are listed only when the local user is also in a
        // breakout meeting. With no BOMgr, isInBO stays false, so only users outside breakout
        // rooms qualify.
        boolean isInBO = false;
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr != null) {
            isInBO = boMgr.isInBOMeeting();
        }

        int count = userList.getUserCount();
        // This is the adapter's own list, so clearing and filling it changes what the adapter
        // shows. Callers must notify the adapter afterwards, as refreshPanelists does.
        ArrayList<WebinarRaiseHandListItem> list = adapter.getPanelists();
        list.clear();
        for (int i = 0; i < count; i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null && !user.isMMRUser() && (isInBO || !user.isInBOMeeting())) {
                // A user qualifies only with a raised hand and without the view-only-can-talk
                // flag; MMR users were already skipped by the check above.
                if (user.getRaiseHandState() && !user.isViewOnlyUserCanTalk()) {
                    list.add(new WebinarRaiseHandListItem(user));
                }
            }
        }

        if (!list.isEmpty()) {
            Collections.sort(list,
                new WebinarRaiseHandListItem.WebinarRaiseHandComparator(ZmLocaleUtils.getLocalDefault()));
        }
    }

    private void loadAttendees() {
        ZoomRaiseHandInWebinar raiseHandMgr = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (raiseHandMgr == null) {
            return;
        }
        List<ZoomQABuddy> attendees = raiseHandMgr.getRaisedHandAttendees();

        // When the raise-hand object exists, the list is cleared even if it returns no attendees,
        // which empties the group. When that object is null, the early return keeps the previous
        // entries.
        ArrayList<WebinarRaiseHandListItem> list = adapter.getAttendees();
        list.clear();
        if (attendees != null) {
            for (ZoomQABuddy attendee : attendees) {
                list.add(new WebinarRaiseHandListItem(attendee));
            }

            if (!list.isEmpty()) {
                Collections.sort(list,
                    new WebinarRaiseHandListItem.WebinarRaiseHandComparator(ZmLocaleUtils.getLocalDefault()));
            }
        }

    }

    /**
     * Counts raised hands only, without the group header rows that the adapter's getCount adds.
     */
    public int getRaiseHandCount() {
        return adapter.getRaisedHandCount();
    }

    public void refreshAttendees() {
        loadAttendees();
        adapter.notifyDataSetChanged();
    }

    public void refreshPanelists() {
        loadPanelists();
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties both groups when raise hand is unavailable for the meeting, when there is no status
     * object, or when the status disallows raise hand. Otherwise the lists are left as they are.
     */
    public void clearIfRaiseHandDisabled() {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (!ConfLeaveHelper.isRaiseHandAvailable() || confStatus == null || !confStatus.isAllowRaiseHand()) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows and out-of-range positions give null from getItem, so taps on them do
        // nothing.
        Object object = adapter.getItem(position);
        if (object == null) {
            return;
        }

        if (!(object instanceof WebinarRaiseHandListItem)) {
            return;
        }

        WebinarRaiseHandListItem item = (WebinarRaiseHandListItem) object;
        int itemType = item.getItemType();

        if (itemType == WebinarRaiseHandListItem.ITEM_TYPE_PANELIST) {
            ZMActivity activity = (ZMActivity) getContext();
            PanelistActionDialog.show(activity.getSupportFragmentManager(), item.getUserId());
        } else if (itemType == WebinarRaiseHandListItem.ITEM_TYPE_ATTENDEE) {
            ZMActivity activity = (ZMActivity) getContext();
            if (activity == null) {
                return;
            }

            // check whether it can show attendee ---- Started
            if (!ConfLeaveHelper.canShowAttendeeActions()) {
                return;
            }
            // check whether it can show attendee ---- End

            ConfChatAttendeeItem attendeeItem = item.getConfChatAttendeeItem();
            if (attendeeItem != null) {
                PAttendeeListActionDialog.show(activity.getSupportFragmentManager(), attendeeItem);
            }

        }
    }

    /**
     * Flattens the two lists into one row sequence: a panelist header, the panelists, an attendee
     * header, then the attendees. Each header appears only when its group is non-empty.
     */
    static class WebinarRaiseHandAdapter extends BaseAdapter {
        private final ArrayList<WebinarRaiseHandListItem> panelists = new ArrayList<>();
        private final ArrayList<WebinarRaiseHandListItem> attendees = new ArrayList<>();
        private final Context context;

        public WebinarRaiseHandAdapter(Context context) {
            this.context = context;
        }

        private View buildGroupLabel(int position, View convertView, String name) {
            // A recycled view is reused only when it carries the "groupname" tag, so a view that
            // belonged to an item row is replaced with a freshly inflated label.
            if (convertView == null || !"groupname".equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
                convertView.setTag("groupname");
            }
            TextView labelView = convertView.findViewById(R.id.txtLabel);
            TextView btnAdmitAll = convertView.findViewById(R.id.btn_admit_all);

            // The shared label layout has an admit-all button, which has no use in this list.
            btnAdmitAll.setVisibility(View.GONE);
            labelView.setText(name);

            return convertView;
        }

        @NonNull
        public ArrayList<WebinarRaiseHandListItem> getAttendees() {
            return attendees;
        }

        @NonNull
        public ArrayList<WebinarRaiseHandListItem> getPanelists() {
            return panelists;
        }

        public void clear() {
            attendees.clear();
            panelists.clear();
        }

        public int getRaisedHandCount() {
            return panelists.size() + attendees.size();
        }

        @Override
        public int getCount() {
            // Each non-empty group adds one header row. Example: 2 panelists and 3 attendees give
            // 3 + 4 = 7 rows; with no raised hands the count is 0.
            int count = 0;
            if (panelists.size() > 0) {
                count += panelists.size() + 1;
            }

            if (attendees.size() > 0) {
                count += attendees.size() + 1;
            }

            return count;
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            Object item = null;
            int panelistCount = panelists.size();
            int attendeeCount = attendees.size();

            // Position 0 is always a header whenever there are rows, so it never maps to an item.
            if (position == 0 || getCount() == 0 || position >= getCount()) {
                return null;
            }

            // Trace with 2 panelists and 3 attendees: positions 1–2 map to panelists 0–1. Position
            // 3 is the attendee header, matches no branch and yields null. Positions 4–6 map to
            // attendees 0–2 through position − 3 − 1. With no panelists, attendees sit at position
            // − 1.
            if (panelistCount > 0 && position < (panelistCount + 1)) {
                item = panelists.get(position - 1);
            } else if (panelistCount > 0 && position > panelistCount + 1) {
                item = attendees.get(position - (panelistCount + 1) - 1);
            } else if (panelistCount == 0 && position < (attendeeCount + 1)) {
                item = attendees.get(position - 1);
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (panelists.size() > 0 && position == 0) {
                return buildGroupLabel(position, convertView,
                    context.getString(R.string.zm_webinar_txt_panelists, panelists.size()));
            }

            // The attendee header sits at position 0 when there are no panelists, or directly
            // after the last panelist otherwise.
            if ((panelists.size() == 0 && position == 0)
                || (panelists.size() > 0 && position == panelists.size() + 1)) {
                return buildGroupLabel(position, convertView,
                    context.getString(R.string.zm_webinar_txt_attendees, attendees.size()));
            }

            Object object = getItem(position);
            if (!(object instanceof WebinarRaiseHandListItem)) {
                return null;
            }

            WebinarRaiseHandListItem attendee = (WebinarRaiseHandListItem) object;
            // Each item inflates or binds its own row from the recycled view.
            return attendee.getView(context, convertView);
        }
    }

}
