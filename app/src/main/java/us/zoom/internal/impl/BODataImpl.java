/*
 * Answers BO data queries for one native handle by forwarding them to BOController, and caches one
 * MeetingInfo wrapper per BO ID. Package code calls the notify methods to pass updates on to the
 * single registered IBODataEvent. release() zeroes the handle, drops the event and empties the
 * cache, after which the queries return their empty or failure values.
 */
package us.zoom.internal.impl;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.internal.BOController;
import us.zoom.sdk.BOCtrlUserStatus;
import us.zoom.sdk.IBOData;
import us.zoom.sdk.IBODataEvent;
import us.zoom.sdk.IBOMeeting;

public class BODataImpl implements IBOData {
	private long nativeHandle;
	
	/**
	 * Keyed by BO ID. getBOMeetingByID adds entries, and removeBOMeeting takes them out and
	 * releases them.
	 */
	protected Map<String, MeetingInfo> boMeetingCache= new HashMap<>();
	
	IBODataEvent event;
	
	protected BODataImpl(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}
	
	protected void release() {
		this.nativeHandle = 0;
		this.event = null;
		boMeetingCache.clear();
	}
	
	protected void notifyBOInfoUpdated(String boName) {
		// Copying the field to a local first means a setEvent(null) between the null check and the
		// call cannot cause a NullPointerException.
		IBODataEvent event = this.event;
		if (event != null) {
			event.onBOInfoUpdated(boName);
		}
	}
	
	protected void notifyUnassignedUserUpdated() {
		IBODataEvent event = this.event;
		if (event != null) {
			event.onUnAssignedUserUpdated();
		}
	}
	
	@Override
	public void setEvent(IBODataEvent event) {
		this.event = event;
	}
	
	@Override
	public List<String> getUnassginedUserList() {
		if (nativeHandle == 0 ) {
			return null;
		}
		
		return BOController.getInstance().getUnassginedUserList(nativeHandle);
	}
	
	@Override
	public List<String> getBOMeetingIDList() {
		if (nativeHandle == 0 ) {
			return null;
		}
		return BOController.getInstance().getBOMeetingIDList(nativeHandle);
	}
	
	@Override
	public String getBOUserName(String userID) {
		if (nativeHandle == 0 ) {
			return null;
		}
		return BOController.getInstance().getBOUserName(userID, nativeHandle);
	}
	
	@Override
	public BOCtrlUserStatus getBOUserStatus(String userID) {
		if (nativeHandle == 0) {
			return BOCtrlUserStatus.BO_CTRL_USER_STATUS_UNKNOWN;
		}
		int code = BOController.getInstance().getBOUserStatus(userID, nativeHandle);
		// The native code is used directly as an enum ordinal, so its numbering must follow the
		// declaration order of BOCtrlUserStatus.
		return BOCtrlUserStatus.values()[code];
	}
	
	@Override
	public IBOMeeting getBOMeetingByID(String boID) {
		if (nativeHandle == 0) {
			return null;
		}
		
		MeetingInfo cache = boMeetingCache.get(boID);
		if (cache != null) {
			return cache;
		}
		
		long handle = BOController.getInstance().getBOMeetingByID(boID, nativeHandle);
		// Both -1 and 0 mean no meeting was found. Nothing is cached in that case, so the next
		// call asks the controller again.
		if (handle == -1 || handle == 0) {
			return null;
		}
		
		MeetingInfo meetingInfo = new MeetingInfo(handle);
		boMeetingCache.put(boID, meetingInfo);
		return meetingInfo;
	}
	
	protected void removeBOMeeting(String bo) {
		// An unknown ID returns null from remove, so nothing is released. Otherwise the wrapper is
		// released as it leaves the cache.
		MeetingInfo data = boMeetingCache.remove(bo);
		if (data != null) {
			data.release();
		}
	}
	
	@Override
	public String getCurrentBoName() {
		if (nativeHandle == 0) {
			// A released instance returns an empty string rather than null.
			return "";
		}
		return BOController.getInstance().getCurrentBoName(nativeHandle);
	}
	
	@Override
	public boolean isBOUserMyself(String userID) {
		// An empty or null userID returns false without querying the controller.
		if (nativeHandle == 0 || TextUtils.isEmpty(userID)) {
			return false;
		}
		return BOController.getInstance().isBOUserMyself(nativeHandle, userID);
	}
}
