/*
 * Implements the in-meeting audio controller by passing each call to the conference manager
 * singleton and its audio session object, once a meeting is confirmed active. Queries read the
 * local user's audio status record (mute flag and audio type) and return a fixed boolean when the
 * audio object, user or status is absent. Actions on the local user's audio set the self-mute flag
 * before starting or stopping audio, and restore a flag derived from the conference option if that
 * step fails. Host actions check the caller's role, then issue numbered user or conference
 * commands and map a false result to SDKERR_OTHER_ERROR.
 */
package us.zoom.sdk;

import android.media.AudioManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;

import org.webrtc.voiceengine.VoiceEnginContext;
import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;

/**
 * Holds no fields, so every call reads fresh state from the conference manager and reflects the
 * meeting at that moment.
 */
class InMeetingAudioControllerImpl implements InMeetingAudioController{
	@Override
	public boolean isMyAudioMuted(){
		// Outside a meeting the user counts as muted, but a missing audio object, user or status
		// further down yields false instead.
		if(!SDKMeetingInterfaceHelper.isInMeeting(false))
			return true;
		AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
		if(aso == null)
			return false;

		CmmUser me = ConfMgr.getInstance().getMyself();
		if(me == null)
			return false;

		ConfAppProtos.CmmAudioStatus audiostatus = me.getAudioStatusObj();
		if(audiostatus == null)
        	return false;

        return audiostatus.getIsMuted();
	}
	
	@Override
	public boolean canUnmuteMyAudio(){
		if(!SDKMeetingInterfaceHelper.isInMeeting(false))
			return false;
		
		// Ordinary participants may unmute whenever the conference manager allows it. Webinar
		// attendees also need the view-only talk permission, and every other case falls through to
		// false.
		if(!SDKMeetingInterfaceHelper.isWebinarAttendee()){
			return ConfMgr.getInstance().canUnmuteMyself();
		}else{
			CmmUser me = ConfMgr.getInstance().getMyself();
			if(me == null)
	    		return false;
			
			if(me.isViewOnlyUserCanTalk()){
				return ConfMgr.getInstance().canUnmuteMyself();
			}
		}
		return false;
	}
	
	@Override
	public MobileRTCSDKError muteMyAudio(boolean mute){
		if(!SDKMeetingInterfaceHelper.isInMeeting(false))
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
        if(aso == null)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        
        CmmConfContext conf = ConfMgr.getInstance().getConfContext();
        if(conf == null)
        	return MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// Read before any change, so that a failed start or stop can restore the self-mute flag
		// from it.
		long confOption = conf.getConfOption();
        
        if(mute){
			// The flag is set before stopping audio. If stopAudio fails, the flag is reset to the
			// value the conference context derives from the saved option.
			aso.setMutebySelfFlag(mute);
        	if(!aso.stopAudio()){
    			aso.setMutebySelfFlag(conf.getOldMuteMyselfFlag(confOption));
        		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        	}
    		return MobileRTCSDKError.SDKERR_SUCCESS;
		}
        else{
        	// Unmuting needs the conference manager's permission. Webinar attendees also need talk
        	// permission, and a missing self user is reported as wrong usage.
        	boolean isEnable = ConfMgr.getInstance().canUnmuteMyself();
        	if(isEnable){
        		if(SDKMeetingInterfaceHelper.isWebinarAttendee()){
        			CmmUser me = ConfMgr.getInstance().getMyself();
        			if(me == null)
        	        	return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        			
        			if(!me.isViewOnlyUserCanTalk()){
        				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        			}
        		}
        	}else{
        		return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        	}
        	
        	// Here mute is false, so the flag is cleared before audio starts, and it is rolled
        	// back on failure just as in the mute branch.
        	aso.setMutebySelfFlag(mute);
        	if(!aso.startAudio()){
    			aso.setMutebySelfFlag(conf.getOldMuteMyselfFlag(confOption));
        		return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        	}
    		return MobileRTCSDKError.SDKERR_SUCCESS;
        }
	}
	
	@Override
	public boolean isAudioConnected(){
		if(!SDKMeetingInterfaceHelper.isInMeeting(false))
        	return false;

        // A missing audio object, user or status is reported as not connected.
        AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
        if(aso == null)
            return false;
        
        CmmUser me = ConfMgr.getInstance().getMyself();
        if(me == null)
        	return false;

        ConfAppProtos.CmmAudioStatus audiostatus = me.getAudioStatusObj();
        if(audiostatus == null)
        	return false;

        long audioType = audiostatus.getAudiotype();
        
        // audio type 2 means no audio is connected
        return 2L != audioType;
	}
	
	@Override
	public MobileRTCSDKError disconnectAudio(){
    	if(!SDKMeetingInterfaceHelper.isInMeeting(false))
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    	
    	// Webinar attendees without talk permission are refused. If the self user cannot be read
    	// here, the check is skipped and the lookup below returns wrong usage.
    	if(SDKMeetingInterfaceHelper.isWebinarAttendee()){
    		CmmUser me = ConfMgr.getInstance().getMyself();
    		if(null != me){
    			if(!me.isViewOnlyUserCanTalk()){
    				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
    			}
    		}
    	}
        
        AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
        if(aso == null)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        
        CmmUser me = ConfMgr.getInstance().getMyself();
        if(me == null)
        	return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        ConfAppProtos.CmmAudioStatus audiostatus = me.getAudioStatusObj();
        if(audiostatus == null)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        long audioType = audiostatus.getAudiotype();

        // 0 is VoIP audio, 1 is phone audio
        if (0L == audioType) {
        	// A false result from turning the session off falls through to SDKERR_OTHER_ERROR.
        	if(aso.turnOnOffAudioSession(false)){
        		return MobileRTCSDKError.SDKERR_SUCCESS;
        	}
        }
        else if (1L == audioType) {
        	CmmConfStatus confMgr = ConfMgr.getInstance().getConfStatusObj();
            if(confMgr != null && confMgr.hangUp()){
            	return MobileRTCSDKError.SDKERR_SUCCESS;
            }
        }
        
        // Reached for any other audio type (for example 2), or when the disconnect step fails.
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }
    
	@Override
    public MobileRTCSDKError connectAudioWithVoIP(){
    	if(!SDKMeetingInterfaceHelper.isInMeeting(false))
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    	
    	if(SDKMeetingInterfaceHelper.isWebinarAttendee()){
    		CmmUser me = ConfMgr.getInstance().getMyself();
    		if(null != me){
    			if(!me.isViewOnlyUserCanTalk()){
    				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
    			}
    		}
    	}
        
        AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
        if(aso == null)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        
        CmmUser me = ConfMgr.getInstance().getMyself();
        if(me == null)
        	return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        ConfAppProtos.CmmAudioStatus audiostatus = me.getAudioStatusObj();
        if(audiostatus == null)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        long audioType = audiostatus.getAudiotype();

        // switch to VoIP unless already on it, hanging up phone audio first
        if (0L != audioType) {
            if (1L == audioType) {
            	CmmConfStatus confMgr = ConfMgr.getInstance().getConfStatusObj();
                if(confMgr != null)
                	confMgr.hangUp();
            }
            // The hang-up result is ignored, so success depends only on turning the audio session
            // on.
            if(aso.turnOnOffAudioSession(true))
            	return MobileRTCSDKError.SDKERR_SUCCESS;
        }

        // Also returned when the audio type is already 0, so calling this while on VoIP reports an
        // error rather than success.
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }
    
	@Override
    public boolean canSwitchAudioOutput(){
    	if(!SDKMeetingInterfaceHelper.isInMeeting(false))
            return false;
    	
        if(!ConfMgr.getInstance().isConfConnected() || ConfMgr.getInstance().isCallingOut())
        	return false;
        
        CmmUser me = ConfMgr.getInstance().getMyself();
        if(me == null)
        	return false;
        
        ConfAppProtos.CmmAudioStatus audiostatus = me.getAudioStatusObj();
        if(audiostatus == null)
        	return false;
        long myAudioType = audiostatus.getAudiotype();
        
		// A negative stream type is treated as a voice-call stream only while a call is off hook.
		int streamType = VoiceEnginContext.getSelectedPlayerStreamType();
		boolean isStreamVoiceCall = (streamType == AudioManager.STREAM_VOICE_CALL
				|| (streamType < 0 && ConfUI.getInstance()
						.isCallOffHook()));
		boolean hasTelephony = VoiceEngineCompat
				.isFeatureTelephonySupported(VideoBoxApplication.getInstance());
		
		boolean hasBTHeadset = HeadsetUtil.getInstance().isBluetoothHeadsetOn();
		boolean hasWiredHeadset = HeadsetUtil.getInstance().isWiredHeadsetOn();
		// Switching needs three things: a voice-call stream, telephony or a Bluetooth or wired
		// headset, and either VoIP audio (type 0) or an off-hook call. Example: a type 1 user with
		// no call off hook gets false even with a headset attached.
		if (!isStreamVoiceCall
				|| (!hasTelephony && !hasBTHeadset && !hasWiredHeadset)
				|| (myAudioType != 0L && !ConfUI
						.getInstance().isCallOffHook())) {
			return false;
		}
		return true;
    }
    
	@Override
	public MobileRTCSDKError setLoudSpeakerStatus(boolean on){
		if(!SDKMeetingInterfaceHelper.isInMeeting(false))
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
        if(aso == null)
        	return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        
        // Reuses the output-switch checks, so any case where canSwitchAudioOutput is false is
        // reported as wrong usage.
        if(!canSwitchAudioOutput())
        	return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        
        boolean isBTScoAudioSoundOn = HeadsetUtil.getInstance().isBluetoothScoAudioOn();
        // Turning the speaker off is refused while Bluetooth SCO audio is on and the voice engine
        // supports SCO.
        if(!on && isBTScoAudioSoundOn && VoiceEngineCompat.isBluetoothScoSupported()){
        	return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        
        // The preference is stored as 1 or 0 and checkOpenLoudSpeaker is then called. Its outcome
        // is not checked, so success only means the preference was stored.
        aso.setPreferedLoudSpeakerStatus(on ? 1 : 0);
        
        ConfUI.getInstance().checkOpenLoudSpeaker();
        
        return MobileRTCSDKError.SDKERR_SUCCESS;
	}
	
	@Override
	public boolean getLoudSpeakerStatus(){
		// Unlike most queries here, this does not check for an active meeting; only a missing
		// audio object yields false.
		AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
        if(aso == null)
        	return false;
        return aso.getLoudSpeakerStatus();
	}
	
	@Override
	public MobileRTCSDKError muteAttendeeAudio(boolean isMuted, long userId){
		if(!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		// The target must exist before the caller's role is checked, so an unknown user id gives
		// wrong usage even for a non-host.
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if(user == null)
        	return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        
        CmmUser me = ConfMgr.getInstance().getMyself();
		if(me == null || (!me.isHost() && !me.isCoHost()))
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        
        // Command 47 or 48 is chosen by isMuted and sent for the target user; a false result from
        // handleUserCmd becomes SDKERR_OTHER_ERROR.
        if(isMuted){
        	if(ConfMgr.getInstance().handleUserCmd(47, userId)){
        		return MobileRTCSDKError.SDKERR_SUCCESS;
        	}
        }else{
        	if(ConfMgr.getInstance().handleUserCmd(48, userId)){
        		return MobileRTCSDKError.SDKERR_SUCCESS;
        	}
        }
        
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
	
	@Override
	public MobileRTCSDKError muteAllAttendeeAudio(boolean allow){
		if(!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		CmmUser me = ConfMgr.getInstance().getMyself();
        CmmConfContext conf = ConfMgr.getInstance().getConfContext();
        
		if(conf == null)
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		// A host, co-host or breakout moderator may act. The conference context is checked first,
		// so its absence wins over a permission failure.
		if(me == null || (!me.isHost() && !me.isCoHost() && !me.isBOModerator()))
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        
		// Command 49 is sent with user id 0 before either conference command, and its return value
		// is ignored.
		ConfMgr.getInstance().handleUserCmd(49, 0);
        
        // The allow flag picks conference command 88 or 89, and only that command's result decides
        // the return value.
        if(allow){
        	if(ConfMgr.getInstance().handleConfCmd(88)){
				return MobileRTCSDKError.SDKERR_SUCCESS;
			}
        }else{
        	if(ConfMgr.getInstance().handleConfCmd(89)){
    			return MobileRTCSDKError.SDKERR_SUCCESS;
    		}
        }
        
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	@Override
	public MobileRTCSDKError unmuteAllAttendeeAudio(){
		if(!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		CmmUser me = ConfMgr.getInstance().getMyself();
        CmmConfContext conf = ConfMgr.getInstance().getConfContext();
        
		if(conf == null)
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		if(me == null || (!me.isHost() && !me.isCoHost() && !me.isBOModerator()))
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;

		// Sends user command 50 with user id -1 rather than a specific user.
		if(ConfMgr.getInstance().handleUserCmd(50, -1)){
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
        
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}

	@Override
	public MobileRTCSDKError setMuteOnEntry(boolean enable){
		if(!SDKMeetingInterfaceHelper.isInMeeting())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		
		CmmUser me = ConfMgr.getInstance().getMyself();
        
		// Only a host or co-host who is not a breakout moderator may change this, unlike the
		// mute-all methods, which admit moderators.
		if(me == null || (!me.isHost() && !me.isCoHost()) || me.isBOModerator())
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;

		AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
        if(aso == null)
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        // Success is reported as soon as the setting is passed to the audio object.
        aso.setMuteOnEntry(enable);

		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public boolean isMuteOnEntryOn(){
		// Reads the setting without checking for an active meeting; a missing audio object yields
		// false.
		AudioSessionMgr aso = ConfMgr.getInstance().getAudioObj();
		
		if(aso == null)
			return false;
		
		return aso.isMuteOnEntryOn();
	}
}
