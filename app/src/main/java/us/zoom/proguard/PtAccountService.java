/*
 * Answers AccountService queries by reading the current user profile and app-wide flags from the
 * PTApp singleton. Most methods fetch the profile afresh on every call and fall back to null,
 * false or a default value when no profile is available. Per-user queries pass the profile's own
 * user ID back into the profile. The class keeps no state and needs no call order, so each result
 * reflects the profile at the moment of the call. The list-returning methods build new lists, from
 * indexed alternative-host entries or from a semicolon-separated domain string.
 */
package us.zoom.proguard;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.MeetingInfoProtos.AlterHost;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.AvailableDialinCountry;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.AccountService;
import us.zoom.sdk.Alternativehost;
import us.zoom.sdk.MeetingItem.AudioType;
import us.zoom.sdk.MeetingItem.AutoRecordType;
import us.zoom.sdk.MobileRTCDialinCountry;

public class PtAccountService implements AccountService {
    @Override
    public String getAccountName() {
        // Stays null when there is no profile, so callers must handle a null name; the same holds
        // for the email below.
        String ret = null;
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            ret = profile.getUserName();
        }
        return ret;
    }

    @Override
    public String getAccountEmail() {
        String ret = null;
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            ret = profile.getEmail();
        }
        return ret;
    }

    @Override
    public AudioType getDefaultAudioOption() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        // Used when there is no profile, and also when the profile sets none of the flags checked
        // below.
        AudioType ret = AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY;
        if (profile != null) {
            // The checks run in a fixed order and the first match wins, so with PSTN disabled the
            // result is VOIP even if a telephony default is also set.
            if (profile.isDisablePSTN(profile.getUserID())) {
                ret = AudioType.AUDIO_TYPE_VOIP;
            } else if (profile.alwaysUseTelephonyAsDefaultAudio(profile.getUserID())) {
                ret = AudioType.AUDIO_TYPE_TELEPHONY;
            } else if(profile.alwaysUseBothAsDefaultAudio(profile.getUserID())) {
                ret = AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY;
            } else if(profile.alwaysUse3rdPartyAsDefaultAudio(profile.getUserID())) {
                ret = AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO;
            }
        }
        return ret;
    }

    @Override
    public boolean isTelephonySupported() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            // Telephony counts as supported exactly when PSTN is not disabled, the same flag that
            // forces VOIP-only in getDefaultAudioOption.
            return !profile.isDisablePSTN(profile.getUserID());
        }
        return false;
    }

    @Override
    public boolean isThirdPartyAudioSupported() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            return profile.hasSelfTelephony(profile.getUserID());
        }
        return false;
    }

    @Override
    public String getDefaultThirdPartyAudioInfo() {
        String ret = null;
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            ret = profile.getMyTelephoneInfo(profile.getUserID());
        }
        return ret;
    }

    @Override
    public boolean isSignedInUserMeetingOn() {
        return PTApp.getInstance().isSignedInUserMeetingOn();
    }

    @Override
    public List<Alternativehost> getCanScheduleForUsersList() {
        // Returns null rather than an empty list when the count is zero or less.
        int hosCount = PTApp.getInstance().getAltHostCount();
        List<Alternativehost> usersList = null;
        if(hosCount > 0) {
            usersList = new ArrayList<>();
            for (int index = 0; index < hosCount; index ++) {
                // A null entry is skipped rather than ending the loop, so a count of 3 with entry
                // 1 null gives a list of two hosts.
                AlterHost alterHost = PTApp.getInstance().getAltHostAt(index);
                if (alterHost != null) {
                    usersList.add(new Alternativehost(
                            alterHost.getEmail(),
                            alterHost.getFirstName(),
                            alterHost.getLastName(),
                            alterHost.getPicUrl(),
                            alterHost.getPmi()));
                }
            }
        }
        return usersList;
    }

    @Override
    public boolean isLocalRecordingSupported() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            return profile.isEnableLocalRecording(profile.getUserID());
        }
        return false;
    }

    @Override
    public boolean isCloudRecordingSupported() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            return profile.isEnableCloudRecording(profile.getUserID());
        }
        return false;
    }

    @Override
    public AutoRecordType getDefaultAutoRecordType() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            return AutoRecordType.AutoRecordType_Disabled;
        }
        // The cloud default only matters when recording is enabled by default; with recording off
        // the result is Disabled whatever the cloud flag says.
        if (profile.isDefaultEnableRecording(profile.getUserID())) {
            if (profile.isDefaultEnableCloudRecording(profile.getUserID())) {
                return AutoRecordType.AutoRecordType_CloudRecord;
            }
            return AutoRecordType.AutoRecordType_LocalRecord;
        }
        return AutoRecordType.AutoRecordType_Disabled;
    }

    @Override
    public boolean isHostMeetingInChinaFeatureOn() {
        return PTApp.getInstance().isCNMeetingON();
    }

    @Override
    public boolean isSpecifiedDomainsCanJoinFeatureOn() {
        return PTApp.getInstance().isSpecifiedDomainsMeetingOn();
    }

    @Override
    public List<String> getDefaultCanJoinUserSpecifiedDomains() {
        List<String> restrictJoinUserDomainsList = null;
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            String domains = profile.getRestrictJoinUserDomains();
            // A null or empty domain string leaves the result null, not an empty list.
            if (!TextUtils.isEmpty(domains)) {
                // For example "x;;y;" splits into x, an empty piece and y (String.split drops the
                // trailing empty piece), and the empty piece is filtered below, giving [x, y].
                String[] domainArrays = domains.split(";");
                restrictJoinUserDomainsList = new ArrayList<>();
                for (String d : domainArrays) {
                    if (!TextUtils.isEmpty(d)) {
                        restrictJoinUserDomainsList.add(d);
                    }
                }

            }
        }
        return restrictJoinUserDomainsList;
    }

    @Override
    public boolean isTurnOnHostVideoByDefault() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            return profile.alwaysTurnOnHostVideoByDefault(profile.getUserID());
        }
        return false;
    }

    @Override
    public boolean isTurnOnAttendeeVideoByDefault() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            return profile.alwaysTurnOnAttendeeVideoByDefault(profile.getUserID());
        }
        return false;
    }

    @Override
    public boolean isEnableJoinBeforeHostByDefault() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            return profile.alwaysEnableJoinBeforeHostByDefault(profile.getUserID());
        }
        return false;
    }

    @Override
    public MobileRTCDialinCountry getAvailableDialInCountry() {

        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            // Null is returned both for a missing profile and for a missing dial-in country;
            // otherwise the hash, toll-free flag and both country lists, converted by
            // StringListUtils, go into a new MobileRTCDialinCountry.
            return  null;
        }
        AvailableDialinCountry country = profile.getAvailableDiallinCountry(profile.getUserID());
        if (country == null) {
            return null;
        }
        return new MobileRTCDialinCountry(country.getHash(),
                country.getIncludedTollfree(),
                StringListUtils.toStringList(country.getSelectedCountriesList()),
                StringListUtils.toStringList(country.getAllCountriesList()));
    }
}
