package com.belrozo.videobox.confapp.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.io.Serializable;

/**
 * An alternative host of a scheduled meeting as a picker row shows it: the host's id, e-mail, name
 * (first and last, else the e-mail) and personal meeting id.
 */
public class SelectAlterHostItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @Nullable
    private final String mHostID;
    @Nullable
    private final String mEmail;
    @Nullable
    private final String mScreenName;
    private final long mPmi;

    public SelectAlterHostItem(@NonNull MeetingInfoProtos.AlterHost host) {
        mHostID = host.getHostID();
        mEmail = host.getEmail();
        String name = (host.getFirstName() + " " + host.getLastName()).trim();
        mScreenName = name.isEmpty() ? mEmail : name;
        mPmi = host.getPmi();
    }

    @Nullable
    public String getHostID() {
        return mHostID;
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }

    @Nullable
    public String getScreenName() {
        return mScreenName;
    }

    public long getPmi() {
        return mPmi;
    }
}
