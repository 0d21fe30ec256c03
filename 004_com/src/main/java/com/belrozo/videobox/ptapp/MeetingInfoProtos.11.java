package com.belrozo.videobox.ptapp;

import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.MessageLiteOrBuilder;

/**
 * Holder for the meeting-info message types. Each nested message tracks which fields are set with
 * bits in int fields, not with nulls.
 */
public final class MeetingInfoProtos {

    /**
     * Read-only view of a country-code entry. Each string field can be read as a String or as
     * UTF-8 bytes, and the hasX method tells an explicit value apart from the default.
     */
    public interface CountryCodeOrBuilder extends MessageLiteOrBuilder {
        boolean hasId();

        java.lang.String getId();

        ByteString getIdBytes();

        boolean hasName();

        java.lang.String getName();

        ByteString getNameBytes();

        boolean hasCode();

        java.lang.String getCode();

        ByteString getCodeBytes();

        boolean hasNumber();

        java.lang.String getNumber();

        ByteString getNumberBytes();

        boolean hasDisplaynumber();

        java.lang.String getDisplaynumber();

        ByteString getDisplaynumberBytes();

        boolean hasCalltype();

        int getCalltype();
    }

    /**
     * Meeting-info message. Field presence is kept in bitField0_ and bitField1_, one bit per
     * field, and clearing a field also drops its bit. The setters are private, so changes only
     * come from inside this class.
     */
    public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder {
        /**
         * Holds presence bits 16 through 31 for the fields below. Bit 31 is the sign bit, so its
         * mask values are negative.
         */
        private int bitField0_;
        /**
         * Presence bits that continue past bitField0_, starting again at bit 0 with isH323Enabled.
         */
        private int bitField1_;
        private java.lang.String h323Gateway_ = "";
        private boolean isAudioOnlyMeeting_;
        private boolean isShareOnlyMeeting_;
        private boolean isWebinar_;
        private java.lang.String assistantId_ = "";
        private int extendMeetingType_;
        private java.lang.String meetingHostID_ = "";
        private java.lang.String inviteEmailSubject_ = "";
        private boolean pSTNNeedConfirm1_;
        private java.lang.String inviteEmailContentWithTime_ = "";
        private java.lang.String webinarRegUrl_ = "";
        private boolean hostVideoOff_;
        private boolean attendeeVideoOff_;
        private boolean voipOff_;
        private boolean telephonyOff_;
        private int supportCallOutType_;
        private boolean isH323Enabled_;
        /**
         * Starts as a shared list that cannot be modified. It is copied before the first write.
         */
        private Internal.ProtobufList<CountryCode> calloutCountryCodes_ = emptyProtobufList();
        private Internal.ProtobufList<CountryCode> callinCountryCodes_ = emptyProtobufList();
        private java.lang.String otherTeleConfInfo_ = "";
        private boolean isSelfTelephonyOn_;
        private boolean usePmiAsMeetingID_;
        private long originalMeetingNumber_;
        private boolean isCnMeeting_;
        private java.lang.String timeZoneId_ = "";
        private java.lang.String defaultcallInCountry_ = "";

        /**
         * The UTF-8 check runs before the assignment. Malformed bytes therefore leave the value
         * and its presence bit unchanged.
         */
        private void setH323GatewayBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.h323Gateway_ = value.toStringUtf8();
            this.bitField0_ |= 65536;
        }

        @Override
        public final boolean hasIsAudioOnlyMeeting() {
            // 131072 is 1 << 17, the presence bit for isAudioOnlyMeeting.
            return (this.bitField0_ & 131072) != 0;
        }

        @Override
        public final boolean getIsAudioOnlyMeeting() {
            return this.isAudioOnlyMeeting_;
        }

        private void setIsAudioOnlyMeeting(boolean value) {
            this.bitField0_ |= 131072;
            this.isAudioOnlyMeeting_ = value;
        }

        private void clearIsAudioOnlyMeeting() {
            // -131073 is ~131072. It clears only bit 17, so hasIsAudioOnlyMeeting returns false
            // afterwards and every other field's bit is kept.
            this.bitField0_ &= -131073;
            this.isAudioOnlyMeeting_ = false;
        }

        @Override
        public final boolean hasIsShareOnlyMeeting() {
            return (this.bitField0_ & 262144) != 0;
        }

        @Override
        public final boolean getIsShareOnlyMeeting() {
            return this.isShareOnlyMeeting_;
        }

        private void setIsShareOnlyMeeting(boolean value) {
            this.bitField0_ |= 262144;
            this.isShareOnlyMeeting_ = value;
        }

        private void clearIsShareOnlyMeeting() {
            this.bitField0_ &= -262145;
            this.isShareOnlyMeeting_ = false;
        }

        @Override
        public final boolean hasIsWebinar() {
            return (this.bitField0_ & 524288) != 0;
        }

        @Override
        public final boolean getIsWebinar() {
            return this.isWebinar_;
        }

        private void setIsWebinar(boolean value) {
            this.bitField0_ |= 524288;
            this.isWebinar_ = value;
        }

        private void clearIsWebinar() {
            this.bitField0_ &= -524289;
            this.isWebinar_ = false;
        }

        @Override
        public final boolean hasAssistantId() {
            return (this.bitField0_ & 1048576) != 0;
        }

        @Override
        public final java.lang.String getAssistantId() {
            return this.assistantId_;
        }

        @Override
        public final ByteString getAssistantIdBytes() {
            // Encodes a new ByteString on every call. Callers that reuse the bytes should keep the
            // result.
            return ByteString.copyFromUtf8(this.assistantId_);
        }

        private void setAssistantId(java.lang.String value) {
            // value.getClass() throws NullPointerException for null before the bit is set. A null
            // never reaches the field and never marks it present.
            value.getClass();
            this.bitField0_ |= 1048576;
            this.assistantId_ = value;
        }

        private void clearAssistantId() {
            this.bitField0_ &= -1048577;
            // Resets to the default instance's value rather than a literal, so a cleared field
            // compares equal to an unset one.
            this.assistantId_ = getDefaultInstance().getAssistantId();
        }

        private void setAssistantIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.assistantId_ = value.toStringUtf8();
            this.bitField0_ |= 1048576;
        }

        @Override
        public final boolean hasExtendMeetingType() {
            return (this.bitField0_ & 2097152) != 0;
        }

        @Override
        public final int getExtendMeetingType() {
            // Returns 0 when the field was never set. Only hasExtendMeetingType separates that
            // from an explicit 0.
            return this.extendMeetingType_;
        }

        private void setExtendMeetingType(int value) {
            this.bitField0_ |= 2097152;
            this.extendMeetingType_ = value;
        }

        private void clearExtendMeetingType() {
            this.bitField0_ &= -2097153;
            this.extendMeetingType_ = 0;
        }

        @Override
        public final boolean hasMeetingHostID() {
            return (this.bitField0_ & 4194304) != 0;
        }

        @Override
        public final java.lang.String getMeetingHostID() {
            return this.meetingHostID_;
        }

        @Override
        public final ByteString getMeetingHostIDBytes() {
            return ByteString.copyFromUtf8(this.meetingHostID_);
        }

        private void setMeetingHostID(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 4194304;
            this.meetingHostID_ = value;
        }

        private void clearMeetingHostID() {
            this.bitField0_ &= -4194305;
            this.meetingHostID_ = getDefaultInstance().getMeetingHostID();
        }

        private void setMeetingHostIDBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.meetingHostID_ = value.toStringUtf8();
            this.bitField0_ |= 4194304;
        }

        @Override
        public final boolean hasInviteEmailSubject() {
            return (this.bitField0_ & 8388608) != 0;
        }

        @Override
        public final java.lang.String getInviteEmailSubject() {
            return this.inviteEmailSubject_;
        }

        @Override
        public final ByteString getInviteEmailSubjectBytes() {
            return ByteString.copyFromUtf8(this.inviteEmailSubject_);
        }

        private void setInviteEmailSubject(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 8388608;
            this.inviteEmailSubject_ = value;
        }

        private void clearInviteEmailSubject() {
            this.bitField0_ &= -8388609;
            this.inviteEmailSubject_ = getDefaultInstance().getInviteEmailSubject();
        }

        private void setInviteEmailSubjectBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.inviteEmailSubject_ = value.toStringUtf8();
            this.bitField0_ |= 8388608;
        }

        @Override
        public final boolean hasPSTNNeedConfirm1() {
            // 16777216 is 1 << 24.
            return (this.bitField0_ & 16777216) != 0;
        }

        @Override
        public final boolean getPSTNNeedConfirm1() {
            return this.pSTNNeedConfirm1_;
        }

        private void setPSTNNeedConfirm1(boolean value) {
            this.bitField0_ |= 16777216;
            this.pSTNNeedConfirm1_ = value;
        }

        private void clearPSTNNeedConfirm1() {
            this.bitField0_ &= -16777217;
            this.pSTNNeedConfirm1_ = false;
        }

        @Override
        public final boolean hasInviteEmailContentWithTime() {
            return (this.bitField0_ & 33554432) != 0;
        }

        @Override
        public final java.lang.String getInviteEmailContentWithTime() {
            return this.inviteEmailContentWithTime_;
        }

        @Override
        public final ByteString getInviteEmailContentWithTimeBytes() {
            return ByteString.copyFromUtf8(this.inviteEmailContentWithTime_);
        }

        private void setInviteEmailContentWithTime(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 33554432;
            this.inviteEmailContentWithTime_ = value;
        }

        private void clearInviteEmailContentWithTime() {
            this.bitField0_ &= -33554433;
            this.inviteEmailContentWithTime_ = getDefaultInstance().getInviteEmailContentWithTime();
        }

        private void setInviteEmailContentWithTimeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.inviteEmailContentWithTime_ = value.toStringUtf8();
            this.bitField0_ |= 33554432;
        }

        @Override
        public final boolean hasWebinarRegUrl() {
            return (this.bitField0_ & 67108864) != 0;
        }

        @Override
        public final java.lang.String getWebinarRegUrl() {
            return this.webinarRegUrl_;
        }

        @Override
        public final ByteString getWebinarRegUrlBytes() {
            return ByteString.copyFromUtf8(this.webinarRegUrl_);
        }

        private void setWebinarRegUrl(java.lang.String value) {
            value.getClass();
            this.bitField0_ |= 67108864;
            this.webinarRegUrl_ = value;
        }

        private void clearWebinarRegUrl() {
            this.bitField0_ &= -67108865;
            this.webinarRegUrl_ = getDefaultInstance().getWebinarRegUrl();
        }

        private void setWebinarRegUrlBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.webinarRegUrl_ = value.toStringUtf8();
            this.bitField0_ |= 67108864;
        }

        @Override
        public final boolean hasHostVideoOff() {
            return (this.bitField0_ & 134217728) != 0;
        }

        @Override
        public final boolean getHostVideoOff() {
            return this.hostVideoOff_;
        }

        private void setHostVideoOff(boolean value) {
            this.bitField0_ |= 134217728;
            this.hostVideoOff_ = value;
        }

        private void clearHostVideoOff() {
            this.bitField0_ &= -134217729;
            this.hostVideoOff_ = false;
        }

        @Override
        public final boolean hasAttendeeVideoOff() {
            return (this.bitField0_ & 268435456) != 0;
        }

        @Override
        public final boolean getAttendeeVideoOff() {
            return this.attendeeVideoOff_;
        }

        private void setAttendeeVideoOff(boolean value) {
            this.bitField0_ |= 268435456;
            this.attendeeVideoOff_ = value;
        }

        private void clearAttendeeVideoOff() {
            this.bitField0_ &= -268435457;
            this.attendeeVideoOff_ = false;
        }

        @Override
        public final boolean hasVoipOff() {
            return (this.bitField0_ & 536870912) != 0;
        }

        @Override
        public final boolean getVoipOff() {
            return this.voipOff_;
        }

        private void setVoipOff(boolean value) {
            this.bitField0_ |= 536870912;
            this.voipOff_ = value;
        }

        private void clearVoipOff() {
            this.bitField0_ &= -536870913;
            this.voipOff_ = false;
        }

        @Override
        public final boolean hasTelephonyOff() {
            return (this.bitField0_ & 1073741824) != 0;
        }

        @Override
        public final boolean getTelephonyOff() {
            return this.telephonyOff_;
        }

        private void setTelephonyOff(boolean value) {
            this.bitField0_ |= 1073741824;
            this.telephonyOff_ = value;
        }

        private void clearTelephonyOff() {
            this.bitField0_ &= -1073741825;
            this.telephonyOff_ = false;
        }

        @Override
        public final boolean hasSupportCallOutType() {
            // -2147483648 is 1 << 31, the sign bit. The test is != 0 because a set bit makes
            // bitField0_ negative, so a > 0 check would fail.
            return (this.bitField0_ & -2147483648) != 0;
        }

        @Override
        public final int getSupportCallOutType() {
            return this.supportCallOutType_;
        }

        private void setSupportCallOutType(int value) {
            this.bitField0_ |= -2147483648;
            this.supportCallOutType_ = value;
        }

        private void clearSupportCallOutType() {
            // Integer.MAX_VALUE is ~(1 << 31). The AND clears only the sign bit for
            // supportCallOutType and keeps bits 0 through 30.
            this.bitField0_ &= Integer.MAX_VALUE;
            this.supportCallOutType_ = 0;
        }

        @Override
        public final boolean hasIsH323Enabled() {
            // Presence for isH323Enabled moves to bitField1_ bit 0, since bitField0_ has no bits
            // left.
            return (this.bitField1_ & 1) != 0;
        }

        @Override
        public final boolean getIsH323Enabled() {
            return this.isH323Enabled_;
        }

        private void setIsH323Enabled(boolean value) {
            this.bitField1_ |= 1;
            this.isH323Enabled_ = value;
        }

        private void clearIsH323Enabled() {
            // -2 is ~1 and clears only bit 0 of bitField1_.
            this.bitField1_ &= -2;
            this.isH323Enabled_ = false;
        }

        @Override
        public final List<CountryCode> getCalloutCountryCodesList() {
            // Returns the backing list itself, not a copy. It may be the shared unmodifiable list,
            // so callers must not change it.
            return this.calloutCountryCodes_;
        }

        public final List<? extends CountryCodeOrBuilder> getCalloutCountryCodesOrBuilderList() {
            return this.calloutCountryCodes_;
        }

        @Override
        public final int getCalloutCountryCodesCount() {
            return this.calloutCountryCodes_.size();
        }

        @Override
        public final CountryCode getCalloutCountryCodes(int index) {
            return this.calloutCountryCodes_.get(index);
        }

        public final CountryCodeOrBuilder getCalloutCountryCodesOrBuilder(int index) {
            return this.calloutCountryCodes_.get(index);
        }

        /**
         * Copy on write. The list is copied only when it is unmodifiable, and every mutator of
         * calloutCountryCodes_ calls this before writing.
         */
        private void ensureCalloutCountryCodesIsMutable() {
            Internal.ProtobufList<CountryCode> tmp = this.calloutCountryCodes_;
            if (!tmp.isModifiable()) {
                this.calloutCountryCodes_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * The index must be within the current size, or the list throws IndexOutOfBoundsException.
         */
        private void setCalloutCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.set(index, value);
        }

        private void addCalloutCountryCodes(CountryCode value) {
            value.getClass();
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.add(value);
        }

        /**
         * Inserts at index and shifts the later entries up. The index may equal the size, which
         * appends.
         */
        private void addCalloutCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.add(index, value);
        }

        /**
         * No null check happens here before the copy. Element handling is left to
         * AbstractMessageLite.addAll.
         */
        private void addAllCalloutCountryCodes(Iterable<? extends CountryCode> values) {
            ensureCalloutCountryCodesIsMutable();
            AbstractMessageLite.addAll(values, this.calloutCountryCodes_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place. A list handed out earlier
         * is left as it was, and the next write copies again.
         */
        private void clearCalloutCountryCodes() {
            this.calloutCountryCodes_ = emptyProtobufList();
        }

        /**
         * Removing shifts the later entries down by one, so indexes held by callers move.
         */
        private void removeCalloutCountryCodes(int index) {
            ensureCalloutCountryCodesIsMutable();
            this.calloutCountryCodes_.remove(index);
        }

        @Override
        public final List<CountryCode> getCallinCountryCodesList() {
            return this.callinCountryCodes_;
        }

        public final List<? extends CountryCodeOrBuilder> getCallinCountryCodesOrBuilderList() {
            return this.callinCountryCodes_;
        }

        @Override
        public final int getCallinCountryCodesCount() {
            return this.callinCountryCodes_.size();
        }

        @Override
        public final CountryCode getCallinCountryCodes(int index) {
            return this.callinCountryCodes_.get(index);
        }

        public final CountryCodeOrBuilder getCallinCountryCodesOrBuilder(int index) {
            return this.callinCountryCodes_.get(index);
        }

        /**
         * Same copy-on-write rule as for the callout list. Every callin mutator must call this
         * first.
         */
        private void ensureCallinCountryCodesIsMutable() {
            Internal.ProtobufList<CountryCode> tmp = this.callinCountryCodes_;
            if (!tmp.isModifiable()) {
                this.callinCountryCodes_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setCallinCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.set(index, value);
        }

        private void addCallinCountryCodes(CountryCode value) {
            value.getClass();
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.add(value);
        }

        private void addCallinCountryCodes(int index, CountryCode value) {
            value.getClass();
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.add(index, value);
        }

        private void addAllCallinCountryCodes(Iterable<? extends CountryCode> values) {
            ensureCallinCountryCodesIsMutable();
            AbstractMessageLite.addAll(values, this.callinCountryCodes_);
        }

        /**
         * Replaces the list rather than emptying it, matching clearCalloutCountryCodes.
         */
        private void clearCallinCountryCodes() {
            this.callinCountryCodes_ = emptyProtobufList();
        }

        private void removeCallinCountryCodes(int index) {
            ensureCallinCountryCodesIsMutable();
            this.callinCountryCodes_.remove(index);
        }

        @Override
        public final boolean hasOtherTeleConfInfo() {
            // Bit 1 of bitField1_.
            return (this.bitField1_ & 2) != 0;
        }

        @Override
        public final java.lang.String getOtherTeleConfInfo() {
            return this.otherTeleConfInfo_;
        }

        @Override
        public final ByteString getOtherTeleConfInfoBytes() {
            return ByteString.copyFromUtf8(this.otherTeleConfInfo_);
        }

        private void setOtherTeleConfInfo(java.lang.String value) {
            value.getClass();
            this.bitField1_ |= 2;
            this.otherTeleConfInfo_ = value;
        }

        private void clearOtherTeleConfInfo() {
            this.bitField1_ &= -3;
            this.otherTeleConfInfo_ = getDefaultInstance().getOtherTeleConfInfo();
        }

        /**
         * Malformed UTF-8 is rejected before otherTeleConfInfo_ or bit 1 changes.
         */
        private void setOtherTeleConfInfoBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.otherTeleConfInfo_ = value.toStringUtf8();
            this.bitField1_ |= 2;
        }

        @Override
        public final boolean hasIsSelfTelephonyOn() {
            return (this.bitField1_ & 4) != 0;
        }

        @Override
        public final boolean getIsSelfTelephonyOn() {
            return this.isSelfTelephonyOn_;
        }

        private void setIsSelfTelephonyOn(boolean value) {
            this.bitField1_ |= 4;
            this.isSelfTelephonyOn_ = value;
        }

        private void clearIsSelfTelephonyOn() {
            this.bitField1_ &= -5;
            this.isSelfTelephonyOn_ = false;
        }

        @Override
        public final boolean hasUsePmiAsMeetingID() {
            return (this.bitField1_ & 8) != 0;
        }

        @Override
        public final boolean getUsePmiAsMeetingID() {
            return this.usePmiAsMeetingID_;
        }

        private void setUsePmiAsMeetingID(boolean value) {
            this.bitField1_ |= 8;
            this.usePmiAsMeetingID_ = value;
        }

        private void clearUsePmiAsMeetingID() {
            this.bitField1_ &= -9;
            this.usePmiAsMeetingID_ = false;
        }

        @Override
        public final boolean hasOriginalMeetingNumber() {
            // 16 is 1 << 4, the presence bit for originalMeetingNumber.
            return (this.bitField1_ & 16) != 0;
        }

        @Override
        public final long getOriginalMeetingNumber() {
            // Returns 0 when absent. Use hasOriginalMeetingNumber to tell that from a stored 0.
            return this.originalMeetingNumber_;
        }

        private void setOriginalMeetingNumber(long value) {
            this.bitField1_ |= 16;
            this.originalMeetingNumber_ = value;
        }

        private void clearOriginalMeetingNumber() {
            this.bitField1_ &= -17;
            this.originalMeetingNumber_ = 0;
        }

        @Override
        public final boolean hasIsCnMeeting() {
            return (this.bitField1_ & 32) != 0;
        }

        @Override
        public final boolean getIsCnMeeting() {
            return this.isCnMeeting_;
        }

        private void setIsCnMeeting(boolean value) {
            this.bitField1_ |= 32;
            this.isCnMeeting_ = value;
        }

        private void clearIsCnMeeting() {
            this.bitField1_ &= -33;
            this.isCnMeeting_ = false;
        }

        @Override
        public final boolean hasTimeZoneId() {
            return (this.bitField1_ & 64) != 0;
        }

        @Override
        public final java.lang.String getTimeZoneId() {
            return this.timeZoneId_;
        }

        @Override
        public final ByteString getTimeZoneIdBytes() {
            return ByteString.copyFromUtf8(this.timeZoneId_);
        }

        private void setTimeZoneId(java.lang.String value) {
            value.getClass();
            this.bitField1_ |= 64;
            this.timeZoneId_ = value;
        }

        private void clearTimeZoneId() {
            // -65 is ~64 and clears only the timeZoneId bit.
            this.bitField1_ &= -65;
            this.timeZoneId_ = getDefaultInstance().getTimeZoneId();
        }

        private void setTimeZoneIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.timeZoneId_ = value.toStringUtf8();
            this.bitField1_ |= 64;
        }

        @Override
        public final boolean hasDefaultcallInCountry() {
            // 128 is 1 << 7 of bitField1_.
            return (this.bitField1_ & 128) != 0;
        }

        @Override
        public final java.lang.String getDefaultcallInCountry() {
            return this.defaultcallInCountry_;
        }

        @Override
        public final ByteString getDefaultcallInCountryBytes() {
            return ByteString.copyFromUtf8(this.defaultcallInCountry_);
        }

        private void setDefaultcallInCountry(java.lang.String value) {
            value.getClass();
            this.bitField1_ |= 128;
            this.defaultcallInCountry_ = value;
        }

        private void clearDefaultcallInCountry() {
            this.bitField1_ &= -129;
            this.defaultcallInCountry_ = getDefaultInstance().getDefaultcallInCountry();
        }

        private void setDefaultcallInCountryBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.defaultcallInCountry_ = value.toStringUtf8();
            this.bitField1_ |= 128;
        }

        @Override
        public final boolean hasIsTurnOnExternalAuth() {
            // 256 is 1 << 8 of bitField1_. This method reads only that bit.
            return (this.bitField1_ & 256) != 0;
        }
    }
}
