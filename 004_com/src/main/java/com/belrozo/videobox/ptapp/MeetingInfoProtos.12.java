package com.belrozo.videobox.ptapp;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.MessageLiteOrBuilder;

/**
 * Container for the lite message classes and the read interfaces they implement.
 */
public final class MeetingInfoProtos {

    /**
     * Lite message holding meeting settings. All mutators are private, so code outside this class
     * can only read an instance. String getters return "" rather than null when unset, and
     * sub-message getters return default instances.
     */
    public static final class MeetingInfoProto extends
            GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements
            MeetingInfoProtoOrBuilder {
        /**
         * Presence bits for the singular fields: each field owns one bit. A setter ORs the bit in,
         * and a clear masks it out and restores the default. That lets has* tell an explicit
         * false, 0 or default string apart from an unset field. For example, setting external auth
         * and then authProto gives 0x00000100 | 0x00000400 = 0x00000500, and clearAuthProto then
         * leaves 0x00000100.
         */
        private int bitField1_;
        private boolean isTurnOnExternalAuth_ = false;
        private boolean isOnlySignJoin_ = false;
        private AuthProto authProto_;
        /**
         * Plain int with default 0; presence lives in bit 0x00000800, not in the value.
         */
        private int progressingMeetingCount_ = 0;
        private int meetingWaitStatus_ = 0;
        private Internal.ProtobufList<TSPCallInInfo> tspCallinInfo_ = emptyProtobufList();
        private Internal.ProtobufList<AlterHost> alterHost_ = emptyProtobufList();
        private AvailableDialinCountry availableDialinCountry_;
        private String googleCalendarUrl_ = "";
        private boolean isEnableMeetingToPublic_ = false;
        private boolean isEnableAutoRecordingLocal_ = false;
        private boolean isEnableAutoRecordingCloud_ = false;
        private boolean isEnableAutoRecordingMtgLevelFirst_ = false;
        private boolean isEnableAudioWatermark_ = false;
        private boolean isWebRecurrenceMeeting_ = false;
        private String dailinString_ = "";
        private boolean isEnableLanguageInterpretation_ = false;
        private boolean isEnableWaitingRoom_ = false;
        private boolean isSupportWaitingRoom_ = false;
        /**
         * Reads 0 both when unset and when set to 0; only hasJbhPriorTime tells them apart.
         */
        private int jbhPriorTime_ = 0;
        private String joinMeetingUrlForInvite_ = "";
        private boolean pstnOnlyUseTelephone_ = false;
        private boolean pstnUseOwnPhoneNumber_ = false;
        private boolean pstnPhoneNumberNotMatchCallout_ = false;
        private boolean pstnHideInviteByPhone_ = false;

        @Override
        public final boolean getIsTurnOnExternalAuth() {
            return isTurnOnExternalAuth_;
        }

        private void setIsTurnOnExternalAuth(boolean value) {
            bitField1_ |= 0x00000100;
            isTurnOnExternalAuth_ = value;
        }

        private void clearIsTurnOnExternalAuth() {
            bitField1_ = (bitField1_ & ~0x00000100);
            isTurnOnExternalAuth_ = false;
        }

        @Override
        public final boolean hasIsOnlySignJoin() {
            return ((bitField1_ & 0x00000200) != 0);
        }

        @Override
        public final boolean getIsOnlySignJoin() {
            return isOnlySignJoin_;
        }

        private void setIsOnlySignJoin(boolean value) {
            bitField1_ |= 0x00000200;
            isOnlySignJoin_ = value;
        }

        private void clearIsOnlySignJoin() {
            bitField1_ = (bitField1_ & ~0x00000200);
            isOnlySignJoin_ = false;
        }

        @Override
        public final boolean hasAuthProto() {
            return ((bitField1_ & 0x00000400) != 0);
        }

        @Override
        public final AuthProto getAuthProto() {
            // Never returns null. An unset field reads as the shared default instance, so only
            // hasAuthProto tells whether a value was stored.
            return authProto_ == null ? AuthProto.getDefaultInstance() : authProto_;
        }

        private void setAuthProto(AuthProto value) {
            // getClass() throws NullPointerException on null before any field or bit changes, so a
            // null never leaves the presence bit set.
            value.getClass();
            authProto_ = value;
            bitField1_ |= 0x00000400;
        }

        private void mergeAuthProto(AuthProto value) {
            value.getClass();
            // Merging into a null or default sub-message just takes the incoming value; there is
            // nothing to combine. Otherwise a builder copy of the current value absorbs the fields
            // set in value, following standard protobuf merge rules. buildPartial skips the
            // initialization check.
            if (authProto_ != null &&
                    authProto_ != AuthProto
                            .getDefaultInstance()) {
                authProto_ =
                        AuthProto.newBuilder(authProto_).mergeFrom(value)
                                .buildPartial();
            } else {
                authProto_ = value;
            }
            bitField1_ |= 0x00000400;
        }

        private void clearAuthProto() {
            // Nulling the reference, not storing the default instance, is what lets the getter
            // fall back to the default.
            authProto_ = null;
            bitField1_ = (bitField1_ & ~0x00000400);
        }

        @Override
        public final boolean hasProgressingMeetingCount() {
            return ((bitField1_ & 0x00000800) != 0);
        }

        @Override
        public final int getProgressingMeetingCount() {
            return progressingMeetingCount_;
        }

        private void setProgressingMeetingCount(int value) {
            bitField1_ |= 0x00000800;
            progressingMeetingCount_ = value;
        }

        private void clearProgressingMeetingCount() {
            bitField1_ = (bitField1_ & ~0x00000800);
            progressingMeetingCount_ = 0;
        }

        @Override
        public final boolean hasMeetingWaitStatus() {
            return ((bitField1_ & 0x00001000) != 0);
        }

        @Override
        public final int getMeetingWaitStatus() {
            return meetingWaitStatus_;
        }

        private void setMeetingWaitStatus(int value) {
            bitField1_ |= 0x00001000;
            meetingWaitStatus_ = value;
        }

        private void clearMeetingWaitStatus() {
            bitField1_ = (bitField1_ & ~0x00001000);
            meetingWaitStatus_ = 0;
        }

        @Override
        public final List<TSPCallInInfo> getTspCallinInfoList() {
            return tspCallinInfo_;
        }
        /**
         * This returns the backing list itself, not a copy. Callers should treat it as read-only;
         * writing to it while it is unmodifiable throws UnsupportedOperationException.
         */
        public final List<? extends TSPCallInInfoOrBuilder>
        getTspCallinInfoOrBuilderList() {
            return tspCallinInfo_;
        }
        @Override
        public final int getTspCallinInfoCount() {
            return tspCallinInfo_.size();
        }
        @Override
        public final TSPCallInInfo getTspCallinInfo(int index) {
            // Throws IndexOutOfBoundsException unless 0 <= index < getTspCallinInfoCount().
            return tspCallinInfo_.get(index);
        }
        public final TSPCallInInfoOrBuilder getTspCallinInfoOrBuilder(
                int index) {
            return tspCallinInfo_.get(index);
        }
        /**
         * Lists start as the shared immutable empty list and can become unmodifiable later. They
         * are copied on the first write so the change never reaches other holders of the same list
         * instance.
         */
        private void ensureTspCallinInfoIsMutable() {
            Internal.ProtobufList<TSPCallInInfo> tmp = tspCallinInfo_;
            if (!tmp.isModifiable()) {
                tspCallinInfo_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setTspCallinInfo(
                int index, TSPCallInInfo value) {
            value.getClass();
            ensureTspCallinInfoIsMutable();
            // set only replaces an existing slot, so index must be below the current size. The
            // add(index, value) overload also accepts index == size.
            tspCallinInfo_.set(index, value);
        }
        private void addTspCallinInfo(TSPCallInInfo value) {
            value.getClass();
            ensureTspCallinInfoIsMutable();
            tspCallinInfo_.add(value);
        }
        private void addTspCallinInfo(
                int index, TSPCallInInfo value) {
            value.getClass();
            ensureTspCallinInfoIsMutable();
            tspCallinInfo_.add(index, value);
        }
        private void addAllTspCallinInfo(
                Iterable<? extends TSPCallInInfo> values) {
            ensureTspCallinInfoIsMutable();
            // The target is made mutable before the bulk add, because addAll writes straight into
            // it. The library rejects null elements.
            AbstractMessageLite.addAll(
                    values, tspCallinInfo_);
        }
        private void clearTspCallinInfo() {
            // This swaps in the shared empty list instead of clearing in place, because the
            // current list may be unmodifiable or shared. Repeated fields have no presence bit; an
            // empty list is the unset state.
            tspCallinInfo_ = emptyProtobufList();
        }
        private void removeTspCallinInfo(int index) {
            ensureTspCallinInfoIsMutable();
            tspCallinInfo_.remove(index);
        }

        @Override
        public final List<AlterHost> getAlterHostList() {
            return alterHost_;
        }
        public final List<? extends AlterHostOrBuilder>
        getAlterHostOrBuilderList() {
            return alterHost_;
        }
        @Override
        public final int getAlterHostCount() {
            return alterHost_.size();
        }
        @Override
        public final AlterHost getAlterHost(int index) {
            return alterHost_.get(index);
        }
        public final AlterHostOrBuilder getAlterHostOrBuilder(
                int index) {
            return alterHost_.get(index);
        }
        /**
         * Same copy-on-first-write rule as the TSP call-in list, applied to the alternative hosts.
         */
        private void ensureAlterHostIsMutable() {
            Internal.ProtobufList<AlterHost> tmp = alterHost_;
            if (!tmp.isModifiable()) {
                alterHost_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setAlterHost(
                int index, AlterHost value) {
            value.getClass();
            ensureAlterHostIsMutable();
            alterHost_.set(index, value);
        }
        private void addAlterHost(AlterHost value) {
            value.getClass();
            ensureAlterHostIsMutable();
            alterHost_.add(value);
        }
        private void addAlterHost(
                int index, AlterHost value) {
            value.getClass();
            ensureAlterHostIsMutable();
            alterHost_.add(index, value);
        }
        private void addAllAlterHost(
                Iterable<? extends AlterHost> values) {
            ensureAlterHostIsMutable();
            AbstractMessageLite.addAll(
                    values, alterHost_);
        }
        private void clearAlterHost() {
            // Resetting to the shared empty list marks the repeated field as empty; no bit is
            // involved.
            alterHost_ = emptyProtobufList();
        }
        private void removeAlterHost(int index) {
            ensureAlterHostIsMutable();
            alterHost_.remove(index);
        }

        @Override
        public final boolean hasAvailableDialinCountry() {
            return ((bitField1_ & 0x00002000) != 0);
        }

        @Override
        public final AvailableDialinCountry getAvailableDialinCountry() {
            // An unset field reads as the default instance, never null; check
            // hasAvailableDialinCountry for presence.
            return availableDialinCountry_ == null ? AvailableDialinCountry.getDefaultInstance() : availableDialinCountry_;
        }

        private void setAvailableDialinCountry(AvailableDialinCountry value) {
            value.getClass();
            availableDialinCountry_ = value;
            bitField1_ |= 0x00002000;
        }

        /**
         * Same merge rule as mergeAuthProto: replace when the current value is null or default,
         * otherwise merge field by field.
         */
        private void mergeAvailableDialinCountry(AvailableDialinCountry value) {
            value.getClass();
            if (availableDialinCountry_ != null &&
                    availableDialinCountry_ != AvailableDialinCountry
                            .getDefaultInstance()) {
                availableDialinCountry_ =
                        AvailableDialinCountry.newBuilder(availableDialinCountry_).mergeFrom(value)
                                .buildPartial();
            } else {
                availableDialinCountry_ = value;
            }
            bitField1_ |= 0x00002000;
        }

        private void clearAvailableDialinCountry() {
            availableDialinCountry_ = null;
            bitField1_ = (bitField1_ & ~0x00002000);
        }

        @Override
        public final boolean hasGoogleCalendarUrl() {
            return ((bitField1_ & 0x00004000) != 0);
        }
        @Override
        public final String getGoogleCalendarUrl() {
            return googleCalendarUrl_;
        }
        @Override
        public final ByteString
        getGoogleCalendarUrlBytes() {
            // Encodes a new ByteString on every call, with no caching. A non-ASCII character takes
            // two or more bytes, so the byte length can exceed String.length().
            return ByteString.copyFromUtf8(googleCalendarUrl_);
        }
        private void setGoogleCalendarUrl(
                String value) {
            // The null check comes before the bit is set, so a failed call changes nothing.
            value.getClass();
            bitField1_ |= 0x00004000;
            googleCalendarUrl_ = value;
        }
        private void clearGoogleCalendarUrl() {
            bitField1_ = (bitField1_ & ~0x00004000);
            // Clearing restores the default instance's value and drops the bit, so has* returns
            // false afterwards.
            googleCalendarUrl_ = getDefaultInstance()
                    .getGoogleCalendarUrl();
        }
        private void setGoogleCalendarUrlBytes(
                ByteString value) {
            // Invalid UTF-8 throws before the assignment, so both the field and its bit keep their
            // previous state.
            checkByteStringIsUtf8(value);
            googleCalendarUrl_ = value.toStringUtf8();
            bitField1_ |= 0x00004000;
        }

        @Override
        public final boolean hasIsEnableMeetingToPublic() {
            return ((bitField1_ & 0x00008000) != 0);
        }

        @Override
        public final boolean getIsEnableMeetingToPublic() {
            return isEnableMeetingToPublic_;
        }

        private void setIsEnableMeetingToPublic(boolean value) {
            bitField1_ |= 0x00008000;
            isEnableMeetingToPublic_ = value;
        }

        private void clearIsEnableMeetingToPublic() {
            bitField1_ = (bitField1_ & ~0x00008000);
            isEnableMeetingToPublic_ = false;
        }

        @Override
        public final boolean hasIsEnableAutoRecordingLocal() {
            return ((bitField1_ & 0x00010000) != 0);
        }

        @Override
        public final boolean getIsEnableAutoRecordingLocal() {
            return isEnableAutoRecordingLocal_;
        }

        private void setIsEnableAutoRecordingLocal(boolean value) {
            bitField1_ |= 0x00010000;
            isEnableAutoRecordingLocal_ = value;
        }

        private void clearIsEnableAutoRecordingLocal() {
            bitField1_ = (bitField1_ & ~0x00010000);
            isEnableAutoRecordingLocal_ = false;
        }

        @Override
        public final boolean hasIsEnableAutoRecordingCloud() {
            return ((bitField1_ & 0x00020000) != 0);
        }

        @Override
        public final boolean getIsEnableAutoRecordingCloud() {
            return isEnableAutoRecordingCloud_;
        }

        private void setIsEnableAutoRecordingCloud(boolean value) {
            bitField1_ |= 0x00020000;
            isEnableAutoRecordingCloud_ = value;
        }

        private void clearIsEnableAutoRecordingCloud() {
            bitField1_ = (bitField1_ & ~0x00020000);
            isEnableAutoRecordingCloud_ = false;
        }

        @Override
        public final boolean hasIsEnableAutoRecordingMtgLevelFirst() {
            return ((bitField1_ & 0x00040000) != 0);
        }

        @Override
        public final boolean getIsEnableAutoRecordingMtgLevelFirst() {
            return isEnableAutoRecordingMtgLevelFirst_;
        }

        private void setIsEnableAutoRecordingMtgLevelFirst(boolean value) {
            bitField1_ |= 0x00040000;
            isEnableAutoRecordingMtgLevelFirst_ = value;
        }

        private void clearIsEnableAutoRecordingMtgLevelFirst() {
            bitField1_ = (bitField1_ & ~0x00040000);
            isEnableAutoRecordingMtgLevelFirst_ = false;
        }

        @Override
        public final boolean hasIsEnableAudioWatermark() {
            return ((bitField1_ & 0x00080000) != 0);
        }

        @Override
        public final boolean getIsEnableAudioWatermark() {
            return isEnableAudioWatermark_;
        }

        private void setIsEnableAudioWatermark(boolean value) {
            bitField1_ |= 0x00080000;
            isEnableAudioWatermark_ = value;
        }

        private void clearIsEnableAudioWatermark() {
            bitField1_ = (bitField1_ & ~0x00080000);
            isEnableAudioWatermark_ = false;
        }

        @Override
        public final boolean hasIsWebRecurrenceMeeting() {
            return ((bitField1_ & 0x00100000) != 0);
        }

        @Override
        public final boolean getIsWebRecurrenceMeeting() {
            return isWebRecurrenceMeeting_;
        }

        private void setIsWebRecurrenceMeeting(boolean value) {
            bitField1_ |= 0x00100000;
            isWebRecurrenceMeeting_ = value;
        }

        private void clearIsWebRecurrenceMeeting() {
            bitField1_ = (bitField1_ & ~0x00100000);
            isWebRecurrenceMeeting_ = false;
        }

        @Override
        public final boolean hasDailinString() {
            return ((bitField1_ & 0x00200000) != 0);
        }
        @Override
        public final String getDailinString() {
            return dailinString_;
        }
        @Override
        public final ByteString
        getDailinStringBytes() {
            return ByteString.copyFromUtf8(dailinString_);
        }
        private void setDailinString(
                String value) {
            value.getClass();
            bitField1_ |= 0x00200000;
            dailinString_ = value;
        }
        /**
         * Like the other string clears, this restores the default instance's value rather than
         * null, so getters never return null.
         */
        private void clearDailinString() {
            bitField1_ = (bitField1_ & ~0x00200000);
            dailinString_ = getDefaultInstance()
                    .getDailinString();
        }
        private void setDailinStringBytes(
                ByteString value) {
            // Rejects malformed UTF-8 before storing the decoded string.
            checkByteStringIsUtf8(value);
            dailinString_ = value.toStringUtf8();
            bitField1_ |= 0x00200000;
        }

        @Override
        public final boolean hasIsEnableLanguageInterpretation() {
            return ((bitField1_ & 0x00400000) != 0);
        }

        @Override
        public final boolean getIsEnableLanguageInterpretation() {
            return isEnableLanguageInterpretation_;
        }

        private void setIsEnableLanguageInterpretation(boolean value) {
            bitField1_ |= 0x00400000;
            isEnableLanguageInterpretation_ = value;
        }

        private void clearIsEnableLanguageInterpretation() {
            bitField1_ = (bitField1_ & ~0x00400000);
            isEnableLanguageInterpretation_ = false;
        }

        @Override
        public final boolean hasIsEnableWaitingRoom() {
            return ((bitField1_ & 0x00800000) != 0);
        }

        @Override
        public final boolean getIsEnableWaitingRoom() {
            return isEnableWaitingRoom_;
        }

        private void setIsEnableWaitingRoom(boolean value) {
            bitField1_ |= 0x00800000;
            isEnableWaitingRoom_ = value;
        }

        private void clearIsEnableWaitingRoom() {
            bitField1_ = (bitField1_ & ~0x00800000);
            isEnableWaitingRoom_ = false;
        }

        @Override
        public final boolean hasIsSupportWaitingRoom() {
            return ((bitField1_ & 0x01000000) != 0);
        }

        @Override
        public final boolean getIsSupportWaitingRoom() {
            return isSupportWaitingRoom_;
        }

        private void setIsSupportWaitingRoom(boolean value) {
            bitField1_ |= 0x01000000;
            isSupportWaitingRoom_ = value;
        }

        private void clearIsSupportWaitingRoom() {
            bitField1_ = (bitField1_ & ~0x01000000);
            isSupportWaitingRoom_ = false;
        }

        @Override
        public final boolean hasJbhPriorTime() {
            return ((bitField1_ & 0x02000000) != 0);
        }

        @Override
        public final int getJbhPriorTime() {
            return jbhPriorTime_;
        }

        private void setJbhPriorTime(int value) {
            bitField1_ |= 0x02000000;
            jbhPriorTime_ = value;
        }

        private void clearJbhPriorTime() {
            bitField1_ = (bitField1_ & ~0x02000000);
            jbhPriorTime_ = 0;
        }

        @Override
        public final boolean hasJoinMeetingUrlForInvite() {
            return ((bitField1_ & 0x04000000) != 0);
        }

        @Override
        public final String getJoinMeetingUrlForInvite() {
            return joinMeetingUrlForInvite_;
        }

        @Override
        public final ByteString
        getJoinMeetingUrlForInviteBytes() {
            return ByteString.copyFromUtf8(joinMeetingUrlForInvite_);
        }

        private void setJoinMeetingUrlForInvite(
                String value) {
            value.getClass();
            bitField1_ |= 0x04000000;
            joinMeetingUrlForInvite_ = value;
        }
        private void clearJoinMeetingUrlForInvite() {
            bitField1_ = (bitField1_ & ~0x04000000);
            joinMeetingUrlForInvite_ = getDefaultInstance()
                    .getJoinMeetingUrlForInvite();
        }
        private void setJoinMeetingUrlForInviteBytes(
                ByteString value) {
            // Validation runs before decoding and before the bit is set.
            checkByteStringIsUtf8(value);
            joinMeetingUrlForInvite_ = value.toStringUtf8();
            bitField1_ |= 0x04000000;
        }

        @Override
        public final boolean hasPstnOnlyUseTelephone() {
            return ((bitField1_ & 0x08000000) != 0);
        }

        @Override
        public final boolean getPstnOnlyUseTelephone() {
            return pstnOnlyUseTelephone_;
        }

        private void setPstnOnlyUseTelephone(boolean value) {
            bitField1_ |= 0x08000000;
            pstnOnlyUseTelephone_ = value;
        }

        private void clearPstnOnlyUseTelephone() {
            bitField1_ = (bitField1_ & ~0x08000000);
            pstnOnlyUseTelephone_ = false;
        }

        @Override
        public final boolean hasPstnUseOwnPhoneNumber() {
            return ((bitField1_ & 0x10000000) != 0);
        }

        @Override
        public final boolean getPstnUseOwnPhoneNumber() {
            return pstnUseOwnPhoneNumber_;
        }

        private void setPstnUseOwnPhoneNumber(boolean value) {
            bitField1_ |= 0x10000000;
            pstnUseOwnPhoneNumber_ = value;
        }

        private void clearPstnUseOwnPhoneNumber() {
            bitField1_ = (bitField1_ & ~0x10000000);
            pstnUseOwnPhoneNumber_ = false;
        }

        @Override
        public final boolean hasPstnPhoneNumberNotMatchCallout() {
            return ((bitField1_ & 0x20000000) != 0);
        }

        @Override
        public final boolean getPstnPhoneNumberNotMatchCallout() {
            return pstnPhoneNumberNotMatchCallout_;
        }

        private void setPstnPhoneNumberNotMatchCallout(boolean value) {
            bitField1_ |= 0x20000000;
            pstnPhoneNumberNotMatchCallout_ = value;
        }

        private void clearPstnPhoneNumberNotMatchCallout() {
            bitField1_ = (bitField1_ & ~0x20000000);
            pstnPhoneNumberNotMatchCallout_ = false;
        }

        @Override
        public final boolean hasPstnHideInviteByPhone() {
            return ((bitField1_ & 0x40000000) != 0);
        }

        @Override
        public final boolean getPstnHideInviteByPhone() {
            return pstnHideInviteByPhone_;
        }
    }

    /**
     * Read view of one TSP call-in entry, a key and value string pair. Each has a has* check and a
     * UTF-8 byte form.
     */
    public interface TSPCallInInfoOrBuilder extends
            MessageLiteOrBuilder {
        boolean hasKey();

        String getKey();

        ByteString
        getKeyBytes();

        boolean hasValue();

        String getValue();

        ByteString
        getValueBytes();
    }

    /**
     * Read view of one alternative host. Strings come with UTF-8 byte accessors; the numeric and
     * flag fields report presence through their has* methods.
     */
    public interface AlterHostOrBuilder extends
            MessageLiteOrBuilder {
        boolean hasHostID();

        String getHostID();

        ByteString
        getHostIDBytes();

        boolean hasEmail();

        String getEmail();

        ByteString
        getEmailBytes();

        boolean hasFirstName();

        String getFirstName();

        ByteString
        getFirstNameBytes();

        boolean hasLastName();

        String getLastName();

        ByteString
        getLastNameBytes();

        boolean hasPicUrl();

        String getPicUrl();

        ByteString
        getPicUrlBytes();

        boolean hasPmi();

        /**
         * 64-bit value; it reads 0 when unset, so check hasPmi first.
         */
        long getPmi();

        boolean hasDisablePmi();

        boolean getDisablePmi();
    }
}
