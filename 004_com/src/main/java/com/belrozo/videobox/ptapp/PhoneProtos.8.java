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

    public interface CmmCallParkParamOrBuilder extends MessageLiteOrBuilder {
        int getEvent();

        long getBeginTime();

        String getLocNum();

        ByteString getLocNumBytes();

        String getPeerName();

        ByteString getPeerNameBytes();

        String getPeerNumber();

        ByteString getPeerNumberBytes();

        String getPickupName();

        ByteString getPickupNameBytes();

        String getPickupNumber();

        ByteString getPickupNumberBytes();

        int getTimeOut();

        boolean hasBeginTime();

        boolean hasEvent();

        boolean hasLocNum();

        boolean hasPeerName();

        boolean hasPeerNumber();

        boolean hasPickupName();

        boolean hasPickupNumber();

        boolean hasTimeOut();
    }

    public static final class CmmCallParkParam extends GeneratedMessageLite<CmmCallParkParam, CmmCallParkParam.Builder> implements CmmCallParkParamOrBuilder {
        public static final int BEGIN_TIME_FIELD_NUMBER = 4;
        private static final CmmCallParkParam DEFAULT_INSTANCE = new CmmCallParkParam();
        public static final int EVENT_FIELD_NUMBER = 6;
        public static final int LOC_NUM_FIELD_NUMBER = 1;
        public static final int PEER_NAME_FIELD_NUMBER = 2;
        public static final int PEER_NUMBER_FIELD_NUMBER = 3;
        public static final int PICKUP_NAME_FIELD_NUMBER = 7;
        public static final int PICKUP_NUMBER_FIELD_NUMBER = 8;
        private static volatile Parser<CmmCallParkParam> PARSER = null;
        public static final int TIME_OUT_FIELD_NUMBER = 5;
        private int bitField0_;
        private long beginTime_;
        private int event_;
        private String locNum_ = "";
        private String peerName_ = "";
        private String peerNumber_ = "";
        private String pickupName_ = "";
        private String pickupNumber_ = "";
        private int timeOut_;

        static {
            GeneratedMessageLite.registerDefaultInstance(CmmCallParkParam.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CmmCallParkParam, CmmCallParkParam.Builder> implements CmmCallParkParamOrBuilder {
            public Builder clearBeginTime() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearBeginTime();
                return this;
            }

            public long getBeginTime() {
                return ((CmmCallParkParam) this.instance).getBeginTime();
            }

            public int getEvent() {
                return ((CmmCallParkParam) this.instance).getEvent();
            }

            public String getLocNum() {
                return ((CmmCallParkParam) this.instance).getLocNum();
            }

            public ByteString getLocNumBytes() {
                return ((CmmCallParkParam) this.instance).getLocNumBytes();
            }

            public String getPeerName() {
                return ((CmmCallParkParam) this.instance).getPeerName();
            }

            public ByteString getPeerNameBytes() {
                return ((CmmCallParkParam) this.instance).getPeerNameBytes();
            }

            public String getPeerNumber() {
                return ((CmmCallParkParam) this.instance).getPeerNumber();
            }

            public ByteString getPeerNumberBytes() {
                return ((CmmCallParkParam) this.instance).getPeerNumberBytes();
            }

            public String getPickupName() {
                return ((CmmCallParkParam) this.instance).getPickupName();
            }

            public ByteString getPickupNameBytes() {
                return ((CmmCallParkParam) this.instance).getPickupNameBytes();
            }

            public String getPickupNumber() {
                return ((CmmCallParkParam) this.instance).getPickupNumber();
            }

            public ByteString getPickupNumberBytes() {
                return ((CmmCallParkParam) this.instance).getPickupNumberBytes();
            }

            public int getTimeOut() {
                return ((CmmCallParkParam) this.instance).getTimeOut();
            }

            public boolean hasBeginTime() {
                return ((CmmCallParkParam) this.instance).hasBeginTime();
            }

            public boolean hasEvent() {
                return ((CmmCallParkParam) this.instance).hasEvent();
            }

            public boolean hasLocNum() {
                return ((CmmCallParkParam) this.instance).hasLocNum();
            }

            public boolean hasPeerName() {
                return ((CmmCallParkParam) this.instance).hasPeerName();
            }

            public boolean hasPeerNumber() {
                return ((CmmCallParkParam) this.instance).hasPeerNumber();
            }

            public boolean hasPickupName() {
                return ((CmmCallParkParam) this.instance).hasPickupName();
            }

            public boolean hasPickupNumber() {
                return ((CmmCallParkParam) this.instance).hasPickupNumber();
            }

            public boolean hasTimeOut() {
                return ((CmmCallParkParam) this.instance).hasTimeOut();
            }

            private Builder() {
                super(CmmCallParkParam.DEFAULT_INSTANCE);
            }

            public Builder setEvent(int value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setEvent(value);
                return this;
            }

            public Builder clearEvent() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearEvent();
                return this;
            }

            public Builder setLocNum(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setLocNum(value);
                return this;
            }

            public Builder clearLocNum() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearLocNum();
                return this;
            }

            public Builder setLocNumBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setLocNumBytes(value);
                return this;
            }

            public Builder setPeerName(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerName(value);
                return this;
            }

            public Builder clearPeerName() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPeerName();
                return this;
            }

            public Builder setPeerNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerNameBytes(value);
                return this;
            }

            public Builder setPeerNumber(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerNumber(value);
                return this;
            }

            public Builder clearPeerNumber() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPeerNumber();
                return this;
            }

            public Builder setPeerNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPeerNumberBytes(value);
                return this;
            }

            public Builder setBeginTime(long value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setBeginTime(value);
                return this;
            }

            public Builder setTimeOut(int value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setTimeOut(value);
                return this;
            }

            public Builder clearTimeOut() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearTimeOut();
                return this;
            }

            public Builder setPickupName(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupName(value);
                return this;
            }

            public Builder clearPickupName() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPickupName();
                return this;
            }

            public Builder setPickupNameBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupNameBytes(value);
                return this;
            }

            public Builder setPickupNumber(String value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupNumber(value);
                return this;
            }

            public Builder clearPickupNumber() {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).clearPickupNumber();
                return this;
            }

            public Builder setPickupNumberBytes(ByteString value) {
                copyOnWrite();
                ((CmmCallParkParam) this.instance).setPickupNumberBytes(value);
                return this;
            }
        }

        private CmmCallParkParam() {
        }

        public boolean hasLocNum() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getLocNum() {
            return this.locNum_;
        }

        public ByteString getLocNumBytes() {
            return ByteString.copyFromUtf8(this.locNum_);
        }

        private void setLocNum(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.locNum_ = value;
        }

        private void clearLocNum() {
            this.bitField0_ &= -3;
            this.locNum_ = getDefaultInstance().getLocNum();
        }

        private void setLocNumBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.locNum_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        public boolean hasPeerName() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getPeerName() {
            return this.peerName_;
        }

        public ByteString getPeerNameBytes() {
            return ByteString.copyFromUtf8(this.peerName_);
        }

        private void setPeerName(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.peerName_ = value;
        }

        private void clearPeerName() {
            this.bitField0_ &= -5;
            this.peerName_ = getDefaultInstance().getPeerName();
        }

        private void setPeerNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.peerName_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        public boolean hasPeerNumber() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getPeerNumber() {
            return this.peerNumber_;
        }

        public ByteString getPeerNumberBytes() {
            return ByteString.copyFromUtf8(this.peerNumber_);
        }

        private void setPeerNumber(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.peerNumber_ = value;
        }

        private void clearPeerNumber() {
            this.bitField0_ &= -9;
            this.peerNumber_ = getDefaultInstance().getPeerNumber();
        }

        private void setPeerNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.peerNumber_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public boolean hasBeginTime() {
            return (this.bitField0_ & 16) != 0;
        }

        public long getBeginTime() {
            return this.beginTime_;
        }

        private void setBeginTime(long value) {
            this.bitField0_ |= 16;
            this.beginTime_ = value;
        }

        private void clearBeginTime() {
            this.bitField0_ &= -17;
            this.beginTime_ = 0;
        }

        public boolean hasTimeOut() {
            return (this.bitField0_ & 32) != 0;
        }

        public int getTimeOut() {
            return this.timeOut_;
        }

        private void setTimeOut(int value) {
            this.bitField0_ |= 32;
            this.timeOut_ = value;
        }

        private void clearTimeOut() {
            this.bitField0_ &= -33;
            this.timeOut_ = 0;
        }

        public boolean hasPickupName() {
            return (this.bitField0_ & 64) != 0;
        }

        public String getPickupName() {
            return this.pickupName_;
        }

        public ByteString getPickupNameBytes() {
            return ByteString.copyFromUtf8(this.pickupName_);
        }

        private void setPickupName(String value) {
            value.getClass();
            this.bitField0_ |= 64;
            this.pickupName_ = value;
        }

        private void clearPickupName() {
            this.bitField0_ &= -65;
            this.pickupName_ = getDefaultInstance().getPickupName();
        }

        private void setPickupNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.pickupName_ = value.toStringUtf8();
            this.bitField0_ |= 64;
        }

        public boolean hasPickupNumber() {
            return (this.bitField0_ & 128) != 0;
        }

        public String getPickupNumber() {
            return this.pickupNumber_;
        }

        public ByteString getPickupNumberBytes() {
            return ByteString.copyFromUtf8(this.pickupNumber_);
        }

        private void setPickupNumber(String value) {
            value.getClass();
            this.bitField0_ |= 128;
            this.pickupNumber_ = value;
        }

        private void clearPickupNumber() {
            this.bitField0_ &= -129;
            this.pickupNumber_ = getDefaultInstance().getPickupNumber();
        }

        private void setPickupNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.pickupNumber_ = value.toStringUtf8();
            this.bitField0_ |= 128;
        }

        public static CmmCallParkParam parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmCallParkParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmCallParkParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CmmCallParkParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmCallParkParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmCallParkParam parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmCallParkParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CmmCallParkParam parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CmmCallParkParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CmmCallParkParam prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                case NEW_MUTABLE_INSTANCE:
                    return new CmmCallParkParam();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"bitField0_", "locNum_", "peerName_", "peerNumber_", "beginTime_", "timeOut_", "event_", "pickupName_", "pickupNumber_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\u0001\u0001\b\b\0\0\0\u0001\u1208\u0001\u0002\u1208\u0002\u0003\u1208\u0003\u0004\u1002\u0004\u0005\u1004\u0005\u0006\u1004\0\u0007\u1208\u0006\b\u1208\u0007", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<CmmCallParkParam> parser = PARSER;
                    if (parser == null) {
                        synchronized (CmmCallParkParam.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public boolean hasEvent() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getEvent() {
            return this.event_;
        }

        private void setEvent(int value) {
            this.bitField0_ |= 1;
            this.event_ = value;
        }

        private void clearEvent() {
            this.bitField0_ &= -2;
            this.event_ = 0;
        }

        public static CmmCallParkParam getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CmmCallParkParam> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
