package com.belrozo.videobox.confapp;

/**
 * 
*	videocontrol mode ,indicate which item is selected by user.
 */
public interface KCmmAttendeeVideoControlMode {
	/**
	 * Values run 0 to 3 with no gaps; a new mode needs its own distinct int.
	 */
	int KCmmAttendeeVideoControlActive		  =  0;		//attendee active mode
	int KCmmAttendeeVideoControlWall		  =  1;		//attendee wall mode
	int KCmmAttendeeVideoControlFollow		  =  2;		//attendee follow mode
	int KCmmAttendeeVideoControlAny			  =  3;		//attendee any mode
}
