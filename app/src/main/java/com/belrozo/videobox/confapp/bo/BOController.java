/*
 * Wraps a native breakout-meeting engine behind a lazily created singleton. initialize stores the
 * handle returned by nativeInit, and most public methods check their string and handle arguments
 * before passing them to a matching private native method. Invalid input ends the call early with
 * null, false, 0 or a plain return, so the guarded native calls only get non-empty strings and
 * non-zero handles. The protected on* methods pass each event to every IBOUIListener added through
 * addListener. Any Throwable raised there goes to the thread's default uncaught exception handler.
 */
package com.belrozo.videobox.confapp.bo;

import android.text.TextUtils;

import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

/**
 * BOController使用说明
 * 1.调用initialize()初始化BO逻辑
 * 2.调用addListener(IBOUIListener)设置监听
 * 接口说明-角色相关:
 * onHasCreatorRightsNotification(long) 系统创建者权限通知
 * onHasAdminRightsNotification(long) 管理员权限通知
 * onHasAssistantRightsNotification(long) 助手权限通知
 * onHasAttendeeRightsNotification(long) 参与者权限通知
 * onHasDataHelperRightsNotification(long) 数据执行者权限通知
 * 以上通知参数均为角色对象句柄
 * onLostCreatorRightsNotification() 创建者权限丢失通知
 * onLostAdminRightsNotification() 管理员权限丢失通知
 * onLostAssistantRightsNotification() 助手权限丢失通知
 * onLostAttendeeRightsNotification() 参与者权限丢失通知
 * onLostDataHelperRightsNotification() 数据执行者权限丢失通知
 * 接口说明-会议相关:
 * onBOMeetingAdded(String meetingId) 添加一个新的BO会议通知
 * onBOMeetingRemoved(String meetingId) 移除一个BO会议通知
 * onBOInfoUpdated(String meetingId) BO会议信息更新通知
 * 以上通知参数均为meetingId
 * onUnAssignedUserUpdated() 未分配用户更新
 */
public class BOController {
    private static final String TAG = "BOController";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BOController instance;
    /**
     * Only addListener adds entries here, and it accepts only IBOUIListener, so the casts in the
     * notification methods hold for everything added through this class.
     */
    private ListenerList mListenerList;
    /**
     * Makes initialize run nativeInit once; unInit clears it so a later initialize creates a new
     * native handle.
     */
    private boolean isInit;
    /**
     * Holds -1 until initialize stores the value from nativeInit. unInit passes this value to
     * native code but does not reset it.
     */
    private long nativeHander;


    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private BOController() {
        isInit = false;
        nativeHander = -1;
        mListenerList = new ListenerList();
    }

    /**
     * Synchronized so two threads calling at the same time cannot each see null and create
     * separate instances.
     */
    public synchronized static BOController getInstance() {
        if (null == instance) {
            instance = new BOController();
        }
        return instance;
    }

    /**
     * Listeners only receive events dispatched after they are added.
     */
    public void addListener(IBOUIListener listener) {
        mListenerList.add(listener);
    }

    public void removeListener(IBOUIListener listener) {
        mListenerList.remove(listener);
    }


    /**
     * A second call returns at once and keeps the existing handle. The method is not synchronized,
     * so concurrent first calls are not serialized here.
     */
    public void initialize() {
        if (isInit) {
            return;
        }
        nativeHander = nativeInit();
        isInit = true;
    }


    /**
     * Passes the stored handle without checking isInit, so calling this before initialize passes
     * -1.
     */
    public void unInit() {
        nativeUnInit(nativeHander);
        isInit = false;
    }


    /**
     * This and the next two queries take no handle and pass straight to native code with no
     * argument checks.
     */
    public boolean isInBOMeeting() {
        return isInBOMeetingImpl();
    }

    public boolean isBOEnabled() {
        return isBOEnabledImpl();
    }

    public boolean isBOStarted() {
        return isBOStartedImpl();
    }

    public String getBOMeetingId(long boMeetingHander) {
        return getBOMeetingIdImpl(boMeetingHander);
    }

    public String getBOMeetingName(long handler) {
        return getBOMeetingNameImpl(handler);
    }

    /**
     * An empty name or a zero handle returns without any effect. The method returns void, so the
     * caller cannot tell a skipped call from one that reached native code.
     */
    public void setBOMeetingName(String boName, long handler) {
        if (TextUtils.isEmpty(boName) || handler == 0) {
            return;
        }
        setBOMeetingNameImpl(boName, handler);
    }

    /**
     * The string goes to native code unchanged, so any splitting of several IDs happens there.
     */
    public void addBOMeetingUser(String userIDs, long handler) {
        if (TextUtils.isEmpty(userIDs) || handler == 0) {
            return;
        }
        addBOMeetingUserImpl(userIDs, handler);
    }

    public void deleteBOMeetingUser(String userId, long handler) {
        if (TextUtils.isEmpty(userId) || handler == 0) {
            return;
        }
        deleteBOMeetingUserImpl(userId, handler);
    }


    /**
     * A zero handle gives null rather than an empty list, so callers must check for null before
     * iterating.
     */
    public List<String> getBOMeetingUserList(long handler) {
        if (handler == 0) {
            return null;
        }
        return getBOMeetingUserListImpl(handler);
    }

    /**
     * Create a BO(breakout) in a meeting
     */
    public String createBO(String boName, long creatorHandler) {
        if (TextUtils.isEmpty(boName) || creatorHandler == 0) {
            return null;
        }
        return createBOImpl(boName, creatorHandler);
    }

    /**
     * All three arguments must be usable. For example, updateBOName("b1", "", 7) returns false
     * before any native call.
     */
    public boolean updateBOName(String boId, String newBOName, long creatorHandler) {
        if (TextUtils.isEmpty(boId) || TextUtils.isEmpty(newBOName)
                || creatorHandler == 0) {
            return false;
        }
        return updateBONameImpl(boId, newBOName, creatorHandler);
    }

    /**
     * Returns false for an empty user or BO id or a zero handle. For example, assignUserToBO("u1",
     * "", 9) returns false. Otherwise the native result is returned.
     */
    public boolean assignUserToBO(String userId, String boId, long creatorHandler) {
        if (TextUtils.isEmpty(boId) || TextUtils.isEmpty(userId)
                || creatorHandler == 0) {
            return false;
        }
        return assignUserToBOImpl(userId, boId, creatorHandler);
    }


    public boolean removeUserFromBO(String userId, String boId, long creatorHandler) {
        if (TextUtils.isEmpty(boId) || TextUtils.isEmpty(userId)
                || creatorHandler == 0) {
            return false;
        }
        return removeUserFromBOImpl(userId, boId, creatorHandler);
    }

    /**
     * Same guard as the other BO-id calls: an empty id or a zero handle gives false.
     */
    public boolean removeBO(String boId, long creatorHandler) {
        if (TextUtils.isEmpty(boId) || creatorHandler == 0) {
            return false;
        }
        return removeBOImpl(boId, creatorHandler);
    }

    /**
     * startBO, canStartBO and stopBO only check that the handle is non-zero. canStartBO returns
     * false both for a zero handle and for a native refusal.
     */
    public boolean startBO(long adminHandler) {
        if (adminHandler == 0) {
            return false;
        }
        return startBOImpl(adminHandler);
    }

    public boolean canStartBO(long adminHandler) {
        if (adminHandler == 0) {
            return false;
        }
        return canStartBOImpl(adminHandler);
    }

    public boolean stopBO(long adminHandler) {
        if (adminHandler == 0) {
            return false;
        }
        return stopBOImpl(adminHandler);
    }



    /**
     * Takes the same arguments and guard as assignUserToBO but calls a different native method.
     * The two native calls may accept different states.
     */
    public boolean assignNewUserToRunningBO(String userId, String boId, long adminHandler) {
        if (TextUtils.isEmpty(boId) || TextUtils.isEmpty(userId)
                || adminHandler == 0) {
            return false;
        }
        return assignNewUserToRunningBOImpl(userId, boId, adminHandler);
    }

    public boolean switchAssignedUserToRunningBO(String userId, String boId, long adminHandler) {
        if (TextUtils.isEmpty(boId) || TextUtils.isEmpty(userId)
                || adminHandler == 0) {
            return false;
        }
        return switchAssignedUserToRunningBOImpl(userId,  boId, adminHandler);
    }

    /**
     * Joins a named BO, unlike joinBO further down, which passes only a handle.
     */
    public boolean joinBOById(String boId, long assistantHandler) {
        if (TextUtils.isEmpty(boId)
                || assistantHandler == 0) {
            return false;
        }
        return joinBOByIdImpl(boId, assistantHandler);
    }

    public boolean leaveBOByID(long assistantHandler) {
        if (assistantHandler == 0) {
            return false;
        }
        return leaveBOByIDImpl(assistantHandler);
    }

    public boolean joinBO(long attendeeHandler) {
        if (attendeeHandler == 0) {
            return false;
        }
        return joinBOImpl(attendeeHandler);
    }


    public boolean leaveBO(long attendeeHandler) {
        if (attendeeHandler == 0) {
            return false;
        }
        return leaveBOImpl(attendeeHandler);
    }

    public String getBOName(long attendeeHandler) {
        if (attendeeHandler == 0) {
            return null;
        }
        return getBONameImpl(attendeeHandler);
    }

    /**
     * Like getBOMeetingIDList below, returns null for a zero handle and otherwise the native list.
     */
    public List<String> getUnassginedUserList(long dataHandler) {
        if (dataHandler == 0) {
            return null;
        }
        return getUnassginedUserListImpl(dataHandler);
    }

    public List<String> getBOMeetingIDList(long dataHandler) {
        if (dataHandler == 0) {
            return null;
        }
        return getBOMeetingIDListImpl(dataHandler);
    }


    /**
     * Returns null when the user id is empty or the handle is zero.
     */
    public String getBOUserName(String userId, long attendeeHandler) {
        if (TextUtils.isEmpty(userId) || attendeeHandler == 0) {
            return null;
        }
        return getBOUserNameImpl(userId, attendeeHandler);
    }

    /**
     * Returns 0 without a native call when the input fails the guard. A native status of 0 looks
     * the same to the caller.
     */
    public int getBOUserStatus(String userId, long attendeeHandler) {
        if ( TextUtils.isEmpty(userId) || attendeeHandler == 0) {
            return 0;
        }
        return getBOUserStatusImpl(userId, attendeeHandler);
    }

    /**
     * Returns a long from native code, or 0 when the guard fails. That matches the zero value the
     * other methods reject as a handle.
     */
    public long getBOMeetingByID(String userId, long attendeeHandler) {
        if ( TextUtils.isEmpty(userId) || attendeeHandler == 0) {
            return 0;
        }
        return getBOMeetingByIDImpl(userId, attendeeHandler);
    }


    /**
     * Every notification method below uses the same pattern: it gets the registered listeners,
     * calls the matching callback on each in turn, and catches any Throwable. If one listener
     * throws, the loop stops there, so listeners later in the list miss that event.
     */
    protected void onHasCreatorRightsNotification(long creatorHandler) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onHasCreatorRightsNotification(creatorHandler);
            }
        } catch (Throwable e) {
            // Hands the error to the default uncaught exception handler instead of rethrowing, so
            // the calling code does not get the exception.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void onHasAdminRightsNotification(long adminHandler) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onHasAdminRightsNotification(adminHandler);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }


    protected void onHasAssistantRightsNotification(long assistantHandler) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onHasAssistantRightsNotification(assistantHandler);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void onHasAttendeeRightsNotification(long attendeeHandler) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onHasAttendeeRightsNotification(attendeeHandler);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void onHasDataHelperRightsNotification(long dataHandler) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onHasDataHelperRightsNotification(dataHandler);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }




    /**
     * The lost-rights notifications carry no handle, so listeners must forget any role handle they
     * kept from the matching onHas* call themselves.
     */
    protected void onLostCreatorRightsNotification() {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onLostCreatorRightsNotification();
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }


    protected void onLostAdminRightsNotification() {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onLostAdminRightsNotification();
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }


    protected void onLostAssistantRightsNotification() {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onLostAssistantRightsNotification();
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void onLostAttendeeRightsNotification() {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onLostAttendeeRightsNotification();
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void onLostDataHelperRightsNotification() {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onLostDataHelperRightsNotification();
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }




    /**
     * Passes the BO meeting id to each listener unchanged. No null or empty check is done here.
     */
    protected void onBOMeetingAdded(String boMeetingID) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onBOMeetingAdded(boMeetingID);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void onBOMeetingRemoved(String boMeetingID) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onBOMeetingRemoved(boMeetingID);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void onBOInfoUpdated(String boMeetingID) {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onBOInfoUpdated(boMeetingID);
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Carries no data, so listeners are expected to fetch the list again, for example through
     * getUnassginedUserList.
     */
    protected void onUnAssignedUserUpdated() {
        try {
            IListener[] listeners = mListenerList.getAll();
            for (IListener listener : listeners) {
                ((IBOUIListener) (listener)).onUnAssignedUserUpdated();
            }
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }


    /**
     * Declared native, so their bodies are supplied through JNI rather than in Java. The public
     * wrappers above are the only callers and apply the argument checks first.
     */
    private native long nativeInit();
    private native void nativeUnInit(long nativeHander);

    private native String getBOMeetingIdImpl(long boMeetingHander);
    private native String getBOMeetingNameImpl(long handler);

    private native void setBOMeetingNameImpl(String boName, long handler);
    private native void addBOMeetingUserImpl(String userIDs, long handler);
    private native void deleteBOMeetingUserImpl(String userId, long handler);
    private native List<String> getBOMeetingUserListImpl(long handler);

    /**
     * The creator-handle methods. Their public wrappers reject a zero handle and empty ids.
     */
    private native String createBOImpl(String boName, long creatorHandler);
    private native boolean updateBONameImpl(String boId, String boName, long creatorHandler);
    private native boolean assignUserToBOImpl(String userId, String boId, long creatorHandler);
    private native boolean removeUserFromBOImpl(String userId, String boId, long creatorHandler);
    private native boolean removeBOImpl(String boId, long creatorHandler);

    /**
     * The admin-handle methods, used for starting, stopping and reassigning users while BOs run.
     */
    private native boolean startBOImpl(long adminHandler);
    private native boolean stopBOImpl(long adminHandler);
    private native boolean canStartBOImpl(long adminHandler);
    private native boolean assignNewUserToRunningBOImpl(String userId, String boId, long adminHandler);
    private native boolean switchAssignedUserToRunningBOImpl(String userId,  String boId,  long adminHandler);

    private native boolean joinBOByIdImpl(String boId, long assistantHandler);
    private native boolean leaveBOByIDImpl(long assistantHandler);

    private native boolean joinBOImpl(long attendeeHandler);
    private native boolean leaveBOImpl(long attendeeHandler);
    private native String getBONameImpl(long attendeeHandler);

    private native List<String> getUnassginedUserListImpl(long dataHandler);
    private native List<String> getBOMeetingIDListImpl(long dataHandler);

    private native String getBOUserNameImpl(String userId, long attendeeHandler);
    private native int getBOUserStatusImpl(String userId, long attendeeHandler);
    private native long getBOMeetingByIDImpl(String userId, long attendeeHandler);
    /**
     * The three state queries take no handle and are called without any guard.
     */
    private native boolean isBOStartedImpl();
    private native boolean isBOEnabledImpl();
    private native boolean isInBOMeetingImpl();

    /**
     * The callbacks that BOController fires. The onHas* methods pass a handle that callers can
     * keep for the role-based methods above, and the BO meeting callbacks pass a meeting id
     * string.
     */
    public interface IBOUIListener extends IListener {
        void onHasCreatorRightsNotification(long creatorHandler);
        void onHasAdminRightsNotification(long adminHandler);
        void onHasAssistantRightsNotification(long assistantHandler);
        void onHasAttendeeRightsNotification(long attendeeHandler);
        void onHasDataHelperRightsNotification(long dataHandler);
        void onLostCreatorRightsNotification();
        void onLostAdminRightsNotification();
        void onLostAssistantRightsNotification();
        void onLostAttendeeRightsNotification();
        void onLostDataHelperRightsNotification();
        void onBOMeetingAdded(String boMeetingID);
        void onBOMeetingRemoved(String boMeetingID);
        void onBOInfoUpdated(String boMeetingID);
        void onUnAssignedUserUpdated();

    }

}
