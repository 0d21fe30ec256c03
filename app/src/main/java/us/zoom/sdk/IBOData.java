/*
 * Interface for reading breakout-room data. User ids from getUnassginedUserList and room ids from
 * getBOMeetingIDList are the string keys that the lookup methods below take.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * The breakout rooms and their users.
 */
public interface IBOData {
    void setEvent(IBODataEvent event);

    List<String> getUnassginedUserList();

    List<String> getBOMeetingIDList();

    String getBOUserName(String userID);

    BOCtrlUserStatus getBOUserStatus(String userID);

    IBOMeeting getBOMeetingByID(String boID);

    String getCurrentBoName();

    boolean isBOUserMyself(String userID);
}
