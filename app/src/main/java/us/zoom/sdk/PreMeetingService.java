package us.zoom.sdk;

/**
 * Scheduling, editing, deleting and listing meetings. Schedule and edit report a
 * ScheduleOrEditMeetingError. Delete and list report a MobileRTCSDKError. Listeners are added and
 * removed through this service.
 */
public interface PreMeetingService {

	/**
	 * add the event listener;
	 *
	 * @param listener
	 */
	public void addListener(PreMeetingServiceListener listener);

	/**
	 * remove the event listener.
	 *
	 * @param listener
	 */
	public void removeListener(PreMeetingServiceListener listener);

	/**
	 * create a meeting item for scheduling;
	 *
	 * @return MeetingItem
	 */
	public MeetingItem createScheduleMeetingItem();

	/**
	 * shedule meeting.
	 *
	 * @param item
	 * @return
	 */
	public ScheduleOrEditMeetingError scheduleMeeting(MeetingItem item);

	/**
	 * edit one scheduled meeting.
	 *
	 * @param item
	 * @return
	 */
	public ScheduleOrEditMeetingError editMeeting(MeetingItem item);

	/**
	 * delete one scheduled meeting.
	 *
	 * @param meetingUniqueID
	 * @return
	 */
	public MobileRTCSDKError deleteMeeting(long meetingUniqueID);

	/**
	 * list scheduled meetings.
	 *
	 * @return
	 */
	public MobileRTCSDKError listMeeting();

	/**
	 * get meeting item (for edit)
	 *
	 * @param meetingUniqueID
	 * @return
	 */
	public MeetingItem getMeetingItemByUniqueId(long meetingUniqueID);

	/**
	 * SUCCESS is the only success value. OTHER_ERROR covers failures that no named constant
	 * describes. The constants are public, so renaming or reordering them affects callers.
	 */
	public enum ScheduleOrEditMeetingError {
		SUCCESS,
		WRONG_USAGE_ERROR,
		INVALID_PARAMETER,
		INVAILD_MEETING_TOPIC,
		INVAILD_MEETING_TIMEZONE,
		INVAILD_MEETING_AUDIO_TYPE,
		INVAILD_THIRD_PARTY_AUDIO_INFO,
		INVAILD_SCHEDULE_FOR_HOST_EMAIL,
		ONLY_SIGNIN_USER_CAN_JOIN_NOT_SUPPORT,
		SPECIFIED_DOMAINS_CAN_JOIN_NOT_SUPPORT,
		INVAILD_SPECIFIED_DOMAINS,
		INVAILD_MEETING_AUTO_RECORD_TYPE,
		HOST_MEETING_IN_CHINA_NOT_SUPPORT,
		OTHER_ERROR
	}

	public IDirectShareServiceHelper getDirectShareService();

	public boolean isDisabledPMI();
}
