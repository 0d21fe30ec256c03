package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class PhoneProtos {

    public interface CmmSIPCallEmergencyInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return Whether the emSafetyTeamCallType field is set.
         */
        boolean hasEmSafetyTeamCallType();

        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return The emSafetyTeamCallType.
         */
        int getEmSafetyTeamCallType();

        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return Whether the emCallStatus field is set.
         */
        boolean hasEmCallStatus();

        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return The emCallStatus.
         */
        int getEmCallStatus();

        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return Whether the emAddr field is set.
         */
        boolean hasEmAddr();

        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The emAddr.
         */
        String getEmAddr();

        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The bytes for emAddr.
         */
        ByteString
                getEmAddrBytes();

        /**
         * <code>optional string em_number = 4;</code>
         * @return Whether the emNumber field is set.
         */
        boolean hasEmNumber();

        /**
         * <code>optional string em_number = 4;</code>
         * @return The emNumber.
         */
        String getEmNumber();

        /**
         * <code>optional string em_number = 4;</code>
         * @return The bytes for emNumber.
         */
        ByteString
                getEmNumberBytes();

        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return Whether the emBegintime field is set.
         */
        boolean hasEmBegintime();

        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return The emBegintime.
         */
        long getEmBegintime();

        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return Whether the isOutgoing field is set.
         */
        boolean hasIsOutgoing();

        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return The isOutgoing.
         */
        boolean getIsOutgoing();

        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return Whether the emAddrType field is set.
         */
        boolean hasEmAddrType();

        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return The emAddrType.
         */
        int getEmAddrType();

        /**
         * <code>optional string em_national_number = 8;</code>
         * @return Whether the emNationalNumber field is set.
         */
        boolean hasEmNationalNumber();

        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The emNationalNumber.
         */
        String getEmNationalNumber();

        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The bytes for emNationalNumber.
         */
        ByteString
                getEmNationalNumberBytes();
    }

    /**
     * Protobuf type {@code PhoneProtos.CmmSIPCallEmergencyInfo}
     */
    public static final class CmmSIPCallEmergencyInfo extends
            GeneratedMessageLite<
                    CmmSIPCallEmergencyInfo, CmmSIPCallEmergencyInfo.Builder> implements
            CmmSIPCallEmergencyInfoOrBuilder {
        private CmmSIPCallEmergencyInfo() {
        }

        private int bitField0_;
        public static final int EM_SAFETY_TEAM_CALL_TYPE_FIELD_NUMBER = 1;
        private int emSafetyTeamCallType_;
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return Whether the emSafetyTeamCallType field is set.
         */
        @Override

        public final boolean hasEmSafetyTeamCallType() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @return The emSafetyTeamCallType.
         */
        @Override
        public final int getEmSafetyTeamCallType() {
            return emSafetyTeamCallType_;
        }
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         * @param value The emSafetyTeamCallType to set.
         */
        private void setEmSafetyTeamCallType(int value) {
            bitField0_ |= 0x00000001;
            emSafetyTeamCallType_ = value;
        }
        /**
         * <code>optional int32 em_safety_team_call_type = 1;</code>
         */
        private void clearEmSafetyTeamCallType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            emSafetyTeamCallType_ = 0;
        }

        public static final int EM_CALL_STATUS_FIELD_NUMBER = 2;
        private int emCallStatus_;
        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return Whether the emCallStatus field is set.
         */
        @Override

        public final boolean hasEmCallStatus() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @return The emCallStatus.
         */
        @Override
        public final int getEmCallStatus() {
            return emCallStatus_;
        }
        /**
         * <code>optional int32 em_call_status = 2;</code>
         * @param value The emCallStatus to set.
         */
        private void setEmCallStatus(int value) {
            bitField0_ |= 0x00000002;
            emCallStatus_ = value;
        }
        /**
         * <code>optional int32 em_call_status = 2;</code>
         */
        private void clearEmCallStatus() {
            bitField0_ = (bitField0_ & ~0x00000002);
            emCallStatus_ = 0;
        }

        public static final int EM_ADDR_FIELD_NUMBER = 3;
        private String emAddr_ = "";
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return Whether the emAddr field is set.
         */
        @Override

        public final boolean hasEmAddr() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The emAddr.
         */
        @Override

        public final String getEmAddr() {
            return emAddr_;
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @return The bytes for emAddr.
         */
        @Override

        public final ByteString
        getEmAddrBytes() {
            return ByteString.copyFromUtf8(emAddr_);
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @param value The emAddr to set.
         */
        private void setEmAddr(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            emAddr_ = value;
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         */
        private void clearEmAddr() {
            bitField0_ = (bitField0_ & ~0x00000004);
            emAddr_ = getDefaultInstance().getEmAddr();
        }
        /**
         * <pre>
         *
         * optional
         * emergency call addr
         * </pre>
         *
         * <code>optional string em_addr = 3;</code>
         * @param value The bytes for emAddr to set.
         */
        private void setEmAddrBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            emAddr_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int EM_NUMBER_FIELD_NUMBER = 4;
        private String emNumber_ = "";
        /**
         * <code>optional string em_number = 4;</code>
         * @return Whether the emNumber field is set.
         */
        @Override

        public final boolean hasEmNumber() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @return The emNumber.
         */
        @Override

        public final String getEmNumber() {
            return emNumber_;
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @return The bytes for emNumber.
         */
        @Override

        public final ByteString
        getEmNumberBytes() {
            return ByteString.copyFromUtf8(emNumber_);
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @param value The emNumber to set.
         */
        private void setEmNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            emNumber_ = value;
        }
        /**
         * <code>optional string em_number = 4;</code>
         */
        private void clearEmNumber() {
            bitField0_ = (bitField0_ & ~0x00000008);
            emNumber_ = getDefaultInstance().getEmNumber();
        }
        /**
         * <code>optional string em_number = 4;</code>
         * @param value The bytes for emNumber to set.
         */
        private void setEmNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            emNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static final int EM_BEGINTIME_FIELD_NUMBER = 5;
        private long emBegintime_;
        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return Whether the emBegintime field is set.
         */
        @Override

        public final boolean hasEmBegintime() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @return The emBegintime.
         */
        @Override
        public final long getEmBegintime() {
            return emBegintime_;
        }
        /**
         * <code>optional int64 em_begintime = 5;</code>
         * @param value The emBegintime to set.
         */
        private void setEmBegintime(long value) {
            bitField0_ |= 0x00000010;
            emBegintime_ = value;
        }
        /**
         * <code>optional int64 em_begintime = 5;</code>
         */
        private void clearEmBegintime() {
            bitField0_ = (bitField0_ & ~0x00000010);
            emBegintime_ = 0L;
        }

        public static final int IS_OUTGOING_FIELD_NUMBER = 6;
        private boolean isOutgoing_;
        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return Whether the isOutgoing field is set.
         */
        @Override

        public final boolean hasIsOutgoing() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @return The isOutgoing.
         */
        @Override
        public final boolean getIsOutgoing() {
            return isOutgoing_;
        }
        /**
         * <code>optional bool is_outgoing = 6;</code>
         * @param value The isOutgoing to set.
         */
        private void setIsOutgoing(boolean value) {
            bitField0_ |= 0x00000020;
            isOutgoing_ = value;
        }
        /**
         * <code>optional bool is_outgoing = 6;</code>
         */
        private void clearIsOutgoing() {
            bitField0_ = (bitField0_ & ~0x00000020);
            isOutgoing_ = false;
        }

        public static final int EM_ADDR_TYPE_FIELD_NUMBER = 7;
        private int emAddrType_;
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return Whether the emAddrType field is set.
         */
        @Override

        public final boolean hasEmAddrType() {
            return ((bitField0_ & 0x00000040) != 0);
        }
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @return The emAddrType.
         */
        @Override
        public final int getEmAddrType() {
            return emAddrType_;
        }
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         * @param value The emAddrType to set.
         */
        private void setEmAddrType(int value) {
            bitField0_ |= 0x00000040;
            emAddrType_ = value;
        }
        /**
         * <code>optional int32 em_addr_type = 7;</code>
         */
        private void clearEmAddrType() {
            bitField0_ = (bitField0_ & ~0x00000040);
            emAddrType_ = 0;
        }

        public static final int EM_NATIONAL_NUMBER_FIELD_NUMBER = 8;
        private String emNationalNumber_ = "";
        /**
         * <code>optional string em_national_number = 8;</code>
         * @return Whether the emNationalNumber field is set.
         */
        @Override

        public final boolean hasEmNationalNumber() {
            return ((bitField0_ & 0x00000080) != 0);
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The emNationalNumber.
         */
        @Override

        public final String getEmNationalNumber() {
            return emNationalNumber_;
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @return The bytes for emNationalNumber.
         */
        @Override

        public final ByteString
        getEmNationalNumberBytes() {
            return ByteString.copyFromUtf8(emNationalNumber_);
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @param value The emNationalNumber to set.
         */
        private void setEmNationalNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000080;
            emNationalNumber_ = value;
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         */
        private void clearEmNationalNumber() {
            bitField0_ = (bitField0_ & ~0x00000080);
            emNationalNumber_ = getDefaultInstance().getEmNationalNumber();
        }
        /**
         * <code>optional string em_national_number = 8;</code>
         * @param value The bytes for emNationalNumber to set.
         */
        private void setEmNationalNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            emNationalNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }

        public static CmmSIPCallEmergencyInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallEmergencyInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallEmergencyInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPCallEmergencyInfo parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallEmergencyInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmSIPCallEmergencyInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code PhoneProtos.CmmSIPCallEmergencyInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CmmSIPCallEmergencyInfo, Builder> implements
                CmmSIPCallEmergencyInfoOrBuilder {
            // Construct using com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallEmergencyInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @return Whether the emSafetyTeamCallType field is set.
             */
            @Override
            public final boolean hasEmSafetyTeamCallType() {
                return instance.hasEmSafetyTeamCallType();
            }
            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @return The emSafetyTeamCallType.
             */
            @Override
            public final int getEmSafetyTeamCallType() {
                return instance.getEmSafetyTeamCallType();
            }
            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @param value The emSafetyTeamCallType to set.
             * @return This builder for chaining.
             */
            public final Builder setEmSafetyTeamCallType(int value) {
                copyOnWrite();
                instance.setEmSafetyTeamCallType(value);
                return this;
            }
            /**
             * <code>optional int32 em_safety_team_call_type = 1;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmSafetyTeamCallType() {
                copyOnWrite();
                instance.clearEmSafetyTeamCallType();
                return this;
            }

            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @return Whether the emCallStatus field is set.
             */
            @Override
            public final boolean hasEmCallStatus() {
                return instance.hasEmCallStatus();
            }
            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @return The emCallStatus.
             */
            @Override
            public final int getEmCallStatus() {
                return instance.getEmCallStatus();
            }
            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @param value The emCallStatus to set.
             * @return This builder for chaining.
             */
            public final Builder setEmCallStatus(int value) {
                copyOnWrite();
                instance.setEmCallStatus(value);
                return this;
            }
            /**
             * <code>optional int32 em_call_status = 2;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmCallStatus() {
                copyOnWrite();
                instance.clearEmCallStatus();
                return this;
            }

            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return Whether the emAddr field is set.
             */
            @Override
            public final boolean hasEmAddr() {
                return instance.hasEmAddr();
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return The emAddr.
             */
            @Override
            public final String getEmAddr() {
                return instance.getEmAddr();
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return The bytes for emAddr.
             */
            @Override
            public final ByteString
            getEmAddrBytes() {
                return instance.getEmAddrBytes();
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @param value The emAddr to set.
             * @return This builder for chaining.
             */
            public final Builder setEmAddr(
                    String value) {
                copyOnWrite();
                instance.setEmAddr(value);
                return this;
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmAddr() {
                copyOnWrite();
                instance.clearEmAddr();
                return this;
            }
            /**
             * <pre>
             *
             * optional
             * emergency call addr
             * </pre>
             *
             * <code>optional string em_addr = 3;</code>
             * @param value The bytes for emAddr to set.
             * @return This builder for chaining.
             */
            public final Builder setEmAddrBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEmAddrBytes(value);
                return this;
            }

            /**
             * <code>optional string em_number = 4;</code>
             * @return Whether the emNumber field is set.
             */
            @Override
            public final boolean hasEmNumber() {
                return instance.hasEmNumber();
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @return The emNumber.
             */
            @Override
            public final String getEmNumber() {
                return instance.getEmNumber();
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @return The bytes for emNumber.
             */
            @Override
            public final ByteString
            getEmNumberBytes() {
                return instance.getEmNumberBytes();
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @param value The emNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNumber(
                    String value) {
                copyOnWrite();
                instance.setEmNumber(value);
                return this;
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmNumber() {
                copyOnWrite();
                instance.clearEmNumber();
                return this;
            }
            /**
             * <code>optional string em_number = 4;</code>
             * @param value The bytes for emNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEmNumberBytes(value);
                return this;
            }

            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @return Whether the emBegintime field is set.
             */
            @Override
            public final boolean hasEmBegintime() {
                return instance.hasEmBegintime();
            }
            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @return The emBegintime.
             */
            @Override
            public final long getEmBegintime() {
                return instance.getEmBegintime();
            }
            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @param value The emBegintime to set.
             * @return This builder for chaining.
             */
            public final Builder setEmBegintime(long value) {
                copyOnWrite();
                instance.setEmBegintime(value);
                return this;
            }
            /**
             * <code>optional int64 em_begintime = 5;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmBegintime() {
                copyOnWrite();
                instance.clearEmBegintime();
                return this;
            }

            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @return Whether the isOutgoing field is set.
             */
            @Override
            public final boolean hasIsOutgoing() {
                return instance.hasIsOutgoing();
            }
            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @return The isOutgoing.
             */
            @Override
            public final boolean getIsOutgoing() {
                return instance.getIsOutgoing();
            }
            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @param value The isOutgoing to set.
             * @return This builder for chaining.
             */
            public final Builder setIsOutgoing(boolean value) {
                copyOnWrite();
                instance.setIsOutgoing(value);
                return this;
            }
            /**
             * <code>optional bool is_outgoing = 6;</code>
             * @return This builder for chaining.
             */
            public final Builder clearIsOutgoing() {
                copyOnWrite();
                instance.clearIsOutgoing();
                return this;
            }

            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @return Whether the emAddrType field is set.
             */
            @Override
            public final boolean hasEmAddrType() {
                return instance.hasEmAddrType();
            }
            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @return The emAddrType.
             */
            @Override
            public final int getEmAddrType() {
                return instance.getEmAddrType();
            }
            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @param value The emAddrType to set.
             * @return This builder for chaining.
             */
            public final Builder setEmAddrType(int value) {
                copyOnWrite();
                instance.setEmAddrType(value);
                return this;
            }
            /**
             * <code>optional int32 em_addr_type = 7;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmAddrType() {
                copyOnWrite();
                instance.clearEmAddrType();
                return this;
            }

            /**
             * <code>optional string em_national_number = 8;</code>
             * @return Whether the emNationalNumber field is set.
             */
            @Override
            public final boolean hasEmNationalNumber() {
                return instance.hasEmNationalNumber();
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @return The emNationalNumber.
             */
            @Override
            public final String getEmNationalNumber() {
                return instance.getEmNationalNumber();
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @return The bytes for emNationalNumber.
             */
            @Override
            public final ByteString
            getEmNationalNumberBytes() {
                return instance.getEmNationalNumberBytes();
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @param value The emNationalNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNationalNumber(
                    String value) {
                copyOnWrite();
                instance.setEmNationalNumber(value);
                return this;
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @return This builder for chaining.
             */
            public final Builder clearEmNationalNumber() {
                copyOnWrite();
                instance.clearEmNationalNumber();
                return this;
            }
            /**
             * <code>optional string em_national_number = 8;</code>
             * @param value The bytes for emNationalNumber to set.
             * @return This builder for chaining.
             */
            public final Builder setEmNationalNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEmNationalNumberBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CmmSIPCallEmergencyInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "emSafetyTeamCallType_",
                            "emCallStatus_",
                            "emAddr_",
                            "emNumber_",
                            "emBegintime_",
                            "isOutgoing_",
                            "emAddrType_",
                            "emNationalNumber_",
                    };
                    String info =
                            "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u1004\u0000\u0002" +
                                    "\u1004\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1002\u0004\u0006" +
                                    "\u1007\u0005\u0007\u1004\u0006\b\u1208\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CmmSIPCallEmergencyInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPCallEmergencyInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser = new DefaultInstanceBasedParser<>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final CmmSIPCallEmergencyInfo DEFAULT_INSTANCE;
        static {
            CmmSIPCallEmergencyInfo defaultInstance = new CmmSIPCallEmergencyInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CmmSIPCallEmergencyInfo.class, defaultInstance);
        }

        public static CmmSIPCallEmergencyInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CmmSIPCallEmergencyInfo> PARSER;

        public static Parser<CmmSIPCallEmergencyInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
