/*
 * Declares operations to create, rename and remove BOs, to assign users to a BO or remove them,
 * and to register an event receiver.
 */
package us.zoom.sdk;

public interface IBOCreator {

    public void setEvent(IBOCreatorEvent event);

    String createBO(String boName);
    boolean updateBOName(String boID, String newBOName);
    boolean removeBO(String boID);
    
    boolean assignUserToBO(String boID, String userID);
    boolean removeUserFromBO(String boID, String userID);

   

}
