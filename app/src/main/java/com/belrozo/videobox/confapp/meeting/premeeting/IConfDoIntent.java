/*
 * Declares the follow-up actions run after a meeting is confirmed, one void method per action, so
 * a caller can hand each kind of confirmed intent to one implementer and expect no result back.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMAskToLeaveIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMJoinByUrlConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMRequestPermissionWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToConfShareIntentWrapper;

/**
* 确认会议后的相关intent处理
* */
public interface IConfDoIntent {
    /**
     * Each method handles one follow-up action after the meeting is confirmed. Wrapper arguments
     * are non-null, so implementations need not null-check them.
     */
    void joinByUrl(@NonNull ZMJoinByUrlConfIntentWrapper wrapper);

    /**
     * Takes no argument, like returnToShareLocalFile, so the implementer must act without any
     * per-call data.
     */
    void returnToPlist();

    void returnToShareLocalFile();

    void askToLeave(@NonNull ZMAskToLeaveIntentWrapper wrapper);

    /**
     * Receives ZMConfIntentWrapper itself, while the other wrapper-taking methods each receive
     * their own wrapper type.
     */
    void alertSwitchCall(@NonNull ZMConfIntentWrapper wrapper);

    void startShareWebview(@NonNull ZMReturnToConfShareIntentWrapper wrapper);

    void requestPermission(@NonNull ZMRequestPermissionWrapper wrapper);

}
