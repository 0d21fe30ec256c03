/*
 * Declares what one meeting instance answers: its type code, per-type sessions, integer-coded
 * meeting and per-user commands, lookup of a user by id, and the managers behind video, audio,
 * share, status, users, context and recording. Every getter that returns an object is marked
 * nullable, so callers check each result before use. releaseConfResource is the only method that
 * returns nothing.
 */
package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;

/**
 * One meeting instance of the core (1 default meeting, 2 BO master, 4 GR), as the program queries it
 * through ConfInstMgr.
 */
public interface IConfInst {

    int getConfinstType();

    @Nullable
    ConfInstSession getConfInstSession(int emType);

    boolean handleConfCmd(int emCmd);

    boolean handleUserCmd(int emCmd, long userID);

    @Nullable
    CmmUser getUserById(long userId);

    @Nullable
    VideoSessionMgr getVideoObj();

    @Nullable
    AudioSessionMgr getAudioObj();

    @Nullable
    ShareSessionMgr getShareObj();

    @Nullable
    CmmConfStatus getConfStatusObj();

    @Nullable
    CmmUserList getUserList();

    @Nullable
    CmmConfContext getConfContext();

    @Nullable
    CmmUser getMyself();

    @Nullable
    RecordMgr getRecordMgr();

    boolean canUnmuteMyself();

    int getClientWithoutOnHoldUserCount(boolean includeSelf);

    @Nullable
    String getTalkingUserName();

    int getVideoUserCount();

    boolean isShareDisabledByExternalLimit();

    boolean noOneIsSendingVideo();

    void releaseConfResource();

    /** The language interpretation of the meeting; only the default instance (IDefaultConfInst) holds one. */
    @Nullable
    default InterpretationMgr getInterpretationObj() {
        // IDefaultConfInst redeclares this method without a body, so its implementers must supply
        // their own instead of inheriting this null.
        return null;
    }
}
