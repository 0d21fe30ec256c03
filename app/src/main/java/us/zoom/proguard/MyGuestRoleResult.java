package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Immutable pair of flags from a guest-role check: whether verification succeeded and whether the
 * user is a guest. toString prints them as verifySucc and isGuest under the label
 * ZmMyGuestRoleResult.
 */
public class MyGuestRoleResult {

    private final boolean verifySucceeded;
    private final boolean isGuest;

    public MyGuestRoleResult(boolean verifySucceeded, boolean isGuest) {
        this.verifySucceeded = verifySucceeded;
        this.isGuest = isGuest;
    }

    public boolean isVerifySucceeded() {
        return verifySucceeded;
    }

    public boolean isGuestUser() {
        return isGuest;
    }

    @NonNull
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("ZmMyGuestRoleResult{");
        sb.append("verifySucc=");
        sb.append(verifySucceeded);
        sb.append(", ");
        sb.append("isGuest=");
        sb.append(isGuest);

        sb.append("}");

        return sb.toString();
    }
}
