/*
 * Shows a dialog where the user picks who can open a whiteboard share link (scope) and what they
 * may do with it (role), then asks the annotation manager to apply that choice. The static show
 * method packs the current scope, role and account name into the fragment arguments. initView
 * wires the rows and buttons; initData runs afterwards and reads those arguments into a committed
 * pair and a pending pair. Row clicks change only the pending pair and redraw the check marks, and
 * Save sends the pending pair. onRespondShareLink must then be called with the outcome: on success
 * the pending pair becomes committed and is posted as a fragment result to the parent manager.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * The dialog is its own click listener, so one onClick handles every row and button registered in
 * initView.
 */
public class ZmWhiteboardAccessAndPermissionDialog extends ZMDialogFragment implements
        View.OnClickListener {

    @NonNull
    public final static String TAG_NAME = ZmWhiteboardAccessAndPermissionDialog.class.getName();

    @NonNull
    private static final String INTENT_SHARE_SCOPE = "INTENT_SHARE_SCOPE";

    @NonNull
    private static final String INTENT_SHARE_ROLE = "INTENT_SHARE_ROLE";

    @NonNull
    private static final String INTENT_ACCOUNT_NAME = "INTENT_ACCOUNT_NAME";

    @NonNull
    private static final String SAVE_COPY_LINK_SCOPE = "SAVE_COPY_LINK_SCOPE";

    @NonNull
    private static final String SAVE_COPY_LINK_ROLE = "SAVE_COPY_LINK_ROLE";

    public final static String RESULT_LINK_SCOPE = "RESULT_LINK_SCOPE";
    public final static String RESULT_LINK_ROLE = "RESULT_LINK_ROLE";

    @Nullable
    private View ivEditorCheck;
    @Nullable
    private View ivCommenterCheck;
    @Nullable
    private View ivViewerCheck;
    @Nullable
    private View ivMyOrgCheck;
    @Nullable
    private View ivAnyoneAtZoomCheck;
    @Nullable
    private View ivInvitedOnlyCheck;
    @Nullable
    private Button mBtnSave;
    @Nullable
    private FrameLayout mLayoutLoading;
    @Nullable
    private TextView mTxtMyOrg;
    @Nullable
    private LinearLayout mLayoutMyOrg;
    @Nullable
    private TextView mTxtLabel;
    @Nullable
    private LinearLayout mLayoutAccess;
    /**
     * Committed scope and role: the values the link had when the dialog opened. They are replaced
     * by the pending values only after a successful response.
     */
    private int copyLinkScope;
    private int copyLinkRole;
    /**
     * Pending scope and role chosen by the user. They start equal to the committed pair and,
     * unlike it, survive recreation through onSaveInstanceState.
     */
    private int copyLinkNewScope;
    private int copyLinkNewRole;
    @Nullable
    private String mAccountName;

    /**
     * Builds the argument bundle and shows the dialog synchronously with showNow under TAG_NAME,
     * but only when ZMDialogFragment.shouldShow agrees for that tag; otherwise no dialog is
     * created. A null accountName is stored as is and read back later as an empty string.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int copyLinkScope, int copyLinkRole, @Nullable String accountName) {
        Bundle args = new Bundle();
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG_NAME, args)) {
            ZmWhiteboardAccessAndPermissionDialog shareSettingDialog = new ZmWhiteboardAccessAndPermissionDialog();
            args.putInt(INTENT_SHARE_SCOPE, copyLinkScope);
            args.putInt(INTENT_SHARE_ROLE, copyLinkRole);
            args.putString(INTENT_ACCOUNT_NAME, accountName);
            shareSettingDialog.setArguments(args);
            shareSettingDialog.showNow(fragmentManager, TAG_NAME);
        }
    }

    /**
     * Called from onCreateView, so every view field is set before initData reads it in
     * onViewCreated.
     */
    private void initView(@NonNull View view) {
        if (view.getContext() == null) {
            return;
        }
        View[] views = {
                view.findViewById(R.id.llEditor),
                view.findViewById(R.id.llCommentor),
                view.findViewById(R.id.llViewer),
                view.findViewById(R.id.llMyOrg),
                view.findViewById(R.id.llAnyoneAtZoom),
                view.findViewById(R.id.llInvitedOnly),
                view.findViewById(R.id.btnClose),
                view.findViewById(R.id.btnSave)
        };
        // When the user may not edit the link settings, every row and the Save button are disabled
        // but still get the listener. Close stays enabled so the dialog can always be dismissed.
        boolean canEdit = AnnoUtil.canEditShareLinkSetting();
        for (View child : views) {
            // A layout without one of these ids yields null from findViewById, and that entry is
            // skipped rather than failing.
            if (child == null) {
                continue;
            }
            child.setOnClickListener(this);
            if (child.getId() != R.id.btnClose) {
                child.setEnabled(canEdit);
            }
        }
        ivEditorCheck = view.findViewById(R.id.ivEditorCheck);
        ivCommenterCheck = view.findViewById(R.id.ivCommentorCheck);
        ivViewerCheck = view.findViewById(R.id.ivViewerCheck);
        ivMyOrgCheck = view.findViewById(R.id.ivMyOrg);
        ivAnyoneAtZoomCheck = view.findViewById(R.id.ivAnyoneAtZoomCheck);
        ivInvitedOnlyCheck = view.findViewById(R.id.ivInvitedOnlyCheck);
        mBtnSave = view.findViewById(R.id.btnSave);
        mLayoutLoading = view.findViewById(R.id.flLoading);
        mTxtMyOrg = view.findViewById(R.id.txt_my_org);
        mLayoutMyOrg = view.findViewById(R.id.llMyOrg);
        mTxtLabel = view.findViewById(R.id.txt_label);
        mLayoutAccess = view.findViewById(R.id.layout_access);
    }

    /**
     * Arguments seed both pairs, and a saved state then overrides only the pending pair. After
     * recreation the committed pair still holds the link's real setting, so the Save comparison in
     * onClick stays correct.
     */
    private void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            copyLinkScope = getArguments().getInt(INTENT_SHARE_SCOPE);
            copyLinkRole = getArguments().getInt(INTENT_SHARE_ROLE);
            // Bundle.getString with a default also returns the empty string when the stored value
            // is null, so a missing account name hides the my-organization row below.
            mAccountName = getArguments().getString(INTENT_ACCOUNT_NAME, "");
            copyLinkNewScope = copyLinkScope;
            copyLinkNewRole = copyLinkRole;
        }
        if (savedInstanceState != null) {
            copyLinkNewScope = savedInstanceState.getInt(SAVE_COPY_LINK_SCOPE);
            copyLinkNewRole = savedInstanceState.getInt(SAVE_COPY_LINK_ROLE);
        }
        boolean hasAccountName = !ZmStringUtils.isEmptyOrNull(mAccountName);
        if (mLayoutMyOrg != null) {
            mLayoutMyOrg.setVisibility(hasAccountName ? View.VISIBLE : View.GONE);
        }
        if (mTxtMyOrg != null) {
            mTxtMyOrg.setText(hasAccountName ? mAccountName : getString(R.string.zm_wb_share_dialog_acces_and_permission_my_org_name_289013));
        }
        // scope 0 is "invited only"
        showAccessLayout(copyLinkNewScope != 0);
        // Redraws the check marks from the pending pair, which after a restore may differ from the
        // committed pair.
        showScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        // Save starts hidden and is shown again by onClick once the pending pair differs from the
        // committed pair. The loading overlay is made visible only by
        // requestChangeShareScopeAndRole.
        if (mBtnSave != null) {
            mBtnSave.setVisibility(View.GONE);
        }
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the access label and the role rows together. The invited-only scope hides them
     * because onClick fixes that scope's role to viewer.
     */
    private void showAccessLayout(boolean show) {
        if (mTxtLabel != null) {
            mTxtLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mLayoutAccess != null) {
            mLayoutAccess.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends the pending pair through the annotation UI controller and shows the loading overlay;
     * onRespondShareLink hides the overlay again when the outcome arrives. If the dialog has no
     * arguments or the manager instance is null, nothing is sent and the overlay stays hidden.
     */
    private void requestChangeShareScopeAndRole(int linkScope, int linkRole) {
        if (getArguments() == null) {
            return;
        }
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        annoMgr.getAnnoUIControllerMgr().asyncRequestShareLink(0, linkScope, linkRole);
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishes the committed pair as a fragment result under a fixed request key on the parent
     * fragment manager, so a listener registered there receives the new scope and role. It must
     * run after onRespondShareLink copies the pending values into copyLinkScope and copyLinkRole,
     * or the old values would be sent.
     */
    private void setResultLevelData() {
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putInt("REQUEST_CODE_FOR_RESULT", 1003);
        result.putInt(RESULT_LINK_SCOPE, copyLinkScope);
        result.putInt(RESULT_LINK_ROLE, copyLinkRole);
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }

    /**
     * Updates both groups of check marks. The two calls touch separate views, so their order does
     * not matter.
     */
    private void showScopeAndRole(int linkScope, int linkRole) {
        showShareRole(linkRole);
        showShareScope(linkScope);
    }

    /**
     * All three scope marks are hidden first, so at most one is visible; a scope outside 0 to 2
     * leaves none shown.
     */
    private void showShareScope(int linkScope) {
        View[] roleChecks = new View[]{
                ivMyOrgCheck,
                ivAnyoneAtZoomCheck,
                ivInvitedOnlyCheck
        };
        for (View viewCheck : roleChecks) {
            if (viewCheck != null) {
                viewCheck.setVisibility(View.GONE);
            }
        }
        // scope: 0 = invited only, 1 = my organization, 2 = anyone at Zoom
        switch (linkScope) {
            case 0:
                if (ivInvitedOnlyCheck != null) {
                    ivInvitedOnlyCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (ivAnyoneAtZoomCheck != null) {
                    ivAnyoneAtZoomCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (ivMyOrgCheck != null) {
                    ivMyOrgCheck.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * As in showShareScope, the role marks are cleared first, and a role other than 2, 3 or 4
     * shows no mark.
     */
    private void showShareRole(int linkRole) {
        View[] roleChecks = new View[]{
                ivEditorCheck,
                ivCommenterCheck,
                ivViewerCheck
        };
        for (View viewCheck : roleChecks) {
            if (viewCheck != null) {
                viewCheck.setVisibility(View.GONE);
            }
        }
        // role: 2 = editor, 3 = commenter, 4 = viewer
        switch (linkRole) {
            case 2:
                if (ivEditorCheck != null) {
                    ivEditorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (ivCommenterCheck != null) {
                    ivCommenterCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (ivViewerCheck != null) {
                    ivViewerCheck.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar from the dialog window using the library's no-title dialog theme.
        this.setStyle(ZMDialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    /**
     * Only the pending pair is saved; the committed pair and the account name come back from the
     * fragment arguments on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_COPY_LINK_SCOPE, copyLinkNewScope);
        outState.putInt(SAVE_COPY_LINK_ROLE, copyLinkNewRole);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zm_whiteboard_share_access_and_permission_dialog, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * Row clicks update only the pending pair and fall through to the shared redraw at the end.
     * Close and Save return early and leave the check marks as they are.
     */
    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
            return;
        } else if (id == R.id.btnSave) {
            requestChangeShareScopeAndRole(copyLinkNewScope, copyLinkNewRole);
            return;
        } else if (id == R.id.llMyOrg) {
            copyLinkNewScope = 1;
            showAccessLayout(true);
        } else if (id == R.id.llAnyoneAtZoom) {
            copyLinkNewScope = 2;
            showAccessLayout(true);
        } else if (id == R.id.llInvitedOnly) {
            // Choosing invited only also forces the role to viewer (4) and hides the role rows, so
            // the pending role cannot stay at editor or commenter for that scope.
            copyLinkNewScope = 0;
            copyLinkNewRole = 4;
            showAccessLayout(false);
        } else if (id == R.id.llEditor) {
            copyLinkNewRole = 2;
        } else if (id == R.id.llCommentor) {
            copyLinkNewRole = 3;
        } else if (id == R.id.llViewer) {
            copyLinkNewRole = 4;
        }
        showScopeAndRole(copyLinkNewScope, copyLinkNewRole);
        if (mBtnSave != null) {
            // Save is shown only while the pending pair differs from the committed pair. Example:
            // with committed scope 1 and role 2, tapping Viewer sets role 4 and Save appears;
            // tapping Editor restores role 2 and hides it again.
            if (copyLinkNewRole != copyLinkRole || copyLinkNewScope != copyLinkScope) {
                mBtnSave.setVisibility(View.VISIBLE);
            } else {
                mBtnSave.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the outcome of the share-link request, hiding the loading overlay first even if the
     * activity is gone. If the activity is missing, finishing or destroyed, the method returns
     * without dismissing. Otherwise copyLinkResult 0 commits the pending pair and reports it to
     * the parent, 1 shows an error toast and keeps the old pair, and any other value just closes
     * the dialog.
     */
    public void onRespondShareLink(int result, int copyLinkResult, String copyLink, int scope, int role) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 0 = success, 1 = failure
        if (copyLinkResult == 0) {
            copyLinkRole = copyLinkNewRole;
            copyLinkScope = copyLinkNewScope;
            setResultLevelData();
        } else if (copyLinkResult == 1) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
        dismiss();
    }
}
