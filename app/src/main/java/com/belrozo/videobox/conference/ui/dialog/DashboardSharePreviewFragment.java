/*
 * Previews a whiteboard document in a bottom sheet before it is shared: it shows the name passed
 * in the arguments, lets the user choose edit or view mode and whether access lasts after the
 * meeting, then opens the document. The mode and access choices live in the ActiveSourceModule
 * singleton, not in this fragment; click handlers write there and updateModeViews reads them back
 * to redraw the icons and checkbox. openDocument reads the same values and either creates a new
 * whiteboard, when there is no doc id, or shares the existing one. It dismisses the sheet on
 * success and shows an error dialog otherwise.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.dialog.conf.OpenWhiteboardTipDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.androidlib.widget.ZMPopupWindow;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.videomeetings.R;

/**
 * A fragment that allow user to preview and open a new or existing file for document sharing mode
 */
public class DashboardSharePreviewFragment extends ZMBaseBottomSheetFragment implements
    View.OnClickListener {

    /**
     * Argument keys written by show and read by setTitleFromArgs and openDocument.
     */
    protected static final String DOC_ID_KEY = "KEY_DOC_ID";
    protected static final String DOC_NAME_KEY = "KEY_DOC_NAME";

    /**
     * Tag used by show, dismissPreview and dismissSelf to find the single instance.
     */
    private static final String CLASS_TAG = DashboardSharePreviewFragment.class.getName();
    private static final String FRAGMENT_TAG = "ZmDashboardSharePreviewFragment";

    @Nullable
    private TextView titleView;
    @Nullable
    private View openButton;
    @Nullable
    private View toggleTipView;
    @Nullable
    private ZMCheckedTextView allowAccessCheckBox;
    @Nullable
    private ZMPopupWindow toggleTipPopup;

    @Nullable
    private View editPanel;
    @Nullable
    private View viewPanel;
    @Nullable
    private View editTypeIcon;
    @Nullable
    private View viewTypeIcon;

    /**
     * shouldShow guards against stacking a second sheet under the same tag; showNow commits the
     * transaction synchronously.
     */
    public static void show(@Nullable final FragmentManager fragmentManager, String docId, String docName) {
        Bundle args = new Bundle();
        args.putString(DOC_ID_KEY, docId);
        args.putString(DOC_NAME_KEY, docName);

        if (shouldShow(fragmentManager, CLASS_TAG, null)) {
            DashboardSharePreviewFragment fragment = new DashboardSharePreviewFragment();
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, CLASS_TAG);
        }
    }

    public static boolean dismissPreview(FragmentManager manager) {
        return dismiss(manager, CLASS_TAG);
    }

    /**
     * Views are looked up and listeners attached before setTitleFromArgs and updateModeViews run,
     * because both write into these fields.
     */
    private void initViews(@NonNull View containerView) {
        setTopbar(false);
        Context context = containerView.getContext();
        if (context == null) {
            return;
        }

        openButton = containerView.findViewById(R.id.btnOpen);
        titleView = containerView.findViewById(R.id.tvTitle);
        toggleTipView = containerView.findViewById(R.id.ivToggleTip);
        allowAccessCheckBox = containerView.findViewById(R.id.chkAllowAccessAfterMeeting);
        editPanel = containerView.findViewById(R.id.panelEdit);
        viewPanel = containerView.findViewById(R.id.panelView);
        editTypeIcon = containerView.findViewById(R.id.imgEditType);
        viewTypeIcon = containerView.findViewById(R.id.imgViewType);

        if (openButton != null) {
            openButton.setOnClickListener(this);
        }
        if (allowAccessCheckBox != null) {
            allowAccessCheckBox.setOnClickListener(this);
        }
        if (toggleTipView != null) {
            toggleTipView.setOnClickListener(this);
        }
        if (editPanel != null) {
            editPanel.setOnClickListener(this);
        }
        if (viewPanel != null) {
            viewPanel.setOnClickListener(this);
        }

        setTitleFromArgs();
        updateModeViews();
    }

    private void setTitleFromArgs() {
        if (getArguments() == null || titleView == null) {
            return;
        }

        // A missing name key leaves the title set to null.
        String docName = getArguments().getString(DOC_NAME_KEY);
        titleView.setText(docName);
    }

    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_dashboard_share_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Doc type 2 shows the edit icon and type 4 shows the view icon. Any other value is written
     * back to the module as 2, so openDocument later reads the normalized type. The checkbox is
     * then synced to the module's access flag.
     */
    public void updateModeViews() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        switch (ActiveSourceModule.getInstance().getDocType()) {
            case 2:
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.VISIBLE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.GONE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.VISIBLE);
                }
                break;
            default:
                ActiveSourceModule.getInstance().setDocType(2);
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.VISIBLE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.GONE);
                }
                break;
        }

        boolean allowAccess = ActiveSourceModule.getInstance().isAllowAccessAfterMeeting();
        if (allowAccessCheckBox != null) {
            allowAccessCheckBox.setChecked(allowAccess);
        }
    }

    /**
     * The popup object is created once and reused, but its content view is re-inflated and set on
     * every call. It is raised 66dp above the anchor.
     */
    private void showToggleTip(View anchorView) {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(anchorView);
        if (activity == null) {
            return;
        }

        View contentView = View.inflate(activity, R.layout.zm_dashboard_share_toggle_tip, null);
        if (toggleTipPopup == null) {
            toggleTipPopup = new ZMPopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        toggleTipPopup.setFocusable(true);
        toggleTipPopup.setContentView(contentView);
        toggleTipPopup.setBackgroundDrawable(new ColorDrawable());
        PopupShowUtils.showTopPopup(
            toggleTipPopup,
            activity,
            anchorView,
            anchorView,
            0,
            -ZmUIUtils.dip2px(getContext(), 66.f),
            0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, because every clickable view registered in initViews shares this
        // listener.
        if (v.getId() == R.id.btnOpen) {
            openDocument();
        } else if (v.getId() == R.id.chkAllowAccessAfterMeeting) {
            // The module holds the real state; the checkbox is only set to match the flipped
            // value.
            boolean oldValue = ActiveSourceModule.getInstance().isAllowAccessAfterMeeting();
            ActiveSourceModule.getInstance().setAllowAccessAfterMeeting(!oldValue);
            if (allowAccessCheckBox != null) {
                allowAccessCheckBox.setChecked(!oldValue);
            }
        } else if (v.getId() == R.id.ivToggleTip) {
            showToggleTip(v);
        } else if (v.getId() == R.id.panelEdit) {
            // Writes the chosen type to the module first, so that updateModeViews redraws from it.
            ActiveSourceModule.getInstance().setDocType(2);
            updateModeViews();
        } else if (v.getId() == R.id.panelView) {
            ActiveSourceModule.getInstance().setDocType(4);
            updateModeViews();
        }
    }

    /**
     * When whiteboard sharing is not allowed, the sheet is dismissed and the ban tip is shown,
     * before the arguments are even checked.
     */
    protected void openDocument() {
        FragmentActivity activity = getActivity();
        if (!CloudDocumentUtils.isWhiteboardShareAllowed()) {
            dismissSelf();
            if (activity instanceof ZMActivity) {
                OpenWhiteboardTipDialog.showBanShareTip((ZMActivity) activity);
            }
            return;
        }

        if (getArguments() == null) {
            return;
        }

        String docId = getArguments().getString(DOC_ID_KEY);
        ActiveSourceModule activeSourceModule = ActiveSourceModule.getInstance();
        int docType = activeSourceModule.getDocType();
        boolean allowAccess = activeSourceModule.isAllowAccessAfterMeeting();
        boolean success;
        // A missing or empty doc id creates a new whiteboard, passing an empty string as its first
        // argument; otherwise the existing document is shared with the chosen type and access
        // flag.
        if (ZmStringUtils.isEmptyOrNull(docId)) {
            success = CloudDocumentUtils.newCloudWhiteboard("", docType, allowAccess);
        } else {
            success = CloudDocumentUtils.startShareCloudWhiteboard(docId, docType, allowAccess);
        }

        if (success) {
            dismissSelf();
        } else {
            // On failure the sheet stays open, so the user can try again.
            ZmDialogUtils.showSimpleMessageDialog(activity, R.string.zm_dashboard_connection_error_title_296308, R.string.zm_dashboard_connection_error_content_single_296308);
        }
    }

    /**
     * Dismisses through the parent fragment manager using the same tag that show used.
     */
    protected void dismissSelf() {
        dismiss(getParentFragmentManager(), CLASS_TAG);
    }
}
