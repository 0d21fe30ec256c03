package com.belrozo.videobox.ptapp;
import us.google.protobuf.ByteString;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Parser;

public final class PhoneProtos {

    public static final class SipPhoneIntegration extends
            GeneratedMessageLite<SipPhoneIntegration, com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration.Builder> implements SipPhoneIntegrationOrBuilder {

        public static SipPhoneIntegration getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SipPhoneIntegration();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0018\u0000\u0001\u0001\u0019\u0018\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1004\b\b\u1004\t\t\u1208\n\n\u1004\u0006\u000b\u1004\u0007\f\u1208\u000b\r\u1004\f\u000f\u1208\u0015\u0010\u1208\u0016\u0011\u1004\u0017\u0012\u1208\r\u0013\u1208\u000e\u0014\u1004\u000f\u0015\u1208\u0010\u0016\u1208\u0011\u0017\u1004\u0012\u0018\u1007\u0013\u0019\u1208\u0014", new Object[]{"bitField0_", "userName_", "domain_", "password_", "authoriztionName_", "registerServer_", "proxyServer_", "status_", "errorCode_", "errorString_", "protocol_", "registrationExpiry_", "voiceMail_", "dtmfPayloadType_", "activeRegisterServer_", "activeProxyServer_", "activeProtocol_", "registerServer2_", "proxyServer2_", "protocol2_", "registerServer3_", "proxyServer3_", "protocol3_", "dscp_", "dtmfMethod_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration> parser = PARSER;
                    if (parser == null) {
                        synchronized (com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static Parser<com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final SipPhoneIntegration DEFAULT_INSTANCE;
        private static volatile Parser<com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration> PARSER;

        public static final class Builder extends
                GeneratedMessageLite.Builder<SipPhoneIntegration, Builder> implements SipPhoneIntegrationOrBuilder {
            private Builder() {
                super(com.belrozo.videobox.ptapp.PhoneProtos.SipPhoneIntegration.DEFAULT_INSTANCE);
            }

            public boolean hasUserName() {
                return ((SipPhoneIntegration) this.instance).hasUserName();
            }

            public String getUserName() {
                return ((SipPhoneIntegration) this.instance).getUserName();
            }

            public ByteString getUserNameBytes() {
                return ((SipPhoneIntegration) this.instance).getUserNameBytes();
            }

            public Builder setUserName(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setUserName(value);
                return this;
            }

            public Builder clearUserName() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearUserName();
                return this;
            }

            public Builder setUserNameBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setUserNameBytes(value);
                return this;
            }

            public boolean hasDomain() {
                return ((SipPhoneIntegration) this.instance).hasDomain();
            }

            public String getDomain() {
                return ((SipPhoneIntegration) this.instance).getDomain();
            }

            public ByteString getDomainBytes() {
                return ((SipPhoneIntegration) this.instance).getDomainBytes();
            }

            public Builder setDomain(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDomain(value);
                return this;
            }

            public Builder clearDomain() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDomain();
                return this;
            }

            public Builder setDomainBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDomainBytes(value);
                return this;
            }

            public boolean hasPassword() {
                return ((SipPhoneIntegration) this.instance).hasPassword();
            }

            public String getPassword() {
                return ((SipPhoneIntegration) this.instance).getPassword();
            }

            public ByteString getPasswordBytes() {
                return ((SipPhoneIntegration) this.instance).getPasswordBytes();
            }

            public Builder setPassword(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setPassword(value);
                return this;
            }

            public Builder clearPassword() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearPassword();
                return this;
            }

            public Builder setPasswordBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setPasswordBytes(value);
                return this;
            }

            public boolean hasAuthoriztionName() {
                return ((SipPhoneIntegration) this.instance).hasAuthoriztionName();
            }

            public String getAuthoriztionName() {
                return ((SipPhoneIntegration) this.instance).getAuthoriztionName();
            }

            public ByteString getAuthoriztionNameBytes() {
                return ((SipPhoneIntegration) this.instance).getAuthoriztionNameBytes();
            }

            public Builder setAuthoriztionName(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setAuthoriztionName(value);
                return this;
            }

            public Builder clearAuthoriztionName() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearAuthoriztionName();
                return this;
            }

            public Builder setAuthoriztionNameBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setAuthoriztionNameBytes(value);
                return this;
            }

            public boolean hasRegisterServer() {
                return ((SipPhoneIntegration) this.instance).hasRegisterServer();
            }

            public String getRegisterServer() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer();
            }

            public ByteString getRegisterServerBytes() {
                return ((SipPhoneIntegration) this.instance).getRegisterServerBytes();
            }

            public Builder setRegisterServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer(value);
                return this;
            }

            public Builder clearRegisterServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegisterServer();
                return this;
            }

            public Builder setRegisterServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServerBytes(value);
                return this;
            }

            public boolean hasProxyServer() {
                return ((SipPhoneIntegration) this.instance).hasProxyServer();
            }

            public String getProxyServer() {
                return ((SipPhoneIntegration) this.instance).getProxyServer();
            }

            public ByteString getProxyServerBytes() {
                return ((SipPhoneIntegration) this.instance).getProxyServerBytes();
            }

            public Builder setProxyServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer(value);
                return this;
            }

            public Builder clearProxyServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProxyServer();
                return this;
            }

            public Builder setProxyServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServerBytes(value);
                return this;
            }

            public boolean hasProtocol() {
                return ((SipPhoneIntegration) this.instance).hasProtocol();
            }

            public int getProtocol() {
                return ((SipPhoneIntegration) this.instance).getProtocol();
            }

            public Builder setProtocol(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProtocol(value);
                return this;
            }

            public Builder clearProtocol() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProtocol();
                return this;
            }

            public boolean hasRegistrationExpiry() {
                return ((SipPhoneIntegration) this.instance).hasRegistrationExpiry();
            }

            public int getRegistrationExpiry() {
                return ((SipPhoneIntegration) this.instance).getRegistrationExpiry();
            }

            public Builder setRegistrationExpiry(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegistrationExpiry(value);
                return this;
            }

            public Builder clearRegistrationExpiry() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegistrationExpiry();
                return this;
            }

            public boolean hasStatus() {
                return ((SipPhoneIntegration) this.instance).hasStatus();
            }

            public int getStatus() {
                return ((SipPhoneIntegration) this.instance).getStatus();
            }

            public Builder setStatus(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setStatus(value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearStatus();
                return this;
            }

            public boolean hasErrorCode() {
                return ((SipPhoneIntegration) this.instance).hasErrorCode();
            }

            public int getErrorCode() {
                return ((SipPhoneIntegration) this.instance).getErrorCode();
            }

            public Builder setErrorCode(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setErrorCode(value);
                return this;
            }

            public Builder clearErrorCode() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearErrorCode();
                return this;
            }

            public boolean hasErrorString() {
                return ((SipPhoneIntegration) this.instance).hasErrorString();
            }

            public String getErrorString() {
                return ((SipPhoneIntegration) this.instance).getErrorString();
            }

            public ByteString getErrorStringBytes() {
                return ((SipPhoneIntegration) this.instance).getErrorStringBytes();
            }

            public Builder setErrorString(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setErrorString(value);
                return this;
            }

            public Builder clearErrorString() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearErrorString();
                return this;
            }

            public Builder setErrorStringBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setErrorStringBytes(value);
                return this;
            }

            public boolean hasVoiceMail() {
                return ((SipPhoneIntegration) this.instance).hasVoiceMail();
            }

            public String getVoiceMail() {
                return ((SipPhoneIntegration) this.instance).getVoiceMail();
            }

            public ByteString getVoiceMailBytes() {
                return ((SipPhoneIntegration) this.instance).getVoiceMailBytes();
            }

            public Builder setVoiceMail(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setVoiceMail(value);
                return this;
            }

            public Builder clearVoiceMail() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearVoiceMail();
                return this;
            }

            public Builder setVoiceMailBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setVoiceMailBytes(value);
                return this;
            }

            public boolean hasDtmfPayloadType() {
                return ((SipPhoneIntegration) this.instance).hasDtmfPayloadType();
            }

            public int getDtmfPayloadType() {
                return ((SipPhoneIntegration) this.instance).getDtmfPayloadType();
            }

            public Builder setDtmfPayloadType(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDtmfPayloadType(value);
                return this;
            }

            public Builder clearDtmfPayloadType() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDtmfPayloadType();
                return this;
            }

            public boolean hasRegisterServer2() {
                return ((SipPhoneIntegration) this.instance).hasRegisterServer2();
            }

            public String getRegisterServer2() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer2();
            }

            public ByteString getRegisterServer2Bytes() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer2Bytes();
            }

            public Builder setRegisterServer2(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer2(value);
                return this;
            }

            public Builder clearRegisterServer2() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegisterServer2();
                return this;
            }

            public Builder setRegisterServer2Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer2Bytes(value);
                return this;
            }

            public boolean hasProxyServer2() {
                return ((SipPhoneIntegration) this.instance).hasProxyServer2();
            }

            public String getProxyServer2() {
                return ((SipPhoneIntegration) this.instance).getProxyServer2();
            }

            public ByteString getProxyServer2Bytes() {
                return ((SipPhoneIntegration) this.instance).getProxyServer2Bytes();
            }

            public Builder setProxyServer2(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer2(value);
                return this;
            }

            public Builder clearProxyServer2() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProxyServer2();
                return this;
            }

            public Builder setProxyServer2Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer2Bytes(value);
                return this;
            }

            public boolean hasProtocol2() {
                return ((SipPhoneIntegration) this.instance).hasProtocol2();
            }

            public int getProtocol2() {
                return ((SipPhoneIntegration) this.instance).getProtocol2();
            }

            public Builder setProtocol2(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProtocol2(value);
                return this;
            }

            public Builder clearProtocol2() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProtocol2();
                return this;
            }

            public boolean hasRegisterServer3() {
                return ((SipPhoneIntegration) this.instance).hasRegisterServer3();
            }

            public String getRegisterServer3() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer3();
            }

            public ByteString getRegisterServer3Bytes() {
                return ((SipPhoneIntegration) this.instance).getRegisterServer3Bytes();
            }

            public Builder setRegisterServer3(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer3(value);
                return this;
            }

            public Builder clearRegisterServer3() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearRegisterServer3();
                return this;
            }

            public Builder setRegisterServer3Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setRegisterServer3Bytes(value);
                return this;
            }

            public boolean hasProxyServer3() {
                return ((SipPhoneIntegration) this.instance).hasProxyServer3();
            }

            public String getProxyServer3() {
                return ((SipPhoneIntegration) this.instance).getProxyServer3();
            }

            public ByteString getProxyServer3Bytes() {
                return ((SipPhoneIntegration) this.instance).getProxyServer3Bytes();
            }

            public Builder setProxyServer3(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer3(value);
                return this;
            }

            public Builder clearProxyServer3() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProxyServer3();
                return this;
            }

            public Builder setProxyServer3Bytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProxyServer3Bytes(value);
                return this;
            }

            public boolean hasProtocol3() {
                return ((SipPhoneIntegration) this.instance).hasProtocol3();
            }

            public int getProtocol3() {
                return ((SipPhoneIntegration) this.instance).getProtocol3();
            }

            public Builder setProtocol3(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setProtocol3(value);
                return this;
            }

            public Builder clearProtocol3() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearProtocol3();
                return this;
            }

            public boolean hasDscp() {
                return ((SipPhoneIntegration) this.instance).hasDscp();
            }

            public boolean getDscp() {
                return ((SipPhoneIntegration) this.instance).getDscp();
            }

            public Builder setDscp(boolean value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDscp(value);
                return this;
            }

            public Builder clearDscp() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDscp();
                return this;
            }

            public boolean hasDtmfMethod() {
                return ((SipPhoneIntegration) this.instance).hasDtmfMethod();
            }

            public String getDtmfMethod() {
                return ((SipPhoneIntegration) this.instance).getDtmfMethod();
            }

            public ByteString getDtmfMethodBytes() {
                return ((SipPhoneIntegration) this.instance).getDtmfMethodBytes();
            }

            public Builder setDtmfMethod(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDtmfMethod(value);
                return this;
            }

            public Builder clearDtmfMethod() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearDtmfMethod();
                return this;
            }

            public Builder setDtmfMethodBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setDtmfMethodBytes(value);
                return this;
            }

            public boolean hasActiveRegisterServer() {
                return ((SipPhoneIntegration) this.instance).hasActiveRegisterServer();
            }

            public String getActiveRegisterServer() {
                return ((SipPhoneIntegration) this.instance).getActiveRegisterServer();
            }

            public ByteString getActiveRegisterServerBytes() {
                return ((SipPhoneIntegration) this.instance).getActiveRegisterServerBytes();
            }

            public Builder setActiveRegisterServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveRegisterServer(value);
                return this;
            }

            public Builder clearActiveRegisterServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearActiveRegisterServer();
                return this;
            }

            public Builder setActiveRegisterServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveRegisterServerBytes(value);
                return this;
            }

            public boolean hasActiveProxyServer() {
                return ((SipPhoneIntegration) this.instance).hasActiveProxyServer();
            }

            public String getActiveProxyServer() {
                return ((SipPhoneIntegration) this.instance).getActiveProxyServer();
            }

            public ByteString getActiveProxyServerBytes() {
                return ((SipPhoneIntegration) this.instance).getActiveProxyServerBytes();
            }

            public Builder setActiveProxyServer(String value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveProxyServer(value);
                return this;
            }

            public Builder clearActiveProxyServer() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearActiveProxyServer();
                return this;
            }

            public Builder setActiveProxyServerBytes(ByteString value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveProxyServerBytes(value);
                return this;
            }

            public boolean hasActiveProtocol() {
                return ((SipPhoneIntegration) this.instance).hasActiveProtocol();
            }

            public int getActiveProtocol() {
                return ((SipPhoneIntegration) this.instance).getActiveProtocol();
            }

            public Builder setActiveProtocol(int value) {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).setActiveProtocol(value);
                return this;
            }

            public Builder clearActiveProtocol() {
                copyOnWrite();
                ((SipPhoneIntegration) this.instance).clearActiveProtocol();
                return this;
            }
        }
    }
}
