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

    public static final class CmmSIPCallRegResultProto extends GeneratedMessageLite<CmmSIPCallRegResultProto, CmmSIPCallRegResultProto.Builder> implements CmmSIPCallRegResultProtoOrBuilder {
        public static final int REG_STATUS_FIELD_NUMBER = 1;
        private static final CmmSIPCallRegResultProto DEFAULT_INSTANCE;
        private static volatile Parser<CmmSIPCallRegResultProto> PARSER = null;
        public static final int RESP_CODE_DETAIL_FIELD_NUMBER = 4;
        public static final int RESP_CODE_FIELD_NUMBER = 2;
        public static final int RESP_DESC_FIELD_NUMBER = 3;
        private int bitField0_;
        private int regStatus_;
        private int respCode_;
        private String respCodeDetail_;
        private String respDesc_;

        public static final class Builder extends GeneratedMessageLite.Builder<CmmSIPCallRegResultProto, Builder> implements CmmSIPCallRegResultProtoOrBuilder {
            private Builder() {
                super(CmmSIPCallRegResultProto.DEFAULT_INSTANCE);
            }

            public boolean hasRegStatus() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRegStatus();
            }

            public int getRegStatus() {
                return ((CmmSIPCallRegResultProto) this.instance).getRegStatus();
            }

            public Builder setRegStatus(int value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRegStatus(value);
                return this;
            }

            public Builder clearRegStatus() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRegStatus();
                return this;
            }

            public boolean hasRespCode() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRespCode();
            }

            public int getRespCode() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespCode();
            }

            public Builder setRespCode(int value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespCode(value);
                return this;
            }

            public Builder clearRespCode() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRespCode();
                return this;
            }

            public boolean hasRespDesc() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRespDesc();
            }

            public String getRespDesc() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespDesc();
            }

            public ByteString getRespDescBytes() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespDescBytes();
            }

            public Builder setRespDesc(String value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespDesc(value);
                return this;
            }

            public Builder clearRespDesc() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRespDesc();
                return this;
            }

            public Builder setRespDescBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespDescBytes(value);
                return this;
            }

            public boolean hasRespCodeDetail() {
                return ((CmmSIPCallRegResultProto) this.instance).hasRespCodeDetail();
            }

            public String getRespCodeDetail() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespCodeDetail();
            }

            public ByteString getRespCodeDetailBytes() {
                return ((CmmSIPCallRegResultProto) this.instance).getRespCodeDetailBytes();
            }

            public Builder setRespCodeDetail(String value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespCodeDetail(value);
                return this;
            }

            public Builder clearRespCodeDetail() {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).clearRespCodeDetail();
                return this;
            }

            public Builder setRespCodeDetailBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPCallRegResultProto) this.instance).setRespCodeDetailBytes(value);
                return this;
            }
        }

        static {
            DEFAULT_INSTANCE = new CmmSIPCallRegResultProto();
            GeneratedMessageLite.registerDefaultInstance(CmmSIPCallRegResultProto.class, DEFAULT_INSTANCE);
        }

        private CmmSIPCallRegResultProto() {
            this.respDesc_ = "";
            this.respCodeDetail_ = "";
        }

        public boolean hasRegStatus() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getRegStatus() {
            return this.regStatus_;
        }

        private void setRegStatus(int value) {
            this.bitField0_ |= 1;
            this.regStatus_ = value;
        }

        private void clearRegStatus() {
            this.bitField0_ &= -2;
            this.regStatus_ = 0;
        }

        public boolean hasRespCode() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getRespCode() {
            return this.respCode_;
        }

        private void setRespCode(int value) {
            this.bitField0_ |= 2;
            this.respCode_ = value;
        }

        private void clearRespCode() {
            this.bitField0_ &= -3;
            this.respCode_ = 0;
        }

        public boolean hasRespDesc() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getRespDesc() {
            return this.respDesc_;
        }

        public ByteString getRespDescBytes() {
            return ByteString.copyFromUtf8(this.respDesc_);
        }

        private void setRespDesc(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.respDesc_ = value;
        }

        private void clearRespDesc() {
            this.bitField0_ &= -5;
            this.respDesc_ = getDefaultInstance().getRespDesc();
        }

        private void setRespDescBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.respDesc_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        public boolean hasRespCodeDetail() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getRespCodeDetail() {
            return this.respCodeDetail_;
        }

        public ByteString getRespCodeDetailBytes() {
            return ByteString.copyFromUtf8(this.respCodeDetail_);
        }

        private void setRespCodeDetail(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.respCodeDetail_ = value;
        }

        private void clearRespCodeDetail() {
            this.bitField0_ &= -9;
            this.respCodeDetail_ = getDefaultInstance().getRespCodeDetail();
        }

        private void setRespCodeDetailBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.respCodeDetail_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallRegResultProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmSIPCallRegResultProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPCallRegResultProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPCallRegResultProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPCallRegResultProto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPCallRegResultProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmSIPCallRegResultProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CmmSIPCallRegResultProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\u0001\u0001\u0004\u0004\0\0\0\u0001\u1004\0\u0002\u1004\u0001\u0003\u1208\u0002\u0004\u1208\u0003", new Object[]{"bitField0_", "regStatus_", "respCode_", "respDesc_", "respCodeDetail_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CmmSIPCallRegResultProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPCallRegResultProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CmmSIPCallRegResultProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CmmSIPCallRegResultProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CmmSIPCallRegResultProtoOrBuilder extends MessageLiteOrBuilder {
        int getRegStatus();

        int getRespCode();

        String getRespCodeDetail();

        ByteString getRespCodeDetailBytes();

        String getRespDesc();

        ByteString getRespDescBytes();

        boolean hasRegStatus();

        boolean hasRespCode();

        boolean hasRespCodeDetail();

        boolean hasRespDesc();
    }
}
