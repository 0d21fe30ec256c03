/*
 * Wraps a prebuilt list of InMeetingUserInfo for index-based reading, keeping the caller's list
 * rather than copying it.
 */
package us.zoom.sdk;

import java.util.ArrayList;

class InMeetingUserListImpl implements InMeetingUserList{
	
	ArrayList<InMeetingUserInfo> mUserInfoList=new ArrayList<InMeetingUserInfo>();
	
	public InMeetingUserListImpl(ArrayList<InMeetingUserInfo> userInfoList) {
		this.mUserInfoList = userInfoList;
	}

	@Override
	public int getUserCount() {
		if (mUserInfoList == null) {
			return 0;
		}
		return mUserInfoList.size();
	}

	@Override
	public InMeetingUserInfo getUserInfoByIndex(int index) {
		// Valid indexes run from 0 to size-1; with three users, index 3 or -1 returns null.
		if (mUserInfoList==null||index<0||index>mUserInfoList.size()-1) {
			return null;
		}
		return mUserInfoList.get(index);
	}

}
