package com.belrozo.videobox.ptapp;
import java.util.Collections;
import java.util.List;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Parser;

public final class MeetingInfoProtos {

    public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder {
        private static final MeetingInfoProto DEFAULT_INSTANCE;
        private static volatile Parser<MeetingInfoProto> PARSER;

        public static final class Builder extends GeneratedMessageLite.Builder<MeetingInfoProto, Builder> implements MeetingInfoProtoOrBuilder {

            @Override
            public final boolean hasIsSupportWaitingRoom() {
                return ((MeetingInfoProto) this.instance).hasIsSupportWaitingRoom();
            }

            @Override
            public final boolean getIsSupportWaitingRoom() {
                return ((MeetingInfoProto) this.instance).getIsSupportWaitingRoom();
            }

            public final Builder setIsSupportWaitingRoom(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsSupportWaitingRoom(z);
                return this;
            }

            public final Builder clearIsSupportWaitingRoom() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsSupportWaitingRoom();
                return this;
            }

            @Override
            public final boolean hasJbhPriorTime() {
                return ((MeetingInfoProto) this.instance).hasJbhPriorTime();
            }

            @Override
            public final int getJbhPriorTime() {
                return ((MeetingInfoProto) this.instance).getJbhPriorTime();
            }

            public final Builder setJbhPriorTime(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJbhPriorTime(i);
                return this;
            }

            public final Builder clearJbhPriorTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJbhPriorTime();
                return this;
            }

            @Override
            public final boolean hasJoinMeetingUrlForInvite() {
                return ((MeetingInfoProto) this.instance).hasJoinMeetingUrlForInvite();
            }

            @Override
            public final String getJoinMeetingUrlForInvite() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingUrlForInvite();
            }

            @Override
            public final ByteString getJoinMeetingUrlForInviteBytes() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingUrlForInviteBytes();
            }

            public final Builder setJoinMeetingUrlForInvite(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrlForInvite(str);
                return this;
            }

            public final Builder clearJoinMeetingUrlForInvite() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingUrlForInvite();
                return this;
            }

            public final Builder setJoinMeetingUrlForInviteBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrlForInviteBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasPstnOnlyUseTelephone() {
                return ((MeetingInfoProto) this.instance).hasPstnOnlyUseTelephone();
            }

            @Override
            public final boolean getPstnOnlyUseTelephone() {
                return ((MeetingInfoProto) this.instance).getPstnOnlyUseTelephone();
            }

            public final Builder setPstnOnlyUseTelephone(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnOnlyUseTelephone(z);
                return this;
            }

            public final Builder clearPstnOnlyUseTelephone() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnOnlyUseTelephone();
                return this;
            }

            @Override
            public final boolean hasPstnUseOwnPhoneNumber() {
                return ((MeetingInfoProto) this.instance).hasPstnUseOwnPhoneNumber();
            }

            @Override
            public final boolean getPstnUseOwnPhoneNumber() {
                return ((MeetingInfoProto) this.instance).getPstnUseOwnPhoneNumber();
            }

            public final Builder setPstnUseOwnPhoneNumber(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnUseOwnPhoneNumber(z);
                return this;
            }

            public final Builder clearPstnUseOwnPhoneNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnUseOwnPhoneNumber();
                return this;
            }

            @Override
            public final boolean hasPstnPhoneNumberNotMatchCallout() {
                return ((MeetingInfoProto) this.instance).hasPstnPhoneNumberNotMatchCallout();
            }

            @Override
            public final boolean getPstnPhoneNumberNotMatchCallout() {
                return ((MeetingInfoProto) this.instance).getPstnPhoneNumberNotMatchCallout();
            }

            public final Builder setPstnPhoneNumberNotMatchCallout(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnPhoneNumberNotMatchCallout(z);
                return this;
            }

            public final Builder clearPstnPhoneNumberNotMatchCallout() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnPhoneNumberNotMatchCallout();
                return this;
            }

            @Override
            public final boolean hasPstnHideInviteByPhone() {
                return ((MeetingInfoProto) this.instance).hasPstnHideInviteByPhone();
            }

            @Override
            public final boolean getPstnHideInviteByPhone() {
                return ((MeetingInfoProto) this.instance).getPstnHideInviteByPhone();
            }

            public final Builder setPstnHideInviteByPhone(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPstnHideInviteByPhone(z);
                return this;
            }

            public final Builder clearPstnHideInviteByPhone() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPstnHideInviteByPhone();
                return this;
            }

            @Override
            public final List<String> getAdditionalDCRegionsList() {
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getAdditionalDCRegionsList());
            }

            @Override
            public final int getAdditionalDCRegionsCount() {
                return ((MeetingInfoProto) this.instance).getAdditionalDCRegionsCount();
            }

            @Override
            public final String getAdditionalDCRegions(int i) {
                return ((MeetingInfoProto) this.instance).getAdditionalDCRegions(i);
            }

            @Override
            public final ByteString getAdditionalDCRegionsBytes(int i) {
                return ((MeetingInfoProto) this.instance).getAdditionalDCRegionsBytes(i);
            }

            public final Builder setAdditionalDCRegions(int i, String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAdditionalDCRegions(i, str);
                return this;
            }

            public final Builder addAdditionalDCRegions(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAdditionalDCRegions(str);
                return this;
            }

            public final Builder addAllAdditionalDCRegions(Iterable<String> iterable) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllAdditionalDCRegions(iterable);
                return this;
            }

            public final Builder clearAdditionalDCRegions() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAdditionalDCRegions();
                return this;
            }

            public final Builder addAdditionalDCRegionsBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAdditionalDCRegionsBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasIsEnableRegionCustomization() {
                return ((MeetingInfoProto) this.instance).hasIsEnableRegionCustomization();
            }

            @Override
            public final boolean getIsEnableRegionCustomization() {
                return ((MeetingInfoProto) this.instance).getIsEnableRegionCustomization();
            }

            public final Builder setIsEnableRegionCustomization(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableRegionCustomization(z);
                return this;
            }

            public final Builder clearIsEnableRegionCustomization() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableRegionCustomization();
                return this;
            }

            @Override
            public final boolean hasIsEnableUnmuteAll() {
                return ((MeetingInfoProto) this.instance).hasIsEnableUnmuteAll();
            }

            @Override
            public final boolean getIsEnableUnmuteAll() {
                return ((MeetingInfoProto) this.instance).getIsEnableUnmuteAll();
            }

            public final Builder setIsEnableUnmuteAll(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableUnmuteAll(z);
                return this;
            }

            public final Builder clearIsEnableUnmuteAll() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableUnmuteAll();
                return this;
            }

            @Override
            public final boolean hasIsSupportInvite() {
                return ((MeetingInfoProto) this.instance).hasIsSupportInvite();
            }

            @Override
            public final boolean getIsSupportInvite() {
                return ((MeetingInfoProto) this.instance).getIsSupportInvite();
            }

            public final Builder setIsSupportInvite(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsSupportInvite(z);
                return this;
            }

            public final Builder clearIsSupportInvite() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsSupportInvite();
                return this;
            }

            @Override
            public final boolean hasJoinMeetingTokenProto() {
                return ((MeetingInfoProto) this.instance).hasJoinMeetingTokenProto();
            }

            @Override
            public final JoinMeetingTokenProto getJoinMeetingTokenProto() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingTokenProto();
            }

            public final Builder setJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingTokenProto(joinMeetingTokenProto);
                return this;
            }

            public final Builder setJoinMeetingTokenProto(JoinMeetingTokenProto.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingTokenProto(builder.build());
                return this;
            }

            public final Builder mergeJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeJoinMeetingTokenProto(joinMeetingTokenProto);
                return this;
            }

            public final Builder clearJoinMeetingTokenProto() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingTokenProto();
                return this;
            }

            @Override
            public final boolean hasIsEventDirectMeeting() {
                return ((MeetingInfoProto) this.instance).hasIsEventDirectMeeting();
            }

            @Override
            public final boolean getIsEventDirectMeeting() {
                return ((MeetingInfoProto) this.instance).getIsEventDirectMeeting();
            }

            public final Builder setIsEventDirectMeeting(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEventDirectMeeting(z);
                return this;
            }

            public final Builder clearIsEventDirectMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEventDirectMeeting();
                return this;
            }

            @Override
            public final boolean hasIsE2EeEnabled() {
                return ((MeetingInfoProto) this.instance).hasIsE2EeEnabled();
            }

            @Override
            public final boolean getIsE2EeEnabled() {
                return ((MeetingInfoProto) this.instance).getIsE2EeEnabled();
            }

            public final Builder setIsE2EeEnabled(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsE2EeEnabled(z);
                return this;
            }

            public final Builder clearIsE2EeEnabled() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsE2EeEnabled();
                return this;
            }

            @Override
            public final List<TrackingInfo> getArrTrackingFieldsList() {
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getArrTrackingFieldsList());
            }

            @Override
            public final int getArrTrackingFieldsCount() {
                return ((MeetingInfoProto) this.instance).getArrTrackingFieldsCount();
            }

            @Override
            public final TrackingInfo getArrTrackingFields(int i) {
                return ((MeetingInfoProto) this.instance).getArrTrackingFields(i);
            }

            public final Builder setArrTrackingFields(int i, TrackingInfo trackingInfo) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setArrTrackingFields(i, trackingInfo);
                return this;
            }

            public final Builder setArrTrackingFields(int i, TrackingInfo.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setArrTrackingFields(i, builder.build());
                return this;
            }

            public final Builder addArrTrackingFields(TrackingInfo trackingInfo) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(trackingInfo);
                return this;
            }

            public final Builder addArrTrackingFields(int i, TrackingInfo trackingInfo) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(i, trackingInfo);
                return this;
            }

            public final Builder addArrTrackingFields(TrackingInfo.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(builder.build());
                return this;
            }

            public final Builder addArrTrackingFields(int i, TrackingInfo.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addArrTrackingFields(i, builder.build());
                return this;
            }

            public final Builder addAllArrTrackingFields(Iterable<? extends TrackingInfo> iterable) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllArrTrackingFields(iterable);
                return this;
            }

            public final Builder clearArrTrackingFields() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearArrTrackingFields();
                return this;
            }

            public final Builder removeArrTrackingFields(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeArrTrackingFields(i);
                return this;
            }

            @Override
            public final boolean hasIsEnableAllowDenyJoinMeetingRegion() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAllowDenyJoinMeetingRegion();
            }

            @Override
            public final boolean getIsEnableAllowDenyJoinMeetingRegion() {
                return ((MeetingInfoProto) this.instance).getIsEnableAllowDenyJoinMeetingRegion();
            }

            public final Builder setIsEnableAllowDenyJoinMeetingRegion(boolean z) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAllowDenyJoinMeetingRegion(z);
                return this;
            }

            public final Builder clearIsEnableAllowDenyJoinMeetingRegion() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAllowDenyJoinMeetingRegion();
                return this;
            }

            @Override
            public final boolean hasJoinMeetingRegionPolicy() {
                return ((MeetingInfoProto) this.instance).hasJoinMeetingRegionPolicy();
            }

            @Override
            public final JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() {
                return ((MeetingInfoProto) this.instance).getJoinMeetingRegionPolicy();
            }

            public final Builder setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingRegionPolicy(joinMeetingRegionPolicy);
                return this;
            }

            public final Builder setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingRegionPolicy(builder.build());
                return this;
            }

            public final Builder mergeJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeJoinMeetingRegionPolicy(joinMeetingRegionPolicy);
                return this;
            }

            public final Builder clearJoinMeetingRegionPolicy() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingRegionPolicy();
                return this;
            }

            @Override
            public final boolean hasMeetingTemplate() {
                return ((MeetingInfoProto) this.instance).hasMeetingTemplate();
            }

            @Override
            public final MeetingTemplate getMeetingTemplate() {
                return ((MeetingInfoProto) this.instance).getMeetingTemplate();
            }

            public final Builder setMeetingTemplate(MeetingTemplate meetingTemplate) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingTemplate(meetingTemplate);
                return this;
            }

            public final Builder setMeetingTemplate(MeetingTemplate.Builder builder) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingTemplate(builder.build());
                return this;
            }

            public final Builder mergeMeetingTemplate(MeetingTemplate meetingTemplate) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeMeetingTemplate(meetingTemplate);
                return this;
            }

            public final Builder clearMeetingTemplate() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingTemplate();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new MeetingInfoProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objArr = {"bitField0_", "bitField1_", "bitField2_", "id_", "meetingNumber_", "topic_", "password_", "startTime_", "duration_", "type_", "inviteEmailContent_", "meetingStatus_", "canJoinBeforeHost_", "repeatType_", "repeatEndTime_", "joinMeetingUrl_", "meetingHostName_", "callinNumber_", "pSTNEnabled_", "h323Gateway_", "isAudioOnlyMeeting_", "isShareOnlyMeeting_", "isWebinar_", "assistantId_", "extendMeetingType_", "meetingHostID_", "inviteEmailSubject_", "pSTNNeedConfirm1_", "inviteEmailContentWithTime_", "webinarRegUrl_", "hostVideoOff_", "attendeeVideoOff_", "voipOff_", "telephonyOff_", "supportCallOutType_", "isH323Enabled_", "calloutCountryCodes_", CountryCode.class, "callinCountryCodes_", CountryCode.class, "otherTeleConfInfo_", "isSelfTelephonyOn_", "usePmiAsMeetingID_", "originalMeetingNumber_", "isCnMeeting_", "timeZoneId_", "defaultcallInCountry_", "isTurnOnExternalAuth_", "isOnlySignJoin_", "authProto_", "progressingMeetingCount_", "meetingWaitStatus_", "tspCallinInfo_", TSPCallInInfo.class, "alterHost_", AlterHost.class, "availableDialinCountry_", "googleCalendarUrl_", "isEnableMeetingToPublic_", "isEnableAutoRecordingLocal_", "isEnableAutoRecordingCloud_", "isEnableAutoRecordingMtgLevelFirst_", "isEnableAudioWatermark_", "isWebRecurrenceMeeting_", "dailinString_", "isEnableLanguageInterpretation_", "isEnableWaitingRoom_", "isSupportWaitingRoom_", "jbhPriorTime_", "joinMeetingUrlForInvite_", "pstnOnlyUseTelephone_", "pstnUseOwnPhoneNumber_", "pstnPhoneNumberNotMatchCallout_", "pstnHideInviteByPhone_", "additionalDCRegions_", "isEnableRegionCustomization_", "isEnableUnmuteAll_", "isSupportInvite_", "joinMeetingTokenProto_", "isEventDirectMeeting_", "isE2EeEnabled_", "arrTrackingFields_", TrackingInfo.class, "isEnableAllowDenyJoinMeetingRegion_", "joinMeetingRegionPolicy_", "meetingTemplate_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0N\0\u0003\u0001ON\0\u0006\0\u0001\u1208\0\u0002\u1002\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1002\u0004\u0006\u1004\u0005\u0007\u100c\u0006\b\u1208\u0007\t\u1004\b\n\u1007\t\u000b\u1004\n\f\u1002\u000b\r\u1208\f\u000e\u1208\r\u000f\u1208\u000e\u0010\u1007\u000f\u0011\u1208\u0010\u0012\u1007\u0011\u0013\u1007\u0012\u0014\u1007\u0013\u0015\u1208\u0014\u0016\u1004\u0015\u0017\u1208\u0016\u0019\u1208\u0017\u001a\u1007\u0018\u001b\u1208\u0019\u001c\u1208\u001a\u001d\u1007\u001b\u001e\u1007\u001c\u001f\u1007\u001d \u1007\u001e!\u1004\u001f\"\u1007 #\u001b$\u001b%\u1208!&\u1007\"'\u1007#(\u1002$)\u1007%*\u1208&+\u1208',\u1007(-\u1007).\u1009*/\u1004+0\u1004,1\u001b2\u001b3\u1009-4\u1208.5\u1007/6\u100707\u100718\u100729\u10073:\u10074;\u12085<\u10076=\u10077>\u10078?\u10049@\u1208:A\u1007;B\u1007<C\u1007=D\u1007>E\u021aF\u1007?G\u1007@H\u1007AI\u1009BJ\u1007CK\u1007DL\u001bM\u1007EN\u1009FO\u1009G", objArr);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MeetingInfoProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (MeetingInfoProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
}
