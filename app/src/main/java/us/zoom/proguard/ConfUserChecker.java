/*
 * Contract for checking who a conference user id refers to.
 */
package us.zoom.proguard;

public interface ConfUserChecker {
    boolean isMyself(long userId);

    boolean isMasterConfHost(long userId);

    boolean isSameUser(int firstConfInstType, long firstUserId, int secondConfInstType, long secondUserId);
}
