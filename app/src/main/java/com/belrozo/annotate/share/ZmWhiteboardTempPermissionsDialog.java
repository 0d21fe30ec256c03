/*
 * Shows a dialog for picking one role (editor, commenter or viewer) and applies the choice at once
 * through setDCSUserRoleAll on the annotation UI controller. The starting role comes from the show
 * arguments and is restored from saved state after recreation. It is reflected by making at most
 * one check mark visible. Clicking a role row updates the marks and submits the change in one
 * step. On success the new role is posted as a fragment result to the parent FragmentManager, and
 * the dialog closes whether or not the change succeeded.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardTempPermissionsDialog  extends ZMDialogFragment implements View.OnClickListener {

    /**
     * 回传结果的 key
     */
    @NonNull
    public static final String RESULT_TEMP_USER_ROLE = "result_temp_users_role";
    @NonNull
    public static final String TAG_NAME = ZmWhiteboardTempPermissionsDialog.class.getName();
    @NonNull
    private static final String INTENT_USER_ROLE = "INTENT_USERS_ROLE";

    @Nullable
    private FrameLayout mLayoutLoading;
    @NonNull
    private final List<ZmWhiteboardShareUserItem> mTempData = new ArrayList<>();

    /**
     * mTempRole is the last role known to be applied and mNewTempRole is the pending selection;
     * both default to 4, the viewer row, when no arguments are supplied.
     */
    private int mTempRole = 4;
    private int mNewTempRole = 4;
    @Nullable
    private Button mBtnSave;
    @Nullable
    private View chkInviteEditor;
    @Nullable
    private View chkInviteCommenter;
    @Nullable
    private View chkInviteViewer;
    @NonNull
    private static final String TAG_SAVE_ROLE = "save_permission_role";


    /**
     * Returns without showing when shouldShow rejects the tag. Otherwise the role travels in the
     * arguments bundle, and showNow attaches the fragment synchronously under TAG_NAME, the same
     * tag hideAllShareDialog looks up.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int currentRole) {
        final Bundle args = new Bundle();
        if (!ZMDialogFragment.shouldShow(fragmentManager, TAG_NAME, args)) {
            return;
        }
        String tag = TAG_NAME;
        args.putInt(INTENT_USER_ROLE, currentRole);
        ZmWhiteboardTempPermissionsDialog fragment = new ZmWhiteboardTempPermissionsDialog();
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, tag);
    }

    private void initView(@NonNull View root) {
        Context context = root.getContext();
        if (context == null) {
            return;
        }
        // All three role rows plus the close and save buttons route to onClick; ids absent from
        // the layout are skipped.
        int[] ids = new int[]{R.id.llInviteEditor,R.id.llInviteCommentor,R.id.llInviteViewer,R.id.btnClose,
                R.id.btnSave};
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        mBtnSave = root.findViewById(R.id.btnSave);
        chkInviteEditor = root.findViewById(R.id.ivEditorCheck);
        chkInviteCommenter = root.findViewById(R.id.ivCommentorCheck);
        chkInviteViewer = root.findViewById(R.id.ivViewerCheck);
        mLayoutLoading = root.findViewById(R.id.flLoading);
        // The save button stays hidden because selecting a row already submits the change.
        if (mBtnSave != null) {
            mBtnSave.setVisibility(View.GONE);
        }
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            int role;
            // Arguments seed both the applied and the pending role; a missing key reads as 0,
            // which matches no case in showUserLevel, so no check mark appears.
            mTempRole = role = args.getInt(INTENT_USER_ROLE);
            mNewTempRole = role;
        }
        // Saved state overrides only the pending role, so a selection made before recreation is
        // shown again while mTempRole stays at the argument value.
        if (savedInstanceState != null) {
            mNewTempRole = savedInstanceState.getInt(TAG_SAVE_ROLE);
        }
        showUserLevel(mNewTempRole);
    }

    private void requireChangeRole() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        // A return of 0 counts as success, and only then is the applied role updated and reported
        // to the caller. Any other value leaves mTempRole unchanged, and the dialog is dismissed
        // in both cases.
        int ret = annotationMgr.getAnnoUIControllerMgr().setDCSUserRoleAll(mNewTempRole);
        if (ret == 0) {
            mTempRole = mNewTempRole;
            setResultLevelData(mTempRole);
        }
        dismiss();
    }
    private void showUserLevel(int newUserLevel) {
        // Every mark is hidden first, so switching from 3 to 2 leaves only the editor mark
        // visible; a value outside 2 to 4 shows no mark.
        View[] roleViews = {chkInviteEditor, chkInviteCommenter, chkInviteViewer};
        for (View roleView : roleViews) {
            if (roleView != null) {
                roleView.setVisibility(View.GONE);
            }
        }
        switch (newUserLevel) {
            case 2:
                if (chkInviteEditor != null) {
                    chkInviteEditor.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (chkInviteCommenter != null) {
                    chkInviteCommenter.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (chkInviteViewer != null) {
                    chkInviteViewer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void setResultLevelData(int userLevel) {
        FragmentManager fm = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fm == null) {
            return;
        }
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // The bundle carries request code 1001 and the role under RESULT_TEMP_USER_ROLE, and it is
        // sent under request key REQUEST_KEY_SHARE_WB, so a listener for that key on the parent
        // manager receives it. Nothing is sent if the parent manager or the arguments are null.
        int requestCode = 1001;
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE_FOR_RESULT", requestCode);
        bundle.putInt(RESULT_TEMP_USER_ROLE, userLevel);
        fm.setFragmentResult("REQUEST_KEY_SHARE_WB", bundle);
    }
    private void showLoading(boolean state) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_whiteboard_share_permissions_dialog, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(TAG_SAVE_ROLE, mNewTempRole);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here, not in onCreate, because showUserLevel needs the check views that
        // initView finds during onCreateView.
        initData(savedInstanceState);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Close dismisses without submitting. Any other click, including an id not matched below
        // such as btnSave, keeps or changes the pending role and then submits it immediately.
        if (id == R.id.btnClose) {
            dismiss();
            return;
        } else if (id == R.id.llInviteEditor) {
            mNewTempRole = 2;
        } else if (id == R.id.llInviteCommentor) {
            mNewTempRole = 3;
        } else if (id == R.id.llInviteViewer) {
            mNewTempRole = 4;
        }
        showUserLevel(mNewTempRole);

        requireChangeRole();
    }
}
