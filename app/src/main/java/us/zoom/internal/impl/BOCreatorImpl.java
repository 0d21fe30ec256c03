/*
 * Wraps one native creator handle and forwards BO create, rename, remove and user-assignment calls
 * to the BOController singleton, always passing that handle along. Once release() sets the handle
 * to 0, every call returns null or false without reaching the controller. setEvent registers a
 * single controller listener that passes create-success callbacks to whatever event is current,
 * and unregisters it when the event is cleared. setBOOption and getBOOption translate between the
 * BOStopCountdown enum and the plain seconds count held in BOConfigData.
 */
package us.zoom.internal.impl;

import us.zoom.internal.BOController;
import us.zoom.internal.jni.bean.BOConfigData;
import us.zoom.sdk.BOOption;
import us.zoom.sdk.BOStopCountdown;
import us.zoom.sdk.IBOCreator;
import us.zoom.sdk.IBOCreatorEvent;

public class BOCreatorImpl implements IBOCreator {
	/**
	 * A value of 0 marks the creator as released, and each public method checks for 0 before doing
	 * anything else.
	 */
	private long nativeHandle;
	
	private IBOCreatorEvent event;
	
	/**
	 * Non-null only while a listener is registered with the controller, so setEvent can tell
	 * whether registration is still needed.
	 */
	private BOController.BOControllerListener boControllerListener;
	
	protected BOCreatorImpl(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}
	
	protected void release() {
		this.nativeHandle = 0;
		BOController.getInstance().removeListener(boControllerListener);
	}
	
	@Override
	public void setEvent(IBOCreatorEvent event) {
		this.event = event;
		if (event == null) {
			BOController.getInstance().removeListener(boControllerListener);
			boControllerListener = null;
		} else if (boControllerListener == null) {
			boControllerListener = new BOController.BOControllerAdapter() {
				
				@Override
				public void onBOCreateSuccess(String boName) {
					// This reads the outer field when the callback fires, not when it was
					// registered, so an event replaced later still receives the callback.
					if (BOCreatorImpl.this.event != null) {
						BOCreatorImpl.this.event.onBOCreateSuccess(boName);
					}
				}
			};
			BOController.getInstance().addListener(boControllerListener);
		}
	}
	
	@Override
	public String createBO(String boName) {
		if (nativeHandle  == 0) {
			return null;
		}
		
		return BOController.getInstance().createBO(boName, nativeHandle);
	}
	
	@Override
	public boolean updateBOName(String oldBOName, String newBOName) {
		if (nativeHandle == 0) {
			return false;
		}
		return BOController.getInstance().updateBOName(oldBOName, newBOName, nativeHandle);
	}
	
	@Override
	public boolean removeBO(String boName) {
		if (nativeHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().removeBO(boName, nativeHandle);
	}
	
	@Override
	public boolean assignUserToBO(String boName, String participantID) {
		if (nativeHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().assignUserToBO(boName, participantID, nativeHandle);
	}
	
	@Override
	public boolean removeUserFromBO(String boName, String participantID) {
		if (nativeHandle == 0) {
			return false;
		}
		
		return BOController.getInstance().removeUserFromBO(boName, participantID, nativeHandle);
	}
	
	@Override
	public boolean setBOOption(BOOption option) {
		if (nativeHandle == 0 || option == null) {
			return false;
		}
		int stopWaitingSeconds = 0;
		// Each countdown constant maps to its seconds value, so COUNTDOWN_SECONDS_30 becomes 30.
		// Any constant not listed makes the method return false before the controller is called.
		switch (option.countdown) {
		case NOT_COUNTDOWN:
			stopWaitingSeconds = 0;
			break;
		case COUNTDOWN_SECONDS_10:
			stopWaitingSeconds = 10;
			break;
		case COUNTDOWN_SECONDS_15:
			stopWaitingSeconds = 15;
			break;
		case COUNTDOWN_SECONDS_30:
			stopWaitingSeconds = 30;
			break;
		case COUNTDOWN_SECONDS_60:
			stopWaitingSeconds = 60;
			break;
		case COUNTDOWN_SECONDS_120:
			stopWaitingSeconds = 120;
			break;
		default:
			return false;
		}
		BOConfigData data = new BOConfigData();
		data.stopWaitingSeconds = stopWaitingSeconds;
		return BOController.getInstance().setBOOption(data, nativeHandle);
	}

	@Override
	public BOOption getBOOption() {
		if (nativeHandle == 0) {
			return null;
		}
		BOConfigData data = null;
		if ((data = BOController.getInstance().getBOOption(nativeHandle)) == null) {
			return null;
		}
		BOOption option = new BOOption();
		// This is the inverse of the mapping in setBOOption. A seconds value outside 0, 10, 15,
		// 30, 60 and 120, such as 45, yields null rather than the nearest option.
		switch (data.stopWaitingSeconds) {
		case 0:
			option.countdown = BOStopCountdown.NOT_COUNTDOWN;
			break;
		case 10:
			option.countdown = BOStopCountdown.COUNTDOWN_SECONDS_10;
			break;
		case 15:
			option.countdown = BOStopCountdown.COUNTDOWN_SECONDS_15;
			break;
		case 30:
			option.countdown = BOStopCountdown.COUNTDOWN_SECONDS_30;
			break;
		case 60:
			option.countdown = BOStopCountdown.COUNTDOWN_SECONDS_60;
			break;
		case 120:
			option.countdown = BOStopCountdown.COUNTDOWN_SECONDS_120;
			break;
		default:
			return null;
		}
		return option;
	}
}
