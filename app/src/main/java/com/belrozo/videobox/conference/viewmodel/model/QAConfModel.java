/*
 * Turns Q&A events into live-data signals for the meeting UI. One listener, added in onCreated and
 * removed in onCleared, refreshes the Q&A button on refresh, question, answer and answered events.
 * It raises a new-question hint only for webinar hosts and panelists, and a new-answer hint only
 * in view-only meetings. It also publishes raised or lowered hands, removed users and audio
 * encryption changes. onCreated also sets the first-time Q&A hint flag in ConfDataHelper.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ChatItemState;

public class QAConfModel extends BaseConfModel {

    /**
     * Kept in a field so onCleared removes the same instance that onCreated added.
     */
    @Nullable
    private ZoomQAUI.IZoomQAUIListener qaListener = new ZoomQAUI.SimpleZoomQAUIListener() {


        @Override
        public void onRefreshQAUI() {
            notifyQaButtonUpdate();
        }

        @Override
        public void onReceiveQuestion(String questionid) {
            notifyQaButtonUpdate();
            ZoomQAComponent component = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
            // A null Q&A component skips the hint, but the button update above has already been
            // sent.
            if (component != null && (component.isWebinarHost() || component.isWebinarPanelist())) {
                //host时显示新接收一个问题的hint
                LifecycleLiveData<Boolean> checkunReadMsg = getLiveData(ZmConfLiveDataType.QA_ON_RECEIVE_QUESTION);
                if (checkunReadMsg != null) {
                    checkunReadMsg.setValue(true);
                }
            }
        }

        @Override
        public void onReceiveAnswer(String answerid) {
            notifyQaButtonUpdate();
            if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
                //attendee时显示一个新的答案的hint
                LifecycleLiveData<Boolean> checkunReadMsg = getLiveData(ZmConfLiveDataType.QA_ON_RECEIVE_ANSWER);
                if (checkunReadMsg != null) {
                    checkunReadMsg.setValue(true);
                }
            }
        }

        @Override
        public void onQuestionMarkedAsAnswered(String s) {
            notifyQaButtonUpdate();
        }

        private void notifyUnencryptedChanged() {
            LifecycleLiveData<Boolean> liveData =
                    getLiveData(ZmConfLiveDataType.SINK_UNENCRYPTED_CHANGE);
            if (liveData != null) {
                // Posted rather than set, unlike the other signals in this listener.
                liveData.postValue(true);
            }
        }

        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
            // The ChatItemState carries the event: muted holds whether the meeting is view-only,
            // lastUpdateTime holds the user id, and pinned is true for a raise.
            ChatItemState chatItemState = new ChatItemState();
            chatItemState.setMuted(ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting());
            chatItemState.setLastUpdateTime(userId);
            chatItemState.setPinned(true);
            LifecycleLiveData<ChatItemState> liveData =
                    getLiveData(ZmConfLiveDataType.QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND);
            if (liveData != null) {
                liveData.setValue(chatItemState);
            }
        }

        @Override
        public void onWebinarAttendeeLowerHand(long userId) {

            ChatItemState chatItemState = new ChatItemState();
            chatItemState.setMuted(ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting());
            chatItemState.setLastUpdateTime(userId);
            // Matches the raise handler except that pinned is false, so observers of the shared
            // live data tell raise from lower by that flag alone.
            chatItemState.setPinned(false);
            LifecycleLiveData<ChatItemState> liveData =
                    getLiveData(ZmConfLiveDataType.QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND);
            if (liveData != null) {
                liveData.setValue(chatItemState);
            }
        }

        @Override
        public void onUserRemoved(String userid) {
            LifecycleLiveData<Boolean> liveData = getLiveData(ZmConfLiveDataType.QA_ON_USER_REMOVED);
            if (liveData == null) {
                return;
            }
            // The published value is whether the meeting is view-only, not which user was removed.
            if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
                liveData.setValue(true);
            } else {
                liveData.setValue(false);
            }
        }

        @Override
        public void onUserAdded(String s) {
            // Adding a user and changing an attendee's audio encryption both raise the same
            // unencrypted-change signal.
            notifyUnencryptedChanged();
        }

        @Override
        public void onAttendeeAudioUnencryptedStatusChanged(long userId, boolean isUnencrypted) {
            notifyUnencryptedChanged();
        }
    };

    /**
     * Sets true on every call, so each Q&A change is a separate signal with no payload.
     */
    private void notifyQaButtonUpdate() {
        LifecycleLiveData<Boolean> liveData =
                getLiveData(ZmConfLiveDataType.UPDATE_QABUTTON);
        if (liveData != null) {
            liveData.setValue(true);
        }

    }

    public QAConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        ZoomQAUI.getInstance().addListener(qaListener);
        // Set to true on each creation of this model, so the first-time hint flag starts out true
        // again.
        ConfDataHelper.getInstance().setmIsFirstTimeShowQAhint(true);
    }

    @Override
    public void onCleared() {
        ZoomQAUI.getInstance().removeListener(qaListener);
        super.onCleared();
    }

    @Override
    protected @NonNull String getModelName() {
        return "ZmQAConfModel";
    }

}
