/*
 * Runs the whiteboard sharing dialog: it shows temporary participants, the list of invited
 * collaborators and a copyable share link, and opens child dialogs for permissions, link access,
 * settings and contact selection. onCreateView binds the views, and onViewCreated restores the
 * saved link state, wires the clicks, requests the share link, applies the current user's
 * privileges and registers for child-dialog results. onResume registers LiveData observers and
 * then requests the user and DCS lists; onPause removes those observers, so async responses are
 * handled only while the dialog is resumed. Each response either updates this dialog's own state
 * (copyLink, mAccountName, the adapter list) or is forwarded to a child dialog that is currently
 * showing. Child dialogs report back through REQUEST_KEY_SHARE_WB bundles, and the int stored
 * under REQUEST_CODE_FOR_RESULT picks the branch taken.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMPopupWindow;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.videomeetings.R;

/**
 * Implements View.OnClickListener so that a single onClick method can dispatch every wired view by
 * its id.
 */
public class ZmWhiteboardShareDialog extends ZMDialogFragment implements View.OnClickListener {
    @NonNull
    public final static String TAG_NAME = ZmWhiteboardShareDialog.class.getName();
    @NonNull
    private static final String TAG = "ZmWhiteboardShareDialog";
    @NonNull
    public static final String REQUEST_KEY_SHARE_WB = "REQUEST_KEY_SHARE_WB";
    @NonNull
    public static final String REQUEST_CODE_FOR_RESULT = "REQUEST_CODE_FOR_RESULT";
    //{临时参与者更改弹出"权限管理"后的结果}
    public static final int REQUEST_CODE_TEMP_USERS_ROLE = 1001;
    //{单个用户更改弹出"权限管理"后的结果}
    public static final int REQUEST_CODE_SINGLE_USER_LEVEL = 1002;
    //{分享链接的access和permission发生更改的结果}
    public static final int REQUEST_CODE_LINK_ACCESS_AND_PERMISSION = 1003;

    @NonNull
    private static final String SAVE_COPY_LINK = "SAVE_COPY_LINK";
    @NonNull
    private static final String SAVE_COPY_LINK_SCOPE = "SAVE_COPY_LINK_SCOPE";
    @NonNull
    private static final String SAVE_COPY_LINK_LEVEL = "SAVE_COPY_LINK_LEVEL";
    @NonNull
    private static final String SAVE_SHARE_ROLE = "SAVE_SHARE_ROLE";

    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    @Nullable
    private TextView mInputView;
    @Nullable
    private Button mBtnShareSend;
    @Nullable
    private ConstraintLayout mLayoutTemporary;
    private @Nullable
    LinearLayout mLayoutTempPermission;
    @Nullable
    private TextView mTxtTempPermission;
    @Nullable
    private ImageView mImgTempArrow;
    @Nullable
    private ZmWhiteboardAvatarView mListViewTemp;
    @Nullable
    private Button mBtnMakePermanent;
    @Nullable
    private LinearLayout mLayoutShareLink;
    @Nullable
    private TextView tvCopyLinkRole;
    @Nullable
    private ImageView mImgShareLinkArrow;
    @Nullable
    private TextView mTxtInviteesLabel;
    @Nullable
    private RecyclerView sharedList;
    @Nullable
    private LinearLayout mLayoutShareOther;
    @Nullable
    private ZmWhiteboardShareAdapter mShareAdapter;
    @Nullable
    private FrameLayout mLayoutLoading;

    /**
     * 拷贝链接缓存，保存在onSaveInstanceState中
     **/
    @Nullable
    private String copyLink;
    /**
     * 拷贝链接scope缓存，保存在onSaveInstanceState中
     **/
    private int copyLinkScope = 0;
    /**
     * 拷贝链接role缓存
     **/
    private int copyLinkRole = 4;
    /**
     * Account name taken from the last user-list response, even a failed one. It stays null until
     * that response arrives and is used for the link label and the access dialog.
     */
    @Nullable
    private String mAccountName;
    /**
     * Saved and restored with the instance state alongside the link fields.
     */
    private int shareRole = 4;
    /**
     * Last temporary-participant role shown. It is passed to the temp permissions dialog as the
     * initial selection and updated by showTempRole and by the 1001 result.
     */
    private int mTempRole = 4;

    /**
     * Obtained from the activity in initView. Most calls that use it check it for null first and
     * skip their work when it is missing.
     */
    @Nullable
    private ZmAnnoViewModel mViewModel;
    /**
     * Created lazily on the first tap of the tip icon, reused on later taps, and dismissed in
     * onDestroyView.
     */
    @Nullable
    private ZMPopupWindow mTempTipPopup;

    @Nullable
    public static ZmWhiteboardShareDialog show(@Nullable FragmentManager fragmentManager) {
        final String tag = TAG_NAME;
        Bundle args = new Bundle();
        if (shouldShow(fragmentManager, tag, args)) {
            final ZmWhiteboardShareDialog fragment = new ZmWhiteboardShareDialog();
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, tag);
            return fragment;
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-title dialog style before the view is created, which is the point at
        // which a style must be set.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    public void onDestroyView() {
        // Clearing the result listener and dismissing the tip popup here keeps results and the
        // popup from outliving the views they touch.
        super.onDestroyView();
        //{清除FragmentResultListener}
        clearFragmentResultListener();
        if (null != mTempTipPopup) {
            mTempTipPopup.dismiss();
        }
    }

    private void clearFragmentResultListener() {
        // Must use the same manager type as setFragmentResultListener, or the registered listener
        // would stay in place.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == fragmentManager) {
            return;
        }
        fragmentManager.clearFragmentResultListener(REQUEST_KEY_SHARE_WB);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.zm_whiteboard_share, container, false);
        // Only binds fields here; onViewCreated relies on these fields being set before it wires
        // the listeners.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters: saved link state is restored first, because initData uses
        // copyLinkScope and copyLinkRole to request the link and draw its label. For example,
        // after a rotation with scope 1 and role 2 saved, the new instance requests the link again
        // with scope 1 and role 2 instead of the defaults 0 and 4.
        super.onViewCreated(view, savedInstanceState);
        // On first creation there is no saved state, so the field defaults stay in effect.
        if (null != savedInstanceState) {
            copyLink = savedInstanceState.getString(SAVE_COPY_LINK);
            copyLinkScope = savedInstanceState.getInt(SAVE_COPY_LINK_SCOPE);
            copyLinkRole = savedInstanceState.getInt(SAVE_COPY_LINK_LEVEL);
            shareRole = savedInstanceState.getInt(SAVE_SHARE_ROLE);
        }
        initData(view);
        updateUI();
        setFragmentResultListener();
    }

    public void setFragmentResultListener() {
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == fragmentManager) {
            return;
        }
        // Registering with this fragment as the LifecycleOwner means the androidx manager delivers
        // results only while the fragment is at least started and drops the listener when it is
        // destroyed.
        fragmentManager.setFragmentResultListener(REQUEST_KEY_SHARE_WB, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                handleFragmentResult(requestKey, result);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches every observer, so responses that arrive while paused are not handled. onResume
        // requests fresh data instead.
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are registered before the requests go out, so the responses to these requests
        // have somewhere to land.
        initLiveData();
        requestList();
    }

    /**
     * 存储用户设置
     **/
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_COPY_LINK, copyLink);
        outState.putInt(SAVE_COPY_LINK_SCOPE, copyLinkScope);
        outState.putInt(SAVE_COPY_LINK_LEVEL, copyLinkRole);
        outState.putInt(SAVE_SHARE_ROLE, shareRole);
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view is ignored; otherwise the view's id selects the action, and ids with no
        // branch here do nothing.
        if (null == v) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.btnSetting) {
            showSettingDialog();
        } else if (id == R.id.llTempPermission) {
            onClickTempPermission();
        } else if (id == R.id.btn_make_permanent) {
            makePermanent();
        } else if (id == R.id.tvCopyLink) {
            copyLinkToClipboard();
        } else if (id == R.id.llCopyLink) {
            showCopyLinkDialog();
        } else if (id == R.id.inputEdit) {
            showSelectDialog();
        } else if (id == R.id.ivTempTip) {
            showTempTipPop(v);
        }
    }

    private void initView(@NonNull View parent) {
        // Only looks views up. Listeners, the adapter and the first data load are set in initData
        // after any saved state has been restored.
        final Context context = parent.getContext();
        if (null == context) {
            return;
        }
        // Assigned before any listener exists, so every later null check sees the final value.
        mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(getActivity());
        mLayoutShareOther = parent.findViewById(R.id.ll_share_other_wb);
        mInputView = parent.findViewById(R.id.inputEdit);
        mBtnShareSend = parent.findViewById(R.id.btn_send);
        mLayoutTemporary = parent.findViewById(R.id.clTemoprary);
        mLayoutTempPermission = parent.findViewById(R.id.llTempPermission);
        mTxtTempPermission = parent.findViewById(R.id.tvTempPermission);
        mImgTempArrow = parent.findViewById(R.id.ivTempPermission);
        mListViewTemp = parent.findViewById(R.id.temporaryAvatarList);
        mBtnMakePermanent = parent.findViewById(R.id.btn_make_permanent);
        mLayoutShareLink = parent.findViewById(R.id.llCopyLink);
        tvCopyLinkRole = parent.findViewById(R.id.tvCopyLinkRole);
        mImgShareLinkArrow = parent.findViewById(R.id.img_share_link_arrow);
        mTxtInviteesLabel = parent.findViewById(R.id.txt_invitees_label);
        sharedList = parent.findViewById(R.id.sharedList);
        mLayoutLoading = parent.findViewById(R.id.flLoading);
    }

    private void initData(@NonNull View parent) {
        final Context context = parent.getContext();
        if (null == context) {
            return;
        }
        //{设置按钮暂不显示}
        parent.findViewById(R.id.btnSetting).setVisibility(View.GONE);

        // Each listed id gets this fragment as its click listener when the layout contains it; ids
        // the layout lacks are skipped by the null check.
        for (int id : new int[]{
                R.id.btnClose, R.id.btnSetting,
                R.id.tvCopyLink, R.id.llCopyLink,
                R.id.llSetting,
                R.id.imgDropDown
                , R.id.btn_make_permanent
                , R.id.btn_send
        }) {
            final View view = parent.findViewById(id);
            if (null != view) {
                view.setOnClickListener(this);
            }
        }
        if (null != mInputView) {
            mInputView.setOnClickListener(this);
        }

        if (null != mBtnShareSend) {
            // The send button starts disabled.
            mBtnShareSend.setEnabled(false);
        }

        if (null != mLayoutTempPermission) {
            mLayoutTempPermission.setOnClickListener(this);
        }

        // Draws the temporary-participant section from data the view model already holds, before
        // any new response arrives.
        if (null != mViewModel) {
            updateTempList();
        }

        if (null != sharedList) {
            // Starts empty; onRespondDASUserList replaces the contents when the user list request
            // succeeds.
            mShareAdapter = new ZmWhiteboardShareAdapter(new ArrayList<>());
            sharedList.setAdapter(mShareAdapter);
            sharedList.setLayoutManager(new LinearLayoutManager(context));
            mShareAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Rows without a user id are ignored. Other rows open the per-user permission
                    // dialog with the row's current role, and its answer returns as
                    // REQUEST_CODE_SINGLE_USER_LEVEL.
                    final ZmWhiteboardShareUserItem item = mShareAdapter.getItem(position);
                    if (null == item || ZmStringUtils.isEmptyOrNull(item.getUserId())) {
                        return;
                    }
                    showSingleUserLevelDialog(item.getUserId(), item.getRole());
                }
            });
        }

        final View ivTempTip = parent.findViewById(R.id.ivTempTip);
        if (null != ivTempTip) {
            ivTempTip.setOnClickListener(this);
        }

        // Asks for a link matching the current scope and role and draws the label from those
        // cached values at once. copyLink itself changes only when onRespondShareLink reports
        // success.
        requestShareLink(copyLinkScope, copyLinkRole);
        showCopyLinkLevel(copyLinkScope, copyLinkRole);
    }

    //region [LiveData]
    private void initLiveData() {
        // Maps each LiveData type to its observer and hands the whole map to mLiveDataImpl. It
        // returns without registering anything if the activity or view model is missing.
        final FragmentActivity activity = getActivity();
        if (null == activity || null == mViewModel) {
            return;
        }

        final HashMap map = new HashMap<>();
        map.put(ZmAnnoLiveDataType.AnnoNewUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A null payload is passed to the exception-dump helper and is otherwise ignored.
                if (null == aBoolean) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoNewUserDataListCHanged");
                    return;
                }
                updateTempUsers();
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (null == aBoolean) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoDcsAvatarChanged");
                    return;
                }
                updateTempUsers();
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewOnResponseDASUserList, new Observer<AsyncRespondDASUserListEvent>() {
            @Override
            public void onChanged(@Nullable AsyncRespondDASUserListEvent event) {
                if (null == event) {
                    return;
                }
                // Unpacks the event into the plain parameters that onRespondDASUserList takes.
                onRespondDASUserList(event.requestID, event.rspCode, event.userInfoList, event.accountName);
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewOnResponseSharing, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> pair) {
                if (null == pair) {
                    return;
                }
                // In these pairs, first is the request id and second is the response code.
                onRespondSharing(pair.first, pair.second);
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewOnResponseChangeDASUserRole, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> pair) {
                if (null == pair) {
                    return;
                }
                final int requestID = pair.first;
                final int rspCode = pair.second;
                onRespondChangingDASUserRole(requestID, rspCode);
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewOnResponseSharingLink, new Observer<AsyncRespondShareLinkEvent>() {
            @Override
            public void onChanged(@Nullable AsyncRespondShareLinkEvent event) {
                if (null == event) {
                    return;
                }
                onRespondShareLink(event.requestID, event.rspCode, event.shareURL, event.shareScope, event.shareRole);
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewOnResponseUserRemove, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> pair) {
                if (null == pair) {
                    return;
                }
                onRespondDASUserRemove(pair.first, pair.second);
            }
        });

        map.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // The Void payload carries nothing, so no null check is made before refreshing.
                onCurrentUserUpdate();
            }
        });

        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, map);
    }

    private void requestList() {
        // Issues both requests each time the dialog resumes; their results come back only through
        // the observers registered just before.
        if (null != mViewModel) {
            mViewModel.asyncRequestDASUserList();
        }
        if (null != mViewModel) {
            mViewModel.fetchDCSList(false);
        }
    }
    //endregion

    //region [event]

    private void updateTempUsers() {
        // Returns early when the fragment is not added or has no view model. In every other case
        // it ends in updateTempList, and a zero real-user count is only logged before that call
        // hides the section.
        ZMLog.d(TAG, "updateTempUsers start: ");
        if (!isAdded()) {
            ZMLog.d(TAG, "updateTempUsers isAdded return: ");
            return;
        }

        if (null == mViewModel) {
            ZMLog.d(TAG, "updateTempUsers mViewModel is null return: ");
            return;
        }

        if (0 == mViewModel.getAnnoUserData().getRealUserCount()) {
            ZMLog.d(TAG, "updateTempUsers userItems is empty return: ");
            updateTempList();
            return;
        }
        updateTempList();

    }

    /**
     * 改变用户权限请求响应后处理
     */
    private void onRespondChangingDASUserRole(int requestID, int rspCode) {
        // Forwards the role-change response to the permission dialog when that dialog is found by
        // tag and is showing; otherwise the response is dropped. It looks in the same manager that
        // showSingleUserLevelDialog adds the dialog to.
        ZMLog.d(TAG, "onRespondChangingDASUserRole: ");
        final Activity activity = getActivity();
        if (null == activity
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        final FragmentManager childFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == childFragmentManager) {
            return;
        }
        final Fragment fragment = childFragmentManager.findFragmentByTag(ZmWhiteboardPermissionDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardPermissionDialog) {
            final ZmWhiteboardPermissionDialog dialog = (ZmWhiteboardPermissionDialog) fragment;
            if (dialog.isShowing()) {
                dialog.onResponseChangeUserRole(requestID, rspCode);
            }
        }
    }

    /**
     * 获取名单后处理
     */
    private void onRespondDASUserList(int requestID, int rspCode, @Nullable List<AnnotationProtos.AnnoUserInfo> userList, @Nullable String accountName) {
        // The loading overlay is hidden before the activity check, so it clears even when nothing
        // else happens.
        ZMLog.d(TAG, "onRespondDASUserList: ");
        showLoading(false);

        final Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Stored before the response code is checked, so a failed response still updates the name
        // used in the link label.
        mAccountName = accountName;

        // Code 0 replaces the whole adapter list, code 1 shows an error toast, and any other code
        // changes nothing.
        if (0 == rspCode) {
            if (null != mShareAdapter) {
                mShareAdapter.setList(ZmWhiteboardShareUserItem.convertList(userList));
            }
        } else if (1 == rspCode) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }

    }

    private void onRespondSharing(int requestID, int rspCode) {
        // Clears the loading overlay that requestShare showed.
        ZMLog.d(TAG, "onRespondSharing() called with: requestID = [" + requestID + "], rspCode = [" + rspCode + "]");
        showLoading(false);

        final Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        //{share 成功后关闭窗口}
        if (0 == rspCode) {
            dismiss();
        } else if (1 == rspCode) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    /**
     * 请求分享链接的请求响应后处理
     *
     * @param shareLink       分享链接
     */
    private void onRespondShareLink(int requestID, int rspCode, String shareLink, int shareScope, int shareRole) {
        // Updates copyLink only on code 0, but forwards every response, whatever its code, to the
        // access-and-permission dialog if that dialog is showing. The link label is not redrawn
        // here; handleFragmentResult redraws it when that dialog returns its choice.
        ZMLog.d(TAG, "onRespondShareLink: %s, %d, %d", shareLink, shareScope, shareRole);
        final Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (0 == rspCode) {
            //{请求成功时更新拷贝链接}
            copyLink = shareLink;
        }

        final FragmentManager childFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == childFragmentManager) {
            return;
        }
        final Fragment fragment = childFragmentManager.findFragmentByTag(ZmWhiteboardAccessAndPermissionDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardAccessAndPermissionDialog) {
            final ZmWhiteboardAccessAndPermissionDialog dialog = (ZmWhiteboardAccessAndPermissionDialog) fragment;
            if (dialog.isShowing()) {
                dialog.onRespondShareLink(requestID, rspCode, shareLink, shareScope, shareRole);
            }
        }
    }

    /**
     * 删除用户请求响应后处理
     */
    private void onRespondDASUserRemove(int requestID, int rspCode) {
        // Same lookup and forwarding pattern as onRespondChangingDASUserRole, but for the
        // remove-user response.
        ZMLog.d(TAG, "onRespondDASUserRemove: ");
        final Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final FragmentManager childFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == childFragmentManager) {
            return;
        }
        final Fragment fragment = childFragmentManager.findFragmentByTag(ZmWhiteboardPermissionDialog.TAG_NAME);
        if (fragment instanceof ZmWhiteboardPermissionDialog) {
            final ZmWhiteboardPermissionDialog dialog = (ZmWhiteboardPermissionDialog) fragment;
            if (dialog.isShowing()) {
                dialog.onResponseRemoveUser(requestID, rspCode);
            }
        }

    }
    //endregion

    private void updateTempList() {
        // Hides the section when the real-user count is zero. It shows the avatars and role only
        // when the temp avatar list is non-empty, so with real users but an empty avatar list the
        // visibility stays as it was.
        if (null == mLayoutTemporary) {
            return;
        }
        if (null == mViewModel) {
            return;
        }
        final ZmAnnoUserData annoUserData = mViewModel.getAnnoUserData();
        if (0 == annoUserData.getRealUserCount()) {
            mLayoutTemporary.setVisibility(View.GONE);
            return;
        }

        if (null != mListViewTemp && !mViewModel.getAnnoUserData().getTempAvatarViewList().isEmpty()) {
            mListViewTemp.showList(mViewModel.getAnnoUserData().getTempAvatarViewList(), annoUserData.getTempAvatarListSize(), true);
            showTempRole(mViewModel.getAnnoUserData().getTempRole());
            mLayoutTemporary.setVisibility(View.VISIBLE);
        }
    }

    private void updateUI() {
        // Applies the current user's privileges to each section. If the manager or the user info
        // is missing, the layout keeps its inflated state; if the view model is missing, only the
        // invite row and temp-permission controls are updated.
        final ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (null == annoMgr) {
            return;
        }
        final AnnotationProtos.UserInfoAndPrivilege userInfo = annoMgr.getAnnoUIControllerMgr().getCDCUser();
        if (null == userInfo) {
            return;
        }

        if (null != mLayoutShareOther) {
            mLayoutShareOther.setVisibility(userInfo.getCanInviteCollaborators() ? View.VISIBLE : View.GONE);
        }

        if (null != mLayoutTempPermission) {
            // The row stays visible but cannot be clicked without the privilege, and the arrow is
            // hidden to match.
            mLayoutTempPermission.setEnabled(userInfo.getCanChangeTempRole());
            if (null != mImgTempArrow) {
                mImgTempArrow.setVisibility(userInfo.getCanChangeTempRole() ? View.VISIBLE : View.GONE);
            }
        }

        if (null == mViewModel) {
            return;
        }
        showTempRole(mViewModel.getAnnoUserData().getTempRole());

        if (null != mBtnMakePermanent) {
            mBtnMakePermanent.setVisibility(userInfo.getCanConvertTempTolePermanent() ? View.VISIBLE : View.GONE);
        }

        if (null != mTxtInviteesLabel) {
            mTxtInviteesLabel.setVisibility(userInfo.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }

        if (null != sharedList) {
            sharedList.setVisibility(userInfo.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }

        if (null != mLayoutShareLink) {
            // The link row is visible when a link can be fetched, but can be clicked only when the
            // link settings can be viewed; the arrow below follows the same privilege.
            mLayoutShareLink.setVisibility(userInfo.getCanGetShareLink() ? View.VISIBLE : View.GONE);
            mLayoutShareLink.setEnabled(userInfo.getCanViewShareLinkSetting());
        }

        if (null != mImgShareLinkArrow) {
            mImgShareLinkArrow.setVisibility(userInfo.getCanViewShareLinkSetting() ? View.VISIBLE : View.GONE);
        }
    }

    private void showSingleUserLevelDialog(String userId, int role) {
        // The selected role and user id seed the permission dialog, whose result arrives as code
        // 1002.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == fragmentManager) {
            return;
        }
        ZmWhiteboardPermissionDialog.show(fragmentManager, role, userId);
    }

    private void requestShareLink(int copyLinkScope, int copyLinkRole) {
        // The response arrives through the AnnoNewOnResponseSharingLink observer and is handled in
        // onRespondShareLink.
        if (null != mViewModel) {
            mViewModel.requestShareLink(copyLinkScope, copyLinkRole);
        }
    }

    private void showCopyLinkLevel(int copyLinkScope, int copyLinkRole) {
        // The label text comes from the helper using scope, role and mAccountName, which can still
        // be null before the first user-list response.
        ZMLog.d(TAG, "scope: %1$d, role: %2$d", copyLinkScope, copyLinkRole);

        if (null != tvCopyLinkRole) {
            tvCopyLinkRole.setText(ZmWhiteboardShareHelper.getShareLinkString(tvCopyLinkRole.getContext(), copyLinkScope, copyLinkRole, mAccountName));
        }
    }

    private void showTempRole(int role) {
        // mTempRole changes only when the text view exists, so without it the cached role keeps
        // its previous value.
        if (null != mTxtTempPermission) {
            mTempRole = role;
            mTxtTempPermission.setText(ZmWhiteboardShareHelper.getUserRoleString(mTxtTempPermission.getContext(), role));
        }
    }

    /**
     * 处理子对话框返回的结果
     */
    private void handleFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Bundles under any other key are ignored. An unknown or missing request code falls
        // through the switch and changes nothing.
        if (!ZmStringUtils.isSameString(requestKey, REQUEST_KEY_SHARE_WB)) {
            return;
        }
        final int requestCode = result.getInt(REQUEST_CODE_FOR_RESULT);
        switch (requestCode) {
            case REQUEST_CODE_TEMP_USERS_ROLE:
                mTempRole = result.getInt("result_temp_users_role");
                //{临时参与者更改多人权限UI控制}
                showTempRole(mTempRole);
                break;
            case REQUEST_CODE_SINGLE_USER_LEVEL:
                // Read with the default values when absent, so a bundle missing RESULT_IS_REMOVE
                // is treated as a role change.
                boolean isRemove = result.getBoolean("RESULT_IS_REMOVE");
                int changeRole = result.getInt("RESULT_USER_ROLE");
                String userId = result.getString("RESULT_USER_ID");
                handleSingleUserLevelChange(userId, isRemove, changeRole);
                break;
            case REQUEST_CODE_LINK_ACCESS_AND_PERMISSION:
                // For example, a bundle with code 1003, scope 1 and role 2 sets copyLinkScope to 1
                // and copyLinkRole to 2 and redraws the label. No new link request is made here.
                copyLinkScope = result.getInt("RESULT_LINK_SCOPE");
                copyLinkRole = result.getInt("RESULT_LINK_ROLE");
                showCopyLinkLevel(copyLinkScope, copyLinkRole);
                break;
        }
    }

    private void handleSingleUserLevelChange(String userId, boolean isRemove, int changeRole) {
        // Edits the adapter list in place instead of fetching it again: removes the row, or sets
        // its role and redraws only that position. It stops when the activity, adapter or
        // arguments are missing, or when the user is not in the list.
        final Activity activity = getActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (null == mShareAdapter) {
            return;
        }
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        final int pos = getSingleChangingUser(userId);
        if (-1 == pos) {
            return;
        }
        if (isRemove) {
            mShareAdapter.removeAt(pos);
        } else {
            mShareAdapter.getData().get(pos).setRole(changeRole);
            mShareAdapter.notifyItemChanged(pos);
        }
    }

    private int getSingleChangingUser(String userId) {
        // Linear search that returns the first row whose user id matches, or -1 when none does;
        // for rows with ids a, b, c and userId b it returns 1. The caller has already checked that
        // mShareAdapter is not null.
        int pos = -1;
        List<ZmWhiteboardShareUserItem> list = mShareAdapter.getData();
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            final ZmWhiteboardShareUserItem item = list.get(i);
            if (ZmStringUtils.isSameString(item.getUserId(), userId)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void copyLinkToClipboard() {
        // Does nothing until a successful link response has filled copyLink. After copying, it
        // confirms with a short toast.
        if (ZmStringUtils.isEmptyOrNull(copyLink)) {
            return;
        }
        final Activity parent = getActivity();
        if (null == parent || parent.isFinishing() || parent.isDestroyed()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) parent.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null == clipboard) {
            return;
        }
        ClipData clip = ClipData.newPlainText("label", copyLink);
        clipboard.setPrimaryClip(clip);
        ZMToast.show(parent, getString(R.string.zm_whiteboard_share_dialog_footer_copied_link_289013), Toast.LENGTH_SHORT);
    }

    /**
     * 打开复制分享链接的对话框
     */
    private void showCopyLinkDialog() {
        // Opens the access dialog with the current scope, role and account name as its starting
        // values; its choice returns as code 1003.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == fragmentManager) {
            return;
        }
        ZmWhiteboardAccessAndPermissionDialog.show(fragmentManager, copyLinkScope, copyLinkRole, mAccountName);

    }

    /**
     * 设置弹框
     */
    private void showSettingDialog() {
        // Opens the settings dialog in the same manager as the other child dialogs.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == fragmentManager) {
            return;
        }
        ZmWhiteboardSettingsDialog.show(fragmentManager);
    }

    /**
     * 打开添加共享参与者对话框
     */
    private void showSelectDialog() {
        // Opens contact selection in the same manager as the other child dialogs.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == fragmentManager) {
            return;
        }
        ZmWhiteboardSelecteContacts.show(fragmentManager);
    }

    private void onClickTempPermission() {
        // Opens the dialog only when the view model exists, there are real users and AnnoUtil
        // allows changing the temp role. The temp role shown on screen is the initial choice, and
        // the result returns as code 1001.
        if (null == mViewModel) {
            return;
        }
        if (0 == mViewModel.getAnnoUserData().getRealUserCount()) {
            return;
        }

        if (!AnnoUtil.canChangeTempRole()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (null == fragmentManager) {
            return;
        }
        //{打开临时参与者统一设置权限的点击}
        ZmWhiteboardTempPermissionsDialog.show(fragmentManager, mTempRole);
    }

    /**
     * 开启成为正式成员的请求,确定是否转正式
     */
    private void makePermanent() {
        // Only issues the request: no loading overlay is shown and no response is observed here.
        if (null != mViewModel) {
            mViewModel.makePermanent();
        }
    }

    private void showLoading(boolean show) {
        // The overlay is shown by requestShare and hidden by the user-list and sharing responses.
        if (null != mLayoutLoading) {
            mLayoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void requestShare(@NonNull List<String> emails, int role) {

        // Shows the loading overlay after sending the request; onRespondSharing hides it when the
        // response arrives.
        ZMLog.d(TAG, "requestShare: ");
        if (null != mViewModel) {
            mViewModel.requestShare(emails, role);
        }

        showLoading(true);
    }

    private void onCurrentUserUpdate() {
        // Called when the current user changes, since that can change their privileges; it redraws
        // the temporary section and every privilege-driven control.
        if (null != mViewModel) {
            updateTempList();
        }
        updateUI();
    }

    private void showTempTipPop(View anchorView) {
        Context context = anchorView.getContext();
        if (context == null) {
            return;
        }
        View contentView = View.inflate(context, R.layout.zm_whiteboard_share_temporary_tip, null);
        // The popup is built and styled only on the first call; later calls reuse it with its
        // original content.
        if (mTempTipPopup == null) {
            mTempTipPopup = new ZMPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTempTipPopup.setFocusable(true);
            mTempTipPopup.setContentView(contentView);
            mTempTipPopup.setBackgroundDrawable(new ColorDrawable());
        }

        // The vertical offset is 66dp converted to pixels and negated; at a density of 2.0 that is
        // -132 px.
        PopupShowUtils.showTopPopup(mTempTipPopup, anchorView, anchorView, 0, -ZmUIUtils.dip2px(getContext(), 66.0f), 0);
    }
}
