/*
 * Shows a single-choice list of meeting templates and hands the tapped one back to the activity.
 * showInActivity puts the earlier choice and the user id in the arguments and adds the fragment
 * over the activity's content. onCreateView fills the templates field through loadTemplates,
 * builds the row names from it and checks the row that matches the earlier choice. The templates
 * list and the list rows share positions, and onItemClick relies on this to map a tap back to a
 * TemplateItem.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Picks the template a meeting is scheduled with, from those of the user it is scheduled for
 * ("None" first); the choice goes back to TemplateOptionActivity.
 */
public class TemplateOptionFragment extends ZMDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String ARG_SELECTED = "ARG_SELECT_TEMPLATE_ITEM";
    private static final String ARG_USER_ID = "ARG_USER_ID";

    /**
     * Row i of the list shows templates.get(i); position 0 is the "None" entry that loadTemplates
     * adds first.
     */
    @NonNull
    private final List<TemplateItem> templates = new ArrayList<>();

    public static void showInActivity(@NonNull ZMActivity activity, @Nullable TemplateItem selected,
                                      @Nullable String userId) {
        TemplateOptionFragment fragment = new TemplateOptionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_SELECTED, selected);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        // The fragment is added with a transaction into android.R.id.content, so it is laid over
        // the activity's content instead of going through show().
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, TemplateOptionFragment.class.getName()).commit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_template_option, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        Bundle args = getArguments();
        TemplateItem selected = args == null ? null : args.getParcelable(ARG_SELECTED);
        loadTemplates(args == null ? null : args.getString(ARG_USER_ID));
        List<String> names = new ArrayList<>();
        // Row 0, the "None" entry, stays checked when nothing was selected or no template matches.
        int checked = 0;
        for (int i = 0; i < templates.size(); i++) {
            TemplateItem item = templates.get(i);
            names.add(ZmStringUtils.safeString(item.getTemplateName()));
            // A match needs the same type and the same name; the id is not compared. If several
            // rows match, the last one wins, because the loop keeps overwriting checked.
            if (selected != null && item.getTemplateType() == selected.getTemplateType()
                    && ZmStringUtils.isSameString(item.getTemplateName(), selected.getTemplateName())) {
                checked = i;
            }
        }
        ListView list = view.findViewById(R.id.templateList);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(checked, true);
        list.setOnItemClickListener(this);
        return view;
    }

    private void loadTemplates(@Nullable String userId) {
        // The "None" entry has an empty id, type 0 and the never label. It is added before any
        // early return, so the list has at least this row even without a profile or templates.
        templates.add(new TemplateItem("", 0, getString(R.string.zm_lbl_repeat_never_in_list)));
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            return;
        }
        // An empty or missing userId falls back to the signed-in user's own id. If that is empty
        // too, no templates are asked for.
        String forUser = ZmStringUtils.isEmptyOrNull(userId) ? profile.getUserID() : userId;
        MeetingInfoProtos.arrMeetingTemplates list = ZmStringUtils.isEmptyOrNull(forUser) ? null
                : profile.getMeetingTemplates(forUser);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getMeetingTemplateCount(); i++) {
            MeetingInfoProtos.MeetingTemplate template = list.getMeetingTemplate(i);
            templates.add(new TemplateItem(template.getTemplateId(), template.getTemplateType(), template.getTemplateName()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position beyond the templates list is ignored rather than read.
        if (position < templates.size()) {
            sendTemplateResultAndDismiss(templates.get(position));
        }
    }

    /** Hands the chosen template back to the option activity; the tablet dialog posts it as a fragment result. */
    protected void sendTemplateResultAndDismiss(@Nullable TemplateItem templateItem) {
        FragmentActivity activity = getActivity();
        // Outside TemplateOptionActivity the tapped template goes nowhere and the fragment stays
        // open.
        if (activity instanceof TemplateOptionActivity) {
            ((TemplateOptionActivity) activity).finishWithTemplate(templateItem);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes this fragment without sending any template to the activity.
        if (v.getId() == R.id.btnBack) {
            dismiss();
        }
    }
}
