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
    private PhoneProtos() {}

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public static final class CmmIndicatorStatus extends
        GeneratedMessageLite<CmmIndicatorStatus, CmmIndicatorStatus.Builder> implements
        CmmIndicatorStatusOrBuilder {
        private CmmIndicatorStatus() {
        }

        private int bitField0_;
        public static final int CALL_QUALITY_FIELD_NUMBER = 1;
        private float callQuality_;
        @Override
        public boolean hasCallQuality() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        @Override
        public float getCallQuality() {
            return callQuality_;
        }
        private void setCallQuality(float value) {
            bitField0_ |= 0x00000001;
            callQuality_ = value;
        }
        private void clearCallQuality() {
            bitField0_ = (bitField0_ & ~0x00000001);
            callQuality_ = 0F;
        }

        public static final int HAS_HD_FLAG_FIELD_NUMBER = 2;
        private boolean hasHdFlag_;
        @Override
        public boolean hasHasHdFlag() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        @Override
        public boolean getHasHdFlag() {
            return hasHdFlag_;
        }
        private void setHasHdFlag(boolean value) {
            bitField0_ |= 0x00000002;
            hasHdFlag_ = value;
        }
        private void clearHasHdFlag() {
            bitField0_ = (bitField0_ & ~0x00000002);
            hasHdFlag_ = false;
        }

        public static final int HAS_ENCRYPT_FLAG_FIELD_NUMBER = 3;
        private boolean hasEncryptFlag_;
        @Override
        public boolean hasHasEncryptFlag() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        @Override
        public boolean getHasEncryptFlag() {
            return hasEncryptFlag_;
        }
        private void setHasEncryptFlag(boolean value) {
            bitField0_ |= 0x00000004;
            hasEncryptFlag_ = value;
        }
        private void clearHasEncryptFlag() {
            bitField0_ = (bitField0_ & ~0x00000004);
            hasEncryptFlag_ = false;
        }

        public static final int CALL_MODE_FIELD_NUMBER = 4;
        private int callMode_;
        @Override
        public boolean hasCallMode() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        @Override
        public int getCallMode() {
            return callMode_;
        }
        private void setCallMode(int value) {
            bitField0_ |= 0x00000008;
            callMode_ = value;
        }
        private void clearCallMode() {
            bitField0_ = (bitField0_ & ~0x00000008);
            callMode_ = 0;
        }

        public static CmmIndicatorStatus parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmIndicatorStatus parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(
            ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmIndicatorStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmIndicatorStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmIndicatorStatus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmIndicatorStatus parseDelimitedFrom(InputStream input)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmIndicatorStatus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmIndicatorStatus parseFrom(CodedInputStream input)
            throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmIndicatorStatus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CmmIndicatorStatus prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
            GeneratedMessageLite.Builder<CmmIndicatorStatus, Builder> implements
            CmmIndicatorStatusOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasCallQuality() {
                return instance.hasCallQuality();
            }
            @Override
            public float getCallQuality() {
                return instance.getCallQuality();
            }
            public Builder setCallQuality(float value) {
                copyOnWrite();
                instance.setCallQuality(value);
                return this;
            }
            public Builder clearCallQuality() {
                copyOnWrite();
                instance.clearCallQuality();
                return this;
            }

            @Override
            public boolean hasHasHdFlag() {
                return instance.hasHasHdFlag();
            }
            @Override
            public boolean getHasHdFlag() {
                return instance.getHasHdFlag();
            }
            public Builder setHasHdFlag(boolean value) {
                copyOnWrite();
                instance.setHasHdFlag(value);
                return this;
            }
            public Builder clearHasHdFlag() {
                copyOnWrite();
                instance.clearHasHdFlag();
                return this;
            }

            @Override
            public boolean hasHasEncryptFlag() {
                return instance.hasHasEncryptFlag();
            }
            @Override
            public boolean getHasEncryptFlag() {
                return instance.getHasEncryptFlag();
            }
            public Builder setHasEncryptFlag(boolean value) {
                copyOnWrite();
                instance.setHasEncryptFlag(value);
                return this;
            }
            public Builder clearHasEncryptFlag() {
                copyOnWrite();
                instance.clearHasEncryptFlag();
                return this;
            }

            @Override
            public boolean hasCallMode() {
                return instance.hasCallMode();
            }
            @Override
            public int getCallMode() {
                return instance.getCallMode();
            }
            public Builder setCallMode(int value) {
                copyOnWrite();
                instance.setCallMode(value);
                return this;
            }
            public Builder clearCallMode() {
                copyOnWrite();
                instance.clearCallMode();
                return this;
            }

        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                        return new CmmIndicatorStatus();
                    }
                case NEW_BUILDER: {
                        return new Builder();
                    }
                case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[] {
                            "bitField0_",
                            "callQuality_",
                            "hasHdFlag_",
                            "hasEncryptFlag_",
                            "callMode_",
                        };
                        String info =
                            "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1001\u0000\u0002\u1007"
                                + "\u0001\u0003\u1007\u0002\u0004\u1004\u0003";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                case GET_PARSER: {
                        Parser<CmmIndicatorStatus> parser = PARSER;
                        if (parser == null) {
                            synchronized (CmmIndicatorStatus.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                        new DefaultInstanceBasedParser<CmmIndicatorStatus>(
                                            DEFAULT_INSTANCE);
                                    PARSER = parser;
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


        private static final CmmIndicatorStatus DEFAULT_INSTANCE;
        static {
            CmmIndicatorStatus defaultInstance = new CmmIndicatorStatus();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                CmmIndicatorStatus.class, defaultInstance);
        }

        public static CmmIndicatorStatus getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<CmmIndicatorStatus> PARSER;

        public static Parser<CmmIndicatorStatus> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CmmIndicatorStatusOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional float call_quality = 1;</code>
         * @return Whether the callQuality field is set.
         */
        boolean hasCallQuality();
        /**
         * <code>optional float call_quality = 1;</code>
         * @return The callQuality.
         */
        float getCallQuality();

        /**
         * <code>optional bool has_hd_flag = 2;</code>
         * @return Whether the hasHdFlag field is set.
         */
        boolean hasHasHdFlag();
        /**
         * <code>optional bool has_hd_flag = 2;</code>
         * @return The hasHdFlag.
         */
        boolean getHasHdFlag();

        /**
         * <code>optional bool has_encrypt_flag = 3;</code>
         * @return Whether the hasEncryptFlag field is set.
         */
        boolean hasHasEncryptFlag();
        /**
         * <code>optional bool has_encrypt_flag = 3;</code>
         * @return The hasEncryptFlag.
         */
        boolean getHasEncryptFlag();

        /**
         * <code>optional int32 call_mode = 4;</code>
         * @return Whether the callMode field is set.
         */
        boolean hasCallMode();
        /**
         * <code>optional int32 call_mode = 4;</code>
         * @return The callMode.
         */
        int getCallMode();
    }

}
