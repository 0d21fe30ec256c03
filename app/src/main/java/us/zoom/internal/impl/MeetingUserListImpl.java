/*
 * Presents a list of meeting participants through the InMeetingUserList interface as a count plus
 * indexed lookup, and treats a null list as empty instead of failing.
 */
package us.zoom.internal.impl;

import java.util.ArrayList;

import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.InMeetingUserList;

public class MeetingUserListImpl implements InMeetingUserList {
    ArrayList<InMeetingUserInfo> users = new ArrayList<>();

    public MeetingUserListImpl(ArrayList<InMeetingUserInfo> users) {
        // Keeps the caller's list reference, not a copy, so later changes to that list show up
        // here; the empty list created in the field initializer is discarded.
        this.users = users;
    }

    @Override
    public int getUserCount() {
        if (users == null) {
            return 0;
        }

        return users.size();
    }

    @Override
    public InMeetingUserInfo getUserInfoByIndex(int index) {
        // For a list of 3 users, only indexes 0 to 2 pass this check; -1 or 3 returns null rather
        // than throwing.
        if (users == null || index < 0 || index > users.size() - 1) {
            return null;
        }

        return users.get(index);
    }
}
