/*
 * Lets the user pick which interpretation language to listen to, opened through SimpleActivity
 * only when interpretation is enabled. It builds a single-choice list whose first row is main
 * audio, followed by one row per available language that has a non-empty display name;
 * listeningLanIds holds those languages' ids in row order. selectedPosition starts at the current
 * listening language and is applied to the list in onStart by a simulated click. When Done is
 * pressed, it is mapped back to a language id and sent to the interpretation manager, while Back
 * closes the dialog without changes.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMChoiceAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class InterpretationListeningDialog extends ZMDialogFragment implements View.OnClickListener {

    private View backButton;
    private View doneButton;
    private ListView languageListView;
    private ZMChoiceAdapter<ZMSimpleMenuItem> languageAdapter;
    /**
     * Index k holds the language of row k + 1. The field is null when the manager or its language
     * list was null.
     */
    private ArrayList<Integer> listeningLanIds;
    /**
     * Index of the chosen row, where 0 is main audio.
     */
    private int selectedPosition;

    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }

        // The interpretation object comes from the default conference instance; nothing is shown
        // unless interpretation is enabled. The bundle passed on is empty.
        InterpretationMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (!ConfLeaveHelper.isInterpretationEnabled(mgr)) {
            return;
        }

        Bundle args = new Bundle();
        SimpleActivity.show(activity, InterpretationListeningDialog.class.getName(), args, 0, 3, true, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, but onCreateView still rebuilds
        // the rows and resets selectedPosition every time the view is created.
        setRetainInstance(true);
        setCancelable(true);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_language_interpretation_listening_in, null);
        languageListView = view.findViewById(R.id.show_languages);
        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        doneButton = view.findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);
        // The adapter is created before the null check, so the field is set even if the layout has
        // no list.
        languageAdapter = new ZMChoiceAdapter<>(getActivity(), R.drawable.zm_group_type_select,
                getString(R.string.zm_accessibility_icon_item_selected_19247));
        if (languageListView == null) {
            return view;
        }
        languageListView.setAdapter(languageAdapter);
        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selects only the clicked row, clears every other row, and records the clicked
                // index. For example, clicking row 1 of rows 0 to 2 leaves only row 1 selected.
                for (int j = 0; j < languageAdapter.getCount(); j++) {
                    ZMSimpleMenuItem item = (ZMSimpleMenuItem) adapterView.getItemAtPosition(j);
                    if (j == i) {
                        selectedPosition = i;
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                languageAdapter.notifyDataSetChanged();
            }
        });
        view.setOnClickListener(this);

        InterpretationMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        // Stays 0 (main audio) when the manager is null or the current language is not among the
        // rows shown.
        selectedPosition = 0;
        // 10 stands for the main audio
        int mainLanID = 10;
        if (mgr != null) {
            mainLanID = mgr.getInterpreterListenLan();
        }

        ArrayList<ZMSimpleMenuItem> items = new ArrayList<>();
        items.add(new ZMSimpleMenuItem(getResources().getString(R.string.zm_language_interpretation_main_audio_140281), null));
        if (mgr != null) {
            ArrayList<Integer> lanIds = mgr.getAvailableInterpreteListeningInLansList();
            // A list is created only when the manager returned ids. Languages with no details or
            // an empty name are skipped in both lists, which keeps ids and rows aligned.
            listeningLanIds = lanIds == null ? null : new ArrayList<Integer>();
            if (lanIds != null) {
                for (int i = 0; i < lanIds.size(); i++) {
                    int lanID = lanIds.get(i);
                    ConfAppProtos.CustomInterpreteLanInfo info = mgr.getInterpreteLanDetailByIntID(lanID);
                    if (info != null) {
                        String lan = info.getDisplayName();
                        if (!ZmStringUtils.isEmptyOrNull(lan)) {
                            if (mainLanID == lanID) {
                                // The offset of one skips the main audio row. For example, with shown
                                // ids [3, 7] and a current language of 7, the row is 2.
                                selectedPosition = listeningLanIds.size() + 1;
                            }
                            listeningLanIds.add(lanID);
                            items.add(new ZMSimpleMenuItem(lan, null));
                        }
                    }
                }
            }
        }
        languageAdapter.addAll(items);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (languageListView != null) {
            // A null view still triggers the item click listener, so the position computed in
            // onCreateView becomes the checked row when the dialog starts.
            languageListView.performItemClick(null, selectedPosition, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finishFragment(true);
        } else if (v == doneButton) {
            InterpretationMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
            int mainLanID;
            // The bound keeps selectedPosition - 1 inside listeningLanIds; with 2 ids, positions 0
            // to 2 pass. If the manager or the ids are missing, Done only closes the dialog.
            if (mgr != null && listeningLanIds != null && selectedPosition <= listeningLanIds.size()) {
                if (selectedPosition == 0) {
                    // 10 stands for the main audio
                    mainLanID = 10;
                } else {
                    // Row k maps to entry k - 1, so row 2 with ids [3, 7] sends 7.
                    mainLanID = listeningLanIds.get(selectedPosition - 1);
                }
                mgr.setInterpreterListenLan(mainLanID);
            }

            finishFragment(true);
        }
    }
}
