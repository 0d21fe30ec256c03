package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class PhoneProtos {
    public interface SipCallSLAUserInfoOrBuilder extends MessageLiteOrBuilder {
        boolean hasExtensionId();

        String getExtensionId();

        ByteString getExtensionIdBytes();

        boolean hasDisplayName();

        String getDisplayName();

        ByteString getDisplayNameBytes();

        boolean hasJid();

        String getJid();

        ByteString getJidBytes();

        List<SipCallSLALineInfo> getSharedLinesList();

        SipCallSLALineInfo getSharedLines(int i);

        int getSharedLinesCount();
    }

    public static final class SipCallSLAUserInfo extends
            GeneratedMessageLite<SipCallSLAUserInfo, SipCallSLAUserInfo.Builder> implements SipCallSLAUserInfoOrBuilder {

        private SipCallSLAUserInfo() {
        }

        private int bitField0_;
        public static final int EXTENSIONID_FIELD_NUMBER = 1;
        private String extensionId_ = "";
        public static final int DISPLAYNAME_FIELD_NUMBER = 2;
        private String displayName_ = "";
        public static final int JID_FIELD_NUMBER = 3;
        private String jid_ = "";
        public static final int SHAREDLINES_FIELD_NUMBER = 4;
        private Internal.ProtobufList<SipCallSLALineInfo> sharedLines_ = emptyProtobufList();

        public final boolean hasExtensionId() {
            return (bitField0_ & 1) != 0;
        }

        public final String getExtensionId() {
            return extensionId_;
        }

        public final ByteString getExtensionIdBytes() {
            return ByteString.copyFromUtf8(extensionId_);
        }

        private void setExtensionId(String value) {
            value.getClass();
            bitField0_ |= 1;
            extensionId_ = value;
        }

        private void clearExtensionId() {
            bitField0_ = (bitField0_ & -2);
            extensionId_ = getDefaultInstance().getExtensionId();
        }

        private void setExtensionIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            extensionId_ = value.toStringUtf8();
            bitField0_ |= 1;
        }

        public final boolean hasDisplayName() {
            return (bitField0_ & 2) != 0;
        }

        public final String getDisplayName() {
            return displayName_;
        }

        public final ByteString getDisplayNameBytes() {
            return ByteString.copyFromUtf8(displayName_);
        }

        private void setDisplayName(String value) {
            value.getClass();
            bitField0_ |= 2;
            displayName_ = value;
        }

        private void clearDisplayName() {
            bitField0_ = (bitField0_ & -3);
            displayName_ = getDefaultInstance().getDisplayName();
        }

        private void setDisplayNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            displayName_ = value.toStringUtf8();
            bitField0_ |= 2;
        }

        public final boolean hasJid() {
            return (bitField0_ & 4) != 0;
        }

        public final String getJid() {
            return jid_;
        }

        public final ByteString getJidBytes() {
            return ByteString.copyFromUtf8(jid_);
        }

        private void setJid(String value) {
            value.getClass();
            bitField0_ |= 4;
            jid_ = value;
        }

        private void clearJid() {
            bitField0_ = (bitField0_ & -5);
            jid_ = getDefaultInstance().getJid();
        }

        private void setJidBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            jid_ = value.toStringUtf8();
            bitField0_ |= 4;
        }

        public final List<SipCallSLALineInfo> getSharedLinesList() {
            return sharedLines_;
        }

        public final List<? extends SipCallSLALineInfoOrBuilder> getSharedLinesOrBuilderList() {
            return sharedLines_;
        }

        public final int getSharedLinesCount() {
            return sharedLines_.size();
        }

        public final SipCallSLALineInfo getSharedLines(int index) {
            return sharedLines_.get(index);
        }

        public final SipCallSLALineInfoOrBuilder getSharedLinesOrBuilder(int index) {
            return sharedLines_.get(index);
        }

        private void ensureSharedLinesIsMutable() {
            Internal.ProtobufList<SipCallSLALineInfo> tmp = sharedLines_;
            if (!tmp.isModifiable()) {
                sharedLines_ = mutableCopy(tmp);
            }
        }

        private void setSharedLines(int index, SipCallSLALineInfo value) {
            value.getClass();
            ensureSharedLinesIsMutable();
            sharedLines_.set(index, value);
        }

        private void addSharedLines(SipCallSLALineInfo value) {
            value.getClass();
            ensureSharedLinesIsMutable();
            sharedLines_.add(value);
        }

        private void addSharedLines(int index, SipCallSLALineInfo value) {
            value.getClass();
            ensureSharedLinesIsMutable();
            sharedLines_.add(index, value);
        }

        private void addAllSharedLines(Iterable<? extends SipCallSLALineInfo> values) {
            ensureSharedLinesIsMutable();
            addAll(values, sharedLines_);
        }

        private void clearSharedLines() {
            sharedLines_ = emptyProtobufList();
        }

        private void removeSharedLines(int index) {
            ensureSharedLinesIsMutable();
            sharedLines_.remove(index);
        }

        public static SipCallSLAUserInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

                public static SipCallSLAUserInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

                public static SipCallSLAUserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

                public static SipCallSLAUserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SipCallSLAUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SipCallSLAUserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

                public static SipCallSLAUserInfo parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

                public static SipCallSLAUserInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SipCallSLAUserInfo parseDelimitedFrom(InputStream input) throws IOException {
            return com.belrozo.videobox.ptapp.PhoneProtos.SipCallSLAUserInfo.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SipCallSLAUserInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return com.belrozo.videobox.ptapp.PhoneProtos.SipCallSLAUserInfo.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

                public static SipCallSLAUserInfo parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

                public static SipCallSLAUserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

                public static Builder newBuilder(SipCallSLAUserInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SipCallSLAUserInfo, SipCallSLAUserInfo.Builder> implements SipCallSLAUserInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public final boolean hasExtensionId() {
                return instance.hasExtensionId();
            }

            public final String getExtensionId() {
                return instance.getExtensionId();
            }

            public final ByteString getExtensionIdBytes() {
                return instance.getExtensionIdBytes();
            }

            public final Builder setExtensionId(String value) {
                copyOnWrite();
                instance.setExtensionId(value);
                return this;
            }

            public final Builder clearExtensionId() {
                copyOnWrite();
                instance.clearExtensionId();
                return this;
            }

            public final Builder setExtensionIdBytes(ByteString value) {
                copyOnWrite();
                instance.setExtensionIdBytes(value);
                return this;
            }

            public final boolean hasDisplayName() {
                return instance.hasDisplayName();
            }

            public final String getDisplayName() {
                return instance.getDisplayName();
            }

            public final ByteString getDisplayNameBytes() {
                return instance.getDisplayNameBytes();
            }

            public final Builder setDisplayName(String value) {
                copyOnWrite();
                instance.setDisplayName(value);
                return this;
            }

            public final Builder clearDisplayName() {
                copyOnWrite();
                instance.clearDisplayName();
                return this;
            }

            public final Builder setDisplayNameBytes(ByteString value) {
                copyOnWrite();
                instance.setDisplayNameBytes(value);
                return this;
            }

            public final boolean hasJid() {
                return instance.hasJid();
            }

            public final String getJid() {
                return instance.getJid();
            }

            public final ByteString getJidBytes() {
                return instance.getJidBytes();
            }

            public final Builder setJid(String value) {
                copyOnWrite();
                instance.setJid(value);
                return this;
            }

            public final Builder clearJid() {
                copyOnWrite();
                instance.clearJid();
                return this;
            }

            public final Builder setJidBytes(ByteString value) {
                copyOnWrite();
                instance.setJidBytes(value);
                return this;
            }

            public final List<SipCallSLALineInfo> getSharedLinesList() {
                return Collections.unmodifiableList(instance.getSharedLinesList());
            }

            public final int getSharedLinesCount() {
                return instance.getSharedLinesCount();
            }

            public final SipCallSLALineInfo getSharedLines(int index) {
                return instance.getSharedLines(index);
            }

            public final Builder setSharedLines(int index, SipCallSLALineInfo value) {
                copyOnWrite();
                instance.setSharedLines(index, value);
                return this;
            }

            public final Builder setSharedLines(int index, SipCallSLALineInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setSharedLines(index, builderForValue.build());
                return this;
            }

            public final Builder addSharedLines(SipCallSLALineInfo value) {
                copyOnWrite();
                instance.addSharedLines(value);
                return this;
            }

            public final Builder addSharedLines(int index, SipCallSLALineInfo value) {
                copyOnWrite();
                instance.addSharedLines(index, value);
                return this;
            }

            public final Builder addSharedLines(SipCallSLALineInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addSharedLines(builderForValue.build());
                return this;
            }

            public final Builder addSharedLines(int index, SipCallSLALineInfo.Builder builderForValue) {
                copyOnWrite();
                instance.addSharedLines(index, builderForValue.build());
                return this;
            }

            public final Builder addAllSharedLines(Iterable<? extends SipCallSLALineInfo> values) {
                copyOnWrite();
                instance.addAllSharedLines(values);
                return this;
            }

            public final Builder clearSharedLines() {
                copyOnWrite();
                instance.clearSharedLines();
                return this;
            }

            public final Builder removeSharedLines(int index) {
                copyOnWrite();
                instance.removeSharedLines(index);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SipCallSLAUserInfo();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"bitField0_", "extensionId_", "displayName_", "jid_", "sharedLines_", SipCallSLALineInfo.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\u0001\u0001\u0004\u0004\0\u0001\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u001b", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SipCallSLAUserInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (SipCallSLAUserInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        private static final SipCallSLAUserInfo DEFAULT_INSTANCE;
        private static volatile Parser<SipCallSLAUserInfo> PARSER;

        static {
            SipCallSLAUserInfo sipCallSLAUserInfo = new SipCallSLAUserInfo();
            DEFAULT_INSTANCE = sipCallSLAUserInfo;
            GeneratedMessageLite.registerDefaultInstance(SipCallSLAUserInfo.class, sipCallSLAUserInfo);
        }

        public static SipCallSLAUserInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SipCallSLAUserInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class SipCallSLALineInfo extends
            GeneratedMessageLite<SipCallSLALineInfo, SipCallSLALineInfo.Builder> implements SipCallSLALineInfoOrBuilder {

        private SipCallSLALineInfo() {
        }

        private int bitField0_;
        public static final int COUNTRYCODE_FIELD_NUMBER = 1;
        private String countryCode_ = "";
        public static final int COUNTRYNAME_FIELD_NUMBER = 2;
        private String countryName_ = "";
        public static final int AREACODE_FIELD_NUMBER = 3;
        private String areaCode_ = "";
        public static final int PRIVILLEGES_FIELD_NUMBER = 4;
        private long privilleges_;
        public static final int NUMBER_FIELD_NUMBER = 5;
        private String number_ = "";
        public static final int USERNAME_FIELD_NUMBER = 6;
        private String userName_ = "";
        public static final int DOMAIN_FIELD_NUMBER = 7;
        private String domain_ = "";
        public static final int PASSWORD_FIELD_NUMBER = 8;
        private String password_ = "";
        public static final int AUTHORIZTIONNAME_FIELD_NUMBER = 9;
        private String authoriztionName_ = "";
        public static final int REGISTERSERVER_FIELD_NUMBER = 10;
        private String registerServer_ = "";
        public static final int LINEID_FIELD_NUMBER = 11;
        private String lineId_ = "";
        public static final int PROXYSERVER_FIELD_NUMBER = 12;
        private String proxyServer_ = "";
        public static final int REGISTRATIONEXPIRY_FIELD_NUMBER = 13;
        private int registrationExpiry_;
        private static final SipCallSLALineInfo DEFAULT_INSTANCE;
        private static volatile Parser<SipCallSLALineInfo> PARSER;

        static {
            SipCallSLALineInfo sipCallSLALineInfo = new SipCallSLALineInfo();
            DEFAULT_INSTANCE = sipCallSLALineInfo;
            GeneratedMessageLite.registerDefaultInstance(SipCallSLALineInfo.class, sipCallSLALineInfo);
        }

        public final boolean hasCountryCode() {
            return (bitField0_ & 1) != 0;
        }

        public final String getCountryCode() {
            return countryCode_;
        }

        public final ByteString getCountryCodeBytes() {
            return ByteString.copyFromUtf8(countryCode_);
        }

        private void setCountryCode(String value) {
            value.getClass();
            bitField0_ |= 1;
            countryCode_ = value;
        }

        private void clearCountryCode() {
            bitField0_ = (bitField0_ & -2);
            countryCode_ = getDefaultInstance().getCountryCode();
        }

        private void setCountryCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            countryCode_ = value.toStringUtf8();
            bitField0_ |= 1;
        }

        public final boolean hasCountryName() {
            return (bitField0_ & 2) != 0;
        }

        public final String getCountryName() {
            return countryName_;
        }

        public final ByteString getCountryNameBytes() {
            return ByteString.copyFromUtf8(countryName_);
        }

        private void setCountryName(String value) {
            value.getClass();
            bitField0_ |= 2;
            countryName_ = value;
        }

        private void clearCountryName() {
            bitField0_ = (bitField0_ & -3);
            countryName_ = getDefaultInstance().getCountryName();
        }

        private void setCountryNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            countryName_ = value.toStringUtf8();
            bitField0_ |= 2;
        }

        public final boolean hasAreaCode() {
            return (bitField0_ & 4) != 0;
        }

        public final String getAreaCode() {
            return areaCode_;
        }

        public final ByteString getAreaCodeBytes() {
            return ByteString.copyFromUtf8(areaCode_);
        }

        private void setAreaCode(String value) {
            value.getClass();
            bitField0_ |= 4;
            areaCode_ = value;
        }

        private void clearAreaCode() {
            bitField0_ = (bitField0_ & -5);
            areaCode_ = getDefaultInstance().getAreaCode();
        }

        private void setAreaCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            areaCode_ = value.toStringUtf8();
            bitField0_ |= 4;
        }

        public final boolean hasPrivilleges() {
            return (bitField0_ & 8) != 0;
        }

        public final long getPrivilleges() {
            return privilleges_;
        }

        private void setPrivilleges(long value) {
            bitField0_ |= 8;
            privilleges_ = value;
        }

        private void clearPrivilleges() {
            bitField0_ = (bitField0_ & -9);
            privilleges_ = 0;
        }

        public final boolean hasNumber() {
            return (bitField0_ & 0x10) != 0;
        }

        public final String getNumber() {
            return number_;
        }

        public final ByteString getNumberBytes() {
            return ByteString.copyFromUtf8(number_);
        }

        private void setNumber(String value) {
            value.getClass();
            bitField0_ |= 0x10;
            number_ = value;
        }

        private void clearNumber() {
            bitField0_ = (bitField0_ & -17);
            number_ = getDefaultInstance().getNumber();
        }

        private void setNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            number_ = value.toStringUtf8();
            bitField0_ |= 0x10;
        }

        public final boolean hasUserName() {
            return (bitField0_ & 0x20) != 0;
        }

        public final String getUserName() {
            return userName_;
        }

        public final ByteString getUserNameBytes() {
            return ByteString.copyFromUtf8(userName_);
        }

        private void setUserName(String value) {
            value.getClass();
            bitField0_ |= 0x20;
            userName_ = value;
        }

        private void clearUserName() {
            bitField0_ = (bitField0_ & -33);
            userName_ = getDefaultInstance().getUserName();
        }

        private void setUserNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            userName_ = value.toStringUtf8();
            bitField0_ |= 0x20;
        }
    }

}
