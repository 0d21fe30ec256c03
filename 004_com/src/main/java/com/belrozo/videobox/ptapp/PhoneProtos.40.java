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

    public static final class SessionDraft extends
            GeneratedMessageLite<SessionDraft, SessionDraft.Builder> implements
            SessionDraftOrBuilder {
        private SessionDraft() {
            text_ = "";
            fileList_ = emptyProtobufList();
        }

        private int bitField0_;
        public static final int TEXT_FIELD_NUMBER = 1;
        private String text_;
        /**
         * <code>optional string text = 1;</code>
         *
         * @return Whether the text field is set.
         */
        @Override
        public boolean hasText() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <code>optional string text = 1;</code>
         *
         * @return The text.
         */
        @Override
        public String getText() {
            return text_;
        }


        /**
         * <code>optional string text = 1;</code>
         *
         * @return The bytes for text.
         */
        @Override
        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(text_);
        }

        /**
         * <code>optional string text = 1;</code>
         *
         * @param value The text to set.
         */
        private void setText(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            text_ = value;
        }

        /**
         * <code>optional string text = 1;</code>
         */
        private void clearText() {
            bitField0_ = (bitField0_ & ~0x00000001);
            text_ = getDefaultInstance().getText();
        }

        /**
         * <code>optional string text = 1;</code>
         *
         * @param value The bytes for text to set.
         */
        private void setTextBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            text_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int FILE_LIST_FIELD_NUMBER = 2;
        private Internal.ProtobufList<String> fileList_;
        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @return A list containing the fileList.
         */
        @Override
        public List<String> getFileListList() {
            return fileList_;
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @return The count of fileList.
         */
        @Override
        public int getFileListCount() {
            return fileList_.size();
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param index The index of the element to return.
         * @return The fileList at the given index.
         */
        @Override
        public String getFileList(int index) {
            return fileList_.get(index);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the fileList at the given index.
         */
        @Override
        public ByteString getFileListBytes(int index) {
            return ByteString.copyFromUtf8(fileList_.get(index));
        }

        private void ensureFileListIsMutable() {
            Internal.ProtobufList<String> tmp = fileList_;
            if (!tmp.isModifiable()) {
                fileList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param index The index to set the value at.
         * @param value The fileList to set.
         */
        private void setFileList(
                int index, String value) {
            value.getClass();
            ensureFileListIsMutable();
            fileList_.set(index, value);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param value The fileList to add.
         */
        private void addFileList(
                String value) {
            value.getClass();
            ensureFileListIsMutable();
            fileList_.add(value);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param values The fileList to add.
         */
        private void addAllFileList(
                Iterable<String> values) {
            ensureFileListIsMutable();
            AbstractMessageLite.addAll(
                    values, fileList_);
        }

        /**
         * <code>repeated string file_list = 2;</code>
         */
        private void clearFileList() {
            fileList_ = emptyProtobufList();
        }

        /**
         * <code>repeated string file_list = 2;</code>
         *
         * @param value The bytes of the fileList to add.
         */
        private void addFileListBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            ensureFileListIsMutable();
            fileList_.add(value.toStringUtf8());
        }

        public static SessionDraft parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SessionDraft parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SessionDraft parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SessionDraft parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SessionDraft parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SessionDraft parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SessionDraft parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SessionDraft parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SessionDraft parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SessionDraft parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SessionDraft parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SessionDraft parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SessionDraft prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SessionDraft, Builder> implements
                SessionDraftOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return Whether the text field is set.
             */
            @Override
            public boolean hasText() {
                return instance.hasText();
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return The text.
             */
            @Override
            public String getText() {
                return instance.getText();
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return The bytes for text.
             */
            @Override
            public ByteString getTextBytes() {
                return instance.getTextBytes();
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @param value The text to set.
             * @return This builder for chaining.
             */
            public Builder setText(
                    String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearText() {
                copyOnWrite();
                instance.clearText();
                return this;
            }

            /**
             * <code>optional string text = 1;</code>
             *
             * @param value The bytes for text to set.
             * @return This builder for chaining.
             */
            public Builder setTextBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTextBytes(value);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @return A list containing the fileList.
             */
            @Override
            public List<String>
            getFileListList() {
                return Collections.unmodifiableList(
                        instance.getFileListList());
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @return The count of fileList.
             */
            @Override
            public int getFileListCount() {
                return instance.getFileListCount();
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param index The index of the element to return.
             * @return The fileList at the given index.
             */
            @Override
            public String getFileList(int index) {
                return instance.getFileList(index);
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param index The index of the value to return.
             * @return The bytes of the fileList at the given index.
             */
            @Override
            public ByteString getFileListBytes(int index) {
                return instance.getFileListBytes(index);
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param index The index to set the value at.
             * @param value The fileList to set.
             * @return This builder for chaining.
             */
            public Builder setFileList(
                    int index, String value) {
                copyOnWrite();
                instance.setFileList(index, value);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param value The fileList to add.
             * @return This builder for chaining.
             */
            public Builder addFileList(
                    String value) {
                copyOnWrite();
                instance.addFileList(value);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param values The fileList to add.
             * @return This builder for chaining.
             */
            public Builder addAllFileList(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllFileList(values);
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearFileList() {
                copyOnWrite();
                instance.clearFileList();
                return this;
            }

            /**
             * <code>repeated string file_list = 2;</code>
             *
             * @param value The bytes of the fileList to add.
             * @return This builder for chaining.
             */
            public Builder addFileListBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addFileListBytes(value);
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
                    return new SessionDraft();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "text_",
                            "fileList_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1208\u0000" +
                                    "\u0002\u021a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<SessionDraft> parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionDraft.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<SessionDraft>(
                                                        DEFAULT_INSTANCE);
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

        private static final SessionDraft DEFAULT_INSTANCE;

        static {
            SessionDraft defaultInstance = new SessionDraft();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SessionDraft.class, defaultInstance);
        }

        public static SessionDraft getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<SessionDraft> PARSER;

        public static Parser<SessionDraft> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SessionDraftOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasText();

        String getText();

        ByteString
        getTextBytes();

        List<String>
        getFileListList();

        int getFileListCount();

        String getFileList(int index);

        ByteString
        getFileListBytes(int index);
    }

    public interface CmmSIPCallWarmTransferInfoProtoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasRelatedCallid();

        String getRelatedCallid();

        ByteString
        getRelatedCallidBytes();

        boolean hasIsInitiator();

        boolean getIsInitiator();
    }

    public interface CmmPBXCallQueueConfigListOrBuilder extends
            MessageLiteOrBuilder {

        List<CmmPBXCallQueueConfig>
        getCallQueueConfigsList();

        CmmPBXCallQueueConfig getCallQueueConfigs(int index);

        int getCallQueueConfigsCount();
    }

    public interface CmmPBXCallQueueConfigOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasUserCallQueueId();

        String getUserCallQueueId();

        ByteString
        getUserCallQueueIdBytes();

        boolean hasCallQueueName();

        String getCallQueueName();

        ByteString
        getCallQueueNameBytes();

        boolean hasEnable();

        boolean getEnable();
    }

    public interface CmmCallTransferDataProtoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasCallId();

        String getCallId();

        ByteString
        getCallIdBytes();

        boolean hasPeerUri();

        String getPeerUri();

        ByteString
        getPeerUriBytes();

        boolean hasPeerName();

        String getPeerName();

        ByteString
        getPeerNameBytes();

        boolean hasTransferType();

        int getTransferType();

        boolean hasNumberType();

        int getNumberType();
    }

    public interface CmmSIPCallUnblockNumberParamListOrBuilder extends
            MessageLiteOrBuilder {

        List<CmmSIPCallUnblockNumberParam>
        getParamsList();

        CmmSIPCallUnblockNumberParam getParams(int index);

        int getParamsCount();
    }

    public interface CmmSIPCallUnblockNumberParamOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasId();

        String getId();

        ByteString
        getIdBytes();

        boolean hasT();

        int getT();

        boolean hasPhoneNumber();

        String getPhoneNumber();

        ByteString
        getPhoneNumberBytes();

        boolean hasOwnerName();

        String getOwnerName();

        ByteString
        getOwnerNameBytes();
    }

    public interface CmmSIPCallBlockNumberParamListOrBuilder extends
            MessageLiteOrBuilder {

        List<CmmSIPCallBlockNumberParam>
        getParamsList();

        CmmSIPCallBlockNumberParam getParams(int index);

        int getParamsCount();
    }

    public interface CmmSIPCallBlockNumberParamOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasId();

        String getId();

        ByteString
        getIdBytes();

        boolean hasT();

        int getT();

        boolean hasPhoneNumber();

        String getPhoneNumber();

        ByteString
        getPhoneNumberBytes();

        boolean hasOwnerName();

        String getOwnerName();

        ByteString
        getOwnerNameBytes();

        boolean hasReason();

        String getReason();

        ByteString
        getReasonBytes();
    }

    public interface SipCallSLALineInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasCountryCode();

        String getCountryCode();

        ByteString
        getCountryCodeBytes();

        boolean hasCountryName();

        String getCountryName();

        ByteString
        getCountryNameBytes();

        boolean hasAreaCode();

        String getAreaCode();

        ByteString
        getAreaCodeBytes();

        boolean hasPrivilleges();

        long getPrivilleges();

        boolean hasNumber();

        String getNumber();

        ByteString
        getNumberBytes();

        boolean hasUserName();

        String getUserName();

        ByteString
        getUserNameBytes();

        boolean hasDomain();

        String getDomain();

        ByteString
        getDomainBytes();

        boolean hasPassword();

        String getPassword();

        ByteString
        getPasswordBytes();

        boolean hasAuthoriztionName();

        String getAuthoriztionName();

        ByteString
        getAuthoriztionNameBytes();

        boolean hasRegisterServer();

        String getRegisterServer();

        ByteString
        getRegisterServerBytes();

        boolean hasLineId();

        String getLineId();

        ByteString
        getLineIdBytes();

        boolean hasProxyServer();

        String getProxyServer();

        ByteString
        getProxyServerBytes();

        boolean hasRegistrationExpiry();

        int getRegistrationExpiry();
    }

    public interface SipCallSLAUserInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasExtensionId();

        String getExtensionId();

        ByteString
        getExtensionIdBytes();

        boolean hasDisplayName();

        String getDisplayName();

        ByteString
        getDisplayNameBytes();

        boolean hasJid();

        String getJid();

        ByteString
        getJidBytes();

        List<SipCallSLALineInfo>
        getSharedLinesList();

        SipCallSLALineInfo getSharedLines(int index);

        int getSharedLinesCount();
    }

    public interface ClientSettingsOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasBitOptions();

        long getBitOptions();

        boolean hasSipPhoneIntegration();

        SipPhoneIntegration getSipPhoneIntegration();
    }

    public interface SipPhoneIntegrationOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasUserName();

        String getUserName();

        ByteString
        getUserNameBytes();

        boolean hasDomain();

        String getDomain();

        ByteString
        getDomainBytes();

        boolean hasPassword();

        String getPassword();

        ByteString
        getPasswordBytes();

        boolean hasAuthoriztionName();

        String getAuthoriztionName();

        ByteString
        getAuthoriztionNameBytes();

        boolean hasRegisterServer();

        String getRegisterServer();

        ByteString
        getRegisterServerBytes();

        boolean hasProxyServer();

        String getProxyServer();

        ByteString
        getProxyServerBytes();

        boolean hasProtocol();

        int getProtocol();

        boolean hasRegistrationExpiry();

        int getRegistrationExpiry();

        boolean hasStatus();

        int getStatus();

        boolean hasErrorCode();

        int getErrorCode();

        boolean hasErrorString();

        String getErrorString();

        ByteString
        getErrorStringBytes();

        boolean hasVoiceMail();

        String getVoiceMail();

        ByteString
        getVoiceMailBytes();

        boolean hasDtmfPayloadType();

        int getDtmfPayloadType();

        boolean hasRegisterServer2();

        String getRegisterServer2();

        ByteString
        getRegisterServer2Bytes();

        boolean hasProxyServer2();

        String getProxyServer2();

        ByteString
        getProxyServer2Bytes();

        boolean hasProtocol2();

        int getProtocol2();

        boolean hasRegisterServer3();

        String getRegisterServer3();

        ByteString
        getRegisterServer3Bytes();

        boolean hasProxyServer3();

        String getProxyServer3();

        ByteString
        getProxyServer3Bytes();

        boolean hasProtocol3();

        int getProtocol3();

        boolean hasDscp();

        boolean getDscp();

        boolean hasDtmfMethod();

        String getDtmfMethod();

        ByteString
        getDtmfMethodBytes();

        boolean hasActiveRegisterServer();

        String getActiveRegisterServer();

        ByteString
        getActiveRegisterServerBytes();

        boolean hasActiveProxyServer();

        String getActiveProxyServer();

        ByteString
        getActiveProxyServerBytes();

        boolean hasActiveProtocol();

        int getActiveProtocol();
    }

    public interface CloudPBXOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasRcSettingsLink();

        String getRcSettingsLink();

        ByteString
        getRcSettingsLinkBytes();

        boolean hasMainCompanyNumber();

        String getMainCompanyNumber();

        ByteString
        getMainCompanyNumberBytes();

        boolean hasMainCompanyNumberFormatted();

        String getMainCompanyNumberFormatted();

        ByteString
        getMainCompanyNumberFormattedBytes();

        boolean hasExtension();

        String getExtension();

        ByteString
        getExtensionBytes();

        boolean hasCountryCode();

        String getCountryCode();

        ByteString
        getCountryCodeBytes();

        boolean hasCountryName();

        String getCountryName();

        ByteString
        getCountryNameBytes();

        boolean hasVoiceMailLink();

        String getVoiceMailLink();

        ByteString
        getVoiceMailLinkBytes();

        boolean hasAreaCode();

        String getAreaCode();

        ByteString
        getAreaCodeBytes();

        List<String>
        getDirectNumberList();

        int getDirectNumberCount();

        String getDirectNumber(int index);

        ByteString
        getDirectNumberBytes(int index);

        List<String>
        getDirectNumberFormattedList();

        int getDirectNumberFormattedCount();

        String getDirectNumberFormatted(int index);

        ByteString
        getDirectNumberFormattedBytes(int index);

        boolean hasPersonalAddrLink();

        String getPersonalAddrLink();

        ByteString
        getPersonalAddrLinkBytes();

        List<PBXNumber>
        getCallerIDList();

        PBXNumber getCallerID(int index);

        int getCallerIDCount();

        boolean hasExtensionId();

        String getExtensionId();

        ByteString
        getExtensionIdBytes();

        boolean hasStatus();

        int getStatus();

        boolean hasFeatureOption();

        long getFeatureOption();

        List<String>
        getBillingPlansList();

        int getBillingPlansCount();

        String getBillingPlans(int index);

        ByteString
        getBillingPlansBytes(int index);

        boolean hasUserName();

        String getUserName();

        ByteString
        getUserNameBytes();

        boolean hasDomain();

        String getDomain();

        ByteString
        getDomainBytes();

        boolean hasPassword();

        String getPassword();

        ByteString
        getPasswordBytes();

        boolean hasAuthoriztionName();

        String getAuthoriztionName();

        ByteString
        getAuthoriztionNameBytes();

        boolean hasRegisterServer();

        String getRegisterServer();

        ByteString
        getRegisterServerBytes();

        boolean hasProxyServer();

        String getProxyServer();

        ByteString
        getProxyServerBytes();

        boolean hasProtocol();

        int getProtocol();

        boolean hasRegistrationExpiry();

        int getRegistrationExpiry();

        boolean hasSipZone();

        String getSipZone();

        ByteString
        getSipZoneBytes();

        boolean hasBackupSipZone();

        String getBackupSipZone();

        ByteString
        getBackupSipZoneBytes();

        boolean hasCloudType();

        int getCloudType();

        List<SipCallSLAUserInfo>
        getSharedUsersList();

        SipCallSLAUserInfo getSharedUsers(int index);

        int getSharedUsersCount();

        List<SipCallSLALineInfo>
        getSipLinesList();

        SipCallSLALineInfo getSipLines(int index);

        int getSipLinesCount();

        boolean hasPrimaryLineid();

        String getPrimaryLineid();

        ByteString
        getPrimaryLineidBytes();
    }

    public interface PBXNumberListOrBuilder extends
            MessageLiteOrBuilder {

        List<PBXNumber>
        getPbxNumberList();

        PBXNumber getPbxNumber(int index);

        int getPbxNumberCount();
    }

    public interface PBXNumberOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasName();

        String getName();

        ByteString
        getNameBytes();

        boolean hasNumber();

        String getNumber();

        ByteString
        getNumberBytes();

        boolean hasStatus();

        int getStatus();

        boolean hasNumbere164();

        String getNumbere164();

        ByteString
        getNumbere164Bytes();

        boolean hasNumberPolicy();

        long getNumberPolicy();

        boolean hasExtensionLevel();

        int getExtensionLevel();
    }

    public interface SipCallerIDProtoListOrBuilder extends
            MessageLiteOrBuilder {

        List<SipCallerIDProto>
        getCallerIdListList();

        SipCallerIDProto getCallerIdList(int index);

        int getCallerIdListCount();
    }

    public interface SipCallerIDProtoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasLineId();

        String getLineId();

        ByteString
        getLineIdBytes();

        boolean hasPbxNumber();

        PBXNumber getPbxNumber();

        boolean hasLockedSharedNumber();

        String getLockedSharedNumber();

        ByteString
        getLockedSharedNumberBytes();

        boolean hasExtension();

        String getExtension();

        ByteString
        getExtensionBytes();

        boolean hasDisplayNumber();

        String getDisplayNumber();

        ByteString
        getDisplayNumberBytes();

        boolean hasCallFromNumber();

        String getCallFromNumber();

        ByteString
        getCallFromNumberBytes();

        boolean hasIsTypeBlock();

        boolean getIsTypeBlock();

        boolean hasIsTypePrimaryDid();

        boolean getIsTypePrimaryDid();

        boolean hasIsTypePrimaryExtension();

        boolean getIsTypePrimaryExtension();

        boolean hasIsTypePrimary();

        boolean getIsTypePrimary();

        boolean hasIsTypeShared();

        boolean getIsTypeShared();

        boolean hasIsModeLocked();

        boolean getIsModeLocked();

        boolean hasIsModeDefault();

        boolean getIsModeDefault();

        boolean hasType();

        int getType();
    }
}
