/*
 * Lists the account's meeting authentication options as a single-choice list with the current
 * option ticked, and reports the option the user taps. A tap on an option of type 1 is not
 * reported at once: the item is parked in pendingDomainItem, the subclass's showDomainEditor opens
 * the domain editor, and onFragmentResult later writes the returned domains into that same item
 * before reporting it. pendingDomainItem is saved and restored with the instance state, so the
 * answer can still be matched if the fragment is recreated in between. Subclasses decide how the
 * editor is shown and where the chosen item goes.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Who may join when only authenticated users are allowed: one of the account's meeting
 * authentication options. An option of type 1 admits users of specified domains, so the domain
 * editor opens first and its domains go into the item; the chosen item goes to
 * sendAuthResultAndDismiss.
 */
public abstract class ZmBaseScheduleChooseUserTypeFragment extends ZMDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Argument keys for the id of the currently chosen option, the option list as parcelables, and
     * the user id that is passed on to the domain editor.
     */
    public static final String EXTRA_MEETING_AUTH_ID = "extra_meeting_auth_id";
    public static final String EXTRA_MEETING_AUTH_LIST = "extra_meeting_auth_list";
    public static final String ARG_USER_ID = "arg_user_id";
    private static final String STATE_PENDING_DOMAIN_ITEM = "state_pending_domain_item";

    /**
     * Starts empty, so the list shows no rows when no arguments or no list were given; it is
     * replaced by the argument list in onCreateView, so list rows and item positions share one
     * order.
     */
    @NonNull
    private List<LoginMeetingAuthItem> authItems = new ArrayList<>();
    /** The domain option waiting for the domain editor's answer. */
    @Nullable
    private LoginMeetingAuthItem pendingDomainItem;
    @Nullable
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the option still waiting for domains, so an editor answer that arrives
            // after recreation is not dropped by the null check in onFragmentResult.
            pendingDomainItem = savedInstanceState.getParcelable(STATE_PENDING_DOMAIN_ITEM);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PENDING_DOMAIN_ITEM, pendingDomainItem);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_option_list, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_lbl_authentication_s2);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        Bundle args = getArguments();
        String authId = null;
        if (args != null) {
            ArrayList<LoginMeetingAuthItem> given = args.getParcelableArrayList(EXTRA_MEETING_AUTH_LIST);
            if (given != null) {
                authItems = given;
            }
            authId = args.getString(EXTRA_MEETING_AUTH_ID);
            userId = args.getString(ARG_USER_ID);
        }
        List<String> names = new ArrayList<>();
        for (LoginMeetingAuthItem item : authItems) {
            String name = ZmStringUtils.safeString(item.getAuthName());
            // A domain option shows the domains it currently admits.
            if (item.getAuthType() == 1 && !ZmStringUtils.isEmptyOrNull(item.getAuthDomain())) {
                // For example, name "X" with domain "a.com;b.com" is shown as "X (a.com;b.com)".
                name = name + " (" + item.getAuthDomain() + ")";
            }
            names.add(name);
        }
        ListView listView = view.findViewById(R.id.listOptions);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        // The option whose id matches EXTRA_MEETING_AUTH_ID gets the tick; because rows and
        // authItems share one order, its index in authItems is also its row.
        LoginMeetingAuthItem current = ScheduleMeetingUtils.findMeetingAuthItem(authItems, authId);
        if (current != null) {
            listView.setItemChecked(authItems.indexOf(current), true);
        }
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position outside the list, such as a header or footer row, before
        // authItems is indexed.
        if (position < 0 || position >= authItems.size()) {
            return;
        }
        LoginMeetingAuthItem item = authItems.get(position);
        // Type 1 needs domains before it can be reported; passing true for mustSetDomain makes the
        // editor refuse to return an empty list.
        if (item.getAuthType() == 1) {
            pendingDomainItem = item;
            showDomainEditor(item.getAuthDomain(), true, userId);
        } else {
            sendAuthResultAndDismiss(item);
        }
    }

    /** The domain editor's answer: the domains joined with ';'. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // Ignores the answer when nothing is pending or the bundle lacks the domains key, so a
        // stray result cannot report an item.
        if (result == null || pendingDomainItem == null
                || !result.containsKey(ZmBaseScheduleDomainListFragment.EXTRA_SPECIFIED_DOMAINS)) {
            return;
        }
        pendingDomainItem.setAuthDomain(result.getString(ZmBaseScheduleDomainListFragment.EXTRA_SPECIFIED_DOMAINS));
        LoginMeetingAuthItem item = pendingDomainItem;
        // Cleared before reporting, so a second answer cannot report the same item again.
        pendingDomainItem = null;
        sendAuthResultAndDismiss(item);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            // Back closes the dialog without reporting any option.
            dismiss();
        }
    }

    /**
     * Receives the chosen option; for type 1, its domain string has already been replaced by the
     * editor's answer.
     */
    protected abstract void sendAuthResultAndDismiss(@Nullable LoginMeetingAuthItem authItem);

    /**
     * Opens the domain editor with the option's current domains; the answer must come back through
     * onFragmentResult while pendingDomainItem is still set.
     */
    protected abstract void showDomainEditor(@Nullable String specifiedDomains, boolean mustSetDomain, @Nullable String userId);
}
