package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;

public final class PhoneProtos {
    /**
     * Protobuf-lite message with one presence bit per optional field in bitField0_. Setters and
     * clearers are private, so values change only through a Builder or through parsing. A getter
     * on an unset field returns 0, "" or false, so only the matching has method tells "unset" from
     * "set to the default".
     */
    public static final class SipPhoneIntegration extends GeneratedMessageLite<SipPhoneIntegration, SipPhoneIntegration.Builder> implements SipPhoneIntegrationOrBuilder {
        private static final SipPhoneIntegration DEFAULT_INSTANCE;
        private int activeProtocol_;
        private String activeProxyServer_ = "";
        private String activeRegisterServer_ = "";
        /**
         * Presence bits used here are 256 (status) and 512 up to 8388608 (activeProtocol), one
         * power of two per field. Each set method ORs in its bit and each clear method ANDs with
         * its complement; a new field needs an unused bit.
         */
        private int bitField0_;
        private boolean dscp_;
        private int dtmfPayloadType_;
        private String dtmfMethod_ = "";
        private String errorString_ = "";
        private int errorCode_;
        private int protocol2_;
        private int protocol3_;
        private String proxyServer2_ = "";
        private String proxyServer3_ = "";
        private String registerServer2_ = "";
        private String registerServer3_ = "";
        private int status_;
        private String voiceMail_ = "";

        @Override
        public final boolean hasErrorCode() {
            // True after setErrorCode(0) even though getErrorCode() then returns the same 0 as an
            // unset field.
            return (this.bitField0_ & 512) != 0;
        }

        @Override
        public final int getErrorCode() {
            return this.errorCode_;
        }

        /**
         * Any int is accepted, including negative values and zero, and marks the field present.
         */
        private void setErrorCode(int value) {
            this.bitField0_ |= 512;
            this.errorCode_ = value;
        }

        private void clearErrorCode() {
            // -513 is ~512 in two's complement, so this clears only bit 9 and leaves every other
            // presence bit as it was.
            this.bitField0_ &= -513;
            this.errorCode_ = 0;
        }

        private void clearStatus() {
            // -257 is ~256; status uses bit 8, just below errorCode's 512.
            this.bitField0_ &= -257;
            this.status_ = 0;
        }

        @Override
        public final boolean hasErrorString() {
            return (this.bitField0_ & 1024) != 0;
        }

        @Override
        public final String getErrorString() {
            return this.errorString_;
        }

        @Override
        public final ByteString getErrorStringBytes() {
            // Builds a new UTF-8 ByteString on every call, so repeated calls each pay for the
            // encoding.
            return ByteString.copyFromUtf8(this.errorString_);
        }

        private void setErrorString(String value) {
            // A null is rejected before the bit is set, so a failed call leaves both the value and
            // its presence unchanged.
            if (value != null) {
                this.bitField0_ |= 1024;
                this.errorString_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearErrorString() {
            this.bitField0_ &= -1025;
            // Resets to the default instance's value rather than a literal, so a cleared field
            // reads exactly like a field that was never set.
            this.errorString_ = getDefaultInstance().getErrorString();
        }

        private void setErrorStringBytes(ByteString value) {
            // Validation runs first. Invalid UTF-8 throws before the field or its bit changes, so
            // no half-set state is left behind.
            checkByteStringIsUtf8(value);
            this.errorString_ = value.toStringUtf8();
            this.bitField0_ |= 1024;
        }

        @Override
        public final boolean hasVoiceMail() {
            return (this.bitField0_ & 2048) != 0;
        }

        @Override
        public final String getVoiceMail() {
            return this.voiceMail_;
        }

        @Override
        public final ByteString getVoiceMailBytes() {
            return ByteString.copyFromUtf8(this.voiceMail_);
        }

        private void setVoiceMail(String value) {
            if (value != null) {
                this.bitField0_ |= 2048;
                this.voiceMail_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearVoiceMail() {
            this.bitField0_ &= -2049;
            this.voiceMail_ = getDefaultInstance().getVoiceMail();
        }

        private void setVoiceMailBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.voiceMail_ = value.toStringUtf8();
            this.bitField0_ |= 2048;
        }

        @Override
        public final boolean hasDtmfPayloadType() {
            return (this.bitField0_ & 4096) != 0;
        }

        @Override
        public final int getDtmfPayloadType() {
            return this.dtmfPayloadType_;
        }

        private void setDtmfPayloadType(int value) {
            // Same pattern as setErrorCode, using bit 4096. Any int is stored, and zero still
            // counts as present.
            this.bitField0_ |= 4096;
            this.dtmfPayloadType_ = value;
        }

        private void clearDtmfPayloadType() {
            this.bitField0_ &= -4097;
            this.dtmfPayloadType_ = 0;
        }

        @Override
        public final boolean hasRegisterServer2() {
            return (this.bitField0_ & 8192) != 0;
        }

        @Override
        public final String getRegisterServer2() {
            return this.registerServer2_;
        }

        @Override
        public final ByteString getRegisterServer2Bytes() {
            return ByteString.copyFromUtf8(this.registerServer2_);
        }

        private void setRegisterServer2(String value) {
            if (value != null) {
                this.bitField0_ |= 8192;
                this.registerServer2_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearRegisterServer2() {
            this.bitField0_ &= -8193;
            this.registerServer2_ = getDefaultInstance().getRegisterServer2();
        }

        private void setRegisterServer2Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.registerServer2_ = value.toStringUtf8();
            this.bitField0_ |= 8192;
        }

        @Override
        public final boolean hasProxyServer2() {
            return (this.bitField0_ & 16384) != 0;
        }

        @Override
        public final String getProxyServer2() {
            return this.proxyServer2_;
        }

        @Override
        public final ByteString getProxyServer2Bytes() {
            return ByteString.copyFromUtf8(this.proxyServer2_);
        }

        private void setProxyServer2(String value) {
            if (value != null) {
                this.bitField0_ |= 16384;
                this.proxyServer2_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearProxyServer2() {
            this.bitField0_ &= -16385;
            this.proxyServer2_ = getDefaultInstance().getProxyServer2();
        }

        private void setProxyServer2Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.proxyServer2_ = value.toStringUtf8();
            this.bitField0_ |= 16384;
        }

        @Override
        public final boolean hasProtocol2() {
            return (this.bitField0_ & 32768) != 0;
        }

        @Override
        public final int getProtocol2() {
            return this.protocol2_;
        }

        private void setProtocol2(int value) {
            // Each numbered server group has its own three bits: 8192/16384/32768 for the "2"
            // group and 65536/131072/262144 for the "3" group. Clearing one field leaves the
            // others in its group set.
            this.bitField0_ |= 32768;
            this.protocol2_ = value;
        }

        private void clearProtocol2() {
            this.bitField0_ &= -32769;
            this.protocol2_ = 0;
        }

        @Override
        public final boolean hasRegisterServer3() {
            return (this.bitField0_ & 65536) != 0;
        }

        @Override
        public final String getRegisterServer3() {
            return this.registerServer3_;
        }

        @Override
        public final ByteString getRegisterServer3Bytes() {
            return ByteString.copyFromUtf8(this.registerServer3_);
        }

        private void setRegisterServer3(String value) {
            if (value != null) {
                this.bitField0_ |= 65536;
                this.registerServer3_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearRegisterServer3() {
            this.bitField0_ &= -65537;
            this.registerServer3_ = getDefaultInstance().getRegisterServer3();
        }

        private void setRegisterServer3Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.registerServer3_ = value.toStringUtf8();
            this.bitField0_ |= 65536;
        }

        @Override
        public final boolean hasProxyServer3() {
            return (this.bitField0_ & 131072) != 0;
        }

        @Override
        public final String getProxyServer3() {
            return this.proxyServer3_;
        }

        @Override
        public final ByteString getProxyServer3Bytes() {
            return ByteString.copyFromUtf8(this.proxyServer3_);
        }

        private void setProxyServer3(String value) {
            if (value != null) {
                this.bitField0_ |= 131072;
                this.proxyServer3_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearProxyServer3() {
            this.bitField0_ &= -131073;
            this.proxyServer3_ = getDefaultInstance().getProxyServer3();
        }

        private void setProxyServer3Bytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.proxyServer3_ = value.toStringUtf8();
            this.bitField0_ |= 131072;
        }

        @Override
        public final boolean hasProtocol3() {
            return (this.bitField0_ & 262144) != 0;
        }

        @Override
        public final int getProtocol3() {
            return this.protocol3_;
        }

        private void setProtocol3(int value) {
            this.bitField0_ |= 262144;
            this.protocol3_ = value;
        }

        private void clearProtocol3() {
            this.bitField0_ &= -262145;
            this.protocol3_ = 0;
        }

        @Override
        public final boolean hasDscp() {
            // Separates "explicitly false" from "never set". getDscp() alone returns false in both
            // cases.
            return (this.bitField0_ & 524288) != 0;
        }

        @Override
        public final boolean getDscp() {
            return this.dscp_;
        }

        private void setDscp(boolean value) {
            this.bitField0_ |= 524288;
            this.dscp_ = value;
        }

        private void clearDscp() {
            this.bitField0_ &= -524289;
            // false is the boolean default, so a cleared dscp reads the same as one never set.
            this.dscp_ = false;
        }

        @Override
        public final boolean hasDtmfMethod() {
            return (this.bitField0_ & 1048576) != 0;
        }

        @Override
        public final String getDtmfMethod() {
            return this.dtmfMethod_;
        }

        @Override
        public final ByteString getDtmfMethodBytes() {
            return ByteString.copyFromUtf8(this.dtmfMethod_);
        }

        private void setDtmfMethod(String value) {
            if (value != null) {
                this.bitField0_ |= 1048576;
                this.dtmfMethod_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearDtmfMethod() {
            this.bitField0_ &= -1048577;
            this.dtmfMethod_ = getDefaultInstance().getDtmfMethod();
        }

        private void setDtmfMethodBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.dtmfMethod_ = value.toStringUtf8();
            this.bitField0_ |= 1048576;
        }

        @Override
        public final boolean hasActiveRegisterServer() {
            return (this.bitField0_ & 2097152) != 0;
        }

        @Override
        public final String getActiveRegisterServer() {
            return this.activeRegisterServer_;
        }

        @Override
        public final ByteString getActiveRegisterServerBytes() {
            return ByteString.copyFromUtf8(this.activeRegisterServer_);
        }

        private void setActiveRegisterServer(String value) {
            if (value != null) {
                this.bitField0_ |= 2097152;
                this.activeRegisterServer_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearActiveRegisterServer() {
            this.bitField0_ &= -2097153;
            this.activeRegisterServer_ = getDefaultInstance().getActiveRegisterServer();
        }

        private void setActiveRegisterServerBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.activeRegisterServer_ = value.toStringUtf8();
            this.bitField0_ |= 2097152;
        }

        @Override
        public final boolean hasActiveProxyServer() {
            return (this.bitField0_ & 4194304) != 0;
        }

        @Override
        public final String getActiveProxyServer() {
            return this.activeProxyServer_;
        }

        @Override
        public final ByteString getActiveProxyServerBytes() {
            return ByteString.copyFromUtf8(this.activeProxyServer_);
        }

        private void setActiveProxyServer(String value) {
            if (value != null) {
                this.bitField0_ |= 4194304;
                this.activeProxyServer_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearActiveProxyServer() {
            this.bitField0_ &= -4194305;
            this.activeProxyServer_ = getDefaultInstance().getActiveProxyServer();
        }

        private void setActiveProxyServerBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.activeProxyServer_ = value.toStringUtf8();
            this.bitField0_ |= 4194304;
        }

        @Override
        public final boolean hasActiveProtocol() {
            // activeProtocol holds the highest presence bit used here, 8388608 (bit 23).
            return (this.bitField0_ & 8388608) != 0;
        }

        @Override
        public final int getActiveProtocol() {
            return this.activeProtocol_;
        }

        private void setActiveProtocol(int value) {
            this.bitField0_ |= 8388608;
            this.activeProtocol_ = value;
        }

        private void clearActiveProtocol() {
            this.bitField0_ &= -8388609;
            this.activeProtocol_ = 0;
        }

        /**
         * All parseFrom overloads parse into a new message using DEFAULT_INSTANCE as the
         * prototype. Malformed input throws InvalidProtocolBufferException instead of returning a
         * partial message.
         */
        public static SipPhoneIntegration parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipPhoneIntegration parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipPhoneIntegration parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipPhoneIntegration parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message. For several messages on one stream, use
         * parseDelimitedFrom.
         */
        public static SipPhoneIntegration parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipPhoneIntegration parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes, so several messages can
         * share one stream. The library returns null when the stream is already at its end before
         * the prefix.
         */
        public static SipPhoneIntegration parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SipPhoneIntegration parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the caller's CodedInputStream, whose position advances past the parsed
         * message.
         */
        public static SipPhoneIntegration parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipPhoneIntegration parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipPhoneIntegration parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipPhoneIntegration parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the default instance, so every presence bit begins cleared.
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SipPhoneIntegration prototype) {
            // The builder starts with the prototype's field values and presence bits. Later
            // builder changes do not alter the prototype.
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }
}
