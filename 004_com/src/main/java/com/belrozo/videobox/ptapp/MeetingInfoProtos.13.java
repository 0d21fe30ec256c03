package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;

/**
 * Holder for the meeting-info message types. It has no state of its own.
 */
public final class MeetingInfoProtos {

    /**
     * Read-only view shared by TrackingInfo and its builder. Each has method reports explicit
     * presence, which the matching getter cannot show, because an unset field returns its default.
     */
    public interface TrackingInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasTrackingId();
        String getTrackingId();
        ByteString getTrackingIdBytes();

        boolean hasTrackingField();
        String getTrackingField();
        ByteString getTrackingFieldBytes();

        boolean hasTrackingValue();
        String getTrackingValue();
        ByteString getTrackingValueBytes();

        boolean hasMtValue();
        String getMtValue();
        ByteString getMtValueBytes();

        boolean hasRequired();
        boolean getRequired();
    }

    /**
     * Immutable message. Presence of scalar and message fields is tracked by bits in bitField1_
     * and bitField2_, not by comparing values with their defaults.
     */
    public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder
    {
        /**
         * The Builder wraps a message instance. Getters read it directly, and every mutator calls
         * copyOnWrite first, so a message already handed out by build() is not changed by later
         * builder calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MeetingInfoProto, Builder> implements MeetingInfoProtoOrBuilder
        {
            private Builder() {
                super(MeetingInfoProto.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasId() {
                return ((MeetingInfoProto) this.instance).hasId();
            }

            @Override
            public final String getId() {
                return ((MeetingInfoProto) this.instance).getId();
            }

            @Override
            public final ByteString getIdBytes() {
                return ((MeetingInfoProto) this.instance).getIdBytes();
            }

            public final Builder setId(String str) {
                // Must come before the write. Without it, the change would land in an instance
                // that may already be shared with a built message.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setId(str);
                return this;
            }

            public final Builder clearId() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearId();
                return this;
            }

            public final Builder setIdBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIdBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasMeetingNumber() {
                return ((MeetingInfoProto) this.instance).hasMeetingNumber();
            }

            @Override
            public final long getMeetingNumber() {
                return ((MeetingInfoProto) this.instance).getMeetingNumber();
            }

            public final Builder setMeetingNumber(long meetingNumber) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingNumber(meetingNumber);
                return this;
            }

            public final Builder clearMeetingNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingNumber();
                return this;
            }

            @Override
            public final boolean hasTopic() {
                return ((MeetingInfoProto) this.instance).hasTopic();
            }

            @Override
            public final String getTopic() {
                return ((MeetingInfoProto) this.instance).getTopic();
            }

            @Override
            public final ByteString getTopicBytes() {
                return ((MeetingInfoProto) this.instance).getTopicBytes();
            }

            public final Builder setTopic(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTopic(str);
                return this;
            }

            public final Builder clearTopic() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTopic();
                return this;
            }

            public final Builder setTopicBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTopicBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasPassword() {
                return ((MeetingInfoProto) this.instance).hasPassword();
            }

            @Override
            public final String getPassword() {
                return ((MeetingInfoProto) this.instance).getPassword();
            }

            @Override
            public final ByteString getPasswordBytes() {
                return ((MeetingInfoProto) this.instance).getPasswordBytes();
            }

            public final Builder setPassword(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPassword(str);
                return this;
            }

            public final Builder clearPassword() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPassword();
                return this;
            }

            public final Builder setPasswordBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPasswordBytes(byteString);
                return this;
            }

            @Override
            public final boolean hasStartTime() {
                return ((MeetingInfoProto) this.instance).hasStartTime();
            }

            @Override
            public final long getStartTime() {
                return ((MeetingInfoProto) this.instance).getStartTime();
            }

            public final Builder setStartTime(long startTime) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setStartTime(startTime);
                return this;
            }

            public final Builder clearStartTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearStartTime();
                return this;
            }

            @Override
            public final boolean hasDuration() {
                return ((MeetingInfoProto) this.instance).hasDuration();
            }

            @Override
            public final int getDuration() {
                return ((MeetingInfoProto) this.instance).getDuration();
            }

            /**
             * The duration is stored as given; this method does no range check.
             */
            public final Builder setDuration(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDuration(i);
                return this;
            }

            public final Builder clearDuration() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearDuration();
                return this;
            }

            @Override
            public final boolean hasType() {
                return ((MeetingInfoProto) this.instance).hasType();
            }

            @Override
            public final int getTypeValue() {
                return ((MeetingInfoProto) this.instance).getTypeValue();
            }

            /**
             * Stores the raw enum number, so values unknown to MeetingType can still be kept and
             * written back.
             */
            public final Builder setTypeValue(int i) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTypeValue(i);
                return this;
            }

            @Override
            public final MeetingType getType() {
                return ((MeetingInfoProto) this.instance).getType();
            }

            public final Builder setType(MeetingType meetingType) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setType(meetingType);
                return this;
            }

            public final Builder clearType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearType();
                return this;
            }

            @Override
            public final boolean hasInviteEmailContent() {
                return ((MeetingInfoProto) this.instance).hasInviteEmailContent();
            }

            @Override
            public final String getInviteEmailContent() {
                return ((MeetingInfoProto) this.instance).getInviteEmailContent();
            }

            @Override
            public final ByteString getInviteEmailContentBytes() {
                return ((MeetingInfoProto) this.instance).getInviteEmailContentBytes();
            }

            public final Builder setInviteEmailContent(String str) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContent(str);
                return this;
            }

            public final Builder clearInviteEmailContent() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearInviteEmailContent();
                return this;
            }

            public final Builder setInviteEmailContentBytes(ByteString byteString) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContentBytes(byteString);
                return this;
            }
        }

        /**
         * One bit per optional field. Bits set in these fields are the only record of whether a
         * field was set.
         */
        private int bitField1_;
        private int bitField2_;
        private boolean pstnHideInviteByPhone_;
        private static final MeetingInfoProto DEFAULT_INSTANCE;
        private void setPstnHideInviteByPhone(boolean value) {
            // Bit 30 of bitField1_ (1073741824 = 1 << 30) records presence of
            // pstnHideInviteByPhone_, separately from its value, so hasPstnHideInviteByPhone can
            // be true while the value is false.
            this.bitField1_ |= 1073741824;
            this.pstnHideInviteByPhone_ = value;
        }
        private void clearPstnHideInviteByPhone() {
            // -1073741825 is ~(1 << 30): it drops only bit 30 and keeps every other presence bit.
            // The value is reset to false so a cleared field reads the same as one never set.
            this.bitField1_ &= -1073741825;
            this.pstnHideInviteByPhone_ = false;
        }
        private Internal.ProtobufList<String> additionalDCRegions_ = GeneratedMessageLite.emptyProtobufList();
        @Override
        public final List<String> getAdditionalDCRegionsList() {
            // Returns the field's own list, not a copy.
            return this.additionalDCRegions_;
        }

        @Override
        public final int getAdditionalDCRegionsCount() {
            return this.additionalDCRegions_.size();
        }

        @Override
        public final String getAdditionalDCRegions(int index) {
            return this.additionalDCRegions_.get(index);
        }

        @Override
        public final ByteString getAdditionalDCRegionsBytes(int index) {
            // Builds a new ByteString from the stored String on every call, so repeated calls
            // re-encode the element.
            return ByteString.copyFromUtf8(this.additionalDCRegions_.get(index));
        }

        /**
         * Lists start as the shared empty list from emptyProtobufList(), which is not modifiable.
         * The first write swaps in a mutable copy, so the shared instance is never changed.
         */
        private void ensureAdditionalDCRegionsIsMutable() {
            Internal.ProtobufList<String> regions = this.additionalDCRegions_;
            if (!regions.isModifiable()) {
                this.additionalDCRegions_ = GeneratedMessageLite.mutableCopy(regions);
            }
        }

        private void setAdditionalDCRegions(int index, String region) {
            // Throws NullPointerException before the list is copied or changed, so a null region
            // leaves the message as it was.
            region.getClass();
            ensureAdditionalDCRegionsIsMutable();
            // Index must be within 0 to size - 1, otherwise the list throws
            // IndexOutOfBoundsException.
            this.additionalDCRegions_.set(index, region);
        }

        private void addAdditionalDCRegions(String region) {
            region.getClass();
            ensureAdditionalDCRegionsIsMutable();
            this.additionalDCRegions_.add(region);
        }

        private void addAllAdditionalDCRegions(Iterable<String> iterable) {
            ensureAdditionalDCRegionsIsMutable();
            AbstractMessageLite.addAll(iterable, this.additionalDCRegions_);
        }

        private void clearAdditionalDCRegions() {
            // Replacing the list instead of clearing it in place avoids a write to a list that may
            // be unmodifiable. The next add copies it again.
            this.additionalDCRegions_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void addAdditionalDCRegionsBytes(ByteString byteString) {
            // Invalid UTF-8 is rejected with an exception before anything is stored. Only the
            // decoded String is kept, not the bytes.
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.ensureAdditionalDCRegionsIsMutable();
            this.additionalDCRegions_.add(byteString.toStringUtf8());
        }

        private boolean isEnableRegionCustomization_;
        @Override
        public final boolean hasIsEnableRegionCustomization() {
            // Bit 31 of bitField1_ is the sign bit, so Integer.MIN_VALUE is the mask. Comparing
            // against zero rather than testing for a positive result is what makes this work.
            if ((this.bitField1_ & Integer.MIN_VALUE) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final boolean getIsEnableRegionCustomization() {
            return this.isEnableRegionCustomization_;
        }

        private void setIsEnableRegionCustomization(boolean value) {
            // OR with Integer.MIN_VALUE sets bit 31 only and leaves bits 0 to 30, which belong to
            // other fields, untouched.
            this.bitField1_ = Integer.MIN_VALUE | this.bitField1_;
            this.isEnableRegionCustomization_ = value;
        }

        private void clearIsEnableRegionCustomization() {
            // AND with Integer.MAX_VALUE clears bit 31 only. For example, 0x80000001 becomes
            // 0x00000001.
            this.bitField1_ = Integer.MAX_VALUE & this.bitField1_;
            this.isEnableRegionCustomization_ = false;
        }

        @Override
        public final boolean hasIsEnableUnmuteAll() {
            // bitField2_ continues the presence bits once bitField1_ is full. Bit 0 is
            // isEnableUnmuteAll, and the following bits go up to 0x80 for meetingTemplate.
            if ((this.bitField2_ & 1) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final boolean getIsEnableUnmuteAll() {
            return this.isEnableUnmuteAll_;
        }

        private void setIsEnableUnmuteAll(boolean value) {
            this.bitField2_ = 1 | this.bitField2_;
            this.isEnableUnmuteAll_ = value;
        }
        private boolean isEnableUnmuteAll_;
        private void clearIsEnableUnmuteAll() {
            // 0xFFFFFFFE is ~1, so only the unmute-all presence bit is cleared. Each clear mask in
            // this class is the complement of its own set mask.
            this.bitField2_ = 0xFFFFFFFE & this.bitField2_;
            this.isEnableUnmuteAll_ = false;
        }
        @Override
        public final boolean hasIsSupportInvite() {
            if ((this.bitField2_ & 2) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final boolean getIsSupportInvite() {
            return this.isSupportInvite_;
        }
        private void setIsSupportInvite(boolean value) {
            this.bitField2_ = 2 | this.bitField2_;
            this.isSupportInvite_ = value;
        }
        private boolean isSupportInvite_;
        private void clearIsSupportInvite() {
            this.bitField2_ = 0xFFFFFFFD & this.bitField2_;
            this.isSupportInvite_ = false;
        }
        @Override
        public final boolean hasJoinMeetingTokenProto() {
            if ((this.bitField2_ & 4) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final JoinMeetingTokenProto getJoinMeetingTokenProto() {
            // A message field that was never set is null internally. Callers get the default
            // instance instead, so this getter never returns null; use hasJoinMeetingTokenProto to
            // tell unset from empty.
            if (this.joinMeetingTokenProto_ == null) {
                return JoinMeetingTokenProto.getDefaultInstance();
            }
            return this.joinMeetingTokenProto_;
        }
        private void setJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
            // Null check comes first, so a null argument throws without touching the field or the
            // presence bit.
            joinMeetingTokenProto.getClass();
            this.joinMeetingTokenProto_ = joinMeetingTokenProto;
            this.bitField2_ = 4 | this.bitField2_;
        }
        private void mergeJoinMeetingTokenProto(JoinMeetingTokenProto joinMeetingTokenProto) {
            joinMeetingTokenProto.getClass();
            // If nothing, or only the default instance, is held, the argument is stored as is.
            // Otherwise the two are merged field by field through a builder. buildPartial does not
            // check required fields, so a partial merge result is kept.
            this.joinMeetingTokenProto_ = this.joinMeetingTokenProto_ == null || this.joinMeetingTokenProto_ == JoinMeetingTokenProto.getDefaultInstance() ? joinMeetingTokenProto : (JoinMeetingTokenProto)((JoinMeetingTokenProto.Builder)JoinMeetingTokenProto.newBuilder(this.joinMeetingTokenProto_).mergeFrom(joinMeetingTokenProto)).buildPartial();
            // The presence bit is set in both branches, so after any merge
            // hasJoinMeetingTokenProto is true, even if the merged message is empty.
            this.bitField2_ = 4 | this.bitField2_;
        }
        private JoinMeetingTokenProto joinMeetingTokenProto_;
        private void clearJoinMeetingTokenProto() {
            // The field goes back to null, not the default instance. This lets the getter and
            // merge treat it as unset again.
            this.joinMeetingTokenProto_ = null;
            // 0xFFFFFFFB is ~4. For example, with bitField2_ = 0x05 (unmute-all and join token
            // present), clearing gives 0x01.
            this.bitField2_ = 0xFFFFFFFB & this.bitField2_;
        }
        @Override
        public final boolean hasIsEventDirectMeeting() {
            if ((this.bitField2_ & 8) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final boolean getIsEventDirectMeeting() {
            return this.isEventDirectMeeting_;
        }
        private void setIsEventDirectMeeting(boolean value) {
            this.bitField2_ = 8 | this.bitField2_;
            this.isEventDirectMeeting_ = value;
        }
        private boolean isEventDirectMeeting_;
        private void clearIsEventDirectMeeting() {
            this.bitField2_ = 0xFFFFFFF7 & this.bitField2_;
            this.isEventDirectMeeting_ = false;
        }
        @Override
        public final boolean hasIsE2EeEnabled() {
            if ((this.bitField2_ & 0x10) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final boolean getIsE2EeEnabled() {
            return this.isE2EeEnabled_;
        }
        private void setIsE2EeEnabled(boolean value) {
            this.bitField2_ = 0x10 | this.bitField2_;
            this.isE2EeEnabled_ = value;
        }
        private boolean isE2EeEnabled_;
        private void clearIsE2EeEnabled() {
            this.bitField2_ = 0xFFFFFFEF & this.bitField2_;
            this.isE2EeEnabled_ = false;
        }

        /**
         * Repeated TrackingInfo entries. Order is kept as added and duplicates are allowed.
         */
        private Internal.ProtobufList<TrackingInfo> arrTrackingFields_ = GeneratedMessageLite.emptyProtobufList();
        @Override
        public final List<TrackingInfo> getArrTrackingFieldsList() {
            return this.arrTrackingFields_;
        }

        public final List<? extends TrackingInfoOrBuilder> getArrTrackingFieldsOrBuilderList() {
            return this.arrTrackingFields_;
        }

        @Override
        public final int getArrTrackingFieldsCount() {
            return this.arrTrackingFields_.size();
        }

        @Override
        public final TrackingInfo getArrTrackingFields(int index) {
            return this.arrTrackingFields_.get(index);
        }

        public final TrackingInfoOrBuilder getArrTrackingFieldsOrBuilder(int index) {
            return this.arrTrackingFields_.get(index);
        }

        private void ensureArrTrackingFieldsIsMutable() {
            // Same copy-on-first-write rule as the region list: the shared empty list is never
            // modified.
            Internal.ProtobufList<TrackingInfo> trackingFields = this.arrTrackingFields_;
            if (!trackingFields.isModifiable()) {
                this.arrTrackingFields_ = GeneratedMessageLite.mutableCopy(trackingFields);
            }
        }

        /**
         * Replaces the entry at index; the list size does not change.
         */
        private void setArrTrackingFields(int index, TrackingInfo trackingInfo) {
            trackingInfo.getClass();
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.set(index, trackingInfo);
        }

        private void addArrTrackingFields(TrackingInfo trackingInfo) {
            trackingInfo.getClass();
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.add(trackingInfo);
        }

        /**
         * Inserts at index and shifts later entries up. Index may equal size to append; anything
         * larger throws IndexOutOfBoundsException.
         */
        private void addArrTrackingFields(int index, TrackingInfo trackingInfo) {
            trackingInfo.getClass();
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.add(index, trackingInfo);
        }

        private void addAllArrTrackingFields(Iterable<? extends TrackingInfo> iterable) {
            this.ensureArrTrackingFieldsIsMutable();
            AbstractMessageLite.addAll(iterable, this.arrTrackingFields_);
        }

        private void clearArrTrackingFields() {
            this.arrTrackingFields_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Removing from an empty list, or with an index out of range, throws
         * IndexOutOfBoundsException. The list is made mutable before the check happens inside
         * remove.
         */
        private void removeArrTrackingFields(int index) {
            this.ensureArrTrackingFieldsIsMutable();
            this.arrTrackingFields_.remove(index);
        }

        @Override
        public final boolean hasIsEnableAllowDenyJoinMeetingRegion() {
            if ((bitField2_ & 0x20) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final boolean getIsEnableAllowDenyJoinMeetingRegion() {
            return this.isEnableAllowDenyJoinMeetingRegion_;
        }

        private void setIsEnableAllowDenyJoinMeetingRegion(boolean value) {
            this.bitField2_ = 0x20 | this.bitField2_;
            this.isEnableAllowDenyJoinMeetingRegion_ = value;
        }
        private boolean isEnableAllowDenyJoinMeetingRegion_;
        private void clearIsEnableAllowDenyJoinMeetingRegion() {
            this.bitField2_ = 0xFFFFFFDF & this.bitField2_;
            this.isEnableAllowDenyJoinMeetingRegion_ = false;
        }

        @Override
        public final boolean hasJoinMeetingRegionPolicy() {
            if ((this.bitField2_ & 0x40) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public final JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() {
            if (this.joinMeetingRegionPolicy_ == null) {
                return JoinMeetingRegionPolicy.getDefaultInstance();
            }
            return this.joinMeetingRegionPolicy_;
        }

        private void setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
            joinMeetingRegionPolicy.getClass();
            this.joinMeetingRegionPolicy_ = joinMeetingRegionPolicy;
            this.bitField2_ = 0x40 | this.bitField2_;
        }

        private void mergeJoinMeetingRegionPolicy(JoinMeetingRegionPolicy joinMeetingRegionPolicy) {
            joinMeetingRegionPolicy.getClass();
            // Same merge rule as joinMeetingTokenProto: adopt the argument when unset or default,
            // otherwise merge into a copy of the current value.
            this.joinMeetingRegionPolicy_ = this.joinMeetingRegionPolicy_ == null || this.joinMeetingRegionPolicy_ == JoinMeetingRegionPolicy.getDefaultInstance() ? joinMeetingRegionPolicy : (JoinMeetingRegionPolicy)((JoinMeetingRegionPolicy.Builder)JoinMeetingRegionPolicy.newBuilder(this.joinMeetingRegionPolicy_).mergeFrom(joinMeetingRegionPolicy)).buildPartial();
            this.bitField2_ = 0x40 | this.bitField2_;
        }
        private JoinMeetingRegionPolicy joinMeetingRegionPolicy_;
        private void clearJoinMeetingRegionPolicy() {
            this.joinMeetingRegionPolicy_ = null;
            // 0xFFFFFFBF is ~0x40, which clears only the region-policy presence bit.
            this.bitField2_ = 0xFFFFFFBF & this.bitField2_;
        }

        @Override
        public final boolean hasMeetingTemplate() {
            if ((this.bitField2_ & 0x80) != 0) {
                return true;
            }
            return false;
        }
        @Override
        public final MeetingTemplate getMeetingTemplate() {
            if (this.meetingTemplate_ == null) {
                return MeetingTemplate.getDefaultInstance();
            }
            return this.meetingTemplate_;
        }
        private void setMeetingTemplate(MeetingTemplate meetingTemplate) {
            meetingTemplate.getClass();
            this.meetingTemplate_ = meetingTemplate;
            this.bitField2_ = 0x80 | this.bitField2_;
        }
        private void mergeMeetingTemplate(MeetingTemplate meetingTemplate) {
            meetingTemplate.getClass();
            // Same merge rule: adopt the argument when unset or default, otherwise merge into a
            // copy of the current template.
            this.meetingTemplate_ = this.meetingTemplate_ == null || this.meetingTemplate_ == MeetingTemplate.getDefaultInstance() ? meetingTemplate : (MeetingTemplate)((MeetingTemplate.Builder)MeetingTemplate.newBuilder(this.meetingTemplate_).mergeFrom(meetingTemplate)).buildPartial();
            this.bitField2_ = 0x80 | this.bitField2_;
        }
        private MeetingTemplate meetingTemplate_;
        private void clearMeetingTemplate() {
            this.meetingTemplate_ = null;
            // 0xFFFFFF7F is ~0x80, which clears only the meeting-template presence bit.
            this.bitField2_ = 0xFFFFFF7F & this.bitField2_;
        }

        /**
         * All parseFrom overloads decode one whole message from the input, using DEFAULT_INSTANCE
         * as the prototype. Malformed bytes raise InvalidProtocolBufferException.
         */
        public static MeetingInfoProto parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }
        public static MeetingInfoProto parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }
        public static MeetingInfoProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }
        public static MeetingInfoProto parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }
        public static MeetingInfoProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes. This allows several
         * messages to be read in sequence from one stream. Returns null if the stream is already
         * at its end.
         */
        public static MeetingInfoProto parseDelimitedFrom(InputStream inputStream) throws IOException {
            return MeetingInfoProto.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }
        public static MeetingInfoProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return MeetingInfoProto.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }
        public static MeetingInfoProto parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }
        public static MeetingInfoProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }
        public static Builder newBuilder() {
            // The builder starts from the default instance, so every field is unset.
            return (Builder)DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(MeetingInfoProto meetingInfoProto) {
            // The builder starts from the given message's field values. Later builder changes do
            // not alter that message, because each mutation copies first.
            return (Builder)DEFAULT_INSTANCE.createBuilder(meetingInfoProto);
        }
    }

}
