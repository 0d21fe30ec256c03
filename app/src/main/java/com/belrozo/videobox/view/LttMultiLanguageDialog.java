/*
 * Lets the user pick a meeting language for captions: the speaking language, or, with the
 * translation flag, a translation language with an extra "off" choice. show() opens the fragment
 * inside SimpleActivity only when multi-language is available. onCreateView builds the list rows
 * and trims availableLanguageIds so that it lines up with those rows, then records the preselected
 * row. onStart clicks that row so it shows as selected. Done writes the chosen id to the
 * conference manager and logs a tracking event, while back just closes. A handler that holds the
 * dialog weakly listens for user status changes and closes the dialog once LTT is no longer
 * enabled.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMChoiceAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.videomeetings.R;

public class LttMultiLanguageDialog extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "LTTMultiLanguageDialog";
    /**
     * Command types registered for this dialog; only user status changes.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES;

    private static final String START_FLAG_KEY = "startFlag";
    /**
     * The speaking and meeting-default flags both set the speaking language and differ only in the
     * tracking event sent; the translation flag adds an "off" row at index 0.
     */
    public final static int START_FLAG_SPEAKING = 0;        // speaking
    public final static int START_FLAG_MEETING_DEFAULT = 1;// meeting default
    public final static int START_FLAG_TRANSLATION = 2;     // translation

    static {
        UI_CMD_TYPES = new HashSet<>();
        UI_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    }

    private static class LttUserStatusHandler extends WeakConfEventHandler<LttMultiLanguageDialog> {
        public LttUserStatusHandler(@NonNull LttMultiLanguageDialog multiLanguageDialog) {
            super(multiLanguageDialog);
        }

        @Override
        public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
            ZMLog.d(this.getClass().getName(),
                    "onUserStatusChanged cmd=%d userId=%d userAction=%d", cmd, userId, userAction);

            // status commands that may change the host or co-host
            switch (cmd) {
                // Only these commands trigger a recheck; any other command returns false without
                // touching the reference.
                case 1:
                case 50:
                case 51:
                    if (mRef == null) {
                        return false;
                    }

                    // The dialog is held weakly, so the command goes unhandled if it has been
                    // collected.
                    LttMultiLanguageDialog multiLanguageDialog = mRef.get();
                    if (multiLanguageDialog == null) {
                        return false;
                    }

                    multiLanguageDialog.onHostCoHostChange();
                    return true;
            }

            return false;
        }
    }

    private ZMChoiceAdapter<ZMSimpleMenuItem> languageAdapter;

    /**
     * Index of the selected adapter row; in translation mode row n maps to availableLanguageIds[n
     * - 1] because row 0 is "off".
     */
    private int selectedIndex;

    @Nullable
    private ListView languageListView;

    @Nullable
    private View backButton;

    @Nullable
    private TextView titleView;

    @Nullable
    private View doneButton;

    /**
     * After onCreateView, holds only the ids that have display text, in the same order as the rows
     * that follow any "off" row.
     */
    @Nullable
    private int[] availableLanguageIds;

    @Nullable
    private LttUserStatusHandler uiCmdHandler;



    /**
     * With no flag, the dialog edits the speaking language.
     */
    public static void show(@Nullable ZMActivity activity) {
        show(activity, START_FLAG_SPEAKING);
    }

    /**
     * @param activity
     * @param startFlag START_FLAG_SPEAKING START_FLAG_MEETING_DEFAULT START_FLAG_TRANSLATION
     */
    public static void show(@Nullable ZMActivity activity, int startFlag) {
        if (activity == null) {
            return;
        }
        if (!InMeetingUtils.isMultiLanguageAvailable()) {
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putInt(START_FLAG_KEY, startFlag);

        SimpleActivity.show(activity,
                ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                LttMultiLanguageDialog.class.getName(),
                arguments,
                0,
                3,
                true,
                0);
    }

    private void onHostCoHostChange() {
        // The check is deferred through a named event task rather than run inline; the instanceof
        // test means only a dialog instance is finished.
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkHostCoHostChange",
                new EventAction("sinkHostCoHostChange") {
                    @Override
                    public void run(@NonNull IUIElement iuiListener) {
                        if (iuiListener instanceof LttMultiLanguageDialog) {
                            ((LttMultiLanguageDialog) iuiListener).finishIfLttDisabled();
                        }
                    }
                });

    }

    private void finishIfLttDisabled() {
        if (!InMeetingUtils.isLttEnabled()) {
            finishFragment(true);
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        // A retained instance keeps its fields (selectedIndex, availableLanguageIds, uiCmdHandler)
        // across configuration changes, which is why onCreateView can reuse an existing handler.
        setRetainInstance(true);
        setCancelable(true);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_ltt_multi_language, null);
        languageListView = view.findViewById(R.id.show_languages);
        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);


        titleView = view.findViewById(R.id.txtTitle);
        doneButton = view.findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);
        int titleRes = R.string.zm_multi_captions_language_title_283773;
        // The translation flag swaps the caption title for the translation title; a missing bundle
        // keeps the caption title.
        if (getArguments() != null && getArguments().getInt(START_FLAG_KEY) == START_FLAG_TRANSLATION) {
            titleRes = R.string.zm_multi_translation_language_319814;
        }
        if (titleView != null) {
            titleView.setText(titleRes);
        }

        languageAdapter = new ZMChoiceAdapter<>(getActivity(), R.drawable.zm_group_type_select, getString(R.string.zm_accessibility_icon_item_selected_19247));
        if (languageListView != null) {
            languageListView.setAdapter(languageAdapter);
            languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks only the clicked row as selected, clears every other row, and
                    // announces the chosen label for accessibility.
                    for (int i = 0; i < languageAdapter.getCount(); i++) {
                        ZMSimpleMenuItem item = (ZMSimpleMenuItem) parent.getItemAtPosition(i);
                        if (i == position) {
                            selectedIndex = position;
                            item.setSelected(true);
                            InMeetingUtils.announceForAccessibility(view, item.getLabel(), true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                    languageAdapter.notifyDataSetChanged();
                }
            });
        }

        view.setOnClickListener(this);

        CmmConfLTTMgr mgr = ConfInstMgr.getInstance().getConfInst().getConfLTTMgr();
        selectedIndex = 0;
        int selectId = -1;
        int selIndexOffset = 0;
        List<ZMSimpleMenuItem> data = new ArrayList<>();
        if (mgr != null) {
            if (getArguments() != null && getArguments().getInt(START_FLAG_KEY) == START_FLAG_TRANSLATION) {
                // In translation mode the "off" row is added first, so every language row sits one
                // position later.
                selIndexOffset = 1;
                selectId = mgr.getMeetingTranslationLanguageId();
                availableLanguageIds = mgr.getAvailableMeetingTranslationLanguages();
                data.add(new ZMSimpleMenuItem(view.getContext().getString(R.string.zm_switch_off_186458), null));
            } else {
                selectId = mgr.getMeetingSpeakingLanguageId();
                availableLanguageIds = mgr.getAvailableMeetingSpeakingLanguages();
                // If the manager has no speaking list, a single id 0 is used; it gets a row only
                // if the manager returns text for it.
                if (availableLanguageIds == null) {
                    availableLanguageIds = new int[1];
                    availableLanguageIds[0] = 0;
                }
            }

            if (availableLanguageIds != null) {
                int[] shownIds = new int[availableLanguageIds.length];
                int shownCount = 0;
                // Ids with empty or null text are skipped. Example in translation mode: ids [5, 9,
                // 12] with no text for 9 give rows [off, 5, 12], and availableLanguageIds becomes
                // [5, 12].
                for (int i = 0; i < availableLanguageIds.length; i++) {
                    int languageId = availableLanguageIds[i];
                    String text = mgr.getLanguageTextFromLangId(languageId);
                    if (!ZmStringUtils.isEmptyOrNull(text)) {
                        if (selectId == languageId) {
                            // data.size() is read before the add, so the index counts the "off"
                            // row; in the example above, selectId 12 gives selectedIndex 2. If
                            // selectId matches no shown id, selectedIndex stays 0.
                            selectedIndex = data.size();
                        }
                        data.add(new ZMSimpleMenuItem(text, null));
                        shownIds[shownCount++] = languageId;
                    }
                }
                // Drops the unused tail so the array length equals the number of language rows.
                availableLanguageIds = Arrays.copyOf(shownIds, shownCount);
            }
        }
        languageAdapter.addAll(data);

        // The handler is reused when the retained instance creates a new view, and is pointed back
        // at this dialog.
        if (uiCmdHandler == null) {
            uiCmdHandler = new LttUserStatusHandler(this);
        } else {
            uiCmdHandler.setTarget(this);
        }
        ConfUIRegistry.addConfUICommands(this, ZmUISessionType.Dialog, uiCmdHandler, UI_CMD_TYPES);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (languageListView != null) {
            // Replays a click on the remembered row every time the dialog starts, so the check
            // mark and selectedIndex stay in step.
            languageListView.performItemClick(null, selectedIndex, 0L);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (uiCmdHandler != null) {
            ConfUIRegistry.removeConfUICommands(this, ZmUISessionType.Dialog, uiCmdHandler, UI_CMD_TYPES);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finishFragment(true);
        } else if (v == doneButton) {
            int startFlag = START_FLAG_SPEAKING;
            if (getArguments() != null) {
                startFlag = getArguments().getInt(START_FLAG_KEY);
            }
            // Converts a row index to an id index by removing the "off" row in translation mode.
            int selectOffset = startFlag == START_FLAG_TRANSLATION ? 1 : 0;

            CmmConfLTTMgr mgr = ConfInstMgr.getInstance().getConfInst().getConfLTTMgr();
            // The bounds check keeps the array access in range; if it fails, nothing is written
            // and the dialog just closes.
            if (mgr != null && availableLanguageIds != null && selectedIndex >= 0 && selectedIndex < (availableLanguageIds.length + selectOffset)) {
                if (startFlag == START_FLAG_TRANSLATION) {
                    // Row 0 in translation mode means off and is sent as -1.
                    if (selectedIndex == 0) {//off
                        mgr.setMeetingTranslationLanguage(-1);
                        ZoomLogEventTracking.eventTrackSetTranslationLanguage(-1);
                    } else {
                        mgr.setMeetingTranslationLanguage(availableLanguageIds[selectedIndex - selectOffset]);
                        ZoomLogEventTracking.eventTrackSetTranslationLanguage(availableLanguageIds[selectedIndex - selectOffset]);
                    }
                } else {
                    // Both speaking modes set the same speaking language; only the logged event
                    // differs.
                    if (startFlag == START_FLAG_MEETING_DEFAULT) {
                        ZoomLogEventTracking.eventTrackSetMeetingDefaultLanguage(availableLanguageIds[selectedIndex]);
                    } else {
                        ZoomLogEventTracking.eventTrackSetSpeakingLanguage(availableLanguageIds[selectedIndex]);
                    }
                    mgr.setMeetingSpeakingLanguage(availableLanguageIds[selectedIndex]);
                }
            }
            // Done always closes the dialog, whether or not a language was written.
            finishFragment(true);
        }
    }
}
