package com.belrozo.videobox.ptapp;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.Parser;

public final class MeetingInfoProtos {
    public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder {
        /**
         * These constants are the field numbers on the wire. Changing one makes previously encoded
         * data decode into a different field or be dropped as unknown.
         */
        public static final int ADDITIONALDCREGIONS_FIELD_NUMBER = 69;
        public static final int ALTERHOST_FIELD_NUMBER = 50;
        public static final int ARRTRACKINGFIELDS_FIELD_NUMBER = 76;
        public static final int ASSISTANTID_FIELD_NUMBER = 21;
        public static final int ATTENDEEVIDEOOFF_FIELD_NUMBER = 30;
        public static final int AUTHPROTO_FIELD_NUMBER = 46;
        public static final int AVAILABLEDIALINCOUNTRY_FIELD_NUMBER = 51;
        public static final int CALLINCOUNTRYCODES_FIELD_NUMBER = 36;
        public static final int CALLOUTCOUNTRYCODES_FIELD_NUMBER = 35;
        public static final int DAILINSTRING_FIELD_NUMBER = 59;
        public static final int DEFAULTCALLINCOUNTRY_FIELD_NUMBER = 43;
        public static final int EXTENDMEETINGTYPE_FIELD_NUMBER = 22;
        public static final int GOOGLECALENDARURL_FIELD_NUMBER = 52;
        public static final int HOSTVIDEOOFF_FIELD_NUMBER = 29;
        public static final int INVITEEMAILCONTENTWITHTIME_FIELD_NUMBER = 27;
        public static final int INVITEEMAILSUBJECT_FIELD_NUMBER = 25;
        public static final int ISAUDIOONLYMEETING_FIELD_NUMBER = 18;
        public static final int ISCNMEETING_FIELD_NUMBER = 41;
        public static final int ISENABLEALLOWDENYJOINMEETINGREGION_FIELD_NUMBER = 77;
        public static final int ISENABLEAUDIOWATERMARK_FIELD_NUMBER = 57;
        public static final int ISENABLEAUTORECORDINGCLOUD_FIELD_NUMBER = 55;
        public static final int ISENABLEAUTORECORDINGLOCAL_FIELD_NUMBER = 54;
        public static final int ISENABLEAUTORECORDINGMTGLEVELFIRST_FIELD_NUMBER = 56;
        public static final int ISENABLELANGUAGEINTERPRETATION_FIELD_NUMBER = 60;
        public static final int ISENABLEMEETINGTOPUBLIC_FIELD_NUMBER = 53;
        public static final int ISENABLEREGIONCUSTOMIZATION_FIELD_NUMBER = 70;
        public static final int ISENABLEUNMUTEALL_FIELD_NUMBER = 71;
        public static final int ISENABLEWAITINGROOM_FIELD_NUMBER = 61;
        public static final int ISE2EEENABLED_FIELD_NUMBER = 75;
        public static final int ISEVENTDIRECTMEETING_FIELD_NUMBER = 74;
        public static final int ISH323ENABLED_FIELD_NUMBER = 34;
        public static final int ISONLYSIGNJOIN_FIELD_NUMBER = 45;
        public static final int ISSELFTELEPHONYON_FIELD_NUMBER = 38;
        public static final int ISSHAREONLYMEETING_FIELD_NUMBER = 19;
        public static final int ISSUPPORTINVITE_FIELD_NUMBER = 72;
        public static final int ISSUPPORTWAITINGROOM_FIELD_NUMBER = 62;
        public static final int ISTURNONEXTERNALAUTH_FIELD_NUMBER = 44;
        public static final int ISWEBINAR_FIELD_NUMBER = 20;
        public static final int ISWEBRECURRENCEMEETING_FIELD_NUMBER = 58;
        public static final int JBHPRIORTIME_FIELD_NUMBER = 63;
        public static final int JOINMEETINGREGIONPOLICY_FIELD_NUMBER = 78;
        public static final int JOINMEETINGTOKENPROTO_FIELD_NUMBER = 73;
        public static final int JOINMEETINGURLFORINVITE_FIELD_NUMBER = 64;
        public static final int MEETINGHOSTID_FIELD_NUMBER = 23;
        public static final int MEETINGTEMPLATE_FIELD_NUMBER = 79;
        public static final int MEETINGWAITSTATUS_FIELD_NUMBER = 48;
        public static final int ORIGINALMEETINGNUMBER_FIELD_NUMBER = 40;
        public static final int OTHERTELECONFINFO_FIELD_NUMBER = 37;
        public static final int PROGRESSINGMEETINGCOUNT_FIELD_NUMBER = 47;
        public static final int PSTNHIDEINVITEBYPHONE_FIELD_NUMBER = 68;
        public static final int PSTNNEEDCONFIRM1_FIELD_NUMBER = 26;
        public static final int PSTNONLYUSETELEPHONE_FIELD_NUMBER = 65;
        public static final int PSTNPHONENUMBERNOTMATCHCALLOUT_FIELD_NUMBER = 67;
        public static final int PSTNUSEOWNPHONENUMBER_FIELD_NUMBER = 66;
        public static final int SUPPORTCALLOUTTYPE_FIELD_NUMBER = 33;
        public static final int TELEPHONYOFF_FIELD_NUMBER = 32;
        public static final int TIMEZONEID_FIELD_NUMBER = 42;
        public static final int TSPCALLININFO_FIELD_NUMBER = 49;
        public static final int USEPMIASMEETINGID_FIELD_NUMBER = 39;
        public static final int VOIPOFF_FIELD_NUMBER = 31;
        public static final int WEBINARREGURL_FIELD_NUMBER = 28;
        private static final MeetingInfoProto DEFAULT_INSTANCE;
        /**
         * Created lazily. Being volatile, a parser assigned on one thread is visible to readers on
         * other threads.
         */
        private static volatile Parser<MeetingInfoProto> PARSER;
        private long repeatEndTime_;
        private long startTime_;
        /**
         * Presence bits, one per optional field: id 1, meetingNumber 2, topic 4, password 8,
         * startTime 16, duration 32, type 64, inviteEmailContent 128, meetingStatus 256,
         * canJoinBeforeHost 512, repeatType 1024, repeatEndTime 2048, joinMeetingUrl 4096,
         * meetingHostName 8192, callinNumber 16384, pSTNEnabled 32768, h323Gateway 65536. Reusing
         * a bit for a second field would make one field's has() report the other's state.
         */
        private int bitField0_;
        private boolean pSTNEnabled_;
        private boolean isAudioOnlyMeeting_;
        private boolean isShareOnlyMeeting_;
        private boolean isWebinar_;
        private boolean hostVideoOff_;
        private boolean attendeeVideoOff_;
        private boolean voipOff_;
        private boolean telephonyOff_;
        private boolean isH323Enabled_;
        private boolean isSelfTelephonyOn_;
        private boolean usePmiAsMeetingID_;
        private boolean isCnMeeting_;
        private boolean isTurnOnExternalAuth_;
        private boolean isOnlySignJoin_;
        private boolean pSTNNeedConfirm1_;
        private AvailableDialinCountry availableDialinCountry_;
        private boolean isEnableMeetingToPublic_;
        private boolean isEnableAutoRecordingLocal_;
        private boolean isEnableAutoRecordingCloud_;
        private boolean isEnableAutoRecordingMtgLevelFirst_;
        private boolean isEnableAudioWatermark_;
        private boolean isWebRecurrenceMeeting_;
        private boolean isEnableLanguageInterpretation_;
        private boolean isEnableWaitingRoom_;
        private boolean isSupportWaitingRoom_;
        private int jbhPriorTime_;
        private boolean pstnOnlyUseTelephone_;
        private boolean pstnUseOwnPhoneNumber_;
        private boolean pstnPhoneNumberNotMatchCallout_;
        private boolean pstnHideInviteByPhone_;
        private boolean isEnableRegionCustomization_;
        private boolean isEnableUnmuteAll_;
        private boolean isSupportInvite_;
        private JoinMeetingTokenProto joinMeetingTokenProto_;
        private boolean isEventDirectMeeting_;
        private boolean isE2EeEnabled_;
        private boolean isEnableAllowDenyJoinMeetingRegion_;
        private JoinMeetingRegionPolicy joinMeetingRegionPolicy_;
        private MeetingTemplate meetingTemplate_;
        private int duration_;
        private int type_;
        private int meetingStatus_;
        private int repeatType_;
        private boolean canJoinBeforeHost_;
        private long meetingNumber_;
        private long originalMeetingNumber_;
        private String meetingHostName_ = "";
        private String callinNumber_ = "";
        private String h323Gateway_ = "";
        private String assistantId_ = "";
        private int extendMeetingType_;
        private String meetingHostID_ = "";
        private String inviteEmailSubject_ = "";
        private String inviteEmailContentWithTime_ = "";
        private String webinarRegUrl_ = "";
        private String dailinString_ = "";
        private String joinMeetingUrlForInvite_ = "";
        private AuthProto authProto_;
        private int progressingMeetingCount_;
        private int meetingWaitStatus_;
        private String id_ = "";
        private int supportCallOutType_;
        /**
         * Every list field starts as the library's shared empty list and must be given its own
         * mutable list before anything is added.
         */
        private Internal.ProtobufList<CountryCode> calloutCountryCodes_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<CountryCode> callinCountryCodes_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<TSPCallInInfo> tspCallinInfo_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<AlterHost> alterHost_ = GeneratedMessageLite.emptyProtobufList();
        private String topic_ = "";
        private String password_ = "";
        private String inviteEmailContent_ = "";
        private String joinMeetingUrl_ = "";
        private String otherTeleConfInfo_ = "";
        private String timeZoneId_ = "";
        private String defaultcallInCountry_ = "";
        private String googleCalendarUrl_ = "";
        private Internal.ProtobufList<String> additionalDCRegions_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<TrackingInfo> arrTrackingFields_ = GeneratedMessageLite.emptyProtobufList();

        static {
            MeetingInfoProto proto;
            // Built once with every field at its initial value. The clear methods for string
            // fields copy their values from this instance, so it must keep its defaults.
            DEFAULT_INSTANCE = proto = new MeetingInfoProto();
            // Registering the instance lets GeneratedMessageLite locate the default for this class
            // when it parses or builds.
            GeneratedMessageLite.registerDefaultInstance(MeetingInfoProto.class, proto);
        }

        public enum MeetingType implements Internal.EnumLite {
            PRESCHEDULE(0),
            INSTANT(1),
            SCHEDULE(2),
            REPEAT(3),
            UNRECOGNIZED(-1);
            
            public static final int INSTANT_VALUE = 1;
            public static final int PRESCHEDULE_VALUE = 0;
            public static final int REPEAT_VALUE = 3;
            public static final int SCHEDULE_VALUE = 2;
            private static final Internal.EnumLiteMap<MeetingType> internalValueMap = new Internal.EnumLiteMap<MeetingType>() {
                @Override
                public final MeetingType findValueByNumber(int i2) {
                    return MeetingType.forNumber(i2);
                }
            };
            private final int value;

            private static final class MeetingTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new MeetingTypeVerifier();

                private MeetingTypeVerifier() {
                }

                @Override
                public final boolean isInRange(int i2) {
                    return MeetingType.forNumber(i2) != null;
                }
            }

            @Override
            public final int getNumber() {
                // UNRECOGNIZED holds -1 only as a placeholder and has no wire number. Asking for
                // its number is an error rather than a silent -1.
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            /**
             * Same result as forNumber, including null for unknown numbers.
             */
            @Deprecated
            public static MeetingType valueOf(int i2) {
                return forNumber(i2);
            }

            /**
             * Returns null for every number except 0..3, including -1, so it never yields
             * UNRECOGNIZED. Callers that need a non-null result map null themselves, as getType
             * does.
             */
            public static MeetingType forNumber(int i2) {
                if (i2 == 0) {
                    return PRESCHEDULE;
                }
                if (i2 == 1) {
                    return INSTANT;
                }
                if (i2 == 2) {
                    return SCHEDULE;
                }
                if (i2 != 3) {
                    return null;
                }
                return REPEAT;
            }

            public static Internal.EnumLiteMap<MeetingType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return MeetingTypeVerifier.INSTANCE;
            }

            MeetingType(int i2) {
                this.value = i2;
            }
        }

        private MeetingInfoProto() {
        }

        @Override
        public boolean hasId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getId() {
            return this.id_;
        }

        @Override
        public ByteString getIdBytes() {
            return ByteString.copyFromUtf8(this.id_);
        }

        private void setId(String str) {
            // Throws NullPointerException on a null argument before the presence bit is set, so a
            // rejected null leaves the message unchanged.
            str.getClass();
            this.bitField0_ |= 1;
            this.id_ = str;
        }

        @SuppressWarnings("unused")
        private void clearId() {
            // -2 is the complement of bit 1, so only the id bit is cleared. Every clear method
            // uses the same pattern, e.g. -5 is ~4 and -65537 is ~65536.
            this.bitField0_ &= -2;
            // Resets to the default instance's value ("") and drops the presence bit, so hasId()
            // is false afterwards.
            this.id_ = getDefaultInstance().getId();
        }

        private void setIdBytes(ByteString byteString) {
            // An invalid UTF-8 sequence throws here before id_ is assigned or the bit is set, so a
            // failed call changes nothing.
            checkByteStringIsUtf8(byteString);
            this.id_ = byteString.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public boolean hasMeetingNumber() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public long getMeetingNumber() {
            return this.meetingNumber_;
        }

        /**
         * Stores any long with no range check. Negative values are kept as given.
         */
        private void setMeetingNumber(long j2) {
            this.bitField0_ |= 2;
            this.meetingNumber_ = j2;
        }

        private void clearMeetingNumber() {
            this.bitField0_ &= -3;
            // Numeric fields are cleared by writing 0 directly. This matches what a never-set
            // field returns.
            this.meetingNumber_ = 0;
        }

        @Override
        public boolean hasTopic() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getTopic() {
            return this.topic_;
        }

        @Override
        public ByteString getTopicBytes() {
            return ByteString.copyFromUtf8(this.topic_);
        }

        private void setTopic(String str) {
            str.getClass();
            this.bitField0_ |= 4;
            this.topic_ = str;
        }

        @SuppressWarnings("unused")
        private void clearTopic() {
            this.bitField0_ &= -5;
            this.topic_ = getDefaultInstance().getTopic();
        }

        private void setTopicBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.topic_ = byteString.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public boolean hasPassword() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public String getPassword() {
            return this.password_;
        }

        @Override
        public ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(this.password_);
        }

        private void setPassword(String str) {
            str.getClass();
            this.bitField0_ |= 8;
            this.password_ = str;
        }

        @SuppressWarnings("unused")
        private void clearPassword() {
            this.bitField0_ &= -9;
            this.password_ = getDefaultInstance().getPassword();
        }

        private void setPasswordBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.password_ = byteString.toStringUtf8();
            this.bitField0_ |= 8;
        }

        @Override
        public boolean hasStartTime() {
            // Only the bit tells an explicit 0 start time from an unset one.
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public long getStartTime() {
            return this.startTime_;
        }

        private void setStartTime(long j2) {
            this.bitField0_ |= 16;
            this.startTime_ = j2;
        }

        private void clearStartTime() {
            this.bitField0_ &= -17;
            this.startTime_ = 0;
        }

        @Override
        public boolean hasDuration() {
            return (this.bitField0_ & 32) != 0;
        }

        @Override
        public int getDuration() {
            return this.duration_;
        }

        /**
         * Stores any int with no range check, including negatives.
         */
        private void setDuration(int i2) {
            this.bitField0_ |= 32;
            this.duration_ = i2;
        }

        private void clearDuration() {
            this.bitField0_ &= -33;
            this.duration_ = 0;
        }

        @Override
        public boolean hasType() {
            // An explicit PRESCHEDULE (0) is distinguishable from an unset type only through this
            // bit. getTypeValue returns 0 in both cases.
            return (this.bitField0_ & 64) != 0;
        }

        @Override
        public int getTypeValue() {
            return this.type_;
        }

        // Numbers without a matching constant map to UNRECOGNIZED.
        @Override
        public MeetingType getType() {
            MeetingType forNumber = MeetingType.forNumber(this.type_);
            return forNumber == null ? MeetingType.UNRECOGNIZED : forNumber;
        }

        /**
         * Accepts any int, including numbers outside 0..3. getTypeValue then returns the raw
         * number while getType reports UNRECOGNIZED.
         */
        private void setTypeValue(int i2) {
            this.bitField0_ |= 64;
            this.type_ = i2;
        }

        /**
         * A setter that receives UNRECOGNIZED throws from getNumber() before the bit is set. Use
         * setTypeValue to store a raw number with no matching constant.
         */
        private void setType(MeetingType meetingType) {
            this.type_ = meetingType.getNumber();
            this.bitField0_ |= 64;
        }

        /**
         * Cleared to 0, so getType() reports PRESCHEDULE afterwards, not UNRECOGNIZED.
         */
        private void clearType() {
            this.bitField0_ &= -65;
            this.type_ = 0;
        }

        @Override
        public boolean hasInviteEmailContent() {
            return (this.bitField0_ & 128) != 0;
        }

        @Override
        public String getInviteEmailContent() {
            return this.inviteEmailContent_;
        }

        @Override
        public ByteString getInviteEmailContentBytes() {
            return ByteString.copyFromUtf8(this.inviteEmailContent_);
        }

        private void setInviteEmailContent(String str) {
            str.getClass();
            this.bitField0_ |= 128;
            this.inviteEmailContent_ = str;
        }

        @SuppressWarnings("unused")
        private void clearInviteEmailContent() {
            this.bitField0_ &= -129;
            this.inviteEmailContent_ = getDefaultInstance().getInviteEmailContent();
        }

        private void setInviteEmailContentBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.inviteEmailContent_ = byteString.toStringUtf8();
            this.bitField0_ |= 128;
        }

        @Override
        public boolean hasMeetingStatus() {
            return (this.bitField0_ & 256) != 0;
        }

        @Override
        public int getMeetingStatus() {
            // Returned as a plain int and not mapped through any enum, so every value passes
            // through unchanged.
            return this.meetingStatus_;
        }

        private void setMeetingStatus(int i2) {
            this.bitField0_ |= 256;
            this.meetingStatus_ = i2;
        }

        private void clearMeetingStatus() {
            this.bitField0_ &= -257;
            this.meetingStatus_ = 0;
        }

        @Override
        public boolean hasCanJoinBeforeHost() {
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public boolean getCanJoinBeforeHost() {
            return this.canJoinBeforeHost_;
        }

        /**
         * Writing false still sets the presence bit. has() then returns true while the getter
         * returns false.
         */
        private void setCanJoinBeforeHost(boolean z) {
            this.bitField0_ |= 512;
            this.canJoinBeforeHost_ = z;
        }

        private void clearCanJoinBeforeHost() {
            this.bitField0_ &= -513;
            // The bit and the value are both reset, so the field looks the same as one that was
            // never set.
            this.canJoinBeforeHost_ = false;
        }

        @Override
        public boolean hasRepeatType() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override
        public int getRepeatType() {
            return this.repeatType_;
        }

        /**
         * Plain int with no enum check, so any number is accepted.
         */
        private void setRepeatType(int i2) {
            this.bitField0_ |= 1024;
            this.repeatType_ = i2;
        }

        private void clearRepeatType() {
            this.bitField0_ &= -1025;
            this.repeatType_ = 0;
        }

        @Override
        public boolean hasRepeatEndTime() {
            return (this.bitField0_ & 2048) != 0;
        }

        @Override
        public long getRepeatEndTime() {
            return this.repeatEndTime_;
        }

        private void setRepeatEndTime(long j2) {
            // Stored as given. Its relation to startTime_ is not checked here.
            this.bitField0_ |= 2048;
            this.repeatEndTime_ = j2;
        }

        private void clearRepeatEndTime() {
            this.bitField0_ &= -2049;
            this.repeatEndTime_ = 0;
        }

        @Override
        public boolean hasJoinMeetingUrl() {
            return (this.bitField0_ & 4096) != 0;
        }

        @Override
        public String getJoinMeetingUrl() {
            return this.joinMeetingUrl_;
        }

        @Override
        public ByteString getJoinMeetingUrlBytes() {
            return ByteString.copyFromUtf8(this.joinMeetingUrl_);
        }

        private void setJoinMeetingUrl(String str) {
            str.getClass();
            this.bitField0_ |= 4096;
            this.joinMeetingUrl_ = str;
        }

        @SuppressWarnings("unused")
        private void clearJoinMeetingUrl() {
            this.bitField0_ &= -4097;
            this.joinMeetingUrl_ = getDefaultInstance().getJoinMeetingUrl();
        }

        private void setJoinMeetingUrlBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            // The string is assigned before the bit is set. Because the UTF-8 check throws first,
            // the bit is never set without a new value.
            this.joinMeetingUrl_ = byteString.toStringUtf8();
            this.bitField0_ |= 4096;
        }

        @Override
        public boolean hasMeetingHostName() {
            return (this.bitField0_ & 8192) != 0;
        }

        @Override
        public String getMeetingHostName() {
            return this.meetingHostName_;
        }

        @Override
        public ByteString getMeetingHostNameBytes() {
            return ByteString.copyFromUtf8(this.meetingHostName_);
        }

        private void setMeetingHostName(String str) {
            str.getClass();
            this.bitField0_ |= 8192;
            this.meetingHostName_ = str;
        }

        @SuppressWarnings("unused")
        private void clearMeetingHostName() {
            this.bitField0_ &= -8193;
            this.meetingHostName_ = getDefaultInstance().getMeetingHostName();
        }

        private void setMeetingHostNameBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.meetingHostName_ = byteString.toStringUtf8();
            this.bitField0_ |= 8192;
        }

        @Override
        public boolean hasCallinNumber() {
            return (this.bitField0_ & 16384) != 0;
        }

        @Override
        public String getCallinNumber() {
            return this.callinNumber_;
        }

        @Override
        public ByteString getCallinNumberBytes() {
            return ByteString.copyFromUtf8(this.callinNumber_);
        }

        private void setCallinNumber(String str) {
            str.getClass();
            this.bitField0_ |= 16384;
            this.callinNumber_ = str;
        }

        @SuppressWarnings("unused")
        private void clearCallinNumber() {
            this.bitField0_ &= -16385;
            this.callinNumber_ = getDefaultInstance().getCallinNumber();
        }

        private void setCallinNumberBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.callinNumber_ = byteString.toStringUtf8();
            this.bitField0_ |= 16384;
        }

        @Override
        public boolean hasPSTNEnabled() {
            return (this.bitField0_ & 32768) != 0;
        }

        @Override
        public boolean getPSTNEnabled() {
            return this.pSTNEnabled_;
        }

        /**
         * Same presence rule as the other booleans: setting false marks the field present.
         */
        private void setPSTNEnabled(boolean z) {
            this.bitField0_ |= 32768;
            this.pSTNEnabled_ = z;
        }

        private void clearPSTNEnabled() {
            this.bitField0_ &= -32769;
            // Back to false and not present.
            this.pSTNEnabled_ = false;
        }

        @Override
        public boolean hasH323Gateway() {
            return (this.bitField0_ & 65536) != 0;
        }

        @Override
        public String getH323Gateway() {
            return this.h323Gateway_;
        }

        @Override
        public ByteString getH323GatewayBytes() {
            return ByteString.copyFromUtf8(this.h323Gateway_);
        }

        private void setH323Gateway(String str) {
            // Null is rejected here as in the other string setters.
            str.getClass();
            this.bitField0_ |= 65536;
            this.h323Gateway_ = str;
        }

        @SuppressWarnings("unused")
        private void clearH323Gateway() {
            this.bitField0_ &= -65537;
            // Empty string taken from the default instance. The presence bit is cleared first, so
            // hasH323Gateway() is false after this returns.
            this.h323Gateway_ = getDefaultInstance().getH323Gateway();
        }

    }
}
