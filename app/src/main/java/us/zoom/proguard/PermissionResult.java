package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The answer to a permission request made for the share view (e.g. storage for saving
 * annotations): the request code, the permission asked for and whether it was granted.
 */
public class PermissionResult {

    private final int requestCode;
    @Nullable
    private final String permission;
    private final int grantResult;

    public PermissionResult(int requestCode, @Nullable String permission, int grantResult) {
        this.requestCode = requestCode;
        this.permission = permission;
        this.grantResult = grantResult;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Nullable
    public String getPermission() {
        return permission;
    }

    public int getGrantResult() {
        return grantResult;
    }

    @NonNull
    @Override
    public String toString() {
        return "PermissionResult{requestCode=" + requestCode + ", permission=" + permission + ", grantResult=" + grantResult + '}';
    }
}
