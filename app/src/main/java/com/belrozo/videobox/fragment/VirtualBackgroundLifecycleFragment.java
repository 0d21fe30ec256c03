/*
 * Settings screen, opened inside SimpleActivity through openFragment, where the user picks whether
 * the virtual background applies to all meetings or only the current one. The choice starts from
 * saved instance state or MeetingSettingsUtil and is forced to a valid value. Tapping either panel
 * changes it, and the checkmark images and description text redraw on each resume and click. The
 * choice is written back to MeetingSettingsUtil only in dismiss, which both the back button view
 * and the hardware back key reach.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.util.MeetingSettingsUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

public class VirtualBackgroundLifecycleFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.BackKeyListener {
    private static final String TAG = "VituralBackgroundLifecycleFragment";

    private static final String KEY_SELECT_TYPE = "select_type";

    @Nullable
    private ImageView allMeetingsImage;
    @Nullable
    private ImageView currentMeetingImage;
    @Nullable
    private TextView descriptionText;

    // 1 = all meetings, 2 = current meeting only
    private int selectType;

    public static void openFragment(@NonNull ZMActivity activity, int requestCode) {
        Bundle args = new Bundle();
        // The argument bundle is empty, because the fragment reads its initial choice from
        // settings rather than from arguments.
        SimpleActivity.show(activity, VirtualBackgroundLifecycleFragment.class.getName(), args, requestCode, 3, false, 1);
    }

    public VirtualBackgroundLifecycleFragment() {
    }

    /**
     * selectType参数的合法性判断
     */
    public static boolean isValidSelectType(int selectType) {
        return selectType == 1 || selectType == 2;
    }

    /**
     * 返回某个选项的名字
     */
    @NonNull
    public static String getOptionText(@Nullable Context context, int selectType) {
        // A null context gives an empty string, as does any type other than 1 or 2.
        if (context == null) return "";

        switch (selectType) {
            case 1:
                return context.getString(R.string.zm_meeting_setting_virtual_background_lifecycle_option_all_meetings_174032);

            case 2:
                return context.getString(R.string.zm_meeting_setting_virtual_background_lifecycle_option_current_meeting_174032);

            default:
                return "";
        }
    }

    /**
     * Each image is visible only for its own option, so exactly one checkmark shows while
     * selectType is 1 or 2; views are null-checked because findViewById may return null.
     */
    private void refreshViews() {
        if (this.allMeetingsImage != null) {
            this.allMeetingsImage.setVisibility(selectType == 1 ? View.VISIBLE : View.GONE);
        }

        if (this.currentMeetingImage != null) {
            this.currentMeetingImage.setVisibility(selectType == 2 ? View.VISIBLE : View.GONE);
        }

        if (this.descriptionText != null) {
            int descriptionResId;
            // Any value other than 1 falls to the current-meeting description, but onCreate and
            // onClick keep selectType at 1 or 2.
            if (this.selectType == 1) {
                descriptionResId = R.string.zm_meeting_setting_virtual_background_lifecycle_all_meeting_description_174032;
            } else {
                descriptionResId = R.string.zm_meeting_setting_virtual_background_lifecycle_current_meeting_description_174032;
            }
            this.descriptionText.setText(descriptionResId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored value takes precedence over the stored setting so an unsaved choice survives
        // recreation; a missing key defaults to 1.
        if (savedInstanceState != null) {
            selectType = savedInstanceState.getInt(KEY_SELECT_TYPE, 1);
        } else {
            selectType = MeetingSettingsUtil.getVirtualBackgroundLifecycle();
        }

        // Out-of-range values from either source, e.g. 0 or 3, become 1, the all-meetings option.
        if (!isValidSelectType(selectType)) {
            selectType = 1;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_virtual_background_lifecycle, container, false);
        view.findViewById(R.id.panel_all_meetings).setOnClickListener(this);
        view.findViewById(R.id.panel_current_meeting).setOnClickListener(this);

        view.findViewById(R.id.btnBack).setOnClickListener(this);

        allMeetingsImage = view.findViewById(R.id.img_all_meetings);
        currentMeetingImage = view.findViewById(R.id.img_current_meeting);
        descriptionText = view.findViewById(R.id.txt_option_description);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume keeps the checkmarks and description in step with selectType
        // after the view is recreated.
        refreshViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The in-progress choice is saved here because it reaches settings only when dismiss runs.
        outState.putInt(KEY_SELECT_TYPE, selectType);
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Back exits without changing the selection, and dismiss persists whatever option is
        // currently chosen.
        if (id == R.id.btnBack) {
            dismiss();
            return;
        }
        // A click from any other view leaves selectType unchanged but still refreshes and
        // announces it.
        if (id == R.id.panel_all_meetings) {
            this.selectType = 1;
        } else if (id == R.id.panel_current_meeting) {
            this.selectType = 2;
        }

        refreshViews();
        // Reads the selected option's label aloud to accessibility services so the change is
        // heard, not only seen.
        ConfLeaveHelper.announceForAccessibility(v, getOptionText(getContext(), selectType), true);
    }

    @Override
    public void dismiss() {
        // Persisting before finishing means every exit through dismiss writes the setting,
        // including exits from onBackPressed.
        MeetingSettingsUtil.setVirtualBackgroundLifecycle(selectType);

        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        finishFragment(0);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the back key as handled after dismiss has saved the choice and
        // finished the fragment.
        dismiss();
        return true;
    }
}
