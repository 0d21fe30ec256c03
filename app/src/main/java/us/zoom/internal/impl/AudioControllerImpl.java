/*
 * Implements the in-meeting audio interface on top of the current user's audio status, the native
 * audio helper and the app's audio session. Queries read the current CmmUser's CmmAudioStatus and
 * fall back to fixed answers when the meeting, user or status is missing. Commands call the native
 * helper and turn its integer result into a MobileRTCSDKError through ErrorCodeConverter. Speaker
 * switching weighs conference state, UI settings, the voice engine stream type, headset state and
 * audio type before the session preference is changed and the route updated.
 */
package us.zoom.internal.impl;

import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.audio.CustomizedUiSettings;

import org.webrtc.voiceengine.VoiceEngineCompat;
import org.webrtc.voiceengine.VoiceEngineStreamType;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKAudioHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.MobileRTCSDKError;

class AudioControllerImpl implements InMeetingAudioController{

	@Override
	public boolean isMyAudioMuted() {
		// Outside a valid meeting this reports muted, while a missing user or audio status reports
		// unmuted.
		if(!MeetingStateHelper.checkMeetingState(false))
			return true;
		CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
		if( user == null)
			return false;
		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
		if(audioStatus == null)
			return false;
		return audioStatus.getIsMuted();
	}

	@Override
	public boolean canUnmuteMyAudio() {
		boolean[] canUnmuteSelf = new boolean[1];
		// The answer comes from a one-element out array that starts false; there is no
		// meeting-state check.
		ZoomMeetingSDKAudioHelper.getInstance().canUnmuteBySelf(canUnmuteSelf);
		return canUnmuteSelf[0];
	}

	@Override
	public MobileRTCSDKError muteMyAudio(boolean mute) {
		// No meeting-state check is made; only a missing current user yields WRONG_USEAGE, and the
		// native result decides the rest.
		CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
		if( user == null)
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		int ret = mute ? ZoomMeetingSDKAudioHelper.getInstance().muteAudio(user.getNodeId()) : ZoomMeetingSDKAudioHelper.getInstance().unMuteAudio(user.getNodeId());
		return ErrorCodeConverter.toSdkError(ret);
	}

	@Override
	public boolean isAudioConnected() {
		if(!MeetingStateHelper.checkMeetingState(false))
			return false;
		
		CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
		if( user == null)
			return false;
		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
		if(audioStatus == null)
			return false;
			
		// Any audio type except 2 counts as connected, so types 0 and 1 both return true.
		return 2L != audioStatus.getAudiotype();
	}

	@Override
	public MobileRTCSDKError disconnectAudio() {
		// Turns off the audio session with no meeting or user check and converts the native code
		// as returned.
		int ret = ZoomMeetingSDKAudioHelper.getInstance().turnOffAudioSession();
		return ErrorCodeConverter.toSdkError(ret);
	}

	@Override
	public MobileRTCSDKError connectAudioWithVoIP() {
		if(!MeetingStateHelper.checkMeetingState(false))
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		// A view-only user is refused only when the current user is found and may not talk; if the
		// user is null here, the check below returns WRONG_USEAGE.
		if(MeetingStateHelper.isViewOnlyUser()){
			CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
			if(user != null  && !user.isViewOnlyUserCanTalk())
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		
		CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
		if( user == null)
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
		if( audioStatus == null)
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		long audioType = audioStatus.getAudiotype();
		// Audio type 0 skips the session call and returns OTHER_ERROR. Type 1 first hangs up
		// telephony audio when a conference status exists and then turns the session on, while
		// other non-zero types turn it on directly. Only a native result of 0 counts as success.
		if(0L != audioType){
			if(1L == audioType){
				SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
				if (confStatus != null) {
					confStatus.hangUpTelephonyAudio();
				}
			}
				
			int ret = ZoomMeetingSDKAudioHelper.getInstance().turnOnAudioSession();
			if (ret == 0)
				return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	@Override
	public boolean canSwitchAudioOutput() {
		
		if(!MeetingStateHelper.checkMeetingState(false))
			return false;
		
		// Fails when the conference is not connected or when the UI settings disable audio
		// switching.
		if(SDKConfUIEventHandler.getInstance().isConfConnected() == false || CustomizedUiSettings.getInstance().isAudioSwitchDisabled() ){
			return false;
		}
		CmmUser user = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
		if( user == null)
			return false;
		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
		if(audioStatus == null)
			return false;


		long audioType = audioStatus.getAudiotype();
		
		// Toggling is allowed on the voice-call stream, or when the stream type is negative while a
		// phone call is in progress.
		int streamType = VoiceEngineStreamType.getStreamType();
		boolean canToggle = (streamType == AudioManager.STREAM_VOICE_CALL || 
				(streamType < 0 && AudioStatusMgr.getInstance().isInPhoneCall()));
		boolean isTablet = ZmDeviceUtils.isFeatureTelephonySupported(VideoBoxApplication.getInstance());
		boolean isPluggedInHeadset = HeadsetUtil.getInstance().isBluetoothHeadsetOn() || HeadsetUtil.getInstance().isWiredHeadsetOn();
		// All three conditions must hold. For example, stream STREAM_VOICE_CALL with a wired
		// headset and audio type 0 gives true, while the same setup with audio type 1 gives true
		// only during a phone call.
		return canToggle 
			&& (isTablet || isPluggedInHeadset) 
			&& ( audioType == 0L ||  AudioStatusMgr.getInstance().isInPhoneCall() );

	}

	@Override
	public MobileRTCSDKError setLoudSpeakerStatus(boolean isSpeakerOn) {
		
		if(!MeetingStateHelper.checkMeetingState(false))
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		AudioSessionMgr audioSess = ConfMgr.getInstance().getAudioObj();
		if(audioSess == null )
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		// canSwitchAudioOutput repeats the meeting-state check and adds the routing conditions.
		if(!canSwitchAudioOutput())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		// Turning the speaker off is refused while Bluetooth SCO audio is on and the voice engine
		// supports SCO; turning it on is never blocked here.
		if(isSpeakerOn == false 
				&& HeadsetUtil.getInstance().isBluetoothScoAudioOn() 
				&& VoiceEngineCompat.isBluetoothScoSupported())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		// The preference is stored as 1 or 0 before updateAudioRoute runs, so the route is
		// recomputed with the new value in place.
		audioSess.setPreferedLoudSpeakerStatus(isSpeakerOn? 1 : 0);
		AudioStatusMgr.getInstance().updateAudioRoute();
		
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public boolean getLoudSpeakerStatus() {
		// Returns false when no audio session exists; no meeting-state check is made.
		AudioSessionMgr audioSess = ConfMgr.getInstance().getAudioObj();
		if(audioSess == null)
			return false;
		return audioSess.getLoudSpeakerStatus();
	}

	@Override
	public MobileRTCSDKError muteAttendeeAudio(boolean mute, long nodeId) {
		// The attendee controls below check only isInMeeting, not checkMeetingState, and let the
		// native return code decide success.
		if(!MeetingStateHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		int iStatus = mute ? ZoomMeetingSDKAudioHelper.getInstance().muteAudio(nodeId) : ZoomMeetingSDKAudioHelper.getInstance().unMuteAudio(nodeId);
		return ErrorCodeConverter.toSdkError(iStatus);
	}

	@Override
	public MobileRTCSDKError muteAllAttendeeAudio(boolean mute) {
		if(!MeetingStateHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		return ErrorCodeConverter.toSdkError(ZoomMeetingSDKAudioHelper.getInstance().muteAllAudio(mute));
	}

	@Override
	public MobileRTCSDKError unmuteAllAttendeeAudio() {
		if(!MeetingStateHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		// Unmuting everyone uses askAllToUnmuteAudio, a different native call from the
		// muteAllAudio(false) reached through muteAllAttendeeAudio.
		return ErrorCodeConverter.toSdkError(ZoomMeetingSDKAudioHelper.getInstance().askAllToUnmuteAudio());
	}

	@Override
	public MobileRTCSDKError setMuteOnEntry(boolean enable) {
		if(!MeetingStateHelper.isInMeeting())
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		return ErrorCodeConverter.toSdkError(ZoomMeetingSDKAudioHelper.getInstance().enableMuteOnEntry(enable));
	}

	@Override
	public boolean isMuteOnEntryOn() {
		// Read straight from the native helper with no meeting-state check.
		return ZoomMeetingSDKAudioHelper.getInstance().isMuteOnEntryOn();
	}
}
