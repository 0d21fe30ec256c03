package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the signed-in user's profile kept by the native core (see NativeCore).
 */
@Implements(PTUserProfile.class)
public class ShadowPTUserProfile {

    /** The data center regions (code, name) the account may add to its meetings, as the cloud lists them. */
    public static final List<String[]> dataCenters = new ArrayList<>();
    /** The meeting templates (id, name) the account's admin made. */
    public static final List<String[]> meetingTemplates = new ArrayList<>();

    static {
        NativeCore.onReset(dataCenters::clear);
        NativeCore.onReset(meetingTemplates::clear);
    }

    @Implementation
    protected String getUserNameImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.signedInName();
    }

    @Implementation
    protected String getFirstNameImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        String[] names = NativeCore.profileNames.get(NativeCore.signedInAccount);
        return names == null ? null : names[0];
    }

    @Implementation
    protected String getLastNameImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        String[] names = NativeCore.profileNames.get(NativeCore.signedInAccount);
        return names == null ? null : names[1];
    }

    /** The service keeps the names the user gave his profile and tells the app the profile changed (event 9). */
    @Implementation
    protected boolean updateUserNameImpl(long nativeHandle, String firstName, String lastName, String displayName) {
        NativeCore.ensureFresh();
        if (!NativeCore.isSignedIn()) {
            return false;
        }
        NativeCore.profileNames.put(NativeCore.signedInAccount, new String[] {firstName, lastName, displayName});
        NativeCore.raisePTAppEvent(9, 0);
        return true;
    }

    /** The account's licence, as the service last reported it. */
    @Implementation
    protected byte[] getUserLicenseImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn() ? NativeCore.userLicense : null;
    }

    @Implementation
    protected String getEmailImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.signedInAccount;
    }

    @Implementation
    protected String getUserIDImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.signedInAccount;
    }

    /** The stand-in's accounts may hold end-to-end encrypted meetings. */
    @Implementation
    protected boolean isSupportE2eeMeetingImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn();
    }

    @Implementation
    protected List<CustomDCInfo> getUncheckedCustomDCImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        List<CustomDCInfo> list = new ArrayList<>();
        for (String[] dc : dataCenters) {
            list.add(new CustomDCInfo(dc[0], dc[1]));
        }
        return list;
    }

    @Implementation
    protected byte[] getMeetingTemplatesImpl(long nativeHandle, String userId) {
        NativeCore.ensureFresh();
        if (!NativeCore.isSignedIn()) {
            return null;
        }
        MeetingInfoProtos.arrMeetingTemplates.Builder list = MeetingInfoProtos.arrMeetingTemplates.newBuilder();
        for (String[] template : meetingTemplates) {
            list.addMeetingTemplate(MeetingInfoProtos.MeetingTemplate.newBuilder().setTemplateId(template[0])
                    .setTemplateType(1).setTemplateName(template[1]));
        }
        return list.build().toByteArray();
    }

    /** Who may join the account's meetings by region: any country, the user's own by default. */
    @Implementation
    protected byte[] getJoinMeetingRegionsImpl(long nativeHandle, String userId) {
        NativeCore.ensureFresh();
        if (!NativeCore.isSignedIn()) {
            return null;
        }
        return MeetingInfoProtos.JoinMeetingRegionSetting.newBuilder()
                .setDefaultRegionCode(Locale.getDefault().getCountry())
                .addAllVtotalRegionCodes(Arrays.asList(Locale.getISOCountries()))
                .build().toByteArray();
    }
}
