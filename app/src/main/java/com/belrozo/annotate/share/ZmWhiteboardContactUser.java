/*
 * Holds one collaborator entry for the whiteboard share list. Id, name, email, role and member
 * count are fixed at construction, and only the checked flag can change afterwards.
 */
package com.belrozo.annotate.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmWhiteboardContactUser {

    @Nullable
    private String id;

    @Nullable
    private String displayName;

    @Nullable
    private String email;

    private int role;

    private int memberCount;

    /**
     * Selection state that ZmWhiteboardContactAdapter reads to set each row's radio button; it
     * starts false and toString leaves it out.
     */
    private boolean isChecked = false;

    /**
     * Stores every argument as given. Any of the three strings may be null, and callers reading
     * them must handle that.
     */
    public ZmWhiteboardContactUser(@Nullable String id, @Nullable String displayName, @Nullable String email, int role, int memberCount) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.role = role;
        this.memberCount = memberCount;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public int getRole() {
        return role;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    @NonNull
    @Override
    public String toString() {
        return "ZmWhiteboardContactUser{" +
                "id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", email='" + email + '\'' +
                ", role=" + role +
                ", memberCount=" + memberCount +
                '}';
    }
}
