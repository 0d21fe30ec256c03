package com.belrozo.videobox.fragment.meeting;

/**
 * A confirmation about one participant (userId): it closes when that participant or oneself
 * leaves, and has no content that changes with the participant's status.
 */
public abstract class MeetingUserDialogFragment extends AbstractUserDialogFragment {

    @Override
    protected boolean isRelevantStatus(int status) {
        return false;
    }

    @Override
    protected void onTargetUserUpdated() {
    }
}
