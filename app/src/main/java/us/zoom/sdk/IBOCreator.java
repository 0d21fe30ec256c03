package us.zoom.sdk;

/**
 * Breakout-room operations keyed by the id that createBO returns. A true result means the request
 * will be handled, not that it has finished.
 */
public interface IBOCreator {
    void setEvent(IBOCreatorEvent boCreatorEvent);

    /**
     * create BO
     * @param boName  BO's name.
     * @return        new BO id.
     */
    String createBO(String boName);

    /**
     * update BO's name
     * @param boId  BO id.
     * @param boName  BO's name.
     * @return  return true, if action will be handled.
     */
    boolean updateBOName(String boId, String boName);

    /**
     * remove BO
     * @param boId  BO id.
     * @return  return true, if action will be handled.
     */
    boolean removeBO(String boId);

    /**
     * add attendee to BO
     * @param boId  bo id.
     * @param userId user id.
     * @return  return true, if action will be handled.
     */
    boolean assignUserToBO(String boId, String userId);

    /**
     * remove user from the BO which the user belongs to
     * @param boId  bo id.
     * @param userId user id.
     * @return  return true, if action will be handled.
     */
    boolean removeUserFromBO(String boId, String userId);

    /**
     * Options go in as one BOOption object and are read back as one through getBOOption.
     */
    boolean setBOOption(BOOption boOption);

    BOOption getBOOption();
}
