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

    public static final class CmmSIPCallRemoteMonitorInfoProto extends
            GeneratedMessageLite<CmmSIPCallRemoteMonitorInfoProto, CmmSIPCallRemoteMonitorInfoProto.Builder>
            implements CmmSIPCallRemoteMonitorInfoProtoOrBuilder {
        private CmmSIPCallRemoteMonitorInfoProto() {
            callId_ = "";
            supervisorName_ = "";
            supervisorNumber_ = "";
            agentName_ = "";
            agentNumber_ = "";
            customerName_ = "";
            customerNumber_ = "";
        }
        private int bitField0_;
        public static final int CALL_ID_FIELD_NUMBER = 1;
        private String callId_;
        @Override
        public boolean hasCallId() {
            return ((bitField0_ & 1) != 0);
        }
        @Override
        public String getCallId() {
            return callId_;
        }
        @Override
        public ByteString getCallIdBytes() {
            return ByteString.copyFromUtf8(callId_);
        }
        private void setCallId(
                String value) {
            value.getClass();
            bitField0_ |= 1;
            callId_ = value;
        }
        private void clearCallId() {
            bitField0_ = (bitField0_ & ~1);
            callId_ = getDefaultInstance().getCallId();
        }
        private void setCallIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            callId_ = value.toStringUtf8();
            bitField0_ |= 1;
        }
        public static final int MONITOR_TYPE_FIELD_NUMBER = 2;
        private int monitorType_;
        @Override
        public boolean hasMonitorType() {
            return ((bitField0_ & 2) != 0);
        }
        @Override
        public int getMonitorType() {
            return monitorType_;
        }
        private void setMonitorType(int value) {
            bitField0_ |= 2;
            monitorType_ = value;
        }
        private void clearMonitorType() {
            bitField0_ = (bitField0_ & ~2);
            monitorType_ = 0;
        }
        public static final int SUPERVISOR_NAME_FIELD_NUMBER = 3;
        private String supervisorName_;
        @Override
        public boolean hasSupervisorName() {
            return ((bitField0_ & 4) != 0);
        }
        @Override
        public String getSupervisorName() {
            return supervisorName_;
        }
        @Override
        public ByteString
                getSupervisorNameBytes() {
            return ByteString.copyFromUtf8(supervisorName_);
        }
        private void setSupervisorName(
                String value) {
            value.getClass();
            bitField0_ |= 4;
            supervisorName_ = value;
        }
        private void clearSupervisorName() {
            bitField0_ = (bitField0_ & ~4);
            supervisorName_ = getDefaultInstance().getSupervisorName();
        }
        private void setSupervisorNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            supervisorName_ = value.toStringUtf8();
            bitField0_ |= 4;
        }
        public static final int SUPERVISOR_NUMBER_FIELD_NUMBER = 4;
        private String supervisorNumber_;
        @Override
        public boolean hasSupervisorNumber() {
            return ((bitField0_ & 8) != 0);
        }
        @Override
        public String getSupervisorNumber() {
            return supervisorNumber_;
        }
        @Override
        public ByteString
                getSupervisorNumberBytes() {
            return ByteString.copyFromUtf8(supervisorNumber_);
        }
        private void setSupervisorNumber(
                String value) {
            value.getClass();
            bitField0_ |= 8;
            supervisorNumber_ = value;
        }
        private void clearSupervisorNumber() {
            bitField0_ = (bitField0_ & ~8);
            supervisorNumber_ = getDefaultInstance().getSupervisorNumber();
        }
        private void setSupervisorNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            supervisorNumber_ = value.toStringUtf8();
            bitField0_ |= 8;
        }
        public static final int AGENT_NAME_FIELD_NUMBER = 5;
        private String agentName_;
        @Override
        public boolean hasAgentName() {
            return ((bitField0_ & 0x00000010) != 0);
        }
        @Override
        public String getAgentName() {
            return agentName_;
        }
        @Override
        public ByteString
                getAgentNameBytes() {
            return ByteString.copyFromUtf8(agentName_);
        }
        private void setAgentName(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000010;
            agentName_ = value;
        }
        private void clearAgentName() {
            bitField0_ = (bitField0_ & ~0x00000010);
            agentName_ = getDefaultInstance().getAgentName();
        }
        private void setAgentNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            agentName_ = value.toStringUtf8();
            bitField0_ |= 0x00000010;
        }
        public static final int AGENT_NUMBER_FIELD_NUMBER = 6;
        private String agentNumber_;
        @Override
        public boolean hasAgentNumber() {
            return ((bitField0_ & 0x00000020) != 0);
        }
        @Override
        public String getAgentNumber() {
            return agentNumber_;
        }
        @Override
        public ByteString
                getAgentNumberBytes() {
            return ByteString.copyFromUtf8(agentNumber_);
        }
        private void setAgentNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000020;
            agentNumber_ = value;
        }
        private void clearAgentNumber() {
            bitField0_ = (bitField0_ & ~0x00000020);
            agentNumber_ = getDefaultInstance().getAgentNumber();
        }
        private void setAgentNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            agentNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000020;
        }
        public static final int CUSTOMER_NAME_FIELD_NUMBER = 7;
        private String customerName_;
        @Override
        public boolean hasCustomerName() {
            return ((bitField0_ & 0x00000040) != 0);
        }
        @Override
        public String getCustomerName() {
            return customerName_;
        }
        @Override
        public ByteString
                getCustomerNameBytes() {
            return ByteString.copyFromUtf8(customerName_);
        }
        private void setCustomerName(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000040;
            customerName_ = value;
        }
        private void clearCustomerName() {
            bitField0_ = (bitField0_ & ~0x00000040);
            customerName_ = getDefaultInstance().getCustomerName();
        }
        private void setCustomerNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            customerName_ = value.toStringUtf8();
            bitField0_ |= 0x00000040;
        }
        public static final int CUSTOMER_NUMBER_FIELD_NUMBER = 8;
        private String customerNumber_;
        @Override
        public boolean hasCustomerNumber() {
            return ((bitField0_ & 0x00000080) != 0);
        }
        @Override
        public String getCustomerNumber() {
            return customerNumber_;
        }
        @Override
        public ByteString
                getCustomerNumberBytes() {
            return ByteString.copyFromUtf8(customerNumber_);
        }
        private void setCustomerNumber(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000080;
            customerNumber_ = value;
        }
        private void clearCustomerNumber() {
            bitField0_ = (bitField0_ & ~0x00000080);
            customerNumber_ = getDefaultInstance().getCustomerNumber();
        }
        private void setCustomerNumberBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            customerNumber_ = value.toStringUtf8();
            bitField0_ |= 0x00000080;
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static CmmSIPCallRemoteMonitorInfoProto parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CmmSIPCallRemoteMonitorInfoProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CmmSIPCallRemoteMonitorInfoProto();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "callId_",
                            "monitorType_",
                            "supervisorName_",
                            "supervisorNumber_",
                            "agentName_",
                            "agentNumber_",
                            "customerName_",
                            "customerNumber_",
                    };
                    String info =
                            "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1004\u0001\u0003\u1208"
                                    +
                                    "\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u0007\u1208\u0006\b\u1208\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<CmmSIPCallRemoteMonitorInfoProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmSIPCallRemoteMonitorInfoProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        private static final CmmSIPCallRemoteMonitorInfoProto DEFAULT_INSTANCE;
        static {
            CmmSIPCallRemoteMonitorInfoProto defaultInstance = new CmmSIPCallRemoteMonitorInfoProto();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CmmSIPCallRemoteMonitorInfoProto.class, defaultInstance);
        }
        public static CmmSIPCallRemoteMonitorInfoProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        private static volatile Parser<CmmSIPCallRemoteMonitorInfoProto> PARSER;
        public static Parser<CmmSIPCallRemoteMonitorInfoProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CmmSIPCallRemoteMonitorInfoProto, Builder>
                implements CmmSIPCallRemoteMonitorInfoProtoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            @Override
            public boolean hasCallId() {
                return instance.hasCallId();
            }
            @Override
            public String getCallId() {
                return instance.getCallId();
            }
            @Override
            public ByteString
                    getCallIdBytes() {
                return instance.getCallIdBytes();
            }
            public Builder setCallId(
                    String value) {
                copyOnWrite();
                instance.setCallId(value);
                return this;
            }
            public Builder clearCallId() {
                copyOnWrite();
                instance.clearCallId();
                return this;
            }
            public Builder setCallIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCallIdBytes(value);
                return this;
            }
            @Override
            public boolean hasMonitorType() {
                return instance.hasMonitorType();
            }
            @Override
            public int getMonitorType() {
                return instance.getMonitorType();
            }
            public Builder setMonitorType(int value) {
                copyOnWrite();
                instance.setMonitorType(value);
                return this;
            }
            public Builder clearMonitorType() {
                copyOnWrite();
                instance.clearMonitorType();
                return this;
            }
            @Override
            public boolean hasSupervisorName() {
                return instance.hasSupervisorName();
            }
            @Override
            public String getSupervisorName() {
                return instance.getSupervisorName();
            }
            @Override
            public ByteString
                    getSupervisorNameBytes() {
                return instance.getSupervisorNameBytes();
            }
            public Builder setSupervisorName(
                    String value) {
                copyOnWrite();
                instance.setSupervisorName(value);
                return this;
            }
            public Builder clearSupervisorName() {
                copyOnWrite();
                instance.clearSupervisorName();
                return this;
            }
            public Builder setSupervisorNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSupervisorNameBytes(value);
                return this;
            }
            @Override
            public boolean hasSupervisorNumber() {
                return instance.hasSupervisorNumber();
            }
            @Override
            public String getSupervisorNumber() {
                return instance.getSupervisorNumber();
            }
            @Override
            public ByteString
                    getSupervisorNumberBytes() {
                return instance.getSupervisorNumberBytes();
            }
            public Builder setSupervisorNumber(
                    String value) {
                copyOnWrite();
                instance.setSupervisorNumber(value);
                return this;
            }
            public Builder clearSupervisorNumber() {
                copyOnWrite();
                instance.clearSupervisorNumber();
                return this;
            }
            public Builder setSupervisorNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSupervisorNumberBytes(value);
                return this;
            }
            @Override
            public boolean hasAgentName() {
                return instance.hasAgentName();
            }
            @Override
            public String getAgentName() {
                return instance.getAgentName();
            }
            @Override
            public ByteString
                    getAgentNameBytes() {
                return instance.getAgentNameBytes();
            }
            public Builder setAgentName(
                    String value) {
                copyOnWrite();
                instance.setAgentName(value);
                return this;
            }
            public Builder clearAgentName() {
                copyOnWrite();
                instance.clearAgentName();
                return this;
            }
            public Builder setAgentNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAgentNameBytes(value);
                return this;
            }
            @Override
            public boolean hasAgentNumber() {
                return instance.hasAgentNumber();
            }
            @Override
            public String getAgentNumber() {
                return instance.getAgentNumber();
            }
            @Override
            public ByteString
                    getAgentNumberBytes() {
                return instance.getAgentNumberBytes();
            }
            public Builder setAgentNumber(
                    String value) {
                copyOnWrite();
                instance.setAgentNumber(value);
                return this;
            }
            public Builder clearAgentNumber() {
                copyOnWrite();
                instance.clearAgentNumber();
                return this;
            }
            public Builder setAgentNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAgentNumberBytes(value);
                return this;
            }
            @Override
            public boolean hasCustomerName() {
                return instance.hasCustomerName();
            }
            @Override
            public String getCustomerName() {
                return instance.getCustomerName();
            }
            @Override
            public ByteString
                    getCustomerNameBytes() {
                return instance.getCustomerNameBytes();
            }
            public Builder setCustomerName(
                    String value) {
                copyOnWrite();
                instance.setCustomerName(value);
                return this;
            }
            public Builder clearCustomerName() {
                copyOnWrite();
                instance.clearCustomerName();
                return this;
            }
            public Builder setCustomerNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCustomerNameBytes(value);
                return this;
            }
            @Override
            public boolean hasCustomerNumber() {
                return instance.hasCustomerNumber();
            }
            @Override
            public String getCustomerNumber() {
                return instance.getCustomerNumber();
            }
            @Override
            public ByteString
                    getCustomerNumberBytes() {
                return instance.getCustomerNumberBytes();
            }
            public Builder setCustomerNumber(
                    String value) {
                copyOnWrite();
                instance.setCustomerNumber(value);
                return this;
            }
            public Builder clearCustomerNumber() {
                copyOnWrite();
                instance.clearCustomerNumber();
                return this;
            }
            public Builder setCustomerNumberBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCustomerNumberBytes(value);
                return this;
            }
        }
    }
    public interface CmmSIPCallRemoteMonitorInfoProtoOrBuilder extends
            MessageLiteOrBuilder {
        boolean hasCallId();
        String getCallId();
        ByteString
                getCallIdBytes();
        boolean hasMonitorType();
        int getMonitorType();
        boolean hasSupervisorName();
        String getSupervisorName();
        ByteString
                getSupervisorNameBytes();
        boolean hasSupervisorNumber();
        String getSupervisorNumber();
        ByteString
                getSupervisorNumberBytes();
        boolean hasAgentName();
        String getAgentName();
        ByteString
                getAgentNameBytes();
        boolean hasAgentNumber();
        String getAgentNumber();
        ByteString
                getAgentNumberBytes();
        boolean hasCustomerName();
        String getCustomerName();
        ByteString
                getCustomerNameBytes();
        boolean hasCustomerNumber();
        String getCustomerNumber();
        ByteString
                getCustomerNumberBytes();
    }
}
