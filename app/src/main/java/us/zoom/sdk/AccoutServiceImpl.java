/*
 * Answers account queries by reading the current user profile or app-wide switches from the PTApp
 * singleton, which it looks up afresh on every call. The class keeps no fields, so the getters
 * share no state and need no call order. Profile flags are mapped onto SDK enums for the default
 * audio and auto-record choices. Raw profile data is reshaped into SDK objects: alternative hosts
 * into a list, a semicolon-separated domain string into a list, and dial-in country data into a
 * MobileRTCDialinCountry.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.amdroidlib.util.ListUtils;

/**
 * Wraps basic account-related information exposed by the Zoom SDK.
 * Api for get PT profile info
 *
 */
class AccoutServiceImpl implements AccountService{

	@Override
    public String getAccountName(){
        // Every profile-based getter here gives null or false when no current user profile exists.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if(null != userProfile){
            return userProfile.getUserName();
        }
        return null;
    }

	@Override
    public String getAccountEmail(){
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if(null != userProfile){
            return userProfile.getEmail();
        }
        return null;
    }

	@Override
    public MeetingItem.AudioType getDefaultAudioOption(){
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        // The checks run in a fixed priority, so the first true flag wins. For example, with PSTN
        // disabled and telephony-default also set, the result is AUDIO_TYPE_VOIP. If no flag is
        // set, or there is no profile, the starting value AUDIO_TYPE_VOIP_AND_TELEPHONEY is
        // returned.
        MeetingItem.AudioType audioType = MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY;
        if(null != userProfile){
            if(userProfile.isDisablePSTN()){
                audioType = MeetingItem.AudioType.AUDIO_TYPE_VOIP;
            }else if(userProfile.alwaysUseTelephonyAsDefaultAudio()){
                audioType = MeetingItem.AudioType.AUDIO_TYPE_TELEPHONY;
            }else if(userProfile.alwaysUseBothAsDefaultAudio()){
                audioType = MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY;
            }else if(userProfile.alwaysUse3rdPartyAsDefaultAudio()){
                audioType = MeetingItem.AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO;
            }
        }
        return audioType;
    }

	@Override
    public boolean isTelephonySupported(){
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if(null != userProfile){
            // Telephony counts as supported only when PSTN is not disabled. A missing profile
            // counts as unsupported.
            return !userProfile.isDisablePSTN();
        }
        return false;
    }

	@Override
    public boolean isThirdPartyAudioSupported(){
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if(null != userProfile){
            // Third-party audio support is read from hasSelfTelephony, not from a separate flag.
            return userProfile.hasSelfTelephony();
        }
        return false;
    }

	@Override
	public String getDefaultThirdPartyAudioInfo() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if(null != userProfile){
            // Returns the profile's own telephone info string as the default third-party audio
            // details.
            return userProfile.getMyTelephoneInfo();
        }
        return null;
    }

    @Override
    public boolean isSignedInUserMeetingOn() {
        // Delegates to PTApp directly, without looking up a user profile.
        return PTApp.getInstance().isSignedInUserMeetingOn();
    }
    

    @Override
    public List<Alternativehost> getCanScheduleForUsersList() {
        // Gives null when the count is zero or negative. The list can still be empty, or shorter
        // than count, because null entries are skipped.
        int count = PTApp.getInstance().getAltHostCount();
        
        if(count > 0) {

            List<Alternativehost> list = new ArrayList<Alternativehost>();
            // Hosts are fetched one index at a time from 0 to count - 1. For example, with count 3
            // and a null entry at index 1, the list holds 2 hosts in their original order.
            for(int i = 0; i < count; i++) {
                MeetingInfoProtos.AlterHost curHost = PTApp.getInstance().getAltHostAt(i);
                if(curHost == null) {
                    continue;
                }
                // The constructor takes the fields in this order: email, first name, last name,
                // picture URL, PMI.
                Alternativehost currentAlterHost = new Alternativehost(curHost.getEmail(), curHost.getFirstName(), curHost.getLastName(), curHost.getPicUrl(), curHost.getPmi());
                list.add(currentAlterHost);
            }
            return list;
        }
        return null; 
    }

    @Override
    public boolean isLocalRecordingSupported() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if(userProfile != null) {
            // This is a separate profile flag from the local-recording default that
            // getDefaultAutoRecordType reads.
            return userProfile.isEnableLocalRecording();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCloudRecordingSupported() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if(userProfile != null) {
            // This is a separate profile flag from the cloud-recording default that
            // getDefaultAutoRecordType reads.
            return userProfile.isEnableCloudRecording();
        } else {
            return false;
        }
    }

    @Override
    public MeetingItem.AutoRecordType getDefaultAutoRecordType() {
        // The cloud-recording default is checked only when recording is on by default. Recording
        // on with cloud on gives CloudRecord, and recording on with cloud off gives LocalRecord.
        // Recording off gives Disabled whatever the cloud flag says. A missing profile falls
        // through to this starting value, Disabled. The supported-recording getters are not
        // consulted, so CloudRecord can be returned while isCloudRecordingSupported is false.
        MeetingItem.AutoRecordType type = MeetingItem.AutoRecordType.AutoRecordType_Disabled;
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            if (userProfile.isDefaultEnableRecording()) {
                if (userProfile.isDefaultEnableCloudRecording()) {
                    return MeetingItem.AutoRecordType.AutoRecordType_CloudRecord;
                } else {
                   return MeetingItem.AutoRecordType.AutoRecordType_LocalRecord;
                }
            } else {
                return MeetingItem.AutoRecordType.AutoRecordType_Disabled;
            }
        }
        
        return type;
    }

    @Override
    public boolean isHostMeetingInChinaFeatureOn() {
        // Reads an app-wide switch from PTApp, not a value from the user profile.
        return PTApp.getInstance().isCNMeetingON();
    }

    @Override
    public boolean isSpecifiedDomainsCanJoinFeatureOn() {
        // This switch is independent of getDefaultCanJoinUserSpecifiedDomains, which reads the
        // profile's domain string whether or not the switch is on.
        return PTApp.getInstance().isSpecifiedDomainsMeetingOn();
    }

    @Override
    public List<String> getDefaultCanJoinUserSpecifiedDomains() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            String restrictJoinUserDomains = userProfile.getRestrictJoinUserDomains();
            if (!TextUtils.isEmpty(restrictJoinUserDomains)) {
                // Entries are separated by ';' and empty pieces are dropped. For example
                // "a.com;;b.com;" gives [a.com, b.com]. A missing profile or an empty string gives
                // null, not an empty list.
                String[] domainsItems = restrictJoinUserDomains.split(";");
                ArrayList<String> allSpecifiedDomains = new ArrayList<>();
                for(String domain : domainsItems) {
                    if (!TextUtils.isEmpty(domain)) {
                        allSpecifiedDomains.add(domain);
                    }
                }
                return allSpecifiedDomains;
            }
        }

        return null;
    }

    @Override
    public boolean isTurnOnHostVideoByDefault() {

        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            // Returns the profile's host-video default flag as it is; no other setting changes it.
            return userProfile.alwaysTurnOnHostVideoByDefault();
        }

        return false;
    }

    @Override
    public boolean isTurnOnAttendeeVideoByDefault() {

        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            // Returns the profile's attendee-video default flag as it is, separate from the
            // host-video flag above.
            return userProfile.alwaysTurnOnAttendeeVideoByDefault();
        }

        return false;
    }

    @Override
    public boolean isEnableJoinBeforeHostByDefault() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            // Returns the profile's join-before-host default flag directly.
            return userProfile.alwaysEnableJoinBeforeHostByDefault();
        }

        return false;
    }

    @Override
    public MobileRTCDialinCountry getAvailableDialInCountry() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (null == currentUserProfile) {
            return null;
        }

        // Gives null if either the profile or its dial-in country data is missing. The selected
        // and all-country lists are passed through ListUtils.convertList.
        MeetingInfoProtos.AvailableDialinCountry availableDialinCountry = currentUserProfile.getAvailableDiallinCountry();
        if (null == availableDialinCountry) {
            return null;
        }

        // The hash and the included-toll-free value are passed through unchanged, ahead of the
        // selected-country list and then the all-country list.
        return new MobileRTCDialinCountry(availableDialinCountry.getHash(), availableDialinCountry.getIncludedTollfree(), ListUtils.convertList(availableDialinCountry.getSelectedCountriesList()), ListUtils.convertList(availableDialinCountry.getAllCountriesList()));
    }
}
