package com.belrozo.videobox.ptapp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import us.google.protobuf.AbstractMessageLite;
import us.google.protobuf.ByteString;
import us.google.protobuf.CodedInputStream;
import us.google.protobuf.ExtensionRegistryLite;
import us.google.protobuf.GeneratedMessageLite;
import us.google.protobuf.Internal;
import us.google.protobuf.InvalidProtocolBufferException;
import us.google.protobuf.MessageLiteOrBuilder;
import us.google.protobuf.Parser;

public final class PhoneProtos {

    public static final class CloudPBX extends GeneratedMessageLite<CloudPBX, CloudPBX.Builder> implements CloudPBXOrBuilder {
        private int bitField0_;
        public static final int AREACODE_FIELD_NUMBER = 10;
        public static final int AUTHORIZTIONNAME_FIELD_NUMBER = 24;
        public static final int BACKUPSIPZONE_FIELD_NUMBER = 30;
        public static final int BILLING_PLANS_FIELD_NUMBER = 31;
        public static final int CALLERID_FIELD_NUMBER = 11;
        public static final int CLOUDTYPE_FIELD_NUMBER = 14;
        public static final int COUNTRYCODE_FIELD_NUMBER = 7;
        public static final int COUNTRYNAME_FIELD_NUMBER = 8;
        private static final CloudPBX DEFAULT_INSTANCE;
        public static final int DIRECTNUMBERFORMATTED_FIELD_NUMBER = 3;
        public static final int DIRECTNUMBER_FIELD_NUMBER = 2;
        public static final int DOMAIN_FIELD_NUMBER = 22;
        public static final int EXTENSIONID_FIELD_NUMBER = 19;
        public static final int EXTENSION_FIELD_NUMBER = 6;
        public static final int FEATUREOPTION_FIELD_NUMBER = 13;
        public static final int MAINCOMPANYNUMBERFORMATTED_FIELD_NUMBER = 5;
        public static final int MAINCOMPANYNUMBER_FIELD_NUMBER = 4;
        private static volatile Parser<CloudPBX> PARSER = null;
        public static final int PASSWORD_FIELD_NUMBER = 23;
        public static final int PERSONALADDRLINK_FIELD_NUMBER = 18;
        public static final int PRIMARYLINEID_FIELD_NUMBER = 17;
        public static final int PROTOCOL_FIELD_NUMBER = 27;
        public static final int PROXYSERVER_FIELD_NUMBER = 26;
        public static final int RCSETTINGSLINK_FIELD_NUMBER = 1;
        public static final int REGISTERSERVER_FIELD_NUMBER = 25;
        public static final int REGISTRATIONEXPIRY_FIELD_NUMBER = 28;
        public static final int SHAREDUSERS_FIELD_NUMBER = 15;
        public static final int SIPLINES_FIELD_NUMBER = 16;
        public static final int SIPZONE_FIELD_NUMBER = 29;
        public static final int STATUS_FIELD_NUMBER = 20;
        public static final int USERNAME_FIELD_NUMBER = 21;
        public static final int VOICEMAILLINK_FIELD_NUMBER = 9;
        private String areaCode_ = "";
        private String authoriztionName_ = "";
        private String backupSipZone_ = "";
        private Internal.ProtobufList<String> billingPlans_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<PBXNumber> callerID_ = GeneratedMessageLite.emptyProtobufList();
        private int cloudType_;
        private String countryCode_ = "";
        private String countryName_ = "";
        private Internal.ProtobufList<String> directNumberFormatted_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<String> directNumber_ = GeneratedMessageLite.emptyProtobufList();
        private String domain_ = "";
        private String extensionId_ = "";
        private String extension_ = "";
        private long featureOption_;
        private String mainCompanyNumberFormatted_ = "";
        private String mainCompanyNumber_ = "";
        private String password_ = "";
        private String personalAddrLink_ = "";
        private String primaryLineid_ = "";
        private int protocol_;
        private String proxyServer_ = "";
        private String rcSettingsLink_ = "";
        private String registerServer_ = "";
        private int registrationExpiry_;
        private Internal.ProtobufList<SipCallSLAUserInfo> sharedUsers_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.ProtobufList<SipCallSLALineInfo> sipLines_ = GeneratedMessageLite.emptyProtobufList();
        private String sipZone_ = "";
        private int status_;
        private String userName_ = "";
        private String voiceMailLink_ = "";

        static {
            CloudPBX defaultInstance = new CloudPBX();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(CloudPBX.class, defaultInstance);
        }

        private CloudPBX() {
        }

        public boolean hasRcSettingsLink() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getRcSettingsLink() {
            return this.rcSettingsLink_;
        }

        public ByteString getRcSettingsLinkBytes() {
            return ByteString.copyFromUtf8(this.rcSettingsLink_);
        }

        private void setRcSettingsLink(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.rcSettingsLink_ = value;
        }

        private void clearRcSettingsLink() {
            this.bitField0_ &= -2;
            this.rcSettingsLink_ = getDefaultInstance().getRcSettingsLink();
        }

        private void setRcSettingsLinkBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.rcSettingsLink_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        public boolean hasMainCompanyNumber() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getMainCompanyNumber() {
            return this.mainCompanyNumber_;
        }

        public ByteString getMainCompanyNumberBytes() {
            return ByteString.copyFromUtf8(this.mainCompanyNumber_);
        }

        private void setMainCompanyNumber(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.mainCompanyNumber_ = value;
        }

        private void clearMainCompanyNumber() {
            this.bitField0_ &= -3;
            this.mainCompanyNumber_ = getDefaultInstance().getMainCompanyNumber();
        }

        private void setMainCompanyNumberBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.mainCompanyNumber_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        public boolean hasMainCompanyNumberFormatted() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getMainCompanyNumberFormatted() {
            return this.mainCompanyNumberFormatted_;
        }

        public ByteString getMainCompanyNumberFormattedBytes() {
            return ByteString.copyFromUtf8(this.mainCompanyNumberFormatted_);
        }

        private void setMainCompanyNumberFormatted(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.mainCompanyNumberFormatted_ = value;
        }

        private void clearMainCompanyNumberFormatted() {
            this.bitField0_ &= -5;
            this.mainCompanyNumberFormatted_ = getDefaultInstance().getMainCompanyNumberFormatted();
        }

        private void setMainCompanyNumberFormattedBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.mainCompanyNumberFormatted_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        public boolean hasExtension() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getExtension() {
            return this.extension_;
        }

        public ByteString getExtensionBytes() {
            return ByteString.copyFromUtf8(this.extension_);
        }

        private void setExtension(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.extension_ = value;
        }

        private void clearExtension() {
            this.bitField0_ &= -9;
            this.extension_ = getDefaultInstance().getExtension();
        }

        private void setExtensionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.extension_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        public boolean hasCountryCode() {
            return (this.bitField0_ & 16) != 0;
        }

        public String getCountryCode() {
            return this.countryCode_;
        }

        public ByteString getCountryCodeBytes() {
            return ByteString.copyFromUtf8(this.countryCode_);
        }

        private void setCountryCode(String value) {
            value.getClass();
            this.bitField0_ |= 16;
            this.countryCode_ = value;
        }

        private void clearCountryCode() {
            this.bitField0_ &= -17;
            this.countryCode_ = getDefaultInstance().getCountryCode();
        }

        private void setCountryCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.countryCode_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        public boolean hasCountryName() {
            return (this.bitField0_ & 32) != 0;
        }

        public String getCountryName() {
            return this.countryName_;
        }

        public ByteString getCountryNameBytes() {
            return ByteString.copyFromUtf8(this.countryName_);
        }

        private void setCountryName(String value) {
            value.getClass();
            this.bitField0_ |= 32;
            this.countryName_ = value;
        }

        private void clearCountryName() {
            this.bitField0_ &= -33;
            this.countryName_ = getDefaultInstance().getCountryName();
        }

        private void setCountryNameBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.countryName_ = value.toStringUtf8();
            this.bitField0_ |= 32;
        }

        public boolean hasVoiceMailLink() {
            return (this.bitField0_ & 64) != 0;
        }

        public String getVoiceMailLink() {
            return this.voiceMailLink_;
        }

        public ByteString getVoiceMailLinkBytes() {
            return ByteString.copyFromUtf8(this.voiceMailLink_);
        }

        private void setVoiceMailLink(String value) {
            value.getClass();
            this.bitField0_ |= 64;
            this.voiceMailLink_ = value;
        }

        private void clearVoiceMailLink() {
            this.bitField0_ &= -65;
            this.voiceMailLink_ = getDefaultInstance().getVoiceMailLink();
        }

        private void setVoiceMailLinkBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.voiceMailLink_ = value.toStringUtf8();
            this.bitField0_ |= 64;
        }

        public boolean hasAreaCode() {
            return (this.bitField0_ & 128) != 0;
        }

        public String getAreaCode() {
            return this.areaCode_;
        }

        public ByteString getAreaCodeBytes() {
            return ByteString.copyFromUtf8(this.areaCode_);
        }

        private void setAreaCode(String value) {
            value.getClass();
            this.bitField0_ |= 128;
            this.areaCode_ = value;
        }

        private void clearAreaCode() {
            this.bitField0_ &= -129;
            this.areaCode_ = getDefaultInstance().getAreaCode();
        }

        private void setAreaCodeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.areaCode_ = value.toStringUtf8();
            this.bitField0_ |= 128;
        }

        public List<String> getDirectNumberList() {
            return this.directNumber_;
        }

        public int getDirectNumberCount() {
            return this.directNumber_.size();
        }

        public String getDirectNumber(int index) {
            return this.directNumber_.get(index);
        }

        public ByteString getDirectNumberBytes(int index) {
            return ByteString.copyFromUtf8(this.directNumber_.get(index));
        }

        private void ensureDirectNumberIsMutable() {
            Internal.ProtobufList<String> protobufList = this.directNumber_;
            if (!protobufList.isModifiable()) {
                this.directNumber_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setDirectNumber(int index, String value) {
            value.getClass();
            ensureDirectNumberIsMutable();
            this.directNumber_.set(index, value);
        }

        private void addDirectNumber(String value) {
            value.getClass();
            ensureDirectNumberIsMutable();
            this.directNumber_.add(value);
        }

    }

    public interface PBXNumberListOrBuilder extends MessageLiteOrBuilder {

        List<PBXNumber> getPbxNumberList();

        PBXNumber getPbxNumber(int index);

        int getPbxNumberCount();
    }

    public interface PBXNumberOrBuilder extends MessageLiteOrBuilder {

        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasNumber();

        String getNumber();

        ByteString getNumberBytes();

        boolean hasStatus();

        int getStatus();

        boolean hasNumbere164();

        String getNumbere164();

        ByteString getNumbere164Bytes();

        boolean hasNumberPolicy();

        long getNumberPolicy();

        boolean hasExtensionLevel();

        int getExtensionLevel();
    }

    public static final class PBXNumberList extends GeneratedMessageLite<PBXNumberList, PBXNumberList.Builder> implements PBXNumberListOrBuilder {
        public static final int PBX_NUMBER_FIELD_NUMBER = 4;
        private static final PBXNumberList DEFAULT_INSTANCE;
        private static volatile Parser<PBXNumberList> PARSER = null;
        private Internal.ProtobufList<PBXNumber> pbxNumber_ = GeneratedMessageLite.emptyProtobufList();

        static {
            PBXNumberList defaultInstance = new PBXNumberList();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(PBXNumberList.class, defaultInstance);
        }

        private PBXNumberList() {
        }

        public List<PBXNumber> getPbxNumberList() {
            return this.pbxNumber_;
        }

        public List<? extends PBXNumberOrBuilder> getPbxNumberOrBuilderList() {
            return this.pbxNumber_;
        }

        public int getPbxNumberCount() {
            return this.pbxNumber_.size();
        }

        public PBXNumber getPbxNumber(int index) {
            return this.pbxNumber_.get(index);
        }

        public PBXNumberOrBuilder getPbxNumberOrBuilder(int index) {
            return this.pbxNumber_.get(index);
        }

        private void ensurePbxNumberIsMutable() {
            Internal.ProtobufList<PBXNumber> protobufList = this.pbxNumber_;
            if (!protobufList.isModifiable()) {
                this.pbxNumber_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        private void setPbxNumber(int index, PBXNumber value) {
            value.getClass();
            ensurePbxNumberIsMutable();
            this.pbxNumber_.set(index, value);
        }

        private void addPbxNumber(PBXNumber value) {
            value.getClass();
            ensurePbxNumberIsMutable();
            this.pbxNumber_.add(value);
        }

        private void addPbxNumber(int index, PBXNumber value) {
            value.getClass();
            ensurePbxNumberIsMutable();
            this.pbxNumber_.add(index, value);
        }

        private void addAllPbxNumber(Iterable<? extends PBXNumber> values) {
            ensurePbxNumberIsMutable();
            AbstractMessageLite.addAll(values, this.pbxNumber_);
        }

        private void clearPbxNumber() {
            this.pbxNumber_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removePbxNumber(int index) {
            ensurePbxNumberIsMutable();
            this.pbxNumber_.remove(index);
        }

        public static PBXNumberList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PBXNumberList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXNumberList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PBXNumberList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXNumberList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PBXNumberList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PBXNumberList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PBXNumberList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXNumberList parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PBXNumberList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXNumberList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PBXNumberList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PBXNumberList.Builder newBuilder() {
            return (PBXNumberList.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static PBXNumberList.Builder newBuilder(PBXNumberList prototype) {
            return (PBXNumberList.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PBXNumberList, PBXNumberList.Builder> implements PBXNumberListOrBuilder {
            private Builder() {
                super(PBXNumberList.DEFAULT_INSTANCE);
            }

            public List<PBXNumber> getPbxNumberList() {
                return Collections.unmodifiableList(((PBXNumberList) this.instance).getPbxNumberList());
            }

            public int getPbxNumberCount() {
                return ((PBXNumberList) this.instance).getPbxNumberCount();
            }

            public PBXNumber getPbxNumber(int index) {
                return ((PBXNumberList) this.instance).getPbxNumber(index);
            }

            public Builder setPbxNumber(int index, PBXNumber value) {
                copyOnWrite();
                ((PBXNumberList) this.instance).setPbxNumber(index, value);
                return this;
            }

            public Builder setPbxNumber(int index, PBXNumber.Builder builderForValue) {
                copyOnWrite();
                ((PBXNumberList) this.instance).setPbxNumber(index, builderForValue.build());
                return this;
            }

            public Builder addPbxNumber(PBXNumber value) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(value);
                return this;
            }

            public Builder addPbxNumber(int index, PBXNumber value) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(index, value);
                return this;
            }

            public Builder addPbxNumber(PBXNumber.Builder builderForValue) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(builderForValue.build());
                return this;
            }

            public Builder addPbxNumber(int index, PBXNumber.Builder builderForValue) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addPbxNumber(index, builderForValue.build());
                return this;
            }

            public Builder addAllPbxNumber(Iterable<? extends PBXNumber> values) {
                copyOnWrite();
                ((PBXNumberList) this.instance).addAllPbxNumber(values);
                return this;
            }

            public Builder clearPbxNumber() {
                copyOnWrite();
                ((PBXNumberList) this.instance).clearPbxNumber();
                return this;
            }

            public Builder removePbxNumber(int index) {
                copyOnWrite();
                ((PBXNumberList) this.instance).removePbxNumber(index);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PBXNumberList();
                case NEW_BUILDER:
                    return new PBXNumberList.Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"pbxNumber_", PBXNumber.class};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0004\u0004\u0001\0\u0001\0\u0004\u001b",
                            objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // lazily create the parser with double-checked locking
                    Parser<PBXNumberList> parser = PARSER;
                    if (parser == null) {
                        synchronized (PBXNumberList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static PBXNumberList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PBXNumberList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }

}
