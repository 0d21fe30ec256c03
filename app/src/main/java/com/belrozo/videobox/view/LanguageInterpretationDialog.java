/*
 * Lets a participant choose which interpretation language to hear and whether to mute the original
 * audio. onCreateView() builds a list whose first row is always the original audio, followed by
 * one row per language that has a non-empty display name. It compacts availableLanIds so that list
 * row i (from 1 up) maps to availableLanIds[i - 1]. selectedIndex records the chosen row.
 * onStart() replays a click on it so the checkmark and the mute row match. The Done button writes
 * the choice back to InterpretationMgr.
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
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.Arrays;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.androidlib.widget.ZMChoiceAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class LanguageInterpretationDialog extends ZMDialogFragment implements View.OnClickListener {

    private static final String dialogTag = "LanguageInterpretationDialog";

    private ZMChoiceAdapter<ZMSimpleMenuItem> languageAdapter;
    private ListView languageList;
    private View backButton;
    private View doneButton;
    private View muteOptionView;
    private ZMCheckedTextView muteCheckBox;

    /**
     * List row of the current choice; 0 means the original audio, and any other value indexes
     * availableLanIds minus one.
     */
    private int selectedIndex;
    private int[] availableLanIds;

    private static void show(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }

        InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
        if (!ZmMeetingUtils.isInterpretationStarted(interpretationMgr)) {
            return;
        }

        Bundle args = new Bundle();
        LanguageInterpretationDialog fragment = new LanguageInterpretationDialog();
        fragment.setArguments(args);
        fragment.show(fm, LanguageInterpretationDialog.class.getName());
    }

    public static void showInActivity(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
        if (!ZmMeetingUtils.isInterpretationStarted(interpretationMgr)) {
            return;
        }
        Bundle args = new Bundle();
        // The dialog can also be opened as the content of a SimpleActivity by its class name,
        // which is how finishFragment() later closes it.
        SimpleActivity.show(activity, LanguageInterpretationDialog.class.getName(), args, 0, 3, true, 0);
    }

    private static void dismissDialog(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        LanguageInterpretationDialog dialog =
                (LanguageInterpretationDialog) fm.findFragmentByTag(LanguageInterpretationDialog.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so selectedIndex and availableLanIds survive a
        // rotation without rebuilding.
        this.setRetainInstance(true);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_language_interpretation, null);
        languageList = v.findViewById(R.id.show_languages);
        backButton = v.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        doneButton = v.findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);

        muteOptionView = v.findViewById(R.id.optionMuteOriginalAudio);
        muteCheckBox = v.findViewById(R.id.chkMuteOriginalAudio);
        muteOptionView.setOnClickListener(this);
        languageAdapter = new ZMChoiceAdapter<>(
                getActivity(),
                R.drawable.zm_group_type_select,
                getString(R.string.zm_accessibility_icon_item_selected_19247));
        languageList.setAdapter(languageAdapter);
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one row ends up selected; the loop clears every other row and records
                // the clicked position.
                for (int i = 0; i < languageAdapter.getCount(); ++i) {
                    ZMSimpleMenuItem item = (ZMSimpleMenuItem) parent.getItemAtPosition(i);
                    if (i == position) {
                        selectedIndex = position;
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
                // The mute-original option makes sense only when a language is chosen, so it is
                // hidden on row 0 and otherwise shown with its check re-read from the manager.
                if (selectedIndex == 0) {
                    muteOptionView.setVisibility(View.GONE);
                } else {
                    InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
                    if (interpretationMgr != null) {
                        muteCheckBox.setChecked(!interpretationMgr.isOriginalAudioChannelEnabled());
                    }
                    muteOptionView.setVisibility(View.VISIBLE);
                }
                languageAdapter.notifyDataSetChanged();
            }
        });
        v.setOnClickListener(this);
        InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
        // -1 stands for no active language; it never matches a real language ID, so the selection
        // stays on the original-audio row.
        int currentLan = -1;
        selectedIndex = 0;
        if (interpretationMgr != null) {
            currentLan = interpretationMgr.getParticipantActiveLan();
            muteCheckBox.setChecked(!interpretationMgr.isOriginalAudioChannelEnabled());
        }
        ArrayList<ZMSimpleMenuItem> items = new ArrayList<>();
        ZMSimpleMenuItem originalAudioItem = new ZMSimpleMenuItem(getResources().getString(R.string.zm_language_interpretation_original_audio_103374), null);
        items.add(originalAudioItem);
        if (interpretationMgr != null) {
            availableLanIds = interpretationMgr.getAvailableInterpreteLansList();

            if (availableLanIds != null) {
                int[] shownLanIds = new int[availableLanIds.length];
                int shownCount = 0;
                for (int i = 0; i < availableLanIds.length; ++i) {
                    int lanId = availableLanIds[i];
                    ConfAppProtos.CustomInterpreteLanInfo lan = interpretationMgr.getInterpreteLanDetailByIntID(lanId);
                    if (lan != null) {
                        String name = lan.getDisplayName();
                        if (!ZmStringUtils.isEmptyOrNull(name)) {
                            if (currentLan == lanId) {
                                // The +1 skips the original-audio row; for example, IDs [5, 7, 9]
                                // where 7 has no name give rows Original, 5, 9, and an active
                                // language 9 gives selectedIndex 2.
                                selectedIndex = shownCount + 1;
                            }
                            shownLanIds[shownCount++] = lanId;
                            ZMSimpleMenuItem lanItem = new ZMSimpleMenuItem(name, null);
                            items.add(lanItem);
                        }
                    }
                }
                // Keeps only the IDs that got a row, which preserves the row-to-ID mapping that
                // Done relies on.
                availableLanIds = Arrays.copyOf(shownLanIds, shownCount);
            }
        }
        languageAdapter.addAll(items);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A synthetic click on the starting row applies the same selection and mute-row logic as a
        // user tap, because the adapter is filled only in onCreateView().
        languageList.performItemClick(null, selectedIndex, 0);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finishFragment(true);
        } else if (view == muteOptionView) {
            InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
            if (interpretationMgr != null) {
                // A checked box means the original channel is disabled, so this sets the channel
                // to the box's current checked value, which toggles it. The box is then re-read
                // from the manager, so it shows the real resulting state.
                boolean current = !muteCheckBox.isChecked();
                interpretationMgr.setOriginalAudioChannelEnable(!current);
                muteCheckBox.setChecked(!interpretationMgr.isOriginalAudioChannelEnabled());
            }
        } else if (view == doneButton) {
            InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
            if (interpretationMgr != null) {
                int lanId = -1;
                if (selectedIndex != 0) {
                    // Row 2 in the example above maps back to availableLanIds[1], which is 9; row
                    // 0 sends -1.
                    lanId = availableLanIds[selectedIndex - 1];
                }
                interpretationMgr.setParticipantActiveLan(lanId);
            }
            finishFragment(true);
        }
    }
}
