package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Parser;

public final class PhoneProtos {

    public static final class CmmSIPAgentStatusItemProto extends GeneratedMessageLite<CmmSIPAgentStatusItemProto, Builder> implements CmmSIPAgentStatusItemProtoOrBuilder {
        private static final CmmSIPAgentStatusItemProto DEFAULT_INSTANCE;
        private static volatile Parser<CmmSIPAgentStatusItemProto> PARSER;

        public static CmmSIPAgentStatusItemProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CmmSIPAgentStatusItemProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPAgentStatusItemProto parseDelimitedFrom(InputStream input) throws IOException {
            return (CmmSIPAgentStatusItemProto) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPAgentStatusItemProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CmmSIPAgentStatusItemProto) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmSIPAgentStatusItemProto parseFrom(CodedInputStream input) throws IOException {
            return (CmmSIPAgentStatusItemProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmSIPAgentStatusItemProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (CmmSIPAgentStatusItemProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmSIPAgentStatusItemProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CmmSIPAgentStatusItemProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "monitorId_", "agentId_", "customerName_", "customerNumber_", "blfStatus_", "callBeginTime_", "permission_", "ownerAgentId_", "ownerAgentName_", "ownerAgentNumber_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0001\u0001\r\n\u0000\u0000\u0000\u0001\u1208\u0000\u0003\u1208\u0001\u0004\u1208\u0002\u0005\u1208\u0003\b\u1004\u0004\t\u1002\u0005\n\u1004\u0006\u000b\u1208\u0007\f\u1208\b\r\u1208\t", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CmmSIPAgentStatusItemProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPAgentStatusItemProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                DefaultInstanceBasedParser defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                parser = defaultInstanceBasedParser;
                                PARSER = defaultInstanceBasedParser;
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

        public static CmmSIPAgentStatusItemProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CmmSIPAgentStatusItemProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CmmSIPAgentStatusItemProto, Builder> implements CmmSIPAgentStatusItemProtoOrBuilder {
            private Builder() {
                super(CmmSIPAgentStatusItemProto.DEFAULT_INSTANCE);
            }

            @Override
            public final boolean hasMonitorId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasMonitorId();
            }

            @Override
            public final String getMonitorId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getMonitorId();
            }

            @Override
            public final ByteString getMonitorIdBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getMonitorIdBytes();
            }

            public final Builder setMonitorId(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setMonitorId(value);
                return this;
            }

            public final Builder clearMonitorId() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearMonitorId();
                return this;
            }

            public final Builder setMonitorIdBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setMonitorIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasAgentId();
            }

            @Override
            public final String getAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getAgentId();
            }

            @Override
            public final ByteString getAgentIdBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getAgentIdBytes();
            }

            public final Builder setAgentId(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setAgentId(value);
                return this;
            }

            public final Builder clearAgentId() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearAgentId();
                return this;
            }

            public final Builder setAgentIdBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setAgentIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasCustomerName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasCustomerName();
            }

            @Override
            public final String getCustomerName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerName();
            }

            @Override
            public final ByteString getCustomerNameBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerNameBytes();
            }

            public final Builder setCustomerName(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerName(value);
                return this;
            }

            public final Builder clearCustomerName() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearCustomerName();
                return this;
            }

            public final Builder setCustomerNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasCustomerNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasCustomerNumber();
            }

            @Override
            public final String getCustomerNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerNumber();
            }

            @Override
            public final ByteString getCustomerNumberBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCustomerNumberBytes();
            }

            public final Builder setCustomerNumber(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerNumber(value);
                return this;
            }

            public final Builder clearCustomerNumber() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearCustomerNumber();
                return this;
            }

            public final Builder setCustomerNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCustomerNumberBytes(value);
                return this;
            }

            @Override
            public final boolean hasBlfStatus() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasBlfStatus();
            }

            @Override
            public final int getBlfStatus() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getBlfStatus();
            }

            public final Builder setBlfStatus(int value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setBlfStatus(value);
                return this;
            }

            public final Builder clearBlfStatus() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearBlfStatus();
                return this;
            }

            @Override
            public final boolean hasCallBeginTime() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasCallBeginTime();
            }

            @Override
            public final long getCallBeginTime() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getCallBeginTime();
            }

            public final Builder setCallBeginTime(long value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setCallBeginTime(value);
                return this;
            }

            public final Builder clearCallBeginTime() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearCallBeginTime();
                return this;
            }

            @Override
            public final boolean hasPermission() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasPermission();
            }

            @Override
            public final int getPermission() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getPermission();
            }

            public final Builder setPermission(int value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setPermission(value);
                return this;
            }

            public final Builder clearPermission() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearPermission();
                return this;
            }

            @Override
            public final boolean hasOwnerAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasOwnerAgentId();
            }

            @Override
            public final String getOwnerAgentId() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentId();
            }

            @Override
            public final ByteString getOwnerAgentIdBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentIdBytes();
            }

            public final Builder setOwnerAgentId(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentId(value);
                return this;
            }

            public final Builder clearOwnerAgentId() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearOwnerAgentId();
                return this;
            }

            public final Builder setOwnerAgentIdBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentIdBytes(value);
                return this;
            }

            @Override
            public final boolean hasOwnerAgentName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasOwnerAgentName();
            }

            @Override
            public final String getOwnerAgentName() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentName();
            }

            @Override
            public final ByteString getOwnerAgentNameBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentNameBytes();
            }

            public final Builder setOwnerAgentName(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentName(value);
                return this;
            }

            public final Builder clearOwnerAgentName() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearOwnerAgentName();
                return this;
            }

            public final Builder setOwnerAgentNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentNameBytes(value);
                return this;
            }

            @Override
            public final boolean hasOwnerAgentNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).hasOwnerAgentNumber();
            }

            @Override
            public final String getOwnerAgentNumber() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentNumber();
            }

            @Override
            public final ByteString getOwnerAgentNumberBytes() {
                return ((CmmSIPAgentStatusItemProto) this.instance).getOwnerAgentNumberBytes();
            }

            public final Builder setOwnerAgentNumber(String value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentNumber(value);
                return this;
            }

            public final Builder clearOwnerAgentNumber() {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).clearOwnerAgentNumber();
                return this;
            }

            public final Builder setOwnerAgentNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmSIPAgentStatusItemProto) this.instance).setOwnerAgentNumberBytes(value);
                return this;
            }
        }
    }

}
