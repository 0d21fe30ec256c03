/*
 * Runs a dialog that changes one collaborator's whiteboard role or removes them. show passes the
 * target's role and id as arguments. onViewCreated reads them, restores any pending choice, marks
 * it with a check, and shows or hides the owner, editor and remove rows according to checks in
 * AnnoUtil. Tapping a role row moves the check at once and sends an asynchronous role-change
 * request, while the remove row sends a removal request. The public onResponse methods receive the
 * outcome: on success they post a result bundle to the parent fragment manager, on result 1 they
 * show a toast, and in either case they then close the dialog. mRole holds the confirmed role and
 * mNewRole the pending one.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * 白板分享权限设置弹窗
 */
public class ZmWhiteboardPermissionDialog extends ZMDialogFragment implements View.OnClickListener {

    @NonNull
    public static final String TAG_NAME = ZmWhiteboardPermissionDialog.class.getName();

    /**
     * Keys of the bundle posted under REQUEST_KEY_SHARE_WB: the new role (sent for role changes
     * only), whether the user was removed, and the target user id.
     */
    @NonNull
    public static final String RESULT_USER_ROLE = "RESULT_USER_ROLE";

    @NonNull
    public static final String RESULT_IS_REMOVE = "RESULT_IS_REMOVE";

    @NonNull
    public static final String RESULT_USER_ID = "RESULT_USER_ID";

    @Nullable
    private View ivOwnerCheck;

    @Nullable
    private View ivEditorCheck;

    @Nullable
    private View ivCommentorCheck;

    @Nullable
    private View ivViewerCheck;

    @Nullable
    private Button mBtnSave;

    @Nullable
    private LinearLayout mLayoutOwner;

    @Nullable
    private LinearLayout mLayoutEditor;

    @Nullable
    private LinearLayout mLayoutRemove;

    @Nullable
    private FrameLayout mLayoutLoading;

    /**
     * Confirmed role of the target; it starts from the argument and takes mNewRole only when a
     * change request reports result 0.
     */
    private int mRole;

    /**
     * Role currently checked in the list, which may not be confirmed yet; this is the value saved
     * across recreation.
     */
    private int mNewRole;

    @NonNull
    private static final String INTENT_USER_ROLE = "INTENT_USER_ROLE";

    @NonNull
    private static final String INTENT_USER_ID = "INTENT_USER_ID";

    @NonNull
    private static final String TAG_SAVE_ROLE = "save_permission_role";


    @Nullable
    public static ZmWhiteboardPermissionDialog show(@Nullable FragmentManager fragmentManager, int role, String id) {
        Bundle bundle = new Bundle();
        // Returns null without creating the dialog when shouldShow rejects it for this manager and
        // tag.
        if (!shouldShow(fragmentManager, TAG_NAME, bundle)) {
            return null;
        }
        ZmWhiteboardPermissionDialog dialog = new ZmWhiteboardPermissionDialog();
        bundle.putInt(INTENT_USER_ROLE, role);
        bundle.putString(INTENT_USER_ID, id);
        dialog.setArguments(bundle);
        // showNow commits synchronously, so the dialog is attached by the time it is returned.
        dialog.showNow(fragmentManager, TAG_NAME);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(ZMDialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_share_permission_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_SAVE_ROLE, mNewRole);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mRole = getArguments().getInt(INTENT_USER_ROLE);
            mNewRole = mRole;
        }
        // Saved state is read after the arguments, so a choice made before recreation, such as a
        // rotation, wins over the original role while mRole keeps the argument value.
        if (savedInstanceState != null) {
            mNewRole = savedInstanceState.getInt(TAG_SAVE_ROLE);
        }

        showUserLevel(mNewRole);

        if (mLayoutOwner != null) {
            mLayoutOwner.setVisibility(AnnoUtil.canMakeAnotherUserOwner() ? View.VISIBLE : View.GONE);
        }
        if (mLayoutRemove != null) {
            mLayoutRemove.setVisibility(AnnoUtil.canDeleteCollaborators() ? View.VISIBLE : View.GONE);
        }
        // The row is shown when AnnoUtil.getCDCUserRole() returns 2 or less; a result of 3 or 4
        // hides it.
        if (mLayoutEditor != null) {
            // only owners and editors may hand out the editor role
            mLayoutEditor.setVisibility(
                    AnnoUtil.getCDCUserRole() <= 2 ?
                            View.VISIBLE : View.GONE);
        }
    }


    private void initView(@NonNull View view) {
        if (view.getContext() == null) {
            return;
        }
        // Ids missing from the layout are skipped, and the view fields below then stay null; every
        // later use checks for null.
        int[] clickViewIds = {R.id.llOwner, R.id.llEditor, R.id.llCommentor, R.id.llViewer, R.id.llRemove, R.id.btnClose, R.id.btnSave};
        for (int id : clickViewIds) {
            View v = view.findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        ivOwnerCheck = view.findViewById(R.id.ivOwnerCheck);
        ivEditorCheck = view.findViewById(R.id.ivEditorCheck);
        ivCommentorCheck = view.findViewById(R.id.ivCommentorCheck);
        ivViewerCheck = view.findViewById(R.id.ivViewerCheck);
        mBtnSave = view.findViewById(R.id.btnSave);
        mLayoutOwner = view.findViewById(R.id.llOwner);
        mLayoutEditor = view.findViewById(R.id.llEditor);
        mLayoutRemove = view.findViewById(R.id.llRemove);
        mLayoutLoading = view.findViewById(R.id.flLoading);

    }

    /**
     * 请求改变用户权限等级
     */
    private void requestChangeUserRole(int level) {
        // Sends a one-element id list with request id 0. It does nothing when the arguments, the
        // id or the annotation manager are missing, and in that case the dialog stays open with
        // the new check shown.
        if (getArguments() == null) {
            return;
        }
        String id = getArguments().getString(INTENT_USER_ID);
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(id);
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoUIControllerMgr().asyncRequestChangingDASUserRole(0, list, level);
    }

    /**
     * 请求移除用户
     */
    private void requestRemoveUser() {
        // Uses the same guards as requestChangeUserRole; the dialog closes only later, in
        // onResponseRemoveUser, or through the close button.
        if (getArguments() == null) {
            return;
        }
        String id = getArguments().getString(INTENT_USER_ID);
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(id);
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        mgr.getAnnoUIControllerMgr().asyncRequestDASUserRemove(0, list);
    }

    /**
     * 显示对应角色信息样式
     */
    private void showUserLevel(int role) {
        // All four marks are hidden first so at most one shows; a role outside 0, 2, 3 and 4, such
        // as 1, leaves none visible.
        View[] views = {ivOwnerCheck, ivEditorCheck, ivCommentorCheck, ivViewerCheck};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        switch (role) {
            case 0: // owner
                if (ivOwnerCheck != null) {
                    ivOwnerCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // commentor
                if (ivCommentorCheck != null) {
                    ivCommentorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 4: // viewer
                if (ivViewerCheck != null) {
                    ivViewerCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // editor
                if (ivEditorCheck != null) {
                    ivEditorCheck.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 封装变更角色信息返回结果
     */
    private void setResultLevelData(int role) {
        // Posts to the parent fragment manager under REQUEST_KEY_SHARE_WB, where a result listener
        // for that key receives it. With no parent manager or no arguments nothing is sent, and
        // the user id may be null if it was never passed.
        FragmentManager manager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);

        if (manager == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        String id = getArguments().getString(INTENT_USER_ID);
        Bundle result = new Bundle();
        result.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        result.putInt(RESULT_USER_ROLE, role);
        result.putBoolean(RESULT_IS_REMOVE, false);
        result.putString(RESULT_USER_ID, id);
        manager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }

    /**
     * 封装移除用户信息返回结果
     */
    private void setResultRemoveData() {
        FragmentManager manager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);

        if (manager == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        String id = getArguments().getString(INTENT_USER_ID);
        Bundle result = new Bundle();
        result.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        // RESULT_USER_ROLE is not put here, so a receiver that reads it from a removal result gets
        // Bundle.getInt's default of 0.
        result.putBoolean(RESULT_IS_REMOVE, true);
        result.putString(RESULT_USER_ID, id);
        manager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }

    /**
     * 显示加载loading
     */
    private void showLoading(boolean show) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.llRemove) {
            requestRemoveUser();
        } else {
            // A click not matched here, such as btnSave, leaves mNewRole unchanged, so it re-marks
            // and re-requests the current selection.
            if (id == R.id.llOwner) {
                mNewRole = 0;
            } else if (id == R.id.llEditor) {
                mNewRole = 2;
            } else if (id == R.id.llCommentor) {
                mNewRole = 3;
            } else if (id == R.id.llViewer) {
                mNewRole = 4;
            }
            // The check moves before the request so the list reflects the tap immediately; mRole
            // changes only when the response arrives.
            showUserLevel(mNewRole);
            requestChangeUserRole(mNewRole);

        }
    }

    public void onResponseChangeUserRole(int requestId, int result) {
        Activity activity = getActivity();
        // If the activity is gone or finishing, the result is dropped and the dialog is not
        // dismissed here.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Result 0 commits the pending role and reports it to the parent, and result 1 shows an
        // error toast; any other value only closes the dialog.
        if (result == 0) {
            mRole = mNewRole;
            setResultLevelData(mRole);

        } else if (result == 1) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
        dismiss();
    }

    public void onResponseRemoveUser(int requestId, int result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Result 0 reports the removal to the parent and 1 shows the error toast; every outcome
        // that reaches this point closes the dialog.
        if (result == 0) {
            setResultRemoveData();
        } else if (result == 1) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
        dismiss();
    }
}
