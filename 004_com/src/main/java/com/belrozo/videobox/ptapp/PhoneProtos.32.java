package com.belrozo.videobox.ptapp;

import us.google.protobuf.ByteString;
import us.google.protobuf.Parser;

public final class PhoneProtos
{

    public static final class SipCallSLALineInfo extends us.google.protobuf.GeneratedMessageLite<SipCallSLALineInfo, com.belrozo.videobox.ptapp.PhoneProtos.SipCallSLALineInfo.Builder> implements com.belrozo.videobox.ptapp.PhoneProtos.SipCallSLALineInfoOrBuilder
    {

        public static final class Builder
                extends us.google.protobuf.GeneratedMessageLite.Builder<SipCallSLALineInfo, Builder>
                implements SipCallSLALineInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasCountryCode() {
                return instance.hasCountryCode();
            }

            @Override
            public final String getCountryCode() {
                return instance.getCountryCode();
            }

            @Override
            public final ByteString getCountryCodeBytes() {
                return instance.getCountryCodeBytes();
            }

            public final Builder setCountryCode(
                    String value) {
                copyOnWrite();
                instance.setCountryCode(value);
                return this;
            }

            public final Builder clearCountryCode() {
                copyOnWrite();
                instance.clearCountryCode();
                return this;
            }

            public final Builder setCountryCodeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCountryCodeBytes(value);
                return this;
            }

            @Override
            public final boolean hasCountryName() {
                return instance.hasCountryName();
            }

            @Override
            public final String getCountryName() {
                return instance.getCountryName();
            }

            @Override
            public final ByteString getCountryNameBytes() {
                return instance.getCountryNameBytes();
            }

            public final Builder setCountryName(
                    String value) {
                copyOnWrite();
                instance.setCountryName(value);
                return this;
            }

            public final Builder clearCountryName() {
                copyOnWrite();
                instance.clearCountryName();
                return this;
            }

            public final Builder setCountryNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCountryNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasAreaCode() {
                return instance.hasAreaCode();
            }

            @Override
            public final String getAreaCode() {
                return instance.getAreaCode();
            }

            @Override
            public final ByteString getAreaCodeBytes() {
                return instance.getAreaCodeBytes();
            }

            public final Builder setAreaCode(
                    String value) {
                copyOnWrite();
                instance.setAreaCode(value);
                return this;
            }

            public final Builder clearAreaCode() {
                copyOnWrite();
                instance.clearAreaCode();
                return this;
            }

            public final Builder setAreaCodeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAreaCodeBytes(value);
                return this;
            }

            @Override
            public final boolean hasPrivilleges() {
                return instance.hasPrivilleges();
            }

            @Override
            public final long getPrivilleges() {
                return instance.getPrivilleges();
            }

            public final Builder setPrivilleges(long value) {
                copyOnWrite();
                instance.setPrivilleges(value);
                return this;
            }

            public final Builder clearPrivilleges() {
                copyOnWrite();
                instance.clearPrivilleges();
                return this;
            }

            @Override
            public final boolean hasNumber() {
                return instance.hasNumber();
            }

            @Override
            public final String getNumber() {
                return instance.getNumber();
            }

            @Override
            public final ByteString getNumberBytes() {
                return instance.getNumberBytes();
            }

            public final Builder setNumber(
                    String value) {
                copyOnWrite();
                instance.setNumber(value);
                return this;
            }

            public final Builder clearNumber() {
                copyOnWrite();
                instance.clearNumber();
                return this;
            }

            public final Builder setNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNumberBytes(value);
                return this;
            }

            @Override
            public final boolean hasUserName() {
                return instance.hasUserName();
            }

            @Override
            public final String getUserName() {
                return instance.getUserName();
            }

            @Override
            public final ByteString getUserNameBytes() {
                return instance.getUserNameBytes();
            }

            public final Builder setUserName(
                    String value) {
                copyOnWrite();
                instance.setUserName(value);
                return this;
            }

            public final Builder clearUserName() {
                copyOnWrite();
                instance.clearUserName();
                return this;
            }

            public final Builder setUserNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasDomain() {
                return instance.hasDomain();
            }

            @Override
            public final String getDomain() {
                return instance.getDomain();
            }

            @Override
            public final ByteString getDomainBytes() {
                return instance.getDomainBytes();
            }

            public final Builder setDomain(
                    String value) {
                copyOnWrite();
                instance.setDomain(value);
                return this;
            }

            public final Builder clearDomain() {
                copyOnWrite();
                instance.clearDomain();
                return this;
            }

            public final Builder setDomainBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDomainBytes(value);
                return this;
            }

            @Override
            public final boolean hasPassword() {
                return instance.hasPassword();
            }

            @Override
            public final String getPassword() {
                return instance.getPassword();
            }

            @Override
            public final ByteString getPasswordBytes() {
                return instance.getPasswordBytes();
            }

            public final Builder setPassword(
                    String value) {
                copyOnWrite();
                instance.setPassword(value);
                return this;
            }

            public final Builder clearPassword() {
                copyOnWrite();
                instance.clearPassword();
                return this;
            }

            public final Builder setPasswordBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPasswordBytes(value);
                return this;
            }

            @Override
            public final boolean hasAuthoriztionName() {
                return instance.hasAuthoriztionName();
            }

            @Override
            public final String getAuthoriztionName() {
                return instance.getAuthoriztionName();
            }

            @Override
            public final ByteString getAuthoriztionNameBytes() {
                return instance.getAuthoriztionNameBytes();
            }

            public final Builder setAuthoriztionName(
                    String value) {
                copyOnWrite();
                instance.setAuthoriztionName(value);
                return this;
            }

            public final Builder clearAuthoriztionName() {
                copyOnWrite();
                instance.clearAuthoriztionName();
                return this;
            }

            public final Builder setAuthoriztionNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAuthoriztionNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasRegisterServer() {
                return instance.hasRegisterServer();
            }

            @Override
            public final String getRegisterServer() {
                return instance.getRegisterServer();
            }

            @Override
            public final ByteString getRegisterServerBytes() {
                return instance.getRegisterServerBytes();
            }

            public final Builder setRegisterServer(
                    String value) {
                copyOnWrite();
                instance.setRegisterServer(value);
                return this;
            }

            public final Builder clearRegisterServer() {
                copyOnWrite();
                instance.clearRegisterServer();
                return this;
            }

            public final Builder setRegisterServerBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setRegisterServerBytes(value);
                return this;
            }

            @Override
            public final boolean hasLineId() {
                return instance.hasLineId();
            }

            @Override
            public final String getLineId() {
                return instance.getLineId();
            }

            @Override
            public final ByteString getLineIdBytes() {
                return instance.getLineIdBytes();
            }

            public final Builder setLineId(
                    String value) {
                copyOnWrite();
                instance.setLineId(value);
                return this;
            }

            public final Builder clearLineId() {
                copyOnWrite();
                instance.clearLineId();
                return this;
            }

            public final Builder setLineIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLineIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasProxyServer() {
                return instance.hasProxyServer();
            }

            @Override
            public final String getProxyServer() {
                return instance.getProxyServer();
            }

            @Override
            public final ByteString getProxyServerBytes() {
                return instance.getProxyServerBytes();
            }

            public final Builder setProxyServer(
                    String value) {
                copyOnWrite();
                instance.setProxyServer(value);
                return this;
            }

            public final Builder clearProxyServer() {
                copyOnWrite();
                instance.clearProxyServer();
                return this;
            }

            public final Builder setProxyServerBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setProxyServerBytes(value);
                return this;
            }

            @Override
            public final boolean hasRegistrationExpiry() {
                return instance.hasRegistrationExpiry();
            }

            @Override
            public final int getRegistrationExpiry() {
                return instance.getRegistrationExpiry();
            }

            public final Builder setRegistrationExpiry(int value) {
                copyOnWrite();
                instance.setRegistrationExpiry(value);
                return this;
            }

            public final Builder clearRegistrationExpiry() {
                copyOnWrite();
                instance.clearRegistrationExpiry();
                return this;
            }
        }

        private int bitField0_;
        private String domain_ = "";
        private String password_ = "";
        private String authoriztionName_ = "";
        private String registerServer_ = "";
        private String lineId_ = "";
        private String proxyServer_ = "";
        private int registrationExpiry_;

        @Override
        public final boolean hasDomain() {
            return ((bitField0_ & 0x40) != 0);
        }

        @Override
        public final String getDomain() {
            return domain_;
        }

        @Override
        public final ByteString getDomainBytes() {
            return ByteString.copyFromUtf8(domain_);
        }

        private void setDomain(
                String value) {
            value.getClass();
            bitField0_ |= 0x40;
            domain_ = value;
        }

        private void clearDomain() {
            bitField0_ = (bitField0_ & ~0x40);
            domain_ = getDefaultInstance().getDomain();
        }

        private void setDomainBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            domain_ = value.toStringUtf8();
            bitField0_ |= 0x40;
        }

        @Override
        public final boolean hasPassword() {
            return ((bitField0_ & 0x80) != 0);
        }

        @Override
        public final String getPassword() {
            return password_;
        }

        @Override
        public final ByteString getPasswordBytes() {
            return ByteString.copyFromUtf8(password_);
        }

        private void setPassword(
                String value) {
            value.getClass();
            bitField0_ |= 0x80;
            password_ = value;
        }

        private void clearPassword() {
            bitField0_ = (bitField0_ & ~0x80);
            password_ = getDefaultInstance().getPassword();
        }

        private void setPasswordBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            password_ = value.toStringUtf8();
            bitField0_ |= 0x80;
        }

        @Override
        public final boolean hasAuthoriztionName() {
            return ((bitField0_ & 0x100) != 0);
        }

        @Override
        public final String getAuthoriztionName() {
            return authoriztionName_;
        }

        @Override
        public final ByteString getAuthoriztionNameBytes() {
            return ByteString.copyFromUtf8(authoriztionName_);
        }

        private void setAuthoriztionName(
                String value) {
            value.getClass();
            bitField0_ |= 0x100;
            authoriztionName_ = value;
        }

        private void clearAuthoriztionName() {
            bitField0_ = (bitField0_ & ~0x100);
            authoriztionName_ = getDefaultInstance().getAuthoriztionName();
        }

        private void setAuthoriztionNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            authoriztionName_ = value.toStringUtf8();
            bitField0_ |= 0x100;
        }

        @Override
        public final boolean hasRegisterServer() {
            return ((bitField0_ & 0x200) != 0);
        }

        @Override
        public final String getRegisterServer() {
            return registerServer_;
        }

        @Override
        public final ByteString getRegisterServerBytes() {
            return ByteString.copyFromUtf8(registerServer_);
        }

        private void setRegisterServer(
                String value) {
            value.getClass();
            bitField0_ |= 0x200;
            registerServer_ = value;
        }

        private void clearRegisterServer() {
            bitField0_ = (bitField0_ & ~0x200);
            registerServer_ = getDefaultInstance().getRegisterServer();
        }

        private void setRegisterServerBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            registerServer_ = value.toStringUtf8();
            bitField0_ |= 0x200;
        }

        @Override
        public final boolean hasLineId() {
            return ((bitField0_ & 0x400) != 0);
        }

        @Override
        public final String getLineId() {
            return lineId_;
        }

        @Override
        public final ByteString getLineIdBytes() {
            return ByteString.copyFromUtf8(lineId_);
        }

        private void setLineId(
                String value) {
            value.getClass();
            bitField0_ |= 0x400;
            lineId_ = value;
        }

        private void clearLineId() {
            bitField0_ = (bitField0_ & ~0x400);
            lineId_ = getDefaultInstance().getLineId();
        }

        private void setLineIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            lineId_ = value.toStringUtf8();
            bitField0_ |= 0x400;
        }

        @Override
        public final boolean hasProxyServer() {
            return ((bitField0_ & 0x800) != 0);
        }

        @Override
        public final String getProxyServer() {
            return proxyServer_;
        }

        @Override
        public final ByteString getProxyServerBytes() {
            return ByteString.copyFromUtf8(proxyServer_);
        }

        private void setProxyServer(
                String value) {
            value.getClass();
            bitField0_ |= 0x800;
            proxyServer_ = value;
        }

        private void clearProxyServer() {
            bitField0_ = (bitField0_ & ~0x800);
            proxyServer_ = getDefaultInstance().getProxyServer();
        }

        private void setProxyServerBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            proxyServer_ = value.toStringUtf8();
            bitField0_ |= 0x800;
        }

        @Override
        public final boolean hasRegistrationExpiry() {
            return ((bitField0_ & 0x1000) != 0);
        }

        @Override
        public final int getRegistrationExpiry() {
            return registrationExpiry_;
        }

        private void setRegistrationExpiry(int value) {
            bitField0_ |= 0x1000;
            registrationExpiry_ = value;
        }

        private void clearRegistrationExpiry() {
            bitField0_ = (bitField0_ & ~0x1000);
            registrationExpiry_ = 0;
        }

        public static SipCallSLALineInfo parseFrom(java.nio.ByteBuffer data) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLALineInfo parseFrom(java.nio.ByteBuffer data, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.ByteString data) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.ByteString data, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(byte[] data) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLALineInfo parseFrom(byte[] data, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws us.google.protobuf.InvalidProtocolBufferException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(java.io.InputStream input) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLALineInfo parseFrom(java.io.InputStream input, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipCallSLALineInfo parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLALineInfo parseDelimitedFrom(
                java.io.InputStream input,
                us.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.CodedInputStream input) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLALineInfo parseFrom(us.google.protobuf.CodedInputStream input, us.google.protobuf.ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return us.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SipCallSLALineInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SipCallSLALineInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        protected final Object dynamicMethod(
                us.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg1, Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SipCallSLALineInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "countryCode_",
                            "countryName_",
                            "areaCode_",
                            "privilleges_",
                            "number_",
                            "userName_",
                            "domain_",
                            "password_",
                            "authoriztionName_",
                            "registerServer_",
                            "lineId_",
                            "proxyServer_",
                            "registrationExpiry_"
                    };
                    String info =
                            "\u0000\r\u0000\u0001\u0001\r\r\u0000\u0000\u0000\u0001\u1208\u0000\u0002"
                                    + "\u1208\u0001\u0003\u1208\u0002\u0004\u1002\u0003\u0005\u1208\u0004\u0006"
                                    + "\u1208\u0005\u0007\u1208\u0006\b\u1208\u0007\t\u1208\b\n\u1208\t"
                                    + "\u000b\u1208\n\f\u1208\u000b\r\u1004\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    us.google.protobuf.Parser<SipCallSLALineInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SipCallSLALineInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SipCallSLALineInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        private static final SipCallSLALineInfo DEFAULT_INSTANCE;
        private static volatile Parser<SipCallSLALineInfo> PARSER;

        public static Parser<SipCallSLALineInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
