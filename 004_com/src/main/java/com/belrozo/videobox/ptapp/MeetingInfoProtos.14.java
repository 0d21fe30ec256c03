package com.belrozo.videobox.ptapp;

import java.util.Collections;
import java.util.List;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;

/**
 * Holder for the message types of this file; it has no state of its own and is never instantiated
 * here.
 */
public final class MeetingInfoProtos {

    /**
     * A message handed out by Builder.build() is not changed by later calls on that Builder,
     * because every Builder mutator copies the wrapped instance before writing.
     */
    public static final class MeetingInfoProto extends GeneratedMessageLite<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder {
        // Each mutator copies the wrapped message on write, then delegates to it.
        public static final class Builder extends GeneratedMessageLite.Builder<MeetingInfoProto, MeetingInfoProto.Builder> implements MeetingInfoProtoOrBuilder {

            /**
             * Presence is tracked apart from the value, so this is the only way to tell an unset
             * field from one explicitly set to 0.
             */
            @Override
            public boolean hasMeetingStatus() {
                // Reads skip copyOnWrite because they do not change the instance. A read right
                // after build() sees exactly what the built message holds.
                return this.instance.hasMeetingStatus();
            }

            @Override
            public int getMeetingStatus() {
                return this.instance.getMeetingStatus();
            }

            public MeetingInfoProto.Builder setMeetingStatus(int value) {
                // copyOnWrite must run before the write. If build() has already handed out the
                // current instance, this swaps in a private copy first, so the built message keeps
                // its old value. Moving or dropping this call would let later setter calls leak
                // into messages that were already returned. Every mutator below relies on the same
                // order.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingStatus(value);
                return this;
            }

            /**
             * After clearing, hasMeetingStatus() is false and getMeetingStatus() falls back to the
             * field default, not the last value set.
             */
            public MeetingInfoProto.Builder clearMeetingStatus() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingStatus();
                return this;
            }

            /**
             * For a boolean field, presence is the only way to tell an explicit false from a value
             * that was never set.
             */
            @Override
            public boolean hasCanJoinBeforeHost() {
                return this.instance.hasCanJoinBeforeHost();
            }

            @Override
            public boolean getCanJoinBeforeHost() {
                return this.instance.getCanJoinBeforeHost();
            }

            public MeetingInfoProto.Builder setCanJoinBeforeHost(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCanJoinBeforeHost(value);
                return this;
            }

            public MeetingInfoProto.Builder clearCanJoinBeforeHost() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCanJoinBeforeHost();
                return this;
            }

            @Override
            public boolean hasRepeatType() {
                return this.instance.hasRepeatType();
            }

            @Override
            public int getRepeatType() {
                return this.instance.getRepeatType();
            }

            public MeetingInfoProto.Builder setRepeatType(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setRepeatType(value);
                return this;
            }

            public MeetingInfoProto.Builder clearRepeatType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearRepeatType();
                return this;
            }

            @Override
            public boolean hasRepeatEndTime() {
                return this.instance.hasRepeatEndTime();
            }

            @Override
            public long getRepeatEndTime() {
                return this.instance.getRepeatEndTime();
            }

            /**
             * The value is stored as given; nothing here range-checks it, so any long, including a
             * negative one, is accepted.
             */
            public MeetingInfoProto.Builder setRepeatEndTime(long value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setRepeatEndTime(value);
                return this;
            }

            public MeetingInfoProto.Builder clearRepeatEndTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearRepeatEndTime();
                return this;
            }

            @Override
            public boolean hasJoinMeetingUrl() {
                return this.instance.hasJoinMeetingUrl();
            }

            @Override
            public String getJoinMeetingUrl() {
                // Same field as getJoinMeetingUrlBytes(); both views reflect the last value
                // written by either setter.
                return this.instance.getJoinMeetingUrl();
            }

            @Override
            public ByteString getJoinMeetingUrlBytes() {
                return this.instance.getJoinMeetingUrlBytes();
            }

            /**
             * setJoinMeetingUrl and setJoinMeetingUrlBytes write the same field, so whichever is
             * called last wins. The Bytes form avoids re-encoding when UTF-8 bytes are already at
             * hand.
             */
            public MeetingInfoProto.Builder setJoinMeetingUrl(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrl(value);
                return this;
            }

            /**
             * Clears the field behind both the String and the ByteString accessors;
             * hasJoinMeetingUrl() is false afterwards.
             */
            public MeetingInfoProto.Builder clearJoinMeetingUrl() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearJoinMeetingUrl();
                return this;
            }

            public MeetingInfoProto.Builder setJoinMeetingUrlBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setJoinMeetingUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasMeetingHostName() {
                return this.instance.hasMeetingHostName();
            }

            @Override
            public String getMeetingHostName() {
                return this.instance.getMeetingHostName();
            }

            @Override
            public ByteString getMeetingHostNameBytes() {
                return this.instance.getMeetingHostNameBytes();
            }

            /**
             * Shares its field with setMeetingHostNameBytes; the later of the two calls decides
             * the stored value.
             */
            public MeetingInfoProto.Builder setMeetingHostName(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostName(value);
                return this;
            }

            public MeetingInfoProto.Builder clearMeetingHostName() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingHostName();
                return this;
            }

            public MeetingInfoProto.Builder setMeetingHostNameBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostNameBytes(value);
                return this;
            }

            @Override
            public boolean hasCallinNumber() {
                return this.instance.hasCallinNumber();
            }

            @Override
            public String getCallinNumber() {
                return this.instance.getCallinNumber();
            }

            @Override
            public ByteString getCallinNumberBytes() {
                return this.instance.getCallinNumberBytes();
            }

            /**
             * Shares its field with setCallinNumberBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setCallinNumber(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinNumber(value);
                return this;
            }

            public MeetingInfoProto.Builder clearCallinNumber() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCallinNumber();
                return this;
            }

            public MeetingInfoProto.Builder setCallinNumberBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinNumberBytes(value);
                return this;
            }

            @Override
            public boolean hasPSTNEnabled() {
                return this.instance.hasPSTNEnabled();
            }

            @Override
            public boolean getPSTNEnabled() {
                return this.instance.getPSTNEnabled();
            }

            public MeetingInfoProto.Builder setPSTNEnabled(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPSTNEnabled(value);
                return this;
            }

            public MeetingInfoProto.Builder clearPSTNEnabled() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPSTNEnabled();
                return this;
            }

            @Override
            public boolean hasH323Gateway() {
                return this.instance.hasH323Gateway();
            }

            @Override
            public String getH323Gateway() {
                return this.instance.getH323Gateway();
            }

            @Override
            public ByteString getH323GatewayBytes() {
                return this.instance.getH323GatewayBytes();
            }

            /**
             * Shares its field with setH323GatewayBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setH323Gateway(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setH323Gateway(value);
                return this;
            }

            public MeetingInfoProto.Builder clearH323Gateway() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearH323Gateway();
                return this;
            }

            public MeetingInfoProto.Builder setH323GatewayBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setH323GatewayBytes(value);
                return this;
            }

            @Override
            public boolean hasIsAudioOnlyMeeting() {
                return this.instance.hasIsAudioOnlyMeeting();
            }

            @Override
            public boolean getIsAudioOnlyMeeting() {
                return this.instance.getIsAudioOnlyMeeting();
            }

            public MeetingInfoProto.Builder setIsAudioOnlyMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsAudioOnlyMeeting(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsAudioOnlyMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsAudioOnlyMeeting();
                return this;
            }

            @Override
            public boolean hasIsShareOnlyMeeting() {
                return this.instance.hasIsShareOnlyMeeting();
            }

            @Override
            public boolean getIsShareOnlyMeeting() {
                return this.instance.getIsShareOnlyMeeting();
            }

            public MeetingInfoProto.Builder setIsShareOnlyMeeting(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsShareOnlyMeeting(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsShareOnlyMeeting() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsShareOnlyMeeting();
                return this;
            }

            @Override
            public boolean hasIsWebinar() {
                return this.instance.hasIsWebinar();
            }

            @Override
            public boolean getIsWebinar() {
                return this.instance.getIsWebinar();
            }

            public MeetingInfoProto.Builder setIsWebinar(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsWebinar(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsWebinar() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsWebinar();
                return this;
            }

            @Override
            public boolean hasAssistantId() {
                return this.instance.hasAssistantId();
            }

            @Override
            public String getAssistantId() {
                return this.instance.getAssistantId();
            }

            @Override
            public ByteString getAssistantIdBytes() {
                return this.instance.getAssistantIdBytes();
            }

            /**
             * Shares its field with setAssistantIdBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setAssistantId(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAssistantId(value);
                return this;
            }

            public MeetingInfoProto.Builder clearAssistantId() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAssistantId();
                return this;
            }

            public MeetingInfoProto.Builder setAssistantIdBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAssistantIdBytes(value);
                return this;
            }

            @Override
            public boolean hasExtendMeetingType() {
                return this.instance.hasExtendMeetingType();
            }

            @Override
            public int getExtendMeetingType() {
                return this.instance.getExtendMeetingType();
            }

            public MeetingInfoProto.Builder setExtendMeetingType(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setExtendMeetingType(value);
                return this;
            }

            public MeetingInfoProto.Builder clearExtendMeetingType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearExtendMeetingType();
                return this;
            }

            @Override
            public boolean hasMeetingHostID() {
                return this.instance.hasMeetingHostID();
            }

            @Override
            public String getMeetingHostID() {
                return this.instance.getMeetingHostID();
            }

            @Override
            public ByteString getMeetingHostIDBytes() {
                return this.instance.getMeetingHostIDBytes();
            }

            /**
             * Shares its field with setMeetingHostIDBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setMeetingHostID(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostID(value);
                return this;
            }

            public MeetingInfoProto.Builder clearMeetingHostID() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearMeetingHostID();
                return this;
            }

            public MeetingInfoProto.Builder setMeetingHostIDBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setMeetingHostIDBytes(value);
                return this;
            }

            @Override
            public boolean hasInviteEmailSubject() {
                return this.instance.hasInviteEmailSubject();
            }

            @Override
            public String getInviteEmailSubject() {
                return this.instance.getInviteEmailSubject();
            }

            @Override
            public ByteString getInviteEmailSubjectBytes() {
                return this.instance.getInviteEmailSubjectBytes();
            }

            /**
             * Shares its field with setInviteEmailSubjectBytes; the later of the two calls decides
             * the stored value.
             */
            public MeetingInfoProto.Builder setInviteEmailSubject(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailSubject(value);
                return this;
            }

            public MeetingInfoProto.Builder clearInviteEmailSubject() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearInviteEmailSubject();
                return this;
            }

            public MeetingInfoProto.Builder setInviteEmailSubjectBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailSubjectBytes(value);
                return this;
            }

            @Override
            public boolean hasPSTNNeedConfirm1() {
                return this.instance.hasPSTNNeedConfirm1();
            }

            @Override
            public boolean getPSTNNeedConfirm1() {
                return this.instance.getPSTNNeedConfirm1();
            }

            public MeetingInfoProto.Builder setPSTNNeedConfirm1(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setPSTNNeedConfirm1(value);
                return this;
            }

            public MeetingInfoProto.Builder clearPSTNNeedConfirm1() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearPSTNNeedConfirm1();
                return this;
            }

            @Override
            public boolean hasInviteEmailContentWithTime() {
                return this.instance.hasInviteEmailContentWithTime();
            }

            @Override
            public String getInviteEmailContentWithTime() {
                return this.instance.getInviteEmailContentWithTime();
            }

            @Override
            public ByteString getInviteEmailContentWithTimeBytes() {
                return this.instance.getInviteEmailContentWithTimeBytes();
            }

            /**
             * Shares its field with setInviteEmailContentWithTimeBytes; the later of the two calls
             * decides the stored value.
             */
            public MeetingInfoProto.Builder setInviteEmailContentWithTime(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContentWithTime(value);
                return this;
            }

            public MeetingInfoProto.Builder clearInviteEmailContentWithTime() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearInviteEmailContentWithTime();
                return this;
            }

            public MeetingInfoProto.Builder setInviteEmailContentWithTimeBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setInviteEmailContentWithTimeBytes(value);
                return this;
            }

            @Override
            public boolean hasWebinarRegUrl() {
                return this.instance.hasWebinarRegUrl();
            }

            @Override
            public String getWebinarRegUrl() {
                return this.instance.getWebinarRegUrl();
            }

            @Override
            public ByteString getWebinarRegUrlBytes() {
                return this.instance.getWebinarRegUrlBytes();
            }

            /**
             * Shares its field with setWebinarRegUrlBytes; the later of the two calls decides the
             * stored value.
             */
            public MeetingInfoProto.Builder setWebinarRegUrl(String value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setWebinarRegUrl(value);
                return this;
            }

            public MeetingInfoProto.Builder clearWebinarRegUrl() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearWebinarRegUrl();
                return this;
            }

            public MeetingInfoProto.Builder setWebinarRegUrlBytes(ByteString value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setWebinarRegUrlBytes(value);
                return this;
            }

            @Override
            public boolean hasHostVideoOff() {
                return this.instance.hasHostVideoOff();
            }

            @Override
            public boolean getHostVideoOff() {
                return this.instance.getHostVideoOff();
            }

            public MeetingInfoProto.Builder setHostVideoOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setHostVideoOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearHostVideoOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearHostVideoOff();
                return this;
            }

            @Override
            public boolean hasAttendeeVideoOff() {
                return this.instance.hasAttendeeVideoOff();
            }

            @Override
            public boolean getAttendeeVideoOff() {
                return this.instance.getAttendeeVideoOff();
            }

            public MeetingInfoProto.Builder setAttendeeVideoOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setAttendeeVideoOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearAttendeeVideoOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearAttendeeVideoOff();
                return this;
            }

            @Override
            public boolean hasVoipOff() {
                return this.instance.hasVoipOff();
            }

            @Override
            public boolean getVoipOff() {
                return this.instance.getVoipOff();
            }

            public MeetingInfoProto.Builder setVoipOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setVoipOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearVoipOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearVoipOff();
                return this;
            }

            @Override
            public boolean hasTelephonyOff() {
                return this.instance.hasTelephonyOff();
            }

            @Override
            public boolean getTelephonyOff() {
                return this.instance.getTelephonyOff();
            }

            public MeetingInfoProto.Builder setTelephonyOff(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setTelephonyOff(value);
                return this;
            }

            public MeetingInfoProto.Builder clearTelephonyOff() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearTelephonyOff();
                return this;
            }

            @Override
            public boolean hasSupportCallOutType() {
                return this.instance.hasSupportCallOutType();
            }

            @Override
            public int getSupportCallOutType() {
                return this.instance.getSupportCallOutType();
            }

            public MeetingInfoProto.Builder setSupportCallOutType(int value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setSupportCallOutType(value);
                return this;
            }

            public MeetingInfoProto.Builder clearSupportCallOutType() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearSupportCallOutType();
                return this;
            }

            @Override
            public boolean hasIsH323Enabled() {
                return this.instance.hasIsH323Enabled();
            }

            @Override
            public boolean getIsH323Enabled() {
                return this.instance.getIsH323Enabled();
            }

            public MeetingInfoProto.Builder setIsH323Enabled(boolean value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setIsH323Enabled(value);
                return this;
            }

            public MeetingInfoProto.Builder clearIsH323Enabled() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearIsH323Enabled();
                return this;
            }

            @Override
            public List<CountryCode> getCalloutCountryCodesList() {
                // The list is wrapped read-only so a caller cannot change it without going through
                // copyOnWrite. Any change through this view throws UnsupportedOperationException;
                // use the set, add and remove methods on this Builder instead.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getCalloutCountryCodesList());
            }

            @Override
            public int getCalloutCountryCodesCount() {
                return this.instance.getCalloutCountryCodesCount();
            }

            @Override
            public CountryCode getCalloutCountryCodes(int index) {
                // index is a position in the same list that getCalloutCountryCodesList() returns,
                // counted from 0.
                return this.instance.getCalloutCountryCodes(index);
            }

            /**
             * Replaces the element at index in place, so the list length is unchanged.
             */
            public MeetingInfoProto.Builder setCalloutCountryCodes(int index, CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCalloutCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder setCalloutCountryCodes(int index, CountryCode.Builder builderForValue) {
                // builderForValue is built at this call, so the list stores a snapshot. Later
                // changes to builderForValue do not reach this list.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCalloutCountryCodes(index, builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(CountryCode value) {
                // Appends at the end. This method does no duplicate check of its own, so adding an
                // equal entry twice gives two entries.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(value);
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(int index, CountryCode value) {
                // Inserts rather than replaces, shifting later elements up by one. For example,
                // inserting X at 1 into [A, B, C] gives [A, X, B, C].
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(CountryCode.Builder builderForValue) {
                // The builder is built at the time of the call; later edits to builderForValue are
                // not seen by this list.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCalloutCountryCodes(int index, CountryCode.Builder builderForValue) {
                // Same insert-and-shift rule as the CountryCode overload, applied to a snapshot of
                // builderForValue taken now.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCalloutCountryCodes(index, builderForValue.build());
                return this;
            }

            /**
             * Appends every element of values in iteration order. One copyOnWrite covers the whole
             * batch, so a message built earlier sees none of these additions.
             */
            public MeetingInfoProto.Builder addAllCalloutCountryCodes(Iterable<? extends CountryCode> values) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllCalloutCountryCodes(values);
                return this;
            }

            /**
             * Empties the whole list; getCalloutCountryCodesCount() returns 0 afterwards.
             */
            public MeetingInfoProto.Builder clearCalloutCountryCodes() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCalloutCountryCodes();
                return this;
            }

            /**
             * Removes the element at index and shifts later ones down by one. For example,
             * removing 0 from [A, B] leaves [B], so any index held for B is now off by one.
             */
            public MeetingInfoProto.Builder removeCalloutCountryCodes(int index) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).removeCalloutCountryCodes(index);
                return this;
            }

            @Override
            public List<CountryCode> getCallinCountryCodesList() {
                // Read-only for the same reason as the callout list; change it only through this
                // Builder's mutators.
                return Collections.unmodifiableList(((MeetingInfoProto) this.instance).getCallinCountryCodesList());
            }

            @Override
            public int getCallinCountryCodesCount() {
                return this.instance.getCallinCountryCodesCount();
            }

            @Override
            public CountryCode getCallinCountryCodes(int index) {
                return this.instance.getCallinCountryCodes(index);
            }

            /**
             * Replaces in place; the callin list keeps its length.
             */
            public MeetingInfoProto.Builder setCallinCountryCodes(int index, CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder setCallinCountryCodes(int index, CountryCode.Builder builderForValue) {
                // Stores a snapshot of builderForValue taken at this call.
                copyOnWrite();
                ((MeetingInfoProto) this.instance).setCallinCountryCodes(index, builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCallinCountryCodes(CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(value);
                return this;
            }

            /**
             * Inserts and shifts later elements up by one, as with the callout list.
             */
            public MeetingInfoProto.Builder addCallinCountryCodes(int index, CountryCode value) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(index, value);
                return this;
            }

            public MeetingInfoProto.Builder addCallinCountryCodes(CountryCode.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(builderForValue.build());
                return this;
            }

            public MeetingInfoProto.Builder addCallinCountryCodes(int index, CountryCode.Builder builderForValue) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addCallinCountryCodes(index, builderForValue.build());
                return this;
            }

            /**
             * Appends in iteration order under a single copyOnWrite, so earlier built messages are
             * unaffected.
             */
            public MeetingInfoProto.Builder addAllCallinCountryCodes(Iterable<? extends CountryCode> values) {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).addAllCallinCountryCodes(values);
                return this;
            }

            /**
             * Empties the callin list only; the callout list is left as it is.
             */
            public MeetingInfoProto.Builder clearCallinCountryCodes() {
                copyOnWrite();
                ((MeetingInfoProto) this.instance).clearCallinCountryCodes();
                return this;
            }
        }
    }
}
