package us.zoom.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.bostatus.RecordingStateHolder;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.fragment.ChatFragmentLauncher;
import com.belrozo.videobox.sdk.SdkConferenceController;
import com.belrozo.videobox.share.ScreenShareController;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ParamsList;
import us.zoom.androidlib.widget.ZMIgnoreKeyboardLayout;
import us.zoom.videomeetings.R;

/**
 * The empty overrides below do not call super, so any handling ConfActivityNormal has for those
 * events does not run in this activity.
 */
public class MeetingActivity extends ConfActivityNormal {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must follow super.onCreate, because findViewById searches the layout installed by
		// then. The view may be absent, hence the null check.
		ZMIgnoreKeyboardLayout zmIgnoreKeyboardLayout = (ZMIgnoreKeyboardLayout)findViewById(R.id.confViewContentLayout);
		if(zmIgnoreKeyboardLayout != null) {
		 	zmIgnoreKeyboardLayout.setIgnoreKeyboardOpen(false);
		}
	}
	
	@Override
	protected int getLayout() {
		return R.layout.zm_conf_main_screen;
	}
	
	public boolean isImmersedModeEnabled() {
		// Both conditions must hold. isAlwaysFullScreen returns true here, so the result equals
		// the base class answer unless a subclass overrides it.
		if (isAlwaysFullScreen() && super.isImmersedModeEnabled()) {
			return true;
		}

		return false;
	}

	protected boolean isAlwaysFullScreen() {
		return true;
	}

	protected boolean isSensorOrientationEnabled() {
		return true;
	}
		
	public void onClickParticipants() {
		super.onClickParticipants();
		
	}
	
	@Override
	protected void onStartShare() {
		
	}

	@Override
	protected void onStopShare() {
		
	}

	
	@Override
	protected void onAudioStatusChanged() {
		
	}
	
	@Override
	protected void onMyVideoStatusChanged() {
		
	}
	
	@Override
	protected void onMeetingConnected() {
		
	}



	@Override
	protected void onSilentModeChanged(boolean inSilentMode) {
		
	}
	


	@Override
	protected void onMyAudioTypeChanged() {

	}

	@Override
	protected void onMyAudioSourceTypeChanged() {

	}
    
    @Override
    protected void onMyRaiseLowerHandStatusChanged(boolean isRaiseHand) {
        
    }
    
    
	/**
	 * This always returns false and never calls super, so the base end-button handling does not
	 * run from here.
	 */
	@Override
	public boolean onClickEndButton() {
		return false;
	}
	
	@Override
	protected void onJoinMeetingConfirmed() {
		
	}
	
	@Override
	protected Bitmap getShareBitmap() {
		return super.getShareBitmap();
	}
	
	/**
	 * Set customized meeting id
	 * @param meeting_id	customized meeting id
	 * @return	false when fail to set meeting id
	 */
	public boolean setCustomizedMeetingId(String meeting_id) {
		// A null meeting_id or null mConfParams returns false with nothing changed. If the
		// conference context is null, mConfParams is already updated and false is still returned.
		if (mConfParams != null && meeting_id != null) {
			mConfParams.setCustomMeetingId(meeting_id);
			CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
			if (confContext != null) {
				ParamsList params = confContext.getAppContextParams();
				params.putString("custom_meeting_id", meeting_id);
				confContext.setAppContextParams(params);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Get the meeting state. 
	 * @return	true if meeting is on, false otherwise.
	 */
	public boolean isMeetingConnected(){
		return (ConfMgr.getInstance().isConfConnected());
	}
	
	/**
	 * Get the silent mode status.
	 * @return true if audio muted due to join meeting in silent mode.
	 */
	public boolean isInSilentMode(){
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if( confContext != null) {
			if(confContext.inSilentMode()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Check if the local user is sharing out, note that the user may be sharing screen/drive/...etc
	 * @return true if the local user is sharing out
	 */
	public boolean isSharingOut() {
		ShareSessionMgr shareSesObj= ConfMgr.getInstance().getShareObj();
		// share status 2: the local user is sending
		if (shareSesObj != null && shareSesObj.getShareStatus() == 2) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Check if the local user is sharing out the screen content
	 * @return true if the local user is sharing out screen content
	 */
	public boolean isSharingScreen() {
		// isSharingOut alone covers any kind of share. Either controller reporting a screen share
		// is enough to narrow it to screen content.
		if (isSharingOut() && (SdkConferenceController.getInstance().isShareScreenStarted() || ScreenShareController.getInstance().isSharing())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Show the Leave Dialog box.
	 */
	public void showLeaveDialog() {
		super.onClickLeave();
	}
	
	/**
	 * Each show method below dismisses temporary tips before opening its panel. showMoreOptions
	 * and showLeaveDialog do not.
	 */
	public void showAudioOptions() {
		dismissAllTips();
	     super.showAudioOptions();
	}
	
	public void showVideoOptions() {
		dismissAllTips();
	     ZMConfComponentMgr.getInstance().sinkInClickBtnVideo();
	}
	
	public void showParticipants() {
		dismissAllTips();
		super.onClickParticipants();
	}
	
	public void showShareOptions() {
		dismissAllTips();
	      ZMConfComponentMgr.getInstance().showShareChoice();
	}

	/**
	 * Action on audio button click. 
	 */
	public void doAudioAction() {
		super.onClickBtnAudio();
	}

	public void showMoreOptions() {
		super.onClickMore();
	}
	
	/**
	 * This reports muted whenever the video object is null, so true does not show that the user
	 * stopped video.
	 */
	public boolean isVideoMuted() {
		VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
	    if(videoObj != null && videoObj.isVideoStarted()) {
	    	return false;
	    }else {
	    	return true;
	    }
	} 
	
	public void muteVideo(boolean muteVideo) {
		ZMConfComponentMgr.getInstance().sinkInMuteVideo(muteVideo);
	}
	
	public boolean canSwitchCamera() {
		return ZMConfComponentMgr.getInstance().canSwitchCamera();
	}
	
	public void switchToNextCamera() {
		ZMConfComponentMgr.getInstance().onClickSwitchCamera();
	}
	
	
	/**
	 * @brief Gets the connected state of the audio
	 */
	public boolean isAudioConnected()
	{
		return ZmMeetingUtils.isAudioConnected();
	}
	
	/**
	 * @brief Check whether the audio is muted
	 * @return true - muted, false - unmuted
	 */
	public boolean isAudioMuted()
	{
		return ZmMeetingUtils.isAudioMuted();
	}
	
	/**
	 * @brief Call up the voip
	 * @return true - Success, false - Failure
	 */
	public boolean connectVoIP()
	{
		// Webinar attendees are refused here: connectVoIP returns false and disconnectAudio does
		// nothing for them.
		if (ChatAvailability.isWebinarAttendee()) {
			return false;
		}
		return ZmMeetingUtils.connectVoIP();
	}
	
	/**
	 * @brief Hang up the audio
	 */
	public void disconnectAudio()
	{
		if (ChatAvailability.isWebinarAttendee()) {
			return;
		}
		ZmMeetingUtils.hangUpAudioIfNeeded();
	}
	
	/**
	 * @brief Mute the audio
	 * @param muteAudio - true mute, false unmute
	 */
	public void muteAudio(boolean muteAudio)
	{
		super.muteAudio(muteAudio);
	}
	
	public void stopShare(){
		ZMConfComponentMgr.getInstance().stopShare();
	}
	
	public void dismissAllTips()
	{
		super.dismissTempTips();
	}

	
	/**
	 * @brief Check if cloud recording can be started
	 * @return true if cloud recording can be started, false otherwise
	 */
	public boolean isCMREnabled()
	{
		RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
		if(recordObj == null) {
			return false;
		}
		return recordObj.canStartCMR();
	}
	
	
	/**
	 * @brief Check whether the CMR is currently recording
	 * @return IsCMRInProgress, the current cloud record, in this case, returns true, otherwise false
	 */
	public boolean isCMRInProgress()
	{
		RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
		if(recordObj==null)
			return false;
		
		return recordObj.isCMRInProgress();
	}
	
	
	/**
	 * @brief Open a cloud recording
	 * @waring Call this function only when {@link #isCMREnabled()} returns true.
	 */
	public void startCloudRecord()
	{
		RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
		if(recordObj==null)
			return;
		
		// canStartCMR is checked again here, so calling without checking isCMREnabled first is a
		// no-op rather than an attempted start.
		if(recordObj.canStartCMR()) {
			recordObj.startCMR();
		}
	}
	
	/**
	 * @brief Stop cloud recording
	 * @waring Call this function only when {@link #isCMREnabled()} returns true.
	 */
	public void stopCloudRecord()
	{
		RecordMgr recordObj = ConfMgr.getInstance().getRecordMgr();
		if(recordObj==null)
			return;
		
		// Stopping happens only when CMR could be started and a cloud recording is in progress.
		// isCMRInProgress tells stopRecord whether the running recording is the cloud one.
		if(recordObj.canStartCMR() && recordObj.isRecordingInProgress() && recordObj.isCMRInProgress()) {
			boolean isCMR = recordObj.isCMRInProgress();
			recordObj.stopRecord(isCMR);
		}
	}
	
	public boolean canSwitchAudioSource() {
		return super.canSwitchAudioSource();
	}
	
	public int getCurrentAudioSourceType() {
		// The value is read from RecordingStateHolder, not from ConfMgr like the other getters
		// here.
		return RecordingStateHolder.getInstance().getAudioSourceType();
	}
	
	public void switchAudioSource() {
		ZmMeetingUtils.routeAudioOutput(this);
	}

	public boolean isAllowToChat(){
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if(confContext!=null){
			// Chat counts as allowed only when a context exists and chat is not off. A null
			// context returns false.
			if(!confContext.isChatOff()){
				return true;
			}
		}
		return false;
	}
	
	public void showChatsView(){
		ChatFragmentLauncher.show((ZMActivity)this, 0, 0L);
	}

	public void raiseHand() {
		ZoomSDK.getInstance().getInMeetingService().raiseMyHand();
	}
	
	public void lowerHand() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return;
		// InMeetingService.lowerHand needs a user ID, so the own node ID is passed. If myself is
		// null, nothing happens.
		ZoomSDK.getInstance().getInMeetingService().lowerHand(myself.getNodeId());
	}
	
	public boolean isRaisedHand() {
		// A webinar attendee's hand state is looked up by JID in the raise-hand API. Anyone else
		// reads it from their own CmmUser. A missing object or JID returns false.
		if (ChatAvailability.isWebinarAttendee()) {
			ZoomRaiseHandInWebinar api = ConfMgr.getInstance().getRaiseHandAPIObj();
			ZoomQAComponent zoomQAComponent = ConfMgr.getInstance().getQAComponent();

			if (api == null || zoomQAComponent == null || zoomQAComponent.getMyJID() == null) {
				return false;
			}

			return api.getRaisedHandStatus(zoomQAComponent.getMyJID());
		}

		CmmUser myself = ConfMgr.getInstance().getMyself();
		if(myself == null)
			return false;

		return myself.getRaiseHandState();
	}
	

	@Override
	protected void switchToNextPage()
	{
		super.switchToNextPage();
	}
	
	
	@Override
	protected void switchToPreviousPage()
	{
		super.switchToPreviousPage();
	}
	
	
	@Override
	protected void  switchToActiveSpeaker()
	{
		super.switchToActiveSpeaker();
	}
	
	@Override
	protected void switchToDriveScene()
	{
		super.switchToDriveScene();
	}
	
	
	@Override
	protected void  switchToVideoWall()
	{
		super.switchToVideoWall();
	}
	
}
