package com.belrozo.videobox.ptapp;
import java.util.Collections;
import java.util.List;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;

/**
 * Holder of the message types. Each nested builder keeps no state of its own beyond the message
 * instance it wraps.
 */
public final class MeetingInfoProtos {
    /**
     * Message describing one meeting. Once built, treat it as fixed; changes are made through
     * Builder, which copies before it writes.
     */
    public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, Builder> implements MeetingInfoProtoOrBuilder {
        /**
         * Every accessor here forwards to the wrapped instance. Getters read without copying, so
         * they are cheap and reflect every change made so far. Setters, clears, adds and removes
         * copy first and return this, so calls can be chained.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MeetingInfoProto, Builder> implements MeetingInfoProtoOrBuilder {

            /**
             * Removing an entry shifts later country codes down by one place. Loops that remove
             * several entries should walk from the highest index down.
             */
            public final Builder removeCallinCountryCodes(int index) {
                // copyOnWrite must run before every change. Once build() has handed out
                // this.instance, the builder still points at that same object, so writing to it
                // without a fresh copy would alter a message that other code already holds. Every
                // mutator below follows the same order, copy first and then write, for that
                // reason.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeCallinCountryCodes(index);
                return this;
            }

            @Override
            public final boolean hasOtherTeleConfInfo() {
                return ((MeetingInfoProto) this.instance).hasOtherTeleConfInfo();
            }

            @Override
            public final String getOtherTeleConfInfo() {
                return ((MeetingInfoProto) this.instance).getOtherTeleConfInfo();
            }

            @Override
            public final ByteString getOtherTeleConfInfoBytes() {
                return ((MeetingInfoProto) this.instance).getOtherTeleConfInfoBytes();
            }

            public final Builder setOtherTeleConfInfo(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setOtherTeleConfInfo(value);
                return this;
            }

            public final Builder clearOtherTeleConfInfo() {
                // After clearing, hasOtherTeleConfInfo returns false and the getter falls back to
                // the field default. Every clear method for a singular field works the same way.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearOtherTeleConfInfo();
                return this;
            }

            /**
             * Stores the raw bytes as given. getOtherTeleConfInfo later reads them back as UTF-8
             * text.
             */
            public final Builder setOtherTeleConfInfoBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setOtherTeleConfInfoBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsSelfTelephonyOn() {
                return ((MeetingInfoProto) this.instance).hasIsSelfTelephonyOn();
            }

            @Override
            public final boolean getIsSelfTelephonyOn() {
                return ((MeetingInfoProto) this.instance).getIsSelfTelephonyOn();
            }

            public final Builder setIsSelfTelephonyOn(boolean value) {
                // Setting false still marks the field as present, so hasIsSelfTelephonyOn returns
                // true afterwards. Use clearIsSelfTelephonyOn to make it unset again. The same
                // holds for every boolean setter here.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsSelfTelephonyOn(value);
                return this;
            }

            public final Builder clearIsSelfTelephonyOn() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsSelfTelephonyOn();
                return this;
            }

            @Override
            public final boolean hasUsePmiAsMeetingID() {
                return ((MeetingInfoProto) this.instance).hasUsePmiAsMeetingID();
            }

            @Override
            public final boolean getUsePmiAsMeetingID() {
                return ((MeetingInfoProto) this.instance).getUsePmiAsMeetingID();
            }

            public final Builder setUsePmiAsMeetingID(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setUsePmiAsMeetingID(value);
                return this;
            }

            public final Builder clearUsePmiAsMeetingID() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearUsePmiAsMeetingID();
                return this;
            }

            @Override
            public final boolean hasOriginalMeetingNumber() {
                return ((MeetingInfoProto) this.instance).hasOriginalMeetingNumber();
            }

            @Override
            public final long getOriginalMeetingNumber() {
                return ((MeetingInfoProto) this.instance).getOriginalMeetingNumber();
            }

            public final Builder setOriginalMeetingNumber(long value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setOriginalMeetingNumber(value);
                return this;
            }

            public final Builder clearOriginalMeetingNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearOriginalMeetingNumber();
                return this;
            }

            @Override
            public final boolean hasIsCnMeeting() {
                return ((MeetingInfoProto) this.instance).hasIsCnMeeting();
            }

            @Override
            public final boolean getIsCnMeeting() {
                return ((MeetingInfoProto) this.instance).getIsCnMeeting();
            }

            public final Builder setIsCnMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsCnMeeting(value);
                return this;
            }

            public final Builder clearIsCnMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsCnMeeting();
                return this;
            }

            @Override
            public final boolean hasTimeZoneId() {
                return ((MeetingInfoProto) this.instance).hasTimeZoneId();
            }

            @Override
            public final String getTimeZoneId() {
                return ((MeetingInfoProto) this.instance).getTimeZoneId();
            }

            @Override
            public final ByteString getTimeZoneIdBytes() {
                return ((MeetingInfoProto) this.instance).getTimeZoneIdBytes();
            }

            public final Builder setTimeZoneId(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTimeZoneId(value);
                return this;
            }

            public final Builder clearTimeZoneId() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTimeZoneId();
                return this;
            }

            public final Builder setTimeZoneIdBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTimeZoneIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasDefaultcallInCountry() {
                return ((MeetingInfoProto) this.instance).hasDefaultcallInCountry();
            }

            @Override
            public final String getDefaultcallInCountry() {
                return ((MeetingInfoProto) this.instance).getDefaultcallInCountry();
            }

            @Override
            public final ByteString getDefaultcallInCountryBytes() {
                return ((MeetingInfoProto) this.instance).getDefaultcallInCountryBytes();
            }

            public final Builder setDefaultcallInCountry(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDefaultcallInCountry(value);
                return this;
            }

            public final Builder clearDefaultcallInCountry() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearDefaultcallInCountry();
                return this;
            }

            public final Builder setDefaultcallInCountryBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDefaultcallInCountryBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsTurnOnExternalAuth() {
                return ((MeetingInfoProto) this.instance).hasIsTurnOnExternalAuth();
            }

            @Override
            public final boolean getIsTurnOnExternalAuth() {
                return ((MeetingInfoProto) this.instance).getIsTurnOnExternalAuth();
            }

            public final Builder setIsTurnOnExternalAuth(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsTurnOnExternalAuth(value);
                return this;
            }

            public final Builder clearIsTurnOnExternalAuth() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsTurnOnExternalAuth();
                return this;
            }

            @Override
            public final boolean hasIsOnlySignJoin() {
                return ((MeetingInfoProto) this.instance).hasIsOnlySignJoin();
            }

            @Override
            public final boolean getIsOnlySignJoin() {
                return ((MeetingInfoProto) this.instance).getIsOnlySignJoin();
            }

            public final Builder setIsOnlySignJoin(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsOnlySignJoin(value);
                return this;
            }

            public final Builder clearIsOnlySignJoin() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsOnlySignJoin();
                return this;
            }

            @Override
            public final boolean hasAuthProto() {
                return ((MeetingInfoProto) this.instance).hasAuthProto();
            }

            /**
             * A protobuf getter for a message field still returns a message when the field is
             * unset. Check hasAuthProto rather than testing the result against null.
             */
            @Override
            public final AuthProto getAuthProto() {
                return ((MeetingInfoProto) this.instance).getAuthProto();
            }

            public final Builder setAuthProto(AuthProto value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAuthProto(value);
                return this;
            }

            public final Builder setAuthProto(AuthProto.Builder builderForValue) {
                // The passed builder is built here, once. Later changes made to that builder are
                // not seen by this message, so call this method again to pick them up.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAuthProto(builderForValue.build());
                return this;
            }

            public final Builder mergeAuthProto(AuthProto value) {
                // Unlike setAuthProto, this combines value with any AuthProto already present
                // instead of replacing it. Fields set earlier therefore survive unless value sets
                // them too.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeAuthProto(value);
                return this;
            }

            public final Builder clearAuthProto() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAuthProto();
                return this;
            }

            @Override
            public final boolean hasProgressingMeetingCount() {
                return ((MeetingInfoProto) this.instance).hasProgressingMeetingCount();
            }

            @Override
            public final int getProgressingMeetingCount() {
                return ((MeetingInfoProto) this.instance).getProgressingMeetingCount();
            }

            public final Builder setProgressingMeetingCount(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setProgressingMeetingCount(value);
                return this;
            }

            public final Builder clearProgressingMeetingCount() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearProgressingMeetingCount();
                return this;
            }

            @Override
            public final boolean hasMeetingWaitStatus() {
                return ((MeetingInfoProto) this.instance).hasMeetingWaitStatus();
            }

            @Override
            public final int getMeetingWaitStatus() {
                return ((MeetingInfoProto) this.instance).getMeetingWaitStatus();
            }

            public final Builder setMeetingWaitStatus(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingWaitStatus(value);
                return this;
            }

            public final Builder clearMeetingWaitStatus() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingWaitStatus();
                return this;
            }

            @Override
            public final List<TSPCallInInfo> getTspCallinInfoList() {
                // The list is wrapped read-only because it is the builder's live backing list.
                // Adding to it directly would skip copyOnWrite and could change a message that was
                // already built, so all edits must go through the add, set and remove methods.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getTspCallinInfoList());
            }

            @Override
            public final int getTspCallinInfoCount() {
                return ((MeetingInfoProto) this.instance).getTspCallinInfoCount();
            }

            @Override
            public final TSPCallInInfo getTspCallinInfo(int index) {
                return ((MeetingInfoProto) this.instance).getTspCallinInfo(index);
            }

            /**
             * index must name an existing element. This call replaces that element in place, and
             * the list length stays the same.
             */
            public final Builder setTspCallinInfo(int index, TSPCallInInfo value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTspCallinInfo(index, value);
                return this;
            }

            public final Builder setTspCallinInfo(int index, TSPCallInInfo.Builder builderForValue) {
                // As with setAuthProto, the stored element is a snapshot of builderForValue taken
                // at call time. Changing the builder afterwards does not touch the list.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTspCallinInfo(index, builderForValue.build());
                return this;
            }

            public final Builder addTspCallinInfo(TSPCallInInfo value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(value);
                return this;
            }

            /**
             * Inserts before the element now at index, shifting it and every later one up by one
             * place. For example, inserting at 1 into [a, b, c] gives [a, value, b, c].
             */
            public final Builder addTspCallinInfo(int index, TSPCallInInfo value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(index, value);
                return this;
            }

            public final Builder addTspCallinInfo(TSPCallInInfo.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(builderForValue.build());
                return this;
            }

            public final Builder addTspCallinInfo(int index, TSPCallInInfo.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addTspCallinInfo(index, builderForValue.build());
                return this;
            }

            public final Builder addAllTspCallinInfo(Iterable<? extends TSPCallInInfo> values) {
                // Appends every element in iteration order after the existing ones. Nothing
                // already in the list is replaced, and an empty iterable leaves the list
                // unchanged.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllTspCallinInfo(values);
                return this;
            }

            public final Builder clearTspCallinInfo() {
                // Empties the whole list, unlike removeTspCallinInfo, which drops a single entry.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTspCallinInfo();
                return this;
            }

            public final Builder removeTspCallinInfo(int index) {
                // Later entries shift down by one place. Removing index 0 from [a, b, c] leaves
                // [b, c], so an index saved before the call now names the following entry.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeTspCallinInfo(index);
                return this;
            }

            @Override
            public final List<AlterHost> getAlterHostList() {
                // This list is read-only for the same reason as the call-in list: a direct edit
                // would bypass copyOnWrite.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getAlterHostList());
            }

            @Override
            public final int getAlterHostCount() {
                return ((MeetingInfoProto) this.instance).getAlterHostCount();
            }

            @Override
            public final AlterHost getAlterHost(int index) {
                return ((MeetingInfoProto) this.instance).getAlterHost(index);
            }

            public final Builder setAlterHost(int index, AlterHost value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAlterHost(index, value);
                return this;
            }

            public final Builder setAlterHost(int index, AlterHost.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAlterHost(index, builderForValue.build());
                return this;
            }

            public final Builder addAlterHost(AlterHost value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(value);
                return this;
            }

            /**
             * Insert semantics match addTspCallinInfo(int, TSPCallInInfo): later entries move up
             * one place.
             */
            public final Builder addAlterHost(int index, AlterHost value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(index, value);
                return this;
            }

            public final Builder addAlterHost(AlterHost.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(builderForValue.build());
                return this;
            }

            public final Builder addAlterHost(int index, AlterHost.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAlterHost(index, builderForValue.build());
                return this;
            }

            public final Builder addAllAlterHost(Iterable<? extends AlterHost> values) {
                // Appends in iteration order, the same way as addAllTspCallinInfo, and keeps any
                // hosts already present.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllAlterHost(values);
                return this;
            }

            public final Builder clearAlterHost() {
                // Empties the host list completely; use removeAlterHost to drop a single entry.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAlterHost();
                return this;
            }

            public final Builder removeAlterHost(int index) {
                // Later hosts shift down by one place, in the same way as removeTspCallinInfo.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeAlterHost(index);
                return this;
            }

            @Override
            public final boolean hasAvailableDialinCountry() {
                return ((MeetingInfoProto) this.instance).hasAvailableDialinCountry();
            }

            @Override
            public final AvailableDialinCountry getAvailableDialinCountry() {
                return ((MeetingInfoProto) this.instance).getAvailableDialinCountry();
            }

            public final Builder setAvailableDialinCountry(AvailableDialinCountry value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAvailableDialinCountry(value);
                return this;
            }

            public final Builder setAvailableDialinCountry(AvailableDialinCountry.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAvailableDialinCountry(builderForValue.build());
                return this;
            }

            public final Builder mergeAvailableDialinCountry(AvailableDialinCountry value) {
                // This combines value with any existing value rather than replacing it. Use
                // setAvailableDialinCountry to overwrite it completely.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).mergeAvailableDialinCountry(value);
                return this;
            }

            public final Builder clearAvailableDialinCountry() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAvailableDialinCountry();
                return this;
            }

            @Override
            public final boolean hasGoogleCalendarUrl() {
                return ((MeetingInfoProto) this.instance).hasGoogleCalendarUrl();
            }

            @Override
            public final String getGoogleCalendarUrl() {
                return ((MeetingInfoProto) this.instance).getGoogleCalendarUrl();
            }

            @Override
            public final ByteString getGoogleCalendarUrlBytes() {
                return ((MeetingInfoProto) this.instance).getGoogleCalendarUrlBytes();
            }

            public final Builder setGoogleCalendarUrl(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setGoogleCalendarUrl(value);
                return this;
            }

            public final Builder clearGoogleCalendarUrl() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearGoogleCalendarUrl();
                return this;
            }

            public final Builder setGoogleCalendarUrlBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setGoogleCalendarUrlBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsEnableMeetingToPublic() {
                return ((MeetingInfoProto) this.instance).hasIsEnableMeetingToPublic();
            }

            @Override
            public final boolean getIsEnableMeetingToPublic() {
                return ((MeetingInfoProto) this.instance).getIsEnableMeetingToPublic();
            }

            public final Builder setIsEnableMeetingToPublic(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableMeetingToPublic(value);
                return this;
            }

            public final Builder clearIsEnableMeetingToPublic() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableMeetingToPublic();
                return this;
            }

            @Override
            public final boolean hasIsEnableAutoRecordingLocal() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAutoRecordingLocal();
            }

            @Override
            public final boolean getIsEnableAutoRecordingLocal() {
                return ((MeetingInfoProto) this.instance).getIsEnableAutoRecordingLocal();
            }

            public final Builder setIsEnableAutoRecordingLocal(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAutoRecordingLocal(value);
                return this;
            }

            public final Builder clearIsEnableAutoRecordingLocal() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAutoRecordingLocal();
                return this;
            }

            @Override
            public final boolean hasIsEnableAutoRecordingCloud() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAutoRecordingCloud();
            }

            @Override
            public final boolean getIsEnableAutoRecordingCloud() {
                return ((MeetingInfoProto) this.instance).getIsEnableAutoRecordingCloud();
            }

            public final Builder setIsEnableAutoRecordingCloud(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAutoRecordingCloud(value);
                return this;
            }

            public final Builder clearIsEnableAutoRecordingCloud() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAutoRecordingCloud();
                return this;
            }

            @Override
            public final boolean hasIsEnableAutoRecordingMtgLevelFirst() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAutoRecordingMtgLevelFirst();
            }

            @Override
            public final boolean getIsEnableAutoRecordingMtgLevelFirst() {
                return ((MeetingInfoProto) this.instance).getIsEnableAutoRecordingMtgLevelFirst();
            }

            public final Builder setIsEnableAutoRecordingMtgLevelFirst(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAutoRecordingMtgLevelFirst(value);
                return this;
            }

            public final Builder clearIsEnableAutoRecordingMtgLevelFirst() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAutoRecordingMtgLevelFirst();
                return this;
            }

            @Override
            public final boolean hasIsEnableAudioWatermark() {
                return ((MeetingInfoProto) this.instance).hasIsEnableAudioWatermark();
            }

            @Override
            public final boolean getIsEnableAudioWatermark() {
                return ((MeetingInfoProto) this.instance).getIsEnableAudioWatermark();
            }

            public final Builder setIsEnableAudioWatermark(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableAudioWatermark(value);
                return this;
            }

            public final Builder clearIsEnableAudioWatermark() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableAudioWatermark();
                return this;
            }

            @Override
            public final boolean hasIsWebRecurrenceMeeting() {
                return ((MeetingInfoProto) this.instance).hasIsWebRecurrenceMeeting();
            }

            @Override
            public final boolean getIsWebRecurrenceMeeting() {
                return ((MeetingInfoProto) this.instance).getIsWebRecurrenceMeeting();
            }

            public final Builder setIsWebRecurrenceMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsWebRecurrenceMeeting(value);
                return this;
            }

            public final Builder clearIsWebRecurrenceMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsWebRecurrenceMeeting();
                return this;
            }

            @Override
            public final boolean hasDailinString() {
                return ((MeetingInfoProto) this.instance).hasDailinString();
            }

            @Override
            public final String getDailinString() {
                return ((MeetingInfoProto) this.instance).getDailinString();
            }

            @Override
            public final ByteString getDailinStringBytes() {
                return ((MeetingInfoProto) this.instance).getDailinStringBytes();
            }

            public final Builder setDailinString(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDailinString(value);
                return this;
            }

            public final Builder clearDailinString() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearDailinString();
                return this;
            }

            public final Builder setDailinStringBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setDailinStringBytes(value);
                return this;
            }

            @Override
            public final boolean hasIsEnableLanguageInterpretation() {
                return ((MeetingInfoProto) this.instance).hasIsEnableLanguageInterpretation();
            }

            @Override
            public final boolean getIsEnableLanguageInterpretation() {
                return ((MeetingInfoProto) this.instance).getIsEnableLanguageInterpretation();
            }

            public final Builder setIsEnableLanguageInterpretation(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableLanguageInterpretation(value);
                return this;
            }

            public final Builder clearIsEnableLanguageInterpretation() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableLanguageInterpretation();
                return this;
            }

            @Override
            public final boolean hasIsEnableWaitingRoom() {
                return ((MeetingInfoProto) this.instance).hasIsEnableWaitingRoom();
            }

            @Override
            public final boolean getIsEnableWaitingRoom() {
                return ((MeetingInfoProto) this.instance).getIsEnableWaitingRoom();
            }

            public final Builder setIsEnableWaitingRoom(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsEnableWaitingRoom(value);
                return this;
            }

            public final Builder clearIsEnableWaitingRoom() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsEnableWaitingRoom();
                return this;
            }
        }
    }
}
