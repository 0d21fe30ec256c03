package us.zoom.module.data.model;

/**
 * User status parameters
 *
 */
public class UserStatusParams {
    /**
     * Package-private and non-final, so same-package code can change these after construction.
     */
    int instType;
    int cmd;
    long userId;
    int userAction;
    boolean myself;

    /**
     * All parameters are primitives, so none can be null. The three ints come in the order
     * instType, cmd, userAction, with userId between cmd and userAction.
     */
    public UserStatusParams(int instType, int cmd, long userId, int userAction, boolean myself) {
        this.instType = instType;
        this.cmd = cmd;
        this.userId = userId;
        this.userAction = userAction;
        this.myself = myself;
    }

    /**
     * Get the inst type
     *
     * @return instType
     */
    public int getInstType() {
        return instType;
    }

    /**
     * Get current CMD
     *
     * @return current CMD
     */
    public int getCmd() {
        return cmd;
    }

    /**
     * Get user ID
     *
     * @return user ID
     */
    public long getUserId() {
        return userId;
    }

    /**
     * What actions did the user do
     *
     * @return user action
     */
    public int getUserAction() {
        return userAction;
    }

    /**
     * Whether it was done by yourself
     *
     * @return done by yourself
     */
    public boolean isMyself() {
        return myself;
    }

    @Override
    public String toString() {
        // Logged as ZmUserStatusParams, not the class name, and the myself field is printed as
        // isMyself.
        return "ZmUserStatusParams{" +
                "instType=" + instType +
                ", cmd=" + cmd +
                ", userId=" + userId +
                ", userAction=" + userAction +
                ", isMyself=" + myself +
                '}';
    }
}
