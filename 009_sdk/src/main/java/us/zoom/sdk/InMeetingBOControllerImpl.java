/*
 * Tracks which breakout-room roles the local user holds and passes the matching helper objects to
 * registered listeners. The constructor registers an inner listener with the breakout controller
 * singleton. Each rights-granted callback wraps the native controller handle in a new helper,
 * stores it and announces it. Each rights-lost callback destroys the stored helper, clears it and
 * notifies listeners. Room and user updates go only to the data helper, when it exists. Getters
 * return the last stored helper, which is null before rights arrive or after they are lost, and
 * callbacks and state queries do nothing or return false outside a meeting.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingBOControllerImpl implements InMeetingBOController {
	/**
	 * Listeners are stored untyped and cast to InMeetingBOControllerListener on each notification;
	 * only addListener adds them, so the cast holds.
	 */
	private ListenerList mListenerList = new ListenerList();
	
	/**
	 * Current helper per role, replaced on each rights notification and set to null on the
	 * matching loss.
	 */
	private IBOCreator iboCreator;
	private IBOAdmin iboAdmin;
	private IBOAssistant iboAssistant;
	private IBOAttendee iboAttendee;
	private IBOData dataHelper;
	
	/**
	 * Field initializers run before the constructor body, so the listener field is already
	 * assigned when it is registered here.
	 */
	protected InMeetingBOControllerImpl(){
		BOController.getInstance().addListener(listener);
	}
	
	BOController.IBOUIListener listener = new BOController.IBOUIListener() {
		@Override
		public void onHasCreatorRightsNotification(long hBOControler) {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			// Listeners receive the same instance that getBOCreatorHelper returns afterwards; the
			// same pattern holds for the other four roles.
			iboCreator = new BOCreatorImpl(hBOControler);
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onHasCreatorRightsNotification(iboCreator);
	        }
		}

		@Override
		public void onHasAdminRightsNotification(long hBOControler) {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			iboAdmin = new BOAdminImpl(hBOControler);
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onHasAdminRightsNotification(iboAdmin);
	        }
		}

		@Override
		public void onHasAssistantRightsNotification(long hBOControler) {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			iboAssistant = new BOAssistantImpl(hBOControler);
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onHasAssistantRightsNotification(iboAssistant);
	        }
		}

		@Override
		public void onHasAttendeeRightsNotification(long hBOControler) {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			iboAttendee = new BOAttendeeImpl(hBOControler);
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onHasAttendeeRightsNotification(iboAttendee);
	        }
		}

		@Override
		public void onHasDataHelperRightsNotification(long hBOControler) {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			dataHelper = new BODataImpl(hBOControler);
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onHasDataHelperRightsNotification(dataHelper);
	        }
		}

		@Override
		public void onLostCreatorRightsNotification() {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			// The helper is destroyed before the field is cleared and listeners are told, so a
			// listener must not keep using a helper it got from the earlier notification.
			if(null != iboCreator){
				((BOCreatorImpl)iboCreator).destroy();
			}
			iboCreator = null;
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onLostCreatorRightsNotification();
	        }
		}

		@Override
		public void onLostAdminRightsNotification() {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			if(null != iboAdmin){
				((BOAdminImpl)iboAdmin).destroy();
			}
			iboAdmin = null;
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onLostAdminRightsNotification();
	        }
		}

		@Override
		public void onLostAssistantRightsNotification() {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			if(null != iboAssistant){
				((BOAssistantImpl)iboAssistant).destroy();
			}
			iboAssistant = null;
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onLostAssistantRightsNotification();
	        }
		}

		@Override
		public void onLostAttendeeRightsNotification() {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			if(null != iboAttendee){
				((BOAttendeeImpl)iboAttendee).destroy();
			}
			iboAttendee = null;
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onLostAttendeeRightsNotification();
	        }
		}

		@Override
		public void onLostDataHelperRightsNotification() {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			if(null != dataHelper){
				((BODataImpl)dataHelper).destroy();
			}
			dataHelper = null;
			IListener[] listeners = mListenerList.getAll();
	        for (IListener l : listeners) {
		    	((InMeetingBOControllerListener)l).onLostDataHelperRightsNotification();
	        }
		}

		// Additions are not forwarded; the data helper receives only removals, info updates and
		// unassigned-user updates.
		@Override
		public void onBOMeetingAdded(String strId) {
		}

		@Override
		public void onBOMeetingRemoved(String strId) {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			// Updates are dropped when no data helper exists, for example before data-helper
			// rights are granted or after they are lost.
			if(null != dataHelper)
				((BODataImpl)dataHelper).onBOMeetingRemoved(strId);
		}

		@Override
		public void onBOInfoUpdated(String strId) {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			if(null != dataHelper)
				((BODataImpl)dataHelper).onBOInfoUpdated(strId);
		}

		@Override
		public void onUnAssignedUserUpdated() {
			if(!SDKMeetingInterfaceHelper.isInMeeting())
				return;
			if(null != dataHelper)
				((BODataImpl)dataHelper).onUnAssignedUserUpdated();
		}
		
	};
	
	@Override
	public void addListener(InMeetingBOControllerListener listener) {
		mListenerList.add(listener);
	}

	@Override
	public void removeListener(InMeetingBOControllerListener listener) {
		mListenerList.remove(listener);
	}

	@Override
	public IBOCreator getBOCreatorHelper() {
		return iboCreator;
	}

	@Override
	public IBOAdmin getBOAdminHelper() {
		return iboAdmin;
	}
	
	@Override
	public IBOAssistant getBOAssistantHelper() {
		return iboAssistant;
	}
	
	@Override
	public IBOAttendee getBOAttendeeHelper() {
		return iboAttendee;
	}
	
	@Override
	public IBOData getBODataHelper() {
		return dataHelper;
	}
	
	@Override
	public boolean isBOEnabled() {
		// Outside a meeting these queries report false without asking the breakout controller.
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return false;
		return BOController.getInstance().isBOEnabled();
	}
	
	@Override
	public boolean isBOStarted() {
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return false;
		return BOController.getInstance().isBOStarted();
	}
	
	@Override
	public boolean isInBOMeeting() {
		if(!SDKMeetingInterfaceHelper.isInMeeting())
			return false;
		return BOController.getInstance().isInBOMeeting();
	}
	
}
