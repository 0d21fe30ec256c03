/*
 * Listener contract through which BO handling receives launch errors with an error type, leave
 * choices, UI clearing, pending start requests, joins by id and batched user events; joinBO
 * returns a boolean result.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.view.panel.LeaveBtnAction;

import java.util.List;

public interface BOEventListener {
    void processLaunchConfReason(
            @NonNull IDefaultConfContext confContext, int errorType);
    void selectBOLeaveType(LeaveBtnAction leaveBtnAction);
    void clearAllBOUI();

    void pendingBOStartRequest();
    boolean joinBO(String boId);
    void onUserEventForBO(int eventType, int eventParam, @NonNull List<UserEventInfo> users);
}
