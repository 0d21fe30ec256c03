/*
 * Lets the user pick whiteboard collaborators by ticking contacts or typing an email, choose a
 * role from a dropdown, and send a share request through the activity-scoped ZmAnnoViewModel.
 * Ticks flow from the list's child clicks into mSelectEmails, which also fills the input field.
 * The field's text watcher then decides whether Send is enabled, validating and querying users
 * only while nothing is ticked. onResume registers a LiveData observer that replaces the contact
 * list and onPause removes it, so updates arrive only while the dialog is resumed. The view is
 * built in onCreateView before either of these runs.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.videomeetings.R;

public class ZmWhiteboardSelecteContacts extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "ZmWhiteboardSelecteContacts";
    public static final String TAG_NAME = ZmWhiteboardSelecteContacts.class.getName();
    @Nullable
    private ZmWhiteboardContactAdapter mAdapter;
    @Nullable
    private ZmAnnoViewModel mViewModel;
    @Nullable
    private TextView mRole;
    @Nullable
    private Button mSend;
    @Nullable
    private EditText mInput;
    @Nullable
    private View mInvalidEmail;
    @Nullable
    private ImageView mImgDropdown;
    @Nullable
    private ZmWBSharePermissionPopView mPermissionPopView;
    /**
     * Emails of ticked contacts, in tick order and without duplicates. This list is what
     * onClickSend passes to requestShare, or the typed email while no contact is ticked.
     */
    @NonNull
    List<String> mSelectEmails = new ArrayList<>();

    /**
     * Holds the observers registered in initViewModel; onPause releases them through
     * unInitLiveDatas.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    /**
     * Role sent with the request. It starts at 4, the same value initView shows through
     * updateRole(4), and changes only when a role is picked in the dropdown popup.
     */
    private int mSelectRole = 4;
    /**
     * True while at least one ticked contact email is in mSelectEmails. It switches the text
     * watcher between validating a typed email and enabling Send unconditionally.
     */
    private boolean isSelected = false;

    @Nullable
    public static ZmWhiteboardSelecteContacts show(@Nullable FragmentManager fm) {
        Bundle bundle = new Bundle();
        if (shouldShow(fm, TAG_NAME, bundle)) {
            ZmWhiteboardSelecteContacts dialog = new ZmWhiteboardSelecteContacts();
            dialog.setArguments(bundle);
            dialog.showNow(fm, TAG_NAME);
            return dialog;
        } else {
            return null;
        }
    }

    private void initView(@NonNull View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The view model comes from the activity's store, so it is shared with anything else in
        // the activity that requests ZmAnnoViewModel. The adapter starts from that model's current
        // contact list.
        mViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmAnnoViewModel.class);
        RecyclerView list = view.findViewById(R.id.contactList);
        if (list != null) {
            mAdapter = new ZmWhiteboardContactAdapter(mViewModel.getContactList());
            list.setAdapter(mAdapter);
            list.setLayoutManager(new LinearLayoutManager(activity));
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ZmWhiteboardContactUser user = mAdapter.getItem(position);
                    if (user == null) {
                        return;
                    }
                    ZMLog.d(TAG, "onItemChildClick: item  " + user.toString() + "position:" + position);
                    boolean isChecked = user.isChecked();
                    // The tick is flipped and written back to the adapter before the email checks.
                    // A contact with no email therefore still shows as ticked but never enters
                    // mSelectEmails.
                    user.setChecked(!isChecked);
                    mAdapter.setData(position, user);
                    String email = user.getEmail();
                    if (ZmStringUtils.isEmptyOrNull(email)) {
                        return;
                    }
                    // isChecked holds the state before the flip: false means the contact was just
                    // ticked and its email is appended once, and true means it was unticked and
                    // its email is removed.
                    if (!isChecked && !mSelectEmails.contains(email)) {
                        mSelectEmails.add(email);
                    }
                    if (isChecked && mSelectEmails.contains(email)) {
                        mSelectEmails.remove(email);
                    }
                    // Unticking the last contact clears isSelected and the field text, then
                    // returns here.
                    if (mSelectEmails.isEmpty()) {
                        // This is cleared before setText so the watcher treats the emptied field
                        // as typed input and revalidates it.
                        isSelected = false;
                        if (mInput != null) {
                            mInput.setText("");
                        }
                        return;
                    }
                    // isSelected must be set before setText, because setText fires
                    // afterTextChanged, which then enables Send without validating the joined
                    // text.
                    isSelected = true;
                    if (mInput != null) {
                        mInput.setText(mSelectEmails.toString().replace("[", "").replace("]", ""));
                    }
                }
            });
        }
        mRole = view.findViewById(R.id.tvShareRole);
        // The role label and the dropdown arrow both open the same role popup through onClick.
        mRole.setOnClickListener(this);
        updateRole(4);
        mSend = view.findViewById(R.id.btn_send);
        mSend.setOnClickListener(this);
        // Send stays disabled until the text watcher enables it, either for a valid typed email or
        // once a contact is ticked.
        mSend.setEnabled(false);
        mImgDropdown = view.findViewById(R.id.imgDropDown);
        mImgDropdown.setOnClickListener(this);
        mInvalidEmail = view.findViewById(R.id.tvInvalidEmail);
        mInput = view.findViewById(R.id.inputEdit);
        if (mInput != null) {
            mInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mSend == null) {
                        return;
                    }
                    if (!isSelected) {
                        // Only the trimmed text is validated, and the invalid tip is shown exactly
                        // when Send is disabled.
                        boolean valid = ZmStringUtils.isValidEmailAddress(s.toString().trim());
                        showInvalidEmailTip(!valid);
                        mSend.setEnabled(valid);
                        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
                        if (mgr == null) {
                            return;
                        }
                        // Each edit also starts a user query with the untrimmed text. When no
                        // ZmAnnotationMgr instance exists, only this query is skipped, because
                        // validation has already run.
                        mgr.getAnnoUIControllerMgr().asyncQueryUsers(s.toString());
                    } else {
                        // With contacts ticked, Send is enabled whatever the field holds;
                        // onClickSend then sends mSelectEmails and ignores the text.
                        mSend.setEnabled(true);
                    }
                }

            });
        }
        view.findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void showInvalidEmailTip(boolean show) {
        if (mInvalidEmail != null) {
            // INVISIBLE rather than GONE keeps the tip's space, so showing it does not shift the
            // layout.
            mInvalidEmail.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateRole(int role) {
        if (mRole != null) {
            // The label text for the numeric role comes from ZmWhiteboardShareHelper, using the
            // label's own context.
            mRole.setText(ZmWhiteboardShareHelper.getUserRoleString(mRole.getContext(), role));
        }
    }

    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The activity store returns the same ZmAnnoViewModel instance that initView obtained.
        mViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmAnnoViewModel.class);
        HashMap listMap = new HashMap<>();
        listMap.put(ZmAnnoLiveDataType.AnnoNewContactListChanged,
                new Observer<List<ZmWhiteboardContactUser>>() {
                    @Override
                    public void onChanged(@Nullable List<ZmWhiteboardContactUser> list) {
                        if (list == null) {
                            // A null list goes to throwNullPointException, and the adapter keeps
                            // its current rows.
                            ZmExceptionDumpUtils.throwNullPointException("AnnoNewContactListChanged");
                            return;
                        }
                        ZMLog.d(TAG, "onChanged: AnnoNewContactListChanged size " + list.size());
                        if (mAdapter != null) {
                            // setList replaces the rows but leaves mSelectEmails as it is, so
                            // emails ticked earlier are still sent even if their contacts are no
                            // longer listed.
                            mAdapter.setList(list);
                        }
                    }
                });
        // Runs on every onResume and is paired with the unInitLiveDatas call in onPause.
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, listMap);
    }

    private void onClickDropdown() {
        Context context = getContext();
        // mImgDropdown must exist even when the tap came from the role label.
        if (mImgDropdown == null || context == null) {
            return;
        }
        // The popup and its listener are built once and reused on later opens. A picked role
        // updates both mSelectRole and the label.
        if (mPermissionPopView == null) {
            mPermissionPopView = new ZmWBSharePermissionPopView(context);
            mPermissionPopView.setOnClickListener(new ZmWBSharePermissionPopView.OnClickListener() {
                @Override
                public void onClick(int role) {
                    mSelectRole = role;
                    updateRole(role);
                }
            });
        }
        if (mRole != null) {
            // Anchored below the role label, shifted 10dp left and 20dp down, with both offsets
            // converted to pixels for the screen density.
            mPermissionPopView.showAsDropDown(mRole, -ZmUIUtils.dip2px(context, 10), ZmUIUtils.dip2px(context, 20));
        }
    }

    private void onClickSend() {
        // Ticked emails are sent. With none ticked, Send is enabled only for a valid typed email,
        // which is sent instead.
        if (mInput == null || mViewModel == null) {
            return;
        }
        mViewModel.requestShare(mSelectEmails.isEmpty()
                ? Collections.singletonList(mInput.getText().toString().trim()) : mSelectEmails, mSelectRole);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_select_collaborators, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog style has to be set in onCreate, before the dialog is created, to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.tvShareRole || id == R.id.imgDropDown) {
            onClickDropdown();
        } else if (id == R.id.btn_send) {
            onClickSend();
            // The dialog closes after Send even if onClickSend returned early because the field or
            // the view model was missing.
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initViewModel();
        if (mInput != null) {
            // Focus goes to the input on every resume, so typing can start without a tap.
            mInput.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLiveDataImpl.unInitLiveDatas();
    }
}
