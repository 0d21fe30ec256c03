/*
 * Declares the breakout-room service contract on top of IZmBaseService. It defines bit flags, a
 * run of numbered error codes and a waiting time in seconds, then queries and actions for room
 * state, joining, leaving, ending, help requests and observing a Context. Only signatures are
 * given, so any call order or shared state lives in the implementations.
 */
package us.zoom.module.api.bo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.IZmBaseService;

public interface IZmBOService extends IZmBaseService {
    /**
     * The flags are single bits that can be ORed together, so BO_GET_FLAG_ANY is 0x0001 | 0x0002 =
     * 0x0003, which covers both.
     */
    public static final int  BO_GET_FLAG_ASSIGN = 0x0001;
    public static final int  BO_GET_FLAG_JOINED = 0x0002;
    public static final int  BO_GET_FLAG_ANY = BO_GET_FLAG_ASSIGN | BO_GET_FLAG_JOINED;
    public static final int BO_ERROR_NO_ERROR = 0;
    /**
     * Error codes run consecutively from 1: TOKEN_NOT_READY is 2, UPLOAD_FAIL is 3, and so on up
     * to OUT_OF_MAX_COUNT at 8. NO_ERROR is 0.
     */
    public static final int BO_ERROR_NULL_POINTER = 0x0001;
    public static final int BO_ERROR_TOKEN_NOT_READY = BO_ERROR_NULL_POINTER + 1;
    public static final int BO_ERROR_UPLOAD_FAIL = BO_ERROR_NULL_POINTER + 2;
    public static final int BO_ERROR_CANNOT_EDIT = BO_ERROR_NULL_POINTER + 3;
    public static final int BO_ERROR_CANNOT_FIND = BO_ERROR_NULL_POINTER + 4;

    public static final int BO_ERROR_WRONG_CURRENT_STATUS = BO_ERROR_NULL_POINTER + 5;


    public static final int BO_ERROR_NO_PRIVILEGE = BO_ERROR_NULL_POINTER + 6;

    public static final int BO_ERROR_OUT_OF_MAX_COUNT = BO_ERROR_NULL_POINTER + 7;
    public static final int BO_WAITING_SECONDS = 60;

    void ininJni(long pIZoomMessenger);

    boolean initialized();

    boolean isInBOMeeting();

    boolean isInBOController();

    <T> T getMyBOMeeting(int boFlag);

    String getMyBOMeetingName(int boFlag);

    boolean joinBO(String boId, int reason);

    boolean leaveBO();

    boolean endBO(int reason);

    boolean canBeAssignedHost(long userID, boolean checkSameBO);

    <T> boolean isUserInBOMeeting(@Nullable T u, @Nullable String boId);

    boolean isBackToMainSessionEnabled();

    boolean isBOStarted();

    boolean isBOStopping();

    boolean isBONotStopping();

    void checkBOStatus();

    boolean assignMasterConfHost(long userId);

    boolean isBOJoinButtonNeedShow();

    void requestBOForHelp();

    boolean isBOStartedAndUnassigned();

    boolean isParticipantsChooseRoomEnabled();

    boolean isTimerEnabled();

    boolean isTimerAutoEndEnabled();

    int getStopWaitingSeconds();

    boolean isAutoJoinEnable();

    boolean canSelectBO();

    void onClickJoinBO();

    boolean endAllBO();

    void requestForHelp();

    void closeAllBOUI();

    void observe(@NonNull Context context);

    void removeObserve(@NonNull Context context);

}
