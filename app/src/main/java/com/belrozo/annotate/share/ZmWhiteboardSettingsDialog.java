/*
 * Shows a title-less whiteboard share settings dialog with three user rows and a close button, all
 * routed to one click handler. initView wires the clicks and looks up the three check views when
 * onCreateView inflates the layout. In onClick only the close button has an action, which
 * dismisses the dialog.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardSettingsDialog extends ZMDialogFragment implements View.OnClickListener {
    @NonNull
    public static final String TAG_NAME = ZmWhiteboardSettingsDialog.class.getName();
    @Nullable
    private View mChkUser;
    @Nullable
    private View mChkInternalUser;
    @Nullable
    private View mChkExternalUser;

    /**
     * Shows a new dialog synchronously only when shouldShow permits it for TAG_NAME. Unlike the
     * contacts dialog, it returns nothing to the caller.
     */
    public static void show(@Nullable FragmentManager fm) {
        Bundle bundle = new Bundle();
        if (shouldShow(fm, TAG_NAME, bundle)) {
            ZmWhiteboardSettingsDialog dialog = new ZmWhiteboardSettingsDialog();
            dialog.setArguments(bundle);
            dialog.showNow(fm, TAG_NAME);
        }
    }

    private void initView(@NonNull View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        int[] clickViewIds = new int[]{
                R.id.ll_users,
                R.id.ll_internal_user,
                R.id.ll_external_user,
                R.id.btnClose,
        };
        int count = clickViewIds.length;
        // Ids missing from the layout are skipped, so no listener is set on a null view.
        for (int i = 0; i < count; i++) {
            View childView = view.findViewById(clickViewIds[i]);
            if (childView != null) {
                childView.setOnClickListener(this);
            }
        }
        mChkUser = view.findViewById(R.id.chkInviteEditor);
        mChkInternalUser = view.findViewById(R.id.chkInviteCommentor);
        mChkExternalUser = view.findViewById(R.id.chkInviteViewer);

    }

    private void initData() {
    }

    private void requestList() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the dialog style must be applied before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_share_settings_dialog, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has called initView, so the views have already been looked up.
        requestList();
        initData();
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view is ignored rather than dereferenced.
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        }
    }
}
