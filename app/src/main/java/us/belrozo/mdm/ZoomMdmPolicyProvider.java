package us.belrozo.mdm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The policies the device's management sets for the app (its application restrictions), by
 * policy number. A policy that the management sets is locked: the user may not change it.
 */
public class ZoomMdmPolicyProvider {
    @NonNull
    private Bundle restrictions = new Bundle();

    void setRestrictions(@Nullable Bundle restrictions) {
        this.restrictions = restrictions == null ? new Bundle() : restrictions;
    }

    @NonNull
    private static String key(int policyId) {
        return String.valueOf(policyId);
    }

    public boolean hasPolicy(int policyId) {
        return restrictions.containsKey(key(policyId));
    }

    public boolean queryBooleanPolicy(int policyId) {
        return restrictions.getBoolean(key(policyId), false);
    }

    public boolean getBooleanPolicy(int policyId) {
        return queryBooleanPolicy(policyId);
    }

    @Nullable
    public String queryStringPolicy(int policyId) {
        return restrictions.getString(key(policyId));
    }

    public boolean isPolicyLocked(int policyId) {
        return hasPolicy(policyId);
    }

    public boolean isMandatory(int policyId) {
        return hasPolicy(policyId);
    }

    public boolean isPolicyEnforced(int policyId) {
        return hasPolicy(policyId);
    }

    public boolean isPolicyForced(int policyId) {
        return hasPolicy(policyId);
    }

    public boolean isPolicyRestricted(int policyId) {
        return hasPolicy(policyId);
    }
}
