/*
 * Each action reports success as a boolean. setEvent registers the IBOAdminEvent that receives
 * help requests and start errors.
 */
package us.zoom.sdk;

/**
 * What the host may do with running breakout rooms.
 */
public interface IBOAdmin {
    boolean startBO();

    boolean stopBO();

    boolean canStartBO();

    /**
     * Both assignment calls take the old user id and then the new one.
     */
    boolean assignNewUserToRunningBO(String oldUserId, String newUserId);

    boolean switchAssignedUserToRunningBO(String oldUserId, String newUserId);

    void setEvent(IBOAdminEvent event);

    boolean joinBOByUserRequest(String userId);

    boolean ignoreUserHelpRequest(String userId);

    boolean broadcastMessage(String text);

    boolean inviteBOUserReturnToMainSession(String userId);
}
