/*
 * Shows a chat's display name and description under a back button that closes the fragment. The
 * chat is looked up by the groupJid argument through the messenger, once, when the view is
 * created.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The description of a channel or group chat (the "groupJid" argument), under its name.
 */
public class MMSessionDescriptionFragment extends ZMDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_session_description, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> finishFragment(true));
        Bundle args = getArguments();
        String groupJid = args == null ? null : args.getString("groupJid");
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // When there is no messenger, no jid or no group under that jid, both texts stay as the
        // layout set them.
        ZoomGroup group = messenger == null || groupJid == null ? null : messenger.getGroupById(groupJid);
        if (group != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(group.getGroupDisplayName(inflater.getContext()));
            ((TextView) view.findViewById(R.id.txtDescription)).setText(group.getGroupDesc());
        }
        // The texts are filled only here, so later changes to the group appear only when the view
        // is created again.
        return view;
    }
}
