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

    public interface CmmPBXCallQueueConfigOrBuilder extends MessageLiteOrBuilder {
        boolean hasUserCallQueueId();

        String getUserCallQueueId();

        ByteString getUserCallQueueIdBytes();

        boolean hasCallQueueName();

        String getCallQueueName();

        ByteString getCallQueueNameBytes();

        boolean hasEnable();

        boolean getEnable();
    }

    public static final class CmmPBXCallQueueConfig extends GeneratedMessageLite<CmmPBXCallQueueConfig, Builder> implements
            CmmPBXCallQueueConfigOrBuilder {
        private CmmPBXCallQueueConfig() {
        }

        private int bitField0_;
        public static final int USER_CALL_QUEUE_ID_FIELD_NUMBER = 1;
        private String userCallQueueId_ = "";

        public static final int CALL_QUEUE_NAME_FIELD_NUMBER = 2;
        private String callQueueName_ = "";

        public static final int ENABLE_FIELD_NUMBER = 3;
        private boolean enable_;

        public final boolean hasUserCallQueueId() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public final String getUserCallQueueId() {
            return userCallQueueId_;
        }

        public final ByteString getUserCallQueueIdBytes() {
            return ByteString.copyFromUtf8(userCallQueueId_);
        }

        private void setUserCallQueueId(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            userCallQueueId_ = value;
        }

        private void clearUserCallQueueId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            userCallQueueId_ = getDefaultInstance().getUserCallQueueId();
        }

        private void setUserCallQueueIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            userCallQueueId_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public final boolean hasCallQueueName() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        public final String getCallQueueName() {
            return callQueueName_;
        }

        public final ByteString getCallQueueNameBytes() {
            return ByteString.copyFromUtf8(callQueueName_);
        }

        private void setCallQueueName(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            callQueueName_ = value;
        }

        private void clearCallQueueName() {
            bitField0_ = (bitField0_ & ~0x00000002);
            callQueueName_ = getDefaultInstance().getCallQueueName();
        }

        private void setCallQueueNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            callQueueName_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public final boolean hasEnable() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        public final boolean getEnable() {
            return enable_;
        }

        private void setEnable(boolean value) {
            bitField0_ |= 0x00000004;
            enable_ = value;
        }

        private void clearEnable() {
            bitField0_ = (bitField0_ & ~0x00000004);
            enable_ = false;
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmPBXCallQueueConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmPBXCallQueueConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmPBXCallQueueConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmPBXCallQueueConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmPBXCallQueueConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmPBXCallQueueConfig prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<CmmPBXCallQueueConfig, Builder>
                implements CmmPBXCallQueueConfigOrBuilder {
            // Construct using PhoneProtos.CmmPBXCallQueueConfig.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public final boolean hasUserCallQueueId() {
                return instance.hasUserCallQueueId();
            }

            public final String getUserCallQueueId() {
                return instance.getUserCallQueueId();
            }

            public final ByteString getUserCallQueueIdBytes() {
                return instance.getUserCallQueueIdBytes();
            }

            public final Builder setUserCallQueueId(
                    String value) {
                copyOnWrite();
                instance.setUserCallQueueId(value);
                return this;
            }

            public final Builder clearUserCallQueueId() {
                copyOnWrite();
                instance.clearUserCallQueueId();
                return this;
            }

            public final Builder setUserCallQueueIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserCallQueueIdBytes(value);
                return this;
            }

            public final boolean hasCallQueueName() {
                return instance.hasCallQueueName();
            }

            public final String getCallQueueName() {
                return instance.getCallQueueName();
            }

            public final ByteString getCallQueueNameBytes() {
                return instance.getCallQueueNameBytes();
            }

            public final Builder setCallQueueName(
                    String value) {
                copyOnWrite();
                instance.setCallQueueName(value);
                return this;
            }

            public final Builder clearCallQueueName() {
                copyOnWrite();
                instance.clearCallQueueName();
                return this;
            }

            public final Builder setCallQueueNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCallQueueNameBytes(value);
                return this;
            }

            public final boolean hasEnable() {
                return instance.hasEnable();
            }

            public final boolean getEnable() {
                return instance.getEnable();
            }

            public final Builder setEnable(boolean value) {
                copyOnWrite();
                instance.setEnable(value);
                return this;
            }

            public final Builder clearEnable() {
                copyOnWrite();
                instance.clearEnable();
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
                    return new CmmPBXCallQueueConfig();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "userCallQueueId_",
                            "callQueueName_",
                            "enable_",};
                    String info =
                            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208" +
                                    "\u0001\u0003\u1007\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CmmPBXCallQueueConfig> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmPBXCallQueueConfig.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        private static final CmmPBXCallQueueConfig DEFAULT_INSTANCE;

        static {
            CmmPBXCallQueueConfig defaultInstance = new CmmPBXCallQueueConfig();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(CmmPBXCallQueueConfig.class, defaultInstance);
        }

        public static CmmPBXCallQueueConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CmmPBXCallQueueConfig> PARSER;

        public static Parser<CmmPBXCallQueueConfig> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
