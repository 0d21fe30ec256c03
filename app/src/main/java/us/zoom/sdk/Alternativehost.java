/*
 * An immutable record of one user the signed-in user may schedule for, as
 * AccountService.getCanScheduleForUsersList returns it. Every field is set once in the constructor
 * and only read afterwards.
 */
package us.zoom.sdk;

/**
 * A user for whom the signed-in user may schedule meetings.
 */
public class Alternativehost {
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String picUrl;
    /**
     * Returned by getPMINumber.
     */
    private final long pmi;

    public Alternativehost(String email, String firstName, String lastName, String picUrl, long pmi) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.picUrl = picUrl;
        this.pmi = pmi;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPMINumber() {
        return pmi;
    }
}
